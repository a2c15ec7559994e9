package hzy.app.chatlibrary.chat

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.chatlibrary.R
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.chatlibrary.view.Star
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil

class ChatRecyclerDataCustom_v2() {

    /**
     * These are the values of ChatInfoBean.type handled in convert. Any other value, including
     * TYPE_USER, takes the text branch.
     */
    companion object{

        const val FROM_TIP_ID = "-999"

        //聊天界面消息 标识
        //正常文本消息
        const val TYPE_USER = 1
        //文件消息
        const val TYPE_ADDRESS = 2
        //语音消息
        const val TYPE_VOD = 3
        //消息发送失败
        const val TYPE_CHAT_FAIL = 4
        //房间进入提示
        const val TYPE_CHAT_ROOM_ENTER = 5
        //心动状态
        const val TYPE_CHAT_XINDONG_FAQI = 6
        const val TYPE_CHAT_QIURAO = 7
        //技能升级
        const val TYPE_CHAT_SHENGJI_JINENG = 8
        const val TYPE_CHAT_BIAOBAI_FAQI = 9

        // 客服聊天
        var FROM_KEFU_ID = "1"
    }

    var mAdapter: ChatRecyclerAdapterCustom? = null

    /**
     * 监听回调
     */
    public interface ChatDataListener {

        //用来处理 点击事件
        fun clickItem(params: BaseParams)

    }

    /**
     * 初始化聊天数据
     */
    fun initData(
        mContext: BaseActivity,
        recyclerView: RecyclerView,
        list: ArrayList<ChatInfoBean>,
        conversationId: String,
        listener: ChatDataListener,
        mediaManager: MediaManager?,
        isGroup: Boolean = false
    ): ChatRecyclerAdapterCustom {

        // Every bound row's convertView gets this string as its tag, marking the page that bound
        // it.
        val tag = mContext.hashCode().toString()
        val topNum = StringUtil.dp2px(120f)
        val maxWidth = AppUtil.getDisplayW() - StringUtil.dp2px(120f)
        // The bubble width limit is the screen width minus 120dp, and images get 70% of it.
        // Example: 1080px at density 3 gives 720px and 504px.
        val imageMaxWidth = (maxWidth * 0.7f).toInt()
        val corner = StringUtil.dp2px(6f)
        val mapPaddingTop = StringUtil.dp2px(8f)

        val adapter = object : ChatRecyclerAdapterCustom(
            R.layout.chat_item_chat_tip_final,
            R.layout.chat_item_chat_text_left_final,
            R.layout.chat_item_chat_text_right_final,
            R.layout.chat_item_chat_photo_left_final,
            R.layout.chat_item_chat_photo_right_final,
            R.layout.chat_item_chat_voice_left_final,
            R.layout.chat_item_chat_voice_right_final,
            R.layout.chat_item_chat_vod_left_final,
            R.layout.chat_item_chat_vod_right_final,
            R.layout.chat_item_chat_location_left_final,
            R.layout.chat_item_chat_location_right_final,
            R.layout.chat_item_chat_text_mingpian_left_final,
            R.layout.chat_item_chat_text_mingpian_right_final,
            R.layout.chat_item_chat_text_zixun_left_final,
            R.layout.chat_item_chat_text_zixun_right_final,
            R.layout.chat_item_chat_gift_left_final,
            R.layout.chat_item_chat_gift_right_final,
            R.layout.chat_item_chat_gift_left_baoxiang_final,
            R.layout.chat_item_chat_gift_right_baoxiang_final,
            R.layout.chat_item_chat_text_jineng_left_final,
            R.layout.chat_item_chat_text_jineng_right_final,
            R.layout.chat_item_chat_text_yaoqing_room_left_final,
            R.layout.chat_item_chat_text_yaoqing_room_right_final,
            R.layout.chat_item_chat_text_jineng_left_final,
            R.layout.chat_item_chat_text_jineng_right_final,
            list
        ) {

            override fun convert(holder: ViewHolder, entity: ChatInfoBean?, position: Int) {
                // Any exception while binding, such as a null entity or a null mediaManager on a
                // voice row, is only logged, and the row stays partly bound.
                try {

                    // Rows from FROM_KEFU_ID only get tip text, and only for TYPE_CHAT_ROOM_ENTER.
                    // They skip the tag, status and time handling below.
                    if (entity!!.fromuid == ChatRecyclerDataCustom_v2.FROM_KEFU_ID) {
                        if (entity.type == TYPE_CHAT_ROOM_ENTER) {
                            holder.setText(R.id.tv_chat_content_ts, entity.content)

                        }
                        return
                    }
                    //以页面的 hashCode 作为标记
                    holder.convertView.tag = tag
                    when (entity.type) {
                        TYPE_CHAT_QIURAO -> {
                            val tv_chat_content_ts = holder.getView<TextView>(R.id.tv_chat_content_ts)
                            tv_chat_content_ts.text = entity.content
                        }
                        TYPE_CHAT_SHENGJI_JINENG, TYPE_CHAT_BIAOBAI_FAQI -> {
                            val tv_chat_content_ts = holder.getView<TextView>(R.id.tv_chat_content_ts)
                            tv_chat_content_ts.text = entity.content
                        }
                        TYPE_CHAT_XINDONG_FAQI, TYPE_CHAT_ROOM_ENTER -> {
                            // 5 房间进入提示
                            // 6 心动成功
                            val tv_chat_content_ts = holder.getView<TextView>(R.id.tv_chat_content_ts)
                            tv_chat_content_ts.text = entity.content
                        }

                        TYPE_CHAT_FAIL -> {
                            //  消息发送失败
                            val tv_chat_content_ts = holder.getView<TextView>(R.id.tv_chat_content_ts)
                            tv_chat_content_ts.text = entity.content
                            val iv_msg_status = holder.getView<ImageView>(R.id.iv_msg_status)
                            iv_msg_status.setImageResource(R.drawable.chat_msg_failer)
                        }

                        TYPE_VOD -> {
                            // 3 语音消息
                            holder.getView<View>(R.id.v_bg_left).tag = entity.content
                            holder.getView<View>(R.id.v_bg_right).tag = entity.content

                            // 显示语音秒数
                            holder.setText(R.id.tv_chat_content_right,entity.messageSecond + "\"")
                            // Both sides show messageSecond followed by a double quote as the
                            // seconds mark, e.g. 12 becomes 12".
                            holder.setText(R.id.tv_chat_content_left,entity.messageSecond + "\"")
                            // Long press on a voice bubble only logs the tagged content and
                            // consumes the event.
                            holder.getView<View>(R.id.v_bg_left)
                                .setOnLongClickListener(object : View.OnLongClickListener {
                                    override fun onLongClick(v: View): Boolean {
                                        val content = v.tag as String
                                        LogUtil.show("=====点击音频的url=:$content", "chat")
                                        return true
                                    }
                                })
                            holder.getView<View>(R.id.v_bg_right)
                                .setOnLongClickListener(object : View.OnLongClickListener {
                                    override fun onLongClick(v: View): Boolean {
                                        val content = v.tag as String
                                        LogUtil.show("=====点击音频的url=:$content", "chat")
                                        return true
                                    }
                                })
                            // The ear whose tag equals the playing tag is remembered for stopPlay,
                            // and its message is flagged with messageStatus 1.
                            val iv_ear_left = holder.getView<ImageView>(R.id.iv_ear_left)
                            iv_ear_left!!.tag = entity.content
                            val iv_ear_right = holder.getView<ImageView>(R.id.iv_ear_right)
                            iv_ear_right!!.tag = entity.content

                            //赋值动画
                            if (TextUtils.equals(
                                    iv_ear_left.tag as String?,
                                    mediaManager!!.getmAnimTag()
                                )
                            ) {
                                entity.messageStatus = 1
                                mLastAnimViewLeft = iv_ear_left
                                iv_ear_left.setBackgroundResource(R.drawable.v_anim3_left)
                            } else if (TextUtils.equals(
                                    iv_ear_right.tag as String?,
                                    mediaManager.getmAnimTag()
                                )
                            ) {
                                entity.messageStatus = 1
                                mLastAnimViewRight = iv_ear_right
                                iv_ear_right.setBackgroundResource(R.drawable.v_anim3)
                            } else if (entity.messageStatus == 1) {
                                entity.messageStatus = 0
                                iv_ear_left.setBackgroundResource(R.drawable.v_anim3_left)
                                iv_ear_right.setBackgroundResource(R.drawable.v_anim3)
                            }
                            holder.setText(R.id.tv_time, entity.showTimeText)
                            //聊天状态标识
                            dealMessageStatus(
                                mContext,
                                holder.getView(R.id.iv_msg_status),
                                entity,
                                position,
                                listener
                            )
                        }

                        // Image bubble: on both sides the ear and text are hidden and the image is
                        // shown at imageMaxWidth with an 8dp left margin.
                        TYPE_ADDRESS -> {
                            // 2 文件
                            holder.getView<View>(R.id.v_bg_left).tag = entity.content
                            holder.getView<View>(R.id.v_bg_right).tag = entity.content
                            val view_left = holder.getView<View>(R.id.v_bg_left)
                            var iv_left = holder.getView<ImageView>(R.id.iv_chat_photo_left)
                            var view_right = holder.getView<View>(R.id.v_bg_right)
                            var iv_right = holder.getView<ImageView>(R.id.iv_chat_photo_right)
                            dealLongClickListener(
                                mContext,
                                conversationId,
                                view_left,
                                entity,
                                list,
                                holder,
                                true
                            )
                            dealLongClickListener(
                                mContext,
                                conversationId,
                                view_right,
                                entity,
                                list,
                                holder,
                                false
                            )
                            // Image params are set again on every bind because recycled rows keep
                            // whatever params an earlier message left.
                            val params = iv_left.layoutParams as RelativeLayout.LayoutParams
                            params.addRule(RelativeLayout.CENTER_VERTICAL)
                            params.width = imageMaxWidth
                            params.setMargins(mapPaddingTop, 0, 0, 0)
                            iv_left.layoutParams = params
                            val iv_ear_left: ImageView = holder.getView(R.id.iv_ear_left)
                            iv_ear_left.visibility = View.GONE
                            val tv_content_left: TextView = holder.getView(R.id.tv_content_left)
                            view_left.visibility = View.VISIBLE
                            iv_left.visibility = View.VISIBLE
                            tv_content_left.visibility = View.GONE
                            val params2 = iv_right.layoutParams as RelativeLayout.LayoutParams
                            params2.addRule(RelativeLayout.CENTER_VERTICAL)
                            params2.width = imageMaxWidth
                            params2.setMargins(mapPaddingTop, 0, 0, 0)
                            iv_right.layoutParams = params2
                            val iv_ear_right: ImageView = holder.getView(R.id.iv_ear_right)
                            iv_ear_right.visibility = View.GONE
                            val tv_content_right: TextView = holder.getView(R.id.tv_content_right)
                            view_right.visibility = View.VISIBLE
                            iv_right.visibility = View.VISIBLE
                            tv_content_right.visibility = View.GONE
                            holder.setText(R.id.tv_time, entity.showTimeText)
                            //聊天状态标识
                            dealMessageStatus(
                                mContext,
                                holder.getView(R.id.iv_msg_status),
                                entity,
                                position,
                                listener
                            )
                        }
                        else -> {
                            // 1 文字等
                            holder.setText(R.id.tv_content_left, entity!!.content)
                            holder.setText(R.id.tv_content_right, entity!!.content)
                            dealLongClickListener(
                                mContext,
                                conversationId,
                                holder.getView(R.id.v_bg_left),
                                entity,
                                list,
                                holder,
                                true
                            )
                            dealLongClickListener(
                                mContext,
                                conversationId,
                                holder.getView(R.id.v_bg_right),
                                entity,
                                list,
                                holder,
                                false
                            )
                            holder.setText(R.id.tv_time, entity.showTimeText)
                            //聊天状态标识
                            dealMessageStatus(
                                mContext,
                                holder.getView(R.id.iv_msg_status),
                                entity,
                                position,
                                listener
                            )
                        }
                    }

                    //显示时间处理
                    val view_line_left = holder.getView<View>(R.id.view_line)
                    val tv_time_left = holder.getView<TextView>(R.id.tv_time)
                    // Layouts without tv_time skip this. An empty showTimeText hides both the time
                    // and its divider line.
                    if (tv_time_left != null) {
                        if (TextUtils.isEmpty(entity.showTimeText)) {
                            tv_time_left.visibility = View.GONE
                            view_line_left.visibility = View.GONE
                        } else {
                            tv_time_left.text = entity.showTimeText
                            tv_time_left.visibility = View.VISIBLE
                            view_line_left.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {

                    LogUtil.show("convert: Exception:" + e.message, "ChatRecycle")
                }
            }
        }
        // dealMessageStatus uses this to redraw a row after a status tap.
        mAdapter = adapter

        //布局大小变化时滚动到最后一条
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                if (bottom < oldBottom) {
                    //弹出键盘时当前区域变小，bottom 变小
                    recyclerView.scrollToPosition(
                        (recyclerView.adapter as ChatRecyclerAdapterCustom).getItemCount() - 1
                    )
                } else if (bottom > oldBottom) {
                    recyclerView.scrollToPosition(
                        (recyclerView.adapter as ChatRecyclerAdapterCustom).getItemCount() - 1
                    )
                } else if (top < oldTop) {
                    //当前区域屏幕变小 top是变小的
                    recyclerView.scrollToPosition(
                        (recyclerView.adapter as ChatRecyclerAdapterCustom).getItemCount() - 1
                    )
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        // Short lists are laid out from the bottom, next to the input area.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            // A zero change duration lets notifyItemChanged after a status tap rebind the row
            // without a cross-fade.
            animator.changeDuration = 0
        }

        recyclerView.adapter = adapter
        return adapter

    }


    /**
     * 处理消息状态
     */
    internal fun dealMessageStatus(
        mContext: BaseActivity,
        view: ImageView?,
        info: ChatInfoBean,
        position: Int,
        listener: ChatDataListener
    ) {
        LogUtil.show("==dealMessageStatus====info.messageStatus:" + info.messageStatus + "===position:" + position + "===view:" + view + "=", "status")
        // imgResources supplies the icon in every state. 1: static and visible. 2: visible,
        // selected, with its animation started. Anything else: invisible. Selected marks the
        // in-progress state.
        if (view != null) {
            //先做处理
            if (info.messageStatus == 1) {
                // The old drawable is read before setImageResource so its animation can be stopped
                // before it is replaced.
                val d = view.drawable
                if (d != null && d is AnimationDrawable) {
                    if (d.isRunning) {
                        d.stop()
                    }
                }
                view.setImageResource(info.imgResources)
                view.setVisibility(View.VISIBLE)
                view.isSelected = false
            } else if (info.messageStatus == 2) {
                view.setImageResource(info.imgResources)
                view.isSelected = true
                //显示加载动画
                view.setVisibility(View.VISIBLE)
                // The drawable is read after setImageResource, so the animation started belongs to
                // the new image.
                val d = view.drawable
                if (d != null && d is AnimationDrawable) {
                    d.start()
                }
            } else {
                val d = view.drawable
                if (d != null && d is AnimationDrawable) {
                    if (d.isRunning) {
                        d.stop()
                    }
                }
                view.setImageResource(info.imgResources)
                view.setVisibility(View.INVISIBLE)
                view.isSelected = false
            }

            //再增加监听
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //点击刷新数据
                    if (view.isSelected) {
                        return
                    }

                    // The row is redrawn as in progress, then the listener gets BaseParams(4) with
                    // this message in valueDataList. position is the one captured at bind time.
                    info.messageStatus = 2
                    if (mAdapter != null) {
                        mAdapter!!.notifyItemChanged(position)
                    }

                    //监听回调，做数据更新处理
                    val params = BaseParams(4)
                    params.valueDataList.add(info)
                    listener.clickItem(params)
                }
            })
        }
    }


    /**
     * 消息长按监听
     */
    internal fun dealLongClickListener(
        mContext: BaseActivity,
        conversationId: String,
        bg_view: View?,
        info: ChatInfoBean,
        list: ArrayList<ChatInfoBean>,
        holder: RecyclerView.ViewHolder,
        isLeft: Boolean
    ) {
        if (bg_view == null) {
            return
        }
        var isContentChat = false


        // Long press is offered only for non-empty text (msgType 1), images whose content starts
        // with http (any case), and videos whose extension content starts with http. Any other
        // message gets no long press.
        if (!info.content.isNullOrEmpty()) {
            if (info.msgType == 1) {
                //普通文字
                isContentChat = true
            } else if (info.msgType == 2) {
                //图片
                isContentChat = info.content.startsWith("http", true)
            } else if (info.msgType == 3) {
                //视频
                val bean = AppUtil.getChatExtBean(info.content)
                // The parsed extension is cached on the message. When parsing gives null, the raw
                // content is wrapped instead, so a bare URL still counts.
                info.chatInfoExtBean = bean
                if (info.chatInfoExtBean == null) {
                    info.chatInfoExtBean = ChatInfoExtBean()
                    info.chatInfoExtBean!!.setContent(info.content)
                }
                if (!info.chatInfoExtBean!!.content.isNullOrEmpty()) {
                    val content = info.chatInfoExtBean!!.content
                    isContentChat = content.startsWith("http", true)
                }
            }
        }

        // Rows are recycled, so a listener set for an earlier message must be removed here.
        if (!isContentChat) {
            bg_view.setOnLongClickListener(null)
            bg_view.isLongClickable = false
            return
        }

        val dip110 = StringUtil.dp2px(100f)
        val dialogMarginBottomClick = StringUtil.dp2px(8f)
        bg_view.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                var top = 0
                val location = IntArray(2)
                bg_view.getLocationInWindow(location)
                // The dialog normally opens 100dp above the bubble's window y. A bubble closer
                // than that to the window top leaves top at 0. Example: y=600px at density 3 gives
                // top=300.
                if (dip110 < location[1]) {
                    top = (location[1] - dip110).toInt()
                }

                // This can only be true when the bubble is within 100dp of the window top, because
                // otherwise dip110 + top equals location[1]. Example at density 3 (dip110 =
                // 300px): a bubble at y=150 with height 300 gives 300 - 150 = 150 > 100, so top
                // becomes 150 + 150 - 24 = 276, near the bubble's middle.
                val isCenter = (dip110 + top - location[1]) > bg_view.measuredHeight / 3
                if (isCenter) {
                    top = location[1] + bg_view.measuredHeight / 2 - dialogMarginBottomClick
                }

                // This stops a second dialog opening for the same message; returning false leaves
                // the press unhandled. The flag is cleared only in clickComplete.
                if (info.isConShowDialog) {
                    return false
                }

                // The dialog starts 10dp left of a left bubble, or at half the screen width for a
                // right bubble. Confirming asks for storage permission, and ConfirmClickPermission
                // then saves the media.
                info.isConShowDialog = true
                //确认后申请存储权限，再保存图片或视频
                DialogWebviewUtil.showDialogWeb((if (isLeft) DialogWebviewUtil.SHOW_TYPE_LEFT_TEXT else DialogWebviewUtil.SHOW_TYPE_RIGHT_TEXT),
                    mContext, "", top, (if (isLeft) (location[0] - StringUtil.dp2px(
                        10f
                    )) else (AppUtil.getDisplayW() / 2)), dialogMarginBottomClick,
                    object : DialogWebviewUtil.IWebViewClient {
                        override fun clickComplete(data: BaseParams) {
                            info.isConShowDialog = false
                            mContext.requestPermission(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                ConfirmClickPermission(mContext, info)
                            )
                        }
                    })
                return true
            }
        })
    }


    /**
     * Grade maps to bands of five: above 55 is level 12, 51–55 is level 11, down to 6–10 as level
     * 2. 5 or less, including zero and negatives, is level 1. Example: 23 gives level 5. A null sv
     * does nothing.
     */
    internal fun updataStar(sv: Star?, grade: Int = 0) {
        if (sv != null) {
            if (grade > 55) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_12_bg, R.drawable.dao_ju_skill_level_12_fg)
            } else if (grade > 50) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_11_bg, R.drawable.dao_ju_skill_level_11_fg)
            } else if (grade > 45) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_10_bg, R.drawable.dao_ju_skill_level_10_fg)
            } else if (grade > 40) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_9_bg, R.drawable.dao_ju_skill_level_9_fg)
            } else if (grade > 35) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_8_bg, R.drawable.dao_ju_skill_level_8_fg)
            } else if (grade > 30) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_7_bg, R.drawable.dao_ju_skill_level_7_fg)
            } else if (grade > 25) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_6_bg, R.drawable.dao_ju_skill_level_6_fg)
            } else if (grade > 20) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_5_bg, R.drawable.dao_ju_skill_level_5_fg)
            } else if (grade > 15) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_4_bg, R.drawable.dao_ju_skill_level_4_fg)
            } else if (grade > 10) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_3_bg, R.drawable.dao_ju_skill_level_3_fg)
            } else if (grade > 5) {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_2_bg, R.drawable.dao_ju_skill_level_2_fg)
            } else {
                sv!!.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
            }
        }
    }

    private var firstVisiblePos: Int = 0
    private var lastVisiblePos: Int = 0
    private var isLoadSvga = false

    /**
     * 当前播放语音的动画视图
     */
    var mLastAnimViewLeft: View? = null
    var mLastAnimViewRight: View? = null

    /**
     * This stops a running background animation on the remembered ears and restores their static
     * frames. The references are not cleared, so a later call resets the same views again.
     */
    fun stopPlay() {
        if (mLastAnimViewLeft != null) {
            val v = mLastAnimViewLeft!!.background
            if (v is AnimationDrawable) {
                if (v.isRunning) {
                    v.stop()
                }
            }
            mLastAnimViewLeft!!.setBackgroundResource(R.drawable.v_anim3_left)
        }

        if (mLastAnimViewRight != null) {
            val v = mLastAnimViewRight!!.background
            if (v is AnimationDrawable) {
                if (v.isRunning) {
                    v.stop()
                }
            }

            mLastAnimViewRight!!.setBackgroundResource(R.drawable.v_anim3)
        }

    }
}

/*
 * Builds the adapters for a chat message list, binds each ChatInfoBean row to its views, and
 * reports taps on those views through ChatDataListener. The first initData creates a
 * ChatRecyclerAdapterCustom from a fixed set of row layouts and binds rows by ChatInfoBean.type.
 * It also stores that adapter in mAdapter and attaches it to the RecyclerView with a
 * bottom-stacked layout manager that jumps to the last row when the list's bounds change. The
 * second initData returns an adapter that it does not attach to anything, and that adapter binds
 * rows by view type instead. Both paths share dealMessageStatus, which draws the send-status icon
 * and turns a tap into a request to the listener, and dealLongClickListener, which opens a dialog
 * and then asks for storage permission through ConfirmClickPermission. Voice rows record their ear
 * icons in mLastAnimViewLeft and mLastAnimViewRight so stopPlay can reset them, and the status
 * refresh only reaches a row once the first initData has set mAdapter.
 */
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
import android.media.MediaMetadataRetriever
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime2
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * Instance state is limited to mAdapter and the two voice animation views, so one instance should
 * serve one chat screen; a second initData call on the same instance overwrites mAdapter with the
 * newer adapter.
 */
class ChatRecyclerDataCustom_v2() {

    /**
     * These codes are compared with ChatInfoBean.type only in the first adapter's convert; any
     * type not matched there, including TYPE_USER, falls into the plain text branch. FROM_KEFU_ID
     * is a mutable companion var, so assigning it changes, for every instance at once, which
     * sender's rows convert cuts short.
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
        /**
         * convert gives type 7 the same treatment as 5, 6, 8 and 9: only tv_chat_content_ts
         * receives entity.content, and no status icon, long-press, time label text or listener is
         * set up by its own branch.
         */
        const val TYPE_CHAT_QIURAO = 7
        //技能升级
        const val TYPE_CHAT_SHENGJI_JINENG = 8
        /**
         * Shares a branch with TYPE_CHAT_SHENGJI_JINENG in convert; the adapter from the second
         * initData does not read these codes at all and switches on getItemViewType and msgType
         * instead.
         */
        const val TYPE_CHAT_BIAOBAI_FAQI = 9

        // 客服聊天
        var FROM_KEFU_ID = "1"
    }

    /**
     * Assigned at the end of building the first adapter and read by the click handler in
     * dealMessageStatus to refresh a single row; while it is null the resend tap still updates the
     * bean and calls the listener, but no row is redrawn.
     */
    var mAdapter: ChatRecyclerAdapterCustom? = null

    /**
     * 监听回调
     */
    public interface ChatDataListener {

        //用来处理 点击事件
        fun clickItem(params: BaseParams)

        /**
         * Every callback except clickItem has an empty default body, so an implementer overrides
         * only the row actions it handles. In the shown code these row callbacks are called by the
         * second adapter with the bean, its list position and the holder, while clickItem is
         * reached only from the tap handler in dealMessageStatus.
         */
        fun clickUserHead(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickLocation(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickUseHandPickFlower(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickServQiuRao(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickBuServQiuRao(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickBuFlower(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickedAbilityInfoDetail(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickUseHandPickFlowerAgain(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickUseFlowerAgain(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickYaoQingJoinRoom(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickToOhterBiaoBai(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}
        fun clickAgainBiaoBai(bean: ChatInfoBean, position: Int, holder: RecyclerView.ViewHolder) {}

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

        // The hosting activity's hashCode as text; convert stamps it on every normally bound row's
        // convertView, so a row view can be matched to the screen instance that bound it.
        val tag = mContext.hashCode().toString()
        val topNum = StringUtil.dp2px(120f)
        // Bubble width is the screen width minus 120dp, and file images get 70% of that. Example:
        // a 1080px wide screen where 120dp is 360px gives maxWidth 720 and imageMaxWidth (720 ×
        // 0.7).toInt() = 504.
        val maxWidth = AppUtil.getDisplayW() - StringUtil.dp2px(120f)
        val imageMaxWidth = (maxWidth * 0.7f).toInt()
        val corner = StringUtil.dp2px(6f)
        // Despite its name this 8dp value is used only as the left margin of the file images in
        // the TYPE_ADDRESS branch.
        val mapPaddingTop = StringUtil.dp2px(8f)

        // The layout ids are passed positionally, so their order must match what
        // ChatRecyclerAdapterCustom expects; the jineng left/right pair appears twice in the list,
        // and the list passed last is the same instance the long-press helper receives.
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

            // Any exception thrown while binding, including the NullPointerException from entity!!
            // when the entity is null, is caught below and logged, so a row that fails partway
            // keeps whatever views were already set before the throw.
            override fun convert(holder: ViewHolder, entity: ChatInfoBean?, position: Int) {
                try {

                    // Rows from the FROM_KEFU_ID sender skip all normal binding: only a
                    // TYPE_CHAT_ROOM_ENTER row gets its tip text, and every such row returns
                    // before the page tag, listeners, status icon and time label are touched.
                    if (entity!!.fromuid == ChatRecyclerDataCustom_v2.FROM_KEFU_ID) {
                        if (entity.type == TYPE_CHAT_ROOM_ENTER) {
                            holder.setText(R.id.tv_chat_content_ts, entity.content)

                        }
                        return
                    }
                    //以页面的 hashCode 作为标记
                    holder.convertView.tag = tag
                    // Tip-style types fill a single text view; TYPE_CHAT_FAIL also sets the
                    // failure icon; TYPE_VOD and TYPE_ADDRESS configure both left and right
                    // bubbles; and every other value is treated as text. Each bubble branch ends
                    // by calling dealMessageStatus on iv_msg_status.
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

                        // The failure row sets chat_msg_failer on iv_msg_status directly, without
                        // dealMessageStatus, so this icon gets no tap listener from this branch.
                        TYPE_CHAT_FAIL -> {
                            //  消息发送失败
                            val tv_chat_content_ts = holder.getView<TextView>(R.id.tv_chat_content_ts)
                            tv_chat_content_ts.text = entity.content
                            val iv_msg_status = holder.getView<ImageView>(R.id.iv_msg_status)
                            iv_msg_status.setImageResource(R.drawable.chat_msg_failer)
                        }

                        // The clip's content is stored as the tag of both bubbles so each
                        // long-press listener can read it back from the view it receives. The
                        // long-press only logs that value and returns true, consuming the event so
                        // no other long-click handling runs.
                        TYPE_VOD -> {
                            // 3 语音消息
                            holder.getView<View>(R.id.v_bg_left).tag = entity.content
                            holder.getView<View>(R.id.v_bg_right).tag = entity.content

                            // 显示语音秒数
                            holder.setText(R.id.tv_chat_content_right,entity.messageSecond + "\"")
                            holder.setText(R.id.tv_chat_content_left,entity.messageSecond + "\"")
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
                            // The ear icons carry the same content tag, which is compared with
                            // mediaManager.getmAnimTag() to decide whether this row holds the clip
                            // the player is tracking. A null mediaManager throws at the !! below,
                            // and the outer catch then leaves the rest of this row unbound.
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
                                // A match on either side sets messageStatus to 1 and records the
                                // ear view, so stopPlay can later stop and reset it. Because
                                // dealMessageStatus runs after this and reads the same
                                // messageStatus field, a matching voice row also gets its status
                                // icon drawn in the status-1 state.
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

                        // Both sides of the file row are set up on every bind, and the row layout
                        // decides which side is actually seen. Each bubble gets its own long-press
                        // check with isLeft matching the side, which picks where the dialog is
                        // placed.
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
                            // The cast requires the image's parent to be a RelativeLayout; any
                            // other parent throws ClassCastException, which the outer catch only
                            // logs. The image is centred vertically, widened to imageMaxWidth and
                            // shifted right by mapPaddingTop, while the ear icon and text are
                            // hidden so only the picture shows in the bubble.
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
                            // Text rows fill both sides the same way; the long-press helper
                            // decides per bubble whether long-press is kept, and for msgType 1 any
                            // non-empty content qualifies.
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
                    // Runs for every branch that did not throw: an empty showTimeText hides both
                    // the time and its divider line, and otherwise both are shown. Layouts without
                    // tv_time skip this entirely, and the time text may already have been set
                    // inside the branch.
                    val tv_time_left = holder.getView<TextView>(R.id.tv_time)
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

                    // Errors are only logged with the ChatRecycle tag; the row is not hidden or
                    // reset, and nothing is rethrown to the adapter.
                    LogUtil.show("convert: Exception:" + e.message, "ChatRecycle")
                }
            }
        }
        // Published before the adapter is attached, so a resend tap in dealMessageStatus can
        // refresh rows of this adapter.
        mAdapter = adapter

        //布局大小变化时滚动到最后一条
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Each initData call adds a new listener, and each listener reads the RecyclerView's
            // current adapter when it fires, not the adapter built here.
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
                // Any change of the bottom edge, in either direction, or an upward move of the top
                // edge scrolls to the last row; a pure horizontal change does nothing. Example:
                // the keyboard opens and bottom goes from 1800 to 1100, so the first branch
                // scrolls to itemCount - 1.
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
        // stackFromEnd lays rows out from the bottom, so a short conversation sits against the
        // input area instead of the top of the list.
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        // A zero change duration makes notifyItemChanged, as sent by the resend tap, redraw the
        // row at once instead of animating between old and new content.
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }

        // The layout manager is set before the adapter so the first layout pass already stacks
        // from the end.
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
        // Draws the status icon from info.messageStatus and info.imgResources and then installs
        // the tap handler; the caller must set imgResources first, as the second adapter does,
        // because this method only reads it.
        LogUtil.show("==dealMessageStatus====info.messageStatus:" + info.messageStatus + "===position:" + position + "===view:" + view + "=", "status")
        // A row layout without the status view gets neither an icon update nor a tap listener.
        if (view != null) {
            //先做处理
            if (info.messageStatus == 1) {
                // Status 1: any AnimationDrawable still running from an earlier loading state is
                // stopped before the image is replaced, the icon is shown, and isSelected is
                // cleared so the tap handler below accepts taps. With the second adapter this is
                // the ic_chat_fail image.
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
                // Status 2: the image is set first and the drawable is read afterwards, so start()
                // acts on the drawable now in the view. isSelected true makes the tap handler
                // ignore taps while loading. With the second adapter imgResources is
                // anim_chat_loading here, and it only animates if that resource loads as an
                // AnimationDrawable.
                view.setImageResource(info.imgResources)
                view.isSelected = true
                //显示加载动画
                view.setVisibility(View.VISIBLE)
                val d = view.drawable
                if (d != null && d is AnimationDrawable) {
                    d.start()
                }
            } else {
                // Any other status, 0 included: animation is stopped and the icon hidden while
                // keeping its layout space. The second adapter passes imgResources 0 for these
                // rows, and setImageResource(0) leaves the view with no image.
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
                // The listener is replaced on every bind, so it always captures the current bean
                // and position. A tap while isSelected (loading) is ignored; otherwise the bean
                // moves to status 2, the row is redrawn through mAdapter, and the bean is passed
                // to clickItem as the only value in a BaseParams(4).
                override fun onClick(v: View) {
                    //点击刷新数据
                    if (view.isSelected) {
                        return
                    }

                    // The status changes before notifyItemChanged so the rebind sees 2 and selects
                    // the view, which blocks a second tap until the caller changes the status
                    // again. The refresh is sent to mAdapter, which only the first initData
                    // assigns.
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
        // Rows whose layout lacks the given bubble view are skipped without touching any listener.
        if (bg_view == null) {
            return
        }
        // Long-press is kept only for content that can be saved: msgType 1 with any non-empty
        // content, msgType 2 when content starts with "http" in any letter case, or msgType 3 when
        // the parsed extension content does. Example: msgType 2 with content "/storage/a.jpg"
        // fails the check and loses its long-press.
        var isContentChat = false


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
                // For msgType 3 the parsed extension bean is written back onto info, replacing any
                // earlier one; when parsing yields null, a new ChatInfoExtBean wrapping the raw
                // content is stored, so a bare URL still passes the "http" check.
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

        // Clearing the listener and the long-clickable flag matters for recycled views, which
        // would otherwise keep the long-press of the row they showed before.
        if (!isContentChat) {
            bg_view.setOnLongClickListener(null)
            bg_view.isLongClickable = false
            return
        }

        // dip110 holds dp2px(100f), the vertical offset above the bubble used to place the dialog,
        // and dialogMarginBottomClick is an 8dp gap that is also passed to the dialog.
        val dip110 = StringUtil.dp2px(100f)
        val dialogMarginBottomClick = StringUtil.dp2px(8f)
        bg_view.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // top is the bubble's window y minus dip110, clamped at 0. isCenter can only be
                // true when the bubble is within dip110 of the top of the window: then dip110 - y
                // is compared with a third of the bubble height. Example with dip110 300, gap 24,
                // y 120, height 240: 180 > 80, so top becomes 120 + 120 - 24 = 216. With y 600,
                // top is 300 and isCenter is false.
                var top = 0
                val location = IntArray(2)
                bg_view.getLocationInWindow(location)
                if (dip110 < location[1]) {
                    top = (location[1] - dip110).toInt()
                }

                val isCenter = (dip110 + top - location[1]) > bg_view.measuredHeight / 3
                if (isCenter) {
                    top = location[1] + bg_view.measuredHeight / 2 - dialogMarginBottomClick
                }

                // Returning false while the flag is set leaves the event unconsumed and stops a
                // second dialog for the same bean; the flag is cleared only inside clickComplete
                // below.
                if (info.isConShowDialog) {
                    return false
                }

                info.isConShowDialog = true
                //确认后申请存储权限，再保存图片或视频
                DialogWebviewUtil.showDialogWeb((if (isLeft) DialogWebviewUtil.SHOW_TYPE_LEFT_TEXT else DialogWebviewUtil.SHOW_TYPE_RIGHT_TEXT),
                    mContext, "", top, (if (isLeft) (location[0] - StringUtil.dp2px(
                        10f
                    )) else (AppUtil.getDisplayW() / 2)), dialogMarginBottomClick,
                    object : DialogWebviewUtil.IWebViewClient {
                        override fun clickComplete(data: BaseParams) {
                            info.isConShowDialog = false
                            // Only after the dialog reports completion is storage permission
                            // requested; ConfirmClickPermission then does the actual save or
                            // download for this bean.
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
     * Maps a skill grade to one of twelve background/foreground drawable pairs in steps of 5: 0 to
     * 5 (and any negative value) → level 1, 6 to 10 → level 2, up to 51 to 55 → level 11 and
     * anything above 55 → level 12. Example: grade 23 passes > 20 and picks the level 5 pair. A
     * null view is ignored.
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
    /**
     * Both animation fields are written by convert's TYPE_VOD branch when a row's clip matches the
     * player's tag; only the most recent match per side is kept, and this class does not clear
     * them after stopPlay.
     */
    var mLastAnimViewRight: View? = null

    /**
     * Stops a running AnimationDrawable background on each recorded ear view and puts the static
     * background back; a side with no recorded view is skipped.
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

    /**
     * Unlike the first initData, this one neither attaches the adapter to a RecyclerView nor
     * stores it in mAdapter; the caller passes the image bounds (maxWidth, maxHeight), the room
     * avatar corner radius and the 6dp video corner, and a null listener makes all row taps
     * no-ops.
     */
    fun initData(mContext: BaseActivity, list: ArrayList<ChatInfoBean>, listener: ChatDataListener?, isGroup: Boolean,
                 eventType: String, conversationId: String, maxWidth: Int, maxHeight: Int, radius: Int, dp6: Int): ChatRecyclerAdapterCustom {
        return object : ChatRecyclerAdapterCustom(list) {

            /**
             * Binds by getItemViewType(position) and reads the bean from the captured list by
             * position, so that list must be the same one the adapter was built with and must hold
             * that index.
             */
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                val bean = list[position]
                val view = holder.itemView

                // Every known root layout and name view is set visible on each bind; findViewById
                // returns null for the ones a given row layout lacks, and the safe calls skip
                // those.
                view.findViewById<LinearLayout>(R.id.root_layout_tip_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_photo_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_photo_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_voice_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_voice_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_vod_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_vod_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_location_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_location_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_zixun_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_zixun_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_gift_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_gift_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_gift_right_final_baoxiang)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_gift_left_final_baoxiang)?.visibility = View.VISIBLE
                view.findViewById<TextViewApp>(R.id.name_text_chat_final_left)?.visibility = View.VISIBLE
                view.findViewById<TextViewApp>(R.id.name_text_chat_final_right)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_jineng_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_text_jineng_right_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_yaoqing_room_left_final)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.root_layout_yaoqing_room_right_final)?.visibility = View.VISIBLE

                //头像
                if (view.findViewById<CircleImageView>(R.id.url_image_head_chat) != null) {
                    // An empty head icon URL loads the default avatar; a tap on the avatar reports
                    // clickUserHead with this row's bean and position.
                    if (bean.sendUserHeadIcon.isNullOrEmpty()) {
                        view.findViewById<CircleImageView>(R.id.url_image_head_chat).setCircleImageUrl(R.drawable.avatar_default_2)
                    } else {
                        view.findViewById<CircleImageView>(R.id.url_image_head_chat).setCircleImageUrl(bean.sendUserHeadIcon, R.drawable.avatar_default_2)
                    }
                    view.findViewById<CircleImageView>(R.id.url_image_head_chat).setOnClickListener {
                        listener?.clickUserHead(bean, position, holder)
                    }
                }
                //昵称
                if (view.findViewById<TextViewApp>(R.id.name_text_chat_final_left) != null) {
                    // An empty nickname falls back to the app name, and the name row is shown only
                    // in group chats; tapping it reports the same clickUserHead as the avatar.
                    view.findViewById<TextViewApp>(R.id.name_text_chat_final_left).text = if (bean.sendUserNickname.isNullOrEmpty()) mContext.resources.getString(R.string.app_name) else bean.sendUserNickname
                    view.findViewById<LinearLayout>(R.id.name_text_chat_layout_left).visibility = if (isGroup) View.VISIBLE else View.GONE
                    view.findViewById<LinearLayout>(R.id.name_text_chat_layout_left).setOnClickListener {
                        listener?.clickUserHead(bean, position, holder)
                    }
                }
                if (view.findViewById<TextViewApp>(R.id.name_text_chat_final_right) != null) {
                    view.findViewById<TextViewApp>(R.id.name_text_chat_final_right).text = if (bean.sendUserNickname.isNullOrEmpty()) mContext.resources.getString(R.string.app_name) else bean.sendUserNickname
                    view.findViewById<LinearLayout>(R.id.name_text_chat_layout_right).visibility = if (isGroup) View.VISIBLE else View.GONE
                    view.findViewById<LinearLayout>(R.id.name_text_chat_layout_right).setOnClickListener {
                        listener?.clickUserHead(bean, position, holder)
                    }
                }
                //时间：与上一条相差超过3分钟才显示
                if (view.findViewById<TextViewApp>(R.id.time_text_chat) != null) {
                    // Shown at position 0 and whenever this message is more than 180000 ms from
                    // the previous one in either direction. Example: previous 10:00:00, this
                    // 10:02:30 gives 150000 and the label is hidden; 10:03:01 gives 181000 and it
                    // is shown. A send time that parses to 0 or less always hides the label.
                    view.findViewById<TextViewApp>(R.id.time_text_chat).text = toSumTime2(timToLong(bean.sendTime))
                    if (position == 0) {
                        view.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.VISIBLE
                    } else {
                        val lastPos = position - 1
                        val lastBean = list[lastPos]
                        if (Math.abs(AppUtilJava.getTimeLong(bean.sendTime) - AppUtilJava.getTimeLong(lastBean.sendTime)) > 180000) {
                            view.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.VISIBLE
                        } else {
                            view.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.GONE
                        }
                    }
                    if (AppUtilJava.getTimeLong(bean.sendTime) <= 0L) {
                        view.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.GONE
                    }
                }
                //已读未读
                if (view.findViewById<TextViewApp>(R.id.isread_tip_chat_left) != null) {
                    view.findViewById<TextViewApp>(R.id.isread_tip_chat_left).visibility = View.GONE
                    view.findViewById<TextViewApp>(R.id.isread_tip_chat_left).text = mContext.getString(if (bean.isRead != 0) R.string.chat_yidu else R.string.chat_weidu)
                }
                if (view.findViewById<TextViewApp>(R.id.isread_tip_chat_right) != null) {
                    view.findViewById<TextViewApp>(R.id.isread_tip_chat_right).visibility = if (bean.sendUserId.toString() == getUserId(mContext).toString() && isGroup) View.GONE else View.GONE
                    view.findViewById<TextViewApp>(R.id.isread_tip_chat_right).text = mContext.getString(if (bean.isRead != 0) R.string.chat_yidu else R.string.chat_weidu)
                }
                //发送状态
                bean.imgResources = if (bean.messageStatus == 1) R.drawable.ic_chat_fail else if (bean.messageStatus == 2) R.drawable.anim_chat_loading else 0
                dealMessageStatus(mContext, view.findViewById<ImageButton>(R.id.fail_tip_imgbtn_chat_right), bean, position, listener ?: object : ChatDataListener {
                    override fun clickItem(params: BaseParams) {}
                })

                // View types come from ChatRecyclerAdapterCustom; even/odd pairs such as 2/3 or
                // 16/17 are the two sides of one message kind, and any type not listed, such as 8
                // and 9, is bound as a video.
                when (getItemViewType(position)) {
                    1 -> {
                        // msgType 6 tips build their text from the sender nickname instead of
                        // content; other tips show content, or an empty string when it is null.
                        if (bean.msgType == 6) {
                            view.findViewById<TextViewApp>(R.id.tip_text_chat).text = "${bean.sendUserNickname}退出家族"
                        } else {
                            view.findViewById<TextViewApp>(R.id.tip_text_chat).text = bean.content ?: ""
                        }
                    }
                    2 -> {
                        // The movement method is cleared on every bind, so this view keeps one
                        // only if putUrlClick sets it again for this row.
                        view.findViewById<TextViewApp>(R.id.content_text_chat_left).movementMethod = null

                        // The extension bean is parsed only when the bean lacks one and then stays
                        // cached on the bean; when present its content replaces the raw content,
                        // so raw text is shown only when parsing gave null.
                        var content = bean.content ?: ""
                        //扩展消息：显示
                        if (bean.chatInfoExtBean == null) {
                            bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                        }
                        if (bean.chatInfoExtBean != null) {
                            content = bean.chatInfoExtBean!!.content ?: ""
                        }
                        view.findViewById<TextViewApp>(R.id.content_text_chat_left).text = AppUtil.putUrlClick(view.findViewById<TextViewApp>(R.id.content_text_chat_left), mContext, content, R.color.url_color, eventType)

                        dealLongClickListener(mContext, conversationId, view.findViewById<TextViewApp>(R.id.content_text_chat_left), bean, list, holder, true)

                        //扩展消息：at
                        if (bean.chatInfoExtBean != null && bean.chatInfoExtBean!!.ateInfo != null && !bean.chatInfoExtBean!!.ateInfo.isEmpty()) {
                            // Each at-entry adds "@" plus its nickname, and putStrMultiAte
                            // receives the names together with the text already built by
                            // putUrlClick, so its result replaces that text.
                            val displayTexts = mutableListOf<String>()
                            val atUserIds = mutableListOf<Int>()

                            bean.chatInfoExtBean!!.ateInfo.forEach {
                                displayTexts.add("@${it.nickName}")
                                atUserIds.add(it.userId)
                            }

                            view.findViewById<TextViewApp>(R.id.content_text_chat_left).text = AppUtil.putStrMultiAte(view.findViewById<TextViewApp>(R.id.content_text_chat_left), mContext,
                                    displayTexts.toTypedArray(), null, view.findViewById<TextViewApp>(R.id.content_text_chat_left).text, eventType, R.color.url_color
                            )
                        }
                    }
                    // Mirror of type 2 for the right-hand text bubble, with the same cached
                    // extension parse and isLeft false for the long-press dialog.
                    3 -> {
                        view.findViewById<TextViewApp>(R.id.content_text_chat_right).movementMethod = null

                        var content = bean.content ?: ""
                        //扩展消息：显示
                        if (bean.chatInfoExtBean == null) {
                            bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                        }
                        if (bean.chatInfoExtBean != null) {
                            content = bean.chatInfoExtBean!!.content ?: ""
                        }
                        view.findViewById<TextViewApp>(R.id.content_text_chat_right).text = AppUtil.putUrlClick(view.findViewById<TextViewApp>(R.id.content_text_chat_right), mContext, content, R.color.url_color, eventType)

                        dealLongClickListener(mContext, conversationId, view.findViewById<TextViewApp>(R.id.content_text_chat_right), bean, list, holder, false)

                        //扩展消息：at
                        if (bean.chatInfoExtBean != null && bean.chatInfoExtBean!!.ateInfo != null && !bean.chatInfoExtBean!!.ateInfo.isEmpty()) {
                            val displayTexts = mutableListOf<String>()
                            val atUserIds = mutableListOf<Int>()

                            bean.chatInfoExtBean!!.ateInfo.forEach {
                                displayTexts.add("@${it.nickName}")
                                atUserIds.add(it.userId)
                            }

                            view.findViewById<TextViewApp>(R.id.content_text_chat_right).text = AppUtil.putStrMultiAte(view.findViewById<TextViewApp>(R.id.content_text_chat_right), mContext,
                                    displayTexts.toTypedArray(), null, view.findViewById<TextViewApp>(R.id.content_text_chat_right).text, eventType, R.color.url_color
                            )
                        }
                    }
                    4, 5 -> {
                        // Image rows place the long-press dialog on the left when the sender is
                        // not the current user, comparing both ids as strings.
                        dealLongClickListener(mContext, conversationId, view.findViewById<ImageView>(R.id.photo_chat), bean, list, holder, bean.sendUserId.toString() != getUserId(mContext).toString())
                        //显示图片
                        bean.itemWidth = Math.min(maxWidth, bean.widthImg)
                        // Width is capped at maxWidth while the height is always maxHeight.
                        // Example: maxWidth 500 with widthImg 800 gives 500; widthImg 0 gives 0
                        // until a probe has stored a real width.
                        bean.itemHeight = maxHeight
                        // With no known width, a background task reads the first frame of content
                        // with MediaMetadataRetriever, compresses it with getCopressImg and stores
                        // its size on the bean. The current bind has already used itemWidth, so
                        // the new size only applies on a later bind of this bean, and any failure
                        // is swallowed, leaving widthImg 0 so the next bind tries again.
                        if (bean.widthImg == 0) {
                            val es = ExecutorObj.newExecutorService()
                            es.execute {
                                try {
                                    //兼容处理本地图片，赋值地址使用
                                    val mmr = MediaMetadataRetriever()
                                    val bmp = try {
                                        mmr.setDataSource(bean.content)
                                        AppUtilJava.getCopressImg(mmr.frameAtTime)
                                    } finally {
                                        mmr.release()
                                    }

                                    bean.widthImg = bmp!!.width
                                    bean.heightImg = bmp.height

                                } catch (ex: Exception) {
                                }
                            }
                        }
                        // Size is applied before the image request so the loader fills the bounds
                        // computed above; a tap opens the preview with this image as its only
                        // entry, at index 0.
                        viewSetLayoutParamsWh(view.findViewById<ImageView>(R.id.photo_chat), bean.itemWidth, bean.itemHeight)
                        view.findViewById<ImageView>(R.id.photo_chat).setImageURLGif(bean.content, false, R.drawable.default_placeholder)
                        view.findViewById<ImageView>(R.id.photo_chat).setOnClickListener {
                            //查看大图
                            val picarr = ArrayList<LocalMedia>()
                            picarr.add(LocalMedia().apply {
                                path = bean.content
                            })
                            mContext.openPreViewPic(picarr, 0)
                        }
                    }
                    6 -> {
                        //显示语音
                        bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                        // Voice rows parse the extension bean again on every bind, replacing any
                        // cached one; when parsing gives null the raw content is wrapped so
                        // seconds and content reads do not hit null.
                        if (bean.chatInfoExtBean == null) {
                            bean.chatInfoExtBean = ChatInfoExtBean()
                            bean.chatInfoExtBean!!.content = bean.content
                        }
                        view.findViewById<TextViewApp>(R.id.voice_time_text_chat_left).text = "${bean.chatInfoExtBean!!.seconds}″"
                        view.findViewById<View>(R.id.voice_view_chat_left).setBackgroundResource(R.drawable.v_anim3_left)
                        view.findViewById<View>(R.id.voice_unread_tip_chat_left).visibility = View.INVISIBLE

                        // measure(0, 0) measures with UNSPECIFIED specs on both axes, giving the
                        // layout's natural width, which getRecorderViewWidth combines with the
                        // clip length in seconds to set the bubble width; the height stays
                        // WRAP_CONTENT.
                        view.findViewById<LinearLayout>(R.id.voice_layout_chat_left).measure(0, 0)
                        viewSetLayoutParamsWh(view.findViewById<LinearLayout>(R.id.voice_layout_chat_left), StringUtil.getRecorderViewWidth(mContext, view.findViewById<LinearLayout>(R.id.voice_layout_chat_left).measuredWidth, bean.chatInfoExtBean!!.seconds), ViewGroup.LayoutParams.WRAP_CONTENT)

                        dealLongClickListener(mContext, conversationId, view.findViewById<LinearLayout>(R.id.voice_layout_chat_left), bean, list, holder, true)

                        //点击播放
                        view.findViewById<LinearLayout>(R.id.voice_layout_chat_left).setOnClickListener {
                            dealVoiceClick(view, bean, position, holder, true)
                        }
                    }
                    7 -> {
                        // Right-hand voice rows repeat the left side's parse, sizing and
                        // long-press, but leave the unread marker alone.
                        bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                        if (bean.chatInfoExtBean == null) {
                            bean.chatInfoExtBean = ChatInfoExtBean()
                            bean.chatInfoExtBean!!.content = bean.content
                        }
                        view.findViewById<View>(R.id.voice_view_chat_right).setBackgroundResource(R.drawable.v_anim3)
                        view.findViewById<TextViewApp>(R.id.voice_time_text_chat_right).text = "${bean.chatInfoExtBean!!.seconds}″"

                        view.findViewById<LinearLayout>(R.id.voice_layout_chat_right).measure(0, 0)
                        viewSetLayoutParamsWh(view.findViewById<LinearLayout>(R.id.voice_layout_chat_right), StringUtil.getRecorderViewWidth(mContext, view.findViewById<LinearLayout>(R.id.voice_layout_chat_right).measuredWidth, bean.chatInfoExtBean!!.seconds), ViewGroup.LayoutParams.WRAP_CONTENT)

                        dealLongClickListener(mContext, conversationId, view.findViewById<LinearLayout>(R.id.voice_layout_chat_right), bean, list, holder, false)
                        //点击播放
                        view.findViewById<LinearLayout>(R.id.voice_layout_chat_right).setOnClickListener {
                            dealVoiceClick(view, bean, position, holder, true)
                        }
                    }
                    10, 11 -> {
                        //位置
                        if (bean.chatInfoExtBean != null && bean.chatInfoExtBean!!.addressInfo != null) {
                            // Only an extension bean already present on the bean is used here,
                            // since this branch does not parse content; without address info both
                            // lines show the chat_weizhi_weizhi string. A tap reports
                            // clickLocation.
                            view.findViewById<TextViewApp>(R.id.location_chat_name).text = bean.chatInfoExtBean!!.addressInfo.addressName
                            view.findViewById<TextViewApp>(R.id.location_chat_address).text = bean.chatInfoExtBean!!.addressInfo.address
                        } else {
                            view.findViewById<TextViewApp>(R.id.location_chat_name).text = mContext.getString(R.string.chat_weizhi_weizhi)
                            view.findViewById<TextViewApp>(R.id.location_chat_address).text = mContext.getString(R.string.chat_weizhi_weizhi)
                        }
                        view.findViewById<LinearLayout>(R.id.location_chat_root_layout).setOnClickListener {
                            listener?.clickLocation(bean, position, holder)
                        }
                    }
                    // Types 12 to 15 get only the common binding above: avatar, name, time and
                    // status icon.
                    12, 13, 14, 15 -> {

                    }
                    16, 17 -> {
                        //礼物  钻石
                        val isLeft = getItemViewType(position) == 16
                        // Type 16 is the left side and 17 the right side; only the left text adds
                        // " 给你", and the price is formatted by AppUtil.formatPrice and followed by
                        // 钻石.
                        view.findViewById<LinearLayout>(R.id.gift_chat_root_layout).gravity = if (isLeft) Gravity.LEFT else Gravity.RIGHT
                        //设置文本
                        view.findViewById<ImageView>(R.id.img_photo_chat_gift).setImageURL(bean.chatInfoExtBean!!.giftInfo.url, 0)
                        view.findViewById<TextViewApp>(R.id.time_text_chat_gift).text = "送了 ${bean.chatInfoExtBean!!.giftInfo.name}" + if (isLeft) " 给你" else ""
                        view.findViewById<TextViewApp>(R.id.price_text_chat_gift).text = "${AppUtil.formatPrice(bean.chatInfoExtBean!!.giftInfo.price)}钻石"
                        view.findViewById<TextViewApp>(R.id.chat_gift_tip_text).text = "礼物"
                    }
                    18, 19 -> {
                        //礼物  宝箱
                        val isLeft = getItemViewType(position) == 18
                        //设置文本
                        view.findViewById<ImageView>(R.id.img_photo_chat_gift_baoxiang).setImageURL(bean.chatInfoExtBean!!.giftInfo.url, 0)
                        // The count is never below 1, so a missing or zero num shows "x1", and the
                        // price shown is the unit price times that count. Example: price 10 and
                        // num 3 display formatPrice(30); num 0 displays formatPrice(10).
                        val count = Math.max(1, bean.chatInfoExtBean!!.giftInfo.num)

                        view.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).text = "x$count"
                        view.findViewById<TextViewApp>(R.id.time_text_chat_gift_baoxiang).text = if (isLeft) "送你${count}个${bean.chatInfoExtBean!!.giftInfo.name}，希望你喜欢" else "送了${count}个${bean.chatInfoExtBean!!.giftInfo.name}"
                        view.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).text = AppUtil.formatPrice(bean.chatInfoExtBean!!.giftInfo.price * count)
                        // Every category uses the same price icon; category 1 always hides the
                        // extra line, categories 2 and 3 show it only when toUserGetPrice is above
                        // 0, and any other category clears and hides it.
                        when (bean.chatInfoExtBean!!.giftInfo.giftCategoryId) {
                            1 -> {
                                view.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setCompoundDrawablesWithIntrinsicBounds(
                                        R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                                view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).visibility = View.GONE
                            }
                            2 -> {
                                view.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setCompoundDrawablesWithIntrinsicBounds(
                                        R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                                if (isLeft) {
                                    view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).text = "恭喜您，获得${AppUtil.formatPrice(bean.chatInfoExtBean!!.giftInfo.toUserGetPrice)}钻石"
                                } else {
                                    view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).text = "获得${AppUtil.formatPrice(bean.chatInfoExtBean!!.giftInfo.toUserGetPrice)}钻石"
                                }
                                view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).visibility = if (bean.chatInfoExtBean!!.giftInfo.toUserGetPrice > 0) View.VISIBLE else View.GONE
                            }
                            3 -> {
                                view.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setCompoundDrawablesWithIntrinsicBounds(
                                        R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                                if (isLeft) {
                                    view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).text = "恭喜您，成功开出${AppUtil.formatPrice(bean.chatInfoExtBean!!.giftInfo.toUserGetPrice)}钻石"
                                } else {
                                    view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).text = "开出${AppUtil.formatPrice(bean.chatInfoExtBean!!.giftInfo.toUserGetPrice)}钻石"
                                }
                                view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).visibility = if (bean.chatInfoExtBean!!.giftInfo.toUserGetPrice > 0) View.VISIBLE else View.GONE
                            }
                            else -> {
                                view.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setCompoundDrawablesWithIntrinsicBounds(
                                        R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                                view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).text = ""
                                view.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).visibility = View.GONE
                            }
                        }
                    }
                    20, 21 -> {
                        //技能展示
                        if (view.findViewById<LinearLayout>(R.id.jineng_root_layout) != null && bean.chatInfoExtBean != null) {
                            // Needs both the jineng layout and an extension bean. A missing
                            // jinengInfo is replaced on the bean by a new JinengInfoBean with
                            // skillType 1, so it is bound as skill 1.
                            if (bean.chatInfoExtBean!!.jinengInfo == null) {
                                bean.chatInfoExtBean!!.jinengInfo = JinengInfoBean()
                                bean.chatInfoExtBean!!.jinengInfo!!.skillType = 1
                            }

                            view.findViewById<LinearLayout>(R.id.dengji_tip_layout_jineng).visibility = View.VISIBLE
                            // Type 21 counts as the left side here, and left decides whether the
                            // text uses the "你向Ta" or "Ta向你" form.
                            val isLeft = getItemViewType(position) == 21
                            // Exactly one flag can be true per row, for skillType 1 to 6; any
                            // other skillType matches none of the blocks below, so the icon, stars
                            // and text keep what the view showed before.
                            val skill_left = bean.chatInfoExtBean!!.jinengInfo!!.skillType == 1
                            val skill_2 = bean.chatInfoExtBean!!.jinengInfo!!.skillType == 2
                            val skill_3 = bean.chatInfoExtBean!!.jinengInfo!!.skillType == 3
                            val skill_4 = bean.chatInfoExtBean!!.jinengInfo!!.skillType == 4
                            val skill_5 = bean.chatInfoExtBean!!.jinengInfo!!.skillType == 5
                            val skill_6 = bean.chatInfoExtBean!!.jinengInfo!!.skillType == 6

                            if (bean.chatInfoExtBean!!.jinengInfo != null) {
                                LogUtil.show("------>> m icoUrlPng = " + bean.chatInfoExtBean!!.jinengInfo!!.icoUrlPng, this@ChatRecyclerDataCustom_v2)
                                LogUtil.show("------>> m icoUrlSvga = " + bean.chatInfoExtBean!!.jinengInfo!!.icoUrlSvga, this@ChatRecyclerDataCustom_v2)
                            }

                            //技能 1 -- 辣手摧花   2 --  情定终生  3 --  六道轮回  4 --  普渡众生  5 --  扭转乾坤  6 --  捕风捉影
                            var isKICK_OUT: Boolean = false
                            var isFulider: Boolean = false
                            // isFulider is the inverse of useSkillInfo.isSuccess whenever
                            // useSkillInfo exists, and isKICK_OUT is taken from isKickOut only for
                            // skill 1 and skill 3; without useSkillInfo both are false.
                            if (bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo != null) {
                                if (skill_left) {
                                    isFulider = !bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.isSuccess
                                    isKICK_OUT = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.isKickOut
                                } else if (skill_3) {
                                    isFulider = !bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.isSuccess
                                    isKICK_OUT = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.isKickOut
                                } else {
                                    isFulider = !bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.isSuccess
                                    isKICK_OUT = false
                                }

                            } else {
                                isFulider = false
                                isKICK_OUT = false
                            }

                            if (skill_left) {
                                view.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_1_small)
                                view.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                                // Star drawables follow the full grade through updataStar, while
                                // the mark shows the grade within its band of 5. Example:
                                // gradeSize 12 gives 12 % 5 = 2, so mark 2 with the level 3 pair;
                                // gradeSize 15 gives remainder 0, so mark 5, still level 3;
                                // gradeSize 0 or less gives mark 0 with the level 1 pair.
                                if (bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize <= 0) {
                                    updataStar(view.findViewById<Star>(R.id.jineng_star), 0)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(0f)
                                } else {
                                    val ccu = bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize % 5
                                    val cc = if (ccu != 0) ccu else 5

                                    updataStar(view.findViewById<Star>(R.id.jineng_star), bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5.0f, cc.toFloat()))
                                }
                                // Skill 1 text checks failure first, then kick-out, then plain
                                // use, and adds the formatted evil value for the left form only
                                // when it is above 0. Example: left, success, kick-out with
                                // minutes 10 and evil 5 ends with the kick-out sentence plus
                                // "你的战神值+" and the formatted 5.
                                if (bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo != null) {
                                    val evilValue = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.addTargetEvilValue
                                    val evil = AppUtil.formatPrice(evilValue)
                                    val kickOutMinutes = AppUtil.formatPrice(bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.kickOutTargetMinutes)

                                    if (evilValue > 0) {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了辣手摧花，可惜失败了，你的战神值+${evil}。" else "Ta向你使用了辣手摧花，但是失败了。"
                                        } else if (isKICK_OUT) {
                                            if (isLeft) "你向Ta使用了辣手摧花，成功将对方踢出聊天室${kickOutMinutes}分钟，你的战神值+${evil}。" else "Ta向你使用了辣手摧花，被踢出聊天室${kickOutMinutes}分钟。"
                                        } else {
                                            if (isLeft) "你向Ta使用了辣手摧花，你的战神值+${evil}。" else "Ta向你使用了辣手摧花。"
                                        }
                                    } else {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了辣手摧花，可惜失败了。" else "Ta向你使用了辣手摧花，但是失败了。"
                                        } else if (isKICK_OUT) {
                                            if (isLeft) "你向Ta使用了辣手摧花，成功将对方踢出聊天室${kickOutMinutes}分钟。" else "Ta向你使用了辣手摧花，被踢出聊天室${kickOutMinutes}分钟。"
                                        } else {
                                            if (isLeft) "你向Ta使用了辣手摧花。" else "Ta向你使用了辣手摧花。"
                                        }
                                    }
                                } else {
                                    view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                        if (isLeft) "你向Ta使用了辣手摧花，可惜失败了。" else "Ta向你使用了辣手摧花，但是失败了。"
                                    } else {
                                        if (isLeft) "你向Ta使用了辣手摧花。" else "Ta向你使用了辣手摧花。"
                                    }
                                }
                            }
                            // Skill 2 has no kick-out case: the text only adds the formatted charm
                            // value, on both sides, when addTargetCharmValue is above 0.
                            if (skill_2) {
                                view.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_2_small)
                                view.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                                if (bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize <= 0) {
                                    updataStar(view.findViewById<Star>(R.id.jineng_star), 0)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(0f)
                                } else {
                                    val ccu = bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize % 5
                                    val cc = if (ccu != 0) ccu else 5

                                    updataStar(view.findViewById<Star>(R.id.jineng_star), bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5.0f, cc.toFloat()))
                                }
                                if (bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo != null) {
                                    val charmValue = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.addTargetCharmValue
                                    val charm = AppUtil.formatPrice(charmValue)

                                    if (charmValue > 0) {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了情定终生，可惜失败了，对方魅力值+${charm}。" else "Ta向你使用了情定终生，但是失败了，你的魅力值+${charm}。"
                                        } else {
                                            if (isLeft) "你向Ta使用了情定终生，对方魅力值+${charm}。" else "Ta向你使用了情定终生，你的魅力值+${charm}。"
                                        }
                                    } else {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了情定终生，可惜失败了。" else "Ta向你使用了情定终生，但是失败了。"
                                        } else {
                                            if (isLeft) "你向Ta使用了情定终生。" else "Ta向你使用了情定终生。"
                                        }
                                    }
                                } else {
                                    view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                        if (isLeft) "你向Ta使用了情定终生，可惜失败了。" else "Ta向你使用了情定终生，但是失败了。"
                                    } else {
                                        if (isLeft) "你向Ta使用了情定终生。" else "Ta向你使用了情定终生。"
                                    }
                                }
                            }
                            // Skill 3 uses kickOutTargetMinutes as the mute duration; only when it
                            // is above 0 and kick-out is set does the text name the minutes, and
                            // failure still takes priority.
                            if (skill_3) {
                                view.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_3_small)
                                view.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                                if (bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize <= 0) {
                                    updataStar(view.findViewById<Star>(R.id.jineng_star), 0)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(0f)
                                } else {
                                    val ccu = bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize % 5
                                    val cc = if (ccu != 0) ccu else 5

                                    updataStar(view.findViewById<Star>(R.id.jineng_star), bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5.0f, cc.toFloat()))
                                }
                                if (bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo != null) {
                                    val minutesValue = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.kickOutTargetMinutes
                                    val kickOutTargetMinutes = AppUtil.formatPrice(minutesValue)

                                    if (minutesValue > 0) {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了六道轮回，可惜失败了。" else "Ta向你使用了六道轮回，但是失败了。"
                                        } else if (isKICK_OUT) {
                                            if (isLeft) "你向Ta使用了六道轮回，Ta被禁言${kickOutTargetMinutes}分钟，当前房间公屏不可扣字。" else "Ta向你使用了六道轮回，你被禁言${kickOutTargetMinutes}分钟，当前房间公屏不可扣字。"
                                        } else {
                                            if (isLeft) "你向Ta使用了六道轮回。" else "Ta向你使用了六道轮回。"
                                        }
                                    } else {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了六道轮回，可惜失败了。" else "Ta向你使用了六道轮回，但是失败了。"
                                        } else {
                                            if (isLeft) "你向Ta使用了六道轮回。" else "Ta向你使用了六道轮回。"
                                        }
                                    }
                                } else {
                                    view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                        if (isLeft) "你向Ta使用了六道轮回，可惜失败了。" else "Ta向你使用了六道轮回，但是失败了。"
                                    } else {
                                        if (isLeft) "你向Ta使用了六道轮回。" else "Ta向你使用了六道轮回。"
                                    }
                                }
                            }
                            // Skill 4 reads kickOutTargetMinutes as a count of times and shows it
                            // only on success with a value above 0; it has no kick-out check,
                            // since isKICK_OUT is always false for skill 4.
                            if (skill_4) {
                                view.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_4_small)
                                view.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                                if (bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize <= 0) {
                                    updataStar(view.findViewById<Star>(R.id.jineng_star), 0)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(0f)
                                } else {
                                    val ccu = bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize % 5
                                    val cc = if (ccu != 0) ccu else 5

                                    updataStar(view.findViewById<Star>(R.id.jineng_star), bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5.0f, cc.toFloat()))
                                }
                                if (bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo != null) {
                                    val timesValue = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.kickOutTargetMinutes
                                    val times = AppUtil.formatPrice(timesValue)

                                    if (timesValue > 0) {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了普渡众生，可惜失败了。" else "Ta向你使用了普渡众生，但是失败了。"
                                        } else {
                                            if (isLeft) "你向Ta使用了普渡众生，Ta的头像变成猪头，公屏和世界消息${times}次扣字胡言乱语。" else "Ta向你使用了普渡众生，你的头像变成猪头，公屏和世界消息${times}次扣字胡言乱语。"
                                        }
                                    } else {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了普渡众生，可惜失败了。" else "Ta向你使用了普渡众生，但是失败了。"
                                        } else {
                                            if (isLeft) "你向Ta使用了普渡众生。" else "Ta向你使用了普渡众生。"
                                        }
                                    }
                                } else {
                                    view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                        if (isLeft) "你向Ta使用了普渡众生，可惜失败了。" else "Ta向你使用了普渡众生，但是失败了。"
                                    } else {
                                        if (isLeft) "你向Ta使用了普渡众生。" else "Ta向你使用了普渡众生。"
                                    }
                                }
                            }
                            // Skill 5 builds its text the same way as skill 2 with its own name,
                            // after logging the charm value under the row view's class name.
                            if (skill_5) {
                                view.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_5_small)
                                view.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                                if (bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize <= 0) {
                                    updataStar(view.findViewById<Star>(R.id.jineng_star), 0)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(0f)
                                } else {
                                    val ccu = bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize % 5
                                    val cc = if (ccu != 0) ccu else 5

                                    updataStar(view.findViewById<Star>(R.id.jineng_star), bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5.0f, cc.toFloat()))
                                }
                                if (bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo != null) {
                                    val addTargetCharmValue = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.addTargetCharmValue
                                    val charm = AppUtil.formatPrice(addTargetCharmValue)

                                    LogUtil.show("======-> 礼物：扭转乾坤的魅力值 = $addTargetCharmValue", view.javaClass.simpleName)

                                    if (addTargetCharmValue > 0) {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了扭转乾坤，可惜失败了，对方魅力值+${charm}。" else "Ta向你使用了扭转乾坤，但是失败了，你的魅力值+${charm}。"
                                        } else {
                                            if (isLeft) "你向Ta使用了扭转乾坤，对方魅力值+${charm}。" else "Ta向你使用了扭转乾坤，你的魅力值+${charm}。"
                                        }
                                    } else {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了扭转乾坤，可惜失败了。" else "Ta向你使用了扭转乾坤，但是失败了。"
                                        } else {
                                            if (isLeft) "你向Ta使用了扭转乾坤。" else "Ta向你使用了扭转乾坤。"
                                        }
                                    }
                                } else {
                                    view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                        if (isLeft) "你向Ta使用了扭转乾坤，可惜失败了。" else "Ta向你使用了扭转乾坤，但是失败了。"
                                    } else {
                                        if (isLeft) "你向Ta使用了扭转乾坤。" else "Ta向你使用了扭转乾坤。"
                                    }
                                }
                            }
                            // Skill 6 follows the same charm rules as skills 2 and 5 with its own
                            // icon and name.
                            if (skill_6) {
                                view.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_6_small)
                                view.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                                if (bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize <= 0) {
                                    updataStar(view.findViewById<Star>(R.id.jineng_star), 0)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(0f)
                                } else {
                                    val ccu = bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize % 5
                                    val cc = if (ccu != 0) ccu else 5

                                    updataStar(view.findViewById<Star>(R.id.jineng_star), bean.chatInfoExtBean!!.jinengInfo!!.currentSkillGradeInfo.gradeSize)
                                    view.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5.0f, cc.toFloat()))
                                }
                                if (bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo != null) {
                                    val addTargetCharmValue = bean.chatInfoExtBean!!.jinengInfo!!.useSkillInfo.addTargetCharmValue
                                    val charm = AppUtil.formatPrice(addTargetCharmValue)

                                    LogUtil.show("======-> 礼物：捕风捉影的魅力值 = $addTargetCharmValue", view.javaClass.simpleName)

                                    if (addTargetCharmValue > 0) {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了捕风捉影，可惜失败了，对方魅力值+${charm}。" else "Ta向你使用了捕风捉影，但是失败了，你的魅力值+${charm}。"
                                        } else {
                                            if (isLeft) "你向Ta使用了捕风捉影，对方魅力值+${charm}。" else "Ta向你使用了捕风捉影，你的魅力值+${charm}。"
                                        }
                                    } else {
                                        view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                            if (isLeft) "你向Ta使用了捕风捉影，可惜失败了。" else "Ta向你使用了捕风捉影，但是失败了。"
                                        } else {
                                            if (isLeft) "你向Ta使用了捕风捉影。" else "Ta向你使用了捕风捉影。"
                                        }
                                    }
                                } else {
                                    view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isFulider) {
                                        if (isLeft) "你向Ta使用了捕风捉影，可惜失败了。" else "Ta向你使用了捕风捉影，但是失败了。"
                                    } else {
                                        if (isLeft) "你向Ta使用了捕风捉影。" else "Ta向你使用了捕风捉影。"
                                    }
                                }
                            }

                            // Left action row: a failed skill 1 shows only the "向Ta使用" button,
                            // which reports clickUseHandPickFlower; a successful skill 1 shows
                            // both buttons, reporting clickServQiuRao and clickBuServQiuRao. Every
                            // other skill shows only "向Ta使用", which reports clickBuFlower.
                            if (view.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout) != null) {
                                view.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout).visibility = View.VISIBLE
                                if (skill_left) {

                                    if (isFulider) {
                                        view.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.GONE
                                        view.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                                        view.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "向Ta使用"
                                        view.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                            listener?.clickUseHandPickFlower(bean, position, holder)
                                        }
                                    } else {
                                        view.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.VISIBLE
                                        view.findViewById<TextViewApp>(R.id.qiurao_jineng_left).text = "服了 求饶"
                                        view.findViewById<TextViewApp>(R.id.qiurao_jineng_left).setOnClickListener {
                                            listener?.clickServQiuRao(bean, position, holder)
                                        }
                                        view.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                                        view.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "不服 报仇"
                                        view.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                            listener?.clickBuServQiuRao(bean, position, holder)
                                        }
                                    }

                                } else {
                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.GONE
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "向Ta使用"
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                        listener?.clickBuFlower(bean, position, holder)
                                    }
                                }
                            }
                            // Right action row labels are the same for every skill; only the
                            // "再来一次" callback differs, clickUseHandPickFlowerAgain for skill 1 and
                            // clickUseFlowerAgain otherwise, while "升级技能" always reports
                            // clickedAbilityInfoDetail.
                            if (view.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout) != null) {
                                view.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout).visibility = View.VISIBLE
                                if (skill_left) {
                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_right).visibility = View.VISIBLE
                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_right).text = "升级技能"
                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_right).setOnClickListener {
                                        listener?.clickedAbilityInfoDetail(bean, position, holder)
                                    }

                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).visibility = View.VISIBLE
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).text = "再来一次"
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).setOnClickListener {
                                        listener?.clickUseHandPickFlowerAgain(bean, position, holder)
                                    }
                                } else {
                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_right).visibility = View.VISIBLE
                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_right).text = "升级技能"
                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_right).setOnClickListener {
                                        listener?.clickedAbilityInfoDetail(bean, position, holder)
                                    }
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).visibility = View.VISIBLE
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).text = "再来一次"
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).setOnClickListener {
                                        listener?.clickUseFlowerAgain(bean, position, holder)
                                    }
                                }
                            }
                        }
                    }
                    // Nothing is set when the extension bean or its chatRoomInfo is missing, so a
                    // recycled row keeps its previous room text and listeners; otherwise the
                    // invite text names the room, the avatar is rounded by radius, and both join
                    // buttons report clickYaoQingJoinRoom.
                    22, 23 -> {
                        //邀请进入房间
                        if (view.findViewById<LinearLayout>(R.id.yaoqing_room_root_layout) != null && bean.chatInfoExtBean != null) {
                            if (bean.chatInfoExtBean!!.chatRoomInfo != null) {
                                view.findViewById<TextViewApp>(R.id.content_text_yaoqing_room).text = "我在【${bean.chatInfoExtBean!!.chatRoomInfo.name}】玩的很开心，快来和我聊天吧"
                                view.findViewById<CircleImageView>(R.id.yaoqing_room_tip_img).setImageURLRound(bean.chatInfoExtBean!!.chatRoomInfo.avatarUrl, radius)

                                if (view.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_left) != null) {
                                    view.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_left).setOnClickListener {
                                        listener?.clickYaoQingJoinRoom(bean, position, holder)
                                    }
                                }
                                if (view.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_right) != null) {
                                    view.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_right).setOnClickListener {
                                        listener?.clickYaoQingJoinRoom(bean, position, holder)
                                    }
                                }
                            }
                        }
                    }
                    //表白
                    24, 25 -> {
                        // Types 24 and 25 reuse the jineng layout ids; the grade row is hidden and
                        // the skill icon becomes biaobai_tip. Type 25 is the left side here, and
                        // the text combines vindicateCount with the extension content.
                        if (view.findViewById<LinearLayout>(R.id.jineng_root_layout) != null && bean.chatInfoExtBean != null) {
                            if (bean.chatInfoExtBean!!.biaobaiInfo != null) {
                                val isLeft = getItemViewType(position) == 25

                                view.findViewById<LinearLayout>(R.id.dengji_tip_layout_jineng).visibility = View.GONE
                                view.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.biaobai_tip)
                                view.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (isLeft) {
                                    "你向Ta第${bean.chatInfoExtBean!!.biaobaiInfo.vindicateCount}次表白：${bean.chatInfoExtBean!!.content}"
                                } else {
                                    "Ta向你第${bean.chatInfoExtBean!!.biaobaiInfo.vindicateCount}次表白：${bean.chatInfoExtBean!!.content}"
                                }

                                // Left side shows only "向Ta表白", which reports clickToOhterBiaoBai;
                                // right side shows only "再次表白", which reports clickAgainBiaoBai;
                                // the qiurao buttons are hidden on both.
                                if (view.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout) != null) {
                                    view.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout).visibility = View.VISIBLE

                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.GONE
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "向Ta表白"
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                        listener?.clickToOhterBiaoBai(bean, position, holder)
                                    }
                                }
                                if (view.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout) != null) {
                                    view.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout).visibility = View.VISIBLE

                                    view.findViewById<TextViewApp>(R.id.qiurao_jineng_right).visibility = View.GONE

                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).visibility = View.VISIBLE
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).text = "再次表白"
                                    view.findViewById<TextViewApp>(R.id.baochou_jineng_right).setOnClickListener {
                                        listener?.clickAgainBiaoBai(bean, position, holder)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        //显示视频
                        bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                        // Video rows, which cover every view type not listed above, parse the
                        // extension bean again on every bind; when parsing gives null the raw
                        // content is wrapped, so the frame probe, thumbnail and preview all read
                        // chatInfoExtBean.content.
                        if (bean.chatInfoExtBean == null) {
                            bean.chatInfoExtBean = ChatInfoExtBean()
                            bean.chatInfoExtBean!!.content = bean.content
                        }

                        // Long-press placement follows the sender, as in image rows, and the
                        // duration label appears only for a positive seconds value.
                        dealLongClickListener(mContext, conversationId, view.findViewById<FrameLayout>(R.id.vod_layout_chat), bean, list, holder, bean.sendUserId.toString() != getUserId(mContext).toString())
                        view.findViewById<TextViewApp>(R.id.vod_time_chat_text).visibility = if (bean.chatInfoExtBean!!.seconds > 0) View.VISIBLE else View.GONE
                        view.findViewById<TextViewApp>(R.id.vod_time_chat_text).text = FormatTimeUtil.formatTimeMinuteAndSecond(bean.chatInfoExtBean!!.seconds)
                        //显示图片
                        bean.itemWidth = Math.min(maxWidth, bean.widthImg)
                        // Same sizing and background frame probe as image rows, except that the
                        // probe reads the extension content rather than the raw content.
                        bean.itemHeight = maxHeight
                        if (bean.widthImg == 0) {
                            val es = ExecutorObj.newExecutorService()
                            es.execute {
                                try {
                                    //兼容处理本地图片，赋值地址使用
                                    val mmr = MediaMetadataRetriever()
                                    val bmp = try {
                                        mmr.setDataSource(bean.chatInfoExtBean!!.content)
                                        AppUtilJava.getCopressImg(mmr.frameAtTime)
                                    } finally {
                                        mmr.release()
                                    }

                                    bean.widthImg = bmp!!.width
                                    bean.heightImg = bmp.height

                                } catch (ex: Exception) {
                                }
                            }
                        }
                        // Both the frame and the thumbnail get the computed size, and the
                        // thumbnail loads with a dp6 corner radius; a tap previews the extension
                        // content as a single LocalMedia at index 0.
                        viewSetLayoutParamsWh(view.findViewById<FrameLayout>(R.id.vod_layout_chat), bean.itemWidth, bean.itemHeight)
                        viewSetLayoutParamsWh(view.findViewById<ImageView>(R.id.vod_chat_img), bean.itemWidth, bean.itemHeight)
                        view.findViewById<ImageView>(R.id.vod_chat_img).setImageURLRound(bean.chatInfoExtBean!!.content, dp6, true, bean.itemWidth, bean.itemHeight, R.drawable.default_placeholder)
                        view.findViewById<FrameLayout>(R.id.vod_layout_chat).setOnClickListener {
                            //查看大图
                            val picarr = ArrayList<LocalMedia>()
                            picarr.add(LocalMedia().apply {
                                path = bean.chatInfoExtBean!!.content
                            })
                            mContext.openPreViewPic(picarr, 0)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Sets up a chat message list and keeps it up to date. initData builds the adapter with width and
 * height limits taken from the screen. It also attaches a vertical LinearLayoutManager that stacks
 * from the end, and records the visible range on each layout change. The adapter's rows call back
 * into the helpers here: one sets the send-status icon, one enables long-press only for qualifying
 * content, one stops the last voice animations on both sides, and one picks star drawables by
 * grade. State shared across calls: mAdapter, which must be set by initData before a status click
 * can refresh its row, the two last-animated views, and the visible positions.
 */
package hzy.app.chatlibrary.chat

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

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

class ChatRecyclerDataCustom {
    companion object {
        const val TYPE_USER = 1//普通用户
        const val TYPE_ADDRESS = 2//位置
        const val TYPE_VOD = 3//视频
        const val TYPE_CHAT_FAIL = 4//系统提示消息
        const val TYPE_CHAT_ROOM_ENTER = 5//房间进入
        const val TYPE_CHAT_XINDONG_FAQI = 6//心动发起
        const val TYPE_CHAT_QIURAO = 7//求罩
        const val TYPE_CHAT_SHENGJI_JINENG = 8//升级技能
        const val TYPE_CHAT_BIAOBAI_FAQI = 9//表白发起
        /**
         * Unlike the constants around it, this is a var, so it can be changed at runtime.
         */
        var FROM_KEFU_ID = "1"//客服消息from_id
        const val FROM_TIP_ID = "-999"
    }

    /**
     * dealMessageStatus calls clickItem with a BaseParams built with 4 that carries the tapped
     * message in valueDataList.
     */
    interface ChatDataListener {
        fun clickItem(baseParams: BaseParams)
    }

    var mAdapter: ChatRecyclerAdapterCustom? = null

    /**
     * These are only read and reset in stopPlay, which stops their animation but leaves the
     * references in place.
     */
    var mLastAnimViewLeft: View? = null //左边所有上一次动画使用的view
    var mLastAnimViewRight: View? = null //右边所有上一次动画使用的view

    private var isLoadSvga = false

    /**
     * Both are refreshed from the LinearLayoutManager on every layout change of the list, and stay
     * 0 until the first layout.
     */
    internal var firstVisiblePos = 0
    internal var lastVisiblePos = 0

    /**
     * 动态初始化数据
     * */
    fun initData(mContext: BaseActivity, recyclerView: RecyclerView, list: ArrayList<ChatInfoBean>, conversationId: String, listener: ChatDataListener, mediaManager: MediaManager?, isGroup: Boolean = false): ChatRecyclerAdapterCustom? {
        val contextKey = mContext.hashCode().toString()
        val maxW_Person = StringUtil.dp2px(120f)
        // Example: if dp2px(120f) gives 360 on a display 1080 pixels wide, maxW is 720 and
        // maxW_zixun is (720 * 0.7).toInt() = 504.
        val maxW = AppUtil.getDisplayW() - StringUtil.dp2px(120f)
        val maxW_zixun = (maxW * 0.7f).toInt()
        val maxH = StringUtil.dp2px(6f)
        val maxH_zixun = StringUtil.dp2px(8f)
        // The adapter receives this instance so its rows can call back into dealMessageStatus,
        // dealLongClickListener and the other helpers.
        mAdapter = ChatRecyclerDataCustomInitData1(
            this,
            list,
            mContext,
            listener,
            isGroup,
            contextKey,
            conversationId,
            maxW,
            maxW_zixun,
            maxW_Person,
            mediaManager,
            maxH_zixun,
            maxH
        )
        // The listener is added before the layout manager is set, so it looks up the manager each
        // time it fires and returns early if that manager is not a LinearLayoutManager.
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                if (mAdapter == null) {
                    return
                }
                // 列表高度变小时保持最后一条消息可见
                if (bottom < oldBottom) {
                    // On an empty list this is -1, and the guard skips the scroll.
                    val bottomPos = mAdapter!!.itemCount - 1
                    if (bottomPos >= 0) {
                        recyclerView.smoothScrollToPosition(bottomPos)
                    }
                }
            }
        })
        val manager = LinearLayoutManager(mContext)
        // Stacking from the end keeps a short conversation anchored at the bottom, where the
        // newest message is.
        manager.setStackFromEnd(true)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView.setLayoutManager(manager)
        val itemAnimator: RecyclerView.ItemAnimator? = recyclerView.getItemAnimator()
        if (itemAnimator != null) {
            // A zero change duration makes notifyItemChanged, for example after a status change,
            // redraw the row at once instead of cross-fading it.
            itemAnimator.setChangeDuration(0L)
        }
        recyclerView.setAdapter(mAdapter)
        return mAdapter
    }

    /**
     * 处理消息状态
     */
    fun dealMessageStatus(mContext: BaseActivity?, view: ImageView?, info: ChatInfoBean?, position: Int, listener: ChatDataListener?) {
        // info is force-unwrapped here, so a null info throws before the view is even checked.
        LogUtil.show("==dealMessageStatus====info.messageStatus:" + info!!.messageStatus + "===position:" + position + "===view:" + view + "=", "status")
        if (view != null) {
            // Status 1 shows the icon, unselected and with any animation stopped; because it is
            // unselected, the click handler below accepts a tap.
            if (info.messageStatus == 1) {//失败重发
                val background: Drawable? = view.getDrawable()
                if (background is AnimationDrawable) {
                    if ((background as AnimationDrawable).isRunning) {
                        (background as AnimationDrawable).stop()
                    }
                }
                view.setImageResource(info.imgResources)
                view.visibility = View.VISIBLE
                view.isSelected = false
            } else if (info.messageStatus == 2) {//正在重发
                view.setImageResource(info.imgResources)
                view.isSelected = true
                view.visibility = View.VISIBLE
                val background = view.getDrawable()
                if (background is AnimationDrawable) {
                    background.start()
                }
            } else {//成功
                val background: Drawable? = view.getDrawable()
                if (background is AnimationDrawable) {
                    if (background.isRunning) {
                        background.stop()
                    }
                }
                view.setImageResource(info.imgResources)
                view.visibility = View.INVISIBLE
                view.isSelected = false
            }
            // A new listener is set on every bind, so it uses the position and info of the row's
            // current binding.
            view.setOnClickListener(View.OnClickListener {
                if (view.isSelected) {
                    return@OnClickListener
                }
                // Switching to status 2 and refreshing the row rebinds it into the resending
                // branch before the listener is told; listener is force-unwrapped and throws if
                // null.
                info.messageStatus = 2
                if (mAdapter != null) {
                    mAdapter!!.notifyItemChanged(position)
                }
                val baseParams = BaseParams(4)
                baseParams.valueDataList.add(info)
                listener!!.clickItem(baseParams)
            })
        }
    }

    /**
     * 长点击监听器
     */
    fun dealLongClickListener(
        mContext: BaseActivity?,
        conversationId: String?,
        view: View?,
        info: ChatInfoBean?,
        list: ArrayList<ChatInfoBean>?,
        holder: RecyclerView.ViewHolder?,
        isLeft: Boolean
    ) {
        if (view == null) {
            return
        }
        var isItemLonging = false
        // Long-press rules: msgType 1 needs any non-empty content; msgType 2 needs content
        // starting with "http", ignoring case; msgType 3 needs the extended content to start with
        // "http"; any other type never qualifies.
        if (info!!.content != null && info.content.length > 0) {
            if (info.msgType == 1) {
                isItemLonging = true
            } else if (info.msgType == 2) {
                if (info.content.startsWith("http", true)) {
                    isItemLonging = true
                }
            } else if (info.msgType == 3) {
                // The parsed extended bean is stored back on info; if parsing returns null, the
                // raw content is wrapped in a new bean instead.
                info.chatInfoExtBean = AppUtil.getChatExtBean(info.content)
                if (info.chatInfoExtBean == null) {
                    info.chatInfoExtBean = ChatInfoExtBean()
                    info.chatInfoExtBean.content = info.content
                }
                val extContent = info.chatInfoExtBean.content
                if (extContent != null && extContent.length > 0 && extContent.startsWith("http", true)) {
                    isItemLonging = true
                }
            }
        }
        if (!isItemLonging) {
            // Rows are recycled, so a view bound earlier to a long-pressable message would
            // otherwise keep that listener.
            view.setOnLongClickListener(null)
            view.setLongClickable(false)
            return
        }
        // mContext is force-unwrapped here, so it must be non-null whenever the message qualifies
        // for long-press.
        view.setOnLongClickListener(
            DealLongClickListener(
                view,
                isLeft,
                StringUtil.dp2px(8f),
                StringUtil.dp2px(100f),
                mContext!!,
                info,
            )
        )
    }

    /**
     * A running animation is stopped only if the background is still an AnimationDrawable, but the
     * static drawable is always set whenever the view is non-null.
     */
    fun stopPlay() {
        if (mLastAnimViewLeft != null) {
            if (mLastAnimViewLeft!!.getBackground() is AnimationDrawable) {
                val background = mLastAnimViewLeft?.getBackground()
                if ((background as AnimationDrawable).isRunning()) {
                    background.stop()
                }
            }
            mLastAnimViewLeft?.setBackgroundResource(R.drawable.v_anim3_left)
        }
        if (mLastAnimViewRight != null) {
            if (mLastAnimViewRight!!.getBackground() is AnimationDrawable) {
                val background = mLastAnimViewRight?.getBackground()
                if ((background as AnimationDrawable).isRunning()) {
                    background.stop()
                }
            }
            mLastAnimViewRight?.setBackgroundResource(R.drawable.v_anim3)
        }
    }

    /**
     * Grades fall into buckets of 5 with exclusive lower bounds, for example 23 falls under > 20
     * and gets level 5, and 50 falls under > 45 and gets level 10. Anything 5 or below, including
     * the default 0 and negative values, gets level 1, and anything above 55 gets level 12.
     */
    fun updataStar(starView: Star?, gradeSize: Int = 0) {
        if (starView != null) {
            if (gradeSize > 55) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_12_bg, R.drawable.dao_ju_skill_level_12_fg)
            } else if (gradeSize > 50) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_11_bg, R.drawable.dao_ju_skill_level_11_fg)
            } else if (gradeSize > 45) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_10_bg, R.drawable.dao_ju_skill_level_10_fg)
            } else if (gradeSize > 40) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_9_bg, R.drawable.dao_ju_skill_level_9_fg)
            } else if (gradeSize > 35) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_8_bg, R.drawable.dao_ju_skill_level_8_fg)
            } else if (gradeSize > 30) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_7_bg, R.drawable.dao_ju_skill_level_7_fg)
            } else if (gradeSize > 25) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_6_bg, R.drawable.dao_ju_skill_level_6_fg)
            } else if (gradeSize > 20) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_5_bg, R.drawable.dao_ju_skill_level_5_fg)
            } else if (gradeSize > 15) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_4_bg, R.drawable.dao_ju_skill_level_4_fg)
            } else if (gradeSize > 10) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_3_bg, R.drawable.dao_ju_skill_level_3_fg)
            } else if (gradeSize > 5) {
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_2_bg, R.drawable.dao_ju_skill_level_2_fg)
            } else {
                //默认
                starView.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
            }
        }
    }
}

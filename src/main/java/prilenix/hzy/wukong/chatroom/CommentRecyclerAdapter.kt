/*
 * Binds chat room comment rows of JPushBean messages for a RecyclerView and leaves the content of
 * each row to ChatRoomFragment. A full bind goes through initView, which picks one of three
 * FrameLayout containers by pushType and passes the row to the matching fragment update method. A
 * partial bind with the "refreshSVGAView" payload, and every attach to the window, instead call
 * initCommentListDataChenghao with a hit flag. That flag comes from the fragment's firstVisiblePos
 * and lastVisiblePos. The adapter reads rows from its own list, while list2 goes to
 * BaseRecyclerAdapter.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.MainViewHolder
import prilenix.hzy.wukong.R

/**
 * 房间评论区适配器-adapter
 * @param list ArrayList<JPushBean>
 */
class CommentRecyclerAdapter(private val fragment: ChatRoomFragment, private val list: ArrayList<JPushBean>, layoutId: Int, list2: List<JPushBean>) : BaseRecyclerAdapter<JPushBean>(layoutId, list2) {
    /**
     * With no payloads the call falls back to the full bind; otherwise only the effect part of the
     * row is refreshed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 局部刷新 获取子对象position    -1 表示 无效
            val sonPosition: Int = getRealPosition(holder)
            // Positions outside the list drop the refresh, so a position of -1 or one equal to
            // list.size returns at once.
            if (sonPosition < 0 || sonPosition > this.list.size - 1) {
                return
            }
            // 判断是否满足条件播放native特效
            // 命中
            val ishit = (fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0) || (fragment.firstVisiblePos <= sonPosition && fragment.lastVisiblePos >= sonPosition)
            val holder = holder.itemView
            val msg = list[position] as JPushBean
            // Each payload equal to "refreshSVGAView" triggers the call, so a duplicated payload
            // repeats it, and any other payload is ignored.
            for (payload in payloads) {
                if (payload == "refreshSVGAView") {
                    fragment.initCommentListDataChenghao(holder, msg, ishit)
                }
            }
        }
    }
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Reapplies the effect state whenever a row comes back on screen, using the same hit rule as
     * the partial bind.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            val adapterPosition = holder.adapterPosition
            // adapterPosition is -1 while the holder has no position, which the lower bound
            // filters out.
            if (adapterPosition < 0 || adapterPosition > list.size - 1) {
                return
            }
            // 命中
            val ishit = (fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0) || (fragment.firstVisiblePos <= adapterPosition && fragment.lastVisiblePos >= adapterPosition)

            val msg = list[adapterPosition]
            fragment.initCommentListDataChenghao(itemView, msg, ishit)
        }
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is MainViewHolder) {
                val itemView = holder.itemView // 列表项的 view
                val msg = list[position] as JPushBean
                // 普通聊天信息/通知信息/进入房间信息 统一控制背景等
                val putongliaotian_layout by lazy { itemView.findViewById<FrameLayout>(R.id.putongliaotian_layout) }
                val tongzhixiaoxi_layout by lazy { itemView.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout) }
                val jinrufangjian_layout by lazy { itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout) }
                // pushType -1, 1 and 2 share jinrufangjian_layout, 15 uses tongzhixiaoxi_layout,
                // and any other value falls to putongliaotian_layout as a user message; 1 and 2
                // also share the same fragment method.
                when (msg.pushType) {
                    -1 -> { // 只显示文字的tips
                        jinrufangjian_layout.visibility = View.VISIBLE
                        putongliaotian_layout.visibility = View.GONE
                        tongzhixiaoxi_layout.visibility = View.GONE
                        fragment.updataGongPinMsgListTipsUI(msg, itemView)
                    }
                    1 -> { // 进入房间
                        jinrufangjian_layout.visibility = View.VISIBLE
                        putongliaotian_layout.visibility = View.GONE
                        tongzhixiaoxi_layout.visibility = View.GONE
                        fragment.updataGongPinMsgListComeInUI(msg, itemView)
                    }
                    15 -> { // 公告信息
                        tongzhixiaoxi_layout.visibility = View.VISIBLE
                        putongliaotian_layout.visibility = View.GONE
                        jinrufangjian_layout.visibility = View.GONE
                        fragment.updataGongPinMsgListGongGaoUI(msg, itemView)
                    }
                    2 -> { // 加入房间
                        jinrufangjian_layout.visibility = View.VISIBLE
                        putongliaotian_layout.visibility = View.GONE
                        tongzhixiaoxi_layout.visibility = View.GONE
                        fragment.updataGongPinMsgListComeInUI(msg, itemView)
                    }
                    else -> {
                        putongliaotian_layout.visibility = View.VISIBLE
                        tongzhixiaoxi_layout.visibility = View.GONE
                        jinrufangjian_layout.visibility = View.GONE
                        fragment.updataGongPinMsgListUserMsgUI(msg, itemView)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}

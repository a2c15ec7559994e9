/*
 * Merges one page of chat history into ChatActivityCustom's mList and keeps the list view, paging
 * fields and refresh control in step with it. A first load replaces the list and scrolls to the
 * newest item. Later loads prepend the page and keep the view near where it was.
 */
package prilenix.hzy.wukong.custom

import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class ChatListObserver(val chatActivity: ChatActivityCustom, val isFirst: Boolean,
                       mContext1: BaseActivity
) : HttpObserver<ArrayList<ChatInfoBean>>(mContext1) {

    override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
        MyLogUtils.requestScc(chatActivity.mTAG, "聊天记录列表", t)
        BaseRequestUtil.nextInfoCommon(mContext, chatActivity, chatActivity.findViewById<CustomSmartRefreshLayout>(R.id.srl))
        t.data?.let {

            // pageNum advances on every reply that carries data, even when the page itself is
            // empty.
            chatActivity.pageNum++
            if (isFirst)
                chatActivity.mList.clear()
            // Older messages come first in the list, so the page is reversed and prepended
            Collections.reverse(it)
            // Example: a page received as [c, b, a] is reversed to [a, b, c] and inserted at index
            // 0, ahead of every item already in mList.
            chatActivity.mList.addAll(0 ,it)
            if (isFirst) {
                chatActivity.mAdapter?.notifyDataSetChanged()
                chatActivity.mAdapter?.let {
                    // Here it is the adapter, not the page, and scrolling to itemCount-1 shows the
                    // last item in the list.
                    chatActivity.findViewById<HeaderRecyclerView>(R.id.recycler_view).scrollToPosition(it.itemCount-1)
                }
            }else {
                chatActivity.mAdapter?.notifyItemRangeInserted(0 , it.size)
                // After n items are inserted at the top, position n-1 is the last of the new
                // items, so the view lands just above what was shown before.
                chatActivity.findViewById<HeaderRecyclerView>(R.id.recycler_view).scrollToPosition(it.size - 1)
            }
            // Empty conversation with a regular user: show a greeting hint item
            if(chatActivity.mList.isEmpty() && !chatActivity.isKefu()){
                val chatInfoBean = ChatInfoBean()
                chatInfoBean.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                chatInfoBean.content = "快和TA认识下吧！"
                chatInfoBean.sendUserId = -999
                chatActivity.mList.add(chatInfoBean)
                chatActivity.notifyDataSetChanged()
            }

            if(chatActivity.isKefu())
                chatActivity.requestConversationInfo(true)
            // Example: with total 45 and pages of 15, the third page brings mList to 45, so
            // isLastPage is true and pull-to-refresh is turned off.
            chatActivity.isLastPage = (chatActivity.mList.isEmpty() || chatActivity.mList.size >= t.total || it.isEmpty())
            chatActivity.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableRefresh(!chatActivity.isLastPage)
            EventBus.getDefault().post(MessageEvent())
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(chatActivity.mTAG, "聊天记录列表", errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, chatActivity, errorInfo, chatActivity.findViewById<CustomSmartRefreshLayout>(R.id.srl))
    }
}

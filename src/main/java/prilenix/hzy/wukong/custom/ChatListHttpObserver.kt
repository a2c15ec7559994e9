/*
 * Handles one page of chat history by merging it into the activity's shared message list and
 * updating paging state. On success it advances chat.pageNum, reverses the page and inserts it at
 * the head of chat.mList. A first load replaces the list and scrolls to the bottom, while a later
 * page only notifies the inserted range. It then sets chat.isLastPage, disables pull-to-refresh on
 * the last page and posts a MessageEvent.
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

import java.util.Collections

import org.greenrobot.eventbus.EventBus

import prilenix.hzy.wukong.R

class ChatListHttpObserver(private val chat: ChatGroupActivityCustom,
                       private val isFirst: Boolean,
                       activity: BaseActivity
) : HttpObserver<ArrayList<ChatInfoBean>>(activity) {

    override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
        BaseRequestUtil.nextInfoCommon(mContext, chat, chat.findViewById<CustomSmartRefreshLayout>(R.id.srl))
        val mList = t.data
        if (mList != null) {
            // The page counter advances only when the body has data, so a null body leaves the
            // next request on the same page.
            chat.pageNum++
            if (isFirst)//第一页，直接赋值
                chat.mList.clear()
            //倒序后插入到列表头部
            Collections.reverse(mList)
            // Reversing and then inserting at index 0 puts older pages above what is loaded: a
            // page [c,b,a] added to [d,e] gives [a,b,c,d,e].
            chat.mList.addAll(0, mList)
            if (isFirst) {
                chat.mAdapter?.notifyDataSetChanged()
                if (chat.mAdapter != null) {
                    val rv = chat.findViewById<HeaderRecyclerView>(R.id.recycler_view)
                    rv.scrollToPosition(chat.mAdapter!!.itemCount - 1)
                }
            } else {
                chat.mAdapter?.notifyItemRangeInserted(0, mList.size)
                // After inserting 3 rows this scrolls to position 2, the row just above the
                // previously first message.
                chat.findViewById<HeaderRecyclerView>(R.id.recycler_view).scrollToPosition(mList.size - 1)
            }
            if (isFirst && chat.mList.isEmpty()) {
                //聊天室第一条记录
                val chatBean = ChatInfoBean()
                chatBean.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                chatBean.content = "请文明聊天，共建绿色生态聊天环境"
                chatBean.sendUserId = "-999".toInt()
                chat.mList.add(chatBean)
                chat.notifyDataSetChanged()
            }
            chat.isLastPage = chat.mList.isEmpty() || chat.mList.size >= t.total || mList.isEmpty()
            chat.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableRefresh(!chat.isLastPage)
            EventBus.getDefault().post(MessageEvent())
        }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, chat, errorInfo, chat.findViewById<CustomSmartRefreshLayout>(R.id.srl))
    }

}

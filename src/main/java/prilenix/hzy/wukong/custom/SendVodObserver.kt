/*
 * Applies the server reply for one send request to the matching row of chatActivity.mList. The
 * message object is captured when the observer is created. On completion it is found again by
 * identity, the result is logged and passed to BaseRequestUtil, messageStatus becomes 0 on success
 * or 1 on error, and the adapter redraws that row.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import prilenix.hzy.wukong.util.MyLogUtils

class SendVodObserver(private var chatActivity: ChatActivityCustom,private var position: Int, activity: BaseActivity) : HttpObserver<ChatInfoBean>(activity) {

    /**
     * Held by reference so the row can still be found after the list shifts.
     */
    private val message = chatActivity.mList.getOrNull(position)

    override fun next(t: BaseResponse<ChatInfoBean>) {
        // Index 2 at creation with one row inserted before it is found here at 3.
        position = chatActivity.mList.indexOfFirst { it === message }
        MyLogUtils.requestScc(chatActivity.mTAG, "发送聊天内容", t)
        BaseRequestUtil.nextInfoCommon(mContext, chatActivity, null, 1)
        if (position >= 0 && position <= chatActivity.mList.size - 1) {
            chatActivity.mList[position].messageStatus = 0
            // Without data in the reply only messageStatus is updated, and id stays as it was.
            t.data?.let {
                chatActivity.mList[position].id = it.id
                chatActivity.mList[position].avatarFrameInfo = it.avatarFrameInfo
            }
            chatActivity.mAdapter?.notifyItemChanged(position)
        }
    }

    override fun error(errorInfo: String) {
        position = chatActivity.mList.indexOfFirst { it === message }
        MyLogUtils.requestErr(chatActivity.mTAG, "发送聊天内容", errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, chatActivity,errorInfo, null, 1)
        if (position >= 0 && position <= chatActivity.mList.size-1) {
            chatActivity.mList[position].messageStatus = 1
            chatActivity.mAdapter?.notifyItemChanged(position)
        }
    }
}

/*
 * Records the result of one send request on the chat row it belongs to. The row's message object
 * is stored at construction and searched for by identity in both callbacks, after which the result
 * is logged, handed to BaseRequestUtil, and messageStatus is set to 0 on success or 1 on failure
 * before the row is redrawn.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import prilenix.hzy.wukong.util.MyLogUtils

class SendVoiceObserver(private var chatActivity: ChatActivityCustom,private var position: Int, activity: BaseActivity) : HttpObserver<ChatInfoBean>(activity) {

    /**
     * Null for an out-of-range position; no row can then match it.
     */
    private val message = chatActivity.mList.getOrNull(position)

    override fun next(t: BaseResponse<ChatInfoBean>) {
        // The list may have changed while the request ran; a removed message gives -1.
        position = chatActivity.mList.indexOfFirst { it === message }
        MyLogUtils.requestScc(chatActivity.mTAG, "发送聊天内容", t)
        BaseRequestUtil.nextInfoCommon(mContext, chatActivity, null, 1)
        if (position >= 0 && position <= chatActivity.mList.size - 1) {
            chatActivity.mList[position].messageStatus = 0
            t.data?.let {
                chatActivity.mList[position].id = it.id
                chatActivity.mList[position].avatarFrameInfo = it.avatarFrameInfo
            }
            chatActivity.mAdapter?.notifyItemChanged(position)
        }
    }

    override fun error(errorInfo: String) {
        // Relocated again because error may also arrive after the list has shifted.
        position = chatActivity.mList.indexOfFirst { it === message }
        MyLogUtils.requestErr(chatActivity.mTAG, "发送聊天内容", errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, chatActivity,errorInfo, null, 1)
        if (position >= 0 && position <= chatActivity.mList.size-1) {
            chatActivity.mList[position].messageStatus = 1
            chatActivity.mAdapter?.notifyItemChanged(position)
        }
    }
}

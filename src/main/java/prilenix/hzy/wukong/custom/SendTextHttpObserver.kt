/*
 * Handles the server reply for one sent family group-chat message. It takes the message at
 * construction. On a reply it finds that message again by identity and marks it sent (0) or failed
 * (1). On success it also copies the server id and avatar frame, and it refreshes that row either
 * way.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

/**
 * 家族群聊发送消息的结果：position 行成功 messageStatus 0，失败 1
 */
class SendTextHttpObserver(private val chat: ChatGroupActivityCustom,
                           private val position: Int,
                           activity: BaseActivity
) : HttpObserver<ChatInfoBean>(activity) {

    /**
     * Captured at construction, so position must point at the message at that moment; an
     * out-of-range position gives null.
     */
    private val message = chat.mList.getOrNull(position)

    /**
     * Uses identity (===) rather than equals, so only this exact object is matched; the result is
     * -1 once it has left the list.
     */
    private fun currentPosition(): Int = chat.mList.indexOfFirst { it === message }

    override fun next(t: BaseResponse<ChatInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, chat, null, 1)
        val index = currentPosition()
        if (index in 0..(chat.mList.size - 1)) {
            chat.mList[index].messageStatus = 0
            // A reply with no data still marks the row as sent, keeping its local id.
            t.data?.let {
                chat.mList[index].id = it.id
                chat.mList[index].avatarFrameInfo = it.avatarFrameInfo
            }
            chat.mAdapter?.notifyItemChanged(index)
        }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, chat, errorInfo, null, 1)
        val index = currentPosition()
        if (index in 0..(chat.mList.size - 1)) {
            chat.mList[index].messageStatus = 1
            chat.mAdapter?.notifyItemChanged(index)
        }
    }
}

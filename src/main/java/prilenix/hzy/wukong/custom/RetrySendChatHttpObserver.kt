/*
 * Observes a resend of a chat message and updates that message's row in the activity's list. Each
 * callback finds the row with indexOf(info), so the row is found even if the list has shifted
 * since the request started. If the message is no longer in the list, nothing changes.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class RetrySendChatHttpObserver(private val chat: ChatGroupActivityCustom,
                            private val info: ChatInfoBean,
                            activity: BaseActivity
) : HttpObserver<ChatInfoBean>(activity) {

    override fun next(t: BaseResponse<ChatInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, chat, null, 1)
        val roomInfo = t.data
        val position = chat.mList.indexOf(info)
        if (position in 0..(chat.mList.size - 1)) {
            // Success sets messageStatus to 0 and failure sets it to 1; either way only this row
            // is redrawn.
            chat.mList[position].messageStatus = 0
            if (roomInfo != null) {
                // The server's id and avatar frame are copied onto the local message only when the
                // response carries data.
                chat.mList[position].avatarFrameInfo = roomInfo.avatarFrameInfo
                chat.mList[position].id = roomInfo.id
            }
            chat.mAdapter?.notifyItemChanged(position)
        }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, chat, errorInfo, null, 1)

        val position = chat.mList.indexOf(info)
        if (position in 0..(chat.mList.size - 1)) {
            chat.mList[position].messageStatus = 1
            chat.mAdapter?.notifyItemChanged(position)
        }
    }

}

/*
 * Observes a gift-send request and updates the message at the list index given to the constructor.
 * The index is not looked up again, so the callback acts on whichever row holds that index when
 * the response arrives. Success marks the row with status 0, failure with status 1, and only that
 * row is redrawn.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class SendGiftObserver(private val chat: ChatGroupActivityCustom,
                       private val position: Int,
                       activity: BaseActivity
) : HttpObserver<ChatInfoBean>(activity) {

    override fun next(t: BaseResponse<ChatInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, chat, null, 1)
        val roomInfo = t.data

        // The range check skips the update if the list has shrunk: position 5 with 3 items changes
        // nothing.
        if (position in 0..(chat.mList.size - 1)) {
            chat.mList[position].messageStatus = 0
            if (roomInfo != null) {
                chat.mList[position].id = roomInfo.id
                chat.mList[position].avatarFrameInfo = roomInfo.avatarFrameInfo
            }
            chat.mAdapter?.notifyItemChanged(position)
        }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, chat, errorInfo, null, 1)

        if (position in 0..(chat.mList.size - 1)) {
            chat.mList[position].messageStatus = 1
            chat.mAdapter?.notifyItemChanged(position)
        }
    }

}

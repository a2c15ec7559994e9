/*
 * Handles the server reply to a resend of one chat message and updates that message's row in the
 * shared ChatActivityCustom list and adapter.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

class RetrySendChatObserver(private val custom: ChatActivityCustom, private val info: ChatInfoBean, activity: BaseActivity) : HttpObserver<ChatInfoBean>(activity) {
    override fun next(t: BaseResponse<ChatInfoBean>) {
        MyLogUtils.requestScc(custom.mTAG, "发送聊天内容", t)
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)


        val data = t.data
        // The row is looked up again by indexOf on info because the list may have changed while
        // the request ran; a result of -1 falls outside 0..size-1, and then nothing is updated.
        val indexOf = custom.mList.indexOf(info)
        if (indexOf in 0..(custom.mList.size - 1)) {
            (custom.mList[indexOf] as ChatInfoBean).messageStatus = 0
            // The server copy may be null; in that case only messageStatus changes, and the local
            // id and avatarFrameInfo are kept.
            data?.run {
                (custom.mList[indexOf] as ChatInfoBean).avatarFrameInfo = avatarFrameInfo
                (custom.mList[indexOf] as ChatInfoBean).id = id
            }

            custom.mAdapter?.notifyItemChanged(indexOf)
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(custom.mTAG, "发送聊天内容", errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)

        // The error path uses the same lookup, so a message that has since left the list is
        // skipped and no row is refreshed.
        val indexOf = custom.mList.indexOf(info)
        if (indexOf in 0..(custom.mList.size - 1)) {
            (custom.mList[indexOf] as ChatInfoBean).messageStatus = 1
            custom.mAdapter?.notifyItemChanged(indexOf)
        }
    }
}

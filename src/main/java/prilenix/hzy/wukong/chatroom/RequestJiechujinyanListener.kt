/*
 * Lifts a mute on the fragment's user in the fragment's chat room through jiechuyinyan when a
 * MyBaseDialog2 confirm is clicked. The body carries chatRoomId and toUserId as strings. The reply
 * goes to RequestJiechujinyanObserver, which reaches the fragment back through this listener's
 * fragment property.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class RequestJiechujinyanListener(val fragment: UserInfoDialogFragment): MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        // Both ids are turned into strings before being put in the body.
        info.chatRoomId = fragment.chatRoomId.toString()//房间id
        info.toUserId = fragment.objectId.toString()//用户uuid
        LogUtil.show("------>> net：url      解除禁言用户(仅房主和管理员操作) url = 解除禁言用户(仅房主和管理员操作)", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：解除禁言用户(仅房主和管理员操作) params = " + Gson().toJson(info), UserInfoDialogFragment::class.java.simpleName)
        val observable = BaseRequestUtil.getHttpApi().jiechuyinyan(info)
        BaseRequestUtil.requestApiEntity(observable, fragment.mContext, fragment, RequestJiechujinyanObserver(
            this,fragment.mContext
        ))
    }

}

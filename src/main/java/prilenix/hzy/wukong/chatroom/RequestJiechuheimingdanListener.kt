/*
 * Sends a relieve-shield request for the user shown in UserInfoDialogFragment when a MyBaseDialog2
 * confirm is clicked. onConfirmClick turns on the loading dialog and fills a ChatRoomInfo with
 * only toUserId. It logs the request and hands the observable to BaseRequestUtil.requestApiEntity,
 * with a JiechuHeimingdanObserver built from this listener and the fragment's context.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class RequestJiechuheimingdanListener(val fragment: UserInfoDialogFragment): MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)
        val info = BaseRequestBody. ChatRoomInfo();
        // Unlike the unmute request, no chatRoomId is set here, so only the target user is sent.
        info.toUserId = fragment.objectId.toString()//用户uuid
        LogUtil.show("------>> net：url      解除拉黑用户 url = app/api/message/relieveShield/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   解除拉黑用户 params = " + Gson().toJson(info), UserInfoDialogFragment::class.java.simpleName)
        val observable = BaseRequestUtil.getHttpApi().jiechuLahei(info)
        BaseRequestUtil.requestApiEntity(observable, fragment.mContext, fragment, JiechuHeimingdanObserver(
            this,fragment.mContext
        ))
    }

}

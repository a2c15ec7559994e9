/*
 * Blocks the user shown in UserInfoDialogFragment when the dialog's confirm button fires. It shows
 * a loading indicator, puts the user's id in a ChatRoomInfo body, logs the request and sends it
 * through laheiPerson. JiaruHeimingdanObserver handles the reply and reaches the fragment back
 * through this listener.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.LogUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 描述：拉黑此人
 *
 */
class JiaruHeimingdanListener(val fragment: UserInfoDialogFragment) :
    MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)
        //请求数据
        val requestBodyJson = BaseRequestBody.ChatRoomInfo()
        // objectId is turned into a string because toUserId is set as text.
        requestBodyJson.toUserId = fragment.objectId.toString()
        LogUtil.show(
            "------>> net：拉黑用户 url = app/api/message/shieldUser/v1_0_0",
            UserInfoDialogFragment::class.java.simpleName
        )
        LogUtil.show(
            "------>> net：params   拉黑用户 params = ${Gson().toJson(requestBodyJson)}",
            UserInfoDialogFragment::class.java.simpleName
        )
        // The observer gets this listener, not the fragment, and reads listener.fragment when the
        // reply arrives.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().laheiPerson(requestBodyJson),
            fragment.mContext, fragment,
            JiaruHeimingdanObserver(
                this,
                fragment.mContext
            )
        )
    }
}

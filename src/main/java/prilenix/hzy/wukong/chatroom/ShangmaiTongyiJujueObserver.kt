/*
 * Handles the reply after a user accepts or declines an invitation to go on mic. It follows the
 * same pattern as the owner-side approval observer: shared success or error handling with mode 1,
 * then a toast chosen by isAgree.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

class ShangmaiTongyiJujueObserver(private val chatRoomFragment: ChatRoomFragment, private val isAgree:Int, activity: BaseActivity) : HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：用户同意或拒绝上麦 data = "  + Gson().toJson(t), chatRoomFragment::class.java.simpleName)
        BaseRequestUtil.nextInfoCommon(mContext, chatRoomFragment, null, 1)
        // When isAgree is 1, a fixed success text is shown. Otherwise the server's msg is shown,
        // which may be null or empty.
        if (isAgree == 1) {
            (mContext as Activity).showToastCenterText("上麦成功")
        } else {
            (mContext as Activity).showToastCenterText(t.msg)
        }
    }

    /**
     * Unlike next(), this path writes no log before delegating.
     */
    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, chatRoomFragment, errorInfo, null, 1)
    }
}

/*
 * Handles the room-type switch response. On success it sets the fragment's entryType from the
 * requested type and shows a centred toast. On error it defers to the shared error handling with
 * an extra argument of 1, and any exception is logged instead of thrown.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.util.MyLogUtils

class SwitchRoomObserver(private val fragment: ChatRoomFragment, private val title: String,
                         val type: Int, activity: BaseActivity) : HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG, title, t)
            // Type 5 maps to entryType 101 and type 1 maps to 102. Any other type changes nothing
            // and shows no toast, though the success is still logged.
            when (type) {
                5 -> {
                    fragment.entryType = 101
                    mContext.showToastCenterText("已切换为cp小窝")
                }
                1 -> {
                    fragment.entryType = 102
                    mContext.showToastCenterText("已切换为闲聊房")
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
            // The trailing 1 is the only difference from the plain errorInfoCommon call used by
            // RequestDataObserver.
            BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
        } catch (e: Exception) {
            LogUtils.exception(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

}

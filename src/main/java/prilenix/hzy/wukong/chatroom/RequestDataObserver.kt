/*
 * Handles the room data response for ChatRoomFragment. On success, the data and pushType go to
 * initViewData. On the first response, or whenever pushType is 0, it also fires the follow-up
 * requests for own user info, Shijiexiaoxi, unread chat count, Hongbao and Hongbaoyu. On error, it
 * runs the shared error handling. For a kicked-from-room message it also requests room exit and
 * shows a tip dialog whose confirm closes the screen.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtils
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment

class RequestDataObserver(val fragment: ChatRoomFragment, private val title: String,
                          val pushType: Int, activity: BaseActivity) : HttpObserver<DataInfoBean>(activity) {
    override fun next(t: BaseResponse<DataInfoBean>) {
        try {
            LogUtils.requestScc(fragment.mTAG, title, t)
            // The common success handling runs before the null check, so it happens even when data
            // is null.
            BaseRequestUtil.nextInfoCommon(mContext, fragment, null)
            t.data?.let {
                fragment.initViewData(it, pushType)

                // The flag is cleared only inside the non-null branch, so a response with null
                // data keeps the follow-ups pending. For example, a first response with pushType 3
                // triggers them, while a later one with pushType 3 does not.
                if (fragment.isFirstRequestData || pushType == 0) {
                    fragment.requestUserInfoMine()
                    fragment.requestShijiexiaoxiList()
                    fragment.requestUnreadNumChat()
                    fragment.requestHongbaoList()
                    fragment.requestHongbaoyuList()
                }
                fragment.isFirstRequestData = false
            }
        } catch (e: Exception) {
            LogUtils.exception(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    override fun error(errorInfo: String) {
        try {
            LogUtils.requestErr(fragment.mTAG, title, errorInfo)
            BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null)
            // Only errors that contain the kicked-from-room text lead to the exit request and the
            // dialog; other errors stop after the common handling.
            if (!errorInfo.isNullOrEmpty() && errorInfo.contains("已被踢出房间")) {
                fragment.requestExitRoom()

                val dialog = AppTipDialogFragment.newInstance(
                        errorInfo, "温馨提示",
                        R.color.gray_3,
                        true, false,
                        "我知道了", "取消", R.color.gray_9,
                        R.color.green_a8c593,
                        0, 0, true
                )
                // Confirming the dialog finishes the screen through RequestDataErrorDismiss.
                dialog.mOnDismissListener = RequestDataErrorDismiss(this)
                dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
        } catch (e: Exception) {
            LogUtils.exception(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

}

/*
 * Observer for a Fudai request that only logs the outcome. Success and error both go to MyLogUtils
 * with the fragment's tag and the request title. The response data is never read, and isShowDialog
 * is just passed on to HttpObserver.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

class RequestFudaiObserver(private val fragment: ChatRoomFragment, private val title: String, activity: BaseActivity, isShowDialog: Boolean) : HttpObserver<JPushBean>(activity, isShowDialog) {
    override fun next(t: BaseResponse<JPushBean>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }
}

/*
 * Receives the reply to a request made for UserInfoFragment. Success is only logged. A failure is
 * shown to the user as a toast with the error text and then logged.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToast

import prilenix.hzy.wukong.util.MyLogUtils

class SendGiftInfoObserver(private val fragment: UserInfoFragment,
                           private val title: String, activity: BaseActivity
                       ) : HttpObserver<ChatInfoBean>(activity){

    override fun next(t: BaseResponse<ChatInfoBean>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
    }

    override fun error(errorInfo: String) {
        mContext.showToast(errorInfo)
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }
}

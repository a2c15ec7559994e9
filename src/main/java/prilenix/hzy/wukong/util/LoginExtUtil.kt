package prilenix.hzy.wukong.util

import android.content.Context
import android.view.View
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.getHasBaseInfo
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.util.showToast
import prilenix.hzy.wukong.login.LoginLayoutActivity

/**
 * 已登录返回true，未登录时跳转登录界面并返回false
 * @param isCloseAll 是否关闭其他界面
 */
fun Context.isNoLoginToLogin(isCloseAll: Boolean = false): Boolean {
    if (getToken(this).isNotEmpty() && getHasBaseInfo(this) != 0) {
        return true
    }
    LoginLayoutActivity.newInstance(this, 1, if (isCloseAll) 2 else 1)
    return false
}

fun isNoLoginToLogin(mContext: Context): Boolean = mContext.isNoLoginToLogin()

/**
 * 关注或取消关注，先改本地关注状态再请求
 */
fun requestCareUser(
    mContext: BaseActivity, baseView: BaseView, info: BaseDataBean?, position: Int, userId: Int,
    careView: View?, tip: String, isShowToast: Boolean = false
) {
    if (!mContext.isNoLoginToLogin()) {
        return
    }
    val isCare = when (info) {
        is DataInfoBean -> (if (info.isCare == 0) 1 else 0).also { info.isCare = it }
        is PersonInfoBean -> (if (info.isCare == 0) 1 else 0).also { info.isCare = it }
        else -> 1
    }
    careView?.isSelected = isCare != 0
    val body = BaseRequestBody.GuanzhuInfo()
    body.toUserId = userId.toString()
    MyLogUtils.requestUrl("requestCareUser", "关注$tip", "app/api/user/followOrCancelFollow/v1_0_0")
    BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.careUser(body), mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(data: BaseResponse<ResultBean>) {
            if (isShowToast) {
                mContext.showToast(if (isCare != 0) "关注成功" else "已取消关注")
            }
        }

        override fun error(errMsg: String) {
            when (info) {
                is DataInfoBean -> info.isCare = if (isCare == 0) 1 else 0
                is PersonInfoBean -> info.isCare = if (isCare == 0) 1 else 0
            }
            careView?.isSelected = isCare == 0
            mContext.showToast(errMsg)
        }
    })
}

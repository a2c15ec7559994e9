/*
 * Receives the CP-unbind configuration for UserInfoGuanxiFragment and stores it on the fragment.
 * It opens the unbind dialog for userId only when the request came from a click. On error it shows
 * a toast. Both paths hide the loading dialog.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToast

/**
 * description : 请求解除cp配置信息观察者
 */
class UserInfoGuanxiFragmentRequestJiechuCpConfigInfoObserver constructor(
    private val fragment: UserInfoGuanxiFragment,
    private val isFromClick: Boolean,// 是否是点击请求，点击的话，拿到数据就弹框
    private val userId: Int,
    activity: BaseActivity
) : HttpObserver<KindInfoBean>(activity) {

    override fun next(t: BaseResponse<KindInfoBean>) {
        mContext.showDialogLoading(false)
        // The result is cached even when null, replacing any earlier value.
        fragment.jiechuCpConfigInfo = t.data
        if (isFromClick) {
            fragment.openJiechuCpDialog(fragment.jiechuCpConfigInfo, userId)
        }
    }

    override fun error(errorInfo: String) {
        mContext.showToast(errorInfo)
        mContext.showDialogLoading(false)
    }

}

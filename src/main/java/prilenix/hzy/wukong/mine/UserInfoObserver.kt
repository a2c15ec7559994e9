/*
 * Handles the basic-profile response for a UserInfoFragment. Both outcomes are logged under the
 * fragment's tag and the given title, and each then goes through the shared BaseRequestUtil
 * handling for the fragment.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtils

/**
 * 查看基本资料返回结果处理
 */
class UserInfoObserver(private val fragment: UserInfoFragment, private val title: String, activity: BaseActivity) :
    HttpObserver<PersonInfoBean>(activity) {

    override fun next(t: BaseResponse<PersonInfoBean>) {
        LogUtils.requestScc(fragment.mTAG, title, t)
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null)
        // The fragment's views are filled only when the response carries data; a null body skips
        // this step.
        t.data?.run { fragment.initViewData(this) }
    }

    /**
     * Failures pass only the error text to the shared handler; fragment data is left unchanged.
     */
    override fun error(errorInfo: String) {
        LogUtils.requestErr(fragment.mTAG, title, errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null)
    }

}

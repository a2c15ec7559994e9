/*
 * Delivers a page of PersonInfoBean results to FensiBangListFragment without logging:
 * BaseRequestUtil's common handlers get the fragment's srl refresh layout on both success and
 * failure, and on success a non-null data list is passed with isFirst and total to initViewData.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import java.util.ArrayList
import prilenix.hzy.wukong.R

class RequestDataNoLogObserver(
    private val fragment: FensiBangListFragment,
    private val isFirst: Boolean,
    activity: BaseActivity
) : HttpObserver<ArrayList<PersonInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
        BaseRequestUtil.nextInfoCommon(
            mContext, fragment,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
        // A null data list skips initViewData, leaving the shown list unchanged.
        t.data?.let { fragment.initViewData(isFirst, t.total, it) }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(
            mContext, fragment, errorInfo,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
    }
}

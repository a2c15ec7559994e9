/*
 * Feeds a page of PersonInfoBean results into FensiBangListFragment with the same body as
 * RequestDataNoLogObserver: no logging, the fragment's srl layout handed to BaseRequestUtil's
 * common success or error handler, then initViewData on success.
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

class RequestDataNoLogOtherObserver(
    private val fragment: FensiBangListFragment,
    private val isFirst: Boolean,
    activity: BaseActivity
) : HttpObserver<ArrayList<PersonInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
        BaseRequestUtil.nextInfoCommon(
            mContext, fragment,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
        // Runs after the common handler; a null data list means initViewData is not called, while
        // an empty list is still passed on.
        t.data?.let { fragment.initViewData(isFirst, t.total, it) }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(
            mContext, fragment, errorInfo,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
    }
}

/*
 * Logged variant of the FensiBangListFragment list observer: each response or error is first
 * recorded via MyLogUtils under the fragment's tag and the given title, then handled by
 * BaseRequestUtil with the srl refresh layout, and successful non-null data goes to initViewData
 * along with isFirst and total.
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
import prilenix.hzy.wukong.util.MyLogUtils

class RequestDataObserver(
    private val fragment: FensiBangListFragment,
    private val title: String,
    private val isFirst: Boolean,
    activity: BaseActivity
) : HttpObserver<ArrayList<PersonInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        BaseRequestUtil.nextInfoCommon(
            mContext, fragment,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
        // Skipped when data is null; total comes from the response, not from the list size.
        t.data?.let { fragment.initViewData(isFirst, t.total, it) }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
        BaseRequestUtil.errorInfoCommon(
            mContext, fragment, errorInfo,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
    }
}

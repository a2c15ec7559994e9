/*
 * Receives a list of KindInfoBean items for a user, wraps it in a new KindInfoBean on
 * UserInfoGuanxiFragment, and opens that fragment's dialog only when isFromClick is true.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToast
import java.util.ArrayList

class CpConfigInfoObserver(
    private val fragment: UserInfoGuanxiFragment,
    private val isFromClick: Boolean,
    private val userId: Int,
    activity: BaseActivity
) : HttpObserver<ArrayList<KindInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
        mContext.showDialogLoading(false)
        // Replaced on every response, so the non-null assertion below holds; a null data list
        // still leaves a bean with null items.
        fragment.cpConfigInfo = KindInfoBean()
        fragment.cpConfigInfo?.items = t.data
        if (isFromClick){
            fragment.openCpDialog(fragment.cpConfigInfo!!, userId)
        }
    }

    override fun error(errorInfo: String) {
        mContext.showToast(errorInfo)
        mContext.showDialogLoading(false)
    }
}

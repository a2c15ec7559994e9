/*
 * Shows a gift-pack reply on the CP wall: it sets the price text and icon, refills the activity's
 * gift list and adapter, and toggles the refresh layout between content and empty views. A failure
 * or thrown exception shows the empty view with its message, and the error path hides the loading
 * dialog first.
 */
package prilenix.hzy.wukong.ui.cp

import hzy.app.networklibrary.basbean.CPqiangHunliFenleiLibaoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 婚礼礼包
 *
 */
class HunliLibaoObserver(
    private val activity: CPWallActivity,
    private val title: String,
    baseActivity: BaseActivity
) : HttpObserver<CPqiangHunliFenleiLibaoBean>(baseActivity) {


    override fun next(t: BaseResponse<CPqiangHunliFenleiLibaoBean>) {
        try {
            MyLogUtils.requestScc(activity.mTAG, title, t)
            mContext.showDialogLoading(false)

            // Cleared before data is checked, so a null reply leaves an empty list and the empty
            // view rather than the old gifts.
            activity.mLiwuAdapterList.clear()
            val data = t.data
            if (data != null) {
                // Price and icon are only set when data is non-null; otherwise the previous values
                // stay on screen.
                activity.id_hun_li_dao_ju_price.text = data.pric
                activity.id_hun_li_dao_ju_icon.setImageURL(data.icon)
                if (data.list.isNotEmpty()) {
                    activity.mLiwuAdapterList.addAll(data.list)
                }
            }
            // Notified on every outcome that does not throw, so the adapter redraws from the list
            // just rebuilt.
            activity.mLiwuAdapter?.notifyDataSetChanged()
            if (activity.mLiwuAdapterList.isNullOrEmpty()) {
                activity.id_refreshx_liwu.showEmptyView()
            } else {
                activity.id_refreshx_liwu.showContentView()
            }
        } catch (e: Exception) {
            MyLogUtils.err(activity.mTAG, "发生异常", e.message)
            e.printStackTrace()
            activity.id_refreshx_liwu.showEmptyView(e.message)
        }
    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(activity.mTAG, title, errorInfo)
            mContext.showDialogLoading(false)
            activity.id_refreshx_liwu.showEmptyView(errorInfo)
        } catch (e: Exception) {
            MyLogUtils.err(activity.mTAG, "发生异常", e.message)
            e.printStackTrace()
            activity.id_refreshx_liwu.showEmptyView(e.message)
        }
    }
}

/*
 * Fills the CP wall's full ranking list from a server reply and switches its refresh layout
 * between content and empty states. On success the activity's shared list is cleared and refilled,
 * the adapter is notified, and the layout shows either the content or an empty view. On failure,
 * or if any step throws, the empty view shows the message instead.
 */
package prilenix.hzy.wukong.ui.cp

import hzy.app.networklibrary.basbean.CPqiangBangDanBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 全部排行榜
 *
 */
class CpBangdanObserver(
    private val activity: CPWallActivity,
    private val title: String,
    baseActivity: BaseActivity
) : HttpObserver<java.util.ArrayList<CPqiangBangDanBean>>(baseActivity) {


    override fun next(t: BaseResponse<java.util.ArrayList<CPqiangBangDanBean>>) {
        try {
            MyLogUtils.requestScc(activity.mTAG, title, t)
            mContext.showDialogLoading(false)
            // Cleared before the null check, so a null or empty reply wipes the previous ranking
            // instead of leaving old rows on screen.
            activity.mAllcpAdapterList.clear()
            val data = t.data
            if (!data.isNullOrEmpty()) {
                activity.mAllcpAdapterList.addAll(data)
            }
            // The view state is decided from the shared list rather than from data, so it matches
            // what the adapter will draw.
            if (activity.mAllcpAdapterList.isNullOrEmpty()) {
                activity.mAllcpAdapter?.notifyDataSetChanged()
                activity.id_refreshx_bangdan.showEmptyView()
            } else {
                // The adapter may be null; it is notified whether or not there are entries to show.
                activity.mAllcpAdapter?.notifyDataSetChanged()
                activity.id_refreshx_bangdan.showContentView()
            }
        } catch (e: Exception) {
            MyLogUtils.err(activity.mTAG, "发生异常", e.message)
            e.printStackTrace()
            activity.id_refreshx_bangdan.showEmptyView(e.message)
        }
    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(activity.mTAG, title, errorInfo)
            activity.id_refreshx_bangdan.showEmptyView(errorInfo)
            mContext.showDialogLoading(false)
        } catch (e: Exception) {
            MyLogUtils.err(activity.mTAG, "发生异常", e.message)
            e.printStackTrace()
            activity.id_refreshx_bangdan.showEmptyView(e.message)
        }

    }
}

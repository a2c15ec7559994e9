/*
 * Fills MainFragment's banner with the activity list returned by the server. Null data is treated
 * as an empty list, which hides the banner, and errors are only logged, so the banner keeps its
 * previous state.
 */
package prilenix.hzy.wukong.main

import android.view.View
import hzy.app.networklibrary.basbean.HuodongListBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 首页活动轮播图
 */
class HuodongListObserver(
    private val fragment: MainFragment,
    private val tip: String,
    activity: BaseActivity
) : HttpObserver<ArrayList<HuodongListBean>>(activity) {

    override fun next(t: BaseResponse<ArrayList<HuodongListBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, tip, t)
        val list = t.data ?: ArrayList()
        fragment.id_banner.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // setData runs even for an empty list, so the banner's old items are replaced as well as
        // hidden.
        fragment.id_banner.setData(R.layout.main_item_banner_huodong, list, null)
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, tip, errorInfo)
    }
}

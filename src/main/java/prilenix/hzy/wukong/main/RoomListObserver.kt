/*
 * Handles the result of a room-list request for MainFragment. On success it logs the response and
 * passes the page's total and items to fragment.initViewData. On failure it logs, runs the shared
 * error handling, and shows the error in the empty view only for a first-page request.
 */
package prilenix.hzy.wukong.main

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 首页房间列表
 */
class RoomListObserver(
    private val fragment: MainFragment,
    private val tip: String,
    private val isFirst: Boolean,
    activity: BaseActivity
) : HttpObserver<ArrayList<DataInfoBean>>(activity) {

    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, tip, t)
        // A null data list becomes an empty list, so initViewData always receives a list.
        fragment.initViewData(isFirst, t.total, t.data ?: ArrayList())
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, tip, errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, if (isFirst) 0 else 1)
        if (isFirst) fragment.id_refreshx.showEmptyView(errorInfo)
    }
}

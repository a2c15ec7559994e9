/*
 * Callback for the room list search request. It logs the result, runs the common success handling
 * with the fragment's refresh layout, then hands isFirst, the server total and the rows to
 * initViewData.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 房间列表
 */
class ChatRoomListRequestObserver(
    private val fragment: ChatRoomListFragment,
    private val isFirst: Boolean,
    activity: BaseActivity
) : HttpObserver<ArrayList<DataInfoBean>>(activity) {

    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, "搜索房间列表", t)
        BaseRequestUtil.nextInfoCommon(mContext, fragment, fragment.srl)
        // Null data becomes an empty list, so initViewData always runs on success.
        fragment.initViewData(isFirst, t.total, t.data ?: ArrayList())
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, "搜索房间列表", errorInfo)
        // Passes 0 for a first-page request and 1 for load-more.
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, fragment.srl, if (isFirst) 0 else 1)
    }
}

/*
 * Handles the result of a request made for a ChatRoomFragment. Success or failure is logged under
 * the fragment's mTAG with the given title and passed to the shared BaseRequestUtil handler. In
 * both cases the fragment's isRequestDaojuHudong flag is then cleared.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 互动道具
 */
class HudongDaojuObserver(
    private val fragment: ChatRoomFragment,
    private val title: String,
    activity: BaseActivity
) : HttpObserver<DataInfoBean>(activity) {

    override fun next(t: BaseResponse<DataInfoBean>) {
        MyLogUtils.requestScc(
            fragment.mTAG,
            title,
            t
        )
        BaseRequestUtil.nextInfoCommon(
            mContext,
            fragment,
            null,
            1
        )
        // Cleared in both next and error so the flag is reset however the request ends. It is
        // reset only after the common handler returns, so if that handler throws, the flag stays
        // true.
        fragment.isRequestDaojuHudong = false
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(
            fragment.mTAG,
            title,
            errorInfo
        )
        BaseRequestUtil.errorInfoCommon(
            mContext,
            fragment,
            errorInfo,
            null,
            1
        )
        fragment.isRequestDaojuHudong = false
    }
}

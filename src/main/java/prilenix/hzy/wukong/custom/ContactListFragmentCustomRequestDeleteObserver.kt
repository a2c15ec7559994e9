/*
 * Handles the reply to deleting one contact. On success it runs the common success handling, shows
 * the server message as a centred toast, removes the entry at pos from custom.mList, redraws the
 * whole adapter and shows the empty view once no contacts remain. Errors go to the common error
 * handler.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class ContactListFragmentCustomRequestDeleteObserver (
    private val custom: ContactListFragmentCustom,
    private val pos: Int,
    context: BaseActivity
) :
    HttpObserver<JPushBean>(context) {

    override fun next(t: BaseResponse<JPushBean>) {
        BaseRequestUtil.nextInfoCommon(
            mContext,
            custom,
            null,
            1
        )
        (mContext as Activity).showToastCenterText(t.msg)
        // pos is the index captured when the delete started, so it matches only while mList keeps
        // the same order.
        custom.mList.removeAt(pos)
        custom.mAdapter?.notifyDataSetChanged()
        if (custom.mList.isEmpty()) {
            custom.showEmptyNoDataView()
        }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(
            mContext,
            custom,
            errorInfo,
            null,
            1
        )
    }
}

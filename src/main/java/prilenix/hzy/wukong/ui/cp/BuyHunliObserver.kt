/*
 * Handles the reply to a purchase request on the CP wall screen. On success it logs the reply,
 * runs the shared success handling and hands the returned pay info to the activity's dealPay. On
 * error it logs the message and runs the shared error handling.
 */
package prilenix.hzy.wukong.ui.cp

import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

class BuyHunliObserver(
    private val activity: CPWallActivity,
    private val title: String,
    baseActivity: BaseActivity
) :
    HttpObserver<PayInfoBean>(baseActivity) {


    override fun next(t: BaseResponse<PayInfoBean>) {
        MyLogUtils.requestScc(activity.mTAG, title, t)
        // Casting mContext to BaseView requires the hosting activity to implement it; otherwise
        // this line throws before dealPay is reached.
        BaseRequestUtil.nextInfoCommon(mContext,mContext as BaseView, null, 1)
        val data = t.data

        activity.dealPay(data)
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(activity.mTAG, title, errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext,mContext as BaseView,errorInfo, null, 1)
    }
}

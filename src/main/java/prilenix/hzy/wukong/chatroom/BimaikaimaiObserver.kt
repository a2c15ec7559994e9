/*
 * Handles the reply to the kaimaibimai request sent by BimaikaimaiDismissListener, reaching the
 * fragment and the isKaimai flag through that listener.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import com.google.gson.Gson
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

/**
 *   1. 开麦或者闭麦 回调
 **/
class BimaikaimaiObserver(val listener: BimaikaimaiDismissListener, activity: BaseActivity): HttpObserver<String>(activity)  {
    override fun next(t: BaseResponse<String>) {
        LogUtil.show("------>> net：data     开麦或闭麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
        // UI work runs only while the fragment is attached; the toast text comes from isKaimai,
        // not from the string reply, and then the fragment is dismissed.
        if (listener.fragment.activity != null && listener.fragment.isAdded()) {
            BaseRequestUtil.nextInfoCommon(mContext, listener.fragment!!,null,1)
            if (listener.isKaimai){
                showToastCenterText(mContext as Activity, "麦克风已打开")
            }else{
                showToastCenterText(mContext as Activity, "麦克风已关闭")
            }
            listener.fragment.dismiss()
        }
    }

    /**
     * Errors skip the attach check and leave the fragment open.
     */
    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：err      开麦或闭麦 err = ${errorInfo}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment,errorInfo,null,1)
    }
}

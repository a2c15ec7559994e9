/*
 * Handles the server reply to a chat-room red packet claim by adding the claimed amounts to totals
 * held on the fragment and refreshing its reward tip views. On success, the cash and gold amounts
 * are added to running totals and the claim counters go up by one. The tip layout is shown, and a
 * follow-up callback is queued 800 ms later on the fragment's tip executor. On an error whose text
 * reports the rain as over, the rain state is cleared and the claim dialog opens.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.view.View

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

import prilenix.hzy.wukong.util.MyLogUtils

class LingquHongbaoObserver(val fragment: ChatRoomFragment, activity: BaseActivity) : HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        MyLogUtils.requestScc(fragment.mTAG, "聊天室领取红包", t)
        val bean = t.data
        if (bean != null) {
            // hongbaoPrice and hongbaoPriceTemp get the same increment, but only hongbaoPrice is
            // zeroed in error(). If the Temp total was 1.5 and drawDownAmount is 0.5, the label
            // shows formatPrice(2.0).
            fragment.hongbaoPrice = fragment.hongbaoPrice + bean.drawDownAmount
            fragment.hongbaoPriceTemp = fragment.hongbaoPriceTemp + bean.drawDownAmount
            fragment.hongbaoJinbiTemp = fragment.hongbaoJinbiTemp + bean.drawDownGoldAmount
            fragment.hongbao_jine_text.visibility = View.VISIBLE
            fragment.hongbao_jin_bi_text.visibility = View.VISIBLE
            fragment.hongbao_jine_text.text = "获得" + AppUtil.formatPrice(fragment.hongbaoPriceTemp) + "红包"
            fragment.hongbao_jin_bi_text.text = "获得" + AppUtil.formatPrice(fragment.hongbaoJinbiTemp) + "元宝"
            // Both click listeners are created again on every successful claim and take this
            // observer, replacing the listeners set by the previous claim.
            fragment.hongbao_jine_text.setOnClickListener(OpenLingquHongbaoClickListener(this))
            fragment.hongbao_jin_bi_text.setOnClickListener(OpenLingquHongbaoClickListener2(this))
            fragment.hongbaoNum = fragment.hongbaoNum + 1
            fragment.hongbaoNumTemp = fragment.hongbaoNumTemp + 1
            fragment.hongbao_tip_root_layout.visibility = View.VISIBLE
            // The badge counts from hongbaoNumTemp, not hongbaoNum. With Temp at 2 before this
            // reply, it reads "X3".
            fragment.result_tip_text_item_hongbao.text = "X" + fragment.hongbaoNumTemp
            // The safe call skips the delayed callback when the executor is null. mContext must be
            // an Activity or the cast throws.
            fragment.executorObjInstanceHongbaoTip?.delayInvoke(mContext as Activity, 800L, LingquHongbaoDelayCallBack(this))
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, "聊天室领取红包", errorInfo)
        (mContext as Activity).showToast(errorInfo)
        // The red packet rain is over once the server reports it as grabbed out or ended
        if (!errorInfo.isNullOrEmpty() && (errorInfo.contains("抢完") || errorInfo.contains("结束"))) {
            // Only hongbaoNum and hongbaoPrice are reset here. The Temp totals and counters keep
            // their values.
            fragment.hongbaoNum = 0
            fragment.hongbaoPrice = 0.0
            fragment.mHongBaoYuIsRuning = false
            fragment.view_temp_hongbaoyu.visibility = View.GONE
            fragment.mRedPacketViewHelper?.endGiftRain()
            fragment.openHongbaoLingquDialog()
        }
    }
}

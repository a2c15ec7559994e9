/*
 * Hides the observer fragment's hongbao_tip_root_layout when ExecutorObj runs the delayed
 * callback.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.util.ExecutorObj

/**
 * 延时隐藏领取红包提示
 */
class LingquHongbaoDelayCallBack(
    private val observer: LingquHongbaoObserver
) : ExecutorObj.DelayCallBack {

    override fun callBack() {
        observer.fragment.hongbao_tip_root_layout.visibility = View.GONE
    }

}

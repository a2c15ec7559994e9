/*
 * Applies the Hongbao list result to the fragment's hongbao_img. The icon is fully opaque when any
 * entry has a residueCount above zero and is dimmed to 0.2 otherwise. On error it cancels and
 * drops the fragment's viewAnimatorRedPacket.
 */
package prilenix.hzy.wukong.chatroom

import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtils
import prilenix.hzy.wukong.util.MyLogUtils

class RequestHongbaoObserver(private val fragment: ChatRoomFragment, private val title: String, activity: BaseActivity) : HttpObserver<java.util.ArrayList<KindInfoBean>>(activity) {
    override fun next(t: BaseResponse<java.util.ArrayList<KindInfoBean>>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG, title, t)
            // The flag stays false for null or empty data, so both cases dim the icon. For
            // example, counts 0 and 3 set it true, while counts that are all 0 leave it false.
            var isHBNum = false
            t.data?.let {
                if (it.isNotEmpty()) {
                    for (kindInfoBean in it) {
                        if (kindInfoBean.residueCount > 0) {
                            isHBNum = true
                        }
                    }
                }
            }
            if (isHBNum){
                fragment.hongbao_img.alpha = 1.0f
            }else{
                fragment.hongbao_img.alpha = 0.2f
            }
        } catch (e: Exception) {
            LogUtils.exception(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
        // The property is read once into a local so the cancel works on a nullable value. The
        // field is then cleared whether or not an animator existed.
        val animator: ViewAnimator? = fragment.viewAnimatorRedPacket
        animator?.cancel()
        fragment.viewAnimatorRedPacket = null
    }
}

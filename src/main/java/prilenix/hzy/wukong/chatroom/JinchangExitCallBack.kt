/*
 * Delay callback that slides the fragment's entrance-effect layout off the left edge when it fires
 * and hands cleanup to JinchangExitStop once the slide ends.
 */
package prilenix.hzy.wukong.chatroom

import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj

class JinchangExitCallBack(val fragment: ChatRoomFragment, private val leftTrans: Float) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // The slide runs linearly for 300 ms from leftTrans to minus the display width (for
        // example 0 to -1080 on a 1080-pixel screen), and it replaces the animator held in
        // mAnimatorTuichu.
        fragment.mAnimatorTuichu = ViewAnimator.animate(fragment.jinchang_gif_img_layout)
                .translationX(leftTrans, -AppUtil.getDisplayW().toFloat())
                .interpolator(LinearInterpolator()).duration(300).onStop(JinchangExitStop(this)).start()
    }

}

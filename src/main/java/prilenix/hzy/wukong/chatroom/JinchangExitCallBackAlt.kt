/*
 * Delay callback that animates the fragment's entrance-effect layout off the left edge when it
 * fires and passes itself to JinchangExitStopAlt, which cleans up after the slide.
 */
package prilenix.hzy.wukong.chatroom

import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj

class JinchangExitCallBackAlt(val fragment: ChatRoomFragment, private val leftTrans: Float) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // The new animator overwrites the fragment's mAnimatorTuichu. It moves linearly for 300 ms
        // from leftTrans to minus the screen width.
        fragment.mAnimatorTuichu = ViewAnimator.animate(fragment.jinchang_gif_img_layout)
                .translationX(leftTrans, -AppUtil.getDisplayW().toFloat())
                .interpolator(LinearInterpolator())
                .duration(300)
                .onStop(JinchangExitStopAlt(this))
                .start()
    }

}

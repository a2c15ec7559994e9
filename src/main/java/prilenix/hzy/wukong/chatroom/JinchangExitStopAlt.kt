/*
 * Stop listener for the alternate exit slide that stops the entrance image's animation and hides
 * its layout, using the fragment held by JinchangExitCallBackAlt.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.github.florent37.viewanimator.AnimationListener

class JinchangExitStopAlt(private val thiz: JinchangExitCallBackAlt) : AnimationListener.Stop {
    override fun onStop() {
        thiz.fragment.jinchang_gif_img.stopAnimation(true)
        thiz.fragment.jinchang_gif_img_layout.visibility = View.GONE
    }

}

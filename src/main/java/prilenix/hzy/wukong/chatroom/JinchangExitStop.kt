/*
 * Stop listener for the exit slide that halts the entrance image's animation and hides its
 * container, reaching both through the callback's fragment.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.github.florent37.viewanimator.AnimationListener

class JinchangExitStop(private val thiz: JinchangExitCallBack) : AnimationListener.Stop {
    override fun onStop() {
        thiz.fragment.jinchang_gif_img.stopAnimation(true)
        thiz.fragment.jinchang_gif_img_layout.visibility = View.GONE
    }

}

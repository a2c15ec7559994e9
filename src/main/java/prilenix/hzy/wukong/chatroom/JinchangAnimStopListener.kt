/*
 * Stop listener for the jinchang animation. Once the animation ends, it reaches the fragment
 * through the holder, stops and clears jinchang_gif_img, and hides its layout.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.github.florent37.viewanimator.AnimationListener

internal class JinchangAnimStopListener(private val outer: JinchangAnimHolder) : AnimationListener.Stop {
    override fun onStop() {
        outer.fragment.jinchang_gif_img.stopAnimation(true)
        outer.fragment.jinchang_gif_img.clear()
        outer.fragment.jinchang_gif_img_layout.visibility = View.GONE
    }
}

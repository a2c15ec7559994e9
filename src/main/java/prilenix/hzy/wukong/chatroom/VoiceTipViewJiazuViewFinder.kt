/*
 * Finds R.id.voice_tip_view_jiazu under thisWith as a plain View, or null; it fits Kotlin's lazy.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import prilenix.hzy.wukong.R

internal class VoiceTipViewJiazuViewFinder(val thisWith: View) : Function0<View?> {
    override fun invoke(): View? {
        return thisWith.findViewById(R.id.voice_tip_view_jiazu)
    }
}

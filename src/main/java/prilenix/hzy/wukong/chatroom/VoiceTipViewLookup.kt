/*
 * Function object returning the voice_tip_view child of the given view, or null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import prilenix.hzy.wukong.R

internal class VoiceTipViewLookup(private val view: View) : () -> View? {
    override fun invoke(): View? {
        return view.findViewById(R.id.voice_tip_view)
    }
}

/*
 * Function object that looks up voice_tip_view_jiazu_xinren in the layout per call, typed as a
 * nullable View.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import prilenix.hzy.wukong.R

internal class VoiceTipViewJiazuXinrenFinder(private val layout: MaiweiViewLayout)  : () -> View?{
    override fun invoke(): View? {
        return layout.findViewById(R.id.voice_tip_view_jiazu_xinren)
    }
}

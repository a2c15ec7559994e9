/*
 * Gives the chenghao tip text view under the given view, repeating the findViewById search on
 * every call.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.hjq.shape.view.ShapeTextView
import prilenix.hzy.wukong.R

internal class ChenghaoTipTextLookup(
    private val view: View
) : () -> ShapeTextView {
    override fun invoke(): ShapeTextView {
        return view.findViewById(R.id.chenghao_tip_img_ptxx_comment_text)
    }
}

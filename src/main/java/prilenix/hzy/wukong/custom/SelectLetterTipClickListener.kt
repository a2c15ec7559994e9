/*
 * Provides one shared click listener whose onClick takes no action.
 */
package prilenix.hzy.wukong.custom

import android.view.View

object SelectLetterTipClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}

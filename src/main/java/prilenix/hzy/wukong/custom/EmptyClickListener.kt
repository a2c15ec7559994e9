/*
 * Provides one shared click listener that ignores every click.
 */
package prilenix.hzy.wukong.custom

import android.view.View

object EmptyClickListener: View.OnClickListener {
    override fun onClick(v: View) {}
}

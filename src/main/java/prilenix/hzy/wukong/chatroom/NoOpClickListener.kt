/*
 * Shared click listener whose onClick ignores every click, including a null view.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}

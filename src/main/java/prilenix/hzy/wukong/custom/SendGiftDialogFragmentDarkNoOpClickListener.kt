/*
 * Click listener whose onClick ignores every click it receives.
 */
package prilenix.hzy.wukong.custom

import android.view.View

internal object SendGiftDialogFragmentDarkNoOpClickListener: View.OnClickListener{
    override fun onClick(v: View?) {
        // 什么也不做
    }
}

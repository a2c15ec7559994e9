/*
 * One shared click listener whose handler ignores every click.
 */
package prilenix.hzy.wukong.mine

import android.view.View

/**
 * 点击事件
 */
internal object EmptyClickListener2 : View.OnClickListener {
    override fun onClick(v: View?) {}
}

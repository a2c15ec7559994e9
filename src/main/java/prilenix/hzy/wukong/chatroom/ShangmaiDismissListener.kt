/*
 * Forwards the type confirmed in the shangmai dialog to the opening fragment's
 * requestUpdateShangmaiMoshi.
 */
package prilenix.hzy.wukong.chatroom

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

internal class ShangmaiDismissListener(private val listener: ShangmaiClickListener) : MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick(type: Int) {
        listener.fragment.requestUpdateShangmaiMoshi(type)
    }
}

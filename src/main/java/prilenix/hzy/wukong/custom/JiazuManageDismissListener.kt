/*
 * A dismiss listener for MyBaseDialog2 whose confirm callback does nothing.
 */
package prilenix.hzy.wukong.custom

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class JiazuManageDismissListener : MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {}

}

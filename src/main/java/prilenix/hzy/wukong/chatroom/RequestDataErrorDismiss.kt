/*
 * Dialog listener whose confirm click calls finishAct on the fragment of the RequestDataObserver
 * that opened the dialog.
 */
package prilenix.hzy.wukong.chatroom

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class RequestDataErrorDismiss(private val thiz: RequestDataObserver) : MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {
        thiz.fragment.finishAct()
    }
}

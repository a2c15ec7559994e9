/*
 * Turns the option picked in the gift-quantity dialog into the amount shown in the send-gift
 * dialog's num_text, reaching every view through listener.light. Types 1 to 5 write a fixed
 * amount. Type 6 opens a text-input dialog whose confirm writes the typed amount instead. When the
 * picker is destroyed, num_text loses its selected state.
 */
package prilenix.hzy.wukong.custom

import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/*
* 弹窗回调
* */
class GiftNumDismissListener internal constructor(private val listener: GiftNumClickListener) : MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick(type: Int) {
        when (type) {
            1 -> listener.light.num_text.setText("1")
            2 -> listener.light.num_text.setText("10")
            3 -> listener.light.num_text.setText("66")
            4 -> listener.light.num_text.setText("188")
            5 -> listener.light.num_text.setText("520")
            6 -> {
                val newInstance = InputContentDialogFragment.newInstance("", "自定义礼物数量", listener.light.num_text.text.toString(), 6, true, false, false, true, 1)
                newInstance.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(content: String) {//确定
                        // An empty entry falls back to "1", so the field never stays blank after
                        // confirming.
                        if (content.isEmpty()) {
                            listener.light.num_text.setText("1")
                        } else {
                            listener.light.num_text.setText(content)
                        }
                        val toInt = listener.light.num_text.text.toString().toInt()
                    }

                }
                // Shown on the send-gift fragment's child fragment manager, so the input dialog
                // belongs to that fragment rather than to the activity.
                newInstance.show(listener.light.childFragmentManager, "dialog")
            }
        }
    }

    /**
     * Runs on destroy whatever the outcome, so the highlight clears even when nothing was picked.
     */
    override fun onDestroy() {
        listener.light.num_text.isSelected=false
    }

}

/*
 * Receives the count picker's result and writes it into the gift dialog's count field, reaching
 * that field through the NumClickListener that opened the picker. Codes 1 to 5 set fixed counts,
 * while code 6 opens a text input preset with the current count. onDestroy clears the selected
 * state on the count field.
 */
package prilenix.hzy.wukong.custom

import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class NumDismissListener(private val clickListener: NumClickListener) :
    MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick(any: Int) {
        // Example: code 4 sets the field to 188, and codes outside 1 to 6 leave it unchanged.
        when (any) {
            1 -> {
                clickListener.fragment.num_text.text = "1"
            }
            2 -> {
                clickListener.fragment.num_text.text = "10"
            }
            3 -> {
                clickListener.fragment.num_text.text = "66"
            }
            4 -> {
                clickListener.fragment.num_text.text = "188"
            }
            5 -> {
                clickListener.fragment.num_text.text = "520"
            }
            6 -> {
                InputContentDialogFragment.newInstance(
                    "", "自定义礼物数量", clickListener.fragment.num_text.text.toString(),
                    6, true, false, false,
                    true, 1
                ).apply {
                    mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick(any: String) {
                            // An empty entry falls back to a count of 1 rather than leaving the
                            // field blank.
                            if (any.isEmpty()) {
                                clickListener.fragment.num_text.text = "1"
                            } else {
                                clickListener.fragment.num_text.text = any
                            }
                            // Parsed only to check that the entered count is a number
                            clickListener.fragment.num_text.text.toString().toInt()
                        }
                    }
                    show(
                        clickListener.fragment.childFragmentManager,
                        InputContentDialogFragment::class.java.name)
                }

            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        // Undoes the selected state that NumClickListener set before opening the picker.
        clickListener.fragment.num_text.isSelected = false
    }
}

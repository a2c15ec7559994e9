/*
 * Opens a ChatMoreDialogFragment positioned from the more button's screen location, and routes the
 * dialog's type 2 result to the fragment's deleteTipDialog for this item.
 */
package prilenix.hzy.wukong.shequ

import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.custom.ChatMoreDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class MoreClickListener(
    private val itemView: View,
    private val owner: ShequMainAdapter,
    private val info: DataInfoBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }

        // Receives the button's left and top in screen pixels.
        val item_x = IntArray(2)
        itemView.findViewById<LinearLayout>(R.id.more_layout)
            .getLocationOnScreen(item_x)
        // Edge margin; e.g. if 8dp is 16 px and 120dp is 240 px, a 60 px wide button at x=600
        // gives x=600-240+60-32=388, while y also drops the status bar height.
        val offsetTop = AppUtil.dp2px(8f)

        // Anchor the popup just below the "more" button, right-aligned to it
        val fragment = ChatMoreDialogFragment.newInstance(
            item_x[0] - AppUtil.dp2px(120f) + itemView.findViewById<LinearLayout>(R.id.more_layout)
                .getWidth() - offsetTop * 2,
            item_x[1] - AppUtil.getStatusBarReal(owner.fragment.mContext) + itemView.findViewById<LinearLayout>(
                R.id.more_layout
            )
                .getHeight() - offsetTop, 0
        )
        // Other result types are ignored.
        fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                // 2 = delete
                if (type == 2) {
                    owner.fragment.deleteTipDialog(info, position)
                }
            }
        }
        // mContext is force-unwrapped, so a null context throws here.
        fragment.show(
            owner.fragment.mContext!!.getSupportFragmentManager(),
            ChatMoreDialogFragment::class.java.name
        )
    }
}

/*
 * Toggles the chat screen's add panel (the flAction frame) when add_img is clicked. Voice and
 * emoji selection is cleared first. Then the panel either closes (hide the frame after 300 ms,
 * show the keyboard) or opens (show the frame at once, hide input, call the fragment's
 * setShiPinLayoutVisible). All state is read from and written to the ChatActivityCustom's views,
 * and add_img's selected flag marks whether the panel is open.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.view.MsgEditText
import prilenix.hzy.wukong.R

internal class ChatActivityAddClickListener(private val custom: ChatActivityCustom) : View.OnClickListener {
    override fun onClick(v: View) {
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
        custom.isShowFasongText()
        // The flag is read before it is flipped, so it tells whether the panel was open when
        // clicked.
        if (custom.findViewById<ImageButton>(R.id.add_img).isSelected) {//判断选择：是否加号
            custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
            // setHeightEmoji runs after the flag changes, so any selection state it reads is
            // already updated.
            custom.setHeightEmoji()
            //隐藏加号布局
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({
                // Hiding waits 300 ms, and INVISIBLE rather than GONE keeps the frame's space in
                // the layout.
                custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
            }, 300)
            //显示键盘
            EditTextUtil.showSoft(custom.mContext, custom.findViewById<MsgEditText>(R.id.chat_edit))
        } else {
            custom.findViewById<ImageButton>(R.id.add_img).isSelected = true
            custom.setHeightEmoji()
            //显示加号布局
            custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(custom)
            val fragment = custom.mFragment
            // The call is skipped when there is no fragment or its layout already reports VISIBLE.
            if (fragment != null && fragment.getShipinVisibility() != View.VISIBLE) {
                fragment.setShiPinLayoutVisible()
            }
        }
    }
}

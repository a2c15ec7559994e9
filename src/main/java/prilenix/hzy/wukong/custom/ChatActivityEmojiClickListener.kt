/*
 * Toggles the same flAction frame for the emoji button, keeping jianpan_emoji_img's selected flag
 * as the open marker. The voice and add buttons are deselected first. Closing hides the frame
 * after 300 ms and shows the keyboard. Opening shows it at once, hides input and collapses the
 * fragment's layout.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.view.MsgEditText
import prilenix.hzy.wukong.R

internal class ChatActivityEmojiClickListener(private val custom: ChatActivityCustom) : View.OnClickListener {
    override fun onClick(v: View) {
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.isShowFasongText()
        custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
        // The add button has just been deselected, so only the emoji flag decides which branch
        // runs.
        if (custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected) {
            custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            custom.setHeightEmoji()
            //隐藏底部布局
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({
                // The 300 ms delay matches the add listener, and INVISIBLE keeps the frame's
                // height.
                custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
            }, 300)
            //显示键盘
            EditTextUtil.showSoft(custom.mContext, custom.findViewById<MsgEditText>(R.id.chat_edit))
        } else {
            custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = true
            custom.setHeightEmoji()
            //显示底部布局
            custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(custom)
            // The safe call makes this a no-op when mFragment is null.
            custom.mFragment?.setShipinLayoutGone()
        }
    }
}

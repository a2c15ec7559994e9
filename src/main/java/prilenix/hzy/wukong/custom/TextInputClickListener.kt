/*
 * Switches the chat input bar to text mode. It hides the tip text, shows the input layout and edit
 * box, deselects the voice button and hides the recorder. It then raises the soft keyboard and
 * lets the activity decide whether the send button appears.
 */
package prilenix.hzy.wukong.custom

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 文本输入点击事件
 */
internal class TextInputClickListener(private val activity: ChatActivityCustom) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        activity.findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.pinglun_text_layout).visibility = View.VISIBLE
        activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        activity.setHeightEmoji()
        // INVISIBLE keeps the panel's layout space, unlike the GONE used when entering voice mode.
        // The change runs 300 ms after the click, after setHeightEmoji has already run.
        activity.findViewById<FrameLayout>(R.id.flAction).postDelayed(
            { activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE },300)
        EditTextUtil.showSoft(activity.mContext as Context, activity.findViewById(R.id.chat_edit))

        activity.isShowFasongText()
    }
}

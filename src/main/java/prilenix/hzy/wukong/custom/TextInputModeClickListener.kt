/*
 * Switches the chat input from voice mode to text mode, and ignores rapid repeat clicks through
 * AppUtil.isFastClick. It hides the tip text and the voice recorder button, shows the text layout
 * and edit box, and deselects the voice icon. It then opens the soft keyboard on the edit box and
 * calls back into the activity.
 */
package prilenix.hzy.wukong.custom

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

class TextInputModeClickListener(private val activity: ChatGroupActivityCustom) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        activity.findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).visibility = View.GONE

        activity.findViewById<LinearLayout>(R.id.pinglun_text_layout).visibility = View.VISIBLE
        activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        activity.setHeightEmoji()
        // flAction is hidden 300 ms later rather than at once, and INVISIBLE keeps its space in
        // the layout while the keyboard opens.
        activity.findViewById<FrameLayout>(R.id.flAction).postDelayed({
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
        }, 300)
        EditTextUtil.showSoft(activity.mContext, activity.findViewById<MsgEditText>(R.id.chat_edit))

        activity.isShowFasongText()
    }

}

/*
 * Toggles the chat input bar between voice recording and text typing once the RECORD_AUDIO
 * permission is granted. The yuyin_img button's selected state is the only mode flag: selected
 * means voice mode, and each granted click flips it and rearranges the views to match. Leaving
 * voice mode repeats the text-mode steps of TextInputClickListener, without its fast-click guard
 * or tip and layout handling. Entering voice mode hides the keyboard and edit box and shrinks the
 * send button away. A denied permission, whether or not it may be asked again, shows the same
 * explanatory dialog.
 */
package prilenix.hzy.wukong.custom

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * 语音按钮点击事件
 */
internal class VoiceButtonClickListener(private val activity: ChatActivityCustom) :
    View.OnClickListener {
    override fun onClick(view: View) {

        // Returns before any permission request when isNeedRenzheng() is true, so the input bar
        // stays unchanged.
        if (activity.isNeedRenzheng()) {
            return
        }

        ModuleUtil.requestPermissions(activity.mContext, object : BasePermission {
            override fun grantPermission(name: String) {   //授予权限

                // The add and emoji buttons are deselected in both branches before the mode is
                // flipped.
                activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
                activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
                // Selected means voice mode is active, so this branch switches back to text.
                if (activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected) {
                    activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
                    activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility =
                        View.GONE
                    activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
                    activity.setHeightEmoji()
                    // As in text mode, the panel turns INVISIBLE 300 ms later, keeping its space.
                    activity.findViewById<FrameLayout>(R.id.flAction).postDelayed(
                        {
                            activity.findViewById<FrameLayout>(R.id.flAction).visibility =
                                View.INVISIBLE
                        },
                        300
                    )
                    EditTextUtil.showSoft(
                        activity.mContext as Context,
                        activity.findViewById(R.id.chat_edit)
                    )

                    activity.isShowFasongText()

                } else {
                    activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = true

                    activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility =
                        View.VISIBLE
                    // The keyboard is hidden through EditTextUtil.hideSoft on the edit box and
                    // through AppUtil.hideInput on the activity, both before the edit box is set
                    // GONE.
                    EditTextUtil.hideSoft(
                        activity.mContext as Context,
                        activity.findViewById(R.id.chat_edit)
                    )
                    AppUtil.hideInput(activity)
                    activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.GONE
                    // In voice mode the panel goes GONE rather than INVISIBLE after 300 ms, so it
                    // gives up its layout space.
                    activity.findViewById<FrameLayout>(R.id.flAction).postDelayed(
                        {
                            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
                        },
                        300
                    )
                    // The send button is animated only when it is showing. Its width runs linearly
                    // from activity.widthText to 0 over 200 ms; for example, a widthText of 120
                    // reaches 60 at 100 ms. Only when the animation stops is the button set GONE
                    // and add_img's alpha restored to 1.
                    if (activity.findViewById<TextViewApp>(R.id.fasong_sixin).visibility == View.VISIBLE) {

                        ViewAnimator.animate(activity.findViewById<TextViewApp>(R.id.fasong_sixin))
                            .width(activity.widthText.toFloat(), 0f)
                            .interpolator(LinearInterpolator())
                            .onStop {
                                activity.findViewById<TextViewApp>(R.id.fasong_sixin).visibility =
                                    View.GONE

                                activity.findViewById<ImageButton>(R.id.add_img).alpha = 1f

                            }
                            .duration(200).start()
                    }
                }
            }

            // Both denial callbacks show the same dialog with the luyin_quanxian_tip string, so
            // the user sees no difference between the two cases.
            override fun deniedAskPermission(name: String) {  //拒绝权限
                PermissionUtil.showPermissionDialog(
                    activity.mContext as Activity,
                    activity.mContext.getString(R.string.luyin_quanxian_tip)
                )
            }

            override fun deniedNoAskPermission(name: String) { //禁止访问权限
                PermissionUtil.showPermissionDialog(
                    activity.mContext as Activity,
                    activity.mContext.getString(R.string.luyin_quanxian_tip)
                )
            }
        }, "发送语音，需要访问 \"麦克风权限\"", Manifest.permission.RECORD_AUDIO)
    }
}

/*
 * Holds the permission callbacks for yuyin_img in a ChatGroupActivityCustom. On grant, it clears
 * add_img and jianpan_emoji_img and flips yuyin_img's selected flag. This swaps the input between
 * the AudioRecorderButton voice_text and the chat_edit field. Both branches post a 300 ms delayed
 * change to flAction: leaving selection makes it INVISIBLE, and entering selection makes it GONE.
 * Both kinds of denial show the same dialog built from the luyin_quanxian_tip string.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class VoiceBasePermission(val activity: ChatGroupActivityCustom) : BasePermission {

    override fun grantPermission(name: String) {
        activity.findViewById<ImageButton>(R.id.add_img).isSelected=false
        activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected=false
        // A selected yuyin_img means voice_text is showing, so this branch restores chat_edit. It
        // calls isShowFasongText only after chat_edit is visible again.
        if (activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected){
            activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected=false
            activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
            activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
            activity.setHeightEmoji()
            activity.findViewById<FrameLayout>(R.id.flAction).postDelayed(object :Runnable{
                override fun run() {
                    activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
                }
            },300)
            EditTextUtil.showSoft(activity.mContext,activity.findViewById(R.id.chat_edit))
            activity.isShowFasongText()

        }else{
            // Both keyboard helpers run while chat_edit is still visible; it is set to GONE only
            // afterwards.
            activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected=true
            activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.VISIBLE
            EditTextUtil.hideSoft(activity.mContext,activity.findViewById(R.id.chat_edit))
            AppUtil.hideInput(activity)
            activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.GONE

            // Here flAction becomes GONE, which removes it from layout; the other branch uses
            // INVISIBLE, which keeps its space.
            activity.findViewById<FrameLayout>(R.id.flAction).postDelayed(object :Runnable{
                override fun run() {
                    activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
                }
            },300)

            // fasong_sixin is collapsed only if it is visible now. Its width runs linearly from
            // activity.widthText down to 0 over 200 ms. For example, with widthText = 120 it
            // shrinks from 120 to 0, and onStop then hides it and sets add_img's alpha back to 1.
            if (activity.findViewById<TextViewApp>(R.id.fasong_sixin).visibility==View.VISIBLE){
                ViewAnimator.animate(activity.findViewById<TextViewApp>(R.id.fasong_sixin))
                        .width(activity.widthText.toFloat(),0.0f)
                        .interpolator(LinearInterpolator())
                        .onStop(object : AnimationListener.Stop{
                            override fun onStop() {
                                activity.findViewById<TextViewApp>(R.id.fasong_sixin).visibility = View.GONE
                                activity.findViewById<ImageButton>(R.id.add_img).alpha=1.0f
                            }
                        })
                        .duration(200)
                        .start()
            }

        }


    }

    /**
     * This behaves the same as deniedNoAskPermission. It needs mContext to be an Activity, because
     * otherwise the cast throws ClassCastException.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.mContext.getString(R.string.luyin_quanxian_tip))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.mContext.getString(R.string.luyin_quanxian_tip))
    }
}

/*
 * Does the same toggle as AddClickListener, but for jianpan_emoji_img, whose selected flag marks
 * the panel open. Each click clears yuyin_img and add_img. Closing deselects the button, shows the
 * soft keyboard on chat_edit and posts EmojiHideActionRunnable with a 300 ms delay. Opening
 * selects the button, shows flAction, hides the input and asks mFragment to hide its layout.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import prilenix.hzy.wukong.R

class EmojiClickListener(val activity: ChatGroupActivityCustom) : View.OnClickListener{
    override fun onClick(p0: View?) {
        activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected=false
        activity.isShowFasongText()

        activity.findViewById<ImageButton>(R.id.add_img).isSelected=false
        val jianpan_emoji_img = activity.findViewById<ImageButton>(R.id.jianpan_emoji_img)
        // The flag is read before it is changed, so a selected button means this click closes the
        // panel.
        if (jianpan_emoji_img.isSelected){
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected=false
            activity.setHeightEmoji()
            activity.findViewById<FrameLayout>(R.id.flAction).postDelayed(EmojiHideActionRunnable(this),300)
            EditTextUtil.showSoft(activity.mContext,activity.findViewById(R.id.chat_edit))

        }else{
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected=true
            activity.setHeightEmoji()
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(activity)
            //底部选择的Layout
            activity.mFragment?.setShipinLayoutGone() //隐藏视频设置
        }

    }

}

/*
 * Toggles the panel inside flAction from the add_img button of a ChatGroupActivityCustom, with
 * add_img's selected flag holding whether the panel is open. Each click first clears yuyin_img and
 * jianpan_emoji_img, so that add_img's flag alone decides which branch runs. Closing shows the
 * soft keyboard on chat_edit and hides flAction 300 ms later through AddHideActionRunnable.
 * Opening shows flAction at once and hides the input.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import prilenix.hzy.wukong.R

class AddClickListener(val activity: ChatGroupActivityCustom) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val yuyin_img = activity.findViewById<ImageButton>(R.id.yuyin_img)
        yuyin_img.isSelected = false
        val jianpan_emoji_img = activity.findViewById<ImageButton>(R.id.jianpan_emoji_img)
        jianpan_emoji_img.isSelected = false
        activity.isShowFasongText()

        val add_img = activity.findViewById<ImageButton>(R.id.add_img)
        // A selected add_img means the panel is open, so this branch closes it. In both branches
        // the flag is flipped before setHeightEmoji is called.
        if (add_img.isSelected) {
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
            activity.setHeightEmoji()
            // flAction is made INVISIBLE only after 300 ms, which keeps its layout space while the
            // keyboard is being shown.
            activity.findViewById<FrameLayout>(R.id.flAction).postDelayed(AddHideActionRunnable(this),300)
            EditTextUtil.showSoft(activity.mContext, activity.findViewById(R.id.chat_edit))
        } else {
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = true
            activity.setHeightEmoji()
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(activity)

            // If mFragment is null, null != VISIBLE is true, but the safe call inside then does
            // nothing.
            if(activity.mFragment?.getShipinVisibility() != View.VISIBLE){
                //底部选择的Layout
                activity.mFragment?.setShiPinLayoutVisible()//显示视频设置
            }
        }

    }

}

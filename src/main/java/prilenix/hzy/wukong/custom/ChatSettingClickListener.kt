/*
 * Opens the chat settings bottom dialog from the chat screen and turns the option code the dialog
 * reports back into an action on ChatActivityCustom. The dialog is seeded with the activity's
 * isFriend, isShield and beizhuName values. When a choice arrives, the listener reads isFriend and
 * isShield again, so each toggle acts on the state at that moment rather than when the dialog
 * opened.
 */
package prilenix.hzy.wukong.custom

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.ChatSettingDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.mine.JubaoActivity
import prilenix.hzy.wukong.mine.UserInfoActivity

/**
 * 聊天设置点击事件
 */
internal class ChatSettingClickListener(private val activity: ChatActivityCustom) : View.OnClickListener {
    override fun onClick(view: View) {
        // Bails out when AppUtil.isFastClick() is true, before the keyboard, any view or the
        // dialog is touched.
        if (AppUtil.isFastClick()) {
            return
        }
        AppUtil.hideInput(activity)
        // Only a flAction panel that is not VISIBLE is forced to GONE, with the emoji and add
        // buttons deselected; a VISIBLE panel and its buttons are left as they are.
        if (activity.findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        }

        val dialogFragment = ChatSettingDialogFragment.newInstance(activity.isFriend,activity.isShield,activity.beizhuName)
        dialogFragment.mOnDismissListener =
                object :
                    MyBaseBottomDialog2.OnDismissListener {
                    override fun onConfirmClick(type: Int) {
                        // Codes 1 and 3 are toggles: 1 adds a friend when isFriend is 0 and
                        // deletes otherwise, and 3 blacklists when isShield is 0 and lifts it
                        // otherwise. Any code outside 1 to 6 does nothing.
                        when (type) {
                            1 -> {
                                if (activity.isFriend == 0){
                                    activity.requestTianjiaHaoyou()
                                }else{
                                    activity.requestShanchuHaoyou()
                                }
                            }
                            2 -> {
                                // Integer.parseInt throws NumberFormatException if conversationId
                                // is not plain decimal integer text, and code 5 parses it the same
                                // way.
                                JubaoActivity.newInstance(
                                    activity.mContext,
                                    Integer.parseInt(activity.conversationId),
                                    0,
                                    "举报"
                                )
                            }
                            3 -> {
                                if (activity.isShield == 0){
                                    activity.requestJiaruheimingdan()
                                }else{
                                    activity.requestJiechuheimingdan()
                                }
                            }
                            4 -> {
                                activity.requestQingkongliaotianJilu()
                            }
                            5 -> {
                                UserInfoActivity.newInstance(
                                    (activity.mContext as Context),
                                    Integer.parseInt(activity.conversationId)
                                )
                            }
                            6 -> {
                                activity.requestShezhiBeizhu()
                            }
                        }
                    }
                }
        // The dialog is shown through the activity's supportFragmentManager under the tag
        // "dialog", after the dismiss listener is attached.
        dialogFragment.show(activity.mContext.supportFragmentManager, "dialog")
    }
}

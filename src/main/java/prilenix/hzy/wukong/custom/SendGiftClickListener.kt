/*
 * On click, opens SendGiftDialogFragmentLight for the activity's conversation and attaches a
 * SendGiftDismissListener, so that a confirmed gift is passed back to the activity.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.util.AppUtil

class SendGiftClickListener(val activity: ChatGroupActivityCustom) : View.OnClickListener{
    override fun onClick(p0: View?) {
        // When AppUtil.isFastClick returns true, the click is dropped before any dialog is built.
        if(AppUtil.isFastClick()){
            return
        }
        val tPhone = 0
        val zhudong = SendGiftDialogFragmentLight.newInstance(0, tPhone, activity.conversationId.toInt())
        zhudong.mOnDismissListener = SendGiftDismissListener(this)
        zhudong.show(activity.mContext.supportFragmentManager, "dialog")

    }

}

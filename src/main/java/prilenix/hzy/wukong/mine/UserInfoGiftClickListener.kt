/*
 * Opens SendGiftDialogFragmentLight for the fragment's objectId on each accepted tap. On confirm
 * it plays the chosen gift's animation inside root_layout_parent of the given layout. A gift
 * record is then sent through fragment.requestSendGiftInfo only when the recipient is someone
 * other than the current user. Rapid repeated taps are dropped by isFastClick.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.custom.SendGiftDialogFragmentLight
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil

internal class UserInfoGiftClickListener(
     private val layout: FrameLayout,
    private val fragment: UserInfoFragment, private val info: PersonInfoBean
): View.OnClickListener{
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }

        // A new dialog instance is created on every accepted tap, so no dialog state carries over
        // between taps.
        val newInstance = SendGiftDialogFragmentLight.newInstance(0, 0, fragment.objectId)
        newInstance.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            // A confirmation whose bean is not a GiftListBean does nothing.
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {  // 这里是加载上屏动画
                    ModuleUtil.loadGiftAnimation(
                        fragment.mContext as Activity
                        , fragment as BaseView
                        , info.gifUrl
                        , ""
                        , null
                        , layout.findViewById<FrameLayout>(R.id.root_layout_parent)
                        , info
                    )
                    // Only send the gift record when it targets another user
                    if (info.toUserId != 0 && info.toUserId != getUserId(fragment.mContext)) {
                        // For example, a toUserId of 0 or the current user's own id skips the
                        // request, while 57 is sent as the string "57".
                        fragment.requestSendGiftInfo(
                            info.toUserId.toString(), info
                        )
                    }
                }
            }
        }
        // The dialog is shown on the context's supportFragmentManager under the tag "dialog".
        newInstance.show(fragment.mContext.supportFragmentManager, "dialog")

    }
}

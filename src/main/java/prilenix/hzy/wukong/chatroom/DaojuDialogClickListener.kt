/*
 * Opens a new SendDaojuDialogFragment each time its view is clicked, shown through
 * fragment.mContext's supportFragmentManager. When the dialog confirms a KindInfoBean, that bean
 * goes to the fragment's requestHudongDaoju. Any other bean type is ignored.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

internal class DaojuDialogClickListener(
    private val fragment: ChatRoomFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click flagged as fast returns before any dialog is created.
        if (AppUtil.isFastClick()) {
            return
        }

        val dialog = SendDaojuDialogFragment.newInstance()
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is KindInfoBean) {
                    fragment.requestHudongDaoju(info)
                }
            }
        }
        dialog.show(
            fragment.mContext.supportFragmentManager,
            SendDaojuDialogFragment::class.java.name
        )
    }
}

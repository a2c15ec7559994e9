/*
 * Handles a click by opening a ChatRoomUserInfoMoreDialogFragment for the host dialog's
 * chatRoomUserInfo, passing its owner, admin, shield and care flags, and wiring a
 * MoreDismissListener that reaches the host dialog through this listener.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.util.AppUtil

class MoreClickListener(val dialog: UserInfoDialogFragment):View.OnClickListener {
    override fun onClick(view: View?) {
        //快速点击，防止重复提交
        if (AppUtil.isFastClick()) {
            return
        }
        val bean = dialog.chatRoomUserInfo
        // When no user info is loaded, the click does nothing.
        if(bean!=null){
            val moreDialogFragment = ChatRoomUserInfoMoreDialogFragment.newInstance(bean,dialog.isOwner,dialog.isAdmin,dialog.isShield,dialog.isCare)
            //设置点击层具体监听
            moreDialogFragment.mOnDismissListener = MoreDismissListener(this,bean)
            //展示弹窗
            moreDialogFragment.show(dialog.mContext.supportFragmentManager,ChatRoomUserInfoMoreDialogFragment::class.java.name)
        }
    }

}

/*
 * Turns the action code chosen in the user "more" dialog into a call on the fragment held by the
 * MoreClickListener that opened it.
 */
package prilenix.hzy.wukong.mine

import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.util.requestCareUser

/**
* 点击事件
*/
internal class MoreDialogListener(private val listener: MoreClickListener) : MyBaseBottomDialog2.OnDismissListener {

    override fun onConfirmClick(type: Int) {
        // Codes: 1 report, 2 toggle block, 3 follow, 4 toggle friend, 5 set remark; any other code
        // does nothing.
        when (type) {
            1 -> JubaoActivity.newInstance(listener.fragment.mContext, listener.fragment.objectId, 0, "举报")
            // An isShield of 0 means not blocked, so it adds the user to the blacklist; any other
            // value removes them.
            2 -> if (listener.fragment.isShield == 0) listener.fragment.requestJiaruheimingdan() else listener.fragment.requestJiechuheimingdan()
            // Nothing happens for code 3 until userInfo has loaded.
            3 -> if (listener.fragment.userInfo != null) {
                requestCareUser(listener.fragment.mContext, listener.fragment.mContext, listener.fragment.userInfo!!.subjoinParameter, 0, listener.fragment.objectId, null, "", true)
                // This copies the isCare value stored in subjoinParameter straight after the
                // request call.
                listener.fragment.isCare = listener.fragment.userInfo!!.subjoinParameter!!.isCare
            }
            4 -> if (listener.fragment.isFriend == 0) listener.fragment.requestTianjiaHaoyou() else listener.fragment.requestShanchuHaoyou()
            5 -> listener.fragment.requestShezhiBeizhu()
        }
    }

}

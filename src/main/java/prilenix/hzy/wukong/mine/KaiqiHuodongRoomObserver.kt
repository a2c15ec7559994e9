/*
 * Handles the server reply to a request for the user's activity room: a nonzero room id opens the
 * chat room, while a missing or zero id, or a failed request, shows a tip dialog in the fragment's
 * child fragment manager. Both callbacks log under the fragment's tag with the given title, and
 * any exception is logged and swallowed.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

class KaiqiHuodongRoomObserver(
    private val fragment: MineFragment, private var title: String,
    activity: BaseActivity
) : HttpObserver<Int>(activity) {


    override fun next(t: BaseResponse<Int>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG, title, t)
            // A null data field is treated as 0, so null and 0 both lead to the tip dialog; data
            // 37 opens room 37.
            val roomId = t.data ?: 0
            if(roomId == 0){
                AppTipDialogFragment.newInstance(
                    "您还没有活动房, 请联系客服开启", "温馨提示",
                    R.color.gray_3, true, true, "确认", "取消",
                    R.color.gray_9, R.color.green_a8c593, 0, 0, true
                )
                    .show(fragment.childFragmentManager, AppTipDialogFragment::class.java.name)
                // Returning here keeps the chat room from opening with room id 0.
                return
            }

            //进入活动房间
            ChatRoomActivity.newInstance(mContext, roomId, 104)
        } catch (e: Exception) {
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }

    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
            // An empty error text falls back to the same no-room message that next shows for id 0.
            if(errorInfo.isNullOrEmpty()){
                AppTipDialogFragment.newInstance(
                    "您还没有活动房, 请联系客服开启", "温馨提示",
                    R.color.gray_3, true, true, "确认", "取消",
                    R.color.gray_9, R.color.green_a8c593, 0, 0, true
                )
                    .show(fragment.childFragmentManager, AppTipDialogFragment::class.java.name)
            }else{
                // Otherwise the server's own error text becomes the dialog message.
                AppTipDialogFragment.newInstance(
                    errorInfo, "温馨提示",
                    R.color.gray_3, true, true, "确认", "取消",
                    R.color.gray_9, R.color.green_a8c593, 0, 0, true
                )
                    .show(fragment.childFragmentManager, AppTipDialogFragment::class.java.name)
            }
        } catch (e: Exception) {
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }

    }


}

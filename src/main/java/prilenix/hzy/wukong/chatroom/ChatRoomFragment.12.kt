package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        fun newInstance(objectId: Int, entryType: Int) = ChatRoomFragment().apply {
            arguments = Bundle().apply {
                putInt("entryType", entryType)
                putInt("objectId", objectId)
            }
        }
    }

    private var entryType = 0

    /** 聊天室该界面 的id*/
    protected var mChatRoomId = 0

    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null

    /** 你被邀请上麦*/
    private fun shoudaoShangMaiYaoqing(info: DataInfoBean) {
        val wheatBean = info.inviteWheatServingRecords
        // The invite carries the room id as a string, so the int id is converted before comparing;
        // invites for other rooms, or arriving while detached, are ignored.
        if(wheatBean.chatRoomId == mChatRoomId.toString() && isAttach()){
            // While an invite dialog is showing, a further invite is dropped rather than stacked.
            if(yaoqingShangmaiDialog?.dialog?.isShowing == true) return
            yaoqingShangmaiDialog = AppTipDialogFragment.newInstance(wheatBean.content ?: "", "邀请上麦", R.color.gray_3, true, false, "同意", "拒绝")
            yaoqingShangmaiDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    // Agreeing sends 1; dismissing sends 0.
                    requestShangmaiTongyiJujue(1)
                }

                override fun onDismissClick() {
                    requestShangmaiTongyiJujue(0)
                }

                override fun onDestroy() {
                    // Clearing the reference lets the next invite build a fresh dialog.
                    yaoqingShangmaiDialog = null
                }
            }
            yaoqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

}

/*
 * Carries out the action chosen in the room menu dialog by dispatching on the item type, working
 * through the ChatRoomFragment held by the RoomMenuClickListener that created this listener. Some
 * types call a request or finish method on the fragment directly. Others open a dialog whose
 * confirm callback calls back into the fragment, and others start another screen. Type 8 and any
 * unlisted type do nothing.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.JiazuDengjiInfoDialogFragment
import prilenix.hzy.wukong.dialog.RoomMenuDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.mine.FensiBangListFragment
import prilenix.hzy.wukong.mine.JubaoActivity

class RoomMenuItemClickListener internal constructor(private val click: RoomMenuClickListener) : RoomMenuDialogFragment.OnItemClickListener {

    override fun onItemClick(type: Int, title: String?) {
        when (type) {
            1 -> {
                // When tuichu_tip_text is visible, the fragment's finishAct path runs. Otherwise
                // isDestroyAct is cleared and the room info is handed to FloatUtil before the
                // activity finishes.
                if (click.owner.tuichu_tip_text.visibility == View.VISIBLE) {
                    click.owner.finishAct()
                } else {
                    click.owner.isDestroyAct = false
                    FloatUtil.setChatRoomInfo(click.owner.chatRoomInfo)
                    click.owner.mContext.finish()
                }

            }
            2 -> {
                val dialog = ShijiezhaohuanDialogFragment.newInstance( "本房帅哥美女多多，各个都是人才， 欢迎大家来玩。")
                // Nothing is sent unless the dialog's confirm callback fires, and the content it
                // reports is what goes to requestSendChatRoomMsgShijie.
                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick(content: String) {
                                click.owner.requestSendChatRoomMsgShijie(content, null)
                            }
                        }
                dialog.show(click.owner.mContext.supportFragmentManager, "dialog")
            }
            3 -> {
                val info = FensiBangListFragment.ChatRoomInfoYaoqingEvent()
                info.chatRoomInfo = click.owner.chatRoomInfo
                // The event is posted sticky before the activity starts, so a subscriber that
                // registers later still receives the room info. Types 3 and 4 differ only in the
                // title and the last argument.
                EventBusUtil.postSticky(info)
                ViewPagerListActivity.newInstance(click.owner.mContext, 20, "邀请聊天", 6)
            }
            4 -> {
                val info = FensiBangListFragment.ChatRoomInfoYaoqingEvent()
                info.chatRoomInfo = click.owner.chatRoomInfo
                EventBusUtil.postSticky(info)
                ViewPagerListActivity.newInstance(click.owner.mContext, 20, "分享", 8)
            }
            5 -> {
                // The last argument is true exactly when the room is not a jiazu room.
                UpdateChatRoomActivity.newInstance(click.owner.mContext, click.owner.mChatRoomId, !click.owner.isJiazu)
            }
            6 -> {
                ChatRoomBgListDialogFragment.newInstance()
                        .show(click.owner.mContext.supportFragmentManager, "dialog")
            }
            7 -> {
                // 上麦模式
                val chatRoomDetails = click.info.chatRoomDetails
                // The dialog opens on the room's current wheatServingType, and the confirmed type
                // goes to requestUpdateShangmaiMoshi.
                val dialog = ShangmaimoshiDialogFragment.newInstance(chatRoomDetails.wheatServingType)
                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick(type: Int) {
                                click.owner.requestUpdateShangmaiMoshi(type)
                            }
                        }
                dialog.show(click.owner.mContext.supportFragmentManager, "dialog")
            }
            // The report target depends on isJiazu: for a jiazu room it is the shaikhInfo user
            // from the room details, otherwise it is the fragment's ownerId.
            9 -> {
                // 举报
                if (click.owner.isJiazu) {
                    val shaikhInfo = click.info.chatRoomDetails.shaikhInfo
                    JubaoActivity.newInstance(click.owner.mContext, shaikhInfo.userId, 0, "举报")
                } else {
                    JubaoActivity.newInstance(click.owner.mContext, click.owner.ownerId, 0, "举报")
                }
            }
            10 -> {
                click.owner.requestLiushuiTongji()
            }
            11 -> {
                // If mJiazuDengjiInfo has not been loaded, a toast is shown instead of the dialog.
                if (click.owner.mJiazuDengjiInfo != null) {
                    JiazuDengjiInfoDialogFragment(click.owner.mJiazuDengjiInfo).
                            show(click.owner.mContext.supportFragmentManager, "dialog")
                } else {
                    click.owner.mContext.showToast("暂无数据")
                }

            }
            20 -> {
                // Type 20 hands the whole close-down to the fragment's finishRoomIsFromOwner.
                click.owner.finishRoomIsFromOwner()
            }
            else -> {
            }
        }
    }
}

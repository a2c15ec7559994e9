/*
 * Handles a click on a chat room control, choosing its effect from whether the fragment reports
 * the user as owner and from the fragment's entryType. For owners, entryType 101 or 102 opens a
 * confirmation dialog whose confirm callback calls qiehuanCpXianliaoRoom with 1 or 5 respectively.
 * For non-owners, 201, 101, 102 and 104 call requestCareUser and then restyle the fragment's
 * guanzhu_tip_text from the room details' isCare flag, while 103 calls requestJiarujiazu with the
 * details' familyId. The fragment and info given to the constructor are read on every click, so
 * their state at click time decides the outcome.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.requestCareUser

internal class ChatRoomClickListener : View.OnClickListener {
    /**
     * Both fields are assigned only by the constructor, from non-null parameters, which is what
     * the !! reads in onClick rely on.
     */
    private var chatRoomFragment: ChatRoomFragment? = null
    private var info: DataInfoBean? = null

    constructor(chatRoomFragment: ChatRoomFragment, info: DataInfoBean) {
        this.chatRoomFragment = chatRoomFragment
        this.info = info
    }

    override fun onClick(view: View) {
        // A click that AppUtil.isFastClick flags returns here, before any dialog is shown or
        // request is made.
        if (AppUtil.isFastClick())
            return

        // Any nonzero isOwner takes the owner path and zero takes the non-owner path; an entryType
        // not listed in the chosen branch does nothing.
        if (chatRoomFragment!!.isOwner != 0) {
            when (chatRoomFragment!!.entryType) {
                101 -> {
                    val fragment = AppTipDialogFragment.newInstance("确定切换成闲聊房吗？", "切换闲聊房")
                    fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            // Only the confirm callback is overridden, so dismissing the dialog
                            // any other way leaves the room unchanged; confirming here passes 1.
                            chatRoomFragment!!.qiehuanCpXianliaoRoom(1)
                        }
                    }
                    // mContext must be non-null here, or the !! throws before the dialog is
                    // shown.
                    fragment.show(chatRoomFragment!!.mContext!!.supportFragmentManager, AppTipDialogFragment::class.java.getName())
                }
                102 -> {
                    val fragment = AppTipDialogFragment.newInstance("确定切换成cp小窝吗？", "切换cp小窝")
                    fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            // Same flow as 101, but confirming passes 5.
                            chatRoomFragment!!.qiehuanCpXianliaoRoom(5)
                        }
                    }
                    fragment.show(chatRoomFragment!!.mContext!!.supportFragmentManager, AppTipDialogFragment::class.java.getName())
                }
                else -> {
                }
            }
        } else {
            when (chatRoomFragment!!.entryType) {
                201 -> {
                    // The label is set from isCare as read right after requestCareUser returns,
                    // then its text is read back to pick the background: "关注" gets btn_bg_r_1000
                    // and anything else gets "已关注" with btn_bg_r_1000_alpha20. For example, isCare
                    // 1 yields "已关注" on btn_bg_r_1000_alpha20, and isCare 0 yields "关注" on
                    // btn_bg_r_1000.
                    requestCareUser(chatRoomFragment!!.mContext, chatRoomFragment!!.mContext as BaseView, info!!.getChatRoomDetails(), 0, chatRoomFragment!!.ownerId, chatRoomFragment!!.guanzhu_tip_text, "")
                    chatRoomFragment!!.guanzhu_tip_text.setText(if (info!!.getChatRoomDetails().isCare != 0) "已关注" else "关注")
                    if (chatRoomFragment!!.guanzhu_tip_text.getText().toString().equals("关注")) {
                        chatRoomFragment!!.guanzhu_tip_text.setText("关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                    } else {
                        chatRoomFragment!!.guanzhu_tip_text.setText("已关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                    }
                }
                101 -> {
                    // Unlike 201, 102 and 104, this branch picks text and background straight from
                    // isCare, with the same outcome: nonzero gives "已关注" with
                    // btn_bg_r_1000_alpha20, zero gives "关注" with btn_bg_r_1000.
                    requestCareUser(chatRoomFragment!!.mContext, chatRoomFragment!!.mContext as BaseView, info!!.getChatRoomDetails(), 0, chatRoomFragment!!.ownerId, chatRoomFragment!!.guanzhu_tip_text, "")
                    if (info!!.getChatRoomDetails().isCare != 0) {
                        chatRoomFragment!!.guanzhu_tip_text.setText("已关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                    } else {
                        chatRoomFragment!!.guanzhu_tip_text.setText("关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                    }
                }
                102 -> {
                    // Same request and label logic as 201.
                    requestCareUser(chatRoomFragment!!.mContext, chatRoomFragment!!.mContext as BaseView, info!!.getChatRoomDetails(), 0, chatRoomFragment!!.ownerId, chatRoomFragment!!.guanzhu_tip_text, "")
                    chatRoomFragment!!.guanzhu_tip_text.setText(if (info!!.getChatRoomDetails().isCare != 0) "已关注" else "关注")
                    if (chatRoomFragment!!.guanzhu_tip_text.getText().toString().equals("关注")) {
                        chatRoomFragment!!.guanzhu_tip_text.setText("关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                    } else {
                        chatRoomFragment!!.guanzhu_tip_text.setText("已关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                    }
                }
                104 -> {
                    // Same request and label logic as 201.
                    requestCareUser(chatRoomFragment!!.mContext, chatRoomFragment!!.mContext as BaseView, info!!.getChatRoomDetails(), 0, chatRoomFragment!!.ownerId, chatRoomFragment!!.guanzhu_tip_text, "")
                    chatRoomFragment!!.guanzhu_tip_text.setText(if (info!!.getChatRoomDetails().isCare != 0) "已关注" else "关注")
                    if (chatRoomFragment!!.guanzhu_tip_text.getText().toString().equals("关注")) {
                        chatRoomFragment!!.guanzhu_tip_text.setText("关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                    } else {
                        chatRoomFragment!!.guanzhu_tip_text.setText("已关注")
                        chatRoomFragment!!.guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                    }
                }
                103 -> {
                    // Only this non-owner case skips requestCareUser and the label update.
                    chatRoomFragment!!.requestJiarujiazu(info!!.getChatRoomDetails().familyId)
                }
            }
        }
    }
}

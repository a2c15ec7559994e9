/*
 * Opens the user-info dialog for the sender of a chat-room message when its row is clicked. The
 * dialog gets the fragment's owner and admin flags, room id, owner id and room info, plus the
 * sender id. Clicks are dropped when AppUtil.isFastClick reports a repeat tap or when the message
 * carries no positive sender id.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import kotlin.Lazy
import kotlin.reflect.KProperty
import prilenix.hzy.wukong.util.MyLogUtils

class ComeInUiClickListener(private val idComeInIconDaiChong: Lazy<*>, private val idComeInIconDaiChongProperty: KProperty<*>, private val idComeInIconKeFu: Lazy<*>, private val idComeInIconKeFuProperty: KProperty<*>, private val lianghaoTipImgCommentJrfj: Lazy<*>, private val lianghaoTipImgCommentJrfjProperty: KProperty<*>, private val idQuFenIsUseJiNengOfUserIn: Lazy<*>, private val idQuFenIsUseJiNengOfUserInProperty: KProperty<*>, private val jueweiTipImgCommentJrfj: Lazy<*>, private val jueweiTipImgCommentJrfjProperty: KProperty<*>, private val huiyuanTipImgCommentJrfj: Lazy<*>, private val huiyuanTipImgCommentJrfjProperty: KProperty<*>, private val contentTextJrfjComment: Lazy<*>, private val contentTextJrfjCommentProperty: KProperty<*>, private val jinrufangjianLayout: Lazy<*>, private val jinrufangjianLayoutProperty: KProperty<*>, private val fragment: ChatRoomFragment, private val info: JPushBean):View.OnClickListener{
    override fun onClick(v: View?) {
        // Checked before anything else, so a tap that AppUtil.isFastClick rejects builds no dialog
        // at all.
        if (AppUtil.isFastClick()) return
        // Sender ids of zero or below count as no sender, so sendUserId = 0 or -1 returns here
        // without opening anything.
        if (info.details.sendUserId <= 0) {
            return
        }
        MyLogUtils.msg(fragment.mTAG, "7 -> ChatRoomUserInfoDialogFragment.newInstance")
        // The dialog is shown through the hosting activity's support fragment manager, under the
        // tag "dialog".
        ChatRoomUserInfoDialogFragment.newInstance(fragment.isOwner, fragment.isAdmin, info.details.sendUserId, fragment.mChatRoomId, fragment.ownerId, fragment.chatRoomInfo)
            .show(fragment.mContext.supportFragmentManager, "dialog")
    }
}

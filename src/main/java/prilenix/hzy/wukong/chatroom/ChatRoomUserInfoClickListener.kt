/*
 * Opens a user-info dialog for the sender of a chat message when the item is tapped, and skips
 * taps that come too quickly. The dialog gets the fragment's owner and admin flags, the room id,
 * the owner id and the room info, plus the sender id from the pushed message. It is shown through
 * the host activity's support fragment manager under the tag "dialog".
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import kotlin.Lazy
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomUserInfoClickListener(
  private val view: View,
  private val headerIconImgPtxxComment: Lazy<ImageView>,
  private val putongliaotianLayout: Lazy<FrameLayout>,
  private val idQuFenIsUseJiNengOfUserMsg: Lazy<TextView>,
  private val jueweiTipImgComment: Lazy<ImageView>,
  private val huiyuanTipImgComment: Lazy<ImageView>,
  private val lianghaoTipImgComment: Lazy<ImageView>,
  private val idUserMsgIconDaiChong: Lazy<ImageView>,
  private val idUserMsgIconKeFu: Lazy<ImageView>,
  private val nameTextPtxxComment: Lazy<TextViewApp>,
  private val contentTextPtxxComment: Lazy<TextViewApp>,
  private val gifImageLayout: Lazy<FrameLayout>,
  private val giftImgComment: Lazy<ImageView>,
  private val giftNumTextComment: Lazy<TextView>,
  private val fragment: ChatRoomFragment,
  private val info: JPushBean,
  private val dp4: Int,
  private val dp8: Int,
  private val dp56: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    // If AppUtil.isFastClick returns true, nothing is logged and no dialog is created.
    if (AppUtil.isFastClick()) {
      return
    }
    // This log line, under the fragment's tag, marks the point where the dialog is created.
    MyLogUtils.msg(fragment.mTAG, "6 -> ChatRoomUserInfoDialogFragment.newInstance")
    // The fragment's fields are read at click time, so later changes to its role flags or room
    // data are picked up.
    ChatRoomUserInfoDialogFragment.newInstance(
      fragment.isOwner, fragment.isAdmin, info.details.sendUserId, fragment.mChatRoomId, fragment.ownerId, fragment.chatRoomInfo
    ).show(fragment.mContext.supportFragmentManager, "dialog")
  }
}

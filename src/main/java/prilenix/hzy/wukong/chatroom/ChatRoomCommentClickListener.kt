/*
 * Opens the fragment's comment dialog when a chat message item is tapped, and ignores taps that
 * come too quickly after the previous one. The dialog receives a zero, the localized
 * canyu_pinglun_str prompt, and the sender info carried in the pushed message.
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
import prilenix.hzy.wukong.R

class ChatRoomCommentClickListener(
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
    // When AppUtil.isFastClick returns true, the click ends here and no dialog is opened.
    if (AppUtil.isFastClick()) {
      return
    }
    // The sender info is read from the message this listener was built with, so each item's
    // listener targets the user who sent that message.
    fragment.initPinglunDialog(0, fragment.getString(R.string.canyu_pinglun_str), info.details.sendUserInfo)
  }
}

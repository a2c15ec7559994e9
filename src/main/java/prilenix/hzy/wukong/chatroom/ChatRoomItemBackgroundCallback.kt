/*
 * Handles the end of a background image download for a plain chat message item and applies the
 * result to the item's layout. A null or empty path counts as a failed download and falls back to
 * room_list_item_bg_v2. A good path is decoded from the file and turned into a nine-patch drawable
 * with the fragment's context. If no drawable results, the same default is used. Each stage is
 * logged under the HuodongListFragment tag.
 */
package prilenix.hzy.wukong.chatroom

import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import hzy.app.networklibrary.view.TextViewApp
import kotlin.Lazy
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.main.HuodongListFragment

class ChatRoomItemBackgroundCallback(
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
) : PhotoPathCallBack {
  /** 下载结束后回调,path为空表示下载失败 */
  override fun photoPathCallback(path: String?) {
    // The interface's own implementation runs first, before this item's background is chosen.
    super.photoPathCallback(path)
    LogUtil.show("------>> image：普通聊天 - item背景图 - 下载结束", HuodongListFragment::class.java.simpleName)
    // Null and empty paths are handled the same way, so the layout always ends up with some
    // background.
    if (path.isNullOrEmpty()) {
      //下载失败,使用默认背景
      putongliaotianLayout.value.setBackgroundResource(R.drawable.room_list_item_bg_v2)
    } else {
      LogUtil.show("------>> image：普通聊天 - item背景图 - 下载成功", HuodongListFragment::class.java.simpleName)
      // BitmapFactory.decodeFile reads the whole file at the given path into a bitmap, and the
      // helper may return null when it cannot build a nine-patch from it.
      val drawable = AppUtilJava.getNinePatchDrawable(BitmapFactory.decodeFile(path), fragment.mContext)
      if (drawable != null) {
        // Reading putongliaotianLayout.value resolves the lazy view the first time it is needed.
        putongliaotianLayout.value.background = drawable
      } else {
        //无法生成点九图,使用默认背景
        putongliaotianLayout.value.setBackgroundResource(R.drawable.room_list_item_bg_v2)
      }
    }
  }
}

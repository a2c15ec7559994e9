/*
 * Opens the recipient picker from the send-gift dialog. Repeat clicks in quick succession are
 * dropped. Otherwise the selector row is marked selected and the person-list dialog opens with the
 * room info.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/*
* 点击处理
* */
internal class SendGiftXuanrenClickListener(//当前的送礼弹窗实例
        val light: SendGiftDialogFragmentLight) : View.OnClickListener {
    override fun onClick(v: View?) {
        //防多次点击
        if (AppUtil.isFastClick()) {
            return
        }
        light.select_name_text_layout.isSelected=true
        val listDialogFragment = SendGiftPersonListDialogFragment
                .newInstance(AppUtil.dp2px(20f), AppUtil.dp2px(108f),light.chatRoomInfo)
        // The dismiss listener receives this instance so it can later write the chosen person back
        // and clear the row's selection.
        listDialogFragment.mOnDismissListener = SendGiftXuanrenDismissListener(this)
        listDialogFragment.show(light.childFragmentManager, "dialog")
    }

}

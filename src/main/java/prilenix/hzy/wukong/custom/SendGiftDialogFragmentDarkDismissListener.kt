/*
 * Drives the recipient section of a SendGiftDialogFragmentDark from the person-picker dialog's
 * callbacks: closing the picker clears the recipient row's selected state, and a confirm either
 * stores one chosen person or switches to everyone on the mic, updating the name text and avatar
 * to match.
 */
package prilenix.hzy.wukong.custom

import android.view.View

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

import com.bumptech.glide.Glide

internal class SendGiftDialogFragmentDarkDismissListener(private val dark: SendGiftDialogFragmentDark):MyBaseDialog2.OnDismissListener{
    override fun onDestroy() {
        //关闭时关闭选中
        dark.select_name_text_layout.isSelected = false
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        when (type) {
            2//选择人
            -> if (info is PersonInfoBean) {
                // A non-null selectPersonInfo means a single recipient, and type 2 acts only when
                // the bean is a PersonInfoBean.
                dark.selectPersonInfo = info
                dark.select_name_text.text = info.nickname
                dark.header_icon_img_send_gift.visibility = View.VISIBLE
                Glide.with(dark.header_icon_img_send_gift).load(info.headIcon).into(dark.header_icon_img_send_gift)
            }
        }
    }

    override fun onConfirmClick(type: Int) {
        when (type) {
            1//全选
            -> {
                // Null stands for all users on the mic, so the single-person avatar is hidden.
                dark.selectPersonInfo = null
                dark.select_name_text.text = "送给麦上所有人"
                dark.header_icon_img_send_gift.visibility = View.GONE
            }
        }
    }
}

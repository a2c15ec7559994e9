/*
 * Applies the recipient picked in the person-list dialog to the send-gift dialog. The choice is
 * either everyone on the mic or one person, each setting selectPersonInfo and the name, avatar and
 * tip views to match. On destroy it clears the selected state set when the picker opened.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import com.bumptech.glide.Glide
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/*
* 弹窗回调
* */
class SendGiftXuanrenDismissListener internal constructor(private val clickListener: SendGiftXuanrenClickListener) : MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick(type: Int) {
        // Type 1 sends to everyone on the mic: selectPersonInfo becomes null and both images are
        // hidden.
        if (type == 1) {
            clickListener.light.selectPersonInfo = null
            clickListener.light.select_name_text.setText("送给麦上所有人")
            clickListener.light.header_icon_img_send_gift.visibility = View.GONE
            clickListener.light.juewei_tip_img.visibility = View.GONE
        }
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        // Type 2 acts only when info is a PersonInfoBean. Any other bean or type leaves the
        // current selection unchanged.
        if (type == 2 && info is PersonInfoBean) {
            clickListener.light.selectPersonInfo = info
            clickListener.light.select_name_text.setText(info.nickname)
            clickListener.light.header_icon_img_send_gift.visibility = View.VISIBLE
            Glide.with(clickListener.light.header_icon_img_send_gift)
                    .load(info.headIcon)
                    .into(clickListener.light.header_icon_img_send_gift)
            clickListener.light.juewei_tip_img.visibility = View.GONE
        }
    }

    /**
     * Pairs with SendGiftXuanrenClickListener, which set this row selected before showing the
     * picker.
     */
    override fun onDestroy() {
        clickListener.light.select_name_text_layout.isSelected=false
    }

}

/*
 * Handles the gift dialog's confirm callback. Only a GiftListInfoBean.GiftListBean is acted on:
 * the activity sends it with requestSendGiftInfo and then plays it with loadGiftAnim, and any
 * other BaseDataBean is ignored.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class SendGiftDismissListener(private val outer: SendGiftClickListener) : MyBaseDialog2.OnDismissListener{
    override fun onConfirmClick(info: BaseDataBean) {
        if(info is GiftListInfoBean.GiftListBean){
            outer.activity.requestSendGiftInfo(info)
            outer.activity.loadGiftAnim(info)
        }
    }

}

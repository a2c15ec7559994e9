/*
 * Sends a gift only when the confirmed item is a gift list entry whose recipient is non-zero and
 * differs from the logged-in user.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.getUserId
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class GiftDismissListener(private val clickListener: GiftClickListener) :
    MyBaseDialog2.OnDismissListener{
    override fun onConfirmClick(info: BaseDataBean) {
        if(info is GiftListInfoBean.GiftListBean && info.toUserId!=0){
            // 不给自己送礼物
            if (info.toUserId != getUserId(clickListener.fragment.mContext)){
                // The recipient id comes from the confirmed gift, not the fragment's objectId, and
                // is passed as a string.
                clickListener.fragment.requestSendGiftInfo(info.toUserId.toString(),info)
            }
        }
    }
}

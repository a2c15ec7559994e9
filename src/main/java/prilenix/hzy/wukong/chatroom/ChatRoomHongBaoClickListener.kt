/*
 * Opens a chat room screen for a tapped item in the hongbao list dialog, taking both the id and
 * the entry type from the item. A nonzero familyId opens the room by familyId with entry type 103.
 * Otherwise chatRoomType picks the entry type used with chatRoomId.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.LogUtil
import prilenix.hzy.wukong.ui.hongbao.HongbaoListDialog_v2

internal class ChatRoomHongBaoClickListener(private val chatRoomFragment: ChatRoomFragment) : HongbaoListDialog_v2.OnHongBaoClickListener {

    override fun onItemClick(info: BaseDataBean?) {
        // Items that are not KindInfoBean, null included, are ignored.
        if (info is KindInfoBean) {
            val bean = info as KindInfoBean?
            LogUtil.show("familyId = " + bean!!.familyId + "   chatRoomId = " + bean.chatRoomId)
            if (bean.familyId != 0) {
                ChatRoomActivity.newInstance(chatRoomFragment.mContext, bean.familyId, 103)//家族群的familyId
            } else {
                // Type 5 maps to 101 and 2 maps to 104, while 1 and every other value map to 102;
                // for example, chatRoomType 3 opens chatRoomId with 102.
                when (bean.chatRoomType) {
                    5
                    -> ChatRoomActivity.newInstance(chatRoomFragment.mContext, bean.chatRoomId, 101)
                    2
                    -> ChatRoomActivity.newInstance(chatRoomFragment.mContext, bean.chatRoomId, 104)
                    1
                    -> ChatRoomActivity.newInstance(chatRoomFragment.mContext, bean.chatRoomId, 102)
                    else
                    -> ChatRoomActivity.newInstance(chatRoomFragment.mContext, bean.chatRoomId, 102)
                }
            }
        }
    }
}

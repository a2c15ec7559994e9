/*
 * Opens HongbaoListDialog_v2 for the fragment's mChatRoomId and routes picks made in that dialog
 * back to the fragment through ChatRoomHongBaoClickListener.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.ui.hongbao.HongbaoListDialog_v2

/**
 * 红包的点击监听
 */
internal class HongbaoClickListener(private val fragment: ChatRoomFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        //判断是否快速点击
        if (AppUtil.isFastClick()) {
            // Rapid repeat taps are dropped so a double tap does not stack two dialogs.
            return
        }
        val fragment1 = HongbaoListDialog_v2.newInstance(fragment.mChatRoomId)
        fragment1.setOnHongBaoClickListener(ChatRoomHongBaoClickListener(fragment))
        fragment1.show(fragment.childFragmentManager, "dialog")
    }
}

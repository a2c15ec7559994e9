/*
 * Shows ShangmaimoshiDialogFragment preset with the room's wheatServingType; when that dialog
 * confirms, ShangmaiDismissListener passes the chosen type back to this listener's fragment.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 上麦按钮的点击监听
 */
internal class ShangmaiClickListener(val fragment: ChatRoomFragment, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }

        // Unlike the hongbao dialog, this one is shown on the activity's supportFragmentManager
        // via mContext, not the fragment's child manager.
        ShangmaimoshiDialogFragment.newInstance(info.chatRoomDetails.wheatServingType)
            .apply {
                // Passing this listener lets the dismiss listener reach its public fragment.
                mOnDismissListener = ShangmaiDismissListener(this@ShangmaiClickListener)
            }.show(fragment.mContext.supportFragmentManager, ShangmaimoshiDialogFragment::class.java.name)
    }
}

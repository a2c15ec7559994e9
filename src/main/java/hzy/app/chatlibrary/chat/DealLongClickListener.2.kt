/*
 * Handles a long press on a chat message by opening MessageMoreDialogFragmentCustom beside the
 * message. onLongClick reads the anchor view's screen position and computes the menu's x and y
 * from it. It then shows the dialog and acts on the type the dialog reports through its dismiss
 * listener: type 1 copies the content text, and type 4 requests storage permission before saving
 * the image given by content.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.dialog.MyBaseDialog222
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.StringUtil

/**
 * 长按消息时，在消息旁弹出更多操作菜单（复制、保存图片）
 */
internal class DealLongClickListener(
    private val anchorView: View,
    private val isLeft: Boolean,
    private val dpSpace: Int,
    private val dp100: Int,
    private val mContext: BaseActivity,
    private val info: ChatInfoBean
    ) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // 获取View的绝对坐标
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // For a left-side message the menu starts dpSpace past the anchor's right edge, so x 40,
        // width 200 and dpSpace 10 give 250. Otherwise it starts dpSpace + dp100 left of the
        // anchor.
        val x1 = if (isLeft) {
            "${location[0] + anchorView.width + dpSpace}"
        } else {
            "${location[0] - dpSpace - dp100}"
        }
        // Both coordinates are built as strings and parsed back with toInt below.
        val y1 = "${location[1] - AppUtil.getStatusBarReal(mContext)}" //需要减去状态栏高度，才是真实高度

        val custom = MessageMoreDialogFragmentCustom.newInstance(x1.toInt(), y1.toInt(), info)

        custom.mOnDismissListener = object : MyBaseDialog222.OnDismissListener {
            //type   1复制消息   4保存图片
            override fun onConfirmClick(type: Int) {
                when (type) {
                    1 -> {
                        AppUtil.copy(mContext, info.content ?: "", mContext.getString(R.string.yifuzhi_tip))
                    }
                    4 -> {
                        StringUtil.requestPermissionsWithDialog(mContext, object : BasePermission {
                            override fun superPermission() {
                                // 授权后保存图片
                                AppUtil.saveImageToAlbum(mContext, info.content ?: "")
                            }
                        }, "保存图片，需要访问 \"手机存储权限\"", "android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                }
            }
        }

        custom.show(mContext.getSupportFragmentManager(), MessageMoreDialogFragmentCustom::class.java.name)
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true
    }

}

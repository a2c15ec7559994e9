/*
 * Carries out the save once storage permission is granted, for the bean whose long-press dialog
 * was confirmed in ChatRecyclerDataCustom_v2. A msgType 2 bean is saved to the gallery from its
 * content; a msgType 3 bean has its extension bean parsed and its content downloaded through
 * DownloadUtil. Both denial callbacks show the same settings prompt.
 */
package hzy.app.chatlibrary.chat

import android.app.Activity

import hzy.app.networklibrary.util.DownloadUtil
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.PermissionUtil

class ConfirmClickPermission(private val mContext: BaseActivity, private val info: ChatInfoBean) : BasePermission {
    override fun grantPermission(name: String) {
        //图片保存到相册，视频下载
        if (!info.content.isNullOrEmpty() && info.msgType == 2) {
            ImageDownloadUtil.saveImageToGallery(mContext, info.content)
        } else if (!info.content.isNullOrEmpty() && info.msgType == 3) {
            // The extension bean is parsed again and written back onto info; when parsing gives
            // null, the raw content is wrapped so a plain video URL can still be downloaded.
            info.chatInfoExtBean = AppUtil.getChatExtBean(info.content)
            if (info.chatInfoExtBean == null) {
                info.chatInfoExtBean = ChatInfoExtBean()
                info.chatInfoExtBean!!.setContent(info.content)
            }
            if (!info.chatInfoExtBean!!.content.isNullOrEmpty()) {
                val content = info.chatInfoExtBean!!.content
                DownloadUtil.downloadVod(mContext, content, true, null)
            }
        }
    }

    /**
     * Denial with and without "ask again" shows the same dialog; the cast assumes the BaseActivity
     * is an Activity.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            mContext as Activity,
            "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！"
        )
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            mContext as Activity,
            "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！"
        )
    }
}

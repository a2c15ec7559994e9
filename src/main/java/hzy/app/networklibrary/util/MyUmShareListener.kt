/*
 * Turns UMeng share callbacks into toasts on the activity. It also forwards the stored vodId and
 * userId, either of which may be null, to shareResult, and only when the share succeeds. The
 * activity is held weakly so a pending share does not keep it alive.
 */
package hzy.app.networklibrary.util

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

import hzy.app.networklibrary.base.BaseActivity

import java.lang.ref.WeakReference

/**
 * 分享回调，分享成功后交给BaseActivity.shareResult
 */
internal class MyUmShareListener(
    activity: BaseActivity,
    private val web: UMWeb?,
    private val vodId: Int? = null,
    private val userId: Int? = null
) : UMShareListener {

    /**
     * When the activity has been collected, get() returns null, and every callback then only logs.
     */
    private val weakReference: WeakReference<BaseActivity> = WeakReference<BaseActivity>(activity)

    override fun onStart(share_media: SHARE_MEDIA?) {
        LogUtil.show("分享--start")
    }

    override fun onResult(share_media: SHARE_MEDIA?) {
        LogUtil.show("分享--onResult")
        // The toast and the shareResult call both happen only while the activity is still
        // reachable.
        weakReference.get()?.let { activity ->
            activity.showToast("分享成功")
            activity.shareResult(vodId, userId)
        }
    }

    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        LogUtil.show("分享--onError")
        weakReference.get()?.let { activity ->
            throwable?.printStackTrace()
            activity.showToast("分享失败")
        }
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {
        LogUtil.show("分享--onCancel")
        weakReference.get()?.showToast("取消分享")
    }
}

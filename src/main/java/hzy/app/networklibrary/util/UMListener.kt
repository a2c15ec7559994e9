/*
 * Handles third-party login callbacks. WeChat results go to requestWxLogin and QQ results go to
 * requestQQLogin, each with uid, name and avatar URL. The activity is weakly referenced, so
 * callbacks that arrive after it is gone do nothing. Errors and cancellations surface as toasts.
 */
package hzy.app.networklibrary.util

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.base.BaseActivity

import java.lang.ref.WeakReference

internal class UMListener(activity: BaseActivity) : UMAuthListener {

    private val weakReference: WeakReference<BaseActivity> = WeakReference<BaseActivity>(activity)

    override fun onStart(share_media: SHARE_MEDIA?) {
        LogUtil.show("第三方登录--start")
    }

    override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>?) {
        LogUtil.show("第三方登录--onComplete")
        // Either a collected activity or a null map ends the callback with no effect.
        weakReference.get()?.let { activity ->
            map?.let { map ->
                when (share_media) {
                    SHARE_MEDIA.WEIXIN -> {
                        // uid, name and iconurl are all required; without them, no login request
                        // is made.
                        if (map.containsKey("uid") && map.containsKey("name") && map.containsKey("iconurl")) {
                            activity.requestWxLogin(
                                map["uid"] ?: "",
                                map["name"] ?: "",
                                AppUtil.getWxHeaderUrl(map["iconurl"] ?: "")
                            )
                        }
                    }

                    // QQ's iconurl is passed unchanged, whereas WeChat's goes through
                    // getWxHeaderUrl.
                    SHARE_MEDIA.QQ -> {
                        if (map.containsKey("uid") && map.containsKey("name") && map.containsKey("iconurl")) {
                            activity.requestQQLogin(
                                map["uid"] ?: "",
                                map["name"] ?: "",
                                map["iconurl"] ?: ""
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Platform and error code are ignored, so every failure produces the same toast.
     */
    override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable) {
        LogUtil.show("第三方登录--onError")
        weakReference.get()?.let { activity ->
            throwable.printStackTrace()

            activity.showToast("授权失败")
        }
    }

    override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
        LogUtil.show("第三方登录--onCancel")
        weakReference.get()?.let { activity ->
            activity.showToast("取消授权")
        }
    }


}

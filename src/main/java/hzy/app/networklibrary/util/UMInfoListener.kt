/*
 * Receives third-party authorization callbacks. For WeChat only, it passes openid, name and a
 * converted avatar URL to the activity's requestThirdInfo. The activity is held weakly, so each
 * callback does nothing once the activity has been collected. Errors and cancellations show a
 * toast.
 */
package hzy.app.networklibrary.util

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.base.BaseActivity

import java.lang.ref.WeakReference

internal class UMInfoListener(activity: BaseActivity) : UMAuthListener {

    /**
     * A weak reference keeps a pending authorization from holding a finished activity in memory.
     */
    private val weakReference: WeakReference<BaseActivity> = WeakReference<BaseActivity>(activity)

    override fun onStart(share_media: SHARE_MEDIA?) {
        LogUtil.show("第三方登录--start")
    }

    override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>?) {
        LogUtil.show("第三方登录--onComplete")
        weakReference.get()?.let { activity ->
            map?.let { map ->
                when (share_media) {
                    SHARE_MEDIA.WEIXIN -> {
                        // All three keys must be present; if one is missing, the result is dropped
                        // without any message.
                        if (map.containsKey("openid") && map.containsKey("name") && map.containsKey("iconurl")) {
                            activity.requestThirdInfo(
                                map["openid"] ?: "",
                                map["name"] ?: "",
                                AppUtil.getWxHeaderUrl(map["iconurl"] ?: "")
                            )
                        }

                    }
                    else -> {

                    }
                }
            }
        }
    }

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

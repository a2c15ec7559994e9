/*
 * Loads the share configuration for HuodongInfoChongyangFragment and keeps it in shareConfigInfo.
 * When the load came from a click and the config has an image URL, that image is shared at once to
 * the chosen SHARE_MEDIA. Success and failure both pass through BaseRequestUtil's common handlers
 * first.
 */
package prilenix.hzy.wukong.main

import com.umeng.socialize.bean.SHARE_MEDIA
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.shareImage

class HuodongInfoChongyangFragmentRequestShareConfigObserver(
    private val fragment: HuodongInfoChongyangFragment,
    private val isFromClick: Boolean,
    private val shareMedia: SHARE_MEDIA,
    activity: BaseActivity,
) : HttpObserver<KindInfoBean>(activity) {

    override fun next(t: BaseResponse<KindInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
        fragment.shareConfigInfo = t.data
        // Without a click, or with no image URL, only the stored config changes and nothing is
        // shared.
        if (isFromClick && !(fragment.shareConfigInfo?.shareImgUrl.isNullOrEmpty())) {
            mContext
                .shareImage(shareMedia, fragment.shareConfigInfo?.shareImgUrl!!)
        }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
    }

}

/*
 * Handles the reply to a user-info request for UserInfoDialogFragment and logs under the
 * fragment's tag with the given title. On success, and only while the fragment still has an
 * activity and is added, it shows the content, header tip and more-button views. It then runs the
 * shared success handling and passes non-null data to initViewData. On error it logs the message
 * and passes it to the shared error handling.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 描述：请求用户信息
 *
 */
class UserInfoObserver(
    private val fragment: UserInfoDialogFragment,
    private val title: String,
    activity: BaseActivity,
) :
    HttpObserver<PersonInfoBean>(activity) {

    //成功
    override fun next(t: BaseResponse<PersonInfoBean>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)

        // If the fragment is detached, its views stay as they were.
        if (fragment.activity == null) {
            return
        }

        if (!fragment.isAdded) {
            return
        }

        //显示控件
        fragment.content_layout_root.setVisibility(View.VISIBLE)
        fragment.header_icon_tip_layout.setVisibility(View.VISIBLE)
        fragment.more_img.setVisibility(View.VISIBLE)

        //错误信息 成功
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null)

        //逻辑处理
        t.data?.let { fragment.initViewData(it) }
    }

    //错误信息
    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)

        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null)
    }
}

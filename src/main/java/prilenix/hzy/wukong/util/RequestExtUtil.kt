/*
 * Optimistic follow and like toggles. Each call checks login first. It flips the local flag (and,
 * for likes, the count) and updates the bound views at once. Then it sends the request. On error
 * it flips everything back and shows the error text. A successful response changes no local state
 * and only optionally shows a toast.
 */
package prilenix.hzy.wukong.util

import android.view.View
import android.widget.TextView
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToast

/**
 * 关注或取消关注，先改本地关注状态再请求
 */
fun requestCareUser(
    mContext: BaseActivity, baseView: BaseView, info: BaseDataBean?, position: Int, userId: Int,
    careView: View?, tip: String, isShowToast: Boolean = false
) {
    // Not logged in: the login screen has been opened and nothing is changed.
    if (!mContext.isNoLoginToLogin()) {
        return
    }
    // New state is the opposite of the stored one: 0 becomes 1, any other value becomes 0, and it
    // is written into the bean. For any other bean type or null, follow (1) is assumed and nothing
    // is stored.
    val isCare = when (info) {
        is DataInfoBean -> (if (info.isCare == 0) 1 else 0).also { info.isCare = it }
        is PersonInfoBean -> (if (info.isCare == 0) 1 else 0).also { info.isCare = it }
        else -> 1
    }
    careView?.isSelected = isCare != 0
    val body = BaseRequestBody.GuanzhuInfo()
    body.toUserId = userId.toString()
    MyLogUtils.requestUrl("requestCareUser", "关注$tip", "app/api/user/followOrCancelFollow/v1_0_0")
    BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.careUser(body), mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(data: BaseResponse<ResultBean>) {
            if (isShowToast) {
                mContext.showToast(if (isCare != 0) "关注成功" else "已取消关注")
            }
        }

        // Turns the stored flag to the opposite of the attempted state, undoing the optimistic
        // change.
        override fun error(errMsg: String) {
            when (info) {
                is DataInfoBean -> info.isCare = if (isCare == 0) 1 else 0
                is PersonInfoBean -> info.isCare = if (isCare == 0) 1 else 0
            }
            // View goes back to unselected if the attempt was to follow, selected if it was to
            // unfollow.
            careView?.isSelected = isCare == 0
            mContext.showToast(errMsg)
        }
    })
}

/**
 * 动态点赞或取消点赞，先改本地点赞状态和数量再请求
 */
fun requestLike(
    mContext: BaseActivity, baseView: BaseView, info: DataInfoBean, tag: Int, postId: Int,
    numText: TextView, eventType: String, likeLayout: View, tipImg: View, isShowToast: Boolean, tip: String
) {
    if (!mContext.isNoLoginToLogin()) {
        return
    }
    // Redraws from the bean: a count of 0 or less shows the word 点赞 instead of a number.
    fun show() {
        numText.text = if (info.praiseNum <= 0) "点赞" else info.praiseNum.toString()
        likeLayout.isSelected = info.isPraise != 0
        tipImg.isSelected = info.isPraise != 0
    }
    // True means this tap is a like. Example: isPraise 0, praiseNum 5 becomes 1 and 6; on error it
    // returns to 0 and 5.
    val isPraise = info.isPraise == 0
    info.isPraise = if (isPraise) 1 else 0
    info.praiseNum += if (isPraise) 1 else -1
    show()
    val body = BaseRequestBody.FabuShequInfo()
    body.postId = postId.toString()
    MyLogUtils.requestUrl("requestLike", tip, "app/api/community/giveLikePost/v1_0_0")
    BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.likeVod(body), mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(data: BaseResponse<ResultBean>) {
            if (isShowToast) {
                mContext.showToast(data.msg)
            }
        }

        override fun error(errMsg: String) {
            info.isPraise = if (isPraise) 0 else 1
            // Subtracts the same delta that was added, so the count returns to its earlier value.
            info.praiseNum -= if (isPraise) 1 else -1
            show()
            mContext.showToast(errMsg)
        }
    })
}

/*
 * Applies a CP detail reply to the CP wall screen. When isIsHaveCp is set, it shows the duiFang
 * user's name and avatar, stores that user's id in mCpid and makes the avatar open that user's
 * profile. It also records the purchased type in mBugedType, hiding the buy button when that type
 * equals mHunliType. Without a CP, tapping the avatar opens a list screen for the current user
 * instead. Errors and exceptions are only logged, and no view state is reset.
 */
package prilenix.hzy.wukong.ui.cp

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import hzy.app.networklibrary.basbean.CPInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * cp详情
 *
 */
class CpInfoObserver(
    private val activity: CPWallActivity,
    baseActivity: BaseActivity
) : HttpObserver<CPInfoBean>(baseActivity) {


    override fun next(t: BaseResponse<CPInfoBean>) {
        try {
            MyLogUtils.requestScc(activity.mTAG, "cp详情", t)
            val data = t.data
            if (data != null) {
                if (data.isIsHaveCp) {
                    if (data.duiFang != null) {
                        activity.mCpid = data.duiFang.id
                        activity.tv_cp_partner_name.text = data.duiFang.name
                        val choiceListOptions = RequestOptions()
                            .placeholder(R.drawable.avatar_default)
                            .error(R.drawable.avatar_default)
                        // Placeholder and error both fall back to the default avatar, so a null or
                        // failing icon URL still shows an image.
                        Glide.with(mContext as FragmentActivity).load(data.duiFang.icon).apply(choiceListOptions)
                            .into(activity.id_cp_partner_avatar)
                    }
                    // Set even when duiFang is null; in that case a tap does nothing.
                    activity.id_cp_partner_avatar.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        // The listener runs later on click, outside next's try block, and reads
                        // duiFang from the reply captured here.
                        val duiFang = data.duiFang
                        if (duiFang != null) {
                            val id = duiFang.id
                            if (id == null || id.isEmpty()) {
                                activity.showToast("用户id错误")
                            } else {
                                UserInfoActivity.newInstance(mContext as Context, id.toInt())
                            }
                        }
                    }


                    // Only isPay == 1 copies buyType into mBugedType. Any other value stores -1
                    // and skips the visibility check, leaving the buy button as it was.
                    if (data.isPay == 1) {
                        activity.mBugedType = data.buyType
                        // Example: with mHunliType 2, a buyType of 2 hides the buy button and a
                        // buyType of 1 shows it.
                        if (activity.mBugedType == activity.mHunliType) {
                            activity.tv_cp_wall_buy_gift.visibility = View.GONE
                        } else {
                            activity.tv_cp_wall_buy_gift.visibility = View.VISIBLE
                        }

                    } else {
                        activity.mBugedType = -1
                    }
                } else {
                    // Without a CP, the avatar opens ViewPagerListActivity, passing the current
                    // user's id for both of the last two arguments.
                    activity.id_cp_partner_avatar.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener

                        ViewPagerListActivity.newInstance(
                            mContext as Activity,
                            8,
                            "cp",
                            0,
                            getUserId(mContext),
                            getUserId(mContext)
                        )
                    }
                }

            }
        } catch (e: Exception) {
            // An exception such as a failed cast of mContext is logged and swallowed, so the views
            // may be left partly updated.
            MyLogUtils.err(activity.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Failures are only logged, and the screen keeps whatever CP state it showed before.
     */
    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(activity.mTAG, "cp详情", errorInfo)
        } catch (e: Exception) {
            MyLogUtils.err(activity.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}

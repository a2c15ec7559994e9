/*
 * Opens a user profile on click, choosing the opposite id from EnaiSexUserInfoClickListener: sex 0
 * opens info.toUserId, and any other value opens info.userId.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import android.view.View

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

import kotlin.jvm.internal.Ref

import prilenix.hzy.wukong.mine.UserInfoActivity

class EnaiReverseUserInfoClickListener(
    private val info: PersonInfoBean,
    private val observer: RequestDataObserver,
    private val mineInfo: Ref.ObjectRef<PersonInfoBean?>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Clicks flagged by AppUtil.isFastClick() do nothing, and observer.mContext must be a
        // Context for the cast to succeed.
        if (AppUtil.isFastClick()) return
        if (info.sex == 0)
            UserInfoActivity.newInstance(observer.mContext as Context, info.toUserId)
        else
            UserInfoActivity.newInstance(observer.mContext as Context, info.userId)
    }
}

/*
 * Opens a user profile on click, picking info.userId when info.sex is 0 and info.toUserId
 * otherwise. Clicks flagged by AppUtil.isFastClick() are skipped, and observer.mContext must be a
 * Context for the cast to succeed.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import android.view.View

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

import kotlin.jvm.internal.Ref

import prilenix.hzy.wukong.mine.UserInfoActivity

class EnaiSexUserInfoClickListener(private val info: PersonInfoBean, private val observer: RequestDataObserver, private val mineInfo: Ref.ObjectRef<PersonInfoBean?>) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        if (info.sex == 0)
            UserInfoActivity.newInstance(observer.mContext as Context, info.userId)
        else
            UserInfoActivity.newInstance(observer.mContext as Context, info.toUserId)
    }
}

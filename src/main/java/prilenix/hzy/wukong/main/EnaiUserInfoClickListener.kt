/*
 * Opens the profile for info.userId on click and ignores the sex field that the sibling listeners
 * branch on. Clicks flagged by AppUtil.isFastClick() do nothing.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import android.view.View

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

import kotlin.jvm.internal.Ref

import prilenix.hzy.wukong.mine.UserInfoActivity

class EnaiUserInfoClickListener(private val info: PersonInfoBean, private val observer: RequestDataObserver, private val mineInfo: Ref.ObjectRef<PersonInfoBean?>) : View.OnClickListener{

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        UserInfoActivity.newInstance(observer.mContext as Context, info.userId)
    }
}

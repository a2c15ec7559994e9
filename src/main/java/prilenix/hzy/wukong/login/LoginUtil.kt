/*
 * Writes login state through context extension setters and routes the user after login. Login
 * success handlers call clearLoginInfo and then setLoginInfo, so fields that setLoginInfo does not
 * write, such as name, url, familyId and the user JSON, end up reset. dealLoginData then chooses
 * the next screen from hasBaseInfo.
 */
package prilenix.hzy.wukong.login

import android.content.Context
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.setFamilyId
import hzy.app.networklibrary.util.setHasBaseInfo
import hzy.app.networklibrary.util.setName
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setUrl
import hzy.app.networklibrary.util.setUserId
import hzy.app.networklibrary.util.setUserInfoJsonStr
import hzy.app.networklibrary.util.token
import prilenix.hzy.wukong.MainActivity

/**
 * 登录信息的保存、清除和登录后的跳转
 */
object LoginUtil {

    fun setLoginInfo(mContext: Context, info: LoginInfoBean) {
        // A null token or phone is stored as "".
        mContext.token = info.token ?: ""
        mContext.setUserId(info.userId)
        mContext.setPhone(info.phone ?: "")
        mContext.setHasBaseInfo(info.hasBaseInfo)
    }

    fun clearLoginInfo(mContext: Context) {
        mContext.token = ""
        mContext.setUserId(0)
        mContext.setHasBaseInfo(0)
        mContext.setPhone("")
        mContext.setName("")
        mContext.setUrl("")
        mContext.setFamilyId(0)
        mContext.setUserInfoJsonStr("")
    }

    /**
     * 未完善资料的先完善资料，否则进入首页
     */
    fun dealLoginData(mContext: BaseActivity, info: LoginInfoBean) {
        // Exactly 0 opens the base-info form with dealType 1, so other screens are not finished;
        // any other value opens MainActivity.
        if (info.hasBaseInfo == 0) {
            LoginDealActivity.newInstance(mContext, "完善资料", LoginDealActivity.ENTRY_TYPE_BASE_INFO, 1)
        } else {
            MainActivity.newInstance(mContext)
        }
    }
}

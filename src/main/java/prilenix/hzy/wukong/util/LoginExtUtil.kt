/*
 * Login gate: a user counts as logged in only with a non-empty token and a base-info flag other
 * than 0; otherwise the login screen opens and false is returned.
 */
package prilenix.hzy.wukong.util

import android.content.Context
import hzy.app.networklibrary.util.getHasBaseInfo
import hzy.app.networklibrary.util.getToken
import prilenix.hzy.wukong.login.LoginLayoutActivity

/**
 * 已登录返回true，未登录时跳转登录界面并返回false
 * @param isCloseAll 是否关闭其他界面
 */
fun Context.isNoLoginToLogin(isCloseAll: Boolean = false): Boolean {
    if (getToken(this).isNotEmpty() && getHasBaseInfo(this) != 0) {
        return true
    }
    LoginLayoutActivity.newInstance(this, 1, if (isCloseAll) 2 else 1)
    return false
}

/**
 * Non-extension form for callers without a Context receiver, with isCloseAll left false.
 */
fun isNoLoginToLogin(mContext: Context): Boolean = mContext.isNoLoginToLogin()

/*
 * Turns each BaseResponse delivered by an RxJava 1 stream into a call to the subclass's next or
 * error, choosing by the status field in the body, and turns stream failures in onError into
 * user-facing message strings. Statuses 0 and 200 reach next. Statuses 401, 504 and 998 first show
 * a toast or dialog on the owning BaseActivity and then call error. All other statuses go to error
 * with the server message or a resource fallback. When isDisAllowFinish is true, a finishing or
 * destroyed activity (or, for success, a detached mFragment) makes the observer drop the result
 * silently, so neither next nor error runs.
 */
package hzy.app.networklibrary.base

import android.util.Log
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.NetworkUtil
import hzy.app.networklibrary.util.showToast

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

import retrofit2.HttpException

import rx.Subscriber

/**
 * desc  :网络请求的Observer
 */

abstract class HttpObserver<T>(val mContext: BaseActivity, private val isDisAllowFinish:Boolean = true, val mFragment: Fragment? = null) :
        Subscriber<BaseResponse<T>>() {
    /**
     * Completion carries nothing to report, because every outcome is delivered from onNext or
     * onError.
     */
    override fun onCompleted() {}


    /**
     * onNext receives an already parsed body, so the outcome depends on response.status, not on
     * the HTTP code; a body with status 401 takes the 401 branch even if the HTTP reply itself
     * succeeded.
     */
    override fun onNext(response: BaseResponse<T>) {
        when (response.status) {
            0, 200 -> {
                //防止页面已销毁  仍然启动页面
                if ((mContext.isFinishing || mContext.isDestroyed) && isDisAllowFinish)
                    return

                // When a fragment is attached, a fragment that is no longer added or has lost its
                // activity also drops the success result, so next never runs against a detached
                // fragment.
                if (isDisAllowFinish) {
                    mFragment?.run {
                        if (activity == null || !this.isAdded)
                            return
                    }
                }
                next(response)
            }
            401 -> {
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed)
                        return
                    // A null or empty msg falls back to the token_invalid_text resource, and a
                    // non-empty server message is shown as it is.
                    val errMsg = if (response.msg.isNullOrEmpty()) mContext.getString(R.string.token_invalid_text) else response.msg
                    if (mContext is BaseActivity) {
                        mContext.showToast(errMsg)
                        // The toast comes first, then tokenInvalid on the activity, and only after
                        // both does the subclass's error run.
                        mContext.tokenInvalid(errMsg)
                    } else
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show()
                    error(errMsg)


                } else {
                    // With isDisAllowFinish false, the activity state is not checked, so only the
                    // toast and error run and tokenInvalid is never called.
                    val errMsg = if (response.msg.isNullOrEmpty()) mContext.getString(R.string.token_invalid_text) else response.msg
                    if (mContext is BaseActivity)
                        mContext.showToast(errMsg)
                    else
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show()
                    error(errMsg)
                }
            }

            // 504 and 998 show their dialogs only when isDisAllowFinish is true. Otherwise such a
            // response goes to error only.
            504 -> {
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed)
                        return

                    /**
                     * 没有提交实名认证
                     */
                    val errMsg = if (response.msg.isNullOrEmpty()) "请先完成实名认证" else response.msg
                    // Both arms call renzhengTipDialog with the same message, so the type of
                    // response.data does not change what a 504 does.
                    if (response.data is BaseDataBean) {
                        if (mContext is BaseActivity)
                            mContext.renzhengTipDialog(errMsg)
                    } else {
                        if (mContext is BaseActivity)
                            mContext.renzhengTipDialog(errMsg)
                    }
                    error(errMsg)

                } else
                    error(if (response.msg.isNullOrEmpty()) "请先完成实名认证" else response.msg)
            }

            998 -> {
                if (isDisAllowFinish) {
                    if (mContext.isFinishing || mContext.isDestroyed)
                        return

                    /**
                     * 账号封禁提示
                     */
                    val errMsg = if (response.msg.isNullOrEmpty()) mContext.getString(R.string.token_invalid_text) else response.msg
                    // If the body carries a BaseDataBean, its bannedEndTime and bannedCause are
                    // passed to jubaoFenghao; any other data type passes empty strings for both.
                    if (response.data is BaseDataBean) {
                        if (mContext is BaseActivity)
                            mContext.jubaoFenghao(errMsg, (response.data as BaseDataBean).bannedEndTime,
                                    (response.data as BaseDataBean).bannedCause)
                    } else {
                        if (mContext is BaseActivity)
                            mContext.jubaoFenghao(errMsg, "", "")
                    }
                    error(errMsg)

                } else
                    error(if (response.msg.isNullOrEmpty()) mContext.getString(R.string.token_invalid_text) else response.msg)
            }
            else -> {
                // Only the activity is checked here, so mFragment's state never stops error for
                // these statuses.
                if ((mContext.isFinishing || mContext.isDestroyed) && isDisAllowFinish)
                    return

                if (!response.msg.isNullOrEmpty()) {
                    // The match ignores case. For example, a status 500 body with msg "Request
                    // method 'GET' not supported" reports the fixed 暂无数据 text instead of the
                    // server message.
                    if (response.msg.contains("not supported", true)) {
                        error("暂无数据")
                    } else {
                        // Both overloads run in turn, first error(String) and then error(String,
                        // response), which does nothing unless a subclass overrides it; this is
                        // the only place the response object is passed.
                        error(if (response.msg.isNullOrEmpty()) mContext.getString(R.string.fuwuqi_neibu_yichang_text) else response.msg)
                        error(if (response.msg.isNullOrEmpty()) mContext.getString(R.string.fuwuqi_neibu_yichang_text) else response.msg,response)
                    }
                } else {
                    // msg is null or empty on this path, so the fuwuqi_neibu_yichang_text resource
                    // is always reported.
                    error(if (response.msg.isNullOrEmpty()) mContext.getString(R.string.fuwuqi_neibu_yichang_text) else response.msg)
                }
            }
        }
    }

    /**
     * Each throwable ends in exactly one error(String) call, unless the activity is gone while
     * isDisAllowFinish is true or the handling itself throws.
     */
    override fun onError(e: Throwable) {
        //加个try 防止 这个方法也出现崩溃
        try {
            e.printStackTrace()
            if ((mContext.isFinishing || mContext.isDestroyed) && isDisAllowFinish)
                return

            // Connectivity is checked before the exception type, so a timeout while offline
            // reports no_internet_text rather than the timeout text.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                error(mContext.getString(R.string.no_internet_text))
            } else {
                // Branches are tested top to bottom. SocketException and SocketTimeoutException
                // are both IOExceptions, so they must stay above the IOException branch or they
                // would be reported with io_exception_text.
                when (e) {
                //返回异常错误
                    is HttpException -> {

                        // A 404 is reported as 暂无数据 without reading the error body.
                        if (e.code() == 404) {
                            error("暂无数据")
                        } else {
                            var err: String? = null
                            val response = e.response()
                            val err_body = response?.errorBody()
                            // err stays null when there is no response or no error body, which
                            // leads to the fuwuqi_yichang_text fallback below.
                            if (response != null && err_body != null) {
                                err = e.response()!!.errorBody()!!.string()
                            }

                            LogUtil.show("------>> net：code = ${e.code()}", this@HttpObserver.javaClass.simpleName)
                            LogUtil.show("------>> net：msg = ${e.message}", this@HttpObserver.javaClass.simpleName)
                            LogUtil.show("------>> net：err = $err", this@HttpObserver.javaClass.simpleName)
                            if (err.isNullOrEmpty()) {
                                error(mContext.getString(R.string.fuwuqi_yichang_text))
                            } else {
                                try {
                                    // The error body is parsed as BaseResponse<String> to reuse
                                    // its msg. A body like {"status":500,"msg":"bad param"}
                                    // reports "bad param", while a body that is not a JSON object
                                    // throws and lands in the catch below.
                                    val response = Gson().fromJson<BaseResponse<String>>(err, object : TypeToken<BaseResponse<String>>() {
                                    }.type)
                                    if (response.msg.isNullOrEmpty()) {
                                        error(mContext.getString(R.string.fuwuqi_yichang_text))
                                    } else {
                                        if (response.msg.contains("not supported", true)) {
                                            error("暂无数据")
                                        } else {
                                            error(response.msg)
                                        }

                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    error(mContext.getString(R.string.fuwuqi_yichang_text))
                                }
                            }


                        }
                    }
                //解析异常或者格式错误
                    is JsonParseException -> {
                        e.printStackTrace()
                        Log.e("HttpObserver", "------>> ${e.message}")
                        error(mContext.getString(R.string.json_geshi_cuowu_text))
                    }
                //Socket异常
                    is SocketException -> {
                        e.printStackTrace()
                        error(mContext.getString(R.string.socket_exception_text))

                    }
                    is SocketTimeoutException -> {
                        e.printStackTrace()
                        error(mContext.getString(R.string.wangluo_buhao_text))
                    }
                //一般性异常
                    is IOException -> {
                        e.printStackTrace()
                        error(mContext.getString(R.string.io_exception_text))
                    }
                    else -> {
                        // Other throwables report the general server-error text.
                        e.printStackTrace()
                        error(mContext.getString(R.string.fuwuqi_yichang_text))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception raised while handling the error, including one thrown by the
            // subclass's error, is only printed and never passed back into the Rx chain.
            e.printStackTrace()
        }

    }

    
  


    /**
     * 执行下一步逻辑
     */
    abstract fun next(data: BaseResponse<T>)

    /**
     * 错误
     */
    abstract fun error(errMsg: String)
    
    /**
     * Called only for statuses outside 0, 200, 401, 504 and 998 whose msg is non-empty and does
     * not contain "not supported"; the default ignores it.
     */
    open fun error(errMsg: String, data: BaseResponse<T>) = Unit

}

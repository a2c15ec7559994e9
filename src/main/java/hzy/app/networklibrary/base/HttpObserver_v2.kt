/*
 * Routes each BaseResponse by status to next or error without ever checking activity or fragment
 * state, and turns stream failures into fixed message strings instead of resources. Statuses 0 and
 * 200 go to next. Statuses 401, 504 and 998 go straight to error, with no toast or dialog. Every
 * other status reports the server msg or a fallback. In onError, connectivity is checked first,
 * then the exception type; subclasses implement next and error(String) and may override the
 * two-argument error.
 */
package hzy.app.networklibrary.base

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.util.LogUtil

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

import retrofit2.HttpException

import rx.Subscriber

/**
 * desc  :网络请求的Observer      v2 不在检测activity状态
 */

abstract class HttpObserver_v2<T> : Subscriber<BaseResponse<T>>() {
    override fun onCompleted() {}

    /**
     * With no lifecycle check, next and error may run after the screen that started the request is
     * gone, so subclasses have to cope with that themselves.
     */
    override fun onNext(response: BaseResponse<T>) {
        when (response.status) {
            0, 200 -> {
                next(response)
            }
            401 -> {
                // 401 and 998 use the same fallback text when msg is null or empty.
                error(if (response.msg.isNullOrEmpty()) "登录失效，请重新登录" else response.msg)
            }

            504 -> {
                error(if (response.msg.isNullOrEmpty()) "请先完成实名认证" else response.msg)
            }

            998 -> {
                error(if (response.msg.isNullOrEmpty()) "登录失效，请重新登录" else response.msg)
            }
            else -> {
                if (!response.msg.isNullOrEmpty()) {
                    // The match ignores case, so a msg containing "Not Supported" also yields
                    // 暂无数据.
                    if (response.msg.contains("not supported", true)) {
                        error("暂无数据")
                    } else {
                        // Both overloads are called in this order, and the two-argument one does
                        // nothing unless overridden.
                        error(if (response.msg.isNullOrEmpty()) "服务器内部异常" else response.msg)
                        error(if (response.msg.isNullOrEmpty()) "服务器内部异常" else response.msg,response)
                    }
                } else {
                    // msg is null or empty on this path, so the fixed server-error text is always
                    // reported.
                    error(if (response.msg.isNullOrEmpty()) "服务器内部异常" else response.msg)
                }

            }
        }
    }

    override fun onError(e: Throwable) {
        //加个try 防止 这个方法也出现崩溃
        try {
            e.printStackTrace()

            // NetworkUtils.isConnected needs no context. Offline state takes priority over the
            // exception type, so a timeout while disconnected reports the connection text.
            if (!NetworkUtils.isConnected()) {
                error("请检查网络连接")
            } else {
                // SocketException and SocketTimeoutException are subclasses of IOException and
                // must stay above it. Otherwise the timeout would lose its own text.
                when (e) {
                //返回异常错误
                    is HttpException -> {

                        // A 404 goes straight to 暂无数据 without reading the body.
                        if (e.code() == 404) {
                            error("暂无数据")
                        } else {
                            var err: String? = null
                            val response = e.response()
                            val err_body = response?.errorBody()
                            if (response != null && err_body != null) {
                                err = e.response()!!.errorBody()!!.string()
                            }

                            LogUtil.show("------>> net：code = ${e.code()}", this@HttpObserver_v2.javaClass.simpleName)
                            LogUtil.show("------>> net：msg = ${e.message}", this@HttpObserver_v2.javaClass.simpleName)
                            LogUtil.show("------>> net：err = $err", this@HttpObserver_v2.javaClass.simpleName)
                            if (err.isNullOrEmpty()) {
                                error("系统升级维护中，请稍后再试")
                            } else {
                                try {
                                    // The error body is read as BaseResponse<String>. For example,
                                    // {"msg":"bad param"} reports "bad param", while an empty msg
                                    // or an unparseable body reports the maintenance text.
                                    val response = Gson().fromJson<BaseResponse<String>>(err, object : TypeToken<BaseResponse<String>>() {
                                    }.type)
                                    if (response.msg.isNullOrEmpty()) {
                                        error("系统升级维护中，请稍后再试")
                                    } else {
                                        if (response.msg.contains("not supported", true)) {
                                            error("暂无数据")
                                        } else {
                                            error(response.msg)
                                        }

                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    error("系统升级维护中，请稍后再试")
                                }
                            }


                        }
                    }
                //解析异常或者格式错误
                    is JsonParseException -> {
                        e.printStackTrace()
                        LogUtil.show("HttpObserver", "------>> err ${e.message}")
                        error("json转换格式错误")
                    }
                //Socket异常
                    is SocketException -> {
                        e.printStackTrace()
                        error("系统升级维护中，请稍后再试" )

                    }
                    is SocketTimeoutException -> {
                        e.printStackTrace()
                        error("当前网络较差，请稍后再试" )
                    }
                //一般性异常
                    is IOException -> {
                        e.printStackTrace()
                        error("系统升级维护中，请稍后再试" )
                    }
                    else -> {
                        // Other throwables report the general failure text.
                        e.printStackTrace()
                        error("系统升级维护中，请稍后再试")
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions raised while handling the error, including ones from the subclass's
            // error, are printed and not passed on.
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
     * Receives the raw response only for unrecognised statuses that carry a usable msg; the
     * default does nothing.
     */
    open fun error(errMsg: String, data: BaseResponse<T>) = Unit

}

/*
 * Collects debug-only console logging behind a single object: each method writes one Log.d line
 * made of a fixed category prefix, an optional title and the value. String overloads print the
 * text as given, while Any overloads turn the value into JSON with a fresh Gson instance. Every
 * method checks isDebug first and wraps its work in a try/catch, so logging never throws back into
 * the caller. The methods share no state apart from the constants. The only cross-call is
 * requestUrl, which logs the current token through requestToken before it logs the URL.
 */
package hzy.app.networklibrary.util

import android.util.Log

import com.google.gson.Gson

import hzy.app.networklibrary.base.App

/**
 * Description：日志帮助类
 *
 */
object LogUtils {

    /**
     * Default Android log tag used whenever a caller omits the tag argument.
     */
    private const val TAG = "LogUtils"

    /**
     * Each category prefix is "------>> " followed by the category name padded with spaces to 15
     * characters, so that titles and values start in the same column across categories in logcat.
     */
    private const val TAG_TYPE_ITEM = "------>> item           "
    private const val TAG_TYPE_ANY = "------>> any            "
    private const val TAG_TYPE_MSG = "------>> msg            "
    private const val TAG_TYPE_VIEW = "------>> view           "
    private const val TAG_TYPE_NET_TOKEN = "------>> net - token    "
    private const val TAG_TYPE_NET_URL = "------>> net - url      "
    private const val TAG_TYPE_NET_PARAMS = "------>> net - params   "
    private const val TAG_TYPE_NET_SCC = "------>> net - scc      "
    private const val TAG_TYPE_NET_ERR = "------>> net - err      "
    private const val TAG_TYPE_SVGA = "------>> svga           "
    private const val TAG_TYPE_CACHE = "------>> cache          "
    private const val TAG_TYPE_SOCKET = "------>> socket         "
    private const val TAG_TYPE_EVENT_BUS = "------>> eventBus       "
    private const val TAG_TYPE_EXCEPTION = "------>> exception      "
    private const val TAG_TYPE_IMAGE = "------>> image          "
    private const val TAG_TYPE_VIDEO = "------>> video          "
    private const val TAG_TYPE_FILE = "------>> file           "

    /**
     * Gate checked first by every method; while it is false, nothing is written and no JSON
     * conversion is done, so callers pay only for building their arguments.
     */
    val isDebug: Boolean = false

    /**
     * 打印View
     */
    fun view(tag: String = TAG, msg: String) {
        // Any Exception thrown while building or writing the line is caught and printed here, so a
        // logging call cannot break the caller's flow.
        try {
            if (isDebug) {
                // msg is non-null here, so this only separates "" from real text; a
                // whitespace-only string is not empty and is printed as given.
                if (msg.isNullOrEmpty()) {
                    Log.d(tag, "${TAG_TYPE_VIEW}   数据为空")
                } else {
                    Log.d(tag, "${TAG_TYPE_VIEW}   $msg")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Msg
     */
    fun msg(tag: String = TAG, msg: String?) {
        try {
            // A null msg logs nothing at all, while an empty string logs the empty marker; this
            // differs from the other nullable methods, which log the marker for null too.
            if (isDebug && msg != null) {
                if (msg.isNullOrEmpty()) {
                    Log.d(tag, "${TAG_TYPE_MSG}   数据为空")
                } else {
                    Log.d(tag, "${TAG_TYPE_MSG}   $msg")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Msg
     */
    fun msg(tag: String? = TAG, title: String = "未设置标题", msg: String?) {
        try {
            // Same rules as the untitled msg, with the title placed between prefix and text; tag
            // may be null here and is passed to Log.d unchanged.
            if (isDebug && msg != null) {
                if (msg.isNullOrEmpty()) {
                    Log.d(tag, "${TAG_TYPE_MSG}   $title   数据为空")
                } else {
                    Log.d(tag, "${TAG_TYPE_MSG}   $title   $msg")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Any
     */
    fun any(tag: String = TAG, any: Any?) {
        try {
            if (isDebug) {
                // A null value falls through the elvis to apply, which logs the empty marker
                // instead of a JSON "null".
                any?.let {
                    // Builds a new Gson per call and logs the JSON form of the value; a String
                    // passed as Any comes out quoted and escaped, for example abc becomes "abc".
                    Log.d(tag, "${TAG_TYPE_ANY}   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_ANY}   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Any
     */
    fun any(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                any?.let {
                    // Example: any(title = "user", any = null) writes the ANY prefix, three
                    // spaces, "user", three spaces and the empty marker.
                    Log.d(tag, "${TAG_TYPE_ANY}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_ANY}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印item
     */
    fun item(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                any?.let {
                    // Same JSON path as any, differing only in the ITEM prefix, so item logs can
                    // be filtered apart from general ones.
                    Log.d(tag, "${TAG_TYPE_ITEM}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_ITEM}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印图片地址
     */
    fun image(tag: String = TAG, title: String = "未设置标题", url: String?) {
        try {
            if (isDebug) {
                url?.let {
                    // Null and empty URLs give the same empty marker line, so the log cannot tell
                    // these two cases apart.
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_IMAGE}   ${title}   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_IMAGE}   ${title}   ${it}")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_IMAGE}   ${title}   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印视频地址
     */
    fun video(tag: String = TAG, title: String = "未设置标题", url: String?) {
        try {
            if (isDebug) {
                url?.let {
                    // Same null/empty handling as image, with the VIDEO prefix.
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_VIDEO}   ${title}   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_VIDEO}   ${title}   ${it}")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_VIDEO}   ${title}   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印文件地址
     */
    fun file(tag: String = TAG, title: String = "未设置标题", path: String?) {
        try {
            if (isDebug) {
                path?.let {
                    // Same null/empty handling as image, with the FILE prefix, applied to a path.
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_FILE}   ${title}   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_FILE}   ${title}   ${it}")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_FILE}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Socket
     */
    fun socket(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                any?.let {
                    // Kotlin picks the more specific String? overload for String arguments, so
                    // this JSON version handles only non-string values.
                    Log.d(tag, "${TAG_TYPE_SOCKET}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_SOCKET}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Socket
     */
    fun socket(tag: String = TAG, title: String = "未设置标题", msg: String?) {
        try {
            if (isDebug) {
                msg?.let {
                    // Text is logged verbatim, without JSON quoting; null and empty both give the
                    // empty marker.
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_SOCKET}   $title   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_SOCKET}   $title   $msg")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_SOCKET}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印EventBus
     */
    fun event(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                any?.let {
                    // JSON form of an event object, under the EVENT_BUS prefix.
                    Log.d(tag, "${TAG_TYPE_EVENT_BUS}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_EVENT_BUS}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印EventBus
     */
    fun event(tag: String = TAG, title: String = "未设置标题", msg: String?) {
        try {
            if (isDebug) {
                msg?.let {
                    // String variant of event: verbatim text, with the empty marker for null or
                    // "".
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_EVENT_BUS}   $title   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_EVENT_BUS}   $title   $msg")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_EVENT_BUS}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印RequestToken
     */
    fun requestToken(tag: String = TAG, token: String?) {
        try {
            if (isDebug) {
                // Unlike msg, a null token still produces a line, showing the empty marker.
                if (token.isNullOrEmpty()) {
                    Log.d(tag, "${TAG_TYPE_NET_TOKEN}   数据为空")
                } else {
                    Log.d(tag, "${TAG_TYPE_NET_TOKEN}   $token")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印RequestUrl
     */
    fun requestUrl(tag: String = TAG, title: String = "未设置标题", url: String?) {
        try {
            if (isDebug) {
                // Logs the token from App before the URL, so each URL line is preceded by the
                // token line; a failure inside App.instance() or getToken() skips the URL line
                // too, since both share this try.
                requestToken(tag, App.instance().getToken())
                url?.let {
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_NET_URL}   $title   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_NET_URL}   $title   $it")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_NET_URL}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印RequestParams
     */
    fun requestParams(tag: String = TAG, title: String = "未设置标题", params: String?) {
        try {
            if (isDebug) {
                params?.let {
                    // String params are logged as given; use the Any overload below when the
                    // params are an object that needs JSON conversion.
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_NET_PARAMS}   $title   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_NET_PARAMS}   $title   $it")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_NET_PARAMS}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印RequestParams
     */
    fun requestParams(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                any?.let {
                    // Object params are serialized to JSON; null gives the empty marker.
                    Log.d(tag, "${TAG_TYPE_NET_PARAMS}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_NET_PARAMS}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印RequestScc
     */
    fun requestScc(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                any?.let {
                    // Logs a response object as JSON under the SCC prefix; a null response logs
                    // the empty marker.
                    Log.d(tag, "${TAG_TYPE_NET_SCC}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_NET_SCC}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印RequestErr
     */
    fun requestErr(tag: String = TAG, title: String = "未设置标题", msg: String?) {
        try {
            if (isDebug) {
                msg?.let {
                    // Error text is logged verbatim under the ERR prefix, still at debug level
                    // rather than error level.
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_NET_ERR}   $title   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_NET_ERR}   $title   $msg")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_NET_ERR}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Exception
     */
    fun exception(tag: String = TAG, title: String = "发生异常", any: Any?) {
        // Default title differs from the other methods; the value is converted with Gson like any
        // other object.
        try {
            if (isDebug) {
                any?.let {
                    Log.d(tag, "${TAG_TYPE_EXCEPTION}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_EXCEPTION}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Exception
     */
    fun exception(tag: String = TAG, title: String = "发生异常", msg: String?) {
        try {
            if (isDebug) {
                msg?.let {
                    // String variant of exception, for a message already in text form; null and
                    // empty give the empty marker.
                    if (it.isNullOrEmpty()) {
                        Log.d(tag, "${TAG_TYPE_EXCEPTION}   $title   数据为空")
                    } else {
                        Log.d(tag, "${TAG_TYPE_EXCEPTION}   $title   $msg")
                    }
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_EXCEPTION}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Svga
     */
    fun svga(tag: String = TAG, title: String = "未设置标题", msg: String) {
        try {
            if (isDebug) {
                // msg is a non-null String here, so callers cannot pass null; only "" gives the
                // empty marker.
                if (msg.isNullOrEmpty()) {
                    Log.d(tag, "${TAG_TYPE_SVGA}   ${title}   数据为空")
                } else {
                    Log.d(tag, "${TAG_TYPE_SVGA}   ${title}   $msg")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印Svga
     */
    fun svga(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                // Nullable Any variant of svga; a null value logs the empty marker.
                any?.let {
                    Log.d(tag, "${TAG_TYPE_SVGA}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_SVGA}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印CacheData
     */
    fun cache(tag: String = TAG, title: String = "未设置标题", msg: String) {
        try {
            if (isDebug) {
                // Non-null String variant of cache, with the same empty-string rule as svga.
                if (msg.isNullOrEmpty()) {
                    Log.d(tag, "${TAG_TYPE_CACHE}   ${title}   数据为空")
                } else {
                    Log.d(tag, "${TAG_TYPE_CACHE}   ${title}   $msg")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印CacheData
     */
    fun cache(tag: String = TAG, title: String = "未设置标题", any: Any?) {
        try {
            if (isDebug) {
                // JSON variant of cache, so cached objects are printed in serialized form.
                any?.let {
                    Log.d(tag, "${TAG_TYPE_CACHE}   $title   ${Gson().toJson(any)}")
                } ?: apply {
                    Log.d(tag, "${TAG_TYPE_CACHE}   $title   数据为空")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

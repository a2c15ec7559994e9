/*
 * Writes tagged debug lines to the Android log through Log.d, with one method per kind of payload:
 * views, messages, media paths, socket and event traffic, network requests, exceptions and SVGA
 * data. Every method first checks the private isDebug flag. That flag is fixed at false here, so
 * with this value no call writes anything. Each line is a padded arrow prefix naming the kind,
 * then an optional title, three spaces and the payload, with the placeholder 数据为空 written when the
 * value is missing. Object payloads are turned into JSON with Gson. Any Exception thrown while
 * building or writing a line is caught and printed with printStackTrace, so it never reaches the
 * caller.
 */
package com.opensource.svgaplayer.utils

import android.util.Log
import com.google.gson.Gson

/**
 * Keeps no mutable state, so the methods can be called in any order with no setup. Each method
 * falls back to TAG when no tag is passed.
 */
object LogUtils {

    /**
     * Default tag for every method, so lines from callers that pass no tag all show up under the
     * same tag.
     */
    private val TAG = "LogUtils"
    private const val TAG_TYPE_ANY = "------>> any            "
    private const val TAG_TYPE_MSG = "------>> msg            "
    private const val TAG_TYPE_VIEW = "------>> view           "
    private const val TAG_TYPE_IMAGE = "------>> image          "
    private const val TAG_TYPE_VIDEO = "------>> video          "
    private const val TAG_TYPE_FILE = "------>> file           "
    private const val TAG_TYPE_SOCKET = "------>> socket         "
    private const val TAG_TYPE_EVENT_BUS = "------>> eventBus       "
    private const val TAG_TYPE_NET_URL = "------>> net - url      "
    private const val TAG_TYPE_NET_PARAMS = "------>> net - params   "
    private const val TAG_TYPE_NET_TOKEN = "------>> net - token    "
    private const val TAG_TYPE_NET_SCC = "------>> net - scc      "
    private const val TAG_TYPE_NET_ERR = "------>> net - err      "
    private const val TAG_TYPE_EXCEPTION = "------>> exception      "
    private const val TAG_TYPE_ITEM = "------>> item           "
    private const val TAG_TYPE_SVGA = "------>> svga           "


    ///////////////////////////////////////////////////////////////////////////
    // 属性
    ///////////////////////////////////////////////////////////////////////////

    // 调式模式
    // if true 打印log日志
    // if false 不打印log日志
    private val isDebug = false

    // 获取是否是调试模式
    fun isDebug() = isDebug


    ///////////////////////////////////////////////////////////////////////////
    // 普通打印
    ///////////////////////////////////////////////////////////////////////////

    // Log view
    fun view(tag: String = TAG,msg: String?) {
        // 是否调试模式
        if (isDebug && msg != null) {
            // The try wraps only the logging, so a failure inside Log.d or string building is
            // swallowed here and the caller carries on.
            try {
                // The outer check already rejects null, so only an empty msg reaches the
                // placeholder branch. A null msg writes nothing at all, unlike most methods below,
                // which log the placeholder for null.
                if (!msg.isNullOrEmpty()) Log.d(tag, "------>> view              " + msg)
                else Log.d(tag, "------>> view              " + "数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log msg
    fun msg(tag: String = TAG,msg: String?) {
        // 是否调试模式
        if (isDebug && msg != null) {
            try {
                // Same null rule as view: null is dropped silently and "" logs the placeholder.
                // The prefix padding lines the payload up with the titled variants.
                if (!msg.isNullOrEmpty()) Log.d(tag, "------>> msg               " + msg)
                else Log.d(tag, "------>> msg               " + "数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log Msg
    fun msg(tag: String = TAG,title: String = "未设置标题",msg: String?) {
        // 是否调试模式
        if (isDebug && msg != null) {
            try {
                // Example: msg(title = "login", msg = "ok") writes "------>> msg
                // login   ok" under the default tag. Omitting title puts 未设置标题 in that slot.
                if (!msg.isNullOrEmpty()) Log.d(tag, "------>> msg               " + title + "   " + msg)
                else Log.d(tag, "------>> msg               " + title + "   " + "数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log Any
    fun any(tag: String = TAG,any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // A new Gson is built on each call and serializes the whole object. Because this
                // overload has no String sibling, any(any = "hi") logs "hi" with JSON quotes
                // around it.
                any?.let { Log.d(tag, "------>> any               " + Gson().toJson(it)) }
                // This null check runs after let, so exactly one line is written per call. An
                // empty string is not treated as empty here, because toJson("") yields two quote
                // characters rather than the placeholder.
                if (any == null) Log.d(tag, "------>> any               " + "数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log Any
    fun any(tag: String = TAG,title: String = "未设置标题",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Same as the untitled any, but with the title between the prefix and the JSON so
                // that several dumps in one log can be told apart.
                any?.let { Log.d(tag, "------>> any               " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> any               " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // item
    fun item(tag: String = TAG,title: String = "未设置标题",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Same JSON output as the titled any, only with the item prefix for filtering list
                // entries in the log.
                any?.let { Log.d(tag, "------>> item              " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> item              " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log image
    fun image(tag: String = TAG,title: String = "未设置标题",url: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // let handles only a non-null url and splits empty from non-empty inside it. The
                // null check below covers the remaining case, so both null and "" produce the
                // placeholder line.
                url?.let {
                    if (it.isEmpty()) Log.d(tag, "------>> image             " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> image             " + title + "   " + it)
                }
                if (url == null) Log.d(tag, "------>> image             " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log video
    fun video(tag: String = TAG,title: String = "未设置标题",url: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                url?.let {
                    // Same three-way split as image: empty and null both log the placeholder, and
                    // anything else is logged verbatim.
                    if (it.isEmpty()) Log.d(tag, "------>> video             " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> video             " + title + "   " + it)
                }
                if (url == null) Log.d(tag, "------>> video             " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log file
    fun file(tag: String = TAG,title: String = "未设置标题",path: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                path?.let {
                    // Paths are logged as given. No check is made that the file exists.
                    if (it.isEmpty()) Log.d(tag, "------>> file              " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> file              " + title + "   " + it)
                }
                if (path == null) Log.d(tag, "------>> file              " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log socket
    fun socket(tag: String = TAG,title: String = "未设置标题",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // If the argument's static type is String or String?, Kotlin picks the more
                // specific String? overload below, so text is logged raw. Only non-string objects
                // reach Gson here.
                any?.let { Log.d(tag, "------>> socket            " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> socket            " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log socket
    fun socket(tag: String = TAG,title: String = "未设置标题",msg: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Text frames go through unchanged. An empty frame gets the same placeholder as a
                // null one.
                msg?.let {
                    if (it.isEmpty()) Log.d(tag, "------>> socket            " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> socket            " + title + "   " + it)
                }
                if (msg == null) Log.d(tag, "------>> socket            " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log eventBus
    fun event(tag: String = TAG,title: String = "未设置标题",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Event objects are serialized with Gson, so their declared fields appear as JSON
                // keys, not as their toString output.
                any?.let { Log.d(tag, "------>> eventBus          " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> eventBus          " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log eventBus
    fun event(tag: String = TAG,title: String = "未设置标题",msg: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                msg?.let {
                    if (it.isEmpty()) Log.d(tag, "------>> eventBus          " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> eventBus          " + title + "   " + it)
                }
                if (msg == null) Log.d(tag, "------>> eventBus          " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 和网络请求相关的打印
    ///////////////////////////////////////////////////////////////////////////

    // Log token
    fun requestToken(tag: String = TAG,token: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // isNullOrEmpty folds null and empty into one test, so both log the placeholder.
                // There is no title parameter, so the token follows the prefix directly.
                if ((!token.isNullOrEmpty())) Log.d(tag, "------>> net - token       " + token)
                else Log.d(tag, "------>> net - token       " + "数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log url
    fun requestUrl(tag: String = TAG,title: String = "未设置标题",url: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                url?.let {
                    // Example: requestUrl(title = "home", url = "") logs "------>> net - url
                    // home   数据为空".
                    if (it.isEmpty()) Log.d(tag, "------>> net - url         " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> net - url         " + title + "   " + it)
                }
                if (url == null) Log.d(tag, "------>> net - url         " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log params
    fun requestParams(tag: String = TAG,title: String = "未设置标题",params: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // String parameters, such as an already encoded query or body, are logged as is.
                // The Any overload below serializes objects to JSON instead.
                params?.let {
                    if (it.isEmpty()) Log.d(tag, "------>> net - params      " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> net - params      " + title + "   " + it)
                }
                if (params == null) Log.d(tag, "------>> net - params      " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log params
    fun requestParams(tag: String = TAG,title: String = "未设置标题",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Chosen only when the argument is not statically a String, so a map of parameters
                // shows up as a JSON object.
                any?.let { Log.d(tag, "------>> net - params      " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> net - params      " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // Log requestSuccess
    fun requestScc(tag: String = TAG,title: String = "未设置标题",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Serializes the whole response object, so large responses produce equally long
                // log lines.
                any?.let { Log.d(tag, "------>> net - scc         " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> net - scc         " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log requestError
    fun requestErr(tag: String = TAG,title: String = "未设置标题",msg: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Error text keeps the same empty versus null handling as the other String
                // loggers.
                msg?.let {
                    if (it.isEmpty()) Log.d(tag, "------>> net - err         " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> net - err         " + title + "   " + it)
                }
                if (msg == null) Log.d(tag, "------>> net - err         " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log exception
    fun exception(tag: String = TAG,title: String = "发生异常",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // An exception object passed here is logged as Gson's JSON form of that object
                // rather than as a printed stack trace. The title defaults to 发生异常 instead of
                // 未设置标题.
                any?.let { Log.d(tag, "------>> exception         " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> exception         " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Log exception
    fun exception(tag: String = TAG,title: String = "发生异常",msg: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                msg?.let {
                    // A caller passing e.message lands here. A null message still writes a line
                    // carrying the title and the placeholder.
                    if (it.isEmpty()) Log.d(tag, "------>> exception         " + title + "   " + "数据为空")
                    else Log.d(tag, "------>> exception         " + title + "   " + it)
                }
                if (msg == null) Log.d(tag, "------>> exception         " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Same output as the other String loggers, but the single isNullOrEmpty test sends null and ""
     * to the placeholder in one branch.
     */
    fun svga(tag: String = TAG,title: String = "未设置标题",msg: String?) {
        // 是否调试模式
        if (isDebug) {
            try {
                if (msg.isNullOrEmpty()) Log.d(tag, "------>> svga              " + title + "   " + "数据为空")
                else Log.d(tag, "------>> svga              " + title + "   " + msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun svga(tag: String = TAG,title: String = "未设置标题",any: Any?) {
        // 是否调试模式
        if (isDebug) {
            try {
                // Serializes SVGA-related objects with Gson. A String argument with a static
                // String type goes to the overload above instead.
                any?.let { Log.d(tag, "------>> svga              " + title + "   " + Gson().toJson(it)) }
                if (any == null) Log.d(tag, "------>> svga              " + title + "   数据为空")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

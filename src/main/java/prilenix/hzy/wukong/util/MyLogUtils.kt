/*
 * Deprecated logging facade whose methods take an optional tag plus a message or payload. The
 * toJson, eventBus, socket and err families forward to LogUtils, replacing a null tag with
 * "MyLogUtils" and a null message with an empty string. Every other method has an empty body and
 * logs nothing. The Deprecated annotation makes each call site show a compiler warning.
 */
package prilenix.hzy.wukong.util

import hzy.app.networklibrary.util.LogUtils

@Deprecated(message = "已过时")
object MyLogUtils {

    const val LOG_TAG_VIEW = "------>> view：       "


    fun view(tag: String? = "MyLogUtils", viewName: String?) {
    }

    fun token(tag: String? = "MyLogUtils", token: String?) {
    }

    fun requestUrl(tag: String? = "MyLogUtils", msg: String?, url: String?) {
    }

    fun requestParams(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
    }

    fun requestParams(tag: String? = "MyLogUtils", msg: String?, params: String?) {
    }

    fun requestScc(tag: String? = "MyLogUtils", msg: String?, data: Any?) {
    }


    fun requestErr(tag: String? = "MyLogUtils", msg: String?, errMsg: String?) {
    }

    fun image(tag: String? = "MyLogUtils", imgUrl: String?) {
    }

    fun image(tag: String? = "MyLogUtils", msg: String?, imgUrl: String?) {
    }

    fun imageAny(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
    }


    fun item(tag: String? = "MyLogUtils", msg: String?) {
    }

    fun itemAny(tag: String? = "MyLogUtils", any: Any?) {
    }

    fun itemAny(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
    }

    fun msg(tag: String? = "MyLogUtils", msg: String?) {
    }

    fun msg(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
    }

    fun i(tag: String? = "MyLogUtils", msg: String?) {
    }


    fun toJson(tag: String? = "MyLogUtils", msg: String?) {
        // The tag default applies only when the argument is omitted, so an explicit null is caught
        // here by the elvis operator. msg is sent both as label and as content, so toJson(null,
        // null) logs tag MyLogUtils, label "" and content null.
        LogUtils.msg(tag ?: "MyLogUtils", msg ?: "", msg)
    }

    fun toJsonAny(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
        // Routes through LogUtils.any, so the payload is passed as Any rather than as a message
        // string.
        LogUtils.any(tag ?: "MyLogUtils", msg ?: "", any)
    }


    fun eventBus(tag: String? = "MyLogUtils", msg: String?) {
        LogUtils.event(tag ?: "MyLogUtils", msg ?: "", msg)
    }

    fun eventBusAny(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
        // Uses the same event channel as eventBus, with an arbitrary object as content.
        LogUtils.event(tag ?: "MyLogUtils", msg ?: "", any)
    }


    fun socket(tag: String? = "MyLogUtils", msg: String?) {
        LogUtils.socket(tag ?: "MyLogUtils", msg ?: "", msg)
    }

    fun socket(tag: String? = "MyLogUtils", msg: String?, content: String?) {
        LogUtils.socket(tag ?: "MyLogUtils", msg ?: "", content)
    }

    fun socketAny(tag: String? = "MyLogUtils", any: Any?) {
        // No message is taken here, so the label is always an empty string.
        LogUtils.socket(tag ?: "MyLogUtils", "", any)
    }

    fun socketAny(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
        LogUtils.socket(tag ?: "MyLogUtils", msg ?: "", any)
    }


    /**
     * Every err and errAny variant labels the entry with the fixed text 发生异常, and the payload
     * comes from err or any.
     */
    fun err(tag: String? = "MyLogUtils", err: String?) {
        LogUtils.exception(tag ?: "MyLogUtils", "发生异常", err)
    }

    fun err(tag: String? = "MyLogUtils", msg: String?, err: String?) {
        LogUtils.exception(tag ?: "MyLogUtils", "发生异常", err)
    }

    fun errAny(tag: String? = "MyLogUtils", any: Any?) {
        LogUtils.exception(tag ?: "MyLogUtils", "发生异常", any)
    }

    fun errAny(tag: String? = "MyLogUtils", msg: String?, any: Any?) {
        LogUtils.exception(tag ?: "MyLogUtils", "发生异常", any)
    }

}

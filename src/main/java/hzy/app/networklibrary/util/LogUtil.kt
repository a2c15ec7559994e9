/*
 * Deprecated logging facade that forwards each message to LogUtils.msg with a tag.
 */
package hzy.app.networklibrary.util

/**
 * 类描述：日志打印类
 */
@Deprecated("已过时")
object LogUtil {

    var DEBUG = false



    fun show(msg: String, any: Any?) {
        // The tag is the argument's simple class name, and a null argument gives a null tag.
        LogUtils.msg(any?.javaClass?.simpleName, "", msg)
    }


    fun show(msg: String, tag: String = "LOG打印") {
        LogUtils.msg(tag, "", msg)
    }


}

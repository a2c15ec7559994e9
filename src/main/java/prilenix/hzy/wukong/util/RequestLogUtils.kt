/*
 * Request logging entry points and private helpers for URL, params, success and error. Every body
 * is empty, so calls have no effect.
 */
package prilenix.hzy.wukong.util

object RequestLogUtils {
    /**
     * When tag is omitted, it defaults to the simple class name RequestLogUtils.
     */
    fun url(tag: String = RequestLogUtils::class.java.simpleName, msg: String, url:String){
    }

    fun params(tag: String = RequestLogUtils::class.java.simpleName, msg: String, params:Any?){
    }

    fun scc(tag: String = RequestLogUtils::class.java.simpleName, msg: String, data:Any?){
    }

    fun err(tag: String = RequestLogUtils::class.java.simpleName, msg: String, errMsg:String?){
    }




    private fun urlLog(tag: String, msg: String, url: String) {

    }

    private fun sccLog(tag: String, msg: String, data: Any) {

    }

    private fun paramsLog(tag: String, msg: String, params: Any) {

    }

    private fun errLog(tag: String, msg: String, errMsg: String) {

    }
}

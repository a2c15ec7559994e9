package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.JPushBean

/**
 * 私信悬浮提示：当前版本只有关闭的调用，没有打开私信悬浮窗的地方
 */
object FloatMsgUtil {
    var chatInfo: JPushBean? = null

    fun stopFloatView() {
    }
}

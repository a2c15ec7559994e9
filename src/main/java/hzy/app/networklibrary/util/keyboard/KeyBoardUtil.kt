/*
 * Estimates the soft keyboard height by watching how far a given view's bottom edge moves on
 * screen between global layouts, and stores the result with AppUtil.setKeyboardHeight.
 * addOnSoftKeyBoardVisibleListener registers one layout listener. That listener shares the first
 * bottom, the previous bottom and the isNeedChangeHeight switch as state across calls.
 * removeListener unregisters the listener from the view saved at registration.
 */
package hzy.app.networklibrary.util.keyboard

import android.view.View
import android.view.ViewTreeObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil

class KeyBoardUtil {

    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutView: View? = null
    /**
     * Screen bottom of the view at its first layout, used as the keyboard-hidden baseline; 0 means
     * it has not been recorded yet.
     */
    private var beginBotValue = 0
    /**
     * Bottom from the previous layout; it stays -1 until the first layout, which only records
     * values.
     */
    private var lastLocationHeight = -1

    /**
     * When true, a move between two positions that are both off the baseline is measured from the
     * baseline rather than from the previous position.
     */
    var isNeedChangeHeight = true

    /**
     * 设置软键盘显示或者隐藏的监听
     * @param view 任何一个布局视图
     */
    fun addOnSoftKeyBoardVisibleListener(view: View) {
        this.globalLayoutView = view
        try {
            val sharedPreHeight = AppUtil.getKeyBoardHeight()
            LogUtil.show(" sharedPreHeight:$sharedPreHeight", "location")
            onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val posArray = IntArray(2)
                    view.getLocationOnScreen(posArray) //取到控件在屏幕的位置
                    var bot = posArray[1] + view.height

                    if (beginBotValue == 0) {
                        beginBotValue = bot
                    }
                    // 当前显示幕的像素高度
                    val screenHeight = AppUtil.getDisplayH().toInt()

                    LogUtil.show(
                        "posArray[0]:" + posArray[0] + "=======posArray[1]:" + posArray[1] +
                                "===lastLocationHeight:" + lastLocationHeight + "======bot:" + bot + "==screenHeight/6=" + (screenHeight / 6) + "====beginBotValue:" + beginBotValue,
                        "keyboardHeight"
                    )

                    //过滤出实际的软键盘高度，这里过滤了屏幕高度的1/6
                    if (lastLocationHeight != -1) {

                        var mKeyBoardShowHeight = bot - lastLocationHeight


                        // Example: the baseline is 2000 and the keyboard opens to bottom 1200,
                        // which gives -800 from the previous bottom. If it then grows to 1100,
                        // both values are off the baseline, so the height becomes 1100 - 2000 =
                        // -900 instead of -100.
                        if (isNeedChangeHeight && lastLocationHeight != beginBotValue && bot != beginBotValue) {//过滤出键盘状态栏弹出
                            var viewHideValue = if (mKeyBoardShowHeight > 0) {
                                LogUtil.show("键盘高度变小", "keyboardHeight")
                                beginBotValue
                            } else {
                                LogUtil.show("键盘高度变大", "keyboardHeight")
                                beginBotValue
                            }
                            mKeyBoardShowHeight = bot - viewHideValue
                        }
                        var softKeyboardHeight = Math.abs(mKeyBoardShowHeight)
                        // Only shifts larger than a sixth of the screen count as the keyboard,
                        // e.g. 800 > 366 on a 2200-pixel screen. A negative difference means the
                        // view moved up.
                        if (softKeyboardHeight > (screenHeight / 6)) {
                            LogUtil.show("软键盘是否弹出：" + (mKeyBoardShowHeight < 0) + "软键盘高度：" + softKeyboardHeight, "keyboardHeight")
                            AppUtil.setKeyboardHeight(softKeyboardHeight)
                        }
                    }
                    lastLocationHeight = bot
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 移除软键盘监听
     */
    fun removeListener() {
        // This does nothing if no listener was ever registered, because the saved view is still
        // null.
        globalLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }


}

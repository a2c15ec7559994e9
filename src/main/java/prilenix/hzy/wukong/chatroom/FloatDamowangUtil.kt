/*
 * Shows a single overlay banner, through the activity's WindowManager, for the notification
 * currently held in chatInfo, and hides it again. startFloatView removes any earlier banner,
 * builds fresh window params and a new FloatDamowangViewLayout, adds it to the window and then
 * calls updateView. updateView either hides everything or slides the inner layout in and restarts
 * a one-second timer. The timer, an upward swipe, or both reach hideViewLayout, which animates the
 * layout out. The timer, animators, window references and isAnimRunning are shared singleton
 * state, so stopFloatView must cancel them before a new banner is created.
 */
package prilenix.hzy.wukong.chatroom

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import java.lang.ref.WeakReference

/**
 * 悬浮窗工具类
 */
object FloatDamowangUtil {
    /**
     * Read by updateView and by a tap on the banner; set it before startFloatView, since a null
     * value hides the banner instead of showing it.
     */
    var chatInfo: JPushBean? = null

    private var windowManager: WindowManager? = null

    private var params: WindowManager.LayoutParams? = null

    /**
     * Slide distance for both the show and the hide animation, converted from 100 dp into pixels.
     */
    private val mHeight = AppUtil.dp2px(100f)

    private var mViewAnimatorShow: ViewAnimator? = null
    private var mViewAnimatorHide: ViewAnimator? = null
    private var mViewAnimatorScale: ViewAnimator? = null

    /**
     * Set to true only while the hide animation runs, so repeated ACTION_MOVE events cannot start
     * a second hide.
     */
    internal var isAnimRunning = false//动画是不是在运行

    private var weakReferenceAct: WeakReference<BaseActivity>? = null

    /**
     * Reset to 0 on every start; the timer callback increments it and hides the banner on the tick
     * that brings it to 10.
     */
    internal var totalTime = 0//总计运行的周期数
    private var timerUtilTime: TimerUtil? = null
    private val requestTimeDelayDuration = 0L
    private var requestTimePeriodDuration = 1 * 1000L
    /**
     * 初始化时间工具类
     */
    private fun initTimeUtil() {
        // Built once, with a listener that lives as long as this object; later starts reuse the
        // same TimerUtil.
        if (timerUtilTime == null) {
            timerUtilTime = TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    // With a 1000 ms period, the count goes 1, 2, … and the check `> 9` first
                    // passes at 10, which calls hideViewLayout, and that cancels the timer itself.
                    totalTime++

                    if (totalTime > 9) {
                        hideViewLayout()
                    }
                }
            })
        }
    }
    /**
     * 启动计时器
     * @param mContext Activity
     */
    private fun startTimeUtil(mContext: Activity) {
        // Cancel first so two schedules never run at once, and restart the count so each show gets
        // its full run.
        cancelTimeUtil()
        totalTime = 0

        timerUtilTime?.startTimer(
                mContext,
                requestTimeDelayDuration,
                requestTimePeriodDuration
        )
    }

    /**
     * 取消timerUtil
     */
    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }

    /**
     * Stops all three animators, including the endlessly repeating scale pulse, which otherwise
     * keeps running after the banner is hidden.
     */
    private fun cancelAnimator() {
        mViewAnimatorScale?.cancel()
        mViewAnimatorShow?.cancel()
        mViewAnimatorHide?.cancel()
    }

    /**
     * Only one banner exists at a time; startFloatView replaces this reference and stopFloatView
     * clears it.
     */
    private var weakReferenceFloatView: WeakReference<FloatDamowangViewLayout>? = null
    private var floatX: Int = 0
    private var floatY: Int = 0

    /**
     * Any exception while adding the view is caught and printed, so a failed start leaves no
     * banner but does not crash the caller.
     */
    fun startFloatView(activity: BaseActivity) {
        initTimeUtil()
        try {
            if (activity.contextIsActAndNoFinish()) {

                LogUtil.show("activity:$activity  weakReferenceAct:$weakReferenceAct   weakReferenceAct?.get():${weakReferenceAct?.get()}    activity == weakReferenceAct.get()  ${activity == weakReferenceAct?.get()}", "floatUtil")
                // Removes the previous banner and its window references before a new window and
                // view are created, so only one banner is added.
                stopFloatView()
                windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                initWindowParams()

                // The activity is held weakly; updateView and the touch handler skip their work
                // once it is gone or finishing.
                weakReferenceAct = WeakReference(activity)

                weakReferenceFloatView = WeakReference(FloatDamowangViewLayout(activity))

                weakReferenceFloatView?.get()?.also { floatView ->
                    floatView.floatLayout.visibility = View.GONE //初始选项隐藏

                    // The listener's state (press position) is per instance, but isMove is shared
                    // on the enclosing object.
                    floatView.setOnTouchListener(FloatingOnTouchListener())
                    windowManager?.addView(floatView, params)

                }

                // The inner layout was just set to GONE, so updateView treats this as a first show
                // and runs the slide-in.
                updateView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses one of three cases: no data, activity not in the foreground, or show. Every case
     * ends by pushing the current params to the window manager.
     */
    private fun updateView() {
        try {
            val floatView = weakReferenceFloatView?.get()
            val activity = weakReferenceAct?.get()
            if (floatView != null && activity != null && activity.contextIsActAndNoFinish()) {
                if (chatInfo == null) {//如果没有数据
                    floatView.visibility = View.GONE
                    floatView.floatLayout.visibility = View.GONE

                    cancelTimeUtil()
                    cancelAnimator()
                } else if (!AppManager.isForeground(activity, activity::class.java.name)) {
                    // A background activity gets the same treatment as missing data: the banner is
                    // hidden and its timer and animators are stopped.
                    floatView.visibility = View.GONE
                    floatView.floatLayout.visibility = View.GONE

                    cancelTimeUtil()
                    cancelAnimator()
                } else {    //如果有数据
                    // Cancelling the hide animation below may not run its onStop, so the flag is
                    // cleared here to let swipes hide the new content.
                    isAnimRunning = false

                    mViewAnimatorHide?.cancel()

                    // True when the layout was hidden, so a banner that is already visible is
                    // refreshed without sliding in again.
                    val isShowFirst = floatView.floatLayout.visibility != View.VISIBLE//第一次显示
                    floatView.visibility = View.VISIBLE
                    floatView.floatLayout.visibility = View.VISIBLE
                    floatView.floatLayout.alpha = 1f
                    if (isShowFirst) {
                        LogUtil.show("mHeight:$mHeight", "FloatMsgUtil")
                        // Slides from mHeight pixels above its place down to 0 in 100 ms, for
                        // example from -300 to 0 when 100 dp equals 300 px.
                        mViewAnimatorShow = ViewAnimator.animate(floatView.floatLayout)
                            .translationY(-mHeight.toFloat(), 0f)
                            .interpolator(LinearInterpolator())
                            .duration(100)
                            .start()

                        // The scale goes 1 → 1.1 → 1 every 500 ms and repeats until cancelled; any
                        // other pushType hides the image and stops the pulse.
                        if (chatInfo!!.pushType == 20) {//大魔王活动显示进入按钮并循环缩放
                            floatView.floatJinruImage.visibility = View.VISIBLE
                            mViewAnimatorScale?.cancel()
                            mViewAnimatorScale = ViewAnimator.animate(floatView.floatJinruImage)
                                .scale(1f, 1.1f, 1f)
                                .interpolator(LinearInterpolator())
                                .repeatCount(ValueAnimator.INFINITE)
                                .duration(500)
                                .start()
                        } else {
                            floatView.floatJinruImage.visibility = View.GONE
                            mViewAnimatorScale?.cancel()
                        }
                    }
                    //计时结束后自动隐藏
                    startTimeUtil(activity)

                    // pushType 20 shows a fixed text; any other type shows chatInfo.content in the
                    // second text view instead.
                    if (chatInfo!!.pushType == 20) {
                        floatView.floatContentText.visibility = View.VISIBLE
                        floatView.floatContentTextJiangli.visibility = View.GONE
                        floatView.floatContentText.text = "全国攻打大魔王活动开始啦！\n点击按钮立即进入"
                    } else {
                        floatView.floatContentText.visibility = View.GONE
                        floatView.floatContentTextJiangli.visibility = View.VISIBLE
                        floatView.floatContentTextJiangli.text = chatInfo!!.content
                    }
                }



                // Runs after every case, even the hiding ones, so the window always gets the
                // current params.
                windowManager?.updateViewLayout(floatView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Cleanup only happens when both the window manager and the view are still present; otherwise
     * the stored references are kept as they are.
     */
    fun stopFloatView() {
        cancelTimeUtil()
        cancelAnimator()
        val floatView = weakReferenceFloatView?.get()
        val isAllowRemove = windowManager != null && floatView != null
        LogUtil.show("isAllowRemove:$isAllowRemove  windowManager != null:${windowManager != null} ${" "} floatView != null:${floatView != null}", "floatUtil")
        // The references are cleared only after removeView returns; if it throws, the exception is
        // printed and they are kept.
        if (isAllowRemove) {
            try {
                windowManager?.removeView(floatView)
                windowManager = null
                params = null
                weakReferenceFloatView?.clear()
                weakReferenceFloatView = null

                weakReferenceAct?.clear()
                weakReferenceAct = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * No window type is set, so the default application type applies and the banner is tied to the
     * activity's window token.
     */
    private fun initWindowParams() {
        params = WindowManager.LayoutParams()
        params?.apply {
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//不能抢占聚焦点

            flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL//不阻碍外部接收事件

            format = PixelFormat.TRANSLUCENT//透明

            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT

            // With top-left gravity, x and y are pixel offsets from the screen's top-left corner,
            // and both start at 0.
            gravity = Gravity.LEFT or Gravity.TOP
            x = floatX
            y = floatY
        }

    }

    /**
     * Tells a tap from a drag: a tap with pushType 20 opens the activity, and an upward drag hides
     * the banner.
     */
    private class FloatingOnTouchListener : View.OnTouchListener {

        private var x: Float = 0.toFloat()
        private var y: Float = 0.toFloat()

        private var mClickRect: Rect? = null

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {//记录一次按下的坐标
                    // Each new press clears the drag flag, so a drag in an earlier gesture cannot
                    // block this tap.
                    isMove = false

                    x = event.rawX
                    y = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {//移动时判断是否滑动
                    val nowX: Float = event.rawX
                    val nowY = event.rawY

                    // Measured from the press position, so these are totals since the press.
                    val movedX = nowX - x
                    val movedY = nowY - y
                    LogUtil.show("movedX：$movedX  movedY：$movedY", "float")

                    if (!isMove) {
                        // Once true it stays true until the next ACTION_DOWN; for example, with a
                        // slop of 8 px, a 10 px sideways move marks the gesture as a drag.
                        isMove = (Math.abs(movedX) > ViewConfiguration.getTouchSlop() || Math.abs(movedY) > ViewConfiguration.getTouchSlop())
                    }

                    // A negative movedY means an upward swipe. The press has to move further
                    // than the touch slop to hide the view.
                    if (!isAnimRunning && Math.abs(movedY) > ViewConfiguration.getTouchSlop() && movedY < 0) {//动画未运行且上滑距离超过touchSlop时做隐藏处理
                        hideViewLayout()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Opens the activity only if the stored activity still exists and is not
                    // finishing; a gesture that was marked as a drag never counts as a tap.
                    val weakAct = weakReferenceAct?.get()
                    if (weakAct?.contextIsActAndNoFinish() == true) {
                        val floatView = view as? FloatDamowangViewLayout

                        if (!isMove && floatView != null && chatInfo != null) {
                            if (chatInfo!!.pushType == 20) {
                                DamowangQuanguoActivity.newInstance(weakAct)
                            }
                        }
                    }
                }
                else -> {
                }
            }
            return false
        }

        /**
         * 触摸点是否在view上的判断
         * @param v view
         * @param x 屏幕x坐标
         * @param y 屏幕y坐标
         * @return Boolean
         */
        private fun isClickView(v: View, x: Int, y: Int): Boolean {
            if (mClickRect == null) mClickRect = Rect()
            val rect = mClickRect!!
            v.getDrawingRect(rect)

            val location = IntArray(2)
            v.getLocationOnScreen(location)
            rect.left = location[0]
            rect.top = location[1]
            rect.right += location[0]
            rect.bottom += location[1]

            return rect.contains(x, y)
        }
    }

    /**
     * 隐藏View
     */
    internal fun hideViewLayout() {
        // If the view is already gone, nothing happens, and the timer keeps running.
        val floatView = weakReferenceFloatView?.get()
        if (floatView != null) {
            cancelTimeUtil()

            // The layout slides up by mHeight and fades from 1 to 0 over 200 ms.
            isAnimRunning = true
            mViewAnimatorHide = ViewAnimator.animate(floatView.floatLayout)
                .translationY(0f, -mHeight.toFloat())
                .alpha(1f, 0f)
                .interpolator(LinearInterpolator())
                .duration(200)
                .onStop {
                    // Alpha is reset to 1 after the fade, so the next show starts fully opaque.
                    isAnimRunning = false

                    floatView.visibility = View.GONE
                    floatView.floatLayout.visibility = View.GONE
                    floatView.floatLayout.alpha = 1f
                }
                .start()
        }
    }

    /**
     * Shared by the listener instance and reset on each ACTION_DOWN.
     */
    private var isMove = false//是否已滑动

    /**
     * A plain flag exposed through the two accessors below; the show and hide logic in this object
     * does not read it.
     */
    private var isShowedJiangli: Boolean = false//奖励是否已显示

    fun setIsShowedJiangli(isShowedJiangli: Boolean) {
        this.isShowedJiangli = isShowedJiangli
    }

    fun getIsShowedJiangli(): Boolean {
        return isShowedJiangli
    }
}

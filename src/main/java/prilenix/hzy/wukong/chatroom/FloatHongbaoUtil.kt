/*
 * Shows one banner overlay at the top of the current activity's window, filled from the push item
 * in chatInfo, and opens a chat room when it is tapped. startFloatView removes any earlier overlay
 * through stopFloatView, then adds a new FloatHongbaoViewLayout to the activity's WindowManager.
 * updateView then decides whether to show it: it slides the inner layout down, pulses the image
 * and restarts a one-second timer that hides the banner after ten ticks. An upward swipe past the
 * touch slop hides it with the same slide-up-and-fade animation. All state lives in this object;
 * the activity and view are held weakly, so each method returns early once either is gone.
 */
package prilenix.hzy.wukong.chatroom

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
import kotlin.math.abs

object FloatHongbaoUtil {

    /**
     * Ticks counted since the last startTimeUtil, which resets it to 0; the tick callback compares
     * it against 9.
     */
    private var totalTime = 0 //当前时长
    private val requestTimeDelayDuration = 0L // 延迟时长
    /**
     * The timer starts with no delay and ticks every 1000 ms.
     */
    private var requestTimePeriodDuration = 1000L // 轮询周期时长

    /**
     * The push item shown in the banner. When it is null, updateView keeps the banner hidden, so
     * it should be set before startFloatView.
     */
    private var chatInfo: JPushBean? = null
    private var timerUtilTime: TimerUtil? = null

    private var windowManager: WindowManager? = null//用于操作悬浮窗
    private var weakReferenceFloatView: WeakReference<FloatHongbaoViewLayout>? = null//定义浮动窗口布局
    private var params: WindowManager.LayoutParams? = null//悬浮窗的参数
    /**
     * The activity the banner was added to. It is used for the foreground check and as the context
     * for opening a chat room.
     */
    private var weakReferenceAct: WeakReference<BaseActivity>? = null//做动画的context

    private var mViewAnimatorShow: ViewAnimator? = null//显示动画
    private var mViewAnimatorScale: ViewAnimator? = null//缩放
    private var mViewAnimatorHide: ViewAnimator? = null//隐藏
    /**
     * True from the start of the hide animation until its onStop runs or updateView shows the
     * banner again. It keeps later MOVE events from restarting the hide.
     */
    private var isAnimRunning: Boolean = false  //动画正在执行

    /**
     * The slide distance, in pixels, for both the show and hide animations.
     */
    private val mHeight = AppUtil.dp2px(80f)

    fun getChatInfo(): JPushBean? {
        return chatInfo
    }

    fun setChatInfo(chatInfo: JPushBean?) {
        FloatHongbaoUtil.chatInfo = chatInfo
    }

    private fun initTimeUtil(){
        // The timer is created once and reused; later calls only restart it through startTimeUtil.
        if(timerUtilTime == null){
            timerUtilTime = TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    totalTime++
                    if (totalTime > 9) {
                        hideViewLayout()
                    }
                }

            })
        }
    }

    /**
     * 开启轮询
     */
    private fun startTimeUtil(mContext: Activity) {
        // The previous schedule is stopped before the counter is zeroed, so the ten-tick window
        // starts over on every refresh.
        cancelTimeUtil()
        totalTime = 0
        timerUtilTime?.startTimer(mContext, requestTimeDelayDuration, requestTimePeriodDuration)
    }

    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }

    private fun cancelAnimator() {
        mViewAnimatorScale?.cancel()
        mViewAnimatorShow?.cancel()
        mViewAnimatorHide?.cancel()
    }

    /**
     * 显示弹出框
     */
    fun startFloatView(activity: BaseActivity) {
        // This runs before the activity check, so the timer exists even if this call returns
        // early.
        initTimeUtil()

        try {
            if (!contextIsActAndNoFinish(activity)) {
                return
            }

            LogUtil.show(
                    "activity:" + activity + "  weakReferenceAct:" + weakReferenceAct
                            + " " +
                            "  weakReferenceAct?.get():" + weakReferenceAct?.get()
                            + "    activity == weakReferenceAct.get()  " + (activity == weakReferenceAct?.get()),
                    "floatUtil"
            )

            // Removes any banner still attached from an earlier call before the references below
            // are replaced. Otherwise that view would stay in its window with no handle left to
            // remove it.
            stopFloatView()
            windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            // addView needs params, and stopFloatView has just set them to null.
            initWindowParams()


            weakReferenceAct = WeakReference(activity)
            weakReferenceFloatView = WeakReference(FloatHongbaoViewLayout(activity))
            // The inner layout starts GONE, so updateView treats it as not visible and plays the
            // slide-in.
            weakReferenceFloatView?.get()?.floatLayout?.visibility = View.GONE

            weakReferenceFloatView?.get()?.let { view ->
                //添加mFloatLayout
                view.setOnTouchListener(FloatingOnTouchListener())
                windowManager?.addView(view, params)
            }

            // Whether the new view is shown depends on chatInfo and on whether the activity is in
            // front.
            updateView()
        } catch (e: Exception) {
            // Failures, including addView throwing, are only printed; any state set before the
            // failure is left as it is.
            e.printStackTrace()

        }

    }

    private fun updateView() {
        val windowManager1 = windowManager
        val floatView1 = weakReferenceFloatView?.get()
        val activity1: Activity? = weakReferenceAct?.get()

        try {
            // If either weak reference has been cleared or the activity is finishing, nothing is
            // changed.
            if (floatView1 == null
                    || activity1 == null
                    || !contextIsActAndNoFinish(activity1)) {
                return
            }

            if (chatInfo != null) {
                // When the activity is not in front, the banner is hidden without animation and
                // the timer and animators are stopped, so no later hide fires.
                if (!AppManager.isForeground(activity1, activity1::class.java.name)) {
                    floatView1.visibility = View.GONE
                    floatView1.floatLayout.visibility = View.GONE
                    cancelTimeUtil()
                    cancelAnimator()
                } else {

                    isAnimRunning = false
                    // Any hide still in progress is cancelled and the flag is cleared, so a swipe
                    // can hide the banner again after this re-show.
                    mViewAnimatorHide?.cancel()

                    //是否显示动画
                    var isShowAnim = true
                    // A layout that is already visible means this is a refresh, for example a new
                    // chatInfo arriving while the banner is shown. The text and timer are updated,
                    // but the slide-in is not replayed.
                    if (floatView1.floatLayout.visibility == View.VISIBLE) {
                        isShowAnim = false
                    }

                    floatView1.visibility = View.VISIBLE
                    floatView1.floatLayout.visibility = View.VISIBLE
                    // Restores full opacity in case a cancelled hide left the layout partly faded.
                    floatView1.floatLayout.alpha = 1f

                    if (isShowAnim) {
                        //show
                        LogUtil.show("mHeight:$mHeight", "FloatMsgUtil")


                        // Slides the layout down from mHeight above its place to its resting
                        // position in 100 ms.
                        mViewAnimatorShow = ViewAnimator.animate(floatView1.floatLayout)
                                .translationY(-mHeight.toFloat(), 0.0f)
                                .interpolator(LinearInterpolator())
                                .duration(100)
                                .start()

                        // The pulse repeats forever, so the previous one is cancelled before a new
                        // one starts; only cancelAnimator stops it otherwise.
                        mViewAnimatorScale?.cancel()
                        mViewAnimatorScale = ViewAnimator.animate(floatView1.floatImageQiang)
                                .scale(1.0f, 1.1f, 1.0f)
                                .interpolator(LinearInterpolator())
                                .repeatCount(ViewAnimator.INFINITE)
                                .duration(500)
                                .start()
                    }

                    //开启轮询保持信息弹出狂
                    startTimeUtil(activity1)

                    floatView1.floatContentText?.text = chatInfo!!.content
                }

            } else {
                floatView1.visibility = View.GONE
                floatView1.floatLayout.visibility = View.GONE
                cancelTimeUtil()
                cancelAnimator()
            }

            // This is applied in both branches, with the params unchanged.
            windowManager1?.updateViewLayout(floatView1, params)
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * 隐藏弹出框
     */
    fun stopFloatView() {
        // The timer and animators are stopped even when there is no view to remove.
        cancelTimeUtil()
        cancelAnimator()

        val floatView = weakReferenceFloatView?.get()
        // `and` evaluates both sides; removal is attempted only when a window manager and a live
        // view both exist.
        val isAllowRemove = (windowManager != null) and (floatView != null)

        LogUtil.show(
                "isAllowRemove:" + isAllowRemove + "  windowManager != null:" + (windowManager != null)
                        + " "
                        + "  floatView != null:" + (floatView != null),
                "floatUtil"
        )

        if (isAllowRemove) {
            try {
                // The references are cleared only after removeView succeeds; if it throws, they
                // are kept.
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
     * Start offsets for the window. Nothing here changes them, so the banner sits at the top-left
     * origin set by the gravity below.
     */
    private var floatX = 0
    private var floatY = 0

    /**
     * 设置WindowManager.LayoutParams参数
     */
    private fun initWindowParams() {
        params = WindowManager.LayoutParams()
        params?.run {
            // NOT_FOCUSABLE keeps key input with the activity, and NOT_TOUCH_MODAL passes touches
            // outside the banner to the windows behind it.
            flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            // 设置图片格式，效果为背景透明
            format = PixelFormat.TRANSLUCENT
            width = WindowManager.LayoutParams.MATCH_PARENT  // 悬浮窗宽度
            height = WindowManager.LayoutParams.WRAP_CONTENT // 悬浮窗高度
            // 调整悬浮窗显示的停靠位置为左侧置顶
            gravity = Gravity.LEFT or Gravity.TOP
            // 设置悬浮窗的开始位置
            x = floatX
            y = floatY
        }
    }

    /**
     * Shared across DOWN, MOVE and UP. Once any MOVE passes the slop, the following UP is not
     * treated as a tap.
     */
    private var isMove: Boolean = false

    private class FloatingOnTouchListener : View.OnTouchListener {
        /**
         * Raw screen coordinates recorded at ACTION_DOWN.
         */
        private var x = 0f
        private var y = 0f
        private var mClickRect: Rect? = null

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Each gesture starts out as a possible tap.
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    x = event.rawX
                    y = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX
                    val nowY = event.rawY
                    val movedX = nowX - x
                    val movedY = nowY - y
                    LogUtil.show("movedX：$movedX  movedY：$movedY", "float")
                    if (!isMove) {
                        // Movement past the slop on either axis marks a drag. Once set, it stays
                        // true until the next DOWN.
                        isMove = if (abs(movedX) > ViewConfiguration.getTouchSlop()) true else abs(movedY) > ViewConfiguration.getTouchSlop()
                    }
                    // For example, with a slop of 8 px: DOWN at rawY 300 and MOVE at 290 give
                    // movedY -10, which is past the slop and upward, so the hide starts. A MOVE at
                    // 305 gives +5 and does nothing.
                    if (!isAnimRunning) {
                        // 向上滑动超过阈值时收起
                        if (abs(movedY) > ViewConfiguration.getTouchSlop() && movedY < 0) {
                            hideViewLayout()
                        }
                    }
                    // The slop checks above measure the distance since ACTION_DOWN.
                }
                MotionEvent.ACTION_UP -> {
                    if (!isMove) {
                        val activity: BaseActivity? = weakReferenceAct?.get()
                        // No navigation happens if the activity is gone or finishing.
                        if (activity == null || !contextIsActAndNoFinish(activity)) return false
                        when (v) {
                            is FloatHongbaoViewLayout -> {
                                if (chatInfo != null) {
                                    val familyId = chatInfo!!.details.familyId
                                    val chatRoomId = chatInfo!!.details.chatRoomId
                                    val chatRoomType = chatInfo!!.details.chatRoomType
                                    // A non-zero familyId takes priority over the chat room fields
                                    // and is passed with 103.
                                    if (familyId != 0) {
                                        ChatRoomActivity.newInstance(
                                                activity,
                                                familyId,
                                                103
                                        )

                                    } else {
                                        // 按聊天室类型选择进入方式
                                        when (chatRoomType) {
                                            // Otherwise chatRoomId is passed, with the last
                                            // argument chosen by type: 1 or any unlisted type
                                            // gives 102, 2 gives 104, and 5 gives 101.
                                            1 -> ChatRoomActivity.newInstance(
                                                    activity,
                                                    chatRoomId,
                                                    102
                                            )
                                            2 -> ChatRoomActivity.newInstance(
                                                    activity,
                                                    chatRoomId,
                                                    104
                                            )
                                            5 -> ChatRoomActivity.newInstance(
                                                    activity,
                                                    chatRoomId,
                                                    101
                                            )
                                            else -> ChatRoomActivity.newInstance(
                                                    activity,
                                                    chatRoomId,
                                                    102
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Returning false lets the view's own onTouchEvent run as well. Under normal Android
            // dispatch, MOVE and UP reach this listener only if that handler consumes the DOWN.
            return false
        }

        private fun isClickView(view: View, x: Int, y: Int): Boolean {
            if (mClickRect == null) {
                mClickRect = Rect()
            }
            mClickRect?.run {
                view.getDrawingRect(this)
                val location = IntArray(2)
                //获得View左上角的坐标
                view.getLocationOnScreen(location)

                left = location[0]
                top = location[1]
                right += location[0]
                bottom += location[1]
                return contains(x, y)
            }

            return false
        }
    }

    /**
     * Reached from the tenth timer tick or from an upward swipe; it does nothing once the view has
     * been released.
     */
    private fun hideViewLayout() {
        val floatView = weakReferenceFloatView?.get()

        floatView?.run {
            //hide
            cancelTimeUtil()
            isAnimRunning = true
            // Moves the layout from its place to mHeight above it while fading alpha from 1 to 0,
            // over 200 ms.
            mViewAnimatorHide = ViewAnimator.animate(floatLayout)
                    .translationY(0f, -mHeight.toFloat())
                    .alpha(1.0f, 0f)
                    .interpolator(LinearInterpolator())
                    .duration(200)
                    .onStop {
                        // At the end, both the view and its layout become GONE and alpha returns
                        // to 1. The next updateView therefore sees the banner as hidden and slides
                        // it in fully opaque.
                        isAnimRunning = false
                        visibility = View.GONE
                        floatLayout.visibility = View.GONE
                        floatLayout.alpha = 1f
                    }
                    .start()
        }
    }

}

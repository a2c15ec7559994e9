/*
 * Shows a gift message as a floating overlay over one activity's window, with the sender, the
 * receiver, the gift image and a count. startFloatView removes any earlier overlay, adds a new
 * view through that activity's WindowManager, then fills and animates it from chatInfo. A timer
 * with a one-second period and a swipe up on the overlay both call hideViewLayout, which slides
 * the content down, fades it out and hides it. All state lives in the singleton, so only one
 * overlay exists at a time, and chatInfo must be set before startFloatView is called.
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
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import prilenix.hzy.wukong.R

object FloatGiftMsgUtil {

    private var weakReferenceAct: WeakReference<Activity>? = null
    /**
     * Only weak references to the activity and the view are kept here, so this object does not
     * hold them after they are gone.
     */
    private var weakReferenceFloatView: WeakReference<FloatGiftMsgViewLayout>? = null//悬浮窗详情
    private var windowManager: WindowManager? = null
    private var params: WindowManager.LayoutParams? = null
    /**
     * Read by updateView: null hides the overlay, and a non-null value is shown; the `!!` reads
     * below rely on it not changing to null during that call.
     */
    var chatInfo: ChatInfoBean? = null

    private var mViewAnimatorShow: ViewAnimator? = null
    private var mViewAnimatorHide: ViewAnimator? = null
    private var mViewAnimatorNum: ViewAnimator? = null
    /**
     * The window's top offset in pixels; for example, a 1920 px tall display gives 640 plus 12 dp
     * converted to pixels.
     */
    private var floatY = AppUtil.displayH / 3 + AppUtil.dp2px(12f)
    private var floatX = 0
    /**
     * The full display width is the distance the content slides in from the left.
     */
    private val mWidth = AppUtil.displayW
    /**
     * The distance the content slides down while hiding.
     */
    private val mHeight = AppUtil.dp2px(60f)
    /**
     * Shared with the touch listener; it is cleared on touch-down and latches true once a drag
     * passes the touch slop.
     */
    private var isMove = false

    private var timerUtilTime: TimerUtil? = null
    private val requestTimeDelayDuration = 0L//延迟时间
    private var requestTimePeriodDuration = 1000L //间隔时间
    /**
     * The timer is created only once; later calls reuse it and its listener.
     */
    private fun initTimeUtil() {
        if (null == timerUtilTime) {
            timerUtilTime = TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    //总时间
                    totalTime++
                    if (totalTime > 3) {//超过3秒后隐藏
                        // The fourth tick after a reset makes totalTime 4, the first value above
                        // 3, and hideViewLayout cancels the timer so the hide is not repeated.
                        hideViewLayout()
                    }
                }
            })
        }
    }

    /**
     * 开始计时
     * @param mContext Activity
     */
    private fun startTimeUtil(mContext: Activity) {
        // Cancelling first keeps only one timer running, and resetting totalTime gives each shown
        // gift a fresh count.
        cancelTimeUtil()
        totalTime = 0
        timerUtilTime?.startTimer(mContext, requestTimeDelayDuration, requestTimePeriodDuration)
    }

    /**
     * 停止计时
     */
    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }


    //UI界面
    fun startFloatView(activity: Activity) {
        initTimeUtil()
        try {
            if (!contextIsActAndNoFinish(activity)) {
                return
            }

            LogUtil.show("======-> EventBus：activity = $activity  weakReferenceAct = $weakReferenceAct   weakReferenceAct?.get() = ${weakReferenceAct?.get()}    activity == weakReferenceAct.get() = ${activity == weakReferenceAct?.get()}", FloatGiftMsgUtil.javaClass.simpleName)
            // Removes the overlay and clears the references from any earlier call, which may have
            // used another activity.
            stopFloatView()

            windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            initWindowParams()
            weakReferenceAct = WeakReference<Activity>(activity)
            // The content starts GONE so updateView sees it as not yet shown and plays the
            // slide-in.
            weakReferenceFloatView = WeakReference<FloatGiftMsgViewLayout>(FloatGiftMsgViewLayout(activity))
            weakReferenceFloatView?.get()?.run {
                floatLayout.visibility = View.GONE
                setOnTouchListener(FloatingOnTouchListener())
                windowManager?.addView(this, params)
            }
            // updateView takes the data shown in the overlay from chatInfo at this moment.
            updateView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var totalTime = 0

    /**
     * True while a hide animation runs; the touch listener checks it so a swipe does not restart
     * the hide.
     */
    private var isAnimRunning = false


    /**
     * Cancels every animation, including whichever stage of the show sequence mViewAnimatorShow
     * currently holds.
     */
    private fun cancelAnimator() {
        mViewAnimatorShow?.cancel()
        mViewAnimatorHide?.cancel()
        mViewAnimatorNum?.cancel()
    }


    private fun updateView() {
        try {
            val floatView = weakReferenceFloatView?.get()
            val activity = weakReferenceAct?.get()
            if (null == floatView || null == activity || !contextIsActAndNoFinish(activity)) {
                //页面跳转到别的页面。或者页面finish。动画需要失效
                return
            }

            if (null == chatInfo) {
                //当数据为空则隐藏布局
                floatView.visibility = View.GONE
                floatView.floatLayout.visibility = View.GONE
                cancelTimeUtil()
                cancelAnimator()
            } else {

                // When the activity is not in the foreground, the overlay is hidden just as it is
                // for null data.
                if (!AppManager.isForeground(activity, activity.javaClass.name)) {//不在前台时停止任务
                    floatView.visibility = View.GONE
                    floatView.floatLayout.visibility = View.GONE
                    cancelTimeUtil()
                    cancelAnimator()
                } else {

                    isAnimRunning = false
                    // The hide is cancelled before the view is made visible and its translation
                    // and alpha are reset, so these values come after anything the hide changes.
                    mViewAnimatorHide?.cancel()
                    // Read before visibility is set, so it tells whether the content was already
                    // on screen.
                    val isAlreadyShow = floatView.floatLayout.visibility == View.VISIBLE
                    floatView.visibility = View.VISIBLE
                    floatView.floatLayout.visibility = View.VISIBLE
                    floatView.floatLayout.translationY = 0f
                    floatView.floatLayout.alpha = 1f
                    floatView.giftNumFloatText.alpha = 0f
                    if (!isAlreadyShow) {
                        //显示
                        LogUtil.show("mHeight:${mWidth}", "FloatMsgUtil")
                        // First showing: the content slides in from the left over 500 ms, then the
                        // count fades and scales in over 600 ms. mViewAnimatorShow is reassigned
                        // so that a cancel stops the current stage.
                        mViewAnimatorShow = ViewAnimator.animate(floatView.floatLayout)
                                .translationX(-mWidth.toFloat(),0f)
                                .interpolator(AccelerateInterpolator())
                                .duration(500)
                                .onStop {
                                    mViewAnimatorShow = ViewAnimator.animate(floatView.giftNumFloatText)
                                            .alpha(0f, 1f)
                                            .scale(0f, 1f)
                                            .interpolator(LinearInterpolator())
                                            .duration(600)
                                            .start()
                                }
                                .start()

                    } else {
                        // Already on screen: only the count pops again, showing that a new gift
                        // arrived.
                        mViewAnimatorShow = ViewAnimator.animate(floatView.giftNumFloatText)
                                .alpha(0f, 1f)
                                .scale(0f, 1f)
                                .interpolator(LinearInterpolator())
                                .duration(600)
                                .start()
                    }

                    // Each update restarts the countdown, so the overlay stays up for a few more
                    // ticks after the latest gift.
                    startTimeUtil(activity)
                    //显示的数据
                    floatView.floatContentText.text = "送给${chatInfo!!.toUserInfo.nickname}"
                    floatView.giftFloatImage.setImageURL(chatInfo!!.giftInfo.url)
                    // The count is never shown below 1: a num of 0 or -2 shows "X1", and 5 shows
                    // "X5".
                    floatView.giftNumFloatText.text = "X${max(1, chatInfo!!.num)}"
                    floatView.floatNameText.text = chatInfo!!.sendUserInfo.nickname
                    floatView.floatImageView.setCircleImageUrl(chatInfo!!.sendUserInfo.headIcon, R.drawable.avatar_default_2)
                }
            }
            // Runs in every branch, so the window layout is reapplied from params even when the
            // overlay is hidden.
            windowManager?.updateViewLayout(floatView, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopFloatView() {
        cancelTimeUtil()
        val floatView = weakReferenceFloatView?.get()
        // The view is removed and the state cleared only when both the window manager and the view
        // still exist; otherwise the references stay as they are.
        val isAllowRemove = windowManager != null && floatView != null
        LogUtil.show("======-> EventBus：isAllowRemove:$isAllowRemove  windowManager != null:${windowManager != null}   floatView != null:${floatView != null}", FloatGiftMsgUtil.javaClass.simpleName)
        cancelAnimator()
        if (isAllowRemove) {
            try {
                windowManager?.removeView(floatView)
                // Clearing params means initWindowParams must run again before the next addView,
                // which startFloatView does.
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

    private fun initWindowParams() {
        params = WindowManager.LayoutParams().also {
            // Not focusable, so input focus stays with the activity; not touch-modal, so touches
            // outside the overlay go to the window behind it.
            it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            it.format = PixelFormat.TRANSLUCENT
            it.width = WindowManager.LayoutParams.WRAP_CONTENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Top-left gravity makes x and y offsets from the display's top-left corner.
            it.gravity = Gravity.LEFT or Gravity.TOP
            it.x = floatX
            it.y = floatY
        }
    }


    /**
     * Detects a drag, and an upward drag past the touch slop hides the overlay; x and y hold the
     * raw touch-down point.
     */
    private class FloatingOnTouchListener : View.OnTouchListener {
        private var x = 0F
        private var y = 0F
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    x = event.rawX
                    y = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX: Float = event.rawX
                    val nowY: Float = event.rawY
                    val movedX: Float = nowX - x
                    val movedY: Float = nowY - y
                    LogUtil.show("movedX${"："}$movedX  movedY${"："}$movedY",  "float")
                    if (!isMove) {
                        // Either axis passing the slop counts as a move, and later small moves do
                        // not clear the flag.
                        isMove = (abs(movedX) > ViewConfiguration.getTouchSlop() || abs(movedY) > ViewConfiguration.getTouchSlop())
                    }
                    // movedY is measured from the touch-down point. isAnimRunning stops each
                    // further upward move from restarting the hide.
                    if (!isAnimRunning && abs(movedY) > ViewConfiguration.getTouchSlop() && movedY < 0) {
                        hideViewLayout()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!isMove) {
                        val activity = weakReferenceAct?.get()
                        if (null == activity || !contextIsActAndNoFinish(activity)) {
                            return false
                        }
                    }
                }
            }
            return false
        }

        private var mClickRect: Rect? = null

        /**
         * 判断坐标点是否在view的区域内
         *
         * @param view
         * @param x
         * @param y
         */
        private fun isClickView(view: View, x: Int, y: Int): Boolean {
            // One Rect is created on first use and reused by later calls.
            if (null == mClickRect) {
                mClickRect = Rect()
            }
            mClickRect?.run {
                //在getGlobalVisibleRect()这个方法的基础上，移除了它的坐标是基于整个屏幕的左上角的限制
                view.getDrawingRect(this)
                //获取view在屏幕上的绝对坐标（position[0]为x，position[1]为y）
                val position = IntArray(2)
                view.getLocationOnScreen(position)
                left = position[0]
                top = position[1]
                // Left and top are replaced by the on-screen position, while right and bottom are
                // shifted by it, so the rect keeps the drawing rect's size.
                right += position[0]
                bottom += position[1]
                //判断坐标点是否在view的区域内
                return contains(x, y)
            }
            return false
        }
    }

    /**
     * Does nothing once the view has been released.
     */
    fun hideViewLayout() {
        val floatView = weakReferenceFloatView?.get() ?: return
        //管理控制判断正在播放标志位
        cancelTimeUtil()
        isAnimRunning = true
        mViewAnimatorHide = ViewAnimator.animate(floatView.floatLayout)
                .translationY(0f, mHeight.toFloat())
                .alpha(1f,0f)
                .interpolator(AccelerateInterpolator())
                .duration(500)
                .onStop {
                    // The end handler resets translation and alpha, so the next updateView starts
                    // from the normal resting state.
                    isAnimRunning = false
                    floatView.visibility = View.GONE
                    floatView.floatLayout.visibility = View.GONE
                    floatView.floatLayout.translationY = 0f
                    floatView.floatLayout.alpha = 1f
                }
                .start()
    }


}

/*
 * Shows a short-lived overlay banner announcing that two users have formed a CP, added to the
 * window manager of a given activity. startFloatView removes any earlier banner, builds window
 * params and adds a FloatCpViewLayout. It then calls updateView, which fills the banner from
 * chatInfo, slides it in and starts a one-second countdown. On the tenth tick, or on an upward
 * drag, hideViewLayout slides it out. All state sits in this singleton and is shared by every
 * call, so chatInfo must be set before startFloatView for anything to show.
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
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.util.image.setCircleImageUrl
import java.lang.ref.WeakReference
import kotlin.math.abs
import prilenix.hzy.wukong.R

/**
 * 悬浮提示CP
 */
object FloatCpUtil {
    /**
     * Reset to 0 by startTimeUtil and raised once per tick, so the check against 9 fires on the
     * tenth tick.
     */
    private var totalTime = 0 //已经倒计时的时间
    private var requestTimePeriodDuration: Long = 1000 //定时的时间间隔
    var chatInfo: JPushBean? = null
    /**
     * Banner height in pixels, used as the slide distance for both the show and the hide
     * animation.
     */
    private val mHeight= AppUtil.dp2px(100f)
    private val requestTimeDelayDuration: Long = 0

    /**
     * Created lazily by initTimeUtil and then reused for every later banner; nothing in this
     * object sets it back to null.
     */
    private var timerUtilTime: TimerUtil? = null
    private var windowManager: WindowManager? = null
    private var params: WindowManager.LayoutParams? = null
    /**
     * Weak references keep the singleton from holding the view or activity; stopFloatView clears
     * them when it removes the view.
     */
    private var weakReferenceFloatView: WeakReference<FloatCpViewLayout>? = null
    private var weakReferenceAct: WeakReference<BaseActivity>? = null
    /**
     * Nothing here changes floatX or floatY, so the window is placed at offset 0,0 from the
     * top-left.
     */
    private var floatX = 0
    private var floatY = 0

    private var mViewAnimatorShow: ViewAnimator? = null
    private var mViewAnimatorHide: ViewAnimator? = null
    /**
     * True while the hide animation runs, so the touch listener does not restart it; updateView
     * and the hide's onStop reset it.
     */
    private var isAnimRunning = false
    private var isMove = false

    /**
     * The null check makes repeated startFloatView calls share one timer instead of stacking
     * listeners.
     */
    private fun initTimeUtil() {
        if (timerUtilTime == null) {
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
     * Cancelling before restarting keeps two countdowns from running at once, and the reset gives
     * a refreshed banner its full ten ticks.
     */
    private fun startTimeUtil(mContext: Activity) {
        cancelTimeUtil()
        totalTime = 0
        timerUtilTime?.startTimer(mContext, requestTimeDelayDuration, requestTimePeriodDuration)
    }

    private fun cancelTimeUtil() {
        if (timerUtilTime != null) timerUtilTime!!.cancelTime()
    }

    private fun cancelAnimator() {
        mViewAnimatorShow?.cancel()
        mViewAnimatorHide?.cancel()
    }

    fun startFloatView(activity: BaseActivity) {
        initTimeUtil()
        try {
            if (contextIsActAndNoFinish(activity)) {
                LogUtil.show("activity:$activity  weakReferenceAct:$weakReferenceAct   weakReferenceAct?.get():${weakReferenceAct?.get()}    activity == weakReferenceAct.get()  ${activity==weakReferenceAct?.get()}", "floatUtil")
                // Clears any earlier banner, possibly from another activity, before its window
                // manager and references are overwritten.
                stopFloatView()
                windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                initWindowParams()
                weakReferenceAct = WeakReference(activity)
                weakReferenceFloatView = WeakReference(FloatCpViewLayout(activity))
                weakReferenceFloatView?.get()?.run {
                    // Starting hidden makes updateView see a non-visible layout and play the
                    // slide-in.
                    floatLayout.visibility = View.GONE
                    setOnTouchListener(FloatingOnTouchListener())
                    windowManager?.addView(this, params)
                }
                updateView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新信息
     */
    private fun updateView() {
        try {
            weakReferenceFloatView?.let {
                val floatView = it.get()
                weakReferenceAct?.let { act ->
                    val mContext = act.get()
                    // If either reference is gone or the activity is finishing, nothing changes,
                    // including the layout update below.
                    if (floatView != null && mContext != null && contextIsActAndNoFinish(mContext)) {
                        chatInfo?.let { info ->
                            if (!AppManager.isForeground(mContext, mContext.javaClass.name)) {
                                floatView.visibility = View.GONE
                                floatView.floatLayout.visibility = View.GONE
                                cancelTimeUtil()
                                cancelAnimator()
                            } else {
                                isAnimRunning = false
                                // A hide still in progress is cancelled and isAnimRunning cleared,
                                // so the new content is not slid away by the old animation.
                                if (mViewAnimatorHide != null) mViewAnimatorHide!!.cancel()
                                // Read before visibility is forced on: the slide-in only plays
                                // when the layout was hidden, so refreshing a visible banner just
                                // swaps content and restarts the countdown.
                                val needAnim = floatView.floatLayout.visibility != View.VISIBLE
                                floatView.visibility = View.VISIBLE
                                floatView.floatLayout.visibility = View.VISIBLE
                                floatView.floatLayout.alpha = 1f //hide的时候如果将alpha改为0了，下次显示的时候记得改回来
                                if (needAnim) { //添加动画
                                    LogUtil.show("mHeight:$mHeight", "FloatMsgUtil")
                                    mViewAnimatorShow = ViewAnimator
                                        .animate(floatView.floatLayout)
                                        .translationY(-mHeight.toFloat(), 0f)
                                        .interpolator(LinearInterpolator())
                                        .duration(100)
                                        .start()
                                }
                                startTimeUtil(mContext)

                                //设置Cp信息
                                if (info.details.userInfo.sex ==0){
                                    //如果是男生进来的
                                    floatView.floatImage.setCircleImageUrl(info.details.userInfo.headIcon)
                                    floatView.floatImageRight.setCircleImageUrl(info.details.toUserInfo.headIcon)

                                    var boyName=info.details.userInfo.nickname ?: ""
                                    var grilName=info.details.toUserInfo.nickname ?: ""
                                    floatView.floatContentText.text=AppUtil.putStrSearch(mContext,boyName,"恭喜${boyName}和${grilName}组成CP~",R.color.cp_tip_color)
                                    // Takes the first call's result as its text, so both names
                                    // pass through putStrSearch with the same colour.
                                    floatView.floatContentText.text=AppUtil.putStrSearch(mContext,grilName,floatView.floatContentText.text,R.color.cp_tip_color)
                                }else{
                                    //如果是女的进来的
                                    floatView.floatImage.setCircleImageUrl(info.details.toUserInfo.headIcon)
                                    floatView.floatImageRight.setCircleImageUrl(info.details.userInfo.headIcon)

                                    var boyName=info.details.toUserInfo.nickname ?: ""
                                    var grilName=info.details.userInfo.nickname ?: ""
                                    floatView.floatContentText.text=AppUtil.putStrSearch(mContext,boyName,"恭喜${boyName}和${grilName}组成CP~",R.color.cp_tip_color)
                                    floatView.floatContentText.text=AppUtil.putStrSearch(mContext,grilName,floatView.floatContentText.text,R.color.cp_tip_color)
                                }
                            }
                        } ?: {
                            // The lambda after ?: is invoked immediately and runs only when
                            // chatInfo is null, hiding the banner and stopping its timer and
                            // animators.
                            floatView.visibility = View.GONE
                            floatView.floatLayout.visibility = View.GONE
                            cancelTimeUtil()
                            cancelAnimator()
                        }()
                        // Runs for both branches, after the visibility changes, while the view is
                        // still attached.
                        windowManager?.updateViewLayout(floatView, params)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopFloatView() {
        // The timer and animators are always stopped, but the fields are cleared only when removal
        // is attempted. If the view was already collected, windowManager and the references stay
        // set until the next start overwrites them.
        cancelTimeUtil()
        cancelAnimator()
        val floatView = weakReferenceFloatView?.get()
        val isAllowRemove =
            (windowManager != null && floatView != null)
        LogUtil.show("isAllowRemove:$isAllowRemove  windowManager != null:${windowManager != null}   floatView != null:${floatView != null}", "floatUtil")
        if (isAllowRemove) {
            try {
                // If removeView throws, the lines after it do not run, and the old references
                // remain.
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

    private fun initWindowParams() {
        params = WindowManager.LayoutParams()
        params?.let {
            // Not focusable and not touch-modal, so key input and touches outside the banner reach
            // the activity underneath.
            it.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or   //不能抢占聚焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //不截获事件
            it.format = PixelFormat.TRANSLUCENT

            // Full width and content height at top-left gravity, so x and y count from the
            // screen's top-left corner.
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.LEFT or Gravity.TOP
            it.x = floatX //屏幕左上角向右移动
            it.y = floatY  //屏幕左上角向下移动
        }
    }

    /**
     * 隐藏弹窗
     */
    private fun hideViewLayout() {
        weakReferenceFloatView?.let {
            val floatView = it.get()
            if (floatView != null) {
                // Stopping the countdown first matters because later ticks would still exceed 9
                // and start a fresh hide every second.
                cancelTimeUtil()
                isAnimRunning = true
                // Slides up by mHeight while fading out; onStop hides the views and restores alpha
                // to 1 so the next show starts opaque.
                mViewAnimatorHide = ViewAnimator
                    .animate(floatView.floatLayout)
                    .translationY(0f, -mHeight.toFloat())
                    .alpha(1f, 0f)
                    .interpolator(LinearInterpolator())
                    .duration(200)
                    .onStop(object : AnimationListener.Stop {
                        override fun onStop() {
                            isAnimRunning = false
                            floatView.visibility = View.GONE
                            floatView.floatLayout.visibility = View.GONE
                            floatView.floatLayout.alpha = 1f
                        }
                    })
                    .start()
            }
        }
    }

    /**
     * Records drag movement relative to the press point and starts the hide on an upward drag past
     * the touch slop.
     */
    private class FloatingOnTouchListener : View.OnTouchListener {
        private var x = 0f
        private var y = 0f
        private var mClickRect: Rect? = null
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are stored once per press, and every move is measured
                    // against this point rather than the previous move.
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
                        isMove =
                            abs(movedX) > ViewConfiguration.getTouchSlop() || abs(
                                movedY
                            ) > ViewConfiguration.getTouchSlop()
                    }
                    // The hide is checked against the ACTION_DOWN point: a drag from rawY 500 to 480
                    // gives movedY -20, which exceeds a touch slop of 8 and hides; isAnimRunning
                    // keeps a running hide from being restarted.
                    if (!isAnimRunning) {
                        //如果上滑
                        if (abs(movedY) > ViewConfiguration.getTouchSlop() && movedY < 0) {
                            hideViewLayout()
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own handling still runs.
            return false
        }

        /**
         * Builds the view's rectangle in screen coordinates and tests the point against it. For a
         * 300 by 100 view at screen position 20,50 the rect becomes 20,50,320,150, so the point
         * 100,80 is inside.
         */
        private fun isClickView(view: View, x: Int, y: Int): Boolean {
            if (mClickRect == null) mClickRect = Rect()
            view.getDrawingRect(mClickRect)
            val location = intArrayOf(0, 0)
            view.getLocationOnScreen(location)
            // getDrawingRect supplies the size; left and top are replaced by the screen location,
            // and right and bottom are shifted by the same amount.
            mClickRect!!.left = location[0]
            mClickRect!!.top = location[1]
            mClickRect!!.right = mClickRect!!.right + location[0]
            mClickRect!!.bottom = mClickRect!!.bottom + location[1]
            return mClickRect!!.contains(x, y) //判断点击坐标是否处于view中
        }
    }
}

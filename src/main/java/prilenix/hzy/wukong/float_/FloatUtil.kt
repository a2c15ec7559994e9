/*
 * Keeps one app-wide floating window that stands for the current chat room while ChatRoomActivity
 * is not in the foreground. startFloatView removes any earlier window, builds layout params, adds
 * a new FloatViewLayout over the given activity, then calls updateView. updateView either shows
 * the room's avatar spinning with its name or hides the window. The room info, window manager,
 * params and weak references are shared singleton state that stopFloatView clears. A touch
 * listener drags the window and reopens the room on a tap, and the close button sends room
 * requests and tears the window down.
 */
package prilenix.hzy.wukong.float_

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.github.florent37.viewanimator.ViewAnimator

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.util.image.setCircleImageUrl

import java.lang.ref.WeakReference
import java.util.ArrayList

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.chatroom.ChatRoomInstance
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil

/**
 * 悬浮窗工具
 */
@SuppressLint("StaticFieldLeak")
object FloatUtil {
    /**
     * Read by updateView, the touch listener and both request methods. Null hides the window, and
     * each request method then skips its call unless requestTuichuRoom is given an explicit id.
     */
    private var chatRoomInfo: DataInfoBean? = null//聊天室信息

    fun getChatRoomInfo() = chatRoomInfo

    /**
     * The activity and view are held weakly so this singleton does not keep them alive. Either may
     * read as null later, and the code then returns early.
     */
    private var weakReferenceAct: WeakReference<BaseActivity>? = null
    private var weakReferenceFloatView: WeakReference<FloatViewLayout>? = null
    private var windowManager: WindowManager? = null
    private var params: WindowManager.LayoutParams? = null
    /**
     * Shared with FloatingOnTouchListener. It is reset on each ACTION_DOWN and read on ACTION_UP
     * to tell a tap from a drag.
     */
    private var isMove: Boolean = false
    private var mAnimator: ViewAnimator? = null

    /**
     * The last window position is kept outside params so a window rebuilt by startFloatView
     * reappears where it was dragged. y starts at four fifths of the display height, e.g. 1600 on
     * a 2000-pixel display.
     */
    private var floatX: Int = AppUtil.dp2px(16f)
    private var floatY: Int = AppUtil.getDisplayH() * 4 / 5
    /**
     * Exposed only through getCommentList; nothing in this object adds to it or clears it.
     */
    private val commentList: ArrayList<JPushBean> = ArrayList()//评论列表

    fun getCommentList() = commentList

    /**
     * 保存聊天室信息
     */
    fun setChatRoomInfo(chatRoomInfo: DataInfoBean?, isClearComment: Boolean = true) {
        // The value is stored before the null check, so passing null clears the room even when the
        // service is left running.
        this.chatRoomInfo = chatRoomInfo
        if (chatRoomInfo == null) {
            if (isClearComment) {
                // The foreground service is stopped only when the room is cleared and
                // isClearComment is true; passing false keeps it running.
                ForegroundService.stopService(App.instance())
            }
        }
    }

    /**
     * 开启悬浮窗
     */
    fun startFloatView(activity: BaseActivity) {

        // Any exception, for example when the window manager refuses addView, is printed and
        // swallowed, and the window stays unshown.
        try {
            //判断Activity是否被销毁
            if (!contextIsActAndNoFinish(activity)) {
                return
            }
            //先关闭悬浮窗
            stopFloatView()
            //获取WindowManager
            windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            //初始化windowManger
            initWindowParams()
            //弱引用Activity
            weakReferenceAct = WeakReference(activity)
            // The view is built with the activity context and referenced only weakly here. Once
            // added, the window manager holds it.
            weakReferenceFloatView = WeakReference(FloatViewLayout(activity))
            // addView uses the params from initWindowParams, so that call must come first.
            weakReferenceFloatView?.get()?.let {
                //滑动和点击事件监听器
                it.setOnTouchListener(FloatingOnTouchListener())
                //添加悬浮窗
                windowManager?.addView(it, params)
            }
            //更新UI
            updateView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新UI
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun updateView() {
        // Called only from startFloatView, so visibility and the close listener are set once per
        // start.
        try {
            //获取悬浮窗
            val floatView = weakReferenceFloatView?.get() ?: return
            //获取Activity
            val activity = weakReferenceAct?.get() ?: return
            //判断Activity是否被销毁
            if (!contextIsActAndNoFinish(activity)) {
                return
            }

            if (chatRoomInfo != null) {
                // The foreground check uses the class name, so the window hides whenever
                // ChatRoomActivity is on top.
                val chatRoomActName = ChatRoomActivity::class.java.name
                //悬浮窗 根据是否在聊天室来显示/隐藏
                if (AppManager.isForeground(activity, chatRoomActName)) {
                    //前台 隐藏
                    floatView.visibility = View.GONE
                    //停止旋转
                    mAnimator?.cancel()
                } else {
                    //后台 显示
                    floatView.visibility = View.VISIBLE
                    //头像
                    (floatView.getFloatImageView() as ImageView).setCircleImageUrl(
                            chatRoomInfo!!.chatRoomDetails.avatarUrl,
                            R.drawable.avatar_default_2
                    )
                    //持续旋转动画
                    mAnimator = ViewAnimator.animate(floatView.getFloatImageView() as View)
                            .rotation(0f, 360f)
                            .interpolator(LinearInterpolator())
                            .repeatCount(ValueAnimator.INFINITE)
                            .duration(5 * 1000L)
                            .start()
                    //名字
                    floatView.getNameTextView().text = chatRoomInfo!!.chatRoomDetails.name
                    //关闭按钮监听
                    floatView.getCloseImage().setOnClickListener {
                        // Rapid repeat taps on the close button are dropped, so the room requests
                        // are not sent twice.
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        //是否需要关闭聊天室
                        requestGuanbiRoom(activity)
                        //离开聊天室 清除缓存
                        ChatRoomInstance.exitRoom(activity)
                        //标记关闭聊天室连接
                        setCloseWebSocketChatRoomFromMainAct(activity, true)
                        WebSocketChatRoomUtil.getInstance()?.closeConnect()//关闭连接
                        //请求离开房间推送
                        requestTuichuRoom(activity)
                        // The room is cleared only after both request methods have read
                        // chatRoomInfo for its id. The default isClearComment also stops the
                        // foreground service, and stopFloatView then removes the window.
                        setChatRoomInfo(null)
                        //停止悬浮窗
                        stopFloatView()
                    }
                }
            } else {
                //隐藏
                floatView.visibility = View.GONE
                //停止旋转
                mAnimator?.cancel()
            }

            //可能隐藏 更新悬浮窗
            windowManager?.updateViewLayout(floatView, params)
        } catch (e: Exception) {
            // Failures such as updateViewLayout on a detached view are printed and ignored.
            e.printStackTrace()
        }
    }

    /**
     * 是否需要关闭聊天室
     */
    fun requestGuanbiRoom(activity: BaseActivity) {
        //chatRoomInfo当前聊天室信息 activity判断当前房主跟聊天室房主
        if (chatRoomInfo == null) {
            return
        }
        // Only the room's owner, matched by user id, sends guanbiRoom; any other user returns
        // without a call.
        if (activity.getUserId() != chatRoomInfo!!.chatRoomDetails.houseUserInfo.userId) {
            return
        }
        //开始请求关房
        val dataBody = BaseRequestBody.ChatRoomInfo()
        dataBody.chatRoomId = chatRoomInfo!!.chatRoomDetails.chatRoomId.toString()
        @Suppress("UNCHECKED_CAST")
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.getHttpApi().guanbiRoom(dataBody),
                activity,
                activity as BaseView,
                object : HttpObserver<JPushBean>(activity, false) {
                    // Both callbacks are empty, so the response and any error are ignored.
                    override fun next(t: BaseResponse<JPushBean>) {
                    }

                    override fun error(errorInfo: String) {
                    }
                },
                false
        )
    }

    /**
     * 请求 离开房间
     */
    fun requestTuichuRoom(activity: BaseActivity, chatRoomId: Int = 0) {
        // With an explicit chatRoomId of 57, that id wins over the stored room. With the default
        // 0, the stored room's id is used. If neither gives a nonzero id, nothing is sent.
        var mChatRoomId = if (chatRoomInfo != null) chatRoomInfo!!.chatRoomDetails.chatRoomId else 0
        if (chatRoomId != 0) {
            mChatRoomId = chatRoomId
        }
        if (mChatRoomId == 0) {
            return
        }
        //开始请求离开房间
        val dataBody = BaseRequestBody.ChatRoomInfo()
        dataBody.chatRoomId = mChatRoomId.toString()
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.getHttpApi().tuichuRoom(dataBody),
                activity,
                activity as BaseView,
                object : HttpObserver<JPushBean>(activity, false) {
                    override fun error(errorInfo: String) {
                    }

                    override fun next(t: BaseResponse<JPushBean>) {
                    }
                },
                false
        )
    }

    /**
     * 停止悬浮窗
     */
    fun stopFloatView() {
        // The view can only be removed while both the manager and the view are present. Otherwise
        // only the animator is cancelled and the other fields keep their values.
        val floatView = weakReferenceFloatView?.get()
        val b = windowManager != null && floatView != null
        //停止旋转
        mAnimator?.cancel()
        if (b) {
            try {
                // The fields are reset only after removeView returns. If it throws, they keep
                // their values.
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
     * 初始化windowManager
     */
    private fun initWindowParams() {
        // A new params object is made on each start and seeded from floatX and floatY.
        params = WindowManager.LayoutParams()
        //不获取焦点，窗口外的触摸事件交给后面的窗口
        params!!.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        //设置图片格式 背景透明
        params!!.format = PixelFormat.TRANSLUCENT
        // A wrap-content size keeps the window as small as its layout, so touches outside it reach
        // the windows below.
        params!!.width = WindowManager.LayoutParams.WRAP_CONTENT
        params!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Left and top gravity make x and y plain offsets from the screen's top-left corner, which
        // the drag code adds to directly.
        params!!.gravity = Gravity.LEFT or Gravity.TOP//指定位置
        params!!.x = floatX
        params!!.y = floatY
    }


    /**
     * 滑动和点击事件
     */
    private class FloatingOnTouchListener : View.OnTouchListener {
        /**
         * The last raw position seen. It is updated on every move so each event adds only the step
         * since the previous one.
         */
        private var x: Float = 0.toFloat()
        private var y: Float = 0.toFloat()
        /**
         * Where the finger went down; the slop test measures from here, not from the last move.
         */
        private var downX: Float = 0.toFloat()
        private var downY: Float = 0.toFloat()
        /**
         * Created lazily by isClickView and reused across its calls.
         */
        private var mClickRect: Rect? = null

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    x = event.rawX
                    y = event.rawY
                    downX = x
                    downY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX
                    val nowY = event.rawY
                    val movedX = nowX - x
                    val movedY = nowY - y
                    //判断是否是移动
                    if (!isMove) {
                        // Once the finger passes the touch slop from ACTION_DOWN on either axis the
                        // gesture stays a drag until the next ACTION_DOWN resets it, so slow
                        // movement afterwards is still not taken as a click.
                        isMove = Math.abs(nowX - downX) > ViewConfiguration.getTouchSlop() || Math.abs(nowY - downY) > ViewConfiguration.getTouchSlop()
                    }
                    x = nowX
                    y = nowY
                    if (windowManager != null && params != null) {
                        // For example, params.x of 48 and a step of 10.7 pixels give 48 + 10 = 58,
                        // because toInt truncates. The fraction is dropped on every event.
                        floatX = params!!.x + movedX.toInt()
                        floatY = params!!.y + movedY.toInt()
                        //更新悬浮窗位置
                        params!!.x = floatX
                        params!!.y = floatY
                        // Moves are applied even before the slop is passed, so small jitter during
                        // a tap still shifts the window slightly.
                        windowManager!!.updateViewLayout(view, params)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    //如果手指离开时，没有移动则当做点击事件处理
                    if (!isMove) {
                        val activity = weakReferenceAct?.get()
                        // A tap after the activity is gone or finishing does nothing.
                        if (activity == null || !contextIsActAndNoFinish(activity)) {
                            return false
                        }
                        // Only a tap on the FloatViewLayout itself, while a room is set, reopens
                        // the room.
                        if (view is FloatViewLayout && chatRoomInfo != null) {
                            //信息
                            val info = chatRoomInfo ?: return false

                            //房屋id
                            info.chatRoomDetails?.id
                            //家族房ID
                            info.chatRoomDetails?.familyId
                            //聊天室id
                            info.chatRoomDetails?.chatRoomId
                            //聊天室类型
                            info.chatRoomDetails?.chatRoomType


                            //按聊天室类型进房
                            info.chatRoomDetails?.let {
                                //如果是家族房
                                if (it.familyId != 0) {
                                    // A nonzero familyId takes precedence and passes the family id
                                    // instead of chatRoomId. The return skips the type switch
                                    // below.
                                    ChatRoomActivity.newInstance(activity, it.familyId, 103)
                                    return@let
                                }
                                // Types 1, 2 and 5 each pass their own third argument, and any
                                // other type falls back to the same argument as type 1.
                                when (it.chatRoomType) {
                                    1 -> {
                                        ChatRoomActivity.newInstance(activity, it.chatRoomId, 102)
                                    }
                                    2 -> {
                                        ChatRoomActivity.newInstance(activity, it.chatRoomId, 104)
                                    }
                                    5 -> {
                                        ChatRoomActivity.newInstance(activity, it.chatRoomId, 101)
                                    }
                                    else -> {
                                        ChatRoomActivity.newInstance(activity, it.chatRoomId, 102)
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {
                }
            }

            //如果希望onClick()事件生效则需返回false
            return false
        }


        /**
         * 判断是否点击到某个View上
         */
        private fun isClickView(view: View, x: Int, y: Int): Boolean {
            if (mClickRect == null) {
                mClickRect = Rect()
            }
            // The drawing rect gives the view's size. Its left and top are then replaced by the
            // on-screen location.
            view.getDrawingRect(mClickRect)
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            mClickRect!!.left = location[0]
            mClickRect!!.top = location[1]
            // Right and bottom are shifted by the same location, so the rect covers the view in
            // screen coordinates and can be tested against raw touch points.
            mClickRect!!.right += location[0]
            mClickRect!!.bottom += location[1]
            return mClickRect!!.contains(x, y)
        }
    }
}

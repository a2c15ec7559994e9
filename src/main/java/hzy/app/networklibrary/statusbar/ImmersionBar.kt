/*
 * Collects status bar and keyboard settings for one activity through chained setters that only
 * record values, then applies them all in init. init lets the content draw behind the status bar,
 * sets the bar color and icon style, and applies fitsSystemWindows to the root content view. It
 * can also watch layout changes to report the soft keyboard height. destroy removes that layout
 * listener, which captures the activity's decor view, and drops the keyboard callback.
 */
package hzy.app.networklibrary.statusbar

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * 类描述：沉浸式状态栏，设置后调用[init]生效
 */
class ImmersionBar private constructor(private val activity: Activity) {

    companion object {
        fun with(activity: Activity): ImmersionBar = ImmersionBar(activity)
    }

    fun interface OnKeyboardListener {
        fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int)
    }

    private var isDarkFont = false
    private var statusBarColor = Color.TRANSPARENT
    private var fitsSystemWindows = false
    private var keyboardEnable = false
    private var keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    private var onKeyboardListener: OnKeyboardListener? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * 状态栏字体深色，不支持时状态栏加上[alpha]的透明度
     */
    fun statusBarDarkFont(isDarkFont: Boolean, alpha: Float): ImmersionBar {
        this.isDarkFont = isDarkFont
        // Below API 23 the light status bar flag does not exist, so dark icons are imitated by
        // tinting the bar black with the given alpha; for example, alpha 0.2 gives argb(51,0,0,0).
        // A later statusBarColor or transparentStatusBar call overwrites this tint, so call order
        // decides the final color.
        if (isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            statusBarColor = Color.argb((alpha * 255).toInt(), 0, 0, 0)
        }
        return this
    }

    fun statusBarColor(colorRes: Int): ImmersionBar {
        // Takes a color resource id, not a color value, and resolves it straight away.
        statusBarColor = ContextCompat.getColor(activity, colorRes)
        return this
    }

    fun transparentStatusBar(): ImmersionBar {
        statusBarColor = Color.TRANSPARENT
        return this
    }

    fun fitsSystemWindows(fitsSystemWindows: Boolean): ImmersionBar {
        this.fitsSystemWindows = fitsSystemWindows
        return this
    }

    fun keyboardEnable(enable: Boolean, keyboardMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE): ImmersionBar {
        this.keyboardEnable = enable
        this.keyboardMode = keyboardMode
        return this
    }

    fun setOnKeyboardListener(listener: OnKeyboardListener?): ImmersionBar {
        onKeyboardListener = listener
        return this
    }

    @Suppress("DEPRECATION")
    fun init() {
        val window = activity.window
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that
        // the statusBarColor set below is actually drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar while
        // the inset values stay fixed.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = statusBarColor
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only the first child of the content frame gets fitsSystemWindows, and requestApplyInsets
        // makes it re-pad now instead of on the next inset change.
        content?.getChildAt(0)?.let {
            it.fitsSystemWindows = fitsSystemWindows
            it.requestApplyInsets()
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode)
            // This guard means repeated init calls register at most one listener, while each call
            // still updates the soft input mode.
            if (layoutListener == null) {
                val decorView = window.decorView
                // lastHeight lives in the closure, so the callback fires only when the keyboard
                // height changes, not on every layout pass.
                var lastHeight = 0
                layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val rect = Rect()
                    decorView.getWindowVisibleDisplayFrame(rect)
                    // The keyboard height is the root view height minus the bottom of the visible
                    // frame, clamped to 0; for example, a 2000 px root whose visible frame ends at
                    // 1200 gives 800.
                    val keyboardHeight = (decorView.rootView.height - rect.bottom).coerceAtLeast(0)
                    if (keyboardHeight != lastHeight) {
                        lastHeight = keyboardHeight
                        // The keyboard counts as shown when it covers more than a quarter of the
                        // root height: 800 of 2000 is above 500, so isPopup is true, while 300 of
                        // 2000 reports false with height 300. The listener is read from the field
                        // on each change, so one set after init still receives calls.
                        onKeyboardListener?.onKeyboardChange(keyboardHeight > decorView.rootView.height / 4, keyboardHeight)
                    }
                }
                decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    fun destroy() {
        // Removes the listener from the decor view it was added to and clears both references, so
        // a later init can register a new one.
        layoutListener?.let { activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        onKeyboardListener = null
    }
}

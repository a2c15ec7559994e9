/*
 * Gathers app-wide helpers in one object. These cover runtime permission requests through
 * RxPermissions, optionally preceded by a tip dialog; SeekBar touch wiring; colour alpha scaling;
 * URL encoding and decoding; and a width rule for recording views. Many members simply forward
 * stored values to functions taking the App instance. Permission results reach the given
 * BasePermission through PermissionResultConsumer, and the dialog path calls requestPermissions
 * only after the user confirms.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar

import androidx.core.app.ActivityCompat

import com.tbruyelle.rxpermissions2.RxPermissions

import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.TipDialogFragment
import hzy.app.networklibrary.dialog.MyBaseDialog222
import hzy.app.networklibrary.util.image.setImageURL

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

import kotlin.math.max
import kotlin.math.min

object StringUtil {

    interface SeekBarEventListener {
        fun seekBarEvent(event: MotionEvent)
    }

    /**
     * Each call builds a new RxPermissions for the activity and subscribes once, with shared error
     * and completion handlers.
     */
    fun requestPermissions(
        activity: Activity,
        basePermission: BasePermission,
        vararg permission: String
    ) {
        RxPermissions(activity)
            .request(*permission)
            .subscribe(
                PermissionResultConsumer(basePermission),
                PermissionErrorConsumer,
                PermissionCompleteAction
            )
    }

    fun requestPermissionsWithDialog(
        activity: BaseActivity,
        basePermission: BasePermission,
        content: String,
        vararg permission: String
    ) {

        var haveAllPermission = true
        // A single permission that is not granted clears the flag, so the dialog appears unless
        // every requested permission is already granted.
        permission.forEach {
            if (ActivityCompat.checkSelfPermission(activity, it)
                != PackageManager.PERMISSION_GRANTED
            ) {
                haveAllPermission = false
            }
        }

        // This still goes through requestPermissions, so basePermission gets its result callback
        // even when nothing needs asking.
        if (haveAllPermission) {
            //所有权限都已通过
            requestPermissions(activity, basePermission, *permission)
            return
        }

        val fragment = TipDialogFragment.newInstance(
            content, true, true, "允许访问", "暂不允许"
        )
        // Only onConfirmClick is overridden here, so the system request starts only after the user
        // confirms.
        fragment.mOnDismissListener = object : MyBaseDialog222.OnDismissListener {
            override fun onConfirmClick() {
                requestPermissions(activity, basePermission, *permission)
            }
        }
        fragment.show(activity.supportFragmentManager, TipDialogFragment::class.java.name)

    }

    /**
     * 配置SeekBar的滑动跟手性
     */
    fun initSeekBarTouch(
        seekBarLayout: ViewGroup,
        seekBar: SeekBar,
        listener: SeekBarEventListener?
    ) {

        // Both listeners share the same optional SeekBarEventListener; only the layout's listener
        // is given the seekBar itself.
        seekBarLayout.setOnTouchListener(SeekBarLayoutTouchListener(listener, seekBar))
        seekBar.setOnTouchListener(SeekBarTouchListener(listener))
    }

    fun dp2px(dpValue: Float): Int = AppUtil.dp2px(dpValue)

    /**
     * 根据fraction百分比改变颜色透明度
     * fraction 0~1
     */
    fun changeColorAlpha(color: Int, fraction: Float): Int {
        var red = Color.red(color)
        var green = Color.green(color)
        var blue = Color.blue(color)
        var alpha = Color.alpha(color)
        // Only the alpha channel is scaled, with truncation; for example, alpha 255 with fraction
        // 0.5 gives 127, and red, green and blue stay unchanged.
        alpha = (alpha * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * 根据fraction百分比改变透明度,并返回16进制的颜色值
     * fraction 0~1
     */
    fun changeColorAlphaToHex(color: Int, fraction: Float): String {
        var alpha = Color.alpha(color)
        alpha = (alpha * fraction).toInt()
        var red = Color.red(color)
        var green = Color.green(color)
        var blue = Color.blue(color)

        // Output is lower-case hex in #AARRGGBB order; for example, opaque red at fraction 0.5
        // yields #7fff0000.
        val hex: String = String.format("#%02x%02x%02x%02x", alpha, red, green, blue)
        return hex
    }

    fun setKeyboardHeight(height: Int) {
        setKeyBoardHeight(App.instance(), height)
    }

    fun getKeyBoardHeight(): Int = getKeyBoardHeight(App.instance())

    fun getUserId(): Int = getUserId(App.instance())

    fun getCloseWebSocketFromMainAct(): Boolean = getCloseWebSocketFromMainAct(App.instance())
    fun getCloseWebSocketChatRoomFromMainAct(): Boolean =  getCloseWebSocketChatRoomFromMainAct(App.instance())
    /**
     * A user counts as logged in only with a non-empty token and a non-zero base-info value.
     */
    fun getIsLoginOnly(): Boolean{
        val isLogin = !TextUtils.isEmpty(getToken(App.instance())) &&
                getHasBaseInfo(App.instance()) != 0

        return isLogin
    }

    fun setVodActionId(height: Int)  = setVodActionId(App.instance(), height)

    fun getVodActionId(): Int = getVodActionId(App.instance())

    fun setVodMusicId(height: Int) = setVodMusicId(App.instance(), height)

    fun getVodMusicId(): Int =  getVodMusicId(App.instance())

    fun setVodTopicId(height: Int) {
        setVodTopicId(App.instance(), height)
    }

    fun getVodTopicId(): Int = getVodTopicId(App.instance())

    fun setVodTopicName(height: String) {
        setVodTopicName(App.instance(), height)
    }

    fun getVodTopicName(): String = getVodTopicName(App.instance())

    @Throws(UnsupportedEncodingException::class)
    fun encode(content: String?): String {
        // Null and empty input both return an empty string without reaching URLEncoder.
        return if (content.isNullOrEmpty()) {
            ""
        } else {

           val s =  URLEncoder.encode(content, "UTF-8")

           return s
        }

    }

    fun decode(content: String?): String {
        if (!TextUtils.isEmpty(content)) {

           var result = content
            // Any decoding failure is swallowed, and result keeps whatever rewritten value it had
            // reached.
            try {
                // 单独的 % 按正则替换; + 按字面文本替换, 仍解码为空格
                result = result?.replace(Regex("%(?![0-9a-fA-F]{2})"), "%25")
               result = result?.replace("\\+", "%2B")

                result = URLDecoder.decode(result, "UTF-8")
            } catch (e: Exception) {
            }
            // result cannot be null here, because content passed the emptiness check.
            return result ?: throw NullPointerException()
        }

        return ""
    }

    /**
     * @param width   设置的宽度
     * @param seconds 音频时长
     * @return 计算真实宽度
     */
    fun getRecorderViewWidth(context: Context, width: Int, seconds: Int): Int {
        LogUtil.show("width:$width   seconds:$seconds", "getRecorderViewWidth")
        val newWidth: Int
        // The usable width is the screen width less 60dp.
        val displayWidth: Int = AppUtil.displayW - dp2px(60f)
        //时间的比例(整数除法)
        val fraction: Int = displayWidth * seconds / 60

        //计算得出的宽度
        val computeWidth: Float = displayWidth * 0.2f + fraction

        //限制时间的最大显示宽度
        val maxWidth: Float = displayWidth * 0.6f

        // For example, display 1000 and 30 seconds give a fraction of 500, a computed width of 700
        // and a cap of 600. With width 300 the result is min(max(700, 300), 600) = 600, so the
        // view stays within 60% of the display.
        newWidth = min(max(computeWidth.toInt(), width).toFloat(), maxWidth).toInt()

        return newWidth
    }


    fun setImageUrl(imageView: ImageView, url: String?) {
        imageView.setImageURL(url)
    }

    fun setImageUrl(imageView: ImageView, resource: Int) {
        imageView.setImageURL(resource)
    }

    fun getPhotoRealList(picture: String?): ArrayList<String> = AppUtil.getPhotoRealList(picture)
}

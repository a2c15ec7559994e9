/*
 * Gathers helpers used across the app: click debouncing, dp and screen metrics, price and count
 * formatting built on formatPrice, Gson parsing through the reified fromJson, status bar and
 * keyboard handling, spannable styling whose clickable spans post ClickLinkTextViewEvent through
 * EventBusUtil, EditText filters, and SVGA animation loading. Mutable state lives on the object
 * itself and is shared by all callers. lastClickTime serves isFastClick. mListLoadSvgaCount is
 * raised by loadGiftAnimationModule before each decode and lowered again by its catch or by
 * GiftSvgaParse when decoding ends.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.UpdateInfoJson
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.statusbar.ImmersionBar
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL

/**
 * 类描述：公共工具类
 */
object AppUtil {

    //两次点击的最小间隔
    private const val FAST_CLICK_TIME = 500L
    /**
     * One timestamp shared by every isFastClick caller, so a tap on one view and a tap on another
     * within 500 ms count as the same repeated click.
     */
    private var lastClickTime = 0L

    /**
     * 是否为快速重复点击
     */
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        // Worked example: the last accepted tap was at 1000 ms and a tap comes at 1300, giving
        // 300, which is inside 0 until 500, so it is fast. A tap at 1600 gives 600 and is
        // accepted. A negative difference after a clock change falls outside the range and is
        // accepted too.
        val isFast = time - lastClickTime in 0 until FAST_CLICK_TIME
        // Only accepted taps move the timestamp, so taps at 0, 200, 400 and 600 ms are all
        // measured against 0, and the one at 600 is the next to get through.
        if (!isFast) lastClickTime = time
        return isFast
    }

    /**
     * Uses the system-wide display metrics rather than a Context's. Adding 0.5 before truncating
     * rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * The JvmName keeps this getter from compiling to getDisplayW, which would clash with the
     * explicit getDisplayW function below, so Java sees it as displayW(). displayH, keyBoardHeight
     * and inputFilterEmoji use the same pattern.
     */
    val displayW: Int
        @JvmName("displayW") get() = getDisplayW()

    fun getDisplayW(): Int = Resources.getSystem().displayMetrics.widthPixels

    val displayH: Int
        @JvmName("displayH") get() = getDisplayH()

    fun getDisplayH(): Int = Resources.getSystem().displayMetrics.heightPixels

    /**
     * 价格：最多两位小数，去掉末尾的0，如 12.50 -> 12.5
     */
    fun formatPrice(price: Number?): String {
        // Null prices print as 0 instead of failing.
        if (price == null) return "0"
        // Going through toString keeps a Double like 0.1 as written instead of its binary
        // expansion. The value is rounded HALF_UP to two places, then trailing zeros are stripped:
        // 12.505 becomes 12.51 and 12.50 becomes 12.5. 100 becomes 1E+2 after stripping, which
        // toPlainString turns back into 100.
        return BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    const val RMBTip = "¥"

    fun getRMBTip(): String = RMBTip

    fun formatPriceWithRmb(price: Number?): String = RMBTip + formatPrice(price)

    /**
     * 一万以上显示为 1.2w
     */
    fun getFormatNumber(num: Number?): String {
        val value = num?.toDouble() ?: 0.0
        // Values of 10000 and up are divided by 10000 and truncated, not rounded, to one decimal
        // before formatPrice trims zeros: 12345 gives 1.2w, 99999 gives 9.9w and 10000 gives 1w.
        // Smaller and negative values go straight to formatPrice with two decimals.
        return if (value >= 10000) formatPrice(BigDecimal(value / 10000).setScale(1, RoundingMode.DOWN)) + "w"
        else formatPrice(value)
    }

    /**
     * 一万以上显示为 1.2万
     */
    fun getFormatNumberZhongwen(num: Number?): String {
        val value = num?.toDouble() ?: 0.0
        // Same rule as getFormatNumber with the suffix 万, so 25600 gives 2.5万.
        return if (value >= 10000) formatPrice(BigDecimal(value / 10000).setScale(1, RoundingMode.DOWN)) + "万"
        else formatPrice(value)
    }

    /**
     * 阿拉伯数字转中文数字(0-9999)，如 12 -> 十二
     */
    fun numberToZhongwenShuzi(num: Int): String {
        val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
        // Callers must keep num in 0..9999. units has four entries, indexed by the digit's
        // position from the right, so a fifth digit or a minus sign falls outside the tables.
        val units = arrayOf("", "十", "百", "千")
        if (num == 0) return digits[0]
        val str = num.toString()
        val result = StringBuilder()
        var lastZero = false
        for (i in str.indices) {
            val d = str[i] - '0'
            val unit = units[str.length - 1 - i]
            if (d == 0) {
                lastZero = true
            } else {
                // A zero is written once, and only when a non-zero digit follows something already
                // written. Runs of zeros therefore collapse and trailing zeros vanish: 105 gives
                // 一百零五, 1001 gives 一千零一 and 1000 gives 一千.
                if (lastZero && result.isNotEmpty()) result.append(digits[0])
                lastZero = false
                //十几 不读 一十几
                if (!(d == 1 && unit == "十" && result.isEmpty())) result.append(digits[d])
                // The unit is appended even when the digit is dropped, so 12 gives 十二, while 110
                // keeps the one as 一百一十 because result is already non-empty.
                result.append(unit)
            }
        }
        return result.toString()
    }

    /**
     * 姓名只显示第一个字
     */
    fun hideName(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        // Keeps the first character and masks the rest one for one, so abc becomes a** and a
        // one-character name comes back unmasked.
        return name.substring(0, 1) + "*".repeat(name.length - 1)
    }

    /**
     * Matches the whole string: exactly 11 digits with a leading 1, so spaces or a country prefix
     * fail.
     */
    fun isPhoneNo(phone: String?): Boolean = phone != null && Regex("^1\\d{10}$").matches(phone)

    fun decode(content: String?): String = StringUtil.decode(content)

    fun toJsonCustom(any: Any?): String = Gson().toJson(any)

    /**
     * Reified T lets the anonymous TypeToken capture the full generic type, such as
     * BaseResponse<JPushBean> or ArrayList<String>, which erasure would otherwise lose. Empty
     * input returns null without parsing. Malformed JSON is logged with the raw text and also
     * returns null, so callers cannot tell the two apart.
     */
    private inline fun <reified T> fromJson(json: String?): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            LogUtil.show("------>> json解析异常:$json", "AppUtil")
            null
        }
    }

    fun getChatExtBean(content: String?): ChatInfoExtBean? = fromJson(content)

    fun getJpushBean(content: String?): JPushBean? = fromJson(content)

    /**
     * 长链接消息 {status, msg, data}
     */
    fun getWebSocketBean(message: String?): BaseResponse<JPushBean>? = fromJson(message)

    /**
     * Parses through UpdateInfoJsonToken instead of fromJson and swallows failures without
     * logging.
     */
    fun getUpdateInfoBean(content: String?): UpdateInfoJson? {
        if (content.isNullOrEmpty()) return null
        return try {
            Gson().fromJson<UpdateInfoJson>(content, UpdateInfoJsonToken().type)
        } catch (e: Exception) {
            null
        }
    }

    fun getListString(content: String?): ArrayList<String>? = fromJson(content)

    /**
     * 逗号分隔的图片地址转成列表
     */
    fun getPhotoRealList(photo: String?): ArrayList<String> {
        val list = ArrayList<String>()
        // Blank entries are dropped before trimming, so "a, ,b " gives [a, b], and null gives an
        // empty list rather than null.
        photo?.split(",")?.forEach { if (it.isNotBlank()) list.add(it.trim()) }
        return list
    }

    /**
     * 微信头像换成大图
     */
    fun getWxHeaderUrl(url: String): String {
        val index = url.lastIndexOf("/")
        // A final path segment made entirely of digits is replaced with 0, so .../abc/132 becomes
        // .../abc/0. An empty segment also passes the digit check, so a URL ending in a slash gets
        // 0 appended. index > 0 leaves a URL unchanged when its only slash is the first character
        // or it has none.
        return if (index > 0 && url.substring(index + 1).all { it.isDigit() }) url.substring(0, index) + "/0" else url
    }

    /**
     * 本地视频时长，毫秒
     */
    fun getLocalVideoDuration(path: String?): Int {
        if (path.isNullOrEmpty()) return 0
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            // Released in finally, so a failing setDataSource or a non-numeric duration still
            // frees the retriever and yields 0. The duration read is in milliseconds.
            retriever.release()
        }
    }

    //=============状态栏与键盘=============//

    fun getStatusHeight(activity: Activity): Int {
        // Looks up the platform dimension by name at run time and returns 0 when that resource
        // does not exist.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * 实际显示的状态栏高度，取不到时用系统的状态栏高度
     */
    fun getStatusBarReal(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        // The visible frame's top is the space the status bar actually takes. It is 0 when the bar
        // is hidden or the window has not been laid out yet, and then the platform dimension is
        // used instead.
        return if (rect.top > 0) rect.top else getStatusHeight(activity)
    }

    /**
     * 全屏沉浸：全屏时状态栏透明，否则使用[colorRes]作为状态栏颜色
     */
    fun setFullScreenImmersion(
        immersionBar: ImmersionBar?,
        activity: Activity,
        isFullScreen: Boolean = true,
        isDarkFont: Boolean = true,
        colorRes: Int = android.R.color.white,
        isKeyboardEnable: Boolean = false
    ) {
        // A null builder makes the call do nothing. Settings are chained on the given builder and
        // take effect only through init at the end, so every option must be set before that call.
        immersionBar ?: return
        immersionBar.statusBarDarkFont(isDarkFont, 0.2f).keyboardEnable(isKeyboardEnable)
        if (isFullScreen) {
            immersionBar.transparentStatusBar().fitsSystemWindows(false)
        } else {
            immersionBar.statusBarColor(colorRes).fitsSystemWindows(true)
        }
        immersionBar.init()
    }

    /**
     * 全屏沉浸，[view]距顶部留出状态栏的高度
     */
    fun setFullScreenAndMarginImmersion(immersionBar: ImmersionBar?, activity: Activity, view: View?, isFullScreen: Boolean, isDarkFont: Boolean, colorRes: Int = android.R.color.white) {
        setFullScreenImmersion(immersionBar, activity, isFullScreen, isDarkFont, colorRes)
        // Only in full-screen mode is the view's top margin replaced, not added to, with the
        // status bar height. Views without margin params are skipped. Reassigning layoutParams
        // makes the view relayout with the new margin.
        if (isFullScreen) view?.let {
            val params = it.layoutParams as? ViewGroup.MarginLayoutParams ?: return@let
            params.topMargin = getStatusHeight(activity)
            it.layoutParams = params
        }
    }

    fun hideInput(activity: Activity?) {
        activity ?: return
        // With nothing focused, the decor view's window token is used, since hiding the keyboard
        // only needs a token for the window. An activity without a window is left alone.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    val keyBoardHeight: Int
        @JvmName("keyBoardHeight") get() = getKeyBoardHeight()

    fun getKeyBoardHeight(): Int = StringUtil.getKeyBoardHeight()

    fun setKeyboardHeight(height: Int) = StringUtil.setKeyboardHeight(height)

    fun removeGlobalLayoutListener(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    //=============文字=============//

    /**
     * 高亮[content]中的[search]，[isBold]加粗，[isAll]为true时高亮所有出现的位置
     */
    fun putStrSearch(context: Context, search: String?, content: CharSequence?, colorRes: Int, isBold: Boolean = false, isAll: Boolean = false): SpannableString =
        putStrSearchColorInt(context, search, content, ContextCompat.getColor(context, colorRes), isBold, isAll)

    /**
     * [textSize]为搜索文字的字号(px)
     */
    fun putStrSearch(context: Context, search: String?, content: CharSequence?, colorRes: Int, textSize: Int): SpannableString =
        putStrSearch(context, search, content, colorRes).apply {
            // Runs after the colour-only overload, so only the first occurrence gets the size
            // span. index is non-negative only when search is non-empty, which makes the !! below
            // hold.
            val index = if (search.isNullOrEmpty()) -1 else indexOf(search)
            if (index >= 0) setSpan(AbsoluteSizeSpan(textSize), index, index + search!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    fun putStrSearchColorInt(context: Context, search: String?, content: CharSequence?, color: Int, isBold: Boolean = false, isAll: Boolean = false): SpannableString {
        val spannable = SpannableString(content ?: "")
        // Besides skipping needless work, this return prevents an endless loop: an empty search
        // matches at every index with length 0, so index would never advance.
        if (search.isNullOrEmpty()) return spannable
        var index = spannable.indexOf(search)
        while (index >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), index, index + search.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) spannable.setSpan(StyleSpan(Typeface.BOLD), index, index + search.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (!isAll) break
            // Matches do not overlap, because the next search starts at index + length. Searching
            // aa in aaa highlights only positions 0 to 2.
            index = spannable.indexOf(search, index + search.length)
        }
        return spannable
    }

    /**
     * 可点击的文字，点击后发出[ClickLinkTextViewEvent]
     */
    private class LinkSpan(private val color: Int, private val eventType: String, private val userId: Int = 0, private val onClick: ((View) -> Unit)? = null) : ClickableSpan() {
        /**
         * The optional action runs first, then the event is posted on every click, so subscribers
         * also see clicks on URL links, with userId 0 when none was given.
         */
        override fun onClick(widget: View) {
            onClick?.invoke(widget)
            EventBusUtil.post(ClickLinkTextViewEvent().apply { eventType = this@LinkSpan.eventType; userId = this@LinkSpan.userId })
        }

        /**
         * Paints the span in the given colour and drops ClickableSpan's default underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * 文字中的网址可点击，点击用浏览器打开
     */
    fun putUrlClick(textView: TextView, context: Context, content: String?, colorRes: Int, eventType: String): SpannableString {
        val spannable = SpannableString(content ?: "")
        val matcher = Patterns.WEB_URL.matcher(spannable)
        val color = ContextCompat.getColor(context, colorRes)
        while (matcher.find()) {
            val url = matcher.group()
            spannable.setSpan(LinkSpan(color, eventType) {
                val uri = Uri.parse(if (url.startsWith("http")) url else "http://$url")
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. A
                    // missing handler is caught and only printed.
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // ClickableSpans receive taps only with LinkMovementMethod. The caller still has to set
        // the returned text on textView.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return spannable
    }

    /**
     * 文字中的多个@名字高亮并可点击
     */
    fun putStrMultiAte(textView: TextView, context: Context, names: Array<String>, ids: Array<Int>?, content: CharSequence?, eventType: String, colorRes: Int): CharSequence {
        val builder = SpannableStringBuilder(content ?: "")
        val color = ContextCompat.getColor(context, colorRes)
        var start = 0
        names.forEachIndexed { i, name ->
            if (name.isEmpty()) return@forEachIndexed
            // Names are matched in order, each searched from the end of the previous match, so
            // repeated names map to successive occurrences. Names [@a, @a] in "@a @b @a" get spans
            // at 0 and 6. A missing name is skipped without moving start.
            val index = builder.indexOf(name, start)
            if (index < 0) return@forEachIndexed
            // ids lines up with names by index. A missing array or entry posts userId 0.
            builder.setSpan(LinkSpan(color, eventType, ids?.getOrNull(i) ?: 0), index, index + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = index + name.length
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        return builder
    }

    /**
     * 用图片替换[text]中[start]到[end]的文字
     */
    fun setTextWithDrawable(width: Int, height: Int, drawable: Drawable, text: CharSequence?, start: Int, end: Int): SpannableString {
        val spannable = SpannableString(text ?: "")
        // Out-of-range or empty ranges return the text unchanged instead of letting setSpan throw.
        if (start < 0 || end > spannable.length || start >= end) return spannable
        // The bounds are set on the passed drawable itself, so a drawable shared elsewhere takes
        // this size too.
        drawable.setBounds(0, 0, width, height)
        spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun setTextViewTypeFaceNormal(textView: TextView) {
        textView.typeface = Typeface.DEFAULT
    }

    fun setTextViewTypeFaceBold(textView: TextView) {
        textView.typeface = Typeface.DEFAULT_BOLD
    }

    fun copy(context: Context, content: String?, tip: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", content ?: ""))
        // A null content copies an empty string. The toast is shown only for a non-empty tip and
        // an Activity context.
        if (tip.isNotEmpty() && context is Activity) context.showToast(tip)
    }

    /**
     * 灰度，[saturation]为0时灰色，100时原色
     */
    fun setColorMatrix(imageView: ImageView, saturation: Int) {
        val matrix = ColorMatrix()
        // setSaturation takes 0 to 1, so the percent is divided by 100: 0 is greyscale, 50 is half
        // saturation and 100 keeps the original colours.
        matrix.setSaturation(saturation / 100f)
        imageView.colorFilter = ColorMatrixColorFilter(matrix)
    }

    //=============输入框=============//

    private val emojiRegex = Regex("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\uddff]|[\\u2600-\\u27ff]")

    /**
     * 过滤表情
     */
    val inputFilterEmoji: InputFilter
        @JvmName("inputFilterEmoji") get() = getInputFilterEmoji()

    /**
     * Returning an empty string rejects the whole inserted chunk when any part of it matches, so a
     * pasted sentence containing one emoji is dropped entirely. Returning null keeps the input as
     * typed.
     */
    fun getInputFilterEmoji(): InputFilter = InputFilter { source, _, _, _, _, _ ->
        if (emojiRegex.containsMatchIn(source)) "" else null
    }

    /**
     * 密码只能输入字母和数字
     */
    val inputFilterPwd: InputFilter = InputFilter { source, _, _, _, _, _ ->
        if (source.all { it.isLetterOrDigit() && it.code < 128 }) null else ""
    }

    fun setLengthInputFilter(editText: EditText, maxLength: Int) {
        // Replaces every filter already on the field, including a LengthFilter created from an XML
        // maxLength.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setInputFilterEmoji(editText: EditText, maxLength: Int) {
        // Filters run in array order, so rejected emoji never count toward maxLength.
        editText.filters = arrayOf(getInputFilterEmoji(), InputFilter.LengthFilter(maxLength))
    }

    /**
     * 身份证输入框
     */
    fun setCardNoEditText(editText: EditText) {
        // The key listener limits typed characters to digits and X or x. The filters below replace
        // existing ones and cap the field at 18.
        editText.keyListener = DigitsKeyListener.getInstance("0123456789Xx")
        editText.filters = arrayOf(InputFilter.LengthFilter(18))
    }

    /**
     * 金额输入框，[maxDecimalLength]包含小数点，[isInteger]时只能输入整数
     */
    fun setFloatPriceEdit(mContext: Activity, editText: EditText, minPrice: Double, maxPrice: Double, maxDecimalLength: Int = 3, maxLength: Int = 10, isInteger: Boolean = false) {
        editText.inputType = if (isInteger) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Without isInteger, the keyboard allows a decimal point. PriceInputFilter is applied
        // first and the length filter after it, replacing any existing filters.
        editText.filters = arrayOf(PriceInputFilter(minPrice, maxPrice, mContext, maxDecimalLength), InputFilter.LengthFilter(maxLength))
    }

    /**
     * 输入的内容是否为大于0的数字，不是时按[isShowToast]提示[tip]
     */
    fun getContentIsNumber(mContext: Activity, editText: EditText, tip: String?, isShowToast: Boolean = true): Boolean {
        val value = editText.text.toString().toDoubleOrNull()
        if (value != null && value > 0) return true
        if (isShowToast) mContext.showToast(tip ?: "请输入正确的数字")
        return false
    }

    //=============账号=============//

    fun saveLoginedAccount(context: Context, info: LoginInfoBean) {
        // Stores the account as Gson JSON through the loginedAccount property on Context.
        context.loginedAccount = toJsonCustom(info)
    }

    /**
     * 是否为会员，不是时提示开通会员
     */
    fun isMember(mContext: BaseActivity, tip: String): Boolean {
        // Any one of the three VIP flags equal to 1 is enough. Otherwise a toast built from tip is
        // shown and false is returned.
        if (mContext.vipStatusBaiyin == 1 || mContext.vipStatusHuangjin == 1 || mContext.vipStatusHeika == 1) return true
        mContext.showToast("开通会员后才能$tip")
        return false
    }

    fun saveImageToAlbum(mContext: BaseActivity, url: String) = ImageDownloadUtil.saveImageToGallery(mContext, url)

    //=============svga礼物动画=============//

    //排队播放的礼物动画
    val mListLoadGift = ArrayList<String>()
    var loadPosition = 0
    //正在解析的动画数量
    var mListLoadSvgaCount = 0

    /**
     * 弹框已销毁
     */
    fun isDestroyedDialogFragment(baseView: BaseView?): Boolean =
        baseView is DialogFragment && (baseView.dialog == null || !baseView.isAdded)

    /**
     * 播放礼物动画：[svgaImageview]为空时在[parentLayout]中新建一个，播放完移除并播放队列中的下一个
     */
    fun loadGiftAnimation(mContext: Activity, baseView: BaseView, svgaUrl: String?, assetsSvgaUrl: String?, svgaImageview: SVGAImageView?, parentLayout: FrameLayout?, isLoadSvga: Boolean): Boolean =
        loadGiftAnimationModule(mContext, baseView, svgaUrl, assetsSvgaUrl, svgaImageview, parentLayout, null, isLoadSvga, false, false, false)

    /**
     * 加载svga动画，网络地址优先，其次assets；返回是否开始加载
     * [isTxkSvga]头像框、[isChenghaoSvga]称号动画在关闭特效提醒时不播放，[isForceLoadSvga]时总是播放
     */
    fun loadGiftAnimationModule(
        mContext: Activity, baseView: BaseView?, svgaUrl: String?, assetsSvgaUrl: String?,
        svgaImageview: SVGAImageView?, parentLayout: FrameLayout?, info: BaseDataBean?,
        isLoadSvga: Boolean, isForceLoadSvga: Boolean, isTxkSvga: Boolean, isChenghaoSvga: Boolean
    ): Boolean {
        // Checks run in this order. A finishing activity always stops the load. Unless
        // isForceLoadSvga is set, isLoadSvga must be true, and isTxkSvga or isChenghaoSvga loads
        // also need openStateTxk. Then at least one source must be non-empty.
        if (!contextIsActAndNoFinish(mContext)) return false
        if (!isForceLoadSvga) {
            if (!isLoadSvga) return false
            if ((isTxkSvga || isChenghaoSvga) && !mContext.openStateTxk) return false
        }
        if (svgaUrl.isNullOrEmpty() && assetsSvgaUrl.isNullOrEmpty()) return false
        // A given view is reused. Otherwise a new view that plays once is added to fill
        // parentLayout. With neither, false is returned before the counter changes.
        val imageView = svgaImageview ?: parentLayout?.let {
            SVGAImageView(mContext).apply {
                loops = 1
                it.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        } ?: return false
        imageView.visibility = View.VISIBLE
        // Raised before decoding starts. The catch below lowers it when decoding could not start,
        // and GiftSvgaParse lowers it in both onComplete and onError.
        mListLoadSvgaCount += 1
        val parser = SVGAParser(mContext)
        try {
            // A non-empty svgaUrl wins, and assetsSvgaUrl is then ignored. With parentLayout and
            // baseView, the Next callback is attached; with only baseView, the Stop callback. With
            // no baseView, no play callback is set and GiftSvgaParse handles the result.
            if (!svgaUrl.isNullOrEmpty()) {
                if (parentLayout != null && baseView != null) {
                    imageView.callback = GiftSvgaCallbackNextUrl(imageView, parentLayout, mContext, baseView, svgaUrl)
                } else if (baseView != null) {
                    imageView.callback = GiftSvgaCallbackStop(imageView, baseView, mContext)
                }
                // URL() throws on a malformed address, and the catch below then undoes the counter
                // and returns false.
                parser.decodeFromURL(URL(svgaUrl), if (baseView != null) GiftSvgaParseNextUrl(mContext, imageView, parentLayout, baseView, svgaUrl) else GiftSvgaParse(mContext, imageView))
            } else {
                // The !! holds because the check above returned when both sources were empty.
                val assets = assetsSvgaUrl!!
                if (parentLayout != null && baseView != null) {
                    imageView.callback = GiftSvgaCallbackNextAssets(imageView, parentLayout, mContext, baseView, assets)
                } else if (baseView != null) {
                    imageView.callback = GiftSvgaCallbackStop(imageView, baseView, mContext)
                }
                parser.decodeFromAssets(assets, if (baseView != null) GiftSvgaParseNextAssets(mContext, imageView, parentLayout, baseView, assets) else GiftSvgaParse(mContext, imageView))
            }
        } catch (e: Exception) {
            mListLoadSvgaCount -= 1
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * 没有页面时只播放
     */
    private class GiftSvgaParse(private val mContext: Activity, private val imageView: SVGAImageView) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: com.opensource.svgaplayer.SVGAVideoEntity) {
            // Decrements on success and on error alike, so each load started without a baseView
            // leaves the counter where it was. The video is shown and played from frame 0 only if
            // the activity is still alive.
            mListLoadSvgaCount -= 1
            if (contextIsActAndNoFinish(mContext)) {
                imageView.videoItem = videoItem
                imageView.stepToFrame(0, true)
            }
        }

        override fun onError() {
            mListLoadSvgaCount -= 1
        }
    }
}

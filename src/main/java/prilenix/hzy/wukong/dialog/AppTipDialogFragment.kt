/*
 * Builds a configurable tip dialog. newInstance packs every option into an arguments Bundle under
 * string keys. initView reads the same keys back, applies them to views that are looked up lazily,
 * and wires the buttons. Every button click first passes the AppUtil.isFastClick guard, then
 * reports to mOnDismissListener if one is set, then dismisses the dialog. Key names must match on
 * both sides, because a missing key yields the Bundle's zero, false or null default rather than
 * the newInstance default.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class AppTipDialogFragment : MyBaseDialog2() {

    /**
     * Each view is looked up in mView on first access, so these properties must not be read before
     * mView holds the inflated layout. Most ids come from the hzy.app.vodlibrary R class and the
     * rest from this app's R.
     */
    private val root_layout by lazy { mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val title_text by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.title_text) }
    private val cancel_img by lazy { mView.findViewById<ImageView>(hzy.app.vodlibrary.R.id.cancel_img) }
    private val nest_scroll_view by lazy { mView.findViewById<NestedScrollView>(hzy.app.vodlibrary.R.id.nest_scroll_view) }
    private val content_text by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.content_text) }
    private val content_text2 by lazy { mView.findViewById<TextViewApp>(R.id.content_text2) }
    private val select_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.select_tip_text) }
    private val confirm_layout by lazy { mView.findViewById<LinearLayout>(R.id.confirm_layout) }
    private val cancel_text by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.cancel_text) }
    private val cancel_text_line by lazy { mView.findViewById<View>(hzy.app.vodlibrary.R.id.cancel_text_line) }
    private val confirm_text by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.confirm_text) }
    private val paishe_text by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.paishe_text) }
    private val dialog_tip_text_bot by lazy { mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot) }

    /**
     * Both default to empty so the length check and visibility logic in initView still work when
     * arguments are absent.
     */
    private var content: CharSequence = ""
    private var content2: CharSequence = ""

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_dialog_tip_app
    }

    private var isHideCancel = false
    private var showSelectType = 0
    private var confirm_bg_resource = 0
    private var cancel_bg_resource = 0
    private var isPaishe = false
    /**
     * Applied to content_text only; content_text2 uses the local gravity2 in initView.
     */
    private var gravity = 0
    private var isShowTipTextBot = false
    /**
     * Replaced by the Bundle value, then forced back to 14f in initView when the content is short.
     */
    private var contentTextSize = 14f

    override fun initView(view: View) {
        var confirmStr = ""
        var title = ""
        var titleColor = 0
        var cancelString = ""
        var paisheStr = ""
        var confirmColor = 0
        var cancelColor = 0
        // -1 is the sentinel for keeping the layout's own width. Any other value is passed to
        // viewSetLayoutParamsWh as the width.
        var contentWidth = -1
        var contentWidth2 = -1
        var isCancel = true
        var isClearAlpha = true
        var tipTextStr = ""
        var gravity2 = -1
        var botTipColor = R.color.main_color

        // With no arguments, every local keeps its default above. With arguments, each value is
        // overwritten even if its key is absent, so an absent int becomes 0 and an absent float
        // becomes 0f.
        arguments?.let { bundle ->
            confirmStr = bundle.getString("confirmStr") ?: ""
            title = bundle.getString("title") ?: ""
            cancelString = bundle.getString("cancelString") ?: ""
            paisheStr = bundle.getString("paisheStr") ?: ""

            showSelectType = bundle.getInt("showSelectType")

            titleColor = bundle.getInt("titleColor")
            confirmColor = bundle.getInt("confirmColor")
            cancelColor = bundle.getInt("cancelColor")
            confirm_bg_resource = bundle.getInt("confirmBgResource")
            cancel_bg_resource = bundle.getInt("cancelBgResource")

            gravity = bundle.getInt("gravity")
            contentWidth = bundle.getInt("contentWidth")

            gravity2 = bundle.getInt("gravity2")
            contentWidth2 = bundle.getInt("contentWidth2")

            content = bundle.getCharSequence("content") ?: ""
            content2 = bundle.getCharSequence("content2") ?: ""
            isCancel = bundle.getBoolean("isCancel")
            isPaishe = bundle.getBoolean("isPaishe")
            isHideCancel = bundle.getBoolean("isHideCancel")
            isClearAlpha = bundle.getBoolean("isShowAlpha")
            isShowTipTextBot = bundle.getBoolean("isShowTipTextBot")
            botTipColor = bundle.getInt("botTipColor")
            contentTextSize = bundle.getFloat("contentTextSize")
            tipTextStr = bundle.getString("tipTextStr") ?: ""
        }

        // isCancel governs both outside taps here and the back key below.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!isCancel) {
                    return@setOnKeyListener true
                }
            }
            false
        }

        if (isHideCancel) {
            cancel_text.visibility = View.GONE
            cancel_text_line.visibility = View.GONE
        }

        if (isPaishe) {
            paishe_text.visibility = View.VISIBLE
            paishe_text.setText(paisheStr)
        }

        // An empty title falls back to a fixed default string. titleColor is a color resource id,
        // not a color value, since it goes through resources.getColor.
        title_text.setText(if (title.isEmpty()) "温馨提示" else title)
        title_text.setTextColor(resources.getColor(titleColor))
        title_text.visibility = View.VISIBLE
        // 设置安全区域
        content_text.maxWidth =
            AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(6f) * 2
        // Same cap as content_text: display width minus 24 dp and 6 dp margins on each side. If
        // dp2px(24f) gave 72 and dp2px(6f) gave 18, a 1080-pixel display would yield 1080 - 144 -
        // 36 = 900 pixels.
        content_text2.maxWidth =
            AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(6f) * 2
        // Height stays WRAP_CONTENT so longer text grows vertically inside nest_scroll_view's
        // layout.
        if (contentWidth != -1) viewSetLayoutParamsWh(content_text, contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (contentWidth2 != -1) viewSetLayoutParamsWh(content_text2, contentWidth2, ViewGroup.LayoutParams.WRAP_CONTENT)
        content_text.text = content
        content_text2.text = content2
        // content2 is optional; the second text appears only when non-empty.
        content_text2.visibility = if (content2.isNotEmpty()) View.VISIBLE else View.GONE
        // Short content ignores the requested size. With 8 characters and contentTextSize 18f the
        // text is shown at 14sp, while 11 characters keep 18sp. The override is written back to
        // the field.
        if (content.length <= 10) contentTextSize = 14f
        // The unit is sp, so the size follows the user's font scale setting.
        content_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
        content_text.gravity = gravity
        content_text2.gravity = gravity2
        confirm_text.text = confirmStr
        cancel_text.text = cancelString

        // The listener runs before dismiss(), so callbacks still see the dialog shown. The
        // no-argument onConfirmClick identifies the main confirm button.
        confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        cancel_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
        // The close icon only dismisses; mOnDismissListener is not notified.
        cancel_img.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
        //拍摄
        paishe_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Argument 1 identifies paishe_text. The bottom tip uses 2 and the main confirm button
            // uses no argument.
            mOnDismissListener?.onConfirmClick(1)
            dismiss()
        }

        // botTipColor is a color resource id like titleColor. When the tip is hidden the view is
        // set GONE explicitly, so it takes no space whatever its layout default is.
        if (isShowTipTextBot) {
            dialog_tip_text_bot.visibility = View.VISIBLE
            dialog_tip_text_bot.setTextColor(resources.getColor(botTipColor))
            dialog_tip_text_bot.text = tipTextStr
            dialog_tip_text_bot.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick(2)
                dismiss()
            }
        } else dialog_tip_text_bot.visibility = View.GONE


    }

    companion object {

        /**
         * These defaults differ from initView's local fallbacks, for example gravity2 is CENTER
         * here but -1 there. A dialog built through newInstance therefore gets these values for
         * every key written below. Color and background parameters are resource ids.
         */
        fun newInstance(
            content: CharSequence,
            title: String = "", titleColor: Int = R.color.gray_3,
            isShowAlpha: Boolean = true, isCancel: Boolean = true,
            confirmStr: String = "确定", cancelString: String = "取消",
            confirmColor: Int = R.color.gray_9, cancelColor: Int = R.color.green_a8c593,
            confirmBgResource: Int = R.drawable.maincolor_big_bg_selector,
            cancelBgResource: Int = R.drawable.corner_big_gray_ec_gradient,
            isHideCancel: Boolean = false, showSelectType: Int = 0,
            gravity: Int = Gravity.CENTER, isPaishe: Boolean = false, paisheStr: String = "拍摄",
            isShowTipTextBot: Boolean = false, botTipColor: Int = R.color.main_color, tipTextStr: String = "",
            contentTextSize: Float = 14f, contentWidth: Int = -1, contentWidth2: Int = -1, gravity2: Int = Gravity.CENTER,
            content2: CharSequence = ""
        ): AppTipDialogFragment {
            val pagerFragment = AppTipDialogFragment()
            val bundle = Bundle()
            bundle.putCharSequence("content", content)
            bundle.putCharSequence("content2", content2)
            bundle.putString("confirmStr", confirmStr)
            bundle.putString("title", title)
            bundle.putString("paisheStr", paisheStr)
            bundle.putString("cancelString", cancelString)
            bundle.putFloat("contentTextSize", contentTextSize)

            bundle.putInt("showSelectType", showSelectType)

            bundle.putInt("titleColor", titleColor)
            bundle.putInt("confirmColor", confirmColor)
            bundle.putInt("cancelColor", cancelColor)
            bundle.putInt("gravity", gravity)
            bundle.putInt("gravity2", gravity2)
            bundle.putInt("contentWidth2", contentWidth2)
            bundle.putInt("confirmBgResource", confirmBgResource)
            bundle.putInt("cancelBgResource", cancelBgResource)

            bundle.putBoolean("isCancel", isCancel)
            // Written under isShowAlpha but read in initView into the local isClearAlpha, so
            // renaming either side breaks the link.
            bundle.putBoolean("isShowAlpha", isShowAlpha)
            bundle.putBoolean("isHideCancel", isHideCancel)
            bundle.putBoolean("isPaishe", isPaishe)
            bundle.putBoolean("isShowTipTextBot", isShowTipTextBot)
            bundle.putInt("botTipColor", botTipColor)

            bundle.putInt("contentWidth", contentWidth)
            bundle.putString("tipTextStr", tipTextStr)

            // Options travel in arguments, so the platform restores them when it recreates the
            // fragment and initView reads them again.
            pagerFragment.arguments = bundle
            return pagerFragment
        }
    }
}

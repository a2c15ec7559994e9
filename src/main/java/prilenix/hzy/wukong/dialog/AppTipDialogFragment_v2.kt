/*
 * Shows a configurable tip dialog with a title, one or two content texts, confirm and cancel
 * buttons, and two optional extra buttons. newInstance packs every option into an arguments Bundle
 * under string keys. initView reads the same keys back and applies them to views looked up lazily
 * from the inflated layout. Each button ignores a fast repeated tap; otherwise it reports to
 * mOnDismissListener (except the close image) and dismisses. The key strings in newInstance and
 * initView must stay matched, because a missing key reads back as 0, 0F, false or null.
 */
package prilenix.hzy.wukong.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.core.widget.NestedScrollView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.vodlibrary.R as VodR

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class AppTipDialogFragment_v2: MyBaseDialog2() {

    /**
     * Each lookup runs on first access, so these views may only be touched once mView holds the
     * inflated layout, as initView does.
     */
    private val rootLayout by lazy {mView.findViewById<LinearLayout>(VodR.id.root_layout)}
    private val titleText by lazy {mView.findViewById<TextViewApp>(VodR.id.title_text)}
    private val cancelImg by lazy {mView.findViewById<ImageView>(VodR.id.cancel_img)}
    private val nestScrollView by lazy { mView.findViewById<NestedScrollView>(VodR.id.nest_scroll_view) }
    private val contentText by lazy {mView.findViewById<TextViewApp>(VodR.id.content_text)}
    private val contentText2 by lazy {mView.findViewById<TextViewApp>(R.id.content_text2)}
    private val selectTipText by lazy {mView.findViewById<TextViewApp>(R.id.select_tip_text)}
    private val confirmLayout by lazy {mView.findViewById<LinearLayout>(R.id.confirm_layout)}
    private val cancelText by lazy {mView.findViewById<TextViewApp>(VodR.id.cancel_text)}
    private val cancelTextLine by lazy { mView.findViewById<View>(VodR.id.cancel_text_line) }
    private val confirmText by lazy {mView.findViewById<TextViewApp>(VodR.id.confirm_text)}
    private val paisheText by lazy {mView.findViewById<TextViewApp>(VodR.id.paishe_text)}
    private val dialogTipTextBot by lazy {mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot)}

    private var cancelBgResource: Int = 0//取消按钮背景
    private var confirmBgResource: Int = 0//同意按钮背景
    /**
     * Applied to contentText as its gravity; initView overwrites the 0 here with the bundled
     * value, which newInstance defaults to Gravity.CENTER.
     */
    private var gravity: Int=0
    private var isHideCancel: Boolean = false
    private var isPaishe: Boolean = false
    private var isShowTipTextBot: Boolean = false
    private var showSelectType: Int = 0
    private var content: CharSequence = ""
    private var content2: CharSequence = ""
    /**
     * Controls both closing on an outside touch and whether the back key is consumed, so both
     * behaviours follow the same flag.
     */
    private var isCancel = true
    private var isClearAlpha= true
    private var confirmStr = ""
    private var paisheStr = ""
    private var cancelString = ""
    private var title = ""
    /**
     * These colour defaults are overwritten in initView by the bundled values, so the defaults
     * that take effect are those in newInstance's parameters.
     */
    @ColorRes
    private var confirmColor = R.color.main_color
    @ColorRes
    private var titleColor = R.color.main_color
    @ColorRes
    private var cancelColor = R.color.black
    @ColorRes
    private var botTipColor = R.color.main_color
    private var tipTextStr = ""
    private  var contentTextSize= 14F
    /**
     * A value of -1 keeps the width from the layout; any other value is passed to
     * viewSetLayoutParamsWh as the width, with wrap-content height.
     */
    private var contentWidth = -1
    private var contentWidth2 = -1
    private var gravity2: Int = -1

    override fun initView(view: View) {
        arguments?.apply {
            confirmStr = getString("confirmStr") ?: ""
            title = getString("title") ?: ""
            cancelString = getString("cancelString") ?: ""
            paisheStr = getString("paisheStr") ?: ""
            showSelectType = getInt("showSelectType")
            titleColor = getInt("titleColor")
            confirmColor = getInt("confirmColor")
            cancelColor = getInt("cancelColor")
            confirmBgResource = getInt("confirmBgResource")
            cancelBgResource = getInt("cancelBgResource")
            gravity = getInt("gravity")
            contentWidth = getInt("contentWidth")
            gravity2 = getInt("gravity2")
            contentWidth2 = getInt("contentWidth2")
            content = getCharSequence("content") ?: ""
            content2 = getCharSequence("content2") ?: ""
            isCancel = getBoolean("isCancel")
            isPaishe = getBoolean("isPaishe")
            isHideCancel = getBoolean("isHideCancel")
            // The field is filled from the "isShowAlpha" key that newInstance writes, so a rename
            // on one side must be made on the other.
            isClearAlpha = getBoolean("isShowAlpha")
            isShowTipTextBot = getBoolean("isShowTipTextBot")
            botTipColor = getInt("botTipColor")
            // Read as given here, but initView may replace it with 14F further down when the
            // content is short.
            contentTextSize = getFloat("contentTextSize")
            tipTextStr = getString("tipTextStr") ?: ""
        }
        // With isCancel false, this and the key listener below leave only the buttons able to
        // close the dialog.
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Swallow the back key when the dialog is not cancelable
        dialog?.setOnKeyListener(object: DialogInterface.OnKeyListener {
            // Returning true consumes the event; any other key, or any key while cancelable,
            // returns false and gets the default handling.
            override fun onKey(
                di: DialogInterface?,
                keyCode: Int,
                event: KeyEvent?
            ) = keyCode == KeyEvent.KEYCODE_BACK && !isCancel


        })
        // The cancel text and its divider line are hidden together so no stray line is left when
        // only confirm shows.
        if (isHideCancel) {
            cancelText.visibility = View.GONE
            cancelTextLine.visibility = View.GONE
        }
        if(isPaishe){
            paisheText.visibility = View.VISIBLE
            paisheText.text = paisheStr
        }
        // An empty title falls back to a fixed default string, so the title view is always shown
        // with some text.
        titleText.apply {
            text =
                (if (title.isEmpty()) "温馨提示" else title)
            setTextColor(resources.getColor(titleColor))
            visibility = View.VISIBLE
        }
        // Caps width at the display width minus twice the px value of 24dp and twice that of 6dp;
        // e.g. 1080 px with 72 and 18 px gives 1080 - 144 - 36 = 900 px.
        contentText.maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(24F) * 2 -  AppUtil.dp2px(6F) * 2
        contentText2.maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(24F) * 2 -  AppUtil.dp2px(6F) * 2
        // The maxWidth cap set above still applies to a fixed width given here.
        if (contentWidth!=-1) {
            contentText.viewSetLayoutParamsWh(contentWidth, WRAP_CONTENT)
        }
        if(contentWidth2!=-1){
            contentText2.viewSetLayoutParamsWh(contentWidth2, WRAP_CONTENT)
        }
        contentText.text = content
        contentText2.text = content2
        // The second content text only takes space when it has text; the first is always shown.
        contentText2.visibility = if(content2.isNotEmpty()) View.VISIBLE else View.GONE
        // Short content ignores the requested size: a 10-character message with contentTextSize
        // 18F is drawn at 14sp, while an 11-character one keeps 18sp.
        if(content.length<=10)
            contentTextSize= 14F
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)

        // Each content text has its own gravity, so the two blocks can be aligned differently.
        contentText.gravity =gravity
        contentText2.gravity =gravity2
        confirmText.text = confirmStr
        cancelText.text = cancelString
        confirmText.setTextColor(resources.getColor(confirmColor))
        cancelText.setTextColor(resources.getColor(cancelColor))
        confirmText.setBackgroundResource(confirmBgResource)
        cancelText.setBackgroundResource(cancelBgResource)
        // Confirm calls onConfirmClick with no argument, which tells it apart from the numbered
        // calls made by the paishe text and the bottom tip text.
        confirmText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        })
        // Cancel reports through onDismissClick, then dismisses.
        cancelText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onDismissClick()
                dismiss()
            }
        })
        // The close image only dismisses and sends nothing to mOnDismissListener.
        cancelImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                dismiss()
            }
        })

        // Reports code 1 to onConfirmClick, so a listener can tell this button apart from plain
        // confirm.
        paisheText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(1)
                dismiss()
            }
        })


        // Reports code 2 to onConfirmClick; when the flag is off, the view is hidden and gets no
        // click listener.
        if(isShowTipTextBot){
            dialogTipTextBot.visibility = View.VISIBLE
            dialogTipTextBot.setTextColor(resources.getColor(botTipColor))
            dialogTipTextBot.text = tipTextStr
            dialogTipTextBot.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return
                    mOnDismissListener?.onConfirmClick(2)
                    dismiss()
                }
            })
        }else{
            dialogTipTextBot.visibility = View.GONE
        }

    }

    /**
     * Must contain every id looked up above, both the VodR and the local R ones, or the lazy
     * lookups find no view.
     */
    override fun getLayoutId(): Int {
        return R.layout.common_fragment_dialog_tip_app
    }

    companion object {
        /**
         * Callers pass only what differs from these defaults; content is the only required
         * argument.
         */
        fun newInstance(
            content: CharSequence,
            title: String = "",
            @ColorRes    titleColor : Int = R.color.gray_3,
            isShowAlpha : Boolean = true,
            isCancel: Boolean=true,
            confirmStr: String = "确定",
            cancelString: String = "取消",
            @ColorRes confirmColor: Int = R.color.gray_9,
            @ColorRes cancelColor: Int = R.color.green_a8c593,
            confirmBgResource: Int =R.drawable.maincolor_big_bg_selector,//同意按钮背景
            cancelBgResource: Int = R.drawable.corner_big_gray_ec_gradient,//取消按钮背景
            isHideCancel: Boolean =false,
            showSelectType:Int=0,
            gravity: Int=Gravity.CENTER,
            isPaishe: Boolean = false,
            paisheStr: String = "拍摄",
            isShowTipTextBot: Boolean =false,
            @ColorRes botTipColor: Int = R.color.main_color,
            tipTextStr: String = "",
            contentTextSize: Float=14F,
            contentWidth: Int = -1,
            contentWidth2: Int = -1,
            gravity2: Int=Gravity.CENTER,
            content2: CharSequence = ""
        ): AppTipDialogFragment_v2 {
            // Options travel in the arguments Bundle rather than constructor fields, so initView
            // reads them back from arguments when it builds the views.
            val fragment = AppTipDialogFragment_v2()
            val bundle = Bundle()
            bundle.apply {
                putCharSequence("content", content)
                putCharSequence("content2", content2)
                putString("confirmStr", confirmStr)
                putString("title", title)
                putString("paisheStr", paisheStr)
                putString("cancelString", cancelString)
                putFloat("contentTextSize", contentTextSize)
                putInt("showSelectType", showSelectType)
                putInt("titleColor", titleColor)
                putInt("confirmColor", confirmColor)
                putInt("cancelColor", cancelColor)
                putInt("gravity", gravity)
                putInt("gravity2", gravity2)
                putInt("contentWidth2", contentWidth2)
                putInt("confirmBgResource", confirmBgResource)
                putInt("cancelBgResource", cancelBgResource)
                putBoolean("isCancel", isCancel)
                putBoolean("isShowAlpha", isShowAlpha)
                putBoolean("isHideCancel", isHideCancel)
                putBoolean("isPaishe", isPaishe)
                putBoolean("isShowTipTextBot", isShowTipTextBot)
                putInt("botTipColor", botTipColor)
                putInt("contentWidth", contentWidth)
                putString("tipTextStr", tipTextStr)

            }
            // initView reads arguments, so they must be set here, before the fragment is shown.
            fragment.arguments = bundle
            return fragment
        }
    }

}

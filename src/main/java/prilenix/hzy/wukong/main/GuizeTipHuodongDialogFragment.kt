/*
 * Shows a rules or tip dialog whose title, text, text size, gravity and button label come from
 * arguments that newInstance packs and onCreate unpacks. initView applies these values to the
 * layout and falls back to a fixed title when the given one is empty. It wires two controls: the
 * confirm text notifies mOnDismissListener and then dismisses, while the cancel image only
 * dismisses. isCancel decides whether an outside touch or the back key can close the dialog.
 */
package prilenix.hzy.wukong.main

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class GuizeTipHuodongDialogFragment : MyBaseDialog2() {
    private var isCancel: Boolean = true
    private var confirmStr: String = ""
    private var title: String = ""
    /**
     * Kept as a CharSequence, matching putCharSequence and getCharSequence, so styled text is not
     * forced into a String.
     */
    private var content: CharSequence = ""
    /**
     * Size in sp taken from arguments; initView replaces it with 14 when the content is 10
     * characters or fewer.
     */
    private var contentTextSize: Float = 14f
    private var gravity: Int = 0
    private var cancelString: String = ""
    private var isHideCancel: Boolean = false
    /**
     * Public, and filled in onCreate from the argument stored under isShowAlpha.
     */
    var isClearAlpha: Boolean = true;

    /**
     * 获取ID
     */
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_guize_tip_huodong_libao
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its initializer.
        arguments?.let {
            confirmStr = it.getString("confirmStr", "")
            title = it.getString("title", "")
            cancelString = it.getString("cancelString", "")
            gravity = it.getInt("gravity")
            content = it.getCharSequence("content", "")
            isCancel = it.getBoolean("isCancel")
            isHideCancel = it.getBoolean("isHideCancel")
            isClearAlpha = it.getBoolean("isShowAlpha")
            contentTextSize = it.getFloat("contentTextSize")
        }
    }

    /**
     * 初始化布局
     */
    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)//点击外部dismiss dialog
        // Returning true consumes the key, so the back key is swallowed only when isCancel is
        // false.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { arg0, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel })
        // The fallback appears only when an empty title is passed explicitly, because newInstance
        // supplies its own non-empty default.
        mView.findViewById<TextViewApp>(R.id.title_text).text = if (title.isEmpty()) "温馨提示" else title
        mView.findViewById<TextViewApp>(R.id.title_text).visibility = View.VISIBLE
        // Max width is the screen width less 24dp and 6dp on each side; for example, at 1080px and
        // density 3 this is 1080 - 144 - 36 = 900px.
        mView.findViewById<TextViewApp>(R.id.content_text).maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(24.0f) * 2 - AppUtil.dp2px(6.0f) * 2
        mView.findViewById<TextViewApp>(R.id.content_text).text = content

        // Short content ignores the requested size: an 8-character message passed with 18f still
        // shows at 14sp.
        if (content.length <= 10) {
            contentTextSize = 14f;
        }
        mView.findViewById<TextViewApp>(R.id.content_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
        // newInstance defaults this to CENTER_VERTICAL; getInt returns 0 if the key is absent.
        mView.findViewById<TextViewApp>(R.id.content_text).gravity = gravity
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = confirmStr
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignores rapid repeat taps so the listener fires once.
                if (AppUtil.isFastClick()) {
                    return
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener?.onConfirmClick()
                }
                dismiss()
            }
        })

        // The cancel image closes the dialog without calling the listener, so only the confirm
        // button reports onConfirmClick.
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                dismiss()
            }
        })
    }

    companion object {
        /**
         * Every option is stored in the Bundle, so the values are restored when the system
         * re-creates the fragment.
         */
        fun newInstance(content: CharSequence, title: String = "活动规则", isShowAlpha: Boolean = true, isCancel: Boolean = true, confirmStr: String = "我知道了", cancelString: String = "取消", isHideCancel: Boolean = false, gravity: Int = Gravity.CENTER_VERTICAL, contentTextSize: Float = 14f): GuizeTipHuodongDialogFragment {
            val dialog = GuizeTipHuodongDialogFragment()
            val bundle = Bundle()
            bundle.putCharSequence("content", content)
            bundle.putString("confirmStr", confirmStr)
            bundle.putString("title", title)
            bundle.putString("cancelString", cancelString)
            bundle.putFloat("contentTextSize", contentTextSize)
            bundle.putInt("gravity", gravity)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isShowAlpha", isShowAlpha)
            bundle.putBoolean("isHideCancel", isHideCancel)
            dialog.arguments = bundle
            return dialog
        }
    }
}

/*
 * Shows a rule notice dialog with a title, a body text, a confirm button and a close image.
 * newInstance packs every option into the arguments bundle under fixed string keys. onCreate reads
 * them back into fields, and initView applies those fields to the inflated layout, so the keys in
 * both places must match. Confirming notifies the listener's onConfirmClick and then dismisses,
 * while the close image only dismisses. isCancel decides both outside-touch and back-key
 * dismissal.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class GuizeTipLianghaoDialogFragment : MyBaseDialog2() {

    private var confirmStr = ""
    private var cancelString = ""
    private var title = ""
    private var content: CharSequence = ""
    private var gravity = 0
    private var isCancel: Boolean = true
    private var isHideCancel = false
    private var isClearAlpha = false
    private var contentTextSize = 14f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack a key, Bundle defaults apply: empty strings via the elvis,
        // 0 for gravity, false for the booleans and 0f for the text size, so isCancel then reads
        // false.
        arguments?.apply {
            confirmStr = getString("confirmStr") ?: ""
            title = getString("title") ?: ""
            cancelString = getString("cancelString") ?: ""
            gravity = getInt("gravity")
            content = getCharSequence("content") ?: ""
            isCancel = getBoolean("isCancel")
            isHideCancel = getBoolean("isHideCancel")
            // The value stored under isShowAlpha lands in isClearAlpha, so keep this key in step
            // with newInstance.
            isClearAlpha = getBoolean("isShowAlpha")
            contentTextSize = getFloat("contentTextSize")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_guize_tip_lianghao
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so a dialog with isCancel false stays open; other
        // keys, or back when cancelable, fall through to default handling.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!isCancel) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        })
        mView.findViewById<TextViewApp>(R.id.title_text).apply {
            // An empty title falls back to a fixed text; since newInstance supplies its own
            // default title, this mainly applies when an empty string is passed.
            text = if (title.isEmpty()) "温馨提示" else title
        }
        mView.findViewById<TextViewApp>(R.id.title_text).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.content_text).apply {

            // The width cap is screen width minus 24dp margins and 6dp padding on each side; at
            // 3px per dp on a 1080px screen that is 1080 - 144 - 36 = 900px.
            val padding = AppUtil.dp2px(6f) * 2
            //屏幕宽度减去左右的边距
            val marginW = AppUtil.dp2px(24f) * 2
            val dw = AppUtil.getDisplayW() - marginW - padding
            maxWidth = dw
        }
        mView.findViewById<TextViewApp>(R.id.content_text).text = content

        // Bodies of 10 characters or fewer always use 14sp, whatever size was passed; a
        // 25-character body with 18f keeps 18sp, an 8-character one drops to 14sp.
        if (content.length <= 10) contentTextSize = 14f
        mView.findViewById<TextViewApp>(R.id.content_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
        mView.findViewById<TextViewApp>(R.id.content_text).gravity = gravity
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = confirmStr
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Returning early when isFastClick is true keeps rapid repeat taps from notifying the
            // listener again.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The listener is called before dismiss; it is nullable, so with none set the button
            // only closes the dialog.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
    }

    companion object {
        /**
         * Keeping options in arguments rather than only in fields lets them survive fragment
         * recreation, when onCreate reads them again.
         */
        fun newInstance(
            content: CharSequence,
            title: String = "靓号规则",
            isShowAlpha: Boolean = true,
            isCancel: Boolean = true,
            confirmStr: String = "我知道了",
            cancelString: String = "取消",
            isHideCancel: Boolean = false,
            gravity: Int = Gravity.CENTER_VERTICAL,
            contentTextSize: Float = 14f
        ): GuizeTipLianghaoDialogFragment {
            val f = GuizeTipLianghaoDialogFragment()
            val bundle = Bundle().apply {
                putCharSequence("content", content)
                putString("confirmStr", confirmStr)
                putString("title", title)
                putString("cancelString", cancelString)
                putFloat("contentTextSize", contentTextSize)
                putInt("gravity", gravity)
                putBoolean("isCancel", isCancel)
                putBoolean("isShowAlpha", isShowAlpha)
                putBoolean("isHideCancel", isHideCancel)
            }
            f.arguments = bundle
            return f
        }
    }
}

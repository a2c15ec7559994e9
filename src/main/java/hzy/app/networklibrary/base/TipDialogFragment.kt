/*
 * Shows a tip dialog with a fixed title, whose text, button labels, colors and flags are packed
 * into a Bundle by newInstance and read back in initView. initView applies the flags to dismissal
 * and view visibility, fills the texts, and wires each button to report through mOnDismissListener
 * before dismissing. The confirm text, the cancel text and paishe_text each call a different
 * listener method, while the cancel image only dismisses.
 */
package hzy.app.networklibrary.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.R
import hzy.app.networklibrary.dialog.MyBaseDialog222
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class TipDialogFragment : MyBaseDialog222() {

    private var isClearAlpha = false

    private var isHideCancel = false

    private var isPaishe = false

    companion object {
        /**
         * Arguments travel in the Bundle rather than in fields, so they survive fragment
         * recreation; confirmColor and cancelColor are resource ids, not color values.
         */
        fun newInstance(
            content: String,
            isShowAlpha: Boolean = true,
            isCancel: Boolean = true,
            confirmStr: String = "确定",
            cancelString: String = "取消",
            confirmColor: Int = R.color.main_color,
            cancelColor: Int = R.color.black,
            isHideCancel: Boolean = false,
            isPaishe: Boolean = false,
        ): TipDialogFragment {
            val args = Bundle()
            args.putString("content", content)
            args.putString("confirmStr", confirmStr)
            args.putString("cancelString", cancelString)
            args.putInt("confirmColor", confirmColor)
            args.putInt("cancelColor", cancelColor)
            args.putBoolean("isCancel", isCancel)
            args.putBoolean("isShowAlpha", isShowAlpha)
            args.putBoolean("isHideCancel", isHideCancel)
            args.putBoolean("isPaishe", isPaishe)
            val fragment = TipDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var content: String = ""

    private var isCancel: Boolean = true

    private var confirmStr: String = ""

    private var cancelString: String = ""

    private var confirmColor: Int = R.color.main_color

    private var cancelColor: Int = R.color.black

    override fun getLayoutId(): Int {
        return R.layout.base_fragment_dialog_tip_app
    }

    override fun initView(mView: View) {
        // Without arguments (created without newInstance) every field keeps its initializer;
        // newInstance always writes every key, so the empty-string fallbacks apply only to a
        // Bundle built elsewhere.
        arguments?.apply {
            confirmStr = getString("confirmStr") ?: ""
            cancelString = getString("cancelString") ?: ""
            confirmColor = getInt("confirmColor")
            cancelColor = getInt("cancelColor")
            content = getString("content") ?: ""
            isCancel = getBoolean("isCancel")
            isPaishe = getBoolean("isPaishe")
            isHideCancel = getBoolean("isHideCancel")
            isClearAlpha = getBoolean("isShowAlpha")
        }

        dialog?.apply {
            setCanceledOnTouchOutside(isCancel)
        }
        // setCanceledOnTouchOutside covers only taps outside the dialog, so the back key needs its
        // own listener; returning false lets the dialog handle the key as usual.
        dialog?.apply {
            setOnKeyListener { dialog, keyCode, event ->
                //不可取消时拦截返回键
                if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    true
                } else false
            }
        }
        if (isHideCancel) {
            mView.findViewById<TextViewApp>(R.id.cancel_text).visibility = View.GONE
            mView.findViewById<View>(R.id.cancel_text_line).visibility = View.GONE
        }
        // Because isPaishe hides this button, the onConfirmClick(1) path below can only be reached
        // when isPaishe is false.
        if (isPaishe) {
            mView.findViewById<TextViewApp>(R.id.paishe_text).visibility = View.GONE
        }
        mView.findViewById<TextViewApp>(R.id.title_text).text = "温馨提示"
        mView.findViewById<TextViewApp>(R.id.title_text).visibility = View.VISIBLE
        // Subtracts 24 dp of margin and 6 dp of padding on each side; if dp2px gives 72 and 18 on
        // a 1080-pixel display, the limit is 1080 - 144 - 36 = 900.
        mView.findViewById<TextViewApp>(R.id.content_text).maxWidth = (AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(6f) * 2)
        mView.findViewById<TextViewApp>(R.id.content_text2).maxWidth = (AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(6f) * 2)
        mView.findViewById<TextViewApp>(R.id.content_text).text = content
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = confirmStr

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // When AppUtil.isFastClick() reports true the tap neither calls the listener nor
            // dismisses; the same guard comes first in every click handler below.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.cancel_text).text = cancelString
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
        // Closing through this image reports nothing to the listener, unlike the cancel text
        // above.
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.paishe_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Passing 1 to the Int overload lets the listener tell this button apart from the
            // plain confirm button.
            mOnDismissListener?.onConfirmClick(1)
            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot).visibility = View.GONE
    }


}

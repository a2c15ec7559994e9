/*
 * A non-cancelable first-launch dialog showing the user agreement and privacy policy text, with
 * the two bracketed titles tappable. Tapping one opens XieyiActivity with type 1 or 2. 同意 calls
 * onConfirmClick and 不同意 calls onDismissClick on the listener, and both then dismiss, leaving the
 * caller to act on the choice.
 */
package prilenix.hzy.wukong.common

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 首次启动的用户协议与隐私政策弹窗
 */
class FirstAppTipDialogFragment : MyBaseDialog2() {

    companion object {
        fun newInstance(): FirstAppTipDialogFragment {
            val fragment = FirstAppTipDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.common_fragment_dialog_tip_app

    override fun initView(view: View) {
        // Back press and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        isCancelable = false
        view.findViewById<TextViewApp>(R.id.title_text).text = "用户协议与隐私政策"
        val xieyi = "《用户协议》"
        val yinsi = "《隐私政策》"
        val content = "欢迎使用${getString(R.string.app_name)}！请您在使用前仔细阅读$xieyi" +
                "和$yinsi，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意全部条款。"
        val span = SpannableString(content)
        // indexOf finds the first match. Each bracketed title appears once, so the span covers its
        // brackets too, e.g. a title starting at index k spans k to k+6, since 《用户协议》 is 6
        // characters.
        span.setSpan(XieyiSpan(1, "用户协议"), content.indexOf(xieyi), content.indexOf(xieyi) + xieyi.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(XieyiSpan(2, "隐私政策"), content.indexOf(yinsi), content.indexOf(yinsi) + yinsi.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TextViewApp>(R.id.content_text).run {
            text = span
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<ImageView>(R.id.cancel_img).visibility = View.GONE
        view.findViewById<TextViewApp>(R.id.confirm_text).text = "同意"
        view.findViewById<TextViewApp>(R.id.cancel_text).text = "不同意"
        view.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // A fast repeat tap returns early, so onConfirmClick cannot fire twice before
            // dismissal.
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        view.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
    }

    /**
     * An inner class, so onClick and updateDrawState can reach the fragment's mActivity and
     * resources.
     */
    private inner class XieyiSpan(private val type: Int, private val title: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            XieyiActivity.newInstance(mActivity, type, title)
        }

        override fun updateDrawState(ds: android.text.TextPaint) {
            // Draws the link in main_color with no underline, replacing ClickableSpan's default
            // link style.
            ds.color = resources.getColor(R.color.main_color)
            ds.isUnderlineText = false
        }
    }
}

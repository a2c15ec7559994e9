/*
 * Shows a rules tip dialog whose text, button label, gravity, text size and cancel behavior are
 * packed into an arguments Bundle by newInstance and read back in initView. The Bundle keys must
 * match between the two methods, and isShowAlpha is read back into the field isClearAlpha. The
 * confirm button notifies mOnDismissListener before dismissing, while the close image only
 * dismisses.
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

/**
 * 分享规则弹窗
 */
class FenxiangGuizeTipDialogFragment : MyBaseDialog2() {
    private var isClearAlpha = false
    private var isHideCancel = false
    private var content: CharSequence = ""
    /**
     * Drives both outside-touch cancel and whether the back key is swallowed.
     */
    private var isCancel = true
    private var gravity = 0
    private var confirmStr = ""
    private var cancelString = ""
    private var title = ""
    private var contentTextSize = 14f
    override fun getLayoutId() = R.layout.mine_fragment_dialog_guize_tip_fenxiang

    override fun initView(mView: View) {
        // Fields keep their defaults only when arguments is null; otherwise an absent key falls
        // back to the empty string via the elvis, or to 0, false or 0f from the Bundle getters.
        val arguments = arguments
        if (arguments != null) {
            confirmStr = arguments.getString("confirmStr") ?: ""
            title = arguments.getString("title") ?: ""
            cancelString = arguments.getString("cancelString") ?: ""
            gravity = arguments.getInt("gravity")
            content = arguments.getCharSequence("content") ?: ""
            isCancel = arguments.getBoolean("isCancel")
            isHideCancel = arguments.getBoolean("isHideCancel")
            isClearAlpha = arguments.getBoolean("isShowAlpha")
            contentTextSize = arguments.getFloat("contentTextSize")
        }
        val dialog = dialog
        dialog?.setCanceledOnTouchOutside(isCancel)
        //监听返回键
        dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the key, so when isCancel is false the back press is
                // swallowed and the dialog stays open; when true, normal back handling dismisses
                // it.
                return@setOnKeyListener !isCancel
            }
            false
        }
        mView.findViewById<TextViewApp>(R.id.title_text).apply {
            text = title
            visibility = View.VISIBLE
        }
        mView.findViewById<TextViewApp>(R.id.content_text).apply {
            // Width is the screen width minus twice 12dp and twice 24dp; e.g. on a 1080px screen
            // where dp2px(12f) gives 36 and dp2px(24f) gives 72, this is 1080 - 72 - 144 = 864px.
            maxWidth = AppUtil.getDisplayW() - 2 * AppUtil.dp2px(12f) - 2 * AppUtil.dp2px(24f)
        }.text = content
        // Size is in sp units, so the default 14f scales with the user's font size setting.
        mView.findViewById<TextViewApp>(R.id.content_text).setTextSize(TypedValue.COMPLEX_UNIT_SP,contentTextSize)
        mView.findViewById<TextViewApp>(R.id.content_text).gravity = gravity
        mView.findViewById<TextViewApp>(R.id.confirm_text).apply {
            text = confirmStr
        }.setOnClickListener {
            // A tap that AppUtil.isFastClick reports as a rapid repeat is ignored before any
            // callback or dismiss.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The callback runs before dismiss(); with no listener set, the button just closes the
            // dialog.
            if (mOnDismissListener != null) {
                mOnDismissListener?.onConfirmClick()
            }
            dismiss()
        }
        // Hiding changes only visibility; the click listener below is still attached.
        if (isHideCancel) mView.findViewById<ImageView>(R.id.cancel_img).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    /**
     * Defaults give vertically centered content, a cancelable dialog and a visible close image;
     * every parameter is written to the Bundle, so initView finds a value for each key.
     */
    companion object {
        /**
         * @param title title
         * @param content 内容
         */
        fun newInstance(
            content: CharSequence,
            title: String = "活动规则",
            isShowAlpha: Boolean = true,
            isCancel: Boolean = true,
            confirmStr: String = "我知道了",
            cancelString: String = "取消",
            isHideCancel: Boolean = false,
            gravity: Int = Gravity.CENTER_VERTICAL,
            contentTextSize: Float = 14f,
    ): FenxiangGuizeTipDialogFragment {
            val fragment = FenxiangGuizeTipDialogFragment()
            val bundle = Bundle()
            bundle.putCharSequence("content", content)
            bundle.putString("confirmStr", confirmStr)
            bundle.putString("title", title)
            bundle.putString("cancelString", cancelString)
            bundle.putFloat("contentTextSize", contentTextSize)
            bundle.putInt("gravity", gravity)
            bundle.putBoolean("isCancel", isCancel)
            // Stored under isShowAlpha and read back into isClearAlpha.
            bundle.putBoolean("isShowAlpha", isShowAlpha)
            bundle.putBoolean("isHideCancel", isHideCancel)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Notice dialog with a single confirm button. Only type 3 sets the title and body text; other
 * types keep the layout's own text. Confirm notifies mOnDismissListener and then dismisses, and
 * onDestroy notifies the same listener again.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.basbean.LocationInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 提示弹窗，type 3：举报封号通知，确定后退出登录
 */
class LocationTipDialogFragment : MyBaseDialog2() {

    companion object {
        const val TYPE_JUBAO_FENGHAO = 3

        fun newInstance(
            type: Int, info: LocationInfoBean?, isCancel: Boolean,
            bannedEndTime: String?, bannedCause: String?
        ): LocationTipDialogFragment {
            val fragment = LocationTipDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("isCancel", isCancel)
            // Nulls are stored as "", and the empty string means "omit this part" in the message.
            bundle.putString("bannedEndTime", bannedEndTime ?: "")
            bundle.putString("bannedCause", bannedCause ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.common_fragment_dialog_tip_app

    override fun initView(view: View) {
        // Missing arguments behave like an empty bundle: the dialog is not cancelable, and type 0
        // sets no text.
        val args = arguments ?: Bundle()
        isCancelable = args.getBoolean("isCancel")
        val cause = args.getString("bannedCause") ?: ""
        val endTime = args.getString("bannedEndTime") ?: ""
        if (args.getInt("type") == TYPE_JUBAO_FENGHAO) {
            view.findViewById<TextViewApp>(R.id.title_text).text = "封号通知"
            view.findViewById<TextViewApp>(R.id.content_text).text =
                "您的账号因被举报${if (cause.isEmpty()) "" else "（$cause）"}已被封禁" +
                        if (endTime.isEmpty()) "。" else "，解封时间：$endTime。"
        }
        view.findViewById<ImageView>(R.id.cancel_img).visibility = View.GONE
        view.findViewById<View>(R.id.cancel_text).visibility = View.GONE
        view.findViewById<View>(R.id.cancel_text_line).visibility = View.GONE
        view.findViewById<TextViewApp>(R.id.confirm_text).text = "知道了"
        view.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The listener hears the confirm before dismissing, and a null listener just
            // dismisses.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }

    override fun onDestroy() {
        // Runs on every destroy, whether or not confirm was pressed.
        mOnDismissListener?.onDestroy()
        super.onDestroy()
    }
}

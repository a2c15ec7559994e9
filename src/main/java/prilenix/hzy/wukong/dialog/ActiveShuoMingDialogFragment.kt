/*
 * Shows a one-button notice dialog built from R.layout.active_dialog_layout, with a title, content
 * text, confirm text, background, text gravity and content text size. Callers build it through
 * newInstance, which writes every option into the arguments Bundle. onCreate copies the Bundle
 * back into fields, and initView then applies those fields to the title, content and confirm views
 * and sets up how the dialog can be closed. A confirm tap notifies mOnDismissListener and then
 * dismisses the dialog.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ActiveShuoMingDialogFragment : MyBaseDialog2() {

    private var gravity: Int = 0
    private var isHideCancel: Boolean = false

    var isClearAlpha: Boolean = true

    /**
     * Bundle.getInt, getFloat and getBoolean return 0, 0f or false for a missing key, so arguments
     * set without newInstance give gravity 0, text size 0f and isCancel false. With null
     * arguments, the field initializers stay in force.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            title = it.getString("title").orEmpty()
            content = it.getCharSequence("content") ?: ""
            // A null confirmStr passed to newInstance comes back as null here and is turned into
            // an empty string, so the button shows no text.
            confirmStr = it.getString("confirmStr").orEmpty()
            cancelString = it.getString("cancelString").orEmpty()
            mDialogBgRes = it.getInt("dialogBgRes")
            gravity = it.getInt("gravity")
            isCancel = it.getBoolean("isCancel")
            isHideCancel = it.getBoolean("isHideCancel")
            isClearAlpha = it.getBoolean("isShowAlpha")

            contentTextSize = it.getFloat("contentTextSize")

        }
    }

    private var mDialogBgRes: Int = 0 // 弹窗背景图片id

    private var content: CharSequence = "" // 内容

    private var isCancel: Boolean = true // 点击空白区域是否可以消失

    private var confirmStr = "" // 确定文字

    private var cancelString = "" // 取消文字

    private var title: String = "" // 标题


    private var contentTextSize: Float = 14f // 弹窗区域文本大小单位  sp

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // The listener returns true, which consumes the event, only for the back key while
        // isCancel is false. The back key and outside touches are therefore either both blocked or
        // both allowed.
        dialog?.setOnKeyListener { _, i, _ ->
            return@setOnKeyListener i == KeyEvent.KEYCODE_BACK && !isCancel
        }

        // newInstance defaults dialogBgRes to 0, and setBackgroundResource(0) clears the
        // background.
        mView.findViewById<LinearLayout>(R.id.dialog_bg)
            .setBackgroundResource(mDialogBgRes)


        mView.findViewById<TextViewApp>(R.id.title_text).apply {
            // An empty title, including a null one read from the Bundle, falls back to the fixed
            // default text.
            text = if (title.isEmpty()) "温馨提示" else title
            visibility = View.VISIBLE
        }

        mView.findViewById<TextViewApp>(R.id.content_text).apply {
            // The width cap is the display width minus twice dp2px(24f) and twice dp2px(6f). For
            // example, a width of 1080 with results of 72 and 18 gives 1080 - 144 - 36 = 900.
            maxWidth = (AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2) - AppUtil.dp2px(6f) * 2
            text = content
            // Content of ten characters or fewer always uses 14sp, whatever was requested. For
            // example, "OK" with contentTextSize 20f still shows at 14sp.
            if (content.length <= 10) contentTextSize = 14f
            setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
            // The qualified this selects the fragment's gravity field, because a plain gravity
            // inside apply would mean the TextView's own property.
            gravity = this@ActiveShuoMingDialogFragment.gravity
        }


        mView.findViewById<TextViewApp>(R.id.confirm_text).also {
            it.text = this.confirmStr
            it.setOnClickListener {
                // A click that AppUtil.isFastClick() flags is ignored. Otherwise the confirm
                // callback runs before dismiss().
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.active_dialog_layout
    }


    companion object {
        /**
         * All parameters go into the arguments Bundle, so they are restored in onCreate after the
         * fragment is recreated. isShowAlpha is read back into isClearAlpha.
         */
        fun newInstance(
            title: String = "标题",
            content: CharSequence = "暂无内容",
            confirmStr: String? = "我知道了",
            cancelString: String? = "取消",
            dialogBgRes: Int = 0,
            isShowAlpha: Boolean = true,
            isCancel: Boolean = true,
            isHideCancel: Boolean = false,
            gravity: Int = Gravity.CENTER_VERTICAL,
            contentTextSize: Float = 14f// 弹窗区域文本大小单位  sp
        ): ActiveShuoMingDialogFragment {
            return ActiveShuoMingDialogFragment().also {
                it.arguments = Bundle().apply {
                    putString("title", title)
                    putCharSequence("content", content)
                    putString("confirmStr", confirmStr)
                    putString("cancelString", cancelString)
                    putInt("dialogBgRes", dialogBgRes)
                    putFloat("contentTextSize", contentTextSize)
                    putInt("gravity", gravity)
                    putBoolean("isCancel", isCancel)
                    putBoolean("isShowAlpha", isShowAlpha)
                    putBoolean("isHideCancel", isHideCancel)
                }
            }
        }
    }

}

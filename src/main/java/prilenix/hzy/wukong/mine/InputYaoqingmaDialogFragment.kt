/*
 * Collects an invitation code in an edit box capped at 30 characters, with a live character count
 * and confirm, cancel and close controls. newInstance puts the title, hint, preset text and flags
 * into arguments. onCreate copies them into fields, and initView builds the UI from those fields.
 * A text watcher keeps the count label in step with the box. The confirm button passes the entered
 * string to onConfirmClick only when it is non-empty, then dismisses.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 *  输入邀请码
 */
class InputYaoqingmaDialogFragment : MyBaseDialog2() {

    private var titleStr = ""
    private var contentHint = ""
    private var content = ""
    private var isCancel: Boolean = true
    private var entryType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack a key, fields become empty strings, 0 and false, so
        // isCancel then reads false and back and outside touches are ignored.
        arguments?.apply {
            content = getString("content") ?: ""
            titleStr = getString("titleStr") ?: ""
            contentHint = getString("contentHint") ?: ""
            isCancel = getBoolean("isCancel")
            entryType = getInt("entryType")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_yaoqingma_input
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true for back while isCancel is false consumes the key and keeps the dialog
        // open.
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
        // The label starts at 0/30 and is then rewritten by the watcher; the 30 here, in the input
        // filter and in the watcher text must stay equal.
        mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/30"
        AppUtil.setLengthInputFilter(mView.findViewById<EditTextApp>(R.id.content_edit), 30)
        mView.findViewById<EditTextApp>(R.id.content_edit).apply {
            // Edit width cap is screen width minus 24dp twice and 32dp twice; at 3px per dp on a
            // 1080px screen, 1080 - 144 - 192 = 744px.
            maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(32f) * 2
        }
        // 输入框变化监听
        mView.findViewById<EditTextApp>(R.id.content_edit).addTextChangedListener(object :
            LayoutTextWithContent.LayoutTextWatch(mView.findViewById<EditTextApp>(R.id.content_edit), true) {
            // Shows the current character count over 30, 0 when the box is empty; typing ABC12
            // gives 5/30.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val num: Int
                if (mView.findViewById<EditTextApp>(R.id.content_edit).text.isNullOrEmpty()) {
                    num = 0
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "${num}/30"
                } else {
                    num = mView.findViewById<EditTextApp>(R.id.content_edit).text.length
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "${num}/30"
                }
            }
        })

        mView.findViewById<TextViewApp>(R.id.title_text).text = titleStr
        mView.findViewById<EditTextApp>(R.id.content_edit).hint = contentHint
        // setText runs after the watcher is attached, so the preset content also updates the
        // count; a 6-character code shows 6/30 at once.
        mView.findViewById<EditTextApp>(R.id.content_edit).setText(content)
        // Posting defers moving the cursor to the end of the preset text until after this setup
        // pass has run.
        mView.findViewById<EditTextApp>(R.id.content_edit).post {
            mView.findViewById<EditTextApp>(R.id.content_edit).setSelection(content.length)
        }
        // Close and cancel just dismiss, with no fast-click check and no listener call.
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val s = mView.findViewById<EditTextApp>(R.id.content_edit).text.toString()
            // Empty input shows a toast and keeps the dialog open; a string of spaces is not empty
            // to TextUtils.isEmpty and passes through.
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(mContext, "请输入邀请码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(s)
            dismiss()
        }
    }

    companion object {
        /**
         * isCancel defaults to true, while titleStr, contentHint and content must be given, and
         * content becomes the preset edit text.
         */
        fun newInstance(
            titleStr: String,
            contentHint: String,
            content: String,
            entryType: Int = 0,
            isCancel: Boolean = true,
        ): InputYaoqingmaDialogFragment {
            val f = InputYaoqingmaDialogFragment()
            val bundle = Bundle().apply {
                putString("content", content)
                putString("titleStr", titleStr)
                putString("contentHint", contentHint)
                putInt("entryType", entryType)
                putBoolean("isCancel", isCancel)
            }
            f.arguments = bundle
            return f
        }
    }
}

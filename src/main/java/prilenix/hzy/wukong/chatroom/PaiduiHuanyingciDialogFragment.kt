/*
 * Shows an editable text of at most 50 characters, prefilled from the "content" argument, and
 * passes the confirmed text to mOnDismissListener.onConfirmClick. newInstance packs content,
 * entryType and isCancel into the fragment arguments, and onCreate copies them back into fields
 * before initView reads them. initView ties a live "n/50" counter to the edit field. The confirm
 * button rejects text that MinganciUtil flags or that is empty, reporting the reason in a toast
 * and leaving the dialog open. isCancel decides whether touching outside or pressing back can
 * close the dialog.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 排队欢迎词弹窗
 */
class PaiduiHuanyingciDialogFragment : MyBaseDialog2() {

    companion object {
        fun newInstance(
            content: String,
            entryType: Int = 0,
            isCancel: Boolean = true
        ): PaiduiHuanyingciDialogFragment {
            val fragment = PaiduiHuanyingciDialogFragment()
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isCancel: Boolean = true
    var content: String = ""
    private var entryType: Int = 0

    /**
     * Runs before initView, so isCancel and content already hold the argument values when the
     * views are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            isCancel = bundle.getBoolean("isCancel")
            // A missing or null string becomes "", so the later setText and content.length never
            // see null.
            content = bundle.getString("content") ?: ""
            entryType = bundle.getInt("entryType")
        }
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // For the back key this returns true when isCancel is false, which consumes the key and
        // keeps the dialog open; otherwise it returns false and normal back handling applies.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
                return i == KeyEvent.KEYCODE_BACK && !isCancel
            }

        })

        // The same limit feeds the input filter, the initial counter and every counter update, so
        // they stay in step.
        val maxLength = 50

        mView.findViewById<TextViewApp>(R.id.content_num_tip_text).setText("0/" + maxLength)

        AppUtil.setLengthInputFilter(mView.findViewById<EditText>(R.id.content_edit), maxLength)


        // This caps the field at the screen width minus 24dp and 16dp on each side; with
        // dp2px(24f)=72 and dp2px(16f)=48 on a 1080-pixel screen it is 1080-144-96=840 pixels.
        mView.findViewById<EditTextApp>(R.id.content_edit)
            .maxWidth =
            AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(16f) * 2


        mView.findViewById<EditTextApp>(R.id.content_edit).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Rewrites the counter after every edit from the field's current length; typing
            // "hello" shows "5/50", and clearing the field shows "0/50".
            override fun afterTextChanged(s: Editable?) {
                //修改字数提示内容
                if (null == mView.findViewById<EditTextApp>(R.id.content_edit).getText() || mView.findViewById<EditTextApp>(
                        R.id.content_edit
                    ).getText().length == 0
                ) {
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).setText(
                        "0/" + maxLength
                    )
                } else {
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).setText(
                        (mView.findViewById<EditTextApp>(R.id.content_edit).getText().length.toString() + "/" + maxLength)
                    )
                }
            }


        })

        // The prefill happens after the watcher is attached, so the counter already shows the
        // prefilled length when the dialog opens.
        mView.findViewById<EditTextApp>(R.id.content_edit).setText(content)
        // Moving the cursor to the end is posted to the view's queue, so it runs after initView
        // returns instead of during setup.
        mView.findViewById<EditTextApp>(R.id.content_edit).post(Runnable {
            mView.findViewById<EditTextApp>(R.id.content_edit).setSelection(content.length)
        })

        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {

                dismiss()
            }

        })

        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })

        mView.findViewById<LinearLayout>(R.id.confirm_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                var contentStr: String =
                    mView.findViewById<EditTextApp>(R.id.content_edit).getText().toString()

                // The MinganciUtil check runs before the empty check, so an empty text is checked
                // there first and only then gets the empty-text toast.
                if (MinganciUtil.isContainMinganci(mContext, contentStr)) {
                    Toast.makeText(mContext, "含违禁内容请重新输入", Toast.LENGTH_SHORT).show()
                    return
                }

                if (TextUtils.isEmpty(contentStr)) {
                    Toast.makeText(mContext, "请填写欢迎词", Toast.LENGTH_SHORT).show()
                    return
                }

                // With no listener set, nothing is reported but the dialog is still dismissed.
                mOnDismissListener?.onConfirmClick(
                    contentStr
                )

                dismiss()
            }

        })
    }


    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_paidui_huanyingci
    }
}

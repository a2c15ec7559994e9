/*
 * Shows a dialog for editing a text of up to 400 characters, with a live character counter, a
 * balance line, a numeric stepper and a recharge link. newInstance packs content, entryType and
 * isCancel into the arguments, and onCreate reads them back into fields. initView then uses those
 * fields to decide whether outside touches and the back key may close the dialog, and to seed the
 * editor. Confirming passes the text through a banned-word check and an emptiness check before
 * handing it to mOnDismissListener and dismissing.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.getBanlanceZuanshi
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils

class GonggaoDialogFragment : MyBaseDialog2() {
    /**
     * Initial editor text. It also sets the caret position in initView, and stays "" when no
     * argument is present.
     */
    private var content: String = ""
    /**
     * When false, neither outside touches nor the back key close the dialog. If arguments exist
     * but lack the key, getBoolean gives false, so the true default only holds when arguments are
     * null.
     */
    private var isCancel: Boolean = true
    private var entryType: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null only if the fragment was built without newInstance, in which case the
        // field defaults stay in place.
        if (arguments != null) {
            content = arguments!!.getString("content") ?: ""
            isCancel = arguments!!.getBoolean("isCancel")
            entryType = arguments!!.getInt("entryType")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_fragment_dialog_gonggao_input
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key so the dialog stays open, while false lets
                // default handling dismiss it. Both the down and the up event come through here.
                return if (i == KeyEvent.KEYCODE_BACK) {
                    //按下return键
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

        // Placeholder until setText below fires afterTextChanged; for example, content "hello"
        // turns this into "5/400".
        mView.findViewById<TextViewApp>(R.id.content_num_tip_text).setText("0/400")
        // The cap matches the counter's denominator, so the counter can never show more than
        // 400/400.
        AppUtil.setLengthInputFilter(mView.findViewById(R.id.content_edit), 400)
        // Screen width minus 2×24dp and 2×16dp. For example, 1080px at density 3 gives 1080 - 144
        // - 96 = 840px.
        mView.findViewById<EditTextApp>(R.id.content_edit).maxWidth =
            AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(16f) * 2

        mView.findViewById<EditTextApp>(R.id.content_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Rewrites the counter after every edit as the current length over 400, falling
                // back to "0/400" when the text is empty.
                override fun afterTextChanged(s: Editable?) {
                    var text = mView.findViewById<EditTextApp>(R.id.content_edit).text
                    if (text == null || text.isEmpty()) {
                        (mView.findViewById<TextViewApp>(R.id.content_num_tip_text) as TextViewApp).text =
                            "0/" + 400
                    } else {
                        (mView.findViewById<TextViewApp>(R.id.content_num_tip_text) as TextViewApp).text =
                            mView.findViewById<EditTextApp>(R.id.content_edit).text.length.toString() + "/" + 400
                    }
                }
            })

        // Set after the watcher is registered so the counter reflects the initial text.
        mView.findViewById<EditTextApp>(R.id.content_edit).setText(content)
        // Moves the caret to the end once queued view work has run. The filter trims text longer
        // than 400 on setText, which would put content.length past the end; the catch absorbs that
        // exception.
        mView.findViewById<EditTextApp>(R.id.content_edit).post(object : Runnable {
            override fun run() {
                try {
                    mView.findViewById<EditTextApp>(R.id.content_edit).setSelection(content.length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // The quantity tip row is hidden, although the stepper below is still wired up.
        mView.findViewById<LinearLayout>(R.id.shuliang_tip_layout).visibility = View.GONE
        (mView.findViewById<TextViewApp>(R.id.yue_tip_text)).text =
            AppUtil.formatPrice(getBanlanceZuanshi(mContext))

        //充值
        (mView.findViewById<TextViewApp>(R.id.chongzhi_text)).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // Ignores rapid repeat taps as judged by AppUtil.isFastClick.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    // Without a host activity the dialog stays open and only a toast is shown.
                    if (mActivity != null) {
                        // Opens the account screen first, then closes this dialog.
                        MineZhangHuInfoActivity.newInstance(mActivity!!)
                        dismiss()
                    } else {
                        Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                    Toast.makeText(mContext, "发生异常: " + e.message, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })

        (mView.findViewById<ImageView>(R.id.close_img)).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        //设置数量
        (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text = "50"
        (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val numText =
                    (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text.toString()
                // Opens a child input dialog prefilled with the current number; its result comes
                // back through onConfirmClick.
                val inputFragment = InputContentDialogFragment.newInstance(
                    "", "输入数量", numText,
                    6, true, false, false, true, 1
                )
                inputFragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(content: String) {
                        // An empty input resets the number to "1" rather than leaving the field
                        // blank.
                        if (content.isEmpty()) {
                            (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text = "1"
                        } else {
                            (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text = content
                        }
                        // The result is unused; the parse only checks that the text is a number
                        (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text.toString().toInt()
                    }
                }
                inputFragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
            }
        })
        (mView.findViewById<ImageButton>(R.id.jian_img)).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Decrements with a floor of 1: for example, 2 becomes 1, and 1 stays 1.
                var num =
                    (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text.toString().toInt()
                if (num > 1) {
                    num -= 1
                    (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text = num.toString()
                }
            }
        })
        (mView.findViewById<ImageButton>(R.id.jia_img) as ImageButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                var num =
                    (mView.findViewById<TextViewApp>(R.id.num_text) as TextViewApp).text.toString().toInt()
                // No upper bound is applied here, unlike the floor in the minus handler.
                num += 1
                (mView.findViewById<TextViewApp>(R.id.num_text)as TextViewApp).text = num.toString()
            }
        })

        (mView.findViewById<TextViewApp>(R.id.cancel_text) as TextViewApp).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
        (mView.findViewById<TextViewApp>(R.id.confirm_text) as TextViewApp).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val content = mView.findViewById<EditTextApp>(R.id.content_edit).text.toString()
                // The banned-word check runs before the emptiness check, so either failure shows a
                // toast and keeps the dialog open.
                if (MinganciUtil.isContainMinganci(mContext, content)) {
                    Toast.makeText(mContext, "含违禁内容请重新输入", Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "请输入需要公告的内容", Toast.LENGTH_SHORT).show()
                    return
                }
                // With no listener set, confirming simply closes the dialog without delivering the
                // text.
                if (mOnDismissListener != null) {
                    mOnDismissListener!!.onConfirmClick(content)
                }
                dismiss()
            }
        })
    }


    companion object {
        /**
         * Builds the dialog with its arguments; by default it uses entryType 0 and a cancelable
         * dialog.
         */
        fun newInstance(
            content: String,
            entryType: Int = 0,
            isCancel: Boolean = true
        ): GonggaoDialogFragment {
            return GonggaoDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("content", content)
                    putInt("entryType", entryType)
                    putBoolean("isCancel", isCancel)
                }
            }

        }
    }
}

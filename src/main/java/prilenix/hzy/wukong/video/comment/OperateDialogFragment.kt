/*
 * A bottom sheet that lists actions for one comment and reports the row the user taps as an
 * integer code. newInstance packs the caller's flags into the fragment arguments, onCreate reads
 * them back into fields, and initView uses those fields to set row visibility, the pin label and
 * how the dialog can be cancelled. Each action row sends its code to mOnDismissListener and then
 * dismisses the sheet, so the listener must be set before the user taps. The cancel row closes the
 * sheet without sending any code.
 */
package prilenix.hzy.wukong.video.comment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class OperateDialogFragment : MyBaseBottomDialog2(){
    companion object {

        /**
         * These are the codes passed to onConfirmClick; LongClickOperateListener acts on DELETE,
         * ZHIDING and FUZHI.
         */
        const val DELETE = 1
        const val JUBAO = 2
        const val SIXINHUIFU = 3
        const val ZHIDING = 4
        const val FUZHI = 5

        /**
         * The flags go into the arguments Bundle, which Android keeps when it recreates the
         * fragment. Plain constructor fields would be lost. isCancel defaults to true.
         */
        fun newInstance(isMine: Boolean, isAuthor: Boolean, isTop: Int, isReply: Boolean, isCancel: Boolean = true): OperateDialogFragment {

            val fragment = OperateDialogFragment()
            val bundle = Bundle()
            bundle.putInt("isTop", isTop)
            bundle.putBoolean("isReply", isReply)
            bundle.putBoolean("isMine", isMine)
            bundle.putBoolean("isAuthor", isAuthor)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.comment_fragment_dialog_operate
    private var isMine: Boolean = false
    private var isAuthor: Boolean = false
    private var isTop: Int = 0
    private var isCancel = true
    private var isReply: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, the fields keep their defaults: cancelable, and every other flag
        // false or 0.
        if (arguments != null) {
            isCancel = requireArguments().getBoolean("isCancel")
            isMine = requireArguments().getBoolean("isMine")
            isAuthor = requireArguments().getBoolean("isAuthor")
            isTop = requireArguments().getInt("isTop")
            isReply = requireArguments().getBoolean("isReply")
        }
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview","height")
        val delete_text = mView.findViewById<TextViewApp>(R.id.delete_text)
        // Delete appears if either flag holds; for example, isMine false and isAuthor true still
        // shows it.
        delete_text.visibility = if (isMine || isAuthor) View.VISIBLE else View.GONE
        val zhiding_text = mView.findViewById<TextViewApp>(R.id.zhiding_text)
        // The pin row is hidden here, but its label still follows isTop: 1 gives "取消置顶" and 0
        // gives "置顶".
        zhiding_text.visibility = View.GONE
        zhiding_text.text = if (isTop != 0) "取消置顶" else "置顶"
        val jubao_text = mView.findViewById<TextViewApp>(R.id.jubao_text)
        jubao_text.visibility = View.GONE

        // When isCancel is false, touching outside the sheet does not close it.
        dialog?.setCanceledOnTouchOutside(isCancel)

        // Swallow the back key while the dialog is not cancelable
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }

        // The empty listener makes the panel clickable, so taps on its body are consumed there and
        // not passed on to its parent.
        mView.findViewById<LinearLayout>(R.id.content_layout).setOnClickListener {  }

        mView.findViewById<TextViewApp>(R.id.delete_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isFastClick drops rapid repeat taps, so one action is not reported twice. The
                // code is reported before dismiss, and with no listener set the sheet just closes.
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(DELETE)
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.jubao_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(JUBAO)
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.sixinhuifu_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(SIXINHUIFU)
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.zhiding_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(ZHIDING)
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.fuzhi_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(FUZHI)
                dismiss()
            }
        })

        // Cancel dismisses without calling the listener, so the caller gets no code.
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                dismiss()
            }
        })
    }
}

/*
 * Shows a chat popup that offers delete or clear-all actions. newInstance packs showType, x, y and
 * isCancel into the argument Bundle, onCreate reads them back, and initView uses them to pick the
 * visible rows and to decide whether the dialog can be dismissed. Each row click reports a TYPE_
 * code to mOnDismissListener and then dismisses the dialog.
 */
package prilenix.hzy.wukong.custom

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 描述:  聊天更多操作对话框
 */
class ChatMoreDialogFragment : MyBaseDialog2() {

    /**
     * Only SHOW_TYPE_QINGKONG selects clear mode; any other value, including SHOW_TYPE_NORMAL,
     * gives normal mode.
     */
    private var showType: Int = 0

    private var x: Int = 0

    private var y: Int = 0

    /**
     * Stays true when no arguments are set; false blocks both outside touches and the back key
     * from closing the dialog.
     */
    private var isCancel: Boolean = true

    /**
     * 是否为清空模式
     *
     * @return true 清空模式  false 普通模式
     */
    private val isFromQingkong: Boolean
        get() = showType == SHOW_TYPE_QINGKONG

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_dialog_chat_more
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without newInstance, arguments may be null and the fields keep their defaults: normal
        // mode and cancellable.
        val arg = arguments
        if (arg != null) {
            isCancel = arg.getBoolean("isCancel")
            showType = arg.getInt("showType")
            x = arg.getInt("x")
            y = arg.getInt("y")
        }
    }

    override fun initView(mView: View) {
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(isCancel)
        }
        if (dialog != null) {
            // 不可取消时拦截返回键
            dialog!!.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    return@setOnKeyListener true
                }
                false
            }
        }

        // The edit row is hidden in both modes.
        mView.findViewById<TextViewApp>(R.id.bianji_text).visibility = View.GONE

        // Exactly one of the delete row and the clear row is visible.
        if (isFromQingkong) {
            //清空模式
            mView.findViewById<TextViewApp>(R.id.shanchu_text).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.qingkong_text).setVisibility(View.VISIBLE)
        } else {
            //普通模式
            mView.findViewById<TextViewApp>(R.id.shanchu_text).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.qingkong_text).setVisibility(View.GONE)
        }

        mView.findViewById<TextViewApp>(R.id.bianji_text).setOnClickListener {
            // Drops rapid repeat taps so the listener is not told twice for one action.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The listener is optional, and the dialog dismisses whether or not one is set.
            if (mOnDismissListener != null) {
                mOnDismissListener!!.onConfirmClick(TYPE_BIANJI)
            }
            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.shanchu_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mOnDismissListener != null) {
                mOnDismissListener!!.onConfirmClick(TYPE_SHANCHU)
            }
            dismiss()
        }

        mView.findViewById<LinearLayout>(R.id.qingkong_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mOnDismissListener != null) {
                mOnDismissListener!!.onConfirmClick(TYPE_QINGKONG)
            }
            dismiss()
        }
    }

    companion object {

        /**
         * 普通模式
         */
        const val SHOW_TYPE_NORMAL = 0

        /**
         * 清空
         */
        const val SHOW_TYPE_QINGKONG = 1

        /**
         * These action codes go to onConfirmClick; TYPE_BIANJI and SHOW_TYPE_QINGKONG share the
         * value 1 but belong to separate sets.
         */
        const val TYPE_BIANJI = 1

        /**
         * 删除
         */
        const val TYPE_SHANCHU = 2

        /**
         * 清空
         */
        const val TYPE_QINGKONG = 3

        /**
         * For example, newInstance(120, 300) builds a cancellable dialog in normal mode.
         */
        fun newInstance(
            x: Int,
            y: Int,
            showType: Int = SHOW_TYPE_NORMAL,
            isCancel: Boolean = true
        ): ChatMoreDialogFragment {
            val shareDialogFragment = ChatMoreDialogFragment()
            val args = Bundle()
            args.putInt("showType", showType)
            args.putInt("x", x)
            args.putInt("y", y)
            args.putBoolean("isCancel", isCancel)
            shareDialogFragment.arguments = args
            return shareDialogFragment
        }
    }
}

/*
 * Shows a one-message confirmation dialog whose text comes from the contentStr argument. isCancel
 * decides whether a touch outside or the back key may close it. The close button only dismisses,
 * while confirm first notifies mOnDismissListener and then dismisses.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 兑换成功提示弹窗
 */
class DuihuanChenggongDialogFragment : MyBaseDialog2() {

    companion object{

        /**
         * Defaults to entryType 0 and a cancelable dialog.
         */
        fun newInstance(contentStr : String,entryType: Int = 0, isCancel: Boolean = true): DuihuanChenggongDialogFragment {

            val fragment = DuihuanChenggongDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putString("contentStr", contentStr)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType: Int = 0

    private var isCancel: Boolean = true

    private var contentStr = ""



    override fun initView(mView: View) {

        val arguments = arguments
        if(arguments != null){
            isCancel = arguments.getBoolean("isCancel")
            // A missing contentStr becomes an empty string rather than null.
            contentStr = arguments.getString("contentStr")?:""
            entryType = arguments.getInt("entryType")
        }


        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.apply {
            // Returning true consumes the back key, so the dialog stays open when isCancel is
            // false; other keys pass through.
            setOnKeyListener { _, keyCode, _ ->
                if(keyCode == KeyEvent.KEYCODE_BACK && !isCancel){
                    true
                }else{
                    false
                }
            }
        }

        //提示语
        mView.findViewById<TextViewApp>(R.id.title_tip_text).setText(contentStr)


        //返回
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }

        //确认
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Repeated fast taps are dropped; the listener is notified before dismissal and is
            // skipped when null.
            if(AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }



    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_duihuan_chenggong_tishi
    }





}

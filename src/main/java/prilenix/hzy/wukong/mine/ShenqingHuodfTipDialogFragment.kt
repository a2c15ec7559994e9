/*
 * Shows a dialog with one rounded image, a save-to-album button and a close icon; the image URL
 * comes in as the content argument. newInstance puts content and isCancel into the arguments,
 * onCreate reads them back, and initView loads the image and wires the buttons. No event bus is
 * used here.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.setImageURLRound

import kotlinx.android.synthetic.main.mine_fragment_dialog_bangzhu.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ShenqingHuodfTipDialogFragment : MyBaseDialog2() {


    private var content: CharSequence = ""
    private var isCancel=true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // A missing or null content becomes an empty string, so the toString call below never
            // sees null.
            bundle.getCharSequence("content").let {
                content = it ?: ""
            }
            // When the key is absent this reads false, making the dialog non-cancellable.
            isCancel = bundle.getBoolean("isCancel")
        }
    }


    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back press, so with isCancel false the back key does
                // not close the dialog.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //按返回键的时候将无法取消
                    !isCancel
                } else false
            }
        })

        // The corner radius is 12dp converted to pixels for the screen density.
        mView.wx_tip_img.setImageURLRound(content.toString(), AppUtil.dp2px(12f), false)

        mView.confirm_text.text = ("保存到相册")
        mView.confirm_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                // Saving only notifies the listener and leaves the dialog open; the close icon is
                // the only button that dismisses it.
                if (mOnDismissListener != null) mOnDismissListener?.onConfirmClick()
            }
        })
        mView.cancel_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                dismiss()
            }
        })
    }

    companion object {
        fun newInstance(content: CharSequence,isCancel: Boolean=true): ShenqingHuodfTipDialogFragment {
            val args = Bundle()
            args.putCharSequence("content", content)
            args.putBoolean("isCancel", isCancel)
            val fragment = ShenqingHuodfTipDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_bangzhu
}

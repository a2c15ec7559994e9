/*
 * Shows a promotional image in a dialog; the image URL and the cancel behaviour come from the
 * argument bundle that newInstance builds. initView reads those arguments, then sets up back-key
 * and outside-touch handling. The close button just dismisses, while a tap on the image notifies
 * mOnDismissListener before dismissing. Both ignore clicks that AppUtil.isFastClick reports as too
 * quick.
 */
package prilenix.hzy.wukong.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class HuodongTipDialogFragment : MyBaseDialog2() {
    companion object {

        /**
         * The values are stored in a fragment arguments Bundle so they survive fragment
         * recreation. isCancel defaults to true, so callers must pass false to make the dialog
         * modal.
         */
        fun newInstance(photo: String,entryType: Int = 0,isCancel:Boolean = true): HuodongTipDialogFragment {
            val fragment = HuodongTipDialogFragment()
            val bundle = Bundle()
            bundle.putString("photo", photo)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel",isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }


    private var entryType: Int = 0
    private val root_layout: LinearLayout by lazy { mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val confirm_img: RoundedImageView by lazy { mView.findViewById<RoundedImageView>(R.id.confirm_img) }
    private val dialog_id_close: ImageView by lazy { mView.findViewById<ImageView>(R.id.dialog_id_close) }
    override fun getLayoutId(): Int = R.layout.main_fragment_dialog_tip_huodong

    private var isCancel: Boolean = true

    private var photo = ""

    private var isFirstVisible = true

    override fun initView(mView: View) {
        //是否点击外部消失或会退消失
        arguments?.let {
            // A missing photo key gives an empty string, which later skips the image load.
            photo = it.getString("photo", "")
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { di, i, event ->
            if (i == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        mView.findViewById<ImageView>(R.id.dialog_id_close).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        // With an empty photo nothing is loaded, so the image keeps whatever the layout provides.
        if(photo.isNotEmpty()){
            Glide.with(mView.findViewById<RoundedImageView>(R.id.confirm_img)).load(photo).into(mView.findViewById<RoundedImageView>(R.id.confirm_img))
        }

        mView.findViewById<RoundedImageView>(R.id.confirm_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The listener is told before dismiss runs. A null listener means the tap only closes
            // the dialog.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }

}

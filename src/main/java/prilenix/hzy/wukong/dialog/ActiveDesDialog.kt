/*
 * Centred dialog that shows a title and a description from its fragment arguments, optionally
 * restyled with colours, button text and background resources. The two newInstance factories write
 * the Bundle, and initView reads it once the layout view exists, touching each lazy view for the
 * first time. The confirm button only dismisses.
 */
package prilenix.hzy.wukong.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog

class ActiveDesDialog : MyBaseDialog() {

    /**
     * Each lazy view looks itself up in mView on first use, so none may be read before mView is
     * inflated.
     */
    private val dialog_id_bg: LinearLayout by lazy {
        mView.findViewById(R.id.dialog_id_bg)
    }
    private val dialog_id_title: TextView by lazy {
        mView.findViewById(R.id.dialog_id_title)
    }
    private val dialog_id_des: TextView by lazy {
        mView.findViewById(R.id.dialog_id_des)
    }
    private val dialog_id_confirm: TextView by lazy {
        mView.findViewById(R.id.dialog_id_confirm)
    }

    private var mTitle: String? = ""
    private var mContent: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.active_des_layout
    }

    override fun initView(view: View) {
        mTitle = arguments?.getString("title")
        mContent = arguments?.getString("content")
        dialog_id_title.text = mTitle
        dialog_id_des.text = mContent
        // Colour strings go through Color.parseColor, which throws IllegalArgumentException on
        // text it cannot parse, such as a value without the leading '#'.
        arguments?.getString("titleColor")?.let { dialog_id_title.setTextColor(Color.parseColor(it)) }
        arguments?.getString("contentColor")?.let { dialog_id_des.setTextColor(Color.parseColor(it)) }
        arguments?.getString("confirmStr")?.let { dialog_id_confirm.text = it }
        arguments?.getString("confirmColor")?.let { dialog_id_confirm.setTextColor(Color.parseColor(it)) }
        // getInt returns 0 for a missing key, so after the two-argument factory both backgrounds
        // stay as the layout sets them; a passed resource id of 0 is skipped the same way.
        arguments?.getInt("confirmBgRes")?.takeIf { it != 0 }?.let { dialog_id_confirm.setBackgroundResource(it) }
        arguments?.getInt("dialogBgRes")?.takeIf { it != 0 }?.let { dialog_id_bg.setBackgroundResource(it) }
        dialog_id_confirm.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
    }

    companion object {
        fun newInstance(title: String, content: String): ActiveDesDialog {
            val fragment = ActiveDesDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The same dialog with its colours ("#RRGGBB"), button text and backgrounds given too.
         */
        fun newInstance(
            title: String, titleColor: String, content: String, contentColor: String,
            confirmStr: String, confirmColor: String, confirmBgRes: Int, dialogBgRes: Int
        ): ActiveDesDialog {
            // Builds on the plain factory and adds the style keys to that same Bundle, so
            // arguments is not null here.
            return newInstance(title, content).also {
                it.arguments?.apply {
                    putString("titleColor", titleColor)
                    putString("contentColor", contentColor)
                    putString("confirmStr", confirmStr)
                    putString("confirmColor", confirmColor)
                    putInt("confirmBgRes", confirmBgRes)
                    putInt("dialogBgRes", dialogBgRes)
                }
            }
        }
    }
}

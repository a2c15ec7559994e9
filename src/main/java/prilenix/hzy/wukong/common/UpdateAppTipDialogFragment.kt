/*
 * Shows the update prompt with a title, a changelog and three controls: a store button, a browser
 * button and a close icon. Each control forwards its action to mOnDismissListener. newInstance
 * packs the title, content and forced flag into the fragment arguments. initView reads them back,
 * then wires the views. When the forced flag is set, the back key is swallowed, the close icon is
 * hidden, and neither confirm button dismisses the dialog. This leaves the user no way out other
 * than one of the update routes.
 */
package prilenix.hzy.wukong.common

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class UpdateAppTipDialogFragment : MyBaseDialog2() {
    /**
     * These views are looked up lazily from mView. They must not be touched before the view
     * exists, which initView guarantees.
     */
    private val root_layout by lazy { mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val dialog_id_title by lazy { mView.findViewById<TextViewApp>(R.id.dialog_id_title) }
    private val dialog_id_content by lazy { mView.findViewById<TextViewApp>(R.id.dialog_id_content) }
    private val dialog_id_confirm by lazy { mView.findViewById<TextViewApp>(R.id.dialog_id_confirm) }
    private val dialog_id_to_browser by lazy { mView.findViewById<TextViewApp>(R.id.dialog_id_to_browser) }
    private val dialog_id_close by lazy { mView.findViewById<ImageView>(R.id.dialog_id_close) }



    override fun getLayoutId(): Int {
        return R.layout.common_fragment_dialog_tip_updateapp_v2
    }

    private var title: CharSequence = ""
    private var content: CharSequence = ""


    private var isForceUpdates: Boolean = false

    companion object {
        /**
         * Values go through a Bundle rather than fields, so they survive the framework recreating
         * the fragment. initView copies them back into the fields below.
         */
        fun newInstance(
            title: String,
            content: String,
            isForceUpdates: Boolean = false
        ): UpdateAppTipDialogFragment {
            val fragment: UpdateAppTipDialogFragment = UpdateAppTipDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putBoolean("isForceUpdates", isForceUpdates)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mView: View) {
        // If arguments are null, the fields keep their defaults: empty texts and not forced.
        arguments?.let {
            title = it.getString("title").orEmpty()
            content = it.getString("content").orEmpty()
            isForceUpdates = it.getBoolean("isForceUpdates", false)
        }

        //关闭版本更新弹框
        //启动应用进入版本更新检测的时候，如果版本为强制版本，强制更新
        //否则点击返回键的时候，可以返回
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes the key. For a forced update, back is therefore ignored.
        // Otherwise, false lets the default cancel happen. Outside touches never cancel, in either
        // mode.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //单期如果升级，禁止退出app
                    return isForceUpdates
                }
                return false
            }
        })

        dialog_id_title.text = title
        dialog_id_content.text = content
        dialog_id_confirm.text = "前往应用商店更新"
        dialog_id_confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view :View) {
                // isFastClick drops rapid repeat taps so the listener is not fired twice, for
                // example launching the store page twice.
                if (hzy.app.networklibrary.util.AppUtil.isFastClick()) {
                    return
                }
                // Forced mode keeps the dialog open after this call, so the user returning from
                // the store still faces the prompt.
                mOnDismissListener?.onConfirmClick()
                if (!isForceUpdates) {
                    dismiss()
                }
            }
        })

        dialog_id_to_browser.visibility = View.VISIBLE
        dialog_id_to_browser.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view :View) {
                if (hzy.app.networklibrary.util.AppUtil.isFastClick()) {
                    return
                }
                // The argument 1 selects the typed confirm callback, which UpdateAppOperateUtil
                // uses to open the download URL.
                mOnDismissListener?.onConfirmClick(1)
                if (!isForceUpdates) {
                    dismiss()
                }
            }
        })
        //非强制更新可手动关闭弹框
        if (isForceUpdates) {
            // INVISIBLE rather than GONE keeps the icon's layout space, and a hidden view receives
            // no clicks.
            dialog_id_close.visibility = View.INVISIBLE
        } else {
            dialog_id_close.visibility = View.VISIBLE
        }
        dialog_id_close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view :View) {
                if (hzy.app.networklibrary.util.AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onDismissClick()
                // Unlike the confirm buttons, close always dismisses. In practice it is only
                // reachable when the update is not forced.
                dismiss()
            }
        })
    }
}

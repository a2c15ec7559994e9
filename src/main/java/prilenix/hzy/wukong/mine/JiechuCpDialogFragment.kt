/*
 * Asks the user to confirm dissolving a CP pairing and shows the diamond price for it. newInstance
 * posts the given KindInfoBean in a sticky ShangchengInfoEvent and puts the back-key flag in the
 * arguments. eventInfo stores the event's info, and initView reads it, so the price texts are
 * filled only if that event reached eventInfo before initView. Each button reports to
 * mOnDismissListener and then dismisses the dialog: cancel calls onDismissClick, the tip row calls
 * onConfirmClick(), and the confirm button calls onConfirmClick(1).
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.R

class JiechuCpDialogFragment : MyBaseDialog2() {
    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_jiechu_cp

    private var isCancel = true // 是否允许点击手机退回键取消
    private var info: KindInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // If the arguments are missing, isCancel stays true and the dialog can be cancelled.
            isCancel = bundle.getBoolean("isCancel")
        }

    }


    /**
     * Sticky delivery hands over the last posted event even when it was posted before this dialog
     * subscribed, which is how newInstance passes info outside the arguments Bundle.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(msg: ShangchengInfoEvent) {
        info = msg.info
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Consumes the back key only when isCancel is false, so in that case back presses do not
        // close the dialog.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }

        val qinmi_tip_text = mView.findViewById<TextViewApp>(R.id.qinmi_tip_text)
        // Caps the tip width at the screen width minus two 24 dp and two 16 dp margins. For
        // example, if dp2px returns 72 and 48 on a 1080 px screen, the cap is 1080 - 144 - 96 =
        // 840 px.
        qinmi_tip_text.maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(24F) * 2 - AppUtil.dp2px(
            16F
        ) * 2

        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onDismissClick()
            this.dismiss()
        }

        // With no info, the tip keeps its layout text and price_text keeps its layout visibility.
        info?.let { itemBean ->
            val qinmi_tip_text = mView.findViewById<TextViewApp>(R.id.qinmi_tip_text)
            qinmi_tip_text.text =
                "花费${AppUtil.formatPrice(itemBean.relieveCpMasonryPrice)}钻石即可解除CP"

            val price_text = mView.findViewById<TextViewApp>(R.id.price_text)
            price_text.text = AppUtil.formatPrice(itemBean.relieveCpMasonryPrice).toString()
            price_text.visibility = View.VISIBLE
        }

        val confirm_text = mView.findViewById<TextViewApp>(R.id.confirm_text)
        confirm_text.text = "解除CP"

        mView.findViewById<LinearLayout>(R.id.zengsong_tip_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick()
            this.dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The argument 1 lets the listener tell this button apart from the tip row, which
            // calls onConfirmClick() with no argument.
            mOnDismissListener?.onConfirmClick(1)
            this.dismiss()
        }
    }

    companion object {
        /**
         * @param isCancel:  是否允许点击手机退回键取消
         */
        fun newInstance(
            info: KindInfoBean?,
            isCancel: Boolean = true
        ): JiechuCpDialogFragment {

            // When info is null an event without info is posted, so any earlier sticky
            // ShangchengInfoEvent is replaced.
            info.let {
                val event = ShangchengInfoEvent()
                event.info = it
                EventBusUtil.postSticky(event)
            }

            val dialog = JiechuCpDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            dialog.arguments = bundle
            return dialog
        }

    }

    /**
     * Carries the KindInfoBean from newInstance to eventInfo through the event bus.
     */
    class ShangchengInfoEvent {
        var info: KindInfoBean? = null
    }

}

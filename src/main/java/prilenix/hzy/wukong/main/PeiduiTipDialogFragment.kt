/*
 * Shows a dialog with two circular avatars and close and confirm buttons. The two people's data
 * does not travel in the Bundle; newInstance posts it as a sticky EventBus event, and eventInfo
 * stores it when the bus delivers it. initView then reads the stored headIcon values, so the event
 * must arrive before initView runs. The Bundle carries only entryType and isCancel, which control
 * whether outside taps and the back key can close the dialog.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class PeiduiTipDialogFragment : MyBaseDialog2() {

    private var entryType = 0
    /**
     * When false, both outside taps and the back key are blocked from closing the dialog.
     */
    private var isCancel = true
    private var infoLeft: PersonInfoBean? = null
    private var infoRight: PersonInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
    }

    /**
     * Being sticky, the subscriber still gets an event that was posted before it registered, and
     * MAIN delivers it on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(data: PeiduiInfoEvent) {
        this.infoLeft = data.infoLeft
        this.infoRight = data.infoRight
    }

    /**
     * Carries both people in one event so the dialog gets them together.
     */
    class PeiduiInfoEvent {
        var infoLeft: PersonInfoBean? = null
        var infoRight: PersonInfoBean? = null
    }

    companion object {
        fun newInstance(infoLeft: PersonInfoBean?, infoRight: PersonInfoBean?, entryType: Int = 0, isCancel: Boolean = true): PeiduiTipDialogFragment {
            // The event is only posted when both people are non-null.
            if (infoLeft != null && infoRight != null) {
                val data = PeiduiInfoEvent()
                data.infoLeft = infoLeft
                data.infoRight = infoRight
                EventBusUtil.postSticky(data)
            }

            val fragment = PeiduiTipDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_dialog_tip_peidui
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel) // 点外边是否可取消
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        // If either person is null, null is passed on as the image URL.
        mView.findViewById<CircleImageView>(R.id.header_icon_img_left).setCircleImageUrl(infoLeft?.headIcon)
        mView.findViewById<CircleImageView>(R.id.header_icon_img_right).setCircleImageUrl(infoRight?.headIcon)

        mView.findViewById<TextViewApp>(R.id.close_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The listener is told before dismiss, and the safe call skips it when no listener is
            // set.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }
}

/*
 * Shows a dialog listing six gift-count rows. Tapping a row reports that row's type constant to
 * the inherited mOnDismissListener and closes the dialog. newInstance packs position, show type
 * and cancel flag into the arguments. Room info travels separately, as a sticky EventBus event
 * that eventInfo picks up. initView reads the arguments before setting up the dialog, because the
 * cancel flag controls how outside touches and the back key are handled.
 */
package prilenix.hzy.wukong.custom

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class SendGiftNumDialogFragment : MyBaseDialog2(){

    /**
     * Set only by eventInfo, from the sticky ChatRoomInfoEvent.
     */
    private var chatRoomInfo: DataInfoBean? = null
    private var showType = 0
    private var x = 0
    private var y = 0
    /**
     * Stays true when there are no arguments; newInstance always writes the key, so
     * Bundle.getBoolean's false default for a missing key does not come into play.
     */
    private var isCancel = true

    override fun initView(mView: View) {


        val args = arguments
        if (args != null) {
            isCancel = args.getBoolean("isCancel")
            showType = args.getInt("showType")
            x = args.getInt("x")
            y = args.getInt("y")
        }
        EventBusUtil.removeAllSticky()

        dialog?.apply {
            setCanceledOnTouchOutside(isCancel)
            // Swallow the back key only when the dialog is not cancelable
            setOnKeyListener { dialogInterface, keyCode, keyEvent ->
                keyCode == KeyEvent.KEYCODE_BACK && !isCancel
            }
        }

        // Each row follows the same pattern: drop rapid repeat taps, report the row to the
        // listener, then dismiss. When mOnDismissListener is null, the row only dismisses.
        mView.findViewById<LinearLayout>(R.id.layout_1).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_1)
            dismiss()
        }
        mView.findViewById<LinearLayout>(R.id.layout_10).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_10)
            dismiss()
        }
        mView.findViewById<LinearLayout>(R.id.layout_66).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_66)
            dismiss()
        }
        mView.findViewById<LinearLayout>(R.id.layout_188).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_188)
            dismiss()
        }
        mView.findViewById<LinearLayout>(R.id.layout_520).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The TYPE values are row positions from 1 to 6, not counts; for example, the 520 row
            // reports 5.
            mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_520)
            dismiss()
        }

        mView.findViewById<LinearLayout>(R.id.layout_qita).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_QITA)
            dismiss()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_dialog_send_gift_num;
    }



    /**
     * Sticky delivery runs on the main thread and hands over the latest ChatRoomInfoEvent,
     * including one posted before this dialog registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    /**
     * Nested here so the bus matches it by this class; the dark dialog's event of the same name is
     * a different type and never reaches this subscriber.
     */
    class ChatRoomInfoEvent {
        var chatRoomInfo: DataInfoBean? = null
    }


    companion object {
        const val TYPE_LAYOUT_1 = 1
        const val TYPE_LAYOUT_10 = 2
        const val TYPE_LAYOUT_66 = 3
        const val TYPE_LAYOUT_188 = 4
        const val TYPE_LAYOUT_520 = 5
        const val TYPE_LAYOUT_QITA = 6

        /**
         * Posts room info only when it is non-null, and before the fragment exists. All other
         * values go into the Bundle, defaulting to 0, 0, 0 and cancelable true.
         */
        fun newInstance(x:Int = 0,y:Int = 0,chatRoomInfo: DataInfoBean?= null,showType:Int = 0,isCancel:Boolean = true): SendGiftNumDialogFragment {
            chatRoomInfo?.apply {
                EventBusUtil.postSticky(ChatRoomInfoEvent().apply {
                    this.chatRoomInfo = chatRoomInfo
                })
            }

            val fragment = SendGiftNumDialogFragment()
            val args = Bundle()
            args.putInt("showType", showType)
            args.putInt("x", x)
            args.putInt("y", y)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }
}

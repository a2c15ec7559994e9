/*
 * Shows a dialog with a KindInfoBean's name, formatted price, gift image and optional male and
 * female title icons, and reports accept or decline to mOnDismissListener as a number. newInstance
 * passes the bean as a sticky ShangchengInfoEvent through EventBusUtil.postSticky and puts only
 * isCancel in the arguments. eventInfo stores the bean in info, and initView fills the views from
 * it. The event therefore has to arrive before initView runs, or the views keep their layout
 * defaults.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURL

import kotlinx.android.synthetic.main.mine_fragment_dialog_qiuhun_chuli.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class QiuhunChuliDialogFragment : MyBaseDialog2() {


    private var info: KindInfoBean? = null
    /**
     * Controls dismissal by both outside touch and the back key; it stays true when there are no
     * arguments.
     */
    private var isCancel=true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so a bundle without it makes the
            // dialog non-cancellable.
            isCancel = bundle.getBoolean("isCancel")
        }

    }

    /**
     * As a sticky subscriber, it receives the last posted event of this type when the instance
     * registers, even if the event was posted before the fragment existed. This nested type
     * differs from ShangchengBuyDialogFragment's, so the two dialogs never read each other's data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(bus: ShangchengInfoEvent) {
        info = bus.info
    }

    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back press, so with isCancel false the dialog
                // ignores it; other keys return false and keep their default handling.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //按返回键的时候将无法取消
                    !isCancel
                } else false
            }
        })

        info?.let {
            mView.price_text.text = ("${AppUtil.formatPrice(it.price)}")
            mView.liwu_image.setImageURL(it.gifUrl)
            mView.name_text.text = (it.name)
            mView.price_text.visibility = View.VISIBLE
            // Title icons are set only when present; otherwise the image views keep what the
            // layout shows.
            if (it.maleTitleNameInfo != null){
                mView.chenghao_img_nan.setImageURL(it.maleTitleNameInfo!!.icoUrl)
            }
            if (it.femaleTitleNameInfo != null){
                mView.chenghao_img_nv.setImageURL(it.femaleTitleNameInfo!!.icoUrl)
            }
        }
        mView.confirm_text.text = ("同意")
        mView.cancel_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignores rapid repeat taps so the choice is not reported twice.
                if (AppUtil.isFastClick()) return

                // Decline reports 2 and accept reports 1, and the listener tells them apart by
                // this code.
                mOnDismissListener?.onConfirmClick(2)
                dismiss()
            }
        })
        mView.confirm_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return

                mOnDismissListener?.onConfirmClick(1)
                dismiss()
            }
        })
    }

    class ShangchengInfoEvent {
        var info: KindInfoBean? = null
    }

    companion object {
        fun newInstance(info: KindInfoBean?, isCancel: Boolean = true): QiuhunChuliDialogFragment {
            if (info != null) {
                val event = ShangchengInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            val fragment = QiuhunChuliDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_qiuhun_chuli
}

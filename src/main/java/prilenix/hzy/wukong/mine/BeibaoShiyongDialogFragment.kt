/*
 * Shows a confirmation dialog for one backpack item, with its image, name and a confirm button.
 * newInstance posts the item as a sticky EventBus event and puts the cancel flag and button label
 * into arguments. onCreate reads the arguments, eventInfo stores the item when the event arrives,
 * and initView binds both. Tapping confirm passes the item to the listener and closes the dialog.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide

import hzy.app.networklibrary.basbean.BeibaoListBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 使用dialog
 */
class BeibaoShiyongDialogFragment : MyBaseDialog2() {

    /**
     * Carrier for the sticky event; its type routes it to eventInfo, and info may be null.
     */
    class ShangchengInfoEvent {
        var info: BeibaoListBean? = null
    }

    /**
     * Set only by eventInfo; while it is null, initView binds nothing and attaches no confirm
     * handler.
     */
    private var info: BeibaoListBean? = null
    /**
     * btn的文案
     */
    private var btnLabel: String = ""
    /**
     * isCancel 是否点击空白处消失
     */
    private var isCancel = true

    /**
     * Being sticky, the latest ShangchengInfoEvent posted is delivered as soon as the dialog is
     * registered, even though it was posted before that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ShangchengInfoEvent) {
        info = event.info
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, isCancel stays true and btnLabel stays empty; a null label stored by
        // newInstance becomes empty here.
        arguments?.run {
            isCancel=getBoolean("isCancel")
            btnLabel=getString("btnLabel")?:""
        }
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel )
        // Returning true consumes the back key, so when isCancel is false back cannot close the
        // dialog.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
                return i == KeyEvent.KEYCODE_BACK&& !isCancel
            }
        })

        info?.run {

            Glide.with( mView.findViewById<ImageView>(R.id.liwu_image)).load(goodsImgUrl)
                .into(mView.findViewById<ImageView>(R.id.liwu_image))
            mView.findViewById<TextViewApp>(R.id.price_text)
                .text = AppUtil.formatPrice(
                presentMasonryPrice
            )

            mView.findViewById<TextViewApp>(R.id.name_text)
                .text = goodsName
            mView.findViewById<TextViewApp>(R.id.price_text)
                .visibility = View.GONE
            // An empty label lets the item decide: isUseIn 0 and isUseYrw 0 give 使用, and either
            // flag nonzero gives 不使用.
            if (btnLabel.isEmpty()){
                mView.findViewById<TextViewApp>(R.id.confirm_text)
                    .text =if (isUseIn==0&& isUseYrw==0)"使用" else "不使用"
            }else{
                mView.findViewById<TextViewApp>(R.id.confirm_text)
                    .text =btnLabel

            }
            mView.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // Rapid repeat taps are dropped so the listener is not told twice.
                    if (AppUtil.isFastClick()){
                        return
                    }
                    // this@run is the bound item, so the listener receives the same BeibaoListBean
                    // that was shown.
                    mOnDismissListener?.onConfirmClick(this@run)

                    dismiss()
                }
            })

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_beibao_shiyong
    }

    companion object {
        fun newInstance(
            info: BeibaoListBean?,
            isCancel: Boolean = true,
            btnLabel: String?
        ): BeibaoShiyongDialogFragment {
            // Info is not put in the arguments. It reaches the dialog as a sticky event, so it is
            // posted before the dialog subscribes. With null info an event carrying null is
            // posted, which replaces any earlier sticky event.
            run {
                info.run {
                    val event =
                        ShangchengInfoEvent()
                            .apply {
                                this.info = this@run
                            }
                    EventBusUtil.postSticky(event)
                }
            }
            return BeibaoShiyongDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)
                    putString("btnLabel", btnLabel)

                }
            }
        }
    }
}

/*
 * Shows a confirmation dialog for buying a pretty ID. The item data reaches the dialog through a
 * sticky EventBus event, while the cancelable flag travels in the arguments bundle. newInstance
 * posts the event and builds the bundle, and eventInfo stores the item once it is delivered.
 * initView then fills in the ID, price and diamond balance and wires up the pay and recharge
 * buttons. Paying hands the item to mOnDismissListener and closes the dialog, and recharging opens
 * the account screen and closes it.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getBanlanceZuanshi
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 靓号购买弹窗
 */
class LianghaoBuyDialogFragment: MyBaseDialog2() {

    /**
     * Set only by eventInfo. If it is still null when initView runs, the price labels stay as laid
     * out and the pay row gets no click listener, so the event must be delivered before the view
     * is built.
     */
    private var info: DataInfoBean? = null

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShangchengInfoEvent) {
        info = event.info
    }

    class ShangchengInfoEvent {
        var info: DataInfoBean? = null
    }

    /**
     * Defaults to true, but initView overwrites it from the arguments. newInstance always writes
     * this key, so the false that getBoolean returns for a missing key only applies to instances
     * built some other way.
     */
    private var isCancel = true

    override fun initView(mView: View) {
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(p0: DialogInterface?, p1: Int, p2: KeyEvent?): Boolean {
                // Consumes the back key only when the dialog is not cancelable. Returning false
                // leaves the default handling, which closes the dialog.
                if (p1 == KeyEvent.KEYCODE_BACK) {
                    if (!isCancel) {
                        return true
                    }
                }
                return false
            }
        })

        mView.findViewById<TextViewApp>(R.id.chongzhi_tip_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (AppUtil.isFastClick()) return

                    //充值
                    MineZhangHuInfoActivity.newInstance(mContext)
                    dismiss()
                }
            })

        info?.let { info ->

            mView.findViewById<TextViewApp>(R.id.time_text).text = "靓号时效：永久"
            mView.findViewById<TextViewApp>(R.id.name_text).text = "ID:${info.goodNumber}"
            mView.findViewById<TextViewApp>(R.id.yue_tip_text).text =
                "余额：${AppUtil.formatPrice(getBanlanceZuanshi(mContext))}钻石"
            mView.findViewById<TextViewApp>(R.id.confirm_text).text =
                "支付${AppUtil.formatPrice(info.masonryPrice)}钻石"

            mView.findViewById<LinearLayout>(R.id.confirm_text_layout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (AppUtil.isFastClick()) return

                        mOnDismissListener?.onConfirmClick(info as BaseDataBean)
                        dismiss()
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_lianghao_buy
    }

    companion object {

        fun newInstance(info: DataInfoBean?, isCancel: Boolean = true): LianghaoBuyDialogFragment {

            // A null info posts nothing, so the dialog receives whatever sticky event of this type
            // EventBus still holds, if any.
            info?.let{
                val event = ShangchengInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }

            val s = LianghaoBuyDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            s.arguments = bundle
            return s
        }
    }
}

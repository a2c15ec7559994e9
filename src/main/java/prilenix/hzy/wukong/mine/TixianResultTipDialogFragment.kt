/*
 * Shows a dialog that presents four monetary figures with confirm and cancel buttons. newInstance
 * packs the figures and a cancellable flag into the fragment's argument Bundle, and initView reads
 * them back under the same string keys. initView then applies the flag to both outside touches and
 * the back key, and fills the text views. Both buttons notify mOnDismissListener and then close
 * the dialog.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class TixianResultTipDialogFragment : MyBaseDialog2() {

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_tixian_result_tip
    }

    private var entryType: Int = 0  //进入方式

    private var tixianJifen: Double = 0.0  //提现积分
    private var kouchuShuifei: Double = 0.0 //扣除税费
    private var shijiDaozhan: Double = 0.0 //实际到账
    private var shouxufeiBili: Double = 0.0 //手续费比例

    /**
     * One flag drives both outside-touch cancellation and back-key handling, and it defaults to
     * true when no arguments are set.
     */
    private var isCancel = true
    override fun initView(mView: View) {
        // With null arguments every field keeps its default, so the dialog shows zero amounts and
        // stays cancellable.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
            tixianJifen = it.getDouble("tixianJifen")
            kouchuShuifei = it.getDouble("kouchuShuifei")
            shouxufeiBili = it.getDouble("shouxufeiBili")
            shijiDaozhan= it.getDouble("shijiDaozhan")
        }

        dialog?.setCanceledOnTouchOutside(isCancel)  //设置弹窗外部是否可以点击取消
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener{
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key only when the dialog is not cancellable;
                // otherwise default handling closes it.
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancel
            }
        })
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A repeated tap that AppUtil.isFastClick() flags triggers neither the callback
                // nor dismiss.
                if (AppUtil.isFastClick()) return
                // The listener may be null, and it runs before dismiss() while the dialog is still
                // showing.
                mOnDismissListener?.run {
                    onConfirmClick()
                }
                dismiss()
            }
        })
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.run {
                    onDismissClick()
                }
                dismiss()
            }
        })
        //提现金额
        val tixianJineText:TextViewApp = mView.findViewById(R.id.tixian_jine_text)
        tixianJineText.text=AppUtil.formatPrice(tixianJifen)+"元"
        //扣除税费
        val kouchuShuifeiTipText:TextViewApp = mView.findViewById(R.id.kouchu_shuifei_tip_text)
        // The rate is formatted without scaling before the percent sign, so callers must pass a
        // value such as 6.0 rather than 0.06.
        kouchuShuifeiTipText.text="手续费 "+ AppUtil.formatPrice(shouxufeiBili)+"%："
        val kouchuShuifeiText:TextViewApp = mView.findViewById(R.id.kouchu_shuifei_text)
        kouchuShuifeiText.text=AppUtil.formatPrice(kouchuShuifei)+"元"

        val shijiDaozjieText:TextViewApp = mView.findViewById(R.id.shiji_daoz_jie_text)
        // The net amount is shown as passed, not computed from the other figures, so the caller
        // must keep it consistent.
        shijiDaozjieText.text=AppUtil.formatPrice(shijiDaozhan)+"元"

    }

    companion object {
        /**
         * 创建提现结果提示弹窗
         */
        fun newInstance(
            entryType: Int,
            tixianJifen: Double,
            kouchuShuifei :Double,
            shijiDaozhan: Double,
            shouxufeiBili: Double,
            isCancel: Boolean = true
        ): TixianResultTipDialogFragment {
            // The Bundle keys must match those read in initView, or the missing values arrive as 0
            // or false.
            val fragment = TixianResultTipDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("entryType", entryType)
            bundle.putDouble("shouxufeiBili", shouxufeiBili)
            bundle.putDouble("tixianJifen", tixianJifen)
            bundle.putDouble("kouchuShuifei", kouchuShuifei)
            bundle.putDouble("shijiDaozhan", shijiDaozhan)

            fragment.arguments = bundle
            return fragment
        }
    }

}

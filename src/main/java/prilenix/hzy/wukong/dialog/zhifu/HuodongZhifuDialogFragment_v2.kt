/*
 * Shows a bottom payment dialog for an activity purchase, with its price, the rewards it grants
 * and a choice between two payment methods. newInstance packs the amounts, VIP tier, VIP days and
 * a cancel flag into the arguments Bundle, and initView reads them back. The cancel flag controls
 * whether an outside touch or the back key can close the dialog. The two payment buttons share
 * paymentType, and confirm hands that value to mOnDismissListener's onConfirmClick before
 * dismissing.
 */
package prilenix.hzy.wukong.dialog.zhifu

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class HuodongZhifuDialogFragment_v2 : MyBaseBottomDialog2() {
    /**
     * Each view is looked up in mView on first access, so these fields must not be read before the
     * layout has been inflated.
     */
    private val root_layout: LinearLayout by lazy { mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val title_tip_text: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.title_tip_text) }
    private val back_img: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.back_img) }
    private val zuanshi_tip_text_chongzhi: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.zuanshi_tip_text_chongzhi) }
    private val jinengshi_tip_text_chongzhi: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.jinengshi_tip_text_chongzhi) }
    private val jintiao_tip_text_chongzhi: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.jintiao_tip_text_chongzhi) }
    private val vip_tip_text_chongzhi: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi) }

    private val zhifubao_zhifu: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.zhifubao_zhifu) }
    private val weixin_zhifu: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.weixin_zhifu) }

    private val confirm_text: TextViewApp by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.confirm_text) }


    /**
     * Bundle.getDouble and getInt return 0 for a missing key, so any value not supplied stays at
     * 0.
     */
    private var money: Double = 0.0
    private var zuanshiNum: Double = 0.0
    private var jinengshiNum: Double = 0.0
    private var jintiaoNum: Double = 0.0
    private var vipType: Int = 0
    private var vipDays: Int = 0


    /**
     * The two payment click listeners keep this in step with the buttons' selected states, and
     * confirm passes it on unchanged.
     */
    private var paymentType: Int = 2 // 1 为 微信 2 为 支付宝

    /**
     * getBoolean defaults to false, so a fragment built without newInstance cannot be cancelled.
     */
    private var isCancel: Boolean = true//点击外部是否可消失

    override fun initView(view: View) {

        arguments?.apply {
            money = getDouble("money")
            zuanshiNum = getDouble("zuanshiNum")
            jinengshiNum = getDouble("jinengshiNum")
            jintiaoNum = getDouble("jintiaoNum")
            vipType = getInt("vipType")
            vipDays = getInt("vipDays")

            isCancel = getBoolean("isCancel")
        }

        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the back key so the dialog stays open. For example, with
        // isCancel false a back press returns true and nothing closes, while with isCancel true it
        // returns false and the default dismissal runs.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {//回退键
                        //拦截
                        return when {
                            isCancel -> {
                                false
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    else -> {//其他键
                        false
                    }
                }
            }

        })

        back_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Returns early whenever AppUtil.isFastClick() is true, so that tap has no effect.
                if (AppUtil.isFastClick()) return
                dismiss()
            }
        })
        confirm_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                // The payment type is reported before dismiss(). If the listener is null, nothing
                // is reported but the dialog still closes.
                mOnDismissListener?.onConfirmClick(paymentType)
                dismiss()
            }
        })

        // Each reward is shown with a leading "+" and hidden when its amount is zero or negative.
        // For example, zuanshiNum 0.0 gives GONE, and 12.5 gives "+" plus formatPrice(12.5).
        zuanshi_tip_text_chongzhi.setText("+" + AppUtil.formatPrice(zuanshiNum))
        zuanshi_tip_text_chongzhi.visibility = if (zuanshiNum <= 0.0) View.GONE else View.VISIBLE
        jinengshi_tip_text_chongzhi.setText("+" + AppUtil.formatPrice(jinengshiNum))
        jinengshi_tip_text_chongzhi.visibility = if (jinengshiNum <= 0.0) View.GONE else View.VISIBLE
        jintiao_tip_text_chongzhi.setText("+" + AppUtil.formatPrice(jintiaoNum))
        jintiao_tip_text_chongzhi.visibility = if (jintiaoNum <= 0.0) View.GONE else View.VISIBLE
        // Only tiers 1 and 2 get their own icons. Any other value, including the default 0, falls
        // through to the third icon.
        when (vipType) {
            1 -> {
                vip_tip_text_chongzhi.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_vip_1, 0, 0, 0)
            }
            2 -> {
                vip_tip_text_chongzhi.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_vip_2, 0, 0, 0)
            }
            else -> {
                vip_tip_text_chongzhi.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_vip_3, 0, 0, 0)
            }
        }
        vip_tip_text_chongzhi.text = "+${vipDays}天"
        // The label is hidden when vipDays is 0 or less, whatever icon was set above.
        vip_tip_text_chongzhi.visibility = if (vipDays > 0) View.VISIBLE else View.GONE

        calcPrice(1)

        // Alipay (type 2) is reselected every time initView runs, so an earlier choice is not
        // kept.
        weixin_zhifu.isSelected = false
        zhifubao_zhifu.isSelected = true
        paymentType = 2
        zhifubao_zhifu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                weixin_zhifu.isSelected = false
                zhifubao_zhifu.isSelected = true
                paymentType = 2
            }
        })
        weixin_zhifu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                weixin_zhifu.isSelected = true
                zhifubao_zhifu.isSelected = false
                paymentType = 1
            }
        })
    }
    /**
     * The price is money times num, with num clamped to at least 1. For example, money 6.0 with
     * num 3 gives 18.0, while num 0 or -3 gives 6.0. The result is formatted with
     * formatPriceWithRmb and followed by "支付".
     */
    private fun calcPrice(num: Int) {
        val confirmText = mView.findViewById<TextViewApp>(R.id.confirm_text)
        confirmText.text = "${AppUtil.formatPriceWithRmb(money * Math.max(1, num).toDouble())}  支付"
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_dialog_huodong_zhifu
    }

    companion object {
        /**
         * Only money is required. The keys written here must match those read in initView, or the
         * missing values fall back to 0 or false.
         */
        fun newInstance(money: Double, zuanshiNum: Double = 0.0, jinengshiNum: Double = 0.0, jintiaoNum: Double = 0.0, vipType: Int = 0, vipDays: Int = 0, isCancel: Boolean = true): HuodongZhifuDialogFragment_v2 {
            val args = Bundle()
            val fragment = HuodongZhifuDialogFragment_v2()
            args.apply {
                putDouble("money", money)
                putDouble("zuanshiNum", zuanshiNum)
                putDouble("jinengshiNum", jinengshiNum)
                putInt("vipType", vipType)
                putInt("vipDays", vipDays)
                putDouble("jintiaoNum", jintiaoNum)
                putBoolean("isCancel", isCancel)
            }
            fragment.arguments = args
            return fragment
        }
    }

}

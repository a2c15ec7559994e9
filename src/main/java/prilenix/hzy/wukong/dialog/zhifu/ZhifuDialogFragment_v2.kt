/*
 * A payment dialog where the user picks a quantity, sees the total price and chooses one of up to
 * four payment methods, then gets the choice back through mOnDismissListener. newInstance packs
 * the settings into the arguments Bundle, and initView reads them back, sets up cancel behaviour
 * and binds every click handler. num_text holds the quantity as plain text; the minus, plus and
 * input handlers parse it, change it and pass the new number to calcPrice, which redraws the
 * totals. paymentType is the state shared between the four method selectors, which write it, and
 * the confirm button, which reads it.
 */
package prilenix.hzy.wukong.dialog.zhifu

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getBanlanceJintiao
import hzy.app.networklibrary.util.getBanlanceZuanshi
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ZhifuDialogFragment_v2 : MyBaseBottomDialog2() {

    companion object {
        /**
         * Each value is stored under a string key that initView reads back with the same key, so a
         * key renamed in one place must be renamed in the other. The default money of 0.0 makes
         * every total shown by calcPrice zero.
         */
        fun newInstance(
            money: Double = 0.0, type: Int = TYPE_WEIXIN_ZFB_ZHIFU, moneyTipText: String = "",
            isCancel: Boolean = true,
            isJintiao: Boolean = false
        ): ZhifuDialogFragment_v2 {

            val fragment = ZhifuDialogFragment_v2()
            val bundle = Bundle()
            bundle.putDouble("money", money)
            bundle.putInt("type", type)
            bundle.putString("moneyTipText", moneyTipText)
            bundle.putBoolean("isJintiao", isJintiao)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }

        // 微信支付宝支付
        const val TYPE_WEIXIN_ZFB_ZHIFU: Int = 0
        // 微信支付宝和积分支付
        const val TYPE_WEIXIN_ZFB_JIFEN_ZHIFU: Int = 1
        // 微信支付宝和金币支付
        const val TYPE_WEIXIN_ZFB_JINBI_ZHIFU: Int = 2
        // 微信支付宝和积分金币支付
        const val TYPE_WEIXIN_ZFB_JIFEN_JINBI_ZHIFU: Int = 3
    }

    /**
     * These defaults last only while arguments is null. Once arguments exist, initView overwrites
     * each field with the Bundle value, and a missing key gives 0, false or null instead.
     */
    private var money: Double = 0.0
    private var moneyTipText: String = ""
    private var isJintiao: Boolean = false
    private var isCancel: Boolean = true
    private var type: Int = TYPE_WEIXIN_ZFB_ZHIFU

    /**
     * Each lazy lookup runs once, on first read, and is then cached, so mView must already hold
     * the inflated layout before any of these is touched. root_layout and confirm_text resolve
     * their ids through hzy.app.vodlibrary.R, not the app's own R.
     */
    private val root_layout: LinearLayout by lazy {
        mView.findViewById(hzy.app.vodlibrary.R.id.root_layout) as LinearLayout
    }
    private val title_tip_text: TextViewApp by lazy {
        mView.findViewById(R.id.title_tip_text) as TextViewApp
    }
    private val back_img: ImageButton by lazy {
        mView.findViewById(R.id.back_img) as ImageButton
    }
    private val vip_name_text: TextViewApp by lazy {
        mView.findViewById(R.id.vip_name_text) as TextViewApp
    }
    private val vip_price_tip_text: TextViewApp by lazy {
        mView.findViewById(R.id.vip_price_tip_text) as TextViewApp
    }
    private val num_layout: LinearLayout  by lazy {
        mView.findViewById(R.id.num_layout) as LinearLayout
    }
    private val jian_img: ImageButton by lazy {
        mView.findViewById(R.id.jian_img) as ImageButton
    }
    private val num_text_view_left: View by lazy {
        mView.findViewById(R.id.num_text_view_left) as View
    }
    private val num_text: TextViewApp by lazy {
        mView.findViewById(R.id.num_text) as TextViewApp
    }
    private val num_text_view_right: View by lazy {
        mView.findViewById(R.id.num_text_view_right) as View
    }
    private val jia_img: ImageButton by lazy {
        mView.findViewById(R.id.jia_img) as ImageButton
    }
    private val money_text: TextViewApp by lazy {
        mView.findViewById(R.id.money_text) as TextViewApp
    }
    private val id_daoju_icon_and_count: LinearLayout by lazy {
        mView.findViewById(R.id.id_daoju_icon_and_count) as LinearLayout
    }
    private val img_money_tip: ImageView by lazy {
        mView.findViewById(R.id.img_money_tip) as ImageView
    }
    private val money_tip_text: TextViewApp by lazy {
        mView.findViewById(R.id.money_tip_text) as TextViewApp
    }
    private val zhifubao_zhifu: TextViewApp by lazy {
        mView.findViewById(R.id.zhifubao_zhifu) as TextViewApp
    }
    private val weixin_zhifu: TextViewApp by lazy {
        mView.findViewById(R.id.weixin_zhifu) as TextViewApp
    }
    private val jifen_zhifu_layout: LinearLayout by lazy {
        mView.findViewById(R.id.jifen_zhifu_layout) as LinearLayout
    }
    private val jifen_yue_text: TextViewApp by lazy {
        mView.findViewById(R.id.jifen_yue_text) as TextViewApp
    }
    private val jifen_zhifu_img: ImageView by lazy {
        mView.findViewById(R.id.jifen_zhifu_img) as ImageView
    }
    private val jinbi_zhifu_layout: LinearLayout by lazy {
        mView.findViewById(R.id.jinbi_zhifu_layout) as LinearLayout
    }
    private val jinbi_yue_text: TextViewApp by lazy {
        mView.findViewById(R.id.jinbi_yue_text) as TextViewApp
    }
    private val jinbi_zhifu_img: ImageView by lazy {
        mView.findViewById(R.id.jinbi_zhifu_img) as ImageView
    }
    private val confirm_text: TextViewApp by lazy {
        mView.findViewById(hzy.app.vodlibrary.R.id.confirm_text) as TextViewApp
    }

    override fun initView(view: View) {

        // When arguments is null this block is skipped and the field initializers stay in effect.
        arguments?.run {
            money = getDouble("money")
            type = getInt("type")
            moneyTipText = getString("moneyTipText") ?: ""
            isCancel = getBoolean("isCancel")
            isJintiao = getBoolean("isJintiao")
        }

        dialog?.setCanceledOnTouchOutside(isCancel)

        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key, so when isCancel is false the dialog
                // ignores back presses. Every other key returns false and keeps its normal
                // handling. The check covers both key-down and key-up events.
                return i == KeyEvent.KEYCODE_BACK && !isCancel
            }
        })

        // 关闭弹框
        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // isFastClick drops a second tap that comes too soon, so dismiss is not called
                // twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                dismiss()
            }
        })

        // 确定支付事件
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Both overloads are called one after the other, so a listener that implements
                // both receives two callbacks for one confirm. The second carries the quantity
                // exactly as num_text shows it.
                mOnDismissListener?.onConfirmClick(paymentType)
                mOnDismissListener?.onConfirmClick(paymentType, num_text.text.toString())
                dismiss()
            }
        })

        // The icon-and-tip row appears only for a non-empty moneyTipText. Inside this branch the
        // inner check is therefore always true, and money_tip_text is always made visible.
        if (moneyTipText.length > 0) {
            mView.findViewById<LinearLayout>(R.id.id_daoju_icon_and_count)
                .visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.money_tip_text).visibility =
                if (moneyTipText.length > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        } else {
            mView.findViewById<LinearLayout>(R.id.id_daoju_icon_and_count).visibility = View.GONE
        }

        if (isJintiao) {
            mView.findViewById<ImageView>(R.id.img_money_tip)
                .setImageResource(R.mipmap.dao_ju_icon_zuan_shi) // 图标
        } else {
            mView.findViewById<ImageView>(R.id.img_money_tip)
                .setImageResource(R.mipmap.dao_ju_icon_zuan_shi) // 图标
        }
        // The same moneyTipText fills both the tip label and the item name label.
        mView.findViewById<TextViewApp>(R.id.money_tip_text).text = moneyTipText
        mView.findViewById<TextViewApp>(R.id.vip_name_text).text = moneyTipText
        // This label shows the unit price per month, formatted by formatPriceWithRmb, not the
        // total.
        mView.findViewById<TextViewApp>(R.id.vip_price_tip_text).text =
            "选择开通会员月数(${AppUtil.formatPriceWithRmb(money)}/月)"
        // money_text is hidden, but calcPrice still writes to it, so the total the user sees comes
        // from confirm_text.
        mView.findViewById<TextViewApp>(R.id.money_text).visibility  = View.GONE
        // This sets the first totals for a quantity of one. For example, money 30.0 puts the
        // formatted 30.0 on the confirm button.
        calcPrice(1)

        num_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The input dialog opens prefilled with the current quantity text, and its result
                // comes back through onConfirmClick below.
                val fragment = InputContentDialogFragment.newInstance(
                    "",
                    "输入数量",
                    num_text.text.toString(),
                    6,
                    true,
                    false,
                    false,
                    true,
                    1
                )
                fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(content: String) {
                        // An empty entry resets the quantity to "1" instead of leaving the field
                        // blank.
                        if (content.isEmpty()) {
                            num_text.text = "1"
                        } else {
                            num_text.text = content
                        }
                        // Integer.parseInt accepts only text that fits in an int. The parsed
                        // number, not the raw text, goes to calcPrice.
                        val num: Int = Integer.parseInt(num_text.text.toString())
                        calcPrice(num)
                    }
                }
                fragment.show(
                    childFragmentManager,
                    InputContentDialogFragment::class.java.name
                )
            }

        })

        jian_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The quantity never drops below 1. From 3, the pre-decrement makes num 2, the
                // text becomes "2" and calcPrice(2) runs. At 1 the text stays "1" and calcPrice(1)
                // just redraws the same total.
                var num: Int = Integer.parseInt(num_text.text.toString())
                if (num > 1) {
                    num_text.text = "${--num}"
                }
                calcPrice(num)
            }
        })

        jia_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // There is no upper limit here. Each tap adds one to the parsed text and writes it
                // back before the price is recalculated.
                val num: Int = Integer.parseInt(num_text.text.toString()) + 1
                num_text.text = "$num"
                calcPrice(num)
            }
        })

        // The diamond row shows for type 1 or 3, and the row below shows for type 2 or 3, so type
        // 0 shows neither. Balances are read only while mContext is non-null; otherwise the
        // balance label keeps its layout text.
        if (isShowJifenZhifu() || isShowJifenAndJinbiZhifu()) {
            mView.findViewById<LinearLayout>(R.id.jifen_zhifu_layout).visibility = View.VISIBLE
            mContext?.run {
                mView.findViewById<TextViewApp>(R.id.jifen_yue_text).text =
                    "当前可用钻石 ${AppUtil.formatPrice(getBanlanceZuanshi(this).toDouble())}"
            }
        } else {
            mView.findViewById<LinearLayout>(R.id.jifen_zhifu_layout).visibility = View.GONE
        }

        if (isShowJinbiZhifu() || isShowJifenAndJinbiZhifu()) {
            mView.findViewById<LinearLayout>(R.id.jinbi_zhifu_layout).visibility = View.VISIBLE
            mContext?.run {
                // This row reads its balance with getBanlanceJintiao, not getBanlanceZuanshi, even
                // though the label prefix is the same as the row above.
                mView.findViewById<TextViewApp>(R.id.jinbi_yue_text).text =
                    "当前可用钻石 ${AppUtil.formatPrice(getBanlanceJintiao(this).toDouble())}"
            }
        } else {
            mView.findViewById<LinearLayout>(R.id.jinbi_zhifu_layout).visibility = View.GONE
        }

        // 支付方式
        mView.findViewById<TextViewApp>(R.id.weixin_zhifu).isSelected = false
        // The starting selection is zhifubao_zhifu with paymentType 2, the same as the field
        // initializer. Because initView runs this each time it is called, any earlier selection is
        // discarded.
        mView.findViewById<TextViewApp>(R.id.zhifubao_zhifu).isSelected = true
        mView.findViewById<ImageView>(R.id.jifen_zhifu_img).isSelected = false
        mView.findViewById<ImageView>(R.id.jinbi_zhifu_img).isSelected = false
        paymentType = 2

        // Each of the four selector handlers clears the other three and selects its own, so
        // exactly one is selected at a time. Each also sets the matching paymentType code.
        mView.findViewById<TextViewApp>(R.id.zhifubao_zhifu).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                mView.findViewById<TextViewApp>(R.id.weixin_zhifu).isSelected = false
                mView.findViewById<TextViewApp>(R.id.zhifubao_zhifu).isSelected = true
                mView.findViewById<ImageView>(R.id.jifen_zhifu_img).isSelected = false
                mView.findViewById<ImageView>(R.id.jinbi_zhifu_img).isSelected = false
                paymentType = 2
            }
        })

        mView.findViewById<TextViewApp>(R.id.weixin_zhifu)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mView.findViewById<TextViewApp>(R.id.weixin_zhifu).isSelected = true
                    mView.findViewById<TextViewApp>(R.id.zhifubao_zhifu).isSelected = false
                    mView.findViewById<ImageView>(R.id.jifen_zhifu_img).isSelected = false
                    mView.findViewById<ImageView>(R.id.jinbi_zhifu_img).isSelected = false
                    paymentType = 1
                }
            })

        // A layout hidden with GONE above receives no clicks, so codes 3 and 4 can only be chosen
        // when their rows are visible.
        mView.findViewById<LinearLayout>(R.id.jifen_zhifu_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                mView.findViewById<TextViewApp>(R.id.weixin_zhifu).isSelected = false
                mView.findViewById<TextViewApp>(R.id.zhifubao_zhifu).isSelected = false
                mView.findViewById<ImageView>(R.id.jifen_zhifu_img).isSelected = true
                mView.findViewById<ImageView>(R.id.jinbi_zhifu_img).isSelected = false
                paymentType = 3
            }
        })

        mView.findViewById<LinearLayout>(R.id.jinbi_zhifu_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                mView.findViewById<TextViewApp>(R.id.weixin_zhifu).isSelected = false
                mView.findViewById<TextViewApp>(R.id.zhifubao_zhifu).isSelected = false
                mView.findViewById<ImageView>(R.id.jifen_zhifu_img).isSelected = false
                mView.findViewById<ImageView>(R.id.jinbi_zhifu_img).isSelected = true
                paymentType = 4
            }
        })
    }

    /**
     * paymentType is public, is written by the selector handlers and initView, and is read by the
     * confirm handler when the user confirms.
     */
    var paymentType: Int = 2 // 1 微信,2 支付宝 3 积分支付 4 金币支付

    override fun getLayoutId(): Int = R.layout.common_fragment_dialog_zhifu

    /**
     * These three checks each compare type to one constant and only decide which balance rows
     * initView shows.
     */
    private fun isShowJifenZhifu(): Boolean {
        return type == TYPE_WEIXIN_ZFB_JIFEN_ZHIFU
    }

    private fun isShowJinbiZhifu(): Boolean {
        return type == TYPE_WEIXIN_ZFB_JINBI_ZHIFU
    }

    private fun isShowJifenAndJinbiZhifu(): Boolean {
        return type == TYPE_WEIXIN_ZFB_JIFEN_JINBI_ZHIFU
    }

    /**
     * Math.max(1, num) treats zero or negative quantities as one. For example, with money 25.0,
     * num 0 gives 25.0 and num 3 gives 75.0. Both money_text and the confirm button get the same
     * formatted total, and the button adds the pay word after two spaces.
     */
    fun calcPrice(num: Int) {
        mView.findViewById<TextViewApp>(R.id.money_text).text =
            AppUtil.formatPriceWithRmb(money * Math.max(1, num))
        mView.findViewById<TextViewApp>(R.id.confirm_text).text =
            "${AppUtil.formatPriceWithRmb(money * Math.max(1, num))}  支付"
    }
}

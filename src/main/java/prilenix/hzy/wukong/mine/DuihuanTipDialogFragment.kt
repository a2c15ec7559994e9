/*
 * Shows a confirmation dialog for an exchange, with a price tip and a quantity that the user can
 * set before confirming. `newInstance` puts only `entryType` and `isCancel` in the arguments and
 * posts the `KindInfoBean` as a sticky EventBus event, which `eventInfo` copies into `info`.
 * `initView` reads the arguments, wires the buttons and writes the price tip from `info`, so the
 * tip appears only if the event was delivered before `initView` runs. The quantity lives only as
 * the text of `num_text`, and confirming passes that text to `mOnDismissListener`.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

//兑换提示
class DuihuanTipDialogFragment : MyBaseDialog2() {

    /**
     * Sets both whether touching outside closes the dialog and whether the back key is swallowed.
     */
    private var isCancel: Boolean = true
    private var entryType: Int = 0
    private var info: KindInfoBean? = null

    companion object {
        /**
         * Chooses the unit words in the price tip; any other value gets the same text as this one.
         */
        const val ENTRY_TYPE_ZIZUAN_LANZUAN = 0
        //入口表示现金
        const val ENTRY_TYPE_XIANJIN_ZIZUAN = 1
        const val ENTRY_TYPE_XIANJIN_JINKA = 2
        const val ENTRY_TYPE_XIANJIN_HEIKA = 3

        /**
         * `info` is not put in the bundle. When it is null, nothing is posted and the price tip
         * stays as the layout defines it.
         */
        fun newInstance(entryType: Int, info: KindInfoBean?, isCancel: Boolean = true): DuihuanTipDialogFragment {
            if (info != null) {
                EventBusUtil.postSticky(DuihuanInfoEvent().apply { this.info = info })
            }

            val dialog = DuihuanTipDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            dialog.arguments = bundle

            return dialog
        }
    }

    class DuihuanInfoEvent {
        var info: KindInfoBean? = null
    }

    /**
     * Being sticky, the event is still delivered if it was posted before this subscriber
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: DuihuanInfoEvent) {
        info = event.info
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_duihuan_tip
    }

    /**
     * `num` is not read; each call sets the confirm label to the same fixed text.
     */
    fun calcPrice(num: Int) {
        val confirm_text = mView.findViewById<TextViewApp>(R.id.confirm_text)
        confirm_text.text = "兑换"
    }

    override fun initView(mView: View) {
        // Clears every sticky event, not only `DuihuanInfoEvent`, so a posted `info` is not handed
        // to later subscribers.
        EventBusUtil.removeAllSticky()

        arguments?.let {
            entryType = it.getInt("entryType")
            isCancel = it.getBoolean("isCancel")
        }

        //点击外部隐藏
        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the key. With `isCancel` false, a back press is swallowed and
        // the dialog stays open.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }

        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Passes the displayed text unparsed, so the listener receives a string such as "3".
            val num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString()
            mOnDismissListener?.onConfirmClick(num)
            dismiss()
        }

        //信息
        info?.let {
            // Builds a string of the formatted price, a unit, `goldBarNum` and a second unit. For
            // example, `ENTRY_TYPE_XIANJIN_JINKA` with `goldBarNum` 30 ends in "红包=30天金卡".
            if (entryType == ENTRY_TYPE_ZIZUAN_LANZUAN) {
                mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(info!!.price) + "钻石=" + info!!.goldBarNum + "钻石"
            } else if (entryType == ENTRY_TYPE_XIANJIN_ZIZUAN) {
                mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(info!!.price) + "红包=" + info!!.goldBarNum + "钻石"
            } else if (entryType == ENTRY_TYPE_XIANJIN_JINKA) {
                mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(info!!.price) + "红包=" + info!!.goldBarNum + "天金卡"
            } else if (entryType == ENTRY_TYPE_XIANJIN_HEIKA) {
                mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(info!!.price) + "红包=" + info!!.goldBarNum + "天黑钻"
            } else {
                mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(info!!.price) + "钻石=" + info!!.goldBarNum + "钻石"
            }
        }

        calcPrice(1)

        mView.findViewById<TextViewApp>(R.id.num_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            val desc = mView.findViewById<TextViewApp>(R.id.num_text).text.toString()
            // Seeds the input dialog with the current quantity text.
            val fragment = InputContentDialogFragment.newInstance("", "输入数量", desc,
                    6, true, false, false, true, 1)
            fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    // Empty input resets the quantity to 1, so `num_text` is not left blank.
                    if (content.isEmpty()) {
                        mView.findViewById<TextViewApp>(R.id.num_text).text = 1.toString()
                    } else {
                        mView.findViewById<TextViewApp>(R.id.num_text).text = content
                    }
                    calcPrice(mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt())
                }
            }
            fragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }

        mView.findViewById<ImageButton>(R.id.jian_img).setOnClickListener {
            var num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
            // The lower bound is 1: with 3 shown, minus gives 2, and with 1 shown, it stays at 1.
            if (num > 1) {
                num -= 1
                mView.findViewById<TextViewApp>(R.id.num_text).text = num.toString()
            }
            calcPrice(num)
        }
        mView.findViewById<ImageButton>(R.id.jia_img).setOnClickListener {
            // The plus button sets no upper bound; each tap adds one to the shown number.
            var num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt() + 1
            mView.findViewById<TextViewApp>(R.id.num_text).text = num.toString()
            calcPrice(num)
        }
    }
}

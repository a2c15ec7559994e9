/*
 * A dialog that shows one item's image, name and price, with a confirm button that either buys the
 * item or, for the user's own item, takes it down. The item does not travel in arguments.
 * newInstance posts it as a sticky EventBus event, eventInfo stores it, and initView reads it, so
 * delivery must happen before initView. The cancel and ownership flags arrive through arguments. A
 * confirm click reports the item to mOnDismissListener and then closes the dialog.
 */
package prilenix.hzy.wukong.duobao

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class JishiBuyDialogFragment : MyBaseDialog2() {

    /**
     * When false, the dialog ignores both outside touches and the back key.
     */
    private var isCancel = true

    /**
     * When true, the confirm button shows the take-down label and no diamond icon.
     */
    private var isMine = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            isCancel = getBoolean("isCancel")
            isMine = getBoolean("isMine")
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShangchengInfoEvent) {
        info = event.info
    }

    private var info: DataInfoBean? = null


    /**
     * This carrier type passes the item through EventBus.
     */
    class ShangchengInfoEvent {
        var info: DataInfoBean? = null
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key only for a non-cancelable dialog. Returning false
        // leaves every other key to default handling.
        dialog?.setOnKeyListener { _, i, _ ->
            if (i == KeyEvent.KEYCODE_BACK&&!isCancel) {
                return@setOnKeyListener true
            }
            false
        }
        // When no item was delivered, no view is filled in and the confirm click has no listener.
        info?.run {

            mView.findViewById<ImageView>(R.id.liwu_image).run {
                setImageURL(goodsImgUrl)
            }
            mView.findViewById<TextViewApp>(R.id.price_text).run {
                text = AppUtil.formatPrice(sellPrice)
            }
            // A name containing the marker gets the count appended. For example, sumNum 3 turns
            // "A碎片" into "A碎片 x3". The icon settings are the same in both branches.
            if (!goodsName.isNullOrEmpty() && goodsName.contains("碎片")) {
                mView.findViewById<TextViewApp>(R.id.name_text).run {
                    text = goodsName + " x" + sumNum
                }
                mView.findViewById<TextViewApp>(R.id.confirm_text).setCompoundDrawablesWithIntrinsicBounds(
                        if (isMine) 0 else R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                mView.findViewById<TextViewApp>(R.id.price_text).setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
            } else {
                mView.findViewById<TextViewApp>(R.id.name_text).run {
                    text = goodsName
                }
                mView.findViewById<TextViewApp>(R.id.confirm_text).setCompoundDrawablesWithIntrinsicBounds(
                        if (isMine) 0 else R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                mView.findViewById<TextViewApp>(R.id.price_text).setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
            }

            mView.findViewById<TextViewApp>(R.id.price_text).visibility = View.VISIBLE
            // The owner sees the take-down label. Anyone else sees the formatted price followed by
            // the buy word.
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = if (isMine) "下架" else AppUtil.formatPrice(sellPrice) + "  购买"
            mView.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
                // Taps that isFastClick reports as too quick are dropped, so the confirm action is
                // not sent twice.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Inside run, this is the DataInfoBean, so the listener receives the item before
                // the dialog closes.
                mOnDismissListener?.onConfirmClick(this)
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_jishi_buy
    }

    companion object {

        fun newInstance(info: DataInfoBean?, isMine: Boolean, isCancel: Boolean = true): JishiBuyDialogFragment {
            // The event is posted before the dialog exists so that the sticky copy is waiting when
            // the dialog subscribes. With null info nothing is posted.
            info?.run {
                ShangchengInfoEvent().let {
                    it.info = this
                    EventBusUtil.postSticky(it)
                }
            }

            JishiBuyDialogFragment().run {
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)
                    putBoolean("isMine", isMine)
                }
                return this
            }
        }
    }

}

/*
 * Shows a purchase dialog for a DataInfoBean with its image, name and masonryPrice, and passes the
 * chosen buy path with the bean to mOnDismissListener. A second goldPrice row and buy button
 * appear only when categoryId is 10. As in QiuhunChuliDialogFragment, newInstance posts the bean
 * as a sticky ShangchengInfoEvent and passes only isCancel in the arguments. eventInfo stores the
 * bean, and initView builds the text, visibility and click handlers from it.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.bumptech.glide.Glide

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

import kotlinx.android.synthetic.main.mine_fragment_dialog_shangcheng_buy.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ShangchengBuyDialogFragment : MyBaseDialog2() {


    private var info: DataInfoBean? = null
    private var isCancel=true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
        }

    }

    /**
     * Receives the sticky event posted by newInstance; it must arrive before initView, because
     * initView reads info only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(bus: ShangchengInfoEvent) {
        info = bus.info
    }

    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true swallows the back press when the dialog is non-cancellable.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //按返回键的时候将无法取消
                    !isCancel
                } else false
            }
        })

        // When info is null nothing below runs, so neither buy button gets a click handler and
        // tapping them does nothing.
        info?.let {
            Glide.with(mView.liwu_image).load(it.goodsImgUrl).into(mView.liwu_image)
            // A positive validDays turns the price into a price per period: if formatPrice gives
            // "30" and validDays is 7, the text reads "30/7天". Zero or a negative value shows the
            // bare price.
            if (it.validDays > 0) {
                mView.price_text.text = (AppUtil.formatPrice(it.masonryPrice) + "/" + it.validDays + "天")
            } else {
                mView.price_text.text = ("${AppUtil.formatPrice(it.masonryPrice)}")

            }
            // categoryId 10 is the only case with a gold option, and for it both the gold price
            // and the gold buy button are shown.
            mView.price_text_jinbi.visibility = if (it.categoryId == 10) View.VISIBLE else View.GONE
            mView.confirm_text_layout_jinbi.visibility =
                if (it.categoryId == 10) View.VISIBLE else View.GONE
            // The gold price text is filled for every category, even while its row is hidden.
            if (it.validDays > 0) {
                mView.price_text_jinbi.text = AppUtil.formatPrice(it.goldPrice) + "/" + it.validDays + "天"
            } else {
                mView.price_text_jinbi.text = "${AppUtil.formatPrice(it.goldPrice)}"

            }
            // For category 10 the count is prefixed to the name, e.g. num 3 and goodsName "X" give
            // "3X".
            if (it.categoryId == 10) {
                mView.name_text.text = ("${it.num}${it.goodsName}")
            } else {
                mView.name_text.text = (it.goodsName)
            }
            mView.price_text.visibility = View.VISIBLE
            mView.huiyuanzhuanshu_tip_text.visibility = View.GONE
            mView.confirm_text.text = ("购买")
            mView.confirm_text_jinbi.text = ("购买")
            mView.confirm_text_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return

                    // The default button reports only the bean, and the gold button below reports
                    // 1 plus the bean. The listener tells the payment path apart by which overload
                    // is called.
                    mOnDismissListener?.onConfirmClick(it as BaseDataBean)
                    // Dismisses only after the listener has been told.
                    dismiss()
                }
            })
            mView.confirm_text_layout_jinbi.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return

                    mOnDismissListener?.onConfirmClick(1,it as BaseDataBean)
                    dismiss()
                }
            })
        }
    }

    class ShangchengInfoEvent {
        var info: DataInfoBean? = null
    }

    companion object {
        fun newInstance(
            info: DataInfoBean?,
            isCancel: Boolean = true
        ): ShangchengBuyDialogFragment {
            if (info != null) {
                val event = ShangchengInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            val fragment = ShangchengBuyDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_shangcheng_buy
}

/*
 * Binds the cells of the gift grid in SendGiftDialogFragmentDark. Each cell is forced to a fixed
 * width and shows the gift's name, icon, formatted price and payment icon. Its highlight follows
 * the gift's selection flag. The dialog supplies the tag used to log every bound item, and its
 * child fragment manager hosts the tip dialog opened from the info icon.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.loadImageByUrl
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * initView reads gifts from list by position, not from data, so list must hold an entry for every
 * position the base adapter binds, in the same order.
 */
internal class SendGiftDialogFragmentDarkGiftAdapter(private val dark: SendGiftDialogFragmentDark,
                                                     private val list: ArrayList<GiftListInfoBean.GiftListBean>,
                                                     private val itemWidth: Int, itemLayout: Int,
                                                     data: List<GiftListInfoBean.GiftListBean>) : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(itemLayout, data) {
    
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val bean = list[position]
            holder.itemView.also { v ->
                v.findViewById<RelativeLayout>(R.id.item_id_bg).also { iv ->
                    iv.viewSetLayoutParamsWh(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Logs the bound bean and both of its image URLs under the dialog's tag on
                    // every bind.
                    MyLogUtils.itemAny(dark.mTAG, bean)
                    MyLogUtils.image(dark.mTAG, "礼物icon", bean.url)
                    MyLogUtils.image(dark.mTAG, "支付方式icon", bean.gifIcon)
                    // The highlight comes only from isSelectBase, so changing the chosen gift
                    // means updating that flag and rebinding the cell.
                    iv.isSelected=bean.isSelectBase
                }
                v.findViewById<TextViewApp>(R.id.item_id_name).also {
                    it.text = bean.name
                }
                v.findViewById<ImageView>(R.id.item_id_icon).loadImageByUrl(bean.url)
                v.findViewById<TextViewApp>(R.id.item_id_pay_price).also {
                    it.text = AppUtil.formatPrice(bean.price)
                }
                v.findViewById<ImageView>(R.id.item_id_pay_icon).also {
                    // The payment icon is loaded through Glide directly, while the gift icon above
                    // goes through loadImageByUrl.
                    Glide.with(it).load(bean.gifIcon).into(it)
                }
                v.findViewById<ImageView>(R.id.item_id_tips).also {
                    // The tip icon is hidden on every bind, so the listener below can fire only if
                    // other code shows the icon.
                    it.visibility = View.GONE
                    it.setOnClickListener {
                        // The title, text colour and confirm label are fixed, and the dialog is
                        // added to the child fragment manager with the tag "dialog".
                        AppTipDialogFragment.newInstance(
                                when {
                                    // Only gift ids 45 and 46 have a description. For example, id
                                    // 45 opens the silver chest text and any other id opens the
                                    // dialog with an empty message.
                                    bean.giftId == 45 -> {
                                        "收到\"白银宝箱\"可随机获得\n售价的30%-200%的钻石"
                                    }
                                    bean.giftId == 46 -> {
                                        "收到\"黄金宝箱\"可随机获得\n售价的11%-200%的钻石"
                                    }
                                    else -> {
                                        ""
                                    }
                                },
                                "礼物说明", R.color.gray_3, true, true,
                                "确定").show(dark.childFragmentManager, "dialog")
                    }
                }
            }
        }
    }
}

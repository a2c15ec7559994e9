/*
 * Binds one gift cell. The cell is sized to the fixed itemWidth, and it shows the name, the image,
 * the formatted price and the payment icon, loaded with Glide. The selection flag set by
 * GiftItemClickListener is shown through the background's selected state. Items are read by
 * position from the list argument, not from dataList, so both must hold the same items in the same
 * order. The tips icon opens an AppTipDialogFragment in the gift dialog's child fragment manager.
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
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 *
 * 礼物列表
 *
 */
class GiftRecyclerAdapter(
    val light: SendGiftDialogFragmentLight,
    val list: ArrayList<GiftListInfoBean.GiftListBean>,
    val itemWidth: Int, layoutId: Int, dataList: List<GiftListInfoBean.GiftListBean>
) : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(layoutId, dataList) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list.get(position)

        // These are lazy locals, so each findViewById runs at most once per bind, when the view is
        // first used.
        val mItemBg by lazy { holder.itemView.findViewById<RelativeLayout>(R.id.item_id_bg) }
        val mItemImg by lazy { holder.itemView.findViewById<ImageView>(R.id.item_id_img) }
        val mItemName by lazy { holder.itemView.findViewById<TextViewApp>(R.id.item_id_name) }
        val mItemLogo by lazy { holder.itemView.findViewById<ImageView>(R.id.item_id_pay_icon) }
        val mItemMoney by lazy { holder.itemView.findViewById<TextViewApp>(R.id.item_id_pay_price) }
        val mItemTips by lazy { holder.itemView.findViewById<ImageView>(R.id.item_id_tips) }

        //固定宽度, 高度为自适应
        mItemBg.viewSetLayoutParamsWh(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The bean and both image URLs are logged on every bind under the dialog's tag.
        MyLogUtils.itemAny(light.mTAG, bean)
        MyLogUtils.image(light.mTAG, "礼物icon", bean.url)
        MyLogUtils.image(light.mTAG, "支付方式icon", bean.gifIcon)
        //是否选中
        mItemBg.setSelected(bean.isSelectBase)
        mItemName.setText(bean.getName())
        Glide.with(mItemImg).load(bean.getUrl()).into(mItemImg)
        //价钱
        mItemMoney.setText(AppUtil.formatPrice(bean.getPrice()))

        //支付方式图标
        Glide.with(mItemLogo).load(bean.getGifIcon()).into(mItemLogo)
        // The tips icon is hidden on every bind, so its click handler only runs if the icon is
        // made visible elsewhere.
        mItemTips.visibility = View.GONE
        mItemTips.setOnClickListener {
            var content = ""

            // Gift ids 45 and 46 each get their own explanation text. For any other id, content
            // keeps its initial value.
            if (bean.getGiftId() == 45) {
                content = "收到\"白银宝箱\"可随机获得\n售价的30%-200%的钻石"
            }
            if (bean.getGiftId() == 46) {
                content = "收到\"黄金宝箱\"可随机获得\n售价的11%-200%的钻石"
            }
            // The dialog shows a single confirm button because cancel is hidden. It is attached to
            // the gift dialog's child fragment manager, so its lifecycle follows that dialog.
            AppTipDialogFragment.newInstance(
                content = content,
                title = "礼物说明",
                titleColor = R.color.gray_3,

                isCancel = true,
                isShowAlpha = true,

                confirmStr = "确定",

                isHideCancel = true,

                ).show(light.childFragmentManager, "dialog")
        }
    }
}

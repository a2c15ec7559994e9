/*
 * Binds each reward row of the list. It shows a fixed gift icon and hides the name and content
 * text. It shows a "+N" tip for each reward count above zero and one for VIP info when present. It
 * styles the action button as claimed, claimable or a price. Rows are read from list by position.
 * Each row's button gets an XinrenInfoClickListener that holds this adapter and the row's item,
 * and it calls back into the fragment.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * fragment is public so XinrenInfoClickListener can reach its request methods and selection
 * fields. Rows come from list, not data, so list must hold an item at every position that gets
 * bound, or list[position] throws.
 */
class MainXinrenRecyclerAdapter(val fragment: HuodongInfoFragment, private val list: ArrayList<DataInfoBean>, layout: Int, data: List<DataInfoBean>) : BaseRecyclerAdapter<DataInfoBean>(layout, data) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    /**
     * Only a MainViewHolder is bound; any other holder is left as it was.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            holder.itemView.apply {
                findViewById<ImageView>(R.id.image_view_chongzhi_tip).setImageURL(R.mipmap.dao_ju_icon_li_wu)
                findViewById<TextViewApp>(R.id.name_text_chongzhi).visibility = View.GONE
                findViewById<TextViewApp>(R.id.content_tip_text_chongzhi).visibility = View.GONE
                // Each reward tip is visible only for a positive count. A row with masonryNum 0
                // and rockNum 3 shows only the skill-stone tip.
                findViewById<TextViewApp>(R.id.zuanshi_tip_text_chongzhi).visibility = if (info.masonryNum > 0) View.VISIBLE else View.GONE
                findViewById<TextViewApp>(R.id.jinengshi_tip_text_chongzhi).visibility = if (info.rockNum > 0) View.VISIBLE else View.GONE
                findViewById<TextViewApp>(R.id.jintiao_tip_text_chongzhi).visibility = if (info.goldBar > 0) View.VISIBLE else View.GONE
                findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).visibility = if (info.vipInfo != null) View.VISIBLE else View.GONE
                // Text is set even on tips hidden above; each count goes through
                // AppUtil.formatPrice after a "+" prefix.
                findViewById<TextViewApp>(R.id.zuanshi_tip_text_chongzhi).text = "+${AppUtil.formatPrice(info.masonryNum)}钻石"
                findViewById<TextViewApp>(R.id.jinengshi_tip_text_chongzhi).text = "+${AppUtil.formatPrice(info.rockNum)}技能石"
                findViewById<TextViewApp>(R.id.jintiao_tip_text_chongzhi).text = "+${AppUtil.formatPrice(info.goldBar)}钻石"

                if (info.vipInfo != null) {
                    // vipType 1 and 2 each pick their own icon and label. Any other value,
                    // including 0, falls to the third icon and label, and the label becomes
                    // dengji.
                    val dengji = if (info.vipInfo!!.vipType == 1) {
                        findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_vip_1, 0, 0, 0)
                        "白银会员"
                    } else if (info.vipInfo!!.vipType == 2) {
                        findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_vip_2, 0, 0, 0)
                        "黄金会员"
                    } else {
                        findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_vip_3, 0, 0, 0)
                        "黑钻会员"
                    }
                    // With validDays 30 the text is "+30天" followed by the chosen label.
                    findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).text = "+${info.vipInfo!!.validDays}天$dengji"
                }

                // Claimed wins over completed: isDrawDown gives the claimed text, colour and
                // background even when completeBoolean is also true. A completed, unclaimed item
                // gets the claim style.
                if (info.completeBoolean || info.isDrawDown) {
                    findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).text = if (info.isDrawDown) "已领取" else "领取"
                    findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(resources.getColor(if (info.isDrawDown) R.color.color_85026 else R.color.color_8809))
                    findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(if (info.isDrawDown) R.drawable.renwu_ylq else R.drawable.lingqu)
                } else {
                    // Items that are neither completed nor claimed show their price from
                    // AppUtil.formatPriceWithRmb. A tap on that price opens the payment dialog.
                    findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).text = AppUtil.formatPriceWithRmb(info.price)
                    findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(resources.getColor(R.color.color_8809))
                    findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(R.drawable.lingqu)
                }

                // A new listener is attached on every bind, so a recycled view carries the item of
                // its current position.
                findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setOnClickListener(XinrenInfoClickListener(this@MainXinrenRecyclerAdapter, info))
            }

        }
    }
}

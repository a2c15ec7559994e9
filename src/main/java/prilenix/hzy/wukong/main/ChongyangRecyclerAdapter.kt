/*
 * Binds each purchasable package row. It shows the daily bought count against the limit, fills the
 * nested reward list through the fragment, and styles the price button. The price button gets a
 * ChongyangInfoClickListener that holds this adapter and the row's item. That listener reaches
 * back through the public fragment property to read the context, store the selection and start
 * payment.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * fragment is public because the click listener uses it for the context, the selected package, the
 * payment type and requestPay.
 */
class ChongyangRecyclerAdapter(
    val fragment: HuodongInfoChongyangFragment,
    private val list: ArrayList<DataInfoBean>,
    responseId: Int,
    headerInfo: List<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(responseId, headerInfo) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView

            val bean = list[position]
            val tipText = itemView.findViewById<View>(R.id.xingou_tip_text) as TextViewApp

            // A limit above zero shows bought/limit, so 1 bought of 3 gives (每日限购1/3). Zero or
            // less shows 每日不限购, the same rule the click listener uses to skip its limit check.
            tipText.text = if (bean.toDayLimitNum >0) "(每日限购${bean.toDayBuyCount}/${bean.toDayLimitNum})" else "(每日不限购)"

            val layout = itemView.findViewById<View>(R.id.huodong_libao_layout) as LinearLayout
            layout.setBackgroundResource(R.drawable.chongyang_jiangli_bg)

            val topRemView = itemView.findViewById<View>(R.id.recycler_view_top) as RecyclerView
            // Only the top nested list is used; the bottom one is hidden on every bind, so a
            // reused row view does not keep showing it.
            topRemView.visibility = View.VISIBLE

            val bottomRemView = itemView.findViewById<View>(R.id.recycler_view_bottom) as RecyclerView
            bottomRemView.visibility = View.GONE

            val topRecyclerView =
                itemView.findViewById<View>(R.id.recycler_view_top) as RecyclerView
            // The nested list is filled from the package's commentList, and the fragment builds a
            // ChongyangItemAdapter-style list for it.
            fragment.initMainChongyangItemRecyclerAdapter(topRecyclerView, bean.commentList)

            val buttonPrice =
                itemView.findViewById<View>(R.id.goumai_price_text) as TextViewApp
            buttonPrice.text = AppUtil.formatPrice(bean.price) + AppUtil.RMBTip
            (itemView.findViewById<View>(R.id.goumai_price_text) as TextViewApp).setTextColor(
                itemView.resources.getColor(
                    R.color.white
                )
            )
            (itemView.findViewById<View>(R.id.goumai_price_text) as TextViewApp)
                .setBackgroundResource(R.drawable.chongyang_jiangli_jiage)
            // A new listener is set on every bind, so a reused view always refers to the item at
            // its current position.
            buttonPrice.setOnClickListener(ChongyangInfoClickListener(this, bean))
        }
    }


}

/*
 * Binds one gift category tab. The category name comes from list at the given position, the text's
 * selected state (with bold when selected) follows isSelectBase, and the underline shows only for
 * the selected category. Holders that are not MainViewHolder are left unbound.
 */
package prilenix.hzy.wukong.custom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

/**
 *
 * 礼物分类
 *
 */
class MainKindRecyclerAdapter(
    val list: ArrayList<GiftListInfoBean>,
    layoutId: Int, dataList: List<GiftListInfoBean>
) : BaseRecyclerAdapter<GiftListInfoBean>(layoutId, dataList) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Reads from list, not dataList, so the two must match by position.
            val bean = list.get(position);

            val mItemContent: TextViewApp = holder.itemView.findViewById<TextViewApp>(R.id.text_item_gift_kind)
            val mItemLine: View = holder.itemView.findViewById(R.id.view_gift_kind_tip)

            //选中时字体加粗
            mItemContent.setBoldBySelected(true);
            //是否选中
            mItemContent.isSelected = bean.isSelectBase()

            mItemContent.text = bean.getCategoryName()
            // INVISIBLE rather than GONE keeps the underline's space, so tabs don't shift when the
            // selection moves.
            mItemLine.visibility = if (bean.isSelectBase()) View.VISIBLE else View.INVISIBLE
        }
    }
}

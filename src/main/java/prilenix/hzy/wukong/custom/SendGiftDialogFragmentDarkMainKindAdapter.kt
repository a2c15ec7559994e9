/*
 * Binds the gift category tabs. Each tab's label shows the category name and takes its selected
 * state from the bean's isSelectBase flag. A marker view under the tab is shown only for the
 * selected category.
 */
package prilenix.hzy.wukong.custom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

internal class SendGiftDialogFragmentDarkMainKindAdapter(
        private val list: ArrayList<GiftListInfoBean>, itemLayout: Int, data: List<GiftListInfoBean>) : BaseRecyclerAdapter<GiftListInfoBean>(itemLayout, data) {
    
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val bean = list[position]
            holder.itemView.also { v ->
                v.findViewById<TextViewApp>(R.id.text_item_gift_kind).also { iv ->
                    iv.setBoldBySelected(true)
                    iv.isSelected = bean.isSelectBase
                    iv.text = bean.categoryName
                }
                // INVISIBLE rather than GONE keeps the marker's space, so the tab layout does not
                // shift when the selection moves.
                v.findViewById<View>(R.id.view_gift_kind_tip).also { iv ->
                    iv.visibility = if (bean.isSelectBase) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }
}

/*
 * Keeps a single selection in the gift grid. A tap clears the selection flag on every entry of the
 * shared list, marks the tapped entry, and redraws the whole adapter held in the Ref.
 */
package prilenix.hzy.wukong.custom

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean

import kotlin.jvm.internal.Ref

class GiftItemClickListener(
    val list: ArrayList<GiftListInfoBean.GiftListBean>,
    val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<*>?>
) : BaseRecyclerAdapter.OnItemClickListener {


    override fun onItemLongClickListener(i: Int, holder: RecyclerView.ViewHolder) {
        super.onItemLongClickListener(i, holder)
    }

    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

        val item = list[position]
        // Tapping the already selected gift returns early and skips a full redraw.
        if (item.isSelectBase()) {
            return
        }
        list.forEach {
            it.setSelectBase(false)
        }
        item.setSelectBase(true)
        // The adapter is read through the Ref at click time. It must be set before the first
        // click, or `!!` throws.
        mAdapter.element!!.notifyDataSetChanged()
    }
}

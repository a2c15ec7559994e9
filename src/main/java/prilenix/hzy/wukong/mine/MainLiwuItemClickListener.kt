/*
 * Click listener for gift rows; onItemClickListener has an empty body, so clicks trigger nothing.
 */
package prilenix.hzy.wukong.mine

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

/**
 * 礼物item的点击监听
 */
class MainLiwuItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}

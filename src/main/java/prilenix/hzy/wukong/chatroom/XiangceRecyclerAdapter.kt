/*
 * Shows photos as rounded images in RecyclerView rows, one image per entry, using each entry's
 * headIcon URL and the corner radius given at construction. getViewHolder wraps every row in
 * MainViewHolder, so initView's type check passes for rows this adapter creates.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound

import prilenix.hzy.wukong.R

class XiangceRecyclerAdapter(list: ArrayList<DataInfoBean>, radius: Int, layoutId: Int, dataList: List<DataInfoBean>)
    : BaseRecyclerAdapter<DataInfoBean>(layoutId = layoutId, data = dataList) {

    private val list = list
    private val radius = radius

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Entries come from list, not dataList, so list must cover every bound position.
            val bean = list[position]
            holder.itemView.apply {
                val photoMine by lazy { findViewById<ImageView>(R.id.photo_mine) }

                photoMine.setImageURLRound(bean.headIcon, radius)

            }

        }
    }
}

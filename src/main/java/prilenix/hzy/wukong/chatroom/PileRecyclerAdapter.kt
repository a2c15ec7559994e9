/*
 * Binds each stacked-avatar row by loading a person's headIcon URL into header_icon_img. Rows are
 * created as MainViewHolder, and binding skips any other holder type.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R

/**
 * 堆叠头像
 */
class PileRecyclerAdapter(
    baseView: BaseView,
    private val list: ArrayList<PersonInfoBean>,
    layoutId: Int,
    data: List<PersonInfoBean>
) : BaseRecyclerAdapter<PersonInfoBean>(layoutId, data) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Reads from the constructor's list, not from the data handed to the base class, so
            // list needs an entry at every bound position or the lookup throws
            // IndexOutOfBoundsException.
            holder.itemView.findViewById<ImageView>(R.id.header_icon_img).setImageURL(list[position].headIcon)
        }
    }
}

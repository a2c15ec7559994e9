/*
 * Binds a list of people to rows that show a circular head icon and a nickname, on top of the
 * shared recycler adapter base.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

/**
 * 师徒头像列表
 */
class ShituAdapter(private val list: ArrayList<PersonInfoBean>, layoutId: Int, items: List<PersonInfoBean>)
    : BaseRecyclerAdapter<PersonInfoBean>(layoutId, items) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are read from list rather than from items, so the two must hold the same entries in
        // the same order; a position past the end of list throws IndexOutOfBoundsException.
        val bean = list[position]
        holder.itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(bean.headIcon)
        holder.itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.nickname
    }
}

/*
 * Lists gift entries in RecyclerView rows, each with an image loaded from its url and its name as
 * text. getViewHolder creates each row as a MainViewHolder, and initView fills it from the public
 * list by position, while dataList is only handed to the base adapter.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

class ZuojiaRecyclerAdapter(list: ArrayList<GiftListInfoBean.GiftListBean>, layoutId: Int, dataList: List<GiftListInfoBean.GiftListBean>)
    : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(
    layoutId = layoutId,
    data = dataList
) {

    val list = list
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Position must exist in list; a missing entry throws here, before any view is
            // touched.
            val bean = list[position]
            holder.itemView.apply {
                val headerIconImg by lazy { findViewById<ImageView>(R.id.header_icon_img_zuojia) }
                val nameText by lazy { findViewById<TextViewApp>(R.id.name_text_zuojia) }
                headerIconImg.setImageURL(bean.url)
                nameText.text=bean.name

            }
        }
    }
}

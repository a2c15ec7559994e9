/*
 * Binds a list of skill-style entries (JinengInfoBean2) into RecyclerView rows, each showing a
 * name, a level label and an icon. The base adapter receives dataList, while each bind reads its
 * entry from the separate list by position. The row views are looked up on each bind and filled
 * from that entry.
 */
package prilenix.hzy.wukong.chatroom

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

class JinengAdapter(list: ArrayList<JinengInfoBean2>, layoutId: Int, dataList: List<JinengInfoBean2>)
    : BaseRecyclerAdapter<JinengInfoBean2>(
    layoutId = layoutId,
    data = dataList
) {

    private val list = list

    /**
     * Only MainViewHolder rows are filled; any other holder type is left unbound.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            holder.itemView.apply {
                // Position indexes list directly, so list needs an entry at each bound position or
                // this throws.
                val bean = list[position]
                val iconView by lazy { findViewById<ImageView>(R.id.item_id_icon) }
                val idNameView by lazy { findViewById<TextViewApp>(R.id.item_id_name) }
                val idLevelView by lazy { findViewById<TextViewApp>(R.id.item_id_level) }
                bean?.let { dataBean ->
                    idNameView.text = dataBean.name
                    //Lv.5
                    idLevelView.text = "Lv.${dataBean.level}"
                    // Without an icon URL the bundled drawable is shown
                    if (dataBean.icon.isNullOrEmpty()) {
                        iconView.setImageResource(dataBean.iconRes)
                    } else
                        iconView.setImageURL(dataBean.icon)
                }

            }

        }
    }

}

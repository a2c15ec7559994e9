/*
 * Binds skill rows, each showing the skill name and its level as "Lv." plus the number. The icon
 * is loaded from a URL when one is given, or otherwise set from a local drawable resource. Rows
 * come from the constructor's list, indexed by position.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 技能Adapter
 */
class MainJinengAdapter(private var list: ArrayList<JinengInfoBean2>, layoutId: Int, items: MutableList<JinengInfoBean2>)
    : BaseRecyclerAdapter<JinengInfoBean2>(layoutId, items) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            holder.itemView.apply {
                val itemIdIcon by lazy { findViewById<ImageView>(R.id.item_id_icon) }
                val itemIdName by lazy { findViewById<TextViewApp>(R.id.item_id_name) }
                val itemIdLevel by lazy { findViewById<TextViewApp>(R.id.item_id_level) }

                val jinengBean = list[position]
                if (jinengBean != null) {
                    itemIdName.text = jinengBean.name
                    // For example, a level of 3 is shown as "Lv.3".
                    itemIdLevel.text = "Lv.${jinengBean.level}"

                    // A null or empty icon falls back to iconRes, so a bean without a URL needs a
                    // valid drawable id.
                    if (jinengBean.icon.isNullOrEmpty()) {
                        itemIdIcon.setImageResource(jinengBean.iconRes)
                    } else {
                        itemIdIcon.setImageURL(jinengBean.icon)
                    }
                }
            }
        }
    }
}

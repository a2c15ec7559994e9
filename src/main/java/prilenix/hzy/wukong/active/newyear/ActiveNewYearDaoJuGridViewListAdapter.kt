/*
 * BaseAdapter for a grid of reward items, fed through replaceAll and bound by getView from a
 * reused or newly inflated cell layout. Each cell shows name, count and icon. DaojuBean entries
 * also colour both texts, and a non-zero itemBgRes is applied as every cell's background.
 */
package prilenix.hzy.wukong.active.newyear

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import hzy.app.networklibrary.basbean.DaojuInfoBean

import prilenix.hzy.wukong.R

/**
 * 奖励道具宫格：图标、名称、数量；DaojuBean 带文字颜色，itemBgRes 不为0时作为每格背景
 */
open class ActiveNewYearDaoJuGridViewListAdapter(private val mContext: Context, private val itemBgRes: Int = 0) : BaseAdapter() {

    /**
     * The adapter's own list; replaceAll copies into it, so later changes to the caller's list
     * don't reach the grid until replaceAll runs again.
     */
    private val mList = ArrayList<DaojuInfoBean>()

    /**
     * 重新设置新的数据，adapter 自动更新
     */
    fun replaceAll(list: List<DaojuInfoBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mList.size

    override fun getItem(position: Int): DaojuInfoBean = mList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when the grid offers one and inflates only otherwise.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.huodong_xinren_libao_list_item_grid_item, parent, false)
        val bean = mList[position]
        if (itemBgRes != 0) view.setBackgroundResource(itemBgRes)
        val itemIcon = view.findViewById<ImageView>(R.id.item_id_icon)
        val itemName = view.findViewById<TextView>(R.id.item_id_name)
        val itemCount = view.findViewById<TextView>(R.id.item_id_count)
        itemName.text = bean.name
        itemCount.text = bean.count
        if (bean is DaojuBean) {
            // Color.parseColor throws IllegalArgumentException on text it can't parse, so
            // textColor must be a colour string such as #FFFFFF.
            itemName.setTextColor(Color.parseColor(bean.textColor))
            itemCount.setTextColor(Color.parseColor(bean.textColor))
        }
        // 没有网络图标时使用本地图标
        if (bean.icon.isNullOrEmpty()) {
            Glide.with(itemIcon).load(bean.iconRes).into(itemIcon)
        } else {
            Glide.with(itemIcon).load(bean.icon).into(itemIcon)
        }
        return view
    }
}

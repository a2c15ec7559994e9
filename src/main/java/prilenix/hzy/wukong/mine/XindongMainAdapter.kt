/*
 * Binds each JinengUseListBean row of a RecyclerView. It finds the row's views by id, fills two
 * images from URLs and two texts from the bean, and picks the background drawable by isSelected.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JinengUseListBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL

import prilenix.hzy.wukong.R

class XindongMainAdapter(private val list: ArrayList<JinengUseListBean>,
                         viewResId: Int, dataList: MutableList<JinengUseListBean>
)
    : BaseRecyclerAdapter<JinengUseListBean>(viewResId, dataList) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView: View = holder.itemView
            // Rows are read from list, not from the dataList given to the base class. Both must
            // hold the same items in the same order, or a position shows another bean.
            val bean = list.get(position)

            // These lazy delegates are local, so each findViewById runs at its first use in this
            // call and nothing is kept between binds.
            val bg : LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.item_id_bg) }
            val jinengIcon : ImageView by lazy { itemView.findViewById<ImageView>(R.id.item_id_ji_neng_icon) }
            val jinengName : TextView by lazy { itemView.findViewById<TextView>(R.id.item_id_ji_neng_name) }
            val daojuIcon : ImageView by lazy { itemView.findViewById<ImageView>(R.id.item_id_dao_ju_icon) }
            val daojuPrice : TextView by lazy { itemView.findViewById<TextView>(R.id.item_id_dao_ju_price) }
            // Both branches set the background, so a reused row never keeps the previous bean's
            // selected look.
            if (bean.isSelected) {
                bg.setBackgroundResource(R.drawable.corner_small_bg_xindong_daoju2)
            } else {
                bg.setBackgroundResource(R.drawable.corner_small_bg_xindong_daoju)
            }
            jinengIcon.setImageURL(bean.jinengImg)
            jinengName.text = bean.jinengName
            daojuIcon.setImageURL(bean.daojuIcon)
            daojuPrice.text = bean.daojuPrice
        }
    }
}

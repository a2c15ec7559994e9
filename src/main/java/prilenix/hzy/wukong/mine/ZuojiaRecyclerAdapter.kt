/*
 * Binds gift items into rows that show an icon loaded from the item's URL and the item's name. The
 * base adapter receives orderTwoList, while initView reads each row's data from the separate list
 * passed to the constructor.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class ZuojiaRecyclerAdapter (
    private val list: ArrayList<Any>,
    layoutId: Int,   orderTwoList: MutableList<GiftListInfoBean.GiftListBean>
    ) : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(layoutId, orderTwoList) {
     /**
      * Every row uses MainViewHolder, so the branch in initView always matches.
      */
     override fun getViewHolder(view: View): RecyclerView.ViewHolder {
         return MainViewHolder(view)
     }


    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MainViewHolder -> {
                // The element at each bound position must be a GiftListBean, otherwise the cast
                // throws; list must also be at least as long as the item count.
                val bean = list[position] as GiftListInfoBean.GiftListBean
                val itemView = holder.itemView
                // These lazy delegates look the views up on first use just below, once for each
                // bind call.
                val headerIconImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.header_icon_img_zuojia) }
                val nameText: TextViewApp by lazy{  itemView.findViewById<TextViewApp>(R.id.name_text_zuojia) }

                headerIconImg.setImageURL(bean.url)
                nameText.text=bean.name

            }
        }
    }
}

/*
 * Binds gift rows from GiftListBean items. Each row shows an image loaded from url, the name, and
 * the count prefixed with "x". Every row uses a MainViewHolder.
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

class LiwuRecyclerAdapter(val list: ArrayList<GiftListInfoBean.GiftListBean>
                          , res: Int
                          , data: List<GiftListInfoBean.GiftListBean>)
    : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(res, data) {
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Rows are read from list by position, not from the data passed to the base adapter,
            // and get throws if position is past the end of list.
            val data = list.get(position)
            val itemView =  holder.itemView
            val headerIconImgLiwu = lazy { itemView.findViewById<ImageView>(R.id.header_icon_img_liwu) }
            val nameText = lazy { itemView.findViewById<TextViewApp>(R.id.name_text_liwu) }
            val numText = lazy { itemView.findViewById<TextViewApp>(R.id.num_text_liwu) }

            headerIconImgLiwu.value.setImageURL(data.url)
            nameText.value.text = data.name
            // For example, a sumCount of 3 is shown as x3.
            numText.value.text = "x" + data.sumCount
        }
    }

    /**
     * Returning a MainViewHolder makes the type check in initView pass, so every row gets bound.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }
}

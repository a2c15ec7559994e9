/*
 * Binds gift rows, each showing the gift image loaded from its URL, its name and its total count
 * prefixed with "x". Rows come from the constructor's list, indexed by position. Holders are
 * created as MainViewHolder, so the binding branch in initView applies to them.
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

/**
 * 礼物列表Adapter
 */
class MainLiwuAdapter(private var list: ArrayList<GiftListInfoBean.GiftListBean>, layoutId: Int, items: MutableList<GiftListInfoBean.GiftListBean>)
    : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(layoutId, items) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // list is indexed directly, so it needs an entry for every row position that is bound.
            val bean = list[position]
            holder.itemView.apply {
                val headerIconImgLiwu by lazy { findViewById<ImageView>(R.id.header_icon_img_liwu) }
                val nameTextLiwu by lazy { findViewById<TextViewApp>(R.id.name_text_liwu) }
                val numTextLiwu by lazy { findViewById<TextViewApp>(R.id.num_text_liwu) }

                headerIconImgLiwu.setImageURL(bean.url)
                nameTextLiwu.text = bean.name
                // For example, a sumCount of 5 is shown as "x5".
                numTextLiwu.text = "x${bean.sumCount}"
            }
        }
    }
}

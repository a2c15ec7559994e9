/*
 * Binds stacked avatar items in a RecyclerView. Each row loads one person's headIcon into its
 * circular image with Glide and logs the URL under the fragment's mTAG. Rows read from list rather
 * than the listBean given to the base adapter. Any exception while binding is logged and printed
 * instead of escaping.
 */
package prilenix.hzy.wukong.main

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.CircleImageView
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class PileHeadAdapter(
    private val fragment: MainFragment,
    private val list: ArrayList<PersonInfoBean>,
    layoutId: Int,
    listBean: MutableList<PersonInfoBean>
) : BaseRecyclerAdapter<PersonInfoBean>(layoutId, listBean) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Holders of any other type are left unbound.
            if (holder is MainViewHolder) {
                val itemView = holder.itemView
                // A position past the end of list throws here and is caught below.
                val bean = list[position]
                MyLogUtils.image(fragment.mTAG, "堆叠头像", bean.headIcon)
                Glide.with(itemView.findViewById<CircleImageView>(R.id.header_icon_img_tudi_tip))
                    .load(bean.headIcon)
                    .into(itemView.findViewById<CircleImageView>(R.id.header_icon_img_tudi_tip))
            }
        } catch (e: Exception) {
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}

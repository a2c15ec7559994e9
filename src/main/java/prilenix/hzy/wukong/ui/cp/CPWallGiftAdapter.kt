/*
 * Binds one gift package row per position from the constructor's list, while layoutId and items go
 * to BaseRecyclerAdapter. Each row gets its icon through setImageURL, its name, and a description
 * chosen by the days field.
 */
package prilenix.hzy.wukong.ui.cp

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.CPqiangHunliFenleiLibaoBean
import hzy.app.networklibrary.util.image.setImageURL

import prilenix.hzy.wukong.R

/**
 * 说明：CP信息墙 礼包分类
 */
class CPWallGiftAdapter(
    private val list: ArrayList<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>,
    layoutId: Int,
    items: MutableList<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>,
) : BaseRecyclerAdapter<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>(layoutId, items){
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        val rootView = holder.itemView
        val itemBean = list[position]
        val imageView by lazy { rootView.findViewById<ImageView>(R.id.item_id_icon) }
        val name by lazy { rootView.findViewById<TextView>(R.id.item_id_name) }
        val des by lazy { rootView.findViewById<TextView>(R.id.item_id_des) }

        itemBean?.also {
            imageView.setImageURL(it.icon)
            name.text = it.name
            // A days value of -1 shows the amount instead, so amount 3 gives "x3". Any other value
            // shows the days, so days 7 gives "x7天".
            if(it.days == -1){
                des.text = "x${it.amount}"
            }else{
                des.text = "x${it.days}天"
            }

        }

    }


}

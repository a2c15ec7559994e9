/*
 * Binds one ranked pair row per position. It reads the entry from the constructor's list by
 * position, while layoutId and items go to BaseRecyclerAdapter. Each row shows its rank, the
 * ranking value or "0", both sides' names and IDs with "暂无" fallbacks, and both avatars loaded
 * through Glide. Nothing is filled in when the entry is null.
 */
package prilenix.hzy.wukong.ui.cp

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.CPqiangBangDanBean

import prilenix.hzy.wukong.R

/**
 * 说明：CP信息墙
 */
class CPWallChartsAdapter(
    private val list: ArrayList<CPqiangBangDanBean>,
    layoutId: Int,
    items: MutableList<CPqiangBangDanBean>,
) :BaseRecyclerAdapter<CPqiangBangDanBean>(layoutId,items) {

    /**
     * The lazy delegates look up each view only when it is first read, and every read happens
     * inside the null check.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        val rootView = holder.itemView
        val itemBean = list[position]
        val tvNum: TextView by lazy { rootView.findViewById(R.id.tv_num) }
        val wofangAvatar: ImageView by lazy { rootView.findViewById(R.id.id_cp_wo_fang_avatar) }
        val wofangNameView: TextView by lazy { rootView.findViewById(R.id.id_cp_wo_fang_name) }
        val wofangIdView: TextView by lazy { rootView.findViewById(R.id.id_cp_wo_fang_id) }
        val duifangAvatar: ImageView by lazy { rootView.findViewById(R.id.id_cp_dui_fang_avatar) }
        val duifangNameView: TextView by lazy { rootView.findViewById(R.id.id_cp_dui_fang_name) }
        val duifangIdView: TextView by lazy { rootView.findViewById(R.id.id_cp_dui_fang_id) }
        val intimacyView: TextView by lazy { rootView.findViewById(R.id.intimacy) }

        if(null != itemBean){

            // Rank is one-based: position 0 shows "1", and position 9 shows "10".
            tvNum.text = (position + 1).toString()
            // A null or empty ranking value shows "0". Any other value shows as its string, so
            // "520" stays "520".
            if(itemBean.rankingValue.isNullOrEmpty()){
                intimacyView.text = "0"
            }else{
                intimacyView.text = itemBean.rankingValue.toString()
            }
            // 初始化
           wofangNameView.text = itemBean.wofangName.takeIf { !it.isNullOrEmpty() }?: "暂无"
            // An ID of "123" becomes "ID:123". A null or empty ID gives "ID:暂无".
            wofangIdView.text = itemBean.wofangID.takeIf { !it.isNullOrEmpty() }?.let { "ID:$it" } ?:"ID:暂无"
            duifangNameView.text = itemBean.duifangName.takeIf { !it.isNullOrEmpty() } ?:"暂无"
            duifangIdView.text = itemBean.duifangID.takeIf { !it.isNullOrEmpty() }?.let { "ID:$it" } ?:"ID:暂无"

            val avatarRequestOptions = RequestOptions()
                    .placeholder(R.drawable.avatar_default) //图片加载出来前，显示的图片
                    .error(R.drawable.avatar_default) //图片加载失败后，显示的图片
            // Glide.with(view) ties the request to the view's lifecycle. into() cancels any
            // earlier request on the same view, so a recycled row does not keep the previous
            // pair's avatar.
            Glide.with(wofangAvatar)
                    .load(itemBean.wofangIcon )
                    .apply(avatarRequestOptions)
                    .into(wofangAvatar)
            val avatarRequestOptions2 = RequestOptions()
                    .placeholder(R.drawable.avatar_default) //图片加载出来前，显示的图片
                    .error(R.drawable.avatar_default) //图片加载失败后，显示的图片
            Glide.with(duifangAvatar)
                    .load(itemBean.duifangIcon )
                    .apply(avatarRequestOptions2)
                    .into(duifangAvatar)

        }
    }
}

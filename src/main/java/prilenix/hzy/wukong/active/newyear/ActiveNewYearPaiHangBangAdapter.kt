/*
 * Binds rows of a ranking list and fills the activity's three podium slots as the first three rows
 * are bound. The base adapter gets source, but initView reads each bean from list by the same
 * position, so both lists must stay index-aligned. Each row shows its rank, an avatar with a
 * default-image fallback, the nickname and a labelled ranking value. Unlike rows, the podium views
 * are found on the activity by id during every bind of rows 0 to 2, not held as fields.
 */
package prilenix.hzy.wukong.active.newyear

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveNewYearFuQiPaiHangBangListBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView

import prilenix.hzy.wukong.R

/**
 * 活动-福气值排行榜
 */
class ActiveNewYearPaiHangBangAdapter(
        private val activity: ActiveNewYearActivity,
        private val list: List<Any>,
        private val itemRes: Int,
        private val source: List<ActiveNewYearFuQiPaiHangBangListBean>) : BaseRecyclerAdapter<ActiveNewYearFuQiPaiHangBangListBean>(itemRes, source) {

    /**
     * Every row uses the plain MainViewHolder; views are found by id on each bind rather than
     * cached in the holder.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {

        return MainViewHolder(view)
    }

    /**
     * Holders that are not MainViewHolder are left unbound; getViewHolder only creates
     * MainViewHolder, so every row it makes reaches the body.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val tvPaiMing = holder.itemView.findViewById<TextView>(R.id.tvPaiMing)
            val ivAvatar = holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar)
            val tvNiCheng = holder.itemView.findViewById<TextView>(R.id.tvNiCheng)
            val tvTuanDuiFuHaoZhi = holder.itemView.findViewById<TextView>(R.id.tvTuanDuiFuHaoZhi)

            // Unchecked cast: an element at this position that is not
            // ActiveNewYearFuQiPaiHangBangListBean throws ClassCastException.
            val bean = list[position] as ActiveNewYearFuQiPaiHangBangListBean

            tvPaiMing.text = bean.ranking
            // The default avatar is set first, then replaced by headPortrait when it is neither
            // null nor empty; otherwise the default is set again.
            ivAvatar.setCircleImageUrl(R.drawable.avatar_default_2)
            if (!bean.headPortrait.isNullOrEmpty())
                ivAvatar.setCircleImageUrl(bean.headPortrait)
            else
                ivAvatar.setCircleImageUrl(R.drawable.avatar_default_2)

            tvNiCheng.text = bean.nickName
            tvTuanDuiFuHaoZhi.text = "福气值：${bean.rankingValue}"

            // Positions 0, 1 and 2 fill the first, second and third podium slot. This adapter only
            // ever sets them visible and never hides them, so a slot shows only once its row has
            // been bound.
            when (position) {
                0 -> {
                    // The lookup runs on the activity's own layout; if that layout has no
                    // llAvatarOne, the visibility write below throws NullPointerException.
                    val llAvatar = activity.findViewById<LinearLayout>(R.id.llAvatarOne)
                    llAvatar.visibility = View.VISIBLE
                    val tvName = activity.findViewById<TextView>(R.id.tvNameOne)
                    tvName.text = bean.nickName
                    // This local ivAvatar shadows the row's avatar view for the rest of the
                    // branch; the image URL is then set on a fresh lookup of the same id.
                    val ivAvatar = activity.findViewById<CircleImageView>(R.id.ivAvatarOne)
                    ivAvatar.setCircleImageUrl(R.drawable.avatar_default_2)
                    if (!bean.headPortrait.isNullOrEmpty())
                        activity.findViewById<CircleImageView>(R.id.ivAvatarOne).setCircleImageUrl(bean.headPortrait)
                    else
                        activity.findViewById<CircleImageView>(R.id.ivAvatarOne).setCircleImageUrl(R.drawable.avatar_default_2)
                }
                1 -> {
                    // Same steps as position 0, using the second slot's ids.
                    val llAvatar = activity.findViewById<LinearLayout>(R.id.llAvatarTwo)
                    llAvatar.visibility = View.VISIBLE
                    val tvName = activity.findViewById<TextView>(R.id.tvNameTwo)
                    tvName.text = bean.nickName
                    val ivAvatar = activity.findViewById<CircleImageView>(R.id.ivAvatarTwo)
                    ivAvatar.setCircleImageUrl(R.drawable.avatar_default_2)
                    if (!bean.headPortrait.isNullOrEmpty())
                        activity.findViewById<CircleImageView>(R.id.ivAvatarTwo).setCircleImageUrl(bean.headPortrait)
                    else
                        activity.findViewById<CircleImageView>(R.id.ivAvatarTwo).setCircleImageUrl(R.drawable.avatar_default_2)
                }
                2 -> {
                    // Same steps as position 0, using the third slot's ids.
                    val llAvatar = activity.findViewById<LinearLayout>(R.id.llAvatarThree)
                    llAvatar.visibility = View.VISIBLE
                    val tvName = activity.findViewById<TextView>(R.id.tvNameThree)
                    tvName.text = bean.nickName
                    val ivAvatar = activity.findViewById<CircleImageView>(R.id.ivAvatarThree)
                    ivAvatar.setCircleImageUrl(R.drawable.avatar_default_2)
                    if (!bean.headPortrait.isNullOrEmpty())
                        activity.findViewById<CircleImageView>(R.id.ivAvatarThree).setCircleImageUrl(bean.headPortrait)
                    else
                        activity.findViewById<CircleImageView>(R.id.ivAvatarThree).setCircleImageUrl(R.drawable.avatar_default_2)
                }
            }
        }
    }

}

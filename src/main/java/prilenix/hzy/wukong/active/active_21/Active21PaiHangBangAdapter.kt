/*
 * Binds rows of a ranking list and also fills the three podium slots held as fields on
 * Active21Activity when the first three rows are bound. The base adapter gets source, but initView
 * reads each bean from list by the same position, so the two lists must stay index-aligned. Each
 * row gets a fixed rounded background, its rank text, an avatar with a default-image fallback, the
 * nickname and a labelled ranking value. The podium slots are only filled as a side effect of
 * binding rows 0 to 2.
 */
package prilenix.hzy.wukong.active.active_21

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
 * 活动-心愿值排行榜
 */
class Active21PaiHangBangAdapter(
        private val activity: Active21Activity,
        private val list: List<Any>,
        private val itemRes: Int,
        private val source: List<ActiveNewYearFuQiPaiHangBangListBean>) : BaseRecyclerAdapter<ActiveNewYearFuQiPaiHangBangListBean>(itemRes,source) {

    /**
     * Every row uses the plain MainViewHolder; views are looked up by id in initView rather than
     * cached in the holder.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {

        return MainViewHolder(view)
    }

    /**
     * Holders that are not MainViewHolder are left unbound; since getViewHolder only makes
     * MainViewHolder, the body runs for every row it creates.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemBg = holder.itemView.findViewById<LinearLayout>(R.id.item_bg)
            val tvPaiMing = holder.itemView.findViewById<TextView>(R.id.tvPaiMing)
            val ivAvatar = holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar)
            val tvNiCheng = holder.itemView.findViewById<TextView>(R.id.tvNiCheng)
            val tvTuanDuiFuHaoZhi = holder.itemView.findViewById<TextView>(R.id.tvTuanDuiFuHaoZhi)

            // Unchecked cast: an element at this position that is not
            // ActiveNewYearFuQiPaiHangBangListBean throws ClassCastException.
            val bean = list[position] as ActiveNewYearFuQiPaiHangBangListBean

            // The background is set on every bind, so a recycled row never keeps a look from an
            // earlier position.
            itemBg.setBackgroundResource(R.drawable.bg_c2efff_r_14)

            tvPaiMing.text = bean.ranking
            // The default avatar is set first, then replaced by headPortrait when it is neither
            // null nor empty; otherwise the default is set again.
            ivAvatar.setCircleImageUrl(R.drawable.avatar_default_2)
            if (!bean.headPortrait.isNullOrEmpty())
                ivAvatar.setCircleImageUrl(bean.headPortrait)
            else
                ivAvatar.setCircleImageUrl(R.drawable.avatar_default_2)

            tvNiCheng.text = bean.nickName
            tvTuanDuiFuHaoZhi.text = "心愿值：${bean.rankingValue}"

            // Positions 0, 1 and 2 fill the activity's first, second and third podium slot. This
            // adapter only ever makes those slots visible and never hides them, so a slot shows
            // only after its row has been bound; for example, slot three stays as it was until row
            // 2 is bound. Rebinding the same row writes the same data again.
            when (position) {
                0 -> {
                    activity.llAvatarOne.visibility = View.VISIBLE
                    activity.tvNameOne.text = bean.nickName
                    activity.ivAvatarOne.setCircleImageUrl(R.drawable.avatar_default_2)
                    if (!bean.headPortrait.isNullOrEmpty())
                        activity.ivAvatarOne.setCircleImageUrl(bean.headPortrait)
                    else
                        activity.ivAvatarOne.setCircleImageUrl(R.drawable.avatar_default_2)
                }
                1 -> {
                    activity.llAvatarTwo.visibility = View.VISIBLE
                    activity.tvNameTwo.text = bean.nickName
                    activity.ivAvatarTwo.setCircleImageUrl(R.drawable.avatar_default_2)
                    if (!bean.headPortrait.isNullOrEmpty())
                        activity.ivAvatarTwo.setCircleImageUrl(bean.headPortrait)
                    else
                        activity.ivAvatarTwo.setCircleImageUrl(R.drawable.avatar_default_2)
                }
                2 -> {
                    activity.llAvatarThree.visibility = View.VISIBLE
                    activity.tvNameThree.text = bean.nickName
                    activity.ivAvatarThree.setCircleImageUrl(R.drawable.avatar_default_2)
                    if (!bean.headPortrait.isNullOrEmpty())
                        activity.ivAvatarThree.setCircleImageUrl(bean.headPortrait)
                    else
                        activity.ivAvatarThree.setCircleImageUrl(R.drawable.avatar_default_2)

                }
            }
        }
    }

}

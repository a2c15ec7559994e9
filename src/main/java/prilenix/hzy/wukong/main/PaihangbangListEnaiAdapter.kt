/*
 * Binds leaderboard rows of PersonInfoBean for PaihangbangListEnaiFragment, reading the fragment's
 * mode checks (isFromEnai, isFromFuhao, isFromKuangtu), its visible range and its isLoadSvga flag.
 * A full bind through initView fills the rank number, avatars, names and ranking value; in Enai
 * mode each row shows a pair of people, and in other modes a single person. The chenghao SVGA
 * title views are set in two places: when a row attaches to the window, and when a bind carries
 * the "refreshSVGAView" payload. In both paths Enai mode hides those views, while other modes pass
 * them to ModuleUtil.setChenghaoSvgaData along with whether the row is inside the fragment's
 * visible range.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * The fragment supplies the context, log tag, mode checks and visible range. The row code indexes
 * list, while layoutId and list1 go to the base adapter. dp200 and dp120 are the title max widths
 * for the paired Enai row and for the single-person row.
 */
class PaihangbangListEnaiAdapter(
    private val fragment: PaihangbangListEnaiFragment,
    private val list: ArrayList<PersonInfoBean>,
    private val dp200: Int,
    private val dp120: Int,
    layoutId: Int, list1: List<PersonInfoBean>
) :
    BaseRecyclerAdapter<PersonInfoBean>(layoutId, list1) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Partial bind. An empty payload list falls back to the base adapter's two-argument bind. A
     * non-empty one only refreshes the parts its payloads name and leaves the rest of the row as
     * already bound.
     */
    override fun onBindViewHolder(
        holderPara: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holderPara, position)
            return
        }
        // The row counts as visible when both fragment bounds are still at or below 0, or when
        // realPosition lies inside firstVisiblePos..lastVisiblePos inclusive. For example, with
        // first 3 and last 8, position 5 gives true and position 2 gives false. First 0 with last
        // 5 is not the unset case, so it is checked as the range 0..5.
        val realPosition = getRealPosition(holderPara)
        // Drops positions outside list, such as a negative result from getRealPosition.
        if (realPosition < 0 || realPosition > list.size - 1) return
        //首尾可见位置都未计算时直接按可见加载
        val isViewAttachLoad =
            if (fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0) true
            else fragment.firstVisiblePos <= realPosition && fragment.lastVisiblePos >= realPosition
        val holder = holderPara
        val info = list[realPosition]
        val itemView = holder.itemView
        // Only the "refreshSVGAView" payload is acted on and any other payload value is ignored;
        // if it appears more than once, the title views are set again for each occurrence.
        payloads.forEach {
            when (it) {
                "refreshSVGAView" -> {
                    LogUtil.show(
                        "Constant.REFRESH_SVGA_VIEW pos:" + realPosition +
                                "    isLoadSvga:" + fragment.isLoadSvga +
                                "  isViewAttachLoad:" + isViewAttachLoad,
                        "onViewAttachedToWindow"
                    )
                    // Enai rows never show the title SVGA or its text, so both views are hidden
                    // instead of handed to the helper.
                    if (fragment.isFromEnai()) {
                        itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).visibility =
                            View.GONE
                        itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text).visibility =
                            View.GONE
                    } else {
                        // Other modes hand the row's bean, both title views, the fragment's
                        // isLoadSvga flag and the visibility result to
                        // ModuleUtil.setChenghaoSvgaData.
                        ModuleUtil.setChenghaoSvgaData(
                            fragment.mContext as Activity, fragment, info as BaseDataBean,
                            itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img),
                            itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text), fragment.isLoadSvga,
                            isViewAttachLoad
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs each time a row is attached, so the title SVGA views are set again whenever rows scroll
     * back in. It uses the same visibility rule and the same Enai/non-Enai split as the payload
     * path.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder.itemView.let { itemView ->
            if (holder !is MainViewHolder) {//类型安全验证
                return
            }
            val realPosition = getRealPosition(holder)
            // Same bounds guard as the payload path, written as >= size.
            if (realPosition < 0 || realPosition >= list.size) return

            //首尾可见位置都未计算时直接按可见加载
            val isViewAttachLoad =
                if (fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0) true
                else fragment.firstVisiblePos <= realPosition && fragment.lastVisiblePos >= realPosition
            val info = list[realPosition]
            if (fragment.isFromEnai()) {
                itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).visibility =
                    View.GONE
                itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text).visibility =
                    View.GONE
            } else {
                ModuleUtil.setChenghaoSvgaData(
                    fragment.mContext as Activity, fragment, info as BaseDataBean,
                    itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img),
                    itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text), fragment.isLoadSvga,
                    isViewAttachLoad
                )
            }
        }
    }

    /**
     * Full row bind, done only for MainViewHolder holders. It logs the item, then fills the rank,
     * avatars, titles, avatar click targets and ranking label, and expects position to be a valid
     * index into list.
     */
    override fun initView(holderPara: RecyclerView.ViewHolder, position: Int) {
        if (holderPara is MainViewHolder) {
            val holder = holderPara
            val info = list[position]

            val itemView = holder.itemView
            MyLogUtils.toJsonAny(fragment.mTAG, "initView方法", info)
            MyLogUtils.item(
                fragment.mTAG,
                "info.nickname = " + info.nickname + "    info.toNickName = " + info.toNickName + "    info.userId = " + info.userId + "    info.toUserId = " + info.toUserId
            )
            MyLogUtils.image(fragment.mTAG, "info.headIcon = " + info.headIcon)
            MyLogUtils.image(fragment.mTAG, "info.toHeadPortrait = " + info.toHeadPortrait)
            // Newlines are stripped from both names on the bean itself, so the only line break in
            // the Enai title is the one inserted before "&".
            info.nickname = info.nickname.replace("\n", "")
            info.toNickName = info.toNickName.replace("\n", "")

            val tvPosition = itemView.findViewById<TextViewApp>(R.id.position_text)
            // The shown rank is the adapter position plus 4: position 0 shows "4" and position 6
            // shows "10".
            val position2 = position + 4
            tvPosition.text = position2.toString()
            // Enai rows show two avatars and a two-line paired name; other rows hide the right
            // avatar and show one name.
            if (fragment.isFromEnai()) {
                itemView.findViewById<CircleImageView>(R.id.image_view_right).visibility =
                    View.VISIBLE
                // sex sets the side order. With sex 0 the bean's own user goes on the left
                // (headIcon, nickname) and the to-user on the right; otherwise the two are
                // swapped, so the to-user is on the left.
                if (info.sex == 0) {
                    itemView.findViewById<CircleImageView>(R.id.image_view).setCircleImageUrl(
                        info.headIcon, R.drawable.avatar_default_2
                    )
                    itemView.findViewById<CircleImageView>(R.id.image_view_right).setCircleImageUrl(
                        info.toHeadPortrait, R.drawable.avatar_default_2
                    )
                    itemView.findViewById<TextViewApp>(R.id.title_text).text =
                        info.nickname + "\n&" + info.toNickName
                } else {
                    itemView.findViewById<CircleImageView>(R.id.image_view)
                        .setCircleImageUrl(info.toHeadPortrait, R.drawable.avatar_default_2)
                    itemView.findViewById<CircleImageView>(R.id.image_view_right)
                        .setCircleImageUrl(info.headIcon, R.drawable.avatar_default_2)
                    itemView.findViewById<TextViewApp>(R.id.title_text).text =
                        info.toNickName + "\n&" + info.nickname
                }
                // The two-line paired title gets the wider dp200 limit, and the single name below
                // gets dp120.
                itemView.findViewById<TextViewApp>(R.id.title_text).maxWidth = dp200
            } else {
                itemView.findViewById<CircleImageView>(R.id.image_view)
                    .setCircleImageUrl(info.headIcon, R.drawable.avatar_default_2)
                itemView.findViewById<TextViewApp>(R.id.title_text).maxWidth = dp120
                itemView.findViewById<CircleImageView>(R.id.image_view_right).visibility =
                    View.GONE
                itemView.findViewById<TextViewApp>(R.id.title_text).text = info.nickname
            }
            // Each avatar opens the profile of the person it shows, following the same sex rule as
            // the images: with sex 0 the left avatar opens userId, otherwise toUserId. isFastClick
            // drops rapid repeat taps.
            itemView.findViewById<CircleImageView>(R.id.image_view).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener //多次点击
                if (info.sex == 0) UserInfoActivity.newInstance(
                    fragment.mContext as Context?,
                    info.userId
                )
                else UserInfoActivity.newInstance(fragment.mContext as Context?, info.toUserId)
            }
            // Mirror of the left avatar: with sex 0 it opens toUserId, otherwise userId.
            itemView.findViewById<CircleImageView>(R.id.image_view_right).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener //多次点击
                if (info.sex == 0) UserInfoActivity.newInstance(
                    fragment.mContext as Context?,
                    info.toUserId
                )
                else UserInfoActivity.newInstance(fragment.mContext as Context?, info.userId)
            }
            // The ranking label is hidden in Fuhao mode. The branches below fill it, checked in
            // the order Fuhao, Kuangtu, Enai, then default.
            itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).visibility =
                if (fragment.isFromFuhao()) View.GONE else View.VISIBLE
            if (fragment.isFromFuhao()) {
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).text =
                    AppUtil.getFormatNumber(info.rankingValue)
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao, 0, 0, 0)
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).setTextColor(
                    itemView.resources.getColor(R.color.kuangtu_tip_color)
                )
            } else if (fragment.isFromKuangtu()) {
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).text =
                    AppUtil.getFormatNumber(info.rankingValue)
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao, 0, 0, 0)
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).setTextColor(
                    itemView.resources.getColor(R.color.kuangtu_tip_color)
                )
            } else if (fragment.isFromEnai()) {
                // Enai mode prefixes the formatted value with a 恩爱值 label and changes only the
                // text colour, setting no compound drawable.
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).text =
                    "恩爱值:" + AppUtil.getFormatNumber(info.rankingValue)
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).setTextColor(
                    itemView.resources.getColor(R.color.color_f97cb2)
                )
            } else {
                // The default mode uses the mlb_tubiao icon and meili_tip_color, where Fuhao and
                // Kuangtu use ktb_tubiao with kuangtu_tip_color.
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).text =
                    AppUtil.getFormatNumber(info.rankingValue)
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.mlb_tubiao, 0, 0, 0)
                itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text).setTextColor(
                    itemView.resources.getColor(R.color.meili_tip_color)
                )
            }
        }
    }
}

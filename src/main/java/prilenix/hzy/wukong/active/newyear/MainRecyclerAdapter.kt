/*
 * Binds each row of a new-year reward list. Each row shows a condition title, a claim-or-buy
 * button and a non-scrolling grid of prize tiles. The button's text and enabled state follow the
 * row bean's status and type. Row data is read from beanList by adapter position, while the layout
 * id and dataList go to BaseRecyclerAdapter, which creates views through getViewHolder and then
 * calls initView for each bound position. Button taps go to an ActiveNewYearDaojuClickListener
 * built from the host activity and the row bean. The prize tiles are not read from the bean: they
 * come from a fixed table keyed by bean.id and go to a new grid adapter on every bind.
 */
package prilenix.hzy.wukong.active.newyear

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveNewYearDaojuListBean
import hzy.app.networklibrary.util.MainViewHolder
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.widget.NoScrollGridView

/**
 * The activity supplies the log tag, the context for each grid adapter and the target of the
 * button listener. initView indexes beanList, while dataList goes only to the base class, so every
 * position the base class binds must also be a valid index into beanList. Row N shows beanList[N]
 * whatever dataList holds at N.
 */
class MainRecyclerAdapter(private val activity: ActiveNewYearActivity, private val beanList: ArrayList<ActiveNewYearDaojuListBean>, layoutId: Int, dataList: List<ActiveNewYearDaojuListBean>) : BaseRecyclerAdapter<ActiveNewYearDaojuListBean>(layoutId, dataList) {

    /**
     * Every holder is a MainViewHolder, which is what lets the type check in initView pass;
     * returning any other holder type would leave rows unbound.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Called once per bound position. It rewrites the row's views, so a recycled holder keeps
     * nothing from its earlier row except where a branch below leaves a view untouched.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders of any other type are skipped, and their views keep whatever they showed before.
        if (holder is MainViewHolder) {
            // Position maps straight to beanList, so a position at or past its size throws
            // IndexOutOfBoundsException.
            val bean = beanList[position]
            // The three views are looked up on every bind rather than cached in the holder. The
            // layout passed as layoutId must contain all three ids, because a missing one returns
            // null and the assignment to a non-null type throws.
            val tvConditionsInfo: TextView = holder.itemView.findViewById(R.id.tvConditionsInfo)
            val mGridView: NoScrollGridView = holder.itemView.findViewById(R.id.mGridView)
            val tvBtn: TextView = holder.itemView.findViewById(R.id.tvBtn)

            //  条件名称
            tvConditionsInfo.text = bean.sonName
            //  查看领取状态是否显示领取按钮
            if (bean.isIsShowBtn)
                // Visibility depends only on this flag; the status branch below still sets text
                // and enabled state on a hidden button.
                tvBtn.visibility = View.VISIBLE
            else
                tvBtn.visibility = View.GONE
            //  领取状态刷新
            tvBtn.isEnabled = true
            // Logs status and type on every bind under the activity's tag; it has no effect on the
            // views.
            MyLogUtils.item(activity.mTAG, "领取状态status = " + bean.status + "（0未达到领取条件、1领取 2已领取）    type = " +bean.type)
            // The button was re-enabled just above, so only statuses 0 and 2 disable it. Status 1
            // keeps it enabled, and any other status matches no branch: the button stays enabled
            // and keeps whatever text the recycled view last held. For example, a holder that
            // showed a status-2 row and is rebound to a status-5 row stays labelled 已领取 but is
            // clickable.
            when (bean.status) {
                //  未达到领取条件
                0 -> {
                    // Type 4 switches the wording from claiming to buying; every other type,
                    // including unknown ones, gets the claiming text. With status 0 and type 4 the
                    // button reads 未达到购买条件 and is disabled.
                    if (bean.type == 4) {
                        tvBtn.text = "未达到购买条件"
                    } else {
                        tvBtn.text = "未达到领取条件"
                    }
                    // Disabled for both wordings, so the condition text is visible but the button
                    // does not take taps.
                    tvBtn.isEnabled = false
                }
                //  领取
                1 -> if (bean.type == 4) {
                    tvBtn.text = "购买"
                } else {
                    tvBtn.text = "领取"
                }
                //  已领取
                2 -> {
                    // Type is not checked here, so a type-4 row also shows 已领取 once its status is
                    // 2.
                    tvBtn.text = "已领取"
                    tvBtn.isEnabled = false
                }
            }
            //  查看领取
            tvBtn.setOnClickListener(ActiveNewYearDaojuClickListener(activity, bean))
            // A new grid adapter is created and attached on each bind, so a recycled row never
            // keeps the prize list of the row it showed before. The click listener set just above
            // likewise replaces any earlier one on this button.
            val mAdapter = ActiveNewYearDaoJuGridViewListAdapter(activity.mContext)
            mGridView.adapter = mAdapter
            // A transparent selector stops the grid from drawing its default pressed or selected
            // highlight behind the prize tiles.
            mGridView.selector = ColorDrawable(Color.TRANSPARENT)
            /**
             * 奖品列表
             */
            val mdataList = ArrayList<DaojuBean>()
            // bean.id selects a hard-coded prize list. Each branch adds DaojuBean entries made of
            // a name, a category label, an amount string, a colour string (#FFFFFF in every entry)
            // and an icon resource, then calls replaceAll once with the finished list. The add
            // order is the tile order in the grid. An id without a branch falls to the empty else,
            // so replaceAll is never called and the new adapter keeps whatever it holds after
            // construction.
            when (bean.id) {
                // In branches 28 to 34 the first tile is a time-limited avatar frame or mount. The
                // 技能石, 药丸 and 口香糖 amounts follow, then a fragment tile in some branches, with 神秘道具
                // last in every one. This branch has five tiles.
                28 -> {
                    mdataList.add(DaojuBean("头像框（高级）", "头像框", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*66", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*1", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Same five tiles as 28 in the same order; only the amount strings grow, for
                // example 技能石 goes from *66 to *366.
                29 -> {
                    mdataList.add(DaojuBean("头像框（高级）", "头像框", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*366", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // First branch whose lead tile is the mount, with the mount icon and the 坐骑
                // category label in place of the avatar frame.
                30 -> {
                    mdataList.add(DaojuBean("坐骑（高级）", "坐骑", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*3", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Six tiles: a 金卡会员碎片 tile sits before 神秘道具, so this grid is one tile longer than
                // in 28 to 30.
                31 -> {
                    mdataList.add(DaojuBean("坐骑（高级）", "坐骑", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*1111", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("金卡会员碎片", "道具", "*3", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*4", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Returns to the avatar frame but keeps the six-tile layout, with 金卡会员碎片 at *5.
                32 -> {
                    mdataList.add(DaojuBean("头像框（高级）", "头像框", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*1888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*400", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*400", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("金卡会员碎片", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // The fifth tile becomes 黑钻会员碎片 with the hei_ka icon, and amounts keep rising, for
                // example 技能石 *2666.
                33 -> {
                    mdataList.add(DaojuBean("头像框（高级）", "头像框", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*2666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("黑钻会员碎片", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // The fifth tile becomes 手机碎片, and the avatar frame runs *30天, the longest
                // duration in branches 28 to 34.
                34 -> {
                    mdataList.add(DaojuBean("头像框（高级）", "头像框", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*3999", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*600", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*600", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("手机碎片", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shou_ji_sui_pian))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*10", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Same tiles as 30, but with 28's amounts (技能石 *66, 药丸 *100, 口香糖 *100) and 神秘道具
                // *2.
                35 -> {
                    mdataList.add(DaojuBean("坐骑（高级）", "坐骑", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*66", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Uses 29's amounts with the mount in place of the avatar frame, and 神秘道具 *4
                // instead of *2.
                36 -> {
                    mdataList.add(DaojuBean("坐骑（高级）", "坐骑", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*366", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*4", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // No frame or mount tile; 元宝 is added last, with an amount string ending in W that
                // is passed on as written.
                37 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mdataList.add(DaojuBean("元宝", "道具", "*100W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mAdapter.replaceAll(mdataList)
                }
                // Here 元宝 comes first rather than last, so this grid starts with that tile, and
                // 黑钻会员碎片 *2 sits just before 神秘道具.
                38 -> {
                    mdataList.add(DaojuBean("元宝", "道具", "*188W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("技能石", "道具", "*1666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("药丸", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("口香糖", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("黑钻会员碎片", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Branches 39 to 41 each build just three tiles, 技能石, 元宝 and 药丸, in that order;
                // only the amounts change.
                39 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*55", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*10W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("药丸", "道具", "*30", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mAdapter.replaceAll(mdataList)
                }
                // Three tiles as in 39, with 技能石 *222, 元宝 *28W and 药丸 *60.
                40 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*222", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*28W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("药丸", "道具", "*60", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mAdapter.replaceAll(mdataList)
                }
                // Last three-tile list of this run: 技能石 *555, 元宝 *58W and 药丸 *100.
                41 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*555", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*58W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mAdapter.replaceAll(mdataList)
                }
                // Branches 42 to 46 each have four tiles: 技能石, 元宝 and 神秘道具, then the avatar frame
                // in 42 and 43 or the mount in 44 to 46.
                42 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*88W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*1", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mdataList.add(DaojuBean("头像框（高级）", "头像框", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mAdapter.replaceAll(mdataList)
                }
                // Same order as 42; the avatar frame lasts *7天 instead of *3天.
                43 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*1111", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*128W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mdataList.add(DaojuBean("头像框（高级）", "头像框", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mAdapter.replaceAll(mdataList)
                }
                // The last tile changes from the avatar frame to the mount, at *7天.
                44 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*2222", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*266W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*3", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mdataList.add(DaojuBean("坐骑（高级）", "坐骑", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mAdapter.replaceAll(mdataList)
                }
                // Four tiles as in 44, with the mount at *15天 and 神秘道具 at *5.
                45 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*3333", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*399W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mdataList.add(DaojuBean("坐骑（高级）", "坐骑", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mAdapter.replaceAll(mdataList)
                }
                // Largest amounts of branches 42 to 46: 技能石 *5000, 元宝 *666W and a *30天 mount.
                46 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*5000", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*666W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*8", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mdataList.add(DaojuBean("坐骑（高级）", "道具", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mAdapter.replaceAll(mdataList)
                }
                // Branches 47 to 50 each list four tiles in the order 技能石, 元宝, 口香糖, 神秘道具.
                47 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*188", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*20W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("口香糖", "道具", "*60", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Same four tiles as 47, with 技能石 *388, 元宝 *38W and 口香糖 *80.
                48 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*388", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*38W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("口香糖", "道具", "*80", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // 口香糖 reaches *110 and 神秘道具 *6, and 50 keeps both of those amounts.
                49 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*66W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("口香糖", "道具", "*110", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Only 技能石 and 元宝 rise over 49; 口香糖 *110 and 神秘道具 *6 are unchanged.
                50 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*1288", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*128W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("口香糖", "道具", "*110", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }
                // Four tiles again, but the last is 黑钻会员碎片 *5 in place of 神秘道具.
                51 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*1666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*188W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("口香糖", "道具", "*110", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("黑钻会员碎片", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    mAdapter.replaceAll(mdataList)
                }
                // Five tiles: 药丸 is added after 口香糖, and 戒指碎片 *5 with its own icon comes last.
                52 -> {
                    mdataList.add(DaojuBean("技能石", "道具", "*1666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("元宝", "道具", "*288W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mdataList.add(DaojuBean("口香糖", "道具", "*160", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("药丸", "道具", "*80", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("戒指碎片", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_jie_zhi_sui_pian))
                    mAdapter.replaceAll(mdataList)
                }
                // Shortest list in the table, at two tiles: 口香糖 *50 and 元宝 *10W.
                53 -> {
                    mdataList.add(DaojuBean("口香糖", "道具", "*50", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("元宝", "道具", "*10W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mAdapter.replaceAll(mdataList)
                }
                // Branches 54 to 58 each list 口香糖, 药丸 and 元宝, and in each one 口香糖 and 药丸 share the
                // same amount.
                54 -> {
                    mdataList.add(DaojuBean("口香糖", "道具", "*50", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("药丸", "道具", "*50", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("元宝", "道具", "*10W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mAdapter.replaceAll(mdataList)
                }
                // Every amount doubles from 54: 口香糖 and 药丸 *100, 元宝 *20W.
                55 -> {
                    mdataList.add(DaojuBean("口香糖", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("元宝", "道具", "*20W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mAdapter.replaceAll(mdataList)
                }
                // Amounts triple from 55: *300, *300 and *60W.
                56 -> {
                    mdataList.add(DaojuBean("口香糖", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("药丸", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("元宝", "道具", "*60W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mAdapter.replaceAll(mdataList)
                }
                // 口香糖 and 药丸 go to *500 and 元宝 to *100W.
                57 -> {
                    mdataList.add(DaojuBean("口香糖", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("药丸", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("元宝", "道具", "*100W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mAdapter.replaceAll(mdataList)
                }
                // Largest amounts of this run, double 57's: *1000, *1000 and *200W.
                58 -> {
                    mdataList.add(DaojuBean("口香糖", "道具", "*1000", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    mdataList.add(DaojuBean("药丸", "道具", "*1000", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    mdataList.add(DaojuBean("元宝", "道具", "*200W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    mAdapter.replaceAll(mdataList)
                }

                // Ids 8846 to 8849 sit outside the 28 to 58 run, and 8846 to 8848 each start with
                // a permanent 称号 tile. This branch has five tiles, with 黑钻会员 *30天 and a 单字靓号购买资格
                // tile ahead of 神秘道具 *10.
                8846 -> {
                    mdataList.add(DaojuBean("称号", "道具", "*永久", "#FFFFFF", R.mipmap.dao_ju_icon_long_xing_da_da))
                    mdataList.add(DaojuBean("黑钻会员", "道具", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    mdataList.add(DaojuBean("技能石", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("单字靓号购买资格（联系客服）", "道具", "", "#FFFFFF", R.mipmap.dao_ju_icon_liang_hao))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*10", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }

                // Same shape as 8846, with a 黄金会员 tile, the 双字 qualification tile and smaller 技能石
                // and 神秘道具 amounts.
                8847 -> {
                    mdataList.add(DaojuBean("称号", "道具", "*永久", "#FFFFFF", R.mipmap.dao_ju_icon_long_xing_da_da))
                    mdataList.add(DaojuBean("黄金会员", "道具", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    mdataList.add(DaojuBean("技能石", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("双字靓号购买资格（联系客服）", "道具", "", "#FFFFFF", R.mipmap.dao_ju_icon_liang_hao))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*8", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }

                // Four tiles: like 8847 without the qualification tile, with 技能石 *200 and 神秘道具 *5.
                8848 -> {
                    mdataList.add(DaojuBean("称号", "道具", "*永久", "#FFFFFF", R.mipmap.dao_ju_icon_long_xing_da_da))
                    mdataList.add(DaojuBean("黄金会员", "道具", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    mdataList.add(DaojuBean("技能石", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }

                // No 称号 tile here; the avatar frame and the mount both appear at *15天, followed by
                // 技能石 *100, 黄金会员碎片 *5 and 神秘道具 *5.
                8849 -> {
                    mdataList.add(DaojuBean("头像框（高级）", "道具", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji))
                    mdataList.add(DaojuBean("坐骑（高级）", "道具", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji))
                    mdataList.add(DaojuBean("技能石", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    mdataList.add(DaojuBean("黄金会员碎片", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    mdataList.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    mAdapter.replaceAll(mdataList)
                }

                else -> {

                }
            }

        }

    }

}

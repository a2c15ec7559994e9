/*
 * Binds one row per reward tier for the Active21 screen, showing the tier's condition text, a
 * claim or buy button whose wording and enabled state follow the bean's status and type, and a
 * grid of the reward items for that tier. Each bind reads the bean from dataList by position, sets
 * up the button, attaches Active21DaojuClickListener for that bean, and fills a new
 * Active21DaoJuGridViewListAdapter. The grid contents come from a fixed table keyed on bean.id
 * inside initView, covering ids 28 to 58 and 8846 to 8850.
 */
package prilenix.hzy.wukong.active.active_21

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveNewYearDaojuListBean
import hzy.app.networklibrary.util.MainViewHolder

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.newyear.DaojuBean
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.widget.NoScrollGridView

/**
 * The superclass receives layoutId and items, but initView reads rows from dataList. Each index
 * the adapter binds must therefore exist in dataList and hold an ActiveNewYearDaojuListBean. The
 * activity supplies the log tag, the context for the grid adapter and the target passed to each
 * click listener.
 */
class Active21MainAdapter(private val activity: Active21Activity,
                          private val dataList: List<Any>,
                          layoutId: Int,
                          items: List<ActiveNewYearDaojuListBean>) : BaseRecyclerAdapter<ActiveNewYearDaojuListBean>(layoutId, items) {

    /**
     * Every row is wrapped in a MainViewHolder, and initView only binds holders of that type.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Runs on each bind, including when a recycled row view is rebound to another position. Every
     * view property is set again here so that state left by an earlier bind is overwritten. If the
     * holder is not a MainViewHolder, the method does nothing.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // The unchecked cast throws ClassCastException if the element at this position is any
            // other type, and indexing throws if position is past the end of dataList.
            val bean = dataList[position] as ActiveNewYearDaojuListBean
            // These lazy delegates are local to this call, so findViewById runs at most once per
            // view per bind and nothing is cached between binds.
            val tiaoJian by lazy { holder.itemView.findViewById<TextView>(R.id.item_id_tiao_jian) }
            val gridView by lazy { holder.itemView.findViewById<NoScrollGridView>(R.id.item_id_grid_view) }
            val btn by lazy { holder.itemView.findViewById<TextView>(R.id.item_id_btn) }

            // Whatever the row's button state, the condition text always comes from sonName.
            tiaoJian.text = bean.sonName
            // When isIsShowBtn is false the button is GONE, but its text, enabled state and
            // listener are still set below. A later bind that shows it again starts from a known
            // state.
            if (bean.isIsShowBtn) {
                btn.visibility = View.VISIBLE
            } else {
                btn.visibility = View.GONE
            }
            // Re-enables the button before the status switch because a recycled view may still be
            // disabled from a status 0 or 2 row. For a status outside 0 to 2, no branch runs, so
            // the button stays enabled and keeps whatever text it last had.
            btn.isEnabled = true
            // The log line repeats the status legend so it can be read without the bean
            // definition.
            MyLogUtils.item(activity.mTAG, "领取状态status = ${bean.status}（0未达到领取条件、1领取 2已领取）    type = ${bean.type}")
            when (bean.status) {
                //领取状态（0未达到领取条件　1领取 2已领取）
                0 -> {
                    // Only type 4 gets the purchase wording. Every other type value, including
                    // unknown ones, gets the claim wording.
                    if (bean.type == 4) {
                        btn.text = "未达到购买条件"
                    } else {
                        btn.text = "未达到领取条件"
                    }
                    // Disabling the button stops it from dispatching clicks, so the listener
                    // attached below does nothing for this row until the status changes.
                    btn.isEnabled = false
                }
                // Status 1 is the only state that leaves the button clickable. As with status 0,
                // type 4 switches the label to the buy text.
                1 -> {
                    if (bean.type == 4) {
                        btn.text = "购   买"
                    } else {
                        btn.text = "领   取"
                    }
                }
                // Status 2 uses the same text whatever the type, so a type 4 purchased row also
                // shows the claimed label.
                2 -> {
                    btn.text = "已领取"
                    btn.isEnabled = false
                }
            }
            // A new listener is attached on every bind, whatever the status, and replaces the one
            // from the row's earlier binding. It holds this bind's bean, so a click acts on the
            // row currently shown.
            btn.setOnClickListener(Active21DaojuClickListener(activity, bean))

            // Creates a new grid adapter on every bind instead of reusing one, so no items from a
            // previously bound tier carry over. The drawable resource is passed in alongside the
            // context.
            val adapter = Active21DaoJuGridViewListAdapter(activity.mContext, R.drawable.active_21_active_des_dialog_bg)
            gridView.adapter = adapter
            // The transparent selector hides the grid's press and selection highlight.
            gridView.selector = ColorDrawable(Color.TRANSPARENT)

            // Filled by exactly one id branch below. Items appear in the order they are added.
            val list: ArrayList<DaojuBean> = ArrayList()
            // Logs the id that picks the reward table, which helps when a row shows an unexpected
            // or empty grid.
            MyLogUtils.item(activity.mTAG, "info.id = ${bean.id}")
            // Reward items shown for each task id
            when (bean.id) {
                // For example, a bean with id 29, status 1 and type 4 shows the buy label on an
                // enabled button and a five-item grid. That grid starts with the seven-day frame
                // entry and ends with "*2" of the mystery item.
                29 -> {
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*366", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    adapter.replaceAll(list)
                }
                // Branch order does not matter in a Kotlin when over distinct constants, so 28
                // placed after 29 changes nothing. Adding a duplicate id would make the later
                // branch unreachable.
                28 -> {
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*66", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("神秘道具", "道具", "*1", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    adapter.replaceAll(list)
                }
                // Ids 30 and 31 lead with the mount entry, while 28, 29 and 32 to 34 lead with the
                // frame entry. The remaining four entries follow the same order in each.
                30 -> {
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("神秘道具", "道具", "*3", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    adapter.replaceAll(list)
                }
                // Tiers 31 to 34 add a sixth entry, a fragment-category item, so their grids have
                // one more cell than tiers 28 to 30.
                31 -> {
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*1111", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(
                        DaojuBean("神秘道具", "道具", "*4", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju)
                    )
                    list.add(DaojuBean("金卡会员碎片", "碎片", "*3", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    adapter.replaceAll(list)
                }
                32 -> {
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*1888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*400", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*400", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(
                        DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju)
                    )
                    list.add(DaojuBean("金卡会员碎片", "碎片", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    adapter.replaceAll(list)
                }
                33 -> {
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*2666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(
                        DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju)
                    )
                    list.add(DaojuBean("黑钻会员碎片", "碎片", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    adapter.replaceAll(list)
                }
                34 -> {
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*3999", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*600", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*600", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(
                        DaojuBean("神秘道具", "道具", "*10", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju)
                    )
                    list.add(DaojuBean("手机碎片", "碎片", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shou_ji_sui_pian))
                    adapter.replaceAll(list)
                }
                // Ids 35 and 36 repeat the five-entry shape of 28 to 30 with the mount entry
                // first. Their quantities differ, for example "*2" instead of "*1" for the mystery
                // item compared with 28.
                35 -> {
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*66", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    adapter.replaceAll(list)
                }
                36 -> {
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    list.add(DaojuBean("技能石", "道具", "*366", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*150", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("神秘道具", "道具", "*4", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    adapter.replaceAll(list)
                }
                // From 37 onward the frame or mount entry leaves the front. Tier 37 has five
                // entries ending with the currency entry, and tier 38 adds a sixth fragment entry
                // after it.
                37 -> {
                    list.add(DaojuBean("技能石", "道具", "*888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("元宝", "道具", "*100W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    adapter.replaceAll(list)
                }
                38 -> {
                    list.add(DaojuBean("技能石", "道具", "*1666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("药丸", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("口香糖", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("元宝", "道具", "*188W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("黑钻会员碎片", "碎片", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    adapter.replaceAll(list)
                }
                // Ids 39 to 41 use the same three entries in the same order, with only the
                // quantity texts growing from tier to tier.
                39 -> {
                    list.add(DaojuBean("技能石", "道具", "*55", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*10W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*30", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }
                40 -> {
                    list.add(DaojuBean("技能石", "道具", "*222", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*28W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*60", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }
                41 -> {
                    list.add(DaojuBean("技能石", "道具", "*555", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*58W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }
                // Ids 42 and 43 end with the frame entry, while 44 to 46 end with the mount entry.
                // All five tiers have four entries, with the currency entry second.
                42 -> {
                    list.add(DaojuBean("技能石", "道具", "*888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*88W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*1", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*3天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    adapter.replaceAll(list)
                }
                43 -> {
                    list.add(DaojuBean("技能石", "道具", "*1111", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*128W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    adapter.replaceAll(list)
                }
                44 -> {
                    list.add(DaojuBean("技能石", "道具", "*2222", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*266W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*3", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*7天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    adapter.replaceAll(list)
                }
                45 -> {
                    list.add(DaojuBean("技能石", "道具", "*3333", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*399W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    adapter.replaceAll(list)
                }
                46 -> {
                    list.add(DaojuBean("技能石", "道具", "*5000", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*666W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*8", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    adapter.replaceAll(list)
                }
                // Ids 47 to 50 share four entries in a fixed order: skill stone, currency, mystery
                // item, chewing gum. Tiers 49 and 50 both give "*6" and "*110" for the last two
                // entries and differ only in the first two.
                47 -> {
                    list.add(DaojuBean("技能石", "道具", "*188", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*20W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("口香糖", "道具", "*60", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    adapter.replaceAll(list)
                }
                48 -> {
                    list.add(DaojuBean("技能石", "道具", "*388", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*38W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("口香糖", "道具", "*80", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    adapter.replaceAll(list)
                }
                49 -> {
                    list.add(DaojuBean("技能石", "道具", "*888", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*66W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("口香糖", "道具", "*110", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    adapter.replaceAll(list)
                }
                50 -> {
                    list.add(DaojuBean("技能石", "道具", "*1288", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*128W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("神秘道具", "道具", "*6", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("口香糖", "道具", "*110", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    adapter.replaceAll(list)
                }
                // Ids 51 and 52 have four and five entries. Each ends with a different fragment
                // item and icon, and 52 inserts the pill entry before its fragment.
                51 -> {
                    list.add(DaojuBean("技能石", "道具", "*1666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*188W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("口香糖", "道具", "*110", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("黑钻会员碎片", "碎片", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    adapter.replaceAll(list)
                }
                52 -> {
                    list.add(DaojuBean("技能石", "道具", "*1666", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("元宝", "道具", "*288W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("口香糖", "道具", "*160", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("药丸", "道具", "*80", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    list.add(DaojuBean("戒指碎片", "碎片", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_jie_zhi_sui_pian))
                    adapter.replaceAll(list)
                }
                // Ids 53 to 58 start with chewing gum and currency. Id 53 stops at two entries,
                // while 54 to 58 add the pill entry as a third, with quantities rising up to
                // "*1000" at 58.
                53 -> {
                    list.add(DaojuBean("口香糖", "道具", "*50", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("元宝", "道具", "*10W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    adapter.replaceAll(list)
                }
                54 -> {
                    list.add(DaojuBean("口香糖", "道具", "*50", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("元宝", "道具", "*10W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*50", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }
                55 -> {
                    list.add(DaojuBean("口香糖", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("元宝", "道具", "*20W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }
                56 -> {
                    list.add(DaojuBean("口香糖", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("元宝", "道具", "*60W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }
                57 -> {
                    list.add(DaojuBean("口香糖", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("元宝", "道具", "*100W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }
                58 -> {
                    list.add(DaojuBean("口香糖", "道具", "*1000", "#FFFFFF", R.mipmap.dao_ju_icon_kou_xiang_tang))
                    list.add(DaojuBean("元宝", "道具", "*200W", "#FFFFFF", R.mipmap.dao_ju_icon_jin_bi_2))
                    list.add(DaojuBean("药丸", "道具", "*1000", "#FFFFFF", R.mipmap.dao_ju_icon_yao_wan))
                    adapter.replaceAll(list)
                }

                // Ids 8846 to 8848 share five entries that start with the permanent title entry
                // and end with "*2" of the protection stone. 8846 uses the black-diamond
                // membership with its icon, while 8847 and 8848 use the gold membership and
                // smaller skill stone and mystery item quantities.
                8846 -> {
                    list.add(DaojuBean("赫赫有名(称号)", "道具", "*永久", "#FFFFFF", R.mipmap.dao_ju_icon_cheng_hao_active_21))
                    list.add(DaojuBean("黑钻会员", "会员", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_hei_ka_vip))
                    list.add(DaojuBean("技能石", "道具", "*500", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("神秘道具", "道具", "*10", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("强化保护石", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_qiang_hua_bao_hu_shi))
                    adapter.replaceAll(list)
                }

                // Only the membership entry and the skill stone and mystery item quantities
                // distinguish this tier from 8848.
                8847 -> {
                    list.add(DaojuBean("赫赫有名(称号)", "道具", "*永久", "#FFFFFF", R.mipmap.dao_ju_icon_cheng_hao_active_21))
                    list.add(DaojuBean("黄金会员", "会员", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    list.add(DaojuBean("技能石", "道具", "*300", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("神秘道具", "道具", "*8", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("强化保护石", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_qiang_hua_bao_hu_shi))
                    adapter.replaceAll(list)
                }

                8848 -> {
                    list.add(DaojuBean("赫赫有名(称号)", "道具", "*永久", "#FFFFFF", R.mipmap.dao_ju_icon_cheng_hao_active_21))
                    list.add(DaojuBean("黄金会员", "会员", "*30天", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    list.add(DaojuBean("技能石", "道具", "*200", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("强化保护石", "道具", "*2", "#FFFFFF", R.mipmap.dao_ju_icon_qiang_hua_bao_hu_shi))
                    adapter.replaceAll(list)
                }

                // Ids 8849 and 8850 have the same first five entries. Only 8849 adds a sixth
                // protection stone entry, so its grid is one cell longer.
                8849 -> {
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    list.add(DaojuBean("黄金会员碎片", "碎片", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    list.add(DaojuBean("技能石", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    list.add(DaojuBean("强化保护石", "道具", "*1", "#FFFFFF", R.mipmap.dao_ju_icon_qiang_hua_bao_hu_shi))
                    adapter.replaceAll(list)
                }

                8850 -> {
                    list.add(DaojuBean("爱心发射(头像框)", "头像框", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                    list.add(DaojuBean("航母(坐骑)", "坐骑", "*15天", "#FFFFFF", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                    list.add(DaojuBean("黄金会员碎片", "碎片", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_jin_ka_vip))
                    list.add(DaojuBean("技能石", "道具", "*100", "#FFFFFF", R.mipmap.dao_ju_icon_ji_neng_shi))
                    list.add(DaojuBean("神秘道具", "道具", "*5", "#FFFFFF", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                    // This is the last id branch. Any id beyond those listed falls through with no
                    // replaceAll, and the row still shows its condition text and button.
                    adapter.replaceAll(list)
                }
            }
        }
    }


}

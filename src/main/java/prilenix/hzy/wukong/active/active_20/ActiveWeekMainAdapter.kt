/*
 * Binds one row of a weekly activity list per position. For each row it fills a condition label
 * and sets a button's wording and background from the bean's status and type. It also attaches a
 * click listener and fills a nested non-scrolling grid with a reward list that is hard-coded per
 * bean id. The row bean is read from the constructor's beans list and cast, while the base class
 * receives datas, so the two lists have to line up by position. The owning activity is shared by
 * every row: it supplies the log tag and the context for each new grid adapter, and it is handed
 * to every button listener.
 */
package prilenix.hzy.wukong.active.active_20

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveActivityTypeListBean
import hzy.app.networklibrary.basbean.ActiveDaojuGridListBean
import hzy.app.networklibrary.util.MainViewHolder
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.widget.NoScrollGridView
import java.util.ArrayList

/**
 * activity supplies mTAG for logging and mContext for the reward grids, and is passed to each
 * MainItemClickListener. beans is an untyped list that initView indexes and casts. layoutId and
 * datas go unchanged to BaseRecyclerAdapter.
 */
class ActiveWeekMainAdapter(
    private val activity: ActiveWeekActivity,
    private val beans: ArrayList<*>,
    layoutId: Int,
    datas: List<ActiveActivityTypeListBean>
) : BaseRecyclerAdapter<ActiveActivityTypeListBean>(
    layoutId,
    datas
) {

    /**
     * Wraps the inflated row in a MainViewHolder. initView binds only holders of that type, so
     * returning any other holder here would leave rows blank.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Every value set here overwrites what a recycled row view last showed, except where a branch
     * sets nothing, as noted at the status switch and the id switch below.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder that is not a MainViewHolder is skipped entirely and keeps its previous
        // contents.
        if (holder is MainViewHolder) {
            // The bean comes from beans, not from the datas given to the base class. A position
            // past the end of beans throws IndexOutOfBoundsException, and an element of another
            // type throws ClassCastException. So beans must hold an ActiveActivityTypeListBean at
            // every position that gets bound.
            val bean = beans[position] as ActiveActivityTypeListBean
            // Views are looked up on every bind rather than cached in the holder. The three ids
            // must exist in the layout passed as layoutId, or the first property access on a
            // missing view fails with NullPointerException.
            val tvConditionsInfo = holder.itemView.findViewById<TextView>(R.id.tvConditionsInfo)
            val mGridView = holder.itemView.findViewById<NoScrollGridView>(R.id.mGridView)
            val tvBtn = holder.itemView.findViewById<TextView>(R.id.tvBtn)
            // sonName is shown as is, with no formatting or fallback text.
            tvConditionsInfo.text = bean.sonName
            // Logs status and type for every bound row under the activity's tag. The message
            // spells out the status codes the switch below relies on: 0 not yet eligible, 1
            // claimable, 2 already claimed.
            MyLogUtils.item(
                activity.mTAG,
                "领取状态status = " + bean.status + "（0未达到领取条件、1领取 2已领取）" + "    type = " + bean.type
            )
            // Only statuses 0, 1 and 2 are handled, and there is no else branch. Any other value
            // leaves the button text and background as the reused view last had them. Type 4
            // changes the wording from claiming to buying in statuses 0 and 1 only; status 2 reads
            // the same for every type.
            when (bean.status) {
                // Example: status 0 with type 4 shows the not-eligible-to-buy text, and status 0
                // with any other type, say 3, shows the not-eligible-to-claim text. Both get the
                // same normal background.
                0 -> {
                    //0未达到领取条件
                    if (bean.type == 4) {
                        tvBtn.text = "未达到购买条件"
                    } else {
                        tvBtn.text = "未达到领取条件"
                    }
                    // Statuses 0 and 2 share active_btn_bg_nomal, and only status 1 gets
                    // active_btn_bg. The background alone therefore does not tell a
                    // not-yet-eligible row from an already claimed one; only the text does.
                    tvBtn.setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                }
                1 -> {
                    //可领取
                    if (bean.type == 4) {
                        // Type 4 rows present a buy action; every other type reads as a claim.
                        tvBtn.text = "购买"
                    } else {
                        tvBtn.text = "领取"
                    }
                    tvBtn.setBackgroundResource(R.mipmap.active_btn_bg)
                }
                2 -> {
                    //领取过
                    tvBtn.text = "已领取"
                    // A claimed row uses the same normal background as status 0, whatever its
                    // type.
                    tvBtn.setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                }
            }
            // The listener receives the same activity and bean for every status, including 0 and
            // 2. Nothing here disables the button, so a tap on a not-eligible or already claimed
            // row still reaches MainItemClickListener.
            tvBtn.setOnClickListener(MainItemClickListener(activity, bean))

            //处理奖励数据
            val daojuGridListAdapter = ActiveWeekDaoJuGridViewListAdapter(activity.mContext)
            // A new grid adapter is built and assigned on every bind instead of being kept in the
            // holder. The grid's previous rewards are dropped as soon as this assignment runs,
            // even when the id matches no case below.
            mGridView.adapter = daojuGridListAdapter
            // ColorDrawable(0) is a fully transparent color, so the pressed or selected highlight
            // draws nothing.
            mGridView.selector = ColorDrawable(0) //去掉gridview点击条目后的变色

            // Collects this row's rewards. Each ActiveDaojuGridListBean is built from a display
            // name, an amount label and a mipmap icon id. The order of the add calls is the order
            // of the list handed to the grid adapter.
            val daoju = ArrayList<ActiveDaojuGridListBean>()
            // Rewards are fixed in the client for bean ids 1 through 27; the bean supplies only
            // the id. An id outside that range matches no branch, so replaceAll is never called
            // and the grid shows whatever the newly created adapter starts with. Each branch ends
            // with its own replaceAll on the same list, so a new case needs that call as well.
            when (bean.id) {
                // id 1 has three entries. Amounts are display strings with a leading asterisk and
                // are never parsed. For example, *5万 reads as 5 × 10,000 = 50,000, and *5天 as a
                // five-day duration.
                1 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'最强应援'头像框",
                            "*5天",
                            R.mipmap.dao_ju_icon_zui_qiang_ying_yuan
                        )
                    )
                    // The currency entry uses the dao_ju_icon_jin_bi_2 icon in every case where it
                    // appears.
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*5万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*2",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    // Hands the finished three-entry list to the grid adapter. Every branch
                    // repeats this step with its own list.
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 2 keeps id 1's three items in the same order, with the frame still *5天. The
                // currency rises from 5万 (50,000) to 20万 (200,000) and the mystery item from *2 to
                // *4.
                2 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'最强应援'头像框",
                            "*5天",
                            R.mipmap.dao_ju_icon_zui_qiang_ying_yuan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*20万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*4",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 3 has the same three items again, at *10天, *50万 (500,000) and *6, the largest
                // amounts among ids 1 to 3.
                3 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'最强应援'头像框",
                            "*10天",
                            R.mipmap.dao_ju_icon_zui_qiang_ying_yuan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*50万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 4 swaps in a mount and a bubble. *永久 is a non-numeric amount, which works
                // only because amounts are plain strings.
                4 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'雪花飘舞'坐骑",
                            "*10天",
                            R.mipmap.dao_ju_icon_xue_hua_piao_wu
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "气泡",
                            "*永久",
                            R.mipmap.dao_ju_icon_qi_pao
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*10",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // ids 5 to 8 lead with a frame (5, 6) or a mount (7, 8), then list skill stones,
                // pills and gum in equal counts, and end with the mystery item. id 5 has five
                // entries.
                5 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'冰雪王冠'头像框",
                            "*3天",
                            R.mipmap.dao_ju_icon_bing_xue_wang_guan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*66",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*60",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*60",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*2",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 6 is id 5's list with the frame at *7天 and higher counts: stones go from 66
                // to 366, and pills and gum from 60 to 80. The mystery item stays at *2.
                6 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'冰雪王冠'头像框",
                            "*7天",
                            R.mipmap.dao_ju_icon_bing_xue_wang_guan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*366",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*80",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*80",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*2",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 7 switches the lead item to the 水晶 mount for *7天, with 888 stones, 110 pills,
                // 110 gum and 6 mystery items.
                7 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'水晶'坐骑",
                            "*7天",
                            R.mipmap.dao_ju_icon_shui_jing_zuo_qi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*888",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*110",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*110",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 8 has six entries, one more than ids 5 to 7, because it inserts 5 gold-card
                // fragments before the mystery item. Its stone, pill and gum counts are 1666, 180
                // and 180.
                8 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'水晶'坐骑",
                            "*15天",
                            R.mipmap.dao_ju_icon_shui_jing_zuo_qi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1666",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*180",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*180",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    // Only ids 8, 25, 26 and 27 include 金卡会员碎片 with the jin_ka_vip icon. ids 12
                    // and 22 use 黑钻会员碎片 with the hei_ka_vip icon instead.
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "金卡会员碎片",
                            "*5",
                            R.mipmap.dao_ju_icon_jin_ka_vip
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 9 repeats id 5's amounts exactly (*3天, 66, 60, 60, *2), but the 水晶 mount
                // replaces the 冰雪王冠 frame as the lead item.
                9 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'水晶'坐骑",
                            "*3天",
                            R.mipmap.dao_ju_icon_shui_jing_zuo_qi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*66",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*60",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*60",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*2",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 10 mirrors id 6's amounts (*7天, 366, 80, 80) with the mount as the lead item.
                // It gives *4 mystery items where id 6 gives *2.
                10 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'水晶'坐骑",
                            "*7天",
                            R.mipmap.dao_ju_icon_shui_jing_zuo_qi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*366",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*80",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*80",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*4",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 11 drops the mount, keeps id 7's 888/110/110 and *6, and moves the currency
                // to the end at *100万, which reads as 1,000,000.
                11 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*888",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*110",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*110",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*100万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 12 has six entries led by *188万 (1,880,000) currency, with id 8's
                // 1666/180/180 counts. It uses a 黑钻 fragment (*6) where id 8 had the gold-card
                // one.
                12 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*188万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1666",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*180",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*180",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "黑钻会员碎片",
                            "*6",
                            R.mipmap.dao_ju_icon_hei_ka_vip
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // ids 13 and 14 share a three-item order of stones, currency, pills, and neither
                // has a mystery item.
                13 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*88",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*10万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*30",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 14 raises id 13's amounts: stones from 88 to 299, currency from 10万 to 28万,
                // and pills from 30 to 60.
                14 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*299",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*28万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*60",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // ids 15 to 17 share one four-item order: stones, currency, 水晶 mount, mystery
                // item. Only the amounts differ.
                15 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*688",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*58万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'水晶'坐骑",
                            "*6天",
                            R.mipmap.dao_ju_icon_shui_jing_zuo_qi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*2",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 16 matches id 15 except for 1333 stones and *88万 currency. The mount stays
                // *6天 and the mystery item *2.
                16 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1333",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*88万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'水晶'坐骑",
                            "*6天",
                            R.mipmap.dao_ju_icon_shui_jing_zuo_qi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*2",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 17 has the largest amounts of this order: 1888 stones, *166万 (1,660,000), a
                // *9天 mount and *6 mystery items.
                17 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1888",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*166万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "'水晶'坐骑",
                            "*9天",
                            R.mipmap.dao_ju_icon_shui_jing_zuo_qi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // ids 18 to 21 share the order stones, currency, gum, mystery item, with no pills.
                // id 18 starts at 188 stones, *20万, 60 gum and 2 mystery items.
                18 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*188",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*20万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*60",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*2",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 19 has 388 stones, *38万 (380,000), 80 gum and 6 mystery items.
                19 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*388",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*38万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*80",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 20 keeps the same order with 888 stones, *66万 and 110 gum. The mystery count
                // stays at id 19's *6.
                20 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*888",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*66万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*110",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 21 raises stones to 1288 and currency to *128万 (1,280,000). Gum and mystery
                // items stay at id 20's 110 and 6.
                21 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1288",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*128万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*110",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*6",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 22 ends with 5 黑钻 fragments instead of a mystery item. ids 13, 14, 22 and 23
                // are the only lists with no 神秘道具 entry.
                22 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1666",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*188万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*110",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "黑钻会员碎片",
                            "*5",
                            R.mipmap.dao_ju_icon_hei_ka_vip
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 23 has five entries and is the only list with 戒指碎片. It pairs 160 gum and 80
                // pills with the same 1666 stones and *188万 currency as id 22.
                23 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1666",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*188万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "口香糖",
                            "*160",
                            R.mipmap.dao_ju_icon_kou_xiang_tang
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "药丸",
                            "*80",
                            R.mipmap.dao_ju_icon_yao_wan
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "戒指碎片",
                            "*5",
                            R.mipmap.dao_ju_icon_jie_zhi_sui_pian
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 24 is the shortest list, with two entries: 350 stones and one mystery item.
                24 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*350",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*1",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // ids 25 and 26 put gold-card fragments between stones and the mystery item. id 25
                // gives 520 stones and one fragment.
                25 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*520",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "金卡会员碎片",
                            "*1",
                            R.mipmap.dao_ju_icon_jin_ka_vip
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*1",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 26 gives 780 stones and two fragments, with the mystery item still *1.
                26 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*780",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "金卡会员碎片",
                            "*2",
                            R.mipmap.dao_ju_icon_jin_ka_vip
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*1",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
                // id 27 is the highest id handled: 1400 stones, *50万 currency, one fragment and
                // one mystery item. Any larger id gets no reward list from this switch.
                27 -> {
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "技能石",
                            "*1400",
                            R.mipmap.dao_ju_icon_ji_neng_shi
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "元宝",
                            "*50万",
                            R.mipmap.dao_ju_icon_jin_bi_2
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "金卡会员碎片",
                            "*1",
                            R.mipmap.dao_ju_icon_jin_ka_vip
                        )
                    )
                    daoju.add(
                        ActiveDaojuGridListBean(
                            "神秘道具",
                            "*1",
                            R.mipmap.dao_ju_icon_shen_mi_dao_ju
                        )
                    )
                    daojuGridListAdapter.replaceAll(daoju)
                }
            }
        }
    }
}

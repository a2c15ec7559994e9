/*
 * Shows a fixed ladder of growth gift packs, one per level threshold, as a vertical list, and each
 * row nests a three-column grid of its reward items. getList fills the shared mList with ten
 * hard-coded entries and notifies the outer adapter. Each time a row is bound, the outer adapter
 * builds a fresh grid adapter over a local list, fills that list from the row's id and notifies
 * the grid. Both the pull refresh and the silent refresh started in onResume run getList, so the
 * list is rebuilt every time the screen comes back to the foreground.
 */
package prilenix.hzy.wukong.active.chengzhang_libao

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.OnSilentRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.HuodongChengzhangLibaoListBean
import hzy.app.networklibrary.basbean.HuodongChengzhangLibaoListItemGridBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Activity whose layout, empty view and init hook come from AppBaseActivity; everything it shows
 * is built locally, with no network call in this class.
 */
class HuodongChengZhangLibaoActivity: AppBaseActivity() {

    companion object {
        /**
         * Opens this screen from the given activity with a plain intent that carries no extras, so
         * the page always shows the same fixed content.
         */
        fun newInstance(act: Activity) {
            val intent = Intent(act, HuodongChengZhangLibaoActivity::class.java)
            act.startActivity(intent)
        }
    }

    /**
     * 返回给父布局 用来显示空布局
     */
    override fun getEmptyLayout(): View {
        // The root LinearLayout is the view handed to the base class for its empty-state handling.
        return id_root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.huodong_chengzhang_libao
    }

    private val id_root_layout: LinearLayout by lazy{
        findViewById(
            R.id.id_root_layout
        )
    }

    /**********************    控件
     ***********************/
    private val id_system_bar_layout: View by lazy { findViewById<View>(R.id.id_system_bar_layout) }
    private val id_layout_header: LayoutHeader by lazy { findViewById<LayoutHeader>(R.id.id_layout_header) }
    private val id_refreshx: PullToRefreshLayout by lazy { findViewById<PullToRefreshLayout>(R.id.id_refreshx) }
    private val id_recycler_view: RecyclerView by lazy { findViewById(R.id.id_recycler_view) }
    /**
     * Only getList writes to this list, and it is the same instance handed to the outer adapter.
     * It must be cleared and refilled in place, never reassigned, or the adapter would keep
     * showing the old list.
     */
    private val mList = ArrayList<HuodongChengzhangLibaoListBean>()
    private var mPosition = -1

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, false)

        id_layout_header.setTitle("成长礼包")
        id_layout_header.getFaBuTextBg().setText("规则")
        id_layout_header.getFaBuTextBg().setBackgroundResource(R.drawable.bg_oring_r_20)
        id_layout_header.getFaBuTextBg().visibility = View.VISIBLE
        id_layout_header.getFaBuTextBg().setOnClickListener {
            val tipDialogFragment2 = AppTipDialogFragment.newInstance(
                "任意某技能达到对应等级可领取相应等级的礼包奖励，每个礼包奖励只可领取一次",
                "成长礼包规则",
                confirmStr = "我知道了",
                isHideCancel = true
            )
            tipDialogFragment2.show(supportFragmentManager, "dialog")
        }


        // 初始化列表
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)

        // Load-more is switched off because all ten packs arrive in one go, which is why
        // onLoadMore below has an empty body.
        id_refreshx.canLoadMore(false)
        // 刷新
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh() {
                getList()
            }

            override fun onLoadMore() {

            }
        })

        // 静默刷新
        id_refreshx.setOnSilentRefreshListener(object : OnSilentRefreshListener{
            override fun onSilentRefresh() {
                getList()
            }
        })

        // The loading view stays up until getList calls showContentView, which happens only once
        // one of the refresh listeners has run.
        id_refreshx.showLoadingView()
    }

    override fun onResume() {
        super.onResume()
        // Nothing else in this class calls getList at startup, so the list is filled through the
        // silent refresh listener set in initView, on the first resume and on every later one.
        id_refreshx.autoSilentRefresh()
    }

    /**
     * Builds the outer list adapter over mList and attaches it with a vertical
     * LinearLayoutManager. It returns the adapter so getList can notify it through mAdapter.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<HuodongChengzhangLibaoListBean>): BaseRecyclerAdapter<HuodongChengzhangLibaoListBean> {
        val myRecyclerAdapter: BaseRecyclerAdapter<HuodongChengzhangLibaoListBean> =
            object : BaseRecyclerAdapter<HuodongChengzhangLibaoListBean>(R.layout.huodong_chengzhang_libao_list_item, list) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    try {
                        val itemView: View = holder.itemView
                        val bean = list[position]

                        // 商品列表
                        val itemList = ArrayList<HuodongChengzhangLibaoListItemGridBean>()
                        // The row layout reuses the id id_recycler_view, but the lookup runs on
                        // itemView, so it finds the row's own grid and not the activity list. Lazy
                        // wrappers look a view up only when .value is first read, which happens
                        // inside the null check.
                        val item_id_recycler_view: Lazy<RecyclerView> = lazy { itemView.findViewById(R.id.id_recycler_view) }


                        // 点击购买
                        val item_id_gou_mai: Lazy<TextView> = lazy { itemView.findViewById(R.id.item_id_gou_mai) }
                        // 注意事项
                        val item_id_tips: Lazy<TextView> = lazy { itemView.findViewById(R.id.item_id_tips) }
                        // 价格
                        val item_id_price: Lazy<TextView> = lazy { itemView.findViewById(R.id.item_id_price) }

                        if (null != bean) {
                            // The title string, such as "20级", goes into the price view, and the
                            // tips and buy views are hidden for every row.
                            item_id_price.value.text = bean.getTitle().toString()
                            item_id_tips.value.visibility = View.GONE
                            item_id_gou_mai.value.visibility = View.GONE

                            // The grid adapter is created with a reference to itemList before the
                            // list is filled. It picks up the entries only through the
                            // notifyDataSetChanged call after the when block. A new grid adapter
                            // replaces the old one on every bind.
                            val adapterGrid1 = initRecyclerAdapterGrid(item_id_recycler_view.value, itemList)

                            itemList.clear()
                            // The row id picks the rewards. For example, id "3" adds two cells: 元宝
                            // with count 10万 and 技能石 with count 100. Id "1" adds only the 元宝 cell,
                            // and an id outside "1" to "10" matches no branch, so the grid stays
                            // empty.
                            when (bean.getId()) {
                                "1" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "3万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                }
                                "2" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "5万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "50", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "3" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "10万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "100", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "4" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "15万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "150", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "5" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "20万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "200", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "6" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "25万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "250", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "7" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "30万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "300", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "8" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "35万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "350", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "9" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "40万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "400", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "10" -> {
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("元宝", "50万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    itemList.add(HuodongChengzhangLibaoListItemGridBean("技能石", "500", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                            }

                            adapterGrid1?.notifyDataSetChanged()
                        }
                    }catch (e: Exception) {
                        // Any exception while binding is logged under mTAG and printed, so the row
                        // stays partly bound instead of crashing the list.
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            }

        val layoutManager = LinearLayoutManager(
            mContext
        )
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Nested scrolling is turned off below, so this list scrolls on its own inside the refresh
        // layout.
        recyclerView.layoutManager = layoutManager
        // 关闭动画效果
        recyclerView.itemAnimator?.changeDuration = 0
        // 关闭RecyclerView自身的滑动效果
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = myRecyclerAdapter

        return myRecyclerAdapter
    }

    /**
     * Builds the adapter for one row's reward grid and attaches it with a three-column
     * GridLayoutManager. It is called from the outer adapter each time a row is bound.
     */
    fun initRecyclerAdapterGrid(recyclerView: RecyclerView, list: ArrayList<HuodongChengzhangLibaoListItemGridBean>): BaseRecyclerAdapter<HuodongChengzhangLibaoListItemGridBean> {
        val myRecyclerAdapter: BaseRecyclerAdapter<HuodongChengzhangLibaoListItemGridBean> =
            object : BaseRecyclerAdapter<HuodongChengzhangLibaoListItemGridBean>(R.layout.huodong_xinren_libao_list_item_grid_item, list) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    try {
                        val itemView: View = holder.itemView
                        val bean = list[position]

                        val item_id_icon: Lazy<ImageView> = lazy { itemView.findViewById(R.id.item_id_icon) }
                        val item_id_count: Lazy<TextView> = lazy { itemView.findViewById(R.id.item_id_count) }
                        val item_id_name: Lazy<TextView> = lazy { itemView.findViewById(R.id.item_id_name) }

                        if (null != bean) {

                            // The count string is shown with an x prefix, so "10万" becomes "x10万"
                            // and "50" becomes "x50".
                            item_id_count.value.text = "x" + bean.getCount().toString()
                            item_id_name.value.text = bean.getName()

                            // getIconRes holds a mipmap resource id set in the outer adapter, and
                            // Glide loads it into the row's icon view.
                            Glide.with(item_id_icon.value)
                                .load(bean.getIconRes())
                                .into(item_id_icon.value)
                        }
                    }catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            }

        // With three columns, every pack's rewards fit on a single grid row, since each branch
        // above adds at most two cells.
        val layoutManagerPhotoShanXing = object : GridLayoutManager(
            mContext, 3
        ){
            /**
             * 列表不滑动，全部显示
             */
            override fun canScrollVertically(): Boolean {
                // Vertical scrolling is refused so the grid never scrolls inside its row and all
                // of its cells are laid out, leaving scrolling to the outer list.
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = layoutManagerPhotoShanXing
        // 关闭动画效果
        recyclerView.itemAnimator?.changeDuration = 0
        // 关闭RecyclerView自身的滑动效果
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = myRecyclerAdapter

        return myRecyclerAdapter
    }

    /**
     * Stays null until initView assigns it, which is why getList notifies it with a safe call.
     */
    private var mAdapter: BaseRecyclerAdapter<HuodongChengzhangLibaoListBean>? = null

    /**
     * Rebuilds the data from scratch on every refresh: the clear comes first, so repeated
     * refreshes never stack duplicate packs. Ids run from "1" to "10" and must match the when
     * branches in the outer adapter, and titles climb by five levels per pack up to 50级, then jump
     * to 60级 for the last one.
     */
    private fun getList() {
        mList.clear()

        mList.add(HuodongChengzhangLibaoListBean("1", "10级"))
        mList.add(HuodongChengzhangLibaoListBean("2", "15级"))
        mList.add(HuodongChengzhangLibaoListBean("3", "20级"))
        mList.add(HuodongChengzhangLibaoListBean("4", "25级"))
        mList.add(HuodongChengzhangLibaoListBean("5", "30级"))
        mList.add(HuodongChengzhangLibaoListBean("6", "35级"))
        mList.add(HuodongChengzhangLibaoListBean("7", "40级"))
        mList.add(HuodongChengzhangLibaoListBean("8", "45级"))
        mList.add(HuodongChengzhangLibaoListBean("9", "50级"))
        mList.add(HuodongChengzhangLibaoListBean("10", "60级"))

        mAdapter?.notifyDataSetChanged()
        // Swaps the refresh layout from its loading view to the list, ending the state set by
        // showLoadingView in initView.
        id_refreshx.showContentView()
    }

}

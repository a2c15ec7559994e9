/*
 * Shows a two-column staggered grid of person cards in a fragment, with pull-to-refresh and
 * load-more both routed to requestData. Arguments written by newInstance are read back in
 * onCreate. onCreateView then builds the root layout either at once or, when isDelayLoad is set,
 * only once the fragment is visible; setUserVisibleHint covers that later case. mList is the
 * single list shared by the adapter, requestData and initViewData. refreshData, requestSearchData
 * and clickBottomRefresh return early until isInitRoot is set, because they look up views in
 * mView.
 */
package prilenix.hzy.wukong.like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.initRecyclerStaggerGridLayoutManager
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.RoundedCornersTransformation2
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.main.VipInfoActivity
import prilenix.hzy.wukong.mine.UserInfoActivity

class LikeListFragment : BaseFragment() {

    /**
     * Read from the "entryType" argument in onCreate, and stays 0 when the fragment has no
     * arguments.
     */
    private var entryType = 0

    /**
     * When true, initData skips the first load. requestSearchData clears it before loading, so a
     * search-mode fragment loads only through that call.
     */
    private var isSearch = false

    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * Set from the arguments and replaced by refreshData(objectId) before that method reloads.
     */
    private var objectId = 0

    /**
     * Defaults to true, and onCreate overwrites it only when arguments exist, so a fragment
     * created without newInstance takes the delayed path.
     */
    private var isDelayLoad = true

    private var isFirstResume = true

    /**
     * Handed to the adapter by reference, so every change must be followed by an adapter notify
     * call, as requestData and initViewData do.
     */
    private val mList: ArrayList<PersonInfoBean> = ArrayList<PersonInfoBean>(0)

    companion object {
        // Parameters go into the arguments Bundle rather than fields so they survive the system
        // recreating the fragment. onCreate reads the same keys back.
        fun newInstance(entryType: Int = 0, objectId: Int = 0, isSearch: Boolean = false, isDelayLoad: Boolean = true): LikeListFragment {
            val fragment = LikeListFragment()
            val bundle = Bundle()
            bundle.run {
                putInt("objectId", objectId)
                putInt("entryType", entryType)
                putBoolean("isSearch", isSearch)
                putBoolean("isDelayLoad", isDelayLoad)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        val rootLayout = mView!!.findViewById<LinearLayout>(R.id.root_layout)
        return rootLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.like_fragment_like_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match those written in newInstance. A missing key reads back as 0 or false.
        arguments?.run {
            objectId = getInt("objectId")
            entryType = getInt("entryType")
            isSearch = getBoolean("isSearch")
            isDelayLoad = getBoolean("isDelayLoad")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        // Scrolls to the top and starts an immediate refresh, which runs the refresh listener set
        // in initView. The drag rate is 1.0 for that automatic pull and goes back to 2.5 straight
        // after.
        mView!!.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // There is nothing to build before the base view exists. After that, the first visible
        // hint builds the root layout if onCreateView deferred it.
        if (!isInitView) return
        if (isVisibleToUser && !isInitRoot) initRootLayout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading, a fragment that is not yet visible returns its view without
        // initRootLayout, and setUserVisibleHint builds it later.
        if (isDelayLoad) {
            if (isUserVisible()) initRootLayout()
        } else initRootLayout()
        return mView!!
    }

    override fun initView(mView: View) {
        mView.findViewById<View>(R.id.view_temp_like).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        // isDisAllowRefresh returns false, so pull-to-refresh is enabled.
        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<RecyclerView>(R.id.recycler_view), !isDisAllowRefresh())
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)
        // Pull-to-refresh restarts from page 1, while load-more keeps the current list and adds to
        // it.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(isFirst = true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(isFirst = false)
        }
    }

    override fun initData() {
        // In search mode nothing loads here, and the first load waits for requestSearchData.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            isFirstResume = false
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot) return
        // An empty list gets the full-page loading view. A list with content stays on screen, with
        // a dialog spinner only while the fragment is visible.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * Merges one page of results. A pageNum of 1 or less replaces mList and redraws everything,
     * while a later page appends and notifies only the new range. Example: with 20 items held and
     * 20 more arriving, position is 20 and items 20 to 39 are inserted.
     */
    private fun initViewData(data: BasePageInfoBean<PersonInfoBean>) {
        val isFirst = data.pageNum <= 1
        pageNum++
        isLastPage = data.isIsLastPage
        // Load-more is turned off once the last page arrives, so no request goes past the end.
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
        if (isFirst) {
            mList.clear()
        }
        val position = mList.size
        mList.addAll(data.list)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(position, data.list.size)
        }
        // The no-data view appears only when the whole merged list is empty, not when just this
        // page is empty.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
    }

    override fun refreshData(objectId: Int) {
        // objectId is kept even when the root is not built yet, so the value is in place for a
        // later load.
        this.objectId = objectId
        if (!isInitRoot) return
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    override fun refreshData() {
        if (!isInitRoot) return
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    /**
     * A first load resets pageNum to 1 and clears mList. Every call then adds ten PersonInfoBean
     * items whose headIcon alternates by index parity (even i gets the first URL, odd i the
     * second) and redraws the whole adapter. A refresh leaves 10 items, and one load-more after it
     * leaves 20.
     */
    private fun requestData(isFirst: Boolean, pageSize: Int = 20) {
        if (isFirst) {
            pageNum = 1
            mList.clear()
        }

        // Placeholder list filled with sample avatars
        val listUrl2 = listOf<String>("https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg", "https://img0.baidu.com/it/u=603729590,4172665752&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889")
        for (i in 0..9) {
            val bean = PersonInfoBean()
            if (i % 2 == 0) {
                bean.headIcon = listUrl2[0]
            } else {
                bean.headIcon = listUrl2[1]
            }
            mList.add(bean)
        }
        mAdapter?.notifyDataSetChanged()

        BaseRequestUtil.nextInfoCommon(mContext, this, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl))
        mView!!.findViewById<TextViewApp>(R.id.like_tip_num_text).text = "39"
        // This listener is assigned again on every request, and each assignment replaces the
        // previous one, so the layout keeps a single handler.
        mView!!.findViewById<FrameLayout>(R.id.jiesuohuiyuan_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // isFastClick drops rapid repeat taps before VipInfoActivity is opened.
                if (AppUtil.isFastClick()) return
                VipInfoActivity.newInstance(mContext)
            }
        })
    }

    /**
     * 删除数据
     */
    private fun deleteTipDialog(info: DataInfoBean, position: Int) {
        // The delete request is issued only from onConfirmClick, with the same info and position
        // passed through.
        val dialogFragment = AppTipDialogFragment.newInstance("确定删除数据吗?")
        dialogFragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info, position)
            }
        }
        // Shown through the host activity's fragment manager, tagged with the dialog class name.
        dialogFragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestDeleteData(info: DataInfoBean, position: Int) {
    }

    override fun onDestroyAct() {
        // Destroys the shared ExecutorObj when onDestroyAct is called.
        ExecutorObj.destroy()
    }

    private fun isDisAllowRefresh(): Boolean {
        return false
    }

    /**
     * 初始化MainRecyclerAdapter
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // clipToPadding false lets cards scroll through the 8dp side and bottom padding instead of
        // being cut off at its edge.
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, padding)
        val height180 = AppUtil.dp2px(180f)
        val height140 = AppUtil.dp2px(140f)

        val radius = AppUtil.dp2px(12f)

        val mAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.like_item_like_list, list) {
            override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
                return MainViewHolder(itemView)
            }

            override fun initView(viewHolder: RecyclerView.ViewHolder, position: Int) {
                if (viewHolder is MainViewHolder) {
                    val itemView = viewHolder.itemView
                    // list is the same object as mList, so position indexes the adapter's own
                    // data.
                    val infoBean = list[position]
                    // Alternate photo heights for the staggered grid
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_photo).viewSetLayoutParamsWh(-1, if (position % 2 == 0) height180 else height140)
                    // Rounds with the 12dp radius and CornerType.TOP, with
                    // default_placeholder_top_small passed as the placeholder drawable.
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_photo).setImageURLRound(infoBean.headIcon, radius, true, 0, 0, R.drawable.default_placeholder_top_small, RoundedCornersTransformation2.CornerType.TOP)

                    // These text fields get the same strings for every card, and only the two
                    // images depend on infoBean.
                    itemView.findViewById<TextViewApp>(R.id.zhiye_text).text = "演员"
                    itemView.findViewById<TextViewApp>(R.id.xingge_text).text = "ENFP"
                    itemView.findViewById<TextViewApp>(R.id.xingzuo_text).text = "射手座"
                    itemView.findViewById<TextViewApp>(R.id.xingxiu_text).text = "鬼宿"
                    itemView.findViewById<TextViewApp>(R.id.guanxi_text).text = "你的近荣"

                    itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(infoBean.headIcon)
                    itemView.findViewById<TextViewApp>(R.id.name_text).text = "北冥"
                    itemView.findViewById<TextViewApp>(R.id.age_text).text = "23"
                    itemView.findViewById<TextViewApp>(R.id.xihuan_text).text = "84"
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // Opens UserInfoActivity for the tapped card's userId, after dropping rapid repeat
                // taps.
                val infoBean = list[position]
                UserInfoActivity.newInstance(mContext, infoBean.userId, 0)
            }
        })
        // Two vertical columns. changeDuration 0 removes the change animation when
        // notifyDataSetChanged redraws the grid.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.initRecyclerStaggerGridLayoutManager(recyclerView)
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}

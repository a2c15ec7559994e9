/*
 * Shows a paged, pull-to-refresh list of activities in a RecyclerView inside a refresh layout. The
 * list is built either when the view is created while the page is visible or later when the page
 * first becomes visible. After that, refresh and load-more both go through requestData.
 * requestData asks the server for 20 items at pageNum and hands a successful response to
 * initViewData, which resets or appends mList, notifies the adapter and decides whether more pages
 * remain. mList is shared by the adapter, the item click handler and initViewData, and tapping an
 * item passes its bean to ActiveManager.go.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.HuodongListBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.ActiveManager
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils

class HuodongListFragment : BaseFragment() {
    private var mAdapter: BaseRecyclerAdapter<HuodongListBean>? = null

    /**
     * Set from the fragment arguments in onCreate, and stays 0 when the fragment is created
     * without arguments.
     */
    private var entryType = 0
    /**
     * The refresh layout is the view handed to the base class as the empty-state layout.
     */
    override fun getEmptyLayout(): View {
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check keeps requireArguments from throwing when the fragment has no arguments.
        if (arguments != null) {
            entryType = requireArguments().getInt("entryType")
        }
    }

    companion object {
        /**
         * Stores entryType under the same "entryType" key that onCreate reads back.
         */
        fun newInstance(entryType: Int = 0): HuodongListFragment {
            val huodongListFragment = HuodongListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            huodongListFragment.arguments = bundle
            return huodongListFragment
        }
    }


    /*
    *
    * ------------------------------------------------------------------------------
    * 双击返回顶部并刷新
    *
    * -------------------------------------------------------------------------------
    * */

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        //非第一次加载的时候才可能进行设置
        if (!isInitRoot) return
        /** ----------->> 刷新模式 true */
        if (srl.isEnableRefresh) {
            recycler_view.smoothScrollToPosition(0)
            // 临时限制下拉幅度后自动刷新，再恢复
            srl.setHeaderMaxDragRate(1.0f)
            srl.autoRefresh(0)
            srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view is created, the lazy view lookups below would have no mView to search.
        if (!isInitView) return
        // The list is built on first visibility only, because isInitRoot stops repeated visibility
        // changes from rebuilding it.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the page is already visible when created, it is built now; otherwise
        // setUserVisibleHint builds it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    private val root_layout: LinearLayout by lazy { mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }

    /**
     * The lazy lookup runs on first access, so it needs mView to be inflated by then.
     */
    internal val srl: CustomSmartRefreshLayout by lazy { mView.findViewById<CustomSmartRefreshLayout>(2131364095) }
    private val recycler_view: RecyclerView by lazy { mView.findViewById<RecyclerView>(2131363770) }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
            srl, recycler_view, false
        )

        // 初始化recycle of

        mAdapter = initMainRecyclerAdapter(recycler_view, mList)

        // Refresh restarts from page 1, while load-more continues from the pageNum that the last
        // initViewData left.
        srl.setOnRefreshListener {
            requestData(true)
        }

        srl.setOnLoadMoreListener {
            requestData(false)
        }

    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    override fun retry() {
        // Loading restarts only when isNoLoginToLogin returns true for the context; otherwise
        // retry does nothing.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    // 活动列表
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView, list: ArrayList<HuodongListBean>,
    ): BaseRecyclerAdapter<HuodongListBean> {
        recyclerView.clipToPadding = false
        AppUtil.dp2px(10f)
        val adapter = object : BaseRecyclerAdapter<HuodongListBean>(
            R.layout.main_item_huodong_list, list
        ) {
            // Binding errors are caught and logged, so one malformed item does not crash the list.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        val data = list[position]
                        // 活动图片
                        val iconView by lazy { itemView.findViewById<RoundedImageView>(R.id.item_id_rounded_image_view) }
                        // 活动标题
                        val contentView by lazy { itemView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.content_text) }

                        MyLogUtils.itemAny(mTAG, "活动", data)

                        Glide.with(iconView).load(data.activeIconList).into(iconView)
                        contentView.text = data.activeTitle ?: ""
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }
        // item点击监听
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                try {
                    // Repeated taps that isFastClick flags are ignored, so the activity is not
                    // opened twice.
                    if (AppUtil.isFastClick()) return
                    // mList is the same list given to the adapter, so the clicked position indexes
                    // the bound item.
                    val data = mList.get(position)
                    MyLogUtils.itemAny(mTAG, "活动", data)
                    data?.let {
                        ActiveManager.go(mContext, data)
                    } ?: run {
                        Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show()
                    }

                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                    Toast.makeText(mContext, "发生异常", Toast.LENGTH_SHORT).show()
                }
            }
        })

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val animator = recyclerView.itemAnimator
        // A zero change duration makes item changes redraw without the default change animation.
        animator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        return adapter
    }

    private val mList = ArrayList<HuodongListBean>() //初始化list数据


    // 网络请求数据
    fun requestData(isFirst: Boolean = true
    ) {
        if (isFirst) {
            // Only a refresh resets the page; load-more reuses pageNum, which initViewData has
            // already advanced.
            pageNum = 1
        }
        LogUtil.show("------>> net：活动列表 url = app/api/common/getActivityList/v1_0_0", HuodongListFragment::class.java.simpleName)

        // The page size is 20, and the current pageNum is sent with it.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getHuodongList(
            pageNum, 20
        ), mContext, this, object : HttpObserver<ArrayList<HuodongListBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<HuodongListBean>>) {
                LogUtil.show("------>> net：活动列表 data = ${Gson().toJson(t)}", HuodongListFragment::class.java.simpleName)
                /** ------------------>> 正常获取数据 */
                BaseRequestUtil.nextInfoCommon(mContext, this@HuodongListFragment, srl)
                // When data is null, initViewData is skipped, so pageNum and the list stay as they
                // were.
                t.data?.let {
                    initViewData(
                        isFirst = isFirst, total = t.total, dataList = it
                    )
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：活动列表 err = $errorInfo", HuodongListFragment::class.java.simpleName)
                // Failures go to the shared handler together with srl.
                BaseRequestUtil.errorInfoCommon(mContext, this@HuodongListFragment, errorInfo, srl)
            }
        })
    }

    /**
     *
     * --------------------------------------------------------------------------------------------
     * ------------------------------------------数据更新-----------------------------------------------
     * --------------------------------------------------------------------------------------------
     *
     */

    /**
     * 列表数据(可重复调用)
     */
    internal fun initViewData(
        isFirst: Boolean, total: Int, dataList: List<HuodongListBean>
    ) {
        // 页面++
        pageNum++

        // 第一页刷新数据
        if (isFirst) {
            // The list is cleared on the first page only, so a refresh replaces items and
            // load-more appends.
            mList.clear()
        }

        //    add new data
        val size = mList.size
        /**   ------------ 是否是debug情况下直接显示全部 --------------------- */
        if (AppUtils.isAppDebug()) {
            // Debug builds show every returned item, while release builds keep only items with
            // isStart set, so a page can add fewer items than it returned.
            mList.addAll(dataList)
        } else { /** 需要判断 */
            dataList.forEach {
                if (it.isStart) mList.add(it)
            }
        }

        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Only the newly added tail is announced. For example, with 20 items shown and a page
            // of 20 of which 15 are started, size is 20 and 15 items are inserted from position
            // 20.
            mAdapter?.notifyItemRangeInserted(size, mList.size - size)
        }

        if (mList.isEmpty()) {  // 判断数据是否为空 显示空数据页面
            // An empty list after filtering shows the no-data view, even if the server returned
            // items.
            showEmptyNoDataView()
        }
        // Paging stops when nothing is shown, when the list reaches total, or when the server
        // returns an empty page. For example, with total 45, pages of 20, 20 and 5 reach 45 and
        // stop.
        isLastPage = mList.isEmpty() || mList.size >= total || dataList.isEmpty()
        // Load-more is turned off on the last page, so onLoadMore will not call requestData again.
        srl.setEnableLoadMore(!isLastPage)
    }
}

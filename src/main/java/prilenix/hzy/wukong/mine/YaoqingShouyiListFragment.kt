/*
 * Shows a paged list of invite-earnings bill entries with pull-to-refresh and load-more. The root
 * layout is built either in onCreateView, when the fragment is already visible, or later in
 * setUserVisibleHint. initView connects both refresh gestures to requestData. initData shows the
 * loading state and asks for the first page. requestData fetches pages of 20 and passes each
 * result to initViewData, which fills mList (the same list the adapter reads), advances pageNum
 * and decides whether more pages may load. Each successful response also rewrites the
 * total-earnings text.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils

/**
 *邀请收益明细列表
 */
class YaoqingShouyiListFragment : BaseFragment() {
    /**
     * The factory puts entryType into the arguments bundle, and onCreate reads it back from there.
     */
    companion object {
        /**
         * @param entryType Int 进入类型
         */
        fun newInstance(
            entryType: Int = 0
        ): YaoqingShouyiListFragment {
            val fragment = YaoqingShouyiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The empty, loading and no-data states shown by this fragment all target the refresh layout.
     */
    override fun getEmptyLayout(): View {
        return mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }


    /**
     * Stays 0 when arguments are null, or when the key is absent, because getInt returns 0 then.
     */
    private var entryType = 0//进入类型
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
        }
    }


    override fun onStart() {
        super.onStart()
    }

    /**
     * Acts only after the root layout exists and while refresh is enabled. It scrolls to the top
     * and starts a refresh with no delay. The header's max drag rate is held at 1f during
     * autoRefresh and set back to 2.5f afterwards.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView!!.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                .setHeaderMaxDragRate(1f)
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                .autoRefresh(0)
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                .setHeaderMaxDragRate(2.5f)
        }
    }


    /**
     * Cleared on the first onResume that runs after the root layout is initialized.
     */
    private var isFirstResume: Boolean = true

    /**
     * Builds the root layout lazily, at most once, the first time the fragment becomes visible
     * after its view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    /**
     * If the fragment is not yet visible, root initialization waits for setUserVisibleHint.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_yaoqing_shouyi_list
    }


    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<RecyclerView>(R.id.recycler_view), false)
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view),mList)
        // Pull-to-refresh calls requestData(true), which resets to page 1 and replaces the list.
        // Load-more calls requestData(false), which keeps the current pageNum and appends.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }
        })
    }




    /**
     * This same instance is handed to the adapter, so any change to it must be followed by a
     * notify call on mAdapter.
     */
    private val mList = ArrayList<DataInfoBean>()

    override fun initData() {
        showEmptyLoading()
        requestData()

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * Reloads from page 1 only when the login check returns true.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }


    /**
     * isFirst resets pageNum to 1 before the request. Otherwise the pageNum already advanced by
     * the last initViewData is used, with a page size of 20.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "邀请收益列表", "app/api/invite/getUserCashBillList/v1_0_0")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().yaoqingShouyiList(
                pageNum,
                20
            ), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "邀请收益列表", t)
                    // The response arrives asynchronously, so it is dropped if the fragment has
                    // detached, before any view is touched.
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@YaoqingShouyiListFragment,
                        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                    // When data is null, the list and the total text keep their previous contents.
                    t.data?.let { it->
                        initViewData(isFirst, t.total, it)
                        mView!!.findViewById<TextViewApp>(R.id.shouyi_tip_text).text="总收益："+ AppUtil.formatPrice(t.appendData.sumEarnings)+"元"
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "邀请收益列表", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@YaoqingShouyiListFragment,
                        errorInfo,
                        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                }

            })


    }


    /**
     * Example with total 45: page 1 gives 20 items and 20 < 45, so load-more stays on. Page 2
     * brings the list to 40. Page 3 returns 5 items, and 45 >= 45 marks the last page. pageNum is
     * incremented before any clearing, so after a refresh (pageNum 1) it becomes 2.
     */
    private fun initViewData(isFirst: Boolean, total: Int, dataInfoList: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // The old size is captured before addAll so the inserted range starts at the previous end.
        // For example, 20 existing items plus 20 new ones give notifyItemRangeInserted(20, 20).
        val lastSize = mList.size
        mList.addAll(dataInfoList)

        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(lastSize, dataInfoList.size)
        }
        // An empty first page, or an empty list after refresh, switches to the no-data view.
        if (mList.isEmpty()) {
            showEmptyNoDataView()

        }
        // Loading more is also stopped when a page comes back empty, even if total claims more
        // rows exist.
        isLastPage = (mList.isEmpty() || mList.size >= total || dataInfoList.isEmpty())
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setEnableLoadMore(!isLastPage)
    }


    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {


        // With clipping off, items can draw into the RecyclerView's padding area while scrolling.
        recyclerView.setClipToPadding(false)
        val mainRecyclerAdapter =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.mine_item_fenxiang_shouyi_list,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(
                        view
                    )
                }

                override fun initView(
                    holder: RecyclerView.ViewHolder,
                    position: Int
                ) {
                    if (holder is MainViewHolder) {
                        val view = holder.itemView
                        // list is mList, so position indexes the same data the fragment mutates.
                        val data = list[position]
                        view.findViewById<TextViewApp>(R.id.title_text)
                            .text = data.billTypeName
                        view.findViewById<TextViewApp>(R.id.content_text)
                            .text = data.createTime
                        // The "+" prefix appears only for amounts above zero. For example, amount
                        // 5 gives "+" followed by formatPrice(5) and "元", while zero gets no
                        // prefix.
                        view.findViewById<TextViewApp>(R.id.price_text)
                            .text = (if (data.amount > 0) "+" else "") + AppUtil.formatPrice(
                            data.amount
                        ) + "元"

                    }
                }
            }
        mainRecyclerAdapter.onItemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(
                    position: Int,
                    holder: RecyclerView.ViewHolder
                ) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                }

            }
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A divider is inset by the dp_24 dimension on both sides, and no line is drawn after the
        // last item.
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_24)
                .setRightPadding(R.dimen.dp_24)
                .setShowLastLine(false)
                .setColorResource(R.color.white_alpha_80)
                .build()
        )
        val defaultItemAnimator = recyclerView.itemAnimator
        // A zero change duration makes item-change updates apply without the default crossfade.
        defaultItemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mainRecyclerAdapter
        return mainRecyclerAdapter
    }


}

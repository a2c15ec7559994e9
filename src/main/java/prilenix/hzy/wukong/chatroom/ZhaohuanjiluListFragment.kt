/*
 * Shows a paged record list in a pull-to-refresh RecyclerView, asking for 20 items per request. A
 * refresh resets pageNum to 1 and replaces mList, while load-more appends the next page. The root
 * layout is built either in onCreateView, when the page is already visible, or later when
 * setUserVisibleHint first reports it visible. mList is the single store that the adapter reads
 * and the request callback fills.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 召唤招财猫记录
 */
class ZhaohuanjiluListFragment : BaseFragment() {
    companion object {
        fun newInstance() = ZhaohuanjiluListFragment()
    }

    /**
     * Built in initView. Calls before then reach a null adapter, and the notify calls skip it
     * through the safe call.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * The adapter binds straight from this list, so every change to it must be followed by a
     * notify call.
     */
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Both views are looked up lazily on mView, so they must not be touched before mView exists.
     */
    private val srl by lazy { mView.findViewById<CustomSmartRefreshLayout>(R.id.srl) }
    private val recycler_view by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view) }

    override fun getEmptyLayout(): View? = srl

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before the view exists, so it does nothing until isInitView is set.
        // isInitRoot keeps the root from being built twice.
        if (!isInitView) return
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(srl, recycler_view, true)
        mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.chatroom_item_zhaohuan_jilu_list, mList) {
            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                val bean = mList[position]
                holder.itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.name
                holder.itemView.findViewById<TextViewApp>(R.id.content_text).text = bean.content
                holder.itemView.findViewById<TextViewApp>(R.id.time_text).text = bean.createTime
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = mAdapter
        // Pull-down reloads from the first page, and pull-up asks for the page held in pageNum.
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Reloads from the first page only when mContext.isNoLoginToLogin() returns true.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    fun requestData(isFirst: Boolean = true) {
        // Only a refresh resets the page. Otherwise pageNum already holds the next page, because
        // each successful reply increments it.
        if (isFirst) pageNum = 1
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.zhaohuanJiluList(pageNum, 20), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhaohuanjiluListFragment, srl)
                // A null data field returns before pageNum++, so the next load-more asks for the
                // same page again.
                val data = t.data ?: return
                pageNum++
                if (isFirst) mList.clear()
                // The size is taken before adding, so the insert range starts at the old end, e.g.
                // 20 items plus 20 new ones gives an insertion at 20 covering 20 rows.
                val curSize = mList.size
                mList.addAll(data)
                if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(curSize, data.size)
                // An empty list shows the no-data view. That only happens when a refresh returned
                // nothing.
                if (mList.isEmpty()) showEmptyNoDataView()
                // Paging stops on an empty list, when total is reached, or when the page was
                // empty, e.g. with total 45 the pages load 20, 20 and 5, giving 45, which is at
                // least 45, so load-more turns off.
                isLastPage = mList.isEmpty() || mList.size >= t.total || data.isEmpty()
                srl.setEnableLoadMore(!isLastPage)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhaohuanjiluListFragment, errorInfo, srl)
            }
        })
    }

    override fun getLayoutId() = R.layout.common_fragment_recycler_srl
}

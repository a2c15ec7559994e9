/*
 * Lists the user's bought items as a paged three-column grid with pull-to-refresh and load-more.
 * The root is built lazily: in onCreateView if the fragment is already visible, otherwise when
 * setUserVisibleHint later reports it visible. Each requestData call asks for one page of 15
 * items. initViewData then either replaces the list (first page) or appends to it, advances
 * pageNum, and turns load-more off once the list reaches total or a page comes back empty.
 */
package prilenix.hzy.wukong.duobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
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
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 交易记录-我的购买
 */
class JiaoyiJiluListFragment : BaseFragment() {

    companion object {
        fun newInstance(): JiaoyiJiluListFragment {
            return JiaoyiJiluListFragment()
        }
    }

    /**
     * Shared with the adapter and changed in place, never replaced, so the adapter always sees the
     * current rows.
     */
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun getLayoutId() = R.layout.duobao_fragment_jilu_shouchu_list
    /**
     * The refresh layout is the area the base class uses for its empty, loading and error states.
     */
    override fun getEmptyLayout(): View = mView.findViewById(R.id.srl)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists there is nothing to build; onCreateView handles the visible case
        // later.
        if (!isInitView) {
            return
        }
        // Builds only when the page becomes visible and the root has not been initialised yet.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers a fragment that is already visible when its view is created, since no later hint
        // would trigger the build.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down refresh restarts from page 1.
                requestData(true)
            }
        })
        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more continues from the pageNum left by the last successful page.
                requestData(false)
            }
        })
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    // 点击重试
    override fun retry() {
        // Retry reloads only when isNoLoginToLogin returns true; otherwise nothing is requested
        // here.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * 获取列表数据
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // Only a first-page request resets paging.
            pageNum = 1
        }
        // Pages hold 15 items.
        val httpService = BaseRequestUtil.httpApi.jishiYigoumaiList(pageNum, 15)
        BaseRequestUtil.requestApiList(httpService, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@JiaoyiJiluListFragment, mView.findViewById(R.id.srl))
                // A reply without data skips initViewData, so pageNum stays put and the next
                // load-more asks for the same page again.
                t.data?.let {
                    initViewData(isFirst, t.total, it)
                }
            }

            override fun error(errMsg: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@JiaoyiJiluListFragment, errMsg, mView.findViewById(R.id.srl))
            }
        })
    }

    /**
     * 填充数据到页面显示
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // Advances only on a successful page; for example, after page 1 loads, the next load-more
        // asks for page 2.
        pageNum++
        if (isFirst) {
            // Clearing happens only once the reply arrives, so old rows stay on screen during a
            // refresh.
            mList.clear()
        }
        // Start of the appended range; for example, 15 existing rows plus a page of 15 notifies
        // positions 15 to 29.
        val oldPost = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldPost, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // For example, with total 32 the pages bring 15, 15 and 2 rows, and load-more is switched
        // off at 32; an empty page also stops it even if total is larger.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * 初始化列表数据
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // With clipToPadding off, rows can scroll into the 8dp side and bottom padding.
        recyclerView.clipToPadding = false
        val paddingPx = AppUtil.dp2px(8f)
        recyclerView.setPadding(paddingPx, 0, paddingPx, paddingPx)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.duobao_item_jishi_list, list) {
            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        val info = list[position]
                        // The shared item layout's expiry and sold tips are hidden on this list.
                        findViewById<TextViewApp>(R.id.daoqishijian_tip_text).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.shouchu_tip_layout).visibility = View.GONE
                        findViewById<ImageView>(R.id.liwu_image).setImageURL(info.goodsImgUrl)
                        findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(info.sellPrice)
                        findViewById<TextViewApp>(R.id.price_text).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                        // Names containing 碎片 get the quantity appended: "X碎片" with sumNum 3 shows
                        // "X碎片 x3". Empty names and other names are shown unchanged.
                        findViewById<TextViewApp>(R.id.name_text).text =
                            if (info.goodsName.isNullOrEmpty() || !info.goodsName.contains("碎片")) info.goodsName else info.goodsName + " x${info.sumNum}"
                    }
                }
            }
        }
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        // A zero change duration stops a fade each time a row is rebound.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}

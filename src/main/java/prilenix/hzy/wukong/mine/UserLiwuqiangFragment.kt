/*
 * Shows a user's gift wall: a header filled from a sticky UserInfoEvent, a 3-column grid of
 * received gifts paged from the server, and a 2-column grid chosen by a tab. The root layout is
 * built lazily, either in onCreateView when the fragment is already visible or in
 * setUserVisibleHint when it first becomes visible, and initData loads page 1. Pull-to-refresh,
 * load-more, bottom-tab re-clicks and retry all go through requestData, whose success path feeds
 * initViewData to update mList, pageNum and the load-more switch. Because initView reads info only
 * once, the sticky event must arrive before the view is initialized for the header to be filled.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.main_fragment_user_liwuqiang_list.view.*
import kotlinx.android.synthetic.main.main_item_user_liwuqiang_list.view.*
import kotlinx.android.synthetic.main.main_item_user_tujian_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 礼物墙fragment
 */
class UserLiwuqiangFragment : BaseFragment() {
    companion object {
        /**
         * Packs userId and entryType into the arguments bundle so they survive fragment
         * re-creation; onCreate reads them back under the same keys.
         */
        fun newInstance(userId: Int, entryType: Int = 0): UserLiwuqiangFragment {
            val fragment = UserLiwuqiangFragment()
            val bundle = Bundle()
            bundle.putInt("userId", userId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 用户id
     */
    private var userId: Int = 0

    /**
     * 入口类型
     */
    private var entryType: Int = 0

    /**
     * 是否首次进入onResume
     */
    private var isFirstResume: Boolean = true

    /**
     * Sticky event carrying the profile used for the header; a null info leaves the header fields
     * untouched.
     */
    class UserInfoEvent {
        var info: PersonInfoBean? = null
    }

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields keep their default of 0.
        val extras = arguments
        if (extras != null) {
            userId = extras.getInt("userId")
            entryType = extras.getInt("entryType")
        }
    }

    private var info: PersonInfoBean? = null

    /**
     * Only stores the profile and redraws nothing, so an event delivered after initView does not
     * change the header already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: UserInfoEvent) {
        info = event.info
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; the profile already stored in info is kept.
        EventBusUtil.removeAllSticky()
    }

    /**
     * 点击底部tab，进行页面刷新
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Returns before touching any child of mView when the root layout has not been built yet.
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            // Stops any fling and scrolls to the top so the header can show; the drag rate is
            // dropped to 1 only around autoRefresh(0) and then restored to 2.5 for manual pulls.
            mView.nest_scroll_view.fling(0)
            mView.nest_scroll_view.smoothScrollTo(0, 0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * 页面可见且未初始化时，进行页面初始化
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes are ignored until the view exists; onCreateView checks
        // isUserVisible() itself, and isInitRoot keeps this path from rebuilding an already-built
        // root.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root immediately only if the fragment is visible now; otherwise
        // setUserVisibleHint does it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_user_liwuqiang_list
    }

    /**
     * 礼物收到
     */
    private val mList: ArrayList<GiftListInfoBean.GiftListBean> = ArrayList()
    /**
     * mList is the adapter's backing list, so items change by mutating mList and then notifying
     * mAdapter.
     */
    private var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null

    /**
     * Backing list for the second grid's adapter; that grid's row count and each click's id come
     * from this list.
     */
    private val mListTujian: ArrayList<GiftListInfoBean.GiftListBean> = ArrayList()
    private var mAdapterTujian: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null

    override fun initView(mView: View) {
        // Links the refresh layout to the nested scroll view before the grids are attached.
        ViewUtil.initSrlNestScroll(mView.srl, mView.nest_scroll_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        mAdapterTujian = initMainTujianRecyclerAdapter(mView.recycler_view_tujian, mListTujian)
        // The header is set only when a profile has already arrived; all five counters start at
        // "0".
        info?.let {
            mView.header_icon_img.setCircleImageUrl(it.headIcon)
            mView.name_text.setText(it.nickname)
            mView.zuojia_num.setText("0")
            mView.toushi_num.setText("0")
            mView.manghe_num.setText("0")
            mView.daoju_num.setText("0")
            mView.dianliangtujian_num.setText("0")
        }
        // Starts on tab 0 so the received-gift grid is visible first; the listener below switches
        // grids on later selections.
        tabPosition = 0
        initTabPosition(tabPosition)
        mView.tab_layout_user.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab != null) {
                    tabPosition = tab.position
                    initTabPosition(tabPosition)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
        // Refresh restarts at page 1, while load-more fetches the pageNum advanced by the last
        // success.
        mView.srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                requestData(true)
            }
        })
        mView.srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                requestData(false)
            }
        })
    }

    /**
     * 当前tab 0 收到的礼物 1 图鉴
     */
    private var tabPosition: Int = 0

    /**
     * The parameter shadows the field; 0 shows the received-gift grid and any other value shows
     * the second grid.
     */
    private fun initTabPosition(tabPosition: Int) {
        if (tabPosition == 0) {
            mView.recycler_view.visibility = View.VISIBLE
            mView.recycler_view_tujian.visibility = View.GONE
        } else {
            mView.recycler_view.visibility = View.GONE
            mView.recycler_view_tujian.visibility = View.VISIBLE
        }
    }

    /**
     * First load; the refresh and load-more listeners reuse the same request.
     */
    override fun initData() {
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        // isFirstResume turns false only on a resume after the root is built.
        if (!isInitRoot) {
            return //如果 UI 还没有初始化，先不处理数据的更新
        }
        isFirstResume = false
    }

    override fun retry() {
        // Shows the empty-state loading and re-requests page 1 only when
        // mContext.isNoLoginToLogin() returns true.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * 获取用户收到的礼物列表
     */
    fun requestData(isFirst: Boolean = true) {
        // A fresh load resets to page 1; load-more keeps the pageNum already advanced by
        // initViewData.
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "收到的礼物列表", "app/api/user/getUserReceiveGiftList/v1_0_0")
        // Requests 15 items per page for userId.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.shoudaoGiftList(userId, pageNum, 15), mContext, this, object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                MyLogUtils.requestScc(mTAG, "收到的礼物列表", t)
                // The shared success handling runs before the data check, so a response with null
                // data still passes through it but leaves mList and the counter untouched.
                BaseRequestUtil.nextInfoCommon(mContext, this@UserLiwuqiangFragment, mView.srl)
                t.data?.let {
                    initViewData(isFirst, t.total, it, t)
                }
            }

            // Errors go to the shared handler with the refresh layout; mList and pageNum are kept,
            // so a later load-more asks for the same page again.
            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "收到的礼物列表", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@UserLiwuqiangFragment, errorInfo, mView.srl)
            }
        })
    }

    /**
     * 初始化控件刷新
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<GiftListInfoBean.GiftListBean>, t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
        // The count shown comes from appendData rather than from mList.size.
        mView.shoudao_liwu_num_text.setText(t.appendData.receiveGiftSumCount.toString())
        // pageNum names the next page to fetch: after page 1 succeeds it becomes 2.
        pageNum += 1
        //第一页先清空列表，否则在末尾追加数据
        if (isFirst) {
            mList.clear()
        }
        // oldSize is read after any clear, so on page 1 it is 0 and on later pages it marks where
        // the new rows start.
        val oldSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // For example, with 15 rows loaded and 15 more arriving, rows 15 to 29 are inserted.
            mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        }
        // Paging stops when nothing is loaded, the loaded count reaches total, or a page comes
        // back empty. Example: total 20, page 1 returns 15, and 15 < 20 keeps load-more on; page 2
        // returns 5, and 20 >= 20 turns it off.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * 收到礼物适配器
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean.GiftListBean>): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        // Scrolling is left to the outer nested scroll view; the 8dp side padding with
        // clipToPadding off lets items draw into the padding.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(8f), 0, AppUtil.dp2px(8f), 0)
        val adapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.main_item_user_liwuqiang_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    holder.itemView.liwu_image.setImageURL(bean.url)
                    holder.itemView.name_text_liwu.setText(bean.name)
                    // Quantity shows as "x" plus sumCount, so 3 becomes "x3"; every item gets the
                    // same two background drawables.
                    holder.itemView.shuliang_text_liwu.setText("x" + bean.sumCount)
                    holder.itemView.liwu_info_layout.setBackgroundResource(R.drawable.liwu_putong_bg)
                    holder.itemView.type_text_liwu.setBackgroundResource(R.drawable.liwu_putong)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
            }
        })
        // Three columns laid out vertically; a changeDuration of 0 removes the change animation
        // when rows are rebound.
        val linearLayoutManager = GridLayoutManager(mContext, 3)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 礼物图鉴适配器
     */
    private fun initMainTujianRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean.GiftListBean>): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(8f), 0, AppUtil.dp2px(8f), 0)
        val adapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.main_item_user_tujian_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    // Each row binds the same fixed title, progress text and five images at half
                    // opacity, whatever the bean holds.
                    holder.itemView.name_text_tujian.setText("爱情博物馆")
                    holder.itemView.shuliang_text_tujian.setText("点亮中0/5")
                    holder.itemView.liwu_image1.setImageResource(R.drawable.liwu_1)
                    holder.itemView.liwu_image2.setImageResource(R.drawable.liwu_1)
                    holder.itemView.liwu_image3.setImageResource(R.drawable.liwu_1)
                    holder.itemView.liwu_image4.setImageResource(R.drawable.liwu_1)
                    holder.itemView.liwu_image5.setImageResource(R.drawable.liwu_1)
                    holder.itemView.liwu_image1.setAlpha(0.5f)
                    holder.itemView.liwu_image2.setAlpha(0.5f)
                    holder.itemView.liwu_image3.setAlpha(0.5f)
                    holder.itemView.liwu_image4.setAlpha(0.5f)
                    holder.itemView.liwu_image5.setAlpha(0.5f)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Rapid repeated taps return early before anything opens.
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                // Opens ViewPagerListActivity with the clicked entry's id and this fragment's
                // userId.
                ViewPagerListActivity.newInstance(mContext, 5, "爱情博物馆", 0, bean.id, userId)
            }
        })
        // Two columns; otherwise the same setup as the received-gift grid.
        val linearLayoutManager = GridLayoutManager(mContext, 2)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

}

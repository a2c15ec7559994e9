/*
 * Lists records from the jishiChushouList request, fifteen per page, in a three-column grid, and
 * lets the user take an item whose isSell is 0 off sale. The root layout is built only once the
 * fragment is visible, through onCreateView or setUserVisibleHint. initData shows the loading view
 * and requests page 1, and pull-to-refresh and load-more also call requestData. Successful results
 * go to initViewData, which updates mList, notifies the adapter and turns load-more on or off.
 * Tapping an unsold item opens a buy dialog, then a second confirmation, then the take-down
 * request; its success posts a RefreshListEvent that eventInfo turns back into a page-1 reload.
 */
package prilenix.hzy.wukong.duobao

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.isNoLoginToLogin

class JiaoyijiluShouchuFragment : BaseFragment() {

    companion object {
        /**
         * Puts type into the arguments Bundle so it survives re-creation; onCreate reads it back,
         * and getInt gives 0 when the key is absent.
         */
        fun newInstance(type: Int = 0): JiaoyijiluShouchuFragment {
            val fragment = JiaoyijiluShouchuFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type = 0
    private var isFirstResume = true// 是第一次显示
    /**
     * The adapter holds this same list by reference. In this code only initViewData changes it,
     * and each change is followed by a notify call so the grid matches the list.
     */
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun getLayoutId() = R.layout.duobao_fragment_jilu_shouchu_list
    override fun getEmptyLayout(): View = mView.findViewById(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Returns early until the root layout exists, since the refresh layout and recycler are
        // not set up before then.
        if (!isInitRoot) return
        // 是否支持下拉刷新
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The header drag rate is lowered to 1 only while autoRefresh(0) starts, then set back
            // to 2.5 for manual pulls.
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * 处理懒加载之后的 view.visibility 事件, 和 viewpager 配合时使用
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility hint can arrive before onCreateView. In that case onCreateView checks
        // isUserVisible itself, so the root is not built against a view that does not exist yet.
        if (!isInitView) {
            return
        }
        // The isInitRoot check keeps later hints from building the root layout a second time.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers a fragment that is already visible when its view is created.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<RecyclerView>(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)
        // Refresh calls requestData(true), which restarts from page 1 and replaces the list;
        // load-more calls requestData(false), which keeps pageNum and appends.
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

    override fun initData() {
        showEmptyLoading()// 显示等待布局
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    // 点击重试
    override fun retry() {
        // Reloads only when isNoLoginToLogin returns true; otherwise the current empty view stays.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        // Events that arrive before the root layout is built are dropped.
        if (!isInitRoot) return
        requestData(true)
    }

    /**
     * 获取列表数据
     */
    fun requestData(isFirst: Boolean = true) {
        // A load-more keeps the pageNum left by the last successful page, so a failed load-more
        // asks for the same page again.
        if (isFirst) {
            pageNum = 1
        }

        // Page size is 15; total in the response decides when paging stops.
        val httpService = BaseRequestUtil.httpApi.jishiChushouList(pageNum, 15)
        BaseRequestUtil.requestApiList(httpService, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                // The shared success handling runs first; a response with null data then leaves
                // the list and adapter untouched.
                BaseRequestUtil.nextInfoCommon(mContext, this@JiaoyijiluShouchuFragment, mView.findViewById(R.id.srl))
                t.data?.let {
                    initViewData(isFirst,t.total, it)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@JiaoyijiluShouchuFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        })
    }

    /**
     * 填充数据到页面显示
     */
    private fun initViewData(isFirst: Boolean,total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum advances only here, after a successful response, so it names the next page to
        // fetch.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val oldPost = mList.size // 原先的长度
        mList.addAll(data)
        // A first page replaces everything, so the whole set is redrawn; a later page only adds
        // rows from oldPost onward.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // 只刷新新增的数据
            mAdapter?.notifyItemRangeInserted(oldPost, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // 判断是否为最后一页
        isLastPage = when {
            mList.isEmpty() -> // 数据为空
                true
            mList.size >= total -> // 已加载数据大于等于total值, 最后一页
                true
            data.isEmpty() -> // 本页数据为空
                true
            else -> // 其他
                false
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * 初始化列表数据
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // With clipToPadding off, the 8dp side and bottom padding stays as a margin, but rows
        // still scroll through it.
        recyclerView.clipToPadding = false
        val paddingPx = AppUtil.dp2px(8f)
        recyclerView.setPadding(paddingPx,0,paddingPx, paddingPx)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.duobao_item_jishi_list, list) {
            override fun getViewHolder(view: View) = MainViewHolder(view)

            // 需要数据绑定的布局
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        val info = list[position]
                        // Holders are reused, so the colour is set on every bind rather than only
                        // when it differs.
                        findViewById<TextViewApp>(R.id.name_text).setTextColor(Color.parseColor("#000000"))// 重置颜色
                        if (info.expiredTime.isNullOrEmpty()) {
                            findViewById<TextViewApp>(R.id.daoqishijian_tip_text).visibility = View.GONE
                        } else {
                            findViewById<TextViewApp>(R.id.daoqishijian_tip_text).visibility = View.VISIBLE
                            // The day count uses the absolute distance between now and
                            // expiredTime; an expiry already passed is shown as expired.
                            val distanceTime = System.currentTimeMillis() - info.expiredTime.timToLong()
                            // Example: an expiredTime three days ahead gives a negative distance,
                            // and its absolute value goes through getDaysByMs. A distance of
                            // exactly 0 already counts as expired.
                            findViewById<TextViewApp>(R.id.daoqishijian_tip_text).text = if (distanceTime >= 0) "已过期" else FormatTimeUtil.getDaysByMs(abs(distanceTime)).toString() + "天后过期"
                        }
                        findViewById<ImageView>(R.id.liwu_image).setImageURL(info.goodsImgUrl)
                        findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(info.sellPrice)
                        // A name containing 碎片 gets the sumNum count appended, for example " x5".
                        // A null, empty or other name is shown as it is. Both branches set the
                        // same dao_ju_icon_zuan_shi drawable.
                        if (info.goodsName.isNullOrEmpty() || !info.goodsName.contains("碎片")) {
                            findViewById<TextViewApp>(R.id.name_text).text = info.goodsName
                            findViewById<TextViewApp>(R.id.price_text).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                        } else {
                            findViewById<TextViewApp>(R.id.name_text).text = info.goodsName +  " x${info.sumNum}"
                            findViewById<TextViewApp>(R.id.price_text).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                        }
                        // When isSell is 0, the item shows at full opacity with the tip layout
                        // hidden. Any other value dims price and name to half opacity and shows
                        // the tip, and the click listener ignores that item.
                        findViewById<LinearLayout>(R.id.shouchu_tip_layout).visibility = if (info.isSell == 0) View.GONE else View.VISIBLE
                        findViewById<TextViewApp>(R.id.price_text).alpha = if (info.isSell == 0) 1f else 0.5f
                        findViewById<TextViewApp>(R.id.name_text).alpha = if (info.isSell == 0) 1f else 0.5f
                    }
                }
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Drops taps that come too fast after the previous one, so two dialogs are not
                // stacked.
                if (AppUtil.isFastClick()) {
                    return
                }
                val info = list[position]
                if (info.isSell != 0) {
                    return
                }
                // The dialog gets the tapped record and true. On confirm it hands back a
                // BaseDataBean, and only a DataInfoBean leads on to the take-down confirmation
                // with its duobaoCourtId. That inner info shadows the tapped record.
                val dialog = JishiBuyDialogFragment.newInstance(list[position],true)
                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        if (info is DataInfoBean) {
                            requestXiajiagood(info.duobaoCourtId)
                        }
                    }
                }
                dialog.show(mContext.supportFragmentManager, JishiBuyDialogFragment::class.java.name)
            }
        })

        // 设置布局管理器
        val mLayoutManager = androidx.recyclerview.widget.GridLayoutManager(mContext, 3)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        // 关闭变更动画
        val itemAnimator = recyclerView.itemAnimator
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 下架物品
     */
    private fun requestXiajiagood(duobaoCourtId: Int) {
        // A second confirmation; nothing is sent until its confirm button is pressed.
        val dialog = AppTipDialogFragment.newInstance("确定下架物品吗？", "下架")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val info = BaseRequestBody.ChatRoomInfo()
                // The id is sent as a string inside a ChatRoomInfo body.
                info.duobaoCourtId = duobaoCourtId.toString()
                val httpService = BaseRequestUtil.httpApi.xiajiaGoodTanwei(info)
                BaseRequestUtil.requestApiEntity(httpService, mContext, this@JiaoyijiluShouchuFragment, object : HttpObserver<JPushBean>(mContext) {
                    override fun next(t: BaseResponse<JPushBean>) {
                        // Passes null instead of the refresh layout, unlike requestData, and then
                        // toasts the message from the response.
                        BaseRequestUtil.nextInfoCommon(mContext, this@JiaoyijiluShouchuFragment, null, 1)
                        mContext.showToastCenterText(t.msg)
                        // eventInfo in this fragment receives this event and reloads page 1, so
                        // the item that was taken down shows its new state.
                        EventBusUtil.post(RefreshListEvent())
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@JiaoyijiluShouchuFragment, errorInfo, null, 1)
                    }
                })
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

}

/*
 * Shows the items the user currently has listed, as a paged three-column grid with pull-to-refresh
 * and load-more. The list is built lazily: nothing is set up until the fragment is visible, and
 * several handlers return early until isInitRoot is set. requestData fetches the page in pageNum,
 * and initViewData either replaces or extends mList, which the adapter shares, then turns
 * load-more on or off. Tapping the top image opens a dialog for listing an item, and a confirmed
 * listing reloads page 1. Tapping a grid item opens a buy dialog whose confirm leads to a delist
 * prompt; a successful delist posts RefreshListEvent, which reloads this list.
 */
package prilenix.hzy.wukong.duobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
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

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.duobao_fragment_tanwei_list.view.*
import kotlinx.android.synthetic.main.duobao_item_jishi_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class TanweiFragment : BaseFragment() {

    companion object {

        //进入界面
        const val ENTRY_TYPE_MAIN = 0
        /**
         * Any entry type other than ENTRY_TYPE_MAIN hides the listing tip views in initView.
         */
        const val ENTRY_TYPE_MORE_LIST = 1

        /**
         * Both values go into the arguments Bundle so they survive fragment recreation, and
         * onCreate reads them back. The defaults of 0 mean a main entry.
         */
        fun newInstance(entryType: Int = 0,objectId: Int = 0): TanweiFragment {
            val fragment = TanweiFragment()
            fragment.arguments = Bundle().apply {
                putInt("entryType",entryType)
                putInt("objectId",objectId)
            }
            return fragment
        }

    }

    private var entryType = ENTRY_TYPE_MAIN
    private var objectId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the field defaults stay, so the fragment behaves as a main entry.
        arguments?.let {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
    }

    private fun isFromMain(): Boolean = entryType == ENTRY_TYPE_MAIN

    /**
     * Ignored until the root layout exists. Otherwise it scrolls to the top and starts a refresh,
     * but only when pull-to-refresh is enabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            //如果可以 下拉刷新 则刷新界面
            mView.recycler_view.smoothScrollToPosition(0)
            // The drag rate is lowered only around the programmatic autoRefresh and restored to
            // 2.5 right after, so manual pulls keep the larger rate.
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    private var isFirstResume = true

    /**
     * Before the view exists (isInitView false), onCreateView handles the first build instead.
     * Later, becoming visible builds the root once, and the isInitRoot check stops a second build.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A fragment that is not yet visible defers building to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    /**
     * The refresh layout is the view that empty and loading states such as showEmptyLoading and
     * showEmptyNoDataView apply to.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * The adapter receives this same list instance, so initViewData changes it in place and then
     * calls the matching notify method.
     */
    private val mList = arrayListOf<DataInfoBean>()

    override fun initView(mView: View) {
        mView.shangjia_tip_text.visibility = if (isFromMain()) View.VISIBLE else View.GONE
        mView.shangjia_tip_layout.visibility = if (isFromMain()) View.VISIBLE else View.GONE
        //第一步 初始化 刷新界面
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        //主界面的列表 设置适配器
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        // A refresh reloads page 1 and replaces the list; load-more requests the next page and
        // appends to it.
        mView.srl.setOnRefreshListener {
            requestData()
        }

        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }

        mView.shangjia_image.setOnClickListener {
            // Fast repeat taps are ignored. Only a GiftListBean result from the dialog reloads
            // page 1.
            if (AppUtil.isFastClick()) return@setOnClickListener
            TanweiShangjiaDialogFragment.newInstance().apply {
                mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        if (info is GiftListInfoBean.GiftListBean) {
                            requestData(true)
                        }
                    }
                }
                show(this@TanweiFragment.mContext.supportFragmentManager,TanweiShangjiaDialogFragment::class.java.name)
            }
        }
    }

    override fun initData() {
        // The loading state is shown before the first page-1 request.
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot) {
            return
        }
        requestData()
    }

    /**
     * isFirst resets pageNum to 1, and each request asks for 15 items. pageNum only advances in
     * initViewData after a successful response with data, so a failed or null load-more retries
     * the same page next time.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG,"已上架列表", "app/api/duobaoCourt/getUserIsListingDuobaoCourtMarketList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.shangjiaGoodList(pageNum,15), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                MyLogUtils.requestScc(mTAG,"已上架列表", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@TanweiFragment, mView.srl )
                t.data?.let {
                    initViewData(isFirst,t.total,it)
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG,"已上架列表", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@TanweiFragment, errorInfo, mView.srl )
            }
        })
    }

    /**
     * Example with total 40: pages 1 and 2 bring the list to 30, which is under 40, so load-more
     * stays on. Page 3 adds 10, reaching 40, which sets isLastPage. An empty page also ends
     * paging, even if total is higher.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val start = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Appended rows are announced from the old size. For example, 15 existing items plus
            // 15 new ones gives start 15 and count 15.
            mAdapter?.notifyItemRangeInserted(start, data.size)
        }

        // This can only happen on a first page that comes back empty, because appending never
        // shrinks the list.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()

        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * Sets 8dp side and bottom padding on the grid. With clipToPadding off, items scroll through
     * the padding instead of being cut off at it.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        val dp8 = AppUtil.dp2px(8f)
        recyclerView.setPadding(dp8,0,dp8,dp8)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.duobao_item_jishi_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        // The list parameter is mList, so positions match the adapter's data.
                        val info = list[position]

                        // A null or empty expiry hides the expiry label entirely.
                        if (info.expiredTime.isNullOrEmpty()) {
                            daoqishijian_tip_text.visibility = View.GONE
                        } else {
                            daoqishijian_tip_text.visibility = View.VISIBLE
                            // An expiry already in the past is shown as expired instead of a day
                            // count.
                            val leftMs = timToLong(info.expiredTime) - System.currentTimeMillis()
                            daoqishijian_tip_text.text = if (leftMs < 0) "已过期" else "${FormatTimeUtil.getDaysByMs(abs(leftMs))}天后过期"
                        }

                        liwu_image.setImageURL(info.goodsImgUrl)
                        price_text.text = AppUtil.formatPrice(info.sellPrice)
                        // Names containing "碎片" get the count appended; for example, name "A碎片"
                        // with sumNum 3 shows "A碎片 x3". Other names, and null or empty ones, are
                        // shown as they are. Both branches set the same price icon.
                        if (info.goodsName.isNullOrEmpty() || !info.goodsName.contains("碎片")) {
                            name_text.text = info.goodsName
                            price_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi,0,0,0)
                        } else {
                            name_text.text = "${info.goodsName} x${info.sumNum}"
                            price_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi,0,0,0)
                        }

                    }
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Fast repeat taps are ignored. A DataInfoBean returned on confirm leads to the
                // delist prompt for that item's duobaoCourtId.
                if (AppUtil.isFastClick()) return
                val info = list[position]
                JishiBuyDialogFragment.newInstance(info,true).apply {
                    mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick(info: BaseDataBean) {
                            if (info is DataInfoBean) {
                                requestXiajiagood(info.duobaoCourtId)
                            }
                        }
                    }
                    show(this@TanweiFragment.mContext.supportFragmentManager, JishiBuyDialogFragment::class.java.name)
                }
            }

        })

        // Three columns, scrolling vertically. A change duration of 0 turns off the change
        // animation when rows rebind.
        val manager = GridLayoutManager(mContext, 3)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Nothing is sent until the user confirms the prompt. The id goes into the request body as a
     * string. On success the server message is shown as a toast and RefreshListEvent is posted,
     * and this fragment's eventInfo reloads page 1 on that event.
     */
    private fun requestXiajiagood(duobaoCourtId: Int) {
        AppTipDialogFragment.newInstance("确定下架物品吗？","下架").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    this@TanweiFragment.mContext.showDialogLoading(true)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.xiajiaGoodTanwei(
                        BaseRequestBody.ChatRoomInfo().apply {
                            this.duobaoCourtId = duobaoCourtId.toString()
                        }
                    ),this@TanweiFragment.mContext,this@TanweiFragment,object :
                        HttpObserver<JPushBean>(this@TanweiFragment.mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext,this@TanweiFragment,null, 1)
                            mContext.showToastCenterText(t.msg)
                            EventBusUtil.post(RefreshListEvent())
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext,this@TanweiFragment,errorInfo,null, 1)
                        }

                    })

                }
            }
            show(this@TanweiFragment.mContext.supportFragmentManager,AppTipDialogFragment::class.java.name)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_tanwei_list
    }

}

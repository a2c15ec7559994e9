/*
 * Shows a five-column grid of item categories above a vertical list in which each category row
 * carries its own three-column grid of goods, all filled from one category-with-goods request.
 * requestData fetches the categories, gives each one a fallback drawable chosen by name, copies
 * each category's goodsList into a DataInfoBean row and refreshes both adapters. The adapters read
 * mList and mListGoodList by position, so those two lists are the state shared between the request
 * callback and the binders. Tapping a good opens a purchase dialog whose confirm leads to a
 * take-down confirmation and request; success posts RefreshListEvent, which eventInfo turns back
 * into requestData(true). Root layout setup is deferred: onCreateView runs it only if the fragment
 * is already visible, otherwise setUserVisibleHint runs it the first time the fragment becomes
 * visible.
 */
package prilenix.hzy.wukong.duobao

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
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
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong

import java.util.ArrayList

import kotlinx.android.synthetic.main.duobao_fragment_tanwei_list_fenlei.view.*
import kotlinx.android.synthetic.main.duobao_item_jishi_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_leixing_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_list_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class TanweiFenleiFragment: BaseFragment() {

    /**
     * Category grid adapter; it binds from mList by index, so mList must be fully rebuilt before
     * notifyDataSetChanged is called.
     */
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Backing list for the category grid, cleared and refilled on every successful requestData.
     */
    private val mList = ArrayList<KindInfoBean>()

    private var mAdapterGoodList: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * One row per category, in the same order as mList; each row's commentList holds that
     * category's goods.
     */
    private val mListGoodList = ArrayList<DataInfoBean>()

    /**
     * Read from the "type" argument in onCreate and left at 0 when no arguments were set.
     */
    private var type = 0

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_tanwei_list_fenlei
    }

    /**
     * Turned false by the first onResume after the root layout exists; resumes before that leave
     * it true.
     */
    private var isFirstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("type")
        }
    }

    /**
     * Scrolls to the top and starts a refresh, but only once the root layout exists and refresh is
     * enabled on srl.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            // The header max drag rate is 1 only while autoRefresh(0) starts, then goes back to
            // 2.5 for later manual pulls.
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists, visibility changes are ignored; onCreateView checks visibility
        // itself to cover that case.
        if (!isInitView) {
            return
        }
        // isInitRoot keeps initRootLayout from running a second time when the fragment is shown
        // again.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // An already visible fragment builds its root at once; a hidden one waits for
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)

        // Both adapters wrap the same list instances that requestData mutates in place, so a
        // reload only needs notify calls, not new adapters.
        mAdapter = initMainLeixingRecyclerAdapter(mView.recycler_view_shangcheng_leixing, mList)

        mAdapterGoodList = initMainGoodListRecyclerAdapter(mView.recycler_view, mListGoodList)

        mView.srl.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // A pull-to-refresh passes true, which resets pageNum to 1 before the request.
                requestData(true)
            }

        })

        mView.srl.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Load-more passes false, so pageNum is left as it is; the category request itself
                // takes no page argument.
                requestData(false)
            }

        })
        mView.shangjia_image.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // isFastClick drops rapid repeat taps so only one dialog opens.
                if (AppUtil.isFastClick()) {
                    return
                }
                TanweiShangjiaDialogFragment.newInstance().apply {
                    mOnDismissListener = object :MyBaseBottomDialog2.OnDismissListener{
                        override fun onConfirmClick(info: BaseDataBean) {
                            // Only a GiftListBean confirmation triggers a reload; any other
                            // BaseDataBean is ignored.
                            if (info is GiftListInfoBean.GiftListBean) {
                                requestData(true)
                            }
                        }
                    }
                }.show(mContext!!.supportFragmentManager, TanweiShangjiaDialogFragment::class.java.name)
            }
        })
    }

    override fun initData() {
        // Shows the loading state before the first request so the empty layout is not seen blank.
        showEmptyLoading()

        requestData(true)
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

    /**
     * Runs on the main thread because it touches views; it is also reached by this fragment's own
     * take-down success. Events arriving before the root layout exists are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot) {
            return
        }
        requestData(true)
    }


    /**
     * 请求分类列表，每个分类带有其商品列表 goodsList
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.getCategoryListGood(true),
            mContext!!,
            this,
            object :
                HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    // Called before the data check, so it runs even when data is null and both
                    // lists keep their old contents.
                    BaseRequestUtil.nextInfoCommon(
                        mContext!!,
                        this@TanweiFenleiFragment,
                        mView.srl
                    )
                    val data = t.data ?: return
                    // Both lists are cleared together and filled in one loop, so row i of
                    // mListGoodList always belongs to category i of mList.
                    mList.clear()
                    //获取分类商品
                    mListGoodList.clear()
                    mList.addAll(data)
                    val integers = arrayOf(
                        R.drawable.shangcheng_qipao,
                        R.drawable.shangcheng_touxiang,
                        R.drawable.shangcheng_jinchangtexiao,
                        R.drawable.shangcheng_4,
                        R.drawable.shangcheng_zuojia,
                        R.drawable.shangcheng_6,
                        R.drawable.shangcheng_vip,
                        R.drawable.shangcheng_daoju
                    )
                    // The first matching keyword wins, so branch order matters: a name containing
                    // both the first and the third keyword gets integers[0]. A name matching none
                    // of the keywords falls to integers[7], the same drawable as the second
                    // branch.
                    for (info in mList) {
                        var imgResources:Int = 0
                        if (info.categoryName.contains("气泡")) {
                            imgResources = integers[0]
                        } else if (info.categoryName.contains("道具")) {
                            imgResources = integers[7]
                        } else if (info.categoryName.contains("头像框")) {
                            imgResources = integers[1]
                        } else if (info.categoryName.contains("进场特效")) {
                            imgResources = integers[2]
                        } else if (info.categoryName.contains("称号")) {
                            imgResources = integers[3]
                        } else if (info.categoryName.contains("坐骑")) {
                            imgResources = integers[4]
                        } else if (info.categoryName.contains("主页特效")) {
                            imgResources = integers[5]
                        } else if (info.categoryName.contains("会员专属")) {
                            imgResources = integers[6]
                        } else {
                            imgResources = integers[7]
                        }

                        // The grid uses this drawable only when icoUrl is null or empty.
                        info.imgResources = imgResources

                        // commentList receives the same goods objects as info.goodsList, since
                        // addAll adds references and not copies.
                        val bean = DataInfoBean().apply {
                            this.categoryId = info.categoryId
                            this.categoryName = info.categoryName
                            this.commentList.addAll(info.goodsList)
                        }
                        mListGoodList.add(bean)
                    }
                    // Both adapters are notified only after the loop, so neither binds a
                    // half-built list.
                    mAdapter?.notifyDataSetChanged()
                    mAdapterGoodList?.notifyDataSetChanged()
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@TanweiFenleiFragment,
                        errorInfo,
                        mView.srl
                    )
                }

            })
    }

    /**
     * Paging helper: it advances pageNum, replaces the list on a first page or appends otherwise,
     * and switches load-more off at the end. Example: total 25, a first page of 10 leaves
     * load-more on (10 < 25); a second page of 15 brings the size to 25 >= 25, so isLastPage
     * becomes true.
     */
    private fun initViewData(
        isFirst: Boolean,
        total: Int,
        data: ArrayList<DataInfoBean>
    ) {

        pageNum++

        if (isFirst) {
            mListGoodList.clear()
        }

        val originalSize = mListGoodList.size

        mListGoodList.addAll(data)

        if (isFirst) {
            mAdapterGoodList?.notifyDataSetChanged()
        } else {
            // On appended pages only the new range is announced, starting at the size before
            // addAll.
            mAdapterGoodList?.notifyItemRangeInserted(
                originalSize,
                data.size
            )
        }

        // An empty list after loading shows the no-data view.
        if (mListGoodList.isEmpty()) {
            showEmptyNoDataView()
        }
        isLastPage =
            mListGoodList.isEmpty() || mListGoodList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }


    //#region 分类
    /**
     * 初始化类型列表
     */
    private fun initMainLeixingRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Padding of 8dp on all sides; clipToPadding false lets items scroll through that padding
        // instead of being cut off at it.
        recyclerView.clipToPadding = false
        // Nested scrolling is off so this grid does not take scroll gestures from the layout
        // around it.
        recyclerView.isNestedScrollingEnabled = false
        AppUtil.dp2px(8f).let {
            recyclerView.setPadding(
                it,
                it,
                it,
                it
            )
        }
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.mine_item_shangcheng_leixing_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.run {
                        val info = list[position]
                        //加载分类的图片
                        if (info.icoUrl == null || info.icoUrl.isEmpty()) {
                            leixing_image.setCircleImageUrl(info.imgResources)
                        } else {
                            leixing_image.setCircleImageUrl(info.icoUrl)
                        }
                        leixing_name_text.text = info.categoryName
                    }
                }
            }
        }

        // Opens the list screen for the tapped category, passing an empty title when categoryName
        // is null.
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val info = list[position]
                ViewPagerListActivity.newInstance(
                    mContext as Activity,
                    27,
                    info.categoryName ?: "",
                    1, info.categoryId)
            }
        }
        // Five categories per row.
        val gridLayoutManager = GridLayoutManager(mContext, 5)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL

        // A change duration of 0 makes notifyDataSetChanged rebind without a crossfade.
        if (recyclerView.itemAnimator != null) {
            recyclerView.itemAnimator!!.changeDuration = 0
        }

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    //#endregion 分类

    private fun initMainGoodListRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.mine_item_shangcheng_list_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }


            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.run {
                        val info = list[position]

                        qipao_title_text.text = info.categoryName
                        // A new inner adapter is built over info.commentList on every bind of this
                        // row.
                        initMainGoodListItemRecyclerAdapter(recycler_view_qibao, info.commentList)
                        // Categories with no goods hide their inner grid, leaving only the title.
                        recycler_view_qibao.visibility = if (info.commentList.isEmpty()) View.GONE else View.VISIBLE
                        // The row title opens the same category list screen as the category grid.
                        qipao_info_layout.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                ViewPagerListActivity.newInstance(
                                    mContext as Activity,
                                    27,
                                    info.categoryName ?: "",
                                    1, info.categoryId)
                            }
                        })
                    }
                }
            }
        }

        val linearLayoutManager =
            LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        if (recyclerView.itemAnimator != null) {
            recyclerView.itemAnimator!!.changeDuration = 0
        }

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }
    /**
     * Builds a three-column goods grid with 8dp side padding and no vertical padding; each call
     * creates a fresh adapter for the given list.
     */
    fun initMainGoodListItemRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        AppUtil.dp2px(8f).let {
            recyclerView.setPadding(
                it,
                0,
                it,
                0
            )
        }
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.duobao_item_jishi_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.run {
                        val info = list[position]

                        // Goods without an expiry time hide the tip entirely.
                        if (info.expiredTime == null || info.expiredTime.isEmpty()) {
                            daoqishijian_tip_text.visibility = View.GONE
                        } else {
                            daoqishijian_tip_text.visibility = View.VISIBLE
                            // The day count runs from now to expiredTime. A time already
                            // behind now is shown as expired.
                            val leftMs = timToLong(info.expiredTime) - System.currentTimeMillis()
                            daoqishijian_tip_text.text = if (leftMs < 0) "已过期" else "${FormatTimeUtil.getDaysByMs(leftMs)}天后过期"
                        }
                        liwu_image.setImageURL(info.goodsImgUrl)
                        price_text.text = AppUtil.formatPrice(info.sellPrice)
                        // Names containing the keyword gain a count suffix: with sumNum 3 the name
                        // is followed by " x3". Both branches set the same left drawable on the
                        // price.
                        if (info.goodsName == null || info.goodsName.isEmpty() || !info.goodsName.contains("碎片")) {
                            name_text.text = info.goodsName
                            price_text.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.dao_ju_icon_zuan_shi,
                                0,
                                0,
                                0
                            )
                        } else {
                            name_text.text = "${info.goodsName} x${info.sumNum}"
                            price_text.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.dao_ju_icon_zuan_shi,
                                0,
                                0,
                                0
                            )
                        }

                    }
                }
            }
        }

        // The confirm callback's info parameter shadows the tapped item, so the take-down uses
        // duobaoCourtId from the bean the dialog returns.
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val info = list[position]
                JishiBuyDialogFragment.newInstance(info, true).apply {
                    mOnDismissListener = object :MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick(info: BaseDataBean) {
                            if (info is DataInfoBean) {
                                requestXiajiagood(info.duobaoCourtId)
                            }
                        }
                    }
                }.show(mContext!!.supportFragmentManager, JishiBuyDialogFragment::class.java.name)
            }
        }
        // Three goods per row.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL

        if (recyclerView.itemAnimator != null) {
            recyclerView.itemAnimator!!.changeDuration = 0
        }

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Asks for confirmation first; the take-down request is sent only from the confirm callback,
     * with the id converted to a string.
     */
    private fun requestXiajiagood(duobaoCourtId: Int) {
        AppTipDialogFragment.newInstance("确定下架物品吗？", "下架").apply {
            mOnDismissListener = object :MyBaseDialog2.OnDismissListener{
                override fun onConfirmClick() {
                    // Shows a loading dialog on the host activity before the request starts.
                    this@TanweiFenleiFragment.mContext.showDialogLoading(true)

                    BaseRequestUtil.requestApiEntity(
                        BaseRequestUtil.httpApi.xiajiaGoodTanwei(
                            BaseRequestBody.ChatRoomInfo().apply {
                                this.duobaoCourtId = duobaoCourtId.toString()
                            }
                        ),
                        this@TanweiFenleiFragment.mContext,
                        this@TanweiFenleiFragment,
                        object : HttpObserver<JPushBean>(this@TanweiFenleiFragment.mContext) {
                            override fun next(t: BaseResponse<JPushBean>) {
                                BaseRequestUtil.nextInfoCommon(
                                    mContext,
                                    this@TanweiFenleiFragment,
                                    null,
                                    1
                                )
                                (mContext as Activity).showToastCenterText(t.msg)

                                // Posting RefreshListEvent makes eventInfo reload this screen, and
                                // any other subscriber to the event receives it as well.
                                EventBusUtil.post(RefreshListEvent())
                            }

                            override fun error(errorInfo: String) {
                                BaseRequestUtil.errorInfoCommon(
                                    mContext,
                                    this@TanweiFenleiFragment,
                                    errorInfo,
                                    null,
                                    1
                                )
                            }
                        })
                }}
        }.show(mContext!!.supportFragmentManager, AppTipDialogFragment::class.java.name)

    }

    companion object {
        /**
         * Stores type in the arguments bundle so onCreate can read it back.
         */
        fun newInstance(type: Int = 0) = TanweiFenleiFragment().apply {
            val bundle = Bundle()
            bundle.putInt("type", type)
            arguments = bundle
        }
    }

}

/*
 * Shows a grid of items that can be exchanged for props, with the user's prop count above it, and
 * exchanges one after a confirmation dialog. Building the page waits until it is visible:
 * onCreateView or setUserVisibleHint calls initRootLayout, and the refresh layout, adapter and
 * first requests come from initView and initData. The list request fills mList page by page
 * through getShenMiShangRenListUrlScc, which shares pageNum and isLastPage with the base class.
 * The count request writes straight into tvMyDaojuCount. Pull-to-refresh, retry, the bottom-tab
 * refresh, a RefreshListEvent and a successful exchange each reload the count and the first list
 * page.
 */
package prilenix.hzy.wukong.duobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.MysteriousMerchantFragmentListBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.duobao_fragment_mysterious_merchant.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 神秘商人
 */
class MysteriousMerchantFragment : BaseFragment() {

    private var objectId = 0

    /**
     * Backing list shared with the adapter by reference, so every change to it must be followed by
     * a notify call on mAdapter, as getShenMiShangRenListUrlScc does.
     */
    private val mList = ArrayList<MysteriousMerchantFragmentListBean>()
    private var mAdapter: BaseRecyclerAdapter<MysteriousMerchantFragmentListBean>? = null

    /**
     * 是否为第一次显示
     */
    private var isFirstResume = true

    /**
     * 获取空白布局
     */
    override fun getEmptyLayout(): View {
        // Hands the base class the RecyclerView as this page's empty layout.
        return mView.mRecyclerView
    }

    companion object {
        /** 来自主页 */
        const val ENTRY_TYPE_MAIN = 0

        /** 来自查看更多列表 */
        const val ENTRY_TYPE_MORE_LIST = 1

        /**
         * 创建实例
         */
        fun newInstance(entryType: Int = ENTRY_TYPE_MAIN, objectId: Int = 0): MysteriousMerchantFragment {
            val args = Bundle()
            // These keys must match the getInt calls in onCreate.
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            val fragment = MysteriousMerchantFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var entryType = ENTRY_TYPE_MAIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments both fields keep their defaults; a missing key reads as 0, which
        // equals ENTRY_TYPE_MAIN.
        arguments?.apply {
            entryType = this.getInt("entryType")
            objectId = this.getInt("objectId")
        }
    }

    private fun isFromMain() = entryType == ENTRY_TYPE_MAIN

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Ignored until the root layout has been built.
        if (!isInitRoot){
            return
        }
        // Only when refresh is enabled, this scrolls back to the top and starts a refresh with no
        // delay. That runs the listener set in initView, reloading the count and page 1. The
        // header drag rate is 1 during the call and is set to 2.5 afterwards.
        if (mView.mRefreshLayout.isEnableRefresh) {
            mView.mRecyclerView.smoothScrollToPosition(0)
            mView.mRefreshLayout.setHeaderMaxDragRate(1f)
            mView.mRefreshLayout.autoRefresh(0)
            mView.mRefreshLayout.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists; that case is left to onCreateView, which
        // checks visibility itself.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            //在切换完成后，判断是否已经有创建界面
            if (!isInitRoot) {
                // Builds the page the first time it becomes visible, so a page that stays hidden
                // makes no requests.
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Only a page that is already visible builds now; otherwise setUserVisibleHint builds it
        // later.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    //获取布局ID
    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_mysterious_merchant
    }

    override fun initView(mView: View) {

        ViewUtil.initSrlRecycler(mView.mRefreshLayout, mView.mRecyclerView, true)

        // mList is passed by reference, so rows added to it appear once the adapter is notified.
        mAdapter = initMainRecyclerAdapter(mView.mRecyclerView, mList)

        mView.tvRule.apply {
            setOnClickListener {
                XieyiActivity.newInstance(mContext, 22, "神秘商人规则")
            }
        }

        mView.mRefreshLayout.apply {
            //刷新监听  进入页面刷新
            this.setOnRefreshListener {
                // Pull-to-refresh reloads the prop count and page 1 of the list, because isFirst
                // defaults to true.
                getShenMiDaoJuCount()
                getShenMiShangRenList()

            }
            //加载更多
            this.setOnLoadMoreListener {
                // Load more passes isFirst = false, so pageNum keeps the value advanced by the
                // last success and new rows are appended.
                getShenMiShangRenList(false)
            }
        }
    }

    override fun initData() {
        // The loading state is shown before the first requests; the list callbacks then pass
        // through nextInfoCommon or errorInfoCommon.
        showEmptyLoading() //刚开始开启加载中动画

        getShenMiDaoJuCount()

        getShenMiShangRenList()

    }

    override fun onResume() {
        super.onResume()

        if (!isInitRoot) {
            return
        }
        // Records that a resume has happened after the page was built.
        isFirstResume = false
    }

    override fun retry() {
        // Same as initData but triggered again after a failed load.
        showEmptyLoading()

        getShenMiShangRenList()

        getShenMiDaoJuCount()

    }


    /**
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {

        // Events that arrive before the page is built are dropped.
        if (!isInitRoot) {
            return
        }

        // Runs on the main thread, as the subscription requests, and reloads the count and page 1.
        getShenMiDaoJuCount()

        getShenMiShangRenList()

    }

    /**
     * 获取列表
     */
    fun getShenMiShangRenList(isFirst: Boolean = true) {

        // A first-page load resets pageNum to 1; the number only advances after a successful
        // response in getShenMiShangRenListUrlScc.
        if (isFirst) {
            pageNum = 1
        }

        MyLogUtils.requestUrl(mTAG, "获取兑换列表", "app/api/duobaoCourt/getUserIsListingDuobaoCourtMarketList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "获取兑换列表", "pagerNum = $pageNum, pagerSize = 20")

        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getShenMiShangRenListUrl(pageNum), mContext, this,
                object : HttpObserver<ArrayList<MysteriousMerchantFragmentListBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<MysteriousMerchantFragmentListBean>>) {
                        MyLogUtils.requestScc(mTAG, "获取兑换列表", t)

                        //处理共同事件
                        BaseRequestUtil.nextInfoCommon(mContext, this@MysteriousMerchantFragment, mView.mRefreshLayout)
                        //处理相应事件
                        t.data?.apply {
                            // nextInfoCommon runs first; if data is null the list update is
                            // skipped, so mList, pageNum and the load-more state stay as they
                            // were.
                            getShenMiShangRenListUrlScc(isFirst, t.total, this)
                        }
                    }

                    override fun error(errorInfo: String) {
                        // On failure mList is left untouched and the refresh layout is handed to
                        // errorInfoCommon.
                        MyLogUtils.requestErr(mTAG, "获取兑换列表", errorInfo)
                        //处理共同事件
                        BaseRequestUtil.errorInfoCommon(mContext, this@MysteriousMerchantFragment, errorInfo, mView.mRefreshLayout)
                    }
                })

    }

    /**
     * 获取列表成功后
     */
    fun getShenMiShangRenListUrlScc(isFirst: Boolean, total: Int, list: ArrayList<MysteriousMerchantFragmentListBean>) {
        // Advanced on every successful page, so after page 1 succeeds pageNum is 2 and the next
        // load-more asks for page 2.
        pageNum++
        if (isFirst) {
            // A first-page load replaces the rows instead of appending.
            mList.clear()
        }
        // Taken after the clear and before addAll, so it is the index of the first appended row:
        // 20 when a second page of 20 follows a first page of 20.
        val positionStart = mList.size //起始位置

        mList.addAll(list)

        if (isFirst) {
            // A full reload rebinds everything; an append only notifies the inserted range so
            // existing rows are not rebound.
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, list.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // Last page when no rows exist, the server's total is reached, or a page comes back empty.
        // With total 45 and pages of 20, load-more stays on at 20 and 40 rows; after a third page
        // of 5, 45 >= 45 turns it off.
        isLastPage = mList.isEmpty() || mList.size >= total || list.isEmpty()
        mView.mRefreshLayout.setEnableLoadMore(isLastPage.not())
    }

    /**
     * 获取道具数量
     */
    fun getShenMiDaoJuCount(isFirst: Boolean = true) {

        if (isFirst) {
            pageNum = 1
        }

        MyLogUtils.requestUrl(mTAG, "获取道具数量", "app/api/duobaoCourt/getMysticalStoreCount/v1_0_0")

        BaseRequestUtil.requestApiInt(BaseRequestUtil.getHttpApi().getShenMiDaoJuCountUrl(), mContext, this,
                object : HttpObserver<Int>(mContext) {
                    override fun next(t: BaseResponse<Int>) {
                        MyLogUtils.requestScc(mTAG, "获取道具数量", t)

                        view!!.findViewById<TextViewApp>(R.id.tvMyDaojuCount).apply {

                            this.text = "道具数量：${t.data}"
                        }

                    }

                    override fun error(errorInfo: String) {
                        // A failure is only logged, so the label keeps its previous text.
                        MyLogUtils.requestErr(mTAG, "获取道具数量", errorInfo)
                    }
                })

    }

    /**
     * 兑换物品
     */
    fun getWupingByDaoju(id: String) {

        MyLogUtils.requestUrl(mTAG, "兑换", "app/api/duobaoCourt/mysticalStoreToDo/v1_0_0")
        MyLogUtils.requestParams(mTAG, "兑换", "${id}")

        BaseRequestUtil.requestApiInt(BaseRequestUtil.getHttpApi().getWupingByDaojuUrl(id), mContext, this,
                object : HttpObserver<Int>(mContext) {
                    override fun next(t: BaseResponse<Int>) {
                        MyLogUtils.requestScc(mTAG, "兑换", t)

                        // Shows the server's message, then reloads page 1 and the count so row
                        // statuses and the remaining props reflect the exchange.
                        Toast.makeText(mContext, t.msg, Toast.LENGTH_SHORT).show()

                        getShenMiShangRenList()

                        getShenMiDaoJuCount()

                    }

                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "兑换", errorInfo)
                        // On failure the error text is shown and nothing is reloaded.
                        Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()

                    }
                })

    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<MysteriousMerchantFragmentListBean>):
            BaseRecyclerAdapter<MysteriousMerchantFragmentListBean> {

        //添加间距
        recyclerView.apply {
            // 8dp padding on left, right and bottom with none on top; clipToPadding false lets
            // rows scroll through the padding instead of being clipped at it.
            clipToPadding = false
            AppUtil.dp2px(8f).apply {
                setPadding(this, 0, this, this)
            }
        }

        val adapter = object :
                BaseRecyclerAdapter<MysteriousMerchantFragmentListBean>(R.layout.duobao_fragment_mysterious_merchant_list_item, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // Reads from the list passed in, which is mList, so position indexes the same
                    // rows the adapter counts.
                    val bean = list[position]

                    MyLogUtils.image(mTAG, "position = $position    ${bean.imgUrl}")
                    MyLogUtils.item(mTAG, "position = $position   name = ${bean.name}   status = ${bean.status}（0：未达到兑换条件   1：符合条件   2：已经兑换   3：已有该永久物品）")

                    //图标
                    itemView.findViewById<ImageView>(R.id.ivIcon).apply {
                        setImageURL(bean.imgUrl)
                    }
                    //所需道具数量
                    itemView.findViewById<TextView>(R.id.tvNeedDaojuCount).apply {
                        text = bean.amount.toString()
                    }
                    //物品名字
                    itemView.findViewById<TextView>(R.id.tvName).apply {
                        text = bean.name
                    }
                    //是否符合条件
                    if (bean.status == 2 || bean.status == 3) {
                        // Text and enabled state are set in both branches because a recycled
                        // holder keeps whatever the previous row left.
                        itemView.findViewById<TextView>(R.id.tvDuihuan).apply {

                            text = "已拥有"
                            isEnabled = false
                        }
                    } else {
                        itemView.findViewById<TextView>(R.id.tvDuihuan).apply {

                            text = "兑换"
                            isEnabled = true
                        }

                    }

                    //兑换事件
                    itemView.findViewById<TextView>(R.id.tvDuihuan).apply {
                        // Attached on every bind, replacing the old listener, so it always
                        // captures this row's bean; a disabled view does not deliver clicks, so
                        // owned rows never open the dialog.
                        setOnClickListener {
                            // Taps that AppUtil.isFastClick flags are ignored, so a quick double
                            // tap does not open two dialogs.
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }

                            AppTipDialogFragment.newInstance(

                                    "确定要兑换：\n\"${bean.name}\" ${bean.cateName}吗？",
                                    "兑换提示",
                                    R.color.gray_3,
                                    true,
                                    true,
                                    "确定",
                                    "取消").apply {

                                // Only onConfirmClick is overridden, and it is the only path here
                                // to getWupingByDaoju.
                                mOnDismissListener = object : MyBaseDialog2.OnDismissListener {

                                    override fun onConfirmClick() {
                                        getWupingByDaoju(bean.id.toString())
                                    }
                                }

                            }.show(childFragmentManager, mContext.javaClass.name)

                        }
                    }
                }
            }

        }

        // Three columns, scrolling vertically.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        //防止闪烁
        val animator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        // Change animations take no time, so rows rebound by notify calls do not flash.
        animator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        return adapter
    }

}

/*
 * Shows a paged list of DataInfoBean records, each with a type name, a time and a signed amount,
 * for one of several entry types passed in through newInstance. The entryType argument chooses
 * both the server call in requestData and the icon drawn next to each amount. The root layout is
 * built lazily, from onCreateView if the fragment is already visible or otherwise on its first
 * visible call of setUserVisibleHint. Pull-to-refresh calls requestData(true) and load-more calls
 * requestData(false). Each successful page goes to initViewData, which fills mList (the same list
 * the adapter reads), advances pageNum and turns load-more on or off.
 */
package prilenix.hzy.wukong.mine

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
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlinx.android.synthetic.main.mine_fragment_zhangdan_list.view.*
import kotlinx.android.synthetic.main.zhang_dan_list_fragment.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 账单列表Fragment
 */
class ZhangdanListFragment : BaseFragment() {

    companion object {

        //从钻石兑换入口进入
        const val ENTRY_TYPE_ZUANSHI = 0

        //从金条兑换入口进入
        const val ENTRY_TYPE_JINTIAO = 1

        //从金币兑换入口进入
        const val ENTRY_TYPE_JINBI = 2

        //从现金兑换入口进入
        const val ENTRY_TYPE_XIANJIN = 3

        //从碎片兑换入口进入
        const val ENTRY_TYPE_SUIPIAN = 4

        /**
         * Stores entryType under the "entryType" key that onCreate reads back, so the fragment
         * keeps its type when the system recreates it from its arguments.
         */
        fun newInstance(entryType: Int): ZhangdanListFragment {
            val fragment =
                ZhangdanListFragment()
            var bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 (ENTRY_TYPE_ZUANSHI) when no arguments were set, because onCreate only overwrites it
     * when arguments is non-null.
     */
    internal var entryType = 0

    override fun getEmptyLayout(): View? {
        return mView.srl
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_zhangdan_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = arguments!!.getInt("entryType")
        }
    }

    /**
     * 是否从金币入口进入
     */
    private val isFromJinbi: Boolean
        get() {
            return entryType == ENTRY_TYPE_JINBI
        }

    /**
     * 是否从金条入口进入
     */
    private val isFromJintiao: Boolean
        get() = entryType == ENTRY_TYPE_JINTIAO

    /**
     * 是否从钻石入口进入
     */
    private val isFromZuanshi: Boolean
        get() = entryType == ENTRY_TYPE_ZUANSHI

    /**
     * 是否从现金入口进入
     */
    private val isFromXianjin: Boolean
        get() = entryType == ENTRY_TYPE_XIANJIN

    /**
     * 是否从碎片入口进入
     */
    private val isFromSuipian: Boolean
        get() = entryType == ENTRY_TYPE_SUIPIAN

    /**
     * Returns early until the root layout exists, since mView.srl and recycler_view are not ready
     * before then.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh()) {
            mView.recycler_view.smoothScrollToPosition(0)
            // The max drag rate is set to 1 only for the programmatic autoRefresh(0) and then set
            // back to 2.5 for manual pulls. autoRefresh fires the refresh listener set in
            // initView, which calls requestData(true).
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy loading: initRootLayout runs at most once, on the first time the fragment becomes
     * visible after its view exists. Calls made before isInitView is set are ignored.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not visible yet, building the layout is left to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)

        // The adapter keeps a reference to mList, so initViewData only has to change mList and
        // notify the adapter.
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        /* 刷新数据 */
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        /* 加载更多 */
        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }

    }

    /**
     * First load: shows the loading state, then fetches page 1, because requestData defaults to
     * isFirst = true.
     */
    override fun initData() {
        showEmptyLoading()

        requestData()
    }

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin(mContext) returns true. Otherwise retry does nothing
        // here.
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()

            requestData()
        }
    }

    /**
     * isFirst = true resets pageNum to 1, and initViewData later replaces the list. isFirst =
     * false asks for the current pageNum and appends the result. Pages hold 20 items.
     * ENTRY_TYPE_SUIPIAN and any unknown type fall to the else branch, which makes the same call
     * as ENTRY_TYPE_JINTIAO.
     */
    fun requestData(isFirst: Boolean = true) {
        var serverCallDesc = ""
        if (isFirst) {
            pageNum = 1
        }
        val callSubscription = when (entryType) {
            ENTRY_TYPE_JINBI -> {
                serverCallDesc = "元宝账单"
                MyLogUtils.requestUrl(mTAG, serverCallDesc, "app/api/user/getUserGoldBillList/v1_0_0")
                BaseRequestUtil.getHttpApi()
                    .jinbizhangdanList(pageNum, 20)
            }
            ENTRY_TYPE_JINTIAO -> {
                serverCallDesc = "钻石账单"
                MyLogUtils.requestUrl(mTAG, serverCallDesc, "app/api/user/getUserGoldBarBillList/v1_0_0")
                BaseRequestUtil.getHttpApi()
                    .jintiaozhangdanList(pageNum, 20)
            }
            ENTRY_TYPE_XIANJIN -> {
                serverCallDesc = "现金账单"
                MyLogUtils.requestUrl(mTAG, serverCallDesc, "app/api/user/getUserCashBillList/v1_0_0")
                BaseRequestUtil.getHttpApi()
                    .xianjinzhangdanList(pageNum, 20)
            }
            ENTRY_TYPE_ZUANSHI -> {
                serverCallDesc = "钻石账单"
                MyLogUtils.requestUrl(mTAG, serverCallDesc, "app/api/user/getUserMasonryBillList/v1_0_0")
                BaseRequestUtil.getHttpApi()
                    .zuanshizhangdanList(pageNum, 20)
            }
            else -> {
                serverCallDesc = "钻石账单"
                MyLogUtils.requestUrl(mTAG, serverCallDesc, "app/api/user/getUserGoldBarBillList/v1_0_0")
                BaseRequestUtil.getHttpApi()
                    .jintiaozhangdanList(pageNum, 20)
            }
        }
        // serverCallDesc is captured by the observer and only used for log tags on success or
        // failure.
        BaseRequestUtil.requestApiList(callSubscription, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                MyLogUtils.requestScc(mTAG, serverCallDesc, t)

                BaseRequestUtil.nextInfoCommon(mContext, this@ZhangdanListFragment, mView.srl)

                // A response with null data skips initViewData, so pageNum does not advance and
                // the list and load-more state stay as they were.
                t.data?.let {
                    initViewData(isFirst, t.total, it)
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, serverCallDesc, errorInfo)

                BaseRequestUtil.errorInfoCommon(mContext, this@ZhangdanListFragment, errorInfo, mView.srl)
            }
        })
    }

    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * pageNum is only incremented here, after a page arrives, so a failed request is retried for
     * the same page. Example with total = 45: page 1 brings 20 items (20 < 45, so more remain),
     * page 2 brings 20 (40), and page 3 brings 5, giving 45 >= 45, so isLastPage becomes true and
     * load-more is disabled.
     */
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Taken before addAll so that notifyItemRangeInserted starts at the first new row. For
        // example, with 20 rows already shown and 20 added, it inserts rows 20 to 39.
        val firstRowIndex = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(firstRowIndex, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // An empty page also ends paging, even if total is larger, so a short server result cannot
        // cause endless load-more calls.
        isLastPage = (mList.isEmpty() || mList.size >= total || data.isEmpty())

        mView.srl.setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // Lets rows scroll through the RecyclerView's padding instead of being clipped at it.
        recyclerView.clipToPadding = false

        val adapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.zhang_dan_list_fragment, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]

                    itemView.title_text.text = bean.billTypeName
                    itemView.content_text.text = bean.createTime
                    // Only positive amounts get a leading "+". For example, an amount of 5 shows
                    // as "+" followed by formatPrice(5), while 0 or -3 show their formatted value
                    // with no prefix.
                    itemView.price_text.text =
                        if (bean.amount > 0) "+" + AppUtil.formatPrice(bean.amount) else AppUtil.formatPrice(bean.amount)


                    // Same type-to-icon mapping as requestData, except that ENTRY_TYPE_SUIPIAN has
                    // its own drawable here. Unknown types reuse the ENTRY_TYPE_JINTIAO icon.
                    val image = when (entryType) {
                        ENTRY_TYPE_JINBI -> {
                            R.mipmap.dao_ju_icon_yuan_bao_1
                        }
                        ENTRY_TYPE_JINTIAO -> {
                            R.mipmap.dao_ju_icon_zuan_shi
                        }
                        ENTRY_TYPE_XIANJIN -> {
                            R.mipmap.dao_ju_icon_xian_jin
                        }
                        ENTRY_TYPE_ZUANSHI -> {
                            R.mipmap.dao_ju_icon_lan_zuan
                        }
                        ENTRY_TYPE_SUIPIAN -> {
                            R.drawable.zhangdan_suipian
                        }
                        else -> {
                            R.mipmap.dao_ju_icon_zuan_shi
                        }
                    }
                    // The icon goes in the right-hand compound drawable slot of price_text, so it
                    // appears after the amount.
                    itemView.price_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, image, 0)
                }
            }
        }

        val layoutManager = LinearLayoutManager(mContext)
            .apply {
                this.orientation = RecyclerView.VERTICAL
            }

        val itemDecoration = LinearItemDecoration.Builder(mContext)
            .setSpan(R.dimen.dp_05)// 线的大小
            .setLeftPadding(R.dimen.dp_12)                   // 线左边距
            .setRightPadding(R.dimen.dp_12)                   // 线右边距
            .setShowLastLine(false)                   // 是否显示最后一条线
            .setColorResource(R.color.gray_e1)                  // 设置线颜色
            .build()
        recyclerView.addItemDecoration(itemDecoration)

        val itemAnimator = recyclerView.itemAnimator
        // A change duration of 0 removes the cross-fade animation when an item is changed or
        // rebound.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        return adapter
    }
}

/*
 * Shows the user's backpack as a horizontal category strip above a three-column grid of owned
 * goods, loaded page by page from the server. Loading runs from initData or retry through
 * requestKindList, which selects the first category and then calls requestData, whose response
 * goes to initViewData. Pull-to-refresh, load-more and category taps all go back through
 * requestData. Tapping a good opens BeibaoShiyongDialogFragment, and its confirm either opens
 * another screen chosen from the goods name or calls requestShiyongGood or requestBuShiyongGood,
 * which update the isUseIn flags or isUseYrw and redraw the grid. The root layout is built lazily,
 * on the first time the fragment is visible.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.BeibaoListBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getUseryw
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.EventBus

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Shares state across its callbacks through mKindList (which category is selected), mDaojuList
 * plus pageNum (paging) and isUseYrw (whether the 易容丸 state is on); all of them live only as long
 * as the fragment instance.
 */
class BeibaoListFragment : BaseFragment(){
    companion object {

        /**
         * The only entry type defined here, and the default used until onCreate reads the
         * arguments.
         */
        const val ENTRY_TYPE_BEIBAO_LIST = 0

        /**
         * Puts both values into the arguments Bundle so they survive fragment recreation; onCreate
         * copies them back into fields, and objectId defaults to 0 when the caller omits it.
         */
        fun newInstance(entryType: Int, objectId: Int = 0): BeibaoListFragment {
            val args = Bundle()
            val fragment = BeibaoListFragment()
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled from the arguments in onCreate, or left at these defaults when there are no
     * arguments.
     */
    private var entryType = ENTRY_TYPE_BEIBAO_LIST
    private var objectId = 0

    /**
     * A 0 or non-zero flag, first read from getUseryw() in initView, set to 1 after a 易容丸 is used
     * under a 道具 category and back to 0 after it is cancelled; it decides both the in-use tag and
     * whether a tap uses or cancels.
     */
    var isUseYrw = 0
    /**
     * Categories in server order; requestKindList and the kind click handler keep exactly one
     * entry with isSelectBase true whenever the list is non-empty, and requestData reads that
     * entry's categoryId.
     */
    val mKindList = arrayListOf<KindInfoBean>()
    /**
     * Goods currently shown; the adapter holds this same list, so every change here must be
     * followed by a notify call on mDaojuAdapter.
     */
    val mDaojuList = arrayListOf<BeibaoListBean>()

    /**
     * Both adapters are created in initView and stay null before that, which is why callers reach
     * them through ?.
     */
    var mKindAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    var mDaojuAdapter: BaseRecyclerAdapter<BeibaoListBean>? = null

    /**
     * Needs mView to be set already, so it is only valid after the layout has been inflated.
     */
    override fun getEmptyLayout(): View = mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }
    }

    /**
     * Does nothing until the root layout exists, and also does nothing while refreshing is
     * disabled on the layout.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(!isInitRoot){
            return
        }
        if (mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.isEnableRefresh) {
            mView!!.findViewById<RecyclerView>(R.id.recycler_view)!!.smoothScrollToPosition(0)
            // The header's maximum drag rate is lowered to 1 only for the autoRefresh(0) call and
            // set back to 2.5 straight after, so manual pulls still use 2.5.
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.setHeaderMaxDragRate(1f)
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.autoRefresh(0)
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Builds the root only when the fragment is already visible; otherwise setUserVisibleHint
     * builds it later, which delays the category request until the page is first shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Ignored until the view exists; after that the first visible call builds the root once, and
     * isInitRoot blocks any second build.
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

    override fun getLayoutId(): Int = R.layout.mine_fragment_shangcheng_more_list

    /**
     * Refresh calls requestData(true), which resets to page 1; load-more calls requestData(false),
     * which asks for the current pageNum.
     */
    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mKindAdapter = initMainKindRecyclerAdapter(mView.findViewById(R.id.recycler_view_kind), mKindList)
        mDaojuAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mDaojuList)

        // Read only here, so later changes come from the use and cancel callbacks rather than from
        // a fresh read.
        isUseYrw = mContext.getUseryw()

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
    }

    /**
     * Categories are fetched first because the goods request needs the selected categoryId.
     */
    override fun initData() {
        showEmptyLoading()
        requestKindList()
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if(!isInitRoot){
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestKindList()
    }

    /**
     * On success it replaces the categories, clears every selection flag, selects index 0 and then
     * loads page 1 of goods; if data is null nothing changes and no goods request is made.
     */
    private fun requestKindList() {
        val sT = "道具分类"
        MyLogUtils.requestUrl(mTAG, sT, "app/api/mall/getBackpackCategoryList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getCategoryListGoodBeibao(), mContext, this, object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                MyLogUtils.requestScc(mTAG, sT, t)
                t.data?.apply {
                    mKindList.clear()
                    mKindList.addAll(this)
                    mKindList.forEach {
                        it.isSelectBase = false
                    }
                    // With an empty category list nothing is selected, so requestData sends a null
                    // categoryId.
                    if (mKindList.isNotEmpty()) {
                        mKindList[0].isSelectBase = true
                    }
                    mKindAdapter?.notifyDataSetChanged()
                    requestData(true)
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, sT, errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@BeibaoListFragment, errorInfo, mView!!.findViewById(R.id.srl))
            }
        })
    }

    /**
     * Counter that tags each goods request so only the newest one may touch the list; for example,
     * tapping category A sends seq 3 and then B sends seq 4, so A's late reply sees 3 != 4 and is
     * dropped.
     */
    private var listRequestSeq = 0

    /**
     * A first load resets pageNum to 1 before the request is built; load-more keeps the pageNum
     * that initViewData already advanced. Page size is fixed at 15.
     */
    fun requestData(isFirst: Boolean = true) {
        val seq = ++listRequestSeq
        if (isFirst) {
            pageNum = 1
        }
        // Takes the selected category's id, or null when none is selected.
        var categoryId: Int? = null
        mKindList.forEach {
            if (it.isSelectBase) {
                categoryId = it.categoryId
            }
        }
        val sT = "道具列表"
        MyLogUtils.requestUrl(mTAG, sT, "app/api/mall/getUserBackpackGoodsList/v1_0_0")
        MyLogUtils.requestParams(mTAG, sT, "categoryId = $categoryId")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getBeibaoListByCategoryId(categoryId, pageNum, 15), mContext, this, object : HttpObserver<ArrayList<BeibaoListBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<BeibaoListBean>>) {
                // The stale check runs before any logging or UI update, so a superseded reply
                // cannot clear or append rows.
                if (seq != listRequestSeq) return
                MyLogUtils.requestScc(mTAG, sT, t)
                BaseRequestUtil.nextInfoCommon(mContext, this@BeibaoListFragment, mView!!.findViewById(R.id.srl))
                // A null data field leaves the list and pageNum unchanged.
                t.data?.apply {
                    initViewData(isFirst, t.total, this)
                }
            }

            override fun error(errorInfo: String) {
                // Stale failures are dropped the same way, so an old error cannot overwrite the
                // state of the newer request.
                if (seq != listRequestSeq) return
                MyLogUtils.requestErr(mTAG, sT, errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@BeibaoListFragment, errorInfo, mView!!.findViewById(R.id.srl))
            }
        })
    }

    /**
     * Advances pageNum after every page it accepts: a first load requests page 1 and leaves
     * pageNum at 2 for the next load-more. It then replaces or appends rows and decides whether
     * more pages exist.
     */
    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<BeibaoListBean>) {
        pageNum++
        if (isFirst) mDaojuList.clear()
        // Taken before addAll so the range insert starts at the first new row; for example, 15
        // rows plus 15 new gives notifyItemRangeInserted(15, 15).
        val startIndex = mDaojuList.size
        mDaojuList.addAll(data)
        if (isFirst) {
            mDaojuAdapter?.notifyDataSetChanged()
        } else {
            mDaojuAdapter?.notifyItemRangeInserted(startIndex, data.size)
        }
        // An empty first page, or an empty list after a refresh, switches to the no-data view.
        if (mDaojuList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging stops when the list is empty, when an empty page comes back, or when the row
        // count reaches total; for example, with total 32 the pages bring 15, 30 and then 32 rows,
        // and 32 >= 32 ends paging.
        isLastPage = mDaojuList.isEmpty() || mDaojuList.size >= total || data.isEmpty()
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * Binds each good into the grid and handles taps, turning them into navigation or use/cancel
     * requests.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<BeibaoListBean>): BaseRecyclerAdapter<BeibaoListBean> {
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)

        val mAdapter = object : BaseRecyclerAdapter<BeibaoListBean>(
                R.layout.mine_item_shangcheng_item_list,
                list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        val bean = list[position]

                        LogUtils.image(mTAG, bean.goodsName.toString(), "icon = ${bean.goodsImgUrl}   svga = ${bean.goodsGifImgUrl}")

                        // Items without an expiry time hide the countdown tag completely.
                        if (bean.expiredTime.isNullOrEmpty()) {
                            findViewById<View>(R.id.daoqishijian_tip_text).visibility = View.GONE
                        } else {
                            findViewById<View>(R.id.daoqishijian_tip_text).visibility = View.VISIBLE
                            // An expiry time already in the past is shown as expired.
                            val distanceTime = System.currentTimeMillis() - bean.expiredTime.timToLong()
                            // For a future expiry, distanceTime is negative and its absolute value
                            // is converted to days for the label.
                            findViewById<TextView>(R.id.daoqishijian_tip_text).text = if (distanceTime >= 0) "已过期" else FormatTimeUtil.getDaysByMs(Math.abs(distanceTime)).toString() + "天后过期"
                        }
                        findViewById<ImageView>(R.id.liwu_image).setImageURL(bean.goodsImgUrl)
                        findViewById<TextView>(R.id.name_text).text = bean.goodsName
                        // The item layout carries price, membership and redeem views that this
                        // list always hides.
                        findViewById<TextView>(R.id.kaitong_vip_tip_text).text = "开通会员领取"
                        findViewById<TextView>(R.id.kaitong_vip_tip_text).visibility = View.GONE
                        findViewById<TextView>(R.id.price_text).visibility = View.GONE
                        findViewById<TextView>(R.id.lijiduihuan_tip_text).visibility = View.GONE
                        findViewById<TextView>(R.id.price_text_jinbi).visibility = View.GONE
                        findViewById<View>(R.id.huiyuanzhuanshu_tip_text).visibility = View.GONE
                        // Any non-zero isExpired shows "已过期"; every other case shows "使用中", and
                        // the next statement decides whether the tag is visible at all.
                        findViewById<TextView>(R.id.shiyongzhong_tip_text).text = if (bean.isExpired != 0) {
                            "已过期"
                        } else if (!bean.goodsName.isNullOrEmpty() && bean.goodsName!!.contains("易容丸") && isSelectDaoju()) {
                            "使用中"
                        } else {
                            "使用中"
                        }
                        // The tag shows for expired or in-use goods; otherwise it shows only when
                        // isUseYrw is on and the item is a 易容丸 while a category whose name
                        // contains 道具 is selected.
                        findViewById<View>(R.id.shiyongzhong_tip_text).visibility = if (bean.isExpired != 0 || bean.isUseIn != 0) {
                            View.VISIBLE
                        } else {
                            if (isUseYrw == 0) {
                                View.GONE
                            } else {
                                if (!bean.goodsName.isNullOrEmpty() && bean.goodsName!!.contains("易容丸") && isSelectDaoju()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }
                        }
                        findViewById<TextView>(R.id.yihuode_tip_text).visibility = View.VISIBLE
                        // sumNum is the count the user owns, shown as "拥有 x" followed by the
                        // number.
                        findViewById<TextView>(R.id.yihuode_tip_text).text = "拥有 x${bean.sumNum}"
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Repeated taps within the fast-click window are dropped, so only one dialog
                // opens.
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = mDaojuList[position]

                // Expired goods only get a toast and never reach the dialog.
                if (bean.isExpired != 0) {
                    (mContext as Activity).showToast(bean.goodsName + "已过期")
                    return
                }
                // Same 易容丸 test as the in-use tag, worked out once per tap.
                val isUYW = if (isUseYrw == 0) {
                    false
                } else {
                    if (!bean.goodsName.isNullOrEmpty() && bean.goodsName!!.contains("易容丸") && isSelectDaoju()) {
                        true
                    } else {
                        false
                    }
                }

                // Written onto the bean before it is handed to the dialog, so the dialog gets this
                // flag along with the item.
                bean.isUseYrw = if (isUYW) 1 else 0

                // The checks run in order and a later match overwrites an earlier one, so a name
                // containing both 钥匙 and 金卡碎片 ends with the 兑换中心 label; a name matching nothing
                // keeps the empty label.
                var btnLabel = ""
                if (bean.goodsName.toString().contains("技能石")) {
                    btnLabel = "去 \"我的技能\" 页面使用"
                }
                if (bean.goodsName.toString().contains("钥匙")) {
                    btnLabel = "去 \"钥匙收藏家\" 页面兑换"
                }
                if (bean.goodsName.toString().contains("铲子")) {
                    btnLabel = "关闭"
                }
                if (bean.goodsName.toString().contains("药丸")) {
                    btnLabel = "关闭"
                }
                if (bean.goodsName.toString().contains("口香糖")) {
                    btnLabel = "关闭"
                }
                if (bean.goodsName.toString().contains("神秘道具")) {
                    btnLabel = "去 \"多宝阁-神秘商人\" 页面兑换"
                }
                if (bean.goodsName.toString().contains("金卡碎片")) {
                    btnLabel = "去 \"兑换中心\" 页面兑换"
                }
                if (bean.goodsName.toString().contains("黑钻碎片")) {
                    btnLabel = "去 \"兑换中心\" 页面兑换"
                }
                if (bean.goodsName.toString().contains("戒指碎片")) {
                    btnLabel = "去 \"兑换中心\" 页面兑换"
                }
                if (bean.goodsName.toString().contains("手机碎片")) {
                    btnLabel = "去 \"兑换中心\" 页面兑换"
                }

                // The chosen label is passed to the dialog and is matched again below to decide
                // what confirm does.
                var dialog = BeibaoShiyongDialogFragment.newInstance(bean, true, btnLabel)

                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        if (info is BeibaoListBean) {

                            // Each navigating label opens its screen and returns without any
                            // server call, and "关闭" just returns; only the empty label falls
                            // through to use or cancel.
                            when (btnLabel) {
                                "去 \"我的技能\" 页面使用" -> {
                                    ViewPagerActivity.newInstance(mContext, 7, mContext.getUserId(), mContext.getUserId())
                                    return
                                }
                                "去 \"钥匙收藏家\" 页面兑换" -> {
                                    ViewPagerActivity.newInstance(mContext, 19, 0)
                                    return
                                }
                                "关闭" -> {
                                    return
                                }
                                "去 \"多宝阁-神秘商人\" 页面兑换" -> {
                                    // Posts an event and closes the current activity; whatever
                                    // subscribes to BEI_BAO_TO_SHEN_MI_SHANG_REN handles the jump.
                                    EventBus.getDefault().post(DataEvent(DataEvent.Type.BEI_BAO_TO_SHEN_MI_SHANG_REN))
                                    mContext.finish()
                                    return
                                }
                                "去 \"兑换中心\" 页面兑换" -> {
                                    ViewPagerListActivity.newInstance(mContext, 30, "兑换中心")
                                    return
                                }
                            }

                            val bean = info
                            // An item not in use is used, except for the active 易容丸 case, which is
                            // cancelled; an item already in use is always cancelled. Both paths
                            // need backpackId to be non-null.
                            if (bean.isUseIn == 0) {
                                if (isUseYrw == 0) {
                                    requestShiyongGood(bean.backpackId!!, bean)
                                } else {
                                    // an Yirongwan already in use under the item category is cancelled instead
                                    if (!bean.goodsName.isNullOrEmpty() && bean.goodsName!!.contains("易容丸") && isSelectDaoju()) {
                                        requestBuShiyongGood(bean.backpackId!!, bean)
                                    } else {
                                        requestShiyongGood(bean.backpackId!!, bean)
                                    }
                                }
                            } else {
                                requestBuShiyongGood(bean.backpackId!!, bean)
                            }
                        }
                    }
                }
                dialog.show(mContext.supportFragmentManager, BeibaoShiyongDialogFragment::class.java.name)
            }
        })
        // A three-column vertical grid; changeDuration 0 makes change animations take no time when
        // rows are redrawn after use or cancel.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Returns the last entry flagged as selected, which is the only one while the single-selection
     * rule holds, or null when none is flagged.
     */
    private fun getSelectKind(): KindInfoBean? {
        var selectKind: KindInfoBean? = null
        mKindList.forEach {
            if (it.isSelectBase) {
                selectKind = it
            }
        }
        return selectKind
    }

    /**
     * True only when a category is selected and its non-null name contains 道具.
     */
    fun isSelectDaoju(): Boolean {
        return getSelectKind()?.categoryName?.contains("道具") == true
    }

    /**
     * Builds the horizontal category strip; the selected entry is drawn at 18sp with its tip
     * marker visible, and the others at 14sp.
     */
    private fun initMainKindRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(4f)
        recyclerView.setPadding(padding, 0, padding, 0)

        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
                R.layout.mine_item_beibao_type_list,
                list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        val bean = list[position]

                        findViewById<TextViewApp>(R.id.text_item_gift_kind).setBoldBySelected(true)
                        findViewById<TextViewApp>(R.id.text_item_gift_kind).isSelected = bean.isSelectBase
                        findViewById<TextViewApp>(R.id.text_item_gift_kind).setTextSize(TypedValue.COMPLEX_UNIT_SP, if (bean.isSelectBase) 18f else 14f)
                        findViewById<TextView>(R.id.text_item_gift_kind).text = bean.categoryName
                        // INVISIBLE rather than GONE keeps the marker's space, so the row height
                        // is the same whether or not an entry is selected.
                        findViewById<View>(R.id.view_gift_kind_tip).visibility = if (bean.isSelectBase) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                // Tapping the category that is already selected does nothing, so it never reloads
                // the same list.
                if (bean.isSelectBase) {
                    return
                }
                // Clears every flag before setting the tapped one, so only one category is ever
                // selected.
                list.forEach {
                    it.isSelectBase = false
                }
                bean.isSelectBase = true
                mAdapter.notifyDataSetChanged()

                // Reloads from page 1; the sequence check in requestData drops any reply still
                // pending for the old category.
                requestData(true)
            }

        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Sends the backpackId to the use endpoint behind a loading dialog. On success it either turns
     * the 易容丸 flag on or marks this item as the only in-use one, then redraws the grid.
     */
    fun requestShiyongGood(backpackId: String, info: BeibaoListBean) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo()
        body.backpackId = backpackId
        val sT = "使用道具"
        MyLogUtils.requestUrl(mTAG, sT, "app/api/user/useBackpackGoods/v1_0_0")
        MyLogUtils.requestParams(mTAG, sT, body)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.shiyongDaoju(body), mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                MyLogUtils.requestScc(mTAG, sT, t)
                BaseRequestUtil.nextInfoCommon(mContext, this@BeibaoListFragment, null, 1)
                (mContext as Activity).showToastCenterText(t.msg)

                // The 易容丸-under-道具 case only sets isUseYrw and leaves every isUseIn untouched.
                if (!info.goodsName.isNullOrEmpty() && info.goodsName!!.contains("易容丸") && isSelectDaoju()) {
                    isUseYrw = 1
                } else {
                    // Clears all loaded items first, so at most one loaded item has isUseIn set
                    // afterwards.
                    mDaojuList.forEach {
                        it.isUseIn = 0
                    }
                    info.isUseIn = 1
                }
                mDaojuAdapter?.notifyDataSetChanged()
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, sT, errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@BeibaoListFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * Asks the user to confirm first; nothing is sent unless the confirm button is pressed.
     */
    fun requestBuShiyongGood(backpackId: String, info: BeibaoListBean) {
        var dialog = AppTipDialogFragment.newInstance("确定不使用" + info.goodsName + "吗？", "提示")

        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                // The same 易容丸 test picks the endpoint: the 易容丸 cancel call takes no body, while
                // other goods send their backpackId.
                if (!info.goodsName.isNullOrEmpty() && info.goodsName!!.contains("易容丸") && isSelectDaoju()) {
                    val sT = "不使用易容丸"
                    MyLogUtils.requestUrl(mTAG, sT, "app/api/user/cancelUseYrw/v1_0_0")
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.bushiyongYrw(), mContext, this@BeibaoListFragment, object : HttpObserver<DataInfoBean>(mContext) {
                        override fun next(t: BaseResponse<DataInfoBean>) {
                            MyLogUtils.requestScc(mTAG, sT, t)
                            BaseRequestUtil.nextInfoCommon(mContext, this@BeibaoListFragment, null, 1)
                            (mContext as Activity).showToastCenterText(t.msg)

                            // Turning the flag off hides every 易容丸 in-use tag on the next redraw.
                            isUseYrw = 0
                            mDaojuAdapter?.notifyDataSetChanged()
                        }

                        override fun error(errorInfo: String) {
                            MyLogUtils.requestErr(mTAG, sT, errorInfo)
                            BaseRequestUtil.errorInfoCommon(mContext, this@BeibaoListFragment, errorInfo, null, 1)
                        }
                    })
                } else {
                    val body = BaseRequestBody.ChatRoomInfo()
                    body.backpackId = backpackId.toString()
                    val sT = "不使用背包商品"
                    MyLogUtils.requestUrl(mTAG, sT, "app/api/user/notUseBackpackGoods/v1_0_0")
                    MyLogUtils.requestParams(mTAG, sT, body)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.bushiyongDaoju(body), mContext, this@BeibaoListFragment, object : HttpObserver<DataInfoBean>(mContext) {
                        override fun next(t: BaseResponse<DataInfoBean>) {
                            MyLogUtils.requestScc(mTAG, sT, t)
                            BaseRequestUtil.nextInfoCommon(mContext, this@BeibaoListFragment, null, 1)
                            (mContext as Activity).showToastCenterText(t.msg)

                            // A successful cancel clears isUseIn on every loaded item, not just
                            // the one tapped.
                            mDaojuList.forEach {
                                it.isUseIn = 0
                            }
                            mDaojuAdapter?.notifyDataSetChanged()
                        }

                        override fun error(errorInfo: String) {
                            MyLogUtils.requestErr(mTAG, sT, errorInfo)
                            BaseRequestUtil.errorInfoCommon(mContext, this@BeibaoListFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

}

/*
 * Shows a paged list of hot families from the server, 20 per page, in a pull-to-refresh layout,
 * with a short list of family tips and a button for creating a family. The root layout is built
 * lazily: it is built when the view is created while the fragment is visible, or on the first
 * later visibility change. initView wires both lists and the refresh and load-more listeners, and
 * initData starts the first request. Each requestData call fetches the tips and one page of
 * families. updataView merges the page into mList, advances pageNum and decides whether load-more
 * stays enabled. Tapping a join button opens a confirmation dialog, and confirming calls
 * requestJiarujiazu.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.base.TipDialogFragment
import hzy.app.networklibrary.dialog.MyBaseDialog222
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getFamilyId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginRecycler
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.EventBus

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * Three backing lists are kept: mList feeds mAdapter, mListJiazu feeds mAdapterJiazu, and
 * mListJoin collects families whose isJoin is nonzero. The adapters hold these same list
 * instances, so the code changes the lists in place and then notifies the adapter.
 */
class JiazuListFragment : BaseFragment() {

    /**
     * Replaced in onCreate by the "entryType" argument, which is 0 when missing because
     * Bundle.getInt defaults to 0.
     */
    private var entryType = ENTRY_TYPE_JIAZULIST//入口类型
    /**
     * Built in initView, so it is null until then; every use goes through ?. and does nothing
     * before the view is set up.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var mAdapterJiazu: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Read from the "userId" argument in onCreate; it stays 0 when no arguments were set.
     */
    private var userId = 0//用户id

    private var isFirstResume = true

    private val mList: ArrayList<DataInfoBean> = ArrayList()
    /**
     * Rebuilt only on first-page loads, from items with isJoin != 0; pages added by load-more
     * never add to it.
     */
    private val mListJoin: ArrayList<DataInfoBean> = ArrayList()
    /**
     * Tip rows, each a DataInfoBean with only title set; requestJiazuTipList and initJaizuTipData
     * both clear it before refilling, so tips never pile up.
     */
    private val mListJiazu: ArrayList<DataInfoBean> = ArrayList()

    /**
     * The base class draws its loading, empty and no-data states into root_layout.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<FrameLayout>(R.id.root_layout)
    }

    /**
     * A fragment created without newInstance has no arguments, so entryType and userId keep their
     * defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            entryType = this.getInt("entryType")
            userId = this.getInt("userId")
        }
    }

    /**
     * Runs only after the root is built and only while pull-to-refresh is enabled. It scrolls to
     * the top and starts a refresh at once with autoRefresh(0). The header drag rate is set to 1
     * around that call and then set back to 2.5, so later manual pulls use the larger limit.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy setup: nothing happens until the view exists (isInitView). After that, the first time
     * the fragment becomes visible it builds the root layout, and the isInitRoot check stops it
     * from being built twice.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return

        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    /**
     * If the fragment is already visible when its view is created, the root is built now;
     * otherwise setUserVisibleHint builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Both adapters must exist before any request returns, because updataView and the tip
     * callbacks notify them.
     */
    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)

        //初始化列表
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        //初始化家族列表
        mAdapterJiazu = initMainJiazuRecyclerAdapter(mView.findViewById(R.id.recycler_view_jiazu), mListJiazu)

        // Pull-to-refresh calls requestData(true), which resets pageNum to 1. Load-more calls
        // requestData(false), which asks for the current pageNum.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                requestData(true)
            }
        })
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                requestData(false)
            }
        })

        // Opens the create-family screen; isFastClick drops repeated taps that come too close
        // together.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            CreateJiazuActivity.newInstance(mContext)
        }
    }

    /**
     * Shows the loading state first, so the base empty layout stays up until the first response or
     * error replaces it.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Skipped until the root is built. On every resume the create button is hidden when
     * getFamilyId() is nonzero and shown when it is 0, so it reflects the family state after
     * returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
        mView.findViewById<TextViewApp>(R.id.confirm_text).visibility =
                if (mContext.getFamilyId() != 0) View.GONE else View.VISIBLE
    }

    /**
     * Reloads from page 1 only when isNoLoginToLogin() returns true; otherwise retry does nothing.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }
    /**
     * 家族小贴士
     */
    private fun initJaizuTipData() {
        // Fallback tips: the three fixed titles replace any current tips. Used when the server tip
        // list is empty or its request fails.
        mListJiazu.clear()
        val ss = arrayOf("达到经验值，获得工资", "每日盲盒体验", "结识更多好友，一起玩，更有趣！")
        for (i in ss.indices) {
            val bean = DataInfoBean()
            bean.title = ss[i]
            mListJiazu.add(bean)
        }
        mAdapterJiazu?.notifyDataSetChanged()
    }

    /**
     * pageNum is increased after every page that arrives. For example, a refresh sets it to 1 and
     * requests page 1, this line makes it 2, and the next load-more requests page 2 and leaves it
     * at 3.
     */
    internal fun updataView(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
            mListJoin.clear()
            for (item in data) {
                if (item.isJoin != 0) {
                    mListJoin.add(item)
                }
            }
        }
        // The size is taken before addAll so the insert range is right. For example, with 20 rows
        // already shown and 20 new ones, rows 20 to 39 are reported as inserted. A first load
        // redraws everything instead.
        val startPos = mList.size
        mList.addAll(data)
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(startPos, data.size)
        // When the list is still empty after merging, the no-data view replaces the content.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        if (mListJoin.isEmpty()) {
            mView.findViewById<LinearLayout>(R.id.jiazu_info_layout).visibility = View.GONE
        } else {
            mView.findViewById<LinearLayout>(R.id.jiazu_info_layout).visibility = View.GONE
        }

        // Paging stops when the list is empty, when the page came back empty, or when the row
        // count reaches the server total. For example, with total 45, pages of 20, 20 and 5 give
        // 45 rows, so load-more is turned off after the third page.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * 初始化recyclerView
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // With clipToPadding off, the 8dp top and bottom padding spaces out the first and last
        // rows but still lets rows scroll through the padded area.
        recyclerView.clipToPadding = false
        val paddingdv = AppUtil.dp2px(8f)
        recyclerView.setPadding(0, paddingdv, 0, paddingdv)

        // Corner radius for the rounded family avatar loaded in each row.
        val radius = AppUtil.dp2px(8f)

        //适配器
        val adapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_jiazu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // Binds the row at position1 from list, which is the same object as mList, so rows
            // added by updataView can be bound without copying.
            override fun initView(holder: RecyclerView.ViewHolder, position1: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = position1
                    val bean = list[position]

                    LogUtil.show("------>> item：isJoin = ${bean.isJoin}" +
                            "        isJoinFamily = ${bean.isJoinFamily}"
                        , JiazuListFragment::class.java.simpleName)
                    if (bean.isJoin != 0) {
                        itemView.findViewById<TextViewApp>(R.id.remen_jiazu_tip_text).visibility = View.GONE
                        JiazuInfoMineActivity.newInstance(mContext, bean.familyId, 1)
                        EventBus.getDefault().post(DataEvent(DataEvent.Type.FAMILY_JOINED))
                    } else {
                        if (position == 0) {
                            itemView.findViewById<TextViewApp>(R.id.remen_jiazu_tip_text).visibility = View.GONE
                        } else if (list[position - 1].isJoin != 0) {
                            itemView.findViewById<TextViewApp>(R.id.remen_jiazu_tip_text).visibility = View.GONE
                        } else {
                            itemView.findViewById<TextViewApp>(R.id.remen_jiazu_tip_text).visibility = View.GONE
                        }
                    }

                    //头像
                    itemView.findViewById<ImageView>(R.id.jiazu_title_img).setImageURLRound(bean.headIcon, radius)
                    //等级
                    itemView.findViewById<ImageView>(R.id.jiazu_dengji_tip_img).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.jiazu_dengji_tip_img).setImageURL(R.mipmap.dao_ju_icon_jia_zu_deng_ji_1)
                    //家族名称
                    itemView.findViewById<TextViewApp>(R.id.title_tip_text_jiazu).text = bean.familyName
                    //家族人数
                    itemView.findViewById<TextViewApp>(R.id.renshu_text_jiazu).text = bean.peopleNum.toString() + "/" + bean.maxPeopleNum
                    //性别标签
                    itemView.findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    if (bean.tagType != 0)
                                        R.drawable.jiazu_xingbie_nv_s1
                                    else
                                        R.drawable.jiazu_xingbie_nan_s1,
                                    0, 0, 0
                            )
                    // tagType chooses both the icon and the label: any nonzero value shows the
                    // female-majority pair, and 0 shows the male-majority pair.
                    itemView.findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).text =
                            if (bean.tagType != 0)
                                "女生多"
                            else
                                "男生多"
                    //简介
                    itemView.findViewById<TextViewApp>(R.id.content_tip_text_jiazu).text = if (bean.greetingText != null) bean.greetingText else ""

                    // isJoin 0 shows the apply button; any other value hides it.
                    if (bean.isJoin == 0) {
                        itemView.findViewById<TextViewApp>(R.id.tvJoin).text = "申请加入"
                        itemView.findViewById<TextViewApp>(R.id.tvJoin).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.tvJoin).text = "已加入"
                        itemView.findViewById<TextViewApp>(R.id.tvJoin).visibility = View.GONE
                    }
                    itemView.findViewById<TextViewApp>(R.id.tvJoin).text = "申请加入"
                    // Debounced. The request is sent only from the dialog's onConfirmClick, using
                    // the familyId of the bean bound to this row; dismissing the dialog any other
                    // way sends nothing.
                    itemView.findViewById<TextViewApp>(R.id.tvJoin).setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        val fragment = TipDialogFragment.newInstance("确认发送加入申请")
                        fragment.mOnDismissListener = 
                            object : MyBaseDialog222.OnDismissListener {
                                override fun onConfirmClick() {
                                    requestJiarujiazu(bean.familyId)
                                }
                            }
                        
                        fragment.show(mContext.supportFragmentManager, TipDialogFragment::class.java.name)
                    }
                    itemView.findViewById<TextViewApp>(R.id.shenqingjiaru).visibility = View.GONE
                    itemView.findViewById<TextViewApp>(R.id.shenqingjiaru).text = "进入聊天"
                    // Opens the chat room for this row's family, passing its familyId and the
                    // value 4.
                    itemView.findViewById<TextViewApp>(R.id.shenqingjiaru).setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        ChatRoomActivity.newInstance(mContext, bean.familyId, 4)
                    }
                }
            }

        }
        //点击事件
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            // A tap on the whole row opens the family detail screen for list[position], passing
            // mode 2.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                JiazuInfoMineActivity.newInstance(mContext, bean.familyId, 2)
            }
        }
        val layoutManager = LinearLayoutManager(mContext)//创建布局管理

        layoutManager.orientation = RecyclerView.VERTICAL//设置为垂直布局，这也是默认的
        recyclerView.itemAnimator?.changeDuration = 0//取消item变化动画

        recyclerView.layoutManager = layoutManager//设置布局管理器
        //设置adapter
        recyclerView.adapter = adapter

        return adapter
    }

    /**
     * 初始化recyclerView
     */
    private fun initMainJiazuRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // Tip list: clipping is off here too so row margins are not cut at the list edges.
        recyclerView.clipToPadding = false
        //适配器
        val adapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_zhuxiaozhanghao_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position1: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = position1
                    val bean = list[position]
                    // Each tip row gets the same icon, an 8dp bottom margin and 12sp white text; a
                    // null title is shown as an empty string.
                    itemView.findViewById<ImageView>(R.id.biaoti_tip_img).setImageResource(R.drawable.biaoti)
                    viewSetLayoutParamsMarginRecycler(itemView.findViewById(R.id.zhuxiao_root_layout), 0, 0, 0, AppUtil.dp2px(8f))
                    itemView.findViewById<TextViewApp>(R.id.title_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    itemView.findViewById<TextViewApp>(R.id.title_text).setTextColor(itemView.resources.getColor(R.color.white))
                    itemView.findViewById<TextViewApp>(R.id.title_text).text = if (bean.title != null) bean.title else ""
                }
            }

        }
        //点击事件
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
            }
        }
        val layoutManager = LinearLayoutManager(mContext)//创建布局管理

        layoutManager.orientation = RecyclerView.VERTICAL//设置为垂直布局，这也是默认的
        recyclerView.itemAnimator?.changeDuration = 0//取消item变化动画

        recyclerView.layoutManager = layoutManager//设置布局管理器
        //设置adapter
        recyclerView.adapter = adapter

        return adapter
    }

    /**
     * 申请家族
     */
    internal fun requestJiarujiazu(familyId: Int) {

        // The request body carries familyId as a string.
        val info = BaseRequestBody.JiazuInfo()
        info.familyId = familyId.toString() + ""

        LogUtil.show("------>> net：申请加入家族 url = app/api/family/applyJoinFamily/v1_0_0"
            , JiazuListFragment::class.java.simpleName)
        LogUtil.show("------>> net：申请加入家族 params = ${Gson().toJson(info)}"
            , JiazuListFragment::class.java.simpleName)
        // On success the shared handler gets no refresh layout, and the server's msg is shown as a
        // centered toast. The family list is not reloaded afterwards, so row states stay as they
        // were until the next refresh.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiaruJiazu(info)
            , mContext, this as BaseView, object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {

                    LogUtil.show("------>> net：申请加入家族 data = ${Gson().toJson(t)}"
                        , JiazuListFragment::class.java.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuListFragment, null, 1)

                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：申请加入家族 err = ${errorInfo}"
                        , JiazuListFragment::class.java.simpleName)
                    // Failures go to the shared error handler with no refresh layout, so the main
                    // list's refresh state is left alone.
                    BaseRequestUtil.errorInfoCommon(mContext, this@JiazuListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 刷新列表
     */
    private fun requestData(isFirst: Boolean = true) {
        // Only a refresh resets paging; load-more keeps the pageNum that updataView advanced.
        if (isFirst) pageNum = 1

        // Tips are fetched again on every refresh and load-more. The tip request runs alongside
        // the list request and does not wait for it.
        requestJiazuTipList()

        LogUtil.show("------>> net：热门家族 url = app/api/family/getHotFamilyList/v1_0_0"
            , JiazuListFragment::class.java.simpleName)
        LogUtil.show("------>> net：热门家族 params = "
            , JiazuListFragment::class.java.simpleName)
        // Asks for page pageNum with 20 families per page.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi
            .remenJiazuList(pageNum, 20), mContext, this as BaseView
            , object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    LogUtil.show("------>> net：热门家族 data = ${Gson().toJson(t)}"
                        , JiazuListFragment::class.java.simpleName)
                    // The refresh layout is passed to the common success handler. If data is null,
                    // updataView is skipped, so pageNum, the list and the load-more state stay
                    // unchanged.
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuListFragment
                        , mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))

                    val data = t.data
                    if (data != null) {
                        updataView(isFirst, t.total, data)
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：热门家族 err = ${errorInfo}"
                        , JiazuListFragment::class.java.simpleName)
                    // On error the refresh layout goes to the common error handler; pageNum is not
                    // advanced, so the next load-more asks for the same page again.
                    BaseRequestUtil.errorInfoCommon(mContext, this@JiazuListFragment, errorInfo
                        , mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }

            })
    }

    /**
     * 获取家族小贴士
     */
    private fun requestJiazuTipList() {
        // Fetches content of type 7 and parses it with AppUtil.getListString into one string per
        // tip row.
        LogUtil.show("------>> net：获取协议 url = app/api/common/getHtmlContentByType/v1_0_0"
            , JiazuListFragment::class.java.simpleName)
        LogUtil.show("------>> net：获取协议 params = type: 7"
            , JiazuListFragment::class.java.simpleName)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.httpApi.getXieyi(7), mContext, this as BaseView
            , object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    LogUtil.show("------>> net：获取协议 data = ${Gson().toJson(t)}"
                        , JiazuListFragment::class.java.simpleName)
                    val info = AppUtil.getListString(t.data)
                    // A null or empty parse result falls back to the fixed tips, so the tip list
                    // is never left empty after a successful response.
                    if (info != null && info.isNotEmpty()) {
                        mListJiazu.clear()
                        for (i in 0 until info.size) {
                            val bean = DataInfoBean()
                            bean.title = info[i]
                            mListJiazu.add(bean)
                        }
                        mAdapterJiazu?.notifyDataSetChanged()
                    } else {
                        initJaizuTipData()
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：获取协议 err = ${errorInfo}"
                        , JiazuListFragment::class.java.simpleName)
                    // A failed request also falls back to the fixed tips.
                    initJaizuTipData()
                }

            })
    }

    override fun getLayoutId(): Int {
        // Layout with srl, recycler_view, recycler_view_jiazu, confirm_text, jiazu_info_layout and
        // root_layout, all looked up by id in this fragment.
        return R.layout.mine_fragment_user_jiazu_list
    }

    /**
     * ENTRY_TYPE_JIAZULIST is the default entryType.
     */
    companion object {

        //家族列表
        const val ENTRY_TYPE_JIAZULIST = 0
        /**
         * 构造
         */
        fun newInstance(entryType: Int, userId: Int): JiazuListFragment {
            // Stores both values under the keys that onCreate reads back.
            val fragment = JiazuListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

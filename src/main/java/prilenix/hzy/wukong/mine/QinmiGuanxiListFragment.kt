/*
 * Shows a paged list of couple pairs and, above it, a header card with one user's couple status,
 * all loaded from the server. The layout is built lazily: onCreateView or setUserVisibleHint calls
 * initRootLayout only once the fragment is visible. initView links pull-to-refresh and load-more
 * to requestData, and initData loads the first page. Each requestData call sends up to four
 * requests: the couple count, the cached unbind config, one list page and the header user's info.
 * The header's unbind control runs a chain: config, then the unbind dialog, then a confirm dialog,
 * then jiechuCp, and finally a full reload through requestData.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.mine_fragment_user_qinmiguanxi_list.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.isNoLoginToLogin

class QinmiGuanxiListFragment : BaseFragment() {
    /**
     * The user whose header card is shown, read from the arguments in onCreate. It stays 0 when
     * there are no arguments, and it is compared with the logged-in user's id to decide isMine.
     */
    private var userId: Int = 0
    private var entryType: Int = 0

    /**
     * Created in initView. It is null before then, which is why every notify call goes through ?.
     */
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var isFirstResume = true

    /**
     * The same list object is handed to the adapter, so initViewData changes it in place and then
     * notifies the adapter instead of passing a new list.
     */
    private val mList = ArrayList<PersonInfoBean>()

    /**
     * Cache for the unbind-CP config. It stays null until a cpConfigInfo request succeeds with
     * data. Once it is set, requestJiechuCpConfigInfo uses it and skips the network.
     */
    var jiechuCpConfigInfo: KindInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_qinmiguanxi_list
    }

    /**
     * The loading, empty and error placeholders from the base class are shown inside root_layout.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.root_layout)
    }

    companion object {
        const val ENTRY_TYPE_QINMIGUANXI = 0

        /**
         * The bundle keys here must match the ones read in onCreate, or the fields keep their
         * default of 0.
         */
        fun newInstance(entryType: Int, userId: Int): QinmiGuanxiListFragment {
            val f = QinmiGuanxiListFragment()
            val args = Bundle().apply {
                putInt("entryType", entryType)
                putInt("userId", userId)
            }
            f.arguments = args
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            userId = it.getInt("userId")
        }
    }

    /**
     * Scrolls to the top and starts a refresh with no delay. The header drag rate is set to 1 for
     * this programmatic refresh and then set back to 2.5 for manual pulls. Nothing happens before
     * the root layout exists, because the srl view is not ready then.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy loading: the root is built the first time the page becomes visible, and only after the
     * view has been inflated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    /**
     * If the page is already visible when the view is created, the root is built now. Otherwise
     * setUserVisibleHint builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        // A pull-down reloads from page 1. Load-more passes isFirst = false, so the next page is
        // appended.
        mView.srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData()
            }
        })
        mView.srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }
        })
    }

    /**
     * Shows the loading placeholder first, so the screen is not blank until the first page
     * returns.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * Reloads only when isNoLoginToLogin returns true. Otherwise the retry does nothing here.
     */
    override fun retry() {
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData()
        }
    }

    /**获取数据*/
    fun requestData(isFirst: Boolean = true) {
        // pageNum comes from the base class. It is reset only on a refresh, and initViewData
        // increments it after each successful page, so load-more always asks for the page after
        // the last one received.
        if (isFirst) {
            pageNum = 1
        }

        // Every call, load-more included, also refreshes the couple count. The config request
        // passes false, so it only fills the cache and never opens a dialog.
        requestCpNum()
        requestJiechuCpConfigInfo(false)

        // Asks for page pageNum with 20 items per page. If the response has no data, initViewData
        // is skipped, but nextInfoCommon still receives srl.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.cpList(pageNum, 20),
            mContext, this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@QinmiGuanxiListFragment, mView.srl)
                    t.data?.let {
                        initViewData(
                            isFirst,
                            t.total,
                            it
                        )
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@QinmiGuanxiListFragment, errorInfo, mView.srl)
                }
            }
        )

        //user info
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfoCp(userId),
            mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@QinmiGuanxiListFragment, mView.srl)
                    t.data?.let {
                        initViewDataUser(it)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@QinmiGuanxiListFragment, errorInfo, mView.srl)
                }
            }
        )
    }

    /**
     * Appends one page and decides whether more pages exist. Example with total 45: page 1 gives
     * 20 rows and pageNum becomes 2, page 2 gives 40 rows and pageNum becomes 3, and page 3 adds 5
     * rows for 45. Since 45 >= 45, it is the last page and load-more is turned off. An empty page
     * also ends paging.
     */
    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++

        if (isFirst) {
            mList.clear()
        }
        // The size is captured before addAll, so the range notification covers exactly the rows
        // just added.
        val startIndex = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(startIndex, data.size)
        }

        //是否显示空布局
        if (mList.isEmpty()) {
            // This only shows the empty view when the whole list is empty; this method never hides
            // it.
            showEmptyNoDataView()
        }


        //是否开启加载更多
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()

        // When isLastPage is true, the load-more footer stops firing requests until a refresh
        // resets pageNum and recomputes the flag.
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * Fetches the total couple count and writes it into the tip text, with the number highlighted
     * in color_f5c78 through putStrSearch. If the data is null, the tip text is left unchanged.
     */
    private fun requestCpNum() {
        BaseRequestUtil.requestApiInt(
            BaseRequestUtil.httpApi.getCpNum(),
            mContext, this,
            object : HttpObserver<Int>(mContext) {
                override fun next(t: BaseResponse<Int>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@QinmiGuanxiListFragment, null, 1)
                    t.data?.toString()?.let { cpNum ->
                        val contentTip = "目前已经有 $cpNum 对牵手成功"
                        mView.findViewById<TextViewApp>(R.id.qianshou_tip_text)
                            .setText(
                                AppUtil.putStrSearch(
                                    mContext,
                                    cpNum,
                                    contentTip,
                                    R.color.color_f5c78,
                                    true
                                )
                            )
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@QinmiGuanxiListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Fills the header card from a userInfoCp response. It runs on every requestData, so the click
     * listeners are set again each time, replacing the previous ones.
     */
    private fun initViewDataUser(data: PersonInfoBean) {
        // AppUtil.isFastClick acts as a guard against repeated taps before opening the search list
        // screen.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext,
                22,
                "浪漫求婚",
                0,
                0,
                0,
                "输入用户昵称/ID进行搜索"
            )
        }


        val userInfo = data.userInfo
        mView.findViewById<ImageView>(R.id.header_icon_img_qinmi).setCircleImageUrl(userInfo.headIcon)
        mView.findViewById<TextViewApp>(R.id.name_text_qinmi).text = userInfo.nickname
        mView.findViewById<TextViewApp>(R.id.name_text_id).text = "ID:${userInfo.id}"

        // True when the card shows the logged-in user. This decides whether the add button, the
        // unbind control and the tip wording are shown.
        val isMine: Boolean = mContext.getUserId() == userId

        val cpUserInfo = data.cpUserInfo
        // Has-CP branch. The add button is hidden on the user's own card, and the unbind layout is
        // shown only on the user's own card.
        if (data.isHaveCp && cpUserInfo != null) {
            mView.findViewById<TextViewApp>(R.id.confirm_text).visibility =
                if (isMine) View.GONE else View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.cp_tip_text).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.header_icon_img_qinmi2).setCircleImageUrl(cpUserInfo.headIcon, 0)
            mView.findViewById<TextViewApp>(R.id.name_text_qinmi2).text = cpUserInfo.nickname
            mView.findViewById<TextViewApp>(R.id.name_text_id_right).text = "ID:${cpUserInfo.id}"

            // The days count comes from the absolute difference between now and cpCreateTime as
            // parsed by timToLong, so a timestamp in the future still gives a positive count. A
            // null or empty time falls back to the fixed one-day text.
            if (data.cpCreateTime?.isNotEmpty() == true) {
                mView.findViewById<TextViewApp>(R.id.cp_tip_text).text =
                    "在一起${
                        FormatTimeUtil.getDaysByMs(
                            abs(
                                System.currentTimeMillis() - data.cpCreateTime.timToLong()
                            )
                        )
                    }天"
            } else {
                mView.findViewById<TextViewApp>(R.id.cp_tip_text).text = "在一起1天"
            }

            mView.findViewById<LinearLayout>(R.id.jiechucp_layout).visibility =
                if (isMine) View.VISIBLE else View.GONE
        } else {
            // No-CP branch. It shows a placeholder circle drawable with an empty id, keeps the add
            // button visible for everyone, and picks the tip wording by isMine.
            mView.findViewById<LinearLayout>(R.id.jiechucp_layout).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.confirm_text).visibility = View.VISIBLE
            mView.header_icon_img_qinmi2.setCircleImageUrl(R.drawable.circle_color_fc1c, 0)
            mView.findViewById<TextViewApp>(R.id.name_text_qinmi2).text = "暂无CP"
            mView.findViewById<TextViewApp>(R.id.name_text_id_right).text = ""
            mView.findViewById<TextViewApp>(R.id.cp_tip_text).text = if (isMine) {
                "还未拥有CP，快去添加吧！"
            } else {
                "Ta还没有CP哦"
            }
            mView.findViewById<TextViewApp>(R.id.cp_tip_text).visibility = View.VISIBLE
        }

        // The listener is set in both branches, but the layout is visible only when the card is
        // the user's own and a CP exists.
        mView.findViewById<LinearLayout>(R.id.jiechucp_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestJiechuCpConfigInfo(true)
        }
    }

    /**
     * The local val copies the property so the null check smart-casts. With a cached config, a
     * click opens the dialog at once, and a background call does nothing.
     */
    private fun requestJiechuCpConfigInfo(isFromClick: Boolean) {
        val jiechuCpConfigInfo = jiechuCpConfigInfo
        if (jiechuCpConfigInfo == null) {
            if (isFromClick) {
                // The loading dialog is shown only for a click, but both callbacks hide it. If
                // t.data is null, the cache stays null, and the next call fetches again.
                mContext.showDialogLoading(true)
            }
            BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.cpConfigInfo(),
                mContext,
                this,
                object : HttpObserver<KindInfoBean>(mContext) {
                    override fun next(t: BaseResponse<KindInfoBean>) {
                        mContext.showDialogLoading(false)
                        this@QinmiGuanxiListFragment.jiechuCpConfigInfo = t.data
                        if (isFromClick) {
                            openJiechuCpDialog(this@QinmiGuanxiListFragment.jiechuCpConfigInfo)
                        }
                    }

                    override fun error(errorInfo: String) {
                        // On failure the server's error text is shown as a toast, and no dialog
                        // opens.
                        mContext.showToast(errorInfo)
                        mContext.showDialogLoading(false)
                    }
                })
        } else {
            if (isFromClick) {
                openJiechuCpDialog(jiechuCpConfigInfo)
            }
        }
    }

    /**
     * A two-step confirmation. Confirming JiechuCpDialogFragment opens AppTipDialogFragment, and
     * only confirming that second dialog sends the unbind request. Both dialogs go on the host
     * activity's supportFragmentManager, each tagged with its class name.
     */
    private fun openJiechuCpDialog(jiechuCpConfigInfo: KindInfoBean?) {
        JiechuCpDialogFragment.newInstance(jiechuCpConfigInfo).apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick(input: Int) {
                    AppTipDialogFragment
                        .newInstance("确定解除CP吗？", "解除CP")
                        .apply {
                            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                override fun onConfirmClick() {
                                    requestJiechuCp()
                                }
                            }
                            show(this@QinmiGuanxiListFragment.mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        }
                }
            }
            show(this@QinmiGuanxiListFragment.mContext.supportFragmentManager, JiechuCpDialogFragment::class.java.name)
        }
    }

    /**
     * After a successful unbind, the server message is shown as a toast and requestData reloads
     * page 1 and the header, so the card follows the server's new state.
     */
    private fun requestJiechuCp() {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jiechuCp(),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@QinmiGuanxiListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    requestData()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@QinmiGuanxiListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /***
     * 初始化adapter
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // Turning off clipToPadding lets rows scroll through the RecyclerView's padding instead of
        // being cut at its edge.
        recyclerView.clipToPadding = false
        val adapter: BaseRecyclerAdapter<PersonInfoBean> = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_qinmiguanxi_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // list is the same object as mList, so position indexes the rows added by
                    // initViewData.
                    val bean = list[position]
                    val userInfo = bean.userInfo
                    // When sex is 0, the user goes on the left and the partner on the right. Any
                    // other value swaps the sides. A missing partner shows the placeholder
                    // drawable with an empty name on the partner's side.
                    if (userInfo.sex == 0) {
                        itemView.findViewById<ImageView>(R.id.header_icon_img_left).setCircleImageUrl(userInfo.headIcon)
                        itemView.findViewById<TextViewApp>(R.id.name_text_left).text = userInfo.nickname

                        val cpUserInfo = bean.cpUserInfo
                        if (cpUserInfo != null) {
                            itemView.findViewById<ImageView>(R.id.header_icon_img_right).setCircleImageUrl(cpUserInfo.headIcon)
                            itemView.findViewById<TextViewApp>(R.id.name_text_right).text = cpUserInfo.nickname
                        } else {
                            itemView.findViewById<ImageView>(R.id.header_icon_img_right).setCircleImageUrl(R.drawable.circle_color_fc1c, 0)
                            itemView.findViewById<TextViewApp>(R.id.name_text_right).text = ""
                        }
                    } else {
                        itemView.findViewById<ImageView>(R.id.header_icon_img_right).setCircleImageUrl(userInfo.headIcon)
                        itemView.findViewById<TextViewApp>(R.id.name_text_right).text = userInfo.nickname

                        val cpUserInfo = bean.cpUserInfo
                        if (cpUserInfo != null) {
                            itemView.findViewById<ImageView>(R.id.header_icon_img_left).setCircleImageUrl(cpUserInfo.headIcon)
                            itemView.findViewById<TextViewApp>(R.id.name_text_left).text = cpUserInfo.nickname
                        } else {
                            itemView.findViewById<ImageView>(R.id.header_icon_img_left).setCircleImageUrl(R.drawable.circle_color_fc1c, 0)
                            itemView.findViewById<TextViewApp>(R.id.name_text_left).text = ""
                        }
                    }

                    // Uses the same days rule as the header: absolute time difference, with the
                    // fixed one-day text when cpCreateTime is null or empty.
                    if (bean.cpCreateTime?.isNotEmpty() == true) {
                        itemView.findViewById<TextViewApp>(R.id.time_tip_text).text = "在一起${FormatTimeUtil.getDaysByMs(abs(System.currentTimeMillis() - bean.cpCreateTime.timToLong()))}天"
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.time_tip_text).text = "在一起1天"
                    }

                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        // A vertical linear list, one couple per row.
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
        (layoutManager as LinearLayoutManager).orientation = RecyclerView.VERTICAL
        val animator: androidx.recyclerview.widget.RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        // With a change duration of 0, rows that are rebound after a change notification are
        // redrawn at once instead of cross-fading.
        animator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }
}

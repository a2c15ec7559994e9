/*
 * Shows one leaderboard, chosen by an entry type passed in the fragment arguments. The first three
 * entries go into fixed header slots and the rest into a vertical list numbered from 4. A request
 * fills the header fields jinpaiInfo, yinpaiInfo and tongpaiInfo and the shared mList, and the
 * adapter reads mList and the fragment's visible-window fields directly. Title SVGA animations are
 * not started at bind time. Instead delayLoadSvga waits one second, records the visible row range,
 * sets isLoadSvga and sends a "refreshSVGAView" payload, so only those rows reload, plus the
 * header slots when the list top is in view. Building the root layout is put off until the
 * fragment is visible to the user.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.layout.ShapeLinearLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView

import kotlin.math.max
import kotlin.math.min

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.ext.loadTxk
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * The entry type picks the background gradient, the value icon and the value text color, both in
 * the header slots and in the list rows.
 */
class PaihangbangListFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.main_fragment_paihangbang_list

    /**
     * Created in initView and null before that, so every later use goes through a safe call.
     */
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * Each lazy view below is looked up in mView once, on first access, and then kept, so none may
     * be read before mView is set.
     */
    private val id_bg by lazy { mView.findViewById<LinearLayout>(R.id.id_bg) }
    private val yinpai_tip_layout by lazy { mView.findViewById<FrameLayout>(R.id.yinpai_tip_layout) }
    private val yinpai_tip_img by lazy { mView.findViewById<CircleImageView>(R.id.yinpai_tip_img) }
    private val yinpai_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.yinpai_tip_text) }
    private val id_yinpai_value by lazy { mView.findViewById<TextViewApp>(R.id.id_yinpai_value) }
    private val jinpai_tip_layout by lazy { mView.findViewById<FrameLayout>(R.id.jinpai_tip_layout) }
    private val jinpai_tip_img by lazy { mView.findViewById<CircleImageView>(R.id.jinpai_tip_img) }
    private val jinpai_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.jinpai_tip_text) }
    private val id_jinpai_value by lazy { mView.findViewById<TextViewApp>(R.id.id_jinpai_value) }
    private val tongpai_tip_layout by lazy { mView.findViewById<FrameLayout>(R.id.tongpai_tip_layout) }
    private val tongpai_tip_img by lazy { mView.findViewById<CircleImageView>(R.id.tongpai_tip_img) }
    private val tongpai_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.tongpai_tip_text) }
    private val id_tongpai_value by lazy { mView.findViewById<TextViewApp>(R.id.id_tongpai_value) }
    private val rl_data_content by lazy { mView.findViewById<ShapeLinearLayout>(R.id.rl_data_content) }
    private val recycler_view by lazy { mView.findViewById<HeaderRecyclerView>(R.id.recycler_view) }
    /**
     * The recycler view is handed to the base class as the host for the loading and empty states,
     * so those states show over the list area.
     */
    override fun getEmptyLayout(): View = recycler_view
    private val header_icon_img_txk_jinpai by lazy { mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_jinpai) }
    private val header_icon_img_txk_yinpai by lazy { mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_yinpai) }
    private val header_icon_img_txk_tongpai by lazy { mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_tongpai) }
    private val chenghao_tip_img_jinpai by lazy { mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_jinpai) }
    private val chenghao_tip_img_jinpai_text by lazy { mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_jinpai_text) }
    private val chenghao_tip_img_yinpai by lazy { mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_yinpai) }
    private val chenghao_tip_img_yinpai_text by lazy { mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_yinpai_text) }
    private val chenghao_tip_img_tongpai by lazy { mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_tongpai) }
    private val chenghao_tip_img_tongpai_text by lazy { mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_tongpai_text) }

    companion object {
        const val ENTRY_TYPE_FUHAO: Int = 0
        const val ENTRY_TYPE_KUANGTU: Int = 1
        /**
         * The entry type stored here is read back in onCreate. marginTop is stored as 220dp, the
         * same value initView uses for the loading margin.
         */
        fun newInstance(entryType: Int): PaihangbangListFragment {
            PaihangbangListFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("marginTop", AppUtil.dp2px(220F))
                }
            }.also {
                return it
            }
        }

        const val ENTRY_TYPE_MEILI: Int = 2
    }

    /**
     * Bundle.getInt returns 0 when the key is missing, so a fragment built without newInstance
     * falls back to ENTRY_TYPE_FUHAO.
     */
    private var entryType: Int = ENTRY_TYPE_FUHAO

    /**
     * Any value other than ENTRY_TYPE_FUHAO or ENTRY_TYPE_KUANGTU ends up in the else branches,
     * which style it as the ENTRY_TYPE_MEILI board.
     */
    private fun isFromFuhao(): Boolean {
        return entryType == ENTRY_TYPE_FUHAO
    }

    private fun isFromKuangtu(): Boolean {
        return entryType == ENTRY_TYPE_KUANGTU
    }

    /**
     * The three header slots start invisible and become visible only when updateUserInfo finds an
     * entry for them. The 220dp loading margin keeps the loading indicator below the header area.
     */
    public override fun initView(mView: View) {
        id_bg.setBackgroundResource(if (isFromFuhao())
            R.drawable.gradient_paihangbang_fuhao else if (isFromKuangtu()) R.drawable.gradient_paihangbang_kuangtu else R.drawable.gradient_paihangbang_meili
        )
        emptyLayout()?.setLoadingContentLayoutMargin(AppUtil.dp2px(220F))
        jinpai_tip_layout.visibility = View.INVISIBLE
        yinpai_tip_layout.visibility = View.INVISIBLE
        tongpai_tip_layout.visibility = View.INVISIBLE
        // The adapter is bound to the same mList object that initViewData changes, so notify calls
        // are enough to refresh rows without handing over a new list.
        mAdapter = initMainRecyclerAdapter(recycler_view, mList)
    }

    /**
     * Shows the loading state, then asks for the first page. Page state is reset inside
     * requestData.
     */
    public override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    private val mList: ArrayList<PersonInfoBean> = ArrayList()

    /**
     * entryType must be set here, before onCreateView and initView run, because both choose
     * drawables from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
    }

    /**
     * The first time the fragment becomes visible, the root layout is built. On later visible
     * transitions only the delayed SVGA load is scheduled, and it does nothing if isLoadSvga is
     * already true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                delayLoadSvga()
            }
        }

    }

    /**
     * The root background is set from entryType even while the root layout is still unbuilt, so a
     * tab that is not yet visible already shows the right gradient.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setRootLayoutBgResource(
            if (isFromFuhao()) R.drawable.gradient_paihangbang_fuhao else if (isFromKuangtu()) R.drawable.gradient_paihangbang_kuangtu else R.drawable.gradient_paihangbang_meili
        )
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Skips the first resume, because the first page load already schedules the SVGA load through
     * initViewData. Later resumes schedule it again.
     */
    private var isFirstResume: Boolean = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }


    /**
     * Reloads from the first page only when the context extension isNoLoginToLogin() returns true.
     * Otherwise nothing is requested.
     */
    override fun retry() {
        if ((mContext as Context).isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Stays false until the delayed callback in delayLoadSvga runs. Every request resets it, so
     * rows bound from a new response wait for the next delayed pass.
     */
    private var isLoadSvga: Boolean = false
    /**
     * Together with lastVisiblePos, holds the last measured visible row range. Both are 0 before
     * the first measurement, and the SVGA checks treat that case as "load everything".
     */
    private var firstVisiblePos: Int = 0
    private var lastVisiblePos: Int = 0

    //请求接口数据
    fun requestData(isFirst: Boolean = true) {
        // A first-page request resets pageNum to 1. initViewData then advances it after each
        // successful response.
        if (isFirst) {
            pageNum = 1
        }
        // Clears the loaded flag and destroys any pending delayed callback, so a timer from an
        // earlier response cannot act on rows that are about to be replaced.
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        MyLogUtils.requestUrl(mTAG, "榜单列表", "app/api/leaderboard/getLeaderboardList/v1_0_0")
        MyLogUtils.requestParams(
            mTAG,
            "榜单列表",
            "queryType = " + entryType + "   (0富豪榜、1狂徒榜、2魅力榜)"
        )
        // The board type is the only value passed to paihangbangList. The response arrives as a
        // list of PersonInfoBean plus a total count.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().paihangbangList(entryType),
            mContext!!,
            this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext!!) {
                override fun next(
                    t: BaseResponse<ArrayList<PersonInfoBean>>
                ) {
                    MyLogUtils.requestScc(mTAG, "榜单列表", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@PaihangbangListFragment, null)
                    val datum = t.data
                    // When the response has no data list, the header slots and mList are left as
                    // they were.
                    if (datum != null) {
                        if (isFirst) {
                            tongpaiInfo = null
                            yinpaiInfo = null
                            jinpaiInfo = null
                            // The loop runs backwards, so removing index i shifts only elements
                            // that were already visited. Indices 2, 1 and 0 are therefore taken in
                            // that order. For example, 10 entries leave 7 for the list, which
                            // starts at rank 4. With only 2 entries, tongpaiInfo stays null and
                            // its slot is hidden.
                            for (i in datum.size - 1 downTo 0) {
                                val bean = datum[i]
                                // updateMineInfo is called for every entry whose userId matches
                                // the current user's id, including entries that are then moved
                                // into a header slot.
                                if (bean.userId == mContext.getUserId()) {
                                    updateMineInfo(datum[i])
                                }
                                if (i == 2) {
                                    tongpaiInfo = datum[i]
                                    datum.removeAt(i)
                                }
                                if (i == 1) {
                                    yinpaiInfo = datum[i]
                                    datum.removeAt(i)
                                }
                                if (i == 0) {
                                    jinpaiInfo = datum[i]
                                    datum.removeAt(i)
                                }
                            }
                            // Header slots are rebuilt only for a first-page response. Later pages
                            // only append rows to the list.
                            updateUserInfo()
                        }
                        initViewData(isFirst, t.total, datum)
                    }
                }

                // On failure the list and header keep their current contents, and the common error
                // handling in BaseRequestUtil takes over.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "榜单列表", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@PaihangbangListFragment, errorInfo, null)
                }
            }
        )
    }

    /**
     * The three header entries, taken from indices 0, 1 and 2 of the first-page response. They are
     * cleared before each first-page response is split, so a shorter board leaves the unused slots
     * null.
     */
    private var jinpaiInfo: PersonInfoBean? = null
    private var yinpaiInfo: PersonInfoBean? = null
    private var tongpaiInfo: PersonInfoBean? = null

    /**
     * Rebinds all three header slots from scratch on every call. It runs after a first-page
     * response and again from the delayed SVGA callback when the list top is in view. A present
     * entry gets a visible, clickable slot with avatar, nickname and value; a null entry hides its
     * slot.
     */
    private fun updateUserInfo() {
        jinpaiInfo.let {
            if (it != null) {
                jinpai_tip_layout.visibility = View.VISIBLE
                jinpai_tip_layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // isFastClick drops rapid repeat taps, so one tap cannot open the profile
                        // screen twice.
                        if (AppUtil.isFastClick()) return
                        UserInfoActivity.newInstance(mContext!!, it.userId)
                    }
                })
                jinpai_tip_img.setCircleImageUrl(it.headIcon, R.drawable.avatar_default_2)
                jinpai_tip_text.text = it.nickname
                // The ENTRY_TYPE_FUHAO board hides the value. The other two boards show the
                // formatted rankingValue with their own icon on the left.
                if (isFromFuhao()) {
                    id_jinpai_value.visibility = View.GONE
                } else if (isFromKuangtu()) {
                    id_jinpai_value.text =
                        AppUtil.getFormatNumber(it.rankingValue)
                    id_jinpai_value.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ktb_tubiao,
                        0,
                        0,
                        0
                    )
                } else {
                    id_jinpai_value.text =
                        AppUtil.getFormatNumber(it.rankingValue)
                    id_jinpai_value.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.mlb_tubiao,
                        0,
                        0,
                        0
                    )
                }
                // The last argument reduces to firstVisiblePos <= 0. Header titles count as in
                // view while the list sits at the top or has not been measured yet. isLoadSvga is
                // passed as it stands, so calls made before the delayed callback get false.
                ModuleUtil.setChenghaoSvgaData(
                    mContext!!, this@PaihangbangListFragment, it, chenghao_tip_img_jinpai,
                    chenghao_tip_img_jinpai_text, isLoadSvga,
                    firstVisiblePos <= 0 && lastVisiblePos <= 0 || firstVisiblePos <= 0
                )

                // A frame is loaded only when the entry has avatarFrameInfo; otherwise the frame view is hidden.
                header_icon_img_txk_jinpai?.visibility =
                    if (it.avatarFrameInfo != null) View.VISIBLE else View.INVISIBLE
                // The avatar frame info is copied into a TxkBean for loadTxk, with backpackId
                // turned into its string form as the id.
                it.avatarFrameInfo?.apply frame@{
                    val txkBean = TxkBean().apply {
                        name = this@frame.name
                        id = this@frame.backpackId.toString()
                        icon = this@frame.url
                        iconSvga = this@frame.gifUrl
                    }
                    header_icon_img_txk_jinpai?.loadTxk(
                        mContext!!,
                        txkBean
                    )
                }
            } else {
                jinpai_tip_layout.visibility = View.INVISIBLE
            }
        }
        yinpaiInfo.let {
            if (it != null) {
                yinpai_tip_layout.visibility = View.VISIBLE
                yinpai_tip_layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) return
                        UserInfoActivity.newInstance(mContext!!, it.userId)
                    }
                })
                yinpai_tip_img.setCircleImageUrl(it.headIcon, R.drawable.avatar_default_2)
                yinpai_tip_text.text = it.nickname
                if (isFromFuhao()) {
                    id_yinpai_value.visibility = View.GONE
                } else if (isFromKuangtu()) {
                    id_yinpai_value.text =
                        AppUtil.getFormatNumber(it.rankingValue)
                    id_yinpai_value.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ktb_tubiao,
                        0,
                        0,
                        0
                    )
                } else {
                    id_yinpai_value.text =
                        AppUtil.getFormatNumber(it.rankingValue)
                    id_yinpai_value.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.mlb_tubiao,
                        0,
                        0,
                        0
                    )
                }
                ModuleUtil.setChenghaoSvgaData(
                    mContext!!, this@PaihangbangListFragment, it, chenghao_tip_img_yinpai,
                    chenghao_tip_img_yinpai_text, isLoadSvga,
                    firstVisiblePos <= 0 && lastVisiblePos <= 0 || firstVisiblePos <= 0
                )

                // Same frame loading as the jinpai slot, into the yinpai frame view.
                it.avatarFrameInfo?.apply frame@{
                    val txkBean = TxkBean().apply {
                        name = this@frame.name
                        id = this@frame.backpackId.toString()
                        icon = this@frame.url
                        iconSvga = this@frame.gifUrl
                    }
                    header_icon_img_txk_yinpai?.loadTxk(
                        mContext!!,
                        txkBean
                    )
                }
            } else {
                yinpai_tip_layout.visibility = View.INVISIBLE
            }
        }
        tongpaiInfo.let {
            if (it != null) {
                tongpai_tip_layout.visibility = View.VISIBLE
                tongpai_tip_layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) return
                        UserInfoActivity.newInstance(mContext!!, it.userId)
                    }
                })
                tongpai_tip_img.setCircleImageUrl(it.headIcon, R.drawable.avatar_default_2)
                tongpai_tip_text.text = it.nickname
                if (isFromFuhao()) {
                    id_tongpai_value.visibility = View.GONE
                } else if (isFromKuangtu()) {
                    id_tongpai_value.text =
                        AppUtil.getFormatNumber(it.rankingValue)
                    id_tongpai_value.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ktb_tubiao,
                        0,
                        0,
                        0
                    )
                } else {
                    id_tongpai_value.text =
                        AppUtil.getFormatNumber(it.rankingValue)
                    id_tongpai_value.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.mlb_tubiao,
                        0,
                        0,
                        0
                    )
                }
                ModuleUtil.setChenghaoSvgaData(
                    mContext!!, this@PaihangbangListFragment, it, chenghao_tip_img_tongpai,
                    chenghao_tip_img_tongpai_text, isLoadSvga,
                    firstVisiblePos <= 0 && lastVisiblePos <= 0 || firstVisiblePos <= 0
                )

                // Same frame loading as the jinpai slot, into the tongpai frame view.
                it.avatarFrameInfo?.apply frame@{
                    val txkBean = TxkBean().apply {
                        name = this@frame.name
                        id = this@frame.backpackId.toString()
                        icon = this@frame.url
                        iconSvga = this@frame.gifUrl
                    }
                    header_icon_img_txk_tongpai?.loadTxk(
                        mContext!!,
                        txkBean
                    )
                }
            } else {
                tongpai_tip_layout.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateMineInfo(userInfo: PersonInfoBean) {

    }

    /**
     * A first page clears mList and redraws everything. Later pages append and notify only the new
     * range. For example, 7 rows plus 10 new ones gives an insert at position 7 with count 10.
     */
    private fun initViewData(isFirst: Boolean, total: Int, datum: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val positionStart: Int = mList.size
        mList.addAll(datum)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(
                positionStart,
                datum.size
            )
        }
        // Every response schedules a fresh delayed SVGA pass, because requestData reset isLoadSvga
        // before the call.
        delayLoadSvga()
        // Paging stops when the list is empty, when the page was empty, or when mList reaches
        // total. For example, with total 30, 17 rows and a page of 10, loading continues; at 30
        // rows or on an empty page, isLastPage becomes true.
        isLastPage = mList.isEmpty() || !(mList.size < total && datum.isNotEmpty())
    }

    /**
     * Waits 1000 ms before loading SVGA titles for the visible rows. The callback checks
     * isLoadSvga and visibility again, because a new request or a tab switch can happen during the
     * wait. The executor instance is created once and then reused.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) return
        if (!isLoadSvga) {
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            executorObjInstanceSvga?.delayInvoke(
                mContext!!,
                1000L,
                object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        if (!isLoadSvga && isUserVisible()) {
                            isLoadSvga = true
                            isFirstLoadSvga = false
                            // The visible range is measured only when a LinearLayoutManager is
                            // set. Otherwise the previous values are kept.
                            val layoutManager = recycler_view.getLayoutManager()
                            if (layoutManager is LinearLayoutManager) {
                                val findFirstVisibleItemPosition =
                                    layoutManager.findFirstVisibleItemPosition()
                                val findLastVisibleItemPosition =
                                    layoutManager.findLastVisibleItemPosition()
                                firstVisiblePos = findFirstVisibleItemPosition
                                lastVisiblePos = findLastVisibleItemPosition
                            }
                            // The window is widened by one row upward and capped at 16 rows. For
                            // example, first 5 and last 12 become first 4 with count min(9, 16) =
                            // 9, so rows 4 to 12 are refreshed.
                            firstVisiblePos = max(0, firstVisiblePos - 1)
                            // When the widened window reaches row 0, the list top is on screen, so
                            // the header slots are rebound to load their titles too.
                            if (firstVisiblePos <= 0) {
                                updateUserInfo()
                            }
                            // The "refreshSVGAView" payload sends these rows to the partial branch
                            // of onBindViewHolder, which reloads only the title view.
                            mAdapter?.notifyItemRangeChanged(
                                firstVisiblePos,
                                min(lastVisiblePos - firstVisiblePos + 1, 16),
                                "refreshSVGAView"
                            )
                        }
                    }
                })
        }
    }


    /**
     * Builds the row adapter over the given list, wires the item click and installs a vertical
     * LinearLayoutManager on the recycler view.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // With clipToPadding off, rows scroll through the padding area instead of being cut off at
        // its edge.
        recyclerView.clipToPadding = false
        val dp120 = AppUtil.dp2px(120F)
        val dp200 = AppUtil.dp2px(200F)
        val adapter: BaseRecyclerAdapter<PersonInfoBean> =
            object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.main_item_paihangbang_list, list) {
                // Full bind for one row: rank, avatar, nickname and value. The title SVGA is left
                // to onViewAttachedToWindow and the payload bind.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        val data = list[position]

                        val position_text = itemView.findViewById<TextViewApp>(R.id.position_text)
                        val image_view = itemView.findViewById<CircleImageView>(R.id.image_view)
                        val image_view_right =
                            itemView.findViewById<CircleImageView>(R.id.image_view_right)
                        val title_text = itemView.findViewById<TextViewApp>(R.id.title_text)
                        val gongxian_tip_text =
                            itemView.findViewById<TextViewApp>(R.id.gongxian_tip_text)

                        // List rows start at rank 4, because the first three entries are shown in
                        // the header slots. Position 0 shows "4".
                        position_text.text = (position + 4).toString()
                        image_view.setCircleImageUrl(
                            data.headIcon,
                            R.drawable.avatar_default_2
                        )
                        // Caps the nickname width at 120dp.
                        title_text.maxWidth = dp120
                        image_view_right.visibility = View.GONE
                        title_text.text = data.nickname

                        // The value text is shown on every board except ENTRY_TYPE_FUHAO. Each
                        // branch below still sets its text, icon and color.
                        gongxian_tip_text.visibility = if (!isFromFuhao()) View.VISIBLE else View.GONE
                        if (isFromFuhao()) {
                            gongxian_tip_text.text =
                                AppUtil.getFormatNumber(data.rankingValue)
                            gongxian_tip_text.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ktb_tubiao,
                                0,
                                0,
                                0
                            )
                            gongxian_tip_text.setTextColor(
                                itemView.resources.getColor(R.color.kuangtu_tip_color)
                            )
                        } else if (isFromKuangtu()) {
                            gongxian_tip_text.text =
                                AppUtil.getFormatNumber(data.rankingValue)
                            gongxian_tip_text.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ktb_tubiao,
                                0,
                                0,
                                0
                            )
                            gongxian_tip_text.setTextColor(
                                itemView.resources.getColor(R.color.kuangtu_tip_color)
                            )
                        } else {
                            gongxian_tip_text.text =
                                AppUtil.getFormatNumber(data.rankingValue)
                            gongxian_tip_text.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.mlb_tubiao,
                                0,
                                0,
                                0
                            )
                            gongxian_tip_text.setTextColor(
                                itemView.resources.getColor(R.color.meili_tip_color)
                            )
                        }
                    }
                }

                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        val realPosition = getRealPosition(holder)
                        // Drops positions outside mList, such as any the base adapter reports
                        // below 0.
                        if (realPosition < 0 || realPosition >= list.size) return
                        val isLoadSvga = firstVisiblePos <= 0 && lastVisiblePos <= 0
                                || firstVisiblePos <= realPosition && lastVisiblePos >= realPosition
                        val data = list[realPosition]

                        val chenghao_tip_img =
                            itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img)
                        val chenghao_tip_img_text =
                            itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text)

                        ModuleUtil.setChenghaoSvgaData(
                            this@PaihangbangListFragment.mContext!!, this@PaihangbangListFragment, data, chenghao_tip_img,
                            chenghao_tip_img_text, this@PaihangbangListFragment.isLoadSvga,
                            isLoadSvga
                        )
                    }
                }


                // An empty payload list leads to a full bind. Otherwise only the title view is
                // touched, and only for the "refreshSVGAView" payload; any other payload values
                // are ignored.
                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    payloads: MutableList<Any>
                ) {
                    if (payloads.isEmpty()) {
                        onBindViewHolder(holder, position)
                    } else {
                        val realPosition = getRealPosition(holder)
                        if (realPosition < 0 || realPosition > list.size - 1) return
                        val isLoadSvga = firstVisiblePos <= 0 && lastVisiblePos <= 0
                                || firstVisiblePos <= realPosition && lastVisiblePos >= realPosition
                        val itemView = holder.itemView
                        val data = list[position]

                        val chenghao_tip_img =
                            itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img)
                        val chenghao_tip_img_text =
                            itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text)

                        for (i in payloads.indices) {
                            val p = payloads[i]
                            when (p) {
                                "refreshSVGAView" -> {
                                    ModuleUtil.setChenghaoSvgaData(
                                        this@PaihangbangListFragment.mContext!!,
                                        this@PaihangbangListFragment,
                                        data,
                                        chenghao_tip_img,
                                        chenghao_tip_img_text,
                                        this@PaihangbangListFragment.isLoadSvga,
                                        isLoadSvga
                                    )
                                }
                            }
                        }
                    }
                }
            }.apply {
                // A tap opens the profile of the tapped row's user, guarded against fast repeat
                // taps.
                setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                        if (AppUtil.isFastClick()) return
                        val data = list[position]
                        UserInfoActivity.newInstance(this@PaihangbangListFragment.mContext!!, data.userId)
                    }
                })
            }
        val layoutManager = LinearLayoutManager(mContext!!)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Turning off the change animation lets the partial payload refresh redraw rows in place
        // without a fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }
}

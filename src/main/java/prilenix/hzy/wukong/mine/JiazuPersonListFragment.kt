/*
 * Shows a paged list of members for the group whose id is objectId (sent as familyId) and lets
 * privileged entries manage each member. Data flows from requestData through the HttpObserver into
 * initViewData, which fills mList (the adapter's own list) and then schedules delayLoadSvga. That
 * pass, the scroll listener and the three binding paths (full bind, "refreshSVGAView" payload
 * bind, attach-to-window) share isLoadSvga and the firstVisiblePos/lastVisiblePos range to decide
 * when title animations are refreshed. Row actions open a management dialog whose choice leads to
 * a confirmation dialog and then a removal or vice-status request, and both patch mList locally
 * instead of reloading. The root layout is built lazily, either in onCreateView when already
 * visible or on the first setUserVisibleHint(true).
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import hzy.app.chatlibrary.chat.PublishEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl

import java.util.ArrayList

import kotlin.math.min

import kotlinx.android.synthetic.main.jia_zu_cheng_yuan_list.view.*
import kotlinx.android.synthetic.main.mine_item_jiazu_person_list.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 家族成员列表
 */

class JiazuPersonListFragment : BaseFragment() {

    /**
     * Chooses the row behaviour: OWNER and ADMIN entries can show the "管理" button, the ATE entry
     * turns a tap into a PublishEvent, and the plain list entry does neither. Defaults to the
     * plain list when no arguments exist.
     */
    private var entryType = ENTRY_TYPE_JIAZU_PERSON_LIST
    /**
     * Sent as familyId in the list, vice and removal requests, so every request targets the same
     * group.
     */
    private var objectId = 0
    private var ownerId = 0
    private var mType = TYPE_1
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    /**
     * Bundle.getInt returns 0 for an absent key, so each field falls back to 0 if its key is
     * missing. newInstance always writes all four keys.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = arguments?.getInt("entryType") ?: 0
            objectId = arguments?.getInt("objectId") ?: 0
            ownerId = arguments?.getInt("ownerId") ?: 0
            mType = arguments?.getInt("type") ?: 0
        }
    }

    /**
     * Each of these four helpers compares entryType with one companion constant. For the values 0
     * to 3 exactly one of them is true, and for any other value none is.
     */
    private fun isFromOwner(): Boolean {
        return entryType == ENTRY_TYPE_JIAZU_PERSON_LIST_OWNER
    }

    private fun isFromAdmin(): Boolean {
        return entryType == ENTRY_TYPE_JIAZU_PERSON_LIST_ADMIN
    }

    private fun isFromAteList(): Boolean {
        return entryType == ENTRY_TYPE_JIAZU_PERSON_LIST_ATE
    }

    private fun isFromList(): Boolean {
        return entryType == ENTRY_TYPE_JIAZU_PERSON_LIST
    }

    /**
     * Only acts after the root layout exists and while pull-to-refresh is enabled. It scrolls to
     * the top and triggers the refresh with the header drag rate at 1, then sets the rate back to
     * 2.5 for manual pulls.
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
     * Before the view is initialised this does nothing. The first time the fragment becomes
     * visible it builds the root layout; later visibility changes only schedule a new title
     * animation pass.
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
     * If the fragment is not visible yet, building the root layout waits for
     * setUserVisibleHint(true).
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Created once in initView and used for every notify call. It stays null until then, which the
     * safe calls allow for.
     */
    var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Together with lastVisiblePos, this holds the last measured visible row range. While both are
     * 0, the binding code treats every row as inside the range.
     */
    var firstVisiblePos = 0
    var lastVisiblePos = 0
    /**
     * Becomes true once a delayed pass has refreshed the visible rows. A new request, a drag or a
     * settling scroll resets it, and delayLoadSvga does nothing while it is true.
     */
    var isLoadSvga = false
    /**
     * A refresh restarts at page 1 and a load-more appends the next page, so both listeners go
     * through requestData.
     */
    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }
    }

    /**
     * Shows the full-area loading state before the first page request, and initViewData replaces
     * it with the list or the empty view.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * The first onResume follows initData, whose response already schedules a pass, so only later
     * resumes schedule one here.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    /**
     * Re-requests the first page only when mContext.isNoLoginToLogin() returns true; otherwise
     * nothing is reloaded.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * An empty list gets the full-area loading view. A filled list gets a dialog spinner only
     * while visible, so a hidden tab reloads silently.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot) return
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst = isFirst)
    }

    /**
     * A first-page call resets pageNum to 1. Every call cancels any pending animation pass and
     * clears isLoadSvga so the new data gets its own pass. An empty keyword is sent as null; the
     * call itself passes only objectId and the keyword.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        MyLogUtils.requestUrl(mTAG, "家族成员列表", "app/api/family/getFamilyMemberList/v1_0_0")
        val keyWordParam = if (getKeyWord().isEmpty()) null else getKeyWord()
        MyLogUtils.requestParams(mTAG, "家族成员列表", "familyId: $objectId      keyword: $keyWordParam")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().jiazuPersonList(
                objectId,
                keyWordParam
            ), mContext, this@JiazuPersonListFragment,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                // nextInfoCommon runs before the data is used. A response with null data leaves
                // mList and the adapter as they were.
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "家族成员列表", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuPersonListFragment, mView.srl)
                    t.data?.let {
                        initViewData(isFirst, t.total, it)
                    }
                }

                // Errors are passed to the shared handler together with srl; mList is not changed.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "家族成员列表", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@JiazuPersonListFragment,
                        errorInfo,
                        mView.srl
                    )
                }
            })
    }

    /**
     * pageNum moves forward on every successful page. A first page clears the list before
     * appending, so a refresh replaces the rows rather than adding to them.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Captured before addAll so the insert range starts at the first new row. For example, 20
        // existing rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
        val startPos = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(startPos, data.size)
        }
        // delayLoadSvga returns early while srl is still loading or refreshing, so it may only
        // take effect on a later idle scroll or resume.
        delayLoadSvga()
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging ends on an empty list, an empty page, or when the row count reaches total. With
        // total 25, a first page of 20 rows keeps load-more on (20 < 25), and a second page of 5
        // rows turns it off (25 >= 25).
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * 列表静止一秒后刷新可见条目的称号动画（最多 10 条）
     */
    private fun delayLoadSvga() {
        // Skipped when a pass has already run for the current position or while srl is still
        // loading or refreshing. The executor is created only on first use.
        if (!isInitRoot) return
        if (!isLoadSvga && !mView.srl.isLoading && !mView.srl.isRefreshing) {
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            // The pass runs only after one second without a reset. Starting a new request or a
            // drag or settling scroll destroys this executor and cancels it.
            executorObjInstanceSvga?.delayInvoke(mContext, 1000, object : ExecutorObj.DelayCallBack{
                // Both conditions are checked again when the timer fires, because the fragment may
                // have become hidden or a pass may have run during the delay.
                override fun callBack() {
                    if (!isLoadSvga && isUserVisible()) {
                        // Setting this first makes further delayLoadSvga calls no-ops until a
                        // drag, a settle or a new request clears it.
                        isLoadSvga = true
                        isFirstLoadSvga = false
                        // The visible range is measured again at fire time, so it matches where
                        // the list came to rest, not where it was when the pass was scheduled.
                        val layoutManager = mView.recycler_view.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                            lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                        }
                        // The count is capped at 10 rows. For example, first 3 and last 15 gives
                        // min(13, 10) = 10, which refreshes rows 3 to 12. The payload sends these
                        // rows to the partial bind branch instead of a full rebind.
                        mAdapter?.notifyItemRangeChanged(
                            firstVisiblePos, (min(
                                lastVisiblePos - firstVisiblePos + 1,
                                10
                            )), "refreshSVGAView"
                        )
                    }
                }
            })
        }
    }

    /**
     * Builds the adapter over the given list, then attaches the scroll listener, the item click
     * handler, a vertical LinearLayoutManager and the adapter to recyclerView.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // Lets rows draw into the RecyclerView's padding area instead of being clipped at it.
        recyclerView.clipToPadding = false
        val adapter = object :
            BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_jiazu_person_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // With no payload the row gets a full bind through the two-argument overload. With
            // payloads, only the title views of the row are refreshed.
            override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
                payloads: MutableList<Any>
            ) {
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    // The adapter position is checked against the list bounds, and the payload is
                    // dropped when it falls outside them.
                    val realPos = getRealPosition(holder)
                    if (realPos < 0 || realPos > (list.size - 1)) {
                        return
                    }
                    // While both bounds are 0, every row counts as in range. Otherwise only rows
                    // between the bounds do: with first 4 and last 9, row 6 gives true and row 12
                    // gives false.
                    val noFirstLoadSvga =
                        if (firstVisiblePos > 0 || lastVisiblePos > 0) firstVisiblePos <= realPos && lastVisiblePos >= realPos else true
                    val itemView = holder.itemView
                    val itemData = list[position]
                    itemView.apply {
                        payloads.forEach { flag ->
                            when(flag) {
                                "refreshSVGAView" -> {
                                    // The header_icon_img_txk_person image is hidden every time
                                    // before the title data is set.
                                    val txk_img = findViewById<ImageView>(R.id.header_icon_img_txk_person)
                                    txk_img.setVisibility(View.INVISIBLE)
                                    // The current isLoadSvga value and the in-range flag go to
                                    // ModuleUtil.setChenghaoSvgaData along with the row's data and
                                    // its two title views.
                                    ModuleUtil.setChenghaoSvgaData(
                                        mContext,
                                        this@JiazuPersonListFragment,
                                        itemData,
                                        chenghao_tip_img,
                                        chenghao_tip_img_text,
                                        isLoadSvga,
                                        noFirstLoadSvga
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // A row that scrolls into view gets the same title refresh as the payload path, using
            // the same range rule. A holder with position -1 (NO_POSITION) or one outside the list
            // is skipped.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val itemPos = holder.adapterPosition
                    if (itemPos < 0 || itemPos >= list.size) {
                        return
                    }
                    val noFirstLoadSvga =
                        if (firstVisiblePos > 0 || lastVisiblePos > 0) firstVisiblePos <= itemPos && lastVisiblePos >= itemPos else true
                    val itemData = list[itemPos]
                    itemView.apply {
                        val txk_img = findViewById<ImageView>(R.id.header_icon_img_txk_person)
                        txk_img.setVisibility(View.INVISIBLE)
                        ModuleUtil.setChenghaoSvgaData(
                            mContext,
                            this@JiazuPersonListFragment,
                            itemData,
                            chenghao_tip_img,
                            chenghao_tip_img_text,
                            isLoadSvga,
                            noFirstLoadSvga
                        )
                    }
                }
            }

            // Full bind of a row: the contribution label, avatar, name, "管理" button, role badge
            // and sex badge.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val itemData = list.get(position)
                    itemView.apply {
                        id_tip_text.visibility = View.GONE
                        if (mType == TYPE_1) {
                            tichu_tip_text.visibility = View.VISIBLE
                        } else {
                            tichu_tip_text.visibility = View.GONE
                        }
                        item_id_gong_xian.text = "贡献值: ${itemData.expAmount}"
                        // The entry type decides the button last, overriding the mType choice
                        // above. For OWNER it shows on other members who are not isShaikh. For
                        // ADMIN it hides on the admin's own row and on isShaikh or isVice members.
                        // For every other entry it is hidden.
                        if (isFromOwner()) {
                            tichu_tip_text.visibility =
                                if (itemData.userId != mContext.getUserId() && itemData.isShaikh == 0) View.VISIBLE else View.GONE
                        } else if (isFromAdmin()) {
                            tichu_tip_text.visibility =
                                if (itemData.userId == mContext.getUserId() || itemData.isShaikh != 0 || itemData.isVice != 0) View.GONE else View.VISIBLE
                        } else {
                            tichu_tip_text.visibility = View.GONE
                        }
                        id_tip_text.text = "ID:${itemData.userId}"
                        tichu_tip_text.text = "管理"
                        // Fast clicks are ignored. The dialog gets the row data and whether this
                        // is the owner entry. Its confirm type 0 leads to the removal prompt with
                        // the position from this bind; any other type leads to the vice toggle
                        // prompt.
                        tichu_tip_text.setOnClickListener {
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            JiazuGuanliDialogFragment.newInstance(itemData, isFromOwner()).apply {
                                mOnDismissListener = object :
                                    MyBaseDialog2.OnDismissListener {
                                    override fun onConfirmClick(type: Int) {
                                        if (type == 0) {
                                            deleteTipDialog(itemData, position)
                                        } else {
                                            shezhiFuzuTipDialog(itemData)
                                        }
                                    }
                                }
                            }.show(
                                mContext.supportFragmentManager,
                                JiazuGuanliDialogFragment::class.java.name
                            )
                        }
                        // A default avatar drawable is passed in for the case where headIcon
                        // cannot be shown.
                        image_view.setCircleImageUrl(
                            itemData.headIcon,
                            R.drawable.avatar_default_2
                        )
                        name_text.text = itemData.nickname
                        if (itemData.isUseYrw != 0) {
                            id_sex_view.visibility = View.GONE
                        } else {
                            id_tip_text.visibility = View.GONE
                            id_sex_view.visibility = View.VISIBLE
                        }

                        // The role badge is set only outside the plain list entry. isShaikh takes
                        // priority, so a member with both flags gets the zuzhang icon.
                        if (!isFromList()) {
                            if (itemData.isShaikh != 0 || itemData.isVice != 0) {
                                zuzhang_shenfen_tip_img.setVisibility(View.VISIBLE)
                                val resId = if (itemData.isShaikh != 0) R.drawable.zuzhang_icon else R.drawable.fuzu_icon
                                zuzhang_shenfen_tip_img.setImageResource(resId)
                            } else {
                                zuzhang_shenfen_tip_img.setVisibility(View.GONE)
                            }
                        }

                        // sex -1 hides the badge, 1 shows the girl style with age, and any other
                        // value shows the boy style. This step runs last in the bind, so it
                        // decides the final visibility of id_sex_view.
                        if (itemData.sex == -1) id_sex_view.visibility = View.GONE else {
                            id_sex_view.visibility = View.VISIBLE
                            if (itemData.sex == 1) {
                                id_sex_view.setGirlSex(itemData.age.toString())
                            } else {
                                id_sex_view.setBoySex(itemData.age.toString())
                            }
                        }
                    }
                }
            }

        }
        // This listener drives the animation passes from scroll state. Idle records the visible
        // range and may schedule a pass; dragging and settling both cancel any pending pass.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:$newState ", "onViewAttachedToWindow")
                when (newState) {
                    // Dragging cancels any pending pass and allows a new one on the next idle.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                    // loadSvga is read before anything changes. The range is stored in both
                    // branches, so rows attached later use the position where the list came to
                    // rest even when no new pass is scheduled.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val loadSvga = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstPos = layoutManager.findFirstVisibleItemPosition()
                            val endPos = layoutManager.findLastVisibleItemPosition()
                            if (loadSvga) {
                                firstVisiblePos = firstPos
                                lastVisiblePos = endPos
                                delayLoadSvga()
                            }
                            firstVisiblePos = firstPos
                            lastVisiblePos = endPos
                        }
                    }
                    else -> {
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        // In the ATE entry a tap posts a type 7 PublishEvent with the member's userId and nickname
        // and finishes the host activity. Otherwise a tap, after the fast-click guard, opens that
        // member's UserInfoActivity.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (isFromAteList()) {
                    val itemData = list.get(position)
                    val publishEvent = PublishEvent().apply {
                        type = 7
                        ateId = itemData.userId
                        ateValue = ""
                        ateName = itemData.nickname
                    }
                    EventBusUtil.post(publishEvent)
                    mContext.finish()
                } else {
                    if (AppUtil.isFastClick()) return
                    val itemData = list.get(position)
                    UserInfoActivity.newInstance(mContext, itemData.userId)
                }

            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of 0 applies payload refreshes and full rebinds to rows without a
        // cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * The adapter holds this same list object. Every change made to it in initViewData and
     * requestDeleteData is followed by a notify call, and it is initialised at construction,
     * before initView hands it to the adapter.
     */
    private val mList = ArrayList<PersonInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.jia_zu_cheng_yuan_list
    }

    /**
     * The prompt text and button label depend on the member's current isVice flag. Confirming
     * sends the matching request.
     */
    private fun shezhiFuzuTipDialog(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance(
            if (info.isVice != 0)
                "确定取消副族身份吗？"
            else
                "确定设为副族身份吗？",
            if (info.isVice != 0)
                "取消副族"
            else
                "设为副族"
        ).apply {
            mOnDismissListener = object :
                MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    requestShezhifuzuData(info.userId, info)
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * When isVice is non-zero the delete-vice endpoint is called, otherwise the add-vice one. On
     * success the flag is flipped locally (1 becomes 0, 0 becomes 1), the list is fully rebound
     * and an UpdateUserInfoEvent is posted. A failure leaves the flag unchanged.
     */
    private fun requestShezhifuzuData(userId: Int, info: PersonInfoBean) {
        mContext.showDialogLoading(true)
        val params = BaseRequestBody.JiazuInfo().apply {
            this.familyId = objectId.toString()
            this.toUserId = userId.toString()
        }
        val observable = if (info.isVice != 0) {
            LogUtil.show(
                "------>> net：url      删除副族长 url = app/api/family/delVice/v1_0_0",
                JiazuPersonListFragment::class.java.simpleName
            )
            LogUtil.show(
                "------>> net：params   删除副族长 params = ${Gson().toJson(params)}",
                JiazuPersonListFragment::class.java.simpleName
            )
            BaseRequestUtil.getHttpApi().shanchuFuzuzhang(params)
        } else {
            LogUtil.show(
                "------>> net：url      设为副族长 url = app/api/family/addVice/v1_0_0",
                JiazuPersonListFragment::class.java.simpleName
            )
            LogUtil.show(
                "------>> net：params   设为副族长 params = ${Gson().toJson(params)}",
                JiazuPersonListFragment::class.java.simpleName
            )
            BaseRequestUtil.getHttpApi().shezhiFuzuzhang(params)
        }
        BaseRequestUtil.requestApiEntity(
            observable, mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    // This log runs before the flag flip, so its label matches the request that
                    // was sent.
                    LogUtil.show(
                        "------>> net：data     ${(if (info.isVice == 0) "设为副族长" else "删除副族长")} data = ${Gson().toJson(t)}",
                        JiazuPersonListFragment::class.java.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuPersonListFragment, null, 1)
                    (mContext).showToastCenterText(t.msg)
                    if (info.isVice != 0) {
                        info.isVice = 0
                    } else {
                        info.isVice = 1
                    }
                    mAdapter?.notifyDataSetChanged()
                    val updateJiaZuEvent = UpdateUserInfoEvent()
                    EventBusUtil.post(updateJiaZuEvent)
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：err      ${(if (info.isVice == 0) "设为副族长" else "删除副族长")} errMsg = ${errorInfo}",
                        JiazuPersonListFragment::class.java.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@JiazuPersonListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * The position captured when the row was bound is passed on unchanged to the removal request.
     */
    private fun deleteTipDialog(info: PersonInfoBean, position: Int) {
        AppTipDialogFragment.newInstance(
            "确定删除家族成员吗？",
            "删除"
        ).apply {
            mOnDismissListener = object :
                MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    requestDeleteData(info.userId, position)
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * On success the row at pos is removed and the whole list is rebound, and the empty view
     * appears if that was the last member. pos must still point to this member, because the list
     * is not searched by userId.
     */
    private fun requestDeleteData(userId: Int, pos: Int) {
        mContext.showDialogLoading(true)
        val params = BaseRequestBody.JiazuInfo().apply {
            this.familyId = objectId.toString()
            this.toUserId = userId.toString()
        }
        LogUtil.show(
            "------>> net：url      踢出家族 url = app/api/family/delFamilyMember/v1_0_0",
            JiazuPersonListFragment::class.java.simpleName
        )
        LogUtil.show(
            "------>> net：踢出家族 params = ${Gson().toJson(params)}",
            JiazuPersonListFragment::class.java.simpleName
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().tichuJiazu(params),
            mContext, this@JiazuPersonListFragment,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    LogUtil.show(
                        "------>> net：踢出家族 data = ${Gson().toJson(t)}",
                        JiazuPersonListFragment::class.java.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuPersonListFragment, null, 1)
                    (mContext).showToastCenterText(t.msg)
                    mList.removeAt(pos)
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) showEmptyNoDataView()
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：踢出家族 err = ${errorInfo}",
                        JiazuPersonListFragment::class.java.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@JiazuPersonListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * The entry type values 0 to 3 match the isFromX helpers. TYPE_1 and TYPE_2 are the values for
     * mType.
     */
    companion object {
        const val ENTRY_TYPE_JIAZU_PERSON_LIST = 0
        const val ENTRY_TYPE_JIAZU_PERSON_LIST_OWNER = 1
        const val ENTRY_TYPE_JIAZU_PERSON_LIST_ATE = 2
        const val ENTRY_TYPE_JIAZU_PERSON_LIST_ADMIN = 3

        const val TYPE_1 = 1
        const val TYPE_2 = 2

        /**
         * Writes the four keys that onCreate reads, and type defaults to TYPE_1 when the caller
         * omits it.
         */
        fun newInstance(entryType: Int, objectId: Int, ownerId: Int, type: Int = TYPE_1): JiazuPersonListFragment {
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            args.putInt("ownerId", ownerId)
            args.putInt("type", type)
            val fragment = JiazuPersonListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows a paged list of the users online in one chat room, the room being chosen by the objectId
 * argument. The first page can start with the room owner's row, taken from room info that a sticky
 * event delivers. Each page of 20 comes from the online-user API and is appended to mList, the
 * list the adapter reads from. A second step runs once data has arrived or scrolling stops: after
 * one second it sends a "refreshSVGAView" change for up to ten visible rows, and dragging or
 * flinging cancels it. The isLoadSvga flag and the recorded visible range tie the fetch, the
 * scroll listener and the row binding together.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import kotlinx.android.synthetic.main.chatroom_item_person_list.view.*
import kotlinx.android.synthetic.main.common_fragment_recycler_srl.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class ChatRoomPersonListFragment : BaseFragment() {

    companion object {
        /**
         * Writes each argument into the Bundle under the same key that onCreate reads, so a
         * renamed key on one side makes that value fall back to 0.
         */
        fun newInstance(
            objectId: Int, entryType: Int = 0,
            isOwner: Int = 0, isAdmin: Int = 0, ownerId: Int = 0
        ): ChatRoomPersonListFragment {
            val fragment = ChatRoomPersonListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("ownerId", ownerId)
            bundle.putInt("isAdmin", isAdmin)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Empty and loading states replace the refresh layout, not the whole root view.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    private var objectId = 0
    private var ownerId = 0
    private var isOwner = 0
    private var isAdmin = 0
    /**
     * Lets onResume skip the first resume, because the first page load already schedules the
     * delayed refresh.
     */
    private var isFirstResume = true
    /**
     * Holds 1 when the first page got the prepended owner row and 0 otherwise, so the server total
     * is compared with server rows only.
     */
    private var ownerRowCount = 0

    private var entryType = 0
    /**
     * Stays null until a ChatRoomInfoEvent arrives; if it is still null when a first page loads,
     * no owner row is added.
     */
    private var chatRoomInfo: DataInfoBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId = it.getInt("objectId", 0)
            ownerId = it.getInt("ownerId", 0)
            isOwner = it.getInt("isOwner", 0)
            isAdmin = it.getInt("isAdmin", 0)
            entryType = it.getInt("entryType", 0)
        }
    }

    /**
     * The subscription is sticky, so an event posted before this fragment subscribes is still
     * delivered. The value is only stored and is used at the next first-page load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoDialogFragment.ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    override fun onStart() {
        super.onStart()
        // This removes every sticky event, not just ChatRoomInfoEvent; chatRoomInfo keeps any
        // value already delivered.
        EventBusUtil.removeAllSticky()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // mView.srl and the recycler exist only once the root layout is built, so nothing happens
        // before that.
        if (!isInitRoot) return
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            // The drag rate is set to 1 for the auto-refresh and then put back to 2.5 for manual
            // pulls; autoRefresh(0) starts with no delay.
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can be called before the view exists, so visibility is ignored until initView has
        // run. On the first visible call the root is built lazily; later calls only schedule the
        // delayed refresh.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }else{
                delayLoadSvga()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root now only if the fragment is already visible; otherwise
        // setUserVisibleHint builds it when it becomes visible.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        // Pull-to-refresh reloads from page 1, and load-more asks for the page that pageNum points
        // to.
        mView.srl.setOnRefreshListener { requestData(true) }
        mView.srl.setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        // Later resumes schedule the delayed refresh again; the flag is cleared afterwards, so
        // only the very first resume is skipped.
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin returns true; requestData() with no argument restarts
        // from page 1.
        if(mContext.isNoLoginToLogin()){
            showEmptyLoading();
            requestData()
        }

    }

    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * The adapter reads from this same list by index, so every change must be followed by the
     * matching notify call.
     */
    private val mList = ArrayList<PersonInfoBean>()

    /**
     * A first-page call resets pageNum to 1. Every call cancels a pending delayed task and clears
     * isLoadSvga, so the rows are refreshed again after the new data. The arguments request page
     * pageNum with 20 rows, and the 0 matches the logged queryAdmin = 0.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        MyLogUtils.requestUrl(
            mTAG,
            "当前房间在线用户",
            "app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0"
        )
        MyLogUtils.requestParams(mTAG, "当前房间在线用户", "objectId = $objectId   queryAdmin = 0")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi()
                .userListByRoomId(objectId, 0, pageNum, 20),
            mContext, this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "当前房间在线用户", t)
                    // The reply can arrive after the fragment has left its activity, so views are
                    // touched only while it is still added. A null data field skips initViewData.
                    if (activity != null && isAdded) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomPersonListFragment, mView.srl)
                        t.data?.let { initViewData(isFirst,t.total, it) }
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "当前房间在线用户", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@ChatRoomPersonListFragment,
                        errorInfo, mView.srl
                    )
                }
            })
    }

    fun initViewData(isFirst: Boolean,total: Int, data: ArrayList<PersonInfoBean>) {
        val isDialog = parentFragment is ChatRoomPersonListDialogFragment
        // pageNum moves forward after every successful page, so the next load-more asks for the
        // following page.
        pageNum++
        if (isFirst) {
            mList.clear()
            ownerRowCount = 0
            chatRoomInfo?.let {
                if (it.chatRoomDetails.houseUserInfo.userId != 0) {
                    it.chatRoomDetails.houseUserInfo.isHouseUser = 1
                    mList.add(it.chatRoomDetails.houseUserInfo)
                    ownerRowCount = 1
                }
            }
        }
        // The size before appending is where the inserted range starts. For example, 21 rows plus
        // a page of 20 gives notifyItemRangeInserted(21, 20).
        val oldSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        }
        // isLoadSvga was cleared by requestData, so this schedules the one-second refresh for the
        // new rows unless a refresh or load is still running.
        delayLoadSvga()
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // The prepended owner row is left out of the count compared with total. With total 45 and
        // pages of 20, sizes go 20, 40, 45, and loading stops after the third page. An empty page
        // or an empty list also ends paging.
        isLastPage = mList.isEmpty() || mList.size - ownerRowCount >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * This flag is true once the delayed refresh has run for the current screen. New requests,
     * dragging and flinging set it back to false.
     */
    var isLoadSvga = false
    /**
     * A range of 0 to 0 means no range has been recorded yet, and the binding code then treats
     * every row as visible.
     */
    var firstVisiblePos = 0
    var lastVisiblePos = 0

    /**
     * Nothing is scheduled while a refresh or load-more is in progress, or once the refresh has
     * already run. One executor instance is reused, and its destroy() is what the scroll and
     * request paths call to cancel. The callback checks the flag and visibility again, because
     * either may change during the one-second delay.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) return
        if (!isLoadSvga && !mView.srl.isLoading && !mView.srl.isRefreshing) {
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            executorObjInstanceSvga?.delayInvoke(
                mContext as Activity, 1000L,
                object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        if (!isLoadSvga && isUserVisible()) {
                            isFirstLoadSvga = false
                            isLoadSvga = true
                            val layoutManager = mView.recycler_view.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                val first = layoutManager.findFirstVisibleItemPosition()
                                val last = layoutManager.findLastVisibleItemPosition()
                                firstVisiblePos = first
                                lastVisiblePos = last
                            }
                            // At most ten rows are refreshed, starting at the first visible row.
                            // For example, first 3 and last 15 gives min(13, 10) = 10, so rows 3
                            // to 12 get the payload.
                            mAdapter?.notifyItemRangeChanged(
                                firstVisiblePos,
                                Math.min(lastVisiblePos - firstVisiblePos + 1, 10), "refreshSVGAView"
                            )
                        }
                    }
                })
        }
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // The 8dp top and bottom padding keeps space at the list's ends; with clipToPadding off,
        // rows still draw while scrolling through that padding.
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(0, padding, 0, padding)
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(
            R.layout.chatroom_item_person_list,
            list
        ) {

            // A full bind with no payload. It sets the avatar, the three badge images, the name,
            // the owner and admin tags and the sex/age view from the row's PersonInfoBean.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val item = list[position]
                    itemView.image_view.setCircleImageUrl(item.headIcon)
                    if (item.titleNobilityIcoInfo != null && !item.titleNobilityIcoInfo!!.currentIcoUrl.isNullOrEmpty()
                    ) {
                        itemView.juewei_tip_img_user_list.visibility = View.GONE
                        itemView.juewei_tip_img_user_list.setImageURL(item.titleNobilityIcoInfo!!.currentIcoUrl)
                    } else {
                        itemView.juewei_tip_img_user_list.visibility = View.GONE
                    }
                    if (item.vipInfo != null && !item.vipInfo!!.icoUrl.isNullOrEmpty()) {
                        itemView.huiyuan_tip_img_user_list.visibility = View.GONE
                        itemView.huiyuan_tip_img_user_list.setImageURL(item.vipInfo!!.icoUrl)
                    } else {
                        itemView.huiyuan_tip_img_user_list.visibility = View.GONE
                    }
                    if (item.isGoodNumber != 0) {
                        itemView.lianghao_tip_img_user_list.visibility = View.GONE
                        itemView.lianghao_tip_img_user_list.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
                    } else {
                        itemView.lianghao_tip_img_user_list.visibility = View.GONE
                    }

                    itemView.name_text.text = item.nickname
                    itemView.tvFuHaoZhi.text = "富豪值0"
                    itemView.tvFuHaoZhi.visibility = View.GONE

                    // The owner tag appears only when isUseYrw is 0 and either the row's own
                    // isHouseUser is set, as on the prepended row, or subjoinParameter.isHouseUser
                    // is nonzero.
                    itemView.fangzhu_tip_text.visibility =
                        if (item.isUseYrw != 0 || (item.isHouseUser == 0 && item.subjoinParameter.isHouseUser == 0)) View.GONE else View.VISIBLE
                    // The admin tag follows the same isUseYrw rule and shows when
                    // subjoinParameter.isAdmin is nonzero.
                    itemView.guanliyuan_tip_text_room.visibility =
                        if (item.isUseYrw != 0 || item.subjoinParameter.isAdmin == 0) View.GONE else View.VISIBLE

                    if (item.isUseYrw != 0) {
                        itemView.id_sex_view.visibility = View.GONE
                    } else {
                        itemView.id_sex_view.visibility = View.VISIBLE
                    }

                    // sex -1 (or a nonzero isUseYrw) hides the view, 1 uses the girl style, and
                    // any other value uses the boy style with the age as text.
                    if (item.isUseYrw != 0 || item.sex == -1) {
                        itemView.id_sex_view.visibility = View.GONE
                    } else {
                        itemView.id_sex_view.visibility = View.VISIBLE
                        if (item.sex == 1) {
                            itemView.id_sex_view.setGirlSex(item.age.toString())
                        } else {
                            itemView.id_sex_view.setBoySex(item.age.toString())
                        }
                    }

                    itemView.id_icon_dai_chong.visibility = View.GONE

                    itemView.id_icon_kefu.visibility = View.GONE

                }
            }

            // A call with payloads only redoes the title views and leaves the rest of the row as
            // it was; a call with no payloads falls back to the full bind. cVisible checks the row
            // against the recorded range. With a range of 2 to 8, row 9 gets false; with 0 to 0,
            // every row gets true.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
                if (payloads.isNotEmpty()) {
                    val realPosition = getRealPosition(holder)
                    if (realPosition >= 0 && realPosition <= list.size - 1
                    ) {
                        var cVisible = false
                        if (firstVisiblePos > 0 || lastVisiblePos > 0) {
                            if (firstVisiblePos <= realPosition && lastVisiblePos >= realPosition) {
                                cVisible = true
                            }
                        } else {
                            cVisible = true
                        }
                        val itemView = holder.itemView
                        val item = list[position]
                        for (value in payloads) {
                            if (value == "refreshSVGAView") {
                                itemView.header_icon_img_txk_person.visibility = View.INVISIBLE
                                ModuleUtil.setChenghaoSvgaData(
                                    mContext as Activity, this@ChatRoomPersonListFragment, item,
                                    itemView.chenghao_tip_img,
                                    itemView.chenghao_tip_img_text,
                                    isLoadSvga, cVisible
                                )
                            }
                        }
                    }
                } else {
                    onBindViewHolder(holder, position)
                }
            }

            // Runs each time a row scrolls onto the screen and passes the current isLoadSvga,
            // which is false while a drag or fling is under way. A position of -1 from
            // adapterPosition fails the bounds check and is skipped.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = holder.adapterPosition
                    if (position >= 0 && position < list.size) {
                        var cVisible = false
                        if (firstVisiblePos > 0 || lastVisiblePos > 0) {
                            if (firstVisiblePos <= position && lastVisiblePos >= position) {
                                cVisible = true
                            }
                        } else {
                            cVisible = true
                        }
                        val item = list[position]

                        itemView.header_icon_img_txk_person.visibility = View.INVISIBLE
                        ModuleUtil.setChenghaoSvgaData(
                            mContext as Activity, this@ChatRoomPersonListFragment, item,
                            itemView.chenghao_tip_img,
                            itemView.chenghao_tip_img_text,
                            isLoadSvga, cVisible
                        )
                    }
                }
            }
        }
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    LogUtil.show(
                        "onScrollStateChanged newState:$newState ",
                        "onViewAttachedToWindow"
                    )
                    // IDLE records the visible range and, if nothing is loaded yet, schedules the
                    // delayed load. DRAGGING and SETTLING (a fling) cancel the pending load and
                    // reset the flag.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val needLoad = !isLoadSvga
                            val layoutManager = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                val first = layoutManager.findFirstVisibleItemPosition()
                                val last = layoutManager.findLastVisibleItemPosition()
                                if (needLoad) {
                                    firstVisiblePos = first
                                    lastVisiblePos = last
                                    delayLoadSvga()
                                }
                                // The range is recorded even when the refresh has already run, so
                                // later binds and attaches compare rows against what is on screen
                                // now.
                                firstVisiblePos = first
                                lastVisiblePos = last
                            }

                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            isLoadSvga = false
                            executorObjInstanceSvga?.destroy()
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            isLoadSvga = false
                            executorObjInstanceSvga?.destroy()
                        }
                    }
                }
            })
        // Fast repeated taps are ignored. A click posts the tapped row's userId as a
        // ROOM_ON_LINE_USER_LIST_ITEM_CLICK DataEvent, and the prepended owner row posts the
        // owner's userId.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val item = list[position]
                EventBus.getDefault()
                    .post(DataEvent(DataEvent.Type.ROOM_ON_LINE_USER_LIST_ITEM_CLICK, item.userId))
            }
        })
        // delayLoadSvga and the idle handler read visible positions only from a
        // LinearLayoutManager, so changing the layout manager type would stop them from recording
        // the range.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // With a change duration of 0, payload updates to rows apply without the default change
        // animation.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

}

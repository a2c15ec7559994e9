/*
 * Builds the home screen: a banner, a row of entry tiles, a CP avatar pair and a two-column grid
 * of chat rooms, where each room shows a horizontal pile of avatars. Every view is a lazy
 * findViewById on mView, so none may be touched before the base class has set mView. Depending on
 * isDelayLoad and visibility, onCreateView or setUserVisibleHint calls initRootLayout. initView
 * wires the listeners and the refresh layout, and initData, retry and the refresh callbacks call
 * requestData, which starts several independent requests at once. Room results reach the public
 * initViewData, which fills the shared mList and updates pageNum, isLastPage and the refresh
 * layout's empty, content and load-more state.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.geaosu.refreshx.OnSilentRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.CPInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.HuodongListBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.setChatRoomId
import hzy.app.networklibrary.util.setChatRoomType
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.ActiveManager
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.chatroom.MainTuijianRecyclerAdapter
import prilenix.hzy.wukong.chatroom.PileItemClickListener
import prilenix.hzy.wukong.chatroom.PileItemDecoration
import prilenix.hzy.wukong.chatroom.RoomListActivity
import prilenix.hzy.wukong.common.SearchActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.ui.cp.CPWallActivity
import prilenix.hzy.wukong.ui.cp.CPXiaoWoActivity
import prilenix.hzy.wukong.ui.nongchang.home.NongChangHomeActivity
import prilenix.hzy.wukong.util.MyLogUtils
import java.util.ArrayList

class MainFragment : BaseFragment() {

    /**
     * Set from the "entryType" argument in onCreate, and stays 0 when the fragment has no
     * arguments.
     */
    private var entryType = 0
    /**
     * When true, the root layout is built only once the fragment is visible to the user. That
     * happens either in onCreateView or in a later setUserVisibleHint. When false, onCreateView
     * builds it at once.
     */
    private var isDelayLoad = true //是否延迟加载
    /**
     * Each lazy view runs findViewById on mView the first time it is read and then caches that
     * result. Reading one before mView exists fails, and a later new mView is not picked up.
     */
    val id_refreshx: PullToRefreshLayout by lazy { mView.findViewById<PullToRefreshLayout>(R.id.id_refreshx) }
    /**
     * Looked up with an id from hzy.app.vodlibrary's R rather than the app's R, and handed to the
     * base class through getEmptyLayout.
     */
    private val root_layout: LinearLayout by lazy { mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val view_temp_main_fragment: View by lazy { mView.findViewById<View>(R.id.view_temp_main_fragment) }
    private val search_layout: LinearLayout by lazy { mView.findViewById<LinearLayout>(R.id.search_layout) }
    private val llTask: LinearLayout by lazy { mView.findViewById<LinearLayout>(R.id.llTask) }
    private val llQianDao: LinearLayout by lazy { mView.findViewById<LinearLayout>(R.id.llQianDao) }
    private val huodong_tip_view: View by lazy { mView.findViewById<View>(R.id.huodong_tip_view) }
    val id_banner: BGABanner by lazy { mView.findViewById<BGABanner>(R.id.id_banner) }

    private val id_yao_qing_xin_ren_you_li: LinearLayout by lazy { mView.findViewById<LinearLayout>(R.id.id_yao_qing_xin_ren_you_li) }
    private val id_yao_qing_xin_ren_you_li_time: TextView by lazy { mView.findViewById<TextView>(R.id.id_yao_qing_xin_ren_you_li_time) }

    private val id_cp_qiang: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_cp_qiang) }
    private val id_cp_avatar_wo_fang: CircleImageView by lazy { mView.findViewById<CircleImageView>(R.id.id_cp_avatar_wo_fang) }
    private val id_cp_avatar_dui_fang: CircleImageView by lazy { mView.findViewById<CircleImageView>(R.id.id_cp_avatar_dui_fang) }
    //开启cp小窝
    private val id_kai_qi_cp_xiao_wo: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_kai_qi_cp_xiao_wo) }

    val id_wo_de_jia_zu: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_wo_de_jia_zu) }
    private val id_re_men_tui_jian: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_re_men_tui_jian) }
    private val id_pai_hang_bang: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_pai_hang_bang) }
    private val id_wo_de_guan_zhu: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_wo_de_guan_zhu) }
    private val recycler_view: RecyclerView by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view) }
    private var isExpand = true
    /**
     * Stays null until initView creates the grid adapter. initViewData uses safe calls on it, so a
     * result that lands earlier only updates mList.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun getEmptyLayout(): View {
        return root_layout
    }

    private var isFirstResume = true

    companion object {
        /**
         * Packs both flags into the Bundle so onCreate can read them back after the fragment is
         * recreated. With the defaults, loading is delayed and entryType is 0.
         */
        fun newInstance(entryType: Int = 0, isDelayLoad: Boolean = true): MainFragment {
            val fragment = MainFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Family join and exit events both re-request the user's created family id, and all other
     * event types are ignored. Exceptions are logged here, so they do not leave this handler.
     */
    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        try {
            when (event.type) {
                DataEvent.Type.FAMILY_JOINED -> {//有人加入家族，刷新家族信息
                    requestJiazuFamilyId()
                }
                DataEvent.Type.FAMILY_EXITED_NOTICES -> {//退出家族，刷新家族信息
                    requestJiazuFamilyId()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields keep their initializers (0 and true). If arguments exist
        // but lack "isDelayLoad", getBoolean returns false, so the root is built immediately.
        arguments?.let {
            isDelayLoad = it.getBoolean("isDelayLoad")
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The value returned by super is discarded, and this method returns mView instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // Example: a fragment from newInstance() sits on a tab that is not yet visible. It skips
        // building here and builds later, when setUserVisibleHint reports it visible.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    /**
     * Does nothing until isInitView is true. It builds the root the first time the fragment
     * becomes visible, and its other branches only return, so later visibility changes have no
     * effect here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                if (!isInitRoot) {
                    return
                }
            }
        } else {
            if (!isInitRoot) return
        }
    }

    override fun initView(mView: View) {
        // The whole setup runs in one try block. An exception in any step skips every step after
        // it and is only logged.
        try {
            // Gives the spacer view a top margin equal to the status bar height, so the content
            // below it starts under the status bar.
            viewSetLayoutParamsMarginLinear(view_temp_main_fragment, 0, AppUtil.getStatusHeight(mContext), 0, 0)
            /**
             * 隐藏入口（仅调试包）
             */
            id_wo_de_guan_zhu.setOnLongClickListener {
                if (AppUtils.isAppDebug()) {
                    NongChangHomeActivity.newInstance(mContext)
                }
                true
            }

            search_layout.setOnClickListener {
                // Each tile returns early when AppUtil.isFastClick() reports true, before it
                // starts its activity.
                if (AppUtil.isFastClick()) return@setOnClickListener
                SearchActivity.newInstance(mContext, 0, 1, "搜索用户ID/派对名称")
            }
            /**
             * 签到
             */
            llQianDao.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                ViewPagerActivity.newInstance(mContext, 12)
            }
            /**
             * 任务
             */
            llTask.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                RenwuActivity.newInstance(mContext)
            }
            /**
             * cp小窝
             */
            id_kai_qi_cp_xiao_wo.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                CPXiaoWoActivity.newInstance(mContext)
            }
            /**
             * 我的家族
             */
            id_wo_de_jia_zu.setOnClickListener(WoDeJiaZuClickListener())
            /**
             * 热门推荐
             */
            id_re_men_tui_jian.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                RoomListActivity.newInstance(mContext)
            }
            /**
             * cp墙
             */
            id_cp_qiang.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                CPWallActivity.newInstance(mContext)
            }
            /**
             * 排行榜
             */
            id_pai_hang_bang.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                PaihangbangActivity.newInstance(mContext)
            }
            /**
             * 我的关注
             */
            id_wo_de_guan_zhu.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                HaoyouzaiwanActivity.newInstance(mContext)
            }
            id_banner.setDelegate(object : BGABanner.Delegate<View, HuodongListBean> {
                // A null bean shows a toast instead of navigating. Exceptions thrown by
                // ActiveManager.go are caught, logged and also shown as a toast.
                override fun onBannerItemClick(banner: BGABanner, view: View, bean: HuodongListBean?, i: Int) {
                    try {
                        if (AppUtil.isFastClick()) return
                        MyLogUtils.itemAny(mTAG, "活动", bean)
                        if (bean != null) {
                            ActiveManager.go(mContext, bean)
                        } else {
                            Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        Toast.makeText(mContext, "发生异常", Toast.LENGTH_SHORT).show()
                    }
                }
            })
            id_banner.setAdapter(MainBannerAdapter())
            // The adapter holds the same mList instance that initViewData later mutates, so that
            // method's notify calls refresh the grid.
            mAdapter = initMainRecyclerAdapter(recycler_view, mList)
            id_refreshx.setOnRefreshListener(object : com.geaosu.refreshx.OnRefreshListener {
                // Pull-down refresh reloads every section through requestData, not just the room
                // list.
                override fun onRefresh() {
                    requestData()
                }

                // Calls getRoomList with its default isFirst = true, so pageNum is reset to 1 and
                // initViewData replaces mList rather than appending to it.
                override fun onLoadMore() {
                    getRoomList()
                }
            })
            id_refreshx.setOnSilentRefreshListener(object : OnSilentRefreshListener {
                override fun onSilentRefresh() {
                    requestData()
                }
            })
            // The loading view stays until initViewData switches to the content view or the empty
            // view.
            id_refreshx.showLoadingView()
        } catch (e: Exception) {
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * 首页房间列表，点击进入对应的聊天室
     * @param recyclerView RecyclerView
     * @param list ArrayList<DataInfoBean>
     * @return BaseRecyclerAdapter<DataInfoBean>
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // The adapter receives initPileRecyclerAdapter as a function reference, so this fragment
        // supplies the avatar-pile setup for the grid items. The list is passed in twice.
        val adapter = MainTuijianRecyclerAdapter(this::initPileRecyclerAdapter, list, R.layout.main_item_tuijian_list_2, list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                try {
                    if (AppUtil.isFastClick()) return
                    // Reads from the list captured by this method (mList). An out-of-range
                    // position throws, and the catch below swallows it.
                    val bean = list[position]
                    if (bean != null) {
                        val id: String? = bean.id
                        val familyId: Int? = bean.familyId
                        val chatRoomId: Int? = bean.chatRoomId
                        val chatRoomType: Int? = bean.chatRoomType
                        MyLogUtils.msg(mTAG, "id = $id - familyId = $familyId - chatRoomId = $chatRoomId - chatRoomType = $chatRoomType")
                        // A nonzero familyId takes priority and opens the family id with type 103,
                        // whatever chatRoomType is. Otherwise chatRoomType picks the type: 1→102,
                        // 2→104, 5→101, and anything else→102. Example: familyId 0, chatRoomType
                        // 2, chatRoomId 88 gives newInstance(mContext, 88, 104).
                        if (bean.familyId != 0) {
                            ChatRoomActivity.newInstance(mContext, bean.familyId, "103".toInt())
                        } else {
                            // 按房间类型选择进入方式
                            when (bean.chatRoomType) {
                                1 -> {
                                    ChatRoomActivity.newInstance(mContext, bean.chatRoomId, "102".toInt())
                                }
                                2 -> {
                                    ChatRoomActivity.newInstance(mContext, bean.chatRoomId, "104".toInt())
                                }
                                5 -> {
                                    ChatRoomActivity.newInstance(mContext, bean.chatRoomId, "101".toInt())
                                }
                                else -> {
                                    ChatRoomActivity.newInstance(mContext, bean.chatRoomId, "102".toInt())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        })
        // Both scroll directions return false, so the grid never handles scroll gestures itself.
        // The span count of 2 gives the two columns.
        val layoutManager = object : GridLayoutManager(mContext, 2) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // itemAnimator may be null, hence the safe call.
        recyclerView.itemAnimator?.changeDuration = 0 //禁止重绘刷新闪烁
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 横向排列的头像列表
     */
    fun initPileRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // The adapter gets this fragment as its first argument, and the same list object twice.
        val adapter = PileHeadAdapter(this, list, R.layout.pile_list_item, list)
        adapter.setOnItemClickListener(PileItemClickListener())
        val manager1 = LinearLayoutManager(mContext)
        manager1.orientation = LinearLayoutManager.HORIZONTAL
        // The decoration is added only when none is present, because the same RecyclerView can
        // pass through here more than once. Without the check, every call would stack another
        // PileItemDecoration and their offsets would add up.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(PileItemDecoration())
        }
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager1
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Starts all requests without waiting on any, so their responses can arrive in any order.
     * getRoomList is called with its default isFirst = true, so pageNum ends up reset to 1 even
     * when isFirst is false here.
     */
    fun requestData(isFirst:Boolean = true) {
        if(isFirst){
            pageNum = 1
        }
        getRoomList()//房间列表
        getCpInfo()
        getHuodongList()
        requestHuodongOpen()
        requestJiazuFamilyId()
        requestChatRoomId()
        BaseRequestUtil.nextInfoCommon(mContext, this, null)
    }

    override fun onResume() {
        super.onResume()
        // Does nothing until the root layout is built. After that, every resume restarts the
        // banner's auto play, which onPause stops.
        if (!isInitRoot) return
        isFirstResume = false
        if (id_banner != null) {
            id_banner.startAutoPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, stopping the banner's auto play while the fragment is paused.
        if (id_banner != null) {
            id_banner.stopAutoPlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
        // Shows the base class's empty-state loading, then loads from the first page. retry below
        // follows the same path.
        showEmptyLoading()
        requestData(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_main2
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * The only backing list for the grid. Only initViewData changes it, and it keeps the same
     * instance, so the adapter's reference stays valid.
     */
    private val mList = ArrayList<DataInfoBean>()
    private fun requestChatRoomId() {
        val showUrl = "------>> net：url      房间详情 url = app/api/chatRoom/getUserLastCreateChatRoomInfo/v1_0_0"
        LogUtil.show(showUrl, MainFragment::class.java.simpleName)
        val showParams = "------>> net：params   房间详情 params = 没有参数"
        LogUtil.show(showParams, MainFragment::class.java.simpleName)
        // On success, stores the returned chatRoomId and chatRoomType through the Context
        // extensions. A null data leaves the stored values unchanged, while an error resets both
        // to 0.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().roomInfoLast(), mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                LogUtil.show("------>> net：data     房间详情 data = ${Gson().toJson(t)}", MainFragment::class.java.simpleName)
                val data = t.data
                if (data != null) {
                    mContext.setChatRoomId(data.chatRoomId)
                    mContext.setChatRoomType(data.chatRoomType)
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      房间详情 err = $errorInfo", MainFragment::class.java.simpleName)
                mContext.setChatRoomId(0)
                mContext.setChatRoomType(0)
            }
        })
    }

    /**
     * 获取当前用户创建的家族id
     */
    private fun requestJiazuFamilyId() {
        val showUrl = "------>> net：url      获取当前用户创建的家族id url = app/api/family/getPresentUserCreateFamilyId/v1_0_0"
        LogUtil.show(showUrl, MainFragment::class.java.simpleName)
        // The Int result is handled by JiazuFamilyIdObserver, which gets this fragment. The call
        // runs on every requestData and on every family join or exit event.
        BaseRequestUtil.requestApiInt(BaseRequestUtil.getHttpApi().getFamilyIdCreate(), mContext, this, JiazuFamilyIdObserver(this, mContext))
    }

    /**
     * 房间列表
     * @param isFirst Boolean 是否从第一页开始
     */
    fun getRoomList(isFirst: Boolean = true) {
        if(isFirst){
            pageNum = 1
        }
        LogUtils.requestUrl(mTAG, "aaaaa", "app/api/chatRoom/getChatRoomList/v1_0_0")
        // The request arguments are fixed ("", 1, null, 2000) and do not use pageNum. The isFirst
        // flag is passed to RoomListObserver together with this fragment.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().roomList("", 1, null, 2000), mContext, this, RoomListObserver(this, "aaaaa",isFirst, mContext))

    }

    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum goes up on every call, including the first page, so it is 2 after the first
        // load.
        pageNum++

        if (isFirst) {
            mList.clear()
            mList.addAll(data)
            mAdapter?.notifyDataSetChanged()
        } else {
            // positionStart is taken before addAll, so the inserted range covers exactly the new
            // items.
            val positionStart = mList.size
            mList.addAll(data)
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }

        /**
         * 根据列表是否为空显示对应的页面，数据取完后关闭上拉加载
         */
        if (mList.isEmpty()) {
            id_refreshx.showEmptyView("暂无数据")
        } else {
            id_refreshx.showContentView()
        }
        // Paging ends when the list is empty, when it has reached total, or when a page came back
        // empty. Example: total 30 and a first page of 20 leaves load-more on. A following 10
        // items make 30 ≥ 30, which turns it off. An empty page ends paging even if total is
        // larger.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        id_refreshx.canLoadMore(!isLastPage)
    }


    /**
     * 获取活动列表
     */
    fun getHuodongList() {
        MyLogUtils.requestUrl(mTAG, "活动列表", "app/api/common/getActivityList/v1_0_0")
        // The result goes to HuodongListObserver, which gets this fragment and the "活动列表" label.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getHuodongList(), mContext, this, HuodongListObserver(this, "活动列表", mContext))
    }


    /**
     * 获得自己的cp对象
     */
    private fun getCpInfo() {
        MyLogUtils.requestUrl(mTAG, "cp详情", "app/api/cp/getUserCpInfoByWuKong/v1_0_0")
        // The user's own avatar loads whenever woFang has a non-empty icon. The partner avatar
        // loads only when isIsHaveCp is true. A null or empty icon leaves the current image in
        // place instead of resetting it to the default.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoCp2(), mContext, this, object : HttpObserver<CPInfoBean>(mContext) {
            override fun next(t: BaseResponse<CPInfoBean>) {
                try {
                    MyLogUtils.requestScc(mTAG, "cp详情", t)
                    val data = t.data
                    if (data != null) {
                        /**
                         * 我方的头像
                         */
                        data.woFang?.let {
                            if (it.icon.isNullOrEmpty().not()) {
                                val options = RequestOptions()
                                        .placeholder(R.drawable.avatar_default) // 预加载图片
                                        .error(R.drawable.avatar_default) // 加载失败
                                //载入图片
                                Glide.with(mContext)
                                        .load(it.icon)
                                        .apply(options)
                                        .into(id_cp_avatar_wo_fang)
                            }

                        }

                        // When isIsHaveCp is false, id_cp_avatar_dui_fang is not touched, so
                        // whatever image it showed before stays.
                        if (data.isIsHaveCp) {
                            /**
                             * 对方的头像
                             */
                            data.duiFang?.let {
                                if (it.icon.isNullOrEmpty().not()) {
                                    val options = RequestOptions()
                                            .placeholder(R.drawable.avatar_default) // 预加载图片
                                            .error(R.drawable.avatar_default) // 加载失败
                                    //载入图片
                                    Glide.with(mContext)
                                            .load(it.icon)
                                            .apply(options)
                                            .into(id_cp_avatar_dui_fang)
                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            // Errors are only logged, and both avatar views keep their current images.
            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "cp详情", errorInfo)
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        })
    }

    private fun requestHuodongOpen() {
    }

}

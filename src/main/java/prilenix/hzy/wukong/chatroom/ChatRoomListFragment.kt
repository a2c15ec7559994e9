/*
 * Shows a paged two-column grid of chat rooms, either as a room search screen or as one of the
 * main-page room lists, picked by the entryType argument. The root layout is built once, when the
 * fragment is visible: right away in onCreateView, or later in setUserVisibleHint. initView wires
 * the refresh layout and the grid adapter, and initData loads page one unless the fragment is in
 * search mode. Pull-to-refresh, bottom double-tap, retry, refreshData and requestSearchData all
 * lead to requestData. requestData sends a keyword, pageNum, an optional queryType and a page size
 * of 20 to the room-list API. initViewData takes a page of results, appends it to mList, advances
 * pageNum and decides whether load-more stays enabled.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getChatRoomId
import hzy.app.networklibrary.util.getChatRoomType
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.main.MainFragment
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomListFragment : BaseFragment() {
    /**
     * Until onCreate reads the arguments this is the search type (0); isSearch is true only for
     * that type and holds back the first load.
     */
    private var entryType: Int = ENTRY_TYPE_CHAT_ROOM_LIST_SEARCH
    private var isSearch: Boolean = false
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * The adapter shares this list by reference, so each change here must be followed by a notify
     * call on mAdapter.
     */
    private val mList = ArrayList<DataInfoBean>()

    override fun getEmptyLayout(): View {
        return srl
    }

    companion object {
        //搜索房间界面
        const val ENTRY_TYPE_CHAT_ROOM_LIST_SEARCH = 0
        //首页某个类型房间列表
        const val ENTRY_TYPE_CHAT_ROOM_LIST = 1
        //底部活动房间
        const val ENTRY_TYPE_CHAT_ROOM_LIST_HUODONG = 2
        //底部娱乐房间
        const val ENTRY_TYPE_CHAT_ROOM_LIST_YULE = 3
        //底部闲聊房间
        const val ENTRY_TYPE_CHAT_ROOM_LIST_XIANLIAO = 4

        /**
         * onCreate reads the value back under the same "entryType" key; if the fragment has no
         * arguments, it stays in search mode.
         */
        fun newInstance(entryType: Int): ChatRoomListFragment {
            val chatRoomListFragment = ChatRoomListFragment()

            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            chatRoomListFragment.arguments = bundle

            return chatRoomListFragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            entryType = getInt("entryType")
            isSearch = entryType == ENTRY_TYPE_CHAT_ROOM_LIST_SEARCH
        }
    }

    /**
     * 双击刷新
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root layout exists, srl and recycler_view have no inflated view to look up.
        if (!isInitRoot) return
        if (srl.isEnableRefresh) {
            recycler_view.smoothScrollToPosition(0)
            // The drag rate is 1 while the automatic refresh starts with no delay, then goes back
            // to 2.5 for manual pulls.
            srl.setHeaderMaxDragRate(1f)
            srl.autoRefresh(0)
            srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before the view is created; once the view exists, the first visible
        // hint builds the root, and only once.
        if (!isInitView) return
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is hidden, building is put off until setUserVisibleHint reports it
        // visible.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    /**
     * These lazy lookups read mView, so they must not be touched before onCreateView has inflated
     * it.
     */
    private val root_layout: FrameLayout by lazy { mView.findViewById<FrameLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    internal val srl: CustomSmartRefreshLayout by lazy { mView.findViewById<CustomSmartRefreshLayout>(R.id.srl) }
    private val recycler_view: RecyclerView by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view) }
    private val create_fangjian_img: ImageView by lazy { mView.findViewById<ImageView>(R.id.create_fangjian_img) }

    private fun isFromMain(): Boolean {
        // True for types 1–4; false for search (0) and any other value.
        return entryType==ENTRY_TYPE_CHAT_ROOM_LIST||
                entryType==ENTRY_TYPE_CHAT_ROOM_LIST_HUODONG||
                entryType==ENTRY_TYPE_CHAT_ROOM_LIST_YULE||
                entryType==ENTRY_TYPE_CHAT_ROOM_LIST_XIANLIAO
    }

    override fun initView(mView: View) {

        srl.setNestedScrollingEnabled(true)
        recycler_view.setNestedScrollingEnabled(true)

        //初始化
        ViewUtil.initSrlRecycler(srl, recycler_view, !isFromMain())

        mAdapter = initMainRecyclerAdapter(recycler_view, mList)

        // A refresh reloads page one and, when the parent is a MainFragment, also asks it to
        // reload its own data.
        srl.setOnRefreshListener { requestData(true); getParentFragment()?.run { if(this is MainFragment){ requestData() } } }
        srl.setOnLoadMoreListener { requestData(false) }

        // The button stays hidden, but its handler still maps the saved room type to a code:
        // 1→102, 2→104, 5→101, anything else →102. A saved id of 0 opens nothing.
        create_fangjian_img.visibility = View.GONE
        create_fangjian_img.setOnClickListener(View.OnClickListener {
            if (AppUtil.isFastClick()) return@OnClickListener
            val chatRoomId = mContext.getChatRoomId()
            val chatRoomType = mContext.getChatRoomType()
            if (chatRoomId != 0) ChatRoomActivity.newInstance(
                mContext,
                chatRoomId,
                when (chatRoomType) {
                    1 -> 102
                    2 -> 104
                    5 -> 101
                    else -> 102
                }
            )
        })
    }

    override fun initData() {
        // In search mode nothing loads until requestSearchData runs.
        if(!isSearch){
            showEmptyLoading()
            requestData(true)
        }
    }

    private var isFirstResume: Boolean = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return

        isFirstResume = false
    }

    override fun retry() {
        // The list reloads only when isNoLoginToLogin returns true.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun requestSearchData(isFirst: Boolean) {
        // isSearch is cleared before the isInitRoot check, so a search made before the root exists
        // still lets initData load later.
        isSearch = false
        if(!isInitRoot) return
        // An empty list shows the full-area loading view; otherwise a loading dialog appears only
        // while the fragment is visible.
        if (mList.isEmpty()) {
            showEmptyLoading()
        }else{
            if(isUserVisible()){
                mContext.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    override fun refreshData() {
        if (!isInitRoot) return
        requestData(true)
    }

    /**请求数据 */
    fun requestData(isFirst: Boolean = true) {
        //首页列表才传 queryType
        if (isFirst) {
            // Page one always restarts at pageNum 1; initViewData advances it after each response.
            pageNum = 1
        }

        val str1 = getKeyWord()
        // A blank keyword is sent as null rather than as an empty string.
        val roomName = if (str1.isEmpty()) null else str1

        // Main lists send their own type (1–4) as queryType; search sends null.
        val queryType:Int? = if(isFromMain()){entryType}else{null}

        MyLogUtils.requestUrl(mTAG, "搜索房间列表", "app/api/chatRoom/getChatRoomList/v2_0_0")
        MyLogUtils.requestParams(mTAG, "搜索房间列表", "keyWord: $roomName  queryType:$queryType")

        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().roomList(roomName, pageNum, queryType, 20),
            mContext, this, ChatRoomListRequestObserver(this, isFirst, mContext)
        )
    }

    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // The page counter advances per response: a first request sends 1, and the next load-more
        // sends 2.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val oldSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Only the new rows are announced. For example, with oldSize 20 and 20 new items,
            // positions 20–39 are inserted.
            mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        }
        if (mList.isEmpty()) showEmptyNoDataView()
        // Paging stops on an empty list, an empty page, or reaching total. For example, with total
        // 45, pages of 20, 20 and 5 reach 45 and end paging.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        srl.setEnableLoadMore(!isLastPage)
    }

    /**首页房间列表适配器初始化*/

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        val adapter =
            MainTuijianRecyclerAdapter(this, list, R.layout.main_item_tuijian_list_2, list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                //进入房间
                val bean = list[position]
                // A non-zero familyId opens the room by family id with code 103; otherwise the
                // room type maps as for the create button.
                if(bean.familyId!=0){//用家族id打开家族房间
                    ChatRoomActivity.newInstance(mContext,bean.familyId,103)
                }else {
                    ChatRoomActivity.newInstance(mContext, bean.chatRoomId, when (bean.chatRoomType) {
                        1 -> 102
                        2 -> 104
                        5 -> 101
                        else -> 102
                    })
                }
            }
        })
        val manager = GridLayoutManager(mContext, 2)
        // A change duration of 0 stops item changes from animating.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        return adapter
    }

    /**桩子列表适配器初始化 */

    internal fun initPileRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        val adapter =
            PileRecyclerAdapter(this, list, R.layout.pile_list_item, list)
        adapter.setOnItemClickListener(PileItemClickListener())
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(PileItemDecoration())
        }

        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_chatroom_list
    }


}

/*
 * Shows a paged list of DataInfoBean rows loaded from the haoyouzaiwanList API, twenty per page.
 * Each row shows an avatar, a nickname, an age, a room name and an online count, and tapping a row
 * opens ChatRoomActivity. The page is built lazily: onCreateView or setUserVisibleHint calls
 * initRootLayout only when the fragment is visible and isInitRoot is still false. initView wires
 * the refresh and load-more gestures of srl to requestData, which hands each successful response
 * to initViewData. initViewData alone mutates mList and pageNum, and the adapter and click handler
 * read rows from that same list.
 */
package prilenix.hzy.wukong.main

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
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity

class HaoyouZaiwanListFragment : BaseFragment() {
    private var entryType = 0
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var isFirstResume = true
    /**
     * Backing list shared by reference with the adapter; it is mutated in place, so every change
     * must be followed by an adapter notify call.
     */
    private val mList = java.util.ArrayList<DataInfoBean>()

    /**
     * The empty-state layout is the same srl view that hosts the list.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_haoyouzaiwan_list
    }

    /**
     * Acts only once the root is built and refresh is enabled. Drag rate is dropped to 1 for the
     * programmatic refresh and restored to 2.5 so manual pulls keep the larger drag.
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

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before initView has run there is no layout to build, so visibility changes are ignored
        // until then.
        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()//可见时才初始化页面
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if(isUserVisible()) {//当前可见时直接初始化页面
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_haoyouzaiwan),
            0, AppUtil.getStatusHeight(mContext),0,0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("好友在玩")

        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // A pull-to-refresh restarts at page 1, while load-more continues from the current
        // pageNum.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    /**
     * Uses the default isFirst = true, so a retry always reloads from page 1 and replaces the
     * list.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * 接口请求部分
     */
    fun requestData(isFirst: Boolean = true) {
        // Only a first-page request resets pageNum; load-more reuses the value that the last
        // successful response incremented.
        if(isFirst){
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi()
            .haoyouzaiwanList(pageNum, 20), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@HaoyouZaiwanListFragment, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                // When data is null, initViewData is skipped, so pageNum does not advance and the
                // list stays as it was.
                t.data?.let {
                    initViewData(isFirst, t.total, it)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@HaoyouZaiwanListFragment, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
    }

    /**
     * 处理数据部分
     */
    fun initViewData(isFirst: Boolean, total: Int, data: java.util.ArrayList<DataInfoBean>) {
        // Incremented on every applied response, even an empty one. After page 1 loads, the next
        // load-more asks for page 2.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Captured before addAll, so the insert range starts at the old end. For example, 20
        // existing rows plus 20 new ones notify positions 20 to 39.
        val position = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(position, data.size)
        }
        // The no-data view appears only when the merged list is empty. An empty load-more page on
        // a non-empty list keeps the existing rows.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        //是否最后一页
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
            //设置是否可以加载更多
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * 列表绑定数据
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: java.util.ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Adds an 8dp top gap before the first row. Because clipToPadding is false, rows still
        // scroll through the padded area.
        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(0, AppUtil.dp2px(8f), 0, 0)
        val mAdapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.main_item_haoyouzaiwan_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView: View = holder.itemView
                    // Reads from the same mList that initViewData fills, so position lines up with
                    // the notified ranges.
                    val bean = list[position]

                    val view0: View = itemView.findViewById(R.id.image_view)
                    val viewCircle = view0 as CircleImageView
                    viewCircle.setCircleImageUrl(bean.headIcon)

                    val view1: View = itemView.findViewById(R.id.name_text)
                    (view1 as TextViewApp).setText(bean.nickname)

                    // Both branches are needed because holders are recycled; without the VISIBLE
                    // branch, a reused row could stay hidden after showing an entry whose isUseYrw
                    // was non-zero.
                    if (bean.isUseYrw != 0) {
                        itemView.findViewById<TextViewApp>(R.id.sex_age_text).visibility = View.GONE
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.sex_age_text).visibility = View.VISIBLE
                    }

                    val view2: View = itemView.findViewById(R.id.sex_age_text)
                    (view2 as TextViewApp).setText(bean.userAge.toString())

                    val view3: View = itemView.findViewById(R.id.sex_age_text)
                    (view3 as TextViewApp).isSelected = bean.sex == 1

                    val view4: View = itemView.findViewById(R.id.content_tip_text)
                    (view4 as TextViewApp).setText("我正在【${bean.name}】玩")

                    val view5: View = itemView.findViewById(R.id.renshu_text)
                    (view5 as TextViewApp).setText("${bean.onlineUserCount}人在聊")
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Drops taps that isFastClick reports as too rapid, so one tap does not open the
                // room twice.
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                // A non-zero familyId takes precedence: chatRoomId and chatRoomType are then not
                // consulted.
                if(bean.familyId!=0){//是家族，直接跳到家族
                    ChatRoomActivity.newInstance(mContext, bean.familyId, 103)
                }else{//房间，按房间类型进入
                    // chatRoomType 1, 2 and 5 pass modes 102, 104 and 101. Any other type falls
                    // back to 102, the same as type 1.
                    if(bean.chatRoomType==1){
                        ChatRoomActivity.newInstance(mContext, bean.chatRoomId, 102)
                    }else if(bean.chatRoomType==2){
                        ChatRoomActivity.newInstance(mContext, bean.chatRoomId, 104)
                    }else if(bean.chatRoomType==5){
                        ChatRoomActivity.newInstance(mContext, bean.chatRoomId, 101)
                    }else{
                        ChatRoomActivity.newInstance(mContext, bean.chatRoomId, 102)
                    }
                }
            }
        })
        val mManager = LinearLayoutManager(mContext)
        mManager.orientation = RecyclerView.VERTICAL
        // With a zero change duration, item updates redraw without the change cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
    companion object {
        /**
         * entryType travels through the arguments bundle and is read back in onCreate; it defaults
         * to 0.
         */
        fun newInstance(entryType:Int=0): HaoyouZaiwanListFragment {
            val mFragment =
                HaoyouZaiwanListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            mFragment.arguments = bundle
            return mFragment
        }
    }
}

/*
 * Shows a paged two-column grid of chat rooms fetched from the room-list API, and opens a
 * ChatRoomActivity when one is tapped. initView wires the pull-to-refresh layout so that a refresh
 * requests page 1 and a load-more requests the next page. Each successful response goes through
 * initViewData. It fills mList, which is the same list the adapter was built with, notifies the
 * adapter and decides whether more pages may load. pageNum is advanced only there, so a failed
 * request leaves it unchanged.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 房间列表
 */
class RoomListActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the activity from the given context; it returns nothing and passes no extras.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, RoomListActivity::class.java))
        }
    }

    /**
     * Lazy lookups resolve on first access, so they must not be read before the activity's content
     * view holds these ids.
     */
    private val id_root_layout: LinearLayout by lazy { findViewById(R.id.id_root_layout) }

    private val id_system_bar_layout: View by lazy { findViewById(R.id.id_system_bar_layout) }
    private val id_action_bar: LayoutHeader by lazy { findViewById(R.id.id_action_bar) }

    internal val id_refreshx: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx) }
    private val id_recycler_view: RecyclerView by lazy { findViewById(R.id.id_recycler_view) }

    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, true)

        id_action_bar.setTitle("热门推荐")
        id_action_bar.backImg.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }

        // The adapter is built over mList, so later changes to mList reach the screen only through
        // the notify calls in initViewData.
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)

        // Refresh reloads from page 1 and replaces the list; load-more fetches pageNum, which
        // initViewData has already moved past the last page received.
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                getRoomList()
            }

            override fun onLoadMore() {
                getRoomList(false)
            }
        })

        // Starts the first load as soon as the view is set up.
        id_refreshx.autoRefresh()
    }


    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Shared with the adapter: initViewData mutates this same instance, so replacing it with a new
     * list would leave the adapter showing the old one.
     */
    private val mList = ArrayList<DataInfoBean>()
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val pileRecyclerAdapter = MainTuijianRecyclerAdapter(this, list, R.layout.main_item_tuijian_list_2, list)
        pileRecyclerAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                try {
                    if (AppUtil.isFastClick()) return
                    val item = list[position]
                    if (item != null) {
                        val id = item.id
                        val familyId = item.familyId
                        val chatRoomId = item.chatRoomId
                        val chatRoomType = item.chatRoomType
                        MyLogUtils.msg(mTAG, "id = $id - familyId = $familyId - chatRoomId = $chatRoomId - chatRoomType = $chatRoomType")
                        // A nonzero familyId takes precedence over chatRoomType and opens by
                        // familyId with 103. Otherwise the room opens by chatRoomId: familyId 0
                        // with chatRoomType 5 passes 101, and type 1 or any unlisted type passes
                        // 102.
                        if (item.familyId != 0) {
                            ChatRoomActivity.newInstance(mContext, item.familyId, 103)
                        } else {
                            when (item.chatRoomType) {
                                2 -> ChatRoomActivity.newInstance(mContext, item.chatRoomId, 104)
                                5 -> ChatRoomActivity.newInstance(mContext, item.chatRoomId, 101)
                                1 -> ChatRoomActivity.newInstance(mContext, item.chatRoomId, 102)
                                else -> ChatRoomActivity.newInstance(mContext, item.chatRoomId, 102)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A position outside the list makes list[position] throw, and the exception is
                    // only logged here.
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        })
        val layoutManager = GridLayoutManager(mContext, 2)
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration stops the default cross-fade when an item is rebound through
            // a change notification.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = pileRecyclerAdapter
        return pileRecyclerAdapter
    }

    internal fun initPileRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val pileRecyclerAdapter = PileRecyclerAdapter(this, list, R.layout.pile_list_item, list)
        pileRecyclerAdapter.setOnItemClickListener(PileItemClickListener())

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Only the first call on a given RecyclerView adds PileItemDecoration, so binding the same
        // view again does not stack decorations and repeat their offsets.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(PileItemDecoration())
        }

        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = pileRecyclerAdapter
        return pileRecyclerAdapter
    }

    /**
     * 房间列表
     */
    fun getRoomList(isFirst: Boolean = true) {
        // A refresh restarts at page 1; load-more keeps the pageNum left by the last successful
        // response.
        if (isFirst) pageNum = 1
        MyLogUtils.requestUrl(mTAG, "房间列表", "app/api/chatRoom/getChatRoomList/v1_0_0")
        // Page size is 20, but a short page does not by itself end paging; only the checks in
        // initViewData do.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.roomList(null, pageNum, null, 20), mContext, this,
                object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                    override fun error(errorInfo: String) {
                        try {
                            MyLogUtils.requestErr(mTAG, "房间列表", errorInfo)
                            // On failure pageNum is not advanced, so the next load-more asks for
                            // the same page again.
                            id_refreshx.showEmptyView(errorInfo)
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }

                    override fun next(baseResponse: BaseResponse<ArrayList<DataInfoBean>>) {
                        try {
                            MyLogUtils.requestScc(mTAG, "房间列表", baseResponse)
                            val list = baseResponse.data
                            // A null data field shows the server message as the empty view and
                            // leaves mList and pageNum untouched.
                            if (list != null) {
                                val total = baseResponse.total
                                initViewData(isFirst, total, list)
                            } else {
                                id_refreshx.showEmptyView(baseResponse.msg)
                            }
                        } catch (e: Exception) {
                            // Exceptions thrown inside initViewData also land here, and their
                            // message is shown as the empty view.
                            id_refreshx.showEmptyView(e.message)
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                })
    }

    internal fun initViewData(isFirst: Boolean, total: Int, list: ArrayList<DataInfoBean>) {
        // The counter advances first so that the next load-more requests the following page; after
        // page 1 succeeds, pageNum is 2.
        pageNum++
        if (isFirst) {
            mList.clear()
            mList.addAll(list)
            // A refresh replaces every row, so the whole data set is reported as changed.
            mAdapter?.notifyDataSetChanged()
        } else {
            // With 20 rows already shown and 20 new ones, positions 20 to 39 are reported as
            // inserted.
            val startPosition = mList.size
            mList.addAll(list)
            mAdapter?.notifyItemRangeInserted(startPosition, list.size)
        }

        if (mList.isEmpty()) {
            id_refreshx.showEmptyView("暂无数据")
        } else {
            id_refreshx.showContentView()
        }
        // Paging stops when nothing is shown, the total is reached or a page came back empty. With
        // total 45 after pages of 20, 20 and 5, the size 45 >= 45 disables load-more.
        isLastPage = mList.isEmpty() || mList.size >= total || list.isEmpty()
        id_refreshx.canLoadMore(!isLastPage)
    }

    override fun getLayoutId(): Int {
        return R.layout.room_list
    }
}

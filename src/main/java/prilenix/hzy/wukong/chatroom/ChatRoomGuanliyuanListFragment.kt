/*
 * Shows a paged list of a chat room's administrators and lets the viewer remove one. The room id
 * and entry type arrive in the arguments bundle from newInstance and are read in onCreate. The
 * root layout is built once the fragment is visible, either in onCreateView or later in
 * setUserVisibleHint. Pull-to-refresh and load-more both call requestData, whose results
 * initViewData merges into mList while advancing pageNum and deciding whether more pages exist. A
 * row's delete text opens a confirm dialog, and confirming calls requestDeleteData, which removes
 * the row locally and posts a refresh event.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl

import kotlinx.android.synthetic.main.chatroom_item_guanliyuan_person_list.view.*
import kotlinx.android.synthetic.main.common_fragment_recycler_srl.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin

//聊天室管理员列表
class ChatRoomGuanliyuanListFragment : BaseFragment() {
    companion object {

        /**
         * Values go into the fragment arguments rather than fields, so onCreate can read them
         * back; entryType is 0 when the caller omits it.
         */
        fun newInstance(objectId: Int, entryType: Int = 0): ChatRoomGuanliyuanListFragment {
            val fragment = ChatRoomGuanliyuanListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Hands the refresh layout to the base class as the view it uses for its empty, loading and
     * no-data states.
     */
    override fun getEmptyLayout(): View? {
        return mView.srl
    }

    private var objectId = 0//房间id
    private var entryType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields stay 0, and getInt also yields 0 for a missing key.
        arguments?.let {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return

        // The drag rate is 1 only around autoRefresh(0) and goes back to 2.5 right after, so only
        // this programmatic refresh uses the smaller header ratio and manual pulls keep 2.5.
        if (mView.srl.isEnableRefresh()) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)//显示下拉高度/Header标准高度
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)//显示下拉高度/Header标准高度
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists there is nothing to build, so onCreateView takes over in that
        // case.
        if (!isInitView) return

        // The isInitRoot check stops a second visibility change from building the layout again.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is already visible when its view is created, the layout is built now;
        // otherwise setUserVisibleHint builds it on first visibility.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)

        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        // Refresh restarts from page 1, while load-more continues from the current pageNum.
        mView.srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                requestData(true)
            }
        })
        mView.srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                requestData(false)
            }
        })
    }

    override fun initData() {
        // The loading placeholder stays until the first page's success or error handler replaces
        // it.
        showEmptyLoading()

        requestData(true)
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return

        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin() returns true; otherwise the tap does nothing.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    fun requestData(isFirst: Boolean = true) {
        // pageNum is reset here but only advanced in initViewData after a successful load, so a
        // failed load-more asks for the same page again; each page holds 20 entries.
        if (isFirst) pageNum = 1

        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.userListByRoomId(objectId, 1, pageNum, 20), mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomGuanliyuanListFragment, mView.srl)

                // When the response carries no data, initViewData is skipped, so the list and
                // pageNum stay unchanged.
                t.data?.let { initViewData(isFirst, t.total, it) }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomGuanliyuanListFragment, errorInfo, mView.srl)
            }
        })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        // This advances the page for the next call: a refresh asks for page 1 and leaves pageNum
        // at 2.
        pageNum++
        if (isFirst) mList.clear()
        val curSize = mList.size
        mList.addAll(data)
        // A refresh rebinds everything, while load-more inserts only the new range; with 20 rows
        // already shown and 20 more arriving, this is notifyItemRangeInserted(20, 20).
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(curSize, data.size)

        if (mList.isEmpty()) showEmptyNoDataView()

        // Paging stops on an empty list, an empty page, or once the list reaches the server total;
        // with total 45 and pages of 20, 20 and 5, the list size 45 >= 45 ends it.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    val mList = ArrayList<PersonInfoBean>()

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // 8dp top and bottom padding with clipToPadding off lets rows scroll through the padding
        // instead of being cut at it.
        recyclerView.clipToPadding = false
        AppUtil.dp2px(8f).let { padding ->
            recyclerView.setPadding(0, padding, 0, padding)
        }
        val recyclerAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chatroom_item_guanliyuan_person_list, list) {
            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                val itemView = holder.itemView

                // list is the same mList the fragment mutates, so deletions and appends show up
                // here.
                val bean = list[position]

                itemView.yonghu_tip_layout.visibility = View.VISIBLE
                itemView.yonghu_tip_text.visibility = View.GONE

                itemView.header_icon_img_person.setCircleImageUrl(bean.headIcon)
                itemView.name_text.text = bean.nickname
                // A nonzero isUseYrw hides both age and ID; otherwise age always shows and the ID
                // shows only when recodeCode is non-empty, though both texts are filled either
                // way.
                if (bean.isUseYrw != 0) {
                    itemView.sex_age_text.visibility = View.GONE
                    itemView.yonghu_id_text.visibility = View.GONE
                } else {
                    itemView.sex_age_text.visibility = View.VISIBLE
                    itemView.yonghu_id_text.visibility = if (bean.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                itemView.sex_age_text.text = bean.age.toString()
                // The selected flag is on only when sex equals 1.
                itemView.sex_age_text.isSelected = bean.sex == 1
                itemView.yonghu_id_text.text = "ID：${bean.recodeCode}"

                // position is captured at bind time; after a removal the remaining rows keep their
                // old values until the delayed full rebind in requestDeleteData.
                itemView.shanchu_tip_text.setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    deleteTipDialog(bean, position)
                }
            }
        }
        recyclerAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // A row tap opens that user's profile by userId; isFastClick drops rapid repeat
                // taps.
                list[position].let {
                    UserInfoActivity.newInstance(mContext, it.userId)
                }
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration stops rows from cross-fading when notifyDataSetChanged rebinds
        // them.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter
        return recyclerAdapter
    }

    //删除管理员人弹窗
    internal fun deleteTipDialog(info: PersonInfoBean, position: Int) {
        // The delete request is sent only from onConfirmClick; dismissing the dialog any other way
        // sends nothing.
        val dialog = AppTipDialogFragment.newInstance("确定删除管理员吗?")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info, position)
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestDeleteData(info: PersonInfoBean, position: Int) {
        // Closing this loading dialog is left to the common next/error handlers, which are given
        // no refresh layout here.
        mContext.showDialogLoading(true)

        val req = BaseRequestBody.ChatRoomInfo()
        req.chatRoomId = objectId.toString()
        req.toUserId = info.userId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.removeGuanliyuan(req), mContext, this, object : HttpObserver<JPushBean>(mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomGuanliyuanListFragment, null, 1)

                // Removes by the position captured when the row was bound, then animates just that
                // row out.
                mList.removeAt(position)
                mAdapter?.notifyItemRemoved(position)

                if (mList.isEmpty()) showEmptyNoDataView()

                // After 500 ms every row is rebound, so delete listeners again hold positions that
                // match mList.
                ExecutorObj.delayInvoke(mContext, 500, object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        mAdapter?.notifyDataSetChanged()
                    }
                })

                // Lets other views of this room's user info reload now that the administrator is
                // gone.
                EventBusUtil.post(UserInfoDialogFragment.RefreshChatRoomUserInfoEvent())
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomGuanliyuanListFragment, errorInfo, null, 1)
            }
        })
    }

    override fun onDestroyAct() {
        // Runs from the activity-destroy hook on the same ExecutorObj that scheduled the delayed
        // rebind after a delete.
        ExecutorObj.destroy()
    }

    /**
     * This layout supplies the srl and recycler_view used throughout the fragment.
     */
    override fun getLayoutId() = R.layout.common_fragment_recycler_srl
}

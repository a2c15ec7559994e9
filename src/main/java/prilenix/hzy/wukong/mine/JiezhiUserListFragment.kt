/*
 * Shows a paged grid, three per row, of the items of the user given by userId, each drawn from
 * ringImg and ringName, and opens JiezhiTipDialogFragment for a tapped item. requestData fetches
 * page pageNum. initViewData advances pageNum, then either replaces or extends mList, and uses
 * total and the page size to decide whether load-more stays enabled. The root layout is built in
 * onCreateView when already visible, or later on first becoming visible.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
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
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.JiezhiTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 用户的戒指列表（接旨），点击查看戒指详情
 */
class JiezhiUserListFragment : BaseFragment() {

    companion object {
        fun newInstance(userId: Int): JiezhiUserListFragment {
            val fragment = JiezhiUserListFragment()
            val bundle = Bundle()
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The user whose list is shown, sent with every page request; 0 when no argument was set.
     */
    private var userId = 0
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    private val srl: CustomSmartRefreshLayout get() = mView.findViewById(R.id.srl)

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View? {
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getInt("userId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView && isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        // Refresh restarts from the first page; load-more continues from the current pageNum.
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    private fun requestData(isFirst: Boolean) {
        // Refresh resets to page 1, while load-more reuses the pageNum left by the last success.
        if (isFirst) pageNum = 1
        MyLogUtils.requestUrl(mTAG, "戒指列表", "app/api/user/getUserRingList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jiezhiList(pageNum, userId), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "戒指列表", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiezhiUserListFragment, srl)
                    // Null data skips initViewData, so pageNum does not advance and the load-more
                    // state stays as it was.
                    t.data?.let { initViewData(isFirst, t.total, it) }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "戒指列表", errorInfo)
                    // On failure pageNum is unchanged, so the next load-more asks for the same
                    // page again.
                    BaseRequestUtil.errorInfoCommon(mContext, this@JiezhiUserListFragment, errorInfo, srl)
                }
            })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum becomes the next page to request: after page 1 succeeds it is 2.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val oldSize = mList.size
        mList.addAll(data)
        // A refresh redraws everything, while a later page notifies only the appended range. For
        // example, 12 old items plus 12 new ones gives notifyItemRangeInserted(12, 12).
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Treated as the last page when nothing is listed, the list has reached the server total,
        // or the page came back empty. With total 30 and two pages of 12, 24 < 30 keeps load-more
        // on; a third page of 6 reaches 30 and turns it off.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        srl.setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.main_item_userinfo_jiezhi_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val bean = list[position]
                // The tip image is hidden on every item in this list.
                holder.itemView.findViewById<ImageView>(R.id.chenghao_list_tip_img).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.chenghao_list_img).setImageURL(bean.ringImg)
                holder.itemView.findViewById<TextView>(R.id.chenghao_list_text).text = bean.ringName
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // Viewing your own list opens the dialog as ENTRY_TYPE_MINE; anyone else's list
                // uses ENTRY_TYPE_NORMAL.
                val entryType = if (userId == mContext.getUserId()) JiezhiTipDialogFragment.ENTRY_TYPE_MINE else JiezhiTipDialogFragment.ENTRY_TYPE_NORMAL
                JiezhiTipDialogFragment.newInstance(entryType, list[position])
                    .show(mContext.supportFragmentManager, JiezhiTipDialogFragment::class.java.name)
            }
        })
        recyclerView.itemAnimator?.changeDuration = 0
        // Three columns per row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        return adapter
    }
}

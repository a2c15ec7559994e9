/*
 * Paged three-column grid of the gifts a user has received, with pull-to-refresh and load-more.
 * The page is built lazily: onCreateView or setUserVisibleHint calls initRootLayout only while the
 * fragment is visible and not yet built. requestData resets pageNum to 1 for a fresh load, and
 * each reply with data goes through initViewData, which advances pageNum, replaces or appends to
 * mList, and uses total to decide whether more pages remain.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 礼物图鉴详情：用户收到的礼物
 */
class TujianInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(objectId: Int, userId: Int): TujianInfoFragment {
            val fragment = TujianInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var userId = 0
    private val mList = ArrayList<GiftListInfoBean.GiftListBean>()
    private var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null

    private val srl: CustomSmartRefreshLayout get() = mView.findViewById(R.id.srl)

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View? {
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give user id 0, which is then sent with every request.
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
        // Builds the root layout at most once: when the view already exists, the fragment becomes
        // visible, and it was not built in onCreateView.
        if (isInitView && isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        // Refresh restarts at page 1; load-more asks for the current pageNum.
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
        // pageNum is reset only here and moves forward only in initViewData, so a failed load-more
        // asks for the same page next time.
        if (isFirst) pageNum = 1
        MyLogUtils.requestUrl(mTAG, "收到的礼物列表", "app/api/user/getUserReceiveGiftList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().shoudaoGiftList(userId, pageNum), mContext, this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    MyLogUtils.requestScc(mTAG, "收到的礼物列表", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@TujianInfoFragment, srl)
                    // A reply without data stops after the common handling, leaving mList and
                    // pageNum unchanged.
                    t.data?.let { initViewData(isFirst, t.total, it) }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "收到的礼物列表", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@TujianInfoFragment, errorInfo, srl)
                }
            })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<GiftListInfoBean.GiftListBean>) {
        // Incremented before the list changes: after page 1 arrives pageNum is 2, so the next
        // load-more asks for page 2.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val oldSize = mList.size
        mList.addAll(data)
        // Appends announce only the new range; 20 rows plus a page of 10 inserts positions 20 to
        // 29.
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Load-more stops when the list is empty, has reached total, or the last page was empty;
        // with total 25, pages of 20 and 5 end it after the second.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        srl.setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean.GiftListBean>): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        // The same list fills both arguments, so the adapter sees every change initViewData makes
        // to mList.
        val adapter = MainLiwuAdapter(list, R.layout.mine_item_user_liwu_list, list)
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        return adapter
    }
}

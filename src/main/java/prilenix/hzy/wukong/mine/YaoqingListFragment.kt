/*
 * Shows a paged, pull-to-refresh list of invited users with an invited-count header, and a button
 * that opens an earnings-detail dialog. The root layout is built lazily: onCreateView and
 * setUserVisibleHint call initRootLayout only when the fragment is visible. Data flows from
 * requestData through the HttpObserver into initViewData, which updates mList, pageNum, isLastPage
 * and the load-more switch. A refresh restarts at page 1, while load-more keeps the current page
 * counter. Tapping a row opens UserInfoActivity for that user.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import kotlinx.android.synthetic.main.mine_fragment_yaoqing_list.view.*
import kotlinx.android.synthetic.main.mine_item_fenxiang_list.view.*
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class YaoqingListFragment : BaseFragment() {
    /**
     * Read back from the arguments in onCreate; stays 0 when no arguments were set.
     */
    private var entryType = 0
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var isFirstResume = true
    /**
     * The adapter reads rows straight from this list by position, so every change to it must be
     * followed by a notify call on mAdapter.
     */
    private val mList = ArrayList<PersonInfoBean>()

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    companion object {

        /**
         * Stores entryType under the key "entryType", which is the key onCreate reads.
         */
        fun newInstance(entryType: Int = 0): YaoqingListFragment {
            val fragment = YaoqingListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = arguments!!.getInt("entryType")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Returns before the root layout is initialised, so a bottom-tab tap on an unbuilt page
        // does nothing.
        if (!isInitRoot) return
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            // The header drag rate is 1 only for the autoRefresh(0) call and goes back to 2.5
            // afterwards, so manual pulls keep the larger rate.
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes that arrive before the view exists are ignored; onCreateView handles
        // the already-visible case instead.
        if (!isInitView) return
        // Builds the root only on the first visible moment; later visibility changes see
        // isInitRoot true and skip it.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not visible yet, setUserVisibleHint builds the root later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_yaoqing_list
    }

    override fun initView(mView: View) {
        mView.srl.apply {
            ViewUtil.initSrlRecycler(this, mView.recycler_view,false)
        }
        mAdapter = mView.recycler_view.initMainRecyclerAdapter(mList)
        // A pull reloads from page 1; load-more passes false so pageNum keeps counting.
        mView.srl.setOnRefreshListener { requestData() }
        mView.srl.setOnLoadMoreListener { requestData(false) }
        mView.shouyi_mingxi_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val shouyiDialog = YaoqingListDialogFragment.newInstance(1, "收益明细")
            shouyiDialog.show(mContext.supportFragmentManager, YaoqingListDialogFragment::class.java.name)

            // After the detail dialog is shown, the dialog hosting this fragment is dismissed, if
            // there is one, so only the new dialog stays open.
            val parentFragment = parentFragment
            if (parentFragment is YaoqingListDialogFragment) {
                (parentFragment as YaoqingListDialogFragment).dismiss()
            }
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin returns true; otherwise the retry does nothing.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // Page size is fixed at 20. A refresh resets to page 1, and load-more requests
            // whatever page initViewData advanced to.
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "邀请列表", "app/api/invite/getInviteUserList/v1_0_0")

        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.yaoqingList(pageNum, 20), mContext, this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        MyLogUtils.requestScc(mTAG, "邀请列表", t)
                        // Drops the response once the fragment is detached, since the code below
                        // touches mView and mContext.
                        if (activity == null || !isAdded) return
                        //统一处理请求成功结果
                        BaseRequestUtil.nextInfoCommon(mContext, this@YaoqingListFragment, mView.srl)
                        val data = t.data
                        // A null data field still runs the common success handling but leaves the
                        // list and paging unchanged.
                        if (data != null) {
                            initViewData(isFirst, t.total, data)
                        }
                    }

                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "邀请列表", errorInfo)
                        BaseRequestUtil.errorInfoCommon(mContext, this@YaoqingListFragment, errorInfo, mView.srl)
                    }
                })
    }

    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        // Advances the page after each successful response: a refresh sets 1 and this makes it 2,
        // so the next load-more fetches page 2, then 3.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        //已邀请
        mView.yiyaoqing_num_text.text = "已邀请${total}人"

        // Captured before addAll, so the inserted range starts at the old size. With 20 rows and
        // 20 new ones, the call is notifyItemRangeInserted(20, 20).
        var positionStart = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }

        if (mList.isEmpty()) {
            //没有数据
            showEmptyNoDataView()
        }

        // Paging ends on an empty list, on an empty page, or once the row count reaches total.
        // With total 45, pages of 20, 20 and 5 give 45 >= 45, so load-more is switched off.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isNullOrEmpty()
        //可以加载更多
        mView.srl.setEnableLoadMore(!isLastPage)

    }


    private fun RecyclerView.initMainRecyclerAdapter(
            list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        clipToPadding = false
        // Binds rows from the same list object as mList, so the additions in initViewData show up
        // here.
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_fenxiang_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                holder.itemView.apply {
                    val bean = list[position]
                    //头像
                    image_view.setCircleImageUrl(bean.headIcon)
                    //昵称
                    name_text.text = bean.nickname
                    //性别/年龄
                    sex_age_text.text = bean.age.toString()
                    // isSelected is true only when sex is 1.
                    sex_age_text.isSelected = bean.sex == 1

                    //ID
                    content_tip_text.text = "ID：" + bean.recodeCode
                    // When isUseYrw is nonzero, both the age and the ID rows are hidden. Otherwise
                    // age shows only when above 0, and the ID row only when recodeCode is
                    // non-empty.
                    if (bean.isUseYrw != 0) {
                        sex_age_text.visibility = View.GONE
                        content_tip_text_layout.visibility = View.GONE
                    } else {
                        sex_age_text.visibility = if (bean.age > 0) View.VISIBLE else View.GONE
                        content_tip_text_layout.visibility = if (bean.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // The position indexes the same shared list used for binding.
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 stops item change updates from being animated.
        itemAnimator?.changeDuration = 0
        layoutManager = manager
        this.adapter = adapter
        return adapter
    }


}

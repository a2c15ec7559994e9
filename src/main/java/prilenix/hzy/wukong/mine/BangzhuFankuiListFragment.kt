/*
 * Shows one category of help questions as a collapsible list. The type argument selects the
 * category, and requestData fetches the whole list in one call with no paging. Tapping a row flips
 * that bean's isSelectBase flag and redraws the row, which shows or hides its answer. The root
 * layout is built in onCreateView when the fragment is already visible, or later in
 * setUserVisibleHint when it becomes visible. Pull-to-refresh reloads the whole list.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 帮助与反馈：某一分类下的问题列表，点击展开答案
 */
class BangzhuFankuiListFragment : BaseFragment() {

    /**
     * The category travels in the arguments Bundle, so it survives fragment recreation; onCreate
     * reads it back into type.
     */
    companion object {
        fun newInstance(type: Int): BangzhuFankuiListFragment {
            val fragment = BangzhuFankuiListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Category id sent to fankuiListByType; it stays 0 when no argument was set.
     */
    private var type = 0
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never reassigned,
     * so the adapter always sees the current contents.
     */
    private val mList = ArrayList<KindInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Looked up from mView on every access, so it can only be used after the view has been
     * inflated.
     */
    private val srl: CustomSmartRefreshLayout get() = mView.findViewById(R.id.srl)

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View? {
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getInt("type") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is visible now, the content is built here; otherwise setUserVisibleHint
        // builds it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // initRootLayout runs only when isInitView is set and isInitRoot is not. A visibility
        // change before the view exists, or after the root was built, therefore does nothing.
        if (isInitView && isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true, false)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        // No load-more listener is attached, because each request returns the full list for the
        // category.
        srl.setOnRefreshListener { requestData() }
    }

    override fun initData() {
        // initData and retry both show the loading view before requesting, whereas a
        // pull-to-refresh requests without it.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        MyLogUtils.requestUrl(mTAG, "问题列表", "app/api/common/getProblemListByType/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().fankuiListByType(type), mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "问题列表", t)
                    // Shared success handling runs first, then the list is replaced. With data [a,
                    // b] the list becomes exactly [a, b]; with null data it ends up empty and the
                    // no-data view is shown.
                    BaseRequestUtil.nextInfoCommon(mContext, this@BangzhuFankuiListFragment, srl)
                    mList.clear()
                    t.data?.let { mList.addAll(it) }
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "问题列表", errorInfo)
                    // A failure leaves the current list as it is; only logging and the shared
                    // error handling run.
                    BaseRequestUtil.errorInfoCommon(mContext, this@BangzhuFankuiListFragment, errorInfo, srl)
                }
            })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_fankui_content_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                with(holder.itemView) {
                    // The expanded state is stored on the bean itself, so a recycled row redraws
                    // correctly, and a refresh replaces it together with the beans.
                    val bean = list[position]
                    // 展开时显示答案，箭头朝下
                    findViewById<TextViewApp>(R.id.fankui_content_text).visibility = if (bean.isSelectBase) View.VISIBLE else View.GONE
                    findViewById<ImageView>(R.id.fankui_title_img).setImageResource(if (bean.isSelectBase) R.drawable.xial else R.drawable.xiayibu)
                    findViewById<TextViewApp>(R.id.fankui_content_text).text = bean.content
                    findViewById<TextViewApp>(R.id.fankui_title_text).text = bean.title
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Only the tapped row's flag changes, and only that row is redrawn.
                list[position].run { isSelectBase = !isSelectBase }
                adapter.notifyItemChanged(position)
            }
        })
        // Divider between rows, inset 16dp on both sides and not drawn after the last row.
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16).setShowLastLine(false).setColorResource(R.color.gray_e1).build()
        )
        // A change duration of 0 makes expand and collapse switch instantly instead of
        // cross-fading.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        return adapter
    }
}

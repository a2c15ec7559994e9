/*
 * Shows a three-column grid of titles fetched from the server, and tapping one opens a tip dialog
 * for it. onCreate reads userId and entryType from the arguments. The root layout is built lazily
 * once the fragment is visible, either when the view is created or when the visibility hint turns
 * true. initData then shows the loading state and calls requestData. A successful response
 * replaces the whole shared list and refreshes the adapter, while failures go to the shared error
 * handler together with the refresh layout.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURL

import kotlinx.android.synthetic.main.common_fragment_recycler_srl.view.*
import kotlinx.android.synthetic.main.main_item_user_chenghao_list.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

//全部称号
class ChenghaoAllFragment : BaseFragment() {

    //入口类型
    private var entryType = 0

    //页面主容器
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Read from the arguments in onCreate, and compared with the logged-in user's id by
     * isFromMine.
     */
    private var userId = 0

    private var isFirstResume = true

    /**
     * Backing list shared by reference with the adapter, which reads it by position; requestData
     * changes it in place and then calls notifyDataSetChanged.
     */
    private val mList = ArrayList<DataInfoBean>()

    companion object {
        // Both ids go into the argument bundle, so they survive fragment re-creation and onCreate
        // reads them back.
        fun newInstance(userId: Int = 0, entryType: Int = 0) =
                ChenghaoAllFragment().apply {
                    arguments = Bundle().apply {
                        putInt("userId", userId)
                        putInt("entryType", entryType)
                    }
                }
    }

    /**
     * The swipe-refresh layout is handed to the base class as the host for the empty and loading
     * states.
     */
    override fun getEmptyLayout() = (mView as View).srl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields keep their default of 0.
        arguments?.let {
            userId = it.getInt("userId")
            entryType = it.getInt("entryType")
        }
    }

    private fun isFromMine() = userId == getUserId(mContext)

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root only if the fragment is already visible; otherwise setUserVisibleHint
        // builds it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Ignores hints that arrive before the view exists, since initRootLayout needs mView.
        if (!isInitView) return
        if (isVisibleToUser) {
            // The isInitRoot check stops the root from being built again when the page becomes
            // visible a second time.
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun initData() {
        // Shows the loading state first, so the empty area is not blank while the first request
        // runs.
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun getLayoutId() = R.layout.common_fragment_recycler_srl

    override fun initView(mView: View) {
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        // Pull-to-refresh passes true, which resets pageNum to 1; load-more passes false and
        // leaves pageNum as it is.
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApi().chenghaoList(1),
                mContext, this,
                object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                        // The refresh layout goes to the shared success handling before the data
                        // is applied.
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChenghaoAllFragment,
                                mView.srl)
                        // Null data leaves the list and the view unchanged; non-null data replaces
                        // the whole list rather than appending to it.
                        t.data?.let {
                            mList.clear()
                            mList.addAll(it)
                            mAdapter?.notifyDataSetChanged()
                            // Switches to the no-data view only when the response held zero items.
                            if (mList.isEmpty()) {
                                showEmptyNoDataView()
                            }
                        }
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChenghaoAllFragment,
                                errorInfo, mView.srl)
                    }
                })
    }

    //主容器
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // Nested scrolling is turned off and clipToPadding is set to false, so the 8dp side
        // padding scrolls with the items instead of clipping them.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        AppUtil.dp2px(8f).apply {
            recyclerView.setPadding(this, 0, this, 0)
        }
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.main_item_user_chenghao_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // list is mList, so the position indexes the same data the adapter counts.
                    val item = list[position]
                    MyLogUtils.image(this@ChenghaoAllFragment.mTAG, "name = ${item.titleName}    png = ${item.icoUrl}    svga = ${item.gifUrl}")
                    itemView.liwu_image.setImageURL(item.icoUrl)
                    // 有动图时使用大尺寸
                    if (item.gifUrl.isNullOrEmpty()) {
                        // A null or empty gifUrl picks the small size; icoUrl is loaded into the
                        // image in both cases.
                        ModuleUtil.setChenghaoWhSmall(itemView.liwu_image)
                    } else {
                        ModuleUtil.setChenghaoWhBig(itemView.liwu_image)
                    }
                    // Null or empty text hides the label, and null is written as "", so a recycled
                    // view does not keep the previous item's text.
                    itemView.liwu_image_text.visibility = if (item.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    itemView.liwu_image_text.text = item.text ?: ""
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Drops rapid repeat taps that would otherwise stack several dialogs.
                if (AppUtil.isFastClick()) return
                val item = list[position]
                // Passes 0 and the tapped item, and uses the dialog's class name as the fragment
                // tag.
                ChenghaoTipDialogFragment.newInstance(0, item)
                        .show(mContext.supportFragmentManager,
                                ChenghaoTipDialogFragment::class.java.name)
            }
        })
        // Three items per row, scrolling vertically.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        // A change duration of 0 removes the change animation that would otherwise play when
        // notifyDataSetChanged rebinds the items.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }
}

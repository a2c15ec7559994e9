/*
 * Shows a pull-to-refresh vertical list with two kinds of rows: type 1 rows with a circular avatar
 * and type 0 rows with a rounded image, each run of one type headed by its own tip text. Arguments
 * set in newInstance are read back in onCreate, and the root layout is built either at view
 * creation or, when delayed loading is on, the first time the fragment becomes visible to the
 * user. Most entry points return early until isInitRoot is set. Every load goes through
 * requestData, which refills mList, notifies the adapter and then calls
 * BaseRequestUtil.nextInfoCommon with the refresh layout.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound

import kotlinx.android.synthetic.main.main_fragment_search_list.view.*
import kotlinx.android.synthetic.main.main_item_search_list.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class SearchListFragment : BaseFragment() {

    companion object {
        /**
         * The values go into the fragment arguments so they survive fragment recreation, and the
         * keys must match the ones read in onCreate. With the default isSearch of true, initData
         * loads nothing and the first load waits for requestSearchData.
         */
        fun newInstance(entryType: Int = 0, objectId: Int = 0, isSearch: Boolean = true, isDelayLoad: Boolean = true): SearchListFragment {
            val fragment = SearchListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            //是否延迟加载
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_search_list
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments are null the fields keep their initializers: entryType 0, objectId 0,
        // isSearch false and isDelayLoad true.
        arguments?.apply {
            objectId = getInt("objectId")
            entryType = getInt("entryType")
            isSearch = getBoolean("isSearch")
            //是否延迟加载
            isDelayLoad = getBoolean("isDelayLoad")
        }
    }

    /**
     * Does nothing until initRootLayout has run. It scrolls back to the top, lowers the header's
     * maximum drag rate to 1 for the immediate autoRefresh(0), and then restores 2.5 for manual
     * pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!this.isInitRoot) {
            return
        }
        mView.recycler_view.smoothScrollToPosition(0)
        mView.srl.setHeaderMaxDragRate(1f)
        mView.srl.autoRefresh(0)
        mView.srl.setHeaderMaxDragRate(2.5f)
    }

    /**
     * This hint can arrive before the view exists, so it is ignored until isInitView is set. After
     * that, the first visible hint builds the root layout once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!this.isInitView) {
            return
        }
        //可见时再初始化布局
        if (isVisibleToUser && !this.isInitRoot) {
            this.initRootLayout()
        }
    }

    /**
     * With delayed loading on and the fragment not yet visible, the returned view has no
     * initialized root. In that case setUserVisibleHint builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        super.onCreateView(inflater, container, savedInstanceState)
        if (isDelayLoad) {
            //是否延迟加载
            if (this.isUserVisible()) {
                this.initRootLayout()
            }
        } else {
            this.initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {

        // isDisAllowRefresh always returns false, so pull-to-refresh is always enabled here.
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, !isDisAllowRefresh())

        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        // A pull-down reloads from page 1, and a load-more asks for the next page.
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }
    }

    /**
     * Search fragments stay empty until requestSearchData. Others show the loading state and load
     * at once.
     */
    override fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            this.requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // isFirstResume becomes false on every resume, whether or not the layout is ready.
        if (!this.isInitRoot) {
            //布局没初始化不执行
            isFirstResume = false
            return
        }
        isFirstResume = false
    }


    private var entryType: Int = 0

    private var isSearch: Boolean = false
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var objectId: Int = 0
    /**
     * Clears isSearch even when the layout is not ready yet. If no rows exist it shows the
     * empty-layout spinner. If rows exist, a loading dialog appears only while the fragment is
     * visible.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!this.isInitRoot) {
            //布局没初始化不执行
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * A page with pageNum 1 or lower replaces the list, and later pages are appended. For example,
     * with 20 rows shown and a page 2 of 20 rows, only range 20..39 is notified as inserted.
     * Load-more is switched off once isLastPage is true, and the empty view appears when the
     * merged list has no rows.
     */
    private fun initViewData(data: BasePageInfoBean<DataInfoBean>) {

        val isFirst = data.pageNum <= 1
        pageNum++
        this.isLastPage = data.isIsLastPage
        mView.srl.setEnableLoadMore(!isLastPage)
        if (isFirst) {
            mList.clear()
        }
        val oldSize = mList.size
        mList.addAll(data.list)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldSize, data.list.size)
        }
        //初始化空View
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
    }

    private val mList = ArrayList<DataInfoBean>()
    override fun refreshData(objectId: Int) {
        // objectId is stored before the readiness check, so the value is kept even when this call
        // returns early.
        this.objectId = objectId
        if (!this.isInitRoot) {
            //布局没初始化不执行
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    override fun refreshData() {
        if (!this.isInitRoot) {
            //布局没初始化不执行
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    /**
     * A true isFirst resets pageNum to 1. The list is then cleared and refilled with ten entries
     * whatever isFirst or pageSize is. Indexes 0–2 get type 1 and 3–9 get type 0, and even and odd
     * indexes alternate between two head icons. The adapter is fully notified before
     * BaseRequestUtil.nextInfoCommon receives the context, this fragment and the refresh layout.
     */
    private fun requestData(isFirst: Boolean, pageSize: Int = 20) {

        if (isFirst) {
            pageNum = 1
        }
        mList.clear()
        for (i in 0..9) {

            mList.add(DataInfoBean().apply {
                headIcon =if(i % 2 == 0) "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg"
                else "https://img0.baidu.com/it/u=603729590,4172665752&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889"
                type=if(i<=2)1 else 0
            })
        }

        mAdapter?.notifyDataSetChanged()
        BaseRequestUtil.nextInfoCommon(mContext, this, mView.srl)

    }


    private var isFirstResume = true
    private var isDelayLoad = true

    /**
     * clipToPadding false lets rows scroll through the list's padding. The corner radius is
     * converted to pixels once here, not on every bind.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {

        recyclerView.clipToPadding = false

        val radius=AppUtil.dp2px(10f)
            val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.main_item_search_list, list) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

                    // Each row shows the layout for its own type and hides the other. The section
                    // tip text shows only at position 0 or where the type differs from the row
                    // above. With types 1,1,1,0,0 the tip shows at positions 0 and 3.
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        val bean = list[position]
                        if (bean.type==1){
                            itemView.yonghu_tip_text.visibility=View.VISIBLE
                            itemView.yonghu_tip_layout.visibility=View.VISIBLE
                            itemView.fangjian_tip_text.visibility=View.GONE
                            itemView.fangjian_tip_layout.visibility=View.GONE
                            if (position == 0) {
                                itemView.yonghu_tip_text.visibility = View.VISIBLE
                            } else {
                                val bean2 = list[position - 1]
                                if (bean.type == bean2.type) {
                                    itemView.yonghu_tip_text.visibility = View.GONE
                                } else {
                                    itemView.yonghu_tip_text.visibility = View.VISIBLE
                                }
                            }
                            itemView.header_icon_img_person.setCircleImageUrl(bean.headIcon)
                            itemView.name_text.text="欣颜"
                            itemView.sex_age_text.text="24"
                            // The sex badge is selected for any non-zero sex. Age and ID are
                            // hidden when isUseYrw is non-zero and shown again otherwise, because
                            // recycled views keep their earlier visibility.
                            itemView.sex_age_text.isSelected=bean.sex!=0
                            itemView.yonghu_id_text.text="ID：2223244"
                            if (bean.isUseYrw!=0){
                                itemView.sex_age_text.visibility = View.GONE
                                itemView.yonghu_id_text.visibility = View.GONE
                            }else{
                                itemView.sex_age_text.visibility = View.VISIBLE
                                itemView.yonghu_id_text.visibility = View.VISIBLE
                            }
                        }else{
                            itemView.yonghu_tip_text.visibility=View.GONE
                            itemView.yonghu_tip_layout.visibility=View.GONE
                            itemView.fangjian_tip_text.visibility=View.VISIBLE
                            itemView.fangjian_tip_layout.visibility=View.VISIBLE
                            if (position == 0) {
                                itemView.fangjian_tip_text.visibility = View.VISIBLE
                            } else {
                                val bean2 = list[position - 1]
                                if (bean.type == bean2.type) {
                                    itemView.fangjian_tip_text.visibility = View.GONE
                                } else {
                                    itemView.fangjian_tip_text.visibility = View.VISIBLE
                                }
                            }
                            itemView.header_icon_img.setImageURLRound(bean.headIcon,radius)
                            itemView.title_text.text="月亮不曾奔我走来！"
                            itemView.leixing_text.text="闲聊"
                            itemView.renshu_text.text="234人在聊"
                            itemView.content_text.text="派对欢迎语/公告"
                            itemView.redu_text.text="1256"

                        }


                    }
                }
            }

            mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

                    // Repeated taps within AppUtil's fast-click window are ignored.
                    if (AppUtil.isFastClick()) {
                        return
                    }

                    val info = list[position]
                }
            })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // A zero change duration stops the item animator's cross-fade when a row is rebound as
        // changed.
        val itemAnimator = recyclerView.itemAnimator
        itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }


    private fun isDisAllowRefresh(): Boolean {
        return false
    }

    override fun onDestroyAct() {
        // Tearing down the shared ExecutorObj happens in onDestroyAct.
        ExecutorObj.destroy()
    }

    private fun requestDeleteData(info: DataInfoBean, position: Int) {}

    private fun deleteTipDialog(info: DataInfoBean, position: Int) {
        // The dialog is tagged with its class name in the activity's fragment manager. Only a
        // confirm click passes the same info and position on to requestDeleteData.
        val dialog = AppTipDialogFragment.newInstance("确定删除数据吗?")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {

            override fun onConfirmClick() {
                requestDeleteData(info, position)
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
}

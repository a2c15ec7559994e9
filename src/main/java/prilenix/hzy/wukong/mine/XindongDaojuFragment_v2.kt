/*
 * Shows a horizontal, single-choice list of entries loaded for a numeric type and pushes balance
 * figures up to the parent tab. newInstance stores the type in the arguments, onCreate reads it
 * back, and initView binds the adapter and refresh layout before calling autoRefresh, whose
 * listeners run getList(mType) to fill mList. Separately, initData and retry call requestData,
 * which fetches a config object and writes its diamond and gold balances only when the parent is
 * XindongTabFragment. Selection lives only in each bean's isSelectBase flag, which the click
 * handler sets and getSelectDaoju reads.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.OnSilentRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JinengUseListBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.setBanlanceJinbi
import hzy.app.networklibrary.util.setBanlanceZuanshi
import hzy.app.networklibrary.util.image.setImageURL

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class   XindongDaojuFragment_v2 : BaseFragment() {
    /**
     * Also returned by getEmptyLayout, so the base class uses the whole root as the empty-state
     * container.
     */
    private val id_root_layout by lazy { mView.findViewById<LinearLayout>(R.id.id_root_layout) }
    private val id_refreshx by lazy { mView.findViewById<PullToRefreshLayout>(R.id.id_refreshx) }//刷新布局
    private val id_recycler_view by lazy { mView.findViewById<RecyclerView>(R.id.id_recycler_view) }
    /**
     * The adapter is built over this same list instance, so getList mutates it in place and then
     * notifies rather than creating a new adapter.
     */
    val mList = ArrayList<JinengUseListBean>()
    /**
     * Stays 1 when there are no arguments; if arguments exist without "type", Bundle.getInt gives
     * 0 instead.
     */
    private var mType = 1
    var mAdapter: BaseRecyclerAdapter<JinengUseListBean>? = null

    companion object {
        /**
         * Always use this factory so onCreate can read the type back from the "type" key.
         */
        fun newInstance( type: Int): XindongDaojuFragment_v2 {
            val fragment_v = XindongDaojuFragment_v2()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment_v.arguments = bundle
            return fragment_v
        }
    }

    override fun getEmptyLayout(): View {
        return id_root_layout
    }
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_xindong_daoju_v2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so mType is set before initView's refresh calls
        // getList(mType).
        arguments?.let {
            mType = it.getInt("type")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }


    /**
     * Does nothing until the view has been initialised; after that, the first time the page
     * becomes visible it builds the root layout, and later visibility changes skip it because
     * isInitRoot is set.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    /**
     * Covers the case where the page is already visible when its view is created, since
     * setUserVisibleHint may have returned early before the view existed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)
        // Manual pull and load-more are switched off; loading instead comes from autoRefresh and
        // the silent-refresh listener, both calling getList(mType).
        id_refreshx.canRefresh(false)
        id_refreshx.canLoadMore(false)
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            // 下拉刷新
            override fun onRefresh() {
                getList(mType)
            }

            override fun onLoadMore() {

            }
        })

        id_refreshx.setOnSilentRefreshListener(object : OnSilentRefreshListener {

            override fun onSilentRefresh() {
                getList(mType)
            }
        })
        // Called after both listeners are registered, so the triggered refresh reaches getList.
        id_refreshx.autoRefresh()
    }

    override fun initData() {
        requestData(true)
    }

    /**
     * Scans the whole list and keeps the last flagged bean; since clicks leave at most one
     * flagged, this is that bean, or null when the list is empty or nothing was tapped.
     */
    fun getSelectDaoju():JinengUseListBean? {
        var rr:JinengUseListBean? =null
        mList.forEach {
            if (it.isSelectBase) {
                rr=it
            }
        }
        return rr
    }

    /**
     * Reloads balances only when isNoLoginToLogin passes for this context; the entry list is not
     * reloaded here.
     */
    override fun retry() {
        if (isNoLoginToLogin(mContext)) {
            requestData(true)
        }
    }

    private var lastPos = 0

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<JinengUseListBean>): BaseRecyclerAdapter<JinengUseListBean> {
        // Zero clipping with 8dp padding lets items scroll through the padded edge instead of
        // being cut off at it.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, padding, padding, padding)
        var adapter = object : BaseRecyclerAdapter<JinengUseListBean>(R.layout.mine_item_xindong_daoju_list_v2, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    // The lazy views are resolved again on each bind, because the delegates are
                    // local to this call.
                    val bg by lazy { itemView.findViewById<LinearLayout>(R.id.item_id_bg) }
                    val iconJineng by lazy { itemView.findViewById<ImageView>(R.id.item_id_ji_neng_icon) }
                    val nameJineng by lazy { itemView.findViewById<TextView>(R.id.item_id_ji_neng_name) }
                    val iconDaoju by lazy { itemView.findViewById<ImageView>(R.id.item_id_dao_ju_icon) }
                    val priceDaoju by lazy { itemView.findViewById<TextView>(R.id.item_id_dao_ju_price) }
                    // The selected state of the background follows the bean flag, so a full rebind
                    // is enough to move the highlight.
                    bg.isSelected=bean.isSelectBase
                    iconJineng.setImageURL(bean.jinengImg)
                    nameJineng.text=bean.jinengName
                    iconDaoju.setImageURL(bean.daojuIcon)
                    priceDaoju.text=bean.daojuPrice
                }
            }

        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(p: Int, holder: RecyclerView.ViewHolder) {
                var selectBean=mList[p]
                // Tapping the already selected entry changes nothing and skips the rebind.
                if(selectBean.isSelectBase){
                    return
                }
                // Clear every flag before setting one, keeping exactly one selected bean; e.g.
                // tapping item 2 while item 0 is selected leaves only item 2 flagged.
                mList.forEach {
                    it.isSelectBase=false
                }
                selectBean.isSelectBase=true
                lastPos=p
                // A full data-set refresh rebinds both the old and new rows so the previous
                // highlight disappears.
                mAdapter?.notifyDataSetChanged()
            }

            override fun onItemLongClickListener(p: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(p, holder)
            }
        })
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Zero change duration stops rows from cross-fading when a selection change rebinds them.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * The type is passed to useJinengList, and the reply fully replaces mList's contents.
     */
    private fun getList(type: Int=1) {
        MyLogUtils.requestUrl(mTAG, "动他 - 技能列表 - 分类下的所有技能", "app/api/skill/getAppUseSkillConfigList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "动他 - 技能列表 - 分类下的所有技能", "type = $type")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.useJinengList(type),
            mContext,
            this,
            object : HttpObserver<ArrayList<JinengUseListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<JinengUseListBean>>) {
                    try {
                        MyLogUtils.requestScc(mTAG, "动他 - 技能列表 - 分类下的所有技能", t)
                        val data = t?.data
                        // Cleared before adding, so a null or empty reply leaves an empty list and
                        // leads to the empty view below.
                        mList.clear()
                        if (data != null && !data.isNullOrEmpty()) {
                            mList.addAll(data)
                        }
                        mAdapter?.notifyDataSetChanged()
                        // The view choice is based on the list after replacement: no entries shows
                        // the empty view, otherwise content.
                        if (mList.isNullOrEmpty()) {
                            id_refreshx.showEmptyView()
                        } else {
                            id_refreshx.showContentView()
                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        // An exception while applying the reply shows its message in the empty
                        // view; the list may already be cleared at this point.
                        id_refreshx.showEmptyView(e.message)
                    }
                }

                // On a request error, mList is left untouched, so getSelectDaoju can still return
                // an entry from the previous load while the empty view shows the message.
                override fun error(errMsg: String) {
                    try {
                        MyLogUtils.requestErr(mTAG, "动他 - 技能列表 - 分类下的所有技能", errMsg)
                        id_refreshx.showEmptyView(errMsg)
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        id_refreshx.showEmptyView(e.message)
                    }
                }
            })
    }

    /**
     * 请求技能配置信息，并更新上级页面的钻石、金币余额
     */
    fun requestData(isFirst: Boolean=true) {
        // Only a first request resets pageNum to 1; false keeps the current page.
        if (isFirst) {
            pageNum = 1
        }

        MyLogUtils.requestUrl(mTAG, "技能列表", "app/api/skill/getUseSkillConfigInfo/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengConfigInfo(),
            mContext,
            this,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    try {
                        MyLogUtils.requestScc(mTAG, "技能列表", t)
                        BaseRequestUtil.nextInfoCommon(mContext, this@XindongDaojuFragment_v2, null)
                        val data = t?.data
                        if (data != null) {
                            // The balances are stored and displayed only when the parent is
                            // XindongTabFragment; under any other parent the reply data is not
                            // used.
                            val parentFragment = parentFragment
                            if(parentFragment is XindongTabFragment){
                                setBanlanceZuanshi(mContext, data?.masonryBalance)
                                setBanlanceJinbi(mContext, data?.goldBalance)
                                // Called after both setters, so the parent's text reflects the
                                // newly stored diamond and gold values.
                                parentFragment.setZuanshiJinbiText()
                            }

                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }

                override fun error(errorInfo: String) {
                    try {
                        MyLogUtils.requestErr(mTAG, "技能列表", errorInfo)
                        // Error handling is handed to errorInfoCommon with this fragment; no
                        // balance values are changed on this path.
                        BaseRequestUtil.errorInfoCommon(mContext, this@XindongDaojuFragment_v2, errorInfo, null)
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            })
    }
}

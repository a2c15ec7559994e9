/*
 * Shows four achievement leaderboards for one objectId, each in a three-column grid inside its own
 * pull-to-refresh container. onCreate reads the arguments written by newInstance. initRootLayout
 * is called from onCreateView if the page is already visible, or later from setUserVisibleHint
 * once the view exists and the page becomes visible. initData and retry both show the
 * empty-loading state and call requestData. That one request returns all four lists; on success
 * each backing list is refilled in place, its adapter notified and its container switched between
 * empty and content view.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.geaosu.refreshx.PullToRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

class ChengjiuListFragment : BaseFragment() {


    /**
     * Both values come from the fragment arguments in onCreate and default to 0; only objectId is
     * sent with the request.
     */
    private var entryType :Int = 0
    private var objectId :Int = 0

    /**
     * Each adapter wraps the matching list below and stays null until initView runs, so the ?.
     * calls in requestData skip notifying if a response arrives before that.
     */
    private var mFuhaoAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mMeiliAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mKuangtuAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mEnaiAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * These lookups are lazy on mView, so none of them may be touched before the base class has
     * inflated mView.
     */
    private val root_layout: LinearLayout by lazy {
        mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout)
    }


    private val nest_scroll_view: NestedScrollView by lazy {
        mView.findViewById<NestedScrollView>(hzy.app.vodlibrary.R.id.nest_scroll_view)
    }


    /**
     * Each leaderboard has its own container, used only to switch between its empty view and its
     * content.
     */
    private val id_refreshx_fu_hao: PullToRefreshLayout by lazy {
        mView.findViewById<PullToRefreshLayout>(R.id.id_refreshx_fu_hao)
    }
    private val recycler_view_fuhao: RecyclerView by lazy {
        mView.findViewById<RecyclerView>(R.id.recycler_view_fuhao)
    }


    private val id_refreshx_mei_li: PullToRefreshLayout by lazy {
        mView.findViewById<PullToRefreshLayout>(R.id.id_refreshx_mei_li)
    }
    private val recycler_view_meili: RecyclerView by lazy {
        mView.findViewById<RecyclerView>(R.id.recycler_view_meili)
    }


    private val id_refreshx_kuang_tu: PullToRefreshLayout by lazy {
        mView.findViewById<PullToRefreshLayout>(R.id.id_refreshx_kuang_tu)
    }
    private val recycler_view_kuangtu: RecyclerView by lazy {
        mView.findViewById<RecyclerView>(R.id.recycler_view_kuangtu)
    }


    private val id_refreshx_en_ai: PullToRefreshLayout by lazy {
        mView.findViewById<PullToRefreshLayout>(R.id.id_refreshx_en_ai)
    }
    private val recycler_view_enai: RecyclerView by lazy {
        mView.findViewById<RecyclerView>(R.id.recycler_view_enai)
    }
    /**
     * root_layout is resolved on the first call here, which therefore must come after mView
     * exists.
     */
    override fun getEmptyLayout(): View? {
        return root_layout
    }


    //富豪榜单 魅力榜单 狂徒榜单 恩爱榜单
    private val mFuhaoList           = ArrayList<KindInfoBean>()
    /**
     * The adapters hold these exact ArrayList instances, so requestData must clear and refill them
     * rather than assign new lists.
     */
    private val mMeiliList           = ArrayList<KindInfoBean>()
    private val mKuangtuList           = ArrayList<KindInfoBean>()
    private val mEnaiList           = ArrayList<KindInfoBean>()

    companion object {
        // The keys written here must match those read in onCreate; for example, newInstance(42)
        // stores objectId 42 and entryType 0.
        fun newInstance(objectId: Int,entryType : Int =0): ChengjiuListFragment {
            val fragment = ChengjiuListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields stay 0, and requestData then asks for objectId 0.
        arguments?.let {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot) {
        } else {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes before the view exists are ignored; onCreateView covers the case
        // where the page is already visible at creation.
        if (!isInitView){
            return
        }
        if (isVisibleToUser) {
            // isInitRoot keeps initRootLayout from running a second time when the page becomes
            // visible again.
            if (isInitRoot) {
            } else {
                initRootLayout()
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the page is not visible yet, building the root is left to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_chengjiu_list
    }


    /**
     * All four grids get the same configuration; only the RecyclerView and its backing list
     * differ.
     */
    override fun initView(mView: View) {
        mFuhaoAdapter = initMainRecyclerAdapter(
            recycler_view_fuhao,
            mFuhaoList
        )
        mMeiliAdapter = initMainRecyclerAdapter(
            recycler_view_meili,
            mMeiliList
        )
        mKuangtuAdapter = initMainRecyclerAdapter(
            recycler_view_kuangtu,
            mKuangtuList
        )
        mEnaiAdapter = initMainRecyclerAdapter(
            recycler_view_enai,
            mEnaiList
        )

    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens until the root layout has been initialized; after that, the first resume
        // sets isFirstResume to false.
        if (isInitRoot) {} else {
            return
        }

        isFirstResume = false

    }
    private var isFirstResume = true


    override fun retry() {
        showEmptyLoading()
        requestData()

    }

    /**
     * isFirst only resets pageNum to 1; the request itself sends just objectId, so each successful
     * call replaces all four lists as a whole.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst){
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG,"成就墙榜单", "app/api/user/getAchievementsList/v1_0_0")
        MyLogUtils.requestParams(mTAG,"成就墙榜单", "objectId = $objectId")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chengjiuList(objectId),
            mContext,
            this as BaseView,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    MyLogUtils.requestScc(mTAG,"成就墙榜单", t)
                    // This common handler runs before the data is checked, so it runs even when
                    // data is null.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChengjiuListFragment,null)

                    val data = t.data
                    // A null payload leaves all four lists, adapters and containers exactly as
                    // they were.
                    if (data!=null){
                        // Clearing and adding into the same instance keeps the adapter's reference
                        // valid. An empty result makes the container show its empty view instead
                        // of a blank grid; the same three steps repeat for the other three lists.
                        mFuhaoList.clear()
                        mFuhaoList.addAll(data.richpowerfulLeaderboardList)
                        mFuhaoAdapter?.notifyDataSetChanged()

                        if (mFuhaoList.isEmpty()){
                            id_refreshx_fu_hao.showEmptyView()
                        }else{
                            id_refreshx_fu_hao.showContentView()
                        }
                        mMeiliList.clear()
                        mMeiliList.addAll(data.charmLeaderboardList)
                        mMeiliAdapter?.notifyDataSetChanged()
                        if (mMeiliList.isEmpty()){
                            id_refreshx_mei_li.showEmptyView()
                        }else{
                            id_refreshx_mei_li.showContentView()
                        }

                        mKuangtuList.clear()
                        mKuangtuList.addAll(data.fanaticLeaderboardList)
                        mKuangtuAdapter?.notifyDataSetChanged()
                        if (mKuangtuList.isEmpty()){
                            id_refreshx_kuang_tu.showEmptyView()
                        }else{
                            id_refreshx_kuang_tu.showContentView()
                        }
                        mEnaiList.clear()
                        mEnaiList.addAll(data.enaiLeaderboardList)
                        mEnaiAdapter?.notifyDataSetChanged()
                        if (mEnaiList.isEmpty()){
                            id_refreshx_en_ai.showEmptyView()
                        }else{
                            id_refreshx_en_ai.showContentView()
                        }
                    }
                }
                // On failure the lists are not touched, so whatever was shown before stays on
                // screen.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG,"成就墙榜单", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ChengjiuListFragment,
                        errorInfo,
                        null
                    )
                }
            }
        )
    }

    /**
     * The list passed here is the one read by position in initView, so it must be the same list
     * that requestData refills.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setClipToPadding(false)
        val tempAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.main_item_userinfo_bangdan_list,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val conversionView = holder.itemView
                // The bean is read from the captured list, which is why that list and the
                // adapter's data must stay the same instance.
                val bean = list[position]
                // These lazy wrappers are rebuilt on every bind; findViewById runs only when
                // .value is first read.
                val chenghao_bangdan_root_layout = lazy {
                    conversionView.findViewById<LinearLayout>(R.id.chenghao_bangdan_root_layout)
                }
                val liwu_image_chenghao_bangdan = lazy {
                    conversionView.findViewById<ImageView>(R.id.liwu_image_chenghao_bangdan)
                }
                val liwu_image_chenghao_text_bangdan = lazy {
                    conversionView.findViewById<TextViewApp>(R.id.liwu_image_chenghao_text_bangdan)
                }

                val mingci_tip_text = lazy {
                    conversionView.findViewById<TextViewApp>(R.id.mingci_tip_text)
                }
                val dianliang_tip_text = lazy {
                    conversionView.findViewById<TextViewApp>(R.id.dianliang_tip_text)
                }
                liwu_image_chenghao_bangdan.value.setImageURL(bean.titleIcoUrl)
                // 未点亮的称号显示为灰色
                AppUtil.setColorMatrix(liwu_image_chenghao_bangdan.value, if (bean.upLeaderboardSumCount<= 0) 0 else 100)
                ModuleUtil.setChenghaoWhBig(liwu_image_chenghao_bangdan.value)
                liwu_image_chenghao_text_bangdan.value.visibility = View.GONE
                // ranking is shown as received, with no formatting.
                mingci_tip_text.value.text = bean.ranking
                // This uses the same threshold as the grey filter above: a count of 0 or below
                // shows 未点亮, and a count of 3 shows 获得3次.
                dianliang_tip_text.value.text = if (bean.upLeaderboardSumCount <= 0) "未点亮" else "获得${bean.upLeaderboardSumCount}次"
            }

        }

        // The layout is a vertical grid of three columns, so seven entries fill rows of 3, 3 and
        // 1.
        val linearLayoutManager = GridLayoutManager(mContext, 3)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        val itemAnimator = recyclerView.getItemAnimator()
        if (itemAnimator != null) {
            // Change animations are set to zero duration, so refreshed items are redrawn in place
            // without a cross-fade.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = tempAdapter
        return tempAdapter
    }
}

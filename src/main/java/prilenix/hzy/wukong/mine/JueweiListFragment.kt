/*
 * Shows the list of nobility titles, with a header for the current title, its icon and progress
 * toward the next one. When the fragment first becomes visible, initRootLayout runs. initData then
 * shows a loading state and calls requestData, which fires two independent requests.
 * requestJueweiInfo fills the header, and the list request feeds initViewData, which writes into
 * mList, the same list the recycler adapter binds from. Both responses report back through
 * BaseRequestUtil's common success and error helpers, and the list path also updates the inherited
 * pageNum and isLastPage.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURL

import kotlinx.android.synthetic.main.mine_fragment_juewei_list.view.*
import kotlinx.android.synthetic.main.mine_item_juewei_list.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 爵位列表页面
 */
class JueweiListFragment : BaseFragment() {
    /**
     * Read from the arguments in onCreate; stays 0 when the fragment has no arguments.
     */
    private var entryType: Int = 0
    private var mAdapter: BaseRecyclerAdapter<JueweiInfoBean>? = null
    private var userId: Int = 0
    /**
     * Backing list handed to the adapter, which reads items by position, so every change to it is
     * followed by a notify call in initViewData.
     */
    private val mList = ArrayList<JueweiInfoBean>()
    override fun getEmptyLayout(): View? {
        return mView.root_layout
    }

    /**
     * Keys must match those written in newInstance, otherwise getInt returns 0 for entryType and
     * userId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            entryType = args.getInt("entryType")
            userId = args.getInt("userId")
        }
    }

    companion object {
        /**
         * Values go into the arguments Bundle rather than fields, so they survive the fragment
         * being recreated by the system; entryType defaults to 0.
         */
        fun newInstance(userId: Int, entryType: Int = 0): JueweiListFragment {
            val fragment = JueweiListFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("userId", userId)
            fragment.arguments = args
            return fragment
        }
    }


    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }

    /**
     * Before the view exists the hint is ignored. After that, the first visible hint builds the
     * root layout, and isInitRoot keeps later hints from rebuilding it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible())
            initRootLayout()
        return mView as View
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_juewei_list
    }

    override fun initView(mView: View) {
        // Pushes the header down by the status bar height so the title is not drawn under the
        // status bar.
        viewSetLayoutParamsMarginLinear(mView.view_temp_xiaoxi, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.layout_header.setTitle("爵位")
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot)
            return
        isFirstResume = false
    }


    /**
     * Reloads only when isNoLoginToLogin returns true; otherwise nothing is requested.
     */
    override fun retry() {
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData()
        }
    }

    private var isFirstResume = true
    /**
     * isFirst = true resets pageNum to 1 so initViewData replaces the list instead of appending.
     * The header request is sent again on every call.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        requestJueweiInfo()
        MyLogUtils.requestUrl(mTAG, "全部爵位", "app/api/titleNobility/getTitleNobilityList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jueweiList(), mContext, this,
                object : HttpObserver<ArrayList<JueweiInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<JueweiInfoBean>>) {
                        MyLogUtils.requestScc(mTAG, "全部爵位", t)
                        BaseRequestUtil.nextInfoCommon(mContext, this@JueweiListFragment, null)
                        val bean = t.data
                        // A response with null data leaves mList, pageNum and isLastPage
                        // unchanged.
                        if (bean != null)
                            initViewData(isFirst, t.total, bean)
                    }

                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "全部爵位", errorInfo)
                        BaseRequestUtil.errorInfoCommon(mContext, this@JueweiListFragment, errorInfo, null)
                    }
                })
    }


    private fun requestJueweiInfo() {
        MyLogUtils.requestUrl(mTAG, "爵位详情", "app/api/titleNobility/getUserVermicelliList/v1_0_0")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jueweiInfo(
                null),
                mContext, this, object : HttpObserver<JueweiInfoBean>(mContext) {
            override fun next(t: BaseResponse<JueweiInfoBean>) {
                MyLogUtils.requestScc(mTAG, "爵位详情", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@JueweiListFragment, null)
                val bean = t.data
                if (bean != null) {
                    mView.dangqian_dengji_img.setImageURL(bean.currentIcoUrl)
                    mView.dangqian_dengji_text.text = bean.currentName
                    // -1 表示已到达最高级别
                    if (bean.nextDifferWealthValue != -1.0) {
                        val shengjixuyao = AppUtil.formatPrice(bean.nextDifferWealthValue)
                        val text = "距离升级还需" + shengjixuyao + "爵位值"
                        mView.juewei_shengji_tip_text.text = AppUtil.putStrSearch(mContext, shengjixuyao, text, R.color.color_ffb904)
                        mView.progress_juewei.visibility = View.VISIBLE
                        mView.progress_juewei.isEnabled = false
                        mView.progress_juewei.max = (bean.currentGradeWealthValue + bean.nextDifferWealthValue).toInt()
                        mView.progress_juewei.progress = bean.currentGradeWealthValue .toInt()
                    } else {
                        mView.progress_juewei.visibility = View.VISIBLE
                        mView.progress_juewei.isEnabled = false
                        // At the top level the bar is shown full, as 100 out of 100.
                        mView.progress_juewei.max = 100
                        mView.progress_juewei.progress = 100
                        mView.juewei_shengji_tip_text.text = "恭喜你，已经到达爵位最高级别"
                    }
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "爵位详情", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@JueweiListFragment, errorInfo, null)
            }
        })
    }

    /**
     * pageNum is incremented on every delivered page, including the first, so after the first load
     * it is 2.
     */
    fun initViewData(isFirst: Boolean, total: Int, list: ArrayList<JueweiInfoBean>) {
        pageNum++

        if (isFirst) mList.clear()
        val oldSize = mList.size
        mList.addAll(list)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldSize, list.size)
        }

        if (mList.isEmpty())
            showEmptyNoDataView()
        // Paging stops when nothing is loaded, when the total is reached, or when a page comes
        // back empty. For example, with total 25, pages of 10, 10 and 5 reach 25 >= 25.
        isLastPage = (mList.isEmpty() || mList.size >= total || list.isEmpty())

    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<JueweiInfoBean>): BaseRecyclerAdapter<JueweiInfoBean> {
        // Lets rows scroll through the RecyclerView's padding instead of being clipped at it.
        recyclerView.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<JueweiInfoBean>(R.layout.mine_item_juewei_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder)
                    return
                holder.itemView.apply {
                    // list is the same object as mList, so positions match what initViewData
                    // notified.
                    val bean = list[position]
                    Glide.with(dengji_tip_img).load(bean.icoUrl).into(dengji_tip_img)
                    mingcheng_text.text = bean.titleNobilityName
                    jiangli_chakan_text.text = "查看"
                    jiangli_chakan_text.setOnClickListener {
                        // Ignores rapid repeated taps so the reward dialog is not shown twice.
                        if (AppUtil.isFastClick())
                            return@setOnClickListener
                        JueweiJiangliDialogFragment.newInstance(bean).show(mContext.supportFragmentManager, "dialog")
                    }

                }
            }
        }
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val defaultItemAnimator = recyclerView.itemAnimator
        // A zero change duration turns off the cross-fade on changed rows.
        defaultItemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

}

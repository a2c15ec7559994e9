/*
 * Shows an account-cancellation screen: a pull-to-refresh list filled locally with ten fixed
 * notice strings, and a confirm button that asks again in a tip dialog before calling the
 * cancellation API. initRootLayout is called from onCreateView when the fragment is already
 * visible, or later from setUserVisibleHint once it becomes visible. initData and retry both go
 * through requestData, which rebuilds the shared mList in place and then notifies the adapter. A
 * successful cancellation clears login data, closes the application's web socket, opens the login
 * activity and finishes the host activity.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.login.LoginUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class ZhuxiaozhanghaoListFragment : BaseFragment() {
    companion object {
        /**
         * The entry type goes into the arguments bundle under "entryType" and is read back in
         * onCreate; calling without an argument stores 0.
         */
        fun newInstance(entryType: Int = 0): ZhuxiaozhanghaoListFragment {
            val fragment = ZhuxiaozhanghaoListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var isFirstResume = true
    /**
     * The adapter is built on this exact list instance, so requestData must clear and refill it
     * rather than assign a new list, or the adapter would keep showing the old rows.
     */
    private val mList = ArrayList<DataInfoBean>()
    override fun getLayoutId(): Int = R.layout.mine_fragment_zhuxiao_zhanghao_list

    /**
     * Dereferences mView, so this is only valid once onCreateView has produced the view.
     */
    override fun getEmptyLayout(): View = mView!!.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, entryType stays at its initial 0.
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root layout is initialised the refresh layout and list have no listeners or
        // adapter, so a bottom-tab tap does nothing.
        if (!isInitRoot) {
            return
        }
        if (mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView!!.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The drag rate is lowered to 1 only for the programmatic refresh and restored to 2.5
            // right after, so manual pulls keep the larger drag range.
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                .setHeaderMaxDragRate(1f)
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                .setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Without a created view there is nothing to initialise; onCreateView covers that case by
        // checking visibility itself.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Handles the case where the fragment was already visible before its view existed, since
        // setUserVisibleHint returned early then.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView!!
    }

    override fun initView(view: View) {
        ViewUtil.initSrlRecycler(
            view.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            view.findViewById<RecyclerView>(R.id.recycler_view),
            false
        )
        mAdapter = initMainRecyclerAdapter(
            view.findViewById<RecyclerView>(R.id.recycler_view),
            mList
        )
        view.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData(true)
                }
            })
        view.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                // Load-more passes false so pageNum is kept, but requestData rebuilds the same ten
                // rows, so the list never grows.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })
        view.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Debounces rapid taps so only one confirmation dialog is opened.
                if (AppUtil.isFastClick()) {
                    return
                }
                var fragment: AppTipDialogFragment = AppTipDialogFragment.newInstance(
                    "确定注销账号吗？",
                    "申请注销账号"
                )
                // Only the confirm callback is handled, so dismissing the dialog any other way
                // sends no request.
                fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick() {
                        requestZhuxiao()
                    }

                }
                fragment.show(
                    mContext.supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
            }
        })
    }

    private fun requestZhuxiao() {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().zhuxiaoAccount(), mContext!!,
            this, object : HttpObserver<String>(mContext) {
                override fun next(response: BaseResponse<String>) {
                    // The fragment is passed to the shared success helper along with a null
                    // refresh layout, since this request has no list to stop refreshing.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhuxiaozhanghaoListFragment, null, 1)
                    mContext.showToastCenterText(response.msg)
                    // Local login data is cleared before the login activity is launched.
                    LoginUtil.clearLoginInfo(mContext)
                    val application = mContext.application
                    if (application is App) {
                        // The close flag is set before closeConnect runs; both steps are skipped
                        // when the application is not App, and the close alone is skipped when
                        // webSocketUtil is null.
                        mContext.setCloseWebSocketFromMainAct(true)
                        val webSocketUtil = application.webSocketUtil
                        if (webSocketUtil != null) {
                            webSocketUtil.closeConnect()
                        }
                    }
                    LoginLayoutTaskActivity.newInstance(mContext, 1,2)
                    // Finishing the host activity after launching the login activity removes this
                    // account's screen from the back stack.
                    mContext.finish()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@ZhuxiaozhanghaoListFragment,
                        errorInfo, null, 1
                    )
                }

            }
        )
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }


    override fun retry() {
        // Reloading happens only when isNoLoginToLogin returns true; otherwise retry leaves the
        // current state unchanged.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // Only a first-page request resets pageNum to 1.
            pageNum = 1
        }
        // Clearing first keeps repeated refreshes from appending duplicate rows.
        mList.clear()
        var ss = arrayOf("无法再登录使用，原登录方式将被解除",
            "帐号注册时所用的手机号、微信/QQ第三方授权标识在帐号注销后90天内无法再注册悟空语音帐号",
            "确定申请注销后将无法再撤回申请",
            "所有个人信息将被彻底删除，包括昵称、签名头像、相册",
            "所有资产信息将被彻底删除，包括钻石、钻石、元宝、积分、经验等",
            "所有关系信息将被彻底删除，包括好友、关注粉丝、婚姻、师徒等",
            "所有等级信息将被彻底删除，包括人物角色等级、经验值、技能等级、技能幸运值",
            "所有荣誉信息将被彻底删除，包括爵位、称号会员、勋章、魅力值、战神值、榜单排名",
            "所有道具信息将被彻底删除，包括晶石、座驾道具卡",
            "实名认证信息将被删除，删除后的实名信息15天内无法再认证其他帐号")
        // The bound of 10 must match the number of entries in ss: adding a string without raising
        // it drops rows, and removing one throws an index error.
        for (i in 0 until 10) {
            var bean = DataInfoBean()
            bean.title = ss[i]
            mList.add(bean)
        }
        mAdapter?.notifyDataSetChanged()
        // Even with no network call, the common success helper is given the refresh layout so the
        // same completion path as a real request is followed.
        BaseRequestUtil.nextInfoCommon(
            mContext, this, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
    }


    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Disabling clipping lets items scroll through the list's padding instead of being cut at
        // its edge.
        recyclerView.setClipToPadding(false)
        val adapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.mine_item_zhuxiaozhanghao_list,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                // Each row binds only the title text of the bean at its position in the shared
                // list.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        var textViewApp = itemView.findViewById<TextViewApp>(R.id.title_text)
                        val bean = list.get(position)
                        // A null title is shown as empty text.
                        textViewApp.text = bean.title ?: ""
                    }
                }
            }
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list.get(position)
            }
        }
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        val animator = recyclerView.itemAnimator
        if (animator != null) {//动画时间
            // Change animations take zero time, so rows rebound by notifyDataSetChanged update
            // without a fade.
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }
}

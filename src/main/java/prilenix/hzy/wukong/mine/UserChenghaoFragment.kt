/*
 * Shows one user's title collection: a profile header with the displayed title, and a three-column
 * grid of all titles the user holds. Building the UI waits until the fragment is visible. Each
 * load fires two independent requests, one for the user info and one for the title list, and both
 * finish the shared refresh layout through BaseRequestUtil. The title list lives in mList, which
 * the adapter reads directly, so the list callback refills it in place. Tapping a title opens a
 * dialog whose confirm action equips or unequips that title, then posts UpdateUserInfoEvent and
 * reloads everything.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * The layout is a CustomSmartRefreshLayout wrapping a NestedScrollView, which holds the header
 * views and a non-scrolling RecyclerView.
 */
class UserChenghaoFragment : BaseFragment() {

    /**
     * The profile being viewed, read from arguments in onCreate; 0 if no argument was given.
     * Comparing it with the logged-in id decides the own-profile behaviour.
     */
    private var userId = 0
    /**
     * Read from arguments with a default of 0, as set by newInstance.
     */
    private var entryType = 0
    /**
     * Cleared on the first resume after root init; nothing else in this class reads it.
     */
    private var isFirstResume = true

    override fun getLayoutId(): Int = R.layout.main_fragment_user_chenghao_list

    /**
     * The refresh layout serves as the empty-state host, so loading and error placeholders cover
     * the whole list area.
     */
    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    /**
     * Arguments are read here, so userId is set before any request. A missing key yields 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            userId = getInt("userId")
            entryType = getInt("entryType")
        }
    }

    /**
     * True when viewing your own profile. It picks the empty-state text, whether the in-use badge
     * shows, and the dialog mode (1 own, 0 other).
     */
    fun isFromMine(): Boolean = userId == mContext.getUserId()

    /**
     * Scrolls the content back to the top and then starts a pull-to-refresh programmatically. It
     * only does this when the root is initialised and refresh is enabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot)
            return
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).run {
            if (isEnableRefresh) {
                val scrollView = mView.findViewById<NestedScrollView>(R.id.nest_scroll_view)
                // fling(0) stops any ongoing fling first, so that smoothScrollTo reaches the top
                // and is not overridden by leftover momentum.
                scrollView.fling(0)
                scrollView.smoothScrollTo(0, 0)
                // The header drag rate is lowered to 1 for the automatic refresh and restored to
                // 2.5 right after.
                setHeaderMaxDragRate(1f)
                autoRefresh(0)
                setHeaderMaxDragRate(2.5f)
            }
        }
    }

    /**
     * Lazy init: once the views exist, the first time the page becomes visible triggers
     * initRootLayout, and only once, guarded by isInitRoot.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView)
            return
        if (isVisibleToUser) {
            if (!isInitRoot)
                initRootLayout()
        }
    }

    /**
     * Covers the case where the fragment is already visible when its view is created, which the
     * visibility hint alone would miss.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Wires the refresh layout to the scroll view and builds the grid adapter over mList.
     */
    override fun initView(mView: View) {
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).apply {
            val scrollView = mView.findViewById<NestedScrollView>(R.id.nest_scroll_view)
            ViewUtil.initSrlNestScroll(this, scrollView, true)
            // The adapter is given the same mList instance that the request callbacks clear and
            // refill, so a notifyDataSetChanged call is enough to show new data.
            mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), this@UserChenghaoFragment.mList)
            setOnRefreshListener {
                //下拉刷新
                requestData(true)
            }
            // Load-more passes isFirst=false, which keeps pageNum. The list request still replaces
            // the whole list.
            setOnLoadMoreListener {
                //上拉
                requestData(false)
            }
        }
    }

    /**
     * The empty-state loading view stays until one of the request callbacks hands the refresh
     * layout to nextInfoCommon or errorInfoCommon.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Returns early until the root layout is initialised, so the first-resume flag only flips
     * after lazy init.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot)
            return
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * Same path as initData: show loading, then reload both requests.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Event posted elsewhere to ask this page to reload. The info field is not read here;
     * receiving the event triggers a full requestData.
     */
    class RefreshChenghaoInfoEvent {
        var info: PersonInfoBean? = null
    }

    /**
     * Delivered on the main thread. It is ignored before root init, because the views it would
     * update are not set up yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshChenghaoInfoEvent) {
        if (!isInitRoot)
            return
        requestData()
    }

    /**
     * Resets pageNum to 1 only when isFirst. The two requests run independently, so either may
     * finish first, and each finishes the refresh state itself.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            //第一页
            pageNum = 1
        }
        //用户信息
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(userId), mContext, this@UserChenghaoFragment, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // Ends the refresh/loading state on the shared layout before the header is filled
                // in.
                BaseRequestUtil.nextInfoCommon(mContext, this@UserChenghaoFragment, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                t.data?.run {
                    //头像
                    mView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(headIcon)
                    //名字
                    mView.findViewById<TextViewApp>(R.id.name_text).text = nickname
                    //特殊称号
                    if (titleNameInfo != null) {
                        //有称号
                        mView.findViewById<TextViewApp>(R.id.wujineng_tip_text).visibility = View.GONE
                        mView.findViewById<TextViewApp>(R.id.zhanshiwei_tip_text).visibility = View.VISIBLE
                        titleNameInfo?.run {
                            // An empty gifUrl loads icoUrl as a still image at the small size.
                            // Otherwise an animation is loaded and the view is sized large.
                            if (gifUrl.isNullOrEmpty()) {
                                //图片
                                mView.findViewById<MySVGAImageView>(R.id.zhanshiwei_img).setImageURL(icoUrl)
                                ModuleUtil.setChenghaoWhSmall(mView.findViewById<MySVGAImageView>(R.id.zhanshiwei_img))
                            } else {
                                //动画
                                ModuleUtil.loadGiftAnimation(mContext as Activity, this@UserChenghaoFragment, gifUrl, "", mView.findViewById<MySVGAImageView>(R.id.zhanshiwei_img),
                                        null, this, true, false, false, true)
                                ModuleUtil.setChenghaoWhBig(mView.findViewById<MySVGAImageView>(R.id.zhanshiwei_img))
                            }
                            //称号
                            mView.findViewById<MySVGAImageView>(R.id.zhanshiwei_img).visibility = View.VISIBLE
                            //名字
                            val chenghaoText = text
                            mView.findViewById<TextViewApp>(R.id.zhanshiwei_img_text).apply {
                                visibility = if (chenghaoText.isNullOrEmpty()) View.GONE else View.VISIBLE
                                text = chenghaoText ?: ""
                            }
                        }
                    } else {
                        //暂时没有称号
                        mView.findViewById<MySVGAImageView>(R.id.zhanshiwei_img).stopAnimation(true)
                        mView.findViewById<TextViewApp>(R.id.wujineng_tip_text).visibility = View.VISIBLE
                        mView.findViewById<TextViewApp>(R.id.zhanshiwei_tip_text).visibility = View.GONE
                        mView.findViewById<MySVGAImageView>(R.id.zhanshiwei_img).visibility = View.GONE
                        mView.findViewById<TextViewApp>(R.id.zhanshiwei_img_text).visibility = View.GONE
                    }
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UserChenghaoFragment, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
        //称号列表
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().chenghaoList(0, userId), mContext, this@UserChenghaoFragment, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UserChenghaoFragment, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                // A null data payload leaves the current list and count untouched.
                t.data?.run {
                    // Refilled in place rather than reassigned, so the adapter's reference to
                    // mList stays valid.
                    mList.clear()
                    mList.addAll(this)
                    mAdapter?.notifyDataSetChanged()
                    //这里更新数量
                    mView.findViewById<TextViewApp>(R.id.shuliang_text).text = mList.size.toString()
                    if (mList.isEmpty()) {
                        //为空
                        mView.findViewById<LinearLayout>(R.id.no_data_layout).visibility = View.VISIBLE
                        // The empty message uses the own-profile wording when isFromMine() is true
                        // and the Ta wording otherwise.
                        mView.findViewById<TextViewApp>(R.id.no_data_text).text = if (isFromMine()) "你还没有称号哦~" else "Ta还没有称号哦~"
                        mView.findViewById<TextViewApp>(R.id.lijihuoqu_text).apply {
                            visibility = View.GONE
                            setOnClickListener {
                                if (AppUtil.isFastClick())
                                    return@setOnClickListener
                                ViewPagerListActivity.newInstance(mContext as Activity, 23, "所有称号")
                            }
                        }
                    } else {
                        mView.findViewById<LinearLayout>(R.id.no_data_layout).visibility = View.GONE
                    }
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UserChenghaoFragment, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
    }

    /**
     * Null until initView builds it, so the callbacks use safe calls on it.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Sets up the grid inside the scroll view: nested scrolling off so the outer NestedScrollView
     * scrolls everything, and 8dp side padding with clipToPadding off.
     */
    private fun initMainRecyclerAdapter(mRecyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.clipToPadding = false
        AppUtil.dp2px(8f).also { mRecyclerView.setPadding(it, 0, it, 0) }

        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.main_item_user_chenghao_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(viewHolder: RecyclerView.ViewHolder, position: Int) {
                if (viewHolder is MainViewHolder) {
                    viewHolder.itemView.apply {
                        // The list here is the same mList, so binding always reflects the latest
                        // refill or isUseIn change.
                        val bean = list[position]
                        //称号图标
                        findViewById<ImageView>(R.id.liwu_image).setImageURL(bean.icoUrl)
                        // Sized the same way as the header image: small for still icons, big when
                        // the title has an animation URL.
                        if (bean.gifUrl.isNullOrEmpty()) {
                            //图片
                            ModuleUtil.setChenghaoWhSmall(findViewById<ImageView>(R.id.liwu_image))
                        } else {
                            //动画
                            ModuleUtil.setChenghaoWhBig(findViewById<ImageView>(R.id.liwu_image))
                        }
                        findViewById<TextViewApp>(R.id.liwu_image_text).apply {
                            visibility = if (bean.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                            text = bean.text ?: ""
                        }

                        // The in-use badge shows only when isUseIn is nonzero and the viewer owns
                        // the profile. Another user's equipped title shows no badge.
                        findViewById<TextViewApp>(R.id.shiyongzhong_tip_text).visibility = if (bean.isUseIn == 0 || !isFromMine()) View.GONE else View.VISIBLE
                    }
                }
            }
        }

        // Debounced with isFastClick. The dialog's confirm action is decided by the tapped item's
        // isUseIn at the moment of confirm.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick())
                    return
                list[position].run {
                    //点击后弹窗
                    ChenghaoTipDialogFragment.newInstance(if (isFromMine()) 1 else 0, this).apply {
                        mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {
                                // A nonzero isUseIn means the title is in use, so confirm unequips
                                // it. Zero means confirm equips it.
                                if (this@run.isUseIn != 0) {
                                    //不使用
                                    requestBuShiyongGood(this@run.userTitleId, this@run)
                                } else {
                                    //使用
                                    requestShiyongGood(this@run.userTitleId, this@run)
                                }
                            }
                        }
                    }.show(mContext.supportFragmentManager, ChenghaoTipDialogFragment::class.java.name)
                }
            }
        })
        // Three titles per row.
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = RecyclerView.VERTICAL
        // Zero change duration means rebinding items after notifyDataSetChanged does not fade.
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        return adapter
    }

    //使用/不使用
    fun requestShiyongGood(userTitleId: Int, info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val mChatRoomInfoBean = BaseRequestBody.ChatRoomInfo()
        mChatRoomInfoBean.userTitleId = userTitleId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shiyongChenghao(mChatRoomInfoBean), mContext, this@UserChenghaoFragment, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                // Passes no refresh layout, with mode 1, so the loading dialog is dismissed
                // instead of a pull-to-refresh state.
                BaseRequestUtil.nextInfoCommon(mContext, this@UserChenghaoFragment, null, 1)
                (mContext as Activity).showToastCenterText(t.msg)
                //隐藏旧装备
                mList.forEach {
                    it.isUseIn = 0
                }
                info.isUseIn = 1
                mAdapter?.notifyDataSetChanged()
                //通知更新用户信息
                EventBusUtil.post(UpdateUserInfoEvent())
                //这里更新数据
                requestData()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UserChenghaoFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * Asks for confirmation first, with the title name in the prompt. The unequip request and the
     * local updates only run after confirm.
     */
    fun requestBuShiyongGood(userTitleId: Int, info: DataInfoBean) {
        AppTipDialogFragment.newInstance("确定不使用${info.titleName}吗？", "提示").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    this@UserChenghaoFragment.mContext.showDialogLoading(true)
                    //userTitleId 使用的称号ID
                    val mChatRoomInfoBean = BaseRequestBody.ChatRoomInfo()
                    mChatRoomInfoBean.userTitleId = userTitleId.toString()
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().bushiyongChenghao(), this@UserChenghaoFragment.mContext, this@UserChenghaoFragment, object : HttpObserver<DataInfoBean>(this@UserChenghaoFragment.mContext) {
                        override fun next(t: BaseResponse<DataInfoBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@UserChenghaoFragment, null, 1)
                            (mContext as Activity).showToastCenterText(t.msg)
                            //隐藏旧装备
                            mList.forEach {
                                it.isUseIn = 0
                            }
                            mAdapter?.notifyDataSetChanged()
                            //通知更新用户信息
                            EventBusUtil.post(UpdateUserInfoEvent())
                            //这里更新数据
                            requestData()
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserChenghaoFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }


    /**
     * userId:查看的用户Id
     * entryType:默认0
     * */
    companion object {
        /**
         * Stores userId and entryType in the arguments Bundle, which onCreate reads back.
         * entryType defaults to 0.
         */
        fun newInstance(userId: Int, entryType: Int = 0) = UserChenghaoFragment().apply {
            arguments = Bundle().apply {
                putInt("userId", userId)
                putInt("entryType", entryType)
            }
        }
    }
}

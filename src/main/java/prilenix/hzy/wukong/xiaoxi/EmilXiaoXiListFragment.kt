/*
 * Shows a paged list of notification messages from getEmilMsgList and routes each tap to a screen,
 * a dialog or a follow-up request. The root layout is set up lazily: onCreateView starts it when
 * isUserVisible() is true, and otherwise setUserVisibleHint starts it once the fragment becomes
 * visible. Pull-to-refresh, load-more, retry and the bottom-icon tap all go through requestData,
 * which sends the current pageNum. initViewData then merges the page into mList, advances pageNum
 * and turns load-more on or off. A tap on a type-13 message chains two requests:
 * requestCpLibaoList loads packs and shows a dialog whose confirm or dismiss calls
 * requestChuliHunli with 1 or 0.
 */
package prilenix.hzy.wukong.xiaoxi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.YaoqinghanTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 邮件消息列表 Fragment。
 *  * 下拉刷新 + 上拉加载（分页）。
 *  * 点击消息按 msgType 处理：
 *   - msgType == 7 / 8 / 9 / 10：跳转到 ViewPagerActivity 入口 4 / 14 / 15 / 16。
 *   - msgType == 11 且 objectId != 0：跳转到 ViewPagerActivity 入口 13，并传入 objectId。
 *   - msgType == 13 且 objectId != 0：查询礼包列表。
 *   - 其他：弹框显示通知内容。
 */
class EmilXiaoXiListFragment : BaseFragment() {

    /**
     * entryType: 入口类型（由调用方传入，默认 0）。
     */
    private var entryType = 0

    /** 通知消息适配器。 */
    private var mAdapter: BaseRecyclerAdapter<NotifyListInfoBean>? = null

    /** 是否第一次 onResume。 */
    private var isFirstResume = true

    /** 消息列表数据。 */
    private val mList = arrayListOf<NotifyListInfoBean>()

    companion object {
        // The value is stored in the arguments Bundle rather than a field, so it survives the
        // system recreating the fragment; onCreate reads it back.
        fun newInstance(entryType: Int = 0) =
            EmilXiaoXiListFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                }
            }
    }

    /**
     * 指定空布局装载容器：使用 srl（SmartRefreshLayout）。
     */
    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    /**
     * 获取布局文件 ID。
     */
    override fun getLayoutId() = R.layout.xiaoxi_fragment_emil_xiaoxi_list


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, which matches the newInstance default.
            entryType = it.getInt("entryType")
        }
    }

    /**
     * 再次点击底部图标时调用：srl 当前可下拉时滚动到顶部并执行 autoRefresh。
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root layout is initialized the srl and recycler views have not been set up,
        // so the tap is ignored.
        if (!isInitRoot) return
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The max drag rate is lowered to 1 only around autoRefresh(0) and then restored to
            // 2.5 for manual pulls. The refresh listener set in initView then calls
            // requestData(true).
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5F)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Until the base view exists, initRootLayout cannot run; onCreateView handles the case
        // where the fragment is already visible at creation.
        if (!isInitView) return
        // The !isInitRoot check stops a second initialization when the hint toggles visible again.
        if (isVisibleToUser && !isInitRoot) {
            // 变为可见且尚未初始化时补执行一次初始化。
            initRootLayout()
        }
    }

    /**
     * 创建视图：当前对用户可见时立即初始化。
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    /**
     * 初始化视图。
     */
    override fun initView(mView: View) {
        mView.findViewById<View>(R.id.view_temp_xiaoxi).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext),0,0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("邮件消息")

        // This must run before the listeners and adapter below are attached to the same srl and
        // recycler_view.
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        // 初始化通知消息适配器。
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // 设置下拉刷新回调。
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            // A pull-down always restarts from page 1 and replaces the list.
            requestData(true)
        }
        // 设置上拉加载回调。
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            // Load-more requests the page that initViewData has already advanced pageNum to.
            requestData(false)
        }
    }

    /**
     * 初始化数据。
     */
    override fun initData() {
        // 首次进入页面立即显示"加载中"状态。
        showEmptyLoading()
        // This is the first-page load. Its result clears any loading state through nextInfoCommon
        // or errorInfoCommon in requestData.
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    /**
     * 点击重新加载按钮时触发。
     */
    override fun retry() {
        showEmptyLoading()
        // Retry restarts from page 1, exactly like a pull-down.
        requestData(true)
    }

    /**
     * 请求通知消息数据。
     * @param isFirst true 表示刷新/首页，false 表示加载更多。
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // Only a refresh resets the page. For load-more, pageNum still holds the value
            // advanced by the previous successful initViewData. For example, the first refresh
            // asks for page 1 and leaves pageNum at 2, so the next load-more asks for page 2.
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "邮件消息", "aaaaa")
        MyLogUtils.requestParams(mTAG, "邮件消息", "page = " + pageNum)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getEmilMsgList(pageNum), mContext, this, object : HttpObserver<ArrayList<NotifyListInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<NotifyListInfoBean>>) {
                MyLogUtils.requestScc(mTAG, "邮件消息", t)
                // Passing the srl lets the shared handler end the refresh or load-more state on
                // success.
                BaseRequestUtil.nextInfoCommon(mContext, this@EmilXiaoXiListFragment, this@EmilXiaoXiListFragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                // When data is null, initViewData is skipped, so pageNum does not advance and the
                // next load-more asks for the same page again.
                t.data?.let { initViewData(isFirst, t.total, it) }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "邮件消息", errorInfo)
                // On failure pageNum is also left unchanged, so a retry or load-more repeats the
                // same page.
                BaseRequestUtil.errorInfoCommon(mContext, this@EmilXiaoXiListFragment, errorInfo, this@EmilXiaoXiListFragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
    }

    /**
     * 处理返回的数据，刷新 UI 列表。
     */
    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<NotifyListInfoBean>) {
        // 当前页 +1，为下次加载更多做准备。
        pageNum++
        if (isFirst) {
            // mList is the same instance the adapter reads, so clearing it is paired with
            // notifyDataSetChanged below.
            mList.clear()
        }
        // The size is captured before addAll so the insert range starts at the first new row. For
        // example, with 20 rows and 10 new items, this calls notifyItemRangeInserted(20, 10).
        val start = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(start, data.size)
        }
        // 列表为空：显示"暂无数据"空布局。
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // 列表为空、已加载数 >= 总数，或者返回的新数据为空 → 最后一页，关闭加载更多。
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * 点击普通通知：弹出通知内容对话框。
     */
    private fun requestTongzhiInfo(msgId: Int, info: NotifyListInfoBean) {
        // When content is empty, the title becomes the dialog body and the fallback title is used.
        // When content exists, it is the body and the title is used, falling back to the default
        // when it is empty.
        val dialog = AppTipDialogFragment.newInstance(
            if (info.content.isNullOrEmpty()) info.title ?: "" else info.content ?: "",
            if (!info.content.isNullOrEmpty()) {
                if (info.title.isNullOrEmpty()) "系统通知" else info.title ?: ""
            } else {
                "系统通知"
            },
            R.color.gray_3,
            confirmStr = "确定",
            cancelString = "取消",
            confirmColor = R.color.gray_9,
            cancelColor = R.color.green_a8c593,
        ).apply {
            mOnDismissListener = (object : MyBaseDialog2.OnDismissListener{
                override fun onConfirmClick() {
                }
            })
        }
        // The class name is the fragment tag, so every dialog of this type shares one tag.
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)

    }

    /**
     * 初始化 RecyclerView + Adapter。
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<NotifyListInfoBean>): BaseRecyclerAdapter<NotifyListInfoBean> {
        // The 16dp top padding with clipToPadding off adds a gap above the first row while still
        // letting rows scroll through that area.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, AppUtil.dp2px(16f), 0, 0)
        val mAdapter = object : BaseRecyclerAdapter<NotifyListInfoBean>(R.layout.xiaoxi_item_xitong_xiaoxi_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    // The row reads from the list passed in, which is mList, so rows always
                    // reflect the latest merged pages.
                    val item = list[position]
                    // 时间文本
                    view.findViewById<TextViewApp>(R.id.time_text).setText(item.createTime.timToLong().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
                    // 左侧图标：
                    view.findViewById<ImageView>(R.id.image_view).setImageResource(R.mipmap.msg_icon_system_msg)
                    // 标题：如果后台未设置 title，则显示"系统通知"。
                    view.findViewById<TextViewApp>(R.id.title_text).text = if (item.title.isNullOrEmpty()) "系统通知" else item.title
                    // 内容文本
                    view.findViewById<TextViewApp>(R.id.content_text).text = item.content ?: ""
                    // 内容为空时隐藏内容文本。
                    view.findViewById<TextViewApp>(R.id.content_text).visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        // 通知消息点击监听：
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Rapid repeated taps are dropped, so a double tap does not open two screens or
                // dialogs.
                if (AppUtil.isFastClick()) return
                val item = list[position]
                // The checks run in order. A message of type 11 or 13 with objectId 0 fails its
                // guard and falls through to the notification dialog in the last branch.
                if (item.msgType == 7) {
                    // msgType == 7：跳转到 ViewPagerActivity 入口4。
                    ViewPagerActivity.newInstance(mContext, 4)
                } else if (item.msgType == 8) {
                    // msgType == 8：跳转到 ViewPagerActivity 入口14。
                    ViewPagerActivity.newInstance(mContext, 14)
                } else if (item.msgType == 9) {
                    // msgType == 9：跳转到 ViewPagerActivity 入口15。
                    ViewPagerActivity.newInstance(mContext, 15)
                } else if (item.msgType == 10) {
                    // msgType == 10：跳转到 ViewPagerActivity 入口16。
                    ViewPagerActivity.newInstance(mContext, 16)
                } else if (item.msgType == 11 && item.objectId != 0) {
                    // msgType == 11 且 objectId != 0：跳转到 ViewPagerActivity 入口13，并传入 objectId。
                    ViewPagerActivity.newInstance(mContext, 13, item.objectId)
                }
                else if (item.msgType == 13 && item.objectId != 0) {
                    // 查询礼包列表
                    requestCpLibaoList(item.objectId)
                } else {
                    // 普通通知：弹框显示详情。
                    requestTongzhiInfo(item.msgId, item)
                }
            }
        })

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL // 竖排列表方向 VERTICAL

        // A zero change duration removes the fade animation when a row is rebound after a change
        // notification.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 请求 cp配置id 下的礼包列表，有礼包时显示 YaoqinghanTipDialogFragment。
     */
    private fun requestCpLibaoList(cpConfigId: Int) {
        // The loading dialog opened here is closed by the shared handlers in next or error. The
        // trailing 1 and null srl select the variant without a refresh layout.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getLibaoByCpCongifId(cpConfigId),
            mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@EmilXiaoXiListFragment, null, 1)
                    val list = t.data
                    // When the list is null or empty, no dialog is shown and nothing else happens
                    // after the loading state ends.
                    if (!list.isNullOrEmpty()) {
                        val info = DataInfoBean()
                        // The packs are wrapped in a DataInfoBean because
                        // YaoqinghanTipDialogFragment.newInstance takes that type.
                        info.weddingPackList = list
                        YaoqinghanTipDialogFragment.newInstance(info).apply {
                            mOnDismissListener = (object : MyBaseDialog2.OnDismissListener{
                                override fun onConfirmClick() {
                                    // Confirming sends isHold = 1. Dismissing sends 0, so either
                                    // way the server receives an answer.
                                    requestChuliHunli(1)
                                }
                                override fun onDismissClick() {
                                    requestChuliHunli(0)
                                }
                            })
                        }.show(mContext.supportFragmentManager, YaoqinghanTipDialogFragment::class.java.name)
                    }
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@EmilXiaoXiListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 处理邀请函
     */
    fun requestChuliHunli(isHold:Int) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo().apply {
            // The request body carries only isHold, converted to the string "1" or "0". The
            // cpConfigId used to fetch the packs is not passed on.
            this.isHold = isHold.toString()
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chuliHunliYaoqinghan(body),
            mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@EmilXiaoXiListFragment, null, 1)

                    // A non-zero isHold shows a confirmation dialog whose text is the server
                    // message, or the built-in text when that message is empty. Zero shows only
                    // the server message as a toast.
                    if (isHold!=0){
                        var tt = "您已预约婚礼，司仪将在24小时内与您联系，请您留意好友信息。"
                        AppTipDialogFragment.newInstance(
                            content = if (t.msg.isNullOrEmpty()) tt else t.msg!!,
                            title = "预约婚礼",
                            titleColor = R.color.gray_3,
                            confirmStr = "确认",
                            cancelString = "取消",
                            confirmColor = R.color.gray_9,
                            cancelColor = R.color.green_a8c593,
                        ).show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    }else{
                        mContext.showToastCenterText(t.msg)
                    }

                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@EmilXiaoXiListFragment, errorInfo, null, 1)
                }
            })
    }
}

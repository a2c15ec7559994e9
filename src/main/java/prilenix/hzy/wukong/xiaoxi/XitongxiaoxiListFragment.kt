/*
 * Shows a paged list of system notifications fetched from the server and routes each tapped item
 * by its message type. Setup is lazy: the root layout is built only once the fragment is visible,
 * after which initView wires the refresh layout and adapter and initData loads page 1. requestData
 * feeds initViewData, which appends to the shared mList and advances pageNum, so refresh,
 * load-more, retry and the update event all go through that one path. Tapping an item opens a
 * ViewPagerActivity page, a notice dialog, or a gift-pack flow whose dialog answer is sent back
 * through requestChuliHunli.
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
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.events.DataEvent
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

class XitongxiaoxiListFragment : BaseFragment() {

    /**
     * Filled from the fragment arguments in onCreate; defaults to 0 when no arguments are set.
     */
    private var entryType = 0

    private var mAdapter: BaseRecyclerAdapter<NotifyListInfoBean>? = null

    private var isFirstResume = true

    /**
     * Backing list shared with the adapter by reference, so initViewData changes it in place and
     * then notifies the adapter instead of building a new list.
     */
    private val mList = ArrayList<NotifyListInfoBean>()



    companion object {
        // Stores entryType in the arguments Bundle so it survives re-creation and is read back in
        // onCreate.
        fun newInstance(entryType: Int = 0): XitongxiaoxiListFragment {
            val fragment = XitongxiaoxiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the refresh layout as the view BaseFragment asks for when it shows the empty or
     * loading state; it is null before mView exists.
     */
    override fun getEmptyLayout(): View? {
        return mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun getLayoutId() = R.layout.xiaoxi_fragment_xitong_xiaoxi_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    /**
     * Does nothing before the root layout is built, and only acts while pull-to-refresh is
     * enabled. The max drag rate is lowered to 1 just for the automatic refresh and then put back
     * to 2.5, so the header is not pulled past its height for that refresh.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.isEnableRefresh == true) {
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
            mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(1f)
            mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.autoRefresh(0)
            mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Together with onCreateView this builds the root layout on whichever comes first: the
     * fragment becoming visible after its view exists, or being created while already visible. The
     * isInitRoot check keeps initRootLayout from running twice.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // Pushes the content down by the status bar height so the header is not drawn under it;
        // mContext must be set here.
        mView.findViewById<View>(R.id.view_temp_xiaoxi).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext!!), 0, 0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("系统消息")

        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<RecyclerView>(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)


        // Pull-to-refresh restarts from page 1, while load-more keeps the current pageNum, which
        // initViewData has already advanced.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }
    /**
     * A notice-update event reloads the list from page 1, and the new data replaces the current
     * list.
     */
    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        when(event.type){
            DataEvent.Type.APP_MSG_UPDATA_NOTICE, -> {
                requestData(true)
            }
            else -> {
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * isFirst resets pageNum to 1; otherwise the next page is requested, 20 items per page. On
     * success the list is updated only when data is not null; errors go to errorInfoCommon along
     * with the refresh layout.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.xitongxiaoxiList(pageNum, 20), mContext, this@XitongxiaoxiListFragment, object:
            HttpObserver<ArrayList<NotifyListInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<NotifyListInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@XitongxiaoxiListFragment, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                t.data?.apply {
                    initViewData(isFirst, t.total, this)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext,this@XitongxiaoxiListFragment, errorInfo, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
    }

    /**
     * pageNum is raised after every successful page, so a refresh that loads page 1 leaves pageNum
     * at 2 for the next load-more.
     */
    private fun initViewData(pullToRefresh: Boolean, total: Int, list: ArrayList<NotifyListInfoBean>) {
        pageNum++
        if (pullToRefresh) {
            mList.clear()
        }

        // Taken before addAll so that notifyItemRangeInserted covers exactly the new rows; for
        // example, 20 existing rows plus 5 new ones gives an insert at 20 with count 5.
        val positionStart = mList.size
        mList.addAll(list)
        if (pullToRefresh) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, list.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // The list ends when it is empty, has reached the server total, or the last page came back
        // empty. With a total of 45, pages of 20, 20 and 5 make the size 45, so load-more is
        // turned off.
        isLastPage = mList.isEmpty() || mList.size >= total || list.isEmpty()
        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setEnableLoadMore(!isLastPage)

    }

    /**
     * The dialog's main text is the content when there is any, otherwise the title. The remark is
     * the title only when both fields are non-empty, otherwise fixed fallback text. For example,
     * content "X" with title "Y" gives main text "X" and remark "Y", while empty content with
     * title "Y" gives main text "Y" and the fallback remark.
     */
    private fun requestTongzhiInfo(msgId: Int, info: NotifyListInfoBean) {
        val title = if (info.content.isNullOrEmpty()) {
            info.title
        } else {
            info.content
        }
        val remark = if (info.content.isNullOrEmpty()) {
            "系统通知"
        } else if (info.title.isNullOrEmpty()) {
            "系统通知"
        } else {
            info.title
        }
        val dialogTitle = title ?: ""
        val dialogRemark = remark ?: ""
        val tipDialog = AppTipDialogFragment.newInstance(dialogTitle,
            dialogRemark, R.color.gray_3, true, true,
            "确定", "取消", R.color.gray_9, R.color.green_a8c593, 0, 0, true)
        tipDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {

            }
        }
        tipDialog.show(mContext!!.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<NotifyListInfoBean>): BaseRecyclerAdapter<NotifyListInfoBean> {
        // With clipToPadding off, the 16dp top padding leaves a gap above the first row but still
        // lets rows scroll into that area.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, AppUtil.dp2px(16f), 0, 0)
        val adapter = object : BaseRecyclerAdapter<NotifyListInfoBean>(R.layout.xiaoxi_item_xitong_xiaoxi_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    // Reads from the list passed in, which is the same mList instance, so it
                    // always matches the adapter's current data.
                    val info = list[position]
                    // createTime is converted to a long timestamp and then formatted to seconds
                    // precision.
                    view.findViewById<TextViewApp>(R.id.time_text).text = info.createTime.timToLong().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                    view.findViewById<ImageView>(R.id.image_view).setImageResource(R.mipmap.msg_icon_system_msg_s1)
                    view.findViewById<TextViewApp>(R.id.title_text).text = if (info.title.isNullOrEmpty()) "系统通知" else info.title
                    view.findViewById<TextViewApp>(R.id.content_text).text = info.content ?: ""
                    // Hides the content row when there is no content, so title-only notices take
                    // less space.
                    view.findViewById<TextViewApp>(R.id.content_text).visibility = if (info.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Rapid repeated taps are ignored so the same screen or dialog is not opened
                // twice.
                if (AppUtil.isFastClick()){
                    return
                }
                val item = list[position]
                // Each listed msgType opens a fixed ViewPagerActivity page. Types 11 and 13 also
                // need a non-zero objectId; without one they fall through to the generic notice
                // dialog, as does any other type.
                if (item.msgType == 7){
                    ViewPagerActivity.newInstance(mContext!!, 4)
                }
                else if (item.msgType == 8){
                    ViewPagerActivity.newInstance(mContext!!, 14)
                }
                else if (item.msgType == 9){
                    ViewPagerActivity.newInstance(mContext!!, 15)
                }
                else if (item.msgType == 10){
                    ViewPagerActivity.newInstance(mContext!!, 16)
                }
                else if (item.msgType == 11 && item.objectId != 0){
                    ViewPagerActivity.newInstance(mContext!!, 13, item.objectId)
                }
                else if (item.msgType == 13 && item.objectId != 0){
                    requestCpLibaoList(item.objectId)
                }
                else{
                    requestTongzhiInfo(item.msgId, item)
                }
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }
        // A change duration of zero turns off the fade animation for changed items, so rows
        // refreshed by notifyDataSetChanged do not flicker.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 根据CP配置查询婚礼礼包
     */
    private fun requestCpLibaoList(cpConfigId: Int){
        // Shows a loading dialog that stays up until the next or error callback hands off to the
        // common handlers.
        mContext?.showDialogLoading(true)
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getLibaoByCpCongifId(cpConfigId), mContext, this@XitongxiaoxiListFragment, object:
            HttpObserver<ArrayList<KindInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@XitongxiaoxiListFragment, null, 1)
                val list = t.data
                // An empty or null pack list opens no dialog. Otherwise the list is wrapped in a
                // DataInfoBean, because that is the type YaoqinghanTipDialogFragment takes.
                if (!list.isNullOrEmpty()) {
                    val dataInfo = DataInfoBean()
                    dataInfo.weddingPackList = list
                    val tipDialog = YaoqinghanTipDialogFragment.newInstance(dataInfo)
                    tipDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            // Confirming sends isHold 1 and dismissing sends isHold 0, so every
                            // way of closing the dialog reports an answer to the server.
                            requestChuliHunli(1)
                        }

                        override fun onDismissClick() {
                            requestChuliHunli(0)
                        }
                    }
                    tipDialog.show(mContext.supportFragmentManager, YaoqinghanTipDialogFragment::class.java.name)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext,this@XitongxiaoxiListFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * isHold is sent as a string in the request body. When it is non-zero, a dialog shows the
     * server message, or fixed text if the message is empty; when it is zero, the server message
     * is shown as a toast.
     */
    private fun requestChuliHunli(isHold: Int){
        mContext?.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.isHold = isHold.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.chuliHunliYaoqinghan(info), mContext, this@XitongxiaoxiListFragment, object:
            HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@XitongxiaoxiListFragment, null, 1)
                if (isHold != 0){
                    val msg = if (t.msg.isNullOrEmpty()) "您已预约婚礼，司仪将在24小时内与您联系，请您留意好友信息。" else t.msg
                    val tipDialog = AppTipDialogFragment.newInstance(msg, "预约婚礼", R.color.gray_3, true, true,
                        "确认", "取消", R.color.gray_9, R.color.green_a8c593, 0, 0, true)
                    tipDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                }
                else{
                    mContext.showToastCenterText(t.msg)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext,this@XitongxiaoxiListFragment, errorInfo, null, 1)
            }
        })
    }

}

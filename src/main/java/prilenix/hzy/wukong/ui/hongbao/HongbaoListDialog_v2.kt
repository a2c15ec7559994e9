/*
 * Shows a chat room's red packets in a three-column grid with pull-to-refresh and paged load-more,
 * and keeps each cell's status and countdown text current. initView reads the room id, builds the
 * adapter over mList, wires the buttons, creates the timer and requests page 1. Each successful
 * page goes through initViewData, which merges and sorts mList, refreshes the adapter and starts
 * or cancels the timer. Each timer tick sends a COUNT_TIME_REFRESH payload to every row, so only
 * hongbaoTimeTipView reruns. Tapping a cell either asks to jump to another room or explains by
 * toast why the packet can't be taken.
 */
package prilenix.hzy.wukong.ui.hongbao

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil_v2
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver_v2
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration
import prilenix.hzy.wukong.mine.HongbaoTiaozhuanTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

@Suppress("LOCAL_VARIABLE_EARLY_DECLARATION", "UNUSED", "NAME_SHADOWING", "UNUSED_VARIABLE",
    "UNNECESSARY_NOT_NULL_ASSERTION"
)
class HongbaoListDialog_v2 : MyBaseDialog() {

    /**
     * Views are looked up lazily from mView on first access, so nothing may touch them before the
     * base dialog has inflated its layout; initView is their first user.
     */
    private val dialog_id_rule: TextView by lazy { mView.findViewById(R.id.dialog_id_rule) }
    private val dialog_id_refreshx: PullToRefreshLayout by lazy { mView.findViewById(R.id.dialog_id_refreshx) }
    private val dialog_id_recycler_view: RecyclerView by lazy { mView.findViewById(R.id.dialog_id_recycler_view) }
    private val dialog_id_confirm: TextView by lazy { mView.findViewById(R.id.dialog_id_confirm) }
    private val dialog_id_close: ImageView by lazy { mView.findViewById(R.id.dialog_id_close) }
    /**
     * The adapter reads mList directly, so every change to mList must be followed by a notify call
     * on this adapter.
     */
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private val mList = ArrayList<KindInfoBean>()
    /**
     * The host room's id. Packets with a different chatRoomId are labelled "进入房间", and tapping
     * them goes through the jump prompt. It stays 0 if no argument was set.
     */
    private var chatRoomId: Int = 0

    /**
     * Both values are in milliseconds and are handed to TimerUtil.startTimer as its delay and its
     * period.
     */
    private val requestCountTimeDelayDurationVod: Long = 1 * 1000
    private val requestCountTimeDurationVod: Long = 1 * 1000
    private var timerUtilCountTimeVod: TimerUtil? = null

    override fun getLayoutId() = R.layout.chatroom_fragment_dialog_hongbao_list_v2

    /**
     * initViewData increments this after each successful page, so it always names the next page to
     * ask for; a refresh resets it to 1.
     */
    private var pageNum = 1//请求页号
    private var isLastPage: Boolean = true// 是否是最后一页   初始默认是最后一页

    companion object {
        /**
         * Payload key that tells the adapter to redraw only the status views of a row, not the
         * whole cell.
         */
        private const val COUNT_TIME_REFRESH = "countTime"

        /**
         * The room id travels in the fragment arguments rather than a constructor, so it is
         * restored if the system recreates the dialog.
         */
        fun newInstance(chatRoomId: Int): HongbaoListDialog_v2 {
            val dialog = HongbaoListDialog_v2()
            val bundle = Bundle()
            bundle.putInt("chatRoomId", chatRoomId)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun initView(view: View) {
        // If no bundle is present, chatRoomId keeps its default of 0.
        arguments?.let { bundle ->
            chatRoomId = bundle.getInt("chatRoomId")
        }
        mAdapter = initGiftRecyclerAdapter(dialog_id_recycler_view, mList)

        dialog_id_rule.setOnClickListener {
            // isFastClick drops repeated taps, so a double tap can't open the target screen twice.
            if (AppUtil.isFastClick()) return@setOnClickListener
            mContext?.let {
                XieyiActivity.newInstance(mActivity, 21, "现金红包说明")
            }
        }
        dialog_id_confirm.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mActivity?.also {
                HongBaoSendActivity.newInstance(it, chatRoomId)
            }
            // The list dialog closes once the send screen has been launched.
            dismiss()
        }
        dialog_id_close.setOnClickListener { dismiss() }

        // The timer must exist before the first response arrives; otherwise
        // startTimerCountTimeVod's null-safe call would silently start nothing.
        initTimerCountTimeVod()

        // Load-more stays off until a page shows there is more; initViewData switches it on or off
        // after each page.
        dialog_id_refreshx.canRefresh(true)
        dialog_id_refreshx.canLoadMore(false)
        dialog_id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            // A pull to refresh reloads from page 1 and replaces the list; onLoadMore appends the
            // page named by pageNum.
            override fun onRefresh() {
                requestData()
            }

            override fun onLoadMore() {
                requestData(false)
            }
        })
        // The loading view stays until next or error swaps in the content view or the empty view.
        dialog_id_refreshx.showLoadingView()
        requestData()
    }

    private var mOnHongBaoClickListener: OnHongBaoClickListener? = null

    /**
     * Fired only after the user confirms the jump prompt for a packet from another room. The
     * tapped KindInfoBean is passed as the BaseDataBean.
     */
    interface OnHongBaoClickListener {
        fun onItemClick(info: BaseDataBean?)
    }

    fun setOnHongBaoClickListener(listener: OnHongBaoClickListener) {
        mOnHongBaoClickListener = listener
    }

    private fun initGiftRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.chatroom_item_hongbao_list_qiang, list) {
            // An empty payload list means a full bind. Otherwise only COUNT_TIME_REFRESH is
            // handled, which redraws the status views each second without reloading the avatar or
            // price.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
                if (payloads.isEmpty()) onBindViewHolder(holder, position)
                else {
                    val mHolderPosition = getRealPosition(holder)
                    // This drops holders whose adapter position is no longer inside the list, for
                    // example after the data was replaced between ticks.
                    if (mHolderPosition < 0 || mHolderPosition > list.size - 1) return

                    val mView = holder.itemView
                    val bean = list[position]
                    payloads.forEach {
                        when (it) {
                            COUNT_TIME_REFRESH -> {
                                hongbaoTimeTipView(mView, bean, position)
                            }
                        }
                    }
                }
            }

            // Full bind: avatar, price and the first status pass. Later ticks update only the
            // status through the payload path.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    val mView = holder.itemView
                    val headerIconImg: CircleImageView by lazy { mView.findViewById(hzy.app.vodlibrary.R.id.header_icon_img) }
                    val giftPrice: TextViewApp by lazy { mView.findViewById(R.id.gift_price) }

                    headerIconImg.setCircleImageUrl(bean.sendUserHeadPortrait)
                    Glide.with(headerIconImg)
                            .load(bean.sendUserHeadPortrait)
                            .into(headerIconImg)
                    giftPrice.visibility = View.VISIBLE
                    // The formatted price has "元" appended, so AppUtil.formatPrice's output is
                    // shown as is, followed by the currency character.
                    giftPrice.text = "${AppUtil.formatPrice(bean.sumMasonryPrice)}元"
                    hongbaoTimeTipView(mView, bean, position)

                    val mChatRoomId = bean.chatRoomId
                    val mChatRoomId_ = chatRoomId
                }
            }
        }.apply {
            // The checks run in order: other room, then sold out, then not started, then expired.
            // The first match stops the handler.
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    val bean = list[position]
                    // A packet from another room always gets the jump prompt, whatever its time or
                    // remaining count.
                    if (bean.chatRoomId != chatRoomId) {
                        HongbaoTiaozhuanTipDialogFragment.newInstance().apply {
                            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                override fun onConfirmClick() {
                                    mOnHongBaoClickListener?.onItemClick(bean)
                                    this@HongbaoListDialog_v2.dismiss()
                                }
                            }
                        }.show(childFragmentManager, "dialog")
                        return
                    }
                    if (bean.residueCount <= 0) {
                        Toast.makeText(mContext, "红包已抢完", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Integer division truncates toward zero. A start 30500 ms away gives 30 and
                    // "未开抢", while one 800 ms away gives 0 and passes as started.
                    if ((timToLong(bean.startTime) - System.currentTimeMillis()) / 1000 > 0) {
                        Toast.makeText(mContext, "红包还未开抢", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The same truncation applies at the end: 999 ms left gives 0, which counts as
                    // expired.
                    if ((timToLong(bean.endTime) - System.currentTimeMillis()) / 1000 <= 0) {
                        Toast.makeText(mContext, "红包已失效", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            })
        }
        // Three columns, laid out top to bottom.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Sets the badge image, the status text and the time text from the seconds until start and
     * until end. For example, 400 s until start is over 300, so the cell shows "待开抢"; 120 s shows
     * a 120000 ms countdown. After the start, the cell shows "正在抢" while the end is ahead and
     * "已抢完" once it is past, and the badge reflects isGet and residueCount. The position parameter
     * isn't read.
     */
    internal fun hongbaoTimeTipView(view: View, bean: KindInfoBean, position: Int) {
        val yiqiangwanTipText: TextViewApp by lazy { view.findViewById(R.id.yiqiangwan_tip_text) }
        val qianghongbaoTipImg: ImageView by lazy { view.findViewById(R.id.qianghongbao_tip_img) }
        val timeTipText: TextViewApp by lazy { view.findViewById(R.id.time_tip_text) }

        // Whole seconds until the start, which is negative once the packet has opened. rq_time and
        // countTime are used only in the log line.
        val startTime = (timToLong(bean.startTime) - System.currentTimeMillis()) / 1000
        val rq_time = startTime * 1000
        val countTime = FormatTimeUtil.formatTimeMsToHmsEn(rq_time)
        MyLogUtils.item(mTAG, "开抢时间: ${bean.startTime}   倒计时: $startTime    倒计时转成时分秒: $countTime   红包所在房间id: ${bean.chatRoomId}    当前房间id: $chatRoomId")
        // Whenever startTime is positive, both branches hide the badge image and show "未开抢"; only
        // the time text differs.
        if (startTime > 0) {//未开始
            if (startTime > 5 * 60) {//大于五分钟
                qianghongbaoTipImg.visibility = View.INVISIBLE
                yiqiangwanTipText.text = "未开抢"
                yiqiangwanTipText.visibility = View.VISIBLE
                timeTipText.text = "待开抢"
            } else {
                qianghongbaoTipImg.visibility = View.INVISIBLE
                yiqiangwanTipText.text = "未开抢"
                yiqiangwanTipText.visibility = View.VISIBLE
                timeTipText.text = FormatTimeUtil.formatTimeMsToHmsEn((Math.max(0, startTime) * 1000))
            }
        } else {//已经开抢
            // Whole seconds until the end. Zero or less counts as past, matching the click check.
            val endTime = (timToLong(bean.endTime) - System.currentTimeMillis()) / 1000
            //显示倒计时
            timeTipText.text = FormatTimeUtil.formatTimeMsToHmsEn(((Math.max(0, endTime)) * 1000))
            if (endTime > 0) {//正在抢
                timeTipText.text = "正在抢"
                // isGet is checked before residueCount, so a user who already took a packet sees
                // "已抢过" even when the packet is sold out.
                if (bean.isGet != 0) {//已经抢过
                    qianghongbaoTipImg.visibility = View.INVISIBLE
                    yiqiangwanTipText.text = "已抢过"
                    yiqiangwanTipText.visibility = View.VISIBLE
                } else if (bean.residueCount <= 0) {
                    qianghongbaoTipImg.visibility = View.INVISIBLE
                    yiqiangwanTipText.text = "已抢完"
                    yiqiangwanTipText.visibility = View.VISIBLE
                } else {
                    // Only an open packet, not yet taken and with some left, shows the badge image
                    // instead of the status text.
                    qianghongbaoTipImg.visibility = View.VISIBLE
                    yiqiangwanTipText.visibility = View.INVISIBLE
                }
            } else {//时间已过
                if (bean.isGet != 0) {
                    qianghongbaoTipImg.visibility = View.INVISIBLE
                    yiqiangwanTipText.text = "已抢过"
                    yiqiangwanTipText.visibility = View.VISIBLE
                } else if (bean.residueCount <= 0) {
                    qianghongbaoTipImg.visibility = View.INVISIBLE
                    yiqiangwanTipText.text = "已抢完"
                    yiqiangwanTipText.visibility = View.VISIBLE
                } else {
                    qianghongbaoTipImg.visibility = View.INVISIBLE
                    yiqiangwanTipText.text = "已失效"
                    yiqiangwanTipText.visibility = View.VISIBLE
                }
                timeTipText.text = "已抢完"
            }
        }
        // This runs last, so "进入房间" overrides every status above for packets from other rooms. The
        // time text is left as computed.
        if (bean.chatRoomId != chatRoomId) {
            qianghongbaoTipImg.visibility = View.INVISIBLE
            yiqiangwanTipText.text = "进入房间"
            yiqiangwanTipText.visibility = View.VISIBLE
        }
    }

    /**
     * isFirst is true for the first load and for refresh, and false for load-more.
     */
    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) pageNum = 1
        MyLogUtils.requestUrl(mTAG, "红包列表", "app/api/chatRoom/getChatRoomRedPacketList/v2_0_0")
        MyLogUtils.requestParams(mTAG, "红包列表", "chatRoomId: $chatRoomId   pageNum: $pageNum")
        BaseRequestUtil_v2.requestApiList(BaseRequestUtil_v2.httpApi.getHongbaoListByChatRoomId(null, pageNum), object : HttpObserver_v2<ArrayList<KindInfoBean>>() {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                try {
                    MyLogUtils.requestScc(mTAG, "红包列表", t)
                    // Checking mContext skips the update if the response arrives after the dialog
                    // has been detached.
                    if (mContext != null && this@HongbaoListDialog_v2 != null) {
                        t.data?.also { data ->
                            initViewData(isFirst, t.total, data)
                        } ?: kotlin.run {
                            // A null data field stops the ticking and shows the empty view. The
                            // rows already in mList are kept.
                            cancelTimerCountTimeVod()
                            dialog_id_refreshx.showEmptyView("暂无红包")
                        }
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                    // Any exception thrown while applying the response replaces the list area with
                    // its message.
                    dialog_id_refreshx.showEmptyView(e.message)
                }
            }

            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "红包列表", errorInfo)
                    // A failed request shows the error text in the empty view, and pageNum is not
                    // advanced.
                    dialog_id_refreshx.showEmptyView(errorInfo)
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                    dialog_id_refreshx.showEmptyView(e.message)
                }
            }
        })
    }

    /**
     * Merges a page into mList with the host room's packets first. sortTime is the number of ms
     * until the start, clamped at 0, so every started packet ties at 0. The stable sort then keeps
     * those in their existing order. For example, with mList [A other, B own] and the page [C own
     * starting in 60 s, D other started], the result is [B, C, A, D].
     */
    private fun initViewData(isFirst: Boolean, total: Int, list: ArrayList<KindInfoBean>) {
        // pageNum is incremented before anything else, so the next load-more asks for the
        // following page even if this one came back empty.
        pageNum++
        if (isFirst) mList.clear()

        val mMyRooms = ArrayList<KindInfoBean>()
        // On load-more, own-room packets already listed rejoin the group that goes in front.
        mList.filterTo(mMyRooms) { it.chatRoomId == chatRoomId }
        mList.removeAll { it.chatRoomId == chatRoomId }
        list.forEach {
            it.sortTime = Math.max(0, timToLong(it.startTime) - System.currentTimeMillis())
            if (it.chatRoomId == chatRoomId) {
                mMyRooms.add(it)
            } else {
                mList.add(it)
            }
        }
        // Each group is sorted on its own, which keeps own-room packets ahead of all others
        // whatever their start times.
        if (mMyRooms.size > 1) mMyRooms.sortWith(Comparator { t1, t2 ->
            compareValues(t1.sortTime, t2.sortTime)
        })
        if (mList.size > 1) mList.sortWith(Comparator { t1, t2 ->
            compareValues(t1.sortTime, t2.sortTime)
        })

        // The own-room group is inserted at index 0, ahead of the other rooms.
        mList.addAll(0, mMyRooms)
        mMyRooms.clear()

        val size = mList.size
        // Both branches do a full refresh, because inserting at the front and re-sorting can move
        // any row.
        if (isFirst) mAdapter?.notifyDataSetChanged()
        else mAdapter?.notifyDataSetChanged()

        // An empty list stops the ticking; a non-empty list restarts it from a fresh delay.
        if (mList.isEmpty()) {
            dialog_id_refreshx.showEmptyView("暂无红包")
            cancelTimerCountTimeVod()
        } else {
            dialog_id_refreshx.showContentView()
            startTimerCountTimeVod()
        }
        // Paging stops once the list reaches the server's total or a page returns nothing. For
        // example, with a total of 25 and 20 rows loaded, load-more stays on.
        isLastPage = mList.isEmpty() || mList.size >= total || list.isEmpty()// 没有更多页了
        dialog_id_refreshx.canLoadMore(!isLastPage)
    }

    private fun startTimerCountTimeVod() {
        // The previous run is cancelled first, so calling this once per page doesn't leave earlier
        // runs going.
        cancelTimerCountTimeVod()
        mActivity?.also {
            timerUtilCountTimeVod?.startTimer(it, requestCountTimeDelayDurationVod, requestCountTimeDurationVod)
        }
    }

    private fun cancelTimerCountTimeVod() {
        timerUtilCountTimeVod?.apply {
            cancelTime()
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled before the views go, so a late tick doesn't notify an adapter
        // whose RecyclerView is being destroyed.
        cancelTimerCountTimeVod()
        super.onDestroyView()
    }

    private fun initTimerCountTimeVod() {
        timerUtilCountTimeVod = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // Each tick marks every row changed with the payload, which sends the bind through
                // the partial path. An empty list stops the timer.
                if (!mList.isEmpty()) {
                    mAdapter?.notifyItemRangeChanged(0, mList.size, COUNT_TIME_REFRESH)
                } else {
                    cancelTimerCountTimeVod()
                }
            }
        })
    }
}

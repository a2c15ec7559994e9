/*
 * Shows a dialog that lists red packets in a three-column grid. Packets from the current chat room
 * come first, and each group is ordered by how soon it opens. initView reads the arguments, wires
 * the buttons and the pull-to-refresh layout, then starts the first request. requestData fetches a
 * page and hands it to initViewData, which merges it into mList, the same list the adapter
 * renders. While the list has items, a one-second TimerUtil sends a COUNT_TIME_REFRESH payload to
 * every row so only hongbaoTimeTipView reruns; the timer stops on an empty list or when the view
 * is destroyed.
 */
package prilenix.hzy.wukong.ui.hongbao

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil_v2
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver_v2
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import kotlin.comparisons.compareValues

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration
import prilenix.hzy.wukong.mine.HongbaoTiaozhuanTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 文件描述：
 *  红包列表弹框
 */
class HongbaoListDialogFragment : MyBaseDialog2() {
    companion object {
        /**
         * Payload tag sent by the timer; onBindViewHolder matches it to refresh only the time and
         * status views of a row instead of rebinding the whole row.
         */
        private const val COUNT_TIME_REFRESH = "countTime"

        /**
         * Packs the room id, entry type and cancel flag into the arguments, and initView reads
         * them back under the same key strings, so the keys must match in both places. isCancel
         * defaults to true, which lets the dialog close on an outside touch and on back.
         */
        fun newInstance(chatRoomId: Int, entryType: Int = 0, isCancel: Boolean = true): HongbaoListDialogFragment {
            val fragment = HongbaoListDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("chatRoomId", chatRoomId)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Current room id; any row whose chatRoomId equals it is treated as this room's packet in
     * sorting, binding and clicks. It stays 0 if no arguments were set.
     */
    internal var chatRoomId = 0
    private var entryType = 0
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * These views resolve lazily from mView on first use, which happens inside initView, so none
     * of them may be touched before the layout is inflated.
     */
    private val  dialog_id_rule: TextView by lazy {  mView.findViewById<TextView>(R.id.dialog_id_rule)  }
    private val  dialog_id_refreshx: PullToRefreshLayout by lazy {  mView.findViewById<PullToRefreshLayout>(R.id.dialog_id_refreshx)  }
    private val  dialog_id_recycler_view: RecyclerView by lazy {  mView.findViewById<RecyclerView>(R.id.dialog_id_recycler_view)  }
    private val  dialog_id_confirm: TextView by lazy {  mView.findViewById<TextView>(R.id.dialog_id_confirm)  }
    private val  dialog_id_close: ImageView by lazy {  mView.findViewById<ImageView>(R.id.dialog_id_close)  }

    private var isCancel = true //是否可以取消点击外面取消
    ////// 开拆倒计时
    private var timerUtilCountTimeVod: TimerUtil? = null
    private val request_count_time_delay_duration_vod = 1 * 1000L //延迟时间
    private val request_count_time_duration_vod = 1 * 1000L //间隔时间
    /**
     * Next page to request; reset to 1 on a first load and incremented after every successful
     * response, so after page 1 arrives it holds 2.
     */
    var pageNum = 1
    var isLastPage = true //是否最后一页标志
    /**
     * Backing list shared with the adapter by reference; every change to it must be followed by a
     * notify call on mAdapter.
     */
    private val mList = ArrayList<KindInfoBean>()

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_hongbao_list_v2

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so it does not keep notifying an adapter whose views are gone.
        cancelTimerCountTimeVod()
    }

    override fun initView(mView: View) {
        if (arguments != null) {
            isCancel = arguments!!.getBoolean("isCancel")
            entryType = arguments!!.getInt("entryType")
            chatRoomId = arguments!!.getInt("chatRoomId")
        }
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(isCancel)
        }
        // The key listener consumes the back key only when isCancel is false, so a non-cancelable
        // dialog ignores back and can still close through its own buttons.
        if (dialog != null) {
            dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
                    return i == KeyEvent.KEYCODE_BACK && !isCancel
                }
            })
        }
        // The adapter is created before the timer and the first request, because both the timer
        // callback and initViewData notify it.
        mAdapter = initGiftRecyclerAdapter(dialog_id_recycler_view, mList)

        initTimerCountTimeVod()
        dialog_id_rule.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                XieyiActivity.newInstance(mContext, 21, "现金红包说明")
            }
        })
        dialog_id_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Opening the send screen also dismisses this list.
                HongBaoSendActivity.newInstance(mContext, chatRoomId)
                dismiss()
            }
        })
        dialog_id_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        dialog_id_refreshx.canRefresh(true)
        // Load-more starts disabled; initViewData turns it on only while more pages remain.
        dialog_id_refreshx.canLoadMore(false)
        dialog_id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() { //下拉刷新
                requestData()
            }

            override fun onLoadMore() { //上拉加载
                requestData(false)
            }
        })
        // The loading state stays until the first response replaces it with content or the empty
        // view.
        dialog_id_refreshx.showLoadingView()
        requestData()
    }

    private fun initTimerCountTimeVod() {
        timerUtilCountTimeVod = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // Each tick notifies all rows with the payload rather than calling
                // notifyDataSetChanged, so only the time labels are redrawn; with an empty list
                // the timer cancels itself.
                if (!mList.isEmpty()) {
                    if (mAdapter != null) {
                        mAdapter!!.notifyItemRangeChanged(0, mList.size, COUNT_TIME_REFRESH)
                    }
                } else {
                    cancelTimerCountTimeVod()
                }
            }
        })
    }

    private fun startTimerCountTimeVod() {
        // Cancelling first keeps a single schedule running even when several pages load in a row;
        // the first tick comes after a 1 s delay, then one every 1 s.
        cancelTimerCountTimeVod()
        if (timerUtilCountTimeVod != null) {
            timerUtilCountTimeVod!!.startTimer(mActivity, request_count_time_delay_duration_vod, request_count_time_duration_vod)
        }
    }

    private fun cancelTimerCountTimeVod() {
        if (timerUtilCountTimeVod != null) {
            timerUtilCountTimeVod!!.cancelTime()
        }
    }

    /***
     * 接口数据请求
     */
    private fun requestData(isFirst: Boolean = true) {
        // A refresh, the default, restarts from page 1, while load-more keeps the page counter
        // left by the last success.
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "红包列表", "app/api/chatRoom/getChatRoomRedPacketList/v2_0_0")
        MyLogUtils.requestParams(mTAG, "红包列表", "chatRoomId: $chatRoomId   pageNum: $pageNum")
        // On success with data the page goes to initViewData; null data shows the empty view and
        // stops the timer. Errors show their message in the empty view and leave pageNum and mList
        // unchanged.
        BaseRequestUtil_v2.requestApiList(BaseRequestUtil_v2.httpApi.getHongbaoListByChatRoomId(null, pageNum), object : HttpObserver_v2<ArrayList<KindInfoBean>>() {
            override fun next(entity: BaseResponse<ArrayList<KindInfoBean>>) {
                try {
                    MyLogUtils.requestScc(mTAG, "红包列表", entity)
                    val data = entity.data
                    if (data != null) {
                        initViewData(isFirst, entity.total, data)
                    } else {
                        cancelTimerCountTimeVod()
                        dialog_id_refreshx.showEmptyView("暂无红包")
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                    dialog_id_refreshx.showEmptyView(e.message)
                }

            }

            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "红包列表", errorInfo)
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
     * Merges one page into mList, putting own-room packets first and other rooms after, with each
     * group ascending by sortTime, then updates the view state and the load-more switch.
     */
    private fun initViewData(isFirst: Boolean, total: Int, t: ArrayList<KindInfoBean>) {
        // The counter advances before merging, so the next load-more asks for the following page.
        pageNum++
        if (isFirst) {
            mList.clear()
        }

        val hongbaoList = ArrayList<KindInfoBean>()
        // On load-more, own-room packets already listed rejoin the group that goes in front.
        mList.filterTo(hongbaoList) { it.chatRoomId == chatRoomId }
        // Removing them here keeps the own-room group from appearing twice after the addAll below.
        mList.removeAll { it.chatRoomId == chatRoomId }
        for (i in t.indices) {
            val `object`  = t[i]
            // sortTime is the time left until the packet opens, clamped at 0: a packet opening in
            // 90 s gets 90000 and one already open gets 0. Items from earlier pages keep the value
            // computed when they arrived.
            `object`.sortTime = Math.max(0, (`object`.startTime.timToLong() - System.currentTimeMillis()))
            if (`object`.chatRoomId == chatRoomId) {   //本房间的红包
                hongbaoList.add(`object`)
            } else {
                mList.add(`object`)
            }
        }
        if (hongbaoList.size > 1) {
            // Sorting is ascending by sortTime, so open packets come before upcoming ones;
            // sortWith is stable, so ties keep the order the server sent.
            hongbaoList.sortWith(Comparator { o, o1 -> compareValues(o.sortTime, o1.sortTime) })
        }
        if (mList.size > 1) {
            mList.sortWith(Comparator { o, o1 -> compareValues(o.sortTime, o1.sortTime) })
        }
        // The own-room group is inserted at the head; for example, own [A(0), B(60000)] and others
        // [C(0)] become A, B, C.
        mList.addAll(0, hongbaoList)
        hongbaoList.clear()

        // The whole list is rebound, because items were cleared or re-sorted.
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
        if (mList.isEmpty()) {
            dialog_id_refreshx.showEmptyView("暂无红包")
            cancelTimerCountTimeVod()
        } else {
            dialog_id_refreshx.showContentView()
            startTimerCountTimeVod()
        }

        // Further pages are offered only while the merged list is shorter than total and the last
        // page was not empty. With total 25 and two pages of 10, a size of 20 keeps load-more on;
        // a third page of 5 reaches 25 and turns it off.
        isLastPage = mList.isEmpty() || mList.size >= total || t.isEmpty()
        dialog_id_refreshx.canLoadMore(!isLastPage)
    }

    private fun initGiftRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.chatroom_item_hongbao_list_qiang, list) {
            // With empty payloads this falls back to the full two-argument bind; otherwise only
            // the countdown views are updated, and only for the COUNT_TIME_REFRESH tag.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    val i = getRealPosition(holder)
                    if (i >= 0 && i <= list.size - 1) {
                        val itemView = holder.itemView
                        val t = list[position]
                        for (flag in payloads) {
                            if (flag == COUNT_TIME_REFRESH) {
                                hongbaoTimeTipView(itemView, t, position)
                            }
                        }
                    }
                }
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val t = list[position]
                    val itemView = holder.itemView
                    //                    图片
                    val header_icon_img = itemView.findViewById<CircleImageView>(hzy.app.vodlibrary.R.id.header_icon_img)
                    val gift_price = itemView.findViewById<TextViewApp>(R.id.gift_price)
                    header_icon_img.setCircleImageUrl(t.sendUserHeadPortrait)
                    gift_price.visibility = View.VISIBLE
                    // The price is formatted by AppUtil.formatPrice and then suffixed with the
                    // yuan text.
                    gift_price.text = AppUtil.formatPrice(t.sumMasonryPrice) + "元"
                    hongbaoTimeTipView(itemView, t, position)
                    if (t.chatRoomId == chatRoomId) {
                    } else {
                    }
                }
            }
        }
        // Click checks run in this order: other room, then none left, then not yet open, then
        // expired. Each failing check shows a toast and stops.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val t = list[position]
                if (t.chatRoomId != chatRoomId) { //不是本房间的红包
                    val dialog = HongbaoTiaozhuanTipDialogFragment.newInstance()
                    // On confirm, the tapped packet is passed to this dialog's own
                    // mOnDismissListener, and then this dialog is dismissed.
                    dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            if (mOnDismissListener != null) {
                                mOnDismissListener!!.onConfirmClick(t)
                            }
                            dismiss()
                        }
                    }
                    dialog.show(childFragmentManager, "dialog")
                    return
                }
                if (t.residueCount <= 0) {
                    Toast.makeText(mContext, "红包已抢完", Toast.LENGTH_SHORT).show()
                    return
                }
                // Whole seconds come from truncating division, so a start 999 ms away gives 0,
                // which counts as open.
                val hms2 = (t.startTime.timToLong() - System.currentTimeMillis()) / 1000
                if (hms2 > 0) { //表示还未开抢
                    Toast.makeText(mContext, "红包还未开抢", Toast.LENGTH_SHORT).show()
                    return
                }
                val hms3 = (t.endTime.timToLong() - System.currentTimeMillis()) / 1000
                if (hms3 <= 0) { //表示已过期
                    Toast.makeText(mContext, "红包已失效", Toast.LENGTH_SHORT).show()
                    return
                }
            }
        })

        // Three columns, scrolling vertically.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        //动画切换时间设为0，取消闪烁
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    //抢红包View
    internal fun hongbaoTimeTipView(itemView: View, item: KindInfoBean, position: Int) {
        val yiqiangwan_tip_text = itemView.findViewById<TextViewApp>(R.id.yiqiangwan_tip_text)
        val qianghongbao_tip_img = itemView.findViewById<ImageView>(R.id.qianghongbao_tip_img)
        val time_tip_text = itemView.findViewById<TextViewApp>(R.id.time_tip_text)
        val hms = (item.startTime.timToLong() - System.currentTimeMillis()) / 1000
        LogUtil.show("------>> item：开抢时间: ${item.startTime}   倒计时: $hms    倒计时转成时分秒: ${FormatTimeUtil.formatTimeMsToHmsEn(hms * 1000)}   红包所在房间id: ${item.chatRoomId    }    当前房间id: $chatRoomId", HongbaoListDialogFragment::class.java.simpleName)

        // Before opening, more than 300 s left shows a fixed waiting label, while 300 s or less
        // shows a countdown; for example, 200 s left formats 200000 ms.
        if (hms > 0) {
            //            时间逐渐倒计时
            if (hms > 5 * 60) {
                qianghongbao_tip_img.visibility = View.INVISIBLE
                yiqiangwan_tip_text.text = "未开抢"
                yiqiangwan_tip_text.visibility = View.VISIBLE
                time_tip_text.text = "待开抢"
            } else {
                qianghongbao_tip_img.visibility = View.INVISIBLE
                yiqiangwan_tip_text.text = "未开抢"
                yiqiangwan_tip_text.visibility = View.VISIBLE
                time_tip_text.text = FormatTimeUtil.formatTimeMsToHmsEn(Math.max(0, hms) * 1000)
            }
        } else {
            //            已开抢  可以去开拆
            val hms2 = (item.endTime.timToLong() - System.currentTimeMillis()) / 1000
            time_tip_text.text = FormatTimeUtil.formatTimeMsToHmsEn(Math.max(0, hms2) * 1000)
            if (hms2 > 0) {
                time_tip_text.text = "正在抢"
                if (item.isGet != 0) { //不为0表示已领过
                    qianghongbao_tip_img.visibility = View.INVISIBLE
                    yiqiangwan_tip_text.text = "已抢过"
                    yiqiangwan_tip_text.visibility = View.VISIBLE
                } else {
                    if (item.residueCount <= 0) {//领完了
                        qianghongbao_tip_img.visibility = View.INVISIBLE
                        yiqiangwan_tip_text.text = "已抢完"
                        yiqiangwan_tip_text.visibility = View.VISIBLE
                    } else {
                        qianghongbao_tip_img.visibility = View.VISIBLE
                        yiqiangwan_tip_text.visibility = View.INVISIBLE
                    }
                }
            } else {
                // After the end time, the status reads taken, finished or expired in that
                // priority, and the time label is set to the finished text last.
                if (item.isGet != 0) { //不为0表示已领过
                    qianghongbao_tip_img.visibility = View.INVISIBLE
                    yiqiangwan_tip_text.text = "已抢过"
                    yiqiangwan_tip_text.visibility = View.VISIBLE
                } else {
                    if (item.residueCount <= 0) {//领完了
                        qianghongbao_tip_img.visibility = View.INVISIBLE
                        yiqiangwan_tip_text.text = "已抢完"
                        yiqiangwan_tip_text.visibility = View.VISIBLE
                    } else {
                        qianghongbao_tip_img.visibility = View.INVISIBLE
                        yiqiangwan_tip_text.text = "已失效"
                        yiqiangwan_tip_text.visibility = View.VISIBLE
                    }
                }
                time_tip_text.text = "已抢完"
            }
        }

        // This is applied last, so for another room's packet it overrides whatever status was set
        // above.
        if (item.chatRoomId != chatRoomId) {  //不是本房间的红包
            qianghongbao_tip_img.visibility = View.INVISIBLE
            yiqiangwan_tip_text.text = "进入房间"
            yiqiangwan_tip_text.visibility = View.VISIBLE
        }
    }

}

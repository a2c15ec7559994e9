/*
 * Shows a monthly sign-in calendar and lets the user sign in for today. requestData rebuilds two
 * lists that back 7-column grids: a fixed Monday-to-Sunday header, and a day list that starts with
 * blank cells so day 1 sits under its weekday. It then fetches the month's records and appends one
 * cell per day. It also updates the counters, the sign-in button and the reward bar. After a
 * successful sign-in, requestQiandao calls requestData again, so the calendar redraws from fresh
 * server data.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.QiandaoDateListBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.DateUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 签到列表 碎片
 */
class QiandaoListFragment : BaseFragment() {

    /**
     * Adapter for the weekday header grid; it is created in initView and stays null until then,
     * which is why requestData reaches it through a safe call.
     */
    private var mAdapterWeek: BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>? = null
    private var isFirstResume = true

    //入口类型
    private var entryType = 0

    companion object {
        /**
         * The entry type travels in the argument bundle under the key "entryType", so it survives
         * fragment re-creation; onCreate reads it back.
         */
        fun newInstance(entryType: Int = 0): QiandaoListFragment {
            val fragment = QiandaoListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    //设置emptyView的 父Layout
    override fun getEmptyLayout(): View {
        // The empty, loading and error views are placed inside root_layout of the inflated view,
        // so this must only be called after mView exists.
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, entryType keeps its default of 0.
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        // Setup is deferred until the page is both inflated (isInitView) and visible, and the
        // isInitRoot check keeps initRootLayout from running twice when visibility toggles.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is already visible at creation, setup runs here; otherwise
        // setUserVisibleHint triggers it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_qiandao_list
    }

    override fun initView(mView: View) {
        //设置  状态栏高度
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_xiaoxi), 0, AppUtil.getStatusHeight(
                mContext!!
            ), 0, 0
        )//状态栏 高度
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("签到")

        // Both adapters keep the very list objects mListWeek and mList, so requestData mutates
        // those lists in place and only calls notifyDataSetChanged instead of replacing adapters.
        mAdapterWeek = initMainWeekRecyclerAdapter(
            mView.findViewById<RecyclerView>(R.id.recycler_view_week), mListWeek
        )

        mAdapter = initMainRecyclerAdapter(
            mView.findViewById<RecyclerView>(R.id.recycler_view), mList
        )
    }

    override fun initData() {
        // The loading placeholder is shown before the request, and the common success and error
        // handlers below take over the empty view afterwards.
        showEmptyLoading()//初始化显示空页面 加载中动画
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Resume work is skipped until the root layout has been set up.
        if (!isInitRoot) return

        if (this.isFirstResume) {
            this.isFirstResume = false
        }
    }

    override fun retry() {
        // Reloading happens only when isNoLoginToLogin returns true; otherwise the page is left as
        // it is.
        if (mContext!!.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()//请求首页数据
        }
    }

    /**
     * 签到
     */
    private fun requestQiandao() {
        // Calls the sign-in endpoint; the response body is an Int, and only its msg is shown to
        // the user.
        MyLogUtils.requestUrl(mTAG, "签到", "app/api/user/toSignIn/v1_0_0")
        BaseRequestUtil.requestApiInt(
            BaseRequestUtil.getHttpApi().qiandao(),
            mContext!!, this,
            object : HttpObserver<Int>(mContext!!) {
                override fun next(t: BaseResponse<Int>) {
                    MyLogUtils.requestScc(mTAG, "签到", t)
                    BaseRequestUtil.nextInfoCommon(
                        mContext!!,
                        this@QiandaoListFragment,
                        null,
                        1
                    )
                    mContext!!.showToastCenterText(t.msg)
                    // A full reload follows success, so the today-cell alpha, the sign-in count
                    // and the button state come from the server rather than being patched locally.
                    requestData()
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "签到", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext!!,
                        this@QiandaoListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Header labels for the week grid, rebuilt as seven items on every requestData call.
     */
    private val mListWeek = ArrayList<QiandaoDateListBean.ItemBean>()
    /**
     * Day cells for the calendar grid: leading blank cells first, then one item per day from the
     * server, in that order.
     */
    val mList = ArrayList<QiandaoDateListBean.ItemBean>()
    /**
     * 请求数据
     */
    fun requestData(isFirst: Boolean = true) {
        // isFirst only resets pageNum; the lists are rebuilt in full either way.
        if (isFirst) pageNum = 1
        mListWeek.clear()
        val weekNameList = arrayOf(
            "一", "二", "三", "四", "五", "六", "日"
        )
        // Seven items in a 7-span grid fill exactly one header row, Monday first.
        for (i in 0..6) {
            val itemBean = QiandaoDateListBean.ItemBean()
            itemBean.name = weekNameList[i]
            mListWeek.add(itemBean)
        }
        mAdapterWeek?.notifyDataSetChanged()
        // The day list is cleared before the padding is added, so repeated calls do not stack old
        // cells; the server days are appended later in the callback.
        mList.clear()
        //获取  当月 最大天数
        val maxDays = DateUtil.getCurrentMonthLastDay()
        LogUtil.show("maxDays:" + maxDays, "maxDays")
        //获取  当月  第一天 是星期几
        val firstDayWeek = DateUtil.getFirstDayWeekOfMonth()
        LogUtil.show("firstDayWeek:" + firstDayWeek, "maxDays")
        // The value is read with 1 meaning Sunday and 2 meaning Monday. A month starting on Sunday
        // needs six blanks in a Monday-first row, so day 1 lands in the last column.
        if (firstDayWeek == 1) {//星期日
            for (i in 0..5) {//需要填充6格 空格
                val itemBean = QiandaoDateListBean.ItemBean()
                itemBean.name = ""
                mList.add(itemBean)
            }
        } else {//一二三四五六
            // This loop adds firstDayWeek-2 blanks. For example, firstDayWeek 3 (Tuesday) gives
            // the range 0..0, so one blank is added and day 1 falls in column 2; for Monday (2)
            // the range 0..-1 is empty and no blank is added.
            for (i in 0..firstDayWeek - 3) {//需要填充 firstDayWeek-2 格 空格
                val itemBean = QiandaoDateListBean.ItemBean()
                itemBean.name = ""
                mList.add(itemBean)
            }
        }
        mAdapter?.notifyDataSetChanged()

        // Today as a yyyy-MM-dd string, compared by string equality with each item's time to
        // decide whether today is already signed.
        val currentDay = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
        // The listener is set again on every reload, replacing the previous one; isFastClick drops
        // rapid repeat taps so only one sign-in request goes out.
        mView.findViewById<LinearLayout>(R.id.biqian_tip_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestQiandao()
        }


        MyLogUtils.requestUrl(mTAG, "签到日历表", "app/api/user/getSignInMonthCalendarList/v1_0_0")
        // The calendar request runs after the padding has already been shown, so the grid briefly
        // holds only blank cells until the days arrive.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().qiandaoRili(),
            mContext!!, this,
            object : HttpObserver<QiandaoDateListBean>(mContext!!) {
                override fun next(t: BaseResponse<QiandaoDateListBean>) {
                    MyLogUtils.requestScc(mTAG, "签到日历表", t)
                    BaseRequestUtil.nextInfoCommon(
                        mContext!!,
                        this@QiandaoListFragment,
                        null
                    )
                    t.data?.apply {
                        //已签到 人数
                        mView.findViewById<TextViewApp>(R.id.qiandao_person_num_text)
                            .setText(this.todaySignInSumCount.toString() + "人")
                        //月份
                        mView.findViewById<TextViewApp>(R.id.yuefen_tip_text).setText(
                            Calendar.getInstance().timeInMillis.toCustomFormat(getSimpleDateFormat("M月")) + "签到"
                        )
                        var isTongxun = false
                        var signInSumCount = 0
                        // Any non-zero state counts as signed. signInSumCount totals those days,
                        // and isTongxun becomes true only when one of them is today.
                        list.forEachIndexed { index, itemBean ->
                            if (itemBean.state != 0) {//已签到
                                if (currentDay == itemBean.time) {
                                    isTongxun = true
                                }
                                signInSumCount += 1
                            }
                            // Day numbers come from list position, not from time, so the server's
                            // order decides which number each cell shows; for example, index 0
                            // becomes "1".
                            itemBean.name = (index + 1).toString()
                            mList.add(itemBean)
                        }

                        // When today is signed, the button is dimmed to half opacity and
                        // relabelled; otherwise full opacity restores it after a previous dimmed
                        // state.
                        if (isTongxun) {//已签到
                            mView.findViewById<LinearLayout>(R.id.biqian_tip_layout).alpha = 0.5f
                            mView.findViewById<TextViewApp>(R.id.qiandao_tip_text_top)
                                .setText("已签到")
                        } else {
                            mView.findViewById<LinearLayout>(R.id.biqian_tip_layout).alpha = 1f
                            mView.findViewById<TextViewApp>(R.id.qiandao_tip_text_top)
                                .setText("签到")
                        }

                        //已签到天数
                        mView.findViewById<TextViewApp>(R.id.qianado_tianshu_tip_text)
                            .setText(signInSumCount.toString())
                        //需补签天数
                        mView.findViewById<TextViewApp>(R.id.biquan_tianshu_tip_text)
                            .setText("需补签20天")
                        //连续签到天数提示
                        mView.findViewById<TextViewApp>(R.id.lianxi_qiandao_tip_text)
                            .setText("已连续签到 7 天")
                        //连续打卡奖励  进度条
                        mView.findViewById<SeekBar>(R.id.progress_qiandao).setEnabled(false)//禁止拖动
                        // The reward bar's maximum is the number of days in the current month, for
                        // example 31 for a 31-day month.
                        val monthLastDay = DateUtil.getCurrentMonthLastDay()
                        mView.findViewById<SeekBar>(R.id.progress_qiandao)
                            .setMax(monthLastDay)//进度条  最大值
                        mView.findViewById<SeekBar>(R.id.progress_qiandao)
                            .setProgress(7)//进度条  设置进度

                        mView.findViewById<LinearLayout>(R.id.qiandao_3tian_tip_layout)
                            .setSelected(true)
                        mView.findViewById<LinearLayout>(R.id.qiandao_7tian_tip_layout)
                            .setSelected(true)
                        mView.findViewById<LinearLayout>(R.id.qiandao_14tian_tip_layout)
                            .setSelected(false)
                        mView.findViewById<LinearLayout>(R.id.qiandao_21tian_tip_layout)
                            .setSelected(false)
                        mView.findViewById<LinearLayout>(R.id.qiandao_30tian_tip_layout)
                            .setSelected(7 >= monthLastDay)
                        // A single notify after all days are appended redraws the whole grid,
                        // padding included.
                        mAdapter?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "签到日历表", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext!!,
                        this@QiandaoListFragment,
                        errorInfo,
                        null
                    )
                }
            })

    }

    var mAdapter: BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>? = null
    /**
     * 初始化  RecyclerView
     */
    private fun initMainWeekRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<QiandaoDateListBean.ItemBean>,
    ): BaseRecyclerAdapter<QiandaoDateListBean.ItemBean> {
        // With clipToPadding off, items can draw into the padding area as the list scrolls.
        recyclerView.clipToPadding = false//可滑动到屏幕边沿
        val adapter = object : BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>(
            R.layout.main_item_qiandao_riqi_week_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Items whose holder is not a MainViewHolder are left unbound.
                val itemView = if (holder is MainViewHolder) holder.itemView else return
                val itemBean = list[position]
                itemView.findViewById<TextViewApp>(R.id.week_tip_text).setText(itemBean.name)
            }
        }
        // Seven spans put one weekday per column; setting changeDuration to 0 stops
        // notifyDataSetChanged from cross-fading the cells.
        val manager = GridLayoutManager(mContext!!, 7)
        manager.orientation = RecyclerView.VERTICAL//设置为纵向滑动
        recyclerView.itemAnimator?.changeDuration = 0//取消动画效果
        recyclerView.layoutManager = manager//设置布局管理器
        recyclerView.adapter = adapter//设置适配器
        return adapter
    }

    /**
     * 初始化  RecyclerView
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<QiandaoDateListBean.ItemBean>,
    ): BaseRecyclerAdapter<QiandaoDateListBean.ItemBean> {
        recyclerView.clipToPadding = false//可滑动到屏幕边沿
        val adapter = object :
            BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>(
                R.layout.main_item_qiandao_riqi_list,
                list
            ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val itemView = if (holder is MainViewHolder) holder.itemView else return
                val itemBean = list[position]
                MyLogUtils.itemAny(mTAG, itemBean)
                MyLogUtils.image(mTAG, itemBean.icon.toString())
                // INVISIBLE rather than GONE keeps the blank padding cells taking up grid space,
                // which holds later days in their weekday columns. A name of "0" is hidden the
                // same way as an empty one.
                itemView.findViewById<LinearLayout>(R.id.qiandao_riqi_root_layout).visibility =
                    if (itemBean.name.isNullOrEmpty() || itemBean.name == "0") {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                // The reward style alternates by grid position, not by day number. With one blank
                // cell, day 1 is at position 1 and gets the coin style.
                if (position % 2 == 0) {
                    itemView.findViewById<LinearLayout>(R.id.qiandao_tip_layout)
                        .setBackgroundResource(R.drawable.qianbao_zuanshi_tip_bg)//钻石
                    itemView.findViewById<TextViewApp>(R.id.qiandao_tip_text)
                        .setTextColor(itemView.resources.getColor(R.color.orange_f5f28))
                } else {
                    itemView.findViewById<LinearLayout>(R.id.qiandao_tip_layout)
                        .setBackgroundResource(R.drawable.qianbao_jinbi_tip_bg)//金币
                    itemView.findViewById<TextViewApp>(R.id.qiandao_tip_text)
                        .setTextColor(itemView.resources.getColor(R.color.color_e39218))
                }
                Glide.with(
                    itemView.findViewById<ImageView>(R.id.item_id_icon)
                ).load(itemBean.icon).into(itemView.findViewById<ImageView>(R.id.item_id_icon))
                itemView.findViewById<TextViewApp>(R.id.qiandao_tip_text)
                    .setText("x" + itemBean.count)
                itemView.findViewById<TextViewApp>(R.id.qiandao_riqi_text)
                    .setText(itemBean.name)
                // Signed days are drawn fully opaque and unsigned days at quarter opacity, so the
                // state also shows on padding cells, even though those are hidden.
                itemView.findViewById<LinearLayout>(R.id.qiandao_riqi_root_layout).alpha =
                    if (itemBean.state != 0) {
                        1.0f
                    } else {
                        0.25f
                    }
            }
        }.apply {
            // A click listener is registered, but the callback body is empty.
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(
                    position: Int,
                    holder: RecyclerView.ViewHolder
                ) {

                }
            })
        }
        val manager = GridLayoutManager(mContext!!, 7)
        manager.orientation = RecyclerView.VERTICAL//设置为纵向滑动
        recyclerView.itemAnimator?.changeDuration = 0//取消动画效果
        recyclerView.layoutManager = manager//设置布局管理器
        recyclerView.adapter = adapter//设置适配器
        return adapter
    }
}

/*
 * Shows the current month's check-in calendar and lets the user check in for today. requestData
 * rebuilds a Monday-first weekday header and pads the day grid with blank cells so that day 1
 * falls under its weekday. It then fetches the month's records, appends one cell per day, and
 * fills the summary views from the same response. requestQiandao posts the check-in and, on
 * success, calls requestData again so the grid and button show the new state. The root layout is
 * set up lazily: from onCreateView when the fragment is already visible, otherwise from
 * setUserVisibleHint once it becomes visible.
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
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class QiandaoListFragment_v2 : BaseFragment() {

    companion object {
        /**
         * Stores entryType in the arguments bundle so it survives fragment recreation; onCreate
         * reads it back, and getInt yields 0 when the key is absent.
         */
        fun newInstance(entryType: Int = 0): QiandaoListFragment_v2 {
            val fragment_v = QiandaoListFragment_v2()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment_v.arguments = bundle
            return fragment_v
        }
    }

    private var entryType: Int = 0

    /**
     * Hands root_layout to the base class's empty-layout hook; the !! means this must not run
     * before the fragment's view exists.
     */
    override fun getEmptyLayout(): View = getMView()!!.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            entryType = args.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {

        }
    }

    /**
     * The visibility hint can arrive before the view is created, so the isInitView guard returns
     * early and onCreateView covers that case; isInitRoot stops a second initialisation when the
     * fragment is shown again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getMView() is read only after the base onCreateView has run, and the !! on the return
        // assumes that call produced the view.
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return getMView()!!
    }

    override fun initView(mView: View) {
        // Pushes view_temp_xiaoxi down by the status-bar height so the content below starts under
        // the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_xiaoxi), 0, AppUtil.getStatusHeight(getMContext()!!), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("签到")

        //初始化星期
        mAdapterWeek = initMainWeekRecyclerAdapter(
            mView.findViewById(R.id.recycler_view_week),
            mListWeek
        )
        // 初始化日期列表
        mAdapter = initMainRecyclerAdapter(
            mView.findViewById(R.id.recycler_view),
            mList
        )
    }

    /**
     * The loading state is shown before the first calendar request is sent.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Cleared on the first onResume that happens after the root layout exists; resumes before that
     * leave it true.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin() returns true; otherwise retry does nothing.
        if (getMContext()!!.isNoLoginToLogin()){
            showEmptyLoading()
            requestData()
        }
    }


    /**
     * 签到
     */
    private fun requestQiandao() {
        val title = "签到"
        MyLogUtils.requestUrl(getMTAG(), title, "app/api/user/toSignIn/v1_0_0")
        BaseRequestUtil.requestApiInt(
            BaseRequestUtil.getHttpApi().qiandao(),
            getMContext()!!,
            this@QiandaoListFragment_v2, object : HttpObserver<Int>(getMContext()) {
                override fun next(t: BaseResponse<Int>) {
                    MyLogUtils.requestScc(getMTAG(), title, t)
                    // Passes 1 as the last argument, matching the errorInfoCommon call in this
                    // request's error path.
                    BaseRequestUtil.nextInfoCommon(getMContext()!!, this@QiandaoListFragment_v2, null, 1)
                    getMContext()!!.showToastCenterText(t.msg)
                    // Refetches the calendar after a successful check-in so today's cell, the
                    // signed-day count and the button label are rebuilt from server data.
                    requestData()
                }

                override fun error(errorInfo: String?) {
                    MyLogUtils.requestErr(getMTAG(), title, errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        getMContext()!!,
                        this@QiandaoListFragment_v2,
                        errorInfo,
                        null,
                        1
                    )
                }

            })
    }

    /**
     * isFirst defaults to true, so a plain call resets the page number to 1; the whole month is
     * rebuilt on every call.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            setPageNum(1)
        }

        // The header is cleared before refilling, so repeated calls always leave exactly seven
        // labels, Monday first.
        mListWeek.clear()
        val weeks = arrayOf("一", "二", "三", "四", "五", "六", "日")
        for (week in weeks) {
            val bean = QiandaoDateListBean.ItemBean()
            bean.name = week
            mListWeek.add(bean)
        }
        mAdapterWeek?.notifyDataSetChanged()

        // 按当前日期
        mList.clear()
        //当前月多少天
        val maxDays = DateUtil.getCurrentMonthLastDay()
        LogUtil.show("maxDays:$maxDays", "maxDays")
        // 1是周日
        val firstDayWeek = DateUtil.getFirstDayWeekOfMonth()
        LogUtil.show("firstDayWeek:$firstDayWeek", "maxDays")
        // The grid starts on Monday, while firstDayWeek uses 1 for Sunday. For a Sunday start, six
        // blank cells are added. Otherwise 0..firstDayWeek-3 adds firstDayWeek-2 blanks. A Monday
        // start (2) gives the empty range 0..-1, so no blanks; a Wednesday start (4) gives 0..1,
        // so two blanks.
        if (firstDayWeek == 1) {
            for (i in 0..5) {
                val bean = QiandaoDateListBean.ItemBean()
                bean.name = ""
                mList.add(bean)
            }
        } else {
            for (i in 0..firstDayWeek - 3) {
                val bean = QiandaoDateListBean.ItemBean()
                bean.name = ""
                mList.add(bean)
            }
        }

        // Compared by plain string equality with each record's time, so the server's time field
        // must use exactly this yyyy-MM-dd form.
        val currentDay = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())

        // A new listener replaces the previous one on every call. isFastClick drops rapid repeat
        // taps so that one tap sends one check-in request.
        getMView()!!.findViewById<TextViewApp>(R.id.qiandao_tip_text_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                requestQiandao()
            }
        })

        val title = "签到日历表"
        MyLogUtils.requestUrl(getMTAG(), title, "app/api/user/getSignInMonthCalendarList/v1_0_0")
        // mList now holds only the blank padding cells. The day cells are appended and the grid is
        // notified only inside the non-null-data branch of the success callback.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().qiandaoRili(),
            getMContext()!!,
            this@QiandaoListFragment_v2, object : HttpObserver<QiandaoDateListBean>(getMContext()) {
                override fun next(t: BaseResponse<QiandaoDateListBean>) {
                    MyLogUtils.requestScc(getMTAG(), title, t)
                    BaseRequestUtil.nextInfoCommon(
                        getMContext()!!,
                        this@QiandaoListFragment_v2,
                        listener = null
                    )
                    val bean = t.data
                    bean?.let {
                        getMView()!!.findViewById<TextViewApp>(R.id.qiandao_person_num_text).text =
                            bean.todaySignInSumCount.toString() + "人"
                        getMView()!!.findViewById<TextViewApp>(R.id.yuefen_tip_text).text =
                            Calendar.getInstance().timeInMillis.toCustomFormat(getSimpleDateFormat("M月")) +
                                    "签到"

                        // A record counts as signed when its state is non-zero. For example,
                        // states [1, 0, 1] give sCount 2, and isTodaySign becomes true only if a
                        // signed record's time equals currentDay.
                        var sCount = 0
                        var isTodaySign = false
                        for ((index, bean) in bean.list.withIndex()) {
                            if (bean.state != 0) {
                                if (currentDay == bean.time) {
                                    isTodaySign = true
                                }
                                sCount++
                            }
                            // 日期从 1 开始编号
                            bean.name = (index + 1).toString()
                            mList.add(bean)
                        }
                        // When today is already signed, the button is dimmed to half opacity and
                        // relabelled "已签到"; its click listener stays attached either way.
                        if (isTodaySign){
                            getMView()!!.findViewById<TextViewApp>(R.id.qiandao_tip_text_top).alpha = 0.5f
                            getMView()!!.findViewById<TextViewApp>(R.id.qiandao_tip_text_top).text = "已签到"
                        } else{
                            getMView()!!.findViewById<TextViewApp>(R.id.qiandao_tip_text_top).alpha = 1f
                            getMView()!!.findViewById<TextViewApp>(R.id.qiandao_tip_text_top).text = "签到"
                        }
                        getMView()!!.findViewById<TextViewApp>(R.id.qianado_tianshu_tip_text).text =
                            sCount.toString()
                        getMView()!!.findViewById<TextViewApp>(R.id.lianxi_qiandao_tip_text).text =
                            "已连续签到 " + "7" + " 天"
                        // Disabling the SeekBar makes it a display-only progress bar; its max is
                        // the number of days in the current month.
                        getMView()!!.findViewById<SeekBar>(R.id.progress_qiandao).isEnabled = false
                        val monthDays = DateUtil.getCurrentMonthLastDay()
                        getMView()!!.findViewById<SeekBar>(R.id.progress_qiandao).max =
                            monthDays
                        getMView()!!.findViewById<SeekBar>(R.id.progress_qiandao).progress =
                            7

                        getMView()!!.findViewById<LinearLayout>(R.id.qiandao_3tian_tip_layout).isSelected =
                            7 >= 3
                        getMView()!!.findViewById<LinearLayout>(R.id.qiandao_7tian_tip_layout).isSelected =
                            7 >= 7
                        getMView()!!.findViewById<LinearLayout>(R.id.qiandao_14tian_tip_layout).isSelected =
                            7 >= 14
                        getMView()!!.findViewById<LinearLayout>(R.id.qiandao_21tian_tip_layout).isSelected =
                            7 >= 21
                        getMView()!!.findViewById<LinearLayout>(R.id.qiandao_30tian_tip_layout).isSelected =
                            7 >= monthDays

                        mAdapter?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                    MyLogUtils.requestErr(getMTAG(), title, errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        getMContext()!!,
                        this@QiandaoListFragment_v2,
                        errorInfo,
                        null
                    )
                }

            })

    }

    /**
     * The week adapter receives this same list object, so clearing and refilling it here changes
     * what that adapter renders after notifyDataSetChanged.
     */
    private val mListWeek = arrayListOf<QiandaoDateListBean.ItemBean>()

    private var mAdapterWeek: BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>? = null
    private fun initMainWeekRecyclerAdapter(
        recyclerView: RecyclerView,
        mList: ArrayList<QiandaoDateListBean.ItemBean>
    ): BaseRecyclerAdapter<QiandaoDateListBean.ItemBean> {

        recyclerView.clipToPadding = false//padding 预留间白边
        val adapter = object : BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>(
            R.layout.main_item_qiandao_riqi_week_list, mList
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = holder.itemView
                    val bean = mList[position]

                    item.findViewById<TextViewApp>(R.id.week_tip_text).text = bean.name
                }
            }
        }

        // Seven columns in a vertical grid put the seven weekday labels in a single row, lined up
        // with the seven-column day grid below.
        val gridLayoutManager = GridLayoutManager(getMContext(), 7)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        // A zero change duration makes notifyDataSetChanged redraw the cells without a change
        // animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }
    var mAdapter: BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>? = null
    /**
     * Passed to initMainRecyclerAdapter, so the day adapter indexes this same list; requestData
     * mutates it and then notifies the adapter.
     */
    val mList = arrayListOf<QiandaoDateListBean.ItemBean>()
    /**
     * 签到日期列表
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        mList: ArrayList<QiandaoDateListBean.ItemBean>
    ): BaseRecyclerAdapter<QiandaoDateListBean.ItemBean> {

        recyclerView.clipToPadding = false//padding 预留间白边
        val adapter = object : BaseRecyclerAdapter<QiandaoDateListBean.ItemBean>(
            R.layout.main_item_qiandao_riqi_list, mList
        ) {

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = holder.itemView
                    val bean = mList[position]
                    MyLogUtils.itemAny(getMTAG(), bean)
                    MyLogUtils.image(getMTAG(), bean.icon.toString())
                    // Padding cells have an empty name. INVISIBLE hides their content but keeps
                    // the space, so the day cells stay aligned under their weekdays.
                    item.findViewById<LinearLayout>(R.id.qiandao_riqi_root_layout).visibility =
                        if (bean.name.isNullOrEmpty() || bean.name == "0") {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }

                    // Parity is taken over the adapter position, which includes the padding cells,
                    // so which days get which background shifts with the month's first weekday.
                    // For a Wednesday start, day 1 sits at position 2 and gets the first style.
                    if (position % 2 == 0) {
                        item.findViewById<LinearLayout>(R.id.qiandao_tip_layout)
                            .setBackgroundResource(R.drawable.qianbao_zuanshi_tip_bg)
                        item.findViewById<TextViewApp>(R.id.qiandao_tip_text).setTextColor(item.resources.getColor(R.color.orange_f5f28))
                    } else {
                        item.findViewById<LinearLayout>(R.id.qiandao_tip_layout)
                            .setBackgroundResource(R.drawable.qianbao_jinbi_tip_bg)
                        item.findViewById<TextViewApp>(R.id.qiandao_tip_text).setTextColor(item.resources.getColor(R.color.color_e39218))
                    }

                    // Loading into the cell's own ImageView with Glide replaces any earlier
                    // request on that view when a holder is recycled.
                    Glide.with(item.findViewById<ImageView>(R.id.item_id_icon)).load(bean.icon).into(item.findViewById<ImageView>(R.id.item_id_icon))
                    item.findViewById<TextViewApp>(R.id.qiandao_tip_text).text =
                        "x" + bean.count
                    item.findViewById<TextViewApp>(R.id.qiandao_riqi_text).text = bean.name
                    // Signed days are drawn at full opacity and unsigned days at 0.25.
                    item.findViewById<LinearLayout>(R.id.qiandao_riqi_root_layout).alpha = if (bean.state != 0){
                        1f
                    } else {
                        0.25f
                    }
                }
            }
        }
        adapter.onItemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener{
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

                }
            }

        // Uses the same seven-column vertical grid as the weekday header, so each day cell falls
        // in its weekday's column.
        val gridLayoutManager = GridLayoutManager(getMContext(), 7)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

}

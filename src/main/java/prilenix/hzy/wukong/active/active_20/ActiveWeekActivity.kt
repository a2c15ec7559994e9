/*
 * Shows a weekly event screen with four tabs, fetching its details and per-tab item lists for the
 * event id passed in the launching intent. onResume resets the tabs through showType() with no
 * argument and then requests the details. Tapping a tab calls showType, which fills the header
 * from mActiveTypeList and stores that entry's type in mType; getWeekActiveInfoList then fetches
 * that type's items into mList, the list the recycler adapter displays. Claiming an item through
 * getWeekActiveDaoju requests both the details and the current list again, while pull-to-refresh
 * repeats only the details request.
 */
package prilenix.hzy.wukong.active.active_20

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveActivityBean
import hzy.app.networklibrary.basbean.ActiveActivityTypeListBean
import hzy.app.networklibrary.basbean.ActiveGetDaojuStateBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils

class ActiveWeekActivity : AppBaseActivity() {
    /**
     * Returns the root layout view of active_week to the base class.
     */
    override fun getEmptyLayout(): View {
        return findViewById(R.id.mRootLayout)
    }

    /**
     * Text shown in the rules popup; because it is lateinit, it must be assigned before the rules
     * button is tapped, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var mActivityRule: String

    /**
     * Kept so list responses can call notifyDataSetChanged; it stays null until initView builds
     * it.
     */
    private var mAdapter: BaseRecyclerAdapter<ActiveActivityTypeListBean>? = null
    /**
     * Server type of the selected tab's entry, copied from mActiveTypeList by showType and sent as
     * the type parameter of the list request; it keeps its last value when showType takes the
     * reset branch.
     */
    var mType = 0
    /**
     * Tab ids handled by showType; tab N reads entry N-1 of mActiveTypeList, so ACTIVE_TYPE_THREE
     * uses index 2.
     */
    private val ACTIVE_TYPE_ONE = 1 //活动1
    private val ACTIVE_TYPE_TWO = 2 //活动2
    private val ACTIVE_TYPE_THREE = 3   //活动3
    private val ACTIVE_TYPE_FOUR = 4  //活动4

    /**
     * Backing list shared with the adapter: responses must clear and refill this same instance,
     * since initMainRecyclerAdapter hands this reference to the adapter.
     */
    private val mList = ArrayList<ActiveActivityTypeListBean>()

    /**
     * Per-tab event entries read by index in showType; it must hold an entry at the index of every
     * tab that is tapped, or the index access throws.
     */
    val mActiveTypeList = ArrayList<ActiveActivityBean.ListDTO>()

    /**
     * Event id sent as mainId on every request made by this screen.
     */
    private var activeId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the id that newInstance stores under the same "activeId" key.
        activeId = intent.getStringExtra("activeId").toString()

    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(), mContext, findViewById(R.id.view_temp_common2), true, false
        )



        // Starts with the time, the rules button, the tab row and every content section hidden,
        // matching the reset branch of showType.
        findViewById<TextView>(R.id.tvActiveTime).visibility=View.GONE
        findViewById<TextView>(R.id.tvActiveRulesBtn).visibility=View.GONE

        findViewById<LinearLayout>(R.id.llActiveTypeBox).visibility=View.GONE

        findViewById<RelativeLayout>(R.id.rlActiveContentBox).visibility=View.GONE
        findViewById<TextView>(R.id.tvConsumeCountOne).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.llConsumeBox).visibility=View.GONE

        findViewById<RelativeLayout>(R.id.rlActiveDaojuListBox).visibility=View.GONE






        //点击返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        //切换view
        findViewById<TextView>(R.id.tvActiveViewOne).setOnClickListener {
            // showType must run first: it sets mType from the tapped entry, and
            // getWeekActiveInfoList sends that value as the type parameter.
            showType(ACTIVE_TYPE_ONE)
            getWeekActiveInfoList()
        }
        findViewById<TextView>(R.id.tvActiveViewTwo).setOnClickListener {
            showType(ACTIVE_TYPE_TWO)
            getWeekActiveInfoList()
        }
        findViewById<TextView>(R.id.tvActiveViewThree).setOnClickListener {
            showType(ACTIVE_TYPE_THREE)
            getWeekActiveInfoList()
        }
        findViewById<TextView>(R.id.tvActiveViewFour).setOnClickListener {
            showType(ACTIVE_TYPE_FOUR)
            getWeekActiveInfoList()
        }

        //活动规则
        findViewById<TextView>(R.id.tvActiveRulesBtn).setOnClickListener {
            // The layout is inflated on each tap, so each tap builds a new popup showing the
            // current mActivityRule.
            val activeRulesBoxView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_active_rules_layout, null, false)

            val tvActiveRules = activeRulesBoxView.findViewById<TextView>(R.id.tvActiveRules)
            tvActiveRules.text = mActivityRule


            val activeRulesWindow = PopupWindow(mContext)
            activeRulesWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            activeRulesWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            activeRulesWindow.setBackgroundDrawable(null)
            activeRulesWindow.isOutsideTouchable = true
            // An animation style of -1 asks PopupWindow for its default animation, whereas 0 would
            // mean no animation.
            activeRulesWindow.animationStyle = -1
            activeRulesWindow.contentView = activeRulesBoxView
            // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the content's natural
            // width before the popup is shown.
            activeRulesWindow.contentView.measure(0, 0)

            val tvActiveRulesBtn = findViewById<TextView>(R.id.tvActiveRulesBtn)
            val btnWidth = tvActiveRulesBtn.measuredWidth
            val window = activeRulesWindow.contentView.measuredWidth
            // Offsets the popup so its centre lines up with the button's centre, using integer
            // division; for example, a 200px button and a 600px popup give 100 - 300 = -200.
            val xOff = btnWidth / 2 - window / 2
            MyLogUtils.msg(mTAG, "xOff = $xOff")
            activeRulesWindow.showAsDropDown(
                findViewById(R.id.tvActiveRulesBtn),
                xOff,
                0,
                Gravity.CENTER_HORIZONTAL
            )
        }

        ViewUtil.initSrlRecycler(findViewById(R.id.srl), findViewById(R.id.mRecyclerView), false)
        mAdapter = initMainRecyclerAdapter(findViewById(R.id.mRecyclerView), mList)

        //刷新
        val srl: CustomSmartRefreshLayout = findViewById(R.id.srl)
        srl.setOnRefreshListener {
            // Refresh repeats only the details request, with refresh left at false; the per-tab
            // list is not reloaded here.
            getWeekActiveInfoUrl()
        }

    }

    /**
     * Switches the visible tab: it highlights one of the four buttons, fills the content and
     * counter texts from mActiveTypeList, and sets mType. Any other value, including the default
     * 0, resets the screen to the first button highlighted with every section hidden. It changes
     * only the screen and mType; callers issue the list request themselves.
     */
    fun showType(type: Int = 0) {
        when (type) {
            ACTIVE_TYPE_ONE -> {
                //活动1
                findViewById<TextView>(R.id.tvActiveViewOne).setBackgroundResource(R.mipmap.active_btn_bg)
                findViewById<TextView>(R.id.tvActiveViewTwo).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewThree).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewFour).setBackgroundResource(R.mipmap.active_btn_bg_nomal)

                findViewById<RelativeLayout>(R.id.rlActiveContentBox).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvActiveContent).text =
                    mActiveTypeList[0]?.activityContent
                findViewById<ImageView>(R.id.ivActiveContentStatueIcon).setImageResource(R.mipmap.active_content_statue_icon_gong_zhu)
                findViewById<TextView>(R.id.tvConsumeCountOne).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvConsumeCountOne).text =
                    "剩余获赠礼物数量\n${mActiveTypeList[0].array[0]?.giftNumber}"
                findViewById<RelativeLayout>(R.id.llConsumeBox).visibility = View.GONE
                mType = mActiveTypeList[0].type
            }

            ACTIVE_TYPE_TWO -> {
                //活动2
                findViewById<TextView>(R.id.tvActiveViewOne).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewTwo).setBackgroundResource(R.mipmap.active_btn_bg)
                findViewById<TextView>(R.id.tvActiveViewThree).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewFour).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<RelativeLayout>(R.id.rlActiveContentBox).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvActiveContent).text =
                    mActiveTypeList[1]?.activityContent

                findViewById<ImageView>(R.id.ivActiveContentStatueIcon).setImageResource(R.mipmap.active_content_statue_icon_gong_zhu)

                findViewById<TextView>(R.id.tvConsumeCountOne).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.llConsumeBox).visibility = View.VISIBLE
                // Tab two shows two counters, taken from array[0].masonryBill and
                // array[1].goldBarBill, so entry 1 needs at least two array elements.
                findViewById<TextView>(R.id.tvConsumeCountTwo).text =
                    "累计充值钻石\n${mActiveTypeList[1].array[0]?.masonryBill}"

                findViewById<TextView>(R.id.tvConsumeCountThree).text =
                    "累计充值钻石\n${mActiveTypeList[1].array[1]?.goldBarBill}"

                mType = mActiveTypeList[1].type
            }

            ACTIVE_TYPE_THREE -> {
                //活动3
                findViewById<TextView>(R.id.tvActiveViewOne).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewTwo).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewThree).setBackgroundResource(R.mipmap.active_btn_bg)
                findViewById<TextView>(R.id.tvActiveViewFour).setBackgroundResource(R.mipmap.active_btn_bg_nomal)

                findViewById<RelativeLayout>(R.id.rlActiveContentBox).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvActiveContent).text =
                    mActiveTypeList[2]?.activityContent

                findViewById<ImageView>(R.id.ivActiveContentStatueIcon).setImageResource(R.mipmap.active_content_statue_icon_xue_ren)

                findViewById<TextView>(R.id.tvConsumeCountOne).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.llConsumeBox).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvConsumeCountTwo).text =
                    "累计消耗钻石\n${mActiveTypeList[2].array[0]?.masonryBill?.replace(".00", "")}"

                findViewById<TextView>(R.id.tvConsumeCountThree).text =
                    "累计消耗钻石\n${mActiveTypeList[2].array[1]?.goldBarBill}"

                mType = mActiveTypeList[2].type
            }

            ACTIVE_TYPE_FOUR -> {
                //活动4
                findViewById<TextView>(R.id.tvActiveViewOne).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewTwo).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewThree).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewFour).setBackgroundResource(R.mipmap.active_btn_bg)

                findViewById<RelativeLayout>(R.id.rlActiveContentBox).visibility = View.GONE
                findViewById<TextView>(R.id.tvConsumeCountOne).visibility = View.VISIBLE
                // Tab four shows a fixed label instead of counters and hides the content box, but
                // it still takes its type from entry 3.
                findViewById<TextView>(R.id.tvConsumeCountOne).text = "活动礼包"
                findViewById<RelativeLayout>(R.id.llConsumeBox).visibility = View.GONE

                mType = mActiveTypeList[3].type
            }

            else -> {
                //初始化时第一个为选中状态
                findViewById<TextView>(R.id.tvActiveViewOne).setBackgroundResource(R.mipmap.active_btn_bg)
                findViewById<TextView>(R.id.tvActiveViewTwo).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewThree).setBackgroundResource(R.mipmap.active_btn_bg_nomal)
                findViewById<TextView>(R.id.tvActiveViewFour).setBackgroundResource(R.mipmap.active_btn_bg_nomal)

                //凡是有type的都隐藏
                findViewById<TextView>(R.id.tvActiveTime).visibility = View.GONE
                findViewById<TextView>(R.id.tvActiveRulesBtn).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llActiveTypeBox).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.rlActiveContentBox).visibility = View.GONE
                findViewById<TextView>(R.id.tvConsumeCountOne).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.llConsumeBox).visibility = View.GONE

                // Also hides the items box, so a reset clears the list shown for an earlier tab
                // from view, even though mList keeps its items.
                findViewById<RelativeLayout>(R.id.rlActiveDaojuListBox).visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The reset runs on every resume, so returning to the screen drops the selected tab and
        // highlights the first button before the details are requested.
        showType()
        getWeekActiveInfoUrl()
    }

    /**
     * Builds the list adapter over the shared list and attaches it with a vertical layout manager;
     * the same list is passed to ActiveWeekMainAdapter for both of its list arguments.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView, list: ArrayList<ActiveActivityTypeListBean>
    ): BaseRecyclerAdapter<ActiveActivityTypeListBean> {
        val adapter: BaseRecyclerAdapter<ActiveActivityTypeListBean> =
            ActiveWeekMainAdapter(
                this,
                list,
                R.layout.activity_active_list_item,
                list
            )
        val manager1 = LinearLayoutManager(mContext)
        manager1.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = manager1
        val itemAnimator = recyclerView.itemAnimator
        if (null != itemAnimator) {
            // A zero change duration makes notifyDataSetChanged redraw items without the change
            // cross-fade.
            itemAnimator.changeDuration = 0
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        return adapter
    }


    /**
     * 请求活动详情
     */

    private fun getWeekActiveInfoUrl(refresh: Boolean = false) {
        // Requests the event details for activeId and passes the response, together with the
        // refresh flag, to WeekActiveInfoObserver. It is called with false on resume and on
        // pull-to-refresh, and with true after a claim.
        val params: BaseRequestBody.GetWeekActiveInfoUrlParams =
            BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId

        val methodName = "活动详情"
        // The URL string is only logged; the request itself comes from the httpApi method.
        val mUrl = "app/api/activity/common/getListById/v1_0_0"
        MyLogUtils.requestUrl(mTAG, methodName, mUrl)
        MyLogUtils.requestParams(mTAG, methodName, params)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getWeekActiveInfoUrl(params),
            mContext,
            this,
            WeekActiveInfoObserver(this, refresh, mContext))
    }

    /**
     * 请求活动道具列表
     */
    fun getWeekActiveInfoList() {
        // Requests the items for the current mType, so when a tab changes it must run after
        // showType.
        val params: BaseRequestBody.GetWeekActiveInfoUrlParams =
            BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        params.type = mType.toString()

        val methodName = "道具列表"
        val mUrl = "app/api/activity/common/getListByTypeAndMainId/v1_0_0"
        MyLogUtils.requestUrl(mTAG, methodName, mUrl)
        MyLogUtils.requestParams(mTAG, methodName, params)
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getWeekActiveInfoListUrl(params),
            mContext,
            this,
            object : HttpObserver<ArrayList<ActiveActivityTypeListBean>>(mContext) {
                override fun next(t: BaseResponse<java.util.ArrayList<ActiveActivityTypeListBean>>) {
                    MyLogUtils.requestScc(mTAG, methodName, t)
                    // A response with null data leaves both the list and the box as they were.
                    if (t.data != null) {
                        mList.clear()
                        // The list is refilled in place because the adapter holds this same list.
                        mList.addAll(t.data)
                        mAdapter?.notifyDataSetChanged()

                        findViewById<RelativeLayout>(R.id.rlActiveDaojuListBox).visibility =
                            View.VISIBLE
                    }
                }

                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, methodName, errMsg)

                    // A failed request hides the items box but leaves the previous contents of
                    // mList in place.
                    findViewById<RelativeLayout>(R.id.rlActiveDaojuListBox).visibility = View.GONE
                }
            })
    }

    /**
     * 领取活动道具
     */
    fun getWeekActiveDaoju(id: String) {
        // Claims the item with the given id under the current activeId.
        val params: BaseRequestBody.GetWeekActiveInfoUrlParams =
            BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        params.id = id

        val methodName = "领取"
        val mUrl = "app/api/activity/common/todoGoodsById/v1_0_0"
        MyLogUtils.requestUrl(mTAG, methodName, mUrl)
        MyLogUtils.requestParams(mTAG, methodName, params)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getWeekActiveDaojuUrl(params),
            mContext,
            this,
            object : HttpObserver<ActiveGetDaojuStateBean>(mContext) {
                override fun next(t: BaseResponse<ActiveGetDaojuStateBean>) {
                    MyLogUtils.requestScc(mTAG, methodName, t)

                    Toast.makeText(mContext, t.msg.toString(), Toast.LENGTH_SHORT).show()

                    // After a successful claim, both the details (with refresh set to true) and
                    // the current tab's list are requested again, so counters and item states are
                    // reloaded from the server rather than updated locally.
                    getWeekActiveInfoUrl(true)
                    getWeekActiveInfoList()
                }

                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, methodName, errMsg)
                    // On failure, only the error text is shown, and neither the details nor the
                    // list is requested again.
                    Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show()
                }
            })
    }

    companion object {
        /**
         * Starts this screen with the event id in the "activeId" extra that onCreate reads; it
         * returns nothing.
         */
        fun newInstance(mContext: Context, activeId: String) {
            mContext.startActivity(
                Intent(
                    mContext, ActiveWeekActivity::class.java
                ).putExtra("activeId", activeId)
            )
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.active_week
    }

}

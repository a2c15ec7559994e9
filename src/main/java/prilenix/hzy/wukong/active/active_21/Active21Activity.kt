/*
 * Runs the screen for one event, whose id arrives in the launch intent. On each resume it loads
 * the event details, shows the time, rules and four tab buttons, and opens tab one. showType
 * switches tabs: it resets every tab image, sub-button image and panel, then shows one panel and
 * sets mType, the request type that getDaojuList sends. The reward list (mList) and the
 * leaderboard list (mListPaiHangBang) are refilled in place, because the adapters built in
 * initView keep these same instances. Tab four fills its reward rows locally and tabs two and
 * three load theirs from the server. The wish-value tier dialogs claim rewards through
 * getActiveDaoju, which reloads the current list afterwards.
 */
package prilenix.hzy.wukong.active.active_21

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveGetDaojuStateBean
import hzy.app.networklibrary.basbean.ActiveNewYearBean
import hzy.app.networklibrary.basbean.ActiveNewYearDaojuListBean
import hzy.app.networklibrary.basbean.ActiveNewYearFuQiPaiHangBangListBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.newyear.DaoJuInfoBean
import prilenix.hzy.wukong.active.newyear.DaojuBean
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.ActiveDesDialog
import prilenix.hzy.wukong.dialog.MyGridViewListDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

class Active21Activity : AppBaseActivity() {

    /**
     * Each view field is looked up on first access, so none may be read before the content view
     * exists. The internal ones are also visible to other code in the same module.
     */
    private val id_root_layout: RelativeLayout by lazy { findViewById(R.id.id_root_layout) }
    private val id_srl: CustomSmartRefreshLayout by lazy { findViewById(R.id.id_srl) }
    private val id_system_bar_layout: View by lazy { findViewById(R.id.id_system_bar_layout) }

    private val id_active_rules: ImageView by lazy { findViewById(R.id.id_active_rules) }
    private val tvActiveTime: TextView by lazy { findViewById(R.id.tvActiveTime) }
    private val llActiveTypeBox: LinearLayout by lazy { findViewById(R.id.llActiveTypeBox) }
    private val id_type_1: ImageView by lazy { findViewById(R.id.id_type_1) }
    private val id_type_2: ImageView by lazy { findViewById(R.id.id_type_2) }
    private val id_type_3: ImageView by lazy { findViewById(R.id.id_type_3) }
    private val id_type_4: ImageView by lazy { findViewById(R.id.id_type_4) }
    private val rlTypeTwoBtnBox: RelativeLayout by lazy { findViewById(R.id.rlTypeTwoBtnBox) }
    private val ivTypeTwoJinRiChongZhi: ImageView by lazy { findViewById(R.id.ivTypeTwoJinRiChongZhi) }
    private val ivTypeTwoLeiJiChongZhi: ImageView by lazy { findViewById(R.id.ivTypeTwoLeiJiChongZhi) }
    private val rlTypeFourBtnBox: RelativeLayout by lazy { findViewById(R.id.rlTypeFourBtnBox) }
    private val ivTypeFourFuQiZhiJiangLi: ImageView by lazy { findViewById(R.id.ivTypeFourFuQiZhiJiangLi) }
    private val ivTypeFourPaiHangBang: ImageView by lazy { findViewById(R.id.ivTypeFourPaiHangBang) }
    private val tvTypeFourDex: TextView by lazy { findViewById(R.id.tvTypeFourDex) }
    private val typeOneBox: RelativeLayout by lazy { findViewById(R.id.typeOneBox) }

    private val tvTypeOneQuanFuFuQiZhi: TextView by lazy { findViewById(R.id.tvTypeOneQuanFuFuQiZhi) }
    private val ivFuQiZhi_2_Wan: ImageView by lazy { findViewById(R.id.ivFuQiZhi_2_Wan) }
    private val ivFuQiZhi_100_Wan: ImageView by lazy { findViewById(R.id.ivFuQiZhi_100_Wan) }
    private val ivFuQiZhi_10_Wan: ImageView by lazy { findViewById(R.id.ivFuQiZhi_10_Wan) }
    private val ivFuQiZhi_70_Wan: ImageView by lazy { findViewById(R.id.ivFuQiZhi_70_Wan) }
    private val ivFuQiZhi_30_Wan: ImageView by lazy { findViewById(R.id.ivFuQiZhi_30_Wan) }
    private val ivFuQiZhi_50_Wan: ImageView by lazy { findViewById(R.id.ivFuQiZhi_50_Wan) }

    private val recyclerViewBox: RelativeLayout by lazy { findViewById(R.id.recyclerViewBox) }
    private val mRecyclerView: RecyclerView by lazy { findViewById(R.id.mRecyclerView) }

    private val typeFourBox: RelativeLayout by lazy { findViewById(R.id.typeFourBox) }

    /**
     * The three podium slots are internal, so code elsewhere in the module can write them. This
     * class only resets them to hidden, with empty names and the default avatar.
     */
    internal val llAvatarTwo: LinearLayout by lazy { findViewById(R.id.llAvatarTwo) }
    internal val ivAvatarTwo: CircleImageView by lazy { findViewById(R.id.ivAvatarTwo) }
    internal val tvNameTwo: TextView by lazy { findViewById(R.id.tvNameTwo) }
    private val id_ge_ren_zhi: TextView by lazy { findViewById(R.id.id_ge_ren_zhi) }

    internal val llAvatarOne: LinearLayout by lazy { findViewById(R.id.llAvatarOne) }
    internal val ivAvatarOne: CircleImageView by lazy { findViewById(R.id.ivAvatarOne) }
    internal val tvNameOne: TextView by lazy { findViewById(R.id.tvNameOne) }

    internal val llAvatarThree: LinearLayout by lazy { findViewById(R.id.llAvatarThree) }
    internal val ivAvatarThree: CircleImageView by lazy { findViewById(R.id.ivAvatarThree) }
    internal val tvNameThree: TextView by lazy { findViewById(R.id.tvNameThree) }

    private val mRecyclerViewPaiHangBang: RecyclerView by lazy { findViewById(R.id.mRecyclerViewPaiHangBang) }
    private val ivBack: ImageView by lazy { findViewById(R.id.ivBack) }

    /**
     * Scratch list for the tier dialog. Each showDaojuListDialog call clears and refills it, then
     * hands it to the dialog by reference.
     */
    private val list = ArrayList<DaojuBean>()

    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activeId must be set here, before onResume runs, because every request copies it into
        // params.mainId.
        activeId = intent.getStringExtra("activeId").toString()
        mCurrentType = 0

    }

    /**
     * Hides the time, rules and tab row until the event details arrive, so nothing can be tapped
     * early. It also wires every click handler and builds both adapters over mList and
     * mListPaiHangBang.
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, false)

        tvActiveTime.visibility = View.GONE

        // Keeping the rules button hidden means the lateinit mActiveRule can't be read before
        // getWeekActiveInfoUrl assigns it.
        id_active_rules.visibility = View.GONE

        llActiveTypeBox.visibility = View.GONE

        // These placeholder values stay until the type 6 entry in the details response replaces
        // them.
        tvTypeOneQuanFuFuQiZhi.text = "全服心愿值：0"
        id_ge_ren_zhi.text = "个人心愿值：0"

        ivBack.setOnClickListener {
            finish()
        }

        id_type_1.setOnClickListener {
            showType(ACTIVE_TYPE_ONE)
        }
        id_type_2.setOnClickListener {
            showType(ACTIVE_TYPE_TWO)
        }
        id_type_3.setOnClickListener {
            showType(ACTIVE_TYPE_THREE)
        }
        id_type_4.setOnClickListener {
            showType(ACTIVE_TYPE_FOUR)
        }

        tvTypeOneQuanFuFuQiZhi.setOnClickListener {
            // isFastClick makes a quick repeat tap return early, so a double tap opens one dialog
            // or sends one request.
            if (AppUtil.isFastClick()) return@setOnClickListener

            // The dialog below shows its own literal, not content, so any edit to this text must
            // be made in both places.
            val content = "注：个人心愿值达到500可参与奖励领取\n香槟(心愿值: 10)\n爱心气球(心愿值: 10)\n戒指(心愿值: 30)\n白银宝箱(心愿值: 10)\n黄金宝箱(心愿值: 50)\n邀请好友注册(心愿值: 100)"
            if (content.isEmpty()) {
                showToast(mContext as Activity, "暂无内容")
            } else {
                ActiveDesDialog.newInstance(
                    "心愿值说明",
                    "#000000",
                    "注：个人心愿值达到500可参与奖励领取\n香槟(心愿值: 10)\n爱心气球(心愿值: 10)\n戒指(心愿值: 30)\n白银宝箱(心愿值: 10)\n黄金宝箱(心愿值: 50)\n邀请好友注册(心愿值: 100)",
                    "#000000",
                    "我知道了",
                    "#FFFFFF",
                    R.drawable.active_21_btn_bg_1,
                    R.drawable.active_21_active_des_dialog_bg
                ).show(supportFragmentManager, ActiveDesDialog::class.java.name)
            }
        }

        // Each tier image passes its value to showDaojuListDialog. The value must match one of its
        // branches; otherwise the dialog opens with id 0 and no items.
        ivFuQiZhi_2_Wan.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showDaojuListDialog(2)
        }
        ivFuQiZhi_10_Wan.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showDaojuListDialog(10)
        }
        ivFuQiZhi_30_Wan.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showDaojuListDialog(30)
        }
        ivFuQiZhi_50_Wan.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showDaojuListDialog(50)
        }
        ivFuQiZhi_70_Wan.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showDaojuListDialog(70)
        }
        ivFuQiZhi_100_Wan.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showDaojuListDialog(100)
        }

        // The daily and cumulative sub-buttons swap their selected images and reload with mType 5
        // or 2. The stale-reply check in getDaojuList drops whichever reply no longer matches
        // mType.
        ivTypeTwoJinRiChongZhi.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ivTypeTwoJinRiChongZhi.setImageResource(R.mipmap.active_21_type_2_mei_ri_chong_zhi_selected_bg)
            ivTypeTwoLeiJiChongZhi.setImageResource(R.mipmap.active_21_type_2_lei_ji_chong_zhi_select_bg)
            mType = TYPE_VALUE_2
            getDaojuList()
        }
        ivTypeTwoLeiJiChongZhi.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ivTypeTwoJinRiChongZhi.setImageResource(R.mipmap.active_21_type_2_mei_ri_chong_zhi_select_bg)
            ivTypeTwoLeiJiChongZhi.setImageResource(R.mipmap.active_21_type_2_lei_ji_chong_zhi_selected_bg)
            mType = TYPE_VALUE_3
            getDaojuList()
        }

        // Refills mList with the same five fixed rows as showType(ACTIVE_TYPE_FOUR), so the two
        // copies must be kept identical. It shows the reward list in place of the leaderboard
        // panel.
        ivTypeFourFuQiZhiJiangLi.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ivTypeFourFuQiZhiJiangLi.setImageResource(R.mipmap.active_21_type_4_fu_qi_zhi_jiang_li_selected_bg)
            ivTypeFourPaiHangBang.setImageResource(R.mipmap.active_21_4_pai_hang_bang_select_bg)
            recyclerViewBox.visibility = View.VISIBLE
            typeFourBox.visibility = View.GONE
            mList.clear()
            mList.add(ActiveNewYearDaojuListBean(8846, "第1名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8847, "第2名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8848, "第3名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8849, "第4-10名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8850, "第11-50名奖励", false))
            mAdapter?.notifyDataSetChanged()
        }
        // Hides the reward list and fetches the leaderboard again on every tap. The podium and
        // rows are replaced when the reply arrives.
        ivTypeFourPaiHangBang.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ivTypeFourFuQiZhiJiangLi.setImageResource(R.mipmap.active_21_type_4_fu_qi_zhi_jiang_li_select_bg)
            ivTypeFourPaiHangBang.setImageResource(R.mipmap.active_21_4_pai_hang_bang_selected_bg)
            recyclerViewBox.visibility = View.GONE
            typeFourBox.visibility = View.VISIBLE
            getFuQiPaiHangBang()
        }
        id_active_rules.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The button is only visible after a successful details load, which has already
            // assigned mActiveRule. A blank rule text gives the toast instead of the dialog.
            if (mActiveRule.isEmpty()) {
                showToast(mContext as Activity, "暂无活动规则")
            } else {
                ActiveDesDialog.newInstance(
                    "活动规则",
                    "#000000",
                    mActiveRule,
                    "#000000",
                    "我知道了",
                    "#FFFFFF",
                    R.drawable.active_21_btn_bg_1,
                    R.drawable.active_21_active_des_dialog_bg
                ).show(supportFragmentManager, ActiveDesDialog::class.java.name)
            }
        }

        // Both adapters keep the list instances passed here. Later updates therefore clear and
        // refill mList and mListPaiHangBang rather than assigning new lists.
        mAdapter = initMainRecyclerAdapter(mRecyclerView, mList)
        mAdapterPaiHangBang = initPaiHangBangRecyclerAdapter(mRecyclerViewPaiHangBang, mListPaiHangBang)


    }

    /**
     * Every call starts from a neutral state: all four tabs and sub-buttons unselected, every
     * panel hidden and the podium cleared. Only then does it enable the chosen tab. Example:
     * showType(ACTIVE_TYPE_THREE) shows only recyclerViewBox, sets mType to TYPE_VALUE_4 (3) and
     * requests that list. Any other value, including the default 0, leaves everything hidden.
     */
    private fun showType(type: Int = 0) {
        id_type_1.setImageResource(R.mipmap.active_21_type_1_select_bg)
        id_type_2.setImageResource(R.mipmap.active_21_type_2_select_bg)
        id_type_3.setImageResource(R.mipmap.active_21_type_3_select_bg)
        id_type_4.setImageResource(R.mipmap.active_21_type_4_select_bg)

        ivTypeTwoJinRiChongZhi.setImageResource(R.mipmap.active_21_type_2_mei_ri_chong_zhi_select_bg)
        ivTypeTwoLeiJiChongZhi.setImageResource(R.mipmap.active_21_type_2_lei_ji_chong_zhi_select_bg)
        ivTypeFourFuQiZhiJiangLi.setImageResource(R.mipmap.active_21_type_4_fu_qi_zhi_jiang_li_select_bg)
        ivTypeFourPaiHangBang.setImageResource(R.mipmap.active_21_4_pai_hang_bang_select_bg)

        typeOneBox.visibility = View.GONE
        rlTypeTwoBtnBox.visibility = View.GONE
        rlTypeFourBtnBox.visibility = View.GONE
        tvTypeFourDex.visibility = View.GONE
        typeFourBox.visibility = View.GONE

        // The podium is cleared for every tab, so names and avatars from an earlier leaderboard
        // never show up after a switch.
        llAvatarOne.visibility = View.INVISIBLE
        llAvatarTwo.visibility = View.INVISIBLE
        llAvatarThree.visibility = View.INVISIBLE
        tvNameOne.text = ""
        ivAvatarOne.setCircleImageUrl(R.drawable.avatar_default_2)
        tvNameTwo.text = ""
        ivAvatarTwo.setCircleImageUrl(R.drawable.avatar_default_2)
        tvNameThree.text = ""
        ivAvatarThree.setCircleImageUrl(R.drawable.avatar_default_2)

        recyclerViewBox.visibility = View.GONE

        // mCurrentType must be updated before getDaojuList runs, because the reply guard reads it
        // to decide whether to fill mList.
        mCurrentType = type
        if (type == ACTIVE_TYPE_ONE) {
            id_type_1.setImageResource(R.mipmap.active_21_type_1_selected_bg)
            typeOneBox.visibility = View.VISIBLE

            // Tab one still sends a request with type 6, but the guard in getDaojuList ignores
            // replies while tab one is current. Its wish values come from the details response
            // instead.
            mType = TYPE_VALUE_1
            getDaojuList()
        } else if (type == ACTIVE_TYPE_TWO) {
            id_type_2.setImageResource(R.mipmap.active_21_type_2_selected_bg)
            rlTypeTwoBtnBox.visibility = View.VISIBLE
            // Only the daily button is marked selected, matching mType 5; the cumulative button
            // keeps the unselected image set above.
            ivTypeTwoJinRiChongZhi.setImageResource(R.mipmap.active_21_type_2_mei_ri_chong_zhi_selected_bg)

            recyclerViewBox.visibility = View.VISIBLE

            mType = TYPE_VALUE_2
            getDaojuList()
        } else if (type == ACTIVE_TYPE_THREE) {
            id_type_3.setImageResource(R.mipmap.active_21_type_3_selected_bg)

            recyclerViewBox.visibility = View.VISIBLE

            mType = TYPE_VALUE_4
            getDaojuList()
        } else if (type == ACTIVE_TYPE_FOUR) {
            id_type_4.setImageResource(R.mipmap.active_21_type_4_selected_bg)
            rlTypeFourBtnBox.visibility = View.VISIBLE
            ivTypeFourFuQiZhiJiangLi.setImageResource(R.mipmap.active_21_type_4_fu_qi_zhi_jiang_li_selected_bg)
            tvTypeFourDex.visibility = View.VISIBLE
            recyclerViewBox.visibility = View.VISIBLE
            // Tab four sends no list request. Its five rows are fixed here, with ids 8846 to 8850
            // and the flag false.
            mList.clear()
            mList.add(ActiveNewYearDaojuListBean(8846, "第1名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8847, "第2名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8848, "第3名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8849, "第4-10名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8850, "第11-50名奖励", false))
            mAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Assigned only in the success path of getWeekActiveInfoUrl.
     */
    private lateinit var mActiveRule: String
    override fun onResume() {
        super.onResume()

        // Reloading details on every resume also calls showType(ACTIVE_TYPE_ONE) on success.
        // Returning to this screen from elsewhere therefore puts the user back on tab one.
        getWeekActiveInfoUrl()
    }

    companion object {
        /**
         * Starts this activity with activeId as an intent extra, which onCreate reads back under
         * the same key.
         */
        fun newInstance(mContext: Context, activeId: String) {
            mContext.startActivity(Intent(mContext, Active21Activity::class.java).putExtra("activeId", activeId))
        }
    }

    /**
     * Tab ids stored in mCurrentType; 0 means no tab has been chosen yet.
     */
    private val ACTIVE_TYPE_ONE = 1
    private val ACTIVE_TYPE_TWO = 2
    private val ACTIVE_TYPE_THREE = 3
    private val ACTIVE_TYPE_FOUR = 4
    private var mCurrentType = 0
    /**
     * Type codes that getDaojuList sends: tab one uses 6, tab two daily 5, tab two cumulative 2,
     * and tab three 3. The suffixes don't follow tab numbers; TYPE_VALUE_3 belongs to the
     * cumulative button and TYPE_VALUE_4 to tab three.
     */
    private var TYPE_VALUE_1 = 6
    private var TYPE_VALUE_2 = 5
    private var TYPE_VALUE_3 = 2
    private var TYPE_VALUE_4 = 3
    private var mType = 0

    private val mList = ArrayList<ActiveNewYearDaojuListBean>()
    private val mListPaiHangBang = ArrayList<ActiveNewYearFuQiPaiHangBangListBean>()
    private var mAdapter: BaseRecyclerAdapter<ActiveNewYearDaojuListBean>? = null
    private var mAdapterPaiHangBang: BaseRecyclerAdapter<ActiveNewYearFuQiPaiHangBangListBean>? = null
    /**
     * Lays the reward list out vertically. A zero change duration makes item changes redraw
     * without a fade, and turning nested scrolling off leaves scrolling to the enclosing
     * container.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ActiveNewYearDaojuListBean>): BaseRecyclerAdapter<ActiveNewYearDaojuListBean> {
        val adapter = Active21MainAdapter(
            this, list, R.layout.active_21_list_item, list
        )
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = manager
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Same setup as the reward list, with the leaderboard row layout and its own adapter class.
     */
    private fun initPaiHangBangRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ActiveNewYearFuQiPaiHangBangListBean>): BaseRecyclerAdapter<ActiveNewYearFuQiPaiHangBangListBean> {
        val adapter = Active21PaiHangBangAdapter(
            this, list, R.layout.active_new_year_type_four_list_item, list
        )
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = manager
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        return adapter
    }

    private var activeId: String = ""
    /**
     * Requests the details for activeId. The main part reveals the time, rules and tabs. The list
     * part supplies the wish values from its type 6 entry and then opens tab one.
     */
    private fun getWeekActiveInfoUrl(refresh: Boolean = false) {
        val params = BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        MyLogUtils.requestUrl(mTAG, "活动详情", "app/api/activity/common/getListById/v1_0_0")
        MyLogUtils.requestParams(mTAG, "活动详情", params)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.getActiveNewYearInfoUrl(params), mContext, this, object : HttpObserver<ActiveNewYearBean>(mContext) {

                @SuppressLint("SetTextI18n")
                override fun next(t: BaseResponse<ActiveNewYearBean>) {
                    // The try also covers the view updates. For example, a type 6 entry with an
                    // empty array throws at arrayBOS[0]. That lands in the catch, shows the
                    // parse-error toast and skips showType.
                    try {
                        MyLogUtils.requestScc(mTAG, "活动详情", t)
                        t.data?.let { activeNewYearBean ->
                            activeNewYearBean.main?.let { activeNewYearMainBean ->
                                tvActiveTime.visibility = View.VISIBLE
                                tvActiveTime.text = "活动时间：${activeNewYearMainBean.activityContent}"

                                id_active_rules.visibility = View.VISIBLE
                                // A null rule becomes the empty text, which the isEmpty() check
                                // in the rules click handler catches.
                                mActiveRule = activeNewYearMainBean.activityRule?.toString() ?: ""

                                llActiveTypeBox.visibility = View.VISIBLE
                                id_type_1.visibility = View.VISIBLE
                                id_type_2.visibility = View.VISIBLE
                                id_type_3.visibility = View.VISIBLE
                                id_type_4.visibility = View.VISIBLE
                            }

                            // showType runs after the loop even when no entry has type 6. It
                            // doesn't run at all when list is null, and then no tab is selected.
                            activeNewYearBean.list?.let { listBOS ->
                                for (listBO in listBOS) {
                                    // Only type 6 entries carry the wish values
                                    if (listBO.type != 6) continue
                                    listBO.array?.let { arrayBOS ->
                                        arrayBOS[0]?.let { arrayBO ->
                                            tvTypeOneQuanFuFuQiZhi.text = "全服心愿值：${arrayBO.valueOfFortune}"
                                            id_ge_ren_zhi.text = "个人心愿值：${arrayBO.userValueOfFortune}"
                                        }
                                    }
                                }
                                showType(ACTIVE_TYPE_ONE)
                            }
                        }
                    } catch (e: Exception) {
                        MyLogUtils.requestErr(mTAG, "活动详情", "json解析异常：${Log.getStackTraceString(e)}")
                        Toast.makeText(mContext, "json解析异常", Toast.LENGTH_SHORT).show()
                    }
                }

                // Hides the time, rules and the four tab images. llActiveTypeBox and any
                // mActiveRule from an earlier success are left as they were.
                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "活动详情", errMsg)
                    tvActiveTime.visibility = View.GONE
                    id_active_rules.visibility = View.GONE
                    id_type_1.visibility = View.GONE
                    id_type_2.visibility = View.GONE
                    id_type_3.visibility = View.GONE
                    id_type_4.visibility = View.GONE
                }
            }
        )
    }

    /**
     * Sends mainId together with the current mType as text, for the reward list of the selected
     * tab.
     */
    private fun getDaojuList() {
        val params = BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        params.type = mType.toString()
        // requestType freezes the type this request was sent with. Example: tap daily (mType 5),
        // then cumulative (mType 2) before the first reply arrives. The daily reply has
        // requestType 5, which is not 2, so it is dropped and only the cumulative list is shown.
        val requestType = mType
        MyLogUtils.requestUrl(mTAG, "道具列表", "app/api/activity/common/getListByTypeAndMainId/v1_0_0")
        MyLogUtils.requestParams(mTAG, "道具列表", params)
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.getActiveNewYearDaojuList(params), mContext, this, object : HttpObserver<ArrayList<ActiveNewYearDaojuListBean>>(mContext) {

                // The response fills mList under tab two or three only while mType still equals
                // the type that sent the request.
                override fun next(t: BaseResponse<ArrayList<ActiveNewYearDaojuListBean>>) {
                    MyLogUtils.requestScc(mTAG, "道具列表", t)
                    t.data?.let { activeNewYearDaojuListBeans ->
                        // Types one and four fill the list locally
                        if (requestType == mType && mCurrentType != ACTIVE_TYPE_ONE && mCurrentType != ACTIVE_TYPE_FOUR) {
                            mList.clear()
                            mList.addAll(activeNewYearDaojuListBeans)
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                // On failure mList keeps its previous rows; only the error is logged.
                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "道具列表", errMsg)
                }
            }
        )
    }

    /**
     * Sends only mainId; no type is set on these params.
     */
    private fun getFuQiPaiHangBang() {
        val params = BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        MyLogUtils.requestUrl(mTAG, "排行榜", "app/api/activity/common/getListByTypeAndMainId/v1_0_0")
        MyLogUtils.requestParams(mTAG, "排行榜", params)
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.getFuQiPaiHangBang(params), mContext, this, object : HttpObserver<ArrayList<ActiveNewYearFuQiPaiHangBangListBean>>(mContext) {

                @SuppressLint("SetTextI18n")
                override fun next(t: BaseResponse<ArrayList<ActiveNewYearFuQiPaiHangBangListBean>>) {
                    MyLogUtils.requestScc(mTAG, "排行榜", t)
                    // The podium is reset before the data check. A null data field therefore
                    // clears the podium but keeps the previous leaderboard rows.
                    llAvatarOne.visibility = View.INVISIBLE
                    llAvatarTwo.visibility = View.INVISIBLE
                    llAvatarThree.visibility = View.INVISIBLE
                    tvNameOne.text = ""
                    ivAvatarOne.setCircleImageUrl(R.drawable.avatar_default_2)
                    tvNameTwo.text = ""
                    ivAvatarTwo.setCircleImageUrl(R.drawable.avatar_default_2)
                    tvNameThree.text = ""
                    ivAvatarThree.setCircleImageUrl(R.drawable.avatar_default_2)
                    t.data?.let { activeNewYearFuQiPaiHangBangListBeans ->
                        mListPaiHangBang.clear()
                        mListPaiHangBang.addAll(activeNewYearFuQiPaiHangBangListBeans)
                        mAdapterPaiHangBang?.notifyDataSetChanged()
                    }
                }

                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "排行榜", errMsg)
                }
            }
        )
    }

    /**
     * Claims the reward with the given id for this event. Being internal, it can be called from
     * anywhere in the module, not only from the tier dialog below.
     */
    internal fun getActiveDaoju(id: String) {
        val params = BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        params.id = id
        MyLogUtils.requestUrl(mTAG, "领取", "app/api/activity/common/todoGoodsById/v1_0_0")
        MyLogUtils.requestParams(mTAG, "领取", params)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.getWeekActiveDaojuUrl(params), mContext, this,
            object : HttpObserver<ActiveGetDaojuStateBean>(mContext) {

                override fun next(t: BaseResponse<ActiveGetDaojuStateBean>) {
                    MyLogUtils.requestScc(mTAG, "领取", t)
                    // On success the server message is shown and the list for the current mType is
                    // reloaded. That reload only changes mList while tab two or three is showing.
                    Toast.makeText(mContext, t.msg.toString(), Toast.LENGTH_SHORT).show()
                    getDaojuList()
                }

                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "领取", errMsg)
                    // On failure the error text is shown and no list reload happens.
                    Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.active_21
    }

    // Each wish-value tier maps to a fixed reward id and its item list
    private fun showDaojuListDialog(count: Int) {
        // The shared list is cleared first, so items from the previously opened tier don't carry
        // over.
        list.clear()
        // id stays 0 for any count without a branch below, and the list stays empty.
        var id = 0
        when (count) {
            2 -> {
                id = 59
                list.add(DaojuBean("星光灿烂(头像框)", "头像框", "*5天", "#FFEACE", R.mipmap.dao_ju_icon_tou_xiang_kuang_pu_tong_active_21))
                list.add(DaojuBean("口香糖", "道具", "*100", "#FFEACE", R.mipmap.dao_ju_icon_kou_xiang_tang))
                list.add(DaojuBean("药丸", "道具", "*100", "#FFEACE", R.mipmap.dao_ju_icon_yao_wan))
            }
            10 -> {
                id = 60
                list.add(DaojuBean("星光灿烂(头像框)", "头像框", "*7天", "#FFEACE", R.mipmap.dao_ju_icon_tou_xiang_kuang_pu_tong_active_21))
                list.add(DaojuBean("技能石", "道具", "*300", "#FFEACE", R.mipmap.dao_ju_icon_ji_neng_shi))
            }
            30 -> {
                id = 61
                list.add(DaojuBean("老虎(坐骑)", "坐骑", "*5天", "#FFEACE", R.mipmap.dao_ju_icon_zuo_qi_pu_tong_active_21))
                list.add(DaojuBean("技能石", "道具", "*300", "#FFEACE", R.mipmap.dao_ju_icon_ji_neng_shi))
                list.add(DaojuBean("神秘道具", "道具", "*1", "#FFEACE", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
            }
            50 -> {
                id = 62
                list.add(DaojuBean("老虎(坐骑)", "坐骑", "*7天", "#FFEACE", R.mipmap.dao_ju_icon_zuo_qi_pu_tong_active_21))
                list.add(DaojuBean("技能石", "道具", "*400", "#FFEACE", R.mipmap.dao_ju_icon_ji_neng_shi))
                list.add(DaojuBean("神秘道具", "道具", "*2", "#FFEACE", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                list.add(DaojuBean("金卡会员碎片", "道具", "*2", "#FFEACE", R.mipmap.dao_ju_icon_jin_ka_vip))
            }
            70 -> {
                id = 63
                list.add(DaojuBean("老虎(坐骑)", "坐骑", "*15天", "#FFEACE", R.mipmap.dao_ju_icon_zuo_qi_pu_tong_active_21))
                list.add(DaojuBean("技能石", "道具", "*500", "#FFEACE", R.mipmap.dao_ju_icon_ji_neng_shi))
                list.add(DaojuBean("口香糖", "道具", "*100", "#FFEACE", R.mipmap.dao_ju_icon_kou_xiang_tang))
                list.add(DaojuBean("药丸", "道具", "*100", "#FFEACE", R.mipmap.dao_ju_icon_yao_wan))
                list.add(DaojuBean("神秘道具", "道具", "*3", "#FFEACE", R.mipmap.dao_ju_icon_shen_mi_dao_ju))
                list.add(DaojuBean("金卡会员碎片", "道具", "*3", "#FFEACE", R.mipmap.dao_ju_icon_jin_ka_vip))
            }
            100 -> {
                id = 64
                list.add(DaojuBean("爱心发射（头像框）", "头像框", "*30天", "#FFEACE", R.mipmap.dao_ju_icon_tou_xiang_kuang_gao_ji_active_21))
                list.add(DaojuBean("航母(坐骑)", "坐骑", "*30天", "#FFEACE", R.mipmap.dao_ju_icon_zuo_qi_gao_ji_active_21))
                list.add(DaojuBean("技能石", "道具", "*500", "#FFEACE", R.mipmap.dao_ju_icon_ji_neng_shi))
                list.add(DaojuBean("元宝", "道具", "*100W", "#FFEACE", R.mipmap.dao_ju_icon_jin_bi_2))
                list.add(DaojuBean("口香糖", "道具", "*200", "#FFEACE", R.mipmap.dao_ju_icon_kou_xiang_tang))
                list.add(DaojuBean("药丸", "道具", "*200", "#FFEACE", R.mipmap.dao_ju_icon_yao_wan))
                list.add(DaojuBean("神秘道具", "道具", "*5", "#FFEACE", R.mipmap.dao_ju_icon_shen_mi_dao_ju))

            }
        }


        // Example: count 30 gives id 61 and three items, wrapped as DaoJuInfoBean("61", list). On
        // confirm the dialog hands back an id string, which goes to getActiveDaoju. The callback
        // parameter id shadows the local id.
        val daojuDialog = MyGridViewListDialogFragment.newInstance(DaoJuInfoBean(id.toString(), list), object : MyGridViewListDialogFragment.OnDialogClickListener {
            override fun onConfirmClick(id: String) {
                getActiveDaoju(id.toString())
            }
        }, "领   取", "#FFFFFF", R.drawable.active_21_btn_bg_1, R.drawable.active_21_active_des_dialog_bg, R.drawable.bg_ffffff_r12)
        daojuDialog.show(supportFragmentManager, MyGridViewListDialogFragment::class.java.name)
    }

}

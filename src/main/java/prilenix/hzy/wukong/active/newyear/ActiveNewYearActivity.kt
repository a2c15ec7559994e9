/*
 * Shows a New Year event screen with four tabs, loads its details, reward lists and a ranking from
 * the server, and lets the user claim rewards. Each onResume fetches the event details by
 * activeId. A successful reply reveals the time, the rules button and the tab buttons, then
 * selects tab one through showType. showType resets every tab view, stores the chosen tab in
 * mCurrentType, sets the request type mType, and either calls getDaojuList or fills mList with
 * fixed ranking-reward rows. Replies replace the contents of mList or mListPaiHangBang and notify
 * the matching adapter; getDaojuList drops any reply whose tab or type no longer matches the
 * current selection. The tier image buttons open a reward preview dialog whose confirm calls
 * getActiveDaoju, which claims the item and then reloads the list for the current type.
 */
package prilenix.hzy.wukong.active.newyear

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

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.ActiveShuoMingDialogFragment
import prilenix.hzy.wukong.dialog.MyGridViewListDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Started through the companion newInstance, which puts the event id in the "activeId" extra that
 * onCreate reads.
 */
class ActiveNewYearActivity : AppBaseActivity() {


    override fun getEmptyLayout(): View {
        return findViewById<RelativeLayout>(R.id.mRootLayout)
    }

    /**
     * Tab identifiers passed to showType and stored in mCurrentType; 0 means no tab has been
     * chosen yet.
     */
    private val ACTIVE_TYPE_ONE = 1;
    private val ACTIVE_TYPE_TWO = 2;
    private val ACTIVE_TYPE_THREE = 3;
    private val ACTIVE_TYPE_FOUR = 4;

    /**
     * Values that getDaojuList sends as the request type. Tab one uses TYPE_VALUE_1 (6), tab two's
     * first sub-button uses TYPE_VALUE_2 (5), its second sub-button uses TYPE_VALUE_3 (2), and tab
     * three uses TYPE_VALUE_4 (3).
     */
    private var TYPE_VALUE_1 = 6;
    private var TYPE_VALUE_2 = 5;
    private var TYPE_VALUE_3 = 2;
    private var TYPE_VALUE_4 = 3;

    override fun getLayoutId(): Int = R.layout.active_new_year

    /**
     * mType is the type the latest getDaojuList call sent; mCurrentType is the tab last passed to
     * showType, and together they decide which list replies are applied.
     */
    private var mType = 0;
    private var mCurrentType = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives a null String, and Kotlin's toString() on null yields the text
        // "null", so activeId is never null.
        activeId = intent.getStringExtra("activeId").toString()
        // No tab is chosen until the detail request succeeds and calls showType.
        mCurrentType = 0
    }

    /**
     * Assigned only in the detail reply. The rules button that reads it stays hidden until that
     * same reply makes it visible, in the same callback.
     */
    private lateinit var mActiveRule: String

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.view_temp_common2),
            true,
            false
        )

        // These stay hidden until getWeekActiveInfoUrl gets a main section back, so the user
        // cannot pick a tab or open the rules before the data is there.
        findViewById<TextView>(R.id.tvActiveTime).visibility = View.GONE
        findViewById<ImageView>(R.id.tvActiveRulesBtn).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llActiveTypeBox).visibility = View.GONE

        // Placeholder until the detail reply supplies the server-wide value from its type 6 entry.
        findViewById<TextView>(R.id.tvTypeOneQuanFuFuQiZhi).text = "全服福气值：0"

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Each tab button goes through showType, which resets every tab view before it shows the
        // chosen one.
        findViewById<ImageView>(R.id.tvActiveViewOne).setOnClickListener {
            showType(ACTIVE_TYPE_ONE)
        }

        findViewById<ImageView>(R.id.tvActiveViewTwo).setOnClickListener {
            showType(ACTIVE_TYPE_TWO)
        }

        findViewById<ImageView>(R.id.tvActiveViewThree).setOnClickListener {
            showType(ACTIVE_TYPE_THREE)
        }

        findViewById<ImageView>(R.id.tvActiveViewFour).setOnClickListener {
            showType(ACTIVE_TYPE_FOUR)
        }

        // Tapping the server-wide value opens a dialog that explains how each gift and task adds
        // to it.
        findViewById<TextView>(R.id.tvTypeOneQuanFuFuQiZhi).setOnClickListener {
            // When AppUtil.isFastClick() returns true, the tap is ignored; the same guard is on
            // every handler below except the tab buttons.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The explanation text is fixed in code, not fetched, so it changes only with the app.
            val sb =
                "新年礼物及任务对应福气值\n除旧迎新（福气值：10）\n财神到（福气值：25）\n恭喜发财（福气值：45）\n放鞭炮（福气值：55）\n新年礼华（福气值：55）\n白银宝箱（福气值：5）\n黄金宝箱（福气值：50）\n邀请好友注册（福气值：50）\n注：个人福气值达到500可参与奖励领取"
            if (sb.isEmpty()) {
                (mContext as Activity).showToast("暂无内容")
            } else {
                // The activity class name serves as the fragment tag.
                ActiveShuoMingDialogFragment.newInstance(
                    "福气值说明",
                    sb,
                    null,
                    null,
                    R.drawable.bg_01_r_30
                ).show(supportFragmentManager, ActiveNewYearActivity::class.java.name)
            }
        }

        // Each tier button passes its tier number to showDaojuListDialog, which maps it to a
        // reward id and a fixed preview list. The number must match one of its when branches.
        findViewById<ImageView>(R.id.ivFuQiZhi_2_Wan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showDaojuListDialog(2)
        }

        findViewById<ImageView>(R.id.ivFuQiZhi_10_Wan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showDaojuListDialog(10)
        }

        findViewById<ImageView>(R.id.ivFuQiZhi_30_Wan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            showDaojuListDialog(30)
        }

        findViewById<ImageView>(R.id.ivFuQiZhi_50_Wan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showDaojuListDialog(50)
        }

        findViewById<ImageView>(R.id.ivFuQiZhi_70_Wan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showDaojuListDialog(70)
        }

        findViewById<ImageView>(R.id.ivFuQiZhi_100_Wan).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            showDaojuListDialog(100)
        }

        // First sub-button of tab two: swaps the two images so this one shows as selected, sets
        // mType to TYPE_VALUE_2 (5) and reloads. mCurrentType stays ACTIVE_TYPE_TWO, so the reply
        // passes the filter in getDaojuList.
        findViewById<ImageView>(R.id.ivTypeTwoJinRiChongZhi).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            findViewById<ImageView>(R.id.ivTypeTwoJinRiChongZhi)
                .setImageResource(R.mipmap.active_new_year_type_two_jin_ri_chong_zhi_selected_bg)
            findViewById<ImageView>(R.id.ivTypeTwoLeiJiChongZhi)
                .setImageResource(R.mipmap.active_new_year_type_two_lei_ji_chong_zhi_select_bg)
            mType = TYPE_VALUE_2
            getDaojuList()
        }

        // Second sub-button of tab two: does the same with TYPE_VALUE_3 (2). If a reply for type 5
        // arrives after this tap, its type no longer equals mType and it is dropped.
        findViewById<ImageView>(R.id.ivTypeTwoLeiJiChongZhi).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            findViewById<ImageView>(R.id.ivTypeTwoJinRiChongZhi)
                .setImageResource(R.mipmap.active_new_year_type_two_jin_ri_chong_zhi_select_bg)
            findViewById<ImageView>(R.id.ivTypeTwoLeiJiChongZhi)
                .setImageResource(R.mipmap.active_new_year_type_two_lei_ji_chong_zhi_selected_bg)
            mType = TYPE_VALUE_3
            getDaojuList()
        }

        // Reward view of tab four: shows the item list again, hides the ranking box and refills
        // mList locally with no request, using the same four fixed rows that showType writes for
        // tab four.
        findViewById<ImageView>(R.id.ivTypeFourFuQiZhiJiangLi).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            findViewById<ImageView>(R.id.ivTypeFourFuQiZhiJiangLi)
                .setImageResource(R.mipmap.active_new_year_type_four_fu_qi_zhi_jiang_li_selected_bg)
            findViewById<ImageView>(R.id.ivTypeFourPaiHangBang)
                .setImageResource(R.mipmap.active_new_year_type_four_pai_hang_bang_select_bg)
            findViewById<View>(R.id.recyclerViewBox).visibility = View.VISIBLE
            findViewById<View>(R.id.typeFourBox).visibility = View.GONE
            // A later getDaojuList reply cannot overwrite these rows while tab four is active,
            // because getDaojuList ignores replies when mCurrentType is tab four.
            mList.clear()
            mList.add(ActiveNewYearDaojuListBean(8846, "第1名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8847, "第2名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8848, "第3名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8849, "第4-50名奖励", false))

            mAdapter?.notifyDataSetChanged()
        }

        // Ranking view of tab four: hides the item list, shows typeFourBox and fetches the ranking
        // into its own list and adapter, leaving mList as it is.
        findViewById<ImageView>(R.id.ivTypeFourPaiHangBang).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            findViewById<ImageView>(R.id.ivTypeFourFuQiZhiJiangLi)
                .setImageResource(R.mipmap.active_new_year_type_four_fu_qi_zhi_jiang_li_select_bg)
            findViewById<ImageView>(R.id.ivTypeFourPaiHangBang)
                .setImageResource(R.mipmap.active_new_year_type_four_pai_hang_bang_selected_bg)
            findViewById<View>(R.id.recyclerViewBox).visibility = View.GONE
            findViewById<View>(R.id.typeFourBox).visibility = View.VISIBLE
            getFuQiPaiHangBang()
        }

        // Reads mActiveRule, which is set in the same detail reply that makes this button visible;
        // an empty rule shows a toast instead of the dialog.
        findViewById<ImageView>(R.id.tvActiveRulesBtn).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mActiveRule.isEmpty()) {
                (mContext as Activity).showToast("暂无活动规则")
            } else {
                ActiveShuoMingDialogFragment.newInstance(
                    "活动规则",
                    mActiveRule,
                    null,
                    null,
                    R.drawable.bg_01_r_30
                ).show(supportFragmentManager, ActiveNewYearActivity::class.java.name)
            }
        }

        // Both adapters are built once, over the field lists. Later updates change those lists in
        // place and call notifyDataSetChanged; the adapters are never replaced.
        mAdapter = initMainRecyclerAdapter(
            findViewById<RecyclerView>(R.id.mRecyclerViewActiveNewYear),
            mList
        )
        mAdapterPaiHangBang = initActiveNewYearPaiHangBangAdapter(
            findViewById<RecyclerView>(R.id.mRecyclerViewPaiHangBang),
            mListPaiHangBang
        )
    }

    /**
     * Resets every tab and sub-button to its unselected image, hides all tab-specific boxes and
     * the top-three avatars, then turns on only the parts of the chosen tab. The default 0 matches
     * no branch, so everything stays reset.
     */
    private fun showType(type: Int = 0) {
        findViewById<ImageView>(R.id.tvActiveViewOne).setBackgroundResource(R.mipmap.active_new_year_type_one_select_bg)
        findViewById<ImageView>(R.id.tvActiveViewTwo).setBackgroundResource(R.mipmap.active_new_year_type_two_select_bg)
        findViewById<ImageView>(R.id.tvActiveViewThree).setBackgroundResource(R.mipmap.active_new_year_type_three_select_bg)
        findViewById<ImageView>(R.id.tvActiveViewFour).setBackgroundResource(R.mipmap.active_new_year_type_four_select_bg)
        findViewById<ImageView>(R.id.ivTypeTwoJinRiChongZhi).setImageResource(R.mipmap.active_new_year_type_two_jin_ri_chong_zhi_select_bg)
        findViewById<ImageView>(R.id.ivTypeTwoLeiJiChongZhi).setImageResource(R.mipmap.active_new_year_type_two_lei_ji_chong_zhi_select_bg)
        findViewById<ImageView>(R.id.ivTypeFourFuQiZhiJiangLi).setImageResource(R.mipmap.active_new_year_type_four_fu_qi_zhi_jiang_li_select_bg)
        findViewById<ImageView>(R.id.ivTypeFourPaiHangBang).setImageResource(R.mipmap.active_new_year_type_four_pai_hang_bang_select_bg)
        findViewById<View>(R.id.typeOneBox).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlTypeTwoBtnBox).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlTypeFourBtnBox).visibility = View.GONE
        findViewById<TextView>(R.id.tvTypeFourDex).visibility = View.GONE
        findViewById<View>(R.id.typeFourBox).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llAvatarOne).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.llAvatarTwo).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.llAvatarThree).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvNameOne).text = ""
        findViewById<CircleImageView>(R.id.ivAvatarOne).setCircleImageUrl(R.drawable.avatar_default_2)
        findViewById<TextView>(R.id.tvNameTwo).text = ""
        findViewById<CircleImageView>(R.id.ivAvatarTwo).setCircleImageUrl(R.drawable.avatar_default_2)
        findViewById<TextView>(R.id.tvNameThree).text = ""
        findViewById<CircleImageView>(R.id.ivAvatarThree).setCircleImageUrl(R.drawable.avatar_default_2)
        // recyclerViewBox is hidden here and only tabs two to four show it again, so tab one shows
        // typeOneBox alone.
        findViewById<View>(R.id.recyclerViewBox).visibility = View.GONE
        // Set before the requests below, so the reply filter in getDaojuList sees the new tab.
        mCurrentType = type
        if (type == ACTIVE_TYPE_ONE) {
            findViewById<ImageView>(R.id.tvActiveViewOne).setBackgroundResource(R.mipmap.active_new_year_type_one_selected_bg)
            findViewById<View>(R.id.typeOneBox).visibility = View.VISIBLE
            // Tab one still requests type 6, but the filter in getDaojuList skips tab one, so the
            // reply is not put into mList.
            mType = TYPE_VALUE_1
            getDaojuList()
        } else if (type == ACTIVE_TYPE_TWO) {
            findViewById<ImageView>(R.id.tvActiveViewTwo).setBackgroundResource(R.mipmap.active_new_year_type_two_selected_bg)
            findViewById<RelativeLayout>(R.id.rlTypeTwoBtnBox).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivTypeTwoJinRiChongZhi).setImageResource(R.mipmap.active_new_year_type_two_jin_ri_chong_zhi_selected_bg)
            findViewById<View>(R.id.recyclerViewBox).visibility = View.VISIBLE
            // Tab two starts on its first sub-button, matching the selected image set just above.
            mType = TYPE_VALUE_2
            getDaojuList()
        } else if (type == ACTIVE_TYPE_THREE) {
            findViewById<ImageView>(R.id.tvActiveViewThree).setBackgroundResource(R.mipmap.active_new_year_type_three_selected_bg)
            findViewById<View>(R.id.recyclerViewBox).visibility = View.VISIBLE
            // Tab three has no sub-buttons and uses TYPE_VALUE_4 (3), not TYPE_VALUE_3.
            mType = TYPE_VALUE_4
            getDaojuList()
        } else if (type == ACTIVE_TYPE_FOUR) {
            findViewById<ImageView>(R.id.tvActiveViewFour).setBackgroundResource(R.mipmap.active_new_year_type_four_selected_bg)
            findViewById<RelativeLayout>(R.id.rlTypeFourBtnBox).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivTypeFourFuQiZhiJiangLi)
                .setImageResource(R.mipmap.active_new_year_type_four_fu_qi_zhi_jiang_li_selected_bg)
            findViewById<TextView>(R.id.tvTypeFourDex).visibility = View.VISIBLE
            findViewById<View>(R.id.recyclerViewBox).visibility = View.VISIBLE
            // Tab four fills mList locally with four fixed rows and sends no list request; any
            // list reply that arrives late is ignored while this tab is active.
            mList.clear()
            mList.add(ActiveNewYearDaojuListBean(8846, "第1名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8847, "第2名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8848, "第3名奖励", false))
            mList.add(ActiveNewYearDaojuListBean(8849, "第4-50名奖励", false))
            mAdapter?.notifyDataSetChanged()
        }
    }

    companion object {
        //开启Activity的方法
        fun newInstance(
            mContext: Context,
            activeId: String
        ) {
            // The caller's context starts the activity; the id travels only through the "activeId"
            // extra.
            mContext.startActivity(
                Intent(mContext, ActiveNewYearActivity::class.java).putExtra("activeId", activeId)
            )
        }
    }

    /**
     * Reloads the details on every resume. A successful reply that has a list calls
     * showType(ACTIVE_TYPE_ONE), so coming back to the screen moves the user to tab one.
     */
    override fun onResume() {
        super.onResume()
        getWeekActiveInfoUrl()
    }

    /**
     * Adapter for mList. It shows the item lists of tabs two and three and the fixed reward rows
     * of tab four.
     */
    private var mAdapter: BaseRecyclerAdapter<ActiveNewYearDaojuListBean>? = null

    private var mAdapterPaiHangBang: BaseRecyclerAdapter<ActiveNewYearFuQiPaiHangBangListBean>? =
        null

    /**
     * Rows shown in recyclerViewBox. getDaojuList replies and the tab four handlers clear and
     * refill them.
     */
    private val mList = ArrayList<ActiveNewYearDaojuListBean>()

    /**
     * Ranking rows, filled only by getFuQiPaiHangBang.
     */
    private val mListPaiHangBang = ArrayList<ActiveNewYearFuQiPaiHangBangListBean>()

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ActiveNewYearDaojuListBean>
    ): BaseRecyclerAdapter<ActiveNewYearDaojuListBean> {
        val baseAdapter = MainRecyclerAdapter(
            this,
            list,
            R.layout.active_new_year_dao_ju_list_item,
            list
        )
        // A vertical linear layout; the ranking list below is set up with the same steps.
        val layoutManage = LinearLayoutManager(mContext)
        layoutManage.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManage
        // A zero change duration makes notifyDataSetChanged updates show without the default
        // change animation.
        recyclerView.itemAnimator?.changeDuration = 0
        // With nested scrolling off, a scrolling parent moves this list together with the rest of
        // the page.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = baseAdapter
        return baseAdapter
    }

    private fun initActiveNewYearPaiHangBangAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ActiveNewYearFuQiPaiHangBangListBean>
    ): BaseRecyclerAdapter<ActiveNewYearFuQiPaiHangBangListBean> {
        val baseAdapter = ActiveNewYearPaiHangBangAdapter(
            this,
            list,
            R.layout.active_new_year_type_four_list_item,
            list
        )
        val layoutManage = LinearLayoutManager(mContext)
        layoutManage.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManage
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = baseAdapter
        return baseAdapter
    }


    /**
     * Set in onCreate from the intent and sent as mainId in every request of this screen.
     */
    private var activeId: String = ""

    /**
     * Fetches the event details by activeId. On success it shows the header and tab views, copies
     * the rules, sets the server-wide value and selects tab one.
     */
    private fun getWeekActiveInfoUrl(showloading: Boolean = false) {
        val mParams: BaseRequestBody.GetWeekActiveInfoUrlParams = BaseRequestBody.GetWeekActiveInfoUrlParams()
        mParams.mainId = activeId

        //请求地址
        MyLogUtils.requestUrl(mTAG, "活动详情", "app/api/activity/common/getListById/v1_0_0")
        //请求参数
        MyLogUtils.requestParams(mTAG, "活动详情", mParams)
        BaseRequestUtil
            .requestApiEntity(
                BaseRequestUtil.httpApi.getActiveNewYearInfoUrl(mParams),
                mContext,
                this@ActiveNewYearActivity,
                object : HttpObserver<ActiveNewYearBean>(mContext) {
                    override fun next(t: BaseResponse<ActiveNewYearBean>) {
                        // Any exception in this block, whether from indexing or from view updates,
                        // is caught, logged with its stack trace and shown as a short toast. Steps
                        // after the throw, such as showType, are skipped.
                        try {
                            MyLogUtils.requestScc(mTAG, "活动详情", t)
                            if (t.data != null) {
                                // Without a main section, the time, the rules button and the tab
                                // buttons stay as initView left them.
                                if (t.data.main != null) {
                                    findViewById<TextView>(R.id.tvActiveTime).visibility =
                                        View.VISIBLE
                                    findViewById<TextView>(R.id.tvActiveTime).text =
                                        "活动时间：${t.data.main.activityContent}"
                                    findViewById<ImageView>(R.id.tvActiveRulesBtn).visibility =
                                        View.VISIBLE
                                    // A null rule becomes an empty string, which the rules button
                                    // treats as having no rules.
                                    mActiveRule = t.data.main.activityRule?.toString() ?: ""
                                    findViewById<LinearLayout>(R.id.llActiveTypeBox).visibility =
                                        View.VISIBLE
                                    findViewById<ImageView>(R.id.tvActiveViewOne).visibility =
                                        View.VISIBLE
                                    findViewById<ImageView>(R.id.tvActiveViewTwo).visibility =
                                        View.VISIBLE
                                    findViewById<ImageView>(R.id.tvActiveViewThree).visibility =
                                        View.VISIBLE
                                    findViewById<ImageView>(R.id.tvActiveViewFour).visibility =
                                        View.VISIBLE
                                }

                                if (t.data.list != null) {
                                    for (dto in t.data.list) {
                                        // Only entries of type 6 carry the server-wide value,
                                        // taken from the first element of their array. If there
                                        // are several such entries, the last one processed sets
                                        // the text.
                                        if (dto.type == 6) {
                                            if (dto.array != null) {
                                                // An empty array throws here, which lands in the
                                                // catch below and skips showType.
                                                val arrayDto = dto.array[0]
                                                if (arrayDto != null) {
                                                    findViewById<TextView>(R.id.tvTypeOneQuanFuFuQiZhi).text =
                                                        "全服福气值：${arrayDto.valueOfFortune}"
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when the list is present; without a list, no
                                    // tab is chosen and mCurrentType keeps its earlier value.
                                    showType(ACTIVE_TYPE_ONE)
                                }
                            }
                        } catch (e: Exception) {
                            MyLogUtils.requestErr(mTAG, "活动详情", "json解析异常：${Log.getStackTraceString(e)}")
                            Toast.makeText(mContext, "json解析异常", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // On failure the header and the tab buttons are hidden. llActiveTypeBox keeps
                    // its current visibility, and both lists keep their current rows.
                    override fun error(errMsg: String) {
                        MyLogUtils.requestErr(mTAG, "活动详情", errMsg)
                        findViewById<TextView>(R.id.tvActiveTime).visibility = View.GONE
                        findViewById<ImageView>(R.id.tvActiveRulesBtn).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.tvActiveViewOne).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.tvActiveViewTwo).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.tvActiveViewThree).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.tvActiveViewFour).visibility =
                            View.GONE
                    }
                }
            )
    }

    /**
     * Requests the items for mType. The observer captures mParams, so the reply can be compared
     * with the type that was sent.
     */
    private fun getDaojuList() {
        val mParams: BaseRequestBody.GetWeekActiveInfoUrlParams = BaseRequestBody.GetWeekActiveInfoUrlParams()
        mParams.mainId = activeId

        // The type is sent as a string, and the reply check compares against the same string form
        // of mType.
        mParams.type = "$mType"

        //请求地址
        MyLogUtils.requestUrl(mTAG, "道具列表", "app/api/activity/common/getListByTypeAndMainId/v1_0_0")
        //请求参数
        MyLogUtils.requestParams(mTAG, "道具列表", mParams)
        BaseRequestUtil
            .requestApiList(
                BaseRequestUtil.httpApi.getActiveNewYearDaojuList(mParams),
                mContext,
                this@ActiveNewYearActivity,
                object :
                    HttpObserver<ArrayList<ActiveNewYearDaojuListBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<ActiveNewYearDaojuListBean>>) {
                        MyLogUtils.requestScc(mTAG, "道具列表", t)
                        // A null data leaves mList as it was.
                        if (t.data != null) {
                            // Applies the reply only while tab two or three is active and mType
                            // still equals the type this request sent. Example: tab two sends "5",
                            // then the user taps the second sub-button and "2" is sent. When the
                            // "5" reply arrives, "5" != "2", so it is dropped.
                            if (mCurrentType != ACTIVE_TYPE_ONE && mCurrentType != ACTIVE_TYPE_FOUR && mParams.type == "$mType") {
                                mList.clear()
                                mList.addAll(t.data)

                                mAdapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    // On failure the list keeps its earlier rows.
                    override fun error(errMsg: String) {
                        MyLogUtils.requestErr(mTAG, "道具列表", errMsg)
                    }
                }
            )
    }

    /**
     * Fetches the ranking with only mainId set; no type is sent.
     */
    private fun getFuQiPaiHangBang() {
        val mParams: BaseRequestBody.GetWeekActiveInfoUrlParams = BaseRequestBody.GetWeekActiveInfoUrlParams()
        mParams.mainId = activeId
        //请求地址
        MyLogUtils.requestUrl(mTAG, "排行榜", "app/api/activity/common/getListByTypeAndMainId/v1_0_0")
        //请求参数
        MyLogUtils.requestParams(mTAG, "排行榜", mParams)
        BaseRequestUtil
            .requestApiList(
                BaseRequestUtil.httpApi.getFuQiPaiHangBang(mParams),
                mContext,
                this@ActiveNewYearActivity,
                object :
                    HttpObserver<ArrayList<ActiveNewYearFuQiPaiHangBangListBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<ActiveNewYearFuQiPaiHangBangListBean>>) {
                        MyLogUtils.requestScc(mTAG, "排行榜", t)
                        // On every reply, the top-three views go back to hidden with default
                        // avatars and empty names before the list is replaced.
                        findViewById<LinearLayout>(R.id.llAvatarOne).visibility = View.INVISIBLE
                        findViewById<LinearLayout>(R.id.llAvatarTwo).visibility = View.INVISIBLE
                        findViewById<LinearLayout>(R.id.llAvatarThree).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tvNameOne).text = ""
                        findViewById<CircleImageView>(R.id.ivAvatarOne).setCircleImageUrl(R.drawable.avatar_default_2)
                        findViewById<TextView>(R.id.tvNameTwo).text = ""
                        findViewById<CircleImageView>(R.id.ivAvatarTwo).setCircleImageUrl(R.drawable.avatar_default_2)
                        findViewById<TextView>(R.id.tvNameThree).text = ""
                        findViewById<CircleImageView>(R.id.ivAvatarThree).setCircleImageUrl(R.drawable.avatar_default_2)
                        // A null data leaves the previous ranking rows in place.
                        if (t.data != null) {
                            mListPaiHangBang.clear()
                            mListPaiHangBang.addAll(t.data)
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
     * Claims the item with the given id for this event. It is internal, so code elsewhere in the
     * module can reach it; here it is called from the dialog confirm in showDaojuListDialog.
     */
    internal fun getActiveDaoju(id: String) {
        val mParams: BaseRequestBody.GetWeekActiveInfoUrlParams = BaseRequestBody.GetWeekActiveInfoUrlParams()
        mParams.mainId = activeId
        mParams.id = id
        //请求地址
        MyLogUtils.requestUrl(mTAG, "领取", "app/api/activity/common/todoGoodsById/v1_0_0")
        //请求参数
        MyLogUtils.requestParams(mTAG, "领取", mParams)
        BaseRequestUtil
            .requestApiEntity(
                BaseRequestUtil.httpApi.getWeekActiveDaojuUrl(mParams),
                mContext,
                this@ActiveNewYearActivity,
                object : HttpObserver<ActiveGetDaojuStateBean>(mContext) {
                    override fun next(t: BaseResponse<ActiveGetDaojuStateBean>) {
                        MyLogUtils.requestScc(mTAG, "领取", t)
                        // Shows the server message, then reloads with the current mType so the
                        // claimed state is refreshed. The reload's reply still goes through the
                        // tab filter in getDaojuList.
                        Toast.makeText(mContext, "${t.msg}", Toast.LENGTH_SHORT).show()
                        getDaojuList()
                    }

                    override fun error(errMsg: String) {
                        MyLogUtils.requestErr(mTAG, "领取", errMsg)
                        // The observer's error text is shown to the user as it is.
                        Toast.makeText(mContext, "$errMsg", Toast.LENGTH_SHORT).show()
                    }
                }
            )
    }

    /**
     * Preview list shared by showDaojuListDialog calls; each call clears it first.
     */
    private var list: ArrayList<DaojuBean> = ArrayList<DaojuBean>()

    /**
     * Builds the preview for one tier and opens the claim dialog. num must be 2, 10, 30, 50, 70 or
     * 100; any other value leaves daoJuId at 0 and the list empty. Example: num 10 gives daoJuId
     * 60 and three entries.
     */
    private fun showDaojuListDialog(num: Int) {
        list.clear()
        // The reward id for the tier, turned into a string for DaoJuInfoBean.
        var daoJuId = 0
        when (num) {
            // Tier 2 gives id 59 and four entries. Each entry is built from three texts, the
            // colour string "#FFEACE" and an icon resource.
            2 -> {
                daoJuId = 59
                list.add(
                    DaojuBean(
                        "福气来了",
                        "头像框",
                        "*5天",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_tou_xiang_kuang_fu_qi_lai_le_pu_tong
                    )
                )
                list.add(
                    DaojuBean(
                        "口香糖",
                        "道具",
                        "*100",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_kou_xiang_tang
                    )
                )
                list.add(
                    DaojuBean(
                        "药丸",
                        "道具",
                        "*100",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_yao_wan
                    )
                )
                list.add(
                    DaojuBean(
                        "全服红包雨",
                        "红包雨",
                        "*500元",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_hong_bao
                    )
                )
            }
            // Each later branch follows the same pattern with its own id, one higher per tier, up
            // to 64 for tier 100.
            10 -> {
                daoJuId = 60
                list.add(
                    DaojuBean(
                        "福气来了",
                        "头像框",
                        "*7天",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_tou_xiang_kuang_fu_qi_lai_le_pu_tong
                    )
                )
                list.add(
                    DaojuBean(
                        "技能石",
                        "道具",
                        "*300",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_ji_neng_shi
                    )
                )
                list.add(
                    DaojuBean(
                        "全服红包雨",
                        "红包雨",
                        "*1000元",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_hong_bao
                    )
                )
            }
            30 -> {
                daoJuId = 61
                list.add(
                    DaojuBean(
                        "福气来了",
                        "坐骑",
                        "*5天",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_zuo_qi_fu_qi_lai_le_pu_tong
                    )
                )
                list.add(
                    DaojuBean(
                        "技能石",
                        "道具",
                        "*300",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_ji_neng_shi
                    )
                )
                list.add(
                    DaojuBean(
                        "神秘道具",
                        "道具",
                        "*1",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_shen_mi_dao_ju
                    )
                )
                list.add(
                    DaojuBean(
                        "全服红包雨",
                        "红包雨",
                        "*2000元",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_hong_bao
                    )
                )
            }
            50 -> {
                daoJuId = 62
                list.add(
                    DaojuBean(
                        "福气来了（普通）",
                        "坐骑",
                        "*7天",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_zuo_qi_fu_qi_lai_le_pu_tong
                    )
                )
                list.add(
                    DaojuBean(
                        "技能石",
                        "道具",
                        "*400",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_ji_neng_shi
                    )
                )
                list.add(
                    DaojuBean(
                        "神秘道具",
                        "道具",
                        "*2",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_shen_mi_dao_ju
                    )
                )
                list.add(
                    DaojuBean(
                        "金卡会员碎片",
                        "道具",
                        "*2",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_jin_ka_vip
                    )
                )
                list.add(
                    DaojuBean(
                        "全服红包雨",
                        "红包雨",
                        "*5000元",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_hong_bao
                    )
                )
            }
            70 -> {
                daoJuId = 63
                list.add(
                    DaojuBean(
                        "福气来了（普通）",
                        "坐骑",
                        "*15天",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_zuo_qi_fu_qi_lai_le_pu_tong
                    )
                )
                list.add(
                    DaojuBean(
                        "技能石",
                        "道具",
                        "*500",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_ji_neng_shi
                    )
                )
                list.add(
                    DaojuBean(
                        "口香糖",
                        "道具",
                        "*100",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_kou_xiang_tang
                    )
                )
                list.add(
                    DaojuBean(
                        "药丸",
                        "道具",
                        "*100",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_yao_wan
                    )
                )
                list.add(
                    DaojuBean(
                        "神秘道具",
                        "道具",
                        "*3",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_shen_mi_dao_ju
                    )
                )
                list.add(
                    DaojuBean(
                        "金卡会员碎片",
                        "道具",
                        "*3",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_jin_ka_vip
                    )
                )
                list.add(
                    DaojuBean(
                        "全服红包雨",
                        "红包雨",
                        "*7000元",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_hong_bao
                    )
                )
            }
            100 -> {
                daoJuId = 64
                list.add(
                    DaojuBean(
                        "樱遇（高级）",
                        "头像框",
                        "*30天",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_tou_xiang_kuang_ying_yu_gao_ji
                    )
                )
                list.add(
                    DaojuBean(
                        "新年鞭炮（高级）",
                        "坐骑",
                        "*30天",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_zuo_qi_xin_nian_bian_pao_gao_ji
                    )
                )
                list.add(
                    DaojuBean(
                        "技能石",
                        "道具",
                        "*500",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_ji_neng_shi
                    )
                )
                list.add(
                    DaojuBean(
                        "元宝",
                        "道具",
                        "*100W",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_jin_bi_2
                    )
                )
                list.add(
                    DaojuBean(
                        "口香糖",
                        "道具",
                        "*200",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_kou_xiang_tang
                    )
                )
                list.add(
                    DaojuBean(
                        "药丸",
                        "道具",
                        "*200",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_yao_wan
                    )
                )
                list.add(
                    DaojuBean(
                        "神秘道具",
                        "道具",
                        "*5",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_shen_mi_dao_ju
                    )
                )
                list.add(
                    DaojuBean(
                        "全服红包雨",
                        "红包雨",
                        "*10000元",
                        "#FFEACE",
                        R.mipmap.dao_ju_icon_hong_bao
                    )
                )
            }
        }
        // Pairs the tier id with the preview list for the dialog.
        val mDaoJuInfoBean =
            DaoJuInfoBean(daoJuId.toString(), list)
        val dialogFragment =
            MyGridViewListDialogFragment.newInstance(
                mDaoJuInfoBean,
                object : MyGridViewListDialogFragment.OnDialogClickListener {
                    // On confirm, claims the id the dialog reports, through getActiveDaoju.
                    override fun onConfirmClick(id: String) {
                        getActiveDaoju(id)

                    }
                },
                "领   取",
                "#FFFFFF",
                R.drawable.active_new_year_btn_bg_1,
                R.drawable.active_20_active_des_dialog_bg,
                R.drawable.bg_ffffff_r12
            )
        // The dialog class name serves as the fragment tag.
        dialogFragment.show(supportFragmentManager, MyGridViewListDialogFragment::class.java.name!!)
    }
}

/*
 * Shows a skills screen with six horizontal skill tabs. For the selected skill it shows the level
 * stars, the effect texts, the upgrade progress, a horizontal list of items that can be spent on
 * an upgrade, and balances with a recharge entry. requestData fetches the rock count, the item
 * list and the selected skill's details over HTTP, and initViewData renders the details and wires
 * the confirm button. Opening a skill is an HTTP call followed by a full reload. Upgrading sends
 * JSON over the WebSocket, and eventInfo handles the pushed reply. mList decides which skill is
 * requested; mListXiaohao, mDaojuId and mJiacheng hold the chosen upgrade item.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.basbean.JinengShenjiYaoDeDaojuInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.getBanlanceJinbi
import hzy.app.networklibrary.util.getBanlanceJintiao
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import kotlin.math.roundToInt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import hzy.app.chatlibrary.view.Star
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.RequestLogUtils
import prilenix.hzy.wukong.websocket.WebSocketUtil
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

/**
 * 技能列表
 */
class JinengListFragment : BaseFragment() {

    /**
     * onCreate fills entryType and userId from the fragment arguments, and both default to 0 when
     * the arguments lack them.
     */
    private var entryType = 0
    private var userId = 0

    /**
     * The client is obtained once when the fragment is constructed and is used only by
     * requestShengji. Replies to what it sends arrive as WebSocketEvent posts in eventInfo, not as
     * callbacks on this object.
     */
    private val mSocketClient = WebSocketUtil.getInstance()

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_jineng_list
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {
        /**
         * Stores userId and entryType under the keys that onCreate reads back, so both sides must
         * keep the same key strings or the fields stay 0.
         */
        fun newInstance(userId: Int, entryType: Int = 0): JinengListFragment {
            val fragment = JinengListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reading the arguments here, before onCreateView, means the fields are set before any view
     * code or request in this class runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            userId = it.getInt("userId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
    }

    /**
     * Lazy build for pager use. When the fragment becomes visible, the root layout is built the
     * first time only. isInitView stops the build when the hint arrives before the view exists,
     * and isInitRoot stops a second build on later visibility changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }

        if (isVisibleToUser) {
            //首次可见时初始化根布局
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This is the other half of the lazy build: a fragment that is already visible when its
        // view is created is built at once, and otherwise the build waits for setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Pushes the placeholder down by the status bar height, fills the balance area, wires the shop
     * and recharge buttons, and creates both horizontal lists. It then seeds the six skill tabs
     * with the first one selected. requestData reads this selection to pick the skill type, and it
     * falls back to type 1 when no tab is selected.
     */
    override fun initView(mView: View) {
        //占位布局的上边距设为状态栏高度
        mView.findViewById<View>(R.id.view_temp_xiaoxi).viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext), 0, 0
        )

        // Any recharge visibility chosen here is overwritten by the GONE set on the same view just
        // below. The entry can show again only through eventInfo or a DataEvent refresh.
        updataZhangHuInfo()


        // isFastClick drops taps that come too close together, so a burst of taps launches the
        // account screen once.
        mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                MineZhangHuInfoActivity.newInstance(mContext)
            }
        })
        mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.GONE)
        mView.findViewById<TextViewApp>(R.id.jineng_shengji_tip_text).setVisibility(View.GONE)


        mView.findViewById<RecyclerView>(R.id.recycler_view).also {
            mAdapter = initMainRecyclerAdapter(it, mList)
        }

        mView.findViewById<RecyclerView>(R.id.recycler_view_xiaohao).also {
            mAdapterXiaohao = initMainXiaohaoRecyclerAdapter(it, mListXiaohao)
        }

        // The header's right-hand text becomes a shop button that starts ViewPagerActivity, and
        // rapid repeat taps are ignored here too.
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的技能")
        mView.findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText().setVisibility(View.VISIBLE)
        mView.findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText().setText("商城")
        mView.findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText().setTextColor(mView.getResources().getColor(R.color.white))
        mView.findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                ViewPagerActivity.newInstance(mContext, 8)
            }
        })

        //设置头部分类
        mList.clear()
        // The image and type arrays are parallel: tab i shows img1[i] and requests skill type
        // type1[i], so tab 0 maps to type 1 and tab 5 to type 6. Adding a tab means extending both
        // arrays and the loop bound together.
        val img1 = arrayOf<Int>(
            R.mipmap.dao_ju_skill_1_small, R.mipmap.dao_ju_skill_2_small,
            R.mipmap.dao_ju_skill_3_small, R.mipmap.dao_ju_skill_4_small,
            R.mipmap.dao_ju_skill_5_small, R.mipmap.dao_ju_skill_6_small
        )
        val type1 = arrayOf<Int>(1, 2, 3, 4, 5, 6)
        for (i in 0 until 6) {
            val bean = DataInfoBean()
            // Exactly one tab starts selected. The tab click handler keeps at most one selected
            // afterwards.
            bean.isSelectBase = i == 0
            bean.imgResources = img1[i]
            bean.skillType = type1[i]
            mList.add(bean)
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * First load: shows the loading state, then requests all three data sets for the default tab.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Before the root is built there are no views, so onResume returns early and isFirstResume
     * stays true. The first resume after the build is then skipped, because requestData also asks
     * for the rock count. Later resumes, for example after returning from an activity started
     * here, refresh only the rock count and not the details or item list.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (!isFirstResume) {
            requestShitouShuliang()
        }

        isFirstResume = false
    }

    /**
     * Reloads after an error only when isNoLoginToLogin on the context returns true; otherwise
     * nothing is requested.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Writes the number of owned skill rocks into price_text_dangqian. updataZhangHuInfo later
     * parses that same text with toInt, so it must stay a plain integer. A failed request is only
     * logged and leaves the old text.
     */
    private fun requestShitouShuliang() {
        RequestLogUtils.url(mTAG, "获取拥有的技能石数量", "app/api/skill/getUserSkillRockCount/v1_0_0")
        BaseRequestUtil.requestApiInt(BaseRequestUtil.httpApi.getJinengshiShuliang(), mContext, this, object : HttpObserver<Int>(mContext) {
            @Throws(Exception::class)
            override fun next(t: BaseResponse<Int>) {
                RequestLogUtils.scc(mTAG, "获取拥有的技能石数量", t)

                val jinengShuliang = t.data
                // A null data field leaves the previous count on screen.
                if (jinengShuliang != null) {
                    mView.findViewById<TextViewApp>(R.id.price_text_dangqian).setText(jinengShuliang.toString() + "")
                }
            }

            @Throws(Exception::class)
            override fun error(errorInfo: String) {
                RequestLogUtils.err(mTAG, "获取拥有的技能石数量", errorInfo)
            }
        })
    }

    /**
     * Loads the upgrade items into mListXiaohao. The list is cleared first, so a null or empty
     * response leaves it empty and triggers the toast below. After filling, the item whose daojuId
     * equals mDaojuId is marked selected again, so the user's earlier pick survives the reload.
     * Exceptions in next are logged and swallowed.
     */
    private fun requestShitouShuliangShengji() {
        RequestLogUtils.url(mTAG, "获取每次升级所需的技能石", "app/api/skill/getUpgradesRockValue/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getShengjiJinengshiShuliang(), mContext, this, object : HttpObserver<java.util.ArrayList<JinengShenjiYaoDeDaojuInfoBean>>(mContext) {
            @Throws(Exception::class)
            override fun next(t: BaseResponse<java.util.ArrayList<JinengShenjiYaoDeDaojuInfoBean>>) {
                try {
                    RequestLogUtils.scc(mTAG, "获取每次升级所需的技能石", t)
                    mListXiaohao.clear()
                    val data = t.data
                    if (data != null && !data.isEmpty()) {
                        mListXiaohao.addAll(data)
                        // -1 means nothing has been picked. Only the item click in
                        // initMainXiaohaoRecyclerAdapter sets mDaojuId to a real id, and every
                        // item with that id is marked.
                        if (mDaojuId != -1) {
                            for (bean in mListXiaohao) {
                                if (bean.daojuId == mDaojuId) {
                                    bean.isSelected = true
                                }
                            }
                        }
                    }
                    mAdapterXiaohao?.notifyDataSetChanged()
                    if (mListXiaohao.isEmpty()) {
                        mContext.showToast("升级需要的道具列表为空")
                    }
                } catch (e: java.lang.Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            @Throws(Exception::class)
            override fun error(errorInfo: String) {
                RequestLogUtils.err(mTAG, "获取每次升级所需的技能石", errorInfo)
                // Unlike the rock count request, a failure here is also shown to the user as a
                // toast.
                mContext.showToast(errorInfo)
            }
        })
    }

    /**
     * Central reload. It resets pageNum when isFirst is true, then sends three independent
     * requests without waiting: rock count, upgrade items and skill details. The skill type comes
     * from the tab whose isSelectBase is true; it stays 1 when none is selected, and if several
     * were selected the last one in mList wins. Responses can arrive in any order, and only the
     * details response calls initViewData.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }

        requestShitouShuliang()
        requestShitouShuliangShengji()

        var skillType = 1

        for (bean in mList) {
            if (bean.isSelectBase) {
                skillType = bean.skillType
            }
        }

        RequestLogUtils.url(mTAG, "技能详情", "app/api/skill/getUserSkillInfo/v1_0_0")
        RequestLogUtils.params(mTAG, "技能详情", "skillType = $skillType")
        RequestLogUtils.params(mTAG, "技能详情", "viewUserId = ${mContext.getUserId()}")

        // Details are requested for the selected type and the logged-in user id. Success always
        // calls nextInfoCommon, even with a null body, but renders only a non-null body. Failure
        // goes to errorInfoCommon.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(skillType, mContext.getUserId()),
            mContext, this, object : HttpObserver<JinengInfoBean>(mContext) {

                @Throws(Exception::class)
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    RequestLogUtils.scc(mTAG, "技能详情", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@JinengListFragment, null)
                    val jinengInfo = t.data

                    if (jinengInfo != null) {
                        initViewData(jinengInfo)
                    }
                }

                @Throws(Exception::class)
                override fun error(errorInfo: String) {
                    RequestLogUtils.err(mTAG, "技能详情", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@JinengListFragment, errorInfo, null)
                }
            })
    }

    /**
     * Renders one skill: the title, the star widget (tier art plus 1–5 stars), the effect texts
     * for the current and next grade, and the progress toward the next grade. It also switches
     * between the opened and not-opened layouts. The confirm listener is replaced on every call,
     * so a click always acts on the info of the latest render. Callers are requestData's details
     * response and eventInfo.
     */
    private fun initViewData(info: JinengInfoBean) {
        // A local copy, so every lookup below goes through the same root view.
        val mView = mView
        // Types outside 1–6 get the type-6 title here. The second when below has no else branch,
        // so for those types the icon and effect texts keep whatever the previous render set.
        when (info.skillType) {
            1 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("辣手摧花")
            }
            2 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("情定终生")
            }
            3 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("六道轮回")
            }
            4 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("普渡众生")
            }
            5 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("扭转乾坤")
            }
            6 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("捕风捉影")
            }
            else -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("捕风捉影")
            }
        }
        // The stars only display the level and cannot be changed by touch.
        mView.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
        // A zero or negative grade shows tier 1 art with no stars.
        if (info.currentSkillGradeInfo.gradeSize <= 0) {
            mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
            mView.findViewById<Star>(R.id.jineng_star).setMark(0f)
        } else {
            //设置5个星星的显示
            var size = info.currentSkillGradeInfo.gradeSize % 5
            // The stars show the position inside a five-grade tier: gradeSize % 5, with 0 mapped
            // to 5. For example, gradeSize 7 gives 2 stars, 10 gives 5 stars and 11 gives 1 star.
            if (size == 0) {
                size = 5
            }
            when {
                // Thresholds are tested from the highest down, and the first match picks the tier.
                // Tier n covers grades 5n−4 to 5n, so grades 6–10 get tier 2 art. Everything above
                // 55 gets tier 12 art, with no upper bound.
                info.currentSkillGradeInfo.gradeSize > 55 -> {//最高12级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_12_bg, R.drawable.dao_ju_skill_level_12_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 50 -> {//11级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_11_bg, R.drawable.dao_ju_skill_level_11_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 45 -> {//10级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_10_bg, R.drawable.dao_ju_skill_level_10_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 40 -> {//9级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_9_bg, R.drawable.dao_ju_skill_level_9_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 35 -> {//8级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_8_bg, R.drawable.dao_ju_skill_level_8_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 30 -> {//7级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_7_bg, R.drawable.dao_ju_skill_level_7_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 25 -> {//6级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_6_bg, R.drawable.dao_ju_skill_level_6_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 20 -> {//5级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_5_bg, R.drawable.dao_ju_skill_level_5_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 15 -> {//4级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_4_bg, R.drawable.dao_ju_skill_level_4_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 10 -> {//3级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_3_bg, R.drawable.dao_ju_skill_level_3_fg)

                }
                info.currentSkillGradeInfo.gradeSize > 5 -> {//2级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_2_bg, R.drawable.dao_ju_skill_level_2_fg)

                }
                else -> {//1级
                    mView.findViewById<Star>(R.id.jineng_star).setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)

                }
            }
            // The calculation above keeps size between 1 and 5, so the cap at 5 leaves it
            // unchanged. For example, grade 56 shows tier 12 art with 1 star.
            mView.findViewById<Star>(R.id.jineng_star).setMark(size.toFloat().coerceAtMost(5F))
        }

        // Logs the next grade and its charm value for every skill type, even types whose text
        // below does not use the charm value.
        LogUtil.show("------>> 魅力值：下一等级（Lv.${info.nextSkillGradeInfo.gradeSize}）")
        LogUtil.show("------>> 魅力值：增加对方${info.nextSkillGradeInfo.addTargetCharmValue}点魅力值")
        //下阶级
        mView.findViewById<TextViewApp>(R.id.dengji_tip_text).setText("下一等级（Lv.${info.nextSkillGradeInfo.gradeSize}）")
        // For each type this sets the title and icon, then puts the current grade's effect in
        // content_text_shengji and the next grade's effect in content_text_next and content_text.
        // Several types reuse kickOutTargetMinutes or addTargetCharmValue for quantities that
        // their text labels differently (minutes, message count, amount), so the label string, not
        // the field name, gives the unit.
        when (info.skillType) {
            1 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("辣手摧花")
                // Glide.with(view) ties the image load to that view's lifecycle, so a load still
                // running when the view goes away is cleared.
                Glide.with(mView.findViewById<CircleImageView>(R.id.jineng_tip_img)).load(R.drawable.ji_neng_1_small).into(
                    mView.findViewById<CircleImageView>(R.id.jineng_tip_img)
                )
                //升级
                mView.findViewById<TextViewApp>(R.id.content_text_shengji).setText(
                    "踢出房间持续${info.currentSkillGradeInfo.kickOutTargetMinutes}分钟\n\n增加自身${info.currentSkillGradeInfo.addTargetEvilValue}点战神值"
                )
                //下一等级的内容
                mView.findViewById<TextViewApp>(R.id.content_text_next).setText(
                    "踢出房间持续${info.nextSkillGradeInfo.kickOutTargetMinutes}分钟\n\n增加自身${info.nextSkillGradeInfo.addTargetEvilValue}点战神值"
                )
                // content_text pairs with dengji_tip_text as the teaser shown only when the skill
                // is not opened.
                mView.findViewById<TextViewApp>(R.id.content_text).setText(
                    "踢出房间持续${info.nextSkillGradeInfo.kickOutTargetMinutes}分钟,增加自身${info.nextSkillGradeInfo.addTargetEvilValue}点战神值"
                )
            }
            2 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("情定终生")
                Glide.with(mView.findViewById<CircleImageView>(R.id.jineng_tip_img)).load(R.drawable.ji_neng_2_small).into(
                    mView.findViewById<CircleImageView>(R.id.jineng_tip_img)
                )
                mView.findViewById<TextViewApp>(R.id.content_text_shengji).setText(
                    "增加对方${info.currentSkillGradeInfo.addTargetCharmValue}点魅力值"
                )
                mView.findViewById<TextViewApp>(R.id.content_text_next).setText(
                    "增加对方${info.nextSkillGradeInfo.addTargetCharmValue}点魅力值"
                )
                mView.findViewById<TextViewApp>(R.id.content_text).setText(
                    "增加对方${info.nextSkillGradeInfo.addTargetCharmValue}点魅力值"
                )
            }
            3 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("六道轮回")
                Glide.with(mView.findViewById<CircleImageView>(R.id.jineng_tip_img)).load(R.drawable.ji_neng_3_small).into(
                    mView.findViewById<CircleImageView>(R.id.jineng_tip_img)
                )
                mView.findViewById<TextViewApp>(R.id.content_text_shengji).setText(
                    "禁言对方${info.currentSkillGradeInfo.kickOutTargetMinutes}分钟，当前房间公屏不可打字"
                )
                mView.findViewById<TextViewApp>(R.id.content_text_next).setText(
                    "禁言对方${info.nextSkillGradeInfo.kickOutTargetMinutes}分钟，当前房间公屏不可打字"
                )
                mView.findViewById<TextViewApp>(R.id.content_text).setText(
                    "禁言对方${info.nextSkillGradeInfo.kickOutTargetMinutes}分钟，当前房间公屏不可打字"
                )
            }
            4 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("普渡众生")
                Glide.with(mView.findViewById<CircleImageView>(R.id.jineng_tip_img)).load(R.drawable.ji_neng_4_small).into(
                    mView.findViewById<CircleImageView>(R.id.jineng_tip_img)
                )
                mView.findViewById<TextViewApp>(R.id.content_text_shengji).setText(
                    "将对方头像变成猴子，公屏和世界消息${info.currentSkillGradeInfo.kickOutTargetMinutes}次打字胡言乱语，" +
                            "情定终生等级LV.6以上可解除普渡众生"
                )
                mView.findViewById<TextViewApp>(R.id.content_text_next).setText(
                    "将对方头像变成猴子，公屏和世界消息${info.nextSkillGradeInfo.kickOutTargetMinutes}次打字胡言乱语，" +
                            "情定终生等级LV.6以上可解除普渡众生"
                )
                mView.findViewById<TextViewApp>(R.id.content_text).setText(
                    "将对方头像变成猴子，公屏和世界消息${info.nextSkillGradeInfo.kickOutTargetMinutes}次打字胡言乱语，" +
                            "情定终生等级LV.6以上可解除普渡众生"
                )
            }
            5 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("扭转乾坤")
                Glide.with(mView.findViewById<CircleImageView>(R.id.jineng_tip_img)).load(R.drawable.ji_neng_5_small).into(
                    mView.findViewById<CircleImageView>(R.id.jineng_tip_img)
                )
                //升级
                mView.findViewById<TextViewApp>(R.id.content_text_shengji).setText(
                    "窃取对方${info.currentSkillGradeInfo.addTargetCharmValue}元宝"
                )
                //下一等级的内容
                mView.findViewById<TextViewApp>(R.id.content_text_next).setText(
                    "窃取对方${info.nextSkillGradeInfo.addTargetCharmValue}元宝"
                )
                //下一等级的内容
                mView.findViewById<TextViewApp>(R.id.content_text).setText(
                    "窃取对方${info.nextSkillGradeInfo.addTargetCharmValue}元宝"
                )
            }
            6 -> {
                mView.findViewById<TextViewApp>(R.id.title_text).setText("捕风捉影")
                Glide.with(mView.findViewById<CircleImageView>(R.id.jineng_tip_img)).load(R.drawable.ji_neng_6_small).into(
                    mView.findViewById<CircleImageView>(R.id.jineng_tip_img)
                )
                mView.findViewById<TextViewApp>(R.id.content_text_shengji).setText(
                    "清空对方技能升级加成" + info.currentSkillGradeInfo.kickOutTargetMinutes + "分钟"
                )
                mView.findViewById<TextViewApp>(R.id.content_text_next).setText(
                    "清空对方技能升级加成" + info.nextSkillGradeInfo.kickOutTargetMinutes + "分钟"
                )
                mView.findViewById<TextViewApp>(R.id.content_text).setText(
                    "清空对方技能升级加成" + info.nextSkillGradeInfo.kickOutTargetMinutes + "分钟"
                )
            }
        }

        //当前等级
        mView.findViewById<TextViewApp>(R.id.dengji_tip_text_shengji).setText(
            "当前等级（Lv.${info.currentSkillGradeInfo.gradeSize}）"
        )
        mView.findViewById<TextViewApp>(R.id.dengji_tip_text_next).setText(
            "下一等级（Lv.${info.nextSkillGradeInfo.gradeSize}）"
        )

        // A next grade of 0 is treated as max level and handled by the else branch. Here the bar's
        // max is the rocks owned plus the rocks still needed, each parsed from a String and
        // rounded separately, and the progress is the rocks owned. For example, "30.6" and "69.4"
        // give max 31 + 69 = 100 and progress 31. Unparsable values count as 0.
        if (info.nextSkillGradeInfo.gradeSize != 0) {
            try {
                MyLogUtils.msg(mTAG, "进度条: 该等级已有技能石数量 = " + (info.currentSkillGradeInfo.haveRockValue.toDoubleOrNull() ?: 0.0))
                MyLogUtils.msg(mTAG, "进度条: 升级到下一级需要的技能石数量 = " + (info.currentSkillGradeInfo.nextDifferRockValue.toDoubleOrNull() ?: 0.0))
                MyLogUtils.msg(mTAG, "进度条: 想加之后 = " + ((info.currentSkillGradeInfo.haveRockValue.toDoubleOrNull() ?: 0.0) + (info.currentSkillGradeInfo.nextDifferRockValue.toDoubleOrNull() ?: 0.0)))
                //设置进度条
                val bottomSize = (info.currentSkillGradeInfo.haveRockValue.toDoubleOrNull() ?: 0.0).roundToInt() + (info.currentSkillGradeInfo.nextDifferRockValue.toDoubleOrNull() ?: 0.0).roundToInt()
                val size = (info.currentSkillGradeInfo.haveRockValue.toDoubleOrNull() ?: 0.0).roundToInt()
                // Disabling the bar stops the user from dragging it, so it only reports progress.
                mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setEnabled(false)
                mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setMax(bottomSize)
                mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setProgress(size)
                MyLogUtils.msg(mTAG, "进度条: max = " + mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).getMax())
                MyLogUtils.msg(mTAG, "进度条: progress = " + mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).getProgress())

            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }

            //距离升级还需的技能石
            val shengjiSelect = info.currentSkillGradeInfo.nextDifferRockValue

            // mJiacheng holds the boost of the last item clicked. It is not reset on tab switches
            // or reloads, so the label keeps reflecting that pick across renders.
            if (mJiacheng > 0) {
                MyLogUtils.msg(mTAG, "升级加成" + mJiacheng + "%")
                mView.findViewById<TextView>(R.id.id_jia_cheng).setText("升级加成" + mJiacheng + "%")
                mView.findViewById<TextView>(R.id.id_jia_cheng).setVisibility(View.VISIBLE)
            } else {
                mView.findViewById<TextView>(R.id.id_jia_cheng).setVisibility(View.GONE)
            }
            // The tip is built with the needed amount and a colour through AppUtil.putStrSearch,
            // but this branch then sets the tip view to GONE.
            val tipStr = "距离升级还需${shengjiSelect}技能石"
            mView.findViewById<TextViewApp>(R.id.jineng_shengji_tip_text).setText(
                AppUtil.putStrSearch(
                    mContext,
                    shengjiSelect,
                    tipStr,
                    R.color.color_ffb904
                )
            )
            // This branch shows the confirm button, the bar, the upgrade tip layout and the
            // next-grade text. The opened/not-opened block further down runs afterwards and can
            // hide some of them again.
            mView.findViewById<TextViewApp>(R.id.confirm_text).setVisibility(View.VISIBLE)
            mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setVisibility(View.VISIBLE)

            mView.findViewById<TextViewApp>(R.id.jineng_shengji_tip_text).setVisibility(View.GONE)
            mView.findViewById<LinearLayout>(R.id.shengji_tip_layout).setVisibility(View.VISIBLE)

            mView.findViewById<TextViewApp>(R.id.content_text_next).setVisibility(View.VISIBLE)
        } else {
            //进度
            mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setEnabled(false)
            mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setMax(100)
            mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setProgress(100)
            //下一等级
            mView.findViewById<TextViewApp>(R.id.dengji_tip_text_next).setText("满级")

            mView.findViewById<TextViewApp>(R.id.confirm_text).setVisibility(View.GONE)
            mView.findViewById<SeekBar>(R.id.progress_xingyunzhi).setVisibility(View.GONE)
            mView.findViewById<TextViewApp>(R.id.jineng_shengji_tip_text).setVisibility(View.GONE)
            mView.findViewById<LinearLayout>(R.id.shengji_tip_layout).setVisibility(View.GONE)

            mView.findViewById<TextView>(R.id.id_jia_cheng).setVisibility(View.GONE)
            mView.findViewById<TextViewApp>(R.id.content_text_next).setVisibility(View.GONE)
        }

        // These two balances are reset to "0" on every render, and no other code in this class
        // writes them.
        mView.findViewById<TextViewApp>(R.id.price_text_dangqian_zuanshi).setText("0")
        mView.findViewById<TextViewApp>(R.id.price_text_dangqian_jinbi).setText("0")
        // Opened skill: hides the next-grade teaser, shows the current-grade info and an upgrade
        // button, and hides the button and tip layout at max level, matching the rule above. Not
        // opened: shows the teaser texts and an open button, and hides the upgrade info whatever
        // the grade.
        if (info.isOpen != 0) {//当技能已经开启了
            mView.findViewById<TextViewApp>(R.id.dengji_tip_text).setVisibility(View.GONE)
            mView.findViewById<TextViewApp>(R.id.content_text).setVisibility(View.GONE)
            mView.findViewById<LinearLayout>(R.id.shengji_tip_info_layout).setVisibility(View.VISIBLE)
            mView.findViewById<LinearLayout>(R.id.shengji_tip_layout).setVisibility(View.VISIBLE)

            mView.findViewById<TextViewApp>(R.id.confirm_text).setText("升级")

            //可能该技能等级已经达到满级
            mView.findViewById<TextViewApp>(R.id.confirm_text).setVisibility(if (info.nextSkillGradeInfo.gradeSize != 0) View.VISIBLE else View.GONE)
            mView.findViewById<LinearLayout>(R.id.shengji_tip_layout).setVisibility(if (info.nextSkillGradeInfo.gradeSize != 0) View.VISIBLE else View.GONE)

        } else {//未开启该技能
            mView.findViewById<TextViewApp>(R.id.dengji_tip_text).setVisibility(View.VISIBLE)
            mView.findViewById<TextViewApp>(R.id.content_text).setVisibility(View.VISIBLE)

            mView.findViewById<LinearLayout>(R.id.shengji_tip_info_layout).setVisibility(View.GONE)
            mView.findViewById<LinearLayout>(R.id.shengji_tip_layout).setVisibility(View.GONE)

            mView.findViewById<TextViewApp>(R.id.confirm_text).setText("开通")

            mView.findViewById<TextViewApp>(R.id.confirm_text).setVisibility(View.VISIBLE)
        }

        //升级或开通的点击事件
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            // For an opened skill the upgrade needs a selected item from mListXiaohao, whose
            // daojuId is sent as payType. With no selection a toast asks for one and nothing is
            // sent. For a skill that is not opened, the open request goes out instead.
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                if (info.isOpen != 0) {//技能开通了，就去升级
                    //找到选中了哪个道具
                    var dindex = -1
                    // If several items were marked, the last one in the list is used. Item clicks
                    // leave only one marked.
                    for (bean in mListXiaohao) {
                        if (bean.isIsmust) {
                        }
                        if (bean.isSelected) {
                            dindex = bean.daojuId
                        }
                    }
                    //没有选中道具
                    if (dindex == -1) {
                        mContext.showToast("升级需要消耗两种道具, 请选择另外一种道具")
                        return
                    }

                    // The result does not come back here: it arrives as a WebSocket push and is
                    // handled in eventInfo.
                    requestShengji(info.skillType, dindex)// 请求升级接口
                } else {
                    requestKaitong(info.skillType)
                }
            }
        })
    }

    /**
     * 开通技能
     */
    private fun requestKaitong(skillType: Int) {
        // Opens a skill over HTTP, sending skillType as a string field. On success it shows a
        // centred toast and runs a full requestData reload, so the screen switches to the opened
        // layout. Errors go to errorInfoCommon with the extra argument 1.
        val info = BaseRequestBody.JinengInfo()
        info.skillType = skillType.toString()
        RequestLogUtils.url(mTAG, "开通技能", "app/api/skill/openSkill/v1_0_0")
        RequestLogUtils.params(mTAG, "开通技能", info)
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.kaitongjineng(info), mContext, this, object : HttpObserver<String>(mContext) {
            @Throws(Exception::class)
            override fun next(t: BaseResponse<String>) {
                RequestLogUtils.scc(mTAG, "开通技能", t)
                mContext.showToastCenterText("开通成功")

                requestData(true)
            }

            @Throws(Exception::class)
            override fun error(errorInfo: String) {
                RequestLogUtils.err(mTAG, "开通技能", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@JinengListFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 通过WebSocket发送技能升级请求
     */
    private fun requestShengji(skillType: Int, payType: Int) {
        // Builds a JSON message with messageType "1", the current user id, the skill type and the
        // chosen item id as payType, all as strings, and sends it. Nothing is recorded locally;
        // the outcome shows only when a matching push reaches eventInfo.
        val info = BaseRequestBody.JinengInfo()
        info.messageType = "1"
        info.userId = mContext.getUserId().toString()
        info.skillType = skillType.toString()
        info.payType = payType.toString()
        mSocketClient.sendMsg(Gson().toJson(info))
    }

    /**
     * Handles WebSocket pushes on the main thread and uses only those with pushType 22 and a
     * userId equal to the logged-in user. It shows the server message, updates the three balance
     * texts and the recharge entry, refreshes the item list while keeping the mDaojuId pick, and
     * re-renders the skill. The balance update has its own try block, so a failure there does not
     * stop the list and skill refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        try {
            // Before the root is built the views do not exist, so pushes are dropped.
            if (!isInitRoot) {
                return
            }
            val msgBean = AppUtil.getWebSocketBean(event.message)
            var data: JPushBean? = null
            try {
                data = msgBean?.data
                if (data != null) {
                    if (data.pushType == 22) {//只接收推送给自己的消息
                        if (data.userId == mContext.getUserId()) {
                            //提示服务器返回的升级结果
                            val upgradesSkill = data.upgradesSkill
                            if (upgradesSkill != null) {
                                mContext.showToast(upgradesSkill.msg)
                            }
                            try {
                                //顶部信息更新
                                mView.findViewById<TextViewApp>(R.id.price_text_dangqian).setText(AppUtil.formatPrice(data.jinengshiCount))
                                mView.findViewById<TextViewApp>(R.id.price_text_zuan_shi).setText(AppUtil.formatPrice(data.zuanshiCount))
                                mView.findViewById<TextViewApp>(R.id.price_text_yuan_bao).setText(AppUtil.formatPrice(data.yuanbaoCount))

                                // The recharge entry shows when any balance is low: rocks under
                                // 1000, else diamonds under 1000, else yuanbao under 3000. It is
                                // hidden only when all three meet their thresholds. For example,
                                // rocks 1500 and diamonds 800 show it.
                                if (data.jinengshiCount < 1000) {
                                    //显示充值入口
                                    mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.VISIBLE)
                                } else {
                                    //钻石
                                    if (data.zuanshiCount < 1000) {
                                        mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.VISIBLE)
                                    } else {
                                        //元宝
                                        if (data.yuanbaoCount < 3000) {
                                            mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.VISIBLE)
                                        } else {
                                            mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.GONE)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtils.exception(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }

                            val upgradesRockValue = data.getUpgradesRockValue
                            if (upgradesRockValue != null) {
                                val listXiao = upgradesRockValue.data
                                // Unlike requestShitouShuliangShengji, a missing or empty list
                                // here keeps the current items instead of clearing them.
                                if (listXiao != null && !listXiao.isEmpty()) {
                                    mListXiaohao.clear()
                                    mListXiaohao.addAll(listXiao)


                                    if (mDaojuId != -1) {
                                        for (bean in mListXiaohao) {
                                            if (bean.daojuId == mDaojuId) {
                                                bean.isSelected = true
                                            }
                                        }
                                    }
                                    mAdapterXiaohao?.notifyDataSetChanged()

                                    if (mListXiaohao.isEmpty()) {
                                        mContext.showToast("升级需要的道具列表为空")
                                    }
                                }
                            }

                            // initViewData renders the pushed skill without comparing its type
                            // with the currently selected tab.
                            val userSkillInfo = data.getUserSkillInfo
                            if (userSkillInfo != null) {
                                val jinengInfo = userSkillInfo.data
                                if (jinengInfo != null) {
                                    initViewData(jinengInfo)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.exception(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }


    /**
     * mAdapter drives the six skill tabs and mAdapterXiaohao the upgrade items. initView creates
     * both.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var mAdapterHuafei: BaseRecyclerAdapter<DataInfoBean>? = null
    private var mAdapterXiaohao: BaseRecyclerAdapter<JinengShenjiYaoDeDaojuInfoBean>? = null
    private var isRequestShengji = false
    /**
     * mJiacheng is the boost percent (boostNum) of the picked item, and it is 0 until an item is
     * clicked.
     */
    private var mJiacheng = 0

    /**
     * Each list is passed by reference to its adapter, so any change to it must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    private val mList = ArrayList<DataInfoBean>()
    private val mListXiaohao = ArrayList<JinengShenjiYaoDeDaojuInfoBean>()
    private val mListHuafei = ArrayList<DataInfoBean>()

    /**
     * The daojuId of the item the user picked, or -1 for none. It is applied again to the list
     * after every reload.
     */
    private var mDaojuId = -1
    /**
     * Builds the horizontal tab list. MainRecyclerAdapter receives the same list in two argument
     * positions, plus 48dp and 42dp converted to pixels.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean>? {
        recyclerView.clipToPadding = false
        val itemP1 = AppUtil.dp2px(48f)
        val verdP1 = AppUtil.dp2px(42f)

        val adapter =
            MainRecyclerAdapter(
                list, itemP1, verdP1,
                R.layout.mine_item_jineng_type_list, list
            )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                // Tapping the tab that is already selected does nothing, which avoids a duplicate
                // reload.
                if (bean.isSelectBase) {

                    return
                }
                // Clears every tab and selects the tapped one, keeping a single selection, so
                // requestData picks exactly this tab's type.
                list.forEach { bean -> bean.isSelectBase = false }
                bean.isSelectBase = true
                mAdapter?.notifyDataSetChanged()

                requestData(true)
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // A zero change duration makes notifyDataSetChanged redraw the items without the default
        // cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }


    /**
     * Builds the horizontal upgrade item list, passing the fragment itself to
     * XiaohaoRecyclerAdapter. A click saves the item's daojuId in mDaojuId for reloads and the
     * upgrade click, saves its boostNum in mJiacheng, and updates the boost label at once.
     */
    private fun initMainXiaohaoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<JinengShenjiYaoDeDaojuInfoBean>
    ): BaseRecyclerAdapter<JinengShenjiYaoDeDaojuInfoBean>? {
        recyclerView.clipToPadding = false

        val adapter =
            XiaohaoRecyclerAdapter(
                this@JinengListFragment,
                list, R.layout.mine_item_jineng_shengji_list, list
            )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // list and mListXiaohao are the same object here, so indexing either returns the
                // same bean.
                val bean = mListXiaohao[position]
                // Items flagged isIsmust ignore clicks, so they never become the selected item
                // through a click.
                if (bean.isIsmust) {//不能点击
                    return
                }
                // Clearing every flag before setting one keeps a single selection, which the
                // upgrade click relies on.
                list.forEach { bean -> bean.isSelected = false }
                bean.isSelected = true

                mDaojuId = bean.daojuId
                mJiacheng = bean.boostNum
                if (mJiacheng > 0) {
                    mView.findViewById<TextView>(R.id.id_jia_cheng).setText("升级加成${mJiacheng}%")
                    mView.findViewById<TextView>(R.id.id_jia_cheng).setVisibility(View.VISIBLE)
                } else {
                    mView.findViewById<TextView>(R.id.id_jia_cheng).setVisibility(View.GONE)
                }
                MyLogUtils.msg(mTAG, "加成${mJiacheng}%")
                mAdapterXiaohao?.notifyDataSetChanged()

            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 更新账户信息
     */
    private fun updataZhangHuInfo() {
        // Fills the diamond and yuanbao texts from stored balances, then decides the recharge
        // entry. It is shown if Jintiao is under 1000, else if Jinbi is under 3000, else if the
        // rock count text is under 1000, and hidden only when all three pass. Called from initView
        // and on an account-updated DataEvent.
        try {
            mView
                .findViewById<TextViewApp>(R.id.price_text_zuan_shi)
                .setText(AppUtil.formatPrice(mContext.getBanlanceJintiao()))
            mView
                .findViewById<TextViewApp>(R.id.price_text_yuan_bao)
                .setText(AppUtil.formatPrice(mContext.getBanlanceJinbi()))

            if (mContext.getBanlanceJintiao() < 1000) {
                //显示充值入口
                mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.VISIBLE)
            } else {
                if (mContext.getBanlanceJinbi() < 3000) {
                    //显示充值入口
                    mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.VISIBLE)
                } else {
                    //技能石数量
                    val skillshu = mView.findViewById<TextViewApp>(R.id.price_text_dangqian).getText().toString().toInt()
                    // The rock count is parsed from the current text of price_text_dangqian. Text
                    // that is not an integer throws, and the catch below leaves the recharge entry
                    // as it was.
                    if (skillshu < 1000) {
                        //显示充值入口
                        mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.VISIBLE)
                    } else {
                        //隐藏充值入口
                        mView.findViewById<TextViewApp>(R.id.id_chong_zhi).setVisibility(View.GONE)
                    }
                }
            }

        } catch (e: Exception) {
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Only the account-updated notice triggers updataZhangHuInfo. Other DataEvent types get only
     * the base class handling.
     */
    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        when (event.type) {
            DataEvent.Type.UPDATA_ZHANG_HU_XIN_XI_SCC_NOTICE -> {
                updataZhangHuInfo()
            }
            else -> {
            }
        }
    }
}

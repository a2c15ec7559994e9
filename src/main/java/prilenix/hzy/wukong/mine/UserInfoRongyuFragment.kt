/*
 * Builds the honours tab of a user profile. It takes a user id from its arguments, loads that
 * user's received gifts, vehicles, fans, six skill grade sets and profile details from the server,
 * and fills horizontal lists, icon rows and text badges with the results. The base fragment drives
 * the flow: onCreate reads the arguments, initView wires the three list adapters to fragment-owned
 * lists and seeds a fixed skill row, and initData or retry start requestData together with
 * getJinengList. Each list response refills its backing list in place and notifies its adapter,
 * while the profile response goes to initViewData, which sets texts and click handlers. The
 * profile requests run again when an UpdateUserInfoEvent arrives on the signed-in user's own page.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.mine_fragment_user_info_rongyu.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

//个人主页 - 我的荣誉
class UserInfoRongyuFragment:BaseFragment(){
    /**
     * Looked up on first access from mView, using an id from a second library's R class.
     * getEmptyLayout hands it to the base class, so the first access must come after mView holds
     * the inflated layout.
     */
    private val root_layout: FrameLayout by lazy { mView.findViewById(hzy.app.vodlibrary.R.id.root_layout) }
    private val root_layout_rongyu: LinearLayout by lazy { mView.findViewById(R.id.root_layout_rongyu) }
    /**
     * Tapping it opens the skill page only on one's own profile, as wired in initView.
     */
    private val id_jineng: LinearLayout by lazy { mView.findViewById(R.id.id_jineng) }//查看技能
    /**
     * initView looks this id up again directly instead of going through this lazy field.
     */
    private val id_ji_neng_list: RecyclerView by lazy { mView.findViewById(R.id.id_ji_neng_list) }//技能列表
    private val jineng_tip_layout: LinearLayout by lazy { mView.findViewById(R.id.jineng_tip_layout) }
    /**
     * This row and the four fields after it are the five grade icons for skill type 1.
     * requestJinengInfo fills them through the synthetic mView accessors, which resolve the same
     * ids as these lazy fields.
     */
    private val dunpai_img: MySVGAImageView by lazy { mView.findViewById(R.id.dunpai_img) }
    private val zihuangguan_img: MySVGAImageView by lazy { mView.findViewById(R.id.zihuangguan_img) }
    private val anhuangguan_img: MySVGAImageView by lazy { mView.findViewById(R.id.anhuangguan_img) }
    private val huanghuangguan_img: MySVGAImageView by lazy { mView.findViewById(R.id.huanghuangguan_img) }
    private val baitianshi_img: MySVGAImageView by lazy { mView.findViewById(R.id.baitianshi_img) }
    /**
     * Rows 2 to 6 each hold five grade icons, filled by the jinengInfo request with the matching
     * type number.
     */
    private val id_skill_2_level_icon_1: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_2_level_icon_1) }
    private val id_skill_2_level_icon_2: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_2_level_icon_2) }
    private val id_skill_2_level_icon_3: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_2_level_icon_3) }
    private val id_skill_2_level_icon_4: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_2_level_icon_4) }
    private val id_skill_2_level_icon_5: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_2_level_icon_5) }
    private val id_skill_3_level_icon_1: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_3_level_icon_1) }
    private val id_skill_3_level_icon_2: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_3_level_icon_2) }
    private val id_skill_3_level_icon_3: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_3_level_icon_3) }
    private val id_skill_3_level_icon_4: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_3_level_icon_4) }
    private val id_skill_3_level_icon_5: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_3_level_icon_5) }
    private val id_skill_4_level_icon_1: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_4_level_icon_1) }
    private val id_skill_4_level_icon_2: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_4_level_icon_2) }
    private val id_skill_4_level_icon_3: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_4_level_icon_3) }
    private val id_skill_4_level_icon_4: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_4_level_icon_4) }
    private val id_skill_4_level_icon_5: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_4_level_icon_5) }
    private val jineng_tip_layout3: LinearLayout by lazy { mView.findViewById(R.id.jineng_tip_layout3) }
    private val id_skill_5_level_icon_1: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_5_level_icon_1) }
    private val id_skill_5_level_icon_2: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_5_level_icon_2) }
    private val id_skill_5_level_icon_3: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_5_level_icon_3) }
    private val id_skill_5_level_icon_4: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_5_level_icon_4) }
    private val id_skill_5_level_icon_5: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_5_level_icon_5) }
    private val id_skill_6_level_icon_1: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_6_level_icon_1) }
    private val id_skill_6_level_icon_2: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_6_level_icon_2) }
    private val id_skill_6_level_icon_3: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_6_level_icon_3) }
    private val id_skill_6_level_icon_4: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_6_level_icon_4) }
    private val id_skill_6_level_icon_5: MySVGAImageView by lazy { mView.findViewById(R.id.id_skill_6_level_icon_5) }
    private val jineng_shiyong_tip_layout: LinearLayout by lazy { mView.findViewById(R.id.jineng_shiyong_tip_layout) }//技能使用提示
    private val jineng_miaoshu_tip_text: TextViewApp by lazy { mView.findViewById(R.id.jineng_miaoshu_tip_text) }//技能描述文字
    private val fensi_tip_text: TextViewApp by lazy { mView.findViewById(R.id.fensi_tip_text) }
    /**
     * Hidden when the fan list comes back empty and shown otherwise. It is left as it was when a
     * response carries no list at all.
     */
    private val fensi_info_layout: LinearLayout by lazy { mView.findViewById(R.id.fensi_info_layout) }
    private val recycler_view_fensi: RecyclerView by lazy { mView.findViewById(R.id.recycler_view_fensi) }//用户粉丝列表
    private val liwuqiang_tip_text: TextViewApp by lazy { mView.findViewById(R.id.liwuqiang_tip_text) }
    private val recycler_view_liwu_shoudao: RecyclerView by lazy { mView.findViewById(R.id.recycler_view_liwu_shoudao) }//收到的礼物详细列表
    private val liwuqiang_tip_layout: LinearLayout by lazy { mView.findViewById(R.id.liwuqiang_tip_layout) }//礼物墙
    /**
     * initViewData writes a fixed "0" here, as it does for the four counts below.
     */
    private val zuojia_num: TextViewApp by lazy { mView.findViewById(R.id.zuojia_num) }//座驾数量
    private val toushi_num: TextViewApp by lazy { mView.findViewById(R.id.toushi_num) }//头饰数量
    private val manghe_num: TextViewApp by lazy { mView.findViewById(R.id.manghe_num) }//盲盒数量
    private val daoju_num: TextViewApp by lazy { mView.findViewById(R.id.daoju_num) }//道具数量
    private val dianliangtujian_num: TextViewApp by lazy { mView.findViewById(R.id.dianliangtujian_num) }//点亮图鉴数量
    private val xiangce_tip_text: TextViewApp by lazy { mView.findViewById(R.id.xiangce_tip_text) }
    private val recycler_view_xiangce: RecyclerView by lazy { mView.findViewById(R.id.recycler_view_xiangce) }//相册列表
    private val chengjiu_tip_text: TextViewApp by lazy { mView.findViewById(R.id.chengjiu_tip_text) }
    private val chengjiu_tip_layout: LinearLayout by lazy { mView.findViewById(R.id.chengjiu_tip_layout) }
    /**
     * Each of the three leaderboard badges reads "未上榜" for a count of zero or below; otherwise it
     * shows the count inside a sentence.
     */
    private val fuhaobang_text: TextViewApp by lazy { mView.findViewById(R.id.fuhaobang_text) }
    private val kuangtubang_text: TextViewApp by lazy { mView.findViewById(R.id.kuangtubang_text) }
    private val meilibang_text: TextViewApp by lazy { mView.findViewById(R.id.meilibang_text) }
    private val zuojia_tip_text: TextViewApp by lazy { mView.findViewById(R.id.zuojia_tip_text) }
    private val recycler_view_zuojia: RecyclerView by lazy { mView.findViewById(R.id.recycler_view_zuojia) }//座驾列表

    /**
     * Read from the arguments in onCreate; it is 0 when the key is absent.
     */
    private var entryType = 0
    /**
     * Profile owner, 0 when absent. The four list and skill request helpers return early for 0 or
     * below. Comparing it with the signed-in id decides whether the skill links open and whether
     * update events reload the page.
     */
    private var objectId = 0//用户id

    /**
     * The three lists below belong to the fragment. The response handlers clear and refill them in
     * place and then notify the adapters, so the list objects are never replaced.
     */
    private val mListFensi = arrayListOf<PersonInfoBean>()//用户粉丝列表
    private val mListZuojia = arrayListOf<GiftListInfoBean.GiftListBean>()//用户座驾列表
    private val mListLiwu = arrayListOf<GiftListInfoBean.GiftListBean>()//收到礼物列表

    /**
     * Set in initView and null before that, which is why the response handlers use safe calls.
     */
    private var mAdapterFensi: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterZuojia: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mAdapterLiwu: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null

    private var isLoadSvga = false//是否加载了svga图片
    /**
     * Holds the last profile passed to initViewData.
     */
    private var userInfo: PersonInfoBean? = null//用户信息
    private var firstVisiblePos = 0//列表当前可见的第一个位置
    private var lastVisiblePos = 0//列表当前可见的最后一个位置

    companion object {
        /**
         * The keys written here must match the ones read in onCreate. A mismatch leaves both
         * fields at 0, so every gated request is skipped.
         */
        fun newInstance(objectId: Int, entryType: Int) =
            UserInfoRongyuFragment().apply {
                arguments = Bundle().apply {
                    putInt("objectId", objectId)
                    putInt("entryType", entryType)
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_user_info_rongyu

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are copied into fields before super.onCreate runs, so the fields already
        // hold them while the base class's onCreate executes.
        arguments?.let {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns the root frame for the base class's empty-state and loading handling.
     */
    override fun getEmptyLayout(): View? {
        return root_layout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The base call runs first so that mView exists before initRootLayout and the return use
        // it.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view is set up there is nothing to build or load, so the hint only reaches
        // the base class.
        if (!isInitView) return
        if (isUserVisible()) {
            // The first time the fragment becomes visible, the root layout is built; on later
            // visibility changes only delayLoadSvga runs.
            if (!isInitRoot) initRootLayout()
            else delayLoadSvga()//延迟加载
        }
    }

    override fun initView(mView: View) {
        // Each list gets an adapter bound to one of the fragment-owned lists. The adapters are
        // kept in fields so the response handlers can notify them later.
        mView.findViewById<RecyclerView>(R.id.recycler_view_fensi).apply {
            mAdapterFensi = initMainFensiRecyclerAdapter(this, mListFensi)
        }
        mView.findViewById<RecyclerView>(R.id.recycler_view_zuojia).apply {
            mAdapterZuojia = initMainZuojiaRecyclerAdapter(this, mListZuojia)
        }
        mView.findViewById<RecyclerView>(R.id.recycler_view_liwu_shoudao).apply {
            mAdapterLiwu = initMainLiwuRecyclerAdapter(this, mListLiwu)
        }

        // Opens page 7 of ViewPagerActivity, passing objectId twice, only when the signed-in user
        // owns this profile. A second tap that comes too fast is dropped.
        mView.findViewById<LinearLayout>(R.id.id_jineng).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (mContext.getUserId() == objectId) {
                ViewPagerActivity.newInstance(mContext, 7, objectId, objectId)
            }
        }
        mView.findViewById<RecyclerView>(R.id.id_ji_neng_list).apply {
            // The outer this label is needed because apply makes the RecyclerView the receiver.
            this@UserInfoRongyuFragment.mJinengListAdapter = initMainRecyclerAdapter(this, mJinengList)
        }
        // Six fixed entries, each with a name, a large drawable and "0", are added after the
        // adapter exists. A single notifyDataSetChanged then shows all of them.
        mJinengList.add(JinengInfoBean2("辣手摧花", R.drawable.ji_neng_1_big, "0"))
        mJinengList.add(JinengInfoBean2("捕风捉影", R.drawable.ji_neng_6_big, "0"))
        mJinengList.add(JinengInfoBean2("六道轮回", R.drawable.ji_neng_3_big, "0"))
        mJinengList.add(JinengInfoBean2("扭转乾坤", R.drawable.ji_neng_5_big, "0"))
        mJinengList.add(JinengInfoBean2("普渡众生", R.drawable.ji_neng_4_big, "0"))
        mJinengList.add(JinengInfoBean2("情定终生", R.drawable.ji_neng_2_big, "0"))
        mJinengListAdapter?.notifyDataSetChanged()
    }

    /**
     * Filled only by initView, with the six fixed entries; getJinengList does not touch it.
     */
    val mJinengList = arrayListOf<JinengInfoBean2>()
    var mJinengListAdapter: BaseRecyclerAdapter<JinengInfoBean2>? = null
    //初始化技能列表
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, updateList: ArrayList<JinengInfoBean2>)
            : BaseRecyclerAdapter<JinengInfoBean2> {
        // With clip-to-padding off, items scroll through the padding instead of being cut at its
        // edge. The left padding is twice dp8 and the other three sides are dp8.
        recyclerView.setClipToPadding(false)
        val dp8 = AppUtil.dp2px(8f)
        recyclerView.setPadding(dp8 * 2, dp8, dp8, dp8)
        val mAdapter = MainJinengAdapter(updateList,
            R.layout.ji_neng_list_item_mine, updateList)
        // Any item opens the same skill page, whatever its position, and only on one's own
        // profile. Unlike the header tap, this path has no fast-click check.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
                if (mContext.getUserId() == objectId) {
                    ViewPagerActivity.newInstance(mContext, 7, objectId, objectId)
                }
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        // LinearLayoutManager defaults to vertical, so the orientation is switched to horizontal
        // before the manager is attached.
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A zero change duration makes item-change animations finish at once.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * First load: the loading state is shown, then the profile requests and the full skill list
     * request start together.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
        getJinengList()
    }

    /**
     * Repeats the steps of initData when the base class asks for a retry.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
        getJinengList()
    }

    /**
     * Stays true until the first resume that happens after the root layout is built.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        // Example: if the first resume comes before isInitRoot is true, it returns here and the
        // flag stays true. The next resume after the root is built clears the flag without calling
        // delayLoadSvga, and only the resumes after that one call it.
        if (!isInitRoot) return
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    /**
     * EventBus delivers this on the main thread, so the view updates it triggers run there. It
     * reloads only when the root is built, the id is set and the page belongs to the signed-in
     * user; on any other profile the event is ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot) return
        if (objectId != 0) {
            if (mContext.getUserId() == objectId) {
                requestData()
            }
        }
    }

    //获取全部的技能列表
    private fun getJinengList() {
        // Logs the endpoint before the request is sent.
        MyLogUtils.requestUrl(mTAG, "全部技能", "app/api/skill/getSkillList/v1_0_0")
        // Both handlers are empty, so the response changes no state. The skill row keeps showing
        // the six entries seeded in initView.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.jinengList(),
            mContext, this, object : HttpObserver<ArrayList<JinengInfoBean2>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<JinengInfoBean2>>) {
                }

                override fun error(errorInfo: String) {
                }
            })
    }


    /**
     * Starts the four list and skill requests, then the profile request. Each one is asynchronous,
     * so their handlers can run in any order. The helpers skip themselves for an id of 0 or below,
     * but the profile request is sent with any id.
     */
    private fun requestData() {
        requestShoudaoLiwuList()//收到的礼物列表
        requestZuoqiList()//座驾列表
        requestFensiList()//粉丝列表
        requestJinengInfo()//获取技能信息

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(objectId), mContext,
            this, object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // The shared success handling runs first. initViewData follows only when the
                    // body carries data; a null body leaves the views as they were.
                    BaseRequestUtil.nextInfoCommon(mContext,
                        this@UserInfoRongyuFragment,
                        null)
                    val info = t.data
                    if (info != null) {
                        initViewData(info)
                    }
                }

                override fun error(errorInfo: String) {
                    // Failures go to the shared error handler together with this fragment.
                    BaseRequestUtil.errorInfoCommon(mContext,
                        this@UserInfoRongyuFragment,
                        errorInfo, null)
                }
            })
    }

    //收到的礼物列表
    private fun requestShoudaoLiwuList() {
        // For an id of 0 or below nothing is sent and the gift list keeps its content.
        if (objectId <= 0) return
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.shoudaoGiftList(objectId, 1), mContext, this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    // A null body keeps the old gifts on screen, while an empty list clears them.
                    val list = t.data
                    if (list != null) {
                        this@UserInfoRongyuFragment.mListLiwu.clear()
                        this@UserInfoRongyuFragment.mListLiwu.addAll(list)
                        mAdapterLiwu?.notifyDataSetChanged()
                    }
                }

                // Errors are ignored, so the previous content stays.
                override fun error(errorInfo: String) {
                }
            })
    }

    //获取技能信息
    private fun requestJinengInfo() {
        // Sends six independent requests, one for each skill type from 1 to 6, all with the same
        // id.
        if (objectId <= 0) return
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(1, objectId), mContext, this,
            object : HttpObserver<JinengInfoBean>(mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    val info = t.data
                    if (info != null) {
                        // setJinengGradeImg receives the fragment, the response and the five icon
                        // views for type 1. Each of the other five requests does the same for its
                        // own row.
                        ModuleUtil.setJinengGradeImg(mContext, this@UserInfoRongyuFragment, info,
                            mView.dunpai_img, mView.zihuangguan_img, mView.anhuangguan_img,
                            mView.huanghuangguan_img, mView.baitianshi_img)
                    }
                }

                // A failure for one type leaves its five icons unchanged; the other types still
                // load.
                override fun error(errorInfo: String) {
                }
            })
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(2, objectId), mContext, this,
            object : HttpObserver<JinengInfoBean>(mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    val info = t.data
                    if (info != null) {
                        ModuleUtil.setJinengGradeImg(mContext, this@UserInfoRongyuFragment, info,
                            mView.id_skill_2_level_icon_1, mView.id_skill_2_level_icon_2,
                            mView.id_skill_2_level_icon_3, mView.id_skill_2_level_icon_4,
                            mView.id_skill_2_level_icon_5)
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(3, objectId), mContext, this,
            object : HttpObserver<JinengInfoBean>(mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    val info = t.data
                    if (info != null) {
                        ModuleUtil.setJinengGradeImg(mContext, this@UserInfoRongyuFragment, info,
                            mView.id_skill_3_level_icon_1, mView.id_skill_3_level_icon_2,
                            mView.id_skill_3_level_icon_3, mView.id_skill_3_level_icon_4,
                            mView.id_skill_3_level_icon_5)
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(4, objectId), mContext, this,
            object : HttpObserver<JinengInfoBean>(mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    val info = t.data
                    if (info != null) {
                        ModuleUtil.setJinengGradeImg(mContext, this@UserInfoRongyuFragment, info,
                            mView.id_skill_4_level_icon_1, mView.id_skill_4_level_icon_2,
                            mView.id_skill_4_level_icon_3, mView.id_skill_4_level_icon_4,
                            mView.id_skill_4_level_icon_5)
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(5, objectId), mContext, this,
            object : HttpObserver<JinengInfoBean>(mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    val info = t.data
                    if (info != null) {
                        ModuleUtil.setJinengGradeImg(mContext, this@UserInfoRongyuFragment, info,
                            mView.id_skill_5_level_icon_1, mView.id_skill_5_level_icon_2,
                            mView.id_skill_5_level_icon_3, mView.id_skill_5_level_icon_4,
                            mView.id_skill_5_level_icon_5)
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(6, objectId), mContext, this,
            object : HttpObserver<JinengInfoBean>(mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    val info = t.data
                    if (info != null) {
                        ModuleUtil.setJinengGradeImg(mContext, this@UserInfoRongyuFragment, info,
                            mView.id_skill_6_level_icon_1, mView.id_skill_6_level_icon_2,
                            mView.id_skill_6_level_icon_3, mView.id_skill_6_level_icon_4,
                            mView.id_skill_6_level_icon_5)
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
    }

    //粉丝列表
    private fun requestFensiList() {
        // As with the other helpers, an id of 0 or below sends nothing.
        if (objectId <= 0) return
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.fensiList(objectId, 1), mContext, this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    val list = t.data
                    if (list != null) {
                        this@UserInfoRongyuFragment.mListFensi.clear()
                        this@UserInfoRongyuFragment.mListFensi.addAll(list)
                        mAdapterFensi?.notifyDataSetChanged()
                        // delayLoadSvga runs after every list that arrives, whether empty or not.
                        delayLoadSvga()
                        // Example: an empty list clears the old fans and hides the whole fan
                        // section, while a list of three fans refills the section and shows it.
                        if (this@UserInfoRongyuFragment.mListFensi.isEmpty()) {
                            fensi_info_layout.visibility = View.GONE
                        } else {
                            fensi_info_layout.visibility = View.VISIBLE
                        }
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
    }

    //座驾列表
    private fun requestZuoqiList() {
        // Follows the same refill pattern as the gift list, but the vehicle section is never
        // hidden.
        if (objectId <= 0) return
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.zuoqiList(objectId, 1), mContext, this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    val list = t.data
                    if (list != null) {
                        this@UserInfoRongyuFragment.mListZuojia.clear()
                        this@UserInfoRongyuFragment.mListZuojia.addAll(list)
                        mAdapterZuojia?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun onStart() {
        super.onStart()
    }

    //展示UI
    private fun initViewData(info: PersonInfoBean) {
        // Stored in a field; the click handlers below capture the info argument itself.
        userInfo = info
        //技能按钮展示
        mView.jineng_shiyong_tip_layout.visibility = View.GONE
        // putStrSearch gets the full sentence, the name to find in it and a color, and its result
        // becomes the text.
        mView.jineng_miaoshu_tip_text.text =
            AppUtil.putStrSearch(mContext, "九妹",
                "被 九妹 使用了拳打脚踢",
                R.color.main_color,
                true)
        //点击查看全部技能，跳转到技能页面
        mView.jineng_tip_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (mContext.getUserId() == objectId) {
                ViewPagerActivity.newInstance(mContext, 7, objectId, objectId)
            }
        }

        //富豪榜挂件 - 累计上榜次数
        mView.fuhaobang_text.text =
            if (info.getRichpowerfulLeaderboardSumCount() <= 0) "未上榜" else
                ("上榜" + info.getRichpowerfulLeaderboardSumCount() + "次")

        //狂徒榜挂件 - 累计上榜次数
        mView.kuangtubang_text.text =
            if (info.getFanaticLeaderboardSumCount() <= 0) "未上榜" else
                ("上榜" + info.getFanaticLeaderboardSumCount() + "次")

        //魅力榜挂件 - 累计上榜次数
        mView.meilibang_text.text =
            if (info.getCharmLeaderboardSumCount() <= 0) "未上榜" else
                ("上榜" + info.getCharmLeaderboardSumCount() + "次")

        //座驾数量
        mView.zuojia_num.text = "0"
        //头饰数量
        mView.toushi_num.text = "0"
        //盲盒数量
        mView.manghe_num.text = "0"
        //道具数量
        mView.daoju_num.text = "0"
        //点亮图鉴数量
        mView.dianliangtujian_num.text = "0"
        //成就墙按钮展示
        mView.chengjiu_tip_text.visibility = View.VISIBLE
        // The text and the layout both open the same achievement screen, code 32, with objectId
        // passed as both ids.
        mView.chengjiu_tip_layout.visibility = View.VISIBLE
        mView.chengjiu_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext, 32, "成就墙", 0, objectId,
                objectId)
        }
        mView.chengjiu_tip_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext, 32, "成就墙", 0, objectId,
                objectId)
        }

        //点击查看更多，展示粉丝列表
        mView.fensi_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the fan list screen for this profile; the fourth argument here is 1, where the
            // other screens opened in this method pass 0.
            ViewPagerListActivity.newInstance(mContext, 2, "Ta的粉丝", 1, objectId, objectId)
        }
        //点击查看更多，展示座驾列表
        mView.zuojia_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext, 21, "Ta的座驾", 0, objectId, objectId)
        }
        //点击查看更多，展示礼物列表
        mView.liwuqiang_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The sticky event is posted before the screen opens, so a subscriber that registers
            // afterwards still receives this user's info.
            val mEvent = UserLiwuqiangFragment.UserInfoEvent()
            mEvent.info = info                     //设置用户信息
            EventBusUtil.postSticky(mEvent)
            ViewPagerListActivity.newInstance(mContext, 4, "礼物墙",
                0, objectId, objectId)
        }
        // Same handler as the gift wall text above.
        mView.liwuqiang_tip_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val mEvent = UserLiwuqiangFragment.UserInfoEvent()
            mEvent.info = info                     //设置用户信息
            EventBusUtil.postSticky(mEvent)
            ViewPagerListActivity.newInstance(mContext, 4, "礼物墙",
                0, objectId, objectId)
        }
    }

    //初始化粉丝列表
    private fun initMainFensiRecyclerAdapter(recyclerView: RecyclerView, updateList: ArrayList<PersonInfoBean>)
            : BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.setClipToPadding(false)
        // Nested scrolling is turned off so this horizontal list does not take part in the nested
        // scrolling of its parent.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setPadding(AppUtil.dp2px(6f), 0, AppUtil.dp2px(6f), 0)
        val mAdapter = MainFensiAdapter(updateList,
            R.layout.mine_item_user_fensi_list, updateList)
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // position indexes updateList, the fragment's fan list, and the tapped fan's
                // userId opens that user's profile.
                val mBean = updateList[position]
                UserInfoActivity.newInstance(mContext, mBean.userId)
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    //初始化座驾列表
    private fun initMainZuojiaRecyclerAdapter(recyclerView: RecyclerView,
        updateList: ArrayList<GiftListInfoBean.GiftListBean>): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.setClipToPadding(false)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setPadding(AppUtil.dp2px(6f), 0, AppUtil.dp2px(6f), 0)
        // The cast changes only the static type. Generics are erased, so nothing is checked at
        // runtime and the adapter receives the same list object.
        @Suppress("UNCHECKED_CAST")
        val mAdapter = ZuojiaRecyclerAdapter(updateList as ArrayList<Any>,
            R.layout.mine_item_user_zuojia_list, updateList)
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
                // A tap does nothing beyond the fast-click check, and a long press falls back to
                // the default behaviour.
                if (AppUtil.isFastClick()) return
            }

            override fun onItemLongClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, viewHolder)
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    //初始化礼物列表 -- 收到的礼物
    private fun initMainLiwuRecyclerAdapter(recyclerView: RecyclerView, updateList: ArrayList<GiftListInfoBean.GiftListBean>)
            : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.setClipToPadding(false)
        recyclerView.isNestedScrollingEnabled = false
        val dp8 = AppUtil.dp2px(8f)
        // Padding is dp8 on all four sides, unlike the 6dp side padding used for the fan and
        // vehicle lists.
        recyclerView.setPadding(dp8, dp8, dp8, dp8)
        val mAdapter = MainLiwuAdapter(updateList,
            R.layout.mine_item_user_liwu_list, updateList)
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // Taps on a gift are ignored.
            override fun onItemClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
            }

            override fun onItemLongClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, viewHolder)
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    //我的荣誉 -- 延迟加载svga动画
    private fun delayLoadSvga() {
    }

}

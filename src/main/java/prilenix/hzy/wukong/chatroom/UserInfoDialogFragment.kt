/*
 * Shows one chat-room member's profile card as a page inside a ChatRoomUserInfoDialogFragment, and
 * gives room owners and admins the mic and mute controls for that member. The five ids arrive
 * through newInstance arguments. Every view is found lazily on mView, so a view may be used only
 * after the base class has inflated the layout. Loading is lazy: initRootLayout runs on the first
 * visible moment. initData and retry then call requestData, which sends parallel requests for
 * skill levels, fans, mounts, received gifts and the member detail. Each response checks that the
 * fragment is still attached before it touches its own list or views. initViewData fills the
 * header, badges and album from a PersonInfoBean and rebinds every button to that bean. Actions
 * that change someone's state first show an AppTipDialogFragment; the dismiss-listener object
 * given this fragment runs the real step.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BiaobaiInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ImageInfo
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.mine.UserLiwuqiangFragment
import prilenix.hzy.wukong.mine.XindongTabDialogFragment
import prilenix.hzy.wukong.mine.XindongTabFragment
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 聊天室用户信息弹窗
 */
class UserInfoDialogFragment : BaseFragment() {

    companion object {
        /**
         * Packs the five ids into the arguments Bundle, and onCreate reads them back under the
         * same keys. The parameter order (isOwner, isAdmin, objectId, chatRoomId, ownerId) differs
         * from the order of the puts, so callers must pass chatRoomId before ownerId. Nonzero
         * isOwner or isAdmin grants the management row in optionManager. objectId is the member
         * being viewed.
         */
        fun newInstance(isOwner: Int, isAdmin: Int, objectId: Int, chatRoomId: Int, ownerId: Int): UserInfoDialogFragment {
            val fragment = UserInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("objectId", objectId)
            bundle.putInt("ownerId", ownerId)
            bundle.putInt("chatRoomId", chatRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in initView and bound to id_ji_neng_list. Being lateinit, any read before initView runs
     * throws UninitializedPropertyAccessException instead of giving null.
     */
    lateinit var mJinengListAdapter: BaseRecyclerAdapter<JinengInfoBean2>

    /**
     * Each "by lazy" field below runs findViewById on mView once, at first access, and caches the
     * result for the fragment's lifetime. First access must therefore come after mView holds the
     * inflated layout. A re-inflated view would not be seen, because the cache keeps the first
     * lookup. A few ids come from hzy.app.vodlibrary.R, so the layout must carry those library ids
     * too.
     */
    private val root_layout_parent by lazy { mView.findViewById<FrameLayout>(R.id.root_layout_parent) }
    val content_layout_root by lazy { mView.findViewById<LinearLayout>(R.id.content_layout_root) }
    private val nest_scroll_view by lazy { mView.findViewById<NestedScrollView>(hzy.app.vodlibrary.R.id.nest_scroll_view) }
    private val content_layout by lazy { mView.findViewById<LinearLayout>(R.id.content_layout) }
    private val name_text by lazy { mView.findViewById<TextViewApp>(R.id.name_text) }
    private val chenghao_tip_img by lazy { mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img) }
    private val chenghao_tip_img_text by lazy { mView.findViewById<ShapeTextView>(R.id.chenghao_tip_img_text) }
    private val id_text by lazy { mView.findViewById<TextViewApp>(R.id.id_text) }
    private val id_sex_view by lazy { mView.findViewById<SexView>(R.id.id_sex_view) }
    private val dengji_text by lazy { mView.findViewById<TextViewApp>(R.id.dengji_text) }
    private val id_icon_dai_chong by lazy { mView.findViewById<ImageView>(R.id.id_icon_dai_chong) }
    private val id_icon_ke_fu by lazy { mView.findViewById<ImageView>(R.id.id_icon_ke_fu) }
    private val juewei_tip_img_user by lazy { mView.findViewById<ImageView>(R.id.juewei_tip_img_user) }
    private val lianghao_tip_img_user by lazy { mView.findViewById<ImageView>(R.id.lianghao_tip_img_user) }
    private val huiyuan_tip_img_user by lazy { mView.findViewById<ImageView>(R.id.huiyuan_tip_img_user) }
    private val recycler_view_jiezhi by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_jiezhi) }
    private val guanli_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.guanli_tip_text) }
    private val guanli_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.guanli_tip_layout) }
    private val shangmai_xiamai_layout by lazy { mView.findViewById<LinearLayout>(R.id.shangmai_xiamai_layout) }
    private val shangmai_xiamai_text by lazy { mView.findViewById<TextViewApp>(R.id.shangmai_xiamai_text) }
    private val bimai_kaimai_layout by lazy { mView.findViewById<LinearLayout>(R.id.bimai_kaimai_layout) }
    private val bimai_kaimai_text by lazy { mView.findViewById<TextViewApp>(R.id.bimai_kaimai_text) }
    private val jinyan_layout by lazy { mView.findViewById<LinearLayout>(R.id.jinyan_layout) }
    private val jinyan_text by lazy { mView.findViewById<TextViewApp>(R.id.jinyan_text) }
    private val root_layout_rongyu by lazy { mView.findViewById<LinearLayout>(R.id.root_layout_rongyu) }
    private val id_jineng by lazy { mView.findViewById<LinearLayout>(R.id.id_jineng) }
    private val id_ji_neng_list by lazy { mView.findViewById<RecyclerView>(R.id.id_ji_neng_list) }
    private val jineng_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.jineng_tip_layout) }
    /**
     * dunpai_img and the four crown and angel views below are the five level slots for skill type
     * 1. requestJinengInfo passes them together to ModuleUtil.setJinengGradeImg.
     */
    private val dunpai_img by lazy { mView.findViewById<MySVGAImageView>(R.id.dunpai_img) }
    private val zihuangguan_img by lazy { mView.findViewById<MySVGAImageView>(R.id.zihuangguan_img) }
    private val anhuangguan_img by lazy { mView.findViewById<MySVGAImageView>(R.id.anhuangguan_img) }
    private val huanghuangguan_img by lazy { mView.findViewById<MySVGAImageView>(R.id.huanghuangguan_img) }
    private val baitianshi_img by lazy { mView.findViewById<MySVGAImageView>(R.id.baitianshi_img) }
    /**
     * Skill types 2 to 6 each get a row of five level icons (id_skill_N_level_icon_1..5).
     * requestJinengInfo passes each row as a unit to ModuleUtil.setJinengGradeImg for the matching
     * type number.
     */
    private val id_skill_2_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_1) }
    private val id_skill_2_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_2) }
    private val id_skill_2_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_3) }
    private val id_skill_2_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_4) }
    private val id_skill_2_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_5) }
    private val id_skill_3_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_1) }
    private val id_skill_3_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_2) }
    private val id_skill_3_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_3) }
    private val id_skill_3_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_4) }
    private val id_skill_3_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_5) }
    private val id_skill_4_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_1) }
    private val id_skill_4_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_2) }
    private val id_skill_4_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_3) }
    private val id_skill_4_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_4) }
    private val id_skill_4_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_5) }
    private val jineng_tip_layout3 by lazy { mView.findViewById<LinearLayout>(R.id.jineng_tip_layout3) }
    private val id_skill_5_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_1) }
    private val id_skill_5_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_2) }
    private val id_skill_5_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_3) }
    private val id_skill_5_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_4) }
    private val id_skill_5_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_5) }
    private val id_skill_6_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_1) }
    private val id_skill_6_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_2) }
    private val id_skill_6_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_3) }
    private val id_skill_6_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_4) }
    private val id_skill_6_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_5) }
    private val jineng_shiyong_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.jineng_shiyong_tip_layout) }
    private val jinneg_img_small by lazy { mView.findViewById<ImageView>(R.id.jinneg_img_small) }
    private val jineng_miaoshu_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.jineng_miaoshu_tip_text) }
    private val fensi_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.fensi_tip_text) }
    private val fensi_info_layout by lazy { mView.findViewById<LinearLayout>(R.id.fensi_info_layout) }
    private val recycler_view_fensi by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_fensi) }
    private val liwuqiang_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.liwuqiang_tip_text) }
    private val recycler_view_liwu_shoudao by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_liwu_shoudao) }
    private val liwuqiang_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.liwuqiang_tip_layout) }
    private val zuojia_num by lazy { mView.findViewById<TextViewApp>(R.id.zuojia_num) }
    private val toushi_num by lazy { mView.findViewById<TextViewApp>(R.id.toushi_num) }
    private val manghe_num by lazy { mView.findViewById<TextViewApp>(R.id.manghe_num) }
    private val daoju_num by lazy { mView.findViewById<TextViewApp>(R.id.daoju_num) }
    private val dianliangtujian_num by lazy { mView.findViewById<TextViewApp>(R.id.dianliangtujian_num) }
    private val xiangce_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.xiangce_tip_text) }
    private val recycler_view_xiangce by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_xiangce) }
    private val chengjiu_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.chengjiu_tip_text) }
    private val chengjiu_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.chengjiu_tip_layout) }
    private val fuhaobang_text by lazy { mView.findViewById<TextViewApp>(R.id.fuhaobang_text) }
    private val kuangtubang_text by lazy { mView.findViewById<TextViewApp>(R.id.kuangtubang_text) }
    private val meilibang_text by lazy { mView.findViewById<TextViewApp>(R.id.meilibang_text) }
    private val zuojia_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.zuojia_tip_text) }
    private val recycler_view_zuojia by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_zuojia) }
    private val action_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.action_tip_layout) }
    private val songliwu_layout by lazy { mView.findViewById<LinearLayout>(R.id.songliwu_layout) }
    private val xindong_layout by lazy { mView.findViewById<LinearLayout>(R.id.xindong_layout) }
    private val biaobai_layout by lazy { mView.findViewById<LinearLayout>(R.id.biaobai_layout) }
    private val zhuye_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.zhuye_tip_layout) }
    val zhuye_text by lazy { mView.findViewById<TextViewApp>(R.id.zhuye_text) }
    val jiahaoyou_text by lazy { mView.findViewById<TextViewApp>(R.id.jiahaoyou_text) }
    val ate_ta_text by lazy { mView.findViewById<TextViewApp>(R.id.ate_ta_text) }
    val header_icon_tip_layout by lazy { mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout) }
    private val header_icon_img by lazy { mView.findViewById<CircleImageView>(hzy.app.vodlibrary.R.id.header_icon_img) }
    private val header_icon_img_txk by lazy { mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk) }
    val more_img by lazy { mView.findViewById<ImageView>(hzy.app.vodlibrary.R.id.more_img) }
    private val root_layout by lazy { mView.findViewById<FrameLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val chongwu_tip_img by lazy { mView.findViewById<ImageView>(R.id.chongwu_tip_img) }

    private var isLoadSvga = false

    /**
     * 聊天室id
     */
    var chatRoomId: Int = 0

    /**
     * 聊天室信息
     */
    var chatRoomInfo: DataInfoBean? = null

    /**
     * 对象的 id
     */
    var objectId: Int = 0

    /**
     * 是否是房主
     */
    var isOwner: Int = 0

    /**
     * 房主id
     */
    private var ownerId: Int = 0

    /**
     * 是否是管理
     */
    var isAdmin: Int = 0

    /**
     * Int flag where nonzero means true, as with the other flags here. initViewData overwrites it
     * from subjoinParameter.isCare each time new detail arrives.
     */
    var isCare: Int = 0

    /**
     * 是否拉黑
     */
    var isShield: Int = 0

    /**
     * 是否是好友
     */
    private var isFriend: Int = 0

    /**
     * 用户信息
     */
    var chatRoomUserInfo: PersonInfoBean? = null

    /**
     * Lets onResume tell the first resume after root init from later ones. Only later resumes call
     * delayLoadSvga. It turns false only once isInitRoot is true, because onResume returns before
     * reaching it otherwise.
     */
    private var isFirstResume = true

    /**
     * The skill adapter was built on this exact list reference. Changing the list and then
     * notifying the adapter is how the skill row updates.
     */
    val mJinengList: ArrayList<JinengInfoBean2> = ArrayList()

    //粉丝的数据
    private val mListFensi: ArrayList<PersonInfoBean> = ArrayList()

    //礼物墙的数据
    private val mListLiwu: ArrayList<GiftListInfoBean.GiftListBean> = ArrayList()

    //坐骑的数据
    private val mListZuojia: ArrayList<GiftListInfoBean.GiftListBean> = ArrayList()

    //相册的数据
    private val mListXiangce: ArrayList<DataInfoBean> = ArrayList()

    //戒指的数据
    private val mListJiezhi: ArrayList<DataInfoBean> = ArrayList()

    /**
     * These adapters are built in initView. The network callbacks use ?. on them, so a response
     * that lands before initView leaves the list filled but not redrawn.
     */
    private var mAdapterFensi: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterLiwu: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mAdapterZuojia: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mAdapterXiangce: BaseRecyclerAdapter<DataInfoBean>? = null
    private var mAdapterJiezhi: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * 第一个显示条目位置
     */
    var firstVisiblePos: Int = 0

    /**
     * 最后显示条目位置
     */
    var lastVisiblePos: Int = 0

    var outUserId : String = ""
    var outUserNickname : String = ""
    private var isMute = 0
    private var isOpenGift = 0

    /**
     * Returns root_layout. This is a lazy lookup, so it works only once mView exists.
     */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * The ids are read before super.onCreate, so they are already set when the base class's
     * onCreate runs. Missing arguments leave all five at 0. With objectId 0, every list request
     * returns early and the skill-use refresh is ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            isOwner = it.getInt("isOwner", 0)
            isAdmin = it.getInt("isAdmin", 0)
            objectId = it.getInt("objectId", 0)
            ownerId = it.getInt("ownerId", 0)
            chatRoomId = it.getInt("chatRoomId", 0)
        }

        // Logs the five ids as received, which helps check that callers passed the arguments in
        // the right order.
        MyLogUtils.msg(mTAG, "查看麦上用户信息: isOwner = $isOwner" +
                "   isAdmin = $isAdmin" +
                "   userId = $objectId" +
                "   ownerId = $ownerId" +
                "   chatRoomId = $chatRoomId")

        // Runs last so the fields above hold their real values for anything the base onCreate
        // triggers.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call prepares mView, which every lazy view field depends on. If the page is
        // already visible, root init happens now. Otherwise setUserVisibleHint does it on the
        // first visible moment.
        super.onCreateView(inflater, container, savedInstanceState)

        if (isUserVisible()) {
            initRootLayout()
        }

        // Returns the view the base class prepared, not a new inflation, so the lazy fields and
        // this return value point at the same tree.
        return mView
    }

    /**
     * Visibility hook for pager-hosted pages. Before the view is ready (isInitView false) the
     * change is ignored. The first visible moment runs initRootLayout once, and later visible
     * moments call delayLoadSvga instead.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)

        if (!isInitView) {
            return
        }

        if (isUserVisible()) {
            //第一次可见就多一次初始化工作
            if (!isInitRoot) {
                initRootLayout()
            } else {
                //专属于懒加载，不是第一次可见的业务逻辑处理方法，自定义
                delayLoadSvga()
            }
        }
    }

    /**
     * Closes the whole card, but only when this page sits inside ChatRoomUserInfoDialogFragment.
     * Under any other parent, or none, it does nothing.
     */
    fun dismiss() {

        var mParentFragment = parentFragment
        if(mParentFragment is ChatRoomUserInfoDialogFragment){
            mParentFragment.dismiss()
        }
    }

    /**
     * Starts with content_layout_root, the header icon layout and more_img INVISIBLE, so they keep
     * their space while hidden; the pet and two service icons are GONE. initViewData later shows
     * more_img and the badges once detail data exists. The four list adapters are wired here,
     * once, to their backing lists.
     */
    override fun initView(mView: View) {


        chongwu_tip_img.visibility = View.GONE
        content_layout_root.visibility = View.INVISIBLE
        header_icon_tip_layout.visibility = View.INVISIBLE
        more_img.visibility = View.INVISIBLE
        id_icon_dai_chong.visibility = View.GONE
        id_icon_ke_fu.visibility = View.GONE
        // MoreClickListener receives this fragment, so it acts on whatever state the fragment
        // holds when the button is tapped.
        more_img.setOnClickListener(MoreClickListener(this))

        //粉丝
        mAdapterFensi = initMainFensiRecyclerAdapter(recycler_view_fensi, mListFensi)
        //坐骑
        mAdapterZuojia = initMainZuojiaRecyclerAdapter(recycler_view_zuojia, mListZuojia)
        //接驾
        recycler_view_jiezhi.visibility = View.GONE
        //礼物
        mAdapterLiwu = initMainLiwuRecyclerAdapter(recycler_view_liwu_shoudao, mListLiwu)
        //相册
        recycler_view_xiangce.visibility = View.VISIBLE
        xiangce_tip_text.visibility = View.VISIBLE
        mAdapterXiangce = initMainRecyclerXiangceAdapter(recycler_view_xiangce, mListXiangce)
        //技能
        mJinengListAdapter = initMainRecyclerAdapter(id_ji_neng_list, mJinengList)
        // Fills the skill row with twelve fixed entries, two for each of six names, each holding a
        // drawable and the value "0". The list reference is shared with mJinengListAdapter.
        mJinengList.add(
            JinengInfoBean2(
                "辣手摧花",
                R.drawable.ji_neng_1_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "辣手摧花",
                R.drawable.ji_neng_1_small, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "情定终生",
                R.drawable.ji_neng_2_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "情定终生",
                R.drawable.ji_neng_2_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "六道轮回",
                R.drawable.ji_neng_3_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "六道轮回",
                R.drawable.ji_neng_3_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "普渡众生",
                R.drawable.ji_neng_4_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "普渡众生",
                R.drawable.ji_neng_4_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "扭转乾坤",
                R.drawable.ji_neng_5_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "扭转乾坤",
                R.drawable.ji_neng_5_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "捕风捉影",
                R.drawable.ji_neng_6_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "捕风捉影",
                R.drawable.ji_neng_6_small, "0"
            )
        )
        // Called after all twelve adds so the row draws them in one pass.
        mJinengListAdapter?.notifyDataSetChanged()
    }

    /**
     * 操作管理
     */
    private fun optionManager(info: PersonInfoBean) {
        mView
        // Picks one of three management layouts. Viewing yourself shows only the mic up/down
        // control, and only when neither subjoinParameter flag marks the member as the house. An
        // owner or admin viewing someone else sees the full row unless the target is the house.
        // Anyone else sees no row. For example, isOwner=1 viewing a non-house member who is on mic
        // shows all three controls. The same viewer looking at a house member hides the row.
        if (getUserId(mContext) == objectId) {
            guanli_tip_text.visibility = View.GONE
            guanli_tip_layout.visibility = View.GONE

            // In the self case the other two controls are set INVISIBLE, not GONE, so the mic
            // button keeps its slot in the row.
            if (!info.subjoinParameter.isHouse && info.subjoinParameter.isHouseUser == 0) {
                guanli_tip_text.visibility = View.VISIBLE
                guanli_tip_layout.visibility = View.VISIBLE
                shangmai_xiamai_layout.visibility = View.VISIBLE
                bimai_kaimai_layout.visibility = View.INVISIBLE
                jinyan_layout.visibility = View.INVISIBLE
            }


        } else if (isOwner != 0 || isAdmin != 0) {
            //主播或管理员

            if (info.subjoinParameter.isHouse || info.subjoinParameter.isHouseUser != 0) {
                // A house member, or one flagged by isHouseUser, cannot be managed, so the row is
                // hidden even for owners and admins.
                guanli_tip_text.visibility = View.GONE
                guanli_tip_layout.visibility = View.GONE
            } else {
                guanli_tip_text.visibility = View.VISIBLE
                guanli_tip_layout.visibility = View.VISIBLE
            }

            // The first argument picks the word for the current state from isBlanking: nonzero
            // gives 闭麦 and zero gives 开麦. It is passed with the combined label 闭麦/开麦 and a 70%
            // white color.
            val strGuanli = AppUtil.putStrSearch(
                mContext,
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBlanking != 0) "闭麦" else "开麦"
                , "闭麦/开麦", R.color.white_alpha_70
            )
            bimai_kaimai_text.text = strGuanli

            // Same pattern as the mic label. isBannedToPost nonzero gives 禁言, zero gives 解禁, and
            // the combined label is 解禁/禁言.
            val strJinyan = AppUtil.putStrSearch(
                mContext,
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBannedToPost != 0) "禁言" else "解禁"
                , "解禁/禁言", R.color.white_alpha_70
            )
            jinyan_text.text = strJinyan


            // Opening or closing a mic only applies to someone serving on a mic, so the control is
            // GONE when isWheatServing is 0.
            bimai_kaimai_layout.visibility =
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing == 0) View.GONE else View.VISIBLE
            // The listener captures this call's info. The next initViewData installs a new
            // listener with fresh data, so taps always act on the latest detail.
            bimai_kaimai_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (AppUtil.isFastClick()) {
                        return
                    }

                    // Reads isBlanking again at tap time. Nonzero asks to open the mic (isKaimai =
                    // true) and zero asks to close it. The prompt text embeds the nickname.
                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBlanking != 0) {
                        requestBimaikaimai(
                            "确定把“" + info.nickname + "”开麦吗？", "开麦"
                            , info, true
                        )
                    } else {
                        requestBimaikaimai(
                            "确定把“" + info.nickname + "”闭麦吗？", "闭麦"
                            , info, false
                        )

                    }

                }
            })

            // Toggle: a member who is banned (isBannedToPost nonzero) is offered the lift, anyone
            // else is offered the ban. Both go through a confirmation first.
            jinyan_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (AppUtil.isFastClick()) {
                        return
                    }

                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBannedToPost != 0) {
                        requestJiechujinyan(info)
                    } else {
                        requestJinyan(info)
                    }
                }
            })

        } else {

            //没有权限
            guanli_tip_text.visibility = View.GONE
            guanli_tip_layout.visibility = View.GONE
        }

        // Runs in all three branches, including the no-permission one, so the label and listener
        // are always current even when the row is hidden. The label is 上麦 when isWheatServing is
        // nonzero, otherwise 下麦.
        val strShangxia = AppUtil.putStrSearch(
            mContext,
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0) "上麦" else "下麦"
            , "下麦/上麦", R.color.white_alpha_70
        )
        shangmai_xiamai_text.text = strShangxia
        shangmai_xiamai_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (AppUtil.isFastClick()) {
                    return
                }

                // Four cases. On mic and viewing self: leave the mic yourself. On mic and someone
                // else: move them off. Off mic and self: apply to go on. Off mic and someone else:
                // invite them. The self check compares the logged-in id with objectId.
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0) {
                    if (getUserId(mContext) == objectId) {
                        requestXiamaiMine(objectId)
                    } else {
                        requestXiamai(info)
                    }
                } else {
                    if (getUserId(mContext) == objectId) {
                        requestShenqingShangmaiMine()
                    } else {
                        requestYaoqingShangmai(info)
                    }
                }
            }
        })

        // Checked last, so it overrides every branch above. A member whose isJoin is 0 never shows
        // the management row, even to an owner.
        if (guanli_tip_layout.visibility == View.VISIBLE) {
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isJoin == 0) {
                guanli_tip_text.visibility = View.GONE
                guanli_tip_layout.visibility = View.GONE
            }
        }
    }

    /**
     * Empty marker event: posting it makes eventInfo call requestData again once root init has
     * run.
     */
    class RefreshChatRoomUserInfoEvent()
    /**
     * Carries the room's DataInfoBean. The sticky subscriber below copies it into chatRoomInfo.
     */
    class ChatRoomInfoEvent {
        var chatRoomInfo: DataInfoBean? = null
    }

    /**
     * 初始化recyclerView
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<JinengInfoBean2>
    ): BaseRecyclerAdapter<JinengInfoBean2> {
        // With clipToPadding off, items scroll through the padding rather than being clipped at
        // it. The left pad is 2 × 8dp = 16dp and the other three sides are 8dp.
        recyclerView.clipToPadding = false
        val dp8 = AppUtil.dp2px(8f)
        recyclerView.setPadding(2 * dp8, dp8, dp8, dp8)

        // The adapter gets the same list twice along with the item layout, so both references stay
        // in step with mJinengList.
        val adapter = JinengAdapter(list,
            R.layout.ji_neng_list_item_mine,
            list
        )
        // The long-press override only calls the base method. The tap only navigates when the
        // logged-in user is viewing their own skills; tapping someone else's skills does nothing.
        // It opens ViewPagerActivity with page index 7 and objectId for both id arguments.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // 只有查看自己技能的时候 才能操作 查看他人 没有权限
                // 判断是否当前用户是自己
                val currentUserId = getUserId(mContext)
                if (currentUserId == objectId) {
                    ViewPagerActivity.newInstance(mContext,7, objectId, objectId)
                }
            }

        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A change duration of 0 stops notify calls from cross-fading items, so a redraw looks
        // instant.
        val itemAnime: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        itemAnime?.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        return adapter
    }

    /**
     * Only shows the confirmation. JiaruHeimingdanListener, given this fragment, decides on
     * dismissal whether to send the blacklist request.
     */
    fun requestJiaruheimingdan(){
        val dialogFragment = AppTipDialogFragment.newInstance(
            "确定加入黑名单吗？",
            "黑名单",
            R.color.gray_3, true, true, "确定", "取消"
        )
        dialogFragment.mOnDismissListener = JiaruHeimingdanListener(this)
        dialogFragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Mirror of the blacklist prompt. RequestJiechuheimingdanListener handles the outcome when the
     * dialog closes.
     */
    fun requestJiechuheimingdan(){
        val dialogFragment = AppTipDialogFragment.newInstance(
            "确定解除黑名单吗？",
            "黑名单",
            R.color.gray_3, true, true, "确定", "取消"
        )
        dialogFragment.mOnDismissListener = RequestJiechuheimingdanListener(this)
        dialogFragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * First load: shows the base loading state, then starts all the parallel requests in
     * requestData.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Same steps as initData, so a retry re-sends every request, not only the one that failed.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Does nothing until root init has run. After that, the first resume only clears
     * isFirstResume, and each later resume calls delayLoadSvga.
     */
    override fun onResume() {
        super.onResume()
        if(!isInitRoot){
            return
        }
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    /**
     * MAIN thread mode runs the handler on the UI thread. Before root init it is ignored, because
     * requestData callbacks write to views that may not be laid out yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshChatRoomUserInfoEvent) {
        if(!isInitRoot){
            return
        }
        requestData()
    }

    /**
     * With sticky = true, EventBus delivers the latest ChatRoomInfoEvent when this subscriber
     * registers, even if the event was posted earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart() on every start, calling EventBusUtil.removeAllSticky.
        EventBusUtil.removeAllSticky()
    }

    // 用户使用技能的时候 刷新用户详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: XindongTabFragment.ShiyongJinengZhutouEvent) {
        // Sent when a skill is used, so the card shows the new skill levels. Besides waiting for
        // root init, it needs nonzero room and member ids, since requestData uses both.
        if(!isInitRoot){
            return
        }
        if (chatRoomId == 0 || objectId == 0) {
            return
        }
        requestData()
    }

    /**
     * Starts five independent requests with no order among their replies. Each callback updates
     * only its own list or views, so a slow reply never blocks the others. Calling this again
     * re-sends everything, and each list is replaced when its reply lands.
     */
    private fun requestData() {
        requestJinengInfo()
        requestFensiList()
        requestZuoqiList()
        requestShoudaoLiwuList()

        MyLogUtils.requestUrl(
            mTAG,
            "用户详情",
            "app/api/chatRoom/getChatRoomUserDetails/v1_0_0"
        )
        MyLogUtils.requestParams(
            mTAG,
            "用户详情",
            "chatRoomId = $chatRoomId   objectId = $objectId"
        )

        // The member detail goes to UserInfoObserver, which gets this fragment, the label 用户详情 and
        // the context. The two ids are the only request inputs.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfoByChatRoom(
                chatRoomId,
                objectId
            ),
            mContext,
            this,
            UserInfoObserver(
                this,
                "用户详情",
                mContext
            )
        )

    }

    /**
     * 收到的礼物列表
     */
    private fun requestShoudaoLiwuList() {
        // A missing or invalid member id sends nothing and leaves the gift wall as it was.
        if (objectId <= 0) {
            return
        }
        LogUtil.show(
            "------>> net：url      " +
                    "收到礼物列表 url = app/api/user/getUserReceiveGiftList/v1_0_0", this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：params   " +
                    "收到礼物列表 params = objectId：$objectId", this.javaClass.simpleName
        )
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.shoudaoGiftList(objectId, 1),
            mContext,
            this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    LogUtil.show(
                        "------>> net：data     " +
                                "收到礼物列表 data = ${com.google.gson.Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName
                    )

                    // The reply can arrive after the card is closed. Touching views or adapters
                    // then would act on a detached fragment, so the reply is dropped.
                    if (activity == null || this@UserInfoDialogFragment.isAdded == false) {
                        return
                    }

                    // Null data leaves the previous gifts in place. Non-null data, even an empty
                    // list, replaces them completely.
                    t.data?.let {
                        mListLiwu.clear()
                        mListLiwu.addAll(it)
                        mAdapterLiwu?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：err      " +
                                "收到礼物列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName
                    )
                }
            })
    }

    /**
     * 坐骑列表
     */
    private fun requestZuoqiList() {
        // Same guard as the gift list: objectId must be positive before a request is sent.
        if (objectId <= 0) {
            return
        }
        LogUtil.show(
            "------>> net：url      " +
                    "坐骑列表 url = app/api/user/getUserMountList/v1_0_0", this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：params   " +
                    "坐骑列表 params = viewUserId: $objectId", this.javaClass.simpleName
        )

        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.zuoqiList(objectId, 1),
            mContext,
            this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    LogUtil.show(
                        "------>> net：data     " +
                                "坐骑列表 data = ${com.google.gson.Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName
                    )

                    // Drops replies that arrive after detach, for the same reason as the gift
                    // list.
                    if (activity == null || this@UserInfoDialogFragment.isAdded == false) {
                        return
                    }

                    // Replaces the mount list only when data is non-null. An empty list clears the
                    // row.
                    t.data?.let {
                        mListZuojia.clear()
                        mListZuojia.addAll(it)
                        mAdapterZuojia?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：err      " +
                                "坐骑列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName
                    )
                }
            })


    }

    private fun getJinengList() {
        MyLogUtils.requestUrl(
            mTAG,
            "全部技能",
            "app/api/skill/getSkillList/v1_0_0"
        )
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.jinengList(),
            mContext,
            this,
            JinengListObserver(
                this,
                "全部技能",
                mContext
            )
        )
    }

    /**
     * Loads the six skill levels of the viewed user: for each skill it sends a request,
     * logs the outcome, and fills that skill's level icons.
     */
    private fun requestJinengInfo() {
        // 如果对方ID 非法 则 return
        if (objectId <= 0) return
        // The url string is only used in the logs below. The real endpoint comes from
        // httpApi.jinengInfo(type, objectId). The six requests for skill types 1 to 6 are sent
        // together, and each reply fills only its own fixed group of five views, so the order of
        // replies does not matter.
        val url = "app/api/skill/getUserSkillInfo/v1_0_0"
        LogUtil.show("------>> net：url      技能1 -> 技能详情 url = $url", javaClass.simpleName)
        val params = "skillType: 1 viewUserId: " + objectId
        LogUtil.show("------>> net：params   技能1 -> 技能详情 params = $params", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(1, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能1 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    // A reply after detach, or one with null data, leaves the icons unchanged.
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    // Hands the level data and the five slot views to ModuleUtil. mContext is cast
                    // to Activity here, and the other skill blocks do the same.
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity, this@UserInfoDialogFragment, bean,
                        dunpai_img,
                        zihuangguan_img, anhuangguan_img, huanghuangguan_img, baitianshi_img
                    )
                }

                override fun error(errorInfo: String) = Unit
            }
        )

        LogUtil.show("------>> net：url      技能2 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能2 -> 技能详情 params = skillType: 2 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(2, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能2 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    // Same as skill 1, with only the type number and the target row changed.
                    // Adding a skill type means a new row of five views in the layout plus another
                    // block like this one.
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity, this@UserInfoDialogFragment, bean,
                        id_skill_2_level_icon_1,
                        id_skill_2_level_icon_2, id_skill_2_level_icon_3,
                        id_skill_2_level_icon_4, id_skill_2_level_icon_5
                    )
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      技能2 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能3 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能3 -> 技能详情 params = skillType: 3 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(3, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能3 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity, this@UserInfoDialogFragment, bean,
                        id_skill_3_level_icon_1,
                        id_skill_3_level_icon_2, id_skill_3_level_icon_3,
                        id_skill_3_level_icon_4, id_skill_3_level_icon_5
                    )
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      技能3 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能4 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能4 -> 技能详情 params = skillType: 4 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(4, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能4 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity, this@UserInfoDialogFragment, bean,
                        id_skill_4_level_icon_1,
                        id_skill_4_level_icon_2, id_skill_4_level_icon_3,
                        id_skill_4_level_icon_4, id_skill_4_level_icon_5
                    )
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      技能4 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能5 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能5 -> 技能详情 params = skillType: 5 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(5, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能5 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity, this@UserInfoDialogFragment, bean,
                        id_skill_5_level_icon_1,
                        id_skill_5_level_icon_2, id_skill_5_level_icon_3,
                        id_skill_5_level_icon_4, id_skill_5_level_icon_5
                    )
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      技能5 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能6 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能6 -> 技能详情 params = skillType: 6 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(6, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能6 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity, this@UserInfoDialogFragment, bean,
                        id_skill_6_level_icon_1,
                        id_skill_6_level_icon_2, id_skill_6_level_icon_3,
                        id_skill_6_level_icon_4, id_skill_6_level_icon_5
                    )
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      技能6 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )
    }

    /**
     * 获取戒指列表
     */
    private fun requestJiezhiList() {
        if (objectId <= 0) {
            return
        }
        LogUtil.show("------>> net：url      获取戒指列表 url = app/api/user/getUserRingList/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   获取戒指列表 params = viewUserId: $objectId", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jiezhiList(1, objectId, 2), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                LogUtil.show("------>> net：data     获取戒指列表 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)

                if (activity == null || !isAdded) return


                mListJiezhi.clear()
                t.data?.apply {
                    if (isNotEmpty()) {
                        mListJiezhi.addAll(this)
                        mAdapterJiezhi?.notifyDataSetChanged()
                    }
                }
                if (mListJiezhi.isEmpty()) {
                    recycler_view_jiezhi.visibility = View.GONE
                } else {
                    recycler_view_jiezhi.visibility = View.VISIBLE
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      获取戒指列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
            }
        })
    }

    /**
     * 获取粉丝列表
     */
    private fun requestFensiList() {
        // Like the other lists: no request without a positive member id.
        if (objectId <= 0) {
            return
        }
        LogUtil.show("------>> net：url      粉丝列表 url = app/api/user/getUserVermicelliList/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   粉丝列表 params = viewUserId: $objectId", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().fensiList(objectId, 1), mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                LogUtil.show("------>> net：data     粉丝列表 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)

                if (activity == null || !isAdded) return


                // Everything here runs only for non-null data. A null reply keeps the old fans and
                // the old fensi_info_layout visibility. A non-empty list shows the section and an
                // empty one hides it.
                t.data?.apply {
                    mListFensi.clear()
                    mListFensi.addAll(this)
                    mAdapterFensi?.notifyDataSetChanged()
                    delayLoadSvga()
                    if (mListFensi.isEmpty()) {
                        fensi_info_layout.visibility = View.GONE
                    } else {
                        fensi_info_layout.visibility = View.VISIBLE
                    }
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      粉丝列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
            }
        })
    }

    /**
     * Applies one detail reply to the whole card. optionManager runs first, with the incoming
     * info, and only then is chatRoomUserInfo replaced. Every click listener set below captures
     * this info or reads fields at tap time, so each call rebinds all the buttons.
     */
    internal fun initViewData(info: PersonInfoBean) {
        optionManager(info)

        // Kept so that taps read the latest detail, for example the @-mention button, which reads
        // this field when tapped.
        chatRoomUserInfo = info

        // 宠物
        updataChongwuUI(info.petInfoVo)

        // Refreshes the three relationship flags on each call. isFriend is read a few lines below
        // to decide whether the add-friend button shows.
        this.isShield = info.isShield
        this.isFriend = info.subjoinParameter.isFriend
        this.isCare = info.subjoinParameter.isCare

        MyLogUtils.image(mTAG, "头像", info.headIcon)
        // Glide is tied to the image view, and the head icon URL is loaded into it on each
        // refresh.
        Glide.with(header_icon_img).load(info.headIcon).into(header_icon_img)
        // Opens the full profile for objectId, then closes the hosting dialog if there is one. The
        // isFastClick guard drops rapid repeat taps.
        header_icon_img.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(mContext, objectId)
            val parent = parentFragment
            if (parent is ChatRoomUserInfoDialogFragment) {
                parent.dismiss()
            }
        }

        // -------------------------------------头像框-------------------------------------
        if (info.avatarFrameInfo != null) {
            // An avatar frame present in the data is played as an animation in the frame view.
            // With no frame, stopAnimation(true) halts any earlier frame and INVISIBLE keeps the
            // avatar's layout space.
            ModuleUtil.loadGiftAnimation(
                mContext as Activity, this,
                info.avatarFrameInfo.gifUrl, "", header_icon_img_txk, null,
                info.avatarFrameInfo/*model*/,
                true, false, true, false
            )
            header_icon_img_txk.visibility = View.VISIBLE

            // Only the logging is inside try. An exception while logging the frame model is
            // recorded and does not stop the rest of the card from filling.
            try {
                MyLogUtils.image(mTAG, "头像框SVGA", info.avatarFrameInfo.gifUrl)
                MyLogUtils.imageAny(mTAG, "头像框SVGA", info.avatarFrameInfo)
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        } else {
            header_icon_img_txk.stopAnimation(true)
            header_icon_img_txk.visibility = View.INVISIBLE
        }
        // -------------------------------------头像框-------------------------------------
        // -------------------------------------称号-------------------------------------
        chenghao_tip_img.stopAnimation(true)
        // The title views are reset first, so a title from earlier detail never stays when the new
        // info has none.
        chenghao_tip_img.visibility = View.GONE
        chenghao_tip_img_text.visibility = View.GONE
        MyLogUtils.itemAny(mTAG, info.titleNameInfo)
        if (info.titleNameInfo != null) {
            // An empty gifUrl means a static title. icoUrl is loaded into the view at the small
            // size. A non-empty gifUrl plays as an animation at the big size. In both cases the
            // caption text is shown only when it is non-empty.
            if (info.titleNameInfo.gifUrl.isNullOrEmpty()) {
                MyLogUtils.image(mTAG, "称号 -> icon", info.titleNameInfo.icoUrl)
                MyLogUtils.image(mTAG, "称号 -> svga", info.titleNameInfo.gifUrl)
                MyLogUtils.image(mTAG, "称号 -> tips", info.titleNameInfo.getText())
                chenghao_tip_img.setImageURL(info.titleNameInfo.icoUrl)
                ModuleUtil.setChenghaoWhSmall(chenghao_tip_img)
                chenghao_tip_img.visibility = View.VISIBLE

                chenghao_tip_img_text.visibility =
                    if (info.titleNameInfo.getText().isNullOrEmpty()) View.GONE else View.VISIBLE
                chenghao_tip_img_text.text = info.titleNameInfo.getText() ?: ""
            } else {
                MyLogUtils.image(mTAG, "称号 -> icon", info.titleNameInfo.icoUrl)
                MyLogUtils.image(mTAG, "称号 -> svga", info.titleNameInfo.gifUrl)
                MyLogUtils.image(mTAG, "称号 -> tips", info.titleNameInfo.getText())
                ModuleUtil.loadGiftAnimation(
                    mContext as Activity, this,
                    info.titleNameInfo.gifUrl, "", chenghao_tip_img, null,
                    info.titleNameInfo/*model*/,
                    true, false, false, true
                )

                ModuleUtil.setChenghaoWhBig(chenghao_tip_img)
                chenghao_tip_img.visibility = View.VISIBLE

                chenghao_tip_img_text.visibility =
                    if (info.titleNameInfo.text.isNullOrEmpty()) View.GONE else View.VISIBLE;
                chenghao_tip_img_text.text = info.titleNameInfo.text ?: "";
            }
        }
        // -------------------------------------称号-------------------------------------
        name_text.text = info.nickname
        // Always prefixed with "ID：". id_text visibility is decided separately below from whether
        // recodeCode is empty.
        this.id_text.text = "ID：" + info.recodeCode

        // Mode for a member whose isUseYrw flag is set, seen by someone else: sex, id, honours,
        // gift, confession and home-page links are all hidden. Example: you view your own profile
        // with isUseYrw=1. That takes the else branch, where more_img is INVISIBLE and the home
        // page is GONE, and gift and confession are GONE because it is yourself.
        if (info.isUseYrw != 0 && getUserId(mContext) != objectId) {
            more_img.visibility = View.INVISIBLE

            id_sex_view.visibility = View.GONE
            id_text.visibility = View.GONE

            root_layout_rongyu.visibility = View.GONE
            songliwu_layout.visibility = View.GONE
            biaobai_layout.visibility = View.GONE

            zhuye_tip_layout.visibility = View.GONE
        } else {
            more_img.visibility = if (info.isUseYrw == 0) View.VISIBLE else View.INVISIBLE

            id_sex_view.visibility = if (info.sex == -1) View.GONE else View.VISIBLE
            id_text.visibility =
                if (info.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE

            root_layout_rongyu.visibility = View.VISIBLE
            songliwu_layout.visibility =
                if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE
            biaobai_layout.visibility =
                if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE

            zhuye_tip_layout.visibility = if (info.isUseYrw != 0) View.GONE else View.VISIBLE
        }
        // Decides sex visibility a second time and overrides the branch above. sex -1 hides the
        // view. sex 1 shows the girl style and any other value the boy style, with the age written
        // as text.
        if (info.sex == -1 || (info.isUseYrw != 0 && getUserId(mContext) != objectId)) {
            id_sex_view.visibility = View.GONE
        } else {
            id_sex_view.visibility = View.VISIBLE
            if (info.sex == 1) {
                id_sex_view.setGirlSex(info.age.toString() + "")
            } else {
                id_sex_view.setBoySex(info.age.toString() + "")
            }
        }

        dengji_text.visibility = View.GONE
        dengji_text.text = "LV.55"

        // -------------------------------------代充icon，客服-------------------------------------
        MyLogUtils.itemAny(mTAG, "代充icon", info.daichongInfo)
        // The two service icons are independent. Each shows only when its info object is present
        // and uses that object's icon URL.
        if (info.daichongInfo != null) {
            id_icon_dai_chong.visibility = View.VISIBLE
            id_icon_dai_chong.setImageURL(info.daichongInfo.icon)
            MyLogUtils.image(mTAG, "代充icon", info.daichongInfo.icon)
        } else {
            id_icon_dai_chong.visibility = View.GONE
        }
        MyLogUtils.itemAny(mTAG, "客服icon", info.kefuInfo)
        if (info.kefuInfo != null) {
            id_icon_ke_fu.visibility = View.VISIBLE
            id_icon_ke_fu.setImageURL(info.kefuInfo.icon)
            MyLogUtils.image(mTAG, "客服icon", info.kefuInfo.icon)
        } else {
            id_icon_ke_fu.visibility = View.GONE
        }
        // -------------------------------------代充icon，客服-------------------------------------

        if (info.titleNobilityIcoInfo != null && !info.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()) {
            // Needs both a nobility info object and a non-empty currentIcoUrl; otherwise the badge
            // is GONE.
            juewei_tip_img_user.visibility = View.VISIBLE
            juewei_tip_img_user.setImageURL(info.titleNobilityIcoInfo.currentIcoUrl)
        } else {
            juewei_tip_img_user.visibility = View.GONE
        }

        // Loaded with Glide directly, not through setImageURL, and shown only when icoUrl is
        // non-empty.
        if (info.vipInfo != null && !info.vipInfo.icoUrl.isNullOrEmpty()) {
            huiyuan_tip_img_user.visibility = View.VISIBLE
            MyLogUtils.image(mTAG, "会员icon", info.vipInfo.icoUrl)
            Glide.with(huiyuan_tip_img_user).load(info.vipInfo.icoUrl).into(huiyuan_tip_img_user)
        } else {
            huiyuan_tip_img_user.visibility = View.GONE
        }

        // 是否是靓号
        if (info.isGoodNumber != 0) {
            // The good-number badge is a local mipmap, not a URL, so its look comes from the app
            // resources.
            lianghao_tip_img_user.visibility = View.VISIBLE
            lianghao_tip_img_user.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
        } else {
            lianghao_tip_img_user.visibility = View.GONE
        }

        jineng_shiyong_tip_layout.visibility = View.GONE
        jineng_miaoshu_tip_text.text = AppUtil.putStrSearch(
            mContext,
            "九妹",
            "被 九妹 使用了拳打脚踢",
            R.color.main_color,
            true
        )

        chengjiu_tip_text.visibility = View.GONE
        chengjiu_tip_layout.visibility = View.GONE
        fuhaobang_text.text = "上榜 12 次"

        kuangtubang_text.text = "未上榜"

        meilibang_text.text = "未上榜"

        zuojia_num.text = "0"
        toushi_num.text = "0"
        manghe_num.text = "0"
        daoju_num.text = "0"
        dianliangtujian_num.text = "0"

        // -------------------------------------相册-------------------------------------
        mListXiangce.clear()
        // Rebuilds the album from photoAlbum on every call. Each element is wrapped in a
        // DataInfoBean whose headIcon holds the URL. The "as String" cast throws
        // ClassCastException if an element is not a String.
        for (i in 0 until info.photoAlbum.size) {
            val dataInfo = DataInfoBean()
            dataInfo.headIcon = info.photoAlbum[i] as String
            mListXiangce.add(dataInfo)
        }
        mAdapterXiangce?.notifyDataSetChanged()
        // -------------------------------------相册-------------------------------------

        this.fensi_tip_text.setOnClickListener {
            // Opens the fan list page (type 2, page 1) for objectId, with objectId passed for both
            // id arguments.
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext as Activity, 2, "Ta的粉丝", 1, objectId, objectId)
        }

        this.zuojia_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext as Activity, 21, "Ta的座驾", 0, objectId, objectId)
        }

        // The sticky post comes before the new page starts, so UserLiwuqiangFragment can receive
        // this info when it registers, even though the post happened first.
        this.liwuqiang_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val uEvent = UserLiwuqiangFragment.UserInfoEvent()
            uEvent.info = info
            EventBusUtil.postSticky(uEvent)
            ViewPagerListActivity.newInstance(mContext as Activity, 4, "礼物墙", 0, objectId, objectId)
        }

        // The title and the whole section do the same thing, so either tap target opens the gift
        // wall with the same sticky data.
        this.liwuqiang_tip_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val uEvent = UserLiwuqiangFragment.UserInfoEvent()
            uEvent.info = info
            EventBusUtil.postSticky(uEvent)
            ViewPagerListActivity.newInstance(mContext as Activity, 4, "礼物墙", 0, objectId, objectId)
        }

        // The action bar and the 心动 button make no sense on your own card, so both are GONE when
        // the logged-in id equals objectId.
        this.action_tip_layout.visibility =
            if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE
        this.xindong_layout.visibility =
            if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE

        // The gift and confession listeners are separate classes given this fragment and the
        // current info. A new instance replaces the old one on each refresh.
        this.songliwu_layout.setOnClickListener(GiftClickListener(this, info))
        this.xindong_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the 心动 tab dialog for objectId on the activity's fragment manager, so it is
            // not a child of this page.
            XindongTabDialogFragment.newInstance(objectId)
                .show(mContext!!.supportFragmentManager, XindongTabDialogFragment::class.java.name)
        }
        this.biaobai_layout.setOnClickListener(BiaobaiClickListener(this, info))
        this.zhuye_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Same action as tapping the avatar: open the full profile, then close the hosting
            // card.
            UserInfoActivity.newInstance(mContext, objectId)
            val parent = parentFragment
            if (parent is ChatRoomUserInfoDialogFragment) {
                parent.dismiss()
            }
        }
        // Hidden when already friends (isFriend nonzero) or when viewing yourself. Otherwise a tap
        // sends a friend request for objectId.
        jiahaoyou_text.visibility =
            if (isFriend != 0 || getUserId(mContext) == objectId) View.GONE else View.VISIBLE
        jiahaoyou_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestTianjiaHaoyou()
        }


        // 聊天室 -- 艾特他 -- 需要
        ate_ta_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Sends the member to ChatRoomFragment as a mention target by posting AteUserInfoEvent
            // with chatRoomUserInfo as it is at tap time, then closes the card.
            val uEvent = ChatRoomFragment.AteUserInfoEvent()
            uEvent.userInfo = chatRoomUserInfo
            EventBusUtil.post(uEvent)
            dismiss()
        }
    }

    /**
     * First step of a two-step chain. The loading dialog opens here and stays up through the
     * follow-up message request, and requestSendBiaobaiMsg closes it. A success with null data, or
     * an error, closes it here instead. Errors go to errorInfoCommon.
     */
    fun requestBiaobai(uId: Int, content: String) {
        showDialogLoading(true)
        val info = BaseRequestBody.BiaobaiInfo().apply {
            toUserId = uId.toString()
            this.content = content
        }
        LogUtil.show("------>> net：url      表白 url = app/api/cp/toVindicate/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   表白 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().biaobai(info), mContext, this, object : HttpObserver<BiaobaiInfoBean>(mContext) {
            override fun next(t: BaseResponse<BiaobaiInfoBean>) {
                LogUtil.show("------>> net：data     表白 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                if (activity != null && isAdded) {
                    val data = t.data
                    if (data != null) {
                        // 表白成功后再把表白内容作为聊天消息发给对方
                        requestSendBiaobaiMsg(uId, content, data)
                    } else {
                        showDialogLoading(false)
                    }
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      表白 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                showDialogLoading(false)
                BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
            }
        })
    }
    /**
     * Sends the confession as a chat message. The outer body carries msgType "5", and the inner
     * ChatInfoExtBean carries msgType 4, the text and the server's BiaobaiInfoBean, serialized
     * into content by toJsonCustom. On success a MessageEvent with the returned ChatInfoBean is
     * posted, so MessageEvent subscribers receive the sent message.
     */
    fun requestSendBiaobaiMsg(uId: Int, content: String, biaobaiInfo: BiaobaiInfoBean) {
        val info = BaseRequestBody.DeleteChatInfo().apply {
            receiveUserId = uId.toString()
            msgType = 5.toString()
            val bean = ChatInfoExtBean()
            bean.msgType = 4
            bean.content = content
            bean.biaobaiInfo = biaobaiInfo
            this.content = AppUtil.toJsonCustom(bean)
        }
        LogUtil.show("------>> net：url      发送聊天内容 url = app/api/message/sendMsg/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   发送聊天内容 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                LogUtil.show("------>> net：data     发送聊天内容 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                if (activity != null && isAdded) {
                    showDialogLoading(false)
                    BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                    // Null data still closes the loading dialog and runs the common success step
                    // above; it only skips the MessageEvent.
                    val data = t.data ?: return
                    val msg = MessageEvent()
                    msg.chatInfo = data
                    EventBusUtil.post(msg)
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      发送聊天内容 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                showDialogLoading(false)
                BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 请求：赠送礼物
     */
    fun requestSendGiftInfo(receiveId: String, giftInfo: GiftListInfoBean.GiftListBean, content: String = "[送你一份礼物希望你能喜欢]") {
        // Builds a full local ChatInfoBean (sender id, avatar, name, time formatted as yyyy-MM-dd
        // HH:mm:ss), but only its msgType and content go into the request body. The gift and the
        // caption, by default the text in the parameter, are packed into content as JSON.
        val chatInfo = ChatInfoBean().apply {
            msgType = 5
            // 发送者
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(mContext)
            sendUserNickname = getName(mContext)
            val bean = ChatInfoExtBean()
            bean.content = content
            bean.giftInfo = giftInfo
            this.content = AppUtil.toJsonCustom(bean)
            sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        }
        val info = BaseRequestBody.DeleteChatInfo().apply {
            receiveUserId = receiveId
            msgType = chatInfo.msgType.toString()
            this.content = chatInfo.content
        }
        LogUtil.show("------>> net：url      发送聊天内容 url = app/api/message/sendMsg/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   发送聊天内容 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                LogUtil.show("------>> net：data     发送聊天内容 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                if (activity != null && !isAdded) {
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      发送聊天内容 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                // Failures show the server's error text as a toast. This method shows no loading
                // dialog, so there is none to close.
                showToast(mContext, errorInfo)
            }
        })
    }

    /**
     * 请求：添加好友
     */
    private fun requestTianjiaHaoyou() {
        // Loading is shown through mContext. The body carries objectId as a string in toUserId. On
        // success the server's msg is shown centered.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo().apply {
            toUserId = objectId.toString()
        }
        LogUtil.show("------>> net：url      添加好友 url = app/api/message/applyAddFriend/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   添加好友 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().addHaoyou(info), mContext, this, object : HttpObserver<JPushBean>(mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：data     添加好友 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                if (activity != null && isAdded) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                    showToastCenterText(mContext, t.msg)
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      加好友 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * isKaimai goes to the dismiss listener: true means open the mic and false means close it. The
     * prompt and title were chosen by the caller from isBlanking.
     */
    private fun requestBimaikaimai(contentStr: String, titleStr: String, info: PersonInfoBean, isKaimai: Boolean) {
        AppTipDialogFragment.newInstance(contentStr, titleStr, R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = BimaikaimaiDismissListener(this@UserInfoDialogFragment, isKaimai)
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Confirmation for going on mic yourself. ShenqingShangmaiMineDismissListener gets only this
     * fragment.
     */
    private fun requestShenqingShangmaiMine() {
        AppTipDialogFragment.newInstance("确定申请上麦吗？", "申请上麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = ShenqingShangmaiMineDismissListener(this@UserInfoDialogFragment)
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * The caller passes objectId, so userId is the member being viewed. It reaches the listener
     * directly.
     */
    private fun requestXiamaiMine(userId: Int) {
        AppTipDialogFragment.newInstance("确定下麦吗？", "下麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = RequestXiamaiMineListener(this@UserInfoDialogFragment, userId)
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * info is used here only for the nickname in the prompt. YaoqingShangmaiDismissListener
     * receives just the fragment.
     */
    private fun requestYaoqingShangmai(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定邀请“${info.nickname}”上麦吗？", "邀请上麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = YaoqingShangmaiDismissListener(this@UserInfoDialogFragment)
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * As with the invite, the nickname fills the prompt, and RequestXiamaiListener receives only
     * the fragment.
     */
    private fun requestXiamai(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定把“${info.nickname}”下麦吗？", "下麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = RequestXiamaiListener(this@UserInfoDialogFragment)
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * Ban confirmation. The nickname appears in the prompt, and RequestJinyanListener gets only
     * this fragment.
     */
    private fun requestJinyan(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定把“${info.nickname}”禁言吗？", "禁言", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = RequestJinyanListener(this@UserInfoDialogFragment)
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * Lift-ban confirmation, built the same way. RequestJiechujinyanListener receives just the
     * fragment.
     */
    private fun requestJiechujinyan(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定把“${info.nickname}”解除禁言吗？", "解禁", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = RequestJiechujinyanListener(this@UserInfoDialogFragment)
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Unlike the mic and mute prompts, this listener receives info as well as the fragment. The
     * title 权限设置 is shared with the remove and kick prompts.
     */
    internal fun requestAddGuanliyuan(info: PersonInfoBean) {
        val fragment = AppTipDialogFragment.newInstance(
            "确定把“" + info!!.nickname + "”设置为管理员吗？", "权限设置",
            R.color.gray_3, true, true, "确定", "取消"
        )
        fragment.mOnDismissListener = AddGuanliyuanDismissListener(this, info)
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Mirror of the add-admin prompt. RemoveGuanliyuanListener also gets info.
     */
    internal fun requestRemoveGuanliyuan(info: PersonInfoBean) {
        val fragment = AppTipDialogFragment.newInstance(
            "确定把“" + info!!.nickname + "”移除管理员吗？", "权限设置",
            R.color.gray_3, true, true, "确定", "取消"
        )
        fragment.mOnDismissListener = RemoveGuanliyuanListener(this, info)
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * The prompt names a 20-minute kick. TichuFangjianDismissListener is given only this fragment.
     */
    internal fun requestTichuFangjian(info: PersonInfoBean) {
        val fragment = AppTipDialogFragment.newInstance(
            "确定把“" + info!!.nickname + "”踢出房间20分钟吗？", "权限设置",
            R.color.gray_3, true, true, "确定", "取消"
        )
        fragment.mOnDismissListener = TichuFangjianDismissListener(this)
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun initMainFensiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // Nested scrolling is turned off, so a horizontal swipe on the fan row does not drive the
        // surrounding NestedScrollView. The sides get 6dp padding, and clipToPadding is off so
        // items can scroll into it.
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(6f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, 0)

        // MainFensiRecyclerAdapter also receives this fragment, unlike the other adapters here.
        val adapter: BaseRecyclerAdapter<PersonInfoBean> = MainFensiRecyclerAdapter(
            this,
            list,
            R.layout.mine_item_user_fensi_list,
            list
        )

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            // Opens the profile of the tapped fan, found as list[position], not the profile of the
            // member on the card.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                UserInfoActivity.newInstance(
                    mContext,
                    bean.userId
                )
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Same setup as the fan row: 6dp side padding and no nested scrolling. The tap handler only
     * applies the fast-click guard and opens nothing.
     */
    private fun initMainZuojiaRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean.GiftListBean>
    ): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(6f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, 0)
        val adapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> = ZuojiaRecyclerAdapter(
            list,
            R.layout.mine_item_user_zuojia_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * The album uses uneven padding: 12dp left and bottom, 8dp right, none on top. A 6dp gap is
     * also passed to XiangceRecyclerAdapter for spacing between items.
     */
    private fun initMainRecyclerXiangceAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val space = AppUtil.dp2px(8f)
        val padding = AppUtil.dp2px(12f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, space, padding)
        val spacePx1 = AppUtil.dp2px(6f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> = XiangceRecyclerAdapter(
            list,
            spacePx1,
            R.layout.mine_item_xiangce_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return

                // Builds an ImageInfo for every album photo, all using the tapped item's
                // photo_mine view as the source. The preview then starts at the tapped index.
                // Example: three photos with the second one tapped gives a list of three and a
                // start index of 1.
                val itemView = holder.itemView
                val list1 = ArrayList<ImageInfo>()
                for (bean in list) {
                    // A new lazy delegate is made on each pass of the loop. It is resolved on
                    // first use, inside getImageInfo, and always against the same tapped itemView.
                    val photo_mine: View by lazy { itemView.findViewById<View>(R.id.photo_mine) }
                    list1.add(
                        getImageInfo(
                            mContext,
                            bean.headIcon,
                            photo_mine
                        )
                    )
                }
                startPreviewImageActivity(mContext, list1, position)
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initMainLiwuRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean.GiftListBean>
    ): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.isNestedScrollingEnabled = false
        val spacePx = AppUtil.dp2px(8f)
        recyclerView.clipToPadding = false
        // The gift wall row has 8dp padding on all four sides. Its tap handler only applies the
        // fast-click guard.
        recyclerView.setPadding(spacePx, spacePx, spacePx, spacePx)
        val adapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> = LiwuRecyclerAdapter(
            list,
            R.layout.mine_item_user_liwu_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initMainJiezhiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)

        val adapter: BaseRecyclerAdapter<DataInfoBean> = JiezhiRecyclerAdapter(
            list,
            R.layout.main_item_userinfo_jiezhi_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                ViewPagerListActivity.newInstance(
                    mContext as Activity,
                    29,
                    if (objectId == mContext.getUserId()) "我的戒指" else "Ta的戒指",
                    0,
                    objectId,
                    objectId
                )
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Called on each initViewData with petInfoVo. A pet with a non-empty suit URL is loaded into
     * the pet icon with Glide. A null pet or an empty suit hides the icon.
     */
    private fun updataChongwuUI(info: GiftListInfoBean.GiftListBean?) {
        if (info != null && !TextUtils.isEmpty(info!!.suit)) {
            chongwu_tip_img!!.visibility = View.VISIBLE
            Glide.with(chongwu_tip_img)
                .load(info!!.suit)
                .into(chongwu_tip_img)
        } else {
            chongwu_tip_img!!.visibility = View.GONE
        }
    }

    private fun delayLoadSvga() {}

    /**
     * The layout for this page. It must contain every id the lazy fields look up, including the
     * ones from hzy.app.vodlibrary.R.
     */
    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_user_info_dialog
    }
}

/*
 * Shows the profile screen for the user whose id arrives in the arguments, and runs the
 * relationship actions on that profile. Arguments are read in onCreate. The header widgets and the
 * three-page tab pager are built in initView. initData shows the loading state and calls
 * requestData, which sends the user-info, fensi, chenghao and cp requests; each request's observer
 * is handed this fragment, and initViewData binds a PersonInfoBean onto the header. EventBus
 * handlers and the success paths of the blacklist, friend and remark actions all call requestData
 * again, so the screen is refreshed by fetching again rather than by editing views in place. Root
 * setup is lazy: it runs from onCreateView or setUserVisibleHint only once the fragment is
 * visible.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.github.sahasbhop.apngview.ApngDrawable
import com.github.sahasbhop.apngview.ApngImageLoader
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.view.ShapeTextView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.MyToolbar
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.custom.ChatActivityCustom
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.shequ.FabuPhotoVodActivity
import prilenix.hzy.wukong.shequ.ShequListFragment
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 用户详情页面
 */
class UserInfoFragment : BaseFragment() {

    /**
     * Marker event with no payload. The subscriber for it below re-runs requestData once the root
     * layout exists.
     */
    class RefreshCpInfoEvent

    /**
     * Id of the profile being shown, copied from the "objectId" argument. It stays 0 when the
     * argument is missing. With 0, the chenghao, cp and fensi requests return early, and the event
     * handlers that check it do nothing.
     */
    var objectId: Int = 0
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    /**
     * Guards the automatic XindongTabDialogFragment. initViewData runs on every refresh, and this
     * flag limits the automatic open to the first bind of this instance.
     */
    private var isOpenBaochou = false    // 是否已打开过宝筹弹窗

    /**
     * Values stored under "entryType". Only ENTRY_TYPE_FROM_BAOCHOU changes behaviour, through
     * isFrombaochou.
     */
    companion object {
        const val ENTRY_TYPE_FROM_INFO = 0 // 入口类型 0：其他入口进入个人信息
        const val ENTRY_TYPE_FROM_BAOCHOU = 1 // 入口类型1：宝筹入口进入个人信息

        /**
         * Packs both ids into the arguments Bundle so onCreate can read them back under the same
         * keys.
         */
        fun newInstance(objectId: Int, entryType: Int): UserInfoFragment {
            val fragment = UserInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_info
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.root_layout)
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    /**
     * True only for entryType 1. Any other value, including the default 0, counts as a normal
     * entry.
     */
    private fun isFrombaochou(): Boolean {
        return entryType == ENTRY_TYPE_FROM_BAOCHOU
    }

    private var entryType = 0       // 0：其他入口进入个人信息 1：宝筹入口进入个人信息
    /**
     * Copies the arguments into fields before super.onCreate, so both values are already set when
     * the base class's creation runs. A null bundle leaves both at 0, and a bundle without a key
     * also yields 0 from getInt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Root initialization waits while the fragment is not visible to the user.
        // setUserVisibleHint performs it later.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    /**
     * Does nothing until the view exists (isInitView). The only case that does work is becoming
     * visible while the root is not yet initialized, which runs initRootLayout. Every other
     * combination returns without changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }

        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            } else if (!isInitRoot) {
                return
            }
        } else {
            if (!isInitRoot) {
                return
            }
        }
    }

    /**
     * Prepares the header before any data arrives. Badges that depend on PersonInfoBean start
     * hidden and are shown again by initViewData. Click handlers are wired, both small horizontal
     * lists get their adapters, and the tab pager is built.
     */
    override fun initView(mView: View) {

        mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.dengji_text).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.id_icon_ke_fu).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.id_icon_dai_chong).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.lianghao_tip_img_user).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.juewei_tip_img_user).visibility = View.GONE
        mView.findViewById<MySVGAImageView>(R.id.id_zhu_ye_gua_jian).visibility = View.GONE

        mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout).setOnClickListener {
        }

        mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout_cp).setOnClickListener {
        }
        // Clears the header title and replaces the two header icons. moreImg opens
        // MoreClickListener, and bianjiImg starts a friend request.
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
        mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.setImageResource(R.drawable.ziliao_dian_2)
        mView.findViewById<LayoutHeader>(R.id.layout_header).bianjiImg.setImageResource(R.drawable.ziliaoz_jiahaoyou)
        mView.findViewById<ImageView>(R.id.chongwu_tip_img).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.cp_jiezhi_tip_img).visibility = View.GONE

        mView.findViewById<RecyclerView>(R.id.recycler_view_jiezhi).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.bianji_ziliao_text).setOnClickListener {
            // Taps that AppUtil.isFastClick reports as too quick are dropped before launching. The
            // same check guards most click handlers in this class.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            UpdateUserInfoActivity.newInstance(mContext)
        }
        mView.findViewById<TextViewApp>(R.id.fabu_dongtai_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            FabuPhotoVodActivity.newInstance(mContext)
        }
        mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.setOnClickListener(MoreClickListener(this))
        // Sends a friend request through requestTianjiaHaoyou. initViewData hides this button on
        // one's own profile, for existing friends and when isUseYrw is non-zero.
        mView.findViewById<LayoutHeader>(R.id.layout_header).bianjiImg.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestTianjiaHaoyou()
        }
        // Both adapters bind rows straight from the val lists mListChenghao and mListJiezhi.
        // Filling those same list objects and notifying the adapter is what changes the rows.
        mAdapterChenghao = initMainChenghaoRecyclerAdapter(mView.findViewById(R.id.recycler_view_chenghao), mListChenghao)
        mAdapterJiezhi = initMainJiezhiRecyclerAdapter(mView.findViewById(R.id.recycler_view_jiezhi), mListJiezhi)

        mView.findViewById<RecyclerView>(R.id.recycler_view_jiezhi).visibility = View.GONE
        // Adds a top margin equal to the status bar height to view_temp_mine_bot, so that view
        // starts below the status bar.
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.view_temp_mine_bot), 0, AppUtil.getStatusHeight(mContext), 0, 0
        )
        // The toolbar starts with height 0. initViewData stretches it to the display height only
        // for another user's reduced isUseYrw profile, and sets it back to 0 otherwise.
        viewSetLayoutParamsWh(mView.findViewById<MyToolbar>(R.id.toolbar), ViewGroup.LayoutParams.MATCH_PARENT, 0)
        // Called as the app bar collapses or expands. verticalOffset is 0 only when fully
        // expanded, so isDefaultTop is true only at that point.
        mView.findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                // 记录是否处于顶部
                isDefaultTop = verticalOffset == 0
            })
        // The banner is full screen width by 232dp converted to pixels. For example, at a density
        // of 3.0 the height is about 696 px.
        widthBanner = AppUtil.getDisplayW()
        heightBanner = AppUtil.dp2px(232F)

        initViewpager()
    }

    /**
     * Shows the empty-layout loading state, then starts every request. retry goes through the same
     * path.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        initData()
    }

    /**
     * Builds the three tabs. Titles and fragments are added in the same order, so
     * userComplexMainTitles[i] labels mList[i]. The first two pages receive objectId and
     * entryType; the third is ShequListFragment with 1 and objectId. mList is cleared first, so a
     * second call does not duplicate pages.
     */
    private fun initViewpager() {

        mList.clear()
        val userComplexMainTitles = ArrayList<String>()

        userComplexMainTitles.add("荣誉")
        userComplexMainTitles.add("关系")
        userComplexMainTitles.add("动态")

        val userInfoRongyuFragment = UserInfoRongyuFragment.newInstance(objectId, entryType)
        val userInfoGuanxiFragment = UserInfoGuanxiFragment.newInstance(objectId, entryType)
        val dongtaiFragment = ShequListFragment.newInstance(1, objectId)
        mList.add(userInfoRongyuFragment)
        mList.add(userInfoGuanxiFragment)
        mList.add(dongtaiFragment)

        // The limit equals the page count (3), so the other pages are kept while one is shown and
        // are not recreated when tabs switch.
        mView.findViewById<ViewPager>(R.id.viewpager_user_info).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, userComplexMainTitles)
        mView.findViewById<ViewPager>(R.id.viewpager_user_info).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_user_info)
            .setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager_user_info))

        // Selecting a tab jumps straight to its page with smooth scrolling turned off (false).
        mView.findViewById<XTabLayout>(R.id.tab_layout_user_info).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                tab?.let {
                    mView.findViewById<ViewPager>(R.id.viewpager_user_info).setCurrentItem(tab.getPosition(), false)
                }
            }
        })

        // Gives each tab a custom text view. If the tab layout has fewer tabs than pages, getTabAt
        // returns null and the loop stops. Only tab 0 starts selected, matching the pager's
        // starting page 0.
        for (i in mList.indices) {

            val tab = mView.findViewById<XTabLayout>(R.id.tab_layout_user_info).getTabAt(i) ?: break
            val customView = LayoutInflater.from(mContext)
                .inflate(R.layout.main_item_tab_userinfo_text_2, null)
            tab.customView = customView

            customView.findViewById<TextViewApp>(R.id.tab_text).visibility = View.VISIBLE
            customView.findViewById<TextViewApp>(R.id.tab_text).text = userComplexMainTitles[i]
            customView.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            customView.isSelected = i == 0
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    /**
     * Returns early when the root was never built. Otherwise it hands off to the base class's
     * destroyActOnPause.
     */
    override fun onPause() {
        super.onPause()
        if (!isInitRoot) {
            return
        }
        destroyActOnPause()
    }

    /**
     * Stops the voice-room APNG that initViewData starts in its chat-room branch. Skipped before
     * root initialization.
     */
    override fun onDestroyAct() {
        if (!isInitRoot) {
            return
        }
        mView.findViewById<ImageView>(R.id.yuyin_dongtai_img)?.let {
            ApngDrawable.getFromView(mView.findViewById(R.id.yuyin_dongtai_img))?.stop()
        }
    }

    private var isFirstResume = true


    /**
     * Updated by the app bar listener in initView: true only while the app bar is fully expanded
     * (offset 0).
     */
    var isDefaultTop = true       //是不是默认最顶部
    var isExpand = true
    private var topHeight = 0//头部高度
    private var heightBanner = 0
    private var widthBanner = 0
    private val mListBanner = ArrayList<KindInfoBean>()

    /**
     * ThreadMode.MAIN delivers these handlers on the main thread, so they can change views
     * directly. This one refreshes only when the shown profile is the user's own. For example, a
     * stored id of 7 refreshes on objectId 7 but not on objectId 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot) {
            return
        }
        if (objectId == 0) {
            return
        }
        if (getUserId(mContext) == objectId) {
            requestData()
        }
    }

    /**
     * Refreshes any profile with a non-zero id, whoever it belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: XindongTabFragment.ShiyongJinengZhutouEvent) {
        if (!isInitRoot) {
            return
        }
        if (objectId == 0) {
            return
        }
        requestData()
    }

    /**
     * Refreshes without checking objectId. With objectId 0 only getUserInfo sends anything,
     * because the other three requests return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCpInfoEvent) {
        if (!isInitRoot) {
            return
        }
        requestData()
    }

    /**
     * Sends four separate requests, each with its own observer. Nothing here chains them or orders
     * their results.
     */
    fun requestData() {
        getUserInfo()       //用户基本信息
        requestFensiList()  // 粉丝列表
        requestChenghaoList()  // 称号列表
        requestCpInfo()// cp
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Binds one PersonInfoBean into the header and rewires its click handlers. It stores the bean
     * in userInfo and copies beizhuName, isShield, isFriend and isCare from it, so those fields
     * always reflect the last bound profile. Most widgets get their visibility set both ways, so a
     * later call with different data updates the header instead of keeping old badges.
     */
    fun initViewData(info: PersonInfoBean) {
        userInfo = info

        // Loads the pendant animation only when the pendant exists and its iconSvgaUrl is
        // non-empty. Otherwise this block leaves id_zhu_ye_gua_jian untouched.
        info.pendant?.let {
            if (!it.iconSvgaUrl.isNullOrEmpty()) {
                ModuleUtil.loadGiftAnimation(
                    mContext as Activity,
                    this,
                    it.iconSvgaUrl,
                    "",
                    mView.findViewById(R.id.id_zhu_ye_gua_jian)
                )
            }
        }

        // Shows the pet image for non-null petInfoVo with a non-empty suit, and hides it
        // otherwise.
        updataChongwuUI(info.petInfoVo)         // 宠物信息

        // When the user is in a chat room, shows the room tip with its name and a looping APNG
        // from assets. Tapping the tip opens that room.
        if (info.joinCharRoom != null) {
            mView.findViewById<LinearLayout>(R.id.chatroom_tip_layout).visibility = View.VISIBLE
            ApngImageLoader.getInstance().displayApng("assets://apng/yuyin_tip.png", mView.findViewById<ImageView>(R.id.yuyin_dongtai_img), ApngImageLoader.ApngConfig(0, true))
            mView.findViewById<ImageView>(R.id.yuyin_dongtai_img).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.chatroom_name_text).text = info.joinCharRoom.name

            mView.findViewById<LinearLayout>(R.id.chatroom_tip_layout).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Chooses which room to open. A non-zero familyId wins and is opened with 103.
                // Otherwise chatRoomId is used with a code chosen by chatRoomType: 1 gives 102, 2
                // gives 104, 5 gives 101, and any other value gives 102. Example: familyId 0 and
                // chatRoomType 2 open chatRoomId with 104.
                if (info.joinCharRoom.familyId != 0) {
                    ChatRoomActivity.newInstance(
                        mContext, info.joinCharRoom.familyId, 103
                    )
                } else {
                    when (info.joinCharRoom.chatRoomType) {
                        1 -> {
                            ChatRoomActivity.newInstance(
                                mContext, info.joinCharRoom.chatRoomId, 102
                            )
                        }

                        2 -> {
                            ChatRoomActivity.newInstance(
                                mContext, info.joinCharRoom.chatRoomId, 104
                            )
                        }

                        5 -> {
                            ChatRoomActivity.newInstance(
                                mContext, info.joinCharRoom.chatRoomId, 101
                            )
                        }

                        else -> {
                            ChatRoomActivity.newInstance(
                                mContext, info.joinCharRoom.chatRoomId, 102
                            )
                        }
                    }
                }
            }
        } else {
            // With no room, hides the tip and stops any APNG left running from an earlier bind.
            // The safe call skips the stop when getFromView returns null.
            mView.findViewById<LinearLayout>(R.id.chatroom_tip_layout).visibility = View.GONE
            ApngDrawable.getFromView(mView.findViewById(R.id.yuyin_dongtai_img))?.stop()
        }

        // True when the stored user id equals objectId, that is, on one's own profile.
        val isWoDeWoDe = (getUserId(mContext) == objectId)

        beizhuName = info.userRemarkStr ?: ""
        isShield = info.isShield
        isFriend = info.subjoinParameter.isFriend
        isCare = info.subjoinParameter.isCare

        if (isWoDeWoDe) {
            mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility = View.GONE
            mView.findViewById<LayoutHeader>(R.id.layout_header).bianjiImg.visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.user_bot_layout).visibility = View.GONE
            mView.findViewById<View>(R.id.user_bot_layout_view).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.user_bot_layout_mine).visibility = View.VISIBLE
        } else {
            // For another user, the more button hides when isUseYrw is non-zero. The add-friend
            // button hides when the users are already friends (isFriend != 0) or when isUseYrw is
            // non-zero. Example: isFriend 1 and isUseYrw 0 show more but not add-friend.
            mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility = if (info.isUseYrw != 0) View.GONE else View.VISIBLE
            mView.findViewById<LayoutHeader>(R.id.layout_header).bianjiImg.visibility = if (isFriend != 0 || info.isUseYrw != 0) View.GONE else View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.user_bot_layout).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.user_bot_layout_view).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.user_bot_layout_mine).visibility = View.GONE
        }

        val listImg = ArrayList<KindInfoBean>()
        info.photoAlbum.add(info.headIcon)
        info.photoAlbum.forEach {
            val kindInfoBean = KindInfoBean()
            kindInfoBean.url = it
            listImg.add(kindInfoBean)
        }

        mView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.headIcon)
        mView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname

        mView.findViewById<TextViewApp>(R.id.id_text).text = "ID：" + "${info.recodeCode}"

        // Tapping the ID copies recodeCode to the clipboard and shows the confirmation text passed
        // to AppUtil.copy.
        mView.findViewById<TextViewApp>(R.id.id_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.copy(mContext, info.recodeCode, "已复制")
        }

        // Reduced profile: on another user's page with isUseYrw non-zero, hides the ID, sex badge,
        // tabs, pager, gift and message entries, shows message_img_view, and stretches the toolbar
        // to the display height. One's own profile always takes the else branch.
        if (info.isUseYrw != 0 && !isWoDeWoDe) {

            mView.findViewById<TextViewApp>(R.id.id_text).visibility = View.GONE

            mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.GONE
            mView.findViewById<XTabLayout>(R.id.tab_layout_user_info).visibility = View.GONE
            mView.findViewById<ViewPager>(R.id.viewpager_user_info).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.songliwu_layout).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.message_img).visibility = View.GONE
            mView.findViewById<View>(R.id.message_img_view).visibility = View.VISIBLE
            viewSetLayoutParamsWh(mView.findViewById<MyToolbar>(R.id.toolbar), ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getDisplayH())
        } else {
            // Restores every view the reduced branch hid. The ID shows only for a non-empty
            // recodeCode. The toolbar goes back to height 0, so switching from reduced to full on
            // a refresh undoes the stretch.
            mView.findViewById<TextViewApp>(R.id.id_text).visibility = if (info.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE

            mView.findViewById<XTabLayout>(R.id.tab_layout_user_info).visibility = View.VISIBLE
            mView.findViewById<ViewPager>(R.id.viewpager_user_info).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.songliwu_layout).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.message_img).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.message_img_view).visibility = View.GONE
            viewSetLayoutParamsWh(mView.findViewById<MyToolbar>(R.id.toolbar), ViewGroup.LayoutParams.MATCH_PARENT, 0)

            // Sex -1 hides the badge. 1 shows the girl style with the age, and any other value
            // shows the boy style. Example: sex 0 and age 20 show the boy badge with "20".
            if (info.sex == -1) {
                mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.GONE
            } else {
                mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.VISIBLE
                if (info.sex == 1) {
                    mView.findViewById<SexView>(R.id.id_sex_view).setGirlSex(info.age.toString())
                } else {
                    mView.findViewById<SexView>(R.id.id_sex_view).setBoySex(info.age.toString())
                }

            }
        }

        mView.findViewById<TextViewApp>(R.id.dengji_text).text = "LV.55"
        mView.findViewById<TextViewApp>(R.id.dengji_text).visibility = View.GONE

        mView.findViewById<ImageView>(R.id.id_icon_dai_chong).visibility = View.GONE
        // Each of these icons shows only when its info object is present, loading that object's
        // icon URL. Otherwise it stays hidden.
        if (info.daichongInfo != null) {
            mView.findViewById<ImageView>(R.id.id_icon_dai_chong).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.id_icon_dai_chong).setImageURL(info.daichongInfo.icon)
            MyLogUtils.image(mTAG, "代充icon", info.daichongInfo.icon)
        } else {
            mView.findViewById<ImageView>(R.id.id_icon_dai_chong).visibility = View.GONE
        }

        mView.findViewById<ImageView>(R.id.id_icon_ke_fu).visibility = View.GONE
        if (info.kefuInfo != null) {
            mView.findViewById<ImageView>(R.id.id_icon_ke_fu).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.id_icon_ke_fu).setImageURL(info.kefuInfo.icon)
            MyLogUtils.image(mTAG, "代充icon", info.kefuInfo.icon)
        } else {
            mView.findViewById<ImageView>(R.id.id_icon_ke_fu).visibility = View.GONE
        }

        // Both the nobility and VIP icons need a non-null info object and a non-empty URL. If
        // either is missing, the icon hides.
        if (info.titleNobilityIcoInfo != null) {
            if (!info.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()) {
                mView.findViewById<ImageView>(R.id.juewei_tip_img_user).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.juewei_tip_img_user).setImageURL(
                    info.titleNobilityIcoInfo.currentIcoUrl
                )
            } else {
                mView.findViewById<ImageView>(R.id.juewei_tip_img_user).visibility = View.GONE
            }

        } else {
            mView.findViewById<ImageView>(R.id.juewei_tip_img_user).visibility = View.GONE
        }

        if (info.vipInfo != null) {
            if (!info.vipInfo.icoUrl.isNullOrEmpty()) {
                mView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).setImageURL(info.vipInfo.icoUrl)
            } else {
                mView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).visibility = View.GONE
            }

        } else {
            mView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).visibility = View.GONE
        }

        // Any non-zero isGoodNumber shows a bundled mipmap icon rather than a downloaded one.
        if (info.isGoodNumber != 0) {
            mView.findViewById<ImageView>(R.id.lianghao_tip_img_user).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.lianghao_tip_img_user).setImageURL(
                R.mipmap.dao_ju_icon_liang_hao_1
            )
        } else {
            mView.findViewById<ImageView>(R.id.lianghao_tip_img_user).visibility = View.GONE
        }

        // With no gifUrl, the static icoUrl is shown and the view gets the small chenghao size.
        // With a gifUrl, the animation is loaded and the view gets the big size. A null
        // titleNameInfo stops the view's animation and hides both the icon and its text.
        if (info.titleNameInfo != null) {
            if (info.titleNameInfo.gifUrl.isNullOrEmpty()) {
                mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).setImageURL(
                    info.titleNameInfo.icoUrl
                )
                ModuleUtil.setChenghaoWhSmall(mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img))
            } else {
                ModuleUtil.loadGiftAnimation(
                    mContext as Activity,
                    this,
                    info.titleNameInfo.gifUrl,
                    "",
                    mView.findViewById(R.id.chenghao_tip_img),
                    null,
                    info.titleNameInfo,
                    true,
                    false,
                    false,
                    true
                )
                ModuleUtil.setChenghaoWhBig(mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img))
            }

            mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).visibility = View.VISIBLE
            // The text label appears only when the title carries non-empty text. A null text is
            // written as an empty string.
            mView.findViewById<ShapeTextView>(R.id.chenghao_tip_img_text).visibility = if (info.titleNameInfo.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            mView.findViewById<ShapeTextView>(R.id.chenghao_tip_img_text).text = info.titleNameInfo.text ?: ""
        } else {
            mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).stopAnimation(true)
            mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).visibility = View.GONE
            mView.findViewById<ShapeTextView>(R.id.chenghao_tip_img_text).visibility = View.GONE
        }

        // Loads the avatar frame animation from gifUrl over the head icon whenever avatarFrameInfo
        // is present.
        if (info.avatarFrameInfo != null) {
            ModuleUtil.loadGiftAnimation(
                mContext as Activity,
                this,
                info.avatarFrameInfo.gifUrl,
                "",
                mView.findViewById(R.id.header_icon_img_txk),
                null,
                info.avatarFrameInfo,
                true,
                false,
                true,
                false
            )

            mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk).visibility = View.VISIBLE

        } else {
            mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk).stopAnimation(true)
            // INVISIBLE rather than GONE, so the frame keeps its space in the header layout when
            // there is no frame.
            mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk).visibility = View.INVISIBLE
        }

        // Opens the list screen with type 3. The title depends on whether the profile is one's
        // own. This is the same target as tapping any row of the chenghao list.
        mView.findViewById<LinearLayout>(R.id.chenghao_list_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext as Activity, 3, if (objectId == getUserId(mContext)) "我的称号" else "Ta的称号",
                0, objectId, objectId
            )
        }
        // A new listener is built on every bind, so a gift tap always works with the most recently
        // bound info.
        mView.findViewById<LinearLayout>(R.id.songliwu_layout).setOnClickListener(UserInfoGiftClickListener(mView, this, info))

        // Opens the dialog automatically once per instance, and only for the baochou entry type.
        // Later binds skip it because isOpenBaochou is already true.
        if (!isOpenBaochou && isFrombaochou()) {
            isOpenBaochou = true
            val xindongTabDialogFragment = XindongTabDialogFragment.newInstance(objectId)
            xindongTabDialogFragment.show(
                mContext.supportFragmentManager,
                XindongTabDialogFragment::class.java.name
            )
        }

        // Opens the same dialog on every tap, whatever isOpenBaochou holds.
        mView.findViewById<LinearLayout>(R.id.xindong_layout).setOnClickListener {
            val xindongTabDialogFragment = XindongTabDialogFragment.newInstance(objectId)
            xindongTabDialogFragment.show(
                mContext.supportFragmentManager,
                XindongTabDialogFragment::class.java.name
            )
        }

        // Opens a chat using the bound nickname and objectId, as a string, for the conversation.
        mView.findViewById<ImageView>(R.id.message_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ChatActivityCustom.newInstance(
                mContext,
                info.nickname,
                objectId.toString()
            )
        }
    }

    /**
     * Sends a gift message to conversationId. When no str is passed, the fixed caption in the
     * default value is used.
     */
    internal fun requestSendGiftInfo(
        conversationId: String,
        giftInfo: GiftListInfoBean.GiftListBean,
        str: String = "[送你一份礼物希望你能喜欢]",
    ) {
        // Builds a local message with msgType 5 and the sender's stored id, head icon and name.
        // Only msgType and content are copied into the request body below; the sender fields and
        // sendTime stay on this local bean.
        val chatInfo = ChatInfoBean()
        chatInfo.msgType = 5
        chatInfo.sendUserId = getUserId(mContext)
        chatInfo.sendUserHeadIcon = getUrl(mContext)
        chatInfo.sendUserNickname = getName(mContext)
        val contentCustom = ChatInfoExtBean()
        contentCustom.content = str
        contentCustom.giftInfo = giftInfo
        // content is the JSON form of a ChatInfoExtBean that carries the caption text and the
        // gift.
        chatInfo.content = AppUtil.toJsonCustom(contentCustom)
        chatInfo.sendTime = System.currentTimeMillis().toCustomFormat(
            "yyyy-MM-dd HH:mm:ss".getSimpleDateFormat()
        )
        // The request body holds the receiver, msgType as a string (here "5") and the JSON
        // content.
        val dataInfo = BaseRequestBody.DeleteChatInfo()
        dataInfo.receiveUserId = conversationId
        dataInfo.msgType = "${chatInfo.msgType}"
        dataInfo.content = chatInfo.content

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        // On success or failure, the response goes only to the shared handlers. No refresh follows
        // a gift message.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(dataInfo), mContext, this,
            object : HttpObserver<BaseDataBean>(mContext) {
                override fun next(baseBaseDataBean: BaseResponse<BaseDataBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Copied from the last bound PersonInfoBean in initViewData. The action methods below change
     * these right after a successful request, before their refresh returns.
     */
    var userInfo: PersonInfoBean? = null
    var isFriend = 0    // 是否好友 0不是好友
    var isShield = 0    // 是否拉黑 0不拉黑 1拉黑
    var isCare = 0      // 是否关注 0未关注，1已关注

    var beizhuName: String = "" //备注名
    /**
     * Assigned in initView. Reading either one before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapterChenghao: BaseRecyclerAdapter<DataInfoBean>
    lateinit var mAdapterJiezhi: BaseRecyclerAdapter<DataInfoBean>

    /**
     * Sets up a horizontal row of chenghao items. Side padding of 8dp with clipToPadding off lets
     * items scroll under the padding instead of being clipped at it.
     */
    private fun initMainChenghaoRecyclerAdapter(recyclerView: RecyclerView, list: java.util.ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // Turns off nested scrolling, so this inner list does not take part in nested scrolling
        // with the surrounding scroll.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(8f), 0, AppUtil.dp2px(8f), 0)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.main_item_userinfo_chenghao_list, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                // Only the first row shows the tip image. The else branch resets recycled views
                // that were position 0 before.
                if (position == 0) {
                    holder.itemView.findViewById<ImageView>(R.id.chenghao_list_tip_img).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.chenghao_list_tip_img).visibility = View.GONE
                }
                holder.itemView.findViewById<ImageView>(R.id.chenghao_list_img).setImageURL(info.titleImgCompress)
                holder.itemView.findViewById<TextView>(R.id.chenghao_list_text).text = info.levelGrade
            }
        }
        // Every row opens the same list screen, whatever position was tapped.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                ViewPagerListActivity.newInstance(
                    mContext as Activity, 3, if (objectId == getUserId(mContext)) "我的称号" else "Ta的称号",
                    0, objectId, objectId
                )
            }
        })

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // A change duration of 0 makes item updates apply without the default change fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Backing lists for the two rows. They are never reassigned, so the adapters always read the
     * current contents.
     */
    val mListChenghao: java.util.ArrayList<DataInfoBean> = java.util.ArrayList()
    val mListJiezhi: java.util.ArrayList<DataInfoBean> = java.util.ArrayList()

    /**
     * Same setup as the chenghao row, but for jiezhi items, using the
     * main_item_userinfo_jiezhi_list layout and list type 29.
     */
    private fun initMainJiezhiRecyclerAdapter(recyclerView: RecyclerView, list: java.util.ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(8f), 0, AppUtil.dp2px(8f), 0)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.main_item_userinfo_jiezhi_list, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                if (position == 0) {
                    holder.itemView.findViewById<ImageView>(R.id.chenghao_list_tip_img).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.chenghao_list_tip_img).visibility = View.GONE
                }
                holder.itemView.findViewById<ImageView>(R.id.chenghao_list_img).setImageURL(info.ringImg)
                // Removes every occurrence of that literal text from ringName. A null name leaves
                // the text null.
                holder.itemView.findViewById<TextView>(R.id.chenghao_list_text).text = info.ringName?.replace("戒指", "")
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                ViewPagerListActivity.newInstance(
                    mContext as Activity, 29, if (objectId == getUserId(mContext)) "我的戒指" else "Ta的戒指",
                    0, objectId, objectId
                )
            }
        })

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Shows the pet image only for non-null info with a non-empty suit, loaded by Glide. Null
     * info, or an empty suit, hides the image.
     */
    private fun updataChongwuUI(info: GiftListInfoBean.GiftListBean?) {
        val view = mView
        if (info != null) {
            if (info.suit.isNullOrEmpty()) {
                view.findViewById<ImageView>(R.id.chongwu_tip_img).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.chongwu_tip_img).visibility = View.VISIBLE
                Glide.with(view.findViewById<ImageView>(R.id.chongwu_tip_img)).load(info.suit).into(view.findViewById<ImageView>(R.id.chongwu_tip_img))
            }
        }
        if (info == null) {
            view.findViewById<ImageView>(R.id.chongwu_tip_img).visibility = View.GONE
        }
    }

    /**
     * Unlike the other requests, this one has no objectId guard, so it is sent even for 0. The
     * second argument 1 matches the isAddViewRecords = 1 written to the log. UserInfoObserver
     * receives the response.
     */
    private fun getUserInfo() {
        LogUtils.requestUrl(mTAG, "用户信息", "app/api/user/viewUserInformation/v1_0_0")
        LogUtils.requestParams(mTAG, "用户信息", "viewUserId = $objectId   isAddViewRecords = 1")
        val observable = BaseRequestUtil.getHttpApi().userInfo(objectId, 1)
        BaseRequestUtil.requestApiEntity(observable, mContext, this, UserInfoObserver(this, "用户信息", mContext))
    }

    /**
     * Asks for confirmation first. Only onConfirmClick sends heimingdanOperation with code 2. On
     * success, isShield becomes 1 and the whole profile is fetched again.
     */
    fun requestJiaruheimingdan() {
        val appTipDialogFragment = AppTipDialogFragment.newInstance(
            "确定加入黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消"
        )
        appTipDialogFragment.mOnDismissListener = object :
            MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                val observable = BaseRequestUtil.getHttpApi()
                    .heimingdanOperation(2, objectId)
                BaseRequestUtil.requestApiEntity(
                    observable, mContext, this@UserInfoFragment,
                    object : HttpObserver<BaseDataBean>(mContext) {
                        override fun next(result: BaseResponse<BaseDataBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                            isShield = 1
                            requestData()
                        }
                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                        }
                    }
                )
            }
        }
        appTipDialogFragment.show(
            mContext.supportFragmentManager,
            AppTipDialogFragment::class.java.name
        )
    }

    /**
     * Same flow as adding to the blacklist, but with code 1. On success, isShield goes back to 0
     * before the refresh.
     */
    fun requestJiechuheimingdan() {
        val appTipDialogFragment = AppTipDialogFragment.newInstance(
            "确定解除黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消"
        )
        appTipDialogFragment.mOnDismissListener = object :
            MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                val observable = BaseRequestUtil.getHttpApi()
                    .heimingdanOperation(1, objectId)
                BaseRequestUtil.requestApiEntity(
                    observable, mContext, this@UserInfoFragment,
                    object : HttpObserver<BaseDataBean>(mContext) {
                        override fun next(result: BaseResponse<BaseDataBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                            isShield = 0
                            requestData()
                        }
                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                        }
                    }
                )
            }
        }
        appTipDialogFragment.show(
            mContext.supportFragmentManager,
            AppTipDialogFragment::class.java.name
        )
    }

    /**
     * Shows the loading dialog before sending. toUserId is objectId as a string. The response goes
     * to TianjiaHaoyouObserver.
     */
    fun requestTianjiaHaoyou() {
        mContext.showDialogLoading(true)
        val dataInfo = BaseRequestBody.ChatRoomInfo()
        dataInfo.toUserId = "$objectId"
        MyLogUtils.requestUrl(mTAG, "添加好友", "app/api/message/applyAddFriend/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addHaoyou(dataInfo),
            mContext,
            this,
            TianjiaHaoyouObserver(this, "添加好友", mContext)
        )
    }

    /**
     * Deleting a friend uses the same heimingdanOperation call with code 3 after confirmation. On
     * success, isFriend becomes 0 and the profile refreshes.
     */
    fun requestShanchuHaoyou() {
        val appTipDialogFragment = AppTipDialogFragment.newInstance(
            "确定删除好友吗？", "好友", R.color.gray_3, true, true, "确定", "取消"
        )
        appTipDialogFragment.mOnDismissListener = object :
            MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                val observable = BaseRequestUtil.getHttpApi()
                    .heimingdanOperation(3, objectId)
                BaseRequestUtil.requestApiEntity(
                    observable, mContext, this@UserInfoFragment,
                    object : HttpObserver<BaseDataBean>(mContext) {
                        override fun next(result: BaseResponse<BaseDataBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                            isFriend = 0
                            requestData()
                        }
                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                        }
                    }
                )
            }
        }
        appTipDialogFragment.show(
            mContext.supportFragmentManager,
            AppTipDialogFragment::class.java.name
        )
    }

    /**
     * The input dialog opens pre-filled with the current beizhuName. The text is sent only after
     * confirm. On success, the new remark is stored in beizhuName and the profile is fetched
     * again.
     */
    fun requestShezhiBeizhu() {
        val inputContentDialogFragment = InputContentDialogFragment.newInstance(
            "",
            "请输入备注", beizhuName, 20, false, false
        )
        inputContentDialogFragment.mOnDismissListener = object :
            MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick(data: String) {

                val observable = BaseRequestUtil.getHttpApi()
                    .monitoringOperation(objectId, data.toString())
                BaseRequestUtil.requestApiEntity(
                    observable, mContext, this@UserInfoFragment,
                    object : HttpObserver<BaseDataBean>(mContext) {
                        override fun next(baseBaseDataBean: BaseResponse<BaseDataBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                            beizhuName = data.toString()
                            requestData()
                        }
                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                        }
                    }
                )
            }
        }
        inputContentDialogFragment.show(
            (mContext).supportFragmentManager,
            "dialog"
        )
    }

    /**
     * Skipped for objectId 0 or below. ChenghaoListObserver receives the list.
     */
    private fun requestChenghaoList() {
        if (objectId <= 0) {
            return
        }
        MyLogUtils.requestUrl(mTAG, "称号列表", "app/api/user/getTitleList/v1_0_0")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().chenghaoList(0, objectId), mContext, this,
            ChenghaoListObserver(this, "称号列表", mContext)
        )
    }

    private fun requestJiezhiList() {
        if (objectId <= 0) {
            return
        }
        MyLogUtils.requestUrl(mTAG, "戒指列表", "app/api/user/getUserRingList/v1_0_0")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().jiezhiList(1, objectId, 2), mContext, this,
            JiezhiListObserver(this, "戒指列表", mContext)
        )
    }

    /**
     * Skipped for objectId 0 or below. CpInfoObserver receives the response.
     */
    private fun requestCpInfo() {
        if (objectId <= 0) {
            return
        }
        MyLogUtils.requestUrl(mTAG, "cp信息", "app/api/cp/getUserCpInfo/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoCp(objectId), mContext, this,
            CpInfoObserver(this, "cp信息", mContext)
        )
    }

    /**
     * The parameter shadows the field. Both the guard and the request use the passed id, not the
     * shown profile's objectId, and the results go to FensiListCpObserver.
     */
    fun requestFensiListCp(objectId: Int) {
        if (objectId <= 0) {
            return
        }
        MyLogUtils.requestUrl(mTAG, "粉丝列表", "app/api/user/getUserVermicelliList/v1_0_0")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().fensiList(objectId, 1, 1), mContext, this,
            FensiListCpObserver(this, "粉丝列表", mContext)
        )
    }

    /**
     * Sends the same fensi request as requestFensiListCp, but the result only goes to the shared
     * handlers. The list itself is not kept by this fragment.
     */
    private fun requestFensiList() {
        if (objectId <= 0) {
            return
        }
        MyLogUtils.requestUrl(mTAG, "粉丝列表", "app/api/user/getUserVermicelliList/v1_0_0")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().fensiList(objectId, 1, 1), mContext, this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(result: BaseResponse<ArrayList<PersonInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null, 1)
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null, 1)
                }
            }
        )
    }
}

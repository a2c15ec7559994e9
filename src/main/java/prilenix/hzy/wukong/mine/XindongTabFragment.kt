/*
 * Shows the current user and the user given by objectId side by side, with each one's base values
 * and a star grade for one skill type, above three paged child lists from which an item is picked
 * and used on the other user. Loading starts lazily: once the root layout is initialised, initData
 * builds the pager and calls requestUserInfo, which sends up to four requests (base info and skill
 * info for each side), each filling its own half of the header. Tapping xindong_layout calls
 * requestShiyongJineng; on success it refreshes the account balance, sends a custom chat message
 * through requestSendJinengShiyong and posts EventBus events. The fields jinengInfoMine,
 * mSkillType and retryNum are shared by these requests. Every helper that reads the current page
 * indexes mList, so initViewpager must run before any of them.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getBanlanceJinbi
import hzy.app.networklibrary.util.getBanlanceZuanshi
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl

import kotlinx.android.synthetic.main.mine_fragment_xindong_tab.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.min

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * A page fragment that relies on BaseFragment's lazy-initialisation flags (isInitView, isInitRoot)
 * and on mView, mContext and mTAG, which it inherits.
 */
class XindongTabFragment : BaseFragment() {


    companion object {
        /**
         * Packs every argument into the Bundle so onCreate can restore them after the fragment is
         * recreated. Only objectId is required; the other arguments default to 0 or false.
         */
        fun newInstance(objectId: Int, entryType: Int = 0, categoryId: Int = 0, isSearch: Boolean = false): XindongTabFragment {
            val fragment = XindongTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("categoryId", categoryId)
            bundle.putInt("objectId", objectId)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Marker event posted only after a successful use whose selected item has skillType 4.
     */
    class ShiyongJinengZhutouEvent
    /**
     * Marker event handled by eventInfo, which reloads the skill grades for the currently selected
     * item's skill type.
     */
    class RefreshCurrentJinengEvent

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_xindong_tab
    }

    override fun getEmptyLayout(): View? {
        return mView.root_layout
    }

    private var isFirstResume = true

    /**
     * Restored from arguments but not otherwise read in this class.
     */
    private var isSearch = false


    private var entryType = 0       // 入口来源
    private var categoryId = 0      // 分类id
    /**
     * Id of the other user. It is both the target of the skill use and the receiver of the chat
     * message.
     */
    private var objectId = 0      // 对方用户id

    /**
     * Arguments are read here rather than in onCreateView, so the fields are set before any view
     * or request code runs. Keys that are missing fall back to 0 or false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            entryType = getInt("entryType", 0)
            categoryId = getInt("categoryId", 0)
            objectId = getInt("objectId", 0)
            isSearch = getBoolean("isSearch", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // 数据是否需要懒加载.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * ViewPager-style visibility callback. It can arrive before the view exists, so it returns
     * until isInitView is true, and it initialises the root at most once because of the isInitRoot
     * check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 数据是否需要懒加载.
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            // 防止重复初始化布局
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    // FragmentTransaction事务运行 hide 或者 show才会触发这个方法
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 数据是否需要懒加载.
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            // 防止重复初始化布局
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        mView.run {
            // Close only acts when the parent fragment is a XindongTabDialogFragment. Under any
            // other parent the tap does nothing.
            close_img.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener

                val parentFragment = parentFragment

                if (parentFragment is XindongTabDialogFragment) {
                    parentFragment.dismiss()
                }
            }

            // Needs a selected item on the current page. If there is none, it shows a toast and
            // sends no request.
            xindong_layout.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener

                val selectDaoju = getSelectDaoju()

                if (selectDaoju == null) {
                    mContext.showToast("请选择使用的技能")
                    return@setOnClickListener
                }
                // Maps skillType to the bracketed label that becomes the chat message text. For
                // example, skillType 3 gives "[一阳指]", and any type outside 1 to 4 falls back to
                // the label for type 2.
                requestShiyongJineng(objectId, when {
                    selectDaoju.skillType == 1 -> "[拳打脚踢]"
                    selectDaoju.skillType == 2 -> "[口吻生花]"
                    selectDaoju.skillType == 4 -> "[昏头转向]"
                    selectDaoju.skillType == 3 -> "[一阳指]"
                    else -> "[口吻生花]"
                }, selectDaoju)
            }

        }
    }

    /**
     * 使用技能
     *
     * toUserId     接收人Id
     * payType      支付方式
     * skillType    技能种类：1.拳打脚踢, 2.口吻生花, 3.一阳指, 4.昏头转向
     */
    private var isRequestShiyongJineng = false
    /**
     * Uses the selected item on userId. The isRequestShiyongJineng flag blocks a second request
     * while one is in flight, and the error and success callbacks are the only places that clear
     * it.
     */
    private fun requestShiyongJineng(userId: Int, str: String, daoju: KindInfoBean) {
        if (isRequestShiyongJineng) return
        isRequestShiyongJineng = true

        showDialogLoading(true)

        val info = BaseRequestBody.JinengInfo()
        info.apply {
            skillType = daoju.skillType.toString()
            toUserId = userId.toString()
            // The pay type comes from the current page: "3" if the page reports isFromZuanshi, "4"
            // if it reports isFromJinbi, and otherwise "1" or "2" depending on whether the item's
            // position is 0.
            payType = when {
                isFromZuanshi() -> "3"
                isFromJinbi() -> "4"
                else -> if (daoju.position == 0) "1" else "2"
            }
        }

        MyLogUtils.requestUrl(mTAG, "使用技能", "app/api/skill/useSkill/v1_0_0")
        MyLogUtils.requestParams(mTAG, "使用技能", info)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shiyongjineng(info), mContext, this,
                object : HttpObserver<KindInfoBean>(mContext) {
                    override fun error(errorInfo: String) {
                        try {
                            MyLogUtils.requestErr(mTAG, "使用技能", errorInfo)
                            isRequestShiyongJineng = false
                            showDialogLoading(false)
                            BaseRequestUtil.errorInfoCommon(mContext, this@XindongTabFragment, errorInfo, null, 1)

                            // This error text opens a confirm dialog whose confirm button starts
                            // ViewPagerActivity with type 7, passing the current user id twice.
                            // Other errors only get the common error handling.
                            if (!errorInfo.isNullOrEmpty() && errorInfo!!.contains("请先开通")) {
                                val dialog = AppTipDialogFragment.newInstance(errorInfo, "温馨提示", R.color.gray_3, true,
                                        true, "去开通", "取消")
                                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                    override fun onConfirmClick() {
                                        ViewPagerActivity.newInstance(mContext as Context, 7, mContext.getUserId(), mContext.getUserId())
                                    }
                                }
                                dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                            }
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }

                    // On success the flag and loading dialog are cleared only while the fragment
                    // is still attached. It then refreshes the account balance before sending the
                    // chat message and posting events.
                    override fun next(t: BaseResponse<KindInfoBean>) {
                        try {
                            MyLogUtils.requestScc(mTAG, "使用技能", t)
                            // 防止fragment已经被销毁处理
                            if (activity == null || !isAdded) {
                                return
                            }
                            isRequestShiyongJineng = false
                            showDialogLoading(false)
                            requestUserInfoMine()
                            BaseRequestUtil.nextInfoCommon(mContext, this@XindongTabFragment, null, 1)
                            // Inside this block, this is the KindInfoBean from the response, while
                            // userId and str still refer to the method's parameters, because
                            // parameters take precedence over the receiver's members.
                            t.data?.run {
                                // The chat message is sent and PaySuccessEvent is posted whether
                                // isSuccess is true or false. Only the dialog and toast that
                                // follow depend on it.
                                requestSendJinengShiyong(userId, str, this)

                                EventBusUtil.post(PaySuccessEvent())

                                if (!isSuccess) {
                                    var msg = msg
                                    // An empty message, or one containing "等级比对方低", is replaced by
                                    // a fixed prompt before the upgrade dialog is shown.
                                    if (msg.isNullOrEmpty() || msg!!.contains("等级比对方低")) {
                                        msg = "您的技能比对方低，赶快去升级吧。"
                                    }
                                    val dialog = AppTipDialogFragment.newInstance(msg, "温馨提示", R.color.gray_3, true,
                                            true, "升级技能", "取消")
                                    dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                        override fun onConfirmClick() {
                                            ViewPagerActivity.newInstance(mContext as Context, 7, mContext.getUserId(), mContext.getUserId())
                                        }
                                    }
                                    dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                                } else {
                                    // Checks the skill type of the item selected in the UI, not of
                                    // the response. Only type 4 posts ShiyongJinengZhutouEvent.
                                    if (daoju.skillType == 4) {
                                        EventBusUtil.post(ShiyongJinengZhutouEvent())
                                    }
                                    mContext.showToastCenterText(msg)
                                }
                            }
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                })
    }

    // 发送聊天内容
    internal fun requestSendJinengShiyong(userId: Int, str: String, daoju: KindInfoBean) {
        // Sends the other user a chat message with msgType "5". Its content is a ChatInfoExtBean
        // serialised by AppUtil.toJsonCustom, carrying ext msgType 2, the bracketed label and the
        // sender's skill info.
        val info = BaseRequestBody.DeleteChatInfo()
        info.apply {
            receiveUserId = userId.toString()
            msgType = 5.toString() // 自定义消息
        }

        // 此处是自定义封装对象
        val chatInfoExt = ChatInfoExtBean()
        chatInfoExt.apply {
            msgType = 2 // 使用技能后发的自定义文本
            content = str
        }
        // If the sender's skill info has not loaded yet, a blank JinengInfoBean is created, and it
        // takes its skillType from the current selection so the message still has a skill type.
        if (jinengInfoMine == null) {
            jinengInfoMine = JinengInfoBean()
            getSelectDaoju()?.let {
                jinengInfoMine?.skillType = it.skillType
            }
        }
        // Merges the item returned by the use request into the cached skill info. Because the
        // cached object itself is changed, the header's later reads of jinengInfoMine see these
        // values too.
        jinengInfoMine?.setUseSkillInfo(daoju)
        // 技能信息
        chatInfoExt.jinengInfo = jinengInfoMine

        info.content = AppUtil.toJsonCustom(chatInfoExt)

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", info)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), mContext, this,
                object : HttpObserver<ChatInfoBean>(mContext) {
                    override fun error(errorInfo: String) {
                        try {
                            MyLogUtils.requestErr(mTAG, "发送聊天内容", errorInfo)
                            showDialogLoading(false)
                            BaseRequestUtil.errorInfoCommon(mContext, this@XindongTabFragment, errorInfo, null, 1)
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }

                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        try {
                            MyLogUtils.requestScc(mTAG, "发送聊天内容", t)
                            // 防止fragment已经被销毁处理
                            if (activity == null || !isAdded) {
                                return
                            }
                            showDialogLoading(false)
                            BaseRequestUtil.nextInfoCommon(mContext, this@XindongTabFragment, null, 1)

                            // Posts the chat record returned by the server as a MessageEvent so
                            // that other subscribers can show the sent message. A null data field
                            // posts nothing.
                            t.data?.run {
                                val event = MessageEvent()
                                event.chatInfo = this
                                EventBusUtil.post(event)
                            }
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * The pager is built first because the requests started next can finish with callbacks that
     * read mList. The initial load asks for skill type 1 together with both users' base info.
     */
    override fun initData() {
        initViewpager()

        // 获取用户信息
        requestUserInfo(1, true)
    }

    /**
     * Runs on the main thread. It is ignored until the root layout exists, because the current
     * page lookup needs the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCurrentJinengEvent) {
        // 防止未加载布局处理
        if (!isInitRoot) {
            return
        }
        // If no item is selected, no reload happens. Selecting the same skill type again is
        // filtered out inside requestUserInfo.
        getSelectDaoju()?.run {
            requestUserInfo(skillType, false)
        }
    }

    /**
     * Skill type of the grades shown most recently, used to skip duplicate skill-only reloads.
     */
    private var mSkillType = 0
    /**
     * The current user's skill info from the last successful load. It is reused and changed when a
     * chat message is sent.
     */
    internal var jinengInfoMine: JinengInfoBean? = null
    /**
     * When isReqInfo is false, the method returns early only if skill info is already cached and
     * skillType equals mSkillType. For example, after type 2 has loaded, a second refresh for type
     * 2 is skipped, but a refresh for type 3 goes ahead.
     */
    private fun requestUserInfo(skillType: Int, isReqInfo: Boolean) {
        if (jinengInfoMine != null && !isReqInfo) {
            if (skillType == mSkillType) {
                return
            }
        }
        // mSkillType is updated before any response arrives, so a quick repeat call for the same
        // type is skipped even while the first request is still in flight, as long as
        // jinengInfoMine is not null.
        mSkillType = skillType

        // The other user's requests are started first, and the same isReqInfo flag decides whether
        // that user's base info is fetched as well.
        requestUserInfoTarget(skillType, isReqInfo)

        // Base info for the current user is fetched only on the initial load. Skill-only refreshes
        // leave the avatar and value texts unchanged.
        if (isReqInfo){
            // 获取我的用户基础信息
            MyLogUtils.requestUrl(mTAG, "用户信息 - 我方", "app/api/user/viewUserInformation/v1_0_0")
            MyLogUtils.requestParams(mTAG, "用户信息 - 我方", "userID = " + mContext.getUserId())
            BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(mContext.getUserId()), mContext, this,
                    object : HttpObserver<PersonInfoBean>(mContext) {
                        override fun error(errorInfo: String) {
                            try {
                                MyLogUtils.requestErr(mTAG, "用户信息 - 我方", errorInfo)
                                BaseRequestUtil.errorInfoCommon(mContext, this@XindongTabFragment, errorInfo, null, 1)
                            } catch (e: Exception) {
                                MyLogUtils.err(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }

                        override fun next(t: BaseResponse<PersonInfoBean>) {
                            try {
                                MyLogUtils.requestScc(mTAG, "用户信息 - 我方", t)
                                // 防止fragment已经被销毁处理
                                if (activity == null || !isAdded) {
                                    return
                                }
                                BaseRequestUtil.nextInfoCommon(mContext, this@XindongTabFragment, null, 1)

                                t.data?.run {
                                    initViewData(this)
                                }
                            } catch (e: Exception) {
                                MyLogUtils.err(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }
                    })
        }


        // 获取我的技能信息
        MyLogUtils.requestUrl(mTAG, "技能详情 - 我方", "app/api/skill/getUserSkillInfo/v1_0_0")
        MyLogUtils.requestParams(mTAG, "技能详情 - 我方", "skillType = $skillType   viewUserId = ${mContext.getUserId()}")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jinengInfo(skillType = skillType,
                viewUserId = mContext.getUserId()), mContext, this, object : HttpObserver<JinengInfoBean>(mContext) {
            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "技能详情 - 我方", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@XindongTabFragment, errorInfo, null, 1)
                    // Only the current user's skill request retries. retryNum starts at 0 and is
                    // only incremented, so at most four retries happen in total, shared by all
                    // calls. Each retry also repeats the other user's skill request.
                    if (retryNum <= 3) {
                        retryNum++
                        requestUserInfo(skillType, false)
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            override fun next(t: BaseResponse<JinengInfoBean>) {
                try {
                    MyLogUtils.requestScc(mTAG, "技能详情 - 我方", t)
                    // 防止fragment已经被销毁处理
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@XindongTabFragment, null, 1)

                    // The response is stored in jinengInfoMine before the stars are drawn, so
                    // later chat messages carry the latest grade.
                    t.data?.run {
                        jinengInfoMine = this
                        initViewDataJineng(this)
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Mirrors the current user's requests for objectId. It has no retry, and its results only
     * update the views marked duifang.
     */
    private fun requestUserInfoTarget(skillType: Int, isReqInfo: Boolean) {
        if (isReqInfo){
            // 获取对方的用户信息
            MyLogUtils.requestUrl(mTAG, "用户信息 - 对方", "app/api/user/viewUserInformation/v1_0_0")
            MyLogUtils.requestParams(mTAG, "用户信息 - 对方", "viewUserId = $objectId")
            BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(objectId), mContext, this,
                    object : HttpObserver<PersonInfoBean>(mContext) {
                        override fun error(errorInfo: String) {
                            try {
                                MyLogUtils.requestErr(mTAG, "用户信息 - 对方", errorInfo)
                                BaseRequestUtil.errorInfoCommon(mContext, this@XindongTabFragment, errorInfo, null, 1)
                            } catch (e: Exception) {
                                MyLogUtils.err(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }

                        override fun next(t: BaseResponse<PersonInfoBean>) {
                            try {
                                MyLogUtils.requestScc(mTAG, "用户信息 - 对方", t)
                                // 防止fragment已经被销毁处理
                                if (activity == null || !isAdded) {
                                    return
                                }
                                BaseRequestUtil.nextInfoCommon(mContext, this@XindongTabFragment, null, 1)

                                t.data?.run {
                                    initViewDataTarget(this)
                                }
                            } catch (e: Exception) {
                                MyLogUtils.err(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }
                    })
        }


        // 获取对方的技能信息
        MyLogUtils.requestUrl(mTAG, "技能详情 - 对方", "app/api/skill/getUserSkillInfo/v1_0_0")
        MyLogUtils.requestParams(mTAG, "技能详情 - 对方", "skillType = $skillType   viewUserId = $objectId")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jinengInfo(skillType = skillType, viewUserId =
        objectId), mContext, this, object : HttpObserver<JinengInfoBean>(mContext) {
            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "技能详情 - 对方", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@XindongTabFragment, errorInfo, null, 1)
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            override fun next(t: BaseResponse<JinengInfoBean>) {
                try {
                    MyLogUtils.requestScc(mTAG, "技能详情 - 对方", t)
                    // 防止fragment已经被销毁处理
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@XindongTabFragment, null, 1)

                    t.data?.run {
                        initViewDataTargetJineng(this)
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        })
    }

    // 用户基础信息
    internal fun initViewData(info: PersonInfoBean) {
        // Fills the current user's avatar and the two formatted values. The label texts are fixed,
        // and the numbers come from AppUtil.formatPrice.
        mView.run {
            mView.header_icon_img_wofang.setCircleImageUrl(info.headIcon)

            jichumingzhong_wofang.text = "战神值：${AppUtil.formatPrice(info.marsValue)}"

            jinengmingzhong_wofang.text = "魅力值：${AppUtil.formatPrice(info.charmValue)}"
        }
    }

    // 用户技能信息
    internal fun initViewDataJineng(info: JinengInfoBean) {
        // Touch is turned off so the star bar only displays the grade. Each band of 5 grades gets
        // its own drawable pair, and the position inside the band becomes the star count.
        mView.run {
            wofang_star.setAllowTouch(false)
            // 等级大于0时按每5级一档显示星级
            if (info.currentSkillGradeInfo?.gradeSize!! > 0) {
                // The remainder inside the band is 1 to 4, and 0 means a full band of 5 stars. For
                // example, grade 7 gives 2 stars with the level-2 drawables, and grade 10 gives 5
                // stars, still with level 2.
                var mark = info.currentSkillGradeInfo?.gradeSize!! % 5
                if (mark == 0) mark = 5

                // Grades above 25 all use the level-6 drawables, and the star count keeps cycling.
                // For example, grade 31 shows 1 star at level 6.
                if (info.currentSkillGradeInfo?.gradeSize!! > 25) {
                    wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_6_bg, R.drawable.dao_ju_skill_level_6_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 20) {
                    wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_5_bg, R.drawable.dao_ju_skill_level_5_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 15) {
                    wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_4_bg, R.drawable.dao_ju_skill_level_4_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 10) {
                    wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_3_bg, R.drawable.dao_ju_skill_level_3_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 5) {
                    wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_2_bg, R.drawable.dao_ju_skill_level_2_fg)
                } else {
                    wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
                }
                wofang_star.setMark(min(5F, mark.toFloat()))
            } else {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
                wofang_star.setMark(0F)
            }
        }
    }

    // 用户基础信息
    internal fun initViewDataTarget(info: PersonInfoBean) {
        mView.run {
            mView.header_icon_img_duifang.setCircleImageUrl(info.headIcon)

            jichushanbi_duifang.text = "战神值：${AppUtil.formatPrice(info.marsValue)}"

            jinengshanbi_duifang.text = "魅力值：${AppUtil.formatPrice(info.charmValue)}"
        }
    }

    // 用户技能信息
    internal fun initViewDataTargetJineng(info: JinengInfoBean) {
        // Same banding as initViewDataJineng, applied to the other user's star bar. Grade 0 or
        // below shows the level-1 drawables with no stars.
        mView.run {
            duifang_star.setAllowTouch(false)
            // 等级大于0时按每5级一档显示星级
            if (info.currentSkillGradeInfo?.gradeSize!! > 0) {
                var mark = info.currentSkillGradeInfo?.gradeSize!! % 5
                if (mark == 0) mark = 5

                if (info.currentSkillGradeInfo?.gradeSize!! > 25) {
                    duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_6_bg, R.drawable.dao_ju_skill_level_6_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 20) {
                    duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_5_bg, R.drawable.dao_ju_skill_level_5_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 15) {
                    duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_4_bg, R.drawable.dao_ju_skill_level_4_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 10) {
                    duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_3_bg, R.drawable.dao_ju_skill_level_3_fg)
                } else if (info.currentSkillGradeInfo?.gradeSize!! > 5) {
                    duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_2_bg, R.drawable.dao_ju_skill_level_2_fg)
                } else {
                    duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
                }
                duifang_star.setMark(min(5F, mark.toFloat()))
            } else {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
                duifang_star.setMark(0F)
            }
        }
    }


    /**
     * isFirstResume is cleared only once the root layout has been initialised, so resumes before
     * that leave it true.
     */
    override fun onResume() {
        super.onResume()
        // 防止未加载布局处理
        if (!isInitRoot) {
            return
        }

        isFirstResume = false
    }


    /**
     * Shared retry count for the current user's skill request, only incremented.
     */
    private var retryNum = 0

    /**
     * One child page per tab, in the same order as the titles. Index 0 is "道具", 1 is "钻石" and 2 is
     * "元宝".
     */
    private val mList = ArrayList<XindongDaojuFragment>()
    private lateinit var mAdapter: FragmentAdapter

    /**
     * Reads the selection of the page currently shown. It throws if called before initViewpager
     * fills mList, because the index would then be out of range.
     */
    private fun getSelectDaoju(): KindInfoBean? {
        return mList[mView.viewpager.currentItem].selectDaoju
    }

    private fun isFromDaoju(): Boolean {
        return mList[mView.viewpager.currentItem].isFromDaoju()
    }

    private fun isFromZuanshi(): Boolean {
        return mList[mView.viewpager.currentItem].isFromZuanshi()
    }

    private fun isFromJinbi(): Boolean {
        return mList[mView.viewpager.currentItem].isFromJinbi()
    }

    /**
     * Clears mList first so that a second call does not leave duplicate pages. The three pages are
     * created with arguments 1, 2 and 3.
     */
    private fun initViewpager() {
        mList.clear()

        val listDate = ArrayList<String>()
        listDate.add("道具")
        listDate.add("钻石")
        listDate.add("元宝")

        mList.add(XindongDaojuFragment.newInstance(1))
        mList.add(XindongDaojuFragment.newInstance(2))
        mList.add(XindongDaojuFragment.newInstance(3))

        // A limit equal to the page count keeps all three child fragments alive, so each page's
        // selection survives switching tabs.
        mView.viewpager.offscreenPageLimit = mList.size
        // Child fragments go through childFragmentManager because they are nested inside this
        // fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, listDate)
        mView.viewpager.adapter = mAdapter
        mView.tab_layout_duobao.setupWithViewPager(mView.viewpager)

        mView.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each page switch updates the balance text. Only pages 1 and 2 show a balance.
            override fun onPageSelected(position: Int) {
                setZuanshiJinbiText()
            }

        })
    }

    /**
     * Fetches the current account and stores it with setUserInfo on the hosting activity, which is
     * why the balance text can then be read back through getBanlanceZuanshi and getBanlanceJinbi.
     */
    internal fun requestUserInfoMine() {
        // 获取我的账户信息
        MyLogUtils.requestUrl(mTAG, "账户信息", "app/api/user/getPresentUserInfo/v1_0_0")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine(), mContext, this,
                object : HttpObserver<PersonInfoBean>(mContext) {
                    // Failures are only logged. The balance text keeps its previous value and no
                    // error is shown.
                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "账户信息", errorInfo)
                        MyLogUtils.requestErr(mTAG, "用户信息", errorInfo)
                    }

                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        try {
                            MyLogUtils.requestScc(mTAG, "账户信息", t)
                            // 防止fragment已经被销毁处理
                            if (activity == null || !isAdded) {
                                return
                            }
                            // The stored user info is written before setZuanshiJinbiText runs, so
                            // the text shows the updated balance.
                            t.data?.run {
                                (mContext as Activity).setUserInfo(this)

                                setZuanshiJinbiText()
                            }
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Public, and guarded by isInitRoot, so it is safe to call before the pager exists. It changes
     * the icon, visibility and text of one label to match the current page.
     */
    fun setZuanshiJinbiText() {
        // 防止未加载布局处理
        if (!isInitRoot) {
            return
        }
        val selectIndex = mView.viewpager.currentItem
        // Page 1 shows the getBanlanceZuanshi value and page 2 the getBanlanceJinbi value, each
        // with its own icon. Any other page hides the label with GONE, so it takes up no space.
        if (selectIndex == 1) {
            mView.zuanshi_jinbi_yue_text.visibility = View.VISIBLE
            mView.zuanshi_jinbi_yue_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)

            mView.zuanshi_jinbi_yue_text.text = AppUtil.formatPrice(mContext.getBanlanceZuanshi())

        } else if (selectIndex == 2) {
            mView.zuanshi_jinbi_yue_text.visibility = View.VISIBLE
            mView.zuanshi_jinbi_yue_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_yuan_bao_1, 0, 0, 0)

            mView.zuanshi_jinbi_yue_text.text = AppUtil.formatPrice(mContext.getBanlanceJinbi())
        } else {
            mView.zuanshi_jinbi_yue_text.visibility = View.GONE
        }
    }
}

/*
 * Shows a panel where the current user picks one skill from a horizontal list and uses it on the
 * user whose id arrives as objectId, comparing both users' avatar, two stat values and skill-level
 * stars. Root initialization waits until the fragment is visible, through onCreateView,
 * setUserVisibleHint and onHiddenChanged. initView wires the close, skill-list, use-skill, tab and
 * refresh listeners and requests the list for the current currency type, while initData fetches
 * both users' profiles and skill details. Every request hands this fragment to a separate observer
 * object. Shared state is mList with its single selected item, mType and mPosition for the tab,
 * mSkillType with the jinengInfoMine cache, and the isRequestShiyongJineng guard.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.MySlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout

import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.basbean.JinengUseListBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getBanlanceJinbi
import hzy.app.networklibrary.util.getBanlanceJintiao
import hzy.app.networklibrary.util.getBanlanceZuanshi
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import hzy.app.chatlibrary.view.Star
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 我 - 心动
 */
class XindongTabFragment_v2 : BaseFragment() {

    /**
     * Returned as the empty-state layout. It is looked up lazily in mView through a vodlibrary
     * resource id, so it can only be read after the base class has inflated mView.
     */
    private val root_layout: LinearLayout by lazy { mView.findViewById(hzy.app.vodlibrary.R.id.root_layout) as LinearLayout }
    override fun getEmptyLayout(): View { return root_layout }

    /**
     * Filled from the arguments in onCreate. They keep 0 or false when an argument is missing, so
     * a missing objectId sends every request for the other side with id 0.
     */
    private var entryType: Int = 0
    private var categoryId: Int = 0
    private var objectId: Int = 0
    private var isSearch: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (null != arguments) {
            entryType = arguments!!.getInt("entryType")
            categoryId = arguments!!.getInt("categoryId")
            objectId = arguments!!.getInt("objectId")
            isSearch = arguments!!.getBoolean("isSearch")
        }

    }

    /**
     * The root is built here only when the fragment is already visible. Otherwise
     * setUserVisibleHint or onHiddenChanged builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        if (isUserVisible()) {
            //初始化根布局
            initRootLayout()
        }

        return mView
    }

    /**
     * This hint can arrive before the view exists, so the isInitView check returns early. The
     * !isInitRoot check stops the root from being built a second time when the tab becomes visible
     * again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isInitView)     //判断View是否初始化化完成
            return

        //判断View是否初始化化完成，并且能否加载数据
        if (isUserVisible() && !isInitRoot) {
            //初始化根布局
            initRootLayout()
        }

    }

    /**
     * Does the same job as setUserVisibleHint, but for fragments shown and hidden by transactions
     * instead of by a pager.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!isInitView)     //判断View是否初始化化完成
            return

        //判断View是否初始化化完成，并且能否加载数据
        if (isUserVisible() && !isInitRoot) {
            //初始化根布局
            initRootLayout()
        }

    }

    /**
     * Every view below is resolved on first access, so none of them may be touched before mView
     * has been inflated.
     */
    private val close_img: ImageView by lazy { mView.findViewById(R.id.close_img) as ImageView }      // 关闭按钮
    private val zuanshi_jinbi_yue_text: TextViewApp by lazy { mView.findViewById(R.id.zuanshi_jinbi_yue_text) as TextViewApp }      // 用户余额
    private val id_to_chong_zhi: TextView by lazy { mView.findViewById(R.id.id_to_chong_zhi) as TextView }      // 去充值按钮

    private val header_icon_img_wofang: CircleImageView by lazy { mView.findViewById(R.id.header_icon_img_wofang) as CircleImageView }      // 头像 - 我方
    private val wofang_star: Star by lazy { mView.findViewById(R.id.wofang_star) as Star }      // 评分星 - 我方
    private val jichumingzhong_wofang: TextViewApp by lazy { mView.findViewById(R.id.jichumingzhong_wofang) as TextViewApp }      // 基础命中 - 我方
    private val jinengmingzhong_wofang: TextViewApp by lazy { mView.findViewById(R.id.jinengmingzhong_wofang) as TextViewApp }      // 技能命中 - 我方

    private val header_icon_img_duifang: CircleImageView by lazy { mView.findViewById(R.id.header_icon_img_duifang) as CircleImageView }      // 头像 - 对方
    private val duifang_star: Star by lazy { mView.findViewById(R.id.duifang_star) as Star }      // 评分星 - 对方
    private val jichushanbi_duifang: TextViewApp by lazy { mView.findViewById(R.id.jichushanbi_duifang) as TextViewApp }      // 基础闪避 - 对方
    private val jinengshanbi_duifang: TextViewApp by lazy { mView.findViewById(R.id.jinengshanbi_duifang) as TextViewApp }      // 技能闪避 - 对方

    private val id_to_ji_neng_list: TextView by lazy { mView.findViewById(R.id.id_to_ji_neng_list) as TextView }      // 技能列表入口
    private val xindong_layout: LinearLayout by lazy { mView.findViewById(R.id.xindong_layout) as LinearLayout }      //心动 - 按钮

    internal val id_refreshx: PullToRefreshLayout by lazy { mView.findViewById(R.id.id_refreshx) as PullToRefreshLayout }
    private val id_recycler_view: RecyclerView by lazy { mView.findViewById(R.id.id_recycler_view) as RecyclerView }

    private val id_table_layout: MySlidingTabLayout by lazy { mView.findViewById(R.id.id_table_layout) as MySlidingTabLayout }

    /**
     * The same list object is handed to the adapter, so changes made here show up after a notify
     * call. The click listener keeps at most one item with isSelected set to true.
     */
    internal val mList: ArrayList<JinengUseListBean> = ArrayList()
    /**
     * Always equals the tab position plus one: tab 0 gives 1 and tab 1 gives 2. This value is the
     * type sent to getList.
     */
    private var mType: Int = 1        // 1-钻石，2-金币
    internal var mAdapter: BaseRecyclerAdapter<JinengUseListBean>? = null
    internal var retryNum = 0

    /**
     * The adapter is created before any listener can fire and before the first getList call. The
     * loading view is shown before that first request starts.
     */
    override fun initView(mView: View) {

        // The recharge entry starts hidden; setZuanshiJinbiText shows it or not from the balance.
        id_to_chong_zhi.visibility = View.GONE
        close_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Quick repeated taps are dropped. The panel closes only when its parent fragment
                // is an XindongTabDialogFragment; under any other host this tap does nothing.
                if (AppUtil.isFastClick())
                    return
                val parentFragment = parentFragment
                if (parentFragment is XindongTabDialogFragment){
                    parentFragment.dismiss()
                }

            }
        })
        id_to_ji_neng_list.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick())
                    return
                // Opens ViewPagerActivity with 7 and passes the current user's id as both user
                // arguments.
                ViewPagerActivity.newInstance(mContext, 7, getUserId(mContext), getUserId(mContext))
            }
        })

        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)
        xindong_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick())
                    return
                // The loop keeps the last selected item it finds. Because the click listener
                // allows only one selection, this is that single item.
                var info: JinengUseListBean? = null
                for (bean in mList) {
                    if (bean.isSelected)
                        info = bean
                }

                if (null == info) {
                    showToast(mContext as Activity?, "请选择使用的技能")
                    return
                }

                // The skill is always used on objectId, the user from the arguments, and never on
                // the current user.
                this@XindongTabFragment_v2.requestShiyongJineng(objectId, info.jinengName, info)
            }
        })

        //滑动布局
        val ss = arrayOf<String>("钻石", "元宝")
        // There are two tabs. Position 0 maps to type 1 and position 1 maps to type 2, which match
        // the two cases in setZuanshiJinbiText.
        id_table_layout.setTitleData(ss)
        id_table_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                //在这里刷新数据
                mType = position + 1
                getList(mType)
                // This must be set before setZuanshiJinbiText runs, because that method reads
                // mPosition to decide which balance to show.
                mPosition = position

                setZuanshiJinbiText()
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // Both pull gestures are switched off. The refresh callback reloads the current type only.
        id_refreshx.canRefresh(false)
        id_refreshx.canLoadMore(false)
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                getList(mType)
            }
        })
        id_refreshx.showLoadingView()
        // The first load uses mType 1, which matches the default tab 0 and mPosition 0.
        getList(mType)

        setZuanshiJinbiText()
    }

    /** 初始化技能列表的RecyclerView  */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<JinengUseListBean>): BaseRecyclerAdapter<JinengUseListBean> {

        // Nested scrolling is turned off. The 8dp padding on each side, with clipToPadding false,
        // lets items scroll under the padding.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, padding, padding, padding)

        val adapter = XindongMainAdapter(list, R.layout.mine_item_xindong_daoju_list_v2, list)

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            // Keeps a single selection. Tapping the item that is already selected returns at once,
            // so no request is repeated. Otherwise every item is cleared, the tapped one is
            // marked, the whole list is redrawn, and requestUserInfo is asked for that skill's
            // details without profiles.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val item = mList[position]

                if (item.isSelected) {
                    return
                }

                for (bean in mList) {
                    bean.isSelected = false
                }

                item.isSelected = true
                mAdapter?.notifyDataSetChanged()

                //选择技能后，刷新左右方技能
                requestUserInfo(item.jinengType, false)

            }
        })

        // The list scrolls horizontally. A change duration of 0 stops items from cross-fading when
        // notifyDataSetChanged redraws the whole list after a selection.
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }


        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        return adapter
    }

    /** 请求使用技能  */
    internal var isRequestShiyongJineng = false
    /**
     * The flag is set before the request, so later taps return at once until it is cleared again;
     * nothing in this class clears it. The loading dialog is shown before the call goes out.
     */
    private fun requestShiyongJineng(userId: Int,
                                     jinengName: String,
                                     info: JinengUseListBean) {

        if (isRequestShiyongJineng) {
            return
        }
        isRequestShiyongJineng = true

        showDialogLoading(true);

        val params = BaseRequestBody.JinengInfo()
        // The skill type is sent as a string, the target is userId (the caller passes objectId)
        // and the pay type comes from the item's daojuType. jinengName and info are only passed on
        // to the observer.
        params.skillType = info.jinengType.toString()   //技能类型
        params.toUserId = userId.toString()               //发送给某人使用技能
        params.payType = info.daojuType

        MyLogUtils.requestUrl(mTAG, "使用技能", "app/api/skill/useSkill/v1_0_0")
        MyLogUtils.requestParams(mTAG, "使用技能", params)

        // The observer receives the target id, skill name, item and context, so it can act on the
        // result.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shiyongjineng(params), mContext, this,
                RequestShiyongJinengObserver(this, userId, jinengName, info, mContext))
    }

    /** 发送聊天内容  */
    internal var jinengInfoMine: JinengInfoBean? = null
    /**
     * Sends a chat message to userId whose content is a JSON-encoded ChatInfoExtBean. The outer
     * message type is "5" and the inner type is 2, and the message carries the skill info.
     */
    internal fun requestSendJinengShiyong(userId: Int, content: String, info: KindInfoBean) {
        val params = BaseRequestBody.DeleteChatInfo()
        params.receiveUserId = userId.toString()
        params.msgType = 5.toString()

        // 内容
        val msgInfoBean = ChatInfoExtBean()
        msgInfoBean.msgType = 2
        msgInfoBean.content = content

        // The cached skill info is created only once. Its skillType comes from the item selected
        // at that moment; if no item is selected, it keeps the bean's default. Later calls reuse
        // the cache and only replace useSkillInfo.
        if (null == jinengInfoMine) {
            jinengInfoMine = JinengInfoBean()
            var infoTemp: JinengUseListBean? = null
            for (bean in mList) {
                if (bean.isSelected) {
                    infoTemp = bean
                }
            }

            if (infoTemp != null){
                jinengInfoMine!!.skillType = infoTemp.jinengType
            }
        }
        jinengInfoMine?.useSkillInfo = info

        msgInfoBean.jinengInfo = jinengInfoMine

        // The bean is serialized to JSON and sent as the request content.
        params.content = AppUtil.toJsonCustom(msgInfoBean)

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", params)

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(params), mContext, this,
                object : HttpObserver<ChatInfoBean>(mContext) {
                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        try {
                            MyLogUtils.requestScc(mTAG, "发送聊天内容", t)

                            // A reply that arrives after the fragment has been detached is
                            // ignored, because the code below needs a live context.
                            if (activity == null || !isAdded)
                                return
                            showDialogLoading(false)
                            BaseRequestUtil.nextInfoCommon(mContext, this@XindongTabFragment_v2, null, 1)

                            val bean = t.data

                            // The returned chat record is posted as a MessageEvent, so subscribers
                            // of that event can show the sent message. Nothing is posted when the
                            // data is null.
                            if (bean != null) {
                                val event = MessageEvent()
                                event.chatInfo = bean
                                EventBusUtil.post(event)
                            }

                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }

                    // On error the loading dialog is hidden and the shared error handling runs
                    // with the same arguments as the success path.
                    override fun error(errorInfo: String) {
                        try {
                            MyLogUtils.requestErr(mTAG, "发送聊天内容", errorInfo)
                            showDialogLoading(false)
                            BaseRequestUtil.errorInfoCommon(mContext, this@XindongTabFragment_v2, errorInfo, null, 1)

                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * The first load asks for skill type 1 and, through true, for both users' profiles as well.
     */
    override fun initData() {
        requestUserInfo(1, true)
    }

    /**
     * Holds the skill type of the last request. requestUserInfo compares against it to skip repeat
     * calls.
     */
    private var mSkillType: Int = 0
    /** 获取用户信息  */
    internal fun requestUserInfo(skillType: Int, isRequestUserInfo: Boolean) {
        // A call is skipped only when three things hold: the skill cache exists, no profiles are
        // wanted, and the type has not changed. For example, after jinengInfoMine is set,
        // selecting type 3 twice sends only one request, while initData always goes through
        // because it passes true.
        if (jinengInfoMine != null && !isRequestUserInfo && skillType == mSkillType)
            return

        // The new type is recorded before the requests leave, so a second tap on the same type
        // arriving soon after is skipped.
        mSkillType = skillType

        // The other side's requests are sent first, then the current user's profile (only when
        // asked) and the current user's skill detail.
        requestUserInfoTarget(skillType, isRequestUserInfo)

        if (isRequestUserInfo) {
            // 用户信息
            MyLogUtils.requestUrl(mTAG, "用户信息 - 我方", "app/api/user/viewUserInformation/v1_0_0")
            MyLogUtils.requestParams(mTAG, "用户信息 - 我方", "userID = " + getUserId(mContext))

            BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(getUserId(mContext)),
                    mContext, this, RequestUserInfoObserver(this, "用户信息 - 我方", mContext))
        }

        // 技能详情
        MyLogUtils.requestUrl(mTAG, "技能详情 - 我方", "app/api/skill/getUserSkillInfo/v1_0_0")
        MyLogUtils.requestParams(mTAG, "技能详情 - 我方", "skillType = $skillType   viewUserId = ${getUserId(mContext)}")

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jinengInfo(skillType, getUserId(mContext)),
                mContext, this, RequestUserInfoSkillObserver(this, "技能详情 - 我方", skillType, mContext))

    }

    /** 获取用户信息  */
    private fun requestUserInfoTarget(skillType: Int, isRequestUserInfo: Boolean) {
        // Mirrors the block for the current user, but uses objectId as the viewed user.
        if (isRequestUserInfo) {
            // 用户信息
            MyLogUtils.requestUrl(mTAG, "用户信息 - 对方", "app/api/user/viewUserInformation/v1_0_0")
            MyLogUtils.requestParams(mTAG, "用户信息 - 对方", "viewUserId = " + objectId)

            BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(objectId),
                    mContext, this, RequestUserInfoTargetObserver(this, "用户信息 - 对方", mContext))
        }

        // 用户技能
        MyLogUtils.requestUrl(mTAG, "技能详情 - 对方", "app/api/skill/getUserSkillInfo/v1_0_0")
        MyLogUtils.requestParams(mTAG, "技能详情 - 对方", "skillType = $skillType   viewUserId = $objectId")

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jinengInfo(skillType, objectId),
                mContext, this, RequestJinengInfoTargetObserver(this, "技能详情 - 对方", mContext))

    }

    /**
     * Fills the current user's avatar and the two formatted stat values from the profile.
     */
    internal fun initViewData(info: PersonInfoBean) {
        header_icon_img_wofang.setCircleImageUrl(info.headIcon)
        jichumingzhong_wofang.text = "战神值：" + AppUtil.formatPrice(info.marsValue)
        jinengmingzhong_wofang.text = "魅力值：" + AppUtil.formatPrice(info.charmValue)
    }

    /**
     * The background tier changes every 5 levels: 1–5 gives tier 1, 6–10 gives tier 2, up to 51–55
     * giving tier 11, and anything above 55 gives tier 12. A level of 0 or below shows tier 1 with
     * no mark.
     */
    internal fun initViewDataJineng(info: JinengInfoBean) {
        mView
        MyLogUtils.msg(mTAG, "我方 - 当前等级 = " + info.currentSkillGradeInfo.gradeSize)

        wofang_star.setAllowTouch(false)
        if (info.currentSkillGradeInfo.gradeSize <= 0) {
            wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
            wofang_star.setMark(0f)
        } else {
            if (info.currentSkillGradeInfo.gradeSize > 55) {   // 55  50  45  40等级
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_12_bg, R.drawable.dao_ju_skill_level_12_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 50) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_11_bg, R.drawable.dao_ju_skill_level_11_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 45) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_10_bg, R.drawable.dao_ju_skill_level_10_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 40) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_9_bg, R.drawable.dao_ju_skill_level_9_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 35) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_8_bg, R.drawable.dao_ju_skill_level_8_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 30) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_7_bg, R.drawable.dao_ju_skill_level_7_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 25) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_6_bg, R.drawable.dao_ju_skill_level_6_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 20) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_5_bg, R.drawable.dao_ju_skill_level_5_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 15) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_4_bg, R.drawable.dao_ju_skill_level_4_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 10) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_3_bg, R.drawable.dao_ju_skill_level_3_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 5) {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_2_bg, R.drawable.dao_ju_skill_level_2_fg)
            } else {
                wofang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
            }

            // The position inside a tier becomes the mark count, from 1 to 5. For example, level
            // 23 gives tier 5 with 3, level 25 gives tier 5 with 5 (since 25 % 5 is 0), and level
            // 26 gives tier 6 with 1.
            var levelFg = info.currentSkillGradeInfo.gradeSize % 5
            if (levelFg == 0)
                levelFg = 5;

            MyLogUtils.msg(mTAG, "我方 - 技能等级fg = $levelFg")

            // A positive level always gives levelFg between 1 and 5 here, so the cap never lowers
            // it.
            wofang_star.setMark(Math.min(5f, levelFg.toFloat()))
        }
    }

    /**
     * Fills the other user's avatar and the same two stat values as for the current user.
     */
    internal fun initViewDataTarget(info: PersonInfoBean) {
        header_icon_img_duifang.setCircleImageUrl(info.headIcon)
        jichushanbi_duifang.text = "战神值：" + AppUtil.formatPrice(info.marsValue)
        jinengshanbi_duifang.text = "魅力值：" + AppUtil.formatPrice(info.charmValue)
    }

    /**
     * Uses the same tier and mark rules as initViewDataJineng, applied to the other user's star
     * view.
     */
    internal fun initViewDataTargetJineng(info: JinengInfoBean) {
        mView
        MyLogUtils.msg(mTAG, "对方 - 当前等级 = " + info.currentSkillGradeInfo.gradeSize)

        duifang_star.setAllowTouch(false)
        if (info.currentSkillGradeInfo.gradeSize <= 0) {
            MyLogUtils.msg(mTAG, "对方 - 当前等级 = " + info.currentSkillGradeInfo.gradeSize)

            duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
            duifang_star.setMark(0f)
        } else {
            MyLogUtils.msg(mTAG, "对方 - 当前等级 = " + info.currentSkillGradeInfo.gradeSize)

            if (info.currentSkillGradeInfo.gradeSize > 55) {   // 55  50  45  40等级
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_12_bg, R.drawable.dao_ju_skill_level_12_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 50) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_11_bg, R.drawable.dao_ju_skill_level_11_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 45) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_10_bg, R.drawable.dao_ju_skill_level_10_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 40) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_9_bg, R.drawable.dao_ju_skill_level_9_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 35) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_8_bg, R.drawable.dao_ju_skill_level_8_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 30) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_7_bg, R.drawable.dao_ju_skill_level_7_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 25) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_6_bg, R.drawable.dao_ju_skill_level_6_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 20) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_5_bg, R.drawable.dao_ju_skill_level_5_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 15) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_4_bg, R.drawable.dao_ju_skill_level_4_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 10) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_3_bg, R.drawable.dao_ju_skill_level_3_fg)
            } else if (info.currentSkillGradeInfo.gradeSize > 5) {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_2_bg, R.drawable.dao_ju_skill_level_2_fg)
            } else {
                duifang_star.setBackDrawRes(R.drawable.dao_ju_skill_level_1_bg, R.drawable.dao_ju_skill_level_1_fg)
            }

            // Example: level 40 is not above 40, so it gets tier 8, and 40 % 5 = 0 becomes a mark
            // of 5.
            var levelFg = info.currentSkillGradeInfo.gradeSize % 5
            if (levelFg == 0)
                levelFg = 5;

            duifang_star.setMark(Math.min(5f, levelFg.toFloat()))

            MyLogUtils.msg(mTAG, "对方 - 技能等级fg = $levelFg")
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_xindong_tab_v2
    }



    private var isFirstResume = true

    /**
     * Nothing happens until the root layout has been built. After that, each resume only clears
     * isFirstResume.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot)
            return

        isFirstResume = false

    }

    /** 请求账户信息  */
    internal fun requestUserInfoMine() {
        // 账户信息
        MyLogUtils.requestUrl(mTAG, "账户信息", "app/api/user/getPresentUserInfo/v1_0_0")

        // Fetches the current account info through its own observer; nothing in this class calls
        // this method.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine(),
                mContext, this, RequestUserInfoMineObserver(this, "账户信息", mContext))
    }

    /**
     * Holds the selected tab position: 0 for diamonds and 1 for the second currency. It starts at
     * 0 to match the default tab.
     */
    private var mPosition: Int = 0
    /**
     * Shows the balance for the selected tab with that currency's icon. In the diamond case the
     * recharge entry appears when the diamond balance is 2000 or less: 2000 shows it and 2001
     * hides it.
     */
    fun setZuanshiJinbiText(){
        when(mPosition){
            0 -> {
                zuanshi_jinbi_yue_text.visibility = View.VISIBLE
                zuanshi_jinbi_yue_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
                zuanshi_jinbi_yue_text.text = AppUtil.formatPrice(getBanlanceZuanshi(mContext))
                if (getBanlanceZuanshi(mContext) > 2000) {
                    id_to_chong_zhi.visibility = View.GONE
                } else {
                    //打开充值界面入口
                    id_to_chong_zhi.visibility = View.VISIBLE
                }

            }
            1 -> {
                zuanshi_jinbi_yue_text.visibility = View.VISIBLE

                zuanshi_jinbi_yue_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_yuan_bao_1, 0, 0, 0)
                // The second currency's balance is converted to Long before formatting.
                zuanshi_jinbi_yue_text.text = AppUtil.formatPrice(getBanlanceJinbi(mContext).toLong())
                if (getBanlanceZuanshi(mContext) > 2000) {
                    id_to_chong_zhi.visibility = View.GONE
                } else {
                    //打开充值界面入口
                    id_to_chong_zhi.visibility = View.VISIBLE
                }
            }
            else -> {
                // Only a position other than 0 or 1 reaches this branch, and it hides the balance
                // text.
                zuanshi_jinbi_yue_text.visibility = View.GONE
            }
        }
    }

    /**
     * 获取技能列表
     */
    private fun getList(type: Int = 1) {

        // Asks the server for every usable skill of the given type (1 or 2, from mType). The
        // results go to GetListObserver together with this fragment.
        MyLogUtils.requestUrl(mTAG, "动他 - 技能列表 - 分类下的所有技能", "app/api/skill/getAppUseSkillConfigList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "动他 - 技能列表 - 分类下的所有技能", "type = $type")

        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().useJinengList(type), mContext, this,
                GetListObserver(this, "动他 - 技能列表 - 分类下的所有技能", mContext))
    }

    /**
     * Requests the skill configuration through its own observer. isFirst only affects paging
     * state, and nothing in this class calls this method.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }

        MyLogUtils.requestUrl(mTAG, "技能配置信息", "app/api/skill/getUseSkillConfigInfo/v1_0_0")

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jinengConfigInfo(),
                mContext, this, RequestJinengConfigObserver(this, "技能配置信息", mContext))
    }

    companion object {
        /**
         * objectId is required and the other arguments default to 0 or false. The bundle keys must
         * stay identical to the ones read in onCreate.
         */
        fun newInstance(objectId: Int,entryType: Int = 0, categoryId: Int = 0, isSearch: Boolean = false): XindongTabFragment_v2 {
            val fragment = XindongTabFragment_v2()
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
     * 使用技能完成，点击主投完成
     */
    class ShiyongJinengZhutouEvent {
    }
}

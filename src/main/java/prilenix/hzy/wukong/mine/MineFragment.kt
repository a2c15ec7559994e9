/*
 * Builds the signed-in user's profile page: a header with avatar, frame, badges and balances, two
 * horizontal image strips (album photos and post pictures), and a grid of entries that open other
 * screens. requestData sends five independent requests at once. Their responses write straight
 * into views, or refill mList and mListDongtai, which the two adapters hold by reference and
 * redraw after notifyDataSetChanged. A refresh starts from pull-to-refresh, from becoming visible
 * again, from onResume after the first one, and from three EventBus events, each gated on
 * isInitRoot. isFirstResume keeps the first onResume from repeating the load that initData already
 * started.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PublishSuccessEvent
import hzy.app.networklibrary.basbean.RefreshUserInfoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setChatRoomId
import hzy.app.networklibrary.util.setChatRoomType
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dmr.DLNARendererService
import prilenix.hzy.wukong.main.VipInfoActivity
import prilenix.hzy.wukong.ui.cp.CPXiaoWoActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 我的s2版本
 */
class MineFragment : BaseFragment() {
    /**
     * Album strip adapter, created in initView over mList. getUserDataScc notifies it through a
     * null-safe call, so a response that lands before initView has run changes the list without
     * redrawing the strip.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Post-picture strip adapter over mListDongtai; requestDongtaiInfo notifies it after
     * rebuilding that list.
     */
    private var mAdapterDongtai: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * This list is passed by reference into the album adapter. It is cleared and refilled in place
     * and never reassigned, so the adapter keeps reading the same instance.
     */
    private val mList: ArrayList<DataInfoBean> = ArrayList()
    /**
     * Holds one entry per picture, not one per post. For example, a post with three pictures adds
     * three entries that share its postId and userId.
     */
    private val mListDongtai: ArrayList<DataInfoBean> = ArrayList()

    companion object {
        // Stores entryType in the arguments bundle instead of a field, so it survives fragment
        // re-creation; onCreate reads it back. Calling with no argument stores 0.
        fun newInstance(entryType: Int = 0): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 when there are no arguments or the key is missing, because Bundle.getInt falls back
     * to 0.
     */
    private var entryType: Int = 0
    /**
     * Looks the root_layout view up inside mView, so it can only be called after the layout has
     * been inflated into mView.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine_s2
    }

    /**
     * arguments is null when the fragment is built with the plain constructor instead of
     * newInstance; entryType then keeps its default of 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    /**
     * Calls super first and then initRootLayout, and returns mView instead of whatever super
     * returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /**
     * The framework can deliver this hint before the view exists, so the isInitView check drops
     * those early calls. After that, the first visible call builds the root layout and each later
     * visible call reloads all data.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A call dropped here is not queued. Nothing is loaded for that visibility change until
        // another trigger fires.
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot) {
                //如果页面布局还未初始化则初始化
                initRootLayout()
            } else {
                //如果页面布局初始化完成，则每次显示时刷新
                requestData()
            }
        }
    }

    /**
     * Runs once per view. It offsets the top spacer, links the refresh layout to the scroll view,
     * builds both strip adapters and attaches every click handler. Each real click handler starts
     * with AppUtil.isFastClick and does nothing when it reports true.
     */
    override fun initView(mView: View) {
        // Uses the status-bar height as the spacer's top margin, so the content below starts under
        // the status bar instead of behind it.
        mView.findViewById<View>(R.id.view_temp_mine).viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext), 0, 0
        )
        // Links the refresh layout with the NestedScrollView that contains the header and both
        // strips.
        ViewUtil.initSrlNestScroll(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<NestedScrollView>(R.id.nest_scroll_view),
            true,
            false
        )

        // Both adapters receive the fragment's own lists. Later clear and add calls on mList and
        // mListDongtai, followed by notifyDataSetChanged, are what update the strips.
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_xiangce), mList)
        mAdapterDongtai = initMainDongtaiRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_dongtai), mListDongtai)
        //宠物
        mView.findViewById<ImageView>(R.id.chongwu_tip_img).setVisibility(View.GONE)


        // Pull-to-refresh reruns all five requests. Of those, only getUserData passes this srl
        // view on to the shared completion handlers.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        requestData()
                    }
                })
        //头像 - 资料修改页
        mView.findViewById<LinearLayout>(R.id.llUserInfoBox)
            .setOnClickListener(
                object : OnClickListener {
                    // The header block and the album block below both open UserInfoActivity with
                    // the current user's id.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        UserInfoActivity.newInstance(mContext, mContext.getUserId())
                    }
                })
        //我的相册 - 资料修改页
        mView.findViewById<LinearLayout>(R.id.wodexiangce_layout)
            .setOnClickListener(
                object : OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        UserInfoActivity.newInstance(mContext, mContext.getUserId())
                    }
                })
        //我的动态 - 个人动态列表
        mView.findViewById<LinearLayout>(R.id.wodedongtai_layout)
            .setOnClickListener(
                object : OnClickListener {
                    // Passes the current user's id twice, as both arguments, like most entries
                    // here that take ids.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        //24	发布者动态  2个人动态
                        ViewPagerListActivity.newInstance(
                            mContext, 24, "我的动态", 2,
                            mContext.getUserId(),
                            mContext.getUserId()
                        )
                    }
                })
        //设置页
        mView.findViewById<ImageView>(R.id.setting_img)
            .setOnClickListener(
                object : OnClickListener {
                    // The settings icon's only click action is opening SettingActivity.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        //设置页
                        SettingActivity.newInstance(mContext)
                    }
                })
        // Returning true marks the long press as handled, so releasing the finger after it does
        // not also fire the click above.
        mView.findViewById<ImageView>(R.id.setting_img)
            .setOnLongClickListener(
                object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        return true
                    }
                })
        //头部 - 开通会员
        mView.findViewById<LinearLayout>(R.id.vip_info_layout)
            .setOnClickListener(
                object : OnClickListener {
                    // The VIP header opens VipInfoActivity whether or not vipInfo was present in
                    // the last user response.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        //开通会员页面
                        VipInfoActivity.newInstance(mContext)
                    }
                })
        //金条余额
        mView.findViewById<LinearLayout>(R.id.jintiao_text_layout)
            .setOnClickListener(
                object : OnClickListener {
                    // The gold-bar, gold-coin and diamond blocks, and the monthly recharge entry,
                    // all open the same MineZhangHuInfoActivity with no extra arguments.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        MineZhangHuInfoActivity.newInstance(mContext)
                    }
                })
        //金币余额
        mView.findViewById<LinearLayout>(R.id.jinbi_text_layout)
            .setOnClickListener(
                object : OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        MineZhangHuInfoActivity.newInstance(mContext)
                    }
                })
        //钻石余额
        mView.findViewById<LinearLayout>(R.id.zuanshi_text_layout)
            .setOnClickListener(
                object : OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        //账户信息页
                        MineZhangHuInfoActivity.newInstance(mContext)
                    }
                })

        //月充值
        val yuechongzhi: TextViewApp = mView.findViewById(R.id.yuechongzhi)
        // Same target as the balance blocks above.
        yuechongzhi.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    //账户信息页
                    MineZhangHuInfoActivity.newInstance(mContext)
                }
            })
        //粉丝榜
        val fensibang: TextViewApp = mView.findViewById(R.id.fensibang)
        // Opens ViewPagerListActivity with type 2 and title "粉丝榜", passing the current user's id
        // as both ids.
        fensibang.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    //榜单
                    ViewPagerListActivity.newInstance(
                        mContext, 2, "粉丝榜", 0,
                        mContext.getUserId(),
                        mContext.getUserId()
                    )
                }
            })
        //靓号商城
        val lianghaoShangcheng: TextViewApp = mView.findViewById(R.id.lianghao_shangcheng)
        // This entry does not open a page of its own. It calls kaiqiHuodongRoom, which sends a
        // server request whose result KaiqiHuodongRoomObserver handles.
        lianghaoShangcheng.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    //开启活动房
                    kaiqiHuodongRoom()
                }
            })

        //识途
        val shitu: TextViewApp = mView.findViewById(R.id.shitu)
        // The intimacy entry below opens exactly the same ViewPagerActivity call, type 6 with the
        // user's id twice.
        shitu.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    ViewPagerActivity.newInstance(
                        mContext, 6,
                        mContext.getUserId(),
                        mContext.getUserId()
                    )
                }
            })
        //商城
        val shangcheng: TextViewApp = mView.findViewById(R.id.shangcheng)
        // Passes only the type, 8, with no user ids.
        shangcheng.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    ViewPagerActivity.newInstance(mContext, 8)
                }
            })
        //称号
        val chenghao: TextViewApp = mView.findViewById(R.id.chenghao)
        // Opens ViewPagerListActivity with type 3 and title "我的称号" for the current user.
        chenghao.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    ViewPagerListActivity.newInstance(
                        mContext, 3, "我的称号", 0,
                        mContext.getUserId(),
                        mContext.getUserId()
                    )
                }
            })
        //背包
        val beibao: TextViewApp = mView.findViewById(R.id.beibao)
        // Passes no user ids, unlike the other ViewPagerListActivity calls that use type 0.
        beibao.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    ViewPagerListActivity.newInstance(mContext, 13, "背包", 0)
                }
            })
        //亲密值
        val intimacy: TextViewApp = mView.findViewById(R.id.intimacy)
        // Duplicates the shitu target: ViewPagerActivity type 6 with the current user's id twice.
        intimacy.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    ViewPagerActivity.newInstance(
                        mContext, 6,
                        mContext.getUserId(),
                        mContext.getUserId()
                    )
                }
            })
        //cp
        val cpText: TextViewApp = mView.findViewById(R.id.cp_text)
        // Opens CPXiaoWoActivity with only the context.
        cpText.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    CPXiaoWoActivity.newInstance(mContext)
                }
            })
        //活动中心
        val active: TextViewApp = mView.findViewById(R.id.active)
        // Passes only type 25 and the title, with no ids.
        active.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    //活动中心
                    ViewPagerListActivity.newInstance(
                        mContext, 25, "活动中心"
                    )
                }
            })
        //排队
        mView.findViewById<TextViewApp>(R.id.paidui)
            .setOnClickListener { }
        //技能
        val jineng: TextViewApp = mView.findViewById(R.id.jineng)
        // Same call as the wodejineng_layout block below: ViewPagerActivity type 7 with the
        // current user's id twice.
        jineng.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    ViewPagerActivity.newInstance(
                        mContext, 7,
                        mContext.getUserId(),
                        mContext.getUserId()
                    )
                }
            })
        //我的技能 - 个人信息
        mView.findViewById<LinearLayout>(R.id.wodejineng_layout)
            .setOnClickListener(
                object : OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        ViewPagerActivity.newInstance(
                            mContext, 7,
                            mContext.getUserId(),
                            mContext.getUserId()
                        )
                    }
                })
        //我的爵位 - 爵位页
        mView.findViewById<LinearLayout>(R.id.wodejuewei_layout)
            .setOnClickListener(
                object : OnClickListener {
                    // Opens ViewPagerActivity with type 10 for the current user.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        ViewPagerActivity.newInstance(
                            mContext, 10,
                            mContext.getUserId(),
                            mContext.getUserId()
                        )
                    }
                })


        //邀请好友
        mView.findViewById<TextViewApp>(R.id.yaoqinghaoyou)
            .setOnClickListener(
                object : OnClickListener {
                    // Passes only type 11 and the context.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        //个人推广
                        ViewPagerActivity.newInstance(mContext, 11)
                    }
                })
        //申请活动中心
        mView.findViewById<TextViewApp>(R.id.shenqing_huodongfang)
            .setOnClickListener(
                object : OnClickListener {
                    // Opens ShenqingHuodongfangJieguoActivity with only the context.
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        ShenqingHuodongfangJieguoActivity.newInstance(mContext)
                    }
                })
        //填写邀请码
        mView.findViewById<TextViewApp>(R.id.yaoqingma_text).setOnClickListener(InviteCodeClickListener(this))
        //帮助与反馈
        mView.findViewById<TextViewApp>(R.id.bangzhu_fankui)
            .setOnClickListener(
                object : OnClickListener {
                    // Opens ViewPagerListActivity with type 18 and the title "帮助与反馈".
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        ViewPagerListActivity.newInstance(
                            mContext, 18, "帮助与反馈"
                        )
                    }
                })
    }




    /**
     * 绑定邀请码
     */
    fun requestBindYaoqingma(recodeCode: String) {
        // Public, so code outside the fragment can bind an invite code. It shows the loading
        // dialog before sending. Both callbacks then go through the shared BaseRequestUtil
        // handlers with a null refresh view and the value 1.
        mContext.showDialogLoading(true)
        // Reuses the GuanzhuInfo body type and fills in only recodeCode.
        val requestBody = BaseRequestBody.GuanzhuInfo()
        requestBody.recodeCode = recodeCode

        LogUtil.show("------>> net：url      绑定邀请码 url = app/api/invite/bindReCode/v1_0_0",
            MineFragment::class.java.simpleName)
        // A fresh Gson instance serializes the body for this log line only. The request itself
        // receives the body object.
        LogUtil.show("------>> net：params   绑定邀请码 params = " + Gson().toJson(requestBody),
            MineFragment::class.java.simpleName)

        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().bindYaoqingma(requestBody),
            mContext, this,
            object : HttpObserver<Any>(mContext) {
                // On success, the shared handler runs first, then the server's msg is shown as a
                // centered toast. The profile is not reloaded here.
                override fun next(t: BaseResponse<Any>) {
                    LogUtil.show("------>> net：data     绑定邀请码 data = " + Gson().toJson(t),
                        MineFragment::class.java.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@MineFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                // On failure, only the shared error handler runs. Unlike success, no toast is
                // shown directly from this method.
                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      绑定邀请码 err = " + errorInfo,
                        MineFragment::class.java.simpleName)
                    BaseRequestUtil.errorInfoCommon(mContext, this@MineFragment, errorInfo, null, 1)
                }

            })
    }

    /**
     * The first full load of the page. onResume's isFirstResume flag exists so it does not repeat
     * this load.
     */
    override fun initData() {
        requestData()
    }

    /**
     * Skips everything until the root layout exists; in that case isFirstResume is not cleared
     * either. Trace: the first resume after the layout exists only sets the flag to false. Coming
     * back from another activity then calls requestData.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        //onResume和requestData重复调用一次，所以首次加载的时候需要判断
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    /**
     * Only logs and sends the request; the result is handled entirely by JiazuFamilyIdObserver,
     * which receives this fragment and the context.
     */
    private fun requestJiazuFamilyId() {
        LogUtil.show("------>> net：url      获取当前用户创建的家族id url = app/api/family/getPresentUserCreateFamilyId/v1_0_0",
            MineFragment::class.java.simpleName)
        BaseRequestUtil.requestApiInt(BaseRequestUtil.getHttpApi().getFamilyIdCreate(),
            mContext, this, JiazuFamilyIdObserver(this, mContext))
    }


    /***
     * 获取房间数据
     */
    private fun requestChatRoomId() {
        // On success with data, stores the room id and type on the context. A null data payload
        // leaves the stored values unchanged. An error resets both to 0.
        LogUtil.show("------>> net：url      房间详情 url = app/api/chatRoom/getUserLastCreateChatRoomInfo/v1_0_0",
            MineFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().roomInfoLast(),
            mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    LogUtil.show("------>> net：data     房间详情 data = " + Gson().toJson(t),
                        MineFragment::class.java.simpleName)
                    t.data?.let {
                        mContext.setChatRoomId(it.chatRoomId)
                        mContext.setChatRoomType(it.chatRoomType)
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      房间详情 err = " + errorInfo,
                        MineFragment::class.java.simpleName)
                    mContext.setChatRoomId(0)
                    mContext.setChatRoomType(0)
                }
            })
    }


    /***
     * 获取技能详情
     */
    private fun requestJinengInfoMine() {
        // An empty or null skill string and a failed request both show "暂无技能". So after any
        // completed response the label never keeps the text from an earlier load.
        LogUtil.show("------>> net：url      技能详情 url = app/api/skill/getUserIsOpenSkillName/v1_0_0",
            MineFragment::class.java.simpleName)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().jinengInfoMine(),
            mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    LogUtil.show("------>> net：data     技能详情 data = " + Gson().toJson(t),
                        MineFragment::class.java.simpleName)
                    if (!t.data.isNullOrEmpty()) {
                        mView.findViewById<TextViewApp>(R.id.jineng_tip_text).setText(t.data)
                    } else {
                        mView.findViewById<TextViewApp>(R.id.jineng_tip_text).setText("暂无技能")
                    }

                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      技能详情 err = " + errorInfo,
                        MineFragment::class.java.simpleName)
                    mView.findViewById<TextViewApp>(R.id.jineng_tip_text).setText("暂无技能")
                }
            })
    }

    /***
     * 获取客服id
     */
    private fun requestKefuId() {
        // On success, writes the id into the static field ChatRecyclerDataCustom.FROM_KEFU_ID,
        // which is shared by everything that reads it. An empty response or an error leaves the
        // previous value in place.
        LogUtil.show("------>> net：url      获取客服id url = app/api/message/getServiceUserId/v1_0_0",
            MineFragment::class.java.simpleName)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().getKefuPersonId(),
            mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    LogUtil.show("------>> net：data     获取客服id data = " + Gson().toJson(t),
                        MineFragment::class.java.simpleName)
                    val kefuId = t.data
                    if (!kefuId.isNullOrEmpty()) {
                        ChatRecyclerDataCustom.FROM_KEFU_ID = kefuId
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      获取客服id err = " + errorInfo,
                        MineFragment::class.java.simpleName)
                }
            })
    }

    /**
     * The five requests are sent together and none waits for another, so responses can arrive in
     * any order. Each one touches only its own views or list. requestUnreadNumChat and
     * requestChatRoomId are not part of this set.
     */
    private fun requestData(){
        requestJinengInfoMine()
        requestJiazuFamilyId()
        requestDongtaiInfo()
        requestKefuId()
        getUserData()
    }

    /**
     * Returns early unless isLoginOnly is true. It sums five unread counters and hands the total
     * to MainActivity.setUnreadNum, but only when the host is a MainActivity. Example: 2 system, 1
     * temporary letter, 0 view records, 3 friend requests and 4 chat messages gives a total of 10.
     */
    private fun requestUnreadNumChat() {
        if (!mContext.isLoginOnly()) {
            return
        }
        LogUtil.show("------>> net：url      获取用户系统消息未读数量 url = app/api/message/getSysMsgNoReadCount/v1_0_0",
            MineFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().xitongxiaoxiUnreadNum(),
            mContext, this,
            object : HttpObserver<NotifyListInfoBean>(mContext) {
                override fun next(t: BaseResponse<NotifyListInfoBean>) {
                    LogUtil.show("------>> net：data     获取用户系统消息未读数量 data = " + Gson().toJson(
                        t
                    ),
                        MineFragment::class.java.simpleName)
                    val unreadNum = t.data
                    if (unreadNum != null) {
                        val total = unreadNum.sysMsgNoReadCount +
                                unreadNum.temporarilyPrivateLetterUnreadCount +
                                unreadNum.toViewRecordsUnreadCount +
                                unreadNum.noHandleFriendApplyCount +
                                unreadNum.chatUnreadCount
                        // With any other host activity the total is computed and then dropped.
                        if (mContext is MainActivity) {
                            (mContext as MainActivity).setUnreadNum(total)
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      获取用户系统消息未读数量 err = " + errorInfo,
                        MineFragment::class.java.simpleName)
                }
            })
    }

    //.   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .
    //.   .   .   .   .   .   .   .   间隔   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .
    //.   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .
    /**
     * 获取基本信息
     */
    private var userInfo: PersonInfoBean? = null

    /**
     * Fetches the full profile. Whenever a response arrives, the shared next or error handler
     * receives the srl view; only non-null data reaches getUserDataScc.
     */
    private fun getUserData() {
        MyLogUtils.requestUrl(mTAG, "用户详情", "app/api/user/getPresentUserInfo/v2_0_0    直查数据库")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoMine2(),
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "用户详情", t)

                    LogUtil.show(
                        "------>> net：用户详情 userId = " + t.data?.userId,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 icon = " + t.data?.headIcon,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 nickname = " + t.data?.nickname,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 邀请码 = " + t.data?.recodeCode,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 phone = " + t.data?.phone,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 黄金余额 = " + t.data?.goldBalance,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 钻石余额 - 当前项目 = " + t.data?.goldBarBalance,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 现金余额 = " + t.data?.cashBalance,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 会员类型 = " + t.data?.vipInfo?.vipType,
                        MineFragment::class.java.simpleName
                    )
                    // These three lines log fixed constants next to their labels, not values from
                    // the response.
                    LogUtil.show(
                        "------>> net：用户详情 会员类型 - 白银会员 = " + 1,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 会员类型 - 黄金会员 = " + 2,
                        MineFragment::class.java.simpleName
                    )
                    LogUtil.show(
                        "------>> net：用户详情 会员类型 - 黑钻会员 = " + 3,
                        MineFragment::class.java.simpleName
                    )
                    // Runs before the data check, so a successful response with null data still
                    // goes through the shared handler while the page keeps its previous contents.
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@MineFragment,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
                        1
                    )
                    t.data?.let {
                        getUserDataScc(it)
                    }
                }

                // A failure leaves every view showing the previously loaded profile.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "用户详情", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@MineFragment,
                        errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
                        1
                    )
                }

            })
    }

    /**
     * Applies one profile response. It caches the profile in userInfo, stores it on the context,
     * and posts two events: a DataEvent through EventBus.getDefault() and a RefreshUserInfoEvent
     * through EventBusUtil. It then rebuilds the header, badges, balances and album strip from the
     * same object.
     */
    private fun getUserDataScc(info: PersonInfoBean) {
        userInfo = info
        mContext.setUserInfo(info)
        EventBus.getDefault().post(
            DataEvent(
                DataEvent.Type.UPDATA_ZHANG_HU_XIN_XI_SCC_NOTICE
            )
        )
        //刷新个人会员信息等
        EventBusUtil.post(RefreshUserInfoEvent())
        //WebSocket长连接
        val mineView = mView
        // Runs on every successful profile load, not only the first, so startWebSocketService is
        // called again on each refresh.
        if (mContext is MainActivity) {
            (mContext as MainActivity).startWebSocketService()
        }
        // Shows or hides the pet badge based on petInfoVo, which may be null.
        updataChongwuUI(info.petInfoVo)
        //头像
        val headerIcon = mineView.findViewById<CircleImageView>(R.id.header_icon_img_mine)
        // The avatar is set unconditionally, before the optional frame is handled below.
        headerIcon.setCircleImageUrl(info.headIcon)
        LogUtils.any(
            mTAG, "头像框",
            info.avatarFrameInfo
        )
        // With a frame, its gifUrl is loaded into the frame view as an animation, and the view is
        // shown. Without one, any running animation is stopped and the view is made INVISIBLE,
        // which keeps its space, unlike GONE.
        info.avatarFrameInfo?.let {
            LogUtils.image(mTAG, "头像框svga", it.gifUrl)
            LogUtils.image(mTAG, "头像框png", it.gifUrl)

            //头像框动画
            ModuleUtil.loadGiftAnimation(
                mContext,
                this,
                it.gifUrl,
                "",
                mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_mine),
                null,
                it as BaseDataBean,
                isUserVisible(),
                false,
                true,
                false
            )
            // Made visible right after the load is started, whether or not the load succeeds.
            mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_mine)
                .setVisibility(View.VISIBLE)

        } ?: kotlin.run {
            LogUtils.image(mTAG, "头像框svga", "")
            LogUtils.image(mTAG, "头像框png", "")
            // Stops an animation left over from an earlier load before hiding the view, so a frame
            // that was removed on the server does not keep playing underneath.
            mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_mine)
                .stopAnimation(true)
            mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_mine).setVisibility(
                View.INVISIBLE
            )
        }
        //称号显示svg逻辑
        ModuleUtil.setChenghaoSvgaData(
            mContext, this, info, mView.findViewById<SVGAImageView>(
                R.id.chenghao_tip_img
            ), mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text), isUserVisible(),
            true
        )

        //是否是靓号
        if (info.isGoodNumber != 0) {
            // Any nonzero isGoodNumber shows the badge with the bundled
            // R.mipmap.dao_ju_icon_liang_hao_1 image.
            mView.findViewById<ImageView>(R.id.lianghao_tip_img).setVisibility(View.VISIBLE)
            mView.findViewById<ImageView>(R.id.lianghao_tip_img)
                .setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)

        } else {
            mView.findViewById<ImageView>(R.id.lianghao_tip_img).setVisibility(View.INVISIBLE)
        }
        //会员
        info.vipInfo?.let {
            // An empty or null icoUrl falls back to the bundled ziliao_vip drawable. The expiry
            // line is built as expireTime followed by "到期".
            if (!it.icoUrl.isNullOrEmpty()) {
                mView.findViewById<ImageView>(R.id.vip_tip_img).setImageURL(
                    it.icoUrl
                )
            } else {
                mView.findViewById<ImageView>(R.id.vip_tip_img).setImageResource(R.drawable.ziliao_vip)
            }
            mView.findViewById<TextViewApp>(R.id.vip_kaitong_tip_text).setText(
                it.expireTime + "到期"
            )
        } ?: kotlin.run {
            // Without vipInfo, the same fallback icon is shown with an invitation to join instead
            // of an expiry date.
            mView.findViewById<ImageView>(R.id.vip_tip_img)
                .setImageResource(R.drawable.ziliao_vip)
            mView.findViewById<TextViewApp>(R.id.vip_kaitong_tip_text)
                .setText("开通会员享受会员特权")
        }

        //爵位
        info.titleNobilityIcoInfo?.let {
            // The rank text comes from currentName; without titleNobilityIcoInfo it shows "暂无爵位".
            mView.findViewById<TextViewApp>(R.id.juewei_tip_text).setText(
                it.currentName
            )
        } ?: kotlin.run {
            mView.findViewById<TextViewApp>(R.id.juewei_tip_text).setText(
                "暂无爵位"
            )
        }

        //昵称ID
        mView.findViewById<TextViewApp>(R.id.name_text_mine).setText(info.nickname)
        // The ID label shows recodeCode, not userId, and the whole ID row is hidden when
        // recodeCode is null or empty.
        mView.findViewById<TextViewApp>(R.id.id_text_mine).setText("ID：" + info.recodeCode)
        mView.findViewById<LinearLayout>(R.id.id_text_mine_layout).setVisibility(
            if (info.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        )
        MyLogUtils.msg(mTAG, "个人信息 性别 = " + info.sex)
        //性别未知则隐藏
        if (info.sex == -1) {
            // Only -1 hides the sex badge.
            mView.findViewById<SexView>(R.id.id_sex_view).setVisibility(View.GONE)
        } else {
            mView.findViewById<SexView>(R.id.id_sex_view).setVisibility(View.VISIBLE)
            // 1 draws the girl style, and every other value other than -1 draws the boy style.
            // Both styles show the age as text.
            if (info.sex == 1) {
                mView.findViewById<SexView>(R.id.id_sex_view).setGirlSex(info.age.toString())
            } else {
                mView.findViewById<SexView>(R.id.id_sex_view).setBoySex(info.age.toString())
            }
        }
        //钻石余额
        mView.findViewById<TextViewApp>(R.id.zuanshi_text)
            .setText(AppUtil.formatPrice(info.goldBarBalance))
        // The diamond field shows goldBarBalance and the gold-coin field shows goldBalance, both
        // formatted by AppUtil.formatPrice.
        mView.findViewById<TextViewApp>(R.id.jinbi_text)
            .setText(AppUtil.formatPrice(info.goldBalance))

        //我的相册
        mList.clear()
        // Each album URL becomes one DataInfoBean whose headIcon carries the image URL. An empty
        // album leaves mList empty, and the strip is then set to GONE.
        for (i in info.photoAlbum.indices) {
            val dataInfo = DataInfoBean()
            dataInfo.headIcon = info.photoAlbum[i]
            mList.add(dataInfo)
        }
        mAdapter?.notifyDataSetChanged()
        mView.findViewById<RecyclerView>(R.id.recycler_view_xiangce).visibility =
            if (mList.isEmpty()) View.GONE else View.VISIBLE

    }

    /**
     * Requests the latest post pictures with a null user id argument. Each post's pictureUrl is
     * expanded through AppUtil.getPhotoRealList into one strip entry per resulting item. Example:
     * posts with 3 and 1 items give 4 entries.
     */
    private fun requestDongtaiInfo() {
        LogUtil.show("------>> net：url      用户动态信息 url = app/api/community/getUserNewCommunityPostImgList/v1_0_0",
            MineFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   用户动态信息 params = 参数null",
            MineFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().dongtaiInfoByUserId(null),
            mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    LogUtil.show("------>> net：data     用户动态信息 data = " + Gson().toJson(t),
                        MineFragment::class.java.simpleName)

                    val itemInfo:DataInfoBean?= t.data
                    // A null payload or an error leaves mListDongtai and the strip as they were.
                    // Only a non-null payload clears and rebuilds them.
                    if(itemInfo!=null){
                        mListDongtai.clear()
                        for (i in itemInfo.list.indices) {
                            val list=itemInfo.list[i]
                            val listNew= AppUtil.getPhotoRealList(list.pictureUrl)
                            for (j in listNew.indices) {
                                //把图片地址保存到对象属性里面
                                val dataInfo = DataInfoBean()
                                dataInfo.postId=list.postId
                                dataInfo.headIcon = listNew[j]
                                dataInfo.userId = list.userId
                                mListDongtai.add(dataInfo)
                            }
                        }
                        mAdapterDongtai?.notifyDataSetChanged()
                        mView.findViewById<RecyclerView>(R.id.recycler_view_dongtai).visibility =
                            if (mListDongtai.isEmpty()) View.GONE else View.VISIBLE
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      用户动态信息 err = " + errorInfo,
                        MineFragment::class.java.simpleName)
                }
            })
    }

    /**
     * Starts true and is cleared by the first onResume after the root layout exists. From then on,
     * each onResume reloads the page.
     */
    private var isFirstResume = true

    /**
     * 我的相册 recycler
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Turns off nested scrolling so this horizontal list does not pass scroll events to the
        // outer NestedScrollView.
        recyclerView.isNestedScrollingEnabled = false
        val paddingRecycle = 8
        val paddingRecycleRight = AppUtil.dp2px(paddingRecycle.toFloat())
        // clipToPadding off lets items scroll into the 8dp side padding instead of being cut at
        // it. On a 3.0 density screen, 8dp is 24px.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(paddingRecycleRight, 0, paddingRecycleRight, paddingRecycleRight)
        // The same list object is passed in both list positions, together with a 6dp value
        // converted to pixels and the album item layout.
        val mAdapter: BaseRecyclerAdapter<DataInfoBean> =
            MineRecyclerAdapter(this, list, AppUtil.dp2px(6f), R.layout.mine_item_xiangce_list, list)
        // A horizontal, non-reversed layout makes the album a single scrolling row.
        recyclerView.layoutManager =
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        (recyclerView.itemAnimator as RecyclerView.ItemAnimator?)?.changeDuration = 0
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Same setup as the album strip, with the same item layout and 8dp side padding. It also gives
     * the adapter a fixed item width of 90dp, which is 270px on a 3.0 density screen.
     */
    private fun initMainDongtaiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val paddingRecycle = 8
        val paddingRecycleRight = AppUtil.dp2px(paddingRecycle.toFloat())
        recyclerView.clipToPadding = false
        recyclerView.setPadding(paddingRecycleRight, 0, paddingRecycleRight, paddingRecycleRight)

        //图片大小
        val itemWidthListFamilyRank = 90
        val itemWidthRight = AppUtil.dp2px(itemWidthListFamilyRank.toFloat())
        val mAdapter: BaseRecyclerAdapter<DataInfoBean> =
            MineDongtaiRecyclerAdapter(this, list, itemWidthRight, AppUtil.dp2px(6f), R.layout.mine_item_xiangce_list, list)
        recyclerView.layoutManager =
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        (recyclerView.itemAnimator as RecyclerView.ItemAnimator?)?.changeDuration = 0
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Stops DLNARendererService through this base-class hook, with the fragment's context.
     */
    override fun onDestroyAct() {
        DLNARendererService.stopService(mContext)
    }

    /**
     * 支付成功刷新个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        // All three subscribers drop their event until the root layout exists. A dropped event is
        // not replayed; the data then comes from the later initData load.
        if (!isInitRoot) {
            return
        }
        requestData()
    }

    /**
     * 发布动态刷新个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PublishSuccessEvent) {
        if (!isInitRoot) {
            return
        }
        requestData()
    }

    /**
     * Handles UpdateUserInfoEvent with the same guarded full reload as the payment and publish
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot) {
            return
        }
        requestData()
    }


    //.   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .
    //.   .   .   .   .   .   .   .   间隔   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .
    //.   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .

    /**
     * 开启活动中心房
     */
    private fun kaiqiHuodongRoom() {
        // Sends the request and leaves the whole result, success or failure, to
        // KaiqiHuodongRoomObserver, which is given the "开启活动房" label.
        MyLogUtils.requestUrl(mTAG, "开启活动房", "app/api/chatRoom/openTheActivityRoom/v1_0_0")
        BaseRequestUtil.requestApiInt(
            BaseRequestUtil.getHttpApi().huodongRoomStart(),
            mContext,
            this,
            KaiqiHuodongRoomObserver(this, "开启活动房", mContext)
        )
    }

    /**
     * 更新宠物UI
     */
    private fun updataChongwuUI(info: GiftListInfoBean.GiftListBean?) {
        // A null pet, or a pet whose suit is null or empty, hides the badge. Otherwise the suit
        // URL is loaded into the badge with Glide, and a ChongwuClickListener built from this pet
        // is attached.
        val viewRoot: View = mView
        info?.let {
            MyLogUtils.imageAny(mTAG, "宠物信息", it)

            MyLogUtils.image(mTAG, "宠物 url = " + it.url)
            MyLogUtils.image(mTAG, "宠物 gifUrl = " + it.gifUrl)
            MyLogUtils.image(mTAG, "宠物 suit = " + it.suit)
            //装扮为空则隐藏
            if (it.suit.isNullOrEmpty()) {
                viewRoot.findViewById<ImageView>(R.id.chongwu_tip_img).setVisibility(View.GONE)
            } else {
                viewRoot.findViewById<ImageView>(R.id.chongwu_tip_img).setVisibility(View.VISIBLE)
                // Glide.with is given the image view itself, so the load is tied to that view's
                // lifecycle and not to the whole activity.
                Glide.with(viewRoot.findViewById<ImageView>(R.id.chongwu_tip_img))
                    .asDrawable()
                    .load(it.suit)
                    .into(viewRoot.findViewById<ImageView>(R.id.chongwu_tip_img))
                // A view holds a single click listener, so this one is replaced rather than
                // stacked on each user-info load.
                viewRoot.findViewById<ImageView>(R.id.chongwu_tip_img)
                    .setOnClickListener(ChongwuClickListener(mView, this, it))
            }

        }
            ?: kotlin.run {
                // Also covers the case where petInfoVo is missing from the response; a badge left
                // over from an earlier load is then hidden.
                viewRoot.findViewById<ImageView>(R.id.chongwu_tip_img).setVisibility(View.GONE)
            }
    }

}

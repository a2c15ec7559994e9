package prilenix.hzy.wukong.ui.cp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import de.hdodenhof.circleimageview.CircleImageView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.CPqiangBangDanBean
import hzy.app.networklibrary.basbean.CPqiangHunliFenleiLibaoBean
import hzy.app.networklibrary.basbean.CpCateInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.showToast

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Screen with three sections: the user's CP card, wedding gift packs picked by wedding type 1 to
 * 3, and a leaderboard picked by query type and CP type. Each section is loaded by its own
 * request.
 */
class CPWallActivity : AppBaseActivity() {
    /***********************下列控件的注释对应XMl**************************/
    private val root_layout: RelativeLayout by lazy { findViewById(hzy.app.vodlibrary.R.id.root_layout) }
    private val iv_head_background: ImageView by lazy { findViewById(R.id.iv_head_background) }
    private val iv_left_qiqiu: ImageView by lazy { findViewById(R.id.iv_left_qiqiu) }
    private val iv_right_qiqiu: ImageView by lazy { findViewById(R.id.iv_right_qiqiu) }
    private val id_cp_wo_fang_avatar: CircleImageView by lazy {
        findViewById(R.id.id_cp_wo_fang_avatar)
    }
    private val tv_cp_wo_name: TextView by lazy { findViewById(R.id.tv_cp_wo_name) }
    private val id_cp_partner_avatar: CircleImageView by lazy {
        findViewById(R.id.id_cp_partner_avatar)
    }
    private val tv_cp_partner_name: TextView by lazy { findViewById(R.id.tv_cp_partner_name) }
    private val iv_cp_marry: ImageView by lazy { findViewById(R.id.iv_cp_marry) }
    private val iv_decleare: ImageView by lazy { findViewById(R.id.iv_decleare) }
    /** 婚礼部分 */
    private val id_rg_hunli_type: RadioGroup by lazy { findViewById(R.id.id_rg_hunli_type) }
    private val id_rb_hunli_type_1: RadioButton by lazy { findViewById(R.id.id_rb_hunli_type_1) }
    private val id_rb_hunli_type_2: RadioButton by lazy { findViewById(R.id.id_rb_hunli_type_2) }
    private val id_rb_hunli_type_3: RadioButton by lazy { findViewById(R.id.id_rb_hunli_type_3) }
    private val ll_wedding: LinearLayout by lazy { findViewById(R.id.ll_wedding) }
    private val id_hun_li_dao_ju_icon: ImageView by lazy { findViewById(R.id.id_hun_li_dao_ju_icon) }
    private val id_hun_li_dao_ju_price: TextView by lazy {
        findViewById(R.id.id_hun_li_dao_ju_price)
    }
    private val id_refreshx_liwu: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx_liwu) }
    private val recycler_view_gift: RecyclerView by lazy {
        findViewById(R.id.recycler_view_gift)
    }
    private val tv_cp_wall_buy_gift: TextView by lazy { findViewById(R.id.tv_cp_wall_buy_gift) }
    private val id_rg_bang_dan_type: RadioGroup by lazy { findViewById(R.id.id_rg_bang_dan_type) }
    private val id_rb_bang_dan_type_1: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_type_1) }
    private val id_rb_bang_dan_type_2: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_type_2) }
    private val id_rb_bang_dan_type_3: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_type_3) }
    private val ll_charis: LinearLayout by lazy { findViewById(R.id.ll_charis) }
    private val id_rg_bang_dan_sub_type: RadioGroup by lazy { findViewById(R.id.id_rg_bang_dan_sub_type) }
    private val id_rb_bang_dan_sub_type_1: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_sub_type_1) }
    private val id_rb_bang_dan_sub_type_2: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_sub_type_2) }
    private val id_rb_bang_dan_sub_type_3: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_sub_type_3) }
    private val id_qin_mi_zhi: TextView by lazy { findViewById(R.id.id_qin_mi_zhi) }
    private val id_refreshx_bangdan: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx_bangdan) }
    private val recycler_view_charts: RecyclerView by lazy { findViewById(R.id.recycler_view_charts) }

    /** 标题栏 */
    private val id_system_bar_layout: View by lazy { findViewById(R.id.id_system_bar_layout) }
    private val ivBack: ImageView by lazy { findViewById(R.id.ivBack) }
    private val iv_title: ImageView by lazy { findViewById(R.id.iv_title) }
    private val iv_cp_rule: ImageView by lazy { findViewById(R.id.iv_cp_rule) }

    /**************************************** */
    private var mAllcpAdapter: BaseRecyclerAdapter<CPqiangBangDanBean>? = null
    private var mLiwuAdapter: BaseRecyclerAdapter<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>? = null
    private var mQueryType: Int = 0 // 查询Type
    private val mAllcpAdapterList: ArrayList<CPqiangBangDanBean> = ArrayList()
    private val mLiwuAdapterList: ArrayList<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean> = ArrayList()
    /**
     * -1 means no wedding has been bought. Otherwise this holds the type from loveCpInfo, which
     * hides the buy button and blocks buying the same type again.
     */
    private var mBugedType: Int = -1 // 已购买的婚礼类型
    /**
     * Stays "0" while getCpInfo reports no partner.
     */
    private var mCpid: String = "0" // 所推荐的cp
    private var mHunliType: Int = 1 // 婚礼Type
    private var mCpType: Int = 1 //cp类型
    /**
     * Only 1 (WeChat) and 2 (Alipay) are handled in dealPay. Nothing in this class reassigns it,
     * so purchases take the Alipay branch.
     */
    private var paymentType = 2


    /** 将空数据页的试图对准当前根布局 */
    override fun getEmptyLayout(): View? {
        return root_layout
    }

    override fun initView() {
        /** 设置状态栏 */
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            id_system_bar_layout,
            true,
            true
        )

        /** 标题 */
        ivBack.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }
        iv_cp_rule.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            XieyiActivity.newInstance(mContext, 23, "cp墙规则")
        }
        /** 个人信息 */
        //默认
        tv_cp_wo_name.text = getName(mContext)
        tv_cp_partner_name.text = "暂无"
        val options = RequestOptions()
            .placeholder(R.drawable.avatar_default)
            .error(R.drawable.avatar_default)
        Glide.with(id_cp_wo_fang_avatar)
            .load(getUrl(mContext))
            .apply(options)
            .into(id_cp_wo_fang_avatar)


        /** 婚礼礼包 */
        //标题栏
        id_rb_hunli_type_1.isChecked = true
        // The listener is attached after the default button is checked, so the default selection
        // sends no request. initView loads the first page itself at the end.
        id_rg_hunli_type.setOnCheckedChangeListener { radioGroup, i ->
            mContext.showDialogLoading(true)
            when (i) {
                R.id.id_rb_hunli_type_1 -> {
                    mHunliType = 1
                    getHunliLibaoList(mHunliType)
                }
                R.id.id_rb_hunli_type_2 -> {
                    mHunliType = 2
                    getHunliLibaoList(mHunliType)
                }
                R.id.id_rb_hunli_type_3 -> {
                    mHunliType = 3
                    getHunliLibaoList(mHunliType)
                }
            }
            //已购买当前选中的婚礼类型，无需显示购买按钮
            if (mBugedType != -1) {
                // The buy button's visibility is set at once from mBugedType, before the new gift
                // list arrives. It is hidden only when the bought type equals the selected one.
                if (mBugedType == mHunliType) {
                    tv_cp_wall_buy_gift.visibility = View.GONE
                } else {
                    tv_cp_wall_buy_gift.visibility = View.VISIBLE
                }
            } else {
                tv_cp_wall_buy_gift.visibility = View.VISIBLE
            }
        }
        /** 榜单 */
        id_rb_bang_dan_type_1.isChecked = true
        // 0:亲密值  1恩爱值  2纪念日
        id_rg_bang_dan_type.setOnCheckedChangeListener { radioGroup, i ->
            mContext.showDialogLoading(true)
            //分类查询
            when (i) {
                R.id.id_rb_bang_dan_type_1 -> {
                    id_qin_mi_zhi.text = "亲密值"
                    mQueryType = 0
                    getCpBangdanList(mQueryType, mCpType)

                }
                R.id.id_rb_bang_dan_type_2 -> {
                    id_qin_mi_zhi.text = "恩爱值"
                    mQueryType = 1
                    getCpBangdanList(mQueryType, mCpType)
                }
                R.id.id_rb_bang_dan_type_3 -> {
                    id_qin_mi_zhi.text = "纪念日"
                    mQueryType = 2
                    getCpBangdanList(mQueryType, mCpType)
                }
            }
        }
        // Same order as above: the default sub type is checked before the listener exists. The
        // leaderboard query always pairs the current mQueryType with mCpType.
        id_rb_bang_dan_sub_type_1.isChecked = true
        id_rg_bang_dan_sub_type.setOnCheckedChangeListener { radioGroup, i ->
            mContext.showDialogLoading(true)
            when (i) {
                R.id.id_rb_bang_dan_sub_type_1 -> {
                    mCpType = 1
                    getCpBangdanList(mQueryType, mCpType)
                }
                R.id.id_rb_bang_dan_sub_type_2 -> {
                    mCpType = 2
                    getCpBangdanList(mQueryType, mCpType)
                }
                R.id.id_rb_bang_dan_sub_type_3 -> {
                    mCpType = 3
                    getCpBangdanList(mQueryType, mCpType)
                }
            }
        }


        /** Adapter初始化 */
        mLiwuAdapter = initGiftRecyclerAdapter(recycler_view_gift, mLiwuAdapterList)
        mAllcpAdapter = initChartsRecyclerAdapter(recycler_view_charts, mAllcpAdapterList)


        /** 购买按钮初始化 */
        tv_cp_wall_buy_gift.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            //已购买当前选中的婚礼类型，无需再次购买
            if (mBugedType != -1) {
                // Second guard against buying the already bought type, even if the button is still
                // visible.
                if (mBugedType == mHunliType) return@setOnClickListener
            }
            buyHunli(mHunliType)
        }

        /** 下拉刷新状态初始化 */
        id_refreshx_liwu.canRefresh(false)
        id_refreshx_liwu.canLoadMore(false)
        id_refreshx_liwu.setOnRefreshListener(object : OnRefreshListener {
            override fun onLoadMore() {

            }

            override fun onRefresh() {
                getHunliLibaoList(mHunliType)
            }

        })
        // Shows the empty view until the first response replaces the list.
        id_refreshx_liwu.showEmptyView()
        id_refreshx_bangdan.canRefresh(false)
        id_refreshx_bangdan.canLoadMore(false)
        id_refreshx_bangdan.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                getCpBangdanList(mQueryType, mCpType)
            }

            override fun onLoadMore() {

            }
        })
        id_refreshx_bangdan.showEmptyView()

        /** 接口加载 */
        //首次刷新
        //CP数据
        getCpInfo()
        //婚礼礼包
        getHunliLibaoList(mHunliType)
        //榜单数据，默认0为亲密值
        getCpBangdanList(mQueryType, mCpType)
    }

    /**
     * 初始化
     */
    private fun initChartsRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<CPqiangBangDanBean>
    ):
            BaseRecyclerAdapter<CPqiangBangDanBean> {
        val recyclerAdapter = object :
            BaseRecyclerAdapter<CPqiangBangDanBean>(list, R.layout.cp_wall_charts_items, list) {
            // Binds one leaderboard row. Both avatars fall back to avatar_default on a null or
            // failing URL.
            override fun convert(helper: ViewHolder, data: CPqiangBangDanBean) {
                // 因为控件复用，用tag储存Target.
                val id_cp_wo_fang_avatar = helper.getView<CircleImageView>(R.id.id_cp_wo_fang_avatar)
                val id_cp_partner_avatar =
                    helper.getView<CircleImageView>(R.id.id_cp_partner_avatar)
                val fragmentImageSingle = helper.itemView.getTag(R.id.id_cp_wo_fang_avatar)
                if (fragmentImageSingle != null) {
                    Glide.with(helper.itemView).clear(fragmentImageSingle as View?)
                }
                //普通配置
                val options = RequestOptions()
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default)
                Glide.with(helper.itemView)
                    .load(data.head)
                    .apply(options)
                    .into(id_cp_wo_fang_avatar)
                Glide.with(helper.itemView)
                    .load(data.toHead)
                    .apply(options)
                    .into(id_cp_partner_avatar)
                //名称
                helper.setText(R.id.tv_cp_wo_name, data.name)
                helper.setText(R.id.tv_cp_partner_name, data.toName)
                //榜单头销
                when (helper.layoutPosition) {
                    // Positions 0, 1 and 2 get the first, second and third place badges. Every
                    // other row must hide the badge explicitly, because recycled rows keep the
                    // last image and visibility.
                    0 -> {
                        helper.setImageResource(R.id.iv_tip, R.drawable.icon_cp_wall_tip_1st)
                        helper.setVisible(R.id.iv_tip, true)
                    }
                    1 -> {
                        helper.setImageResource(R.id.iv_tip, R.drawable.icon_cp_wall_tip_2nd)
                        helper.setVisible(R.id.iv_tip, true)
                    }
                    2 -> {
                        helper.setImageResource(R.id.iv_tip, R.drawable.icon_cp_wall_tip_3rd)
                        helper.setVisible(R.id.iv_tip, true)
                    }
                    else -> {
                        helper.setVisible(R.id.iv_tip, false)
                    }
                }
                //数值
                helper.setText(R.id.id_qin_mi_zhi_num, data.zhi)
                // Query type 2 shows the day count instead of the value. Types 0 and 1 show
                // data.zhi.
                if (mQueryType == 2) {
                    helper.setVisible(R.id.id_qin_mi_zhi_day, true)
                    helper.setVisible(R.id.id_qin_mi_zhi_num, false)
                    // A day count of 0 hides both the number and the ll_days block, so no "0 days"
                    // row is shown.
                    if (data.day == 0){
                        helper.setVisible(R.id.id_qin_mi_zhi_day, false)
                        helper.setVisible(R.id.ll_days, false)
                    }else{
                        helper.setVisible(R.id.id_qin_mi_zhi_day, true)
                        helper.setVisible(R.id.ll_days, true)
                        helper.setText(R.id.id_qin_mi_zhi_day, data.day.toString())
                    }
                } else {
                    helper.setVisible(R.id.id_qin_mi_zhi_day, false)
                    helper.setVisible(R.id.id_qin_mi_zhi_num, true)
                }
            }
        }
        // Scrolling is disabled in both directions, so the list lays out all its rows inside the
        // enclosing refresh layout.
        val layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A change duration of 0 makes rebound rows update in place instead of cross-fading.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter
        return recyclerAdapter
    }


    /**
     * 初始化
     */
    private fun initGiftRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>
    ): BaseRecyclerAdapter<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean> {
        val recyclerAdapter = object :
            BaseRecyclerAdapter<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>(
                list,
                R.layout.cp_qiang_li_bao_item,
                list
            ) {
            override fun convert(
                helper: ViewHolder,
                data: CPqiangHunliFenleiLibaoBean.HunliLibaoListBean
            ) {
                // 因为控件复用，用tag储存Target.
                var fragmentImageSingle = helper.itemView.getTag(R.id.icon_gift)
                if (fragmentImageSingle != null) {
                    Glide.with(helper.itemView).clear(fragmentImageSingle as View?)
                }
                //普通配置
                var options = RequestOptions()
                    .placeholder(R.drawable.icon_cp_wall_default_gift)
                    .error(R.drawable.icon_cp_wall_default_gift)
                Glide.with(helper.itemView)
                    .load(data.icon)
                    .apply(options)
                    .into(helper.getView<ImageView>(R.id.icon_gift))
                helper.setText(R.id.tv_gift_name, data.goodsName)

                // Reset to hidden on every bind, so a recycled row never keeps the button of
                // another pack. Only goodsId 1, 2, 3, 4 and 8 show it, and all of them open the
                // gift shop with "3".
                helper.setVisible(R.id.id_lc_states, false)
                /** 赠送礼包管理 */
                when (data.goodsId) {
                    1 -> {
                        helper.setVisible(R.id.id_lc_states, true)
                        helper.setOnClickListener(R.id.id_lc_states, View.OnClickListener {
                            AppUtilJava.jumpLiWuShop(mContext, "3")
                        })
                    }
                    2 -> {
                        helper.setVisible(R.id.id_lc_states, true)
                        helper.setOnClickListener(R.id.id_lc_states, View.OnClickListener {
                            AppUtilJava.jumpLiWuShop(mContext, "3")
                        })
                    }
                    3 -> {
                        helper.setVisible(R.id.id_lc_states, true)
                        helper.setOnClickListener(R.id.id_lc_states, View.OnClickListener {
                            AppUtilJava.jumpLiWuShop(mContext, "3")
                        })
                    }
                    4 -> {
                        helper.setVisible(R.id.id_lc_states, true)
                        helper.setOnClickListener(R.id.id_lc_states, View.OnClickListener {
                            AppUtilJava.jumpLiWuShop(mContext, "3")
                        })
                    }
                    8 -> {
                        helper.setVisible(R.id.id_lc_states, true)
                        helper.setOnClickListener(R.id.id_lc_states, View.OnClickListener {
                            AppUtilJava.jumpLiWuShop(mContext, "3")
                        })
                    }
                }


                //六宫格可见配置
                if (mLiwuAdapterList.size % 2 == 1) {
                    // In the 2-column grid, an odd count leaves the last pack alone in its row,
                    // and only that item shows the bottom view. Example: 5 packs means position 4
                    // shows it. With 6 packs none does.
                    if (helper.layoutPosition == list.size - 1) {
                        //当前layout处于第几项
                        //最后一项，可能是奇数
                        helper.setVisible(R.id.id_wedding_item_bottom, true)
                    } else {
                        helper.setVisible(R.id.id_wedding_item_bottom, false)
                    }
                } else {
                    helper.setVisible(R.id.id_wedding_item_bottom, false)
                }
            }
        }
        // Two columns, with scrolling disabled like the chart list.
        val layoutManager = object : GridLayoutManager(mContext, 2) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter
        return recyclerAdapter
    }

    /**
     * 查询cp
     */
    private fun getCpBangdanList(queryType: Int, cpType: Int) {
        MyLogUtils.requestUrl(mTAG, "cp墙榜单", "app/api/leaderboard/getCpBoardList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "cp墙榜单", "queryType = " + queryType +"   cpType = "+ cpType)
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getCpqiangBangdan(queryType, cpType),
            mContext, this,
            object : HttpObserver<List<CPqiangBangDanBean>>("cp墙榜单", mContext) {
                // Each response replaces the whole list. A null response leaves the board empty.
                override fun _onNext(response: List<CPqiangBangDanBean>?) {
                    dismissDialogLoading()
                    id_refreshx_bangdan.setRefreshFinish()
                    mAllcpAdapterList.clear()
                    if (response != null) {
                        mAllcpAdapterList.addAll(response)
                    }
                    // Load more is switched on only when more than 20 entries arrive. It is never
                    // switched off again here.
                    if (mAllcpAdapterList.size > 20) {
                        id_refreshx_bangdan.canLoadMore(true)
                    }
                    mAllcpAdapter?.notifyDataSetChanged()
                }

                override fun _onError(message: String) {
                }

                override fun _onCompleted() {
                    dismissDialogLoading()
                    id_refreshx_bangdan.setRefreshFinish()
                }
            })
    }

    /**
     * cp详情
     */
    private fun getCpInfo() {
        MyLogUtils.requestUrl(mTAG, "cp详情", "app/api/cp/getUserCpInfoByWuKong/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoCp2(),
            mContext, this,
            object : HttpObserver<CpCateInfoBean>(mContext) {
                override fun _onNext(response: CpCateInfoBean?) {
                    // The chart area is visible only when noLoveInfo is exactly false. A null
                    // response or a null flag hides it.
                    if (response?.noLoveInfo == false) {
                        id_qin_mi_zhi.visibility = View.VISIBLE
                        ll_charis.visibility = View.VISIBLE
                    } else {
                        id_qin_mi_zhi.visibility = View.GONE
                        ll_charis.visibility = View.GONE
                    }
                    // A partner is present. The name, id and bought wedding type are all taken
                    // from loveCpInfo.
                    if (response?.loveCpInfo != null) {
                        tv_cp_partner_name.text = response.loveCpInfo.toName
                        // mHunliType is set to the bought type too. From here on, gift list
                        // reloads and purchase checks use the partner's wedding type.
                        mCpid = response.loveCpInfo.toId
                        //取出当前婚礼的等级
                        mBugedType = response.loveCpInfo.type
                        //如果有恋人，切换至恋人级别的大类
                        mHunliType = mBugedType
                        val options = RequestOptions()
                            .placeholder(R.drawable.avatar_default)
                            .error(R.drawable.avatar_default)
                        //如果禁止展示，名称设置为暂无
                        if (response.loveCpInfo.isShow) {
                            tv_cp_partner_name.text = "暂无"
                            Glide.with(id_cp_partner_avatar)
                                .load(getUrl(mContext))
                                .apply(options)
                                .into(id_cp_partner_avatar)
                        } else {
                            Glide.with(id_cp_partner_avatar)
                                .load(response.loveCpInfo.toHead)
                                .apply(options)
                                .into(id_cp_partner_avatar)
                        }
                    } else {
                        // No partner: the state goes back to "nothing bought" and cpid "0", so the
                        // buy button is offered for every type.
                        mBugedType = -1
                        mCpid = "0"
                    }
                    //cp名称
                    if (response?.name.isNullOrEmpty()) {
                        tv_cp_wo_name.visibility = View.GONE
                    }
                    //恋人状态
                    if (response?.isEnabled == 1) {
                        // Only isEnabled == 1 shows the married icon. Any other value, including a
                        // null response, shows the single icon.
                        iv_cp_marry.setImageResource(R.drawable.icon_cp_wall_marry)
                    } else {
                        iv_cp_marry.setImageResource(R.drawable.icon_cp_wall_single)
                    }
                    //宣言
                    when (response?.replenishType) {
                        // A replenishType outside 0 to 4, or null, leaves the declaration image
                        // unchanged.
                        0 -> {
                            iv_decleare.setImageResource(R.drawable.icon_cp_wall_dec_0)
                        }
                        1 -> {
                            iv_decleare.setImageResource(R.drawable.icon_cp_wall_dec_1)
                        }
                        2 -> {
                            iv_decleare.setImageResource(R.drawable.icon_cp_wall_dec_2)
                        }
                        3 -> {
                            iv_decleare.setImageResource(R.drawable.icon_cp_wall_dec_3)
                        }
                        4 -> {
                            iv_decleare.setImageResource(R.drawable.icon_cp_wall_dec_4)
                        }
                    }
                }

                override fun _onError(message: String) {

                }

                override fun _onCompleted() {

                }
            })

    }

    /**
     * 请求婚礼礼包
     */
    private fun getHunliLibaoList(type: Int) {
        MyLogUtils.requestUrl(mTAG, "婚礼礼包", "app/api/cp/getCpCateInfoByWuKong/v1_0_0")
        MyLogUtils.requestParams(mTAG, "婚礼礼包", "type = " + type )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getHunliLibaoList(type),
            mContext, this,
            object : HttpObserver<CPqiangHunliFenleiLibaoBean>("婚礼礼包", mContext) {
                override fun _onNext(response: CPqiangHunliFenleiLibaoBean?) {
                    dismissDialogLoading()
                    id_refreshx_liwu.setRefreshFinish()
                    // The old packs are cleared before the new ones are added, so a null response
                    // or a null list empties the grid.
                    mLiwuAdapterList.clear()
                    if (response != null) {
                        ll_wedding.visibility = View.VISIBLE
                        if (response.profile != null) {
                            id_hun_li_dao_ju_price.text = response.profile.price
                            val options = RequestOptions()
                                .placeholder(R.drawable.icon_cp_wall_default_gift)
                                .error(R.drawable.icon_cp_wall_default_gift)
                            Glide.with(id_hun_li_dao_ju_icon)
                                .load(response.profile.reputationIcon)
                                .apply(options)
                                .into(id_hun_li_dao_ju_icon)
                        }
                        if (response.hunliLibaoList != null) {
                            mLiwuAdapterList.addAll(response.hunliLibaoList)
                        }
                        // Load more is enabled only for more than 6 packs, the size of the 2-by-3
                        // grid.
                        if (mLiwuAdapterList.size > 6) {
                            id_refreshx_liwu.canLoadMore(true)
                        }
                    } else {
                        ll_wedding.visibility = View.GONE
                    }
                    mLiwuAdapter?.notifyDataSetChanged()
                }

                // A failed request hides the whole wedding section. It does not keep showing stale
                // packs.
                override fun _onError(message: String) {
                    dismissDialogLoading()
                    ll_wedding.visibility = View.GONE
                }

                override fun _onCompleted() {
                    dismissDialogLoading()
                    id_refreshx_liwu.setRefreshFinish()
                }
            })
    }

    /**
     * 购买礼包
     */
    private fun buyHunli(type: Int) {
        mContext.showDialogLoading(true)
        // Order body for a wedding purchase: always one unit, with the payment channel taken from
        // paymentType.
        val chongzhiVipInfo = BaseRequestBody.ChongzhiVipInfo()
        chongzhiVipInfo.activityType = "0"
        chongzhiVipInfo.buyNum = "1"
        // goodsId carries the selected wedding type, not an item id from the gift list.
        chongzhiVipInfo.goodsId = type.toString()
        chongzhiVipInfo.orderType = "9"
        chongzhiVipInfo.payChannelType = paymentType.toString()
        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", chongzhiVipInfo )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chongzhiVip(chongzhiVipInfo),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>("提交订单", mContext) {
                override fun _onNext(response: PayInfoBean?) {
                    dismissDialogLoading()
                    if (response == null) {
                        mContext.showToast("服务器异常，请打开服务器开关")
                    } else {
                        dealPay(response)
                    }
                }

                override fun _onError(message: String) {
                    dismissDialogLoading()
                    mContext.showToast(message)
                }

                override fun _onCompleted() {
                    dismissDialogLoading()
                }
            })
    }

    private fun dealPay(data: PayInfoBean?) {
        // A response without payment info needs no payment step and goes straight to the success
        // path.
        if (data == null || data.getPayInfo() == null) {
            paySuccess()
            return
        }
        when (paymentType) {
            1/*WX*/ -> {
                // 初始化一个WXAPI实例
                val msgApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), "YOUR_WX_APP_ID", true)
                val isPaySupported = msgApi.isWXAppInstalled
                if (isPaySupported) {
                    // Registration and sendReq run on a worker thread. The result comes back later
                    // as a WxPayEvent, not from this call.
                    Thread(object : Runnable {
                        override fun run() {
                            msgApi.registerApp("YOUR_WX_APP_ID")
                            val req = PayReq()
                            // payInfo is turned into JSON first, so its fields can be read by key
                            // whatever its concrete type is.
                            val json = Gson().toJson(data.getPayInfo())
                            val reqJson = JSONObject(json)
                            req.appId = "YOUR_WX_APP_ID"
                            // The server may use either spelling for each field. The camelCase key
                            // is checked second, so it wins when both are present.
                            if (reqJson.has("partnerid")) {
                                req.partnerId = reqJson.getString("partnerid")
                            }
                            if (reqJson.has("partnerId")) {
                                req.partnerId = reqJson.getString("partnerId")
                            }
                            if (reqJson.has("prepayid")) {
                                req.prepayId = reqJson.getString("prepayid")
                            }
                            if (reqJson.has("prepayId")) {
                                req.prepayId = reqJson.getString("prepayId")
                            }
                            if (reqJson.has("noncestr")) {
                                req.nonceStr = reqJson.getString("noncestr")
                            }
                            if (reqJson.has("nonceStr")) {
                                req.nonceStr = reqJson.getString("nonceStr")
                            }
                            if (reqJson.has("timestamp")) {
                                req.timeStamp = reqJson.getString("timestamp")
                            }
                            if (reqJson.has("timeStamp")) {
                                req.timeStamp = reqJson.getString("timeStamp")
                            }
                            if (reqJson.has("package")) {
                                req.packageValue = reqJson.getString("package")
                            }
                            if (reqJson.has("packageValue")) {
                                req.packageValue = reqJson.getString("packageValue")
                            }
                            if (reqJson.has("sign")) {
                                req.sign = reqJson.getString("sign")
                            }
                            // The activity's hashCode tags the request. eventPay drops results
                            // whose extData does not match, so other screens' payments are
                            // ignored.
                            req.extData = this@CPWallActivity.hashCode().toString()
                            MyLogUtils.msg(mTAG, "req.extData:" + req.extData)
                            msgApi.sendReq(req)
                        }
                    }).start()
                } else {
                    mContext.showToast("需要安装微信应用")
                }
            }
            2/*Ali*/ -> {
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    // PayTask.payV2 blocks until the Alipay flow ends, so it must not run on the
                    // main thread.
                    Thread(Runnable {
                        // 构造PayTask 对象
                        val alipay = PayTask(this@CPWallActivity)
                        // 调用支付接口，获取支付结果
                        val result = alipay.payV2(data.getPayInfo().toString(), true)
                        MyLogUtils.msg(mTAG, result.toString())
                        // Toasts and the reloads in paySuccess touch views, so the result is
                        // handled back on the UI thread.
                        runOnUiThread {
                            // Any other resultStatus shows no message and does not refresh.
                            when (result["resultStatus"]) {
                                "9000"/*成功*/ -> {
                                    paySuccess()
                                }
                                "6001"/*取消成功*/ -> {
                                    mContext.showToast("取消充值成功")
                                }
                                "4000"/*失败*/ -> {
                                    mContext.showToast("充值失败")
                                }
                            }
                        }
                    }).start()
                } else {
                    mContext.showToast("需要安装支付宝应用")
                }
            }
        }
    }

    private fun paySuccess() {
        mContext.showToast("支付成功")
        // Reloads all three sections, since the purchase changes the bought type, the gift list
        // and the rankings.
        getCpInfo()
        getHunliLibaoList(mHunliType)
        getCpBangdanList(mQueryType, mCpType)
        // Also tells other subscribers that a payment completed.
        EventBusUtil.post(PaySuccessEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        // Only results tagged with this instance's hashCode and of type 1 are handled.
        if (eventBus.getExtData() == hashCode().toString() && eventBus.getType() == 1) {
            if (eventBus.getErrCode() == 0) {
                paySuccess()
            } else if (eventBus.getErrCode() == -2) {
                mContext.showToast("取消支付")
            } else {
                mContext.showToast("支付失败")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cp_wall
    }

    companion object {

        /**
         * Starts the screen from the given activity. No extras are passed, because all data is
         * fetched in initView.
         */
        fun newInstance(
            act: Activity
        ) {
            act.startActivity(
                Intent(
                    act,
                    CPWallActivity::class.java
                )
            )
        }
    }
}

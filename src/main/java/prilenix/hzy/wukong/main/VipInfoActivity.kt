/*
 * Shows the membership tiers fetched from the server as a horizontally snapping carousel, lets the
 * user pick one and pays for it through WeChat Pay or Alipay. initView wires the header, the
 * agreement toggle and the carousel, then loads the tier list into mListKind, which the carousel
 * adapter shares. Each entry gets tier artwork by vipType, and the first entry is marked selected.
 * Picking a card moves the isSelectBase flag and restyles the confirm button; the button opens a
 * payment dialog whose choice is stored in paymentType before requestPay submits the order and
 * dealPay starts the chosen channel. Success from either channel ends in paySuccess, which updates
 * local VIP status and posts PaySuccessEvent; this activity subscribes to that event and reloads
 * the list.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.setVipStatusBaiyin
import hzy.app.networklibrary.util.setVipStatusHeika
import hzy.app.networklibrary.util.setVipStatusHuangjin
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.layoutmanage.PickerLayoutManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import me.relex.circleindicator.CircleIndicator2

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils

class VipInfoActivity : AppBaseActivity() {
    /**
     * Tier codes compared with KindInfoBean.vipType; requestVipList, paySuccess and setConfirm
     * match on the bare literals 1, 2, 3 or on positions instead, so any change here must be
     * mirrored there.
     */
    val VPI_TYPE_BAI_YIN = 1
    val VPI_TYPE_HUANG_JIN = 2
    val VPI_TYPE_HEI_KA = 3

    companion object {
        /**
         * Starts the activity only when isNoLoginToLogin returns true for the given context;
         * otherwise nothing is launched from here.
         */
        fun newInstance(mContext: Context) {
            if (mContext.isNoLoginToLogin()) {
                val intent = Intent(mContext, VipInfoActivity::class.java)
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * Carousel adapter, assigned in initView and null until then, which is why the list response
     * refreshes it through a safe call.
     */
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Shared backing list: the carousel adapter is built on this same instance, so reloads change
     * it in place with clear and addAll instead of replacing it. The current tier is found by
     * scanning for isSelectBase.
     */
    private val mListKind: ArrayList<KindInfoBean> = ArrayList()
    /**
     * Set from the payment dialog just before requestPay; it is sent as the order's payChannelType
     * and read again by dealPay to pick the channel, where 1 means WeChat and 2 means Alipay.
     */
    private var paymentType=2//支付方式1微信支付，2支付宝支付

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_vip_info
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.layout_header),
            true,
            false
        )
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("会员中心")
        //协议选项
        findViewById<ImageView>(R.id.agree_img).isSelected = false//默认不同意
        // Each tap on the whole frame flips the flag, so the touch area is larger than the icon.
        findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener {
            findViewById<ImageView>(R.id.agree_img).isSelected =
                !findViewById<ImageView>(R.id.agree_img).isSelected
        }
        // isFastClick makes rapid repeated taps return early instead of opening the agreement page
        // several times.
        findViewById<TextViewApp>(R.id.huiyuanfuwu_xieyi_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(
                mContext,
                19,
                "会员服务协议"
            )
        }
        //会员中心
        mAdapterKind = findViewById<RecyclerView>(R.id.recycler_view).initMainRecyclerAdapter(mListKind)
        initData()
        //指示点
        initIndicator()//放在最后面执行
    }

    /**
     * The checkbox only counts while both the agreement content row and the toggle frame are
     * VISIBLE. If either is GONE or INVISIBLE, the method returns true and payment is not blocked.
     */
    fun isAgreeXieyi(): Boolean {
        if (findViewById<LinearLayout>(R.id.xieyi_content_layout).visibility == View.VISIBLE && findViewById<FrameLayout>(R.id.agree_layout).visibility == View.VISIBLE) {
            return findViewById<ImageView>(R.id.agree_img).isSelected
        }
        return true
    }

    /**
     * Finds the selected tier by scanning every entry; with several flagged the last one wins, and
     * with none, no dialog is shown. The dialog gets the tier's price, and its confirm callback
     * stores the chosen type before requestPay, so dealPay reads the right channel.
     */
    private fun openPayDialog() {
        //开通vip
        var vipInfo: KindInfoBean? = null
        mListKind.forEach {
            if (it.isSelectBase) {
                vipInfo = it
            }
        }
        if (vipInfo != null) {
            val zhifuDialog = ZhifuDialogFragment_v2.newInstance(vipInfo!!.price, 0)
            zhifuDialog.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                override fun onConfirmClick(type: Int) {
                    paymentType = type
                    requestPay(vipInfo!!.vipId)
                }
            }
            zhifuDialog.show(supportFragmentManager, "dialog")
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initData() {
        showEmptyLoading()
        requestData()//请求信息
    }

    /**
     * Reload entry used after a failed load; it repeats initData's steps so the loading state
     * shows again before the request.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()//请求信息
    }

    /**
     * EventBus通知页面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        // PaySuccessEvent is posted by paySuccess in this class too, so a purchase made here
        // reloads the list, shows fresh expiry data and moves the selection flag back to the first
        // entry.
        LogUtil.show("======-> EventBus：自己收到礼物后更新数据", this.javaClass.simpleName)
        requestData()
    }

    private fun requestData() {
        //请求信息
        requestVipList()
    }

    /**
     * Loads the tier list, copies it into the shared mListKind, assigns per-tier background, icon
     * and text colour, selects the first entry and refreshes the carousel.
     */
    private fun requestVipList() {
        MyLogUtils.requestUrl(mTAG, "vip种类信息", "app/api/buy/getVipConfigList/v1_0_0")
        BaseRequestUtil
            .requestApiList(
                BaseRequestUtil.getHttpApi().vipList(),
                mContext,
                this,
                object :
                    HttpObserver<ArrayList<KindInfoBean>>(
                        mContext
                    ) {
                    override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                        MyLogUtils.requestScc(mTAG, "vip种类信息", t)
                        // The shared success handling runs before the data check, so it happens
                        // even when the response carries no data.
                        BaseRequestUtil.nextInfoCommon(mContext, this@VipInfoActivity, null)
                        val myVipList = t.data
                        // A null data field leaves the previous list and selection untouched.
                        if (myVipList != null) {
                            mListKind.clear()
                            mListKind.addAll(myVipList)
                            // Three parallel arrays, where index 0, 1 and 2 hold the artwork for
                            // tier 1, 2 and 3.
                            val tempIdIco = arrayOf(
                                R.drawable.huiyuan_vip_baiyin,
                                R.drawable.huiyuan_vip_huangjin,
                                R.drawable.huiyuan_vip_heika
                            )
                            val tempIdColor = arrayOf(
                                resources.getColor(R.color.color_646b95),
                                resources.getColor(R.color.color_773503),
                                resources.getColor(R.color.white)
                            )
                            val tempBg = arrayOf(
                                R.drawable.huiyuan_baiyin_bj,
                                R.drawable.huiyuan_haungjin_bj,
                                R.drawable.huiyuan_heika_bj
                            )
                            // vipType 1 maps to index 0 and 2 to index 1; any other value, 3 or an
                            // unexpected one, falls to index 2. For example, vipType 5 gets the
                            // black-card background, the black-card icon and white text.
                            for (i in 0 until mListKind.size) {
                                val vipInfo = mListKind[i]
                                vipInfo.imgResourcesBg =
                                    if (vipInfo.vipType == 1) {
                                        tempBg[0]
                                    } else if (vipInfo.vipType == 2) {
                                        tempBg[1]
                                    } else {
                                        tempBg[2]
                                    }
                                vipInfo.imgResources =
                                    if (vipInfo.vipType == 1) {
                                        tempIdIco[0]
                                    } else if (vipInfo.vipType == 2) {
                                        tempIdIco[1]
                                    } else {
                                        tempIdIco[2]
                                    }
                                vipInfo.textColor =
                                    if (vipInfo.vipType == 1) {
                                        tempIdColor[0]
                                    } else if (vipInfo.vipType == 2) {
                                        tempIdColor[1]
                                    } else {
                                        tempIdColor[2]
                                    }
                            }
                            // Marks the first entry and styles the confirm button for position 0.
                            // An empty list skips this, so the button keeps its layout defaults.
                            if (mListKind.isNotEmpty()) {
                                mListKind[0].isSelectBase = true
                                setConfirm(mListKind[0], 0)
                            }
                            // Notified only after every entry is decorated, so rows bind with
                            // imgResources and textColor already set.
                            mAdapterKind?.notifyDataSetChanged()
                        }
                    }

                    // On failure mListKind is not touched, so any list already shown stays on
                    // screen.
                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "vip种类信息", errorInfo)
                        BaseRequestUtil.errorInfoCommon(mContext, this@VipInfoActivity, errorInfo, null)
                    }
                })
    }

    /**
     * Builds a tier's perk list locally from fixed tables, without any request. Side effects: it
     * recolours the agreement tip text and re-sets the confirm button's listener. It is called
     * while each carousel row is bound, so the tip colour follows the tier bound most recently.
     */
    fun requestTequanList(vipType: Int):ArrayList<KindInfoBean> {
        MyLogUtils.msg("requestTequanList", "type=${vipType}")
        //选中项
        var vipInfo: KindInfoBean? = null
        mListKind.forEach {
            if (it.vipType == vipType) {
                vipInfo = it
            }
        }
        //白银会员特权
        //黄金会员特权
        //黑钻会员特权
        val listTequan = ArrayList<KindInfoBean>()
        // Seven fixed slots per tier. Slots left as "" or 0 are skipped when the list is built, so
        // silver yields 3 perks, gold 6 and black 7.
        val tequanBean = arrayOf("", "", "", "", "", "", "")//权限标题
        val tequanIco = arrayOf<Int>(0, 0, 0, 0, 0, 0, 0)//权限的图标
        // Only 1 and 2 are checked here; every other vipType takes the black-card branch.
        if (vipType == VPI_TYPE_BAI_YIN) {
            tequanBean[0] = "更换房间背景"
            tequanBean[1] = "330钻石立返"
            tequanBean[2] = "会员图标"
            tequanIco[0] = R.drawable.baiyin_tequan_1
            tequanIco[1] = R.drawable.baiyin_tequan_2
            tequanIco[2] = R.drawable.baiyin_tequan_3
            findViewById<TextViewApp>(R.id.tip_xieyi_text).setTextColor(Color.parseColor("#A0A5B4"))
        } else if (vipType == VPI_TYPE_HUANG_JIN) {
            tequanBean[0] = "更换房间背景"
            tequanBean[1] = "4186钻石立返"
            tequanBean[2] = "金色会员图标"
            tequanBean[3] = "升级版进场特效"
            tequanBean[4] = "金色头框"
            tequanBean[5] = "专属坐骑"
            tequanIco[0] = R.drawable.huangjin_tequan_1
            tequanIco[1] = R.drawable.huangjin_tequan_2
            tequanIco[2] = R.drawable.huangjin_tequan_3
            tequanIco[3] = R.drawable.huangjin_tequan_4
            tequanIco[4] = R.drawable.huangjin_tequan_5
            tequanIco[5] = R.drawable.huangjin_tequan_9
            findViewById<TextViewApp>(R.id.tip_xieyi_text).setTextColor(Color.parseColor("#968F81"))
        } else {
            tequanBean[0] = "更换房间背景"
            tequanBean[1] = "8888钻石立返"
            tequanBean[2] = "黑色会员图标"
            tequanBean[3] = "黑钻专属特效"
            tequanBean[4] = "黑色头框"
            tequanBean[5] = "黑钻聊天框"
            tequanBean[6] = "专属坐骑"
            tequanIco[0] = R.drawable.heika_tequan_1
            tequanIco[1] = R.drawable.heika_tequan_2
            tequanIco[2] = R.drawable.heika_tequan_3
            tequanIco[3] = R.drawable.heika_tequan_4
            tequanIco[4] = R.drawable.heika_tequan_5
            tequanIco[5] = R.drawable.heika_tequan_7
            tequanIco[6] = R.drawable.heika_tequan_9
            findViewById<TextViewApp>(R.id.tip_xieyi_text).setTextColor(Color.parseColor("#969696"))
        }
        //选中项确定按钮
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Checks run in order: debounce first, then the agreement check, which shows a toast
            // and stops if unchecked, and then the dialog. The selected tier is read at tap time
            // inside openPayDialog, so it does not matter which bind call set this listener last.
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (!isAgreeXieyi()) {
                (mContext as Activity).showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            openPayDialog()
        }
        // A perk is kept only when both its title and icon slot are filled; its title colour
        // follows the tier, matching the tip colour set above.
        tequanBean.forEachIndexed { index, s ->
            if (s != "" && tequanIco[index] != 0) {
                val bean = KindInfoBean()
                bean.name = s
                bean.imgResources = tequanIco[index]
                if (vipType == VPI_TYPE_BAI_YIN) {
                    bean.color = "#A0A5B4"
                } else if (vipType == VPI_TYPE_HUANG_JIN) {
                    bean.color = "#968F81"
                } else if (vipType == VPI_TYPE_HEI_KA) {
                    bean.color = "#969696"
                }
                listTequan.add(bean)
            }
        }
        return listTequan
    }

    /**
     * Sets up the tier carousel on this RecyclerView over the shared list. Each row binds icon,
     * expiry hint, price and tier styling, and builds its own perk grid. A picker layout manager
     * with a snap helper reports the centred card, and that drives selection and the page
     * indicator.
     */
    private fun RecyclerView.initMainRecyclerAdapter(data: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        isNestedScrollingEnabled = false
        val mainAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.main_item_vip_page, data) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // A server icon URL takes priority; the drawable chosen in requestVipList is
                    // used only when icoUrl is null or empty.
                    val bean = data[position]
                    //会员标记
                    if (bean.icoUrl.isNullOrEmpty()) {
                        itemView.findViewById<ImageView>(R.id.vip_name_img).setImageResource(bean.imgResources)
                    } else {
                        itemView.findViewById<ImageView>(R.id.vip_name_img).setImageURL(bean.icoUrl)
                    }
                    // The expiry line shows only when isOpen is non-zero and expireTime is
                    // non-empty; isOpen 0 shows the purchase prompt even if an expiry time is
                    // present.
                    itemView.findViewById<TextViewApp>(R.id.vip_tip_text).text =
                        if (bean.isOpen == 0 || bean.expireTime.isNullOrEmpty()) {
                            "购买VIP可享受专属会员特权"
                        } else {
                            "${bean.expireTime}到期"
                        }
                    itemView.findViewById<TextViewApp>(R.id.price_text).text =
                        AppUtil.formatPrice(bean.price)
                    // Exactly 30 days shows as a month, e.g. "元/月"; any other count is spelled
                    // out, so 90 gives "元/90天".
                    val validDays = if (bean.validDays == 30) "月" else "${bean.validDays}天"
                    itemView.findViewById<TextViewApp>(R.id.price_tip_text).text = "元/$validDays"
                    // Per-tier colours for the card. A vipType outside 1–3 matches no branch, and
                    // none of these views are set for it.
                    if (bean.vipType == VPI_TYPE_BAI_YIN) {
                        itemView.findViewById<LinearLayout>(R.id.vip_bg)
                            .setBackgroundResource(R.drawable.baiyin_bg)
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text).text = "白银会员专属特权"
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text)
                            .setTextColor(Color.parseColor("#ACC1FF"))
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.baiying_line_left, 0, R.drawable.baiying_line_right, 0
                            )
                        itemView.findViewById<TextViewApp>(R.id.vip_tip_text)
                            .setTextColor(Color.parseColor("#A7A9B8"))
                        itemView.findViewById<TextViewApp>(R.id.price_text)
                            .setTextColor(Color.parseColor("#E0E2F0"))
                        itemView.findViewById<TextViewApp>(R.id.price_tip_text)
                            .setTextColor(Color.parseColor("#E0E2F0"))
                    } else if (bean.vipType == VPI_TYPE_HUANG_JIN) {
                        itemView.findViewById<LinearLayout>(R.id.vip_bg)
                            .setBackgroundResource(R.drawable.huangjin_bg)
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text).text = "黄金会员专属特权"
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text)
                            .setTextColor(Color.parseColor("#FFE4AC"))
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.huangjin_line_left, 0, R.drawable.huangjin_line_right, 0
                            )
                        itemView.findViewById<TextViewApp>(R.id.vip_tip_text)
                            .setTextColor(Color.parseColor("#B8B4A7"))
                        itemView.findViewById<TextViewApp>(R.id.price_text)
                            .setTextColor(Color.parseColor("#F0EAE0"))
                        itemView.findViewById<TextViewApp>(R.id.price_tip_text)
                            .setTextColor(Color.parseColor("#F0EAE0"))
                    } else if (bean.vipType == VPI_TYPE_HEI_KA) {
                        itemView.findViewById<LinearLayout>(R.id.vip_bg).setBackgroundResource(R.drawable.heika_bg)
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text).text = "黑钻会员专属特权"
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text)
                            .setTextColor(Color.parseColor("#FFFFFF"))
                        itemView.findViewById<TextViewApp>(R.id.huiyuan_tequan_tip_text)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.heika_line_left, 0, R.drawable.heika_line_right, 0
                            )
                        itemView.findViewById<TextViewApp>(R.id.vip_tip_text)
                            .setTextColor(Color.parseColor("#B8B4A7"))
                        itemView.findViewById<TextViewApp>(R.id.price_text)
                            .setTextColor(Color.parseColor("#F0EAE0"))
                        itemView.findViewById<TextViewApp>(R.id.price_tip_text)
                            .setTextColor(Color.parseColor("#F0EAE0"))
                    }
                    // Every bind rebuilds the perk list and attaches a new adapter and grid layout
                    // manager to the nested list.
                    val tequanList = requestTequanList(bean.vipType)
                    itemView
                        .findViewById<RecyclerView>(R.id.recycler_view_tequan)
                        .initMainTequanRecyclerAdapter(tequanList)
                }
            }
        }
        //滑动中心
        val viewPickerLayoutManager = PickerLayoutManager(mContext, this, RecyclerView.HORIZONTAL, false, 3, 1.0f, false)
        // On snapping, a card that is already selected returns early, so the indicator is not
        // animated and the button is not restyled again. Otherwise all flags are cleared, this
        // card is flagged, and setConfirm styles the button by carousel position.
        viewPickerLayoutManager.setOnSelectedViewListener(object : PickerLayoutManager.OnSelectedViewListener {
            override fun onSelectedView(view: View, position: Int) {
                LogUtil.show("position:$position", "onSelectedView")
                val bean = data[position]
                if (!bean.isSelectBase) {
                    data.forEach {
                        it.isSelectBase = false
                    }
                    bean.isSelectBase = true
                    setConfirm(bean, position)
                } else {
                    return
                }
                this@VipInfoActivity.findViewById<CircleIndicator2>(R.id.indicator).animatePageSelected(position)
            }
        })
        layoutManager = viewPickerLayoutManager
        adapter = mainAdapter
        // The indicator follows the snap helper's current page; the data observer registered next
        // keeps its dot count in step when the list is reloaded.
        this@VipInfoActivity.findViewById<CircleIndicator2>(R.id.indicator).attachToRecyclerView(this, viewPickerLayoutManager.pageSnapHelper)
        //进行关联动画的使用
        mainAdapter.registerAdapterDataObserver(this@VipInfoActivity.findViewById<CircleIndicator2>(R.id.indicator).adapterDataObserver)
        return mainAdapter
    }

    /**
     * Shows a tier's perks in a vertical grid of three columns, where each item takes one column.
     */
    fun RecyclerView.initMainTequanRecyclerAdapter(data: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        isNestedScrollingEnabled = false
        val mainAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.main_item_vip_list_tequan, data) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = data[position]
                    // Logs each bound perk as JSON.
                    MyLogUtils.msg("adaoter", GsonUtils.toJson(bean))
                    // Both lazy views are resolved at once, since they are used in the next lines.
                    val itemIdIcon by lazy { itemView.findViewById<ImageView>(R.id.item_id_icon) }
                    val itemIdTitle by lazy { itemView.findViewById<TextView>(R.id.item_id_title) }
                    itemIdIcon.setImageResource(bean.imgResources)
                    itemIdTitle.text = bean.name
                    itemIdTitle.setTextColor(Color.parseColor(bean.color))
                }
            }
        }
        mainAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        //设置布局管理器
        val gridLayoutManagerExp = GridLayoutManager(mContext, 3)
        gridLayoutManagerExp.orientation = GridLayoutManager.VERTICAL
        // Every item spans 1 of 3 columns; the 7 black-card perks fill rows of 3, 3 and 1.
        gridLayoutManagerExp.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //每个条目占一列
                return 1
            }
        }
        (this.itemAnimator)?.changeDuration = 0
        layoutManager = gridLayoutManagerExp
        this.adapter = mainAdapter
        return mainAdapter
    }

    //请求购买
    private fun requestPay(vipId: Int) {
        // Submits an order with the tier id as goods id, the current paymentType as channel and a
        // quantity of 1; the loading dialog is shown first, and the result goes to dealPay.
        mContext.showDialogLoading(true)
        val chongzhiBean = BaseRequestBody.ChongzhiVipInfo()
        chongzhiBean.goodsId = "$vipId"//商品id
        chongzhiBean.payChannelType = "$paymentType"//支付渠道
        chongzhiBean.buyNum = "1"
        chongzhiBean.orderType = "2"//订单类型
        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", chongzhiBean)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().chongzhiVip(chongzhiBean), mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
            override fun next(t: BaseResponse<PayInfoBean>) {
                MyLogUtils.requestScc(mTAG, "提交订单", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@VipInfoActivity, null, 1)
                val shezhiData = t.data
                // t.data may be null here; dealPay sends a null result, or one without payInfo,
                // straight to paySuccess.
                dealPay(shezhiData)
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "提交订单", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@VipInfoActivity, errorInfo, null, 1)
            }
        })
    }

    /**
     * Starts the third-party payment for paymentType. WeChat results come back later through
     * WxPayEvent to eventPay; Alipay results are checked here. When the order carries no payInfo,
     * paySuccess runs at once without any channel, and a paymentType other than 1 or 2 starts
     * nothing.
     */
    private fun dealPay(payInfo: PayInfoBean?) {
        if (payInfo != null && payInfo.payInfo != null) {
            if (paymentType == 1) {
                // Checks that WeChat is installed before any request is built; if not, only a
                // toast is shown.
                val wxapi = WXAPIFactory.createWXAPI(mContext.applicationContext, "YOUR_WECHAT_APP_ID", true)
                //微信支付
                if (wxapi.isWXAppInstalled) {//安装了微信达成微信支付
                    // Registration and request building run on a new thread; this method returns
                    // before WeChat answers.
                    Thread(Runnable {
                        // 将该app注册到微信
                        wxapi.registerApp("YOUR_WECHAT_APP_ID")
                        val req = PayReq()
                        // payInfo.payInfo is turned into JSON with Gson and read as a JSONObject,
                        // so lowercase and camelCase key spellings are both accepted. The
                        // camelCase check runs second and wins when both exist, e.g. prepayid "a"
                        // and prepayId "b" give "b".
                        val jsonObj = Gson().toJson(payInfo.payInfo)
                        val jsonObject = JSONObject(jsonObj)
                        req.appId = "YOUR_WECHAT_APP_ID"//微信appid
                        if (jsonObject.has("partnerid")) req.partnerId = jsonObject.getString("partnerid")//商户号
                        if (jsonObject.has("partnerId")) req.partnerId = jsonObject.getString("partnerId")//商户号
                        if (jsonObject.has("prepayid")) req.prepayId = jsonObject.getString("prepayid")//预支付id
                        if (jsonObject.has("prepayId")) req.prepayId = jsonObject.getString("prepayId")//预支付id
                        if (jsonObject.has("noncestr")) req.nonceStr = jsonObject.getString("noncestr")//随机串
                        if (jsonObject.has("nonceStr")) req.nonceStr = jsonObject.getString("nonceStr")//随机串
                        if (jsonObject.has("timestamp")) req.timeStamp = jsonObject.getString("timestamp")//时间戳
                        if (jsonObject.has("timeStamp")) req.timeStamp = jsonObject.getString("timeStamp")//时间戳
                        if (jsonObject.has("package")) req.packageValue = jsonObject.getString("package")//扩展字段
                        if (jsonObject.has("packageValue")) req.packageValue = jsonObject.getString("packageValue")//扩展字段
                        if (jsonObject.has("sign")) req.sign = jsonObject.getString("sign")//签名
                        // This activity's hashCode travels as extData, and eventPay compares it so
                        // only the instance that started the payment reacts.
                        req.extData = mContext.hashCode().toString()//与支付回调绑定，通过eventbus刷新数据
                        LogUtil.show("==req.extData:${req.extData}", "WxPayEvent")
                        wxapi.sendReq(req)//发送调用微信支付的请求
                    }).start()
                } else {
                    (mContext as Activity).showToast("需要安装微信应用")
                }
            } else if (paymentType == 2) {
                // payV2 blocks until Alipay returns, so it runs off the main thread. The order
                // string is payInfo.payInfo.key, and resultStatus "9000", the SDK's success code,
                // is the only value treated as paid; the toast or paySuccess then runs on the UI
                // thread.
                if (AppUtilJava.checkAliPayInstalled(mContext)) {//是否安装了支付宝
                    Thread(Runnable {
                        val alipay = PayTask(mContext as Activity)
                        val result = alipay.payV2(payInfo.payInfo.key, true)
                        val resultStatus = result["resultStatus"]
                        val bool = resultStatus == "9000"//是否支付成功
                        mContext.runOnUiThread {
                            if (bool) {//支付状态
                                paySuccess()
                            } else {
                                (mContext as Activity).showToast("支付失败")
                            }
                        }
                    }).start()
                } else {
                    (mContext as Activity).showToast("需要安装支付宝应用")
                }
            }
        } else {
            // With no payment data, the purchase is treated as complete right away.
            paySuccess()
        }
    }

    /**
     * 支付完成
     */
    fun paySuccess() {
        (mContext as Activity).showToast("支付成功")
        // Applies the purchase to the selected tier: types 1, 2 and 3 each set their own local VIP
        // status to 1, and any other type or no selection sets none.
        var vipInfo: KindInfoBean? = null
        mListKind.forEach {
            if (it.isSelectBase) {
                vipInfo = it
            }
        }
        if (vipInfo!=null){
            when(vipInfo!!.vipType){
                1 -> {//白银会员
                    setVipStatusBaiyin(this, 1)//开通成功
                }
                2 -> {//黄金会员
                    setVipStatusHuangjin(this, 1)//开通成功
                }
                3 -> {//黑钻会员
                    setVipStatusHeika(this, 1)//开通成功
                }
            }
        }
        // Posted whatever the selection. This activity's own eventInfo receives it and reloads the
        // tier list.
        EventBusUtil.post(PaySuccessEvent())//通知支付成功
    }

    /**
     * EventBus通知微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        // Only events whose extData matches this activity's hashCode and whose type is 1 are
        // handled. WeChat errCode 0 means paid, -2 means cancelled by the user, and any other code
        // is reported as a failure.
        LogUtil.show("==eventBus.extData:${eventBus.extData}", "WxPayEvent")
        if (eventBus.extData == mContext.hashCode().toString() && eventBus.type == 1) {
            if (eventBus.errCode == 0) {//wx支付回调
                paySuccess()
            } else if (eventBus.errCode == -2) {//wx支付回调
                (mContext as Activity).showToast("取消支付")
            } else {
                (mContext as Activity).showToast("支付失败")
            }
        }
    }

    //指示点
    fun initIndicator() {
    }

    /**
     * Styles the confirm button by carousel position (0, 1 or 2), not by vipType, so the label
     * follows list order; other positions leave the button unchanged. The label reads as a renewal
     * only when isOpen is non-zero and expireTime is non-empty; a null vipInfo gives the
     * first-purchase wording.
     */
    private fun setConfirm(vipInfo: KindInfoBean?, position: Int) {
        when (position) {
            0 -> {
                findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#1A1A1A"))
                findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.gradient_bg_vip_baiyin)
                findViewById<TextViewApp>(R.id.confirm_text).text =
                    if (vipInfo != null && vipInfo.isOpen != 0 && !vipInfo.expireTime.isNullOrEmpty()) {
                        "续费白银会员"
                    } else {
                        "开通白银会员"
                    }
            }
            1 -> {
                findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#1A1A1A"))
                findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.gradient_bg_vip_huangjin)
                findViewById<TextViewApp>(R.id.confirm_text).text =
                    if (vipInfo != null && vipInfo.isOpen != 0 && !vipInfo.expireTime.isNullOrEmpty()) {
                        "续费黄金会员"
                    } else {
                        "开通黄金会员"
                    }
            }
            2 -> {
                findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#1B1918"))
                findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.gradient_bg_vip_heika)
                findViewById<TextViewApp>(R.id.confirm_text).text =
                    if (vipInfo != null && vipInfo.isOpen != 0 && !vipInfo.expireTime.isNullOrEmpty()) {
                        "续费黑钻会员"
                    } else {
                        "开通黑钻会员"
                    }
            }
        }
    }

    /**
     * Colours and backgrounds the confirm button by tier code rather than by position; codes other
     * than 1–3 change nothing.
     */
    private fun showType(type: Int) {
        if (type == VPI_TYPE_BAI_YIN) {
            findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#222747"))
            findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.gradient_bg_vip_baiyin)
        } else if (type == VPI_TYPE_HUANG_JIN) {
            findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#773503"))
            findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.gradient_bg_vip_huangjin)
        } else if (type == VPI_TYPE_HEI_KA) {
            findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#1B1918"))
            findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.gradient_bg_vip_heika)
        }
    }
}

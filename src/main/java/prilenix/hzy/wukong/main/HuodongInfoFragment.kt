/*
 * Shows four lists of promotional offers, each in its own RecyclerView behind a selectable tab,
 * and runs the purchase and reward-claim flows for them. The root is built lazily: onCreateView or
 * setUserVisibleHint calls initRootLayout once the page is visible, then initView wires the
 * adapters and tabs, and initData loads only the new-user list; the other three lists fill only
 * when their public request methods are called. A purchase goes from requestPay to dealPay, which
 * hands off to WeChat or Alipay on a background thread. The WeChat result returns through
 * eventPay, and paySuccess then marks whichever selected-offer field is set as drawn and opens a
 * claim dialog. The fragment owns the four lists and shares them by reference with their adapters,
 * so every refresh clears and refills them in place.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.layoutmanage.ScrollLinearLayoutManager

import kotlinx.android.synthetic.main.main_fragment_main_huodong_info.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * Relies on BaseFragment for mView, mContext, the isInitView and isInitRoot flags, and the loading
 * and empty-state handling that the request callbacks trigger.
 */
class HuodongInfoFragment : BaseFragment() {

    /**
     * Read from the fragment arguments in onCreate and stays 0 when no arguments were supplied.
     */
    private var objectId = 0

    companion object {
        /**
         * Stores the id in the arguments Bundle rather than a field, so Android restores it when
         * it recreates the fragment and onCreate can read it back under the same "objectId" key.
         */
        fun newInstance(objectId: Int = 0): HuodongInfoFragment {
            val fragment = HuodongInfoFragment()
            val bundle = Bundle().apply {
                putInt("objectId", objectId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The adapters are nullable because initView creates them. Request callbacks use safe calls,
     * so a response that arrives before initView only refills the list and skips the notify.
     */
    var mAdapterChongzhi: BaseRecyclerAdapter<DataInfoBean>? = null
    var mAdapterXiaofei: BaseRecyclerAdapter<DataInfoBean>? = null
    var mAdapterHuanqing: BaseRecyclerAdapter<DataInfoBean>? = null
    var mAdapterXinren: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Each list is a val handed to its adapter at creation. Refreshes must mutate it with clear
     * and addAll, because assigning a new list would leave the adapter drawing the old one.
     */
    val mListChongzhi: ArrayList<DataInfoBean> = arrayListOf()
    val mListXiaofei: ArrayList<DataInfoBean> = arrayListOf()
    val mListHuanqing: ArrayList<DataInfoBean> = arrayListOf()
    val mListXinren: ArrayList<DataInfoBean> = arrayListOf()

    /**
     * Supplies root_layout as the container the base class uses for empty and loading states. It
     * returns null while mView does not exist yet.
     */
    override fun getEmptyLayout(): View? {
        return mView?.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment was built without newInstance, and objectId then
        // keeps its default of 0.
        arguments?.run {
            objectId = getInt("objectId")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is built here only if the page is already visible. Otherwise setUserVisibleHint
        // builds it later, so a page that starts off-screen makes no requests until it is shown.
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before onCreateView has produced a view, so nothing is
        // built until isInitView is set. The isInitRoot check stops a second show from building
        // the root twice.
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }


    /**
     * Only paySuccess reads these three fields, and only its dialog callbacks reset them to null.
     * Whichever one is non-null decides which list is marked and which dialog type opens.
     */
    var chongzhiSelectInfo: DataInfoBean? = null
    var huanqingSelectInfo: DataInfoBean? = null
    var xinRenSelectInfo: DataInfoBean? = null
    /**
     * The value is sent as payChannelType in requestPay and picks the branch in dealPay. Any value
     * other than 1 or 2 makes dealPay do nothing.
     */
    var paymentType = 2 //上次点击的是哪个支付方式，1：微信,2:支付宝
    override fun initView(mView: View) {

        // Both spacer views get a top margin equal to the status bar height, so the content starts
        // below the status bar.
        viewSetLayoutParamsMarginLinear(
            mView.view_temp_tuig,
            0, AppUtil.getStatusHeight(mContext), 0, 0
        )
        viewSetLayoutParamsMarginLinear(
            mView.view_temp_tuig_top,
            0, AppUtil.getStatusHeight(mContext), 0, 0
        )
        mView.layout_header.setTitle("")
        // Each adapter receives the same list instance that its request method later refills.
        mAdapterChongzhi =
            initMainChongzhiRecyclerAdapter(mView.recycler_view_chongzhi, mListChongzhi)
        mAdapterHuanqing =
            initMainHuanqingRecyclerAdapter(mView.recycler_view_huanqing, mListHuanqing)
        mAdapterXiaofei =
            initMainXiaofeiRecyclerAdapter(mView.recycler_view_xiaofei, mListXiaofei)
        mAdapterXinren =
            initMainXinrenRecyclerAdapter(mView.recycler_view_xinren, mListXinren)


        // All four tab labels use the same settings: 14 when unselected, 16 and bold when
        // selected.
        mView.chongzhi_select_text.run {
            setSetTextSizeBySelected(true)
            setMTextSizeNormal(14f)
            setMTextSizeSelect(16f)
            setBoldBySelected(true)
        }
        mView.huanqing_select_text.run {
            setSetTextSizeBySelected(true)
            setMTextSizeNormal(14f)
            setMTextSizeSelect(16f)
            setBoldBySelected(true)
        }
        mView.xiaofei_select_text.run {
            setSetTextSizeBySelected(true)
            setMTextSizeNormal(14f)
            setMTextSizeSelect(16f)
            setBoldBySelected(true)
        }
        mView.xinren_select_text.run {
            setSetTextSizeBySelected(true)
            setMTextSizeNormal(14f)
            setMTextSizeSelect(16f)
            setBoldBySelected(true)
        }


        // These dp-to-px values are also passed to the tab click listeners, so they can restyle
        // tabs with the same sizes used here.
        val padding16 = AppUtil.dp2px(16f)
        val padding8 = AppUtil.dp2px(8f)
        val margin18 = AppUtil.dp2px(18f)
        val margin2 = AppUtil.dp2px(2f)

        // The tip says new-user packs do not count toward cumulative recharge and each account can
        // buy one only once in its lifetime.
        mView.top_tip_text.run {
            visibility = View.VISIBLE
            text = "新人礼包不计算在累计充值内，单个账号终身仅能购买一次"
        }

        // Hidden at first. Each request callback shows it only when its own list is empty and its
        // own tab is selected.
        mView.no_data_tip_text.run {
            visibility = View.GONE
        }

        // An unselected tab gets 8dp top padding and an 18dp top margin. The selected tab, set up
        // further down, gets 16dp padding and no margin, so it starts 18dp higher and is 8dp
        // taller inside.
        mView.chongzhi_select_layout.run {
            setPadding(padding8, padding8, padding8, 0)
            viewSetLayoutParamsMarginLinear(this, margin2, margin18, margin2, 0)
        }
        // The text and its layout are kept in the same selected state. The request callbacks read
        // the text's isSelected to decide whether to show the no-data tip.
        mView.chongzhi_select_text.run {
            isSelected = false
            mView.chongzhi_select_layout.isSelected = false
        }

        mView.huanqing_select_layout.run {
            setPadding(padding8, padding8, padding8, 0)
            viewSetLayoutParamsMarginLinear(this, margin2, margin18, margin2, 0)
        }
        mView.huanqing_select_text.run {
            isSelected = false
            mView.huanqing_select_layout.isSelected = false
        }

        mView.xiaofei_select_layout.run {
            setPadding(padding8, padding8, padding8, 0)
            viewSetLayoutParamsMarginLinear(this, margin2, margin18, margin2, 0)
        }
        mView.xiaofei_select_text.run {
            isSelected = false
            mView.xiaofei_select_layout.isSelected = false
        }

        mView.xinren_select_layout.run {
            setPadding(padding8, padding16, padding8, 0)
            viewSetLayoutParamsMarginLinear(this, margin2, 0, margin2, 0)
        }
        // The new-user tab starts selected, which matches initData loading only the new-user list.
        mView.xinren_select_text.run {
            isSelected = true
            mView.xinren_select_layout.isSelected = true
        }

        // Only the selected tab's RecyclerView is visible, and the others stay in the layout but
        // GONE.
        mView.recycler_view_chongzhi.visibility = View.GONE
        mView.recycler_view_huanqing.visibility = View.GONE
        mView.recycler_view_xiaofei.visibility = View.GONE
        mView.recycler_view_xinren.visibility = View.VISIBLE

        // Each listener gets the root view, the px sizes and this fragment. Check the argument
        // order before editing: this one takes padding8, padding16, margin2, margin18, while the
        // other three take padding8, margin2, margin18, padding16.
        mView.chongzhi_select_layout.setOnClickListener(ChongzhiSelectClickListener(mView,padding8,padding16,margin2,margin18,this))

        mView.huanqing_select_layout.setOnClickListener(
            HuanqingClickListener(
                mView,
                padding8,
                margin2,
                margin18,
                padding16,
                this
            )
        )

        mView.xiaofei_select_layout.setOnClickListener(
            XiaofeiClickListener(
                mView,
                padding8,
                margin2,
                margin18,
                padding16,
                this
            )
        )

        mView.xinren_select_layout.setOnClickListener(
            XinrenTabClickListener(
                mView,
                padding8,
                margin2,
                margin18,
                padding16,
                this
            )
        )

    }

    //region data 和 数据处理

    override fun initData() {
        // The first load and retry follow the same path: show the loading state, then request.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }

    /**
     * Only the new-user list is loaded here.
     */
    private fun requestData() {
        requestXinrenHuodongList()
    }


    /**
     * Loads the recharge offers. On success the common handler runs first with a trailing 1, which
     * the new-user request does not pass.
     */
    fun requestChongzhiHuodongList() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.chongzhiyouliList(),
            mContext,
            this,

            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        null,
                        1
                    )
                    val infoList = t.data
                    // Null data leaves the list, the adapter and the tip untouched. A non-null
                    // list, even an empty one, replaces the contents completely.
                    if (infoList != null) {
                        mListChongzhi.clear()
                        mListChongzhi.addAll(infoList)
                        mAdapterChongzhi?.notifyDataSetChanged()
                        // For example, an empty response while the recharge tab is selected shows
                        // the tip. An empty response while another tab is selected leaves the tip
                        // as it is.
                        if (mView?.chongzhi_select_text?.isSelected == true) {
                            mView?.no_data_tip_text?.run {
                                visibility =
                                    if (mListChongzhi.isEmpty()) View.VISIBLE else View.GONE
                            }
                        }

                    }
                }

                // On error the list keeps its previous contents, and the common handler deals with
                // the message.
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        errorInfo, null, 1
                    )
                }
            })
    }

    /**
     * Loads the second offer list with the same refill and tip rules as the recharge list, but
     * updates its own list, adapter and tab check.
     */
    fun requestHuanqingHuodongList() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.huanqingyouliList(),
            mContext,
            this,

            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        null,
                        1
                    )
                    val infoList = t.data
                    if (infoList != null) {
                        mListHuanqing.clear()
                        mListHuanqing.addAll(infoList)
                        mAdapterHuanqing?.notifyDataSetChanged()
                        if (mView?.huanqing_select_text?.isSelected == true) {
                            mView?.no_data_tip_text?.run {
                                visibility =
                                    if (mListHuanqing.isEmpty()) View.VISIBLE else View.GONE
                            }
                        }

                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        errorInfo, null, 1
                    )
                }
            })
    }



    //累计消费优惠
    fun requestXiaofeiHuodongList() {
        // Loads the cumulative-spending list with the same refill and tip rules as the other
        // lists.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.xiaofeiyouliList(),
            mContext,
            this,

            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        null,
                        1
                    )
                    val infoList = t.data
                    if (infoList != null) {
                        mListXiaofei.clear()
                        mListXiaofei.addAll(infoList)
                        mAdapterXiaofei?.notifyDataSetChanged()
                        if (mView?.xiaofei_select_text?.isSelected == true) {
                            mView?.no_data_tip_text?.run {
                                visibility =
                                    if (mListXiaofei.isEmpty()) View.VISIBLE else View.GONE
                            }
                        }

                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        errorInfo, null, 1
                    )
                }
            })
    }

    //新人礼包优惠
    fun requestXinrenHuodongList() {
        // Loads the new-user pack list, the only list requested by initData and retry.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.xinrenlibaoListYongjiu(),
            mContext,
            this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    // Unlike the other three lists, this call passes no trailing 1 to the common
                    // success handler, and its error handler below does the same.
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoFragment, null)
                    val infoList = t.data
                    if (infoList != null) {
                        mListXinren.clear()
                        mListXinren.addAll(infoList)
                        mAdapterXinren?.notifyDataSetChanged()
                        if (mView?.xinren_select_text?.isSelected == true) {
                            mView?.no_data_tip_text?.run {
                                visibility =
                                    if (mListXinren.isEmpty()) View.VISIBLE else View.GONE
                            }
                        }

                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        errorInfo, null
                    )
                }
            })
    }

    /**
     * Shows a loading dialog, then sends activityId and activityType as strings to claim a reward.
     * HuodongLingqujiangliObserver handles the response and gets this fragment, the item and
     * entryType.
     */
    fun requestLingqujiangli(entryType: Int, info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val user = BaseRequestBody.UpdateUserInfo()
        user.activityId = info.activityId.toString()
        user.activityType = info.activityType.toString()

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.lingquHuodongJiangli(user), mContext,
            this, HuodongLingqujiangliObserver(this, info, entryType, mContext)
        )
    }

    /**
     * clipToPadding false lets rows draw into the padding. Nested scrolling is turned off so the
     * RecyclerView does not take part in nested scrolling with its parent.
     */
    private fun initMainChongzhiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.run {
            setClipToPadding(false)
            isNestedScrollingEnabled = false
            val spacingHorizontal = AppUtil.dp2px(6f)
            // The same list is passed twice to the adapter constructor, along with the shared row
            // layout.
            val adapter = MainChongzhiAdapter(
                this@HuodongInfoFragment, list,
                R.layout.main_item_huodong_info_list, list
            )

            layoutManager = ScrollLinearLayoutManager(mContext).apply {
                orientation = RecyclerView.VERTICAL
            }
            // A change duration of 0 removes the fade on changed rows when they are redrawn.
            itemAnimator?.changeDuration = 0
            this.adapter = adapter
            return adapter
        }
    }

    /**
     * Same setup as the recharge list, except for the adapter class.
     */
    private fun initMainHuanqingRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.run {
            setClipToPadding(false)
            isNestedScrollingEnabled = false
            val spacingHorizontal = AppUtil.dp2px(6f)
            val adapter = HuanqingRecyclerAdapter(
                this@HuodongInfoFragment, list,
                R.layout.main_item_huodong_info_list, list
            )

            layoutManager = ScrollLinearLayoutManager(mContext).apply {
                orientation = RecyclerView.VERTICAL
            }
            itemAnimator?.changeDuration = 0
            this.adapter = adapter
            return adapter
        }
    }

    /**
     * Same setup as the recharge list, using XiaofeiRecyclerAdapter.
     */
    private fun initMainXiaofeiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.run {
            setClipToPadding(false)
            isNestedScrollingEnabled = false
            val spacingHorizontal = AppUtil.dp2px(6f)
            val adapter = XiaofeiRecyclerAdapter(
                this@HuodongInfoFragment, list,
                R.layout.main_item_huodong_info_list, list
            )

            layoutManager = ScrollLinearLayoutManager(mContext).apply {
                orientation = RecyclerView.VERTICAL
            }
            itemAnimator?.changeDuration = 0
            this.adapter = adapter
            return adapter
        }
    }

    /**
     * Same setup as the recharge list, using MainXinrenRecyclerAdapter for the new-user pack list.
     */
    private fun initMainXinrenRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.run {
            setClipToPadding(false)
            isNestedScrollingEnabled = false
            val spacingHorizontal = AppUtil.dp2px(6f)
            val adapter = MainXinrenRecyclerAdapter(
                this@HuodongInfoFragment, list,
                R.layout.main_item_huodong_info_list, list
            )

            layoutManager = ScrollLinearLayoutManager(mContext).apply {
                orientation = RecyclerView.VERTICAL
            }
            itemAnimator?.changeDuration = 0
            this.adapter = adapter
            return adapter
        }
    }

    //endregion

    fun requestPay(goodsId: Int, orderType: String, activityType: String?= null) {
        // Builds the order body with quantity fixed at "1" and the current paymentType as the
        // channel. For example, paymentType 1 sends payChannelType "1". The activityType is sent
        // as-is and may be null.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        info.goodsId = goodsId.toString()
        info.payChannelType = paymentType.toString()
        info.buyNum = "1"
        info.orderType = orderType
        info.activityType = activityType

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(info), mContext,
            this, object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        null, 1
                    )
                    // The data may be null, and dealPay treats that as a completed payment.
                    val payInfo = t.data
                    dealPay(payInfo)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoFragment,
                        errorInfo, null, 1
                    )
                }
            })

    }


    private fun dealPay(payInfo: PayInfoBean?) {
        // When the server returns no client payment payload, the order counts as paid at once and
        // skips both the WeChat and Alipay steps.
        if (payInfo == null || payInfo.payInfo == null) {
            paySuccess()
            return
        }
        if (paymentType == 1) {

            val wxWebXpay = WXAPIFactory.createWXAPI(
                mContext.applicationContext,
                "WX_APP_ID_PLACEHOLDER", true
            )
            // If WeChat is missing, the user sees a toast saying the app is required and no
            // request is sent.
            if (wxWebXpay.isWXAppInstalled) {
                // Runs off the main thread. The payload is serialized with Gson and read back as
                // JSONObject so both lowercase and camelCase keys are accepted. The camelCase key
                // is checked second and wins when both exist; for example, prepayid "a" and
                // prepayId "b" give prepayId "b". The sign field is read only from the lowercase
                // key.
                Thread {
                    wxWebXpay.registerApp("WX_APP_ID_PLACEHOLDER")
                    val request = PayReq()
                    val gjson = Gson()
                    val dataStr = gjson.toJson(payInfo.payInfo)
                    val json = JSONObject(dataStr)

                    request.appId = "WX_APP_ID_PLACEHOLDER"
                    if (json.has("partnerid")) {
                        request.partnerId = json.getString("partnerid")
                    }
                    if (json.has("partnerId")) {
                        request.partnerId = json.getString("partnerId")
                    }
                    if (json.has("prepayid")) {
                        request.prepayId = json.getString("prepayid")
                    }
                    if (json.has("prepayId")) {
                        request.prepayId = json.getString("prepayId")
                    }
                    if (json.has("noncestr")) {
                        request.nonceStr = json.getString("noncestr")
                    }
                    if (json.has("nonceStr")) {
                        request.nonceStr = json.getString("nonceStr")
                    }
                    if (json.has("timestamp")) {
                        request.timeStamp = json.getString("timestamp")
                    }
                    if (json.has("timeStamp")) {
                        request.timeStamp = json.getString("timeStamp")
                    }
                    if (json.has("package")) {
                        request.packageValue = json.getString("package")
                    }
                    if (json.has("packageValue")) {
                        request.packageValue = json.getString("packageValue")
                    }
                    if (json.has("sign")) {
                        request.sign = json.getString("sign")
                    }
                    // Tags the request so eventPay can match the result to this fragment
                    request.extData = hashCode().toString()
                    LogUtil.show("==req.extData:" + request.extData, WxPayEvent::class.java.simpleName)
                    // The result arrives later, outside this call, as a WxPayEvent handled by
                    // eventPay.
                    wxWebXpay.sendReq(request)
                }.start()

                return
            } else {
                mContext.showToast("需要安装微信应用")
                return
            }

        } else if (paymentType == 2) {


            // Alipay runs HuodongDealPayRunnable on a new thread with this fragment and the
            // payload. If Alipay is missing, only a toast is shown.
            if (AppUtilJava.checkAliPayInstalled(mContext)) {
                val runnable = HuodongDealPayRunnable(this, payInfo)
                Thread(runnable).start()
            } else {
                mContext.showToast("需要安装支付宝应用")
            }
        }

    }


    /**
     * Posts PaySuccessEvent so other subscribers can refresh. After that at most one branch runs,
     * in the order new-user, recharge, then the second list, so when two fields are set only the
     * first is handled.
     */
    fun paySuccess() {
        mContext.showToast("支付成功")

        EventBusUtil.post(PaySuccessEvent())

        // drawDown is set on the item object itself, so if that object is an element of the list,
        // the redrawn row reflects it.
        if(xinRenSelectInfo!=null){
            xinRenSelectInfo?.let {
                it.drawDown = true
            }
            mAdapterXinren?.notifyDataSetChanged()

            HuodongLingquDialogFragment.newInstance(2,xinRenSelectInfo)
                .apply {
                // The selection is cleared only when the dialog is destroyed, not when it is
                // shown. A second success before the dialog closes would take the same branch
                // again.
                mOnDismissListener = object :MyBaseDialog2.OnDismissListener{
                    override fun onDestroy() {
                        xinRenSelectInfo = null
                    }
                }
            }
                .show(mContext.supportFragmentManager, HuodongLingquDialogFragment::class.java.name)
        } else if(chongzhiSelectInfo!=null){

            chongzhiSelectInfo?.let {
                it.drawDown = true
            }
            mAdapterChongzhi?.notifyDataSetChanged()

            HuodongLingquDialogFragment.newInstance(0,chongzhiSelectInfo)
                .apply {
                mOnDismissListener = object :MyBaseDialog2.OnDismissListener{
                    override fun onDestroy() {
                        chongzhiSelectInfo = null
                    }
                }
            }
                .show(mContext.supportFragmentManager, HuodongLingquDialogFragment::class.java.name)
        } else if(huanqingSelectInfo!=null){

            huanqingSelectInfo?.let {
                it.drawDown = true
            }
            mAdapterHuanqing?.notifyDataSetChanged()

            HuodongLingquDialogFragment.newInstance(3,huanqingSelectInfo)
                .apply {
                mOnDismissListener = object :MyBaseDialog2.OnDismissListener{
                    override fun onDestroy() {
                        huanqingSelectInfo = null
                    }
                }
            }
                .show(mContext.supportFragmentManager, HuodongLingquDialogFragment::class.java.name)
        }
    }

    /**
     * Receives WeChat results on the main thread and ignores any whose extData differs from this
     * fragment's hashCode set in dealPay, or whose type is not 1. An errCode of 0 runs paySuccess,
     * -2 shows a payment-cancelled toast, and anything else shows a payment-failed toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, WxPayEvent::class.java.simpleName)

        if (eventBus.extData != hashCode().toString() || eventBus.type != 1) {
            return
        }
        when (eventBus.errCode) {
            0 -> paySuccess()
            -2 -> mContext.showToast("取消支付")
            else -> mContext.showToast("支付失败")
        }
    }

    /**
     * Supplies the layout that the synthetic view references in initView and in the request
     * callbacks are bound to.
     */
    override fun getLayoutId(): Int {
        return R.layout.main_fragment_main_huodong_info
    }
}

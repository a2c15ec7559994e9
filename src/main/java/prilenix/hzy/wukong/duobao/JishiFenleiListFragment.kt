/*
 * Runs a market screen as a fragment. One category request fills a five-column category grid, and
 * it also fills a vertical list of sections, one DataInfoBean per category, each holding a
 * three-column grid of that category's goods. Loading waits until the view exists and the fragment
 * is visible. Pull-to-refresh, the bottom-tab refresh and any PaySuccessEvent all rerun that same
 * request. Tapping a good opens a buy dialog, and confirming it submits an order whose response
 * dealPay passes to the WeChat or Alipay SDK. Results return through the UI thread or a WxPayEvent
 * matched by hash code, and success is broadcast as a PaySuccessEvent.
 */
package prilenix.hzy.wukong.duobao

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import com.alipay.sdk.app.PayTask

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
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
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setCircleImageUrl

import kotlinx.android.synthetic.main.duobao_fragment_jishi_fenlei_list.view.*
import kotlinx.android.synthetic.main.duobao_item_jishi_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_leixing_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_list_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 集市列表
 */
class JishiFenleiListFragment : BaseFragment() {
    companion object {
        /**
         * Puts type into the arguments bundle so it survives fragment recreation; onCreate reads
         * it back, and type stays 0 when the bundle has no entry.
         */
        fun newInstance(type: Int = 0): JishiFenleiListFragment {
            val fragment =
                JishiFenleiListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Both adapters are built over mList and mListGoodList and keep those exact list objects, so
     * requestData must mutate the lists in place and then notify; reassigning either list would
     * leave its adapter showing stale data.
     */
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mAdapterGoodList: BaseRecyclerAdapter<DataInfoBean>? = null
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_jishi_fenlei_list
    }

    /**
     * Empty, loading and error states are drawn over the refresh layout rather than over the whole
     * fragment view.
     */
    override fun getEmptyLayout(): View {
        return mView.srl
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }

    /**
     * Does nothing before root setup, since the refresh layout and list may not be ready yet. The
     * drag rate is set to 1.0 just around autoRefresh(0) and then set to 2.5, so the programmatic
     * pull uses the smaller stretch and later manual pulls use the larger one.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1.0f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * The hint can arrive before the view exists, so isInitView guards it. Together with
     * onCreateView, whichever of visibility or view creation happens last runs initRootLayout
     * once, because isInitRoot blocks a second run.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class creates mView first; the lazy setup runs here only when the fragment is
        // already visible, otherwise setUserVisibleHint runs it later.
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // The shared srl/recycler helper is applied before the adapters are attached, and each
        // adapter init function then installs its own layout manager on its recycler.
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainLeixingRecyclerAdapter(mView.recycler_view_shangcheng_leixing, mList)
        mAdapterGoodList = initMainGoodListRecyclerAdapter(mView.recycler_view, mListGoodList)

        mView.srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                requestData()
            }
        })
        // 设置上拉加载更多监听
        mView.srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                requestData(false)
            }
        })
        mView.jishiguize_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // isFastClick debounces the tap so rapid double taps do not open the rules screen
                // twice.
                if (AppUtil.isFastClick()) {
                    return;
                }
                XieyiActivity.newInstance(
                    mContext,
                    6,
                    "集市规则"
                )
            }
        })
    }

    /**
     * Shows the loading state before the first request so the empty layout covers the list until a
     * response or error arrives.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        // isFirstResume stays true until the first onResume after root setup has finished.
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when mContext.isNoLoginToLogin() returns true; otherwise the retry does
        // nothing.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }


    private var isFirstResume = true


    private val mList = ArrayList<KindInfoBean>()
    private val mListGoodList = ArrayList<DataInfoBean>()

    /**
     * Receives every PaySuccessEvent, including the one posted by this fragment's own paySuccess,
     * and reloads the lists. Events that arrive before root setup are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(eventBus: PaySuccessEvent) {
        if (!isInitRoot) {
            return
        }
        requestData()
    }

    /**
     * 获取分类列表和商品
     */
    fun requestData(isFirst: Boolean = true) {
        // pageNum is reset only on a full refresh, not when the call comes from load-more.
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "获取分类", "app/api/duobaoCourt/getDuoBaoCourtCategoryList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getCategoryListGoodJishi(), mContext,
            this, object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {

                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "获取分类", t);
                    // The common success handler gets the refresh layout so it can end the refresh
                    // or load-more state before the data is applied.
                    BaseRequestUtil.nextInfoCommon(mContext, this@JishiFenleiListFragment, mView.srl)
                    // When data is null, both lists and adapters are left exactly as they were.
                    t.data?.let {
                        // Both lists are cleared together and rebuilt in one loop, so entry i of
                        // mListGoodList is always the section built from category i.
                        mList.clear()
                        mListGoodList.clear()
                        mList.addAll(it)
                        var i = 0
                        val length = mList.size
                        while (i < length) {
                            //设置分类图片
                            val itemDara = mList[i]

                            val dataInfo=DataInfoBean()

                            val name = itemDara.name
                            // The default icon is set first, and then the first matching substring
                            // in the else-if chain replaces it. For example, a name containing
                            // both 气泡 and 道具 gets the 气泡 icon, and a name matching none of them
                            // keeps the default.
                            itemDara.imgResources = R.mipmap.dao_ju_type_sui_pian

                            if (name.contains("气泡")) {
                                itemDara.imgResources = R.mipmap.dao_ju_type_qi_pao
                            } else if (name.contains("道具")) {
                                itemDara.imgResources = R.mipmap.dao_ju_type_dao_ju
                            } else if (name.contains("头像框")) {
                                itemDara.imgResources = R.mipmap.dao_ju_type_tou_xiang_kuang
                            } else if (name.contains("进场特效")) {
                                itemDara.imgResources = R.mipmap.dao_ju_type_jin_chang_te_xiao
                            } else if (name.contains("坐骑")) {
                                itemDara.imgResources = R.mipmap.dao_ju_type_zuo_qi
                            } else if (name.contains("碎片")) {
                                itemDara.imgResources = R.mipmap.dao_ju_type_sui_pian
                            }
                            // DataInfoBean stores the id as a String, so the Int category id is
                            // converted here; the section's more-button converts it back with
                            // toInt().
                            dataInfo.id=itemDara.id.toString()
                            dataInfo.name=itemDara.name
                            // The category's goods are copied into commentList, and that list
                            // becomes the data source for the section's inner three-column grid.
                            dataInfo.commentList.addAll(itemDara.goodsList)
                            mListGoodList.add(dataInfo)
                            i++
                        }
                        mAdapter?.notifyDataSetChanged()
                        mAdapterGoodList?.notifyDataSetChanged()
                    }
                }

                // On failure, the lists keep their previous contents; the common error handler
                // receives the refresh layout to end any running refresh.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "获取分类", errorInfo);
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@JishiFenleiListFragment,
                        errorInfo,
                        mView.srl
                    )
                }
            })

    }

    /**
     * 设置分类列表
     */
    private fun initMainLeixingRecyclerAdapter(
        mRecycler: RecyclerView,
        mList: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // clipToPadding=false lets items scroll through the 8dp padding. Nested scrolling is off,
        // so this grid scrolls with its parent instead of on its own.
        mRecycler!!.clipToPadding = false;
        mRecycler.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(8f)
        mRecycler.setPadding(padding, padding, padding, padding);
        val mRecyclerAdapter =
            object : BaseRecyclerAdapter<KindInfoBean>(
                R.layout.mine_item_shangcheng_leixing_list,
                mList!!
            ) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view);
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val v = holder.itemView
                        mList[position].let {
                            // Uses the server icon when icoUrl has text; a null or empty URL falls
                            // back to the local drawable chosen in requestData.
                            if (null == it.icoUrl || it.icoUrl.isNullOrEmpty()) {
                                v.leixing_image.setCircleImageUrl(it.imgResources)
                            } else {
                                v.leixing_image.setCircleImageUrl(it.icoUrl)
                            }
                            v.leixing_name_text.text = it.name
                            v.leixing_name_text.setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }
                }

            }
        mRecyclerAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            // Opens the category's goods list, passing the category name (or an empty string when
            // the name is null) and the category id.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                mList[position].let {
                    var goodsName = ""
                    it.name?.let {
                        goodsName = it
                    }
                    ViewPagerListActivity.newInstance(
                        mContext,
                        26,
                        goodsName,
                        1,
                        it.id
                    )
                }
            }
        })

        val gridLayoutManager =
            GridLayoutManager(mContext, 5);//控制列数的关键
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        mRecycler.itemAnimator?.changeDuration = 0
        mRecycler.layoutManager =
            gridLayoutManager
        mRecycler.adapter = mRecyclerAdapter
        return mRecyclerAdapter
    }

    /**
     * 设置相应分类的商品列表
     */
    private fun initMainGoodListRecyclerAdapter(
        mRecycler: RecyclerView,
        mList: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // This outer list sits inside the refresh layout with nested scrolling off, so section
        // rows scroll as one list.
        mRecycler!!.clipToPadding = false;
        mRecycler.isNestedScrollingEnabled = false
        val mRecyclerAdapter =
            object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_shangcheng_list_list, mList!!) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view);
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val v = holder.itemView
                        mList[position].let {
                            //拿到当前的view来绑定数据
                            v.qipao_title_text.text=it.name

                            (this@JishiFenleiListFragment).initMainGoodListItemRecyclerAdapter(v.recycler_view_qibao,it.commentList)
                            // Every bind, including a rebind of a recycled row, gives the inner
                            // recycler a new adapter and layout manager. A section with no goods
                            // hides its inner grid completely.
                            if (it.commentList.isEmpty()) {
                                v.recycler_view_qibao.visibility = View.GONE
                            } else {
                                v.recycler_view_qibao.visibility = View.VISIBLE
                            }
                            //查看更多按钮
                            v.qipao_info_layout.setOnClickListener { _ ->
                                //防止重复点击
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener;
                                }
                                // Opens the same goods list screen as a category tap. id.toInt()
                                // reverses the toString done in requestData.
                                ViewPagerListActivity.newInstance(
                                    mContext,
                                    26,
                                    it.name ?: "",
                                    1,
                                    it.id.toInt()
                                )
                            }
                        }
                    }
                }


            }
        // Sections are stacked vertically, one per category, in the same order as the category
        // grid.
        val linearLayoutManager =
            LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecycler.itemAnimator?.changeDuration = 0
        mRecycler.layoutManager = linearLayoutManager
        mRecycler.adapter = mRecyclerAdapter
        return mRecyclerAdapter
    }
    /**
     * 设置商品列表item
     */
    fun initMainGoodListItemRecyclerAdapter(
        mRecycler: RecyclerView,
        mList: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        mRecycler!!.clipToPadding = false;
        // Horizontal padding only, so the inner grid lines up with the section title while the
        // rows keep their vertical spacing.
        mRecycler.setPadding(AppUtil.dp2px(8f), 0, AppUtil.dp2px(8f), 0);

        val mRecyclerAdapter =
            object : BaseRecyclerAdapter<DataInfoBean>(R.layout.duobao_item_jishi_list, mList!!) {

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val v = holder.itemView
                        mList[position].let {
                            //拿到当前的view来绑定数据
                            if(it.expiredTime.isNullOrEmpty()){
                                v.daoqishijian_tip_text.visibility = View.GONE
                            }else{
                                v.daoqishijian_tip_text.visibility = View.VISIBLE
                                // The time left until expiredTime is used; a time that has already
                                // passed is labelled as expired instead of getting a day count.
                                var timeLong=it.expiredTime.timToLong() - System.currentTimeMillis()
                                if(timeLong<0){
                                    v.daoqishijian_tip_text.text="已过期"
                                }else{
                                    var days=FormatTimeUtil.getDaysByMs(timeLong)
                                    v.daoqishijian_tip_text.text="${days}天后过期"
                                }
                            }

                            // Image, price and name are set on every bind, since recycled views
                            // still hold the previous item's values.
                            v.liwu_image.setImageURL(it.goodsImgUrl)
                            //价格
                            v.price_text.text = (AppUtil.formatPrice(it.sellPrice) )
                            var goodsName=it.goodsName
                            // Names containing 碎片 get the quantity appended; for example,
                            // goodsName "A碎片" with sumNum 3 shows "A碎片 x3". Every branch puts the
                            // same diamond icon at the left of the price.
                            if(!goodsName.isNullOrEmpty()){
                                if(goodsName.contains("碎片")){
                                    v.name_text.text = it.goodsName + " x" + it.sumNum
                                    v.price_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi,0,0,0)
                                }else{
                                    v.name_text.text = it.goodsName
                                    v.price_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi,0,0,0)
                                }
                            }else {
                                v.name_text.text = it.goodsName
                                v.price_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi,0,0,0)
                            }
                        }

                    }
                }

            }
        mRecyclerAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            // Opens the buy dialog for the tapped good. On confirm, the returned info must be a
            // DataInfoBean, or nothing happens; then paymentType is set and the order is submitted
            // with duobaoCourtId.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                mList[position].let {

                    val buyNumDialogFragment=JishiBuyDialogFragment.newInstance(it,false)
                    buyNumDialogFragment.mOnDismissListener=object : MyBaseDialog2.OnDismissListener{
                        override fun onConfirmClick(info: BaseDataBean) {
                            (info as? DataInfoBean)?.let {
                                var goodsName=it.goodsName
                                if(!goodsName.isNullOrEmpty()){
                                    // Every branch of this check, including the null or empty name
                                    // case, sets paymentType to 6.
                                    if(goodsName.contains("碎片")){
                                        paymentType=6
                                    }else{
                                        paymentType=6
                                    }
                                }else {
                                    paymentType=6
                                }

                                requestPay(it.duobaoCourtId)
                            }
                        }
                    }
                    // The dialog is shown on the host activity's fragment manager with the
                    // dialog's class name as its tag.
                    buyNumDialogFragment.show(mContext.supportFragmentManager, JishiBuyDialogFragment::class.java.name)


                }
            }
        })

        val gridLayoutManager =
            GridLayoutManager(mContext, 3);//控制列数的关键
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        mRecycler.itemAnimator?.changeDuration = 0
        mRecycler.layoutManager =
            gridLayoutManager
        mRecycler.adapter = mRecyclerAdapter
        return mRecyclerAdapter
    }
    /**
     * Shared between the confirm handler, requestPay and dealPay. It must be set before
     * requestPay, because dealPay reads it again only when the order response arrives.
     */
    var paymentType = 6;//支付方式

    /**
     * 提交订单
     */
    fun requestPay(goodsId:Int) {

        // The loading dialog is shown before the request; the common success and error handlers
        // below are passed null and 1 instead of a refresh layout.
        mContext.showDialogLoading(true)
        val infoPost = BaseRequestBody.ChongzhiVipInfo()
        // buyNum is fixed at "1", and the current paymentType is sent as a string in
        // payChannelType.
        infoPost.goodsId = goodsId.toString()
        infoPost.payChannelType = "$paymentType"
        infoPost.buyNum = "1"
        infoPost.orderType = "4"

        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0");
        MyLogUtils.requestParams(mTAG, "提交订单", infoPost);
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.chongzhiVip(infoPost), mContext,
            this, object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "提交订单", t);
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@JishiFenleiListFragment,
                        null,
                        1
                    )
                    // data may be null here; dealPay treats a null payload as a completed payment.
                    dealPay(t.data)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "提交订单", errorInfo);
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@JishiFenleiListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * A null response or null payInfo goes straight to paySuccess. Otherwise paymentType 1 goes to
     * the WeChat SDK and 2 goes to Alipay.
     */
    private fun dealPay(data: PayInfoBean?) {

        if (null != data && null != data.payInfo) {
            when (paymentType) {
                1 -> {//调用微信支付
                    val msgApi = WXAPIFactory.createWXAPI(
                        mContext.applicationContext,
                        "YOUR_WECHAT_APP_ID",
                        true
                    )
                    // When WeChat is not installed, only a toast is shown and no request is sent.
                    if (msgApi.isWXAppInstalled()) {
                        Thread(Runnable {
                            msgApi.registerApp("YOUR_WECHAT_APP_ID")
                            val req = PayReq()
                            val gson = Gson()
                            // payInfo is serialized with Gson and parsed again as a JSONObject so
                            // that fields can be read by key. Both lowercase and camelCase keys
                            // are accepted, and the camelCase key is checked second, so it wins.
                            // For example, {"prepayid":"a","prepayId":"b"} gives prepayId "b".
                            val wxJson = gson.toJson(data.payInfo)
                            val json =
                                JSONObject(
                                    wxJson
                                )
                            req.appId = "YOUR_WECHAT_APP_ID"
                            if (json.has("partnerid")) {
                                req.partnerId = json.getString("partnerid")
                            }
                            if (json.has("partnerId")) {
                                req.partnerId = json.getString("partnerId")
                            }
                            if (json.has("prepayid")) {
                                req.prepayId = json.getString("prepayid")
                            }
                            if (json.has("prepayId")) {
                                req.prepayId = json.getString("prepayId")
                            }
                            if (json.has("noncestr")) {
                                req.nonceStr = json.getString("noncestr")
                            }
                            if (json.has("nonceStr")) {
                                req.nonceStr = json.getString("nonceStr")
                            }
                            if (json.has("timestamp")) {
                                req.timeStamp = json.getString("timestamp")
                            }
                            if (json.has("timeStamp")) {
                                req.timeStamp = json.getString("timeStamp")
                            }
                            if (json.has("package")) {
                                req.packageValue = json.getString("package")
                            }
                            if (json.has("packageValue")) {
                                req.packageValue = json.getString("packageValue")
                            }
                            if (json.has("sign")) {
                                req.sign = json.getString("sign")
                            }
                            // Inside this Kotlin lambda, hashCode() is the fragment's own hash,
                            // not the Runnable's. eventPay compares the returned extData with it,
                            // so only the fragment that started the payment reacts.
                            req.extData = hashCode().toString()
                            LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                            msgApi.sendReq(req)
                        }).start()
                    } else {
                        mContext.showToast("需要安装微信应用")
                    }
                }
                2 -> {//调用支付宝支付
                    // When Alipay is not installed, only a toast is shown.
                    if (AppUtilJava.checkAliPayInstalled(mContext)) {
                        Thread {
                            // payV2 blocks until the Alipay flow returns, so it runs on a worker
                            // thread. Only resultStatus "9000" counts as success; any other value,
                            // including a missing one, shows the failure toast.
                            val alipay = PayTask(mContext)
                            val result =
                                alipay.payV2(data.payInfo.key, true)
                            val resultStatus = result["resultStatus"]
                            val finalResultStatus = resultStatus == "9000"
                            // The result is handled back on the UI thread because paySuccess and
                            // the toasts touch views and the activity.
                            mContext.runOnUiThread {
                                if (finalResultStatus) {
                                    paySuccess()
                                } else {
                                    mContext.showToast("支付失败")
                                }
                            }
                        }.start()
                    } else {
                        mContext.showToast("需要安装支付宝应用")
                    }
                }
            }
        } else {
            paySuccess()
        }
    }

    /**
     * Posting PaySuccessEvent also reaches this fragment's eventInfo, which reloads the market
     * lists after the purchase.
     */
    fun paySuccess() {
        mContext.showToast("支付成功")
        EventBusUtil.post(
            PaySuccessEvent()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // Acts only on events whose extData matches this fragment's hash code and whose type is 1.
        // errCode 0 means success, -2 shows the cancel toast, and any other code shows the failure
        // toast.
        if ((eventBus.extData == hashCode().toString()) && (eventBus.type == 1)) {
            if (eventBus.errCode == 0) {
                paySuccess()
            } else if (eventBus.errCode == -2) {
                mContext.showToast("取消支付")
            } else {
                mContext.showToast("支付失败");
            }
        }

    }


}

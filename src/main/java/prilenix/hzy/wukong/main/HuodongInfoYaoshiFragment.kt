/*
 * Shows a key-collection activity page: the user's key count, a rules text with a key icon in it,
 * and a list of reward bundles that can each be redeemed once. initData and retry fire three
 * independent requests; the bundle response is flattened into one single-reward bean per reward,
 * which a vertical outer adapter splits into one or two horizontal inner lists. Tapping a bundle's
 * price stores it in xinRenSelectInfo, calls the open-chest endpoint, copies result fields onto
 * that bundle and runs paySuccess. paySuccess shows a claim dialog and reloads the count and the
 * list. Third-party payment results come back through Alipay's callback or a WxPayEvent matched on
 * this fragment's hashCode.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.basbean.YaoShiShouCangJiaBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.layoutmanage.ScrollLinearLayoutManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class HuodongInfoYaoshiFragment : BaseFragment() {
    private var objectId: Int = 0
    private var paymentType = 2//支付方式，1:微信  2：支付宝
    /**
     * Cached rules text. Empty means not fetched yet or the last fetch failed, so requestGuize
     * goes to the network again.
     */
    var guizeStr: String = ""

    /**
     * When true, the get-keys button closes the host activity instead of opening
     * ViewPagerActivity.
     */
    private var isFromHuodongLibao = false

    companion object {
        /**
         * Values go into the arguments Bundle so they survive fragment recreation; onCreate reads
         * them back.
         */
        fun newInstance(isFromHuodongLibao: Boolean, objectId: Int = 0): HuodongInfoYaoshiFragment {
            val fragmentIns = HuodongInfoYaoshiFragment()
            val args = Bundle()
            args.putInt("objectId", objectId)
            args.putBoolean("isFromHuodongLibao", isFromHuodongLibao)
            fragmentIns.arguments = args
            return fragmentIns
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults: objectId 0 and isFromHuodongLibao
        // false.
        if (arguments != null) {
            objectId = requireArguments().getInt("objectId")
            isFromHuodongLibao = requireArguments().getBoolean("isFromHuodongLibao")
        }
    }

    /**
     * super builds mView. Root setup runs here only if the page is already visible; otherwise
     * setUserVisibleHint runs it later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // A visibility hint that arrives before onCreateView has built the view is ignored;
        // onCreateView covers that case itself.
        if (!isInitView) {
            return
        }

        if (isUserVisible()) {
            //fragment可见
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {

        // Gives the top spacer a top margin equal to the status-bar height, so the content starts
        // below the status bar.
        mView.findViewById<View>(R.id.view_temp_tuig).viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext),
            0, 0
        )

        // The adapter is bound to mListXinren, which starts empty. requestXinrenHuodongList fills
        // it later and notifies the adapter.
        val recyclerView = mView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_xinren)
        mAdapterXinren = initMainRecyclerAdapter(recyclerView, mListXinren)
        val tipText = mView.findViewById<TextViewApp>(R.id.no_data_tip_text)
        // Stays hidden until a list response arrives; it is shown only if that response yields no
        // bundles.
        tipText.visibility = View.GONE

        mView.findViewById<LinearLayout>(R.id.yaoshi_huoqu_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Drops rapid repeated taps, so only one navigation happens.
                if (AppUtil.isFastClick()) {
                    return
                }
                if (isFromHuodongLibao) {
                    mContext.finish()
                } else {
                    ViewPagerActivity.newInstance(mContext, 21, 0)
                }
            }
        })
    }

    /**
     * Fetches the key count and writes it into yaoshi_num_text. A null data field is shown as 0.
     */
    private fun requestYaoshiNum() {

        var requestName = "钥匙数量"
        var requestUrl = "app/api/KeyCollect/getUserSkillRockCount/v1_0_0"
        MyLogUtils.requestUrl(mTAG, requestName, requestUrl)
        BaseRequestUtil.requestApiInt(BaseRequestUtil.getHttpApi().getYaoshiNum(), mContext, this@HuodongInfoYaoshiFragment, object :
            HttpObserver<Int>(mContext) {
            override fun next(t: BaseResponse<Int>) {
                MyLogUtils.requestScc(mTAG, requestName, t)

                BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoYaoshiFragment, null, 1)
                val dataNum = t.data ?: 0
                val numText = mView.findViewById<TextViewApp>(R.id.yaoshi_num_text)
                numText.text = dataNum.toString()
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, requestName, errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@HuodongInfoYaoshiFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * Loads the rules text once and caches it in guizeStr. With isFromClick it also shows a
     * loading dialog and then the rules dialog. Later calls with isFromClick skip the request and
     * open the dialog from the cache.
     */
    private fun requestGuize(isFromClick: Boolean = false) {

        if (guizeStr.isEmpty()) {

            if (isFromClick) {
                mContext.showDialogLoading(true)
            }
            var requestName = "活动规则"
            var requestUrl = "app/api/common/getHtmlContentByType/v1_0_0"
            MyLogUtils.requestUrl(mTAG, requestName, requestUrl)
            BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().getXieyi(13), mContext, this@HuodongInfoYaoshiFragment, object :
                HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    MyLogUtils.requestScc(mTAG, requestName, t)

                    mContext.showDialogLoading(false)
                    // A null body becomes the empty string, so the next call will fetch again.
                    guizeStr = t.data ?: ""
                    if (guizeStr.contains("钥匙")) {
                        // Every "钥匙" gets a trailing space, but only the first gets the icon. For
                        // "获取钥匙可兑换" the text becomes "获取钥匙 可兑换", indexOf gives 2, so index is 3
                        // and the span 4..5 covers the inserted space.
                        guizeStr = guizeStr.replace("钥匙", "钥匙 ")
                        val index = guizeStr.indexOf("钥匙") + 1
                        val guizeTipText = mView.findViewById<TextViewApp>(R.id.guize_tip_text)
                        // the icon takes the place of the space inserted after the first "钥匙"
                        guizeTipText.text = AppUtil.setTextWithDrawable(
                            AppUtil.dp2px(12f), AppUtil.dp2px(24f),
                            resources.getDrawable(R.mipmap.dao_ju_icon_yao_shi_1), guizeStr, index + 1, index + 2
                        )
                    } else {
                        // Text without "钥匙" is shown plainly, with no icon span.
                        val guizeTipText = mView.findViewById<TextViewApp>(R.id.guize_tip_text)
                        guizeTipText.text = guizeStr
                    }

                    if (isFromClick) {

                        // An empty rules text after a successful response gives a toast instead of
                        // an empty dialog.
                        if (guizeStr.isEmpty()) {
                            mContext.showToast("暂无活动规则")
                            return
                        }

                        GuizeTipHuodongDialogFragment.newInstance(guizeStr)
                            .show(mContext.supportFragmentManager, GuizeTipHuodongDialogFragment::class.java.name)
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, requestName, errorInfo)

                    mContext.showDialogLoading(false)
                    // Clearing the cache makes the next call retry the request.
                    guizeStr = ""
                    if (isFromClick) {

                        if (guizeStr.isEmpty()) {
                            mContext.showToast("暂无活动规则")
                            return
                        }
                    }
                }
            })
        } else {
            // Cache hit: the dialog opens at once, with no loading dialog and no request.
            if (isFromClick) {
                GuizeTipHuodongDialogFragment.newInstance(guizeStr)
                    .show(mContext.supportFragmentManager, GuizeTipHuodongDialogFragment::class.java.name)
            }
        }
    }

    /**
     * Shows the empty-layout loading state, then starts the same three requests that retry uses.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * The first resume after root setup is skipped because initData has just loaded everything.
     * Each later resume refreshes only the key count, for example after returning from the page
     * opened by the get-keys button.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        // Returning before isFirstResume is flipped means the first resume after setup is still
        // the one that gets skipped.
        if (!isInitRoot) {
            return
        }

        if (!isFirstResume) {
            requestYaoshiNum()
        }
        isFirstResume = false
    }

    /**
     * The three requests are independent, and their responses can arrive in any order.
     */
    private fun requestData() {

        requestYaoshiNum()
        requestGuize()
        requestXinrenHuodongList()
    }

    /**
     * Outer-list adapter; it is null until initView has run, hence the safe calls on it.
     */
    private var mAdapterXinren: BaseRecyclerAdapter<YaoShiShouCangJiaBean>? = null
    private val mListXinren: ArrayList<YaoShiShouCangJiaBean> = ArrayList()

    /**
     * Loads the bundles and rebuilds each bundle's commentList as one child bean per reward
     * present. The order is pet, title, yrw, masonry, gold bar, shovel, rock, pill,
     * single-character number, ring. Each child copies only its own reward fields, and the inner
     * adapter uses that to tell which reward a child holds.
     */
    private fun requestXinrenHuodongList() {

        val requestName = "钥匙收藏家"
        val requestUrl = "app/api/KeyCollect/getKeyCollectConfigList/v1_0_0"
        MyLogUtils.requestUrl(mTAG, requestName, requestUrl)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().yaoshiShoucangList(), mContext, this@HuodongInfoYaoshiFragment, object :
            HttpObserver<ArrayList<YaoShiShouCangJiaBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<YaoShiShouCangJiaBean>>) {
                MyLogUtils.requestScc(mTAG, requestName, t)

                BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoYaoshiFragment, null)

                // A null data field leaves the current list and the no-data tip as they were.
                t.data?.let {
                    mListXinren.clear()
                    for (item in it) {
                        // commentList is rebuilt from scratch on every load, so it holds only the
                        // entries added below.
                        item.commentList.clear()
                        if (item.petInfo != null) {
                            var mInfo = YaoShiShouCangJiaBean()
                            mInfo.petInfo = item.petInfo
                            mInfo.petId = item.petId
                            mInfo.getPetRanking = item.getPetRanking
                            item.commentList.add(mInfo)
                        }
                        if (item.titleNameInfo != null) {
                            var mInfo = YaoShiShouCangJiaBean()
                            mInfo.titleNameInfo = item.titleNameInfo
                            mInfo.titleId = item.titleId
                            item.commentList.add(mInfo)
                        }
                        // Counted rewards need both a positive count and a non-empty icon URL. The
                        // inner adapter tests the same pair, so a child built here always matches
                        // its own branch there.
                        if (item.yrwNum > 0) {
                            if (!item.yrwIcoUrl.isNullOrEmpty()) {
                                var mInfo = YaoShiShouCangJiaBean()
                                mInfo.yrwNum = item.yrwNum
                                mInfo.yrwName = item.yrwName
                                mInfo.yrwIcoUrl = item.yrwIcoUrl
                                item.commentList.add(mInfo)
                            }
                        }
                        if (item.masonryNum > 0) {
                            if (!item.masonryIcoUrl.isNullOrEmpty()) {
                                var mInfo = YaoShiShouCangJiaBean()
                                mInfo.masonryNum = item.masonryNum
                                mInfo.masonryIcoUrl = item.masonryIcoUrl
                                item.commentList.add(mInfo)
                            }
                        }
                        if (item.goldBar > 0) {
                            if (!item.goldBarIcoUrl.isNullOrEmpty()) {
                                var mInfo = YaoShiShouCangJiaBean()
                                mInfo.goldBar = item.goldBar
                                mInfo.goldBarIcoUrl = item.goldBarIcoUrl
                                item.commentList.add(mInfo)
                            }
                        }
                        if (item.shovelNum > 0) {
                            if (!item.shovelIcoUrl.isNullOrEmpty()) {
                                var mInfo = YaoShiShouCangJiaBean()
                                mInfo.shovelNum = item.shovelNum
                                mInfo.shovelIcoUrl = item.shovelIcoUrl
                                item.commentList.add(mInfo)
                            }
                        }
                        if (item.rockNum > 0) {
                            if (!item.rockIcoUrl.isNullOrEmpty()) {
                                var mInfo = YaoShiShouCangJiaBean()
                                mInfo.rockNum = item.rockNum
                                mInfo.rockIcoUrl = item.rockIcoUrl
                                item.commentList.add(mInfo)
                            }
                        }
                        if (item.pillNum > 0) {
                            if (!item.pillIcoUrl.isNullOrEmpty()) {
                                var mInfo = YaoShiShouCangJiaBean()
                                mInfo.pillNum = item.pillNum
                                mInfo.pillIcoUrl = item.pillIcoUrl
                                item.commentList.add(mInfo)
                            }
                        }
                        // This entry needs no icon URL, because the inner adapter shows a bundled
                        // mipmap for it.
                        if (item.byOneGoodNumber > 0) {
                            var mInfo = YaoShiShouCangJiaBean()
                            mInfo.byOneGoodNumber = item.byOneGoodNumber
                            mInfo.getByOneGoodNumberRanking = item.getByOneGoodNumberRanking
                            item.commentList.add(mInfo)
                        }
                        if (item.ringNum > 0) {
                            if (!item.ringIcoUrl.isNullOrEmpty()) {
                                var mInfo = YaoShiShouCangJiaBean()
                                mInfo.ringNum = item.ringNum
                                mInfo.ringName = item.ringName
                                mInfo.ringIcoUrl = item.ringIcoUrl
                                item.commentList.add(mInfo)
                            }
                        }
                    }
                    // Bundles are added only after flattening, so the adapter never sees a
                    // half-built commentList.
                    mListXinren.addAll(it)
                    mAdapterXinren?.notifyDataSetChanged()

                    val tipText = mView.findViewById<TextViewApp>(R.id.no_data_tip_text)
                    // The empty-list tip depends only on this response; an error leaves it as it
                    // was.
                    tipText.visibility = if (mListXinren.isEmpty()) View.VISIBLE else View.GONE
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, requestName, errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@HuodongInfoYaoshiFragment, errorInfo, null)
            }
        })
    }

    /**
     * Outer vertical list with one row per bundle. Each row holds one or two nested horizontal
     * lists, plus a redeem button that shows keyCount.
     */
    private fun initMainRecyclerAdapter(recyclerView: androidx.recyclerview.widget.RecyclerView, list: ArrayList<YaoShiShouCangJiaBean>): BaseRecyclerAdapter<YaoShiShouCangJiaBean> {

        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        val scaleMargin = AppUtil.dp2px(6f)
        val scaleMargin2 = AppUtil.dp2px(12f)
        //适配器
        val mAdapter = object : BaseRecyclerAdapter<YaoShiShouCangJiaBean>(
            R.layout.main_item_huodong_info_list_yaoshi_parent,
            list
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

                if (holder is MainViewHolder) {

                    val itemView = holder.itemView

                    var cItem = list.get(position)
                    var requestName = "钥匙收藏家"
                    MyLogUtils.itemAny(mTAG, requestName, cItem)

                    val xingouTipText = itemView.findViewById<TextViewApp>(R.id.xingou_tip_text)
                    // Reads "限兑换1/1" once the bundle has been drawn and "限兑换0/1" before that.
                    xingouTipText.text = "限兑换" + (if (cItem.isDrawDown) "1" else "0") + "/1"

                    // Up to four rewards fit in one row: only the top list is shown, with a 12dp
                    // bottom margin and background duihuankuang_1. Five or more rewards use two
                    // rows with background duihuankuang_2 and no margin.
                    if (cItem.commentList.size <= 4) {
                        itemView.findViewById<LinearLayout>(R.id.huodong_libao_layout).viewSetLayoutParamsMarginFrame(
                            0, 0,
                            0, scaleMargin2
                        )
                        itemView.findViewById<LinearLayout>(R.id.huodong_libao_layout).setBackgroundResource(R.drawable.duihuankuang_1)
                        itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_top)
                            .visibility = View.VISIBLE
                        itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_bottom)
                            .visibility = View.GONE
                        initMainXinrenRecyclerAdapter(
                            itemView.findViewById(R.id.recycler_view_top),
                            cItem.commentList
                        )
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.huodong_libao_layout).viewSetLayoutParamsMarginFrame(
                            0, 0,
                            0, 0
                        )
                        itemView.findViewById<LinearLayout>(R.id.huodong_libao_layout).setBackgroundResource(R.drawable.duihuankuang_2)
                        itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_top)
                            .visibility = View.VISIBLE
                        itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_bottom)
                            .visibility = View.VISIBLE

                        // Exactly 5 rewards are split 3 on top and 2 below; 6 or more are split 4
                        // on top and the rest below, so 7 rewards give 4 and 3. The split runs
                        // only while both halves are empty, so rebinding the same bundle does not
                        // add duplicates.
                        if (cItem.commentList.size == 5) {
                            if (cItem.huodongListTop.isEmpty() && cItem.huodongListBottom.isEmpty()) {
                                for (index in 0..2) {
                                    // These range checks keep each index inside commentList, even
                                    // when it has fewer items than the loop bounds.
                                    if (index in 0..(cItem.commentList.size - 1)) {
                                        cItem.huodongListTop.add(cItem.commentList.get(index))
                                    }
                                }
                                for (index in 3..<cItem.commentList.size) {
                                    if (index in 0..(cItem.commentList.size - 1)) {
                                        cItem.huodongListBottom.add(cItem.commentList.get(index))
                                    }
                                }
                            }
                        } else {
                            if (cItem.huodongListTop.isEmpty() && cItem.huodongListBottom.isEmpty()) {
                                for (index in 0..3) {
                                    if (index in 0..(cItem.commentList.size - 1)) {
                                        cItem.huodongListTop.add(cItem.commentList.get(index))
                                    }
                                }
                                for (index in 4..<cItem.commentList.size) {
                                    if (index in 0..(cItem.commentList.size - 1)) {
                                        cItem.huodongListBottom.add(cItem.commentList.get(index))
                                    }
                                }
                            }
                        }

                        // A new inner adapter is created and attached on every bind of the row.
                        initMainXinrenRecyclerAdapter(
                            itemView.findViewById(R.id.recycler_view_top),
                            cItem.huodongListTop
                        )
                        initMainXinrenRecyclerAdapter(
                            itemView.findViewById(R.id.recycler_view_bottom),
                            cItem.huodongListBottom
                        )
                    }
                    val goumaiPriceText = itemView.findViewById<TextViewApp>(R.id.goumai_price_text)
                    goumaiPriceText.text = AppUtil.formatPrice(cItem.keyCount)
                    itemView.findViewById<TextViewApp>(R.id.goumai_price_text).setTextColor(itemView.resources.getColor(R.color.white))
                    itemView.findViewById<LinearLayout>(R.id.goumai_price_text_layout)
                        .setBackgroundResource(R.drawable.duihuan)
                    itemView.findViewById<LinearLayout>(R.id.goumai_price_text_layout)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {

                                if (AppUtil.isFastClick()) {//防重复点击
                                    return
                                }
                                // Remembers the tapped bundle, so the requestPay response and
                                // paySuccess update this bundle and no other.
                                xinRenSelectInfo = cItem
                                requestPay(cItem.activityId, "7", cItem.activityType.toString())
                            }
                        })
                }
            }
        }

        // Setting the change duration to 0 turns off the change cross-fade, so
        // notifyDataSetChanged redraws rows with no flicker.
        val manager = ScrollLinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    /**
     * Set when a bundle is tapped, updated by the open-chest response, marked drawn in paySuccess,
     * and cleared when the claim dialog is destroyed.
     */
    var xinRenSelectInfo: YaoShiShouCangJiaBean? = null

    /**
     * Inner horizontal list in which each child holds exactly one reward. The if/else chain picks
     * that reward's label, image and subtitle; any child matching no earlier branch is treated as
     * the yrw reward.
     */
    fun initMainXinrenRecyclerAdapter(recyclerView: androidx.recyclerview.widget.RecyclerView, list: ArrayList<YaoShiShouCangJiaBean>): BaseRecyclerAdapter<YaoShiShouCangJiaBean> {

        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        val scaleMargin = AppUtil.dp2px(6f)

        //适配器
        val mAdapter = object : BaseRecyclerAdapter<YaoShiShouCangJiaBean>(
            R.layout.main_item_huodong_info_list_yaoshi,
            list
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

                if (holder is MainViewHolder) {

                    val itemView = holder.itemView

                    var cItem = list.get(position)

                    // Defaults used by the branches that do not override them. The masonry and
                    // gold-bar branches leave data unchanged, so those rewards show the label
                    // "钻石".
                    var data = "钻石"
                    var num: Double = 0.0
                    var price = "(永久)"
                    var imgUrl: String = ""
                    var imgRes: Int = 0

                    if (cItem.petInfo != null) {
                        imgUrl = cItem.petInfo.url ?: ""
                        data = (cItem.petInfo.name ?: "") + "(永久)"
                        // Pet rewards show a rank limit, built from getPetRanking converted to
                        // Chinese numerals, instead of a count, because num stays 0.
                        price = "(限前" + AppUtil.numberToZhongwenShuzi(cItem.getPetRanking) + "名)"
                    } else if (cItem.titleNameInfo != null) {
                        imgUrl = cItem.titleNameInfo.icoUrl ?: ""
                        data = cItem.titleNameInfo.name ?: ""
                    } else if (cItem.shovelNum > 0 && !cItem.shovelIcoUrl.isNullOrEmpty()) {
                        imgUrl = cItem.shovelIcoUrl ?: ""
                        num = cItem.shovelNum.toDouble()
                        data = "铲子"
                    } else if (cItem.pillNum > 0 && !cItem.pillIcoUrl.isNullOrEmpty()) {
                        imgUrl = cItem.pillIcoUrl ?: ""
                        num = cItem.pillNum.toDouble()
                        data = "拳打脚踢药丸"
                    } else if (cItem.byOneGoodNumber > 0) {
                        // Only this branch sets imgRes, so it is the only one that shows a local
                        // drawable instead of a URL.
                        imgRes = R.mipmap.dao_ju_icon_liang_hao_1
                        data = "单字靓号购买资格"
                        price = "(限前" + AppUtil.numberToZhongwenShuzi(cItem.getByOneGoodNumberRanking) + "名)"
                    } else if (cItem.rockNum > 0 && !cItem.rockIcoUrl.isNullOrEmpty()) {
                        imgUrl = cItem.rockIcoUrl ?: ""
                        num = cItem.rockNum.toDouble()
                        data = "技能石"
                    } else if (cItem.masonryNum > 0 && !cItem.masonryIcoUrl.isNullOrEmpty()) {
                        imgUrl = cItem.masonryIcoUrl ?: ""
                        num = cItem.masonryNum.toDouble()
                    } else if (cItem.goldBar > 0 && !cItem.goldBarIcoUrl.isNullOrEmpty()) {
                        imgUrl = cItem.goldBarIcoUrl ?: ""
                        num = cItem.goldBar.toDouble()
                    } else if (cItem.ringNum > 0 && !cItem.ringIcoUrl.isNullOrEmpty()) {
                        data = cItem.ringName
                        imgUrl = cItem.ringIcoUrl ?: ""
                        num = cItem.ringNum.toDouble()
                    } else {
                        data = cItem.yrwName
                        imgUrl = cItem.yrwIcoUrl ?: ""
                        num = cItem.yrwNum.toDouble()
                        // The yrw fallback clears price, so a yrw child with a count of 0 gets an
                        // empty subtitle.
                        price = ""
                    }

                    var imageViewTuijianTip = itemView.findViewById<ImageView>(R.id.image_view_chongzhi_tip)
                    if (imgRes != 0) {
                        imageViewTuijianTip.setImageURL(imgRes)
                    } else {
                        imageViewTuijianTip.setImageURL(imgUrl)
                    }

                    itemView.findViewById<TextViewApp>(R.id.name_text_chongzhi_top).text = data
                    // A positive num shows a count, so a shovelNum of 3 gives formatPrice(3.0)
                    // followed by "个". Otherwise price is shown, which is "(永久)" for titles or the
                    // rank limit for pets and single-character numbers.
                    itemView.findViewById<TextViewApp>(R.id.name_text_chongzhi).text =
                        if (num > 0) AppUtil.formatPrice(num) + "个" else price
                }
            }
        }

        val manager = ScrollLinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    /**
     * Opens the chest for the given activity. goodsId is sent as activityId together with
     * activityType. On success, getPet, the single-character number flag and ranking from the
     * response are copied onto the selected bundle before paySuccess, so the claim dialog receives
     * them.
     */
    fun requestPay(goodsId: Int, orderType: String, activityType: String? = null) {

        mContext.showDialogLoading(true)

        var params = BaseRequestBody.UpdateUserInfo()
        params.activityId = goodsId.toString()
        params.activityType = activityType //活动类型
        var requestName = "打开钥匙宝箱"
        val requestUrl = "app/api/KeyCollect/openTreasureChest/v1_0_0"
        MyLogUtils.requestUrl(mTAG, requestName, requestUrl)
        MyLogUtils.requestParams(mTAG, requestName, params)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().dakaiYaoshiBaoxiang(params),
            mContext,
            this@HuodongInfoYaoshiFragment,
            object : HttpObserver<YaoShiShouCangJiaBean>(mContext) {

                override fun next(t: BaseResponse<YaoShiShouCangJiaBean>) {
                    MyLogUtils.requestScc(mTAG, requestName, t)

                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoYaoshiFragment, null, 1)
                    // A null response body skips the copy, but paySuccess still runs.
                    t.data?.apply {
                        xinRenSelectInfo?.getPet = getPet
                        xinRenSelectInfo?.setByOneGoodNumber(isByOneGoodNumber())
                        xinRenSelectInfo?.ranking = ranking
                    }
                    paySuccess()
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, requestName, errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@HuodongInfoYaoshiFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 调起支付成功调用的接口
     */
    private fun dealPay(data: PayInfoBean?) {
        // With no payInfo there is nothing to hand to a payment app, so the order is treated as
        // complete and paySuccess runs directly.
        if (data == null || data?.payInfo == null) {

            paySuccess()
            return
        }

        when (paymentType) {
            2 -> {//支付宝

                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    // payV2 blocks until the Alipay flow ends, so it runs on a worker thread, and
                    // the result is posted back with runOnUiThread. Only a resultStatus of "9000"
                    // counts as success; any other value shows "支付失败".
                    Thread {

                        val alipay = PayTask(mContext)
                        val result = alipay.payV2(data?.payInfo!!.key, true)
                        val resultStatus = result.get("resultStatus")
                        val success = resultStatus == "9000"
                        mContext.runOnUiThread {
                            if (success) {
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

            1 -> {//微信支付

                // The WeChat SDK does not return a result here. The outcome arrives later as a
                // WxPayEvent, which eventPay handles.
                val api: IWXAPI = WXAPIFactory.createWXAPI(mContext!!.applicationContext, "WX_APP_ID_PLACEHOLDER", true)
                if (api.isWXAppInstalled) {
                    Thread {
                        // 将该app注册到微信
                        api.registerApp("WX_APP_ID_PLACEHOLDER")

                        val req = PayReq()
                        // payInfo is turned into JSON with Gson so its keys can be read in either
                        // lowercase or camelCase form. The camelCase check runs second, so it wins
                        // when both keys are present.
                        val jsonStr = Gson().toJson(data?.payInfo)
                        var jsonObject = JSONObject(jsonStr)
                        req.appId = "WX_APP_ID_PLACEHOLDER"
                        if (jsonObject.has("partnerid")) {
                            req.partnerId = jsonObject.getString("partnerid")
                        }
                        if (jsonObject.has("partnerId")) {
                            req.partnerId = jsonObject.getString("partnerId")
                        }
                        if (jsonObject.has("prepayid")) {
                            req.prepayId = jsonObject.getString("prepayid")
                        }
                        if (jsonObject.has("prepayId")) {
                            req.prepayId = jsonObject.getString("prepayId")
                        }
                        if (jsonObject.has("noncestr")) {
                            req.nonceStr = jsonObject.getString("noncestr")
                        }
                        if (jsonObject.has("nonceStr")) {
                            req.nonceStr = jsonObject.getString("nonceStr")
                        }
                        if (jsonObject.has("timestamp")) {
                            req.timeStamp = jsonObject.getString("timestamp")
                        }
                        if (jsonObject.has("timeStamp")) {
                            req.timeStamp = jsonObject.getString("timeStamp")
                        }
                        if (jsonObject.has("package")) {
                            req.packageValue = jsonObject.getString("package")
                        }
                        if (jsonObject.has("packageValue")) {
                            req.packageValue = jsonObject.getString("packageValue")
                        }
                        if (jsonObject.has("sign")) {
                            req.sign = jsonObject.getString("sign")
                        }
                        // This fragment's hashCode goes into extData; eventPay compares it, so
                        // only the fragment that started the payment reacts to the result.
                        req.extData = hashCode().toString()
                        LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                        api.sendReq(req)
                    }.start()
                } else {
                    mContext!!.showToast("需要安装微信应用")
                }
            }
        }
    }

    /**
     * Toasts success and posts PaySuccessEvent for other subscribers. If a bundle is selected, it
     * is marked drawn and the claim dialog is shown; the dialog's destroy callback clears the
     * selection. The key count and the bundle list are then reloaded from the server.
     */
    fun paySuccess() {

        mContext.showToast("兑换成功")
        EventBusUtil.post(PaySuccessEvent())

        xinRenSelectInfo?.apply {

            xinRenSelectInfo?.isDrawDown = true
            // Refreshes the rows at once so the tapped bundle shows "1/1" before the reload
            // finishes.
            mAdapterXinren?.notifyDataSetChanged()

            var inst = HuodongYaoshiLingquDialogFragment.newInstance(0, this@apply)
            inst.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {

                override fun onDestroy() {

                    xinRenSelectInfo = null
                }
            }
            inst.show(mContext.supportFragmentManager, HuodongYaoshiLingquDialogFragment::class.java.name)
        }

        requestYaoshiNum()
        requestXinrenHuodongList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {

        LogUtil.show("==eventBus.extData:" + eventBus.getExtData(), "WxPayEvent")
        // Events carrying another fragment's hashCode, or a type other than 1, are ignored.
        // errCode 0 goes to paySuccess, -2 is shown as a cancellation, and any other value as a
        // failure.
        if (eventBus.getExtData() == hashCode().toString() && eventBus.getType() == 1) {
            if (eventBus.getErrCode() == 0) { //支付成功
                paySuccess()
            } else if (eventBus.getErrCode() == -2) { //支付取消
                mContext.showToast("取消支付")
            } else {
                mContext.showToast("支付失败")
            }
        }
    }

    /**
     * Layout inflated by BaseFragment. It must contain every view ID this class looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.main_fragment_main_huodong_info_yaoshi
    }
}

/*
 * Shows the cash-balance page: a three-column grid of exchange packages loaded from the server, a
 * withdraw button, and an exchange button that spends red-packet cash on the selected package.
 * initData, retry, pull-to-refresh and load-more all call requestData. requestData refills mList
 * from the response's setMealList, flags the first entry as selected and redraws the adapter.
 * Selection lives only in each KindInfoBean's isSelected flag. Item clicks move that flag, and the
 * exchange button reads it, asks for confirmation in a dialog, then calls requestDuihuan, which
 * posts PaySuccessEvent on success.
 */
package prilenix.hzy.wukong.mine

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.view.ShapeTextView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getBanlanceXianjin
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

//账户余额-现金余额

class ZhanghuXianjinFragment : BaseFragment() {

    private val rootLayout: LinearLayout by lazy {
        mView.findViewById(R.id.root_layout)
    }

    /**
     * Returned as the empty layout and passed to the shared success and error handlers of the list
     * request, so refresh and load-more state pass through it.
     */
    internal val srl: CustomSmartRefreshLayout by lazy {
        mView.findViewById(R.id.srl)
    }

    /**
     * The base class's empty and loading views are tied to the refresh layout rather than to the
     * whole root view.
     */
    override fun getEmptyLayout(): View {
        return srl
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_zhanghu_xianjin
    }

    private val recyclerViewDuihuan: RecyclerView by lazy {
        mView.findViewById(R.id.recyclerViewDuihuan)
    }

    private val idTiXian: ShapeTextView by lazy {
        mView.findViewById(R.id.id_ti_xian)
    }

    private val duihuanText: TextViewApp by lazy {
        mView.findViewById(R.id.duihuanText)
    }

    /**
     * The adapter holds this same list instance, so every change here becomes visible only after
     * notifyDataSetChanged.
     */
    val mList = ArrayList<KindInfoBean>()
    var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Stays 0 when no argument bundle was set, for example when the fragment is built without
     * newInstance.
     */
    private var entryType = 0

    companion object {
        /**
         * entryType goes into the arguments bundle rather than a field, so Android restores it
         * when it recreates the fragment.
         */
        fun newInstance(entryType: Int = 0): ZhanghuXianjinFragment {
            val fragment = ZhanghuXianjinFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 接收传递的参数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 if the key is missing.
        arguments?.let {
            it.apply {
                entryType = getInt("entryType")
            }
        }
    }

    /**
     * Builds the root layout through the base class and returns mView instead of inflating a view
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        try {
            mAdapter = initMainDuihuanRecyclerAdapter(recyclerViewDuihuan, mList)
            idTiXian.setOnClickListener {
                // Drops rapid repeated taps so one tap opens only one withdraw screen.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // The withdraw screen receives the cash balance as read at the moment of the tap.
                XianjinTixianActivity.newInstance(mContext, getBanlanceXianjin(mContext))
            }
            duihuanText.setOnClickListener {
                // Scans the whole list. If more than one item were flagged, the last flagged one
                // wins. If none is flagged, the toast below is shown instead.
                var duihuanItem: KindInfoBean? = null
                mList.forEach {
                    if (it.isSelected) {
                        duihuanItem = it
                    }
                }
                duihuanItem?.let {
                    // The confirmation text shows the package's cashPrice formatted by
                    // AppUtil.formatPrice.
                    val fragment = AppTipDialogFragment.newInstance("确定消耗${AppUtil.formatPrice(it.cashPrice)}红包兑换吗？", "兑换")
                    fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            // Runs only when the user confirms. Dismissing the dialog sends no
                            // request.
                            requestDuihuan(it.configId, "1")
                        }
                    }
                    fragment.show(mContext.supportFragmentManager, DuihuanTipDialogFragment::class.java.name)
                } ?: mContext.showToast("请先选择需要兑换的选项")
            }

            /**下拉刷新监听*/
            srl.setOnRefreshListener {
                // Refresh and load-more both reload the whole list, because requestData clears
                // mList before adding. Load-more therefore never appends a second page.
                requestData()
            }
            /**加载更多监听*/
            srl.setOnLoadMoreListener {
                requestData()
            }

        } catch (e: Exception) {
            // Any setup failure is logged and swallowed, so the listeners registered after the
            // failing step stay unset.
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }

    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Returns early when mContext.isNoLoginToLogin() is false. Only a true result reloads the
     * list.
     */
    override fun retry() {
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        showEmptyLoading()
        requestData()
    }

    /**
     * Binds each package card, wires single-selection clicks and lays the grid out in 3 vertical
     * columns. The returned adapter is stored in mAdapter.
     */
    private fun initMainDuihuanRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_jintiao_duihuan_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    if (holder !is MainViewHolder) {
                        return
                    }
                    val itemView = holder.itemView
                    // list is the same instance as mList, so position indexes the data that the
                    // click handler and requestData mutate.
                    val bean = list[position]
                    // These lazy locals are rebuilt on every bind, so findViewById runs only for
                    // views that this bind actually touches.
                    val itemIdBg: LinearLayout by lazy {
                        itemView.findViewById(R.id.item_id_bg)
                    }
                    val priceTipText: TextViewApp by lazy {
                        itemView.findViewById(R.id.priceTipText)
                    }
                    val zuanshiTipImg: ImageView by lazy {
                        itemView.findViewById(R.id.zuanshiTipImg)
                    }
                    val zuanshiTipText: TextViewApp by lazy {
                        itemView.findViewById(R.id.zuanshiTipText)
                    }
                    val tvDuiHuan: TextViewApp by lazy {
                        itemView.findViewById(R.id.tvDuiHuan)
                    }
                    val tvTips: TextViewApp by lazy {
                        itemView.findViewById(R.id.tvTips)
                    }

                    bean?.let { item ->
                        priceTipText.text = AppUtil.formatPriceWithRmb(item.cashPrice)
                        MyLogUtils.item(mTAG, "兑换类型: 0钻石/钻石, 1白银, 2黄金vip, 3黑钻vip   objectType = ${item.objectType}")
                        // Picks the icon and label. Type 0 shows the diamond icon with a plain
                        // count. Types 2 and 3 show the vip icons with a day suffix, so objectNum
                        // 30 shows "30天". Every other value, including 1, falls to vip_3 with a
                        // plain count.
                        when (item.objectType) {
                            0 -> {
                                zuanshiTipImg.setImageResource(R.mipmap.dao_ju_icon_zuan_shi)
                                zuanshiTipText.text = item.objectNum.toString()
                            }
                            2 -> {
                                zuanshiTipImg.setImageResource(R.mipmap.dao_ju_icon_vip_1)
                                zuanshiTipText.text = "${item.objectNum}天"
                            }
                            3 -> {
                                zuanshiTipImg.setImageResource(R.mipmap.dao_ju_icon_vip_2)
                                zuanshiTipText.text = "${item.objectNum}天"
                            }
                            else -> {
                                zuanshiTipImg.setImageResource(R.mipmap.dao_ju_icon_vip_3)
                                zuanshiTipText.text = item.objectNum.toString()
                            }
                        }

                        // Selected cards get the green background, green price and tip colors, and
                        // the highlighted exchange tag.
                        if (item.isSelected) {
                            itemIdBg.setBackgroundResource(R.drawable.bg_item_chongzhi_green)
                            priceTipText.setTextColor(Color.parseColor("#007916"))

                            tvDuiHuan.setBackgroundResource(R.drawable.bg_item_duihuan_h)
                            tvTips.setTextColor(Color.parseColor("#007916"))
                            tvTips.setBackgroundResource(R.drawable.maker_chongzhi_xianjin_h)

                            // Clears any grayscale filter left from an earlier unselected bind of
                            // this recycled view, so the icon shows full color.
                            zuanshiTipImg.colorFilter = null
                        } else {
                            itemIdBg.setBackgroundResource(R.drawable.bg_item_zuanshi)
                            priceTipText.setTextColor(Color.parseColor("#333333"))

                            tvDuiHuan.setBackgroundResource(R.drawable.bg_item_duihuan)
                            tvTips.setTextColor(Color.parseColor("#7D7D7D"))
                            tvTips.setBackgroundResource(R.drawable.maker_chongzhi_xianjin)

                            // Saturation 0 gives a fully gray icon, which marks the card as
                            // unselected.
                            val colorMatrix = ColorMatrix()
                            colorMatrix.setSaturation(0f) // 0f完全变灰，1f恢复原始颜色
                            val colorMatrixFilter = ColorMatrixColorFilter(colorMatrix)
                            zuanshiTipImg.colorFilter = colorMatrixFilter
                        }
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                try {
                    mList[position].let { bean ->
                        if (bean.isSelected) {
                            // Tapping the card that is already selected changes nothing and skips
                            // the redraw.
                            return
                        }
                        // Clears every flag before setting the tapped one, so the old and the new
                        // card both change and a full redraw is needed.
                        mList.forEach {
                            it.isSelected = false
                        }
                        bean.isSelected = true
                        mAdapter?.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }
        })

        // 3 columns: 7 packages fill rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = RecyclerView.VERTICAL
        // A zero change duration makes the selection restyle after notifyDataSetChanged apply at
        // once, with no cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 请求数据
     */
    fun requestData() {
        // Loads the exchange packages and replaces the list. Shared success and error handling
        // receive srl.
        MyLogUtils.requestUrl(mTAG, "兑换列表", "app/api/buy/getCashExchangeSetMeal/v1_0_0")
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.xianjinDuihuanConfig()
                , mContext
                , this
                , object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                try {
                    MyLogUtils.requestScc(mTAG, "兑换列表", t)
                    // Shared success handling runs before the list is rebuilt.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuXianjinFragment, srl)

                    val bean = t.data

                    // The list is cleared even when the response has no setMealList, so an empty
                    // or missing list leaves the grid empty.
                    mList.clear()

                    bean?.setMealList?.let {
                        if (!it.isNullOrEmpty()) {
                            mList.addAll(bean.setMealList)
                        }
                    }

                    // Preselects the first package, so the exchange button has a default choice
                    // right after each load. With 3 packages, index 0 is flagged.
                    if (mList.isNotEmpty()) {
                        mList[0].apply {
                            this.isSelected = true
                        }
                    }

                    mAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "兑换列表", errorInfo)
                    // On failure mList is left as it was. The shared error handler gets the
                    // fragment and srl.
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuXianjinFragment, errorInfo, srl)
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * 红包兑换
     */
    internal fun requestDuihuan(goodsId: Int, num: String) {
        // Shows a blocking loading dialog before the exchange request is sent.
        mContext.showDialogLoading(true)
        // Only configId is filled in. The package id is sent as a string.
        val requestBody = BaseRequestBody.ChongzhiVipInfo()
        requestBody.configId = goodsId.toString()
        MyLogUtils.requestUrl(mTAG, "兑换", "app/api/buy/toCashExchange/v1_0_0")
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.httpApi.xianjinDuihuan(requestBody)
            , mContext
            , this
            , object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                try {
                    MyLogUtils.requestScc(mTAG, "兑换", t)
                    // Passes null instead of srl, because an exchange does not reload the list.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuXianjinFragment, null,1)

                    // Shows the server's message text in the center of the screen.
                    mContext.showToastCenterText(t.msg)
                    // Posts PaySuccessEvent through EventBusUtil, which other subscribers can
                    // react to.
                    EventBusUtil.post(PaySuccessEvent())
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "兑换", errorInfo)
                    // Failure goes through the shared error handler with no refresh layout, the
                    // same way as the success path.
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuXianjinFragment, errorInfo, null,1)
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

        })
    }
}

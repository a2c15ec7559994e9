/*
 * A bottom dialog where the user picks a backpack item by category, sets a quantity and unit
 * price, and submits it as a listing request. initView wires the views and starts requestKindList,
 * which fetches the two dingjiaGuize texts and the category list. Picking a category hands its
 * giftList to requestData, which preselects the first item and calls calcPrice to refresh the
 * price area. Selection lives in the isSelectBase flags of mListKind and mList. Quantity counts
 * only while the category with categoryId 11 is selected. A successful listing reports the item to
 * mOnDismissListener, posts PaySuccessEvent and dismisses.
 */
package prilenix.hzy.wukong.duobao

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil_v2
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver_v2
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.RequestLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class TanweiShangjiaDialogFragment : MyBaseBottomDialog2() {
    /**
     * Binds mList, the items of the selected category; it stays null until initView runs.
     */
    private var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mAdapterKind: BaseRecyclerAdapter<GiftListInfoBean>? = null//主要分类列表
    private var totalHeight = 0
    /**
     * Read from the arguments and true by default; it decides the outside-touch, back-key and
     * view_temp_gift_dialog behaviour below.
     */
    private var isCancel = true
    /**
     * -1 means there is no upper bound on the quantity; the plus button and the quantity input
     * both check it, and each change of selected item resets it to -1.
     */
    var maxNum = -1
    override fun initView(mView: View) {
        // With no arguments set, isCancel keeps its default of true.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
        }
        mAdapter = initGiftRecyclerAdapter(mView.findViewById(R.id.recycler_view_gift), mList)
        mAdapterKind = initMainKindRecyclerAdapter(mView.findViewById(R.id.recycler_view_kind), mListKind)

        val textApp = mView.findViewById<TextViewApp>(R.id.dingjia_guize_tip_text)
        textApp.maxWidth = AppUtil.displayW
        // Measuring with (0, 0) is an UNSPECIFIED spec, so measuredHeight is the item layout's
        // natural height.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.duobao_item_gift_shangjia_list, null)
        itemView.measure(0, 0)
        val measuredHeight = itemView.measuredHeight
        val recyclerViewGift = mView.findViewById<RecyclerView>(R.id.recycler_view_gift)
        // Width -1 is MATCH_PARENT; the height fits exactly two item rows plus 20dp, e.g. a 100px
        // item and 60px for 20dp at 3x density give 260px.
        recyclerViewGift.viewSetLayoutParamsWh(-1, measuredHeight * 2 + AppUtil.dp2px(20F))

        val itemViewKind = LayoutInflater.from(mContext).inflate(R.layout.duobao_item_shangjia_kind_list, null)
        itemViewKind.measure(0, 0)
        val kindHeight = itemViewKind.measuredHeight
        val recyclerViewKind = mView.findViewById<RecyclerView>(R.id.recycler_view_kind)
        // The category strip is sized to a single item row.
        recyclerViewKind.viewSetLayoutParamsWh(-1, kindHeight)

        val rootLayout: FrameLayout = mView.findViewById(R.id.root_layout)
        rootLayout.measure(0, 0)
        totalHeight = rootLayout.measuredHeight
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // When the dialog is not cancelable, returning true consumes the back key;
                // returning false leaves the default handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    return true//取消后退按键
                }
                return false
            }
        })
        mView.findViewById<View>(R.id.view_temp_gift_dialog).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Dismisses on the first touch-down only when cancelable; returning false lets the
                // event keep propagating.
                if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                    dismiss()
                }
                return false
            }
        })
        // 拦截内容区域的点击
        mView.findViewById<LinearLayout>(R.id.content_root_layout).setOnClickListener {

        }
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }
        // Tapping the quantity opens an input dialog prefilled with the current number, with
        // maxNum passed as a Double (-1.0 when uncapped).
        mView.findViewById<TextViewApp>(R.id.num_text).setOnClickListener {
            // isFastClick drops rapid repeat taps so two input dialogs are not stacked.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val dialog = InputContentDialogFragment.newInstance("", "输入数量", mView.findViewById<TextViewApp>(R.id.num_text).text.toString(), 6, true, false,
                    false, true, 1, maxNum.toDouble())
            dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    // An empty entry falls back to a quantity of 1.
                    if (content.isEmpty()) {
                        mView.findViewById<TextViewApp>(R.id.num_text).text = "1"
                    } else {
                        // The entry is accepted when there is no cap or it is within the cap;
                        // otherwise a toast is shown and both the old text and the old price stay.
                        if (maxNum == -1 || content.toInt() <= maxNum) {
                            mView.findViewById<TextViewApp>(R.id.num_text).text = content
                        } else {
                            Toast.makeText(mContext, "最大数量不能大于", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    // The price is recomputed from the text just written, e.g. entering "3" leads
                    // to calcPrice(3).
                    val numText = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
                    calcPrice(numText)
                }
            }
            dialog.show(childFragmentManager, "dialog");
        }
        // The quantity never drops below 1, and calcPrice runs even when the value did not change.
        mView.findViewById<ImageButton>(R.id.jian_img).setOnClickListener {
            var numText = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
            if (numText > 1) {
                numText -= 1
                mView.findViewById<TextViewApp>(R.id.num_text).text = numText.toString()
            }
            calcPrice(numText)
        }
        mView.findViewById<ImageButton>(R.id.jia_img).setOnClickListener {
            var numText = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
            // With a cap set, the click is ignored at the cap, e.g. maxNum 5 and text 5 return
            // here without a recalculation.
            if (maxNum != -1 && numText >= maxNum) {
                return@setOnClickListener
            }
            numText += 1
            mView.findViewById<TextViewApp>(R.id.num_text).text = numText.toString()

            calcPrice(numText)
        }
        mView.findViewById<LinearLayout>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // If several beans were flagged, the loop keeps the last one.
            var selectGift: GiftListInfoBean.GiftListBean? = null
            for (bean in mList) {
                if (bean.isSelectBase == true) {
                    selectGift = bean
                }
            }
            if (selectGift != null) {
                // The total is unit price times getNumtext(), formatted, e.g. price 2.5 and
                // quantity 4 send formatPrice(10.0); outside category 11 getNumtext() is 1, so the
                // unit price is sent as the total.
                requestSendGift(selectGift.backpackId, getNumtext(), AppUtil.formatPrice(selectGift.price * getNumtext()))
            } else {
                Toast.makeText(mContext, "请选择要上架的物品", Toast.LENGTH_SHORT).show()
            }
        }
        // Runs last so that both adapters and all listeners exist before data arrives.
        requestKindList()
    }

    /**
     * Refreshes the price area for the selected item; the two branches differ only in showing
     * num_layout, so the quantity row appears only for category 11.
     */
    fun calcPrice(num: Int) {
        if (isSelectSuipian()) {
            mView.findViewById<TextViewApp>(R.id.price_text).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
            mView.findViewById<TextViewApp>(R.id.price_tip_text).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
            mView.findViewById<LinearLayout>(R.id.num_layout).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.dingjia_guize_tip_text).text = if (isSelectSuipian()) dingjiaGuizeSuipian else dingjiaGuize
        } else {
            mView.findViewById<TextViewApp>(R.id.price_text).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
            mView.findViewById<TextViewApp>(R.id.price_tip_text).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_zuan_shi, 0, 0, 0)
            mView.findViewById<LinearLayout>(R.id.num_layout).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.dingjia_guize_tip_text).text = if (isSelectSuipian()) dingjiaGuizeSuipian else dingjiaGuize
        }
        var selectGift: GiftListInfoBean.GiftListBean? = null
        for (bean in mList) {
            if (bean.isSelectBase == true) {
                selectGift = bean
            }
        }
        if (selectGift != null) {
            // A zero price is replaced by presentMasonryPrice, or by minPrice if that is also
            // zero; it is written into the bean, so it persists, e.g. 0 / 0 / 5.0 gives 5.0.
            if (selectGift.price == 0.0) {//设置最小价格
                selectGift.price = if (selectGift.presentMasonryPrice == 0.0) selectGift.minPrice else selectGift.presentMasonryPrice
            }
            mView.findViewById<TextViewApp>(R.id.shangjiawupin_tip_text).text = selectGift.name?:""
            mView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(selectGift.price)
            // price_tip_text scales by getNumtext(), while the total line uses the num argument
            // that the caller passed in.
            mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(selectGift.price * getNumtext())
            mView.findViewById<TextViewApp>(R.id.select_total_text).text = "总计：${AppUtil.formatPrice(selectGift.price * num)}"
            // The listener is attached again on every call so that it captures the currently
            // selected bean.
            mView.findViewById<TextViewApp>(R.id.price_text).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // A price shown as "0" is offered as an empty field rather than being prefilled.
                val dialog = InputContentDialogFragment.newInstance("", "输入价格", if (mView.findViewById<TextViewApp>(R.id.price_text).text.toString() == "0") "" else mView.findViewById<TextViewApp>(R.id.price_text).text.toString(), 6, true, false,
                        false, true, -1)
                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(content: String) {
                        // Clearing the price stores 0.0; the calcPrice call below then sees 0.0
                        // and restores the minimum through the zero-price rule.
                        if (content.isEmpty()) {
                            selectGift!!.price = 0.0
                        } else {
                            selectGift!!.price = content.toDouble()
                        }
                        mView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(selectGift!!.price)
                        mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(selectGift!!.price * getNumtext())
                        // Re-entering calcPrice refreshes the total and attaches a listener again.
                        calcPrice(getNumtext())
                    }
                }
                dialog.show(childFragmentManager, InputContentDialogFragment::class.java.name);
            }
        } else {
            // With nothing selected, a fresh default bean fills the fields, and a null name shows
            // as an empty string.
            val selectGift = GiftListInfoBean.GiftListBean()
            mView.findViewById<TextViewApp>(R.id.shangjiawupin_tip_text).text = selectGift.name?:""
            mView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(selectGift.price)
            mView.findViewById<TextViewApp>(R.id.price_tip_text).text = AppUtil.formatPrice(selectGift.price * getNumtext())
            mView.findViewById<TextViewApp>(R.id.select_total_text).text = "总计：${AppUtil.formatPrice(selectGift.price * num)}"
        }
    }


    companion object {
        /**
         * isCancel travels in the fragment arguments, so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(
                isCancel: Boolean = true,
        ): TanweiShangjiaDialogFragment {
            val fragment = TanweiShangjiaDialogFragment()
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds the adapter for the item grid over the given list and handles single selection of an
     * item.
     */
    private fun initGiftRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean.GiftListBean>): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        var padding = AppUtil.dp2px(16F)
        recyclerView.clipToPadding = false
        // Padding goes on the left, right and bottom only; with clipToPadding off, items scroll
        // through the padded area.
        recyclerView.setPadding(padding, 0, padding, padding)
        // Each cell is one third of the padded screen width, e.g. 1080px with 48px padding gives
        // (1080 - 96) / 3 = 328px.
        var itemW = (AppUtil.displayW - padding * 2) / 3
        val adapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.duobao_item_gift_shangjia_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {

                    val bean = list[position];
                    holder.itemView.run {
                        // Height -2 is WRAP_CONTENT.
                        this.findViewById<FrameLayout>(R.id.gift_layout).viewSetLayoutParamsWh(itemW, -2)
                        findViewById<ImageView>(R.id.img_gift).setImageURL(bean.url)
                        // The selected state of gift_layout follows the bean's flag, so a selector
                        // background can show which item is chosen.
                        this.findViewById<FrameLayout>(R.id.gift_layout).isSelected = bean.isSelectBase
                        this.findViewById<TextViewApp>(R.id.gift_name).text = bean.name
                        this.findViewById<TextViewApp>(R.id.gift_num).visibility = View.VISIBLE
                        this.findViewById<TextViewApp>(R.id.gift_num).text = "剩余${bean.sumNum}个"
                        this.findViewById<TextViewApp>(R.id.gift_price).visibility = View.GONE
                    }
                }
            }
        }
        // Tapping the item that is already selected does nothing; otherwise all flags are cleared,
        // the tapped one is set, the cap is reset and the price is recomputed.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                if (bean.isSelectBase) {
                    return
                } else {
                    for (bean in list) {
                        bean.isSelectBase = false
                    }
                }
                bean.isSelectBase = true
                adapter.notifyDataSetChanged()
                maxNum = -1
                calcPrice(getNumtext())
            }
        })
        // Starts as a two-row horizontal grid; requestData replaces this according to the item
        // count.
        val mAtUserLayoutManager = GridLayoutManager(mContext, 2)
        mAtUserLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = mAtUserLayoutManager
        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Returns the quantity only while category 11 is selected, parsed from num_text; every other
     * category counts as 1 whatever the text shows.
     */
    fun getNumtext(): Int {
        if (isSelectSuipian()) {
            return mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
        } else {
            return 1
        }
    }

    /**
     * 是否选中碎片
     */
    private fun isSelectSuipian(): Boolean {
        // True when any selected category has categoryId 11; each id is logged along the way.
        for (kindBean in mListKind) {
            MyLogUtils.item(mTAG,kindBean.categoryId.toString())
            if (kindBean.isSelectBase == true && kindBean.categoryId==11) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the adapter for the category strip; selecting a category reloads the item grid.
     */
    private fun initMainKindRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean>): BaseRecyclerAdapter<GiftListInfoBean> {

        recyclerView.clipToPadding = false

        val adapter: BaseRecyclerAdapter<GiftListInfoBean> = object : BaseRecyclerAdapter<GiftListInfoBean>(R.layout.duobao_item_shangjia_kind_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {

                    val bean = list[position];
                    holder.itemView.run {
                        findViewById<TextViewApp>(R.id.text_item_gift_kind).setBoldBySelected(true)
                        findViewById<TextViewApp>(R.id.text_item_gift_kind).isSelected = bean.isSelectBase
                        findViewById<TextViewApp>(R.id.text_item_gift_kind).text = bean.categoryName

                        // INVISIBLE keeps the indicator's space, so labels do not shift when the
                        // selection moves.
                        findViewById<View>(R.id.view_gift_kind_tip).visibility = if (bean.isSelectBase) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }
        // Single selection like the item grid; a new category passes its giftList to requestData,
        // which resets the item selection and the price.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                if (bean.isSelectBase) {
                    return
                } else {
                    for (bean in list) {
                        bean.isSelectBase = false
                    }
                }
                bean.isSelectBase = true
                adapter.notifyDataSetChanged();
                requestData(bean.giftList)
            }
        })
        // The categories scroll as one horizontal row.
        val mAtUserLayoutManager = LinearLayoutManager(mContext)
        mAtUserLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = mAtUserLayoutManager
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Both texts stay empty until their requests succeed; the tip shows dingjiaGuizeSuipian while
     * category 11 is selected and dingjiaGuize otherwise.
     */
    private var dingjiaGuize = ""
    private var dingjiaGuizeSuipian = ""

    /**
     * 获取定价规则
     */
    private fun requestJijiaguize() {


        // Two independent requests run here, the general rule and the rule for categoryId 11;
        // either may finish first, and each refreshes the tip from both fields.
        MyLogUtils.requestUrl(mTAG, "获取集市定价规则", "app/api/duobaoCourt/getMarketPricingRule/v1_0_0")
        val apiNetService = BaseRequestUtil_v2.httpApi.getDingjiaGuize()
        BaseRequestUtil_v2.requestApiString(apiNetService, object : HttpObserver_v2<String>() {
            override fun next(t: BaseResponse<String>) {
                MyLogUtils.requestScc(mTAG, "获取集市定价规则", "categoryId == 11  交易方式钻石")
                val result = t.data
                // A null or empty reply keeps the text that was shown before.
                if (!result.isNullOrEmpty()) {
                    dingjiaGuize = result
                    mView.findViewById<TextViewApp>(R.id.dingjia_guize_tip_text).text = if (isSelectSuipian()) dingjiaGuizeSuipian else dingjiaGuize
                }
            }

            // A failed rule request only shows a toast; the dialog stays open.
            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "获取集市定价规则", "categoryId == 11  交易方式钻石")
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
            }
        })


        MyLogUtils.requestUrl(mTAG, "获取集市定价规则", "app/api/duobaoCourt/getMarketPricingRule/v1_0_0")
        MyLogUtils.requestParams(mTAG, "获取集市定价规则", "categoryId == 11  交易方式钻石")
        // Same endpoint, but with category 11 as the argument.
        val apiNetService1 = BaseRequestUtil_v2.httpApi.getDingjiaGuize(11)
        BaseRequestUtil_v2.requestApiString(apiNetService1, object : HttpObserver_v2<String>() {
            override fun next(t: BaseResponse<String>) {
                MyLogUtils.requestScc(mTAG, "获取集市定价规则", "categoryId == 11  交易方式钻石")
                val result = t.data
                if (!result.isNullOrEmpty()) {
                    dingjiaGuizeSuipian = result
                    mView.findViewById<TextViewApp>(R.id.dingjia_guize_tip_text).text = if (isSelectSuipian()) dingjiaGuizeSuipian else dingjiaGuize
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "获取集市定价规则", "categoryId == 11  交易方式钻石")
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Makes no network call: it copies the category's beans into mList by reference, so flag and
     * price edits stay on the category's own objects.
     */
    private fun requestData(giftList: ArrayList<GiftListInfoBean.GiftListBean>) {
        mList.clear()
        mList.addAll(giftList)
        for (bean in mList) {
            bean.isSelectBase = false
        }
        // The first item is preselected and the cap is cleared before pricing it.
        if (!mList.isEmpty()) {
            val giftListBean = mList[0]
            giftListBean.isSelectBase = true
            maxNum = -1
            calcPrice(getNumtext())
        } else {
            // With no items, calcPrice fills the fields from a default bean.
            calcPrice(getNumtext())
        }
        // E.g. 5 items give two vertical rows of three, and 7 items give two rows that scroll
        // sideways.
        if (mList.size <= 6) {//不超过6个时三列竖排
            val mAtUserLayoutManager = GridLayoutManager(mContext, 3)
            mAtUserLayoutManager.orientation = LinearLayoutManager.VERTICAL
            mView.findViewById<RecyclerView>(R.id.recycler_view_gift).layoutManager = mAtUserLayoutManager
        } else {//两行横排
            val mAtUserLayoutManager = GridLayoutManager(mContext, 2)
            mAtUserLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mView.findViewById<RecyclerView>(R.id.recycler_view_gift).layoutManager = mAtUserLayoutManager
        }

        // Notified after the layout manager is swapped so rows rebind in the new arrangement.
        mAdapter?.notifyDataSetChanged()
        // Posting delays the scroll until after the pending layout, so the grid returns to the
        // start after each category change.
        mView.findViewById<RecyclerView>(R.id.recycler_view_gift).post(Runnable {
            mView.findViewById<RecyclerView>(R.id.recycler_view_gift).scrollToPosition(0)
        });

    }

    /**
     * 上架物品
     */
    private val mList = ArrayList<GiftListInfoBean.GiftListBean>()
    /**
     * Categories from the backpack request, each carrying its own giftList.
     */
    private val mListKind = ArrayList<GiftListInfoBean>()

    /**
     * Sends the listing request for one backpack item with a quantity and a formatted total price.
     */
    private fun requestSendGift(backpackId: Int, num: Int, price: String) {

        // When the login check fails, the dialog closes without sending anything.
        if (!mContext!!.isNoLoginToLogin()) {
            dismiss()
            return
        }


        // All three values are sent as strings in a ChatRoomInfo body.
        val info: BaseRequestBody.ChatRoomInfo = BaseRequestBody.ChatRoomInfo()
        info.backpackId = backpackId.toString()
        info.num = num.toString()
        info.price = price
        MyLogUtils.requestUrl(mTAG, "上架商品", "app/api/duobaoCourt/listingGoods/v1_0_0")
        MyLogUtils.requestParams(mTAG, "上架商品", info)
        BaseRequestUtil_v2.requestApiEntity(BaseRequestUtil_v2.httpApi.shangjiaGoodTanwei(info), object : HttpObserver_v2<JPushBean>() {
            override fun next(t: BaseResponse<JPushBean>) {
                MyLogUtils.requestScc(mTAG, "上架商品", t)
                // On success the selected bean goes to mOnDismissListener, then PaySuccessEvent is
                // posted for other subscribers, and only then does the dialog close.
                if (!mList.isEmpty()) {
                    var selectGift: GiftListInfoBean.GiftListBean? = null
                    for (bean in mList) {
                        if (bean.isSelectBase == true) {
                            selectGift = bean
                        }
                    }
                    if (selectGift != null) {
                        mOnDismissListener?.onConfirmClick(selectGift)
                    }
                }
                EventBusUtil.post(PaySuccessEvent())

                dismiss()
            }

            // A failed listing shows the error and keeps the dialog open for another try.
            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "上架商品", errorInfo)
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 获取分类商品列表
     */
    private fun requestKindList() {

        requestJijiaguize()
        RequestLogUtils.url(mTAG, "获取用户背包分类商品列表", "app/api/duobaoCourt/getUserBackpackCategoryList/v1_0_0")
        BaseRequestUtil_v2.requestApiList(BaseRequestUtil_v2.httpApi.getGiftListAndKindListTanwei(), object : HttpObserver_v2<List<GiftListInfoBean>>() {
            @Suppress("UNCHECKED_CAST")
            override fun next(t: BaseResponse<List<GiftListInfoBean>>) {
                RequestLogUtils.scc(mTAG, "获取用户背包分类商品列表", t)
                // A null or empty reply leaves nothing to list, so the dialog shows a toast and
                // closes.
                val result = t.data as List<GiftListInfoBean>?
                if (result == null || result.isEmpty()) {
                    Toast.makeText(mContext, "暂无礼物数据", Toast.LENGTH_SHORT).show()
                    dismiss()
                    return
                }
                mListKind.clear()
                mListKind.addAll(result)
                // The first category is preselected and its items loaded before the category strip
                // is notified.
                if (!mListKind.isEmpty()) {
                    val giftListBean = mListKind[0]
                    giftListBean.isSelectBase = true
                    requestData(giftListBean.giftList)
                }
                mAdapterKind?.notifyDataSetChanged()
            }

            // Unlike a failed listing, a failed load closes the dialog.
            override fun error(errorInfo: String) {
                RequestLogUtils.err(mTAG, "获取用户背包分类商品列表", errorInfo)
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        })
    }

    /**
     * Supplies the layout that the base dialog inflates into mView.
     */
    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_tanwei_shangjia_dialog
    }
}

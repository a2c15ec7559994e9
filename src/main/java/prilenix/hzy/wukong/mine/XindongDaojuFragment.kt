/*
 * Shows a horizontal, single-selection row of skill cards whose price text and small icons depend
 * on the entry type passed through newInstance: item counts, zuanshi prices or jinbi prices. Setup
 * is lazy, because initRootLayout is called from onCreateView or setUserVisibleHint only once the
 * fragment is visible and isInitRoot is still false. initView binds mAdapter to mList, and
 * initData then calls requestData. requestData rebuilds mList in place from the response and fixed
 * local arrays, keeping the card at lastPos selected. Both a reload and a card click post
 * RefreshCurrentJinengEvent, and selectDaoju returns the selected card.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.setBanlanceJinbi
import hzy.app.networklibrary.util.setBanlanceZuanshi
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 心动道具
 * */
class XindongDaojuFragment : BaseFragment() {

    /**
     * Index of the selected card. It starts at 0, so the first card is selected on the first load,
     * and requestData reuses it so a reload keeps the same card selected.
     */
    var lastPos = 0
    var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Holds one of the ENTRY_TYPE constants. With no arguments it stays 0, which matches none of
     * them, so every branch in requestData takes its jinbi (else) path.
     */
    private var entryType: Int = 0
    private var isFirstResume = true
    /**
     * The adapter is built over this same list instance, so requestData clears and refills it in
     * place and then notifies the adapter instead of replacing it.
     */
    val mList = ArrayList<KindInfoBean>()

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {
        const val ENTRY_TYPE_DAOJU = 1
        const val ENTRY_TYPE_ZUANSHI = 2
        const val ENTRY_TYPE_JINBI = 3

        /**
         * The value is stored under the key "entryType", which onCreate reads back.
         */
        fun newInstance(entryType: Int): XindongDaojuFragment {
            val fragment = XindongDaojuFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != arguments) {
            entryType = arguments!!.getInt("entryType")
        }
    }

    fun isFromDaoju(): Boolean {
        return entryType == ENTRY_TYPE_DAOJU
    }

    fun isFromZuanshi(): Boolean {
        return entryType == ENTRY_TYPE_ZUANSHI
    }

    fun isFromJinbi(): Boolean {
        return entryType == ENTRY_TYPE_JINBI
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
    }

    /**
     * This can be called before the view exists, so the isInitView guard skips it then. Together
     * with onCreateView this covers both orders: visible before the view is created, or visible
     * after it.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This handles the case where the fragment is already visible when its view is created.
        // Otherwise setUserVisibleHint starts the setup later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_xindong_daoju
    }

    override fun initView(mView: View) {
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
    }

    /**
     * Shows the loading state first, so the empty layout from getEmptyLayout covers the list until
     * the response arrives.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Scans every card and keeps the last one marked selected. It is null before the first
     * successful load or when mList is empty. Selection is kept single by the click handler and by
     * the lastPos check in requestData.
     */
    val selectDaoju: KindInfoBean?
        get() {
            var base: KindInfoBean? = null
            mList.forEach {
                if (it.isSelectBase) {
                    base = it
                }
            }
            return base
        }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    /**
     * Shows loading and reloads from page one only when isNoLoginToLogin(mContext) returns true.
     * Otherwise nothing is requested.
     */
    override fun retry() {
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * isFirst only resets the pageNum field from the base class. The request below does not pass a
     * page.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "技能列表", "app/api/skill/getUseSkillConfigInfo/v1_0_0")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jinengConfigInfo(), mContext, this,
                object : HttpObserver<KindInfoBean>(mContext) {
                    override fun next(t: BaseResponse<KindInfoBean>) {
                        try {
                            MyLogUtils.requestScc(mTAG, "技能列表", t)
                            BaseRequestUtil.nextInfoCommon(mContext, this@XindongDaojuFragment, null)

                            // With no data the method returns before mList is cleared, so the old
                            // cards stay and no refresh event is posted.
                            if (t.data == null) {
                                return
                            }

                            // Balances are stored and the header text refreshed only when the
                            // parent is an XindongTabFragment. The card list is still built under
                            // any other parent.
                            if (parentFragment is XindongTabFragment) {

                                val fragmet = parentFragment as XindongTabFragment
                                setBanlanceZuanshi(mContext, t.data!!.masonryBalance)
                                setBanlanceJinbi(mContext, t.data!!.goldBalance)
                                fragmet.setZuanshiJinbiText()
                            }
                            mList.clear()
                            // Six images by default, but item mode keeps only the first two.
                            // Because take() below uses the image count, item mode shows two
                            // cards.
                            var itemsImg = arrayOf(
                                    R.drawable.ji_neng_6_big,
                                    R.drawable.ji_neng_2_big,
                                    R.drawable.ji_neng_3_big,
                                    R.drawable.ji_neng_4_big,
                                    R.drawable.ji_neng_5_big,
                                    R.drawable.ji_neng_1_big)

                            if (isFromDaoju()) {
                                itemsImg = arrayOf(
                                        R.drawable.ji_neng_6_big,
                                        R.drawable.ji_neng_2_big)
                            }
                            // Its size of four caps the card count through take(itemsTypes.size).
                            // Example: jinbi mode has six images and gets four cards using titles
                            // 0 to 3, while item mode has two images and gets two cards. Titles 4
                            // and 5 are never used.
                            val itemsTypes = intArrayOf(
                                    1,
                                    2,
                                    4,
                                    3)
                            val itemsTxt = arrayOf(
                                    "辣手摧花",
                                    "情定终生",
                                    "六道轮回",
                                    "普渡众生",
                                    "扭转乾坤",
                                    "捕风捉影")

                            // Each entry is the text for the card at that index. In item mode it
                            // is a formatted owned count, a slash, then a formatted value
                            // (userPillCount then usePillValue). In the other modes it is one
                            // formatted price from the zuanshi or jinbi field.
                            val itemsContent = arrayOfNulls<String>(4)
                            itemsContent[0] = if (isFromDaoju()) {
                                AppUtil.formatPrice(t.data!!.userPillCount) + "/" +
                                        AppUtil.formatPrice(t.data!!.usePillValue)
                            } else {
                                if (isFromZuanshi()) {
                                    AppUtil.formatPrice(t.data!!.useMasonryValueByQdjt)
                                } else {
                                    AppUtil.formatPrice(t.data!!.useGoldValueByQdjt)
                                }
                            }

                            itemsContent[1] = if (isFromDaoju()) {
                                AppUtil.formatPrice(t.data!!.chewingGumCount) + "/" +
                                        AppUtil.formatPrice(t.data!!.useChewingGumValue)
                            } else {
                                if (isFromZuanshi()) {
                                    AppUtil.formatPrice(t.data!!.useMasonryValueByKwsh)
                                } else {
                                    AppUtil.formatPrice(t.data!!.useGoldValueByKwsh)
                                }
                            }

                            // The fixed "0/0" for indexes 2 and 3 is never displayed in item mode,
                            // because only two cards are built there.
                            itemsContent[2] = if (isFromDaoju()) {
                                "0/0"
                            } else {
                                if (isFromZuanshi()) {
                                    AppUtil.formatPrice(t.data!!.useMasonryValueByZt)
                                } else {
                                    AppUtil.formatPrice(t.data!!.useGoldValueByZt)
                                }
                            }
                            itemsContent[3] = if (isFromDaoju()) {
                                "0/0"
                            } else {
                                if (isFromZuanshi()) {
                                    AppUtil.formatPrice(t.data!!.useMasonryValueByJy)
                                } else {
                                    AppUtil.formatPrice(t.data!!.useGoldValueByJy)
                                }
                            }

                            // Left-hand icon for each card's price text. Item mode uses a distinct
                            // icon for card 0 and a shared icon for the rest. Zuanshi and jinbi
                            // modes use one icon for all four cards.
                            val itemsImgLeft = intArrayOf(
                                    if (isFromDaoju()) {
                                        R.mipmap.dao_ju_icon_yao_wan
                                    } else {
                                        if (isFromZuanshi()) {
                                            R.mipmap.dao_ju_icon_zuan_shi
                                        } else {
                                            R.mipmap.dao_ju_icon_yuan_bao_1
                                        }
                                    },
                                    if (isFromDaoju()) {
                                        R.mipmap.dao_ju_icon_kou_xiang_tang
                                    } else {
                                        if (isFromZuanshi()) {
                                            R.mipmap.dao_ju_icon_zuan_shi
                                        } else {
                                            R.mipmap.dao_ju_icon_yuan_bao_1
                                        }
                                    },
                                    if (isFromDaoju()) {
                                        R.mipmap.dao_ju_icon_kou_xiang_tang
                                    } else {
                                        if (isFromZuanshi()) {
                                            R.mipmap.dao_ju_icon_zuan_shi
                                        } else {
                                            R.mipmap.dao_ju_icon_yuan_bao_1
                                        }
                                    },
                                    if (isFromDaoju()) {
                                        R.mipmap.dao_ju_icon_kou_xiang_tang
                                    } else {
                                        if (isFromZuanshi()) {
                                            R.mipmap.dao_ju_icon_zuan_shi
                                        } else {
                                            R.mipmap.dao_ju_icon_yuan_bao_1
                                        }
                                    })

                            // i indexes every parallel array. It is only incremented in the last
                            // assignment, so all fields of a bean read the same index. Reordering
                            // that line would shift the remaining lookups.
                            var i = 0
                            itemsImg.take(itemsTypes.size).forEach {
                                KindInfoBean().also { bean ->
                                    bean.position = i
                                    bean.imgResources = it
                                    // This restores the previous selection. If lastPos is 1, the
                                    // second card is marked selected after every reload.
                                    bean.isSelectBase = (i == lastPos)
                                    bean.title = itemsTxt[i]
                                    bean.content = itemsContent[i]
                                    bean.skillType = itemsTypes[i]
                                    bean.imgResourcesLeft = itemsImgLeft[i++]
                                    mList.add(bean)
                                }
                            }

                            // The list is refreshed before the event is posted, so a listener that
                            // reads selectDaoju sees the rebuilt cards.
                            mAdapter?.notifyDataSetChanged()
                            EventBusUtil.post(XindongTabFragment.RefreshCurrentJinengEvent())
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }

                    }

                    override fun error(errorInfo: String) {
                        try {
                            MyLogUtils.requestErr(mTAG, "技能列表", errorInfo)
                            // The failure is only logged and passed to errorInfoCommon. mList and
                            // the selection are left as they were.
                            BaseRequestUtil.errorInfoCommon(mContext, this@XindongDaojuFragment, errorInfo, null)
                        } catch (e: Exception) {
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }

                    }
                })
    }


    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        val adapter: BaseRecyclerAdapter<KindInfoBean>
        // Nested scrolling is turned off and 8dp of padding is added on all sides. With
        // clipToPadding false, cards can scroll into the padding area instead of being cut off at
        // it.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val leftRight = AppUtil.dp2px(8f)
        recyclerView.setPadding(leftRight, leftRight, leftRight, leftRight)
        adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_xindong_daoju_list, list) {
            override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
                return MainViewHolder(itemView)
            }

            // Binds one card from the list the adapter was built with. isSelected on the root
            // layout lets its background show the selection state.
            override fun initView(holder: RecyclerView.ViewHolder, index: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView

                    val info = list[index]

                    view.findViewById<LinearLayout>(R.id.liwu_select_root_layout).apply {
                        isSelected = info.isSelectBase
                    }
                    view.findViewById<ImageView>(R.id.liwu_image).apply {
                        setImageResource(info.imgResources)
                    }
                    view.findViewById<TextViewApp>(R.id.name_text).apply {
                        text = info.title
                    }
                    view.findViewById<TextViewApp>(R.id.price_text).apply {
                        text = info.content
                    }
                    // This is the same price_text view as above. Its left compound drawable is set
                    // to the card's mode icon, with no top, right or bottom drawable.
                    view.findViewById<TextViewApp>(R.id.price_text).apply {
                        setCompoundDrawablesWithIntrinsicBounds(info.imgResourcesLeft, 0, 0, 0)
                    }
                }
            }
        }

        // A click on the already selected card does nothing. Otherwise every card is cleared, the
        // clicked one is selected, lastPos is saved so a reload keeps it, and the list is redrawn
        // before the event is posted.
        adapter.setOnItemClickListener(onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(index: Int, holder: RecyclerView.ViewHolder) {
                val info = list[index]

                if (info.isSelectBase) {
                    return
                }

                list.forEach {
                    it.isSelectBase = false
                }

                info.isSelectBase = true
                lastPos = index

                adapter.notifyDataSetChanged()
                EventBusUtil.post(XindongTabFragment.RefreshCurrentJinengEvent())
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // 设置动画
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }
}

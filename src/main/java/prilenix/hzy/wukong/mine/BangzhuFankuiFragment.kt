/*
 * Shows a help-and-feedback screen: a four-column grid of feedback categories, a list of question
 * rows that expand to show their answer, and two buttons that open the complaint screen and the
 * customer-service chat. The category list comes from getFankuiTypeList; on success the first
 * category's type is passed to fankuiListByType to fill the question list. If the category request
 * fails, four built-in categories and three built-in questions are shown instead. Both adapters
 * wrap the same ArrayLists that the request callbacks clear and refill, so a notifyDataSetChanged
 * call is enough to show new data. onResume and onPause restart and stop the banner's runnable.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutBanner
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.custom.ChatActivityCustom

class BangzhuFankuiFragment : BaseFragment() {
    /**
     * Read from the fragment arguments in onCreate under the key "entryType", which newInstance
     * writes; it stays 0 when there are no arguments.
     */
    private var entryType: Int = 0
    /**
     * 是否开启首图跟末图衔接功能
     */
    private var isAddFirstAddLast = true
    /**
     * 首次进入
     */
    private var isFirstResume = true


    private val fangpian = 1
    private val weichengnian = 2
    private val shequgongyue = 3

    /**
     * Looks the view up in mView, so it can only return a view after mView has been inflated.
     */
    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout_faxian_tab)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            entryType = getInt("entryType")
        }
    }

    /**
     * The view returned is the mView that initRootLayout has just run on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /**
     * The isInitView check ignores hints that arrive before the view exists; once it does, the
     * first change to visible runs initRootLayout if it has not run yet. onHiddenChanged below
     * follows the same rule.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return

        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView) return

        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    /**
     * Nullable because they are only created in initView; the callbacks use ?. so a response that
     * arrives earlier still fills the lists but skips the notify.
     */
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mAdapterContent: BaseRecyclerAdapter<KindInfoBean>? = null
    override fun initView(mView: View) {
        mView.findViewById<RecyclerView>(R.id.recycler_view_kind).apply {
            mAdapterKind = initMainKindRecyclerAdapter(this, mListKind)
        }
        mView.findViewById<RecyclerView>(R.id.recycler_view_content).apply {
            mAdapterContent = initMainContentRecyclerAdapter(this, mListContent)
        }

        // Banner width is the screen width minus 16dp on each side; for example, if the screen is
        // 1080px and dp2px(16f) gives 48, the width is 1080 - 96 = 984px. The height is fixed at
        // 74dp.
        widthBanner = AppUtil.getDisplayW() - AppUtil.dp2px(16f) * 2
        heightBanner = AppUtil.dp2px(74f)
        mView.findViewById<LayoutBanner>(R.id.layout_banner).apply {
            viewSetLayoutParamsWh(this, widthBanner, heightBanner)
        }

        // isFastClick drops quick repeat taps, so one tap opens only one screen.
        mView.findViewById<LinearLayout>(R.id.tousu_jianyi_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            TousuJianyiActivity.newInstance(mContext)
        }

        mView.findViewById<LinearLayout>(R.id.zaixian_kefu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the chat with an empty string and FROM_KEFU_ID as its arguments.
            ChatActivityCustom.newInstance(mContext, "", ChatRecyclerDataCustom.FROM_KEFU_ID)
        }
    }

    override fun initData() {
        requestData()
    }

    /**
     * mListKind feeds the grid, mListContent feeds the question list and mListBanner feeds the
     * banner.
     */
    private val mListBanner = ArrayList<KindInfoBean>()
    private val mListKind = ArrayList<KindInfoBean>()
    private val mListContent = ArrayList<KindInfoBean>()

    /**
     * 首次请求网络数据
     */
    private fun requestData() {
        // Requests the category list; its success handler then issues the second request through
        // requestKindList, so the two requests always run in that order.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getFankuiTypeList(),
            mContext,
            this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    // nextInfoCommon is called with 1 in both the success and the error branch of
                    // this request.
                    BaseRequestUtil.nextInfoCommon(mContext, this@BangzhuFankuiFragment, null, 1)
                    LogUtil.show(Gson().toJson(t.data), "帮助")
                    // When data is null, neither list changes and no question request is sent.
                    t.data?.run {
                        mListKind.clear()
                        mListKind.addAll(this)
                        mAdapterKind?.notifyDataSetChanged()
                        if (mListKind.isNotEmpty()) {
                            // Only the first category's type is requested, so an empty category
                            // list leaves the question list as it was.
                            requestKindList(mListKind[0].type)
                        }
                    }
                }

                // Instead of showing the error, this branch fills both lists with built-in data.
                // These categories have no icoUrl, so the grid draws their imgResources.
                override fun error(errorInfo: String) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@BangzhuFankuiFragment, null, 1)

                    val nameList = arrayOf("交友与关系", "充值与财富", "家族与房间", "消息与通知")
                    val imgList = intArrayOf(
                        R.drawable.bz_cjwt,
                        R.drawable.bz_jbwt,
                        R.drawable.bz_zhwt,
                        R.drawable.bz_jfwt)
                    mListKind.clear()
                    // The range 0..3 must match the four entries in nameList and imgList; changing
                    // one of them means changing all three.
                    for (i in 0..3) {
                        mListKind.add(KindInfoBean().apply {
                            name = nameList[i]
                            imgResources = imgList[i]
                        })
                    }
                    mAdapterKind?.notifyDataSetChanged()

                    mListContent.clear()
                    val title = arrayOf("1、充值不到账怎么办？",
                                        "2、如何添加好友？",
                                        "3、如何送礼？")
                    val content = arrayOf("由于网络原因，充值的钻石可能会延迟到账，如果超过1小时仍未到账，请联系客服处理。",
                                        "在对方个人主页发起好友请求，点击添加好友即可。",
                                        "打开对方资料页，或者私聊页面，点击送礼物图标，选择要送的礼物，点击赠送，即可赠送礼物。")
                    // The range 0..2 must match the three entries in title and content.
                    for (i in 0..2) {
                        mListContent.add(KindInfoBean().apply {
                            this.title = title[i]
                            this.content = content[i]
                        })
                    }
                    mAdapterContent?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Replaces the question rows with the server's list for the given category type.
     */
    private fun requestKindList(type: Int) {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().fankuiListByType(type),
            mContext,
            this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@BangzhuFankuiFragment, null, 1)
                    t.data?.run {
                        mListContent.clear()
                        mListContent.addAll(this)
                        mAdapterContent?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                    // On failure the question list keeps its earlier rows.
                    BaseRequestUtil.errorInfoCommon(mContext, this@BangzhuFankuiFragment, errorInfo, null, 1)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return

        // The first resume is skipped, so the banner runnable is restarted only on later resumes,
        // after onPause has cancelled it.
        if (!isFirstResume) {
            mView.findViewById<LayoutBanner>(R.id.layout_banner).postRunnable()
        }
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot) return
        // Stops the banner runnable while the fragment is paused.
        mView.findViewById<LayoutBanner>(R.id.layout_banner).cancelRunnable()

        // isDestroyActOnPause below returns false.
        destroyActOnPause()
    }

    /**
     * 是否Destroy掉该界面
     */
    override fun isDestroyActOnPause() = false

    /**
     * 头部实际宽度，用于变量保存
     */
    private var widthBanner = 0
    /**
     * 用于变量保存
     */
    private var heightBanner = 0
    /**
     * 初始化加载顶部图片数据
     */
    private fun initViewBannerData(list: List<KindInfoBean>) {
        // Copies the list into mListBanner before handing it to the banner. It reads widthBanner
        // and heightBanner, which are only set in initView, so it has to run after initView.
        mListBanner.clear()
        mListBanner.addAll(list)
        // Sets an 8dp bottom margin on the banner's point layout.
        viewSetLayoutParamsMarginFrame(mView.findViewById<LayoutBanner>(R.id.layout_banner).pointLayout, 0, 0, 0, AppUtil.dp2px(8f))
        mView.findViewById<LayoutBanner>(R.id.layout_banner).initViewTop(mContext,
            mListBanner,
            widthBanner,
            heightBanner,
            object : LayoutBanner.BannerClickListener {
                // Taps on banner items are accepted but do nothing.
                override fun bannerClick(info: KindInfoBean, position: Int, view: View) {

                }
            },
            false,
            0,
            true,
            false,
            isAddFirstAddLast,
            false,
            false,
            false,
            true,
            false,
            null)
    }

    /**
     * Builds the category grid adapter over the given list and attaches it, together with its
     * layout manager, to the RecyclerView.
     */
    private fun initMainKindRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.run {
            clipToPadding = false
            isNestedScrollingEnabled = false
            setPadding(0, 0, 0, 0)
        }
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.mine_item_fankui_kind_list,
            list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    with(holder.itemView) {
                        val bean = list[position]
                        // A non-empty icoUrl is loaded as a URL. Without one, imgResources is
                        // used, and bz_cjwt is used when imgResources is 0.
                        if (bean.icoUrl.isNullOrEmpty()) {
                            findViewById<CircleImageView>(R.id.leixing_image).setCircleImageUrl(if (bean.imgResources == 0) R.drawable.bz_cjwt else bean.imgResources)
                        } else {
                            findViewById<CircleImageView>(R.id.leixing_image).setCircleImageUrl(bean.icoUrl)
                        }
                        findViewById<TextViewApp>(R.id.leixing_name_text).text = bean.name
                    }
                }
            }
        }
        // Opens ViewPagerListActivity with 19, the tapped category's name (or "" when it is null),
        // 0 and its type. This needs mContext to be an Activity.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                list[position].run {
                    ViewPagerListActivity.newInstance(mContext as Activity, 19, name ?: "", 0, type)
                }
            }
        })
        // Four columns, so the four built-in categories fill exactly one row.
        val mLayoutManager = GridLayoutManager(mContext, 4).apply {
            orientation = androidx.recyclerview.widget.GridLayoutManager.VERTICAL
        }

        //去除了刷新时间
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Builds the question list adapter; each row shows its answer only while its isSelectBase flag
     * is true.
     */
    private fun initMainContentRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.run {
            clipToPadding = false
            isNestedScrollingEnabled = false
            setPadding(0, 0, 0, 0)
        }
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.mine_item_fankui_content_list,
            list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    with(holder.itemView) {
                        val bean = list[position]
                        // isSelectBase sets both the answer's visibility and the arrow icon: xial
                        // when expanded, xiayibu when collapsed.
                        findViewById<TextViewApp>(R.id.fankui_content_text).visibility = if (bean.isSelectBase) View.VISIBLE else View.GONE
                        findViewById<ImageView>(R.id.fankui_title_img).setImageResource(if (bean.isSelectBase) R.drawable.xial else R.drawable.xiayibu)
                        findViewById<TextViewApp>(R.id.fankui_content_text).text = bean.content
                        findViewById<TextViewApp>(R.id.fankui_title_text).text = bean.title
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Toggles only the tapped row, so several rows can be open at once.
                // notifyDataSetChanged rebinds every row. Unlike the grid, this click has no
                // isFastClick guard.
                list[position].run {
                    isSelectBase = !isSelectBase
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        val mLayoutManager = LinearLayoutManager(mContext).apply {
            orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
        }

        // Draws a divider with the thickness of dp_05 and the colour gray_e1, inset by dp_16 on
        // both sides, with no line after the last row.
        val itemDecoration = LinearItemDecoration.Builder(mContext)
            .setSpan(R.dimen.dp_05)
            .setLeftPadding(R.dimen.dp_16)
            .setRightPadding(R.dimen.dp_16)
            .setShowLastLine(false)
            .setColorResource(R.color.gray_e1)
            .build()
        recyclerView.addItemDecoration(itemDecoration)

        //去除了刷新时间
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_bangzhu_fankui
    }

    companion object{
        /**
         * The entryType defaults to 0 and is stored in the arguments so that onCreate can read it
         * back.
         */
        fun newInstance(entryType: Int = 0): BangzhuFankuiFragment {
            return BangzhuFankuiFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                }
            }
        }
    }

}

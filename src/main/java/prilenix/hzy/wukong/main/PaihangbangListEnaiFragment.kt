/*
 * Shows one ranking list whose look depends on an entry type passed through newInstance. That type
 * picks the background and tip drawables, and for ENTRY_TYPE_ENAI it also sets up two tab views
 * whose selected state becomes the request's queryType. requestData sends the request through
 * BaseRequestUtil to RequestDataObserver, and initViewData appends each page to mList and notifies
 * the adapter. initViewTop fills three header slots from jinpaiInfo, yinpaiInfo and tongpaiInfo,
 * but only once isRequestSuccess is true. SVGA refreshes are deferred: delayLoadSvga schedules a
 * one-second callback that records the visible positions and sets isLoadSvga, while settling
 * scrolls and new requests clear that flag.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Holds the rank-list state for a single entry type. mList backs the adapter, the three slot beans
 * feed initViewTop, and firstVisiblePos and lastVisiblePos are shared by the scroll listener, the
 * delayed SVGA callback and the header code.
 */
class PaihangbangListEnaiFragment: BaseFragment() {

    /**
     * Skips the SVGA reload on the first onResume after the root layout is built, so only later
     * resumes schedule delayLoadSvga.
     */
    private var isFirstResume: Boolean = true

    /**
     * svga是否已加载
     */
    var isLoadSvga: Boolean = false
    /**
     * Set from the "entryType" argument in onCreate. It defaults to 0, which equals
     * ENTRY_TYPE_FUHAO, so an instance with no arguments styles itself as that type.
     */
    private var entryType: Int = 0
    /**
     * initViewTop returns early while this is false. The property is public and is not assigned
     * inside this class.
     */
    var isRequestSuccess: Boolean = false
    /**
     * Each slot bean is read once per initViewTop call. A null bean makes its slot INVISIBLE
     * rather than GONE, so the slot keeps its layout space.
     */
    var jinpaiInfo: PersonInfoBean? = null    //金牌用户
    var tongpaiInfo: PersonInfoBean? = null    //铜牌用户
    var yinpaiInfo: PersonInfoBean? = null    //银牌用户
    /**
     * 第一个可见的位置
     */
    var firstVisiblePos: Int = 0
    /**
     * 最后一个可见的位置
     */
    var lastVisiblePos: Int = 0
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
    }

    /**
     * Lazy-loading entry point for pager use, ignored until isInitView is set. The first time the
     * page becomes visible it builds the root layout; on later visibility it only reschedules the
     * SVGA refresh.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(!isInitView){
            return
        }
        if (isVisibleToUser) {
            //懒加载
            if (!isInitRoot) {
                initRootLayout()
            }else{
                delayLoadSvga()
            }
        }
    }

    /**
     * Hands the base class the view used as the empty and loading container. mView must already be
     * inflated, or the !! throws.
     */
    override fun getEmptyLayout(): View {
        return mView!!.findViewById(R.id.root_layout)
    }

    /**
     * The styling branches compare entryType against these values. ENTRY_TYPE_MEILI (2) has no
     * predicate of its own, so it reaches the final else branch in the same way as any unlisted
     * value.
     */
    companion object {

        const val ENTRY_TYPE_FUHAO = 0
        const val ENTRY_TYPE_KUANGTU = 1
        const val ENTRY_TYPE_MEILI = 2
        //3：恩爱值排行榜
        const val ENTRY_TYPE_ENAI = 3

        /**
         * entryType  0：财富排行榜 1:狂厅榜 2：魅力榜 3：恩爱值排行榜
         */
        fun newInstance(entryType: Int): PaihangbangListEnaiFragment {
            val fragment = PaihangbangListEnaiFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            // Stored in pixels, converted from 220dp when the instance is created. This class
            // never reads the key back.
            args.putInt("marginTop", AppUtil.dp2px(220f))
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Bundle.getInt yields 0 when the key is absent, so a bundle without "entryType"
            // leaves the type equal to ENTRY_TYPE_FUHAO.
            entryType = arguments?.getInt("entryType")!!
        }
    }

    /**
     * These predicates drive every per-type branch below. None of them matches value 2 or unknown
     * values, which is why those cases always fall through to the last else.
     */
    fun isFromFuhao(): Boolean {
        return entryType == ENTRY_TYPE_FUHAO
    }
    fun isFromKuangtu(): Boolean {
        return entryType == ENTRY_TYPE_KUANGTU
    }
    fun isFromEnai(): Boolean {
        return entryType == ENTRY_TYPE_ENAI
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_paihangbang_list_enai
    }

    /**
     * super.onCreateView must set mView, as the !! on return relies on it. The background is
     * chosen before the visibility check, so a hidden page is already styled when
     * setUserVisibleHint later builds its root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if(isFromFuhao()){
            setRootLayoutBgResource(R.drawable.gradient_paihangbang_fuhao)
        }else if(isFromKuangtu()){
            setRootLayoutBgResource(R.drawable.gradient_paihangbang_kuangtu)
        }else if(isFromEnai()){
            setRootLayoutBgResource(R.drawable.gradient_paihangbang_enai)
        }else{
            setRootLayoutBgResource(R.drawable.gradient_paihangbang_meili)
        }
        if(isUserVisible()){
            initRootLayout()
        }
        return mView!!
    }

    override fun initView(mView: View) {
        val viewTempPaihang = mView.findViewById<View>(R.id.view_temp_paihang)
        val marginLinear = AppUtil.getStatusHeight(mContext!!)
        // Uses the status-bar height as the top margin of view_temp_paihang, so the content below
        // starts under the status bar.
        viewTempPaihang.viewSetLayoutParamsMarginLinear(0,marginLinear,0,0)
        // Every branch hides bangdan_tip_layout; apart from that, the branches differ only in
        // drawables. Only the ENAI branch sets up and listens to the week/month tabs.
        if(isFromFuhao()){
            mView.findViewById<LinearLayout>(R.id.bangdan_tip_layout).setVisibility(View.GONE)
            mView.findViewById<FrameLayout>(R.id.root_layout_parent).setBackgroundResource(R.drawable.gradient_paihangbang_fuhao)
            mView.findViewById<LinearLayout>(R.id.bot_tip_layout).setBackgroundResource(R.drawable.bot_tip_resource_fuhao)
        }else if(isFromKuangtu()){
            mView.findViewById<LinearLayout>(R.id.bangdan_tip_layout).setVisibility(View.GONE)
            mView.findViewById<FrameLayout>(R.id.root_layout_parent).setBackgroundResource(R.drawable.gradient_paihangbang_kuangtu)
            mView.findViewById<LinearLayout>(R.id.bot_tip_layout).setBackgroundResource(R.drawable.bot_tip_resource_kuangtu)
        }else if(isFromEnai()){
            mView.findViewById<LinearLayout>(R.id.bangdan_tip_layout).setVisibility(View.GONE)
            mView.findViewById<FrameLayout>(R.id.root_layout_parent).setBackgroundResource(R.drawable.gradient_paihangbang_enai)
            mView.findViewById<LinearLayout>(R.id.bot_tip_layout).setBackgroundResource(R.drawable.bot_tip_resources_enal)
            // ENAI starts with zhoubang_text selected and yuebang_text cleared. getDateRequestType
            // reads this selected state, so the first request after this sends 0.
            mView.findViewById<TextViewApp>(R.id.zhoubang_text).setBoldBySelected(true)
            mView.findViewById<TextViewApp>(R.id.yuebang_text).setBoldBySelected(true)
            mView.findViewById<TextViewApp>(R.id.zhoubang_text).setSelected(true)
            mView.findViewById<TextViewApp>(R.id.zhoubang_text).setBackgroundResource(R.drawable.corner_big_white_alpha20)
            mView.findViewById<TextViewApp>(R.id.zhoubang_text).setTextColor(mView.resources.getColor(R.color.enai_biaoti_color))
            mView.findViewById<TextViewApp>(R.id.yuebang_text).setSelected(false)
            mView.findViewById<TextViewApp>(R.id.yuebang_text).setBackgroundResource(0)
            mView.findViewById<TextViewApp>(R.id.yuebang_text).setTextColor(mView.resources.getColor(R.color.white))
            // Tab clicks are wired only for ENAI. For other types the tabs keep the selected state
            // from the layout, and getDateRequestType still reads that state.
            mView.findViewById<TextViewApp>(R.id.zhoubang_text).setOnClickListener(ZhoubangClickListener(mView,this@PaihangbangListEnaiFragment))
            mView.findViewById<TextViewApp>(R.id.yuebang_text).setOnClickListener(YuebangClickListener(mView,this@PaihangbangListEnaiFragment))
        }else{
            mView.findViewById<LinearLayout>(R.id.bangdan_tip_layout).setVisibility(View.GONE)
            mView.findViewById<FrameLayout>(R.id.root_layout_parent).setBackgroundResource(R.drawable.gradient_paihangbang_meili)
            mView.findViewById<LinearLayout>(R.id.bot_tip_layout).setBackgroundResource(R.drawable.bot_tip_resources_meili)
        }
        emptyLayout()?.let {
            // Offsets the loading content by the same 220dp value that newInstance stores as
            // marginTop.
            it.setLoadingContentLayoutMargin(AppUtil.dp2px(220f))
        }
        val recyclerView = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)
        // The adapter is created once and holds the same mList instance. Later changes in
        // initViewData reach it only through the notify calls.
        mAdapter = initMainRecyclerAdapter(recyclerView,mList)
    }

    override fun initData() {
        // Loading is shown before the first request. requestData defaults isFirst to true, so
        // pageNum restarts at 1.
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Before the root exists, resumes do nothing and leave isFirstResume true. The skip
        // therefore applies to the first resume after the root is built.
        if (!isInitRoot) {
            return
        }
        if(!isFirstResume){
            delayLoadSvga()
        }
        isFirstResume = false
    }


    /**
     * 网络连接错误，触发重试事件后
     */
    override fun retry() {
        // Re-requests only when isNoLoginToLogin returns true; otherwise the call does nothing.
        if (mContext!!.isNoLoginToLogin()) {
            //网络错误重试
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * Marker event with no fields. Receiving it makes an initialised, visible instance rebuild its
     * header slots.
     */
    class RefreshTopSvgaEvent();

    /**
     * Runs on the main thread because initViewTop touches views. The event is ignored before the
     * root is built and while the page is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshTopSvgaEvent) {
        if (!isInitRoot) {
            return
        }
        if (!isUserVisible()) {
            return
        }
        initViewTop()
    }


    /**
     * Fills the three header slots with the same steps, in gold, silver, bronze order. Each slot
     * shows the right-hand avatar, becomes VISIBLE or INVISIBLE by null check, gets click
     * handlers, then gets avatars, name text, value text and the title SVGA per type. Repeated
     * calls replace listeners because setOnClickListener keeps only one listener.
     */
    fun initViewTop(){
        if (!isRequestSuccess) {
            return
        }
        requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img_right).setVisibility(View.VISIBLE)
        requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img_right).setVisibility(View.VISIBLE)
        requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img_right).setVisibility(View.VISIBLE)
        // Copied to a local val so the value captured by the click handlers stays fixed. This also
        // smart-casts to non-null, which the mutable property jinpaiInfo cannot do.
        val jinpai = jinpaiInfo
        requireView().findViewById<FrameLayout>(R.id.jinpai_tip_layout).setVisibility(
            if (jinpai != null) View.VISIBLE else View.INVISIBLE)
        if (jinpai != null) {
            // Tapping the whole slot always opens userId. The two avatars choose userId or
            // toUserId by sex, so in the ENAI layout each avatar opens the profile of the person
            // whose picture it shows.
            requireView().findViewById<FrameLayout>(R.id.jinpai_tip_layout).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        // Returns early whenever AppUtil.isFastClick reports true, so a burst of
                        // taps starts only one navigation.
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        // mContext is nullable; when it is null the let skips navigation instead
                        // of throwing.
                        mContext?.let {
                            UserInfoActivity.newInstance(it, jinpai.userId)
                        }
                    }

                }
            )
            requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            if(jinpai.sex==0){
                                UserInfoActivity.newInstance(it, jinpai.userId)
                            }else{
                                UserInfoActivity.newInstance(it, jinpai.toUserId)
                            }

                        }
                    }

                }
            )
            requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img_right).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            if(jinpai.sex==0){
                                UserInfoActivity.newInstance(it, jinpai.toUserId)
                            }else{
                                UserInfoActivity.newInstance(it, jinpai.userId)
                            }

                        }
                    }

                }
            )
            // ENAI shows a pair. With sex 0, headIcon and nickname go left and toHeadPortrait and
            // toNickName go right; otherwise the two sides swap. The text joins both names with
            // "&": nickname A and toNickName B give "A&B" for sex 0 and "B&A" otherwise.
            if(isFromEnai()){
                if(jinpai.sex==0){
                    requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img).setCircleImageUrl(jinpai.headIcon, R.drawable.avatar_default_2)
                    requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img_right).setCircleImageUrl(jinpai.toHeadPortrait, R.drawable.avatar_default_2)
                    requireView().findViewById<TextViewApp>(R.id.jinpai_tip_text).setText(jinpai.nickname+"&"+ jinpai.toNickName)
                }else{
                    requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img).setCircleImageUrl(jinpai.toHeadPortrait, R.drawable.avatar_default_2)
                    requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img_right).setCircleImageUrl(jinpai.headIcon, R.drawable.avatar_default_2)
                    requireView().findViewById<TextViewApp>(R.id.jinpai_tip_text).setText(jinpai.toNickName+"&"+ jinpai.nickname)
                }
            }else{
                requireView().findViewById<CircleImageView>(R.id.jinpai_tip_img).setCircleImageUrl(jinpai.headIcon, R.drawable.avatar_default_2)
                requireView().findViewById<TextViewApp>(R.id.jinpai_tip_text).setText(jinpai.nickname)
            }
            // Hidden only for FUHAO. The FUHAO branch below still fills the text, so this
            // visibility line alone keeps it off screen.
            requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setVisibility(if( isFromFuhao() ) View.GONE else View.VISIBLE)
            // FUHAO and KUANGTU share the ktb_tubiao icon, and the remaining non-ENAI type uses
            // mlb_tubiao. ENAI gets a text prefix and a pink colour, and no compound drawable is
            // set here.
            if( isFromFuhao() ){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setText(AppUtil.getFormatNumber(jinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setTextColor(resources.getColor(R.color.white))
            }else if(isFromKuangtu()){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setText(AppUtil.getFormatNumber(jinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setTextColor(resources.getColor(R.color.white))
            }else if(isFromEnai()){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setText("恩爱值:"+AppUtil.getFormatNumber(jinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setTextColor(resources.getColor(R.color.color_f97cb2))
            }else{
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setText(AppUtil.getFormatNumber(jinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mlb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_jinpai).setTextColor(resources.getColor(R.color.white))
            }
            // ENAI hides both title views. Other types delegate to ModuleUtil with the current
            // isLoadSvga flag and whether the list sits at its top.
            if(isFromEnai()){
                requireView().findViewById<MySVGAImageView>(R.id.chenghao_tip_img_jinpai).setVisibility(View.GONE)
                requireView().findViewById<TextViewApp>(R.id.chenghao_tip_img_jinpai_text).setVisibility(View.GONE)
            }else {
                // Reduces to firstVisiblePos <= 0, because the left operand of || already requires
                // it. For example, first 0 and last 5 give true; first 3 gives false.
                val currentIsFirstPos = firstVisiblePos <= 0 && lastVisiblePos <= 0 || firstVisiblePos <= 0
                // The cast requires mContext to be an Activity; any other Context type throws
                // ClassCastException here.
                ModuleUtil.setChenghaoSvgaData(
                    mContext as Activity,
                    this,
                    jinpai,
                    requireView().findViewById<MySVGAImageView>(R.id.chenghao_tip_img_jinpai),
                    requireView().findViewById<TextViewApp>(R.id.chenghao_tip_img_jinpai_text),
                    isLoadSvga,
                    currentIsFirstPos
                )
            }
        }
        // Same steps as the jinpai slot, applied to yinpaiInfo and the yinpai_* views.
        val yinpai = yinpaiInfo
        requireView().findViewById<FrameLayout>(R.id.yinpai_tip_layout).setVisibility(
            if (yinpai != null) View.VISIBLE else View.INVISIBLE)
        if (yinpai != null) {
            requireView().findViewById<FrameLayout>(R.id.yinpai_tip_layout).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            UserInfoActivity.newInstance(it, yinpai.userId)
                        }
                    }

                }
            )
            requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            if(yinpai.sex==0){
                                UserInfoActivity.newInstance(it, yinpai.userId)
                            }else{
                                UserInfoActivity.newInstance(it, yinpai.toUserId)
                            }

                        }
                    }

                }
            )
            requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img_right).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            if(yinpai.sex==0){
                                UserInfoActivity.newInstance(it, yinpai.toUserId)
                            }else{
                                UserInfoActivity.newInstance(it, yinpai.userId)
                            }

                        }
                    }

                }
            )
            if(isFromEnai()){
                if(yinpai.sex==0){
                    requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img).setCircleImageUrl(yinpai.headIcon, R.drawable.avatar_default_2)
                    requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img_right).setCircleImageUrl(yinpai.toHeadPortrait, R.drawable.avatar_default_2)
                    requireView().findViewById<TextViewApp>(R.id.yinpai_tip_text).setText(yinpai.nickname+"&"+ yinpai.toNickName)
                }else{
                    requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img).setCircleImageUrl(yinpai.toHeadPortrait, R.drawable.avatar_default_2)
                    requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img_right).setCircleImageUrl(yinpai.headIcon, R.drawable.avatar_default_2)
                    requireView().findViewById<TextViewApp>(R.id.yinpai_tip_text).setText(yinpai.toNickName+"&"+ yinpai.nickname)
                }
            }else{
                requireView().findViewById<CircleImageView>(R.id.yinpai_tip_img).setCircleImageUrl(yinpai.headIcon, R.drawable.avatar_default_2)
                requireView().findViewById<TextViewApp>(R.id.yinpai_tip_text).setText(yinpai.nickname)
            }
            requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setVisibility(if( isFromFuhao() )  View.GONE else View.VISIBLE)
            if( isFromFuhao() ){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setText(AppUtil.getFormatNumber(yinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setTextColor(resources.getColor(R.color.white))
            }else if(isFromKuangtu()){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setText(AppUtil.getFormatNumber(yinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setTextColor(resources.getColor(R.color.white))
            }else if(isFromEnai()){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setText("恩爱值:"+AppUtil.getFormatNumber(yinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setTextColor(resources.getColor(R.color.color_f97cb2))
            }else{
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setText(AppUtil.getFormatNumber(yinpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mlb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_yinpai).setTextColor(resources.getColor(R.color.white))
            }
            if(isFromEnai()){
                requireView().findViewById<MySVGAImageView>(R.id.chenghao_tip_img_yinpai).setVisibility(View.GONE)
                requireView().findViewById<TextViewApp>(R.id.chenghao_tip_img_yinpai_text).setVisibility(View.GONE)
            }else {
                val currentIsFirstPos = firstVisiblePos <= 0 && lastVisiblePos <= 0 || firstVisiblePos <= 0
                ModuleUtil.setChenghaoSvgaData(
                    mContext as Activity,
                    this,
                    yinpai,
                    requireView().findViewById<MySVGAImageView>(R.id.chenghao_tip_img_yinpai),
                    requireView().findViewById<TextViewApp>(R.id.chenghao_tip_img_yinpai_text),
                    isLoadSvga,
                    currentIsFirstPos
                )
            }
        }
        // Same steps again for tongpaiInfo and the tongpai_* views.
        val tongpai = tongpaiInfo
        requireView().findViewById<FrameLayout>(R.id.tongpai_tip_layout).setVisibility(
            if (tongpai != null) View.VISIBLE else View.INVISIBLE)
        if (tongpai != null) {
            requireView().findViewById<FrameLayout>(R.id.tongpai_tip_layout).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            UserInfoActivity.newInstance(it, tongpai.userId)
                        }
                    }

                }
            )
            requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            if(tongpai.sex==0){
                                UserInfoActivity.newInstance(it, tongpai.userId)
                            }else{
                                UserInfoActivity.newInstance(it, tongpai.toUserId)
                            }

                        }
                    }

                }
            )
            requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img_right).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        mContext?.let {
                            if(tongpai.sex==0){
                                UserInfoActivity.newInstance(it, tongpai.toUserId)
                            }else{
                                UserInfoActivity.newInstance(it, tongpai.userId)
                            }

                        }
                    }

                }
            )
            if(isFromEnai()){
                if(tongpai.sex==0){
                    requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img).setCircleImageUrl(tongpai.headIcon, R.drawable.avatar_default_2)
                    requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img_right).setCircleImageUrl(tongpai.toHeadPortrait, R.drawable.avatar_default_2)
                    requireView().findViewById<TextViewApp>(R.id.tongpai_tip_text).setText(tongpai.nickname+"&"+ tongpai.toNickName)
                }else{
                    requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img).setCircleImageUrl(tongpai.toHeadPortrait, R.drawable.avatar_default_2)
                    requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img_right).setCircleImageUrl(tongpai.headIcon, R.drawable.avatar_default_2)
                    requireView().findViewById<TextViewApp>(R.id.tongpai_tip_text).setText(tongpai.toNickName+"&"+ tongpai.nickname)
                }
            }else{
                requireView().findViewById<CircleImageView>(R.id.tongpai_tip_img).setCircleImageUrl(tongpai.headIcon, R.drawable.avatar_default_2)
                requireView().findViewById<TextViewApp>(R.id.tongpai_tip_text).setText(tongpai.nickname)
            }
            requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setVisibility(if( isFromFuhao() )  View.GONE else View.VISIBLE)
            if( isFromFuhao() ){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setText(AppUtil.getFormatNumber(tongpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setTextColor(resources.getColor(R.color.white))
            }else if(isFromKuangtu()){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setText(AppUtil.getFormatNumber(tongpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setTextColor(resources.getColor(R.color.white))
            }else if(isFromEnai()){
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setText("恩爱值:"+AppUtil.getFormatNumber(tongpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setTextColor(resources.getColor(R.color.color_f97cb2))
            }else{
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setText(AppUtil.getFormatNumber(tongpai.rankingValue))
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mlb_tubiao,0,0,0)
                requireView().findViewById<TextViewApp>(R.id.gongxian_tip_text_tongpai).setTextColor(resources.getColor(R.color.white))
            }
            if(isFromEnai()){
                requireView().findViewById<MySVGAImageView>(R.id.chenghao_tip_img_tongpai).setVisibility(View.GONE)
                requireView().findViewById<TextViewApp>(R.id.chenghao_tip_img_tongpai_text).setVisibility(View.GONE)
            }else {
                val currentIsFirstPos = firstVisiblePos <= 0 && lastVisiblePos <= 0 || firstVisiblePos <= 0
                ModuleUtil.setChenghaoSvgaData(
                    mContext as Activity,
                    this,
                    tongpai,
                    requireView().findViewById<MySVGAImageView>(R.id.chenghao_tip_img_tongpai),
                    requireView().findViewById<TextViewApp>(R.id.chenghao_tip_img_tongpai_text),
                    isLoadSvga,
                    currentIsFirstPos
                )
            }
        }
    }
    /**
     * The single backing list, handed to the adapter (twice) and read by the item click handler.
     * This class only clears and appends to it and never reassigns it, so the adapter's reference
     * stays valid.
     */
    private var mList = ArrayList<PersonInfoBean>()
    /**
     * Null until initView runs. The notify calls use ?., so data arriving earlier changes mList
     * without updating any view.
     */
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null


    /**
     * Returns 0 when zhoubang_text is selected and 1 otherwise. It needs mView to be
     * non-null.
     */
    private fun getDateRequestType(): Int {
        // Selection is read from the views themselves, so the tab listeners and initView's
        // defaults decide the queryType sent to the server.
        val zhoubangText = mView!!.findViewById<TextViewApp>(R.id.zhoubang_text)
        if(zhoubangText.isSelected()){
            return 0
        }
        val yueBangText = mView!!.findViewById<TextViewApp>(R.id.yuebang_text)
        if(yueBangText.isSelected()){
            return 1
        }
        return 1
    }

    fun requestData(isFirst: Boolean = true) {
        // Only first-page loads reset pageNum. Before requesting, the SVGA flag is cleared and
        // destroy is called on the delay executor, so the next delayLoadSvga may schedule again.
        if(isFirst) pageNum = 1
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        MyLogUtils.requestUrl(mTAG!!,"恩爱榜","app/api/leaderboard/getLoveLeaderboardList/v1_0_0")
        MyLogUtils.requestParams(mTAG!!,"恩爱榜","queryType: 查询类型:0周榜 1总榜")
        // queryType comes from the tab selection through getDateRequestType; for example, the week
        // tab selected sends 0.
        val observable = BaseRequestUtil.getHttpApi().paihangbangListEnai(getDateRequestType())
        // isFirst and the non-null context are passed through to RequestDataObserver together with
        // this fragment.
        BaseRequestUtil.requestApiList(observable, this.mContext!!, this, RequestDataObserver(this, isFirst,this.mContext!!))
    }

    fun requestCpUserinfo() {
        MyLogUtils.requestUrl(mTAG!!,"用户cp信息","app/api/cp/getUserCpInfo/v1_0_0")
        MyLogUtils.requestParams(mTAG!!,"用户cp信息","viewUserId = ${getUserId(mContext!!)}")
        // Requests CP information for the id returned by getUserId for this context; the result
        // goes to CpUserInfoObserver.
        val observable = BaseRequestUtil.getHttpApi().userInfoCp(getUserId(mContext!!))
        BaseRequestUtil.requestApiEntity(observable, this.mContext!!, this, CpUserInfoObserver(this,this.mContext!!))
    }

    /**
     * 延迟加载svga轮播动画
     */
    private fun delayLoadSvga() {
        // Does nothing before the root is built or once isLoadSvga is true. Otherwise it asks the
        // lazily created, reused executor to run the callback after 1000 ms, which requires
        // mContext to be an Activity.
        if (isInitRoot) {
            if (!isLoadSvga) {
                if (executorObjInstanceSvga == null) {
                    executorObjInstanceSvga = ExecutorObjInstance()
                }
                executorObjInstanceSvga?.let {
                    it.delayInvoke(
                        mContext as Activity,
                        1000,
                        object : ExecutorObj.DelayCallBack {
                            override fun callBack() {
                                // Checked again when the callback fires, because the page may have
                                // been hidden, or an earlier scheduled callback may already have
                                // set the flag, during the delay.
                                if (!isLoadSvga && isUserVisible()) {
                                    isLoadSvga = true
                                    isFirstLoadSvga = false
                                    mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).apply {
                                        val layoutManager = layoutManager
                                        if (layoutManager is LinearLayoutManager){
                                            // Fresh positions from the layout manager replace the
                                            // values saved by the scroll listener. When the
                                            // manager is not a LinearLayoutManager, those saved
                                            // values are used instead.
                                            val firstPos = layoutManager.findFirstVisibleItemPosition()
                                            val lastPos = layoutManager.findLastVisibleItemPosition()
                                            LogUtil.show("firstVisiblePos:$firstVisiblePos   lastVisiblePos:$lastVisiblePos  findFirstVisibleItemPosition:$firstPos   findLastVisibleItemPosition:$lastPos","onViewAttachedToWindow")
                                            firstVisiblePos = firstPos
                                            lastVisiblePos = lastPos
                                        }
                                    }
                                    // Widens the refresh one row upward, clamped at 0. Visible
                                    // rows 4..9 give first 3; visible rows 1..6 give 0, which also
                                    // rebuilds the header slots.
                                    firstVisiblePos = Math.max(0,firstVisiblePos - 1)
                                    if(firstVisiblePos<=0){
                                        //刷新顶部视图
                                        initViewTop()
                                    }
                                    // Partial rebind with the payload "refreshSVGAView" over at
                                    // most 16 rows; first 3 and last 9 give a count of 7. On an
                                    // empty list both positions are -1, first clamps to 0 and the
                                    // count becomes 0.
                                    mAdapter?.notifyItemRangeChanged(
                                        firstVisiblePos,
                                        Math.min(
                                            lastVisiblePos - firstVisiblePos + 1,
                                            16
                                        ),
                                        "refreshSVGAView"
                                    )
                                }
                            }
                        }
                    )
                }

            }
        }

    }

    /**
     * Consumes one page of results. It advances pageNum, replaces or appends to mList, notifies
     * the adapter to match, schedules the SVGA refresh and recomputes isLastPage against total.
     */
    fun initViewData(isFirst: Boolean,total: Int, data: ArrayList<PersonInfoBean>){

        // Incremented on every call, so after a first load pageNum is 2.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Read after any clear and before addAll, so the insert starts at the first new row. For
        // example, 20 old rows plus 10 new inserts positions 20..29.
        val oldListSize = mList.size

        mList.addAll(data)
        if (isFirst) {
            // A first load replaces everything, so a full refresh is used rather than a range
            // notification.
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldListSize, data.size)
        }
        delayLoadSvga()
        // The last page is reached when the list is empty, when this page brought no rows, or when
        // mList holds total or more rows. For example, 20 rows of a total of 35 with new data is
        // not last; 40 of 35 is last.
        val isLastPage = if (mList.isNullOrEmpty()) {
            true
        } else {
            if (mList.size < total&&!data.isNullOrEmpty()) {
                false
            } else {
                true
            }
        }
        this.isLastPage = isLastPage
    }

    /**
     * Builds the adapter over the shared list, then attaches the scroll listener, item clicks and
     * a vertical LinearLayoutManager. That manager type is what the `is LinearLayoutManager`
     * checks here and in delayLoadSvga require to read positions.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // With clipping off, rows may draw into the padding area while they scroll.
        recyclerView.setClipToPadding(false)
        val dp120 = AppUtil.dp2px(120f)
        val dp200 = AppUtil.dp2px(200f)
        // The adapter receives the pixel sizes of 200dp and 120dp, and the same list instance as
        // both its second and last argument.
        val mAdapter: BaseRecyclerAdapter<PersonInfoBean> = PaihangbangListEnaiAdapter(this,
            list,
            dp200,
            dp120,
            R.layout.main_item_paihangbang_list_enai,
            list
        )
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            }

            // When idle, the listener records the visible positions and, if SVGA is not loaded,
            // schedules it. Dragging changes nothing. Any other state (settling) clears isLoadSvga
            // and calls destroy on the executor, so the next idle state schedules again.
            override fun onScrollStateChanged(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                newState: Int
            ) {
                LogUtil.show("onScrollStateChanged newState:$newState ","onViewAttachedToWindow")
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    val currentIsNoLoadSvga = !isLoadSvga
                    //当不滑动时
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager){
                        val firstPos = layoutManager.findFirstVisibleItemPosition()
                        val lastPos = layoutManager.findLastVisibleItemPosition()
                        if(currentIsNoLoadSvga){//未加载svga时可能需要刷新适配器，在加载svga后直接由svga控制
                            firstVisiblePos = firstPos
                            lastVisiblePos = lastPos
                            delayLoadSvga()
                        }
                        // Positions are saved even after SVGA has loaded, so initViewTop computes
                        // currentIsFirstPos from the current scroll.
                        firstVisiblePos = firstPos
                        lastVisiblePos = lastPos
                    }

                }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                }else{
                    isLoadSvga = false
                    executorObjInstanceSvga?.destroy()
                }
            }
        })
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(
                position: Int,
                holder: androidx.recyclerview.widget.RecyclerView.ViewHolder
            ) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(
                position: Int,
                holder: androidx.recyclerview.widget.RecyclerView.ViewHolder
            ) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The position indexes the shared list directly, which assumes adapter positions
                // match list indices one to one. The row opens that entry's userId.
                val get = list.get(position)
                mContext?.let {
                    UserInfoActivity.newInstance(it, get.userId)
                }
            }
        })

        val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext)
        linearLayoutManager.orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
        // Sets the change-animation duration to 0 for updates such as the payload rebinds from
        // delayLoadSvga.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

}

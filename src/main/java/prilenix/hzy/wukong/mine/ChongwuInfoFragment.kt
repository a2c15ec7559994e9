/*
 * Shows a user's avatar, nickname and pet in one of two modes: standalone pet management
 * (entryType 0) or embedded in a pet dialog (entryType 1). newInstance stores the user id and mode
 * as arguments, and onCreate reads them back before any view work, so initView can restyle the
 * layout for the chosen mode. The root layout is built in onCreateView if the fragment is already
 * visible, or later in setUserVisibleHint once it becomes visible. initData shows the loading
 * state and calls requestData, whose success callback fills the views through initViewDataUser;
 * retry repeats that fetch only after the login check passes.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 宠物信息
 */
class ChongwuInfoFragment :BaseFragment(){

    companion object{

        //普通宠物管理
        const val ENTRY_TYPE_CHONGWU_GUANLI = 0
        //宠物弹窗-宠物信息
        const val ENTRY_TYPE_CHONGWU_DIALOG = 1

        /**
         * Packs the user id and mode into the arguments bundle; the mode defaults to management,
         * so newInstance(7) gives userId 7 and entryType 0.
         */
        fun newInstance(userId: Int,entryType : Int = ENTRY_TYPE_CHONGWU_GUANLI): ChongwuInfoFragment {

            val fragment = ChongwuInfoFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Overwritten in onCreate from the arguments; stays at management mode when no arguments
     * exist.
     */
    private var entryType: Int = ENTRY_TYPE_CHONGWU_GUANLI

    //用户id
    private var userId: Int = 0

    /**
     * Looks the view up in mView, so it only resolves once the layout has been inflated.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay: management mode and userId 0.
        val arguments = arguments
        if (arguments != null) {
            entryType = arguments.getInt("entryType")
            userId = arguments.getInt("userId")
        }
    }

    /**
     * Only the value 1 selects dialog mode; 0 or any other number is handled as management.
     */
    private fun isFromChongwuDialog() : Boolean{
        return  entryType == ENTRY_TYPE_CHONGWU_DIALOG
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(!isInitRoot){
        }
    }




    //用户是否可见当前界面
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Returns early until isInitView is set, so the deferred root build never runs before the
        // view exists; isInitRoot keeps the build to a single run across repeated visibility
        // changes.
        super.setUserVisibleHint(isVisibleToUser)
        //是否初始化空布局
        if(!isInitView){ return }
        //加载布局
        if(isVisibleToUser) {
            if(!isInitRoot){
                initRootLayout()
            }
        }
    }

    private var isFirstResume = true


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_chongwu_info
    }


    /**
     * Super is called first because mView is used afterwards; an invisible fragment defers
     * initRootLayout to setUserVisibleHint.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        //加载跟布局
        if(isUserVisible()) initRootLayout()

        return mView
    }

    override fun initView(mView: View) {

        // Dialog mode uses a background with rounded top corners, hides the tip and both header
        // blocks, and shows the close button instead.
        if(isFromChongwuDialog()){
            mView.findViewById<FrameLayout>(R.id.root_layout_parent).setBackgroundResource(R.drawable.gradient_chongwu_bg_corner_top)

            mView.findViewById<LinearLayout>(R.id.huoqu_chongwu_tip_layout).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.layout_header_info).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.layout_header_info_temp).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.close_img).visibility = View.VISIBLE
            // The click only dismisses when the parent fragment is a ChongwuInfoDialogFragment;
            // under any other parent it does nothing.
            mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
                val parentFragment = parentFragment
                if (parentFragment is ChongwuInfoDialogFragment) {
                    parentFragment.dismiss()
                }


            }
            mView.findViewById<ImageView>(R.id.chongwu_bg_img).setImageResource(R.drawable.cwgl_bg_1)


        }else {
            mView.findViewById<FrameLayout>(R.id.root_layout_parent).setBackgroundResource(R.drawable.gradient_chongwu_bg_no_corner)

            mView.findViewById<LinearLayout>(R.id.huoqu_chongwu_tip_layout).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.layout_header_info).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.layout_header_info_temp).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.close_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.chongwu_bg_img).setImageResource(R.drawable.cwgl_bg)

        }

        // Both spacer views get a top margin equal to the status bar height, so the content sits
        // below the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById<View>(R.id.view_temp_xiaoxi),0,AppUtil.getStatusHeight(mContext),0,0)
        viewSetLayoutParamsMarginLinear(mView.findViewById<View>(R.id.view_temp_xiaoxi_temp),0,AppUtil.getStatusHeight(mContext),0,0)

        //标题栏
        val layoutHeader = mView.findViewById<LayoutHeader>(R.id.layout_header)
        layoutHeader.setTitle("宠物管理")


    }

    override fun initData() {

        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Before the root layout is initialized, the resume is ignored and isFirstResume stays
        // true.
        if(!isInitRoot) return

        isFirstResume = false
    }

    override fun retry() {
        // The fetch is repeated only when isNoLoginToLogin returns true; otherwise the empty state
        // is left as it is.
        if(isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * With isFirst true (the default), pageNum is reset to 1 before the user info for userId is
     * requested.
     */
    fun requestData(isFirst: Boolean = true){


        if(isFirst){
            pageNum = 1
        }

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(userId), mContext,this, object : HttpObserver<PersonInfoBean>(mContext){
            override fun next(t: BaseResponse<PersonInfoBean>) {

                // The response can arrive after the fragment has been detached; without this guard
                // mContext and mView would be used on a dead fragment.
                if(activity == null || !isAdded){
                    return
                }

                BaseRequestUtil.nextInfoCommon(mContext,this@ChongwuInfoFragment,null)

                // A null data field leaves every view unchanged.
                t.data?.apply {
                    initViewDataUser(this)
                }


            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext,this@ChongwuInfoFragment,errorInfo,null)
            }
        })

    }



    /**
     * Binds the avatar and the text nickname + "的宠物", then fills the pet block depending on
     * whether petInfoVo exists.
     */
    private fun initViewDataUser(info : PersonInfoBean){

        //头像
        mView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.headIcon)

        //昵称
        mView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname + "的宠物"


        if(info.petInfoVo != null){
            //宠物名称
            mView.findViewById<TextViewApp>(R.id.chongwu_name_text).text = info.petInfoVo.name
            mView.findViewById<ImageView>(R.id.chongwu_tip_img).visibility = View.VISIBLE
            // A null or empty gifUrl falls back to the static url; otherwise the animated image is
            // loaded.
            if(info.petInfoVo.gifUrl == null || info.petInfoVo.gifUrl.isEmpty()){
                mView.findViewById<ImageView>(R.id.chongwu_tip_img).setImageURL(info.petInfoVo.url)
            }else{
                mView.findViewById<ImageView>(R.id.chongwu_tip_img).setImageURLGif(info.petInfoVo.gifUrl)
            }

            //确定
            mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
                if(AppUtil.isFastClick()) return@setOnClickListener
                ViewPagerActivity.newInstance(mContext, 19,0)
            }


        }else{
            // Without a pet, a placeholder name is shown and the pet image is hidden.
            mView.findViewById<TextViewApp>(R.id.chongwu_name_text).text = "宠物"
            mView.findViewById<ImageView>(R.id.chongwu_tip_img).visibility = View.GONE

        }





    }



}

/*
 * Shows an invite and share screen and fills it from several text requests made through the same
 * getXieyi endpoint. Type 25 gives the invite link, which is stored in mUrl. Type 17 can replace
 * the global Constant.DEFAULT_SHARE_URL, type 18 fills the rules text, and a separate list request
 * gives the invite count. The root layout is built lazily, once the fragment is visible. Tapping
 * the confirm button refetches the link if it is missing, asks for storage permission if needed,
 * and then opens ShareDialog. The choice made in ShareDialog goes to shareToTarget, which picks a
 * share route by the target's name.
 */
package prilenix.hzy.wukong.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ShareBean_v2
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getYaoqingma
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.dialog.share.ShareDialog
import prilenix.hzy.wukong.ui.yaoqing.YaoqingRuleActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.share.WechatShareUtils

/**
 * Des: 分享页面
 */

class FenxiangFragment : BaseFragment() {

    /**
     * Read from the "entryType" argument in onCreate, and stays 0 when no arguments are set.
     */
    private var entryType = 0

    // 规则提示
    var guizeStr = ""

    // 邀请地址
    var mUrl = ""

    /**
     * Lets onResume skip its first run after the root is built, so the invite count is reloaded
     * only when the user comes back to the fragment later.
     */
    private var isFirstResume = true


    companion object {
        /**
         * Puts entryType in the arguments bundle rather than a field, so the framework restores it
         * when it recreates the fragment and onCreate can read it again.
         */
        fun newInstance(entryType: Int = 0): FenxiangFragment {
            return FenxiangFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                }
            }
        }
    }

    /**
     * Returns null until mView has been inflated.
     */
    override fun getEmptyLayout(): View? {
        return mView?.findViewById(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_main_fenxiang
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    /**
     * super builds mView. The root is set up here only if the fragment is already visible;
     * otherwise setUserVisibleHint does it later.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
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
        // A visibility change before the view exists is ignored. The isInitRoot check keeps
        // initRootLayout from running twice when the hint flips back and forth.
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {

        // 顶部留出状态栏高度
        val tempView = mView.findViewById<View>(R.id.view_temp_tuig)
        // Pushes the content below the status bar by setting this view's top margin to the status
        // bar height.
        tempView.viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )

        // 获取分享链接
        getFenXiangUrl()

        // Confirm flow: no link yet means fetch it with a loading dialog, and the share dialog
        // opens from that callback. With a link but no storage permission, an explanation dialog
        // comes first and then the permission request. With permission, ShareDialog opens straight
        // away. The quiet getFenXiangUrl call above starts loading the link as soon as the view is
        // built.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps that come too quickly after the last one are dropped, so the dialogs and
                // requests are not stacked.
                if (AppUtil.isFastClick()) {
                    return
                }

                if (mUrl.isEmpty()) {
                    // 获取分享链接
                    getFenXiangUrl(showDialog = true)
                } else {
                    // 判断权限
                    if (!XXPermissions.isGranted(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {

                        // The explanation dialog hides its cancel button, so the only action is
                        // confirm, which starts the permission request.
                        AppTipDialogFragment.newInstance(
                            "分享功能需要复制分享链接到系统剪贴板, \n请授予app存储权限后继续操作",
                            "操作提示",
                            confirmStr = "我知道了",
                            isHideCancel = true,
                        ).apply {
                            mOnDismissListener =
                                object : MyBaseDialog2.OnDismissListener {
                                    override fun onConfirmClick() {
                                        // 申请存储权限
                                        XXPermissions.with(this@FenxiangFragment.mContext)
                                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                            .request(object : OnPermissionCallback {
                                                // The share dialog opens only when every requested
                                                // permission was granted; a partial grant shows the
                                                // denial toast instead.
                                                override fun onGranted(
                                                    permissions: MutableList<String>,
                                                    allGranted: Boolean
                                                ) {
                                                    // 判断授权情况
                                                    if (allGranted) {
                                                        // 弹出分享弹窗
                                                        ShareDialog.newInstance().apply {
                                                            mOnDismissListener =
                                                                object :
                                                                    MyBaseBottomDialog2.OnDismissListener {
                                                                    override fun onConfirmClick(
                                                                        data: ShareBean_v2?,
                                                                    ) {
                                                                        // mUrl is read when the user picks a target, not
                                                                        // when the dialog is built, so a link fetched in the
                                                                        // meantime is still used.
                                                                        super.onConfirmClick(data)

                                                                        shareToTarget(
                                                                            data, this@FenxiangFragment.mUrl
                                                                        )
                                                                    }
                                                                }
                                                        }.show(
                                                            this@FenxiangFragment.childFragmentManager,
                                                            "dialog"
                                                        )
                                                    } else {
                                                        Toast.makeText(
                                                            this@FenxiangFragment.mContext,
                                                            "权限被拒绝, 请前往系统进行授权",
                                                            Toast.LENGTH_LONG
                                                        )
                                                            .show()
                                                    }
                                                }
                                            })
                                    }
                                }
                        }.show(childFragmentManager, "dialog")

                    } else {
                        // The same empty-link case as at the top of the click handler: fetch, and
                        // let the callback open the dialog.
                        if (mUrl.isEmpty()) {
                            // 获取分享链接
                            getFenXiangUrl(showDialog = true)
                        } else {
                            // 弹出分享弹窗
                            ShareDialog.newInstance().apply {
                                // This dialog is wired the same way as in the permission-granted
                                // branch, so shareToTarget gets the chosen target and the current
                                // mUrl.
                                mOnDismissListener =
                                    object : MyBaseBottomDialog2.OnDismissListener {
                                        override fun onConfirmClick(data: ShareBean_v2?) {
                                            super.onConfirmClick(data)

                                            shareToTarget(data, this@FenxiangFragment.mUrl)
                                        }
                                    }
                            }.show(childFragmentManager, "dialog")
                        }
                    }

                }


            }
        })

        // Opens the rules activity directly. It does not use requestGuize, so the guizeStr cache
        // is not used from this button.
        mView.findViewById<TextViewApp>(R.id.huodong_guize_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }

                YaoqingRuleActivity.newInstance(mContext)
            }
        })

        (mView.findViewById(R.id.wodeyaoqing_text) as TextViewApp).setText("我的邀请 0 人")
        // The label starts at "0" and is rewritten with the server total when requestData
        // succeeds. The list dialog is shown on the host activity's fragment manager, not the
        // child manager.
        mView.findViewById<TextViewApp>(R.id.wodeyaoqing_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }

                    YaoqingListDialogFragment.newInstance(
                        0, "我的邀请"
                    ).show(
                        mContext.supportFragmentManager,
                        YaoqingListDialogFragment::class.java.name
                    )
                }
            })

    }

    /**
     * 请求活动规则
     */
    private fun requestGuize(isFromClick: Boolean = false) {
        // guizeStr works as a cache: the network is used only while it is empty. isFromClick
        // controls the loading dialog and whether the result is shown. A silent call just fills
        // the cache.
        if (guizeStr.isEmpty()) {
            if (isFromClick) {
                mContext.showDialogLoading(true)
            }

            BaseRequestUtil.requestApiString(
                BaseRequestUtil.getHttpApi().getXieyi(18),
                mContext,
                this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {

                        // Hidden on every reply, even for silent calls that never showed it.
                        mContext.showDialogLoading(false)

                        // A null body is stored as an empty string, so the next call fetches
                        // again.
                        guizeStr = t.data ?: ""

                        if (isFromClick) {
                            if (guizeStr.isEmpty()) {
                                mContext.showToast("暂无活动规则")
                            } else {
                                FenxiangGuizeTipDialogFragment.newInstance(
                                    content = guizeStr
                                ).show(
                                    mContext.supportFragmentManager,
                                    FenxiangGuizeTipDialogFragment::class.java.name
                                )
                            }
                        }
                    }

                    // A failure clears the cache. The toast appears only for a call from a click,
                    // never for the silent load in initData.
                    override fun error(errorInfo: String) {

                        mContext.showDialogLoading(false)

                        guizeStr = ""
                        if (isFromClick) {
                            if (guizeStr.isEmpty()) {
                                mContext.showToast("暂无活动规则")
                            }
                        }
                    }
                })
        } else {
            // Cache hit: the rules dialog is shown at once, with no request.
            if (isFromClick) {
                FenxiangGuizeTipDialogFragment.newInstance(
                    content = guizeStr
                ).show(
                    mContext.supportFragmentManager,
                    FenxiangGuizeTipDialogFragment::class.java.name
                )
            }
        }
    }

    /**
     * Starts three separate requests in no fixed order. None of them waits for another, and each
     * updates only its own state.
     */
    override fun initData() {
        // 获取协议
        requestGuize()
        // 获取分享链接
        requestShareUrl()
        // 获取邀请列表
        requestData()
    }

    /**
     * 获取分享链接
     * @param isFromClick 为true时获取后直接分享
     */
    private fun requestShareUrl(
        isFromClick: Boolean = false,
        shareMedia: SHARE_MEDIA = SHARE_MEDIA.WEIXIN
    ) {
        // Only logs the endpoint path and the type 17 parameter; the real request is built by
        // getXieyi below.
        MyLogUtils.requestUrl(
            mTAG,
            "获取协议", "app/api/common/getHtmlContentByType/v1_0_0"
        )
        MyLogUtils.requestParams(
            mTAG,
            "获取协议", "type = 17"
        )
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().getXieyi(17),
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {

                    MyLogUtils.requestScc(mTAG, "获取协议", t)

                    // Only a non-empty reply overwrites the shared global DEFAULT_SHARE_URL. An
                    // empty or null reply keeps the earlier value, and the change is seen by any
                    // other code that reads that constant.
                    t.data?.let {
                        if (it.isNotEmpty()) {
                            Constant.DEFAULT_SHARE_URL = it
                        }
                    }

                    if (isFromClick) {
                        // The invite code is added as a query parameter. For example, a base B and
                        // code C give "B?recodeCode=C".
                        val htmlUrl =
                            Constant.DEFAULT_SHARE_URL + "?recodeCode=" + getYaoqingma(mContext)
                        MyLogUtils.msg(mTAG, "htmlUrl = $htmlUrl")

                        // Both branches make the same shareContent call, so the chosen SHARE_MEDIA
                        // is the only thing that differs.
                        if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            mContext.shareContent(
                                shareMedia,
                                url = htmlUrl,
                                title = "快来悟空语音寻找那个Ta吧",
                                content = "新的玩法已经到来，还在等什么",
                                imageUrl = ""
                            )
                        } else {
                            mContext.shareContent(
                                shareMedia,
                                url = htmlUrl,
                                title = "快来悟空语音寻找那个Ta吧",
                                content = "新的玩法已经到来，还在等什么",
                                imageUrl = ""
                            )
                        }
                    }
                }

                // On failure a click still shares, using whatever DEFAULT_SHARE_URL already holds,
                // so the user still gets a link.
                override fun error(errorInfo: String) {

                    MyLogUtils.requestErr(mTAG, "获取协议", errorInfo)

                    if (isFromClick) {
                        val htmlUrl =
                            Constant.DEFAULT_SHARE_URL + "?recodeCode=" + getYaoqingma(mContext)
                        if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            mContext.shareContent(
                                shareMedia,
                                url = htmlUrl,
                                title = "快来悟空语音寻找那个Ta吧",
                                content = "新的玩法已经到来，还在等什么",
                                imageUrl = ""
                            )
                        } else {
                            mContext.shareContent(
                                shareMedia,
                                url = htmlUrl,
                                title = "快来悟空语音寻找那个Ta吧",
                                content = "新的玩法已经到来，还在等什么",
                                imageUrl = ""
                            )
                        }
                    }
                }
            })
    }

    /**
     * Refreshes only the invite count. The share link and rules cache are not reloaded on resume.
     */
    override fun onResume() {
        super.onResume()
        // Nothing is refreshed before the root layout exists, which keeps requestData from
        // reaching views that are not ready.
        if (!isInitRoot) return

        // 获取列表
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    /**
     * 获取邀请列表
     */
    private fun requestData() {
        MyLogUtils.requestUrl(mTAG, "邀请列表", "app/api/invite/getInviteUserList/v1_0_0")

        // Only the response's total field is used below; the returned person list itself is never
        // read.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().yaoqingList(1, 1),
            mContext,
            this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                // Passes the shared success helper a null and 1, then shows t.total in the invite
                // label, replacing the "0" set in initView.
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "邀请列表", t)

                    BaseRequestUtil.nextInfoCommon(mContext, this@FenxiangFragment, null, 1)

                    (mView?.findViewById(R.id.wodeyaoqing_text) as TextViewApp).setText("我的邀请 ${t.total} 人")
                }

                // On failure the label keeps its last value. Error handling goes to the shared
                // helper with the same null and 1 arguments as on success.
                override fun error(errorInfo: String) {

                    MyLogUtils.requestErr(mTAG, "邀请列表", errorInfo)

                    BaseRequestUtil.errorInfoCommon(mContext, this@FenxiangFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 获取分享链接
     * @param type 25 分享链接
     */
    private fun getFenXiangUrl(type: Int = 25, showDialog: Boolean = false) {

        // The loading dialog, and the share dialog after success, appear only when showDialog is
        // true. The silent call from initView just fills mUrl.
        if (showDialog) {
            mContext.showDialogLoading(true)
        }

        MyLogUtils.requestUrl(
            mTAG,
            "获取分享链接", "app/api/common/getHtmlContentByType/v1_0_0"
        )
        MyLogUtils.requestParams(mTAG, "获取分享链接", "type = $type")
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().getXieyi(type),
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {

                    MyLogUtils.requestScc(mTAG, "获取分享链接", t)

                    if (showDialog) {
                        mContext.showDialogLoading(false)
                    }

                    t.data?.let {
                        if (it.isNotEmpty()) {
                            // The invite code is appended with no separator, so data D and code C
                            // give "DC". A null or empty reply leaves mUrl unchanged, and in that
                            // case no share dialog opens even when showDialog is set.
                            mUrl = it + getYaoqingma(mContext)

                            // Opening the dialog here lets one tap on confirm go from fetching the
                            // link straight to choosing a target, with no second tap.
                            if (showDialog) {
                                // 弹出分享弹窗
                                ShareDialog.newInstance().apply {
                                    mOnDismissListener =
                                        object : MyBaseBottomDialog2.OnDismissListener {
                                            override fun onConfirmClick(data: ShareBean_v2?) {
                                                super.onConfirmClick(data)

                                                shareToTarget(data, this@FenxiangFragment.mUrl)
                                            }
                                        }
                                }.show(
                                    this@FenxiangFragment.childFragmentManager,
                                    "dialog"
                                )
                            }
                        }
                    }
                }

                // The failure toast appears even for the silent fetch in initView, so the user can
                // see it without having tapped anything. mUrl keeps its previous value.
                override fun error(errorInfo: String) {

                    MyLogUtils.requestErr(mTAG, "获取分享链接", errorInfo)

                    if (showDialog) {
                        mContext.showDialogLoading(false)
                    }

                    mContext.showToast("分享链接获取失败, 请重试")
                }
            })
    }

    /**
     * 分享
     */
    fun shareToTarget(data: ShareBean_v2?, _url: String? = "") {

        // Chooses the link to share: the given _url if it is present, otherwise a fallback built
        // from the "wukong.api.url" system property.
        var url = ""
        // A null or empty _url falls back to the system property, or its default base, plus the
        // download login path and the invite code as recodeCode.
        if (_url.isNullOrEmpty()) {
            url =
                System.getProperty("wukong.api.url", "http://203.0.113.10/") + "download/#/pages/login/login?recodeCode=" + getYaoqingma(
                    mContext
                )
        } else {
            url = _url
        }

        // data is null when ShareDialog confirms without a selection; that case only shows the
        // "数据异常" toast.
        data?.apply {
            // 判断程序是否存在
            val launchIntent: Intent? = mContext.packageManager.getLaunchIntentForPackage(pkg)

            // The target is matched by its display name, not its package. The QQ, Weibo and
            // QQ-space branches only open the app and pass no link. The two WeChat branches send
            // url through WechatShareUtils, and "复制链接" puts url on the clipboard.
            when (name) {
                "QQ" -> {
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                    } else {
                        Toast.makeText(mContext, "未安装QQ", Toast.LENGTH_LONG).show()
                    }
                }
                "微信" -> {
                    // Shares url to a single WeChat chat, with fixed title and description text.
                    WechatShareUtils().shareUrlToFirendsWithWechatSdkApi(
                        mContext,
                        url,
                        "悟空语音",
                        "来悟空语音遇见更好的自己"
                    )
                }
                "微信朋友圈" -> {
                    // Same link and text as the branch above, but sent to WeChat Moments through
                    // the other WechatShareUtils method.
                    WechatShareUtils().shareUrlToFirendsQuanWithWechatSdkApi(
                        mContext,
                        url,
                        "悟空语音",
                        "来悟空语音遇见更好的自己"
                    )
                }
                "微博" -> {
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                    } else {
                        Toast.makeText(mContext, "未安装微博", Toast.LENGTH_LONG).show()
                    }
                }
                "QQ空间" -> {
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                    } else {
                        Toast.makeText(mContext, "未安装QQ空间", Toast.LENGTH_LONG).show()
                    }
                }
                "复制链接" -> {
                    //获取剪贴板管理器：
                    val cm: ClipboardManager? =
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val mClipData = ClipData.newPlainText("label", url)
                    // 将ClipData内容放到系统剪贴板里。
                    cm?.setPrimaryClip(mClipData)

                    // This toast is shown even when the clipboard service was null and nothing was
                    // copied.
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    // Any other name falls back to opening its package's app if it is installed,
                    // without passing the link.
                    launchIntent?.let {
                        startActivity(it)
                    } ?: Toast.makeText(mContext, "未安装该程序", Toast.LENGTH_LONG).show()

                }
            }
        } ?: Toast.makeText(mContext, "数据异常", Toast.LENGTH_LONG).show()
    }
}

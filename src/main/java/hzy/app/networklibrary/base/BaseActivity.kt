/*
 * An abstract AppCompatActivity base that every screen extends; its onCreate records whether the
 * activity was rebuilt from saved state, applies an optional theme, registers on EventBus,
 * inflates the subclass layout, wraps the view from getEmptyLayout in an EmptyLayout whose retry
 * button calls retry(), optionally sets up the status bar, and finally calls initView. Subclasses
 * supply the layout and empty-state view and override the open hooks for data loading, login
 * callbacks and teardown. Teardown goes through destroyAct, either early from destroyActOnPause
 * when finishing or from onDestroy, which skips it if it already ran. queryDB runs getData on an
 * IO thread and reports to dealData or dealError on the main thread through a lazily created
 * CompositeSubscription that destroyAct unsubscribes.
 */
package hzy.app.networklibrary.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity

import com.umeng.socialize.UMShareAPI

import hzy.app.networklibrary.R
import hzy.app.networklibrary.statusbar.ImmersionBar
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppStatus
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getHasBaseInfo
import hzy.app.networklibrary.util.token
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.keyboard.KeyBoardUtil
import hzy.app.networklibrary.view.EmptyLayout
import hzy.app.networklibrary.view.FootNoDataLayout
import hzy.app.networklibrary.view.LayoutDialogLoading

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 应用开发者自己定义的基类：BaseAct
 */
abstract class BaseActivity : AppCompatActivity(), BaseView {
    /**
     * Stays null until onCreate builds it, and also when onCreate returns early for restartAllAct;
     * every empty-state helper uses safe calls, so they do nothing in that case.
     */
    private var mEmptyLayout: EmptyLayout? = null
    private var immersionBar: ImmersionBar? = null
    private var mLayoutDialogLoading: LayoutDialogLoading? = null
    //是否正在显示加载弹框
    private var isShowedDialogLoading = false
    /**
     * Lazy aliases of this, typed as BaseActivity and Activity, used where a context or activity
     * is passed on.
     */
    val mContext: BaseActivity by lazy { this }

    fun emptyLayout() = mEmptyLayout
    val mActivity: Activity by lazy { this }
    /**
     * Returns true and logs; nothing in this class calls it.
     */
    open fun startFloatView(): Boolean {
        LogUtil.show("生命周期 - startFloatView", this)
        return true
    }

    val mTAG: String by lazy { javaClass.simpleName }
    /**
     * Paging state for subclasses; this class never changes either value.
     */
    var pageNum = 1
    var isLastPage = true
    fun immersionBar(): ImmersionBar? = immersionBar

    //键盘动作监听。
    private var keyBoardUtil: KeyBoardUtil? = null

    private var mViewBottom: View? = null
    /**
     * Creates the FootNoDataLayout on the first call and returns that same instance on every later
     * call.
     */
    fun getViewBottom(): View {
        if (mViewBottom == null) {
            mViewBottom = FootNoDataLayout(this)
        }
        return mViewBottom!!
    }

    /**
     * Flag for the onPause / onResume logic call
     */
    var isPauseBase = false

    /**
     * @return 实例化RxJava订阅管理者
     */
    private var mSubscription: CompositeSubscription? = null
    /**
     * Creates the CompositeSubscription on first access and caches it; after destroyAct
     * unsubscribes it, the getter keeps returning that same composite, and RxJava 1 unsubscribes
     * anything added to it afterwards straight away.
     */
    val subscription: CompositeSubscription
        get() = if (mSubscription == null) CompositeSubscription().apply { mSubscription = this } else mSubscription!!

    /**
     * The incoming context is passed through AppUtilJava.attachBaseContext before the framework
     * stores it, so every later lookup sees the wrapped context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(AppUtilJava.attachBaseContext(newBase))
        LogUtil.show("生命周期 - attachBaseContext", this)
    }

    /**
     * Every resource lookup in this activity, including the one in onConfigurationChanged, goes
     * through AppUtilJava.getResources.
     */
    override fun getResources(): Resources {
        val resources = AppUtilJava.getResources(super.getResources())
        return resources
    }

    /**
     * 字体缩放发生改变时重新获取资源
     *
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reading resources calls the overridden getResources, so a font scale other than 1 runs
        // the Resources object through AppUtilJava again; the returned value is discarded.
        if (newConfig.fontScale != 1f)
            resources
        LogUtil.show("生命周期 - onConfigurationChanged", this)
    }

    /**
     * @return xml的布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 执行其他操作
     */
    abstract fun initView()

    /**
     * 重试
     */
    open fun retry() {}

    /**
     * Passed as the third argument when onCreate builds the EmptyLayout.
     */
    open fun getRelativeWho(): Int = 1

    /**
     * 返回方法
     *
     * @param view
     */
    open fun backLayout(view: View) {
        AppUtil.hideInput(this)
        onBackPressed()
    }

    /**
     * Zero keeps the manifest theme; any other id is applied in onCreate before super.onCreate.
     */
    open fun getStyleThemeId(): Int = 0

    open fun loginTipToast() {
        showToast(mContext, "请先登录")
    }

    /**
     * Logged in means a non-empty token and getHasBaseInfo not equal to 0; on failure the
     * overridable loginTipToast is shown. isLoginOnly below makes the same check without the
     * toast.
     */
    fun isLogin(): Boolean {
        if (TextUtils.isEmpty(token) || getHasBaseInfo(this) == 0) {
            loginTipToast()
            return false
        }
        return true
    }

    fun isLoginOnly(): Boolean {
        return !TextUtils.isEmpty(token) && getHasBaseInfo(this) != 0
    }

    open fun showEmptyLoading() {
        mEmptyLayout?.showLoading()
    }

    override fun emptyLoadingIsVisible(): Boolean {
        mEmptyLayout?.let { return it.isShowLoading() }
        return false
    }

    fun emptyContentVisible(): Boolean {
        mEmptyLayout?.let { return it.isShowContent() }
        return false
    }

    /**
     * Switches to content only while the loading state is showing, so an empty or error state
     * already on screen is left in place.
     */
    override fun showEmptyContentView() {
        if (emptyLoadingIsVisible()) {
            mEmptyLayout?.showContent()
        }
    }

    /**
     * Unlike the fail and content views, this shows the empty state whatever is currently visible.
     */
    open fun showEmptyNoDataView(
        noDataText: String = getString(R.string.no_data_text),
        noDataResource: Int = R.drawable.ic_no_data
    ) {
        mEmptyLayout?.showEmpty(noDataResource, noDataText)
    }

    /**
     * A null error falls back to the weizhi_cuowu_text string; as with content, the switch happens
     * only from the loading state.
     */
    override fun showEmptyFailView(error: String?, failResource: Int) {
        if (emptyLoadingIsVisible()) {
            mEmptyLayout?.showError(failResource, error ?: getString(R.string.weizhi_cuowu_text))
        }
    }

    abstract fun getEmptyLayout(): View

    open fun getData(isFirst: Boolean = true) {}

    open fun dealData(isFirst: Boolean = true) {}

    open fun dealError(isFirst: Boolean = true) {}

    var executorObjInstanceSvga: ExecutorObjInstance? = null
    var isFirstLoadSvga = true
    private var isInvokeDestroyAct = false

    /**
     * 是否支持在界面pause 的时候销毁自己
     */
    open fun isDestroyActOnPause(): Boolean {
        LogUtil.show("生命周期 - isDestroyActOnPause", this)
        return false
    }

    /**
     * 界面正在关闭时，提前销毁自己
     */
    fun destroyActOnPause() {
        // Meant for a subclass's onPause; it only tears down when the activity is finishing, and
        // onDestroy then skips the second run.
        LogUtil.show("生命周期 - destroyActOnPause   isFinishing = $isFinishing", this)
        if (isFinishing) {
            destroyAct()
        }
    }

    /**
     * 界面销毁统一处理
     */
    private fun destroyAct() {
        LogUtil.show("生命周期 - destroyAct", this)
        // Set first so onDestroy sees that teardown has already run.
        isInvokeDestroyAct = true

        executorObjInstanceSvga?.destroy()

        EventBusUtil.unRegister(this)

        mSubscription?.unsubscribe()
        immersionBar?.destroy()
        keyBoardUtil?.removeListener()
        AppManager.clearCurrentActivity(this@BaseActivity)
        showDialogLoading(false)
        // The UMShareAPI calls here and in onSaveInstanceState and onActivityResult are all gated
        // by HttpClient.isAllowLoadSdk.
        if (HttpClient.isAllowLoadSdk()) {
            UMShareAPI.get(this).release()
        }

        // Subclass cleanup hook, run after the base resources are released.
        onDestroyAct()
    }
    open fun onDestroyAct() {
        LogUtil.show("生命周期 - onDestroyAct", this)

    }

    /**
     * 接收EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BaseEvent) {
    }

    /**
     * 重启app启动的activity是否调用
     */
    open fun restartAllAct(): Boolean {
        return false
    }

    open fun requestThirdInfo(
        platformAccount: String,
        name: String,
        url: String,
    ) {
    }
    /**
     * wx登录回调
     */
    open fun requestWxLogin(platformAccount: String, name: String, url: String) {}
    open fun requestQQLogin(platformAccount: String, name: String, url: String) {}
    open fun showVipTipDialog() {}
    open fun jubaoFenghao(msg : String?, bannedEndTime :String? , bannedCause: String?) {}
    open fun renzhengTipDialog(msg : String?) {}
    open fun requestTuichuDenglu() {}
    open fun tokenInvalid(msg: String?) {}

    open fun shareResult(vodId: Int?, userId: Int?) {}




    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.show("生命周期 - onCreate", this)
        // A non-null savedInstanceState means the activity is being recreated, recorded as
        // appStatus -1; a fresh start is 1.
        if (null != savedInstanceState) {
            AppStatus.appStatus = -1
        } else {
            AppStatus.appStatus = 1
        }

        getStyleThemeId().let {
            if (it != 0) setTheme(it)
        }
        // Registration happens before the early restart return, so that path is registered too;
        // destroyAct unregisters it.
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        //app被回收后重建时，由子类决定是否重启
        if (AppStatus.appStatus == -1) {
            // When the subclass asks to restart, onCreate stops here: the activity is not added to
            // AppManager, no layout is set and initView is not called.
            if (restartAllAct()) {
                return
            }
        }
        // Callers can pass the extra "initImmersionBar" as false to skip status bar setup, leaving
        // immersionBar null.
        val isInitImmersionBar = intent.getBooleanExtra("initImmersionBar", true)
        AppManager.addActivity(mActivity)
        setContentView(getLayoutId())
        mEmptyLayout = EmptyLayout(mContext, getEmptyLayout(), getRelativeWho()).apply {
            setmRetryListener { retry() }
        }

        if (isInitImmersionBar) {
            immersionBar = ImmersionBar.with(mActivity)
            // Configures status bar font, keyboard handling, system-window fitting and a white
            // status bar color, then applies it with init().
            mContext.immersionBar?.let {
                it.statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .setOnKeyboardListener { _, _ -> }
                    .fitsSystemWindows(true).statusBarColor(R.color.white)
                it.init()
            }
        }

        initView()



    }

    /**
     * 键盘的open、高度
     */
    open fun showKeyBoard(isShow: Boolean, height: Int) {}

    /**
     * 清理内容
     */
    open fun clearTextContent() {
    }

    /**
     * Not open, so it always returns true.
     */
    fun isDefaultSelector(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        LogUtil.show("生命周期 - onStart", this)
    }
    override fun onRestart() {
        super.onRestart()
        LogUtil.show("生命周期 - onRestart", this)
    }

    override fun onResume() {
        LogUtil.show("生命周期 - onResume", this)
        super.onResume()
        // isPauseBase is false between onResume and onPause, and true from onPause until the next
        // resume.
        isPauseBase = false

    }

    override fun onPause() {
        super.onPause()
        isPauseBase = true
        // Hides the soft keyboard on every pause.
        AppUtil.hideInput(this)
        LogUtil.show("生命周期 - onPause   isFinishing = $isFinishing", this)
    }


    override fun onStop() {
        super.onStop()
        LogUtil.show("生命周期 - onStop", this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.show("生命周期 - onSaveInstanceState", this)
        if (HttpClient.isAllowLoadSdk()) {
            //.保存分享的临时数据
            UMShareAPI.get(this).onSaveInstanceState(outState);
        }
    }

    override fun onDestroy() {
        LogUtil.show("生命周期 - onDestroy", this)
        super.onDestroy()
        // Runs teardown only if destroyActOnPause has not already done it, then asks for a garbage
        // collection.
        if (!isInvokeDestroyAct) {
            destroyAct()
        }
        System.gc()
    }


    fun setLayoutDialogMargin(left: Int, top: Int, right: Int, bottom: Int) {
        mLayoutDialogLoading?.setLayoutDialogMargin(left, top, right, bottom)
    }

    /**
     * 显示加载弹框
     *
     * @param isShowProgress 是否进入就展示进度条
     * @param progress       设置进度条初始位置
     * @param tipText        设置进度条上方文字
     */
    fun showDialogLoading(
        isShowDialogLoading: Boolean,
        isOutsideTouchable: Boolean = true,
        isShowProgress: Boolean = false,
        progress: Int = 0,
        tipText: String = ""
    ) {
        // The loading popup is created lazily on the first show and reused afterwards; hiding
        // before any show only clears the flag.
        if (isShowDialogLoading) {
            if (mLayoutDialogLoading == null) {
                mLayoutDialogLoading = LayoutDialogLoading(this)
            }
            isShowedDialogLoading = true
            mLayoutDialogLoading?.showDialogLoading(this, isOutsideTouchable, isShowProgress, progress, tipText)
        } else {
            isShowedDialogLoading = false
            mLayoutDialogLoading?.hideDialogLoading()
        }
    }

    /**
     * Null until showDialogLoading(true) has been called once.
     */
    fun popWindow(): PopupWindow? = mLayoutDialogLoading?.popWindow()


    /**
     * 在io线程获取数据，主线程处理结果
     */
    fun queryDB(isFirst: Boolean = true) {
        // getData runs synchronously inside create on an IO thread; an exception it throws reaches
        // the error callback, so dealError runs instead of dealData. For example, queryDB(false)
        // calls getData(false) on IO and then dealData(false) on the main thread.
        mContext.subscription.add(Observable.create<Boolean> {
            getData(isFirst)
            it.onNext(isFirst)
            it.onCompleted()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dealData(isFirst)
                }, {
                    dealError(isFirst)
                })
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (HttpClient.isAllowLoadSdk()) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * [view] 需要进行监听，添加键盘监听的view
     */
    fun addOnSoftKeyBoardVisibleListener(view: View) {
        // One KeyBoardUtil is kept for the activity; each call turns off isNeedChangeHeight and
        // adds a listener for the given view, and destroyAct removes the listener.
        if (keyBoardUtil == null) {
            keyBoardUtil = KeyBoardUtil()
        }
        keyBoardUtil?.run {
            isNeedChangeHeight = false
            addOnSoftKeyBoardVisibleListener(view)
        }
    }

}

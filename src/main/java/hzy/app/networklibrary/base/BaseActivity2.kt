/*
 * Abstract base activity that subclasses extend by supplying a layout id and an initView step.
 * onCreate registers the activity on the event bus, adds it to AppManager, sets the layout,
 * optionally sets up the immersive status bar, and then calls initView. onDestroy undoes these
 * steps and also cancels subscriptions, hides the loading popup and may release the share SDK.
 * Main-thread DataEvent posts are forwarded to onEventThread, which subclasses can override.
 */
package hzy.app.networklibrary.base

import android.app.Activity
import android.os.Bundle
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity

import com.umeng.socialize.UMShareAPI

import hzy.app.networklibrary.R
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.statusbar.ImmersionBar
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.LayoutDialogLoading

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.subscriptions.CompositeSubscription

/**
 * Describe: 基类
 */
abstract class BaseActivity2 : AppCompatActivity(), BaseView{
    val mContext : BaseActivity2 by lazy { this }
    val mActivity : Activity by lazy { this }
    private var immersionBar : ImmersionBar? = null
    private var mLayoutDialogLoading: LayoutDialogLoading? = null
    private var isShowedDialogLoading = false
    val mTAG : String by lazy { javaClass.simpleName }
    /**
     * 订阅事件集管理，通过[subscription]获得，在[onDestroy]中取消订阅
     */
    private var mSubscription: CompositeSubscription? = null

    /**
     * Created on first read and then reused, so everything added through it is cancelled together
     * in onDestroy.
     */
    val subscription: CompositeSubscription
        get() {
            if (mSubscription == null)
                mSubscription = CompositeSubscription()

            return mSubscription!!
        }

    /** 当前页码 */
    var pageNum = 1
    /** 是否最后一页 */
    var isLastPage = true

    fun immersionBar(): ImmersionBar? {
        return immersionBar
    }

    // =============================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        // Runs on the main thread; subclasses handle the event by overriding onEventThread.
        onEventThread(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BaseEvent) {

    }

    open fun onEventThread(event: DataEvent) {

    }


    /**
     * Read by onCreate in setContentView, before initView runs.
     */
    abstract val layoutId: Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate; onDestroy unregisters it first.
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)

        AppManager.addActivity(mActivity)
        setContentView(layoutId)

        // The extra defaults to true, so the status bar is set up unless the caller passes false;
        // in that case immersionBar stays null and immersionBar() returns null.
        if (intent.getBooleanExtra("initImmersionBar", true)) {
            //初始化沉浸式状态栏
            immersionBar = ImmersionBar.with(mActivity)
            immersionBar?.let { it
                    .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                    .keyboardEnable(true)
                    .setOnKeyboardListener { isPopup, keyboardHeight ->
                        LogUtil.show("===isPopup:$isPopup===keyboardHeight:$keyboardHeight", "OnKeyboardListener")

                    }
                    .fitsSystemWindows(true) ////使用该属性必须指定状态栏颜色
                    .statusBarColor(R.color.white) //标题栏背景色

                // Applies the chained settings; nothing changes on screen until this call.
                it.init()

            }
        }

        initView()

    }

    override fun onDestroy() {
        EventBusUtil.unRegister(this)
        //取消订阅事件，防止内存溢出
        mSubscription?.unsubscribe()

        //取消绑定immersionBar对象，防止内存泄漏
        if (immersionBar != null) {
            immersionBar!!.destroy()
        }
        AppManager.clearCurrentActivity(mContext)
        // Hides the popup and clears the shown flag; nothing is hidden if the popup was never
        // created.
        showDialogLoading(false)//取消弹窗，防止内存泄漏
        // The share API is released only when HttpClient allows loading the SDK.
        if (HttpClient.isAllowLoadSdk()) {
            UMShareAPI.get(mContext).release()
        }
        super.onDestroy()
    }

    /**
     * Loading框
     */
    fun showDialogLoading(isShowDialogLoading: Boolean, isOutsideTouchable: Boolean = true, isShowProgress: Boolean = false, progress: Int = 0, tipText: String = "") {
        if (isShowDialogLoading) {
            // The popup is created on the first show and reused for later calls, so progress and
            // tip text are passed on each show.
            if (mLayoutDialogLoading == null) mLayoutDialogLoading = LayoutDialogLoading(mContext)
            isShowedDialogLoading = true
            mLayoutDialogLoading?.showDialogLoading(mContext, isOutsideTouchable, isShowProgress, progress, tipText)
            return
        } else {
            isShowedDialogLoading = false
            mLayoutDialogLoading?.hideDialogLoading()
        }
    }

    fun popWindow(): PopupWindow? {
        return mLayoutDialogLoading?.popWindow()
    }

    override fun emptyLoadingIsVisible(): Boolean {
        // Always true in this base class; subclasses may override it.
        return true
    }

    override fun showEmptyContentView() {
    }

    override fun showEmptyFailView(error: String?, failResource: Int) {
    }

}

/*
 * Base fragment that inflates its layout, runs subclass setup hooks in a fixed lifecycle order,
 * and receives EventBus events on the main thread. onCreate calls init and then registers with
 * EventBus, onCreateView inflates layoutId into mView, onViewCreated calls initView, and onDestroy
 * unregisters. A DataEvent reaches subclasses through the onEventThread hook. The loading dialog
 * and the CompositeSubscription are each created on first use and then reused. The BaseView empty
 * and fail callbacks default to doing nothing.
 */
package hzy.app.networklibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.view.LayoutDialogLoading

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.subscriptions.CompositeSubscription

abstract class BaseFragment2 : Fragment(), BaseView {

    /**
     * Casts the host activity to BaseActivity on first access and caches the result. Reading it
     * before the fragment is attached, or from a host that is not a BaseActivity, throws.
     */
    val mContext by lazy { activity!! as BaseActivity }

    val mActivity by lazy { activity!! as BaseActivity }

    val mTAG by lazy { this::class.java.simpleName }

    // 当前的Fragment
    val mFragment: Fragment by lazy { this }

    // 加载dialog
    private var mLayoutDialogLoading: LayoutDialogLoading? = null

    // 界面布局ID
    abstract val layoutId: Int

    // 当前界面的View
    var mView: View? = null
    
    // 内存管理
    private var mSubscription: CompositeSubscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init runs before EventBus registration, so events posted during init are not delivered
        // to this fragment.
        init(savedInstanceState)
        EventBusUtil.register(this)
    }

    /**
     * 初始化数据，这里在onCreate方法中使用。
     *
     * @param savedInstanceState
     */
    abstract fun init(savedInstanceState: Bundle?)

    // 加载dialog是否正在显示
    private var isShowedDialogLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself. Storing it in mView lets the loading dialog
        // anchor to it later.
        mView = inflater.inflate(layoutId, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs after onCreateView, so mView is already set when subclasses build their
        // UI.
        initView(view)
    }

    /**
     * Creates the subscription on the first call and returns that same instance on every later
     * call.
     */
    fun getSubscription(): CompositeSubscription {
        if (mSubscription == null) {
            mSubscription = CompositeSubscription()
        }
        return mSubscription!!
    }

    /**
     * 初始化界面View
     */
    abstract fun initView(view: View)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BaseEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        // Forwards each DataEvent to an open hook, so subclasses can handle it by overriding
        // onEventThread without adding their own annotation.
        onEventThread(event)
    }

    open fun onEventThread(event: DataEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistration is paired with registration in onCreate rather than with the view
        // lifecycle, so events still arrive while the view is destroyed but the fragment instance
        // lives on.
        EventBusUtil.unRegister(this)
    }

    /* dialogLoading相关功能 */
    fun showDialogLoading(isShowDialogLoading: Boolean, isOutsideTouchable: Boolean = true, isShowProgress: Boolean = false, progress: Int = 0, tipText: String = "") {
        // A true request creates the dialog once and reuses it afterwards. A false request before
        // any show does nothing, because the dialog is still null.
        if (isShowDialogLoading) {
            if (mLayoutDialogLoading == null) {
                mLayoutDialogLoading = LayoutDialogLoading(mContext)
            }
            isShowedDialogLoading = true
            mLayoutDialogLoading?.showDialogLoading(mContext, isOutsideTouchable, isShowProgress, progress, tipText, mView)
        } else {
            isShowedDialogLoading = false
            mLayoutDialogLoading?.hideDialogLoading()
        }
    }

    var mPageNum = 1

    var mPgeSize = 1

    // 是否继续加载数据，默认不加载
    var mIsLastPage = true

    /**
     * Always returning true means BaseRequestUtil.errorInfoCommon skips its error toast for this
     * view unless isForceShowToast is set.
     */
    override fun emptyLoadingIsVisible(): Boolean {
        return true
    }

    override fun showEmptyContentView() {
    }

    override fun showEmptyFailView(error: String?, failResource: Int) {
    }
}

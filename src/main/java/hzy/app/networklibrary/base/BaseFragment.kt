/*
 * Abstract fragment base that wraps each subclass layout in a BaseFragmentLayout root. On top of
 * that root it adds lazy content inflation, an EmptyLayout for loading, empty and error states, a
 * reusable popup loading dialog, paging and search fields, and EventBus delivery of DataEvent to
 * onEventThread. onCreateView only builds the empty root; a subclass must call initRootLayout
 * afterwards, which inflates getLayoutId, creates the EmptyLayout, then calls initView before
 * initData. Teardown runs in destroyAct, reached from onPause while the activity is finishing,
 * otherwise from onDestroy, which skips it once isInvokeDestroyAct is set.
 */
package hzy.app.networklibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.fragment.app.Fragment

import hzy.app.networklibrary.R
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.EmptyLayout
import hzy.app.networklibrary.view.FootNoDataLayout
import hzy.app.networklibrary.view.LayoutDialogLoading

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.subscriptions.CompositeSubscription

@Suppress("unused")
abstract class BaseFragment : Fragment(), BaseView {

    lateinit var mView: FrameLayout
    var executorObjInstanceSvga: ExecutorObjInstance? = null

    /**
     * Casts the host activity on first access and caches it; this throws if the fragment is
     * detached or the host is not a BaseActivity.
     */
    val mContext: BaseActivity by lazy { activity!! as BaseActivity }

    /**
     * 生命周期-界面是否可见
     */
    open fun isUserVisible(isShowLog: Boolean = true): Boolean {
        // At most two enclosing levels are checked; anything above the grandparent fragment is
        // ignored.
        val userVisible: Boolean
        val parent = parentFragment
        if (parent != null) {
            val parentParent = parent.parentFragment
            // Visible only when this fragment and every enclosing fragment are visible
            userVisible = if (parentParent != null) {
                (parentParent.userVisibleHint && parent.userVisibleHint && userVisibleHint)
            } else {
                parent.userVisibleHint && userVisibleHint
            }
        } else {
            userVisible = userVisibleHint
        }
        if (isShowLog) {
            LogUtil.show("生命周期-isUserVisible:$userVisible", this)
        }
        return userVisible
    }

    val mTAG: String by lazy { javaClass.simpleName }

    val mMyFragment: Fragment by lazy {
        this
    }
    private var mSubscription: CompositeSubscription? = null
    private var mEmptyLayout: EmptyLayout? = null
    private var mViewBottom: View? = null
    private var mLayoutDialogLoading: LayoutDialogLoading? = null
    var isInitRoot = false
    var isAttach = false
    var isPauseBase = false
    private var isInvokeDestroyAct = false
    private var keywordSearch: String = ""
    open fun getKeyWord(): String {
        return keywordSearch
    }

    /**
     * 列表搜索数据
     */
    open fun setKeyWord(keyword: String?) {
        // Null is stored as an empty string, so getKeyWord never returns null.
        keywordSearch = if (keyword != null) {
            keyword
        } else {
            ""
        }
    }

    /**
     * Paging starts at page 1.
     */
    var pageNum = 1
    private var isShowedDialogLoading = false
    var isFirstLoadSvga = true
    var isLastPage = true
    var isInitView = false

    abstract fun getEmptyLayout(): View?

    abstract fun getLayoutId(): Int

    abstract fun initView(mView: View)

    abstract fun initData()

    fun emptyLayout(): EmptyLayout? {
        return mEmptyLayout
    }

    /**
     * The footer view is created on first read and the same instance is returned afterwards.
     */
    val viewBottom: View
        get() {
            if (mViewBottom == null) {
                mViewBottom = FootNoDataLayout(mContext)
            }
            return mViewBottom!!
        }
    /**
     * Created on demand; destroyAct unsubscribes this same instance, and RxJava 1 unsubscribes
     * anything added to an unsubscribed CompositeSubscription immediately.
     */
    val subscription: CompositeSubscription
        get() {
            if (mSubscription == null) mSubscription = CompositeSubscription()
            return mSubscription!!
        }

    /**
     * -1 means no margin was passed; the value is read from the arguments in onCreate and applied
     * to the root in onCreateView.
     */
    private var marginTop: Int = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            if (requireArguments().containsKey(MARGIN_TOP_KEY)) marginTop =
                requireArguments().getInt(MARGIN_TOP_KEY)
        }
        // Registration here is paired with the unRegister call in destroyAct.
        EventBusUtil.register(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttach = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    open fun onEventThread(event: DataEvent) {

    }

    open fun retry() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only an empty container is returned here; the real content is added later by
        // initRootLayout.
        val layout = BaseFragmentLayout(mContext)
        if (marginTop != -1) {
            layout.marginTop = marginTop
        }
        mView = layout
        isInitView = true
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    open fun getRelativeWho(): Int {
        return 1
    }

    fun initRootLayout() {
        // Repeated calls are ignored, so the content is inflated and initData runs only once per
        // fragment instance.
        if (isInitRoot) return
        mView.removeAllViews()
        // Inflating with a null parent means the layout_ attributes on the XML root element are
        // not applied.
        val layoutView = LayoutInflater.from(mContext).inflate(getLayoutId(), null)
        mView.addView(layoutView)
        // The EmptyLayout is built around the subclass view from getEmptyLayout, and its retry
        // button forwards to this fragment's retry.
        mEmptyLayout = EmptyLayout(mContext, getEmptyLayout(), getRelativeWho())
        mEmptyLayout?.setmRetryListener(object : EmptyLayout.onRetryListener {
            override fun retry() {
                this@BaseFragment.retry()
            }
        })
        initView(mView)
        // The flag is set before initData, so code in initData already sees the root as
        // initialised.
        isInitRoot = true
        initData()
    }

    open fun showEmptyLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout!!.showLoading()
        }
    }

    override fun emptyLoadingIsVisible(): Boolean {
        return if (mEmptyLayout != null) {
            mEmptyLayout!!.isShowLoading()
        } else false
    }

    fun emptyContentVisible(): Boolean {
        return if (mEmptyLayout != null) {
            mEmptyLayout!!.isShowContent()
        } else false
    }

    fun isHideContent(): Boolean {
        return if (mEmptyLayout != null) {
            !mEmptyLayout!!.isShowContent()
        } else false
    }

    fun emptyNoDataVisible(): Boolean {
        return if (mEmptyLayout != null) {
            mEmptyLayout!!.isShowEmpty()
        } else false
    }

    override fun showEmptyContentView() {
        // The switch to content happens only while loading is shown; an empty or error state is
        // left as it is.
        if (emptyLoadingIsVisible()) if (mEmptyLayout != null) mEmptyLayout!!.showContent()
    }

    open fun showEmptyNoDataView(
        noDataText: String = getString(R.string.no_data_text),
        noDataResource: Int = R.drawable.ic_no_data,
    ) {
        if (mEmptyLayout != null) mEmptyLayout!!.showEmpty(noDataResource, noDataText)
    }

    override fun showEmptyFailView(error: String?, failResource: Int) {
        // As with content, the error view replaces only the loading state; a null message falls
        // back to the unknown-error string resource.
        if (emptyLoadingIsVisible()) mEmptyLayout?.showError(
            failResource,
            error ?: getString(R.string.weizhi_cuowu_text)
        )
    }

    open fun isDestroyActOnPause(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        isPauseBase = false
    }

    override fun onPause() {
        super.onPause()
        isPauseBase = true
        // Subclasses that return false leave teardown to onDestroy.
        if (isDestroyActOnPause()) {
            destroyActOnPause()
        }
    }

    fun destroyActOnPause() {
        if (activity != null) {
            // Releasing only when the activity is finishing lets teardown happen as soon as the
            // activity is paused on its way out, rather than waiting for onDestroy.
            if (requireActivity().isFinishing) {
                destroyAct()
            }
        }
    }

    private fun destroyAct() {
        // This unsubscribes every Rx request added through subscription.
        if (mSubscription != null) mSubscription!!.unsubscribe()
        isInvokeDestroyAct = true
        executorObjInstanceSvga?.destroy()
        EventBusUtil.unRegister(this)
        onDestroyAct()
    }

    open fun onDestroyAct() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag prevents a second unsubscribe and unregister when onPause has already torn the
        // fragment down.
        if (!isInvokeDestroyAct) destroyAct()
        System.gc()
    }

    override fun onDetach() {
        super.onDetach()
        isAttach = false
    }

    fun showDialogLoading(
        isShowDialogLoading: Boolean,
        isOutsideTouchable: Boolean = true,
        isShowProgress: Boolean = false,
        progress: Int = 0,
        tipText: String = "",
    ) {
        if (isShowDialogLoading) {
            // The dialog is created on first show and reused afterwards; it is shown over mView,
            // so onCreateView must already have run.
            if (mLayoutDialogLoading == null) mLayoutDialogLoading = LayoutDialogLoading(mContext)
            isShowedDialogLoading = true
            mLayoutDialogLoading?.showDialogLoading(
                mContext,
                isOutsideTouchable,
                isShowProgress,
                progress,
                tipText,
                mView
            )
        } else {
            // The flag is cleared even if no dialog was ever created.
            isShowedDialogLoading = false
            mLayoutDialogLoading?.hideDialogLoading()
        }
    }

    fun popWindow(): PopupWindow? {
        return mLayoutDialogLoading?.popWindow()
    }

    /**
     * 刷新列表数据
     */
    open fun refreshData() {

    }

    open fun refreshData(objectId: Int) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BaseEvent) {
    }

    open fun requestSearchData(isFirst: Boolean) {

    }

    open fun clickBottomRefresh() {

    }


    fun setRootLayoutBgResource(bgResource: Int) {
        // The isInitView guard avoids reading the lateinit mView before onCreateView has assigned
        // it; only a BaseFragmentLayout root can take the background.
        if (isInitView) {
            val rootView = mView
            if (rootView is BaseFragmentLayout) rootView.setRootLayoutBgResource(bgResource)
        }
    }

    companion object {
        /**
         * Arguments key read in onCreate to set the top margin of the root layout.
         */
        const val MARGIN_TOP_KEY = "marginTop"
    }


}

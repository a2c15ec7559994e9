/*
 * Base bottom-sheet dialog fragment that subclasses complete by supplying a layout id and an
 * initView step. onCreate registers it on the default EventBus, keeps the context and activity,
 * and applies the bottom dialog style. onCreateView then inflates the layout, and onViewCreated
 * stores it in mView before calling initView. DataEvent posts arrive on the main thread and go to
 * onEventThread, which subclasses may override; onDestroy unregisters.
 */
package prilenix.hzy.wukong.dialog.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import hzy.app.networklibrary.events.DataEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R

abstract class MyBaseBottomDialog : BottomSheetDialogFragment() {

    val mTAG by lazy { javaClass.simpleName }
    /**
     * Set only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    var mContext: Context? = null
    var mActivity: Activity? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mContext = context
        mActivity = activity
        // The style is set here because setStyle has to run before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.MyBaseBottomDialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    open fun onEventThread(event: DataEvent) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun initView(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        initView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}

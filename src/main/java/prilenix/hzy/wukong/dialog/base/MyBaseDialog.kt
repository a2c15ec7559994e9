/*
 * Base dialog fragment that subclasses complete with getLayoutId and initView. It registers on the
 * default EventBus in onCreate, forwards main-thread DataEvent posts to the overridable
 * onEventThread, and unregisters in onDestroy. Here onCreateView itself stores the inflated layout
 * in mView and sizes the dialog window.
 */
package prilenix.hzy.wukong.dialog.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import hzy.app.networklibrary.events.DataEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MyBaseDialog : DialogFragment() {

    lateinit var mView: View
    /**
     * This value is lazy and read through requireActivity, so the first access throws
     * IllegalStateException if the fragment is not attached; after that the value stays cached.
     */
    val mContext: Context by lazy { requireActivity().applicationContext }
    val mActivity: Activity by lazy { requireActivity() }

    val mTAG by lazy { javaClass.simpleName }

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    open fun onEventThread(event: DataEvent) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window content view serves only as the parent for resolving the root's layout
        // params; the view is not attached to it here.
        mView = inflater.inflate(getLayoutId(), dialog?.window?.findViewById(android.R.id.content), false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full window width and a height that
        // fits the content. The ?. calls skip these steps when dialog is null.
        dialog?.window?.setLayout(-1, -2)
        return mView
    }

    abstract fun initView(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


}

/*
 * Abstract base for bottom-sheet dialogs: a subclass supplies a layout id and initView, and the
 * base inflates that layout, stores the root in mView and then calls initView. Between onCreate
 * and onDestroy the fragment is registered with the default EventBus. Every DataEvent posted there
 * arrives on the main thread and is forwarded to the overridable onEventThread. Results go back to
 * the caller through mOnDismissListener.
 */
package hzy.app.networklibrary.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.LogUtil

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MyBaseBottomDialog222 : BottomSheetDialogFragment() {

    var mContext: Context? = null

    var mActivity: Activity? = null

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: View

    /**
     * Resolves to the runtime subclass name, not the name of this base class.
     */
    val mTAG: String by lazy { javaClass.simpleName }

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    var mOnDismissListener: OnDismissListener? = null //selected result interface

    /**
     * Every method has an empty default body, so an implementer overrides just the overloads its
     * dialog calls, and calls to any other overload do nothing.
     */
    interface OnDismissListener {
        fun onDismissClick() {}
        fun onConfirmClick() {}
        fun onConfirmClick(content: String) {}
        fun onConfirmClick(content: String, id: Int) {}
        fun onConfirmClick(info: BaseDataBean) {}
        fun onConfirmClick(type: Int, info: BaseDataBean) {}
        fun onConfirmClick(type: Int, objectData: Any) {}
        fun onConfirmClick(type: Int, objectId: Int, userId: Int) {}
        fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {}
        fun onConfirmClick(info: BaseDataBean, content: String) {}
        fun onConfirmClick(type: Int) {}
        fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?) {}
        fun onDestroy() {}
        fun onConfirmClick(list: ArrayList<KindInfoBean>) {}
        fun onConfirmClick(goodId: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {}
        fun onConfirmClick(entryType: Int, content: String, contentYouhui: String) {}
        fun onConfirmClick(name: String, phone: String, content: String) {}
        fun onConfirmClick(time: Long) {}
        fun onConfirmClick(type: Int, content: String) {}
        fun onConfirmClick(content: String, contentNumber: String) {}
    }


    open fun onEventThread(event: DataEvent) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mClassName = this.javaClass.simpleName
        LogUtil.show("------>> view：       ", mClassName)
        // Paired with unregister in onDestroy; without that call the default EventBus would keep
        // holding this fragment after it is destroyed.
        EventBus.getDefault().register(this)
        mContext = context
        mActivity = activity
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.MyBaseBottomDialog)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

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

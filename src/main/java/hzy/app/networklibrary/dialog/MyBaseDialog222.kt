/*
 * An abstract dialog fragment base that inflates the layout a subclass names into a full-width,
 * transparent window and passes the root view to initView. Each instance is on the default
 * EventBus from onCreate to onDestroy. While registered, DataEvent posts reach onEventThread on
 * the main thread. Results go back through the optional listener, whose callbacks do nothing
 * unless overridden.
 */
package hzy.app.networklibrary.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.LogUtil

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MyBaseDialog222 : DialogFragment() {
    /**
     * Computed from the runtime class on first read, so each subclass gets its own simple name.
     */
    val mTAG: String by lazy { javaClass.simpleName }

    /**
     * dialog隐藏监听
     */
    var mOnDismissListener: OnDismissListener? = null
    /**
     * Both lazy values call requireActivity on first read, which throws if the fragment is not
     * attached then; after that the first value is kept.
     */
    val mContext: Context by lazy { requireActivity().applicationContext }
    val mActivity: Activity by lazy { requireActivity() }
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.show("------>> view：       ", javaClass.simpleName)
        // EventBus rejects classes without a @Subscribe method; onEventMainThread supplies one for
        // every subclass.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        // The window content view is passed as parent with attachToRoot false, so the root's
        // layout params resolve without attaching it; the fragment adds the returned view.
        mView = inflater.inflate(getLayoutId(), window?.findViewById(android.R.id.content), false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned, so mView is already set for subclasses.
        initView(view)
    }

    abstract fun initView(rootView: View)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    /**
     * EventBus方法
     *
     * @param event
     */
    open fun onEventThread(event: DataEvent) {

    }

    /**
     * Every method has an empty default body. Kotlin picks the most specific overload from the
     * argument types, e.g. onConfirmClick(3, "x") runs the (Int, String) version, not (Int, Any).
     */
    interface OnDismissListener {
        /**
         * 确认按钮
         */
        fun onConfirmClick() {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(type: Int) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(type: Int, objectId: Int, userId: Int) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?) {}



        /**
         * 确认按钮
         */
        fun onConfirmClick(type: Int, info: BaseDataBean) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(type: Int, objectData: Any) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(type: Int, content: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(entryType: Int, content: String, contentYouhui: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(goodId: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(time: Long) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(info: BaseDataBean) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(info: BaseDataBean, content: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(content: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(content: String, id: Int) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(content: String, contentNumber: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(name: String, phone: String, content: String) {}

        /**
         * 确认按钮
         */
        fun onConfirmClick(list: ArrayList<KindInfoBean>) {}

        /**
         * Nothing in this base class calls this or onDestroy below; the caller decides when they
         * run.
         */
        fun onDismissClick() {}

        /**
         * DIALOG隐藏监听
         */
        fun onDestroy() {}
    }
}

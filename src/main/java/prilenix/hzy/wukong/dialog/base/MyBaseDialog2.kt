/*
 * A base DialogFragment that inflates the layout a subclass names, shows it in a full-width,
 * content-height window with a transparent background, and then hands the view to the subclass.
 * During the same lifetime it receives EventBus DataEvent posts on the main thread and passes them
 * to a hook that subclasses can override. It registers with EventBus in onCreate and unregisters
 * in onDestroy. Results go back to the caller through an optional listener whose callbacks are all
 * no-ops by default.
 */
package prilenix.hzy.wukong.dialog.base

import android.app.Activity
import android.content.Context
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
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MyBaseDialog2 : DialogFragment() {

    /**
     * Resolved on first read through requireActivity(), which throws if the fragment is not
     * attached, so read it only between attach and detach.
     */
    val mContext: Context by lazy { requireActivity().applicationContext }
    val mActivity: Activity by lazy { requireActivity() }
    val mTAG: String by lazy { this::class.java.simpleName }
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    var mOnDismissListener: OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus needs at least one @Subscribe method to register, and onEventMainThread
        // supplies it; the unregister in onDestroy ends the same lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog can be null, so every window call is null-safe; with attachToRoot false the
        // content view only supplies layout params and is not attached.
        val window = dialog?.window
        mView =
            inflater.inflate(getLayoutId(), window?.findViewById(android.R.id.content), false)
        window?.setBackgroundDrawable(ColorDrawable(0)) //使得弹窗中xml的空白背景透明
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) //弹窗宽度充满，高度自适应
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs only after onCreateView has set mView, so subclasses can read it there.
        initView(view)
    }

    /**
     * MAIN delivery lets subclasses touch views inside onEventThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    open fun onEventThread(event: DataEvent) {}


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every callback has an empty default body, so an implementer overrides only the overload its
     * dialog fires; the argument types pick the overload at compile time.
     */
    interface OnDismissListener {
        fun onDismissClick() {}
        fun onConfirmClick() {}
        fun onConfirmClick(type: Int) {}
        fun onConfirmClick(content: String) {}
        fun onConfirmClick(content: String, id: Int) {}
        fun onConfirmClick(info: BaseDataBean) {}
        fun onConfirmClick(time: Long) {}
        fun onConfirmClick(name: String, phone: String, content: String) {}
        fun onConfirmClick(info: BaseDataBean, content: String) {}
        fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {}
        fun onConfirmClick(type: Int, info: BaseDataBean) {}
        fun onConfirmClick(type: Int, objectId: Int, userId: Int) {}
        fun onConfirmClick(type: Int, content: String) {}
        fun onConfirmClick(type: Int, objectData: Any) {}
        fun onConfirmClick(entryType: Int, content: String, contentYouhui: String) {}
        fun onConfirmClick(content: String, contentNumber: String) {}
        fun onConfirmClick(
            goodId: Int,
            goodsAttrId: String,
            goodsAttrName: String,
            goodsSpecId: String,
            goodsSpecName: String,
            goodsSpecPrice: String
        ) {
        }

        fun onConfirmClick(list: ArrayList<KindInfoBean>) {}
        fun onDestroy() {}
        fun onConfirmClick(
            objectId: Int,
            replyId: Int,
            content: String,
            ateId: String,
            objectType: Int,
            ateUserInfo: PersonInfoBean?
        ) {
        }
    }
}

/*
 * Bottom-sheet dialog base with the same lifecycle as MyBaseBottomDialog: it registers on EventBus
 * in onCreate and unregisters in onDestroy, inflates the layout from getLayoutId, and calls
 * initView once mView is set. It adds a nullable listener whose interface holds many
 * onConfirmClick overloads plus dismiss and destroy hooks. Each of these has an empty default
 * body, so an implementer overrides only the callbacks its dialog reports.
 */
package prilenix.hzy.wukong.dialog.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ShareBean_v2
import hzy.app.networklibrary.events.DataEvent

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R

abstract class MyBaseBottomDialog2 : BottomSheetDialogFragment() {

    val mTAG by lazy { javaClass.simpleName }
    lateinit var mView: View
    var mContext: Context? = null
    var mActivity: Activity? = null

    /**
     * This class never invokes the listener itself; because it is nullable, callers reach it with
     * ?. such as mOnDismissListener?.onConfirmClick().
     */
    var mOnDismissListener: OnDismissListener? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mContext = context
        mActivity = activity
        setStyle(STYLE_NORMAL, R.style.MyBaseBottomDialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    open fun onEventThread(event: DataEvent) {}

    /**
     * Unlike MyBaseBottomDialog, this returns a non-null View. attachToRoot is false because the
     * fragment manager adds the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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

    /**
     * Kotlin picks an overload by argument types. For example, (1, someBaseDataBean) resolves to
     * the (Int, BaseDataBean) version rather than (Int, Any) because it is more specific, while
     * (1, "x") goes to (Int, String).
     */
    interface OnDismissListener {

        fun onDismissClick() {}

        fun onDestroy() {}

        fun onConfirmClick() {}

        fun onConfirmClick(time: Long) {}

        fun onConfirmClick(data: ShareBean_v2?) {}

        fun onConfirmClick(type: Int) {}

        fun onConfirmClick(type: Int, objectData: Any) {}

        fun onConfirmClick(type: Int, info: BaseDataBean) {}

        fun onConfirmClick(info: BaseDataBean, content: String) {}

        fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {}

        fun onConfirmClick(info: BaseDataBean) {}

        fun onConfirmClick(content: String) {}

        fun onConfirmClick(type: Int, objectId: Int, userId: Int) {}

        /**
         * A call such as (1, "a", "b") selects this Int-first overload, while ("n", "p", "c")
         * selects the three-String one below.
         */
        fun onConfirmClick(entryType: Int, content: String, contentYouhui: String) {}

        fun onConfirmClick(name: String, phone: String, content: String) {}

        fun onConfirmClick(content: String, id: Int) {}

        fun onConfirmClick(list: ArrayList<KindInfoBean>) {}

        fun onConfirmClick(type: Int, content: String) {}

        fun onConfirmClick(content: String, contentNumber: String) {}

        fun onConfirmClick(goodId: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {}

        fun onConfirmClick(
                objectId: Int, replyId: Int, content: String,
                ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?
        ) {}

    }
}

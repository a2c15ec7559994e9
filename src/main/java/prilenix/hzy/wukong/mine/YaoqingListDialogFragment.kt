/*
 * Shows a dialog with a title bar, a close image and one child list fragment. The child is the
 * invite list or the invite-earnings list, depending on entryType. newInstance stores entryType
 * and the display options in the arguments Bundle, and onCreate copies them into fields. initView,
 * which runs later, then uses those fields. It applies the cancel behaviour, sets the title and
 * swaps the chosen list fragment into R.id.fragment_layout through the child fragment manager.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 邀请列表 / 邀请收益列表弹窗
 */
class YaoqingListDialogFragment : MyBaseDialog2(){

    companion object {
        /**
         * Values for entryType. The branch in initView only tests for ENTRY_TYPE_YAOQING, so any
         * value other than 0 opens the earnings list.
         */
        const val ENTRY_TYPE_YAOQING = 0
        const val ENTRY_TYPE_SHOUYI = 1
        fun newInstance(entryType:Int, title:String, isShowAlpha: Boolean = true, isCancel: Boolean = true, confirmStr: String="我知道了", cancelString:String="取消", isHideCancel:Boolean=false, gravity:Int=Gravity.CENTER_VERTICAL, contentTextSize:Float=14f): YaoqingListDialogFragment {
            val fragment = YaoqingListDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("confirmStr", confirmStr)
            bundle.putString("title", title)
            bundle.putString("cancelString", cancelString)
            bundle.putFloat("contentTextSize", contentTextSize)
            bundle.putInt("gravity", gravity)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isShowAlpha", isShowAlpha)
            bundle.putBoolean("isHideCancel", isHideCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var confirmStr:String = ""//确认按钮文字
    private var cancelString:String = ""//取消按钮文字
    private var gravity:Int = 0
    private var title:String = ""//标题
    private var isClearAlpha = false //是否需要阴影
    private var isHideCancel = false//是否隐藏取消按钮
    private var isCancel = true//是否点击空白处消失
    private var contentTextSize = 14f
    private var entryType = ENTRY_TYPE_YAOQING

    /**
     * The arguments are read here rather than in initView so the fields are filled before the
     * views are built. A missing int key yields 0 and a missing boolean yields false. So a Bundle
     * without "isCancel" makes the dialog non-cancelable, and a missing "entryType" means the
     * invite list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            confirmStr = it.getString("confirmStr") ?: ""
            title = it.getString("title") ?: ""
            cancelString = it.getString("cancelString") ?: ""
            gravity = it.getInt("gravity")
            entryType = it.getInt("entryType")
            isCancel = it.getBoolean("isCancel")
            isHideCancel = it.getBoolean("isHideCancel")
            isClearAlpha = it.getBoolean("isShowAlpha")
            contentTextSize = it.getFloat("contentTextSize")
        }
    }

    private fun isFromYaoqing() = entryType == ENTRY_TYPE_YAOQING
    private fun isFromShouyi() = entryType == ENTRY_TYPE_SHOUYI

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_yaoqing_list
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        // When isCancel is false, touches outside are ignored and the key listener returns true
        // for back, which consumes the event so the dialog stays open. When isCancel is true, the
        // listener returns false and back behaves normally.
        dialog?.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel })

        // The same TextViewApp is looked up twice, once for its text and once to force it visible.
        mView.findViewById<TextViewApp>(R.id.title_text).apply {
            this.text = title
        }

        mView.findViewById<TextViewApp>(R.id.title_text).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }

        // For example, entryType 1 fails isFromYaoqing and falls to the else branch, which loads
        // YaoqingShouyiListFragment. replace clears whatever fragment the container already held,
        // so each initView leaves exactly one list inside.
        if(isFromYaoqing()){
            val yaoqingFragment = YaoqingListFragment.newInstance()
            // commitAllowingStateLoss lets the transaction proceed even after the host state was
            // saved. The cost is that this swap may be missing if that saved state is later
            // restored.
            childFragmentManager.beginTransaction().replace(R.id.fragment_layout, yaoqingFragment).commitAllowingStateLoss()

        } else {
            val yaoqingShouyiFragment = YaoqingShouyiListFragment.newInstance()
            childFragmentManager.beginTransaction().replace(R.id.fragment_layout, yaoqingShouyiFragment).commitAllowingStateLoss()

        }

    }

}

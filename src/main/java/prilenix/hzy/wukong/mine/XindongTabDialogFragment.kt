/*
 * Dialog that embeds an XindongTabFragment_v2 for the given objectId into its fragment_layout
 * container. The isCancel argument decides whether an outside touch or the back key can dismiss
 * it.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 心动道具、钻石/银龙珠  分类
 * */
class XindongTabDialogFragment : MyBaseDialog2() {

    private var objectId = 0
    /**
     * Defaults to true when arguments are missing. newInstance also defaults it to true.
     */
    private var isCancel = true

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_xindong_tab
    }

    companion object {

        fun newInstance(objectId: Int, isCancel: Boolean = true): XindongTabDialogFragment {
            val fragment = XindongTabDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mView: View) {

        if (arguments != null) {
            isCancel = arguments!!.getBoolean("isCancel")
            objectId = arguments!!.getInt("objectId")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key, so the back key is swallowed only when isCancel is
        // false. Every other key, and back when cancelable, falls through to the default handling.
        dialog?.setOnKeyListener { dialog123, keyCode, event -> return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK && !isCancel }

        val fragment = XindongTabFragment_v2.newInstance(objectId)
        // commitAllowingStateLoss lets the swap go ahead even after state has been saved. The cost
        // is that the transaction may not be restored.
        childFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss()
    }
}

/*
 * Shows a notice dialog with content text and a confirm button that dismisses it. newInstance
 * packs every option into the arguments Bundle, and initView reads them back before filling the
 * content and confirm views. The options must go through the Bundle instead of a constructor,
 * because Android recreates fragments from their arguments. Several values are read into fields
 * here, but only content, text size, gravity and confirm text reach a view.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 系统公告提示弹窗
 */
class XitongGonggaoTipDialogFragment : MyBaseDialog2(){

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_guize_tip_gonggao_v2
    }

    private var confirmStr:String = ""//确认按钮文字
    private var cancelString:String = ""//取消按钮文字
    private var gravity:Int = 0
    private var title:String = ""//标题
    private var isClearAlpha = false //是否需要阴影
    private var isHideCancel = false//是否隐藏取消按钮
    private var isCancel = true//是否点击空白处消失
    private var contentTextSize = 14f
    private var content: CharSequence = ""

    companion object {
        /**
         * Each default here lands in the Bundle, so a caller that passes only content still gets
         * the title "公 告", the confirm text "我知道了", 14f text size and vertical centering.
         */
        fun newInstance(content: CharSequence, title:String="公 告", isShowAlpha: Boolean = true, isCancel: Boolean = true, confirmStr: String="我知道了", cancelString:String="取消", isHideCancel:Boolean=false, gravity:Int=Gravity.CENTER_VERTICAL, contentTextSize:Float=14f): XitongGonggaoTipDialogFragment {
            val fragment = XitongGonggaoTipDialogFragment()
            val bundle = Bundle()
            bundle.putCharSequence("content", content)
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

    override fun initView(mView: View) {
        // When arguments are null, the field defaults above stay in place. When arguments exist
        // but lack a key, getInt and getFloat return 0. For example, contentTextSize becomes 0f
        // instead of 14f unless the dialog was built through newInstance.
        arguments?.let {
            confirmStr = it.getString("confirmStr") ?: ""
            title = it.getString("title") ?: ""
            cancelString = it.getString("cancelString") ?: ""
            gravity = it.getInt("gravity")
            content = it.getCharSequence("content") ?: ""
            isCancel = it.getBoolean("isCancel")
            isHideCancel = it.getBoolean("isHideCancel")
            // The value stored under "isShowAlpha" is loaded into isClearAlpha.
            isClearAlpha = it.getBoolean("isShowAlpha")
            contentTextSize = it.getFloat("contentTextSize")
        }
        mView.findViewById<TextView>(R.id.dialog_id_content).apply {
            this.text = content
            this.textSize = contentTextSize
            // The qualified this is needed because the TextView has its own gravity property,
            // which would otherwise shadow the dialog's field.
            this.gravity = this@XitongGonggaoTipDialogFragment.gravity
        }
        mView.findViewById<TextView>(R.id.dialog_id_confirm).apply {
            this.text = confirmStr
        }
        mView.findViewById<TextView>(R.id.dialog_id_confirm).setOnClickListener {
            // Repeated taps that isFastClick flags as too quick are ignored, so dismiss is not run
            // twice.
            if (AppUtil.isFastClick()) return@setOnClickListener

            //"我知道了"
            dismiss()
        }
    }

}

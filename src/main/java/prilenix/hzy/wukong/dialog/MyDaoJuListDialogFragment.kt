/*
 * Shows a notice dialog from R.layout.my_dialog_dao_ju_list with a title, content text and one
 * confirm button, set up through the Bundle that newInstance builds. onCreate copies the strings
 * and background id out of that Bundle. initView then applies them: the background goes on the
 * root view, the title gets a fixed fallback, the content gets a width cap, and the tvConfirm
 * button gets a handler. A confirm tap calls mOnDismissListener and then closes the dialog.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.newyear.DaojuBean
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class MyDaoJuListDialogFragment : MyBaseDialog2() {

    private var gravity: Int = 0
    private var isHideCancel: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only these five values are read back. The other fields keep their initial values.
        arguments?.also {
            title = it.getString("title").orEmpty()
            content = it.getCharSequence("content") ?: ""
            confirmStr = it.getString("confirmStr").orEmpty()
            cancelString = it.getString("cancelString").orEmpty()
            mDialogBgRes = it.getInt("dialogBgRes")
        }
    }

    private var mDialogBgRes: Int = 0 // 弹窗背景图片id

    private var mList: ArrayList<DaojuBean>? = null

    private var content: CharSequence = "" // 内容

    private var isCancel: Boolean = true // 点击空白区域是否可以消失

    private var confirmStr = "" // 确定文字

    private var cancelString = "" // 取消文字

    private var title: String = "" // 标题


    private var contentTextSize: Float = 14f // 弹窗区域文本大小单位  sp

    override fun initView(mView: View) {

        LogUtil.show("========initview", "height")
        // isCancel keeps its initial value of true here, so both a touch outside the dialog and
        // the back key dismiss it.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener { _, i, _ ->
            return@setOnKeyListener i == KeyEvent.KEYCODE_BACK && !isCancel
        }

        // The background is set on the inflated root view itself. A dialogBgRes of 0, the
        // newInstance default, clears it.
        mView
            .setBackgroundResource(mDialogBgRes)


        mView.findViewById<TextViewApp>(R.id.title_text).apply {
            // An empty or missing title falls back to the fixed default text.
            text = if (title.isEmpty()) "温馨提示" else title
            visibility = View.VISIBLE
        }

        mView.findViewById<TextViewApp>(R.id.content_text).apply {
            // The width cap is the screen width minus twice dp2px(24f) and twice dp2px(6f). For
            // example, a width of 720 with results of 48 and 12 gives 720 - 96 - 24 = 600.
            maxWidth = (AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2) - AppUtil.dp2px(6f) * 2
            text = content
            // contentTextSize is not taken from the Bundle here, so the content is set at 14sp
            // whatever its length.
            if (content.length <= 10) contentTextSize = 14f
            setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
            gravity = this@MyDaoJuListDialogFragment.gravity
        }


        view!!.findViewById<TextView>(R.id.tvConfirm).also {
            it.text = this.confirmStr
            it.setOnClickListener {
                // Clicks that AppUtil.isFastClick() flags are dropped. The listener is told before
                // dismiss() runs.
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.my_dialog_dao_ju_list
    }


    companion object {
        /**
         * The strings, background id and list are written into the arguments Bundle, so they are
         * kept when the fragment is recreated. The list is stored with putSerializable, while the
         * other values use typed puts.
         */
        fun newInstance(
            title: String = "标题",
            content: CharSequence = "暂无内容",
            confirmStr: String = "我知道了",
            cancelString: String = "取消",
            dialogBgRes: Int = 0,
            list: ArrayList<DaojuBean>? = null,
        ): MyDaoJuListDialogFragment {
            return MyDaoJuListDialogFragment().also {
                it.arguments = Bundle().apply {
                    putString("title", title)
                    putCharSequence("content", content)
                    putString("confirmStr", confirmStr)
                    putString("cancelString", cancelString)
                    putInt("dialogBgRes", dialogBgRes)
                    putSerializable("list", list)
                }
            }
        }
    }

}

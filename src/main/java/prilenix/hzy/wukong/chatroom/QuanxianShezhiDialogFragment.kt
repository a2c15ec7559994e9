/*
 * Lets the user pick one of two levels, ENTRY_TYPE_GUANZHONG (0) or ENTRY_TYPE_GUANLIYUAN (1),
 * shown as two selectable layouts, and reports the choice on confirm. newInstance stores the
 * starting level and isCancel in the arguments, and onCreate restores them into fields. Clicks on
 * either layout update entryType and the selected state together. Confirm passes the current
 * entryType to mOnDismissListener.onConfirmClick and dismisses. Close and cancel dismiss without
 * reporting anything.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 设置聊天室权限弹窗
 */
class QuanxianShezhiDialogFragment : MyBaseDialog2() {


    companion object {

        //游客
        const val ENTRY_TYPE_GUANZHONG = 0;
        //管理员级以上
        const val ENTRY_TYPE_GUANLIYUAN = 1;

        fun newInstance(
            entryType: Int,

            isCancel: Boolean = true
        ): QuanxianShezhiDialogFragment {
            val fragment = QuanxianShezhiDialogFragment()

            val bundle = Bundle()
            bundle.putInt("entryType", entryType)

            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the current choice: it starts from the argument, each layout click overwrites it, and
     * confirm reads it.
     */
    var entryType: Int = 0//权限等级（0:游客,1:管理员级以上）

    private var isCancel: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments are set, both fields keep their defaults, which means level 0 and a
        // cancelable dialog.
        arguments?.let { bundle ->

            isCancel = bundle.getBoolean("isCancel")
            entryType = bundle.getInt("entryType")

        }
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
                // Back is swallowed only when isCancel is false; otherwise it is left to the
                // dialog's normal handling.
                return i == KeyEvent.KEYCODE_BACK && !isCancel
            }

        })


        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })

        // Any entryType other than 0 or 1 leaves both layouts unselected until the user taps one.
        mView.findViewById<LinearLayout>(R.id.guanzhong_layout).isSelected =
            (entryType == ENTRY_TYPE_GUANZHONG)

        mView.findViewById<LinearLayout>(R.id.guanliyuan_layout).isSelected =
            (entryType == ENTRY_TYPE_GUANLIYUAN)

        // Each click handler sets entryType and marks its own layout selected and the other
        // unselected, so at most one is selected after any tap.
        mView.findViewById<LinearLayout>(R.id.guanzhong_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {

                entryType = ENTRY_TYPE_GUANZHONG
                mView.findViewById<LinearLayout>(R.id.guanzhong_layout).isSelected = true
                mView.findViewById<LinearLayout>(R.id.guanliyuan_layout).isSelected = false

            }

        })
        mView.findViewById<LinearLayout>(R.id.guanliyuan_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {

                entryType = ENTRY_TYPE_GUANLIYUAN
                mView.findViewById<LinearLayout>(R.id.guanzhong_layout).isSelected = false
                mView.findViewById<LinearLayout>(R.id.guanliyuan_layout).isSelected = true

            }

        })

        //最大文字区域
        val contentMaxWidth: Int =
            (AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(16f) * 2 - AppUtil.dp2px(
                6f
            ) * 2 - AppUtil.dp2px(32f))


        // With dp2px giving 72, 48, 18 and 96 for 24dp, 16dp, 6dp and 32dp on a 1080-pixel screen,
        // both tip texts are capped at 1080-144-96-36-96=708 pixels.
        mView.findViewById<TextViewApp>(R.id.guanliyuan_quanxian_tip_text)
            .maxWidth = contentMaxWidth
        mView.findViewById<TextViewApp>(R.id.guanzhong_quanxian_tip_text)
            .maxWidth = contentMaxWidth


        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // A tap that AppUtil.isFastClick() flags is ignored, so the choice is not reported
                // twice.
                if (AppUtil.isFastClick()) {
                    return
                }

                // If the user never taps a layout, the reported value is the starting level from
                // the arguments.
                mOnDismissListener?.onConfirmClick(
                    this@QuanxianShezhiDialogFragment.entryType
                )

                dismiss()
            }

        })
    }


    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_shezhi_quanxian
    }
}

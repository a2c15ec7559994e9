/*
 * Shows the menu that pops up after the treasure chest is tapped. newInstance stores two flags in
 * the arguments, and initView reads them back to set how the dialog can be cancelled and which
 * entries are shown. Each visible entry reports its ENTRY_TYPE constant through
 * mOnDismissListener.onConfirmClick and then dismisses the dialog.
 */
package prilenix.hzy.wukong.chatroom

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 点击“宝箱”后弹出来的菜单
 */
@SuppressLint("ValidFragment")
class ChatRoomBaoxiangClickDialogFragment : MyBaseDialog2() {

    companion object {

        /**
         * isCancel defaults to true, so the dialog closes on an outside tap or on back unless the
         * caller passes false.
         */
        fun newInstance(isFromJiazuRoom: Boolean, isCancel: Boolean = true): ChatRoomBaoxiangClickDialogFragment {
            val fragment = ChatRoomBaoxiangClickDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFromJiazuRoom", isFromJiazuRoom)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 宝箱入口
         */
        const val ENTRY_TYPE_ZHAOHUANSHENMAO = 1
        /**
         * These values go to onConfirmClick so the listener knows which entry was tapped.
         */
        const val ENTRY_TYPE_MANGHE = 2
        const val ENTRY_TYPE_GONGZI = 3
        const val ENTRY_TYPE_HUODONG = 4          // 活动中心
    }

    private var isCancel: Boolean = true        // 是否可以点击外部关闭弹窗
    private var isFromJiazuRoom = false //是否是家族房间

    override fun initView(mView: View) {

        // With no arguments, the field defaults (cancelable, not a family room) remain in force.
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            isFromJiazuRoom = bundle.getBoolean("isFromJiazuRoom")
        }

        dialog?.setCanceledOnTouchOutside(isCancel)
        // When the dialog is not cancelable, the back key is consumed so the dialog stays.
        // Returning false lets the default back handling close it.
        dialog?.setOnKeyListener(object: DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    return true
                }
                return false
            }
        })

        // 16dp of padding goes on the top and bottom in both cases. A family room also shows the
        // salary and blind-box entries with no side padding, while other rooms hide those two
        // entries and add 48dp on each side.
        val paddingTop = AppUtil.dp2px(16f)
        val paddingLeft = AppUtil.dp2px(48f)
        if (isFromJiazuRoom) {
            //如果是家族房间
            mView.findViewById<LinearLayout>(R.id.root_layout).setPadding(0, paddingTop, 0, paddingTop)
            mView.findViewById<FrameLayout>(R.id.gongzi_layout).visibility = View.VISIBLE
            mView.findViewById<FrameLayout>(R.id.manghe_layout).visibility = View.VISIBLE
        } else {
            //非家族房间
            mView.findViewById<LinearLayout>(R.id.root_layout).setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop)
            mView.findViewById<FrameLayout>(R.id.gongzi_layout).visibility = View.GONE
            mView.findViewById<FrameLayout>(R.id.manghe_layout).visibility = View.GONE
        }

        mView.findViewById<FrameLayout>(R.id.zhaohuanshenmao_layout).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // isFastClick drops rapid repeat taps. If no listener is set, the tap only
                // dismisses the dialog.
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(ENTRY_TYPE_ZHAOHUANSHENMAO)
                dismiss()
            }
        })

        mView.findViewById<FrameLayout>(R.id.manghe_layout).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(ENTRY_TYPE_MANGHE)
                dismiss()
            }
        })

        mView.findViewById<FrameLayout>(R.id.gongzi_layout).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(ENTRY_TYPE_GONGZI)
                dismiss()
            }
        })

        // The activity entry is made visible in every room type, unlike the salary and blind-box
        // entries.
        mView.findViewById<FrameLayout>(R.id.huodong_layout).visibility = View.VISIBLE
        mView.findViewById<FrameLayout>(R.id.huodong_layout).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(ENTRY_TYPE_HUODONG)
                dismiss()
            }
        })


    }

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_baoxiang_click

}

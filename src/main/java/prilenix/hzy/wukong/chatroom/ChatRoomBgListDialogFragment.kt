/*
 * Shows a bottom dialog that holds ChatRoomBgListFragment, the chat room background list, in its
 * fragment_layout. The top quarter of the screen is a touch area that closes the dialog. The close
 * button always closes it. The back key closes it only when isCancel is true. entryType is only
 * passed through to the list fragment.
 */
package prilenix.hzy.wukong.chatroom

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

/**
 * 聊天室背景列表弹窗
 */
@SuppressLint("ValidFragment")
class ChatRoomBgListDialogFragment : MyBaseBottomDialog2() {

    companion object {

        /**
         * Both values travel in the arguments and are read back in initView.
         */
        fun newInstance(entryType: Int = 0, isCancel: Boolean = true): ChatRoomBgListDialogFragment {

            val fragment =
                ChatRoomBgListDialogFragment()

            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Defaults used when the dialog has no arguments.
     */
    private var isCancel = true
    private var entryType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_bg_list

    override fun initView(mView: View) {

        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            entryType = bundle.getInt("entryType")
        }

        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object: DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    return true
                }
                return false
            }
        })

        /**
         * 按下上方空白区域时关闭
         */
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Dismisses on the first touch-down, and only when cancelable.
                if (isCancel) {
                    dismiss()
                }
            }
            // The touch is never consumed, so the event still reaches other handlers.
            return@setOnTouchListener false
        }

        // The height is a quarter of the display; for example, a 2400px display gives a 600px area
        // above the list.
        viewSetLayoutParamsWh(mView.findViewById<View>(R.id.view_temp_comment_list), RelativeLayout.LayoutParams.MATCH_PARENT, AppUtil.getDisplayH() / 4)


        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The close button ignores isCancel and always dismisses.
                if (AppUtil.isFastClick()) return
                dismiss()
            }
        })

        /**
         * 背景列表
         */
        val fragment = ChatRoomBgListFragment.newInstance(entryType)
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // replacement can then be lost when the state is restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, fragment)
            .commitAllowingStateLoss()

    }

}

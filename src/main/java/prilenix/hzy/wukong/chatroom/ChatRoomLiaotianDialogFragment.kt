/*
 * Shows a dialog that hosts ChatRoomLiaotianTabFragment in its fragment_layout container.
 * newInstance packs the options into arguments, and initView reads them back and wires up
 * dismissal. The isCancel flag decides whether outside taps, touches on the top strip and the back
 * key close the dialog. The close button always closes it.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ChatRoomLiaotianDialogFragment :MyBaseDialog2() {

    /**
     * Read from arguments in initView. When false, the dialog ignores the back key, outside taps
     * and touches on the top strip.
     */
    private var isCancel = true

    private var objectId = 0
    private var position = 0
    private var entryType = 0
    private var categoryId = 0


    companion object {
        fun newInstance(
            objectId: Int,
            position: Int = 0,
            entryType: Int = 0,
            categoryId: Int = 0,
            isCancel: Boolean = true,
        ): ChatRoomLiaotianDialogFragment {
            val fragment = ChatRoomLiaotianDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("categoryId", categoryId)
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_liaotian
    }

    override fun initView(mView: View) {
        arguments?.let {
            isCancel = it.getBoolean("isCancel")

            objectId = it.getInt("objectId")
            position = it.getInt("position")
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")

        }

        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                // Returning true consumes the back key, so back only reaches the dialog's default
                // handling when isCancel is true.
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancel
            }

        })
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // Dismisses on the first touch down but still returns false, so the touch is never
                // consumed.
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    if (isCancel) {
                        dismiss()
                    }
                    return false
                }
                return false
            }

        })
        // Sizes the strip to a quarter of the screen height; for example, a 2400 px display gives
        // 600 px.
        mView.findViewById<View>(R.id.view_temp_comment_list).viewSetLayoutParamsWh(
            ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.displayH / 4
        )


        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignores rapid repeated taps so dismiss is not triggered twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                dismiss()
            }
        })


        // position is the only argument passed on to the tab fragment.
        val articleFragment = ChatRoomLiaotianTabFragment.newInstance(position)

        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // risk of the transaction not surviving a restore.
        childFragmentManager.beginTransaction().replace(R.id.fragment_layout, articleFragment)
            .commitAllowingStateLoss()
    }
}

/*
 * Shows a dialog that hosts a ChatRoomPersonListFragment in its fragment_layout container. It
 * passes on the room id, entry type, owner/admin flags and owner id from its arguments. One
 * isCancel flag controls three ways of closing: a tap outside, the back key, and a tap on the
 * spacer view above the content. A DataInfoBean is not put in the bundle; when one is given, it is
 * posted as a sticky ChatRoomInfoEvent when the instance is created.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ChatRoomPersonListDialogFragment : MyBaseDialog2() {
    private var objectId = 0//聊天室id
    private var isAdmin = 0
    private var isOwner = 0
    private var ownerId = 0//聊天室主id
    private var entryType = 0//入口分类
    /**
     * When arguments exist, this is overwritten by the stored flag; newInstance always stores it,
     * defaulting to true.
     */
    private var isCancel = true

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_person_list
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
            ownerId = it.getInt("ownerId")
            isAdmin = it.getInt("isAdmin")
            isOwner = it.getInt("isOwner")
        }
    }

    companion object {

        fun newInstance(
            objectId: Int,
            entryType: Int = 0,
            isOwner: Int = 0,
            isAdmin: Int = 0,
            ownerId: Int = 0,
            chatRoomInfo: DataInfoBean? = null,
            isCancel: Boolean = true
        ) =
            ChatRoomPersonListDialogFragment().apply {
                // Posted sticky before the dialog is shown, so a subscriber that registers later
                // can still receive it; a null value posts nothing.
                if (chatRoomInfo != null) {
                    EventBusUtil.postSticky(
                        UserInfoDialogFragment.ChatRoomInfoEvent().apply {
                            this.chatRoomInfo=chatRoomInfo
                        }
                    )
                }
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)
                    putInt("entryType", entryType)
                    putInt("objectId", objectId)
                    putInt("isAdmin", isAdmin)
                    putInt("ownerId", ownerId)
                    putInt("isOwner", isOwner)

                }
            }
    }

    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so a non-cancelable dialog stays open; all other
        // keys return false and pass through.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //                  拦截事件
                !isCancel
            } else false
        })
        // Only ACTION_DOWN triggers the dismiss, and the listener returns false for every event so
        // the touch is never consumed.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { _, event ->
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isCancel) {
                    this.dismiss()
                }
                false
            } else{
                false
            }

        }
        // The spacer is a quarter of the display height, for example 500 px on a 2000 px screen.
        mView.findViewById<View>(R.id.view_temp_comment_list)
            .viewSetLayoutParamsWh(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.displayH / 4)


        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            this.dismiss()
        }
        // The list fragment gets objectId, entryType, isOwner, isAdmin and ownerId in that order.
        // commitAllowingStateLoss does not throw if state was already saved, but that commit can
        // then be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_layout,
                ChatRoomPersonListFragment.newInstance(
                    objectId,
                    entryType,
                    isOwner,isAdmin,ownerId
                )
            )
            .commitAllowingStateLoss()
    }
}

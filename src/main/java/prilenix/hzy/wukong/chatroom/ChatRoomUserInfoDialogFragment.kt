/*
 * Shows a dialog that hosts a UserInfoDialogFragment for one user inside a chat room. It forwards
 * the user id, room id, owner/admin flags and owner id taken from its arguments. Closing works as
 * in the person-list dialog: isCancel controls a tap outside, the back key, and a tap on the
 * spacer above the content, which here takes a sixth of the screen height. A given DataInfoBean is
 * posted as a sticky ChatRoomInfoEvent when the instance is created, and the forwarded values are
 * logged before the child fragment is added.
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
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomUserInfoDialogFragment : MyBaseDialog2() {
    /**
     * This holds the user's id; the room's id is kept separately in chatRoomId.
     */
    private var objectId = 0 //用户id
    private var chatRoomId = 0//聊天室id

    private var isAdmin = 0
    private var isOwner = 0
    private var ownerId = 0//聊天室主id

    /**
     * Replaced by the stored flag whenever arguments are present.
     */
    private var isCancel = true

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_userinfo
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            objectId = it.getInt("objectId")
            chatRoomId = it.getInt("chatRoomId")
            ownerId = it.getInt("ownerId")
            isAdmin = it.getInt("isAdmin")
            isOwner = it.getInt("isOwner")
        }
    }

    companion object {

        /**
         * The first five parameters are required Ints, so swapping isOwner, isAdmin, objectId,
         * chatRoomId or ownerId still compiles but passes wrong data.
         */
        fun newInstance(
            isOwner: Int,
            isAdmin: Int,
            objectId: Int,
            chatRoomId: Int,
            ownerId: Int,
            chatRoomInfo: DataInfoBean?=null,
            isCancel: Boolean = true
        ) =
            ChatRoomUserInfoDialogFragment().apply {
                // Sticky, so a subscriber registering after the dialog opens can still receive the
                // room info; null posts nothing.
                if (chatRoomInfo != null) {
                    EventBusUtil.postSticky(
                        UserInfoDialogFragment.ChatRoomInfoEvent().apply {
                            this.chatRoomInfo=chatRoomInfo
                        }
                    )
                }
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)
                    putInt("objectId", objectId)
                    putInt("isOwner", isOwner)
                    putInt("isAdmin", isAdmin)
                    putInt("ownerId", ownerId)
                    putInt("chatRoomId", chatRoomId)
                }
            }
    }

    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)
        // Consuming KEYCODE_BACK with true keeps a non-cancelable dialog open; other keys return
        // false.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //                  拦截事件
                !isCancel
            } else false
        })
        // Dismisses on ACTION_DOWN only when cancelable, and returns false for every event, so
        // touches are never consumed.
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
        // A sixth of the display height, for example about 333 px on a 2000 px screen.
        mView.findViewById<View>(R.id.view_temp_comment_list)
            .viewSetLayoutParamsWh(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.displayH / 6)


        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            this.dismiss()
        }
        // Logs the five values handed to the child, which helps check argument order.
        MyLogUtils.msg(mTAG,"isOwner = $isOwner, isAdmin = $isAdmin, objectId = $objectId, chatRoomId = $chatRoomId, ownerId = $ownerId")
        // Passes isOwner, isAdmin, objectId, chatRoomId and ownerId in the same order this class's
        // newInstance takes them; commitAllowingStateLoss avoids an exception after state is
        // saved.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_layout,
                UserInfoDialogFragment.newInstance(
                    isOwner,isAdmin,objectId,chatRoomId,ownerId
                )
            )
            .commitAllowingStateLoss()
    }
}

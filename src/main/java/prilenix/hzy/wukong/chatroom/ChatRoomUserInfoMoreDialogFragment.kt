/*
 * A bottom dialog offering actions on a chat room member: follow or unfollow, blacklist, report,
 * kick from the room, set permissions and view admins. newInstance puts the viewer flags into the
 * arguments and posts the member as a sticky event. onCreate reads the flags back, and eventInfo
 * stores the member once the bus delivers the event. initView then clears every sticky event and
 * builds the labels and visibility from the flags and the member. Each button passes one of the
 * companion action codes to mOnDismissListener and closes the dialog.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class ChatRoomUserInfoMoreDialogFragment : MyBaseBottomDialog2() {

    /**
     * These flags are ints where 0 means no and any other value means yes. They keep these
     * defaults when the fragment has no arguments.
     */
    private var isOwner = 0
    private var isAdmin = 0
    private var isShield = 0
    private var isCare = 0

    private var info: PersonInfoBean? = null
    /**
     * When false, outside taps do not close the dialog and the back key is consumed, so only a
     * button can close it.
     */
    private var isCancel = true

    companion object {

        /**
         * These action codes go to onConfirmClick. The dialog performs no action itself; the
         * listener decides what each code does.
         */
        const val GUANLIYUAN_CHAKAN = 1//管理员查看
        const val TICHU_FANGJIAN = 2//踢出房间
        const val JUBAO_PERSON = 3//举报
        const val HEIMINGDAN_JIARU = 4//加入黑名单
        const val SHEZHI_QUANXIAN = 5//设置权限
        const val GUANZHU_PERSON = 6//关注用户

        fun newInstance(
            info: PersonInfoBean?,
            isOwner: Int,
            isAdmin: Int,
            isShield: Int,
            isCare: Int,
            isCancel: Boolean = true

        ): ChatRoomUserInfoMoreDialogFragment {
            // The member travels as a sticky event, not in the Bundle. A null member posts
            // nothing, so initView skips the whole role section.
            if (info != null) {
                val event = ChatRoomUserInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            val fragment = ChatRoomUserInfoMoreDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isShield", isShield)
            bundle.putInt("isCare", isCare)
            bundle.putInt("isAdmin", isAdmin)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_chat_fragment_userinfo_more_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match those written in newInstance; any key that is missing reads as 0 or
        // false.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            isOwner = it.getInt("isOwner")
            isAdmin = it.getInt("isAdmin")
            isShield = it.getInt("isShield")
            isCare = it.getInt("isCare")
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment subscribes is still
     * delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomUserInfoEvent) {
        info = event.info
    }

    override fun initView(mView: View) {
        // This clears every sticky event on the bus, not only this type. It runs before info is
        // read, so info must already have been delivered or it stays null.
        EventBusUtil.removeAllSticky()
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so back closes the dialog only when isCancel is
        // true.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        // The empty listener takes taps on the content area so they are not handled by the views
        // behind it.
        mView.findViewById<LinearLayout>(R.id.content_layout).setOnClickListener { }
        mView.findViewById<TextViewApp>(R.id.guanzhu_text).text = if (isCare == 0) "关注" else "取消关注"

        mView.findViewById<TextViewApp>(R.id.guanzhu_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // isFastClick drops rapid repeat taps. The listener is always notified before
                // dismiss.
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(GUANZHU_PERSON)
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.heimingdan_text).text = if (isShield == 0) "加入黑名单" else "解除黑名单"

        mView.findViewById<TextViewApp>(R.id.heimingdan_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(HEIMINGDAN_JIARU)
                dismiss()
            }
        })

        // The role section only runs with a member; without one these views keep their layout
        // defaults.
        info?.let { it ->
            mView.findViewById<LinearLayout>(R.id.quanxian_tip_layout).visibility = View.VISIBLE
            // The follow button is hidden in both branches. For the viewer's own entry, blacklist
            // and report are hidden as well.
            if(it.userId==mContext!!.getUserId()){
                mView.findViewById<TextViewApp>(R.id.guanzhu_text).visibility = View.GONE
                mView.findViewById<TextViewApp>(R.id.heimingdan_text).visibility = View.GONE
                mView.findViewById<TextViewApp>(R.id.jubao_text).visibility = View.GONE
            }else{
                mView.findViewById<TextViewApp>(R.id.guanzhu_text).visibility = View.GONE
                mView.findViewById<TextViewApp>(R.id.heimingdan_text).visibility = View.VISIBLE
                mView.findViewById<TextViewApp>(R.id.jubao_text).visibility = View.VISIBLE
            }

            // The owner sees the tip as a link with an arrow to the admin list, and the settings
            // label names the member's role.
            if (isOwner != 0) {
                mView.findViewById<TextViewApp>(R.id.quanxian_tip_text).text = "查看管理员" //房主
                mView.findViewById<TextViewApp>(R.id.quanxian_tip_text).visibility = View.VISIBLE
                mView.findViewById<TextViewApp>(R.id.quanxian_tip_text).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiayibu, 0)//下一步

                mView.findViewById<TextViewApp>(R.id.quanxian_shezhi_text).text =
                    if (it.subjoinParameter.isHouse) {
                        "权限(房主)"
                    } else {
                        // The member counts as owner if isHouse is true or isHouseUser is nonzero.
                        // Otherwise the member counts as admin if the room record's isAdmin or the
                        // viewer's isAdmin flag is nonzero. Example: isHouse false, isHouseUser 0,
                        // record isAdmin 0, argument isAdmin 1 gives "权限(管理员)".
                        if (it.subjoinParameter.isHouseUser == 0) {
                            if(it.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin!=0 || isAdmin!=0 ){
                                "权限(管理员)"
                            }else{
                                "权限(观众)"
                            }
                        }
                        else {
                            "权限(房主)" //房主
                        }
                    }
            } else {
                // A non-owner sees the same role decision as plain text, and the drawables are
                // cleared.
                mView.findViewById<TextViewApp>(R.id.quanxian_tip_text).text =
                    if (it.subjoinParameter.isHouse) {
                        "房主"
                    } else {
                        if (it.subjoinParameter.isHouseUser == 0) {
                            if(it.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin!=0|| isAdmin!=0 ){
                                "管理员"
                            }else{
                                "观众"
                            }

                        }
                        else {
                            "房主" //房主
                        }
                    }
                mView.findViewById<TextViewApp>(R.id.quanxian_tip_text).visibility = View.VISIBLE
                mView.findViewById<TextViewApp>(R.id.quanxian_tip_text).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                mView.findViewById<TextViewApp>(R.id.quanxian_shezhi_text).text = "权限"
            }

            // Kicking is offered only when the member is not an owner and not the viewer, and the
            // viewer is owner or admin. Example: isOwner 0, isAdmin 1 and another audience member
            // gives VISIBLE.
            mView.findViewById<LinearLayout>(R.id.tichu_fangjian_layout).visibility =
                if (it.subjoinParameter.isHouse) {
                    View.GONE
                } else {
                    if(it.subjoinParameter.isHouseUser==0){
                        if (it.userId == mContext!!.getUserId()) {
                            View.GONE
                        } else {
                            if(isOwner ==0 && isAdmin ==0){
                                View.GONE
                            }else{
                                View.VISIBLE
                            }
                        }
                    }else{
                        View.GONE
                    }
                }

        }

        // The listeners below are attached even without a member, so these buttons still send
        // their codes.
        mView.findViewById<TextViewApp>(R.id.quanxian_tip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(GUANLIYUAN_CHAKAN)
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.quanxian_shezhi_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                // The choice uses the label set above. Owner labels contain 房主 and open the admin
                // list instead of permission settings. A non-owner's label is "权限", so it always
                // sends SHEZHI_QUANXIAN.
                if (mView.findViewById<TextViewApp>(R.id.quanxian_shezhi_text).text.toString().contains("房主")) {
                    mOnDismissListener?.onConfirmClick(GUANLIYUAN_CHAKAN)
                } else {
                    mOnDismissListener?.onConfirmClick(SHEZHI_QUANXIAN)
                }
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.tichu_fangjian_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(TICHU_FANGJIAN)
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.jubao_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick(JUBAO_PERSON)
                dismiss()
            }
        })

        // Cancel closes the dialog without sending any action code.
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                dismiss()
            }
        })
    }

    /**
     * This holds the member for the sticky handoff from newInstance to eventInfo.
     */
    class ChatRoomUserInfoEvent {
        var info: PersonInfoBean? = null
    }

}

package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil

/**
 * Family rooms and non-owners leave without a prompt; only an owner is asked to confirm, because
 * confirming also closes the room.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    var isJiazu = false  //  是否是家族房间

    var isDestroyAct= false   // 是否已经结束了act

    var chatRoomInfo: DataInfoBean?=null

    companion object {
        /**
         * The "entryType" and "objectId" keys must match the names used when the arguments are
         * read back.
         */
        fun newInstance(objectId: Int,entryType:Int): ChatRoomFragment {
            val newFrag = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            newFrag.arguments = bundle
            return newFrag
        }
    }

    fun finishRoomIsFromOwner() {
        // Any isOwner value other than 0 counts as owner here.
        if (isJiazu || isOwner == 0) {
            finishAct()
            return
        }
        val dialog = AppTipDialogFragment
            .newInstance(
                "确定退出房间吗？",
                "退出房间",
                R.color.gray_3,
                true,
                true,
                "确定",
                "取消"
            )
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                // The close request is not awaited, so the activity finishes whatever the server
                // replies.
                requestGuanbiRoom()
                finishAct()
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }


    private var entryType   = 0



    var  mChatRoomId=0                                      // 当前进入房间的id
    var  isOwner=0  //  是否是房主  1  : 是房主    0  :  不是房主


    /**
     * 返回 事件
     */
    fun isBackPressShouqi(): Boolean {
        // Back is always consumed (returns true). If the exit tip is showing, the activity
        // finishes; otherwise the room is handed to the floating window.
        if (tuichu_tip_text.visibility== View.VISIBLE){  //判断是否 主动点击了 退出房间  浮窗解禁
            finishAct()
            return true
        }
        isDestroyAct= false
        //将 当前 房间里的内容数据显示出来   浮窗
        chatRoomInfo?.setChatRoomType(entryType)
        FloatUtil.setChatRoomInfo(chatRoomInfo)
        mContext.finish()
        return true


    }

    /**
     * 退出房间 ：请求接口
     */
    private fun requestTuichuRoom() {
        val data = BaseRequestBody.ChatRoomInfo()
        // With no room set this sends "0".
        data.chatRoomId= mChatRoomId.toString()

        LogUtil.show("------>> net：url      退出聊天室 url = app/api/chatRoom/quitChatRoom/v1_0_0", javaClass.simpleName)
        LogUtil.show("------>> net：params   退出聊天室 params = ${Gson().toJson(data)}", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().tuichuRoom(data), mContext, this, object : HttpObserver<JPushBean>(mContext, false) {

            // Responses are only logged; failures are neither retried nor shown.
            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：data     退出聊天室 data = ${Gson().toJson(t)}", this@ChatRoomFragment.javaClass.simpleName)

            }

            override fun error(errorInfo: String?) {
                LogUtil.show("------>> net：err      退出聊天室 err = $errorInfo", this@ChatRoomFragment.javaClass.simpleName)
            }

        }, false)
    }

    /**
     * 关闭房间 ：请求接口
     */
    private fun requestGuanbiRoom() {
        val data = BaseRequestBody.ChatRoomInfo()
        data.chatRoomId= mChatRoomId.toString()
        LogUtil.show("------>> net：url      关闭聊天室 url = app/api/chatRoom/closeChatRoom/v1_0_0", javaClass.simpleName)
        LogUtil.show("------>> net：params   关闭聊天室 params = ${Gson().toJson(data)}", javaClass.simpleName)

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().guanbiRoom(data), mContext, this, object : HttpObserver<JPushBean>(mContext, false) {

            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：data     关闭聊天室 data = ${Gson().toJson(t)}", this@ChatRoomFragment.javaClass.simpleName)

            }

            override fun error(errorInfo: String?) {
                LogUtil.show("------>> net：err      关闭聊天室 err = $errorInfo", this@ChatRoomFragment.javaClass.simpleName)
            }

        }, false)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is only built when visible; otherwise mView is returned as it already
        // stands.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }



}

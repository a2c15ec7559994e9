package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null

    private val webSocketUtil: WebSocketChatRoomUtil?
        get() = mWebSocketUtil

    private fun startWebSocketService(lastZhiboId: String, lastFamilyId: String) {
        // With no logged-in user or a user id of 0, any connection is closed and none is opened.
        if (!StringUtil.getIsLoginOnly() || StringUtil.getUserId() == 0) {
            mWebSocketUtil?.closeConnect()
            return
        }
        setCloseWebSocketChatRoomFromMainAct(mContext, false)
        // Keep the existing connection if it is open and belongs to the same user and room
        if (mWebSocketUtil != null && mWebSocketUtil!!.client != null && !mWebSocketUtil!!.client.isClosed
                        && (mWebSocketUtil?.lastUserId == StringUtil.getUserId()
                        && (if (mWebSocketUtil != null) mWebSocketUtil!!.lastZhiboId else null) == lastZhiboId)) {
            // Only the user and room id are compared, so a changed lastFamilyId alone keeps the
            // open connection.
            MyLogUtils.socket(mTAG, "心跳检测: WebSocket地址: " + HttpClient.getWebSocketChatRoomUrl(lastZhiboId))
        } else {
            try {
                // The old connection is closed before the instance is replaced, so a user or room
                // change does not keep it.
                mWebSocketUtil?.closeConnect()
                mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
                mWebSocketUtil?.startWebSocket(lastZhiboId, lastFamilyId)
            } catch (e: Exception) {
                LogUtils.exception(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        }
    }
}

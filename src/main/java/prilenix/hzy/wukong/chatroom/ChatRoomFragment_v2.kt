/*
 * Chat room screen fragment that inflates the chatroom_fragment_chatroom_info_v3 layout and
 * implements TRTCVoiceRoomDelegate, so it can be handed room, seat, microphone, audience, text,
 * custom message and invitation callbacks. Its three view fields resolve lazily against the mView
 * view inherited from BaseFragment. The first time any of them is read, the lookup runs and the
 * result is kept. rootLayout is also the view given back through getEmptyLayout.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.tencent.trtc.TRTCCloudDef

import hzy.app.networklibrary.base.BaseFragment

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDef
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate

class ChatRoomFragment_v2 : BaseFragment(), TRTCVoiceRoomDelegate {
    /**
     * Layout resource the fragment's view is built from; the lazy lookups below search that view,
     * so each id they use must exist in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_chatroom_info_v3
    }

    override fun initView(mView: View) {

    }


    override fun initData() {

    }

    /**
     * Resolved on first read and cached by lazy, so the first read must come after mView holds the
     * inflated layout; later reads reuse the same view object.
     */
    private val chatroomRootLayout: FrameLayout by lazy {
        mView.findViewById<FrameLayout>(R.id.chatroom_root_layout)
    }

    private val chatRoomBg: ImageView by lazy {
        mView.findViewById<ImageView>(R.id.chat_room_bg)
    }

    /**
     * Uses the id from the vodlibrary module's R class rather than this app's R, so the layout
     * must contain a view with that library id.
     */
    private val rootLayout: LinearLayout by lazy {
        mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout)
    }

    /**
     * Returns the lazily found rootLayout, which runs its lookup here if nothing has read it
     * earlier.
     */
    override fun getEmptyLayout(): View {
        return rootLayout
    }



    //--------------------------TRTC------------------------
    override fun onError(code: Int, message: String?) {
        TODO("Not yet implemented")
    }

    override fun onWarning(code: Int, message: String?) {
        TODO("Not yet implemented")
    }

    override fun onDebugLog(message: String?) {
        TODO("Not yet implemented")
    }

    override fun onRoomDestroy(roomId: String?) {
        TODO("Not yet implemented")
    }

    override fun onRoomInfoChange(roomInfo: TRTCVoiceRoomDef.RoomInfo?) {
        TODO("Not yet implemented")
    }

    override fun onSeatListChange(seatInfoList: MutableList<TRTCVoiceRoomDef.SeatInfo>?) {
        TODO("Not yet implemented")
    }

    override fun onAnchorEnterSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onAnchorLeaveSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onSeatMute(index: Int, isMute: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onUserMicrophoneMute(userId: String?, mute: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onSeatClose(index: Int, isClose: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onAudienceEnter(userInfo: TRTCVoiceRoomDef.UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onAudienceExit(userInfo: TRTCVoiceRoomDef.UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onUserVolumeUpdate(
        userVolumes: MutableList<TRTCCloudDef.TRTCVolumeInfo>?,
        totalVolume: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun onRecvRoomTextMsg(message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onRecvRoomCustomMsg(cmd: String?, message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onReceiveNewInvitation(id: String?, inviter: String?, cmd: String?, content: String?) {
        TODO("Not yet implemented")
    }

    override fun onInviteeAccepted(id: String?, invitee: String?) {
        TODO("Not yet implemented")
    }

    override fun onInviteeRejected(id: String?, invitee: String?) {
        TODO("Not yet implemented")
    }

    override fun onInvitationCancelled(id: String?, inviter: String?) {
        TODO("Not yet implemented")
    }


}

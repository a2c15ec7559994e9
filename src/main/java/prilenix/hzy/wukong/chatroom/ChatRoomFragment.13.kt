package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SPUtils
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.mine.FensiBangListFragment
import prilenix.hzy.wukong.mine.JubaoActivity
import prilenix.hzy.wukong.util.MyLogUtils

//聊天室fragment
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {
    private var isJiazu = false//是否是家族角色
    private var isOwner = 0//是否是房主  0 不是  1是
    private var isAdmin = 0//是否为管理员  0 不是  1是
    private var ownerId = 0
    var isDestroyAct = false//是否销毁了act
    var mChatRoomId = 0
    var chatRoomInfo: DataInfoBean? = null//聊天室信息
    var stopSendMsg = false
    private val mListRoom = ArrayList<PersonInfoBean>()


    companion object {
        // The id is stored under "objectId" and the entry type under "entryType".
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment = ChatRoomFragment().apply {
            this.arguments = Bundle().apply {
                this.putInt("entryType", entryType)
                this.putInt("objectId", objectId)
            }
        }
    }


    /**
     * Binds every room control to one dataInfo. The mic toggle below changes its isBlanking fields
     * in place, so later readers of dataInfo see the toggled state.
     */
    private fun initClickListenerByData(dataInfo: DataInfoBean) {
        guanzhu_tip_text.setOnClickListener(GuanzhuTipClickListener(this, dataInfo))

        user_info_tip_layout.setOnClickListener {
            // Taps that AppUtil.isFastClick() rejects are ignored. The same guard opens most of
            // the handlers below.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // In a family room the dialog opens for shaikhInfo.userId. Otherwise it opens for the
            // owner. Both calls pass ownerId as the owner.
            if (isJiazu) {
                MyLogUtils.msg(mTAG, "1 -> ChatRoomUserInfoDialogFragment.newInstance")
                ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, dataInfo.chatRoomDetails.shaikhInfo.userId, mChatRoomId, ownerId, chatRoomInfo)
                        .show(mContext.supportFragmentManager, "dialog")
            } else {
                MyLogUtils.msg(mTAG, "2 -> ChatRoomUserInfoDialogFragment.newInstance")
                ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, ownerId, mChatRoomId, ownerId, chatRoomInfo)
                        .show(mContext.supportFragmentManager, "dialog")
            }
        }

        gonggao_tip_text.setOnClickListener(GonggaoTipClickListener(this, dataInfo))

        comment_text_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            initPinglunDialog()
        }

        liwu_img.setOnClickListener(LiwuClickListener(this, dataInfo))


        // true while the fudai animation is not running
        var fudaiAnimStopped = true
        id_fu_dai.visibility = View.GONE
        id_fu_dai.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            if (fudaiAnimStopped) {
                fudaiAnimStopped = false
                mFudaiAnim.start()
            } else {
                fudaiAnimStopped = true
                mFudaiAnim.stop()
            }
        }


        daoju_img.visibility = View.VISIBLE
        daoju_img.setOnClickListener(DaojuClickListener(this))

        xiaoxi_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Posted sticky before the dialog is shown, so the dialog can still get chatRoomInfo
            // when it subscribes later.
            val event = ChatRoomLiaotianShijieFragment.ChatRoomInfoShijieEvent()
            event.chatRoomInfo = chatRoomInfo
            EventBusUtil.postSticky(event)

            ChatRoomLiaotianDialogFragment.newInstance(mChatRoomId)
                    .show(mContext.supportFragmentManager, "dialog")
        }

        shengyin_pingpi_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The room id is saved with the horn state so that the saved state is tied to this
            // room.
            SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE_ROOM_ID", mChatRoomId)
            // A selected button means room sound is off. The saved state is 0 for off and 1 for
            // on.
            shengyin_pingpi_tip_text.isSelected = !shengyin_pingpi_tip_text.isSelected
            if (shengyin_pingpi_tip_text.isSelected) {
                SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE", 0)
                (mContext as Activity).showToastCenterText("声音已关闭")
            } else {
                SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE", 1)
                (mContext as Activity).showToastCenterText("声音已打开")
            }

            // Applies the current sound setting to every listed user. Entries whose userId is 0
            // are skipped, so only real users are muted or unmuted.
            for (i in mListRoom) {
                if (i.userInfo.userId != 0) {
                    guanBiZhuBoMaiKeFeng(i.userInfo.userId.toString(), shengyin_pingpi_tip_text.isSelected)
                }
            }
        }

        shengyin_tip_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The owner's mute flag is kept in chatRoomDetails. Everyone else's is kept in
            // chatRoomUserCurrentRecordsInfo. In both, a nonzero isBlanking means muted, and each
            // tap flips the flag, the local audio and the icon together.
            if (isOwner != 0) {
                if (dataInfo.chatRoomDetails.isBlanking != 0) {
                    dataInfo.chatRoomDetails.isBlanking = 0
                    ChatRoomInstance.muteLocalAudio(mContext, false)
                    (mContext as Activity).showToastCenterText("麦克风已打开")
                    shengyin_tip_img.isSelected = false
                } else {
                    dataInfo.chatRoomDetails.isBlanking = 1
                    ChatRoomInstance.muteLocalAudio(mContext, true)
                    (mContext as Activity).showToastCenterText("麦克风已关闭")
                    shengyin_tip_img.isSelected = true
                }

            } else {
                if (dataInfo.chatRoomUserCurrentRecordsInfo.isBlanking != 0) {
                    dataInfo.chatRoomUserCurrentRecordsInfo.isBlanking = 0
                    ChatRoomInstance.muteLocalAudio(mContext, false)
                    (mContext as Activity).showToastCenterText("麦克风已打开")
                    shengyin_tip_img.isSelected = false
                } else {
                    dataInfo.chatRoomUserCurrentRecordsInfo.isBlanking = 1
                    ChatRoomInstance.muteLocalAudio(mContext, true)
                    (mContext as Activity).showToastCenterText("麦克风已关闭")
                    shengyin_tip_img.isSelected = true
                }
            }

            // Runs after either branch, so the new mic state is always reported for the current
            // user.
            requestBimaiKaimai(mContext.getUserId())
        }

        hongbao_img.setOnClickListener(HongbaoClickListener(this))


        baoxiang_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            ViewPagerListActivity.newInstance(mContext as Activity, 25, "活动中心")

        }

        shangmaimoshi_more.setOnClickListener(ShangmaimoshiClickListener(this, dataInfo))

        jubao_text_by_guanzhong_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            if (isJiazu) {
                JubaoActivity.newInstance(mContext, dataInfo.chatRoomDetails.shaikhInfo.userId, 0, "举报")
            } else {
                JubaoActivity.newInstance(mContext, ownerId, 0, "举报")
            }
        }

        more_img.setOnClickListener(MoreClickListener(this, dataInfo))

        liushuitongji_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            requestLiushuiTongji()
        }

        shouqifangjian_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }


            // With the exit tip hidden, the room is minimised: chatRoomInfo goes to FloatUtil and
            // only the activity is closed. isDestroyAct is cleared first. With the tip shown, the
            // room is fully left through finishAct().
            if (tuichu_tip_text.visibility != View.VISIBLE) {
                isDestroyAct = false
                FloatUtil.setChatRoomInfo(chatRoomInfo)
                mContext.finish()
            } else {
                finishAct()
            }
        }

        shijiezhaohuan_more.setOnClickListener(ShijiezhaohuanClickListener(this))

        yaoqingliaotian_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The invite and share handlers post the same sticky event. They differ only in title
            // and in the last argument passed to ViewPagerListActivity.
            val event = FensiBangListFragment.ChatRoomInfoYaoqingEvent()
            event.chatRoomInfo = chatRoomInfo
            EventBusUtil.postSticky(event)

            ViewPagerListActivity.newInstance(mContext as Activity, 20, "邀请聊天", 6)
        }

        fenxiang_text_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            val event = FensiBangListFragment.ChatRoomInfoYaoqingEvent()
            event.chatRoomInfo = chatRoomInfo
            EventBusUtil.postSticky(event)

            ViewPagerListActivity.newInstance(mContext as Activity, 20, "分享", 8)
        }

        bianjipaidui_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The flag passed is the inverse of isJiazu.
            UpdateChatRoomActivity.newInstance(mContext, mChatRoomId, !isJiazu)
        }

        paiduibeijing_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            ChatRoomBgListDialogFragment.newInstance()
                    .show(mContext.supportFragmentManager, "dialog")
        }

        tuichu_text_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            finishRoomIsFromOwner()
        }

        tuichu_text_by_guanzhong_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            finishAct()
        }

        gonggao_tip_text_xitong.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            requestXitongXiaoxiList()
        }

        gonggao_tip_text_xitong.setOnLongClickListener(GonggaoXitongLongClickListener(this))
    }

    /**
     * When selected is true, the given remote user's audio is muted. When it is false, the user is
     * unmuted.
     */
    private fun guanBiZhuBoMaiKeFeng(userId: String, selected: Boolean) {
        MyLogUtils.eventBus(mTAG, "关闭新上麦的用户的声音 userId = $userId    selected = $selected")
        ChatRoomInstance.muteRemoteAudio(mContext, userId, selected)
    }




}

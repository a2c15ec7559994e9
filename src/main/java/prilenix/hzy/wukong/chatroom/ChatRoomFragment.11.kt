package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Chat room screen. It rebuilds its room, seat and role state from each room-detail payload, and
 * implements TRTCVoiceRoomDelegate for voice-room callbacks.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    private var mChatRoomType = 0 //房间类型; 1-闲聊房 2-活动房间 3-家族房 4-娱乐房 5-cp小窝房

    private var activityChatRoomType = 0 //活动房房间类型
    private var isHasShangmai: Int = 0 //当前用户是否已上麦  0否  1是
    private var houseUserInfo: PersonInfoBean? = null //     房主信息
    var ownerId: Int = 0 //       房主id
    var isOwner: Int = 0 //       是否是房主   0否  1是
    var isAdmin: Int = 0 //       是否是管理员  0否 1是
    private var mChatRoomTypeName: String = ""   // 房间类型名称
    private var objectId: Int = 0   // 家族房id

    var mChatRoomId: Int = 0   //    房间详情-房间id
    private var mChatRoomInfo: DataInfoBean? = null   //    房间详情-房间信息
    private var mFangzhuInfo: PersonInfoBean? = null   //     房间详情-房主信息
    private var mZuzhangInfo: PersonInfoBean? = null   //   房间详情-族长信息
    var chatRoomInfo: DataInfoBean? = null   //    房间详情
    var isJiazu = false //是否是家族房
    var entryType = 0 //进入类型

    private var mIsXianliaoFang = false //是否是闲聊房
    private var mIsHuodongFang = false //是否是活动房间
    private var mIsJiazuFang = false //是否是家族房
    private var mIsYutangFang = false //是否是娱乐房
    private var mIsCpxiaowoFang = false //是否是cp小窝房
    private var mIsDianyingFang = false //是否是录影放映房
    var mIsFangzhu = false //是否是房主
    var mIsZuzhang = false //是否是族长

    private var mFangzhuId: Int = 0   //   房间详情-房主id
    private var mZuzhangId: Int = 0   //  房间详情- 族长id

    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
    var isFirstRequestData = false   //是否是第一次请求数据

    private val mListRoom = arrayListOf<PersonInfoBean>()
    private val mRoomOnlineUserList = arrayListOf<PersonInfoBean>()

    private var isLoadSvgaRoom = false
    private var executorObjInstanceSvgaRoom: ExecutorObjInstance? = null
    private var isHuodongfang = false
    private var shenqingShangmaiDialog: AppTipDialogFragment? = null
    private var mRoomOnlineUserListAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    private var backgroundUrl: String? = null
    private var isAddWenxinTishi = false//是否添加了温馨提示
    private var isAddGonggao = false//是否添加了公告

    companion object {
        /**
         * objectId and entryType travel in the arguments Bundle, so they survive the fragment
         * being recreated by the system.
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            val fragment = ChatRoomFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    //设置房间详情、麦位列表、房主和管理员状态、在线用户和操作按钮
    internal fun initViewData(info: DataInfoBean, pushType: Int) {

        mView
        getId_btn_box_bg_1().setVisibility(View.VISIBLE)

        //房间详情
        chatRoomInfo = info
        //房间详情-房间信息
        mChatRoomInfo = info.chatRoomDetails
        //房间信息-房间id
        mChatRoomId = mChatRoomInfo?.chatRoomId ?: 0
        //页面跳转-房间类型 - 活动房
        activityChatRoomType = info.chatRoomDetails.activityChatRoomType
        //房间信息-房间类型
        mChatRoomType = mChatRoomInfo?.chatRoomType ?: 0
        //房间信息-房间类型名称
        mChatRoomTypeName = mChatRoomInfo?.chatRoomTypeName ?: ""
        //判断是否各个房间
        mIsXianliaoFang = false
        // All type flags are cleared first, so an update that changes chatRoomType leaves no stale
        // flag set. A type outside 1..5 leaves every flag false.
        mIsHuodongFang = false
        mIsJiazuFang = false
        mIsYutangFang = false
        mIsCpxiaowoFang = false
        mIsDianyingFang = false
        when (mChatRoomType) {
            //房间类型; 1 闲聊房   2-活动房间; 3-家族房; 4-娱乐房; 5-cp小窝房;
            1 -> {
                mIsXianliaoFang = true

            }

            2 -> {
                mIsHuodongFang = true
            }

            3 -> {
                mIsJiazuFang = true
            }

            4 -> {
                mIsYutangFang = true
            }

            5 -> {
                mIsCpxiaowoFang = true
            }

        }
        //房主
        mFangzhuInfo = mChatRoomInfo?.houseUserInfo
        //房主id
        mFangzhuId = mFangzhuInfo?.userId ?: 0
        //是否是房主
        mIsFangzhu = getUserId(mContext) == mFangzhuId
        ownerId = mFangzhuInfo?.userId ?: 0
        // isOwner carries the same test as mIsFangzhu, as 0/1. With no house user info, ownerId
        // falls back to 0.
        isOwner = if (getUserId(mContext) == ownerId) 1 else 0

        //族长
        mZuzhangInfo = mChatRoomInfo?.shaikhInfo
        //族长id
        mZuzhangId = mZuzhangInfo?.userId ?: 0
        //是否是族长
        mIsZuzhang = getUserId(mContext) == mZuzhangId

        // 输出详细日志
        try {
            // Logging is wrapped so that a failure while formatting these objects cannot stop the
            // room setup below.
            MyLogUtils.msg(mTAG, "房间详情 - 推送类型: pushType = $pushType")
            MyLogUtils.msg(mTAG, "房间详情 - 房间类型: chatRoomType = ${info.chatRoomType}")
            MyLogUtils.msg(mTAG,
                "房间详情 - 房间类型: activityChatRoomType = ${info.chatRoomDetails?.activityChatRoomType}")
            MyLogUtils.itemAny(mTAG, "房间信息", mChatRoomInfo)
            MyLogUtils.itemAny(mTAG, "房主", mFangzhuInfo)
            MyLogUtils.itemAny(mTAG, "族长", mZuzhangInfo)

        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
        getPerson_num_text().setText(info.chatRoomDetails.onlineUserCount.toString())

        initClickListenerByData(info)

        // Only a non-family room with chatRoomType 2 counts as an activity room. Every later
        // activity-room branch depends on this flag.
        isHuodongfang = isJiazu == false && info.chatRoomDetails?.chatRoomType == 2//是否是活动房间


        FloatUtil.setChatRoomInfo(chatRoomInfo) //设置房间详情

        val isFirst = isFirstRequestData //是否是第一次连接
        // Only a family room passes its objectId to the socket service. Other rooms pass an empty
        // string.
        startWebSocketService(mChatRoomId.toString(), if (isJiazu == false) "" else objectId.toString())

        getComment_info_parent_layout_top().setVisibility(View.VISIBLE)
        getMaiwei_info_layout_parent().setVisibility(View.VISIBLE)


        AppUtil.dp2px(12f).apply {
            viewSetLayoutParamsMarginFrame(getXinxiao_num_tip_layout(), this, 0, this, this)
        }
        if (isJiazu) {
            getRecycler_view_room().setVisibility(View.GONE)//麦位

            getMaiwei_info_layout_four().setVisibility(View.GONE)
            getMaiwei_info_layout().setVisibility(View.GONE)


        } else if (isHuodongfang) {
            if (activityChatRoomType == 1) {
                getRecycler_view_room().setVisibility(View.GONE)//麦位
                getMaiwei_info_layout().setVisibility(View.GONE)
                getMaiwei_info_layout_four().setVisibility(View.GONE)


            } else {
                getRecycler_view_room().setVisibility(View.GONE)//麦位
                getMaiwei_info_layout().setVisibility(View.GONE)
                getMaiwei_info_layout_four().setVisibility(View.GONE)

            }
        } else {
            getRecycler_view_room().setVisibility(View.GONE)//麦位
            getMaiwei_info_layout().setVisibility(View.GONE)
            getMaiwei_info_layout_four().setVisibility(View.GONE)
        }

        // Admin and on-mic state are rebuilt from scratch on every payload, so a role or seat the
        // user has lost is cleared.
        isAdmin = 0 //      是否是管理员  0否  1是
        isHasShangmai = 0 //      是否已上麦  0否  1是
        //麦位上的人和头像框是否都没有变化
        var isSameMaiwei = true
        //麦位
        if (isFirstRequestData) {
            mListRoom.clear()
        } else if (mListRoom.isNotEmpty()) { //更新已有麦位

            for (index in mListRoom.indices) {

                if (index < 0 || index > mListRoom.size - 1) continue
                val bean = mListRoom[index]
                //房间麦位位置
                var microphoLocation = index
                // In an activity open-mic room (activityChatRoomType 0) with house user info,
                // local seat i maps to server entry i+1. For example, mListRoom[0] is compared
                // with microphoneUserList[1].
                if (isHuodongfang && activityChatRoomType == 0 && houseUserInfo != null) { //活动房的开麦聊天 && 房主信息 不为空
                    microphoLocation++
                }

                // A seat with no matching server entry is skipped and keeps its old bean.
                if (microphoLocation < 0 || microphoLocation > info.chatRoomDetails.microphoneUserList.size - 1) continue
                val bean2: PersonInfoBean = info.chatRoomDetails.microphoneUserList[microphoLocation]
                // Once one seat differs, isSameMaiwei stays false and later seats are no longer
                // compared. Their fields are still merged below.
                if (isSameMaiwei) {
                    isSameMaiwei = bean.userInfo.userId == bean2.userInfo.userId
                            && bean.userInfo.avatarFrameInfo?.gifUrl == bean2.userInfo.avatarFrameInfo?.gifUrl
                    //有头像框但还没有加载过特效时需要重新加载
                    if (isSameMaiwei && !bean.userInfo.avatarFrameInfo?.gifUrl.isNullOrEmpty() && bean.lastSvgaUrl.isNullOrEmpty()) {
                        // A seat that has an avatar frame but no lastSvgaUrl has never played its
                        // effect, so it counts as changed to force an effect load.
                        isSameMaiwei = false
                    }
                }
                // For the same user, fields are copied into the existing bean so its local state,
                // such as lastSvgaUrl, is kept. A different user replaces the bean outright.
                if (bean.userInfo.userId == bean2.userInfo.userId) {
                    bean.isHouseUser = bean2.isHouseUser
                    bean.isAdmin = bean2.isAdmin
                    bean.isShaikh = bean2.isShaikh
                    bean.isBlanking = bean2.isBlanking
                    bean.isBannedToPost = bean2.isBannedToPost
                    bean.wheatBit = bean2.wheatBit
                    bean.isAnchor = bean2.isAnchor
                    bean.userInfo = bean2.userInfo
                } else mListRoom[index] = bean2

            }

            updataMaiwei()
        } else { //初次赋值
            mListRoom.clear()
        }

        for (index in info.chatRoomDetails.microphoneUserList.indices.reversed()) {
            val bean: PersonInfoBean = info.chatRoomDetails.microphoneUserList[index]
            // A seat whose userId is 0 is marked as empty (isEmpty = 1).
            bean.isEmpty = if (bean.userInfo.userId == 0) 1 else 0

            if (bean.userInfo?.userId == getUserId(mContext)) { //房间详情-麦位列表-某一个人的id等于当前客户端id
                isHasShangmai = 1
                //是否为房主&管理员
                if (bean.isHouseUser != 0 || bean.isAdmin != 0) isAdmin = 1
            }

        }

        // Admin, family head and vice admin in the current-user record all map to the same isAdmin
        // = 1.
        if (info.chatRoomUserCurrentRecordsInfo.userId == getUserId(mContext) && info.chatRoomUserCurrentRecordsInfo.isAdmin != 0) { //当前用户是管理员
            isAdmin = 1
        }
        if (info.chatRoomDetails.shaikhInfo.userId == getUserId(mContext)) { //当前用户是族长
            isAdmin = 1
        }
        if (info.chatRoomUserCurrentRecordsInfo.userId == getUserId(mContext) && info.chatRoomUserCurrentRecordsInfo.isVice != 0) { //当前用户是副管理员
            isAdmin = 1
        }

        requestEnterRoom()
        if (isHasShangmai != 0) { //是否已上麦
            getShengyin_tip_img().setVisibility(View.VISIBLE)
        } else {
            getShengyin_tip_img().setVisibility(View.GONE)
        }

        //是否闭麦
        getShengyin_tip_img().setSelected(if (isOwner != 0) info.chatRoomDetails.isBlanking != 0 else info.chatRoomUserCurrentRecordsInfo.isBlanking != 0)
        // The local microphone mute follows the icon state. The owner reads the room-level
        // isBlanking; everyone else reads their own record.
        if (getShengyin_tip_img().isSelected) {
            ChatRoomInstance.muteLocalAudio(mContext, true)
        } else {
            ChatRoomInstance.muteLocalAudio(mContext, false)
        }
        // An empty seat list means a full fill: any running frame-effect task is destroyed and a
        // new delayed load is started. activityChatRoomType 1 binds seats through initMaiweiData
        // instead of the adapter.
        if (mListRoom.isEmpty()) {
            mListRoom.addAll(info.chatRoomDetails.microphoneUserList)
            updataMaiwei()
            isLoadSvgaRoom = false
            executorObjInstanceSvgaRoom?.destroy()

            if (isJiazu) {
                for (bean in mListRoom) {
                    initMaiweiData(bean)
                }
            } else {
                if (isHuodongfang) {
                    if (activityChatRoomType == 0) {
                        mAdapterRoom?.notifyDataSetChanged()
                    } else if (activityChatRoomType == 1) {
                        for (bean in mListRoom) {
                            initMaiweiData(bean, false, false, false, true, false)
                        }
                    } else {
                        mAdapterRoom?.notifyDataSetChanged()
                    }
                } else {
                    mAdapterRoom?.notifyDataSetChanged()
                }
                isLoadSvgaRoom = false
                delayLoadSvgaRoom()
            }

        } else {
            updataMaiwei()

            // Frame effects are torn down and reloaded only when the seat occupants or frames
            // changed.
            if (!isSameMaiwei) {
                isLoadSvgaRoom = false
                executorObjInstanceSvgaRoom?.destroy()
            }

            if (isJiazu) {
                for (bean in mListRoom) {
                    initMaiweiData(bean)
                }
            } else {
                if (isHuodongfang) {
                    if (activityChatRoomType == 0) {
                        if (isSameMaiwei) {
                            // The "refreshRoom" payload lets the adapter do a partial rebind when
                            // seats are unchanged. A change forces a full rebind.
                            mAdapterRoom?.notifyItemRangeChanged(0, mListRoom.size, "refreshRoom")
                        } else {
                            mAdapterRoom?.notifyDataSetChanged()
                        }
                    } else if (activityChatRoomType == 1) {
                        for (bean in mListRoom) {
                            initMaiweiData(bean, false, false, false, true, false)
                        }
                    } else {
                        if (isSameMaiwei) {
                            mAdapterRoom?.notifyItemRangeChanged(0, mListRoom.size, "refreshRoom")
                        } else {
                            mAdapterRoom?.notifyDataSetChanged()
                        }
                    }
                } else {
                    if (isSameMaiwei) {
                        mAdapterRoom?.notifyItemRangeChanged(0, mListRoom.size, "refreshRoom")
                    } else {
                        mAdapterRoom?.notifyDataSetChanged()
                    }
                }
                if (!isSameMaiwei) {
                    isLoadSvgaRoom = false
                    delayLoadSvgaRoom()
                }
            }
        }

        //保存当前麦位上所有的人
        chatRoomInfo?.currentMaiweiPersonList?.clear()
        // The house user, when known, is stored first, followed by every seat in order.
        if (houseUserInfo != null) {
            chatRoomInfo?.currentMaiweiPersonList?.add(houseUserInfo!!)
        }
        chatRoomInfo?.currentMaiweiPersonList?.addAll(mListRoom)

        if (isHuodongfang && activityChatRoomType == 0 && houseUserInfo != null) { //房间详情-房间类型-2为活动房  && 房主信息不为空

            isLoadSvgaRoom = false
            executorObjInstanceSvgaRoom?.destroy()
            // In the activity open-mic layout, the owner is shown in a separate view, and frame
            // effects restart so that view is included.
            initFangzhuView(houseUserInfo)
            isLoadSvgaRoom = false
            delayLoadSvgaRoom()

            if (isJiazu) { //家族房
                val lm: RecyclerView.LayoutManager? = getRecycler_view_room().getLayoutManager()

                //5列布局
                if ((lm as? GridLayoutManager)?.spanCount != 5) {
                    val layoutManager = GridLayoutManager(mContext, 5)
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL) // 默认垂直
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (isHuodongfang && activityChatRoomType == 0
                                && (position == 2 || position == 6)
                            ) {
                                return 2
                            }
                            return 1
                        }
                    }
                    getRecycler_view_room().setLayoutManager(layoutManager)
                }
            }
        } else {
            // Outside the activity open-mic layout, the separate owner view is hidden. Non-family
            // rooms get a 4-column grid, and the layout manager is replaced only when the span
            // count differs.
            getFangzhu_info_layout().setVisibility(android.view.View.GONE)
            if (!isJiazu) {
                val lm: RecyclerView.LayoutManager? = getRecycler_view_room().getLayoutManager()

                //4列布局
                if ((lm as? GridLayoutManager)?.spanCount != 4) {
                    val layoutManager = GridLayoutManager(mContext, 4)
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL) // 默认垂直
                    getRecycler_view_room().setLayoutManager(layoutManager)
                }
            }
        }

        // -1 means no room has a saved speaker state. A saved state applies only when it belongs
        // to this room; 1 (the default) leaves the speaker icon unselected.
        val chatRoomId = SPUtils.getInstance().getInt("CHAT_ROOM_HORN_STATE_ROOM_ID", -1)
        //本地静音情况处理，同一个房间时处理
        if (mChatRoomId == chatRoomId) {
            if (SPUtils.getInstance().getInt("CHAT_ROOM_HORN_STATE", 1) == 1) {
                getShengyin_pingpi_tip_text().setSelected(false)
            } else {
                getShengyin_pingpi_tip_text().setSelected(true)

            }
        } else {
            // In another room, the saved room id is cleared, and the current speaker icon state is
            // applied to every occupied seat's remote audio.
            SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE_ROOM_ID", -1)
            for (item in mListRoom) {
                if (item.userInfo.userId != 0) {
                    ChatRoomInstance.muteRemoteAudio(mContext,
                        item.userInfo.userId.toString(),
                        getShengyin_pingpi_tip_text().isSelected)
                }
            }
        }

        //公告
        if (isAddGonggao == false && isAddWenxinTishi) {
            // The notice is considered only after the warm tip has been added. The flag is set
            // even when noticeText is empty, so the notice is never retried for this fragment.
            isAddGonggao = true

            val jPushBean = JPushBean()
            if (info.chatRoomDetails.noticeText.isNullOrEmpty() == false) {
                // pushType 15 marks this comment-list entry as the room notice.
                jPushBean.pushType = 15
                jPushBean.content = info.chatRoomDetails.noticeText
                FloatUtil.getCommentList().add(jPushBean)
                notifyCommentData()
            }
        }

        //设置房间背景图

        if (isFirstRequestData || pushType == 0 || pushType == 24) {
            try {
                MyLogUtils.image(mTAG,
                    "更换房间背景 ->  房间详情 - 背景图",
                    "backgroundUrl = ${info.chatRoomDetails.backgroundUrl}")
            } catch (e: Exception) {
                LogUtils.exception(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }


            // A null or empty backgroundUrl falls back to the bundled default background.
            if (info.chatRoomDetails.backgroundUrl == null || info.chatRoomDetails.backgroundUrl?.isEmpty() == true) {
                getChat_room_bg().setImageURLRound(R.drawable.icon_room_bg, 0, true, 0, 0, 0)
            } else {
                getChat_room_bg().setImageURLRound(info.chatRoomDetails.backgroundUrl, 0, true, 0, 0, 0)

            }
            getHeader_icon_img().setCircleImageUrl(info.chatRoomDetails.avatarUrl)

            getName_text().setText(info.chatRoomDetails.name)
            getId_tip_text().setText("ID：${info.chatRoomDetails.thirdId ?: ""}")

        }

        //房主或族长显示更多操作
        val isShowMore = isOwner != 0 || (isJiazu && info.chatRoomDetails.shaikhInfo.userId == getUserId(mContext))

        // Extra actions show for the owner, or for the family head in a family room. Everyone else
        // gets report and exit instead.
        if (isShowMore == false) {
            getShijiezhaohuan_more().setVisibility(View.GONE)
            getYaoqingliaotian_more().setVisibility(View.GONE)
            getJubao_text_by_guanzhong_more().setVisibility(View.VISIBLE)
            getTuichu_text_by_guanzhong_more().setVisibility(View.VISIBLE)

            getFangzhu_show_info_tip_layout().setVisibility(android.view.View.GONE)
            getFangzhu_show_info_tip_layout2().setVisibility(android.view.View.GONE)
        } else {
            getShijiezhaohuan_more().setVisibility(View.VISIBLE)
            getYaoqingliaotian_more().setVisibility(View.VISIBLE)
            getJubao_text_by_guanzhong_more().setVisibility(View.GONE)
            getTuichu_text_by_guanzhong_more().setVisibility(View.GONE)


            getFangzhu_show_info_tip_layout().setVisibility(android.view.View.VISIBLE)
            getFangzhu_show_info_tip_layout2().setVisibility(if (isHuodongfang) android.view.View.VISIBLE else android.view.View.GONE)
        }


        // The online-user list is replaced only on the first request or for pushType 0, 1, 2, 12
        // or 29.
        if (isFirstRequestData || pushType == 0 || pushType == 1 || pushType == 2 || pushType == 12 || pushType == 29) {
            mRoomOnlineUserList.clear()
            mRoomOnlineUserList.addAll(info.chatRoomDetails.onlineUserList)
            mRoomOnlineUserListAdapter?.notifyDataSetChanged()
        }


        // The seat-application prompt shows only to the owner or an admin, for someone else's
        // application in this room, while the fragment is attached.
        if (info.applyWheatServingRecords.details.sendUserId != getUserId(mContext) && info.applyWheatServingRecords.chatRoomId == mChatRoomId.toString() && (isOwner != 0 || isAdmin != 0) && isAttach()) { //不是自己的上麦申请 && 房间id等于当前房间id && 是房主或者管理员
            shenqingShangmaiDialog?.apply {
                // This return is inside an inline apply, so it leaves initViewData entirely. While
                // a prompt is open, the follow button, invitation check and seat-root setup below
                // are all skipped.
                if (this.dialog != null && this.dialog?.isShowing() == true) return
            }
            // Agree sends 1 for the applicant and refuse sends 0.
            shenqingShangmaiDialog = AppTipDialogFragment.newInstance(info.applyWheatServingRecords.content ?: "", "申请上麦", R.color.gray_3, true, false, "同意", "拒绝")
            shenqingShangmaiDialog?.setMOnDismissListener(object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    requestShangmaiShenhe(1, info.applyWheatServingRecords.details.sendUserId)

                }

                override fun onDismissClick() {
                    requestShangmaiShenhe(0, info.applyWheatServingRecords.details.sendUserId)

                }

                override fun onDestroy() {
                    // Dropping the reference here lets the next application open a new prompt.
                    shenqingShangmaiDialog = null
                }

            })
            shenqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.getName())

        }

        // The owner sees a switch button only for entry types 101 and 102. Other viewers see
        // follow or join state instead.
        if (isOwner != 0) {//是否是房主
            when (entryType) {
                //进房入口
                101 -> {
                    getGuanzhu_tip_text().setText("切换闲聊房")
                    getGuanzhu_tip_text().setVisibility(android.view.View.VISIBLE)
                    getGuanzhu_tip_text().setBackgroundResource(R.drawable.btn_bg_r_1000)
                }

                102 -> {
                    getGuanzhu_tip_text().setText("切换cp小窝")
                    getGuanzhu_tip_text().setVisibility(android.view.View.VISIBLE)
                    getGuanzhu_tip_text().setBackgroundResource(R.drawable.btn_bg_r_1000)
                }

                103 -> {
                    getGuanzhu_tip_text().setVisibility(android.view.View.GONE)
                }
                104 -> {
                    getGuanzhu_tip_text().setVisibility(android.view.View.GONE)

                }

                else -> {
                    getGuanzhu_tip_text().setVisibility(android.view.View.GONE)
                }
            }

        } else {

            when (entryType) {
                //进房入口
                101, 102, 104 -> {
                    if (info.chatRoomDetails.isCare != 0) {
                        getGuanzhu_tip_text().setText("已关注")
                        getGuanzhu_tip_text().setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                    } else {
                        getGuanzhu_tip_text().setText("关注")
                        getGuanzhu_tip_text().setBackgroundResource(R.drawable.btn_bg_r_1000)
                    }
                    getGuanzhu_tip_text().setVisibility(android.view.View.VISIBLE)
                }

                103 -> {
                    if (info.chatRoomDetails.isJoinFamily != 0) {
                        getGuanzhu_tip_text().setText("已加入")
                        getGuanzhu_tip_text().setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                        // A member who has already joined gets the button hidden, even though its
                        // text is updated.
                        getGuanzhu_tip_text().setVisibility(android.view.View.GONE)
                    } else {
                        getGuanzhu_tip_text().setText("加入")
                        getGuanzhu_tip_text().setBackgroundResource(R.drawable.btn_bg_r_1000)
                        getGuanzhu_tip_text().setVisibility(android.view.View.VISIBLE)
                    }
                }

                else -> {
                    getGuanzhu_tip_text().setVisibility(android.view.View.GONE)
                }
            }
        }

        shoudaoShangMaiYaoqing(info)




        // Exactly one seat root is shown per entry type. Any other entryType leaves all roots as
        // they were.
        when (entryType) {
            101 -> {
                //cp小窝
                getMaiwei_id_2_cp_xiao_wo_root().setVisibility(View.VISIBLE)
                getMaiwei_id_5_xian_liao_root().setVisibility(View.GONE)
                getMaiwei_id_4_jia_zu_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_8_jia_zu_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_9_huo_dong_root().setVisibility(android.view.View.GONE)
                //cp小窝麦位点击事件
                initMaiwei2cpXiaowoClickListener()
            }

            102 -> {//闲聊房
                getMaiwei_id_2_cp_xiao_wo_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_4_jia_zu_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_8_jia_zu_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_5_xian_liao_root().setVisibility(android.view.View.VISIBLE)
                getMaiwei_id_9_huo_dong_root().setVisibility(android.view.View.GONE)
                //闲聊房麦位点击事件
                initMaiwei5XianliaoFangClickListener()
            }

            103 -> {
                //家族房
                getMaiwei_id_2_cp_xiao_wo_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_4_jia_zu_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_8_jia_zu_root().setVisibility(android.view.View.VISIBLE)
                getMaiwei_id_5_xian_liao_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_9_huo_dong_root().setVisibility(android.view.View.GONE)
                //家族房进房点击事件
                initMaiwei8JiazuClickListener()
            }

            104 -> {//活动房
                getMaiwei_id_2_cp_xiao_wo_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_5_xian_liao_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_4_jia_zu_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_8_jia_zu_root().setVisibility(android.view.View.GONE)
                getMaiwei_id_9_huo_dong_root().setVisibility(android.view.View.VISIBLE)
                //活动房
                initMaiwei9HuodongFangClickListener()
            }
        }

        // Seats are redrawn once more after all flags and layout changes above, followed by their
        // avatar frames.
        updataMaiwei()
        updataMaiweiAvatarFrame() //头像框

        MyLogUtils.item(mTAG, "麦位 - 麦位数量: ${mListRoom.size}")
        AppUtilJava.memoryData()

        return
    }


}

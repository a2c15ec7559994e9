package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.BiaobaiInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * Fragment holding the requests for acting on one chat-room user: confession, gift, friend
 * request, mic on/off, mic invite and removal, mute and unmute. Results go through
 * BaseRequestUtil.nextInfoCommon and errorInfoCommon with code 1.
 */
class UserInfoDialogFragment : BaseFragment() {

    var outUserId : String = ""
    var outUserNickname : String = ""
    private var isMute = 0
    private var isOpenGift = 0

    private lateinit var biaobaiUtil: BiaobaiUtil
    private lateinit var personInfo: PersonInfoBean
    /**
     * Room id sent with every mic and mute request. It defaults to 0, which would go out as "0".
     */
    private var roomId = 0
    /**
     * Id of the user the dialog acts on, sent as toUserId or chooseUserId. It defaults to 0, which
     * would go out as "0".
     */
    private var objectId = 0
    private var memberInfo: ChatRoomMemberInfoBean? = null
    /**
     * Two-step chain: the confession request runs first, and only its returned BiaobaiInfoBean
     * starts the chat-message send. Loading is shown once here and covers both requests.
     */
    private fun requestBiaobai(uId: Int, content: String) {
        showDialogLoading(true)
        val info = BaseRequestBody.BiaobaiInfo().apply {
            toUserId = uId.toString()
            this.content = content
        }
        LogUtil.show("------>> net：url      表白 url = app/api/cp/toVindicate/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   表白 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().biaobai(info), mContext, this, object : HttpObserver<BiaobaiInfoBean>(mContext) {
            override fun next(t: BaseResponse<BiaobaiInfoBean>) {
                LogUtil.show("------>> net：data     表白 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                // Replies that arrive after the fragment is detached are dropped. The chained send
                // and the loading-off call then do not run.
                if (activity != null && isAdded) {
                    val data = t.data
                    if (data != null) {
                        // 表白成功后再把表白内容作为聊天消息发给对方
                        requestSendBiaobaiMsg(uId, content, data)
                    } else {
                        showDialogLoading(false)
                    }
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      表白 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                showDialogLoading(false)
                BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
            }
        })
    }
    /**
     * Sends the confession to uId as a chat message. On success it posts the returned ChatInfoBean
     * on EventBus as a MessageEvent.
     */
    private fun requestSendBiaobaiMsg(uId: Int, content: String, biaobaiInfo: BiaobaiInfoBean) {
        val info = BaseRequestBody.DeleteChatInfo().apply {
            receiveUserId = uId.toString()
            // The request's msgType is the string "5", while the ChatInfoExtBean inside content
            // carries msgType 4. The server reads the first, and the receiver parses the second
            // from the JSON.
            msgType = 5.toString()
            val bean = ChatInfoExtBean()
            bean.msgType = 4
            bean.content = content
            bean.biaobaiInfo = biaobaiInfo
            // content is the whole ChatInfoExtBean (text plus biaobaiInfo) serialised to JSON, not
            // the plain confession text.
            this.content = AppUtil.toJsonCustom(bean)
        }
        LogUtil.show("------>> net：url      发送聊天内容 url = app/api/message/sendMsg/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   发送聊天内容 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                LogUtil.show("------>> net：data     发送聊天内容 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                if (activity != null && isAdded) {
                    showDialogLoading(false)
                    BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                    // Loading is hidden and nextInfoCommon runs before the null check, so a
                    // success with no data still ends loading. The MessageEvent is posted only
                    // when data is present.
                    val data = t.data ?: return
                    val msg = MessageEvent()
                    msg.chatInfo = data
                    EventBusUtil.post(msg)
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      发送聊天内容 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                showDialogLoading(false)
                BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 请求：赠送礼物
     */
    private fun requestSendGiftInfo(receiveId: String, giftInfo: GiftListInfoBean.GiftListBean, content: String = "[送你一份礼物希望你能喜欢]") {
        val chatInfo = ChatInfoBean().apply {
            msgType = 5
            // 发送者
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(mContext)
            sendUserNickname = getName(mContext)
            val bean = ChatInfoExtBean()
            bean.content = content
            bean.giftInfo = giftInfo
            // The gift and its caption travel inside content as JSON of ChatInfoExtBean, not as
            // separate request fields.
            this.content = AppUtil.toJsonCustom(bean)
            // sendTime is the device's local clock formatted as "yyyy-MM-dd HH:mm:ss".
            sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        }
        val info = BaseRequestBody.DeleteChatInfo().apply {
            receiveUserId = receiveId
            // msgType and content are copied from chatInfo, so the request carries 5 and the JSON
            // of the ext bean holding the gift and text.
            msgType = chatInfo.msgType.toString()
            this.content = chatInfo.content
        }
        LogUtil.show("------>> net：url      发送聊天内容 url = app/api/message/sendMsg/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   发送聊天内容 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(info), mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                LogUtil.show("------>> net：data     发送聊天内容 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                if (activity != null && !isAdded) {
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      发送聊天内容 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                // A failed gift send only shows the error text as a toast. It does not go through
                // errorInfoCommon like the other requests.
                showToast(mContext, errorInfo)
            }
        })
    }

    /**
     * 请求：添加好友
     */
    private fun requestTianjiaHaoyou() {
        // The loader is shown on the host activity (mContext), not through the fragment's own
        // showDialogLoading used by the confession flow.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo().apply {
            // The friend request targets objectId. While objectId is unset it is sent as "0".
            toUserId = objectId.toString()
        }
        LogUtil.show("------>> net：url      添加好友 url = app/api/message/applyAddFriend/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   添加好友 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().addHaoyou(info), mContext, this, object : HttpObserver<JPushBean>(mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：data     添加好友 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                if (activity != null && isAdded) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                    // The server's msg is shown as a centred toast after the common success
                    // handling.
                    showToastCenterText(mContext, t.msg)
                }
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      加好友 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 请求：开麦、闭麦
     */
    private fun requestBimaikaimai(contentStr: String, titleStr: String, info: PersonInfoBean, isKaimai: Boolean) {
        // isKaimai picks the endpoint: true sends shangmai and false sends bimai. Both send
        // roomId, objectId as chooseUserId, and the location index from personInfo.
        AppTipDialogFragment.newInstance(contentStr, titleStr, R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissConfirm() {
                    if (isKaimai) {
                        kaimai()
                    } else {
                        bimai()
                    }
                }
                private fun kaimai() {
                    mContext?.showDialogLoading()
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        chooseUserId = this@UserInfoDialogFragment.objectId.toString()
                        // personInfo is lateinit, so it must be assigned before the user confirms.
                        // Otherwise reading chatRoomLocationIndex throws
                        // UninitializedPropertyAccessException.
                        locationIndex = personInfo.chatRoomLocationIndex.toString()
                    }
                    LogUtil.show("------>> net：url      开麦 url = ${AppApiUrlConstants.URL_SHANGMAI}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   开麦 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shangmai(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<ChatRoomJoinInfoBean>(mContext) {
                        override fun next(t: BaseResponse<ChatRoomJoinInfoBean>) {
                            LogUtil.show("------>> net：data     开麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            // These confirm callbacks check the host activity rather than the
                            // fragment's isAdded. They still run after the fragment is detached,
                            // as long as the activity is not finishing.
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      开麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
                private fun bimai() {
                    mContext?.showDialogLoading()
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        chooseUserId = this@UserInfoDialogFragment.objectId.toString()
                        locationIndex = personInfo.chatRoomLocationIndex.toString()
                    }
                    LogUtil.show("------>> net：url      闭麦 url = ${AppApiUrlConstants.URL_BIMAI}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   闭麦 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().bimai(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<ChatRoomJoinInfoBean>(mContext) {
                        override fun next(t: BaseResponse<ChatRoomJoinInfoBean>) {
                            LogUtil.show("------>> net：data     闭麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      闭麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestShenqingShangmaiMine() {
        // Each mic and mute action first shows a confirm dialog. The request is built and sent
        // only in onDismissConfirm, so cancelling sends nothing.
        AppTipDialogFragment.newInstance("确定申请上麦吗？", "申请上麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissConfirm() {
                    // No loading indicator is shown for the mic application, unlike the other
                    // confirmed actions.
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        chooseUserId = this@UserInfoDialogFragment.objectId.toString()
                        locationIndex = personInfo.chatRoomLocationIndex.toString()
                    }
                    LogUtil.show("------>> net：url      申请上麦 url = ${AppApiUrlConstants.URL_SHENQING_SHANGMAI}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   申请上麦 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shenqingShangmai(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            LogUtil.show("------>> net：data     申请上麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                                showToastCenterText(mContext, t.msg)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      申请上麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    private fun requestXiamaiMine(userId: Int) {
        AppTipDialogFragment.newInstance("确定下麦吗？", "下麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissConfirm() {
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        // This variant targets the userId argument instead of objectId, sends no
                        // locationIndex, and calls mineXiamai rather than xiamai.
                        chooseUserId = userId.toString()
                    }
                    LogUtil.show("------>> net：url      下麦 url = ${AppApiUrlConstants.URL_XIAMAI}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   下麦 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().mineXiamai(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            LogUtil.show("------>> net：data     下麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                                showToastCenterText(mContext, t.msg)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      下麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * Inviting another user onto the mic uses the same shangmai endpoint and body as kaimai. Only
     * the confirmation text and log labels differ.
     */
    private fun requestYaoqingShangmai(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定邀请“${info.nickname}”上麦吗？", "邀请上麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissConfirm() {
                    mContext.showDialogLoading()
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        chooseUserId = this@UserInfoDialogFragment.objectId.toString()
                        locationIndex = personInfo.chatRoomLocationIndex.toString()
                    }
                    LogUtil.show("------>> net：url      邀请上麦 url = ${AppApiUrlConstants.URL_SHANGMAI}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   邀请上麦 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shangmai(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<ChatRoomJoinInfoBean>(mContext) {
                        override fun next(t: BaseResponse<ChatRoomJoinInfoBean>) {
                            LogUtil.show("------>> net：data     邀请上麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      邀请上麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    private fun requestXiamai(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定把“${info.nickname}”下麦吗？", "下麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissConfirm() {
                    mContext.showDialogLoading()
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        // Removing another user from the mic sends only roomId and chooseUserId,
                        // with no locationIndex, and uses the xiamai endpoint.
                        chooseUserId = this@UserInfoDialogFragment.objectId.toString()
                    }
                    LogUtil.show("------>> net：url      下麦 url = ${AppApiUrlConstants.URL_XIAMAI}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   下麦 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().xiamai(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            LogUtil.show("------>> net：data     下麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      下麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * Mute and unmute send only roomId and chooseUserId, with no location index.
     */
    private fun requestJinyan(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定把“${info.nickname}”禁言吗？", "禁言", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissConfirm() {
                    mContext.showDialogLoading()
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        chooseUserId = this@UserInfoDialogFragment.objectId.toString()
                    }
                    LogUtil.show("------>> net：url      禁言 url = ${AppApiUrlConstants.URL_JINYAN}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   禁言 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jinyan(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            LogUtil.show("------>> net：data     禁言 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      禁言 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
    /**
     * Same body as requestJinyan. Only the endpoint (jiechuJinyan) and the texts differ.
     */
    private fun requestJiechujinyan(info: PersonInfoBean) {
        AppTipDialogFragment.newInstance("确定把“${info.nickname}”解除禁言吗？", "解禁", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissConfirm() {
                    mContext.showDialogLoading()
                    val head = BaseRequestBody.ChatRoomInfo().apply {
                        roomId = this@UserInfoDialogFragment.roomId.toString()
                        chooseUserId = this@UserInfoDialogFragment.objectId.toString()
                    }
                    LogUtil.show("------>> net：url      解除禁言 url = ${AppApiUrlConstants.URL_JIECHU_JINYAN}", UserInfoDialogFragment::class.java.simpleName)
                    LogUtil.show("------>> net：params   解除禁言 params = ${Gson().toJson(head)}", UserInfoDialogFragment::class.java.simpleName)
                    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiechuJinyan(head), mContext, this@UserInfoDialogFragment, object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            LogUtil.show("------>> net：data     解除禁言 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                            if (mContext != null && !mContext.isFinishing) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null, 1)
                            }
                        }
                        override fun error(errorInfo: String) {
                            LogUtil.show("------>> net：err      解除禁言 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                            BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
}

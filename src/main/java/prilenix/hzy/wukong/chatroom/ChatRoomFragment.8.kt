package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.os.Bundle
import com.google.gson.Gson
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getTexiaoTixing
import hzy.app.networklibrary.util.getUserAccount
import hzy.app.networklibrary.util.getUserId
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.video.comment.PinglunDialogFragment

// This excerpt shows part of the ChatRoomFragment class. It covers the mount
// animation, the resume, pause, retry and finish handling, the foreground
// service calls, the reply dialog, and the sending of chat room messages.
// Members used here but declared elsewhere in the class:
//   fun requestData(i: Int = 0)
//   fun delayLoadSvga(z: Boolean = false)
//   val root_layout: LinearLayout
//   val root_layout_parent: FrameLayout
//   fun requestSendChatRoomMsgShijie(content: String, ateUserInfo: PersonInfoBean?, msgType: Int = 0)
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    private var mChatRoomId = 0//当前聊天室id

    private var objectId = 0

    companion object {
        /**
         * The keys "entryType" and "objectId" must match the ones read back from arguments.
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val newFragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            newFragment.arguments = bundle
            return newFragment
        }
    }

    /**开启坐骑动画*/
    private fun startMountAnim(data: JPushBean) {
        val detail = data.details
        // The animation plays only when the sender has mountInfo and getTexiaoTixing returns true
        // for this context. mContext must be an Activity for the cast below.
        if (detail.sendUserInfo.mountInfo != null && getTexiaoTixing(mContext)) {
            ModuleUtil.loadGiftAnimation(
                mContext as Activity,
                this,
                data.details.sendUserInfo.mountInfo.gifUrl,
                "",
                null,
                root_layout_parent,
                data.details.sendUserInfo.mountInfo
            )
        }
    }

    override fun initData() {
        /**开始请求数据*/
        showEmptyLoading()
        LogUtils.requestUrl(mTAG, "房间详情", "initData方法调用")
        requestData()
    }

    private var isFirstResume = false

    override fun onResume() {
        super.onResume()
        // Resumes before the root view is set up return here, so root_layout and requestData are
        // not touched.
        if (!isInitRoot) {
            return
        }

        root_layout.keepScreenOn = true//保持屏幕常亮

        /**为确保回到详情会加载svga*/
        delayLoadSvga()

        if (!isFirstResume) {
            /**进来时已经请求房间数据了调用了本方法，但是不能执行下面方法，不然调两次进房间接口*/
            LogUtils.requestUrl(mTAG, "房间详情", "onResume方法调用")
            requestData()
        }
        // The flag is false after every resume, so each later resume that passes the isInitRoot
        // check requests room data again.
        isFirstResume = false

        isPauseFromOnPauseAct = false
    }

    private var isPauseFromOnPauseAct = false//是否被OnPauseAct暂停
    override fun onPause() {
        super.onPause()
        // Same guard as onResume. destroyActOnPause only runs once the root view is set up.
        if (!isInitRoot) {
            return
        }

        destroyActOnPause()
    }

    /**结束当前页面*/
    private fun finishAct(){
        // Set before finish() so the flag is already true when the lifecycle callbacks that follow
        // finish() run.
        isDestroyAct = true
        mContext.finish()
    }

    private var isDestroyAct = false

    /**
     * 失败时，重新请求房间详情
     */
    override fun retry() {
        /**开始请求数据*/
        showEmptyLoading()
        LogUtils.requestUrl(mTAG, "房间详情", "retry方法调用")
        requestData()
    }

    //启动前台服务
    private fun startForegroundService() {
        // mChatRoomId starts at 0, so a call before it is set passes 0 to the service.
        ForegroundService.startService(mContext, "语音房间正在运行中", mChatRoomId)
    }

    //停止前台服务
    private fun stopForegroundService() {
        ForegroundService.stopService(mContext)
    }

    private var pinglunContent: String = ""//评论的内容

    /**
     * 初始化评论dialog
     * @param replyId Int
     * @param contentHint String
     */
    private fun initPinglunDialog(
        replyId: Int = 0,
        contentHint: String = getString(R.string.canyu_pinglun_str),
        ateUserInfo: PersonInfoBean? = null
    ) {
        /**判断是否登录，跳转至登录页面*/
        if (!isNoLoginToLogin(mContext)) {
            return
        }

        // The current draft and room id go into the dialog. mChatRoomId is 0 until the room id is
        // set.
        val pinglunDialogFragment = PinglunDialogFragment.newInstance(
            0, mChatRoomId, replyId, pinglunContent, contentHint, true,
            ateUserInfo, false, true,
            true
        )
        pinglunDialogFragment.mOnDismissListener =
            object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    // Clears the draft. It is passed back into the dialog on the next open, so a
                    // cleared draft opens empty.
                    pinglunContent = ""
                }

                /**
                 * 评论成功后回调
                 */
                override fun onConfirmClick(
                    objectId: Int,
                    replyId: Int,
                    content: String,
                    ateId: String,
                    objectType: Int,
                    ateUserInfo: PersonInfoBean?
                ) {
                    MyLogUtils.msg(mTAG, "objectId = $objectId")
                    MyLogUtils.msg(mTAG, "replyId = $replyId")
                    MyLogUtils.msg(mTAG, "content = $content")
                    MyLogUtils.msg(mTAG, "ateId = $ateId")
                    MyLogUtils.msg(mTAG, "objectType = $objectType")
                    MyLogUtils.msg(mTAG, "ateUserInfo = ", ateUserInfo)
                    // Only objectType 1 goes to requestSendChatRoomMsgShijie. Every other value
                    // goes through requestSendChatRoomMsg.
                    if (objectType == 1) {
                        requestSendChatRoomMsgShijie(content, ateUserInfo)
                    } else {
                        requestSendChatRoomMsg(content, ateUserInfo)
                    }
                }
            }
        pinglunDialogFragment.show(
            mContext.supportFragmentManager,
            PinglunDialogFragment::class.java.name
        )
    }

    /**
     * 请求发消息
     * @param text String
     */
    private fun requestSendChatRoomMsg(text: String, ateUserInfo: PersonInfoBean?) {
        val params = BaseRequestBody.ChatRoomInfo()
        // The room id is sent as a string.
        params.chatRoomId = mChatRoomId.toString()
        // With a mention, content carries the JSON of a JPushBean holding the text and
        // ateUserInfo, while text carries only the plain words. Without one, both carry the raw
        // text.
        if (ateUserInfo != null) {
            var jPushData = JPushBean()
            jPushData.content = text
            jPushData.ateUserInfo = ateUserInfo
            params.content = AppUtil.toJsonCustom(jPushData)
        } else {
            params.content = text
        }
        LogUtil.show("移除艾特前：$text", "消息输入")
        var validSendText = text
        if (ateUserInfo != null) {
            /**移除@信息*/
            validSendText = validSendText.replace("@" + ateUserInfo.nickname, "")
            LogUtil.show("移除艾特后：$validSendText", "消息输入")
        }
        params.text = validSendText
        MyLogUtils.requestUrl(mTAG, "发送消息", "app/api/chatRoom/chatRoomSendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送消息", params)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatRoomMsg(params), mContext,
            this, object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    // Exceptions in the callback are logged and swallowed, so they do not leave
                    // the observer.
                    try {
                        MyLogUtils.requestScc(mTAG, "发送消息", t)

                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                        // The draft is cleared only after the server accepts the message. On error
                        // it keeps its value.
                        pinglunContent = ""
                    } catch (e: Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }

                override fun error(errorInfo: String) {
                    try {
                        MyLogUtils.requestErr(mTAG, "发送消息", errorInfo)

                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                    } catch (e: Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * 测试发送消息
     */
    fun testSendMsg() {
        val params = BaseRequestBody.ChatRoomInfo()
        params.chatRoomId = mChatRoomId.toString()
        // The content is the user id, name and account, separated by three spaces. It is always
        // plain text with no mention JSON, and text repeats it unchanged.
        params.content = "${getUserId(mContext)}   ${getName(mContext)}   ${getUserAccount(mContext)}"
        params.text = params.content
        LogUtil.show(
            "------>> net：url      聊天室发送消息 url = app/api/chatRoom/chatRoomSendMsg/v1_0_0",
            this@ChatRoomFragment.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：params   聊天室发送消息 params = ${Gson().toJson(params)}",
            this@ChatRoomFragment.javaClass.simpleName
        )
        // Sends without the mention handling and without the try/catch used in
        // requestSendChatRoomMsg.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatRoomMsg(params), mContext,
            this, object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    LogUtil.show(
                        "------>> net：data     聊天室发送消息 data = ${Gson().toJson(t)}",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    pinglunContent = ""
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：err      聊天室发送消息 err = $errorInfo",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }
}

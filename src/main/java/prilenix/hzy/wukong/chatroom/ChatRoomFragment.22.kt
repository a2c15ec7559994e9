package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment =
            ChatRoomFragment().apply {
                // Read back by the keys "entryType" and "objectId".
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("objectId", objectId)
                }
            }

    }

    /**
     * 0 means not the owner. qiehuanCpXianliaoRoom and requestQiehuanVodRoom return without a
     * request while this is 0.
     */
    var isOwner: Int = 0 //是否是房主，0为非房主
    var mChatRoomId: Int = 0


    /**
     *
     * 语音房逻辑
     */


    /**
     *
     * 语音房麦位 声音提示动画 begin
     *
     */

    /**
     * 处理麦位声音提示视图
     */
    private lateinit var mListAnimator: ArrayList<ViewAnimator>

    /**
     * 初始化房间Item视图数据 ---------------- 语音
     */
    private fun initRoomListDataVoice(view: View, info: PersonInfoBean) {
        // Seat indicators are only updated while both the seat layout and the room list are shown;
        // otherwise the call changes nothing.
        if (getMaiwei_info_layout_parent().visibility != View.VISIBLE)
            return
        if (getRecycler_view_room().visibility != View.VISIBLE)
            return
        // The lookup is deferred until the first read of value, and every branch below reads it,
        // so it runs once per call that passes the checks above.
        val voiceTipView = lazy {
            view.findViewById<View>(R.id.voice_tip_view)
        }
        if (info.isEmpty != 0) { //无人状态
            voiceTipView.value.visibility = View.INVISIBLE
            if (voiceTipView.value.tag != null && voiceTipView.value.tag is ViewAnimator) {
                (voiceTipView.value.tag as ViewAnimator).cancel()
            }
            // Clearing the tag lets the next occupant of this seat start a fresh animation.
            voiceTipView.value.tag = null

            //清除说话中的状态延时执行
            if (info.executorObjInstanceVoice != null)
            // Stops the delayed task that the speaking branch sets up for this seat.
            info.executorObjInstanceVoice?.destroy()

            return
        }
        //有人状态
        //是否显示声音
        voiceTipView.value.visibility = if (info.isVoiceing == 0 || info.isBlanking != 0) View.INVISIBLE else View.VISIBLE
        if (info.isVoiceing != 0) { //显示说话中的状态
            //显示动画
            if (voiceTipView.value.tag == null) {
                // Pulse of alpha 1.0 to 0.2 and scale 0.8 to 1.0 over 1000 ms. A repeatCount of -1
                // repeats it until cancel is called.
                val animator = ViewAnimator
                        .animate(voiceTipView.value)
                        .alpha(1.0f, 0.2f)
                        .scale(0.8f, 1.0f)
                        .interpolator(LinearInterpolator())
                        .repeatCount(-1)
                        .duration(1000)
                        .start()
                // mListAnimator is lateinit, so it must be assigned before the first speaking
                // update or this line throws.
                mListAnimator.add(animator)
                voiceTipView.value.tag = animator
            }

            //显示说话中的状态,要延时执行
            if (info.executorObjInstanceVoice == null)
                // One executor per seat info is reused across updates. Each speaking update
                // schedules another 1000 ms VoiceDelayCallBack on it.
                info.executorObjInstanceVoice = ExecutorObjInstance()
            info.executorObjInstanceVoice?.delayInvoke(mContext, 1000, VoiceDelayCallBack(voiceTipView, null, this@ChatRoomFragment, info))

        } else { //清除说话中的状态
            //清除说话中的状态延时执行
            info.executorObjInstanceVoice?.destroy()

            // Cancelling and nulling the tag means the next speaking update builds a new animator
            // instead of reusing a stopped one.
            if (voiceTipView.value.tag != null && voiceTipView.value.tag is ViewAnimator) {
                (voiceTipView.value.tag as ViewAnimator).cancel()
            }
            voiceTipView.value.tag = null
        }
    }

    /**
     * 处理麦位声音提示视图 end
     *
     */


    /**
     * 请求开麦或闭麦
     */
    private fun requestBimaiKaimai(userId: Int) {
        val info = BaseRequestBody.ChatRoomInfo()
        // Ids go into the request body as strings.
        info.chatRoomId = mChatRoomId.toString()
        info.toUserId = userId.toString()
        MyLogUtils.requestUrl(mTAG, "开麦或闭麦", "app/api/chatRoom/oneselfOpenMicOrBlanking/v1_0_0")
        MyLogUtils.requestParams(mTAG, "开麦或闭麦", info)
        BaseRequestUtil.requestApiString(
                BaseRequestUtil.httpApi.kaimaibimai(info),
                mContext,
                this@ChatRoomFragment,
                object : HttpObserver<String>(mContext) {

                    override fun next(t: BaseResponse<String>) {
                        LogUtil.show("------>> net：开麦或闭麦 data = ${Gson().toJson(t)}", this@ChatRoomFragment::class.java.simpleName)
                    }

                    override fun error(errorInfo: String) {
                        LogUtil.show("------>> net：开麦或闭麦 err = $errorInfo", this@ChatRoomFragment::class.java.simpleName)
                    }
                }
        )
    }


    /**
     * 同意或拒绝用户上麦申请(房主或管理员)
     */
    private fun requestShangmaiShenhe(isAgree: Int, applyUserId: Int) {
        // The loading dialog is shown before the request, and this method never hides it.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = mChatRoomId.toString()
        info.isAgree = isAgree.toString()
        info.applyUserId = applyUserId.toString()
        LogUtil.show("------>> net：同意或拒绝用户上麦申请(房主或管理员操作) url = app/api/chatRoom/agreeOrRefuseUserWheatServingApply/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：同意或拒绝用户上麦申请(房主或管理员操作) params = ${Gson().toJson(info)}", this::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.shangmaiShenhe(info),
                mContext,
                this@ChatRoomFragment,
                ShangmaiShenheObserver(this@ChatRoomFragment, isAgree, mContext)
        )
    }


    /**
     * 用户同意上麦不同意不上麦
     */
    private fun requestShangmaiTongyiJujue(isAgree: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = mChatRoomId.toString()
        info.isAgree = isAgree.toString()
        LogUtil.show("------>> net：用户同意或拒绝上麦 url = app/api/chatRoom/userAgreeOrRefuseWheatServing/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：用户同意或拒绝上麦 params = ${Gson().toJson(info)}", this::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.shangmaiTongyiJujue(info),
                mContext,
                this@ChatRoomFragment,
                ShangmaiTongyiJujueObserver(this@ChatRoomFragment, isAgree, mContext)
        )
    }

    /**
     * 请求切换麦位
     */
    private fun requestQiehuanMaiwei(wheatBit: Int) {
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = mChatRoomId.toString()
        info.wheatBit = wheatBit.toString()
        MyLogUtils.requestUrl(mTAG, "切换麦位", "app/api/chatRoom/switchoverWheatBit/v1_0_0")
        MyLogUtils.requestParams(mTAG, "切换麦位", info)
        BaseRequestUtil.requestApiString(
                BaseRequestUtil.httpApi.qiehuanmaiwei(info),
                mContext,
                this@ChatRoomFragment,
                object : HttpObserver<String>(mContext) {

                    override fun next(t: BaseResponse<String>) {
                        MyLogUtils.requestScc(this@ChatRoomFragment.mTAG, "切换麦位", t)
                        // A successful seat switch is reported to the user as going on mic.
                        mContext.showToastCenterText("上麦成功")
                    }

                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(this@ChatRoomFragment.mTAG, "切换麦位", errorInfo)
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                    }
                }
        )
    }

    /**
     * 切换cp小窝闲聊房
     */
    internal fun qiehuanCpXianliaoRoom(type: Int) {//房主可以操作
        if (isOwner == 0) {
            return
        }
        val info = BaseRequestBody.ChatRoomInfo()
        info.roomType = type
        MyLogUtils.requestUrl(mTAG, "切换cp小窝和闲聊房", "app/api/chatRoom/switchoverCpRoom/v1_0_0")
        MyLogUtils.requestParams(mTAG, "切换cp小窝和闲聊房", info)
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.qiehuanCpXianliaoRoom(info),
                mContext,
                this@ChatRoomFragment,
                QiehuanCpXianliaoRoomObserver(this@ChatRoomFragment, "切换cp小窝和闲聊房", type, mContext)
        )
    }

    /**
     * 切换电影房
     */
    private fun requestQiehuanVodRoom() {
        if (isOwner == 0) {
            return
        }
        val info = BaseRequestBody.ChatRoomInfo()
        LogUtil.show("------>> net：切换电影房 url = app/api/chatRoom/switchoverMovieRoom/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：切换电影房 params = ${Gson().toJson(info)}", this::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.qiehuanVodRoom(info),
                mContext,
                this@ChatRoomFragment,
                object : HttpObserver<JPushBean>(mContext) {

                    override fun next(t: BaseResponse<JPushBean>) {
                        LogUtil.show("------>> net：切换电影房 data = ${Gson().toJson(t)}", this@ChatRoomFragment::class.java.simpleName)
                        mContext.showToastCenterText("已切换为电影房")
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                    }
                }
        )
    }

    /**
     * 申请上麦
     */
    private fun requestShenqingShangmai(wheatBit: Int) {
        // Nothing is sent here. The apply step runs from the dismiss listener, which receives
        // wheatBit.
        AppTipDialogFragment.newInstance(
                "确定申请上麦吗？",
                "申请上麦",
                R.color.gray_3,
                true,
                true,
                "确定",
                "取消"
        ).apply {
            setMOnDismissListener(ShenqingShangmaiDismissListener(this@ChatRoomFragment, wheatBit))
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * 下麦
     */
    private fun requestXiamai(userId: Int) {
        // As with the apply dialog, the leave-seat step runs from the dismiss listener with
        // userId.
        AppTipDialogFragment.newInstance(
                "确定下麦吗？",
                "下麦",
                R.color.gray_3,
                true,
                true,
                "确定",
                "取消"
        ).apply {
            setMOnDismissListener(XiamaiDismissListener(this@ChatRoomFragment, userId))
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * 钻石流水统计
     */
    internal fun requestLiushuiTongji() {
        LogUtil.show("------>> net：钻石流水统计 url = app/api/chatRoom/getStatistics", this::class.java.simpleName)
        LogUtil.show("------>> net：钻石流水统计 params = chatRoomId = $mChatRoomId", this::class.java.simpleName)
        // The error branch hides this loading dialog itself. The success branch hands off to
        // nextInfoCommon.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
                BaseRequestUtil.httpApi.getZuanshiLiushui(mChatRoomId),
                mContext,
                this@ChatRoomFragment,
                object : HttpObserver<String>(mContext) {

                    override fun next(t: BaseResponse<String>) {
                        LogUtil.show("------>> net：钻石流水统计 data = ${Gson().toJson(t)}", this@ChatRoomFragment::class.java.simpleName)
                        BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                        // A null data field is treated as an empty string, so it ends in the
                        // "none" toast.
                        val info = t.data ?: ""
                        if (info.isNotEmpty()) {
                            // The returned text is shown as the dialog body.
                            AppTipDialogFragment.newInstance(
                                    info,
                                    "钻石流水统计",
                                    R.color.gray_3,
                                    true,
                                    true,
                                    "我知道了",
                                    "取消",
                                    R.color.gray_9,
                                    0,
                                    0,
                                    0,
                                    true
                            ).show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        } else {
                            mContext.showToast("暂无钻石流水统计")
                        }
                    }

                    override fun error(errorInfo: String) {
                        LogUtil.show("------>> net：钻石流水统计 err = $errorInfo", this@ChatRoomFragment::class.java.simpleName)
                        mContext.showDialogLoading(false)
                        // A failed request shows the same toast as an empty result.
                        mContext.showToast("暂无钻石流水统计")
                    }
                }
        )
    }

}

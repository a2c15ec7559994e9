package prilenix.hzy.wukong.chatroom

import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getTexiaoTixing
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.toCustomFormat
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    var mChatRoomId: Int = 0


    /**************************************************************************************************
     ******************************************** 业务实现 ********************************************
     **************************************************************************************************/

    /**
     * 请求 发送礼物 信息
     *
     * @param conversationId String，接收者的用户 ID
     * @param giftInfo GiftListInfoBean.GiftListBean
     * @param content String
     */
    private fun requestSendGiftInfo(
        conversationId: String, giftInfo: GiftListInfoBean.GiftListBean, content: String
    ) {
        val bean = ChatInfoBean()
        bean.msgType = 5
        bean.sendUserId = mContext.getUserId()
        bean.sendUserHeadIcon = mContext.getUrl()
        bean.sendUserNickname = mContext.getName()

        val beanContent = ChatInfoExtBean()
        beanContent.content = content
        beanContent.giftInfo = giftInfo

        // The body carries a JSON string of ChatInfoExtBean, so the text and the gift info travel
        // together in one field.
        bean.content = AppUtil.toJsonCustom(beanContent)
        bean.sendTime = System.currentTimeMillis().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))

        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = conversationId
        // The request takes msgType as a string, so it is copied from the bean rather than set
        // twice.
        info.msgType = bean.msgType.toString()
        info.content = bean.content

        LogUtil.show(
            "------>> net：url      发送聊天内容 url = app/api/message/sendMsg/v1_0_0",
            this@ChatRoomFragment::class.java.simpleName
        )
        LogUtil.show(
            "------>> net：params   发送聊天内容 params = ${Gson().toJson(info)}",
            this@ChatRoomFragment::class.java.simpleName
        )

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatContent(info), mContext, this,
            object : HttpObserver<ChatInfoBean>(mContext) {
                // A successful send is only logged; the bean built above is not shown or stored
                // here.
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    LogUtil.show(
                        "------>> net：data     发送聊天内容 data = ${Gson().toJson(t)}",
                        this@ChatRoomFragment::class.java.simpleName
                    )
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：err      发送聊天内容 err = $errorInfo",
                        this@ChatRoomFragment::class.java.simpleName
                    )
                    mContext.showToast(errorInfo)
                }
            })

    }


    /**
     * 加载礼物动画
     */
    private fun loadGiftAnim(info: GiftListInfoBean.GiftListBean) {
        // root_layout_parent is only used once the root view exists; before that the call does
        // nothing.
        if (!isInitRoot()) return
        // The animation plays only when getTexiaoTixing returns true; otherwise the gift is not
        // animated.
        if (mContext.getTexiaoTixing()) {
            ModuleUtil.loadGiftAnimation(
                mContext, this, info.gifUrl, "",
                null, root_layout_parent, info
            )
        }
    }


    /**
     * 请求 获取 房间 内的 宠物 信息
     *
     */
    private fun requestGetChongwuInfoByRoomId() {
        // A room id of 0 means no room is set yet, so no request is sent.
        if (mChatRoomId == 0) return

        MyLogUtils.requestUrl(mTAG, "宠物信息", "app/api/chatRoom/getChatRoomHavePetInfoList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "宠物信息", "chatRoomId = $mChatRoomId")

        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getChongwuInfoByChatRoomId(mChatRoomId), mContext, this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    MyLogUtils.requestScc(mTAG, "宠物信息", t)
                    val data = t.data

                    if (data.isNullOrEmpty()) {
                        // 宠物信息 空
                        updataChongwuUI(null)
                    } else {
                        // Only the first entry of the list is shown; any others are ignored.
                        updataChongwuUI(data[0])
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "宠物信息", errorInfo)
                    // A failed request is handled like an empty result, so the tip image is hidden
                    // rather than left showing a previous value.
                    updataChongwuUI(null)
                }
            })
    }

    /**
     * 更新 宠物 UI
     */
    private fun updataChongwuUI(info: GiftListInfoBean.GiftListBean?) {
        info?.let {
            MyLogUtils.imageAny(mTAG, "宠物信息", info)

            MyLogUtils.image(mTAG, "宠物 url = ${info.url}")
            MyLogUtils.image(mTAG, "宠物 gifUrl = ${info.gifUrl}")

            // A null or empty suit hides the image instead of loading an empty source.
            if (it.suit.isNullOrEmpty()) {
                chongwu_tip_img.visibility = View.GONE
            } else {
                chongwu_tip_img.visibility = View.VISIBLE
                Glide.with(chongwu_tip_img).load(it.suit).into(chongwu_tip_img)
            }
        } ?: run {
            // A null info also hides the image, which covers both the empty-list and the error
            // paths.
            chongwu_tip_img.visibility = View.GONE
        }
    }


}

package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.LogUtils
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.hongbao.giftrain.RedPacketViewHelper
import prilenix.hzy.wukong.hongbao.model.BoxInfo
import prilenix.hzy.wukong.hongbao.model.BoxPrizeBean
import prilenix.hzy.wukong.ui.hongbao.HongbaoOpenTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
* 功能：聊天室
*/
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {
    private var isOpenHongbaoLingqu: Boolean = false
    var mRedPacketViewHelper: RedPacketViewHelper? = null
    var hongbaoNum = 0
    var hongbaoNumTemp = 0
    var hongbaoPrice = 0.0
    var hongbaoPriceTemp = 0.0
    var hongbaoJinbiTemp = 0.0
    var hongbaoLingquDialog: HongbaoOpenTipDialogFragment? = null
    var mChatRoomId = 0 //聊天室id
    var mHongBaoYuIsRuning = false //红包雨是否正在运行

    fun openHongbaoLingquDialog() {
        // This prevents a second dialog from stacking while one is open. The dialog's onDestroy
        // clears the flag.
        if (isOpenHongbaoLingqu) {
            return
        }
        if (hongbaoNumTemp <= 0) {
            return
        }
        // Any previous dialog still showing is dismissed before its reference is replaced.
        if (hongbaoLingquDialog != null && hongbaoLingquDialog!!.dialog != null && hongbaoLingquDialog!!.dialog!!.isShowing) {
            hongbaoLingquDialog?.dismiss()
        }
        isOpenHongbaoLingqu = true
        hongbaoLingquDialog = HongbaoOpenTipDialogFragment.newInstance(hongbaoPriceTemp, hongbaoJinbiTemp)
        hongbaoLingquDialog?.setMOnDismissListener(object : MyBaseDialog2.OnDismissListener {
            override fun onDestroy() {
                isOpenHongbaoLingqu = false
                hongbaoLingquDialog = null
            }

            override fun onConfirmClick() {}
        })
        hongbaoLingquDialog?.show(mContext.supportFragmentManager, HongbaoOpenTipDialogFragment::class.java.name)
        //置空
        hongbaoPriceTemp = 0.0
        hongbaoNumTemp = 0
    }

    /**
     * 领取红包
     */
    private fun requestLingquHongbao(redPacketId: Int) {
        // Ids of zero or less are ignored and nothing is sent.
        if (redPacketId <= 0) {
            return
        }
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        chatRoomInfo.redPacketId = redPacketId.toString()
        MyLogUtils.requestUrl(mTAG, "聊天室领取红包", "app/api/chatRoom/drawDownRedPacket/v1_0_0")
        MyLogUtils.requestParams(mTAG, "聊天室领取红包", chatRoomInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.lingquHongbaoChatRoom(chatRoomInfo), mContext, this,
                object : HttpObserver<KindInfoBean>(mContext) {
                    override fun next(t: BaseResponse<KindInfoBean>) {
                        MyLogUtils.requestScc(mTAG, "聊天室领取红包", t)
                    }

                    override fun error(errorInfo: String?) {
                        MyLogUtils.requestErr(mTAG, "聊天室领取红包", errorInfo)
                    }
                })
    }

    /**
     * 获取红包雨
     */
    fun requestHongbaoyuList() {
        // No request is made until a chat room id is set or while a rain is running.
        if (mChatRoomId == 0) {
            return
        }
        if (mHongBaoYuIsRuning) {
            return
        }
        MyLogUtils.requestUrl(mTAG, "红包雨", "app/api/chatRoom/getChatRoomRedPacketRainList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "红包雨", "params = chatRoomId: $mChatRoomId")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getHongbaoYuByChatRoomId(mChatRoomId), mContext, this,
                object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                        // Exceptions raised while handling the reply are logged and swallowed
                        // instead of propagating out of the callback.
                        try {
                            MyLogUtils.requestScc(mTAG, "红包雨", t)
                            val list = t.data
                            if (list != null && list.isNotEmpty()) {
                                // The rain may have started while this request was in flight, so
                                // the flag is checked again before only the first entry in the
                                // list is used.
                                if (mHongBaoYuIsRuning) {
                                    return
                                }
                                val bean = list[0]
                                val redPacketId = bean.redPacketId
                                startHongbaoyu(redPacketId)
                            } else {
                                // An empty or missing list means no rain is active, so the
                                // counters are reset and any running rain is stopped.
                                hongbaoNum = 0
                                hongbaoNumTemp = 0
                                hongbaoPrice = 0.0
                                hongbaoPriceTemp = 0.0
                                view_temp_hongbaoyu.visibility = View.GONE
                                mRedPacketViewHelper?.endGiftRain()
                                mHongBaoYuIsRuning = false
                            }
                        } catch (e: Exception) {
                            LogUtils.exception(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }

                    override fun error(errorInfo: String?) {
                        try {
                            MyLogUtils.requestErr(mTAG, "红包雨", errorInfo)

                            // On a failed request the rain state is reset the same way as for an
                            // empty list.
                            hongbaoNum = 0
                            hongbaoNumTemp = 0
                            hongbaoPrice = 0.0
                            hongbaoPriceTemp = 0.0
                            mHongBaoYuIsRuning = false
                            view_temp_hongbaoyu.visibility = View.GONE
                            mRedPacketViewHelper?.endGiftRain()
                        } catch (e: Exception) {
                            LogUtils.exception(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * 开始红包雨
     */
    private fun startHongbaoyu(redPacketId: Int) {
        // Ids of zero or less never start a rain, and a rain already running is never restarted.
        if (redPacketId <= 0) {
            return
        }
        if (mHongBaoYuIsRuning) {
            return
        }
        // The flag is set before the launch so that a second poll reply arriving during the launch
        // is ignored. startRain sets it again when the rain actually begins.
        mHongBaoYuIsRuning = true
        view_temp_hongbaoyu.visibility = View.GONE
        mRedPacketViewHelper?.endGiftRain()

        val list = arrayListOf<BoxInfo>()
        // 120 boxes (0..119 inclusive) are created, and every box carries the same redPacketId.
        // Opening any box therefore claims that one packet.
        for (index in 0..119) {
            val boxInfo = BoxInfo()
            boxInfo.awardId = redPacketId
            list.add(boxInfo)
        }
        mRedPacketViewHelper?.launchGiftRainRocket(0, list, object : RedPacketViewHelper.GiftRainListener {
            override fun startRain() {
                mHongBaoYuIsRuning = true
                // Each new rain starts its counters from zero.
                hongbaoNum = 0
                hongbaoNumTemp = 0
                hongbaoPrice = 0.0
                hongbaoPriceTemp = 0.0
                view_temp_hongbaoyu.visibility = View.VISIBLE
            }

            override fun openGift(boxPrizeBean: BoxPrizeBean?) {
                if (boxPrizeBean != null) {
                    // Only the redPacketId of the opened prize is sent; null prizes are skipped.
                    requestLingquHongbao(boxPrizeBean!!.redPacketId)
                }
            }

            override fun endRain() {
                // Only the running flag, the overlay, hongbaoNum and hongbaoPrice are cleared
                // here. The Temp counters are kept so openHongbaoLingquDialog can still use them
                // after the rain ends.
                mHongBaoYuIsRuning = false
                view_temp_hongbaoyu.visibility = View.GONE
                hongbaoNum = 0
                hongbaoPrice = 0.0
            }

            override fun startLaunch() {}
        })
    }

    /**
     * 获取红包列表
     */
    fun requestHongbaoList() {
        if (mChatRoomId == 0) {
            return
        }
        val requestTitle = "红包列表"
        MyLogUtils.requestUrl(mTAG, requestTitle, "app/api/chatRoom/getChatRoomRedPacketList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getHongbaoListByChatRoomId(null, 1), mContext, this,
                object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                        MyLogUtils.requestScc(mTAG, requestTitle, t)
                    }

                    override fun error(errorInfo: String?) {
                        MyLogUtils.requestErr(mTAG, requestTitle, errorInfo)
                    }
                })
    }

    companion object {
        
        /**
         * The values are stored under the argument keys "entryType" and "objectId".
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

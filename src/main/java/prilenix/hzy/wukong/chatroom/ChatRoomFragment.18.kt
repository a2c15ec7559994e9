package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.setBanlanceJintiao
import hzy.app.networklibrary.util.setBanlanceZuanshi
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Also serves as the TRTCVoiceRoomDelegate, so voice-room callbacks arrive on this fragment.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {


    /**
     * 系统消息列表
     */
    private fun requestXitongXiaoxiList() {


        // Runs before the request is sent; when mView is null the tip text is left as it is.
        mView?.apply {
            gonggao_tip_text_xitong.isEnabled = false
            gonggao_tip_text_xitong.isClickable = false
        }

        val requestName = "系统消息列表"
        // requestName labels the URL, success and error logs, so all three entries for this call
        // match.
        MyLogUtils.requestUrl(mTAG, requestName, "app/api/message/getAppSysMsgList/v1_0_0")

        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().xitongxiaoxiList(1, 1),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {

                override fun next(t: BaseResponse<Any>) {
                    MyLogUtils.requestScc(mTAG, requestName, t)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, requestName, errorInfo)
                }
            })
    }


    fun requestUserInfoMine() {

        MyLogUtils.requestUrl(
            mTAG, "我的信息", "app/api/user/getPresentUserInfo/v1_0_0    走的是redis缓存"
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoMine(),
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {

                override fun next(t: BaseResponse<PersonInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "我的信息", t)
                    // Passes the same null and 1 as errorInfoCommon in error(), so success and
                    // failure both go through the shared handling.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)

                    //保存信息
                    t.data?.apply {
                        mView?.run {

                        }
                        // Balances are saved only when data is non-null; a response without data
                        // leaves the stored values untouched here.
                        setBanlanceJintiao(mContext, goldBarBalance)
                        setBanlanceZuanshi(mContext, masonryBalance)
                    }

                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "我的信息", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ChatRoomFragment,
                        errorInfo, null, 1
                    )
                }

            })
    }


}

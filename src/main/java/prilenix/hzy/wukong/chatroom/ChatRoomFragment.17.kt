package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.ext.loadTxk

// This part of the ChatRoomFragment class handles the world-chat (shijie) message: it fetches the latest
// world-chat record, builds the banner from it and binds the banner's views and click handlers.
// Members declared in other parts of the class that this part uses:
//   private val chenghao_tip_img_sjlt_comment: MySVGAImageView
//   private val chenghao_tip_img_sjlt_comment_text: ShapeTextView
//   private val content_text_sjlt_chuans: TextViewApp
//   private val content_text_sjlt_comment: TextViewApp
//   private val header_icon_img_sjlt_comment: CircleImageView
//   private val header_icon_img_txk_sjlt_comment: MySVGAImageView
//   private val huiyuan_tip_img_shijie: ImageView
//   private val juewei_tip_img_shijie: ImageView
//   private val lianghao_tip_img_shijie: ImageView
//   private val name_text_sjlt_comment: TextViewApp
//   private val shijieliaotian_layout: FrameLayout
//   private val sjlt_tip_text_sjlt_comment: TextViewApp
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    var mChatRoomId = 0
    var chatRoomInfo: DataInfoBean? = null
    var isJiazu: Boolean = false

    companion object {
        /**
         * The ids travel as Bundle arguments under "entryType" and "objectId", so they survive the
         * fragment being recreated.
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

    /**
     * 请求世界消息
     */
    fun requestShijiexiaoxiList() {
        MyLogUtils.requestUrl(mTAG, "世界消息","app/api/worldChat/getWorldChatRecordList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().chatListShijie(1, 1),
            mContext,
            this,
            object : HttpObserver<ArrayList<ChatInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
                    try {
                        MyLogUtils.requestScc(mTAG, "世界消息", t)
                        val data = t.data
                        // Only the first record of the list is shown. A null or empty list leaves
                        // the banner exactly as it was, hidden if it has never been filled.
                        if (data.isNullOrEmpty().not()) {
                            val bean = data!![0]
                            // The record is copied into a JPushBean so that fetched messages and
                            // pushed messages go through the same updateShiJieMessageUI path.
                            val bean1 = JPushBean()
                            bean1.details.sendUserInfo.nickname = bean.sendUserNickname
                            bean1.details.sendUserInfo.userId = bean.sendUserId
                            bean1.details.sendUserId = bean.sendUserId
                            bean1.details.sendUserInfo.headIcon = bean.sendUserHeadIcon
                            bean1.content = bean.content
                            bean1.details.sendUserInfo.avatarFrameInfo = bean.avatarFrameInfo
                            bean1.details.sendUserInfo.titleNobilityIcoInfo = bean.titleNobilityIcoInfo
                            bean1.details.sendUserInfo.titleNameInfo = bean.titleNameInfo
                            bean1.details.sendUserInfo.vipInfo = bean.vipInfo

                            // false means no fade-in, so the banner filled on load appears at
                            // once.
                            updateShiJieMessageUI(bean1, false)
                        }
                    } catch (e: Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
                override fun error(errorInfo: String?) {
                    try {
                        MyLogUtils.requestErr(mTAG, "世界消息", errorInfo)
                    } catch (e: Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            },
            false
        )
    }

    private var isShowedShijieLayout: Boolean = false

    /** 初始化世界拉条的UI */
    private fun updateShiJieMessageUI(info: JPushBean, isFromNewMsg: Boolean) {
        try {
            val mView = getMView()
            // The selected state mirrors isJiazu, so any state-dependent drawable on the layout
            // can react to it.
            shijieliaotian_layout.isSelected = isJiazu

            isShowedShijieLayout = true
            shijieliaotian_layout.visibility = View.VISIBLE

            // Only newly arrived messages fade in, over 420 ms with a linear alpha from 0 to 1.
            if (isFromNewMsg){
                ViewAnimator.animate(shijieliaotian_layout)
                    .alpha(0f, 1f)
                    .interpolator(LinearInterpolator())
                    .duration(420)
                    .start()
            }

            // Only sex == 1 gets the nv border colour. Any other value, including 0, gets the nan
            // colour.
            header_icon_img_sjlt_comment.setBorderColor(
                mView.resources.getColor(
                    if (info.details.sendUserInfo.sex == 1) R.color.border_color_nv else R.color.border_color_nan
                )
            )
            header_icon_img_sjlt_comment.setCircleImageUrl(info.details.sendUserInfo.headIcon)
            //头像挂件
            val avatarFrameInfo = info.details.sendUserInfo.avatarFrameInfo
            if (avatarFrameInfo != null) {
                val bean = TxkBean()
                bean.name = avatarFrameInfo.name
                // TxkBean keeps its id as a string, so backpackId is converted.
                bean.id = avatarFrameInfo.backpackId.toString()
                bean.icon = avatarFrameInfo.url
                bean.iconSvga = avatarFrameInfo.gifUrl

                header_icon_img_txk_sjlt_comment?.let { it.loadTxk(mContext, bean) }
            }

            //称号
            ModuleUtil.setChenghaoSvgaData(
                mContext,
                this,
                info,
                chenghao_tip_img_sjlt_comment,
                chenghao_tip_img_sjlt_comment_text,
                true,
                true
            )
            //爵位
            if (info.details.sendUserInfo.titleNobilityIcoInfo != null && info.details.sendUserInfo.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty().not()) {
                juewei_tip_img_shijie.visibility = View.VISIBLE
                juewei_tip_img_shijie.setImageURL(info.details.sendUserInfo.titleNobilityIcoInfo.currentIcoUrl)
            } else {
                juewei_tip_img_shijie.visibility = View.GONE
            }

            //会员
            if (info.details.sendUserInfo.vipInfo != null && info.details.sendUserInfo.vipInfo.icoUrl.isNullOrEmpty().not()) {
                huiyuan_tip_img_shijie.visibility = View.VISIBLE
                huiyuan_tip_img_shijie.setImageURL(info.details.sendUserInfo.vipInfo.icoUrl)
            } else {
                huiyuan_tip_img_shijie.visibility = View.GONE
            }

            //闪光靓号
            if (info.details.sendUserInfo.isGoodNumber != 0) {
                lianghao_tip_img_shijie.visibility = View.VISIBLE
                lianghao_tip_img_shijie.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
            } else {
                lianghao_tip_img_shijie.visibility = View.GONE
            }

            name_text_sjlt_comment.text = info.details.sendUserInfo.nickname

            // The tip text and the teleport link are reset on every call, because an earlier
            // summon message may have changed them.
            sjlt_tip_text_sjlt_comment.text = "世界聊天"
            content_text_sjlt_chuans.visibility = View.GONE
            // 解析jPushBean
            val jpushBean = AppUtil.getJpushBean(info.content)
            jpushBean?.let {
                if (it.ateUserInfo != null) {
                    // 说明有艾特消息
                    val putStrSearch = "@${it.ateUserInfo.nickname}"
                    val strSearch = if (it.content == null) "" else it.content

                    content_text_sjlt_comment.text = AppUtil.putStrSearch(
                        mContext,
                        putStrSearch,
                        strSearch,
                        R.color.ate_tip_color
                    )
                } else {
                    content_text_sjlt_comment.text = it.content ?: ""
                    // 说明是召唤项目
                    if (it.msgType == 1 && it.chatRoomInfo != null) {
                        sjlt_tip_text_sjlt_comment.text = "世界召唤"
                        content_text_sjlt_chuans.visibility = View.VISIBLE
                        content_text_sjlt_chuans.text = "(点击传送)"
                        // The listener is replaced on every summon message, so each click targets
                        // the newest summon.
                        content_text_sjlt_chuans.setOnClickListener(
                            ShijieChuansongClickListener(
                                it,
                                this,
                                isFromNewMsg,
                                info
                            )
                        )
                    }
                }
            } ?: let {
                content_text_sjlt_comment.text = info.content
            }

            header_icon_img_sjlt_comment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Rapid repeated taps are dropped so the profile screen does not open twice.
                    if (AppUtil.isFastClick()) {
                        return
                    }

                    UserInfoActivity.newInstance(
                        mContext,
                        info.details.sendUserId
                    )
                }
            })

            shijieliaotian_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    // The event is posted sticky before the dialog is shown, so a subscriber
                    // registering later still receives chatRoomInfo.
                    val event = ChatRoomLiaotianShijieFragment.ChatRoomInfoShijieEvent()
                    event.chatRoomInfo = chatRoomInfo
                    EventBusUtil.postSticky(event)

                    ChatRoomLiaotianDialogFragment
                        .newInstance(mChatRoomId, 2)
                        .show(mContext.supportFragmentManager, ChatRoomLiaotianDialogFragment::class.java.name)
                }
            })

        } catch (e: Exception) {
            // An exception here can leave the banner only partly updated. It is logged and not
            // rethrown.
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

}

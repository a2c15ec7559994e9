package prilenix.hzy.wukong.chatroom

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Holds the room context (owner, room id, caller's role and room info) that is passed unchanged to
 * the user-info dialog when an online user is tapped.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    var ownerId: Int = 0        //房主id
    var mChatRoomId: Int = 0    //房间id
    var isOwner: Int = 0    //用户角色
    var isAdmin: Int = 0   //是否是该房间的管理员

    var chatRoomInfo: DataInfoBean? = null   //房间信息


    /** 更新公告置顶公告 */
    internal fun updataGongPinMsgListGongGaoUI(info: JPushBean?, view: View) {
        //更新公告置顶的公告
        val tongzhixiaoxilayout by lazy { view.findViewById<View>(R.id.tongzhixiaoxi_layout) }
        // Views are looked up only when first read, so a null info causes no findViewById calls.
        val tongzhiTipImgComment by lazy { view.findViewById<ImageView>(R.id.tongzhi_tip_img_comment) }
        val tongzhiUserNameComment by lazy { view.findViewById<TextViewApp>(R.id.name_text_tz_comment) }
        val tongzhiContentComment by lazy { view.findViewById<TextViewApp>(R.id.content_text_tz_comment) }
        //赋值基础信息
        info?.let {
            // The title is fixed text. Only the content comes from the push.
            tongzhiUserNameComment.text = "公告"
            tongzhiUserNameComment.paint.isFakeBoldText = true
            tongzhiContentComment.text = it.content
            tongzhiContentComment.paint.isFakeBoldText = true
        }
    }

    /** 更新公屏列表 Tips UI */
    internal fun updataGongPinMsgListTipsUI(info: JPushBean?, view: View) {
        val jinrufangjianlayout by lazy { view.findViewById<FrameLayout>(R.id.jinrufangjian_layout) }
        val idComeInIconDaiChong by lazy { view.findViewById<ImageView>(R.id.id_come_in_icon_dai_chong) }//代充标识
        val idComeInIconKeFu by lazy { view.findViewById<ImageView>(R.id.id_come_in_icon_ke_fu) }//客服标识
        val lianghaoTipImgCommentJrfj by lazy { view.findViewById<ImageView>(R.id.lianghao_tip_img_comment_jrfj) }//进入房间靓号
        val idQuFenIsUseJiNengOfUserIn by lazy { view.findViewById<ImageView>(R.id.id_qu_fen_is_use_ji_neng_of_user_in) }//进入坐席的技能
        val jueweiTipImgCommentJrfj by lazy { view.findViewById<ImageView>(R.id.juewei_tip_img_comment_jrfj) }//进入坐席的爵位
        val huiyuanTipImgCommentJrfj by lazy { view.findViewById<ImageView>(R.id.huiyuan_tip_img_comment_jrfj) }//进入坐席的会员的标签
        val contentTextJrfjComment by lazy { view.findViewById<TextViewApp>(R.id.content_text_jrfj_comment) }

        //赋值基础信息
        info?.let {
            // This binder and the entry-row binder write the same view ids, so every badge is
            // hidden here rather than left as an earlier bind set it.
            idComeInIconDaiChong.visibility = View.GONE//代充标识
            idComeInIconKeFu.visibility = View.GONE//客服标识
            lianghaoTipImgCommentJrfj.visibility = View.GONE//进入房间靓号
            huiyuanTipImgCommentJrfj.visibility = View.GONE//进入坐席的会员的标签
            idQuFenIsUseJiNengOfUserIn.visibility = View.GONE//进入坐席的技能
            jueweiTipImgCommentJrfj.visibility = View.GONE//进入坐席的爵位
            contentTextJrfjComment.text = it.content
            // This is an opaque colour. Entry rows use #E6FFFFFF instead, which is white at alpha
            // 0xE6 (230/255, about 90%).
            contentTextJrfjComment.setTextColor(Color.parseColor("#00CDD5"))
            contentTextJrfjComment.paint.isFakeBoldText = true//字体加粗
            // An empty listener still makes the row clickable, so taps on it are consumed here.
            jinrufangjianlayout.setOnClickListener { }
        } ?: let {
            // A null info hides the whole row. The non-null branch never changes the row's own
            // visibility.
            jinrufangjianlayout.visibility = View.GONE
        }
    }

    /** 更新进入房间的UI */
    internal fun updataGongPinMsgListComeInUI(info: JPushBean?, view: View) {
        val jinrufangjianlayout by lazy { view.findViewById<FrameLayout>(R.id.jinrufangjian_layout) }

        val idComeInIconDaiChong by lazy { view.findViewById<ImageView>(R.id.id_come_in_icon_dai_chong) }//代充标识
        val idComeInIconKeFu by lazy { view.findViewById<ImageView>(R.id.id_come_in_icon_ke_fu) }//客服标识
        val lianghaoTipImgCommentJrfj by lazy { view.findViewById<ImageView>(R.id.lianghao_tip_img_comment_jrfj) }//进入房间靓号
        val idQuFenIsUseJiNengOfUserIn by lazy { view.findViewById<ImageView>(R.id.id_qu_fen_is_use_ji_neng_of_user_in) }//进入坐席的技能
        val jueweiTipImgCommentJrfj by lazy { view.findViewById<ImageView>(R.id.juewei_tip_img_comment_jrfj) }//进入坐席的爵位
        val huiyuanTipImgCommentJrfj by lazy { view.findViewById<ImageView>(R.id.huiyuan_tip_img_comment_jrfj) }//进入坐席的会员的标签
        val contentTextJrfjComment by lazy { view.findViewById<TextViewApp>(R.id.content_text_jrfj_comment) }

        //赋值基础信息
        info?.let {

            //仅 pushType 为 1、2 时展示用户标识
            when (it.pushType) {
                // Only push types 1 and 2 carry sender badges. Every other type hides all six.
                1, 2 -> {
                    idComeInIconDaiChong.visibility = View.GONE//代充标识
                    idComeInIconKeFu.visibility = View.GONE//客服标识
                    lianghaoTipImgCommentJrfj.visibility = View.GONE//进入房间靓号
                    idQuFenIsUseJiNengOfUserIn.visibility = View.GONE//进入坐席的技能
                    jueweiTipImgCommentJrfj.visibility = View.GONE//进入坐席的爵位
                    huiyuanTipImgCommentJrfj.visibility = View.GONE//进入坐席的会员的标签
                    idComeInIconDaiChong.visibility = View.GONE
                    //判断是否有代充信息
                    if (it.details.sendUserInfo.daichongInfo != null) {
                        idComeInIconDaiChong.visibility = View.VISIBLE
                        idComeInIconDaiChong.setImageURL(it.details.sendUserInfo.daichongInfo.icon)
                        MyLogUtils.image(MTAG, "代充icon", it.details.sendUserInfo.daichongInfo.icon)
                    } else {
                        idComeInIconDaiChong.visibility = View.GONE
                    }
                    idComeInIconKeFu.visibility = View.GONE
                    //判断是否有客服信息
                    if (it.details.sendUserInfo.kefuInfo != null) {
                        idComeInIconKeFu.visibility = View.VISIBLE
                        idComeInIconKeFu.setImageURL(it.details.sendUserInfo.kefuInfo.icon)
                        MyLogUtils.image(MTAG, "客服icon", it.details.sendUserInfo.kefuInfo.icon)
                    } else {
                        idComeInIconKeFu.visibility = View.GONE
                    }
                    //判断是否是靓号
                    if (it.details.sendUserId > 0 && it.details.sendUserInfo.isGoodNumber != 0) {
                        lianghaoTipImgCommentJrfj.visibility = View.VISIBLE
                        lianghaoTipImgCommentJrfj.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
                    } else {
                        lianghaoTipImgCommentJrfj.visibility = View.GONE
                    }
                    //判断是否有特殊技能
                    if (it.details?.sendUserInfo?.isAppSkillType1!!) {
                        idQuFenIsUseJiNengOfUserIn.visibility = View.VISIBLE
                        idQuFenIsUseJiNengOfUserIn.setImageURL(
                            "http://oss.example/webStorage/web_171136226681954.png"
                        )
                    } else {
                        idQuFenIsUseJiNengOfUserIn.visibility = View.GONE
                    }
                    //判断是否有爵位
                    if (it.details.sendUserInfo.titleNobilityIcoInfo!=null){
                        if (!it.details.sendUserInfo.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()){
                            jueweiTipImgCommentJrfj.visibility = View.VISIBLE
                            jueweiTipImgCommentJrfj.setImageURL(it.details.sendUserInfo.titleNobilityIcoInfo.currentIcoUrl)
                        }else{
                            jueweiTipImgCommentJrfj.visibility = View.GONE
                        }
                    }else{
                        jueweiTipImgCommentJrfj.visibility = View.GONE
                    }
                    //判断是否有会员标识
                    if (it.details.sendUserInfo.vipInfo!=null){
                        if (!it.details.sendUserInfo.vipInfo.icoUrl.isNullOrEmpty()){
                            huiyuanTipImgCommentJrfj.visibility = View.VISIBLE
                            huiyuanTipImgCommentJrfj.setImageURL(it.details.sendUserInfo.vipInfo.icoUrl)
                            MyLogUtils.image(MTAG, "会员icon", it.details.sendUserInfo.vipInfo.icoUrl)
                        }else{
                            huiyuanTipImgCommentJrfj.visibility = View.GONE
                        }
                    }else{
                        huiyuanTipImgCommentJrfj.visibility = View.GONE
                    }
                }
                else -> {
                    idComeInIconDaiChong.visibility = View.GONE
                    idComeInIconKeFu.visibility = View.GONE
                    lianghaoTipImgCommentJrfj.visibility = View.GONE
                    idQuFenIsUseJiNengOfUserIn.visibility = View.GONE
                    jueweiTipImgCommentJrfj.visibility = View.GONE
                    huiyuanTipImgCommentJrfj.visibility = View.GONE
                }
            }
            // Content, colour and bold are applied for every push type, not only 1 and 2.
            contentTextJrfjComment.text = it.content
            contentTextJrfjComment.setTextColor(Color.parseColor("#E6FFFFFF"))
            contentTextJrfjComment.paint.isFakeBoldText = true//字体加粗

            jinrufangjianlayout.setOnClickListener { }
        }
    }

    /**
     * The whole handler is wrapped in try, so any failure here is logged and swallowed. An event
     * with a null type returns before any branch runs.
     */
    override fun onEventThread(event: DataEvent) {
        try {
            super.onEventThread(event)
            when (event.type ?: return) {
                DataEvent.Type.ROOM_ON_LINE_USER_LIST_ITEM_CLICK-> {
                    // The event data must be the tapped user's Int id. Any other type fails the
                    // cast and ends up in the catch below. The dialog is shown with the fixed tag
                    // "dialog" on the host's supportFragmentManager.
                    val tuid = event.data as Int
                    MyLogUtils.msg(MTAG, "8 -> ChatRoomUserInfoDialogFragment.newInstance")
                    //点击了房间在线用户列表
                    ChatRoomUserInfoDialogFragment.newInstance(
                        isOwner,  //用户角色
                        isAdmin,  //是否是该房间的管理员
                        tuid,  //点击的用户id
                        mChatRoomId,  //房间id
                        ownerId,  //房主id
                        chatRoomInfo   //房间信息
                    ).show(mContext.supportFragmentManager, "dialog")
                }
                else -> {
                }
            }
        }catch (ex:Exception){
            // Only the message goes to LogUtils; the full stack trace is printed separately. The
            // event is not rethrown.
            LogUtils.exception(MTAG,"发生异常",ex.message)
            ex.printStackTrace()
        }
    }
}

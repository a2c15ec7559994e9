package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.florent37.viewanimator.ViewAnimator
import com.zhy.autolayout.AutoFrameLayout
import com.zhy.autolayout.AutoLinearLayout
import de.hdodenhof.circleimageview.CircleImageView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JiazuDengjiInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.view.AutoConstraintLayout
import java.util.ArrayList
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.hongbao.giftrain.RedPacketViewHelper
import prilenix.hzy.wukong.ui.hongbao.HongbaoOpenTipDialogFragment
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil

/**
 * As the voice room delegate, this fragment receives the room's callbacks directly.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        /**
         * Put both values into the arguments Bundle rather than fields, so they are restored when
         * the system recreates the fragment. The readers of "entryType" and "objectId" must use
         * these exact key strings.
         */
        fun newInstance(objectId: Int, entryType: Int) = ChatRoomFragment().apply {
            arguments = Bundle().apply {
                putInt("entryType", entryType);
                putInt("objectId", objectId);
            }
        }

        /**
         * 进入聊天室的方式0是点击聊天室列表，1是主播开播，2是点击正在直播，3是家族点击正在直播，4是家族点击聊天室列表
         */
        const val ENTRY_TYPE_CHAT_ROOM = 0
        /**
         * These values are the ones stored under "entryType" by newInstance. entryType defaults to
         * 0, which is ENTRY_TYPE_CHAT_ROOM.
         */
        const val ENTRY_TYPE_CHAT_ROOM_ZHUBO_CREATE = 1
        const val ENTRY_TYPE_CHAT_ROOM_CURRENT = 2

        /**
         * The two family entry paths (3, 4) mirror the non-family ones (2, 0).
         */
        const val ENTRY_TYPE_CHAT_ROOM_FROM_JIAZU_CURRENT = 3
        const val ENTRY_TYPE_CHAT_ROOM_FROM_JIAZU = 4

        /**
         * Values 1 and 2 carry the same label but are distinct; branch on the number, not the
         * label.
         */
        const val CHART_ROOM_TYPE_1 = 1//小窝中转
        const val CHART_ROOM_TYPE_2 = 2//小窝中转
        const val CHART_ROOM_TYPE_3 = 3//游糖中转
        const val CHART_ROOM_TYPE_4 = 4//活动中转
        const val CHART_ROOM_TYPE_5 = 5//限免中转

        /**
         * Each name suffix matches the number of avatar views declared for that layout: two cp
         * seats, five, four and nine.
         */
        const val ROOM_TYPE_CP_XIAO_WO_MAI_WEI_2 = 101//cp小窝麦位
        const val ROOM_TYPE_XIAN_LIAO_MAI_WEI_5 = 102//限免麦位
        const val ROOM_TYPE_JIA_ZU_MAI_WEI_4 = 103//家族麦位
        const val ROOM_TYPE_HUO_DONG_MAI_WEI_9 = 104//活动麦位
        /**
         * A second activity seat type. Its value sits outside the 101 to 104 run, and the suffix
         * repeats the value rather than a seat count.
         */
        const val ROOM_TYPE_HUO_DONG_MAI_WEI_201 = 201//活动麦位

        /**
         * Refresh keys compared as strings, so each needs distinct text.
         */
        const val REFRESH_ITEM_DAOJU_ANIM: String = "daojuAnim"
        const val REFRESH_ITEM_VOICE_ANIM: String = "voiceAnim"
        const val REFRESH_ITEM_DAMAO_ANIM: String = "damaoAnim"

        const val REFRESH_ITEM_REFRESH_ROOM: String = "refreshRoom"
    }

    /**
     * 聊天室id
     */
    var mChatRoomId = 0
    /**
     * 当前聊天室管理员标识useid
     */
    var ownerId = 0
    /**
     * 是否进入家族聊天室/直播
     */
    var isJiazu = false
    /**
     * Role code: 2 anchor, 1 admin, 0 neither. Both fields start at 0, so an unset role reads as
     * an ordinary viewer.
     */
    var isOwner = 0//2是主播 1是管理员 0不是
    var isAdmin = 0//2是主播 1是管理员 0不是

    private var shenqingShangmaiDialog: AppTipDialogFragment? = null
    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null

    /**
     * 进入聊天室的方式0是直播列表，1是主播开播，2是点击正在直播，3是家族点击正在直播，4是家族点击直播列表
     */
    var entryType = 0

    /**
     * Copied from the "objectId" argument set by newInstance; 0 until then.
     */
    private var objectId = 0
    var chatRoomInfo: DataInfoBean? = null

    /**
     * Public range of visible comment rows; the room list keeps its own private pair below.
     */
    var firstVisiblePos = 0
    var lastVisiblePos = 0
    private var firstVisiblePosRoom = 0
    private var lastVisiblePosRoom = 0

    private var isAddGonggao = false
    private var isAddWenxinTishi = false
    private var isEnterRoom = false
    private var isHuodongfang = false
    private var isLoadSvgaRoom = false
    private var isTouch = false
    private var stopSendMsg = false

    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    /**
     * Seat list adapter, backed by the same item type as the online user adapter below.
     */
    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mRoomOnlineUserListAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null

    private var mChatRoomSumMicrophoneCount = 0
    private var mChatRoomType = 0
    private var mCommentSize = 0
    private var mFangzhuId = 0
    private var mZuzhangId = 0
    private var mMaxWidth = 0

    private var mIsCpxiaowoFang = false
    private var mIsDianyingFang = false
    private var mIsHuodongFang = false
    private var mIsJiazuFang = false
    private var mIsXianliaoFang = false
    private var mIsYutangFang = false

    private val chatroom_root_layout by id<LinearLayout>(R.id.chatroom_root_layout)
    private val chat_room_bg by id<ImageView>(R.id.chat_room_bg)
    private val root_layout by id<LinearLayout>(R.id.root_layout)
    private val view_temp_chatroom by id<View>(R.id.view_temp_chatroom)

    /**
     * 顶部信息栏
     */
    private val user_info_layout_parent_top by id<LinearLayout>(R.id.user_info_layout_parent_top)
    private val back_tip_img by id<ImageView>(R.id.back_tip_img)
    private val user_info_tip_layout by id<RelativeLayout>(R.id.user_info_tip_layout)
    private val header_icon_img by id<ImageView>(R.id.header_icon_img)
    private val name_text by id<TextView>(R.id.name_text)
    private val id_tip_text by id<TextView>(R.id.id_tip_text)
    private val guanzhu_tip_text by id<TextView>(R.id.guanzhu_tip_text)
    private val recycler_view_person by id<RecyclerView>(R.id.recycler_view_person)
    private val person_num_text by id<TextView>(R.id.person_num_text)
    private val more_img by id<ImageView>(R.id.more_img)
    private val gonggao_tip_text by id<TextView>(R.id.gonggao_tip_text)
    private val tuichu_tip_text by id<TextView>(R.id.tuichu_tip_text)

    /**
     * 麦位信息栏
     */
    private val maiwei_info_layout_parent by id<RelativeLayout>(R.id.maiwei_info_layout_parent)
    private val recycler_view_room by id<RecyclerView>(R.id.recycler_view_room)
    private val maiwei_info_layout by id<LinearLayout>(R.id.maiwei_info_layout)
    private val maiwei_layout1 by id<LinearLayout>(R.id.maiwei_layout1)
    private val maiwei_layout2 by id<LinearLayout>(R.id.maiwei_layout2)
    private val maiwei_layout3 by id<LinearLayout>(R.id.maiwei_layout3)
    private val maiwei_layout4 by id<LinearLayout>(R.id.maiwei_layout4)
    private val maiwei_layout5 by id<LinearLayout>(R.id.maiwei_layout5)
    private val maiwei_layout6 by id<LinearLayout>(R.id.maiwei_layout6)
    private val maiwei_layout7 by id<LinearLayout>(R.id.maiwei_layout7)
    private val maiwei_layout8 by id<LinearLayout>(R.id.maiwei_layout8)

    /**
     * A second, four-seat set of seat rows alongside the eight-row set above.
     */
    private val maiwei_info_layout_four by id<LinearLayout>(R.id.maiwei_info_layout_four)
    private val maiwei_layout1_four by id<LinearLayout>(R.id.maiwei_layout1_four)
    private val maiwei_layout2_four by id<LinearLayout>(R.id.maiwei_layout2_four)
    private val maiwei_layout3_four by id<LinearLayout>(R.id.maiwei_layout3_four)
    private val maiwei_layout4_four by id<LinearLayout>(R.id.maiwei_layout4_four)

    /**
     * 房主信息栏
     */
    private val fangzhu_info_layout by id<FrameLayout>(R.id.fangzhu_info_layout)
    private val voice_tip_view_fangzhu by id<ImageView>(R.id.voice_tip_view_fangzhu)
    private val header_icon_img_fangzhu by id<ImageView>(R.id.header_icon_img_fangzhu)
    private val header_icon_img_txk_fangzhu by id<ImageView>(R.id.header_icon_img_txk_fangzhu)
    private val jingyin_tip_img_fangzhu by id<ImageView>(R.id.jingyin_tip_img_fangzhu)
    private val zhaohuan_tip_gif_img_fangzhu by id<ImageView>(R.id.zhaohuan_tip_gif_img_fangzhu)
    private val daoju_tip_gif_img_fangzhu_layout by id<RelativeLayout>(R.id.daoju_tip_gif_img_fangzhu_layout)
    private val daoju_tip_gif_img_fangzhu by id<ImageView>(R.id.daoju_tip_gif_img_fangzhu)

    private val dianji_shangmai_tip_fangzhu by id<ImageView>(R.id.dianji_shangmai_tip_fangzhu)
    private val fangzhu_tip_text by id<TextView>(R.id.fangzhu_tip_text)
    private val guanliyuan_tip_text_fangzhu by id<TextView>(R.id.guanliyuan_tip_text_fangzhu)
    private val juewei_tip_img_comment_fangzhu by id<ImageView>(R.id.juewei_tip_img_comment_fangzhu)
    private val lianghao_tip_img_comment_fangzhu by id<ImageView>(R.id.lianghao_tip_img_comment_fangzhu)
    private val huiyuan_tip_img_comment_fangzhu by id<ImageView>(R.id.huiyuan_tip_img_comment_fangzhu)
    private val name_text_fangzhu by id<TextView>(R.id.name_text_fangzhu)

    /**
     * 麦位信息栏
     */
    private val maiwei_id_2_cp_xiao_wo_root by id<RelativeLayout>(R.id.maiwei_id_2_cp_xiao_wo_root)
    private val maiwei_id_2_cp_xiao_wo_fang by id<CircleImageView>(R.id.maiwei_id_2_cp_xiao_wo_fang)
    private val maiwei_id_2_cp_xiao_dui_fang by id<CircleImageView>(R.id.maiwei_id_2_cp_xiao_dui_fang)

    private val id_jia_zu_deng_ji_icon by id<ImageView>(R.id.id_jia_zu_deng_ji_icon)
    private val maiwei_id_4_jia_zu_root by id<FrameLayout>(R.id.maiwei_id_4_jia_zu_root)
    private val maiwei_id_4_jia_zu_1 by id<CircleImageView>(R.id.maiwei_id_4_jia_zu_1)
    private val maiwei_id_4_jia_zu_2 by id<CircleImageView>(R.id.maiwei_id_4_jia_zu_2)
    private val maiwei_id_4_jia_zu_3 by id<CircleImageView>(R.id.maiwei_id_4_jia_zu_3)
    private val maiwei_id_4_jia_zu_4 by id<CircleImageView>(R.id.maiwei_id_4_jia_zu_4)

    private val maiwei_id_8_jia_zu_root by id<RelativeLayout>(R.id.maiwei_id_8_jia_zu_root)
    private val maiwei_id_8_jia_zu_1 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_1)
    private val maiwei_id_8_jia_zu_2 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_2)
    private val maiwei_id_8_jia_zu_3 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_3)
    private val maiwei_id_8_jia_zu_4 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_4)
    private val maiwei_id_8_jia_zu_5 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_5)
    private val maiwei_id_8_jia_zu_6 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_6)
    private val maiwei_id_8_jia_zu_7 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_7)
    private val maiwei_id_8_jia_zu_8 by id<CircleImageView>(R.id.maiwei_id_8_jia_zu_8)

    private val maiwei_id_5_xian_liao_root by id<RelativeLayout>(R.id.maiwei_id_5_xian_liao_root)
    private val maiwei_id_5_xian_liao_1 by id<CircleImageView>(R.id.maiwei_id_5_xian_liao_1)
    private val maiwei_id_5_xian_liao_2 by id<CircleImageView>(R.id.maiwei_id_5_xian_liao_2)
    private val maiwei_id_5_xian_liao_3 by id<CircleImageView>(R.id.maiwei_id_5_xian_liao_3)
    private val maiwei_id_5_xian_liao_4 by id<CircleImageView>(R.id.maiwei_id_5_xian_liao_4)
    private val maiwei_id_5_xian_liao_5 by id<CircleImageView>(R.id.maiwei_id_5_xian_liao_5)

    private val maiwei_id_9_huo_dong_root by id<RelativeLayout>(R.id.maiwei_id_9_huo_dong_root)
    private val maiwei_id_9_huo_dong_1 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_1)
    private val maiwei_id_9_huo_dong_2 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_2)
    private val maiwei_id_9_huo_dong_3 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_3)
    private val maiwei_id_9_huo_dong_4 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_4)
    private val maiwei_id_9_huo_dong_5 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_5)

    private val maiwei_id_9_huo_dong_6 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_6)
    private val maiwei_id_9_huo_dong_7 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_7)
    private val maiwei_id_9_huo_dong_8 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_8)
    private val maiwei_id_9_huo_dong_9 by id<CircleImageView>(R.id.maiwei_id_9_huo_dong_9)

    /**
     * 评论信息栏
     */
    private val comment_info_parent_layout_top by id<FrameLayout>(R.id.comment_info_parent_layout_top)
    private val shijieliaotian_layout by id<RelativeLayout>(R.id.shijieliaotian_layout)
    private val shijieliaotian_layout_content by id<LinearLayout>(R.id.shijieliaotian_layout_content)
    private val shi_jie_xiao_xi_layout_avatar_box by id<AutoFrameLayout>(R.id.shi_jie_xiao_xi_layout_avatar_box)
    private val header_icon_img_sjlt_comment by id<ImageView>(R.id.header_icon_img_sjlt_comment)
    private val header_icon_img_txk_sjlt_comment by id<ImageView>(R.id.header_icon_img_txk_sjlt_comment)
    private val shi_jie_xiao_xi_layout_name_box by id<AutoLinearLayout>(R.id.shi_jie_xiao_xi_layout_name_box)
    private val name_text_sjlt_comment by id<TextView>(R.id.name_text_sjlt_comment)
    private val huiyuan_tip_img_shijie by id<ImageView>(R.id.huiyuan_tip_img_shijie)
    private val juewei_tip_img_shijie by id<ImageView>(R.id.juewei_tip_img_shijie)
    private val lianghao_tip_img_shijie by id<ImageView>(R.id.lianghao_tip_img_shijie)
    private val chenghao_tip_img_sjlt_comment by id<ImageView>(R.id.chenghao_tip_img_sjlt_comment)
    private val chenghao_tip_img_sjlt_comment_text by id<TextView>(R.id.chenghao_tip_img_sjlt_comment_text)
    private val content_text_sjlt_comment by id<TextView>(R.id.content_text_sjlt_comment)
    private val content_text_sjlt_chuans by id<TextView>(R.id.content_text_sjlt_chuans)
    private val sjlt_tip_text_sjlt_comment by id<TextView>(R.id.sjlt_tip_text_sjlt_comment)

    private val comment_info_parent_layout by id<FrameLayout>(R.id.comment_info_parent_layout)
    private val recycler_view_comment by id<RecyclerView>(R.id.recycler_view_comment)
    private val xinxiao_num_tip_layout by id<LinearLayout>(R.id.xinxiao_num_tip_layout)
    private val xinxiao_num_tip_text by id<TextView>(R.id.xinxiao_num_tip_text)
    private val chongwu_tip_img by id<ImageView>(R.id.chongwu_tip_img)

    /**
     * 底部信息栏
     */
    private val bot_layout_info by id<LinearLayout>(R.id.bot_layout_info)
    private val comment_text_layout by id<LinearLayout>(R.id.comment_text_layout)
    private val liwu_img by id<ImageView>(R.id.liwu_img)
    private val id_fu_dai by id<ImageView>(R.id.id_fu_dai)
    private val daoju_img by id<ImageView>(R.id.daoju_img)
    private val xiaoxi_img by id<ImageView>(R.id.xiaoxi_img)

    private val shengyin_tip_img by id<ImageView>(R.id.shengyin_tip_img)
    private val shengyin_pingpi_tip_text by id<TextView>(R.id.shengyin_pingpi_tip_text)
    private val unread_tip_text_chat by id<TextView>(R.id.unread_tip_text_chat)
    private val gonggao_tip_text_xitong by id<TextView>(R.id.gonggao_tip_text_xitong)
    private val hongbao_img by id<ImageView>(R.id.hongbao_img)
    private val baoxiang_img by id<ImageView>(R.id.baoxiang_img)
    private val root_layout_parent by id<RelativeLayout>(R.id.root_layout_parent)

    private val jinchang_info_root_layout by id<AutoConstraintLayout>(R.id.jinchang_info_root_layout)
    private val jinchang_gif_img_layout by id<AutoLinearLayout>(R.id.jinchang_gif_img_layout)
    private val jinchang_gif_img by id<ImageView>(R.id.jinchang_gif_img)
    private val jinchang_content_info_layout by id<AutoLinearLayout>(R.id.jinchang_content_info_layout)
    private val header_icon_img_jinchang by id<ImageView>(R.id.header_icon_img_jinchang)
    private val juewei_tip_img_comment_jinchang by id<ImageView>(R.id.juewei_tip_img_comment_jinchang)
    private val lianghao_tip_img_comment_jinchang by id<ImageView>(R.id.lianghao_tip_img_comment_jinchang)
    private val huiyuan_tip_img_comment_jinchang by id<ImageView>(R.id.huiyuan_tip_img_comment_jinchang)
    private val jinchang_gif_text by id<TextView>(R.id.jinchang_gif_text)

    /**
     * 更多信息栏
     */
    private var mChatRoomInfo: DataInfoBean? = null
    private val chatroom_more_info_layout by id<LinearLayout>(R.id.chatroom_more_info_layout)
    private val view_temp_chatroom_bot by id<View>(R.id.view_temp_chatroom_bot)
    private val shouqifangjian_more by id<TextView>(R.id.shouqifangjian_more)
    private val shijiezhaohuan_more by id<TextView>(R.id.shijiezhaohuan_more)
    private val yaoqingliaotian_more by id<TextView>(R.id.yaoqingliaotian_more)
    private val fenxiang_text_more by id<TextView>(R.id.fenxiang_text_more)
    private val jubao_text_by_guanzhong_more by id<TextView>(R.id.jubao_text_by_guanzhong_more)
    private val tuichu_text_by_guanzhong_more by id<TextView>(R.id.tuichu_text_by_guanzhong_more)

    private val fangzhu_show_info_tip_layout by id<LinearLayout>(R.id.fangzhu_show_info_tip_layout)
    private val bianjipaidui_more by id<TextView>(R.id.bianjipaidui_more)
    private val paiduibeijing_more by id<TextView>(R.id.paiduibeijing_more)
    private val shangmaimoshi_more by id<TextView>(R.id.shangmaimoshi_more)

    private val tuichu_text_more by id<TextView>(R.id.tuichu_text_more)

    private val more_view_temp_jiazu1 by id<View>(R.id.more_view_temp_jiazu1)
    private val more_view_temp_jiazu2 by id<View>(R.id.more_view_temp_jiazu2)

    private val fangzhu_show_info_tip_layout2 by id<RelativeLayout>(R.id.fangzhu_show_info_tip_layout2)
    private val liushuitongji_more by id<TextView>(R.id.liushuitongji_more)

    private var mAnimatorJinru: ViewAnimator? = null
    var mAnimatorTuichu: ViewAnimator? = null

    /**
     * 围观信息栏
     */
    private val weiguan_info_root_layout by id<LinearLayout>(R.id.weiguan_info_root_layout)
    private val weiguan_tip_layout by id<FrameLayout>(R.id.weiguan_tip_layout)
    private val weiguan_tip_text by id<TextView>(R.id.weiguan_tip_text)
    private val weiguan_tip_img by id<ImageView>(R.id.weiguan_tip_img)

    private val qianghb_tip_layout by id<FrameLayout>(R.id.qianghb_tip_layout)
    private val qianghb_tip_text by id<TextView>(R.id.qianghb_tip_text)
    private val qianghb_tip_img by id<ImageView>(R.id.qianghb_tip_img)

    private val shenmao_content_tip_layout by id<AutoLinearLayout>(R.id.shenmao_content_tip_layout)
    private val beishu_tip_text by id<TextView>(R.id.beishu_tip_text)
    private val shenmao_content_tip_text by id<TextView>(R.id.shenmao_content_tip_text)

    private val view_temp_hongbaoyu by id<View>(R.id.view_temp_hongbaoyu)
    private val hongbao_jine_text by id<TextView>(R.id.hongbao_jine_text)
    private val hongbao_jin_bi_text by id<TextView>(R.id.hongbao_jin_bi_text)
    private val hongbao_tip_root_layout by id<LinearLayout>(R.id.hongbao_tip_root_layout)
    private val result_tip_text_item_hongbao by id<TextView>(R.id.result_tip_text_item_hongbao)

    /**
     * Public flag; starts false and is not reset by the lucky bag animation.
     */
    var mHongBaoYuIsRuning = false
    private var isOpenHongbaoLingqu = false

    /**
     * Starts at 1 and is reset to 1, never 0, by the lucky bag animation.
     */
    var hongbaoNum = 1
    var hongbaoPrice = 0.0
    var hongbaoJinbiTemp = 0.0
    /**
     * Temp values are reset together with hongbaoNum and hongbaoPrice at the start of the lucky
     * bag animation.
     */
    var hongbaoNumTemp = 1
    var hongbaoPriceTemp = 0.0

    private var houseUserInfo: PersonInfoBean? = null
    var hongbaoLingquDialog: HongbaoOpenTipDialogFragment? = null

    var viewAnimatorRedPacket: ViewAnimator? = null
    private var mFangzhuInfo: PersonInfoBean? = null
    private var mZuzhangInfo: PersonInfoBean? = null
    var mIsFangzhu = false
    var mIsZuzhang = false
    val id_on_line_user_bg by id<View>(R.id.id_on_line_user_bg)

    var viewAnimatorXitongGonggao: ViewAnimator? = null

    val id_btn_box_bg_1 by id<RelativeLayout>(R.id.id_btn_box_bg_1)

    private var mChatRoomTypeName: String? = null

    /**
     * 2:cp,3:情感,4:家族,5:限免
     */
    private var activityChatRoomType = 0

    /**
     * True until the first data request marks it otherwise.
     */
    var isFirstRequestData = true
    private var mListAnimator = ArrayList<ViewAnimator>()
    /**
     * Declared val, so the list object is never replaced; only its contents change.
     */
    private val mListRoom = ArrayList<PersonInfoBean>()
    /**
     * Also val: cleared and refilled in place, never reassigned.
     */
    private val mRoomOnlineUserList = ArrayList<PersonInfoBean>()
    /**
     * Public and val, so callers outside can add to it but can't swap the list.
     */
    val mListCommentTemp = ArrayList<JPushBean>()
    var canAutoScroll = true

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * posted work runs on that thread. Construction on a thread without a Looper throws.
     */
    private val mHandler = Handler()

    /**
     * Starts true, unlike isLoadSvgaRoom, which starts false.
     */
    private var isFirstLoadSvgaRoom = true

    var mRedPacketViewHelper: RedPacketViewHelper? = null

    var mJiazuDengjiInfo: JiazuDengjiInfoBean? = null
    var isRequestDaojuHudong = false
    /**
     * Starts false; marks that the hosting screen is being torn down.
     */
    var isDestroyAct = false

    /**
     * Lazy, so root_layout_parent is first read when the animation is first used, not while the
     * fragment is being constructed. One animator instance is kept and reused.
     */
    private val mFudaiAnim by lazy {
        // Slides the whole parent down from 0 to 390 dp over 1000 ms. Density turns dp into
        // pixels: at density 3.0 the end offset is 1170 px.
        ViewAnimator
            .animate(root_layout_parent)
            .translationY(0f, 390f * root_layout_parent.resources.displayMetrics.density)
            .duration(1000)
            .accelerate()
            .onStart {
                // Cleared before the slide starts, so the next room entry starts from fresh pause,
                // effect, world-chat and activity-room flags.
                isPauseFromOnPauseAct = false
                isLoadSvga = false
                isShowedShijieLayout = false
                isHuodongfang = false

                /**
                 * 重置福袋参数
                 */
                hongbaoJinbiTemp = 0.0
                // These reset values must match the field defaults. Counts go back to 1, not 0,
                // and prices and coin totals go back to 0.0.
                hongbaoNumTemp = 1
                hongbaoNum = 1
                hongbaoPrice = 0.0
                hongbaoPriceTemp = 0.0
                // Both helper flags are turned off. The safe call makes this a no-op when no red
                // packet helper was created.
                mRedPacketViewHelper?.runExecutor = false
                mRedPacketViewHelper?.isRun = false
            }
            .onStop {
                // Runs only after the 1000 ms slide ends. It shows the red packet and lucky bag
                // buttons again and hides the red packet tip row.
                hongbao_img.visibility = View.VISIBLE
                id_fu_dai.visibility = View.VISIBLE
                hongbao_tip_root_layout.visibility = View.GONE
            }
    }

    private var isHasShangmai = 0
    private var mMyuserID: String? = null
    /**
     * Starts false.
     */
    private var isFirstResume = false
    private var pinglunContent: String? = null
    private var isPauseFromOnPauseAct = false
    /**
     * 是否已经加载了全屏炫光特效
     */
    var isLoadSvga = false
    private var isShowedShijieLayout = false
    private var backgroundUrl: String? = null
    private var isKeepBot = false
    /**
     * All four durations are fixed at 0 ms.
     */
    private val requestTimeFinishDelayDuration = 0L
    private val requestTimeFinishPeriodDuration = 0L
    private val requestScrollDelayDuration = 0L
    private val requestScrollDuration = 0L
    private var isExitingLastRoom = false

    /**
     * 剩余的结束时间
     */
    private var totalFinishTime = 0

    /**
     * Null until a scroll timer is created.
     */
    private var timerUtilScroll: TimerUtil? = null

    /**
     * 直播间即将关闭的时间
     */
    var timerFinishUtilTime: TimerUtil? = null
    /**
     * Each executor field is nullable and starts null.
     */
    private var executorObjInstanceHongbaoTip: ExecutorObjInstance? = null
    private var executorObjInstanceQianghongbao: ExecutorObjInstance? = null

    private var executorObjInstanceWeiguan: ExecutorObjInstance? = null
    private var executorObjInstanceShenmaoContent: ExecutorObjInstance? = null
    private var executorObjInstanceSvgaRoom: ExecutorObjInstance? = null
    private var executorObjInstanceJinchangtexiao: ExecutorObjInstance? = null
}

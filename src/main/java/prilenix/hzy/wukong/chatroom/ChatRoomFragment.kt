package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.trtc.TRTCCloudDef
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.BaseRecyclerHolder
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JiazuDengjiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getTexiaoTixing
import hzy.app.networklibrary.util.getTexiaoTixingTxkTitle
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserAccount
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import hzy.app.networklibrary.util.image.getPhotoPathByUrl
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.setBanlanceJintiao
import hzy.app.networklibrary.util.setBanlanceZuanshi
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.TryCatchLinearLayoutManager
import java.net.URL
import java.util.ArrayList
import kotlin.math.max
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDef
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.hongbao.giftrain.RedPacketViewHelper
import prilenix.hzy.wukong.hongbao.model.BoxInfo
import prilenix.hzy.wukong.hongbao.model.BoxPrizeBean
import prilenix.hzy.wukong.main.HuodongListFragment
import prilenix.hzy.wukong.mine.FensiBangListFragment
import prilenix.hzy.wukong.mine.JiazuInfoDengjiActivity
import prilenix.hzy.wukong.mine.JubaoActivity
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.ui.hongbao.HongbaoOpenTipDialogFragment
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.anim.BounceAnimationHelper
import prilenix.hzy.wukong.util.ext.loadTxk
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.video.comment.PinglunDialogFragment
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil
import prilenix.hzy.wukong.websocket.event.WebSocketChatRoomEvent
import prilenix.hzy.wukong.websocket.event.WebSocketEvent
import rx.Observable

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

        /**
         * These are the values entryType is compared against. They decide which set of seat views gets
         * filled.
         */
        /** 1对1音聊房*/
        const val ENTRY_TYPE_YL_1V1 = 101

        /** 多人音聊房*/
        const val ENTRY_TYPE_YL_MR = 102


        /** 家族房*/
        const val ENTRY_TYPE_JZ = 103

        /** 活动房*/
        const val ENTRY_TYPE_HD = 104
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

    var stopSendMsg = false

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

    /**
     * Kotlin's lazy keeps the first lookup for the life of this fragment object, not of its view.
     * Each field stays bound to the view tree mView held on first access.
     */
    private val chatroom_root_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.chatroom_root_layout)
    }
    private val chat_room_bg by lazy {
        mView.findViewById<ImageView>(R.id.chat_room_bg)
    }
    private val root_layout by lazy {
        // This id comes from hzy.app.vodlibrary.R, not this module's R, so the lookup depends on
        // that library keeping the id. header_icon_img and more_img resolve the same way.
        mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout)
    }
    private val view_temp_chatroom by lazy {
        mView.findViewById<View>(R.id.view_temp_chatroom)
    }
    private val user_info_layout_parent_top by lazy {
        mView.findViewById<FrameLayout>(R.id.user_info_layout_parent_top)
    }
    private val back_tip_img by lazy {
        mView.findViewById<ImageView>(R.id.back_tip_img)
    }
    private val user_info_tip_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.user_info_tip_layout)
    }
    private val header_icon_img by lazy {
        mView.findViewById<CircleImageView>(hzy.app.vodlibrary.R.id.header_icon_img)
    }
    private val name_text by lazy {
        mView.findViewById<TextViewApp>(R.id.name_text)
    }
    private val id_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.id_tip_text)
    }
    val guanzhu_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text)
    }

    private val recycler_view_person by lazy {
        mView.findViewById<RecyclerView>(R.id.recycler_view_person)
    }
    private val person_num_text by lazy {
        mView.findViewById<TextViewApp>(R.id.person_num_text)
    }
    private val more_img by lazy {
        mView.findViewById<ImageView>(hzy.app.vodlibrary.R.id.more_img)
    }
    private val gonggao_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.gonggao_tip_text)
    }
    val tuichu_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.tuichu_tip_text)
    }
    //麦位容器
    private val maiwei_info_layout_parent by lazy {
        mView.findViewById<FrameLayout>(R.id.maiwei_info_layout_parent)
    }
    //一拖八
    private val recycler_view_room by lazy {
        mView.findViewById<RecyclerView>(R.id.recycler_view_room)
    }
    private val maiwei_info_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.maiwei_info_layout)
    }
    private val maiwei_layout1 by lazy {
        // The type argument must match the element declared in the layout. A different view class
        // fails with a ClassCastException when the property is first read, not when the fragment
        // is created.
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout1)
    }
    private val maiwei_layout2 by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout2)
    }
    private val maiwei_layout3 by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout3)
    }
    private val maiwei_layout4 by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout4)
    }
    private val maiwei_layout5 by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout5)
    }
    private val maiwei_layout6 by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout6)
    }
    private val maiwei_layout7 by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout7)
    }
    private val maiwei_layout8 by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout8)
    }
    //一拖四
    private val maiwei_info_layout_four by lazy {
        mView.findViewById<FrameLayout>(R.id.maiwei_info_layout_four)
    }
    private val maiwei_layout1_four by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout1_four)
    }
    private val maiwei_layout2_four by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout2_four)
    }
    private val maiwei_layout3_four by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout3_four)
    }
    private val maiwei_layout4_four by lazy {
        mView.findViewById<MaiweiViewLayout>(R.id.maiwei_layout4_four)
    }
    //房主信息
    private val fangzhu_info_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.fangzhu_info_layout)
    }
    private val voice_tip_view_fangzhu by lazy {
        mView.findViewById<View>(R.id.voice_tip_view_fangzhu)
    }
    private val header_icon_img_fangzhu by lazy {
        mView.findViewById<CircleImageView>(R.id.header_icon_img_fangzhu)
    }
    private val header_icon_img_txk_fangzhu by lazy {
        mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_fangzhu)
    }
    private val jingyin_tip_img_fangzhu by lazy {
        mView.findViewById<ImageView>(R.id.jingyin_tip_img_fangzhu)
    }
    private val zhaohuan_tip_gif_img_fangzhu by lazy {
        mView.findViewById<ImageView>(R.id.zhaohuan_tip_gif_img_fangzhu)
    }
    val daoju_tip_gif_img_fangzhu_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout)
    }
    val daoju_tip_gif_img_fangzhu by lazy {
        mView.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)
    }
    private val dianji_shangmai_tip_fangzhu by lazy {
        mView.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_fangzhu)
    }
    private val fangzhu_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.fangzhu_tip_text)
    }
    private val guanliyuan_tip_text_fangzhu by lazy {
        mView.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu)
    }
    private val juewei_tip_img_comment_fangzhu by lazy {
        mView.findViewById<ImageView>(R.id.juewei_tip_img_comment_fangzhu)
    }
    private val lianghao_tip_img_comment_fangzhu by lazy {
        mView.findViewById<ImageView>(R.id.lianghao_tip_img_comment_fangzhu)
    }
    private val huiyuan_tip_img_comment_fangzhu by lazy {
        mView.findViewById<ImageView>(R.id.huiyuan_tip_img_comment_fangzhu)
    }
    private val name_text_fangzhu by lazy {
        mView.findViewById<TextViewApp>(R.id.name_text_fangzhu)
    }
    //对战
    private val maiwei_id_2_cp_xiao_wo_root by lazy {
        mView.findViewById<RelativeLayout>(R.id.maiwei_id_2_cp_xiao_wo_root)
    }
    private val maiwei_id_2_cp_xiao_wo_fang by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_2_cp_xiao_wo_fang)
    }
    private val maiwei_id_2_cp_xiao_dui_fang by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_2_cp_xiao_dui_fang)
    }
    //家族
    val id_jia_zu_deng_ji_icon by lazy {
        mView.findViewById<ImageView>(R.id.id_jia_zu_deng_ji_icon)
    }
    /**
     * The family seats come in two roots: a four-seat RelativeLayout and an eight-seat
     * LinearLayout. Code that switches between them must use the matching root type.
     */
    private val maiwei_id_4_jia_zu_root by lazy {
        mView.findViewById<RelativeLayout>(R.id.maiwei_id_4_jia_zu_root)
    }
    private val maiwei_id_4_jia_zu_1 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_1)
    }
    private val maiwei_id_4_jia_zu_2 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_2)
    }
    private val maiwei_id_4_jia_zu_3 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_3)
    }
    private val maiwei_id_4_jia_zu_4 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_4)
    }
    private val maiwei_id_8_jia_zu_root by lazy {
        mView.findViewById<LinearLayout>(R.id.maiwei_id_8_jia_zu_root)
    }
    private val maiwei_id_8_jia_zu_1 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_1)
    }
    private val maiwei_id_8_jia_zu_2 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_2)
    }
    private val maiwei_id_8_jia_zu_3 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_3)
    }
    private val maiwei_id_8_jia_zu_4 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_4)
    }
    private val maiwei_id_8_jia_zu_5 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_5)
    }
    private val maiwei_id_8_jia_zu_6 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_6)
    }
    private val maiwei_id_8_jia_zu_7 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_7)
    }
    private val maiwei_id_8_jia_zu_8 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_8)
    }
    //闲聊
    private val maiwei_id_5_xian_liao_root by lazy {
        mView.findViewById<RelativeLayout>(R.id.maiwei_id_5_xian_liao_root)
    }
    private val maiwei_id_5_xian_liao_1 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_1)
    }
    private val maiwei_id_5_xian_liao_2 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_2)
    }
    private val maiwei_id_5_xian_liao_3 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_3)
    }
    private val maiwei_id_5_xian_liao_4 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_4)
    }
    private val maiwei_id_5_xian_liao_5 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_5)
    }
    //活动
    private val maiwei_id_9_huo_dong_root by lazy {
        mView.findViewById<RelativeLayout>(R.id.maiwei_id_9_huo_dong_root)
    }
    private val maiwei_id_9_huo_dong_1 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_1)
    }
    private val maiwei_id_9_huo_dong_2 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_2)
    }
    private val maiwei_id_9_huo_dong_3 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_3)
    }
    private val maiwei_id_9_huo_dong_4 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_4)
    }
    private val maiwei_id_9_huo_dong_5 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_5)
    }
    private val maiwei_id_9_huo_dong_6 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_6)
    }
    private val maiwei_id_9_huo_dong_7 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_7)
    }
    private val maiwei_id_9_huo_dong_8 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_8)
    }
    private val maiwei_id_9_huo_dong_9 by lazy {
        mView.findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_9)
    }
    //评论区
    private val comment_info_parent_layout_top by lazy {
        mView.findViewById<LinearLayout>(R.id.comment_info_parent_layout_top)
    }
    //世界消息
    private val shijieliaotian_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.shijieliaotian_layout)
    }
    private val shijieliaotian_layout_content by lazy {
        mView.findViewById<LinearLayout>(R.id.shijieliaotian_layout_content)
    }
    /**
     * Avatar, name and badge views for the world message, kept apart from the per-comment list in
     * recycler_view_comment.
     */
    private val shi_jie_xiao_xi_layout_avatar_box by lazy {
        mView.findViewById<FrameLayout>(R.id.shi_jie_xiao_xi_layout_avatar_box)
    }
    private val header_icon_img_sjlt_comment by lazy {
        mView.findViewById<CircleImageView>(R.id.header_icon_img_sjlt_comment)
    }
    private val header_icon_img_txk_sjlt_comment by lazy {
        mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_sjlt_comment)
    }
    private val shi_jie_xiao_xi_layout_name_box by lazy {
        mView.findViewById<LinearLayout>(R.id.shi_jie_xiao_xi_layout_name_box)
    }
    private val name_text_sjlt_comment by lazy {
        mView.findViewById<TextViewApp>(R.id.name_text_sjlt_comment)
    }
    private val huiyuan_tip_img_shijie by lazy {
        mView.findViewById<ImageView>(R.id.huiyuan_tip_img_shijie)
    }
    private val juewei_tip_img_shijie by lazy {
        mView.findViewById<ImageView>(R.id.juewei_tip_img_shijie)
    }
    private val lianghao_tip_img_shijie by lazy {
        mView.findViewById<ImageView>(R.id.lianghao_tip_img_shijie)
    }
    private val chenghao_tip_img_sjlt_comment by lazy {
        mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_sjlt_comment)
    }
    private val chenghao_tip_img_sjlt_comment_text by lazy {
        mView.findViewById<ShapeTextView>(R.id.chenghao_tip_img_sjlt_comment_text)
    }
    private val content_text_sjlt_comment by lazy {
        mView.findViewById<TextViewApp>(R.id.content_text_sjlt_comment)
    }
    private val content_text_sjlt_chuans by lazy {
        mView.findViewById<TextViewApp>(R.id.content_text_sjlt_chuans)
    }
    private val sjlt_tip_text_sjlt_comment by lazy {
        mView.findViewById<TextViewApp>(R.id.sjlt_tip_text_sjlt_comment)
    }
    private val comment_info_parent_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.comment_info_parent_layout)
    }
    val recycler_view_comment by lazy {
        mView.findViewById<RecyclerView>(R.id.recycler_view_comment)
    }

    val xinxiao_num_tip_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout)
    }
    private val xinxiao_num_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.xinxiao_num_tip_text)
    }
    //底部 操作区
    private val chongwu_tip_img by lazy {
        mView.findViewById<ImageView>(R.id.chongwu_tip_img)
    }
    private val bot_layout_info by lazy {
        mView.findViewById<LinearLayout>(R.id.bot_layout_info)
    }
    private val comment_text_layout by lazy {
        mView.findViewById<TextView>(R.id.comment_text_layout)
    }
    private val liwu_img by lazy {
        mView.findViewById<ImageView>(R.id.liwu_img)
    }
    private val id_fu_dai by lazy {
        mView.findViewById<ImageView>(R.id.id_fu_dai)
    }
    private val daoju_img by lazy {
        mView.findViewById<ImageView>(R.id.daoju_img)
    }
    private val xiaoxi_img by lazy {
        mView.findViewById<ImageView>(R.id.xiaoxi_img)
    }
    private val shengyin_tip_img by lazy {
        mView.findViewById<ImageView>(R.id.shengyin_tip_img)
    }
    private val shengyin_pingpi_tip_text by lazy {
        mView.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text)
    }
    val unread_tip_text_chat by lazy {
        mView.findViewById<TextViewApp>(R.id.unread_tip_text_chat)
    }
    private val gonggao_tip_text_xitong by lazy {
        mView.findViewById<ImageView>(R.id.gonggao_tip_text_xitong)
    }
    val hongbao_img by lazy {
        mView.findViewById<ImageView>(R.id.hongbao_img)
    }
    private val baoxiang_img by lazy {
        mView.findViewById<ImageView>(R.id.baoxiang_img)
    }
    private val root_layout_parent by lazy {
        mView.findViewById<FrameLayout>(R.id.root_layout_parent)
    }
    private val jinchang_info_root_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.jinchang_info_root_layout)
    }
    val jinchang_gif_img_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.jinchang_gif_img_layout)
    }
    val jinchang_gif_img by lazy {
        mView.findViewById<MySVGAImageView>(R.id.jinchang_gif_img)
    }
    private val jinchang_content_info_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.jinchang_content_info_layout)
    }
    private val header_icon_img_jinchang by lazy {
        mView.findViewById<CircleImageView>(R.id.header_icon_img_jinchang)
    }
    private val juewei_tip_img_comment_jinchang by lazy {
        mView.findViewById<ImageView>(R.id.juewei_tip_img_comment_jinchang)
    }
    private val lianghao_tip_img_comment_jinchang by lazy {
        mView.findViewById<ImageView>(R.id.lianghao_tip_img_comment_jinchang)
    }
    private val huiyuan_tip_img_comment_jinchang by lazy {
        mView.findViewById<ImageView>(R.id.huiyuan_tip_img_comment_jinchang)
    }
    private val jinchang_gif_text by lazy {
        mView.findViewById<TextViewApp>(R.id.jinchang_gif_text)
    }

    /**
     * 更多信息栏
     */
    private var mChatRoomInfo: DataInfoBean? = null

    private val chatroom_more_info_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.chatroom_more_info_layout)
    }
    private val view_temp_chatroom_bot by lazy {
        mView.findViewById<View>(R.id.view_temp_chatroom_bot)
    }
    private val shouqifangjian_more by lazy {
        mView.findViewById<TextViewApp>(R.id.shouqifangjian_more)
    }
    private val shijiezhaohuan_more by lazy {
        mView.findViewById<TextViewApp>(R.id.shijiezhaohuan_more)
    }
    private val yaoqingliaotian_more by lazy {
        mView.findViewById<TextViewApp>(R.id.yaoqingliaotian_more)
    }
    private val fenxiang_text_more by lazy {
        mView.findViewById<TextViewApp>(R.id.fenxiang_text_more)
    }
    private val jubao_text_by_guanzhong_more by lazy {
        mView.findViewById<TextViewApp>(R.id.jubao_text_by_guanzhong_more)
    }
    private val tuichu_text_by_guanzhong_more by lazy {
        mView.findViewById<TextViewApp>(R.id.tuichu_text_by_guanzhong_more)
    }
    private val fangzhu_show_info_tip_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.fangzhu_show_info_tip_layout)
    }
    private val bianjipaidui_more by lazy {
        mView.findViewById<TextViewApp>(R.id.bianjipaidui_more)
    }
    private val paiduibeijing_more by lazy {
        mView.findViewById<TextViewApp>(R.id.paiduibeijing_more)
    }
    private val shangmaimoshi_more by lazy {
        mView.findViewById<TextViewApp>(R.id.shangmaimoshi_more)
    }
    private val tuichu_text_more by lazy {
        mView.findViewById<TextViewApp>(R.id.tuichu_text_more)
    }
    private val more_view_temp_jiazu1 by lazy {
        mView.findViewById<View>(R.id.more_view_temp_jiazu1)
    }
    private val more_view_temp_jiazu2 by lazy {
        mView.findViewById<View>(R.id.more_view_temp_jiazu2)
    }
    private val fangzhu_show_info_tip_layout2 by lazy {
        mView.findViewById<LinearLayout>(R.id.fangzhu_show_info_tip_layout2)
    }
    private val liushuitongji_more by lazy {
        mView.findViewById<TextViewApp>(R.id.liushuitongji_more)
    }

    private var mAnimatorJinru: ViewAnimator? = null
    var mAnimatorTuichu: ViewAnimator? = null

    private val weiguan_info_root_layout by lazy {
        mView.findViewById<FrameLayout>(R.id.weiguan_info_root_layout)
    }
    private val weiguan_tip_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.weiguan_tip_layout)
    }
    private val weiguan_tip_text by lazy {
        mView.findViewById<MarqueeText>(R.id.weiguan_tip_text)
    }
    private val weiguan_tip_img by lazy {
        mView.findViewById<ImageView>(R.id.weiguan_tip_img)
    }
    private val qianghb_tip_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.qianghb_tip_layout)
    }
    private val qianghb_tip_text by lazy {
        mView.findViewById<MarqueeText>(R.id.qianghb_tip_text)
    }
    private val qianghb_tip_img by lazy {
        mView.findViewById<ImageView>(R.id.qianghb_tip_img)
    }
    private val shenmao_content_tip_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.shenmao_content_tip_layout)
    }
    private val beishu_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.beishu_tip_text)
    }
    private val shenmao_content_tip_text by lazy {
        mView.findViewById<TextViewApp>(R.id.shenmao_content_tip_text)
    }
    val view_temp_hongbaoyu by lazy {
        mView.findViewById<FrameLayout>(R.id.view_temp_hongbaoyu)
    }
    val hongbao_jine_text by lazy {
        mView.findViewById<TextViewApp>(R.id.hongbao_jine_text)
    }
    val hongbao_jin_bi_text by lazy {
        mView.findViewById<TextViewApp>(R.id.hongbao_jin_bi_text)
    }
    val hongbao_tip_root_layout by lazy {
        mView.findViewById<LinearLayout>(R.id.hongbao_tip_root_layout)
    }
    val result_tip_text_item_hongbao by lazy {
        mView.findViewById<TextViewApp>(R.id.result_tip_text_item_hongbao)
    }

    /**
     * Public flag; starts false and is not reset by the lucky bag animation.
     */
    var mHongBaoYuIsRuning = false
    private var isOpenHongbaoLingqu = false

    var hongbaoNum = 0

    var hongbaoPrice = 0.0
    var hongbaoJinbiTemp = 0.0

    var hongbaoNumTemp = 0

    var hongbaoPriceTemp = 0.0

    private var houseUserInfo: PersonInfoBean? = null
    var hongbaoLingquDialog: HongbaoOpenTipDialogFragment? = null

    var viewAnimatorRedPacket: ViewAnimator? = null
    private var mFangzhuInfo: PersonInfoBean? = null
    private var mZuzhangInfo: PersonInfoBean? = null
    var mIsFangzhu = false
    var mIsZuzhang = false

    private val id_on_line_user_bg by lazy {
        mView.findViewById<LinearLayout>(R.id.id_on_line_user_bg)
    }

    var viewAnimatorXitongGonggao: ViewAnimator? = null

    private val id_btn_box_bg_1 by lazy {
        mView.findViewById<LinearLayout>(R.id.id_btn_box_bg_1)
    }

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
     * Building the helper reads id_fu_dai, so it carries the same precondition as the view fields.
     * Once built, it keeps that one view for the fragment's life.
     */
    private val mFudaiAnim by lazy { BounceAnimationHelper(id_fu_dai) }

    private var isHasShangmai = 0
    private var mMyuserID: String? = null

    private var isFirstResume = true

    private var pinglunContent: String = ""//评论的内容

    private var isPauseFromOnPauseAct = false
    /**
     * 是否已经加载了全屏炫光特效
     */
    var isLoadSvga = false
    private var isShowedShijieLayout = false

    private var backgroundUrl: String = "" // 房间背景

    private var isKeepBot = false

    private val requestTimeFinishDelayDuration: Long = 0 //从什么时间开始执行
    private val requestTimeFinishPeriodDuration: Long = 1000 // 每次之间的时间间隔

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

    var executorObjInstanceHongbaoTip: ExecutorObjInstance? = null

    private var executorObjInstanceQianghongbao: ExecutorObjInstance? = null

    private var executorObjInstanceWeiguan: ExecutorObjInstance? = null
    private var executorObjInstanceShenmaoContent: ExecutorObjInstance? = null
    private var executorObjInstanceSvgaRoom: ExecutorObjInstance? = null

    var executorObjInstanceJinchangtexiao: ExecutorObjInstance? = null

    private val webSocketUtil: WebSocketChatRoomUtil?
        get() = mWebSocketUtil

    val isShowMoreInfoLayout: Boolean
        get() {
            // Before the root view exists this reports false instead of reading the view.
            if (!isInitRoot) return false
            return chatroom_more_info_layout.visibility == View.VISIBLE
        }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tags crash reports raised while this screen is active with a scene id, so they can be
        // told apart from other screens.
        CrashReport.setUserSceneTag(mContext!!, 9528)

        // With no arguments, or a missing key, entryType and objectId stay 0.
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }

        mMyuserID = mContext!!.getUserId().toString()
    }

    /**
     * Entry types 3, 4 and 103 are the ones counted as coming from a jiazu room.
     */
    private fun isFromJiazuRoom(): Boolean {
        return entryType == 4 || entryType == 3 || entryType == 103
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }

    /**
     * The hint can arrive before the view exists, so nothing runs until isInitView. The first
     * visible pass builds the root layout; later passes only schedule the svga load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                delayLoadSvga()
            }
        }
    }

    /**
     * Leaves the room, marks the chat-room socket close as requested from the main activity,
     * closes it, then clears the float window. isDestroyAct is reset so onDestroyAct does not send
     * the exit steps again.
     */
    fun finishCurrentToNext() {

        ChatRoomInstance.exitRoom(mContext)

        mContext!!.setCloseWebSocketChatRoomFromMainAct(true)
        WebSocketChatRoomUtil.getInstance()?.closeConnect()

        FloatUtil.requestTuichuRoom(mContext, mChatRoomId)
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        stopForegroundService()
        isDestroyAct = false
    }

    /**
     * Always stops the gift rain, the timers, each seat's executors and the animators; leaving the
     * room depends on isDestroyAct.
     */
    override fun onDestroyAct() {
        mRedPacketViewHelper?.endGiftRain()

        cancelTimer()
        cancelTimeFinishUtil()

        houseUserInfo?.executorObjInstanceGifFangzhu?.destroy()
        houseUserInfo?.executorObjInstanceDaojuFangzhu?.destroy()
        houseUserInfo?.executorObjInstanceVoiceFangzhu?.destroy()

        mListRoom.forEach {
            it.executorObjInstanceGif?.destroy()
            it.executorObjInstanceVoice?.destroy()
            it.executorObjInstanceDaoju?.destroy()
        }
        executorObjInstanceHongbaoTip?.destroy()
        executorObjInstanceSvgaRoom?.destroy()
        executorObjInstanceWeiguan?.destroy()
        executorObjInstanceShenmaoContent?.destroy()
        executorObjInstanceQianghongbao?.destroy()
        executorObjInstanceJinchangtexiao?.destroy()

        // Set to null after cancelling so no stale animator is kept once the activity goes away.
        viewAnimatorRedPacket?.cancel()
        viewAnimatorRedPacket = null
        viewAnimatorXitongGonggao?.cancel()
        viewAnimatorXitongGonggao = null
        mAnimatorJinru?.cancel();
        mAnimatorTuichu?.cancel();

        // Runs the same exit steps as finishCurrentToNext, plus requestExitRoom, only when the
        // flag is still set.
        if (isDestroyAct) {
            FloatUtil.setChatRoomInfo(null)
            FloatUtil.stopFloatView()
            stopForegroundService()
            requestExitRoom()
            mContext!!.setCloseWebSocketChatRoomFromMainAct(true)
            webSocketUtil?.closeConnect()
            requestTuichuRoom()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Animators collected in mListAnimator are cancelled here, not in onDestroyAct, and the
        // list is cleared to drop their references.
        mListAnimator.forEach {
            it?.cancel()
        }
        mListAnimator.clear()
    }

    fun finishRoomIsFromOwner() {
        // Any isOwner value other than 0 counts as owner here.
        if (isJiazu || isOwner == 0) {
            finishAct()
            return
        }
        val dialog = AppTipDialogFragment
            .newInstance(
                "确定退出房间吗？",
                "退出房间",
                R.color.gray_3,
                true,
                true,
                "确定",
                "取消"
            )
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                // The close request is not awaited, so the activity finishes whatever the server
                // replies.
                requestGuanbiRoom()
                finishAct()
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * 返回 事件
     */
    fun isBackPressShouqi(): Boolean {
        // Back is always consumed (returns true). If the exit tip is showing, the activity
        // finishes; otherwise the room is handed to the floating window.
        if (tuichu_tip_text.visibility== View.VISIBLE){  //判断是否 主动点击了 退出房间  浮窗解禁
            finishAct()
            return true
        }
        isDestroyAct= false
        //将 当前 房间里的内容数据显示出来   浮窗
        chatRoomInfo?.setChatRoomType(entryType)
        FloatUtil.setChatRoomInfo(chatRoomInfo)
        mContext.finish()
        return true


    }

    /**
     * 退出房间 ：请求接口
     */
    private fun requestTuichuRoom() {
        val data = BaseRequestBody.ChatRoomInfo()
        // With no room set this sends "0".
        data.chatRoomId= mChatRoomId.toString()

        LogUtil.show("------>> net：url      退出聊天室 url = app/api/chatRoom/quitChatRoom/v1_0_0", javaClass.simpleName)
        LogUtil.show("------>> net：params   退出聊天室 params = ${Gson().toJson(data)}", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().tuichuRoom(data), mContext, this, object : HttpObserver<JPushBean>(mContext, false) {

            // Responses are only logged; failures are neither retried nor shown.
            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：data     退出聊天室 data = ${Gson().toJson(t)}", this@ChatRoomFragment.javaClass.simpleName)

            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      退出聊天室 err = $errorInfo", this@ChatRoomFragment.javaClass.simpleName)
            }

        }, false)
    }

    /**
     * 关闭房间 ：请求接口
     */
    private fun requestGuanbiRoom() {
        val data = BaseRequestBody.ChatRoomInfo()
        data.chatRoomId= mChatRoomId.toString()
        LogUtil.show("------>> net：url      关闭聊天室 url = app/api/chatRoom/closeChatRoom/v1_0_0", javaClass.simpleName)
        LogUtil.show("------>> net：params   关闭聊天室 params = ${Gson().toJson(data)}", javaClass.simpleName)

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().guanbiRoom(data), mContext, this, object : HttpObserver<JPushBean>(mContext, false) {

            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：data     关闭聊天室 data = ${Gson().toJson(t)}", this@ChatRoomFragment.javaClass.simpleName)

            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      关闭聊天室 err = $errorInfo", this@ChatRoomFragment.javaClass.simpleName)
            }

        }, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is only built when visible; otherwise mView is returned as it already
        // stands.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * No action is taken on TRTC login results.
     */
    override fun isTRTCUserLoginListener(isTrue: Boolean) {

    }

    override fun initView(mView: View) {
        // mContext must be an Activity here, or the cast throws ClassCastException.
        mRedPacketViewHelper = RedPacketViewHelper(mContext as Activity)
        mMaxWidth = AppUtil.getDisplayW()
        isJiazu = isFromJiazuRoom()

        /*
        * 初始化房间信息
        * */
        var chatRoomInfoTemp = FloatUtil.getChatRoomInfo()
        // Cached room state is reused only if it belongs to this room, matched by familyId for
        // family rooms and chatRoomId otherwise. Any other case drops the cached info and clears
        // the shared comment list, so messages from another room never show here.
        if (chatRoomInfoTemp != null) {
            if (isJiazu) {
                if (chatRoomInfoTemp.chatRoomDetails.familyId != objectId) {
                    FloatUtil.setChatRoomInfo(null)
                    FloatUtil.getCommentList().clear()
                } else {
                    chatRoomInfo = chatRoomInfoTemp
                }
            } else {
                if (chatRoomInfoTemp.chatRoomDetails.chatRoomId != objectId) {
                    FloatUtil.setChatRoomInfo(null)
                    FloatUtil.getCommentList().clear()
                } else {
                    chatRoomInfo = chatRoomInfoTemp
                }
            }
        } else {
            FloatUtil.setChatRoomInfo(null)
            FloatUtil.getCommentList().clear()
        }
        mCommentSize = FloatUtil.getCommentList().size

        // The floating room, gift and red-packet windows are stopped and their chat info reset
        // while the full room screen is shown.
        FloatUtil.stopFloatView()
        FloatGiftMsgUtil.chatInfo = null//重置
        FloatGiftMsgUtil.stopFloatView()
        FloatHongbaoUtil.setChatInfo(null)//重置
        FloatHongbaoUtil.stopFloatView()

        view_temp_hongbaoyu.visibility = View.GONE
        id_jia_zu_deng_ji_icon.visibility = View.GONE

        // An empty listener makes this layer clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        view_temp_hongbaoyu.setOnClickListener { }
        if (isJiazu) {
            // The socket remembers the last room it joined, compared as a string. If it differs
            // from objectId, the old room is exited, the socket is closed, and a leave request is
            // sent for the previous room.
            if (WebSocketChatRoomUtil.getInstance()?.getLastFamilyId() != objectId.toString()) {

                // This is read before exitRoom and closeConnect, so the leave request gets the
                // previous room's id. Both branches read getLastZhiboId here.
                var lastZhiBoId = WebSocketChatRoomUtil.getInstance()?.getLastZhiboId()

                ChatRoomInstance.exitRoom(mContext)

                //断开webSocket连接
                setCloseWebSocketChatRoomFromMainAct(mContext, true)
                WebSocketChatRoomUtil.getInstance()?.closeConnect()

                FloatUtil.requestTuichuRoom(
                    mContext,
                    if (lastZhiBoId.isNullOrEmpty()) {
                        0
                    } else {
                        // A non-numeric id makes toInt throw NumberFormatException; a null or
                        // empty id sends 0 instead.
                        lastZhiBoId.toInt()
                    }
                )
            }
        } else {
            if (WebSocketChatRoomUtil.getInstance()?.getLastZhiboId() != objectId.toString()) {
                // This is read before the room is exited and the socket closed, so the leave
                // request still gets the previous room's id.
                var lastZhiBoId = WebSocketChatRoomUtil.getInstance()?.getLastZhiboId()

                ChatRoomInstance.exitRoom(mContext)

                //断开webSocket连接
                setCloseWebSocketChatRoomFromMainAct(mContext, true)
                WebSocketChatRoomUtil.getInstance()?.closeConnect()

                FloatUtil.requestTuichuRoom(
                    mContext,
                    if (lastZhiBoId.isNullOrEmpty()) {
                        0
                    } else {
                        lastZhiBoId.toInt()
                    }
                )
            }
        }

        initTimeFinishUtil()
        executorObjInstanceWeiguan = ExecutorObjInstance()
        executorObjInstanceShenmaoContent = ExecutorObjInstance()
        executorObjInstanceQianghongbao = ExecutorObjInstance()
        executorObjInstanceHongbaoTip = ExecutorObjInstance()

        executorObjInstanceJinchangtexiao = ExecutorObjInstance()
        mView.findViewById<FrameLayout>(R.id.jinchang_gif_img_layout).visibility = View.GONE
        shenmao_content_tip_layout.visibility = View.GONE
        weiguan_tip_layout.visibility = View.GONE
        qianghb_tip_layout.visibility = View.GONE
        shijieliaotian_layout.visibility = View.GONE
        shengyin_tip_img.visibility = View.GONE
        chongwu_tip_img.visibility = View.GONE
        id_btn_box_bg_1.visibility = View.GONE
        ChatRoomInstance.initTRTCCloud()

        // Both layers get a top margin equal to the status bar height, so content starts below the
        // status bar.
        viewSetLayoutParamsMarginLinear(
            view_temp_chatroom,
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        viewSetLayoutParamsMarginLinear(
            view_temp_chatroom_bot,
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        id_on_line_user_bg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ChatRoomPersonListDialogFragment.newInstance(
                    mChatRoomId, 0,
                    isOwner, isAdmin, ownerId, chatRoomInfo
                )
                    .show(mContext.supportFragmentManager, "dialog")
            }
        })

        mRoomOnlineUserListAdapter = initMainPersonRecyclerAdapter(
            recycler_view_person,
            mRoomOnlineUserList
        )


        //评论RecyclerView
        mAdapterComment = initMainCommentRecyclerAdapter(
            recycler_view_comment,
            FloatUtil.getCommentList()
        )
        recycler_view_comment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - addOnScrollListener - onScrolled",
                        "dy > 0 向下滚动"
                    )
                } else if (dy < 0) {
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - addOnScrollListener - onScrolled",
                        "dy < 0 向上滚动"
                    )
                }
                //获取目前屏幕最后可见的View索引
                val lastPosition =
                    (recycler_view_comment.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val layoutManager: LinearLayoutManager =
                    recycler_view_comment.layoutManager as LinearLayoutManager
                // A bottom check with an empty list still passes: findLastVisibleItemPosition
                // returns NO_POSITION (-1), which equals 0 - 1. An empty list is treated as being
                // at the bottom.
                val totalItemCount: Int = layoutManager.itemCount
                //如果触底了就不再显示
                if (lastPosition == totalItemCount - 1) {
                    // Reaching the last item turns auto-scroll back on and drops pending new
                    // messages, so the new-message tip is hidden.
                    canAutoScroll = true
                    xinxiao_num_tip_layout.visibility = View.GONE
                    mListCommentTemp.clear()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnScrollListener - onScrollStateChanged",
                    "newState = $newState"
                )
                // While auto-scroll is on, every scroll state change keeps the new-message tip
                // hidden and the pending list empty.
                if (canAutoScroll) {
                    xinxiao_num_tip_layout.visibility = View.GONE
                    mListCommentTemp.clear()
                }

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE//静止状态
                    -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnScrollListener - onScrollStateChanged",
                            "静止状态"
                        )
                        // SVGA loading starts only if none is running. The visible range is
                        // recorded first so delayLoadSvga sees the current positions. The range is
                        // updated either way.
                        var isVisi = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisibleItemPosition =
                                (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            val lastVisibleItemPosition =
                                (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                            if (isVisi) {
                                firstVisiblePos = firstVisibleItemPosition
                                lastVisiblePos = lastVisibleItemPosition
                                delayLoadSvga()
                            }
                            firstVisiblePos = firstVisibleItemPosition
                            lastVisiblePos = lastVisibleItemPosition
                        }
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING//拖动状态
                    -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnScrollListener - onScrollStateChanged",
                            "用户正在拖动"
                        )
                        // A user drag stops auto-scroll, so incoming messages don't pull the list
                        // away from what the user is reading.
                        isTouch = true
                        isKeepBot = false
                        canAutoScroll = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING//滑动状态
                    -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnScrollListener - onScrollStateChanged",
                            "正在滑动"
                        )
                        isTouch = true
                        isKeepBot = false
                        // A fling cancels any running SVGA load. Clearing isLoadSvga lets the next
                        // idle state start a fresh load for the new visible range.
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }
        })
        recycler_view_comment.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onInterceptTouchEvent",
                    "${e.action}"
                )
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onInterceptTouchEvent",
                    "${MotionEvent.actionToString(e.action)}"
                )

                // Never intercepts. Touch events still reach the RecyclerView's own scrolling;
                // this listener only logs.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onTouchEvent",
                    "触摸监听器"
                )
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 按下"
                        )
                    }
                    MotionEvent.ACTION_MOVE -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 移动"
                        )
                        isTouch = true
                    }
                    MotionEvent.ACTION_UP -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 抬起"
                        )
                        // Lets the parent intercept touches again once the finger lifts or the
                        // gesture is cancelled.
                        recycler_view_comment.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 取消"
                        )
                        recycler_view_comment.parent.requestDisallowInterceptTouchEvent(false)
                        // isTouch is reset only on cancel, not on ACTION_UP.
                        isTouch = false
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onRequestDisallowInterceptTouchEvent",
                    "disallowIntercept = $disallowIntercept"
                )
            }
        })

        recycler_view_comment.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event?.let {
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - setOnTouchListener - onTouch",
                        "event.action = ${it.action}"
                    )
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - setOnTouchListener - onTouch",
                        "event.action = ${MotionEvent.actionToString(it.action)}"
                    )

                }
                // Any touch on the list turns off auto-scroll. Returning false leaves the event to
                // the RecyclerView, so scrolling still works.
                canAutoScroll = false
                return false
            }
        })
        // The notice is added only when the shared list is empty. Re-entering the same room keeps
        // the cached list, so the notice is not added twice. pushType -1 marks it apart from
        // pushed messages.
        if (FloatUtil.getCommentList().isEmpty()) {
            isAddWenxinTishi = true
            var wenxinTishi = JPushBean()
            wenxinTishi.pushType = -1
            wenxinTishi.content =
                "温馨提示:\n内容凡涉及政黄暴赌毒恐等将被封号或封房处理，超管24小时在线巡查，请自觉遵守文明公约，文明聊天交友切勿发布传播违规违法内容共建绿色健康平台环境。"
            FloatUtil.getCommentList().add(wenxinTishi)
        }
        // Recounted after the notice may have been added, so the initial comment count includes
        // it.
        mCommentSize = FloatUtil.getCommentList().size
        mListCommentTemp.clear()
        xinxiao_num_tip_layout.visibility = View.GONE
        //点击新消息提示滑到底部
        xinxiao_num_tip_layout.setOnClickListener {
            canAutoScroll = true
            xinxiao_num_tip_layout.visibility = View.GONE
            mListCommentTemp.clear()
            // Jumps straight to the last comment and re-enables auto-scroll.
            recycler_view_comment.scrollToPosition(FloatUtil.getCommentList().size - 1)
        }
        comment_info_parent_layout_top.visibility = View.VISIBLE
        maiwei_info_layout_parent.visibility = View.GONE
        root_layout_parent.visibility = View.VISIBLE
        weiguan_info_root_layout.visibility = View.VISIBLE
        mView.findViewById<FrameLayout>(R.id.jinchang_info_root_layout).visibility = View.VISIBLE

        // Starts INVISIBLE so it keeps its layout space. A tap on it hides it as GONE.
        chatroom_more_info_layout.visibility = View.INVISIBLE
        chatroom_more_info_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chatroom_more_info_layout.visibility = View.GONE
            }
        })

        // Family rooms hide the queue-background and mic-mode entries and show the family entries
        // and level icon. Other rooms do the reverse.
        if (isJiazu) {
            //家族聊天室
            paiduibeijing_more.visibility = View.GONE
            shangmaimoshi_more.visibility = View.GONE
            more_view_temp_jiazu1.visibility = View.VISIBLE
            more_view_temp_jiazu2.visibility = View.VISIBLE

            Glide.with(id_jia_zu_deng_ji_icon).load(R.mipmap.dao_ju_icon_jia_zu_deng_ji_0)
                .into(id_jia_zu_deng_ji_icon)
            id_jia_zu_deng_ji_icon.visibility = View.VISIBLE
            id_jia_zu_deng_ji_icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Ignores rapid repeat taps so the level page is not opened twice.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    JiazuInfoDengjiActivity.newInstance(mContext, objectId, 1)
                }
            })
            requestJiazuDengjiInfo()
        } else {
            paiduibeijing_more.visibility = View.VISIBLE
            shangmaimoshi_more.visibility = View.VISIBLE
            more_view_temp_jiazu1.visibility = View.GONE
            more_view_temp_jiazu2.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_chatroom_info_v2

    fun isAcceptEventBus(): Boolean {
        return true
    }

    fun isEnableLazy(): Boolean {
        return false
    }

    fun setOnFocusListener(mView: View?) {
    }

    private fun startWebSocketService(lastZhiboId: String, lastFamilyId: String) {
        // With no logged-in user or a user id of 0, any connection is closed and none is opened.
        if (!StringUtil.getIsLoginOnly() || StringUtil.getUserId() == 0) {
            mWebSocketUtil?.closeConnect()
            return
        }
        setCloseWebSocketChatRoomFromMainAct(mContext, false)
        // Keep the existing connection if it is open and belongs to the same user and room
        if (mWebSocketUtil != null && mWebSocketUtil!!.client != null && !mWebSocketUtil!!.client.isClosed
                        && (mWebSocketUtil?.lastUserId == StringUtil.getUserId()
                        && (if (mWebSocketUtil != null) mWebSocketUtil!!.lastZhiboId else null) == lastZhiboId)) {
            // Only the user and room id are compared, so a changed lastFamilyId alone keeps the
            // open connection.
            MyLogUtils.socket(mTAG, "心跳检测: WebSocket地址: " + HttpClient.getWebSocketChatRoomUrl(lastZhiboId))
        } else {
            try {
                // The old connection is closed before the instance is replaced, so a user or room
                // change does not keep it.
                mWebSocketUtil?.closeConnect()
                mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
                mWebSocketUtil?.startWebSocket(lastZhiboId, lastFamilyId)
            } catch (e: Exception) {
                LogUtils.exception(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * 加载进场动画
     */
    private fun loadJinchangAnim(data: JPushBean) {
        // Any exception in the setup below ends the whole method through this catch, so the
        // remaining views are left as they were.
        try {
            // Without vfxInfo no entrance effect is shown at all, and the current one is left
            // untouched.
            if (data.details.sendUserInfo.vfxInfo == null)
                return
            //测试
            if (data.details.sendUserInfo.vfxInfo != null) {
                MyLogUtils.image(mTAG, "进场特效svga", data.details.sendUserInfo.vfxInfo.getGifUrl())
                MyLogUtils.image(mTAG, "进场特效png", data.details.sendUserInfo.vfxInfo.getUrl())
            }
            // Both the SVGA url and the picture url must be present; if either is missing, nothing
            // is played.
            if (!data.details.sendUserInfo.vfxInfo.getGifUrl().isNullOrBlank() && !data.details.sendUserInfo.vfxInfo.getUrl().isNullOrEmpty()) {
                // End offset of the slide-in, 48dp left of the layout's own position (at density
                // 3: -144px). The exit animations start from this same value, so the two stay in
                // line.
                val tranWidth = -AppUtil.dp2px(48f).toFloat()
                // Ends the previous entrance before starting this one: its SVGA, its executor and
                // its exit slide. Otherwise an earlier exit could move or hide the new layout.
                jinchang_gif_img.stopAnimation(true)
                jinchang_gif_img.clear()
                executorObjInstanceJinchangtexiao?.destroy()
                mAnimatorTuichu?.cancel()
                //2.播放进入动画
                jinchang_gif_img_layout.visibility = View.VISIBLE
                // Slides in from one screen width to the right (off screen) to tranWidth in 400ms.
                mAnimatorJinru = ViewAnimator
                        .animate(jinchang_gif_img_layout)
                        .translationX(AppUtil.getDisplayW().toFloat(), tranWidth)
                        .interpolator(AccelerateInterpolator())
                        .duration(400)
                        .start()

                //图标
                try {
                    MyLogUtils.eventBusAny(mTAG, "爵位信息", data.details.sendUserInfo.titleNobilityIcoInfo)
                    MyLogUtils.eventBus(mTAG, "爵位icon currentIcoUrl = ${data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl()}")

                } catch (e: Exception) {
                    LogUtils.exception(mTAG, "发生异常", e.message)

                    e.printStackTrace()
                }


                if (data.details.sendUserInfo.titleNobilityIcoInfo != null) {
                    //爵位 data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl()
                    if (!data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl().isNullOrEmpty()) {
                        juewei_tip_img_comment_jinchang.visibility = View.GONE
                        juewei_tip_img_comment_jinchang.setImageURL(data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl())
                    } else
                        juewei_tip_img_comment_jinchang.visibility = View.GONE

                } else
                    juewei_tip_img_comment_jinchang.visibility = View.GONE


                if (data.details.sendUserInfo.vipInfo != null) {

                    try {
                        MyLogUtils.eventBusAny(mTAG, "会员信息", data.details.sendUserInfo.vipInfo)
                        MyLogUtils.eventBus(mTAG, "会员ico = ${data.details.sendUserInfo.vipInfo?.getIcoUrl()}")

                    } catch (e: Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)

                        e.printStackTrace()
                    }

                    //会员  data.details.sendUserInfo.vipInfo.getIcoUrl()
                    if (data.details.sendUserInfo.vipInfo != null) {
                        if (!data.details.sendUserInfo.vipInfo.getIcoUrl().isNullOrEmpty()) {
                            huiyuan_tip_img_comment_jinchang.visibility = View.GONE
                            huiyuan_tip_img_comment_jinchang.setImageURL(data.details.sendUserInfo.vipInfo.getIcoUrl())
                        } else
                            huiyuan_tip_img_comment_jinchang.visibility = View.GONE
                    } else
                        huiyuan_tip_img_comment_jinchang.visibility = View.GONE
                }

                //靓号  data.details.sendUserInfo.isGoodNumber
                //靓号1靓号 0不是
                try {
                    MyLogUtils.eventBus(mTAG, "是否是靓号（1是、0不是） = ${data.details.sendUserInfo.isGoodNumber}")

                } catch (e: Exception) {
                    LogUtils.exception(mTAG, "发生异常", e.message)

                    e.printStackTrace()
                }

                // Any non-zero isGoodNumber is treated as a good number, not only 1.
                if (data.details.sendUserInfo.isGoodNumber != 0) {
                    lianghao_tip_img_comment_jinchang.visibility = View.GONE
                    lianghao_tip_img_comment_jinchang.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
                } else
                    lianghao_tip_img_comment_jinchang.visibility = View.GONE


                //头像
                try {
                    MyLogUtils.eventBus(mTAG, "头像 ${data.details.sendUserInfo.headIcon}")
                } catch (e: Exception) {
                    LogUtils.exception(mTAG, "发生异常", e.message)

                    e.printStackTrace()
                }
                header_icon_img_jinchang.setCircleImageUrl(data.details.sendUserInfo.headIcon)
                // sex 1 gets border_color_nv; every other value, including 0, gets
                // border_color_nan.
                header_icon_img_jinchang.borderColor = resources.getColor(if (data.details.sendUserInfo.sex == 1) R.color.border_color_nv else R.color.border_color_nan)
                jinchang_gif_text.text = "${data.details.sendUserInfo.nickname}  来了"
                // Plays once. The last frame is kept after stop, so the effect stays visible until
                // the exit code clears it.
                jinchang_gif_img.setLoops(1)
                jinchang_gif_img.setClearsAfterStop(false)
                jinchang_gif_img.setCallback(object : SVGACallback {
                    override fun onStep(p0: Int, p1: Double) {

                    }


                    override fun onPause() {
                    }

                    // The exit here matches the timer's exit below. Whichever runs first removes
                    // the executor's pending callbacks, then clears and slides the layout out.
                    override fun onFinished() {
                        MyLogUtils.eventBus(mTAG, "完成")
                        //退场
                        if (executorObjInstanceJinchangtexiao != null && mContext is Activity)
                        //有其他动画
                            executorObjInstanceJinchangtexiao?.destroy()

                        jinchang_gif_img.stopAnimation(true)
                        jinchang_gif_img.clear()
                        jinchang_gif_img_layout.visibility = View.INVISIBLE
                        val viewWidth = AppUtil.getDisplayW()
                        // Far enough to leave the screen on the right: at a screen width of 1080
                        // and right = 1000, the layout moves to 2080.
                        val outWidth = viewWidth.toFloat() + jinchang_gif_img_layout.right
                        mAnimatorTuichu = ViewAnimator
                                .animate(jinchang_gif_img_layout)
                                .interpolator(AccelerateInterpolator())
                                .translationX(tranWidth, outWidth)
                                .duration(400)
                                .start()


                    }

                    override fun onRepeat() {
                    }

                })

                // The SVGA path is used only when loadGiftAnimation returns true. Otherwise the
                // static picture below is shown instead.
                if (!data.details.sendUserInfo.vfxInfo.getGifUrl().isNullOrEmpty() && ModuleUtil.loadGiftAnimation(mContext as Activity, this, data.details.sendUserInfo.vfxInfo.getGifUrl(), "", jinchang_gif_img, null, data.details.sendUserInfo.vfxInfo, true, false)) {
                    MyLogUtils.eventBus(mTAG, "流程 2 ")
                    //延迟控制
                    executorObjInstanceJinchangtexiao?.delayInvoke(mContext as Activity, 6 * 1000L, object : ExecutorObj.DelayCallBack {
                        override fun callBack() {
                            MyLogUtils.eventBus(mTAG, "进场回调 ")

                            // When the activity is finishing, the view work is skipped.
                            if (mContext as Activity == null || (mContext as Activity).isFinishing)
                                return

                            //退场
                            if (executorObjInstanceJinchangtexiao != null)
                            //有其他动画
                                executorObjInstanceJinchangtexiao?.destroy()
                            jinchang_gif_img.stopAnimation(true)
                            jinchang_gif_img.clear()
                            jinchang_gif_img_layout.visibility = View.INVISIBLE
                            val viewWidth = AppUtil.getDisplayW()
                            val outWidth = viewWidth.toFloat() + jinchang_gif_img_layout.right
                            mAnimatorTuichu = ViewAnimator
                                    .animate(jinchang_gif_img_layout)
                                    .interpolator(AccelerateInterpolator())
                                    .translationX(tranWidth, outWidth)
                                    .duration(400)
                                    .start()
                        }

                    })

                } else {
                    MyLogUtils.eventBus(mTAG, "流程 1 ")

                    jinchang_gif_img.stopAnimation(true)
                    // Picture fallback, shown from vfxInfo.url. The 6s timer below is what ends
                    // it.
                    jinchang_gif_img.setImageURL(data.details.sendUserInfo.vfxInfo.url)
                    // Same 6000ms limit as the SVGA path; with a null executor nothing is
                    // scheduled, and the picture stays until the next entrance.
                    executorObjInstanceJinchangtexiao?.delayInvoke(mContext as Activity, 6 * 1000L, object : ExecutorObj.DelayCallBack {
                        override fun callBack() {
                            MyLogUtils.eventBus(mTAG, "进场回调1 ")

                            if (mContext as Activity == null || (mContext as Activity).isFinishing)
                                return
                            //退场
                            if (executorObjInstanceJinchangtexiao != null)
                            //有其他动画
                                executorObjInstanceJinchangtexiao?.destroy()

                            jinchang_gif_img.stopAnimation(true)
                            jinchang_gif_img.clear()
                            jinchang_gif_img_layout.visibility = View.INVISIBLE
                            val viewWidth = AppUtil.getDisplayW()
                            val outWidth = viewWidth.toFloat() + jinchang_gif_img_layout.right
                            mAnimatorTuichu = ViewAnimator
                                    .animate(jinchang_gif_img_layout)
                                    .interpolator(AccelerateInterpolator())
                                    .translationX(tranWidth, outWidth)
                                    .duration(400)
                                    .start()

                        }

                    })
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)

            e.printStackTrace()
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

    override fun onPause() {
        super.onPause()
        // Same guard as onResume. destroyActOnPause only runs once the root view is set up.
        if (!isInitRoot) {
            return
        }

        destroyActOnPause()
    }

    /**结束当前页面*/
    fun finishAct(){
        // Set before finish() so the flag is already true when the lifecycle callbacks that follow
        // finish() run.
        isDestroyAct = true
        mContext.finish()
    }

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

    /**
     * 初始化评论dialog
     * @param replyId Int
     * @param contentHint String
     */
    fun initPinglunDialog(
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
    fun requestSendChatRoomMsg(text: String, ateUserInfo: PersonInfoBean?) {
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

    fun requestSendChatRoomMsgShijie(content: String, ateUserInfo: PersonInfoBean?, msgType: Int = 0) {
        // This local shadows the chatRoomInfo property, so the property is reached through
        // this.chatRoomInfo.
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        // There are three payload shapes. With a mentioned user, the JSON JPushBean carries
        // ateUserInfo. For msgType 1 with room info, it carries the room's id, name and avatar.
        // Otherwise it is plain text. Each appends "(来自name)", and with no room info the name
        // renders as "null".
        chatRoomInfo.content = if (ateUserInfo != null) {
            val jpushBean = JPushBean()
            jpushBean.content = "$content(来自${this.chatRoomInfo?.chatRoomDetails?.name})"
            jpushBean.ateUserInfo = ateUserInfo
            AppUtil.toJsonCustom(jpushBean)
        } else {
            if (msgType == 1 && this.chatRoomInfo != null) {
                val jpushBean = JPushBean()
                jpushBean.content = "$content(来自${this.chatRoomInfo?.chatRoomDetails?.name})"
                jpushBean.msgType = msgType
                val chatInfoExtBean = ChatInfoExtBean()
                // Non-null was checked in the condition above.
                chatInfoExtBean.chatRoomId = this.chatRoomInfo!!.chatRoomDetails.chatRoomId
                chatInfoExtBean.name = this.chatRoomInfo!!.chatRoomDetails.name
                chatInfoExtBean.avatarUrl = this.chatRoomInfo!!.chatRoomDetails.avatarUrl
                jpushBean.chatInfoExtBean = chatInfoExtBean
                AppUtil.toJsonCustom(jpushBean)
            } else
                "$content(来自${this.chatRoomInfo?.chatRoomDetails?.name})"
        }
        LogUtil.show("移除艾特前：" + content, "消息输入")
        // text keeps the message without the mention, while content keeps it. For example, "@Tom
        // hi" gives " hi", and the leading space remains.
        var text = content
        if (ateUserInfo != null) {
            text = text.replace("@${ateUserInfo.nickname}", "")
            LogUtil.show("移除艾特后：" + text, "消息输入")
        }
        chatRoomInfo.text = text
        LogUtil.show("------>> net：url      发送世界聊天内容 url = app/api/worldChat/sendWorldMsg/v1_0_0", javaClass.simpleName)
        LogUtil.show("------>> net：params   发送世界聊天内容 params = ${Gson().toJson(chatRoomInfo)}", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi()
                .sendChatContentShijie(chatRoomInfo),
            mContext, this,
            object : HttpObserver<ChatInfoBean>(
                mContext
            ) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    LogUtil.show("------>> net：data     发送世界聊天内容 data = ${Gson().toJson(t)}", this@ChatRoomFragment.javaClass.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：err      发送世界聊天内容 err = $errorInfo", this@ChatRoomFragment.javaClass.simpleName)
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    private fun requestUpdateRoom(backgroundUrl: String) {
        mContext.showDialogLoading(true)
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        chatRoomInfo.backgroundUrl = backgroundUrl
        // Family rooms use their own update endpoint. Both send only backgroundUrl.
        val observable: Observable<BaseResponse<String>> = if (isJiazu) {
            LogUtil.show("------>> net：url      更换房间背景 -> url = app/api/chatRoom/updateFamilyChatRoomInfo/v1_0_0", ChatRoomFragment::class.java.simpleName)
            LogUtil.show("------>> net：params   更换房间背景 -> params = ${Gson().toJson(chatRoomInfo)}", ChatRoomFragment::class.java.simpleName)
            BaseRequestUtil.getHttpApi().updateRoomJiazu(chatRoomInfo)
        } else {
            LogUtil.show("------>> net：url      更换房间背景 -> url = app/api/chatRoom/updateChatRoomInfo/v1_0_0", ChatRoomFragment::class.java.simpleName)
            LogUtil.show("------>> net：params   更换房间背景 -> params = ${Gson().toJson(chatRoomInfo)}", ChatRoomFragment::class.java.simpleName)
            BaseRequestUtil.getHttpApi().updateRoom(chatRoomInfo)
        }
        BaseRequestUtil.requestApiString(
            observable, mContext, this@ChatRoomFragment,
            object : HttpObserver<String>(
                mContext
            ) {
                override fun next(t: BaseResponse<String>) {
                    LogUtil.show("------>> net：data     更换房间背景 -> data = ${Gson().toJson(t)}", ChatRoomFragment::class.java.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> nnet：err      更换房间背景 -> err = $errorInfo", ChatRoomFragment::class.java.simpleName)
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    private fun requestEnterRoom() {
        // enterRoom runs at most once per fragment, because isEnterRoom is never reset here.
        if (!isEnterRoom) {
            isEnterRoom = true
            ChatRoomInstance.enterRoom(mContext, mChatRoomId, ownerId, isHasShangmai)
        }
    }

    internal fun requestExitRoom() {
        ChatRoomInstance.exitRoom(mContext)
    }

    internal fun requestUnreadNumChat() {
        // Guests get no badge and no request.
        if (!mContext.isLoginOnly()) {
            unread_tip_text_chat.visibility = View.GONE
            return
        }
        LogUtils.requestUrl(mTAG, "未读消息", "app/api/message/getSysMsgNoReadCount/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().xitongxiaoxiUnreadNum(),
            mContext, this,
            ChatRoomFragmentUnreadNumChatObserver(this, "未读消息", mContext)
        )
    }

    /**
     * pushType is passed through to the observer and defaults to 0.
     */
    private fun requestData(pushType: Int = 0) {
        // Clears the SVGA flag and destroys the previous ExecutorObjInstance before reloading
        // details, so work tied to the old room data is dropped.
        isLoadSvgaRoom = false
        executorObjInstanceSvgaRoom?.destroy()
        LogUtils.requestUrl(mTAG, "房间详情", "app/api/chatRoom/getChatRoomDetails/v1_0_0")
        LogUtils.requestParams(mTAG, "房间详情", "chatRoomId = $objectId  isFamily = $isJiazu")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().roomInfo(objectId, isJiazu),
            mContext,
            this,
            RequestDataObserver(this, "房间详情", pushType, mContext)
        )
    }

    private fun initFangzhuRoomDataVoiceing(info: PersonInfoBean?) {
        if (info == null) {
            return
        }
        // Skip indicator updates while the seat panel or the host block is not shown.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (fangzhu_info_layout.visibility != View.VISIBLE) {
            return
        }
        // A non-zero isEmpty means no one holds the host seat, so the animation and the pending
        // reset are both torn down.
        if (info.isEmpty != 0) {
            voice_tip_view_fangzhu.visibility = View.INVISIBLE
            if (voice_tip_view_fangzhu.tag != null && voice_tip_view_fangzhu.tag is ViewAnimator) {
                (voice_tip_view_fangzhu.tag as ViewAnimator).cancel()
            }
            voice_tip_view_fangzhu.tag = null
            info.executorObjInstanceVoiceFangzhu?.destroy()
        } else {
            // Shown only while speaking and not blanked. When blanked, the animator below still
            // starts but the view stays invisible.
            voice_tip_view_fangzhu.visibility =
                if (info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
            if (info.isVoiceing != 0) {
                // The view tag holds the running animator, so a repeated speaking update reuses it
                // instead of starting a second endless animation.
                if (voice_tip_view_fangzhu.tag == null) {
                    val animator = ViewAnimator
                        .animate(voice_tip_view_fangzhu)
                        .alpha(1f, 0.2f)
                        .scale(0.8f, 1.0f)
                        .interpolator(LinearInterpolator())
                        .repeatCount(-1)
                        .duration(1000)
                        .start()
                    mListAnimator.add(animator)
                    voice_tip_view_fangzhu.tag = animator
                }
                if (info.executorObjInstanceVoiceFangzhu == null) {
                    info.executorObjInstanceVoiceFangzhu = ExecutorObjInstance()
                }
                // After 1000 ms this callback clears isVoiceing and hides the indicator. The views
                // are read with ?. because the fragment's views may already be gone when it fires.
                info.executorObjInstanceVoiceFangzhu?.delayInvoke(mContext, 1000, object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        if (voice_tip_view_fangzhu?.tag != null && voice_tip_view_fangzhu?.tag is ViewAnimator) {
                            (voice_tip_view_fangzhu?.tag as? ViewAnimator)?.cancel()
                        }
                        voice_tip_view_fangzhu?.tag = null
                        info.executorObjInstanceVoiceFangzhu = null
                        info.isVoiceing = 0
                        voice_tip_view_fangzhu?.visibility =
                            if (info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
                    }
                })

            } else {
                info.executorObjInstanceVoiceFangzhu?.destroy()
                if (voice_tip_view_fangzhu.tag != null && voice_tip_view_fangzhu.tag is ViewAnimator) {
                    (voice_tip_view_fangzhu.tag as ViewAnimator).cancel()
                }
                voice_tip_view_fangzhu.tag = null
            }
        }
    }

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
    fun requestSendGiftInfo(
        conversationId: String, giftInfo: GiftListInfoBean.GiftListBean, content: String = "[送你一份礼物希望你能喜欢]"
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
        if (!isInitRoot) return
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

    //设置房间详情、麦位列表、房主和管理员状态、在线用户和操作按钮
    internal fun initViewData(info: DataInfoBean, pushType: Int) {

        mView
        id_btn_box_bg_1.setVisibility(View.VISIBLE)

        //房间详情
        chatRoomInfo = info
        //房间详情-房间信息
        mChatRoomInfo = info.chatRoomDetails
        //房间信息-房间id
        mChatRoomId = mChatRoomInfo?.chatRoomId ?: 0
        requestGetChongwuInfoByRoomId()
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
        person_num_text.setText(info.chatRoomDetails.onlineUserCount.toString())

        initClickListenerByData(info)

        // Only a non-family room with chatRoomType 2 counts as an activity room. Every later
        // activity-room branch depends on this flag.
        isHuodongfang = isJiazu == false && info.chatRoomDetails?.chatRoomType == 2//是否是活动房间


        FloatUtil.setChatRoomInfo(chatRoomInfo) //设置房间详情

        val isFirst = isFirstRequestData //是否是第一次连接
        // Only a family room passes its objectId to the socket service. Other rooms pass an empty
        // string.
        startWebSocketService(mChatRoomId.toString(), if (isJiazu == false) "" else objectId.toString())

        comment_info_parent_layout_top.setVisibility(View.VISIBLE)
        maiwei_info_layout_parent.setVisibility(View.VISIBLE)


        AppUtil.dp2px(12f).apply {
            viewSetLayoutParamsMarginFrame(xinxiao_num_tip_layout, this, 0, this, this)
        }
        if (isJiazu) {
            recycler_view_room.setVisibility(View.GONE)//麦位

            maiwei_info_layout_four.setVisibility(View.GONE)
            maiwei_info_layout.setVisibility(View.GONE)


        } else if (isHuodongfang) {
            if (activityChatRoomType == 1) {
                recycler_view_room.setVisibility(View.GONE)//麦位
                maiwei_info_layout.setVisibility(View.GONE)
                maiwei_info_layout_four.setVisibility(View.GONE)


            } else {
                recycler_view_room.setVisibility(View.GONE)//麦位
                maiwei_info_layout.setVisibility(View.GONE)
                maiwei_info_layout_four.setVisibility(View.GONE)

            }
        } else {
            recycler_view_room.setVisibility(View.GONE)//麦位
            maiwei_info_layout.setVisibility(View.GONE)
            maiwei_info_layout_four.setVisibility(View.GONE)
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
            shengyin_tip_img.setVisibility(View.VISIBLE)
        } else {
            shengyin_tip_img.setVisibility(View.GONE)
        }

        //是否闭麦
        shengyin_tip_img.setSelected(if (isOwner != 0) info.chatRoomDetails.isBlanking != 0 else info.chatRoomUserCurrentRecordsInfo.isBlanking != 0)
        // The local microphone mute follows the icon state. The owner reads the room-level
        // isBlanking; everyone else reads their own record.
        if (shengyin_tip_img.isSelected) {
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
                val lm: RecyclerView.LayoutManager? = recycler_view_room.getLayoutManager()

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
                    recycler_view_room.setLayoutManager(layoutManager)
                }
            }
        } else {
            // Outside the activity open-mic layout, the separate owner view is hidden. Non-family
            // rooms get a 4-column grid, and the layout manager is replaced only when the span
            // count differs.
            fangzhu_info_layout.setVisibility(android.view.View.GONE)
            if (!isJiazu) {
                val lm: RecyclerView.LayoutManager? = recycler_view_room.getLayoutManager()

                //4列布局
                if ((lm as? GridLayoutManager)?.spanCount != 4) {
                    val layoutManager = GridLayoutManager(mContext, 4)
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL) // 默认垂直
                    recycler_view_room.setLayoutManager(layoutManager)
                }
            }
        }

        // -1 means no room has a saved speaker state. A saved state applies only when it belongs
        // to this room; 1 (the default) leaves the speaker icon unselected.
        val chatRoomId = SPUtils.getInstance().getInt("CHAT_ROOM_HORN_STATE_ROOM_ID", -1)
        //本地静音情况处理，同一个房间时处理
        if (mChatRoomId == chatRoomId) {
            if (SPUtils.getInstance().getInt("CHAT_ROOM_HORN_STATE", 1) == 1) {
                shengyin_pingpi_tip_text.setSelected(false)
            } else {
                shengyin_pingpi_tip_text.setSelected(true)

            }
        } else {
            // In another room, the saved room id is cleared, and the current speaker icon state is
            // applied to every occupied seat's remote audio.
            SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE_ROOM_ID", -1)
            for (item in mListRoom) {
                if (item.userInfo.userId != 0) {
                    ChatRoomInstance.muteRemoteAudio(mContext,
                        item.userInfo.userId.toString(),
                        shengyin_pingpi_tip_text.isSelected)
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
                chat_room_bg.setImageURLRound(R.drawable.icon_room_bg, 0, true, 0, 0, 0)
            } else {
                chat_room_bg.setImageURLRound(info.chatRoomDetails.backgroundUrl, 0, true, 0, 0, 0)

            }
            header_icon_img.setCircleImageUrl(info.chatRoomDetails.avatarUrl)

            name_text.setText(info.chatRoomDetails.name)
            id_tip_text.setText("ID：${info.chatRoomDetails.thirdId ?: ""}")

        }

        //房主或族长显示更多操作
        val isShowMore = isOwner != 0 || (isJiazu && info.chatRoomDetails.shaikhInfo.userId == getUserId(mContext))

        // Extra actions show for the owner, or for the family head in a family room. Everyone else
        // gets report and exit instead.
        if (isShowMore == false) {
            shijiezhaohuan_more.setVisibility(View.GONE)
            yaoqingliaotian_more.setVisibility(View.GONE)
            jubao_text_by_guanzhong_more.setVisibility(View.VISIBLE)
            tuichu_text_by_guanzhong_more.setVisibility(View.VISIBLE)

            fangzhu_show_info_tip_layout.setVisibility(android.view.View.GONE)
            fangzhu_show_info_tip_layout2.setVisibility(android.view.View.GONE)
        } else {
            shijiezhaohuan_more.setVisibility(View.VISIBLE)
            yaoqingliaotian_more.setVisibility(View.VISIBLE)
            jubao_text_by_guanzhong_more.setVisibility(View.GONE)
            tuichu_text_by_guanzhong_more.setVisibility(View.GONE)


            fangzhu_show_info_tip_layout.setVisibility(android.view.View.VISIBLE)
            fangzhu_show_info_tip_layout2.setVisibility(if (isHuodongfang) android.view.View.VISIBLE else android.view.View.GONE)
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
        if (info.applyWheatServingRecords.details.sendUserId != getUserId(mContext) && info.applyWheatServingRecords.chatRoomId == mChatRoomId.toString() && (isOwner != 0 || isAdmin != 0) && isAttach && shenqingShangmaiDialog?.dialog?.isShowing != true) { //不是自己的上麦申请 && 房间id等于当前房间id && 是房主或者管理员
            // Agree sends 1 for the applicant and refuse sends 0.
            shenqingShangmaiDialog = AppTipDialogFragment.newInstance(info.applyWheatServingRecords.content ?: "", "申请上麦", R.color.gray_3, true, false, "同意", "拒绝")
            shenqingShangmaiDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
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

            }
            shenqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.getName())

        }

        // The owner sees a switch button only for entry types 101 and 102. Other viewers see
        // follow or join state instead.
        if (isOwner != 0) {//是否是房主
            when (entryType) {
                //进房入口
                101 -> {
                    guanzhu_tip_text.setText("切换闲聊房")
                    guanzhu_tip_text.setVisibility(android.view.View.VISIBLE)
                    guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                }

                102 -> {
                    guanzhu_tip_text.setText("切换cp小窝")
                    guanzhu_tip_text.setVisibility(android.view.View.VISIBLE)
                    guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                }

                103 -> {
                    guanzhu_tip_text.setVisibility(android.view.View.GONE)
                }
                104 -> {
                    guanzhu_tip_text.setVisibility(android.view.View.GONE)

                }

                else -> {
                    guanzhu_tip_text.setVisibility(android.view.View.GONE)
                }
            }

        } else {

            when (entryType) {
                //进房入口
                101, 102, 104 -> {
                    if (info.chatRoomDetails.isCare != 0) {
                        guanzhu_tip_text.setText("已关注")
                        guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                    } else {
                        guanzhu_tip_text.setText("关注")
                        guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                    }
                    guanzhu_tip_text.setVisibility(android.view.View.VISIBLE)
                }

                103 -> {
                    if (info.chatRoomDetails.isJoinFamily != 0) {
                        guanzhu_tip_text.setText("已加入")
                        guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000_alpha20)
                        // A member who has already joined gets the button hidden, even though its
                        // text is updated.
                        guanzhu_tip_text.setVisibility(android.view.View.GONE)
                    } else {
                        guanzhu_tip_text.setText("加入")
                        guanzhu_tip_text.setBackgroundResource(R.drawable.btn_bg_r_1000)
                        guanzhu_tip_text.setVisibility(android.view.View.VISIBLE)
                    }
                }

                else -> {
                    guanzhu_tip_text.setVisibility(android.view.View.GONE)
                }
            }
        }

        shoudaoShangMaiYaoqing(info)




        // Exactly one seat root is shown per entry type. Any other entryType leaves all roots as
        // they were.
        when (entryType) {
            101 -> {
                //cp小窝
                maiwei_id_2_cp_xiao_wo_root.setVisibility(View.VISIBLE)
                maiwei_id_5_xian_liao_root.setVisibility(View.GONE)
                maiwei_id_4_jia_zu_root.setVisibility(android.view.View.GONE)
                maiwei_id_8_jia_zu_root.setVisibility(android.view.View.GONE)
                maiwei_id_9_huo_dong_root.setVisibility(android.view.View.GONE)
                //cp小窝麦位点击事件
                initMaiwei2cpXiaowoClickListener()
            }

            102 -> {//闲聊房
                maiwei_id_2_cp_xiao_wo_root.setVisibility(android.view.View.GONE)
                maiwei_id_4_jia_zu_root.setVisibility(android.view.View.GONE)
                maiwei_id_8_jia_zu_root.setVisibility(android.view.View.GONE)
                maiwei_id_5_xian_liao_root.setVisibility(android.view.View.VISIBLE)
                maiwei_id_9_huo_dong_root.setVisibility(android.view.View.GONE)
                //闲聊房麦位点击事件
                initMaiwei5XianliaoFangClickListener()
            }

            103 -> {
                //家族房
                maiwei_id_2_cp_xiao_wo_root.setVisibility(android.view.View.GONE)
                maiwei_id_4_jia_zu_root.setVisibility(android.view.View.GONE)
                maiwei_id_8_jia_zu_root.setVisibility(android.view.View.VISIBLE)
                maiwei_id_5_xian_liao_root.setVisibility(android.view.View.GONE)
                maiwei_id_9_huo_dong_root.setVisibility(android.view.View.GONE)
                //家族房进房点击事件
                initMaiwei8JiazuClickListener()
            }

            104 -> {//活动房
                maiwei_id_2_cp_xiao_wo_root.setVisibility(android.view.View.GONE)
                maiwei_id_5_xian_liao_root.setVisibility(android.view.View.GONE)
                maiwei_id_4_jia_zu_root.setVisibility(android.view.View.GONE)
                maiwei_id_8_jia_zu_root.setVisibility(android.view.View.GONE)
                maiwei_id_9_huo_dong_root.setVisibility(android.view.View.VISIBLE)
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

    /** 你被邀请上麦*/
    private fun shoudaoShangMaiYaoqing(info: DataInfoBean) {
        val wheatBean = info.inviteWheatServingRecords
        // The invite carries the room id as a string, so the int id is converted before comparing;
        // invites for other rooms, or arriving while detached, are ignored.
        if(wheatBean.chatRoomId == mChatRoomId.toString() && isAttach){
            // While an invite dialog is showing, a further invite is dropped rather than stacked.
            if(yaoqingShangmaiDialog?.dialog?.isShowing == true) return
            yaoqingShangmaiDialog = AppTipDialogFragment.newInstance(wheatBean.content ?: "", "邀请上麦", R.color.gray_3, true, false, "同意", "拒绝")
            yaoqingShangmaiDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    // Agreeing sends 1; dismissing sends 0.
                    requestShangmaiTongyiJujue(1)
                }

                override fun onDismissClick() {
                    requestShangmaiTongyiJujue(0)
                }

                override fun onDestroy() {
                    // Clearing the reference lets the next invite build a fresh dialog.
                    yaoqingShangmaiDialog = null
                }
            }
            yaoqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

    /**
     * Binds every room control to one dataInfo. The mic toggle below changes its isBlanking fields
     * in place, so later readers of dataInfo see the toggled state.
     */
    private fun initClickListenerByData(dataInfo: DataInfoBean) {
        guanzhu_tip_text.setOnClickListener(ChatRoomClickListener(this, dataInfo))

        user_info_tip_layout.setOnClickListener {
            // Taps that AppUtil.isFastClick() rejects are ignored. The same guard opens most of
            // the handlers below.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // In a family room the dialog opens for shaikhInfo.userId. Otherwise it opens for the
            // owner. Both calls pass ownerId as the owner.
            if (isJiazu) {
                MyLogUtils.msg(mTAG, "1 -> ChatRoomUserInfoDialogFragment.newInstance")
                ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, dataInfo.chatRoomDetails.shaikhInfo.userId, mChatRoomId, ownerId, chatRoomInfo)
                        .show(mContext.supportFragmentManager, "dialog")
            } else {
                MyLogUtils.msg(mTAG, "2 -> ChatRoomUserInfoDialogFragment.newInstance")
                ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, ownerId, mChatRoomId, ownerId, chatRoomInfo)
                        .show(mContext.supportFragmentManager, "dialog")
            }
        }

        gonggao_tip_text.setOnClickListener(GonggaoClickListener(this, dataInfo))

        comment_text_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            initPinglunDialog()
        }

        liwu_img.setOnClickListener(GiftDialogClickListener(this, dataInfo))


        // true while the fudai animation is not running
        var fudaiAnimStopped = true
        id_fu_dai.visibility = View.GONE
        id_fu_dai.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            if (fudaiAnimStopped) {
                fudaiAnimStopped = false
                mFudaiAnim.start()
            } else {
                fudaiAnimStopped = true
                mFudaiAnim.stop()
            }
        }


        daoju_img.visibility = View.VISIBLE
        daoju_img.setOnClickListener(DaojuDialogClickListener(this))

        xiaoxi_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Posted sticky before the dialog is shown, so the dialog can still get chatRoomInfo
            // when it subscribes later.
            val event = ChatRoomLiaotianShijieFragment.ChatRoomInfoShijieEvent()
            event.chatRoomInfo = chatRoomInfo
            EventBusUtil.postSticky(event)

            ChatRoomLiaotianDialogFragment.newInstance(mChatRoomId)
                    .show(mContext.supportFragmentManager, "dialog")
        }

        shengyin_pingpi_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The room id is saved with the horn state so that the saved state is tied to this
            // room.
            SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE_ROOM_ID", mChatRoomId)
            // A selected button means room sound is off. The saved state is 0 for off and 1 for
            // on.
            shengyin_pingpi_tip_text.isSelected = !shengyin_pingpi_tip_text.isSelected
            if (shengyin_pingpi_tip_text.isSelected) {
                SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE", 0)
                (mContext as Activity).showToastCenterText("声音已关闭")
            } else {
                SPUtils.getInstance().put("CHAT_ROOM_HORN_STATE", 1)
                (mContext as Activity).showToastCenterText("声音已打开")
            }

            // Applies the current sound setting to every listed user. Entries whose userId is 0
            // are skipped, so only real users are muted or unmuted.
            for (i in mListRoom) {
                if (i.userInfo.userId != 0) {
                    guanBiZhuBoMaiKeFeng(i.userInfo.userId.toString(), shengyin_pingpi_tip_text.isSelected)
                }
            }
        }

        shengyin_tip_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The owner's mute flag is kept in chatRoomDetails. Everyone else's is kept in
            // chatRoomUserCurrentRecordsInfo. In both, a nonzero isBlanking means muted, and each
            // tap flips the flag, the local audio and the icon together.
            if (isOwner != 0) {
                if (dataInfo.chatRoomDetails.isBlanking != 0) {
                    dataInfo.chatRoomDetails.isBlanking = 0
                    ChatRoomInstance.muteLocalAudio(mContext, false)
                    (mContext as Activity).showToastCenterText("麦克风已打开")
                    shengyin_tip_img.isSelected = false
                } else {
                    dataInfo.chatRoomDetails.isBlanking = 1
                    ChatRoomInstance.muteLocalAudio(mContext, true)
                    (mContext as Activity).showToastCenterText("麦克风已关闭")
                    shengyin_tip_img.isSelected = true
                }

            } else {
                if (dataInfo.chatRoomUserCurrentRecordsInfo.isBlanking != 0) {
                    dataInfo.chatRoomUserCurrentRecordsInfo.isBlanking = 0
                    ChatRoomInstance.muteLocalAudio(mContext, false)
                    (mContext as Activity).showToastCenterText("麦克风已打开")
                    shengyin_tip_img.isSelected = false
                } else {
                    dataInfo.chatRoomUserCurrentRecordsInfo.isBlanking = 1
                    ChatRoomInstance.muteLocalAudio(mContext, true)
                    (mContext as Activity).showToastCenterText("麦克风已关闭")
                    shengyin_tip_img.isSelected = true
                }
            }

            // Runs after either branch, so the new mic state is always reported for the current
            // user.
            requestBimaiKaimai(mContext.getUserId())
        }

        hongbao_img.setOnClickListener(HongbaoClickListener(this))


        baoxiang_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            ViewPagerListActivity.newInstance(mContext as Activity, 25, "活动中心")

        }

        shangmaimoshi_more.setOnClickListener(ShangmaiClickListener(this, dataInfo))

        jubao_text_by_guanzhong_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            if (isJiazu) {
                JubaoActivity.newInstance(mContext, dataInfo.chatRoomDetails.shaikhInfo.userId, 0, "举报")
            } else {
                JubaoActivity.newInstance(mContext, ownerId, 0, "举报")
            }
        }

        more_img.setOnClickListener(RoomMenuClickListener(this, dataInfo))

        liushuitongji_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            requestLiushuiTongji()
        }

        shouqifangjian_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }


            // With the exit tip hidden, the room is minimised: chatRoomInfo goes to FloatUtil and
            // only the activity is closed. isDestroyAct is cleared first. With the tip shown, the
            // room is fully left through finishAct().
            if (tuichu_tip_text.visibility != View.VISIBLE) {
                isDestroyAct = false
                FloatUtil.setChatRoomInfo(chatRoomInfo)
                mContext.finish()
            } else {
                finishAct()
            }
        }

        shijiezhaohuan_more.setOnClickListener(ShijiezhaohuanClickListener(this))

        yaoqingliaotian_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The invite and share handlers post the same sticky event. They differ only in title
            // and in the last argument passed to ViewPagerListActivity.
            val event = FensiBangListFragment.ChatRoomInfoYaoqingEvent()
            event.chatRoomInfo = chatRoomInfo
            EventBusUtil.postSticky(event)

            ViewPagerListActivity.newInstance(mContext as Activity, 20, "邀请聊天", 6)
        }

        fenxiang_text_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            val event = FensiBangListFragment.ChatRoomInfoYaoqingEvent()
            event.chatRoomInfo = chatRoomInfo
            EventBusUtil.postSticky(event)

            ViewPagerListActivity.newInstance(mContext as Activity, 20, "分享", 8)
        }

        bianjipaidui_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The flag passed is the inverse of isJiazu.
            UpdateChatRoomActivity.newInstance(mContext, mChatRoomId, !isJiazu)
        }

        paiduibeijing_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            ChatRoomBgListDialogFragment.newInstance()
                    .show(mContext.supportFragmentManager, "dialog")
        }

        tuichu_text_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            finishRoomIsFromOwner()
        }

        tuichu_text_by_guanzhong_more.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            finishAct()
        }

        gonggao_tip_text_xitong.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            requestXitongXiaoxiList()
        }

        gonggao_tip_text_xitong.setOnLongClickListener(RepeatSendLongClickListener(this))
    }

    /**
     * When selected is true, the given remote user's audio is muted. When it is false, the user is
     * unmuted.
     */
    private fun guanBiZhuBoMaiKeFeng(userId: String, selected: Boolean) {
        MyLogUtils.eventBus(mTAG, "关闭新上麦的用户的声音 userId = $userId    selected = $selected")
        ChatRoomInstance.muteRemoteAudio(mContext, userId, selected)
    }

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
        hongbaoLingquDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onDestroy() {
                isOpenHongbaoLingqu = false
                hongbaoLingquDialog = null
            }

            override fun onConfirmClick() {}
        }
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
                LingquHongbaoObserver(this, mContext))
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

                    override fun error(errorInfo: String) {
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

                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, requestTitle, errorInfo)
                    }
                })
    }

    /**
     * 加载房主
     */
    private fun initFangzhuView(
        info: PersonInfoBean?,
        isRefreshVoiceTip: Boolean = false,
        isRefreshDamaoTip: Boolean = false,
        isRefreshDaojuTip: Boolean = false,
        isRefreshHeadTxk: Boolean = false
    ) {
        if (info == null) return
        // Nothing is updated while the seat area is hidden, including this layout's visibility.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) return
        mView
        val fangzhuInfoLayout = fangzhu_info_layout
        fangzhuInfoLayout.visibility = View.VISIBLE
        // With every refresh flag false the whole seat is rebound. Otherwise only the flagged
        // parts are refreshed and the rest of the seat is left as it is.
        if (
            !isRefreshVoiceTip
            && !isRefreshDamaoTip
            && !isRefreshDaojuTip
            && !isRefreshHeadTxk
        ) {
            // Empty seat: every running effect is torn down. Its pending timers are destroyed so
            // their callbacks cannot re-show a GIF on a seat nobody holds.
            if (info.isEmpty != 0) {//空
                voice_tip_view_fangzhu?.visibility = View.INVISIBLE
                // The tag holds the speaking animator. It is cancelled before the tag is nulled,
                // because once the tag is cleared nothing else references it.
                if (voice_tip_view_fangzhu?.tag != null && voice_tip_view_fangzhu?.tag is ViewAnimator) {
                    (voice_tip_view_fangzhu?.tag as ViewAnimator).cancel()
                }
                voice_tip_view_fangzhu?.tag = null
                info.executorObjInstanceVoiceFangzhu?.destroy()
                jingyin_tip_img_fangzhu?.visibility = View.GONE
                // Clearing the stored URL makes initFangzhuRoomDataHeadTxk reload the frame when
                // someone takes the seat.
                info.lastSvgaUrl = ""
                header_icon_img_txk_fangzhu?.stopAnimation(true)
                header_icon_img_txk_fangzhu?.visibility = View.INVISIBLE
                (header_icon_img_fangzhu as ImageView).setCircleImageUrl(
                    R.drawable.yyf_kongwei_2,
                    R.drawable.yyf_kongwei_2
                )
                dianji_shangmai_tip_fangzhu?.visibility = View.VISIBLE
                name_text_fangzhu?.visibility = View.GONE
                juewei_tip_img_comment_fangzhu?.visibility = View.GONE
                huiyuan_tip_img_comment_fangzhu?.visibility = View.GONE
                fangzhu_tip_text?.visibility = View.GONE
                guanliyuan_tip_text_fangzhu?.visibility = View.GONE
                zhaohuan_tip_gif_img_fangzhu?.visibility = View.GONE
                if (zhaohuan_tip_gif_img_fangzhu?.drawable is GifDrawable) {
                    (zhaohuan_tip_gif_img_fangzhu?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceGifFangzhu?.destroy()
                daoju_tip_gif_img_fangzhu?.visibility = View.GONE
                if (daoju_tip_gif_img_fangzhu?.drawable is GifDrawable) {
                    (daoju_tip_gif_img_fangzhu?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceDaojuFangzhu?.destroy()
            } else {//有人
                this.initFangzhuRoomDataGif(info)
                this.initFangzhuRoomDataDaoju(info)
                this.initFangzhuRoomDataVoiceing(info)
                // The speaking indicator shows only while the user is speaking and not muted. A
                // muted user gets the mute icon instead.
                voice_tip_view_fangzhu?.visibility =
                    if ((info.isVoiceing != 0 && info.isBlanking == 0)) View.VISIBLE else View.INVISIBLE
                jingyin_tip_img_fangzhu?.visibility = if (info.isBlanking != 0) View.VISIBLE else View.GONE
                (header_icon_img_fangzhu as ImageView).setCircleImageUrl(
                    info.userInfo!!.headIcon,
                    R.drawable.yyf_kongwei_2
                )
                dianji_shangmai_tip_fangzhu?.visibility = View.GONE
                name_text_fangzhu?.visibility = View.VISIBLE
                name_text_fangzhu?.text = info.userInfo!!.nickname
                if (info.userInfo!!.titleNobilityIcoInfo != null) {
                    if (info.userInfo!!.titleNobilityIcoInfo!!.currentIcoUrl.isNullOrEmpty()) {
                        juewei_tip_img_comment_fangzhu?.visibility = View.GONE
                    } else {
                        juewei_tip_img_comment_fangzhu?.visibility = View.GONE
                        juewei_tip_img_comment_fangzhu.setImageURL(
                            info.userInfo!!.titleNobilityIcoInfo!!.currentIcoUrl
                        )
                    }
                } else {
                    juewei_tip_img_comment_fangzhu?.visibility = View.GONE
                }
                if (info.userInfo!!.vipInfo != null) {
                    if (info.userInfo!!.vipInfo!!.icoUrl.isNullOrEmpty()) {
                        huiyuan_tip_img_comment_fangzhu?.visibility = View.GONE
                    } else {
                        huiyuan_tip_img_comment_fangzhu?.visibility = View.GONE
                        huiyuan_tip_img_comment_fangzhu.setImageURL(
                            info.userInfo!!.vipInfo!!.icoUrl
                        )
                    }
                } else {
                    huiyuan_tip_img_comment_fangzhu?.visibility = View.GONE
                }
                if (info.userInfo!!.isGoodNumber != 0) {
                    lianghao_tip_img_comment_fangzhu?.visibility = View.GONE
                    lianghao_tip_img_comment_fangzhu.setImageURL(
                        R.mipmap.dao_ju_icon_liang_hao_1
                    )
                } else {
                    lianghao_tip_img_comment_fangzhu?.visibility = View.GONE
                }
                this.initFangzhuRoomDataHeadTxk(info)
                fangzhu_tip_text?.text = "房主"
                // The owner label and the admin label exclude each other through isHouseUser, so
                // at most one is shown. Both are hidden when isUseYrw is non-zero.
                fangzhu_tip_text?.visibility =
                    if (info.userInfo!!.isUseYrw == 0 && info.isHouseUser != 0) View.VISIBLE else View.GONE
                guanliyuan_tip_text_fangzhu?.text = "管理员"
                guanliyuan_tip_text_fangzhu?.visibility =
                    if (info.userInfo!!.isUseYrw == 0 && info.isHouseUser == 0 && info.isAdmin != 0) View.VISIBLE else View.GONE
            }
        } else if (info.isEmpty != 0) {//空
            // Each flag clears only its own effect, and its own timer where it has one.
            if (isRefreshVoiceTip) {//语音
                voice_tip_view_fangzhu?.visibility = View.INVISIBLE
                if (voice_tip_view_fangzhu?.tag != null && voice_tip_view_fangzhu?.tag is ViewAnimator) {
                    (voice_tip_view_fangzhu?.tag as ViewAnimator).cancel()
                }
                voice_tip_view_fangzhu?.tag = null
                info.executorObjInstanceVoiceFangzhu?.destroy()
            }
            if (isRefreshDamaoTip) {//打招呼
                zhaohuan_tip_gif_img_fangzhu?.visibility = View.GONE
                if (zhaohuan_tip_gif_img_fangzhu?.drawable is GifDrawable) {
                    (zhaohuan_tip_gif_img_fangzhu?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceGifFangzhu?.destroy()
            }
            if (isRefreshDaojuTip) {//道具
                daoju_tip_gif_img_fangzhu?.visibility = View.GONE
                if (daoju_tip_gif_img_fangzhu?.drawable is GifDrawable) {
                    (daoju_tip_gif_img_fangzhu?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceDaojuFangzhu?.destroy()
            }
            if (isRefreshHeadTxk) {//头像挂件
                // Reset together with stopping the animation, so a later frame load is not skipped
                // as already loaded.
                info.lastSvgaUrl = ""
                header_icon_img_txk_fangzhu?.stopAnimation(true)
                header_icon_img_txk_fangzhu?.visibility = View.INVISIBLE
            }
        } else {//有人
            // For an occupied seat only the flagged effects are re-run, and each one re-checks the
            // visibility guards itself.
            if (isRefreshDamaoTip) {
                this.initFangzhuRoomDataGif(info)
            }
            if (isRefreshDaojuTip) {
                this.initFangzhuRoomDataDaoju(info)
            }
            if (isRefreshHeadTxk) {
                this.initFangzhuRoomDataHeadTxk(info)
            }
        }
    }

    /**
     * 初始化gif打招呼
     */
    private fun initFangzhuRoomDataGif(info: PersonInfoBean) {
        // These guards return before isShowGif is read, so a greeting requested while the seat is
        // hidden keeps its flag for the next call.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) return
        if (fangzhu_info_layout.visibility != View.VISIBLE) return
        mView
        zhaohuan_tip_gif_img_fangzhu?.visibility = if (info.isShowGif != 0) View.VISIBLE else View.GONE
        if (info.isShowGif != 0) {
            // A greeting GIF that is still running is left alone, so a repeat call neither
            // restarts it nor schedules a second 1500 ms timer.
            if (zhaohuan_tip_gif_img_fangzhu?.drawable is GifDrawable && (zhaohuan_tip_gif_img_fangzhu?.drawable as GifDrawable).isRunning) {
                return
            }
            zhaohuan_tip_gif_img_fangzhu.setImageURLGifLoopCount(
                R.drawable.damao_tip,
                0
            )
            if (info.executorObjInstanceGifFangzhu == null) {
                info.executorObjInstanceGifFangzhu = ExecutorObjInstance()
            }
            // After 1500 ms the GIF is stopped and isShowGif is reset to 0, so a later full rebind
            // does not show the greeting again. The cast throws if mContext is not an Activity.
            info.executorObjInstanceGifFangzhu?.delayInvoke(mContext as Activity, 1500, object : ExecutorObj.DelayCallBack {
                override fun callBack() {
                    if (this@ChatRoomFragment.zhaohuan_tip_gif_img_fangzhu?.drawable is GifDrawable) {
                        (this@ChatRoomFragment.zhaohuan_tip_gif_img_fangzhu?.drawable as? GifDrawable)?.stop()
                    }
                    // The reference is cleared so the next greeting creates a fresh
                    // ExecutorObjInstance instead of reusing this finished one.
                    info.executorObjInstanceGifFangzhu = null
                    info.isShowGif = 0
                    this@ChatRoomFragment.zhaohuan_tip_gif_img_fangzhu?.visibility = if (info.isShowGif != 0) View.VISIBLE else View.GONE
                }
            })
        } else {
            // With no greeting requested, any pending hide timer is destroyed and a running GIF is
            // stopped.
            info.executorObjInstanceGifFangzhu?.destroy()
            if (zhaohuan_tip_gif_img_fangzhu?.drawable is GifDrawable) {
                (zhaohuan_tip_gif_img_fangzhu?.drawable as GifDrawable).stop()
            }
        }
    }

    /**
     * 头像特效
     */
    private fun initFangzhuRoomDataHeadTxk(info: PersonInfoBean) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) return
        if (fangzhu_info_layout.visibility != View.VISIBLE) return
        mView
        // The !! on the frame view throws if it is null while a frame is set.
        if (info.userInfo!!.avatarFrameInfo != null) {
            // 换了挂件或动画已停止时重新加载
            if (info.lastSvgaUrl != info.userInfo!!.avatarFrameInfo!!.gifUrl
                ||
                !header_icon_img_txk_fangzhu!!.isAnimating
            ) {
                header_icon_img_txk_fangzhu?.visibility = View.VISIBLE
                // lastSvgaUrl records which frame is loaded. A true result stores the URL (null
                // becomes ""). A false result stores "", so the next call tries again. Playback is
                // requested only when the fragment is not paused and isLoadSvgaRoom is set.
                info.lastSvgaUrl = when (ModuleUtil.loadGiftAnimation(
                    mContext as Activity,
                    this@ChatRoomFragment,
                    info.userInfo!!.avatarFrameInfo!!.gifUrl,
                    "",
                    header_icon_img_txk_fangzhu as SVGAImageView,
                    null,
                    info.userInfo!!.avatarFrameInfo as BaseDataBean,
                    !isPauseBase && isLoadSvgaRoom,
                    false,
                    true,
                    false
                )) {
                    true -> {
                        info.userInfo!!.avatarFrameInfo!!.gifUrl ?: ""//重新指向
                    }
                    false -> {
                        ""//清掉标识
                    }
                }
            }
        } else {
            // Without a frame, the stored URL is cleared and the frame view is stopped and hidden.
            info.lastSvgaUrl = ""
            header_icon_img_txk_fangzhu?.stopAnimation(true)
            header_icon_img_txk_fangzhu?.visibility = View.INVISIBLE
        }
    }

	/**
	 * 房主位道具动画
	 */
	private fun initFangzhuRoomDataDaoju(info: PersonInfoBean) {
		// Nothing is drawn while the seat area or the owner seat is hidden.
		if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
			return
		}
		if (fangzhu_info_layout.visibility != View.VISIBLE) {
			return
		}
		val view = mView
		// Types 1, 2 and the default use the 48dp square; types 3 and 4 use the 58dp square.
		val w1 = AppUtil.dp2px(48f)
		val h1 = AppUtil.dp2px(58f)
		// The view is shown for any nonzero flag, but an image is loaded only when the flag is 1.
		daoju_tip_gif_img_fangzhu.visibility = if (info.isShowDaojuGif != 0) View.VISIBLE else View.GONE
		if (info.isShowDaojuGif != 0) {
			if (info.isShowDaojuGif == 1) {
				// Without a forced refresh, a gif that is still running is left alone, so repeated
				// data updates do not restart the animation.
				if (info.isForceRefreshDaojuGif == 0) {
					//   如果不是强制刷新了，并且正在执行着没有停止，直接返回
					if (daoju_tip_gif_img_fangzhu.drawable is GifDrawable) {
						if ((daoju_tip_gif_img_fangzhu.drawable as GifDrawable).isRunning) {
							return
						}
					}
				}
				// The force flag is cleared here, so each forced refresh restarts the animation
				// only once.
				info.isForceRefreshDaojuGif = 0
				when (info.daojuShowType) {
					1 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(w1, w1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
					}
					2 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(w1, w1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_tou_zi_gif, 0)
					}
					3 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER_HORIZONTAL
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(h1, h1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_bao_deng_gif, 0)
					}
					4 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(h1, h1)
						if (info.name.isNullOrEmpty().not()) {
							try {
								// The drawable name comes from info.name; getIdentifier returns 0
								// when no drawable has that name.
								val resourceId = view.resources.getIdentifier(info.name, "drawable", mContext.packageName)
								daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(resourceId, 0)
							} catch (e: Exception) {
								LogUtils.exception(mTAG, "发生异常", e.message)
								e.printStackTrace()
							}
						}
					}
					else -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(w1, w1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
					}
				}

				/**
				 * 延迟执行gif动画结束
				 */
				if (info.executorObjInstanceDaojuFangzhu == null) {
					info.executorObjInstanceDaojuFangzhu = ExecutorObjInstance()
				}
				// The timer instance lives on info, so a later refresh for the same person reuses
				// it; the callback below sets it back to null, so the next show creates a fresh
				// one.
				info.executorObjInstanceDaojuFangzhu?.delayInvoke(mContext as Activity, 3500, object : ExecutorObj.DelayCallBack {
					override fun callBack() {
						// Safe calls are used because the view may no longer be available when the
						// delay fires.
						if (daoju_tip_gif_img_fangzhu?.drawable is GifDrawable) {
							(daoju_tip_gif_img_fangzhu?.drawable as? GifDrawable)?.stop()
						}
						info.executorObjInstanceDaojuFangzhu = null
						info.isShowDaojuGif = 0

						// isShowDaojuGif was just set to 0, so this always hides the view.
						daoju_tip_gif_img_fangzhu?.visibility = if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
					}
				}, 2000, FangzhuDaojuDelayCallBack(w1, this, info))

			}
		} else {
			// When the flag is 0, the pending hide is cancelled and any running gif is stopped.
			info.executorObjInstanceDaojuFangzhu?.destroy()
			if (daoju_tip_gif_img_fangzhu.drawable is GifDrawable) {
				(daoju_tip_gif_img_fangzhu.drawable as GifDrawable).stop()
			}
		}
	}

	/**
	 * 使用道具 请求互动道具
	 */
	internal fun requestHudongDaoju(info: KindInfoBean) {
		if (isHasShangmai == 0) {
			(mContext as Activity).showToastCenterText("请先上麦")
			return
		}
		// This blocks a second request while one is marked in progress. The flag is set before the
		// request is sent.
		if (isRequestDaojuHudong) {
			return
		}
		isRequestDaojuHudong = true


		val body = BaseRequestBody.ChatRoomInfo()
		body.chatRoomId = mChatRoomId.toString()
		body.gameType = info.type.toString()
		body.name = info.content

		MyLogUtils.requestUrl(mTAG, "使用道具", "app/api/chatRoom/playInteractGame/v1_0_0")
		MyLogUtils.requestParams(mTAG, "使用道具", body)

		BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.daojuHudong(body), mContext, this, HudongDaojuObserver(this, "使用道具", mContext))

	}

	private fun requestWeiguanData(data: JPushBean) {
		mView

		weiguan_tip_layout.visibility = View.VISIBLE
		weiguan_tip_text.text = data.content

		weiguan_tip_img.setOnClickListener {
			if (AppUtil.isFastClick()) {
				return@setOnClickListener
			}
			// A positive id in details wins; otherwise the top-level string is parsed, e.g.
			// details.familyId 0 with familyId "12" gives 12. toInt throws on non-numeric text.
			val familyId = if (data.details.familyId > 0) data.details.familyId else data.familyId.toInt()
			val chatRoomId = if (data.details.chatRoomId > 0) data.details.chatRoomId else data.chatRoomId.toInt()
			val statusRoom = data.details.chatRoomType

			// A family room takes precedence over the room type. Types 1 and unknown types open
			// with 102, 2 with 104 and 5 with 101.
			if (familyId != 0) {
				ChatRoomActivity.newInstance(mContext, familyId, 103)
			} else {
				when (statusRoom) {
					1 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
					2 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 104)
					}
					5 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 101)
					}
					else -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
				}
			}
		}




		// The tip hides itself after 15000 on the shared timer instance. The multiplier tip uses
		// 10000.
		executorObjInstanceWeiguan?.delayInvoke(mContext as Activity, 15000, object : ExecutorObj.DelayCallBack {
			override fun callBack() {
				weiguan_tip_layout.visibility = View.GONE
			}
		})
	}

	private fun requestShenmaoBeishuData(data: JPushBean) {
		mView
		shenmao_content_tip_layout.visibility = View.VISIBLE
		beishu_tip_text.text = "x" + AppUtil.formatPrice(data.details.hitTargetMultiple) + "倍"
		shenmao_content_tip_text.text = AppUtil.putStrSearch(mContext, data.details.sendUserInfo.nickname, data.content, R.color.color_f4c767)
		// The already highlighted text is passed back in, so both the nickname and the diamond
		// amount are highlighted.
		shenmao_content_tip_text.text = AppUtil.putStrSearch(mContext, AppUtil.formatPrice(data.details.hitTargetMasonry) + "钻石", shenmao_content_tip_text.text, R.color.color_f4c767)


		executorObjInstanceShenmaoContent?.delayInvoke(mContext as Activity, 10000, object : ExecutorObj.DelayCallBack {
			override fun callBack() {
				shenmao_content_tip_layout.visibility = View.GONE
			}
		})
	}

	private fun requestQianghongbaoData(data: JPushBean) {
		mView
		qianghb_tip_layout.visibility = View.VISIBLE
		qianghb_tip_text.text = data.content

		qianghb_tip_img.setOnClickListener {
			if (AppUtil.isFastClick()) {
				return@setOnClickListener
			}
			val familyId = if (data.details.familyId > 0) data.details.familyId else data.familyId.toInt()
			val chatRoomId = if (data.details.chatRoomId > 0) data.details.chatRoomId else data.chatRoomId.toInt()
			val statusRoom = data.details.chatRoomType

			if (familyId != 0) {
				ChatRoomActivity.newInstance(mContext, familyId, 103)
			} else {
				when (statusRoom) {
					1 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
					2 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 104)
					}
					5 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 101)
					}
					else -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
				}
			}
		}




		executorObjInstanceQianghongbao?.delayInvoke(mContext as Activity, 15000, object : ExecutorObj.DelayCallBack {
			override fun callBack() {
				qianghb_tip_layout.visibility = View.GONE
			}
		})
	}

	/**
	 * 获取家族等级
	 */
	private fun requestJiazuDengjiInfo() {
		MyLogUtils.requestUrl(mTAG, "家族等级", "app/api/family/getFamilyLev/v1_0_0")
		MyLogUtils.requestParams(mTAG, "家族等级", "familyId = $objectId")

		BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiazuDengJiInfo(objectId.toString()), mContext, this, JiazuDengjiInfoObserver(this, "家族等级", mContext))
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
                override fun error(errorInfo: String) {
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

    /** 初始化世界拉条的UI */
    private fun updateShiJieMessageUI(info: JPushBean, isFromNewMsg: Boolean) {
        try {
            val mView = mView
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
            object : HttpObserver<ArrayList<NotifyListInfoBean>>(mContext) {

                override fun next(t: BaseResponse<ArrayList<NotifyListInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, requestName, t)
                    gonggao_tip_text_xitong.isEnabled = true
                    gonggao_tip_text_xitong.isClickable = true
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, requestName, errorInfo)
                    gonggao_tip_text_xitong.isEnabled = true
                    gonggao_tip_text_xitong.isClickable = true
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

    /**
     * Draws one seat from info. The refresh flags limit the work to single pieces of that seat.
     */
    private fun initMaiweiData(
        info: PersonInfoBean,
        isRefreshVoiceTip: Boolean = false,
        isRefreshDamaoTip: Boolean = false,
        isRefreshDaojuTip: Boolean = false,
        isShowHeadTxk: Boolean = true,
        isRefreshHeadTxk: Boolean = false
    ) {

        // The seat panel is not updated while it is hidden or while the list view is shown in its
        // place.
        if (this@ChatRoomFragment.maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }

        if (this@ChatRoomFragment.recycler_view_room.visibility == View.VISIBLE) {
            return
        }

        // isFour is true only in an activity room that is not a family room and whose
        // activityChatRoomType is 1. Only wheatBit 1 to 4 have a _four layout. Seats 5 to 9 ignore
        // isFour.
        val isFour = !isJiazu && isHuodongfang && activityChatRoomType == 1
        var tempView: View? = null
        val maiweiViewLayout = when (info.wheatBit) {

            1 -> {
                if (isFour) {
                    maiwei_layout1_four
                } else {
                    // With activityChatRoomType 0 in an activity room, seats from 2 up use the
                    // layout one number lower. For example, wheatBit 5 maps to maiwei_layout4, and
                    // wheatBit 1 and 2 both land on maiwei_layout1.
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout1
                    } else {
                        maiwei_layout1
                    }
                }
            }

            2 -> {
                if (isFour) {
                    maiwei_layout2_four
                } else {
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout1
                    } else {
                        maiwei_layout2
                    }
                }
            }

            3 -> {

                if (isFour) {
                    maiwei_layout3_four
                } else {
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout2
                    } else {
                        maiwei_layout3
                    }
                }
            }

            4 -> {
                if (isFour) {
                    maiwei_layout4_four
                } else {
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout3
                    } else {
                        maiwei_layout4
                    }
                }
            }

            5 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout4
                } else {
                    maiwei_layout5
                }
            }

            6 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout5
                } else {
                    maiwei_layout6
                }
            }

            7 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout6
                } else {
                    maiwei_layout7
                }
            }

            8 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout7
                } else {
                    maiwei_layout8
                }
            }

            9 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout8
                } else {
                    maiwei_layout8
                }
            }

            else -> {
                // Any wheatBit outside 1..9, including 0 or a negative value, falls back to the
                // seat 1 layout.
                if (isFour) maiwei_layout1_four else maiwei_layout1
            }
        }

        // Each lookup runs only on first access, so views a call never touches are not searched
        // for. Every id used below must exist in each maiwei layout, because the results are used
        // without null checks.
        val viewTempEmpty by lazy { maiweiViewLayout.findViewById<View>(R.id.view_temp_empty_room) }

        val roomInfoLayoutList by lazy { maiweiViewLayout.findViewById<FrameLayout>(R.id.room_info_layout_list) }
        val roomInfoLayoutListJiazu by lazy { maiweiViewLayout.findViewById<FrameLayout>(R.id.room_info_layout_list_jiazu) }
        val headerIconImgRoomBotJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.header_icon_img_room_bot_jiazu) }
        val headerIconImgRoomJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.header_icon_img_room_jiazu) }
        val voiceTipViewJiazu by lazy { maiweiViewLayout.findViewById<View>(R.id.voice_tip_view_jiazu) }
        val headerIconImgRoomJiazuTop by lazy { maiweiViewLayout.findViewById<CircleImageView>(R.id.header_icon_img_room_jiazu_top) }
        val headerIconImgRoomJiazuTop2 by lazy { maiweiViewLayout.findViewById<CircleImageView>(R.id.header_icon_img_room_jiazu_top2) }
        val headerIconImgTxkRoomJiazu by lazy { maiweiViewLayout.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_room_jiazu) }
        val jingyinTipImgRoomJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.jingyin_tip_img_room_jiazu) }
        val zhaohuanTipGifImgJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.zhaohuan_tip_gif_img_jiazu) }
        val daojuTipGifImgJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_jiazu) }
        val nameTipLayoutJiazu by lazy { maiweiViewLayout.findViewById<LinearLayout>(R.id.name_tip_layout_jiazu) }

        val dianjiShangmaiTipTextJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_text_jiazu) }
        val fangzhuTipTextRoomJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.fangzhu_tip_text_room_jiazu) }
        val guanliyuanTipTextRoomJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_room_jiazu) }
        val nameTextRoomJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.name_text_room_jiazu) }


        val nameTipLayoutJiazuXinren by lazy { maiweiViewLayout.findViewById<LinearLayout>(R.id.name_tip_layout_jiazu_xinren) }
        val dianjiShangmaiTipTextJiazuXinren by lazy {
            maiweiViewLayout.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_text_jiazu_xinren)
        }
        val fangzhuTipTextRoomJiazuXinren by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.fangzhu_tip_text_room_jiazu_xinren) }
        val guanliyuanTipTextRoomJiazuXinren by lazy {
            maiweiViewLayout.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_room_jiazu_xinren)
        }
        val nameTextRoomJiazuXinren by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.name_text_room_jiazu_xinren) }
        val jingyinTipImgRoomJiazuXinrenLayout by lazy {
            maiweiViewLayout.findViewById<FrameLayout>(R.id.jingyin_tip_img_room_jiazu_xinren_layout)
        }

        val voiceTipViewJiazuXinren by lazy { maiweiViewLayout.findViewById<View>(R.id.voice_tip_view_jiazu_xinren) }
        val jingyinTipImgRoomJiazuXinren by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.jingyin_tip_img_room_jiazu_xinren) }

        // Every call shows the family list and hides the newcomer name row, whatever isJiazu is.
        roomInfoLayoutList.visibility = View.GONE
        roomInfoLayoutListJiazu.visibility = View.VISIBLE
        nameTipLayoutJiazuXinren.visibility = View.GONE


        // Both branches set the same background, the 66dp top margin and zero padding. A reused
        // seat view therefore ends in the same state whichever mode it was last drawn in.
        if (isFour) {
            nameTipLayoutJiazu.setBackgroundResource(0)
            nameTipLayoutJiazu.viewSetLayoutParamsMarginFrame(
                0, AppUtil.dp2px(66f), 0, 0
            )
            nameTipLayoutJiazu.setPadding(0, 0, 0, 0)
            headerIconImgRoomBotJiazu.visibility = View.INVISIBLE
            headerIconImgRoomJiazu.visibility = View.INVISIBLE
            // The border width is written only when it differs from the wanted value. The
            // four-seat avatar has no border, and the others get 1dp.
            if (headerIconImgRoomJiazuTop.borderWidth != 0) {
                headerIconImgRoomJiazuTop.borderWidth = 0
            }
            dianjiShangmaiTipTextJiazu.setBackgroundResource(R.drawable.corner_big_bg_maincolor_alpha50)
            nameTextRoomJiazu.setTextColor(maiweiViewLayout.resources.getColor(R.color.white))
        } else {
            nameTipLayoutJiazu.setBackgroundResource(0)
            nameTipLayoutJiazu.viewSetLayoutParamsMarginFrame(
                0, AppUtil.dp2px(66f), 0, 0
            )
            nameTipLayoutJiazu.setPadding(0, 0, 0, 0)
            headerIconImgRoomBotJiazu.visibility = View.VISIBLE
            headerIconImgRoomBotJiazu.setImageResource(R.drawable.maiwei_tx_touyin_xia)
            headerIconImgRoomJiazu.visibility = View.VISIBLE
            if (headerIconImgRoomJiazuTop.borderWidth == 0) {
                headerIconImgRoomJiazuTop.borderWidth = AppUtil.dp2px(1f)
            }
            headerIconImgRoomJiazuTop2.setImageResource(R.drawable.maiwei_tx_zhao_zhong)
            dianjiShangmaiTipTextJiazu.setBackgroundResource(R.drawable.shangmai_tip_bg)
            nameTextRoomJiazu.setTextColor(maiweiViewLayout.resources.getColor(R.color.gray_3))

        }

        // A full rebuild runs only when no partial refresh is asked for. The head frame flag
        // counts only together with isShowHeadTxk, so isRefreshHeadTxk alone still leads to a full
        // rebuild.
        if (!isRefreshVoiceTip && !isRefreshDamaoTip && !isRefreshDaojuTip
            &&
            !(isShowHeadTxk && isRefreshHeadTxk)
        ) {
            viewTempEmpty.visibility = View.GONE

            // isEmpty == 0 is the occupied branch. The gif, prop and voice pieces are filled
            // before the visibility flags below are applied.
            if (info.isEmpty == 0) {

                info.let { entity ->

                    initMaiweiRoomDataGif(
                        maiweiViewLayout,
                        entity
                    )
                    initMaiweiRoomDataDaoju(
                        maiweiViewLayout,
                        entity
                    )
                    initMaiweiRoomDataVoice(
                        maiweiViewLayout,
                        entity
                    )


                    // The speaking ring shows only while the user is speaking and is not muted.
                    // INVISIBLE keeps its space so the seat does not shift.
                    voiceTipViewJiazu.visibility =
                        if (entity.isVoiceing != 0 && entity.isBlanking == 0) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                    jingyinTipImgRoomJiazu.visibility =
                        if (entity.isBlanking != 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    jingyinTipImgRoomJiazuXinrenLayout.visibility = View.VISIBLE
                    jingyinTipImgRoomJiazuXinren.visibility = View.VISIBLE
                    // The newcomer mute icon stays visible on an occupied seat. isSelected
                    // switches its drawable between the muted and unmuted states.
                    jingyinTipImgRoomJiazuXinren.isSelected = entity.isBlanking != 0

                    voiceTipViewJiazuXinren.visibility =
                        if (entity.isVoiceing != 0 && entity.isBlanking == 0) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                    headerIconImgRoomJiazu.let {
                        headerIconImgRoomJiazu.setImageURL(
                            R.drawable.maiwei_tx_qiqiu_shang,
                            R.drawable.maiwei_tx_qiqiu_shang
                        )
                    }

                    headerIconImgRoomJiazuTop.visibility = View.VISIBLE
                    headerIconImgRoomJiazuTop2.visibility = if (isFour) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // The four-seat layout uses the empty-seat image as the placeholder while the
                    // avatar loads. Other layouts pass 0.
                    if (isFour) {
                        headerIconImgRoomJiazuTop.setCircleImageUrl(
                            entity.userInfo.headIcon,
                            R.drawable.yyf_kongwei_2
                        )
                    } else {
                        headerIconImgRoomJiazuTop.setCircleImageUrl(
                            entity.userInfo.headIcon,
                            0
                        )
                    }

                    initMaiweiRoomDataHeadTxk(
                        maiweiViewLayout,
                        entity, isShowHeadTxk
                    )
                    // The admin tag shows only for a non-owner admin. The owner tag wins when both
                    // would apply. Both tags stay hidden whenever isUseYrw is non-zero.
                    guanliyuanTipTextRoomJiazu.text = "管理员"
                    guanliyuanTipTextRoomJiazu.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        && entity.isHouseUser == 0
                        && entity.isAdmin != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    guanliyuanTipTextRoomJiazuXinren.text = "管理员"
                    guanliyuanTipTextRoomJiazuXinren.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        && entity.isHouseUser == 0
                        && entity.isAdmin != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    fangzhuTipTextRoomJiazu.text = "房主"
                    fangzhuTipTextRoomJiazu.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        &&
                        entity.isHouseUser != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    fangzhuTipTextRoomJiazuXinren.text = "房主"
                    fangzhuTipTextRoomJiazuXinren.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        &&
                        entity.isHouseUser != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    nameTextRoomJiazu.text = entity.userInfo.nickname
                    nameTextRoomJiazu.visibility = View.VISIBLE


                    nameTextRoomJiazuXinren.text = entity.userInfo.nickname
                    nameTextRoomJiazuXinren.visibility = View.VISIBLE

                    dianjiShangmaiTipTextJiazu.visibility = View.GONE
                    dianjiShangmaiTipTextJiazuXinren.visibility = View.GONE


                }
            } else {
                voiceTipViewJiazu.visibility = View.INVISIBLE
                // The running ViewAnimator is kept in the view tag. It is cancelled and the tag is
                // cleared, so a later pass never cancels an animator left over from the previous
                // occupant.
                voiceTipViewJiazu.tag.let {
                    if (null != it && it is ViewAnimator) {
                        it.cancel()
                    }
                }
                voiceTipViewJiazu.tag = null
                // lastSvgaUrl is cleared at the same time the frame animation is stopped, so the
                // stored URL matches what is shown.
                info.lastSvgaUrl = ""
                headerIconImgTxkRoomJiazu.stopAnimation(true)
                headerIconImgTxkRoomJiazu.visibility = View.INVISIBLE
                // In four-seat mode an empty seat keeps its avatar view, showing the empty-seat
                // image. Other modes hide it.
                headerIconImgRoomJiazuTop.visibility = if (isFour) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (isFour) {
                    headerIconImgRoomJiazuTop.setCircleImageUrl(
                        R.drawable.yyf_kongwei_2,
                        R.drawable.yyf_kongwei_2
                    )
                }
                headerIconImgRoomJiazuTop2.visibility = View.GONE
                jingyinTipImgRoomJiazu.visibility = View.GONE
                jingyinTipImgRoomJiazuXinrenLayout.visibility = View.GONE
                jingyinTipImgRoomJiazuXinren.visibility = View.GONE

                headerIconImgRoomJiazu.let {
                    headerIconImgRoomJiazu.setImageURL(
                        R.drawable.maiwei_shangmai,
                        R.drawable.maiwei_shangmai
                    )
                }

                guanliyuanTipTextRoomJiazu.visibility = View.GONE
                guanliyuanTipTextRoomJiazuXinren.visibility = View.GONE
                fangzhuTipTextRoomJiazu.visibility = View.GONE
                fangzhuTipTextRoomJiazuXinren.visibility = View.GONE
                nameTextRoomJiazu.visibility = View.GONE
                nameTextRoomJiazuXinren.visibility = View.GONE

                dianjiShangmaiTipTextJiazu.visibility = View.VISIBLE
                dianjiShangmaiTipTextJiazuXinren.visibility = View.VISIBLE

                // Both gifs are stopped and their executors destroyed. Otherwise they would keep
                // playing for a seat that has been vacated.
                zhaohuanTipGifImgJiazu.visibility = View.GONE
                if (zhaohuanTipGifImgJiazu.drawable is GifDrawable) {
                    (zhaohuanTipGifImgJiazu.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceGif?.destroy()

                daojuTipGifImgJiazu.visibility = View.GONE
                if (daojuTipGifImgJiazu.drawable is GifDrawable) {
                    (daojuTipGifImgJiazu.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceDaoju?.destroy()


            }
            // Listeners are set again on every full rebuild so that they capture the current info.
            // A partial refresh leaves the listener from the last full rebuild in place.
            // isFastClick drops rapid repeat taps.
            roomInfoLayoutListJiazu.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                initMaiweiRoomDataQiehuanMaiwei(info)
            }

            nameTipLayoutJiazuXinren.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                initMaiweiRoomDataQiehuanMaiwei(info)
            }

            tempView.let {
                if (it != null) {
                    it.setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }

                        initMaiweiRoomDataQiehuanMaiwei(info)
                    }
                }
            }
        } else {
            // This is the partial refresh. On an empty seat each flag tears its piece down. On an
            // occupied seat each flag rebuilds only its own piece, and the name, tags and avatar
            // are left alone.
            info.let { entity ->
                if (entity.isEmpty != 0) {
                    if (isRefreshVoiceTip) {
                        voiceTipViewJiazu.visibility = View.INVISIBLE
                        voiceTipViewJiazu.tag.let {
                            if (null != it && it is ViewAnimator) {
                                it.cancel()
                            }
                        }
                        voiceTipViewJiazu.tag = null
                        // Unlike the full empty-seat path, the voice teardown here also destroys
                        // executorObjInstanceVoice.
                        entity.executorObjInstanceVoice?.destroy()
                    }
                    if (isRefreshDamaoTip) {
                        zhaohuanTipGifImgJiazu.visibility = View.GONE
                        if (zhaohuanTipGifImgJiazu.drawable is GifDrawable) {
                            (zhaohuanTipGifImgJiazu.drawable as GifDrawable).stop()
                        }
                        entity.executorObjInstanceGif?.destroy()
                    }
                    if (isRefreshDaojuTip) {
                        daojuTipGifImgJiazu.visibility = View.GONE
                        if (daojuTipGifImgJiazu.drawable is GifDrawable) {
                            (daojuTipGifImgJiazu.drawable as GifDrawable).stop()
                        }
                        entity.executorObjInstanceDaoju?.destroy()
                    }
                    if (isShowHeadTxk && isRefreshHeadTxk) {
                        info.lastSvgaUrl = ""
                        headerIconImgTxkRoomJiazu.stopAnimation(true)
                        headerIconImgTxkRoomJiazu.visibility = View.INVISIBLE
                    }
                } else {
                    if (isRefreshVoiceTip) {

                        initMaiweiRoomDataVoice(
                            maiweiViewLayout,
                            entity
                        )

                    }
                    if (isRefreshDamaoTip) {

                        initMaiweiRoomDataGif(
                            maiweiViewLayout,
                            entity
                        )

                    }
                    if (isRefreshDaojuTip) {

                        initMaiweiRoomDataDaoju(
                            maiweiViewLayout,
                            entity
                        )

                    }
                    if (isShowHeadTxk && isRefreshHeadTxk) {
                        initMaiweiRoomDataHeadTxk(
                            maiweiViewLayout,
                            entity, isShowHeadTxk
                        )

                    }

                }
            }
        }

    }

    /**
     * A non-zero isEmpty leads to a seat switch or a seat request; zero opens the user-info dialog
     * for the user in that seat.
     */
    fun initMaiweiRoomDataQiehuanMaiwei(info: PersonInfoBean) {
        if (info.isEmpty != 0) {
            var obj: PersonInfoBean? = null
            var posTmp = -1
            var isFind = false
            // If the current user appears more than once in mListRoom, posTmp and obj keep the
            // last match.
            mListRoom.forEachIndexed { index, bean ->
                if (bean.userInfo.userId == mContext.getUserId()) {
                    isFind = true
                    posTmp = index
                    obj = bean
                }
            }
            if (isFind && null != obj && posTmp >= 0 && posTmp <= mListRoom.size - 1) {
                //切换麦位
                requestQiehuanMaiwei(info.wheatBit)
            } else {
                // The room owner in an activity room of type 0 switches seats even when not listed
                // in mListRoom.
                if (isHuodongfang && activityChatRoomType == 0
                    && houseUserInfo != null && houseUserInfo!!.userInfo.userId == mContext.getUserId()
                ) {
                    //切换麦位
                    requestQiehuanMaiwei(info.wheatBit)
                } else {
                    //申请上麦
                    requestShenqingShangmai(info.wheatBit)
                }
            }
        } else {
            //进入房间内单人详细弹窗
            MyLogUtils.msg(mTAG, "3 -> ChatRoomUserInfoDialogFragment.newInstance")
            ChatRoomUserInfoDialogFragment.newInstance(
                isOwner,
                isAdmin,
                info.userInfo.userId,
                mChatRoomId,
                ownerId,
                chatRoomInfo
            ).show(
                mContext.supportFragmentManager,
                "dialog"
            )
        }
    }
    private fun initMaiweiRoomDataVoice(
        view: View,
        info: PersonInfoBean
    ) {
        // These checks run before any view lookup. Nothing is updated while the seat panel is
        // hidden or while the list view is showing instead.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val voiceTip by lazy {
            view.findViewById<View>(R.id.voice_tip_view_jiazu)
        }
        // The tip shows only while speaking and not blanked. The animator below still starts when
        // blanked, but its view stays invisible.
        voiceTip.visibility = if (info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
        if (info.isVoiceing != 0) {
            // The tag holds the running animator, so repeated speaking updates start only one
            // pulse per view.
            if (null == voiceTip.tag) {
                val animator = ViewAnimator
                    .animate(voiceTip)
                    .alpha(1.0f, 0.2f).scale(0.8f, 1.0f)
                    .interpolator(LinearInterpolator())
                    .repeatCount(-1)
                    .duration(1000)
                    .start()
                mListAnimator.add(animator)
                voiceTip.tag = animator
            }
            // One executor is kept per seat bean and is reused across updates.
            if (null == info.executorObjInstanceVoice) {
                info.executorObjInstanceVoice = ExecutorObjInstance()
            }
            //其他周期任务
            info.executorObjInstanceVoice?.delayInvoke(mContext, 1000) {
                // By the time this runs, any isVoiceing other than 1 counts as silent. The
                // visibility check skips views that were already hidden.
                if (info.isVoiceing != 1 && voiceTip.visibility == View.VISIBLE) { //超过1000毫秒没有说话，隐藏说话信号
                    ExecutorObj.getInstance().stopFixedTimeThreadPool()
                    voiceTip.visibility = View.INVISIBLE
                    voiceTip.tag?.let {
                        if (it is ViewAnimator) {
                            (it as ViewAnimator).cancel()
                        }
                    }
                    // Clearing the tag lets the next speaking update start a fresh animator.
                    voiceTip.tag = null
                }
            }
        } else {
            info.executorObjInstanceVoice?.destroy()
            voiceTip.tag?.let {
                if (it is ViewAnimator) {
                    (it as ViewAnimator).cancel()
                }
            }
            voiceTip.tag = null
        }

    }

    private fun initMaiweiRoomDataGif(
        view: View,
        info: PersonInfoBean
    ) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val zhaohuanTipGifImg by lazy {
            view.findViewById<ImageView>(R.id.zhaohuan_tip_gif_img_jiazu)
        }
        zhaohuanTipGifImg.visibility = if (info.isShowGif != 0) View.VISIBLE else View.GONE
        if (info.isShowGif != 0) {
            // If the GIF is already playing, it is not restarted on every refresh.
            if(zhaohuanTipGifImg.drawable is GifDrawable && (zhaohuanTipGifImg.drawable as GifDrawable).isRunning) return
            zhaohuanTipGifImg.setImageURLGifLoopCount(R.drawable.damao_tip, 0)
            //1500毫秒后自动恢复原样
            if (null == info.executorObjInstanceGif) {
                info.executorObjInstanceGif = ExecutorObjInstance()
            }
            //其他周期任务
            info.executorObjInstanceGif?.delayInvoke(mContext, 1500) {
                // After 1500 ms the tip hides unless isShowGif is still exactly 1.
                if (info.isShowGif != 1) { //超过1.5秒，隐藏提示动画
                    ExecutorObj.getInstance().stopFixedTimeThreadPool()
                    zhaohuanTipGifImg.visibility = View.GONE
                }
            }
        } else {
            info.executorObjInstanceGif?.destroy()
            if (zhaohuanTipGifImg.drawable is GifDrawable) {
                (zhaohuanTipGifImg.drawable as GifDrawable).stop()
            }
        }
    }

    private fun initMaiweiRoomDataHeadTxk(
        view: View,
        info: PersonInfoBean,
        isShowHeadTxk: Boolean
    ) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val roomInfoLayoutList by lazy {
            view.findViewById<FrameLayout>(R.id.room_info_layout_list_jiazu)
        }
        val headerIconImgTxkRoom by lazy {
            view.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_room_jiazu)
        }
        // avatarFrameInfo can be null (it is checked below), so reading gifUrl for this log is
        // wrapped in a try.
        try {
            MyLogUtils.image(mTAG, "lastSvgaUrl = ${info.lastSvgaUrl}")
            MyLogUtils.image(mTAG, "gifUrl = ${info.userInfo.avatarFrameInfo.gifUrl}")
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
        //显示头像框时判断如果头像框的url不一样，则重新设置头像框
        if (!isJiazu && isShowHeadTxk && roomInfoLayoutList.visibility == View.VISIBLE) {
            if (null != info.userInfo.avatarFrameInfo) {
                // The frame reloads only when the URL changed or playback stopped, so unchanged
                // seats keep their running animation.
                if (info.lastSvgaUrl != info.userInfo.avatarFrameInfo.gifUrl || !headerIconImgTxkRoom.isAnimating) {
                    headerIconImgTxkRoom.visibility = View.VISIBLE
                    if (!ModuleUtil.loadGiftAnimation(
                            mContext,
                            this,
                            info.userInfo.avatarFrameInfo.gifUrl, "",
                            headerIconImgTxkRoom,
                            null,
                            info.userInfo.avatarFrameInfo,
                            !isPauseBase && isLoadSvgaRoom,
                            false,
                            true,
                            false
                        )
                    ) {
                        // A failed load clears lastSvgaUrl, so the next refresh retries it.
                        info.lastSvgaUrl = ""
                    } else {
                        info.lastSvgaUrl = info.userInfo.avatarFrameInfo.gifUrl ?: ""
                        try {
                            MyLogUtils.image(mTAG, info.lastSvgaUrl.toString())
                        } catch (e: Exception) {
                            LogUtils.exception(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // Clearing lastSvgaUrl whenever the frame is hidden forces a reload when it shows
                // again.
                info.lastSvgaUrl = ""
                headerIconImgTxkRoom.stopAnimation(true)
                headerIconImgTxkRoom.visibility = View.INVISIBLE
            }
        } else {
            info.lastSvgaUrl = ""
            headerIconImgTxkRoom.stopAnimation(true)
            headerIconImgTxkRoom.visibility = View.INVISIBLE
        }
    }

    private fun initMaiweiRoomDataDaoju(view: View, info: PersonInfoBean) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val daojuTipGifImgLayout by lazy {
            view.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_jiazu_layout)
        }
        val daojuTipGifImg by lazy {
            view.findViewById<ImageView>(R.id.daoju_tip_gif_img_jiazu)
        }

        // Types 1, 2 and unknown types use 48 dp. Types 3 and 4 use 58 dp.
        val disWX = AppUtil.dp2px(48f)
        val disWX2 = AppUtil.dp2px(58f)
        daojuTipGifImg.visibility = if(info.isShowDaojuGif != 0)  View.VISIBLE else View.GONE
        if (info.isShowDaojuGif != 0) {
            // Values other than 0 and 1 leave the view visible but load nothing new.
            if (info.isShowDaojuGif != 1) return
            // A running GIF is kept unless a forced refresh was requested. The flag is reset next,
            // so it acts once.
            if ( info.isForceRefreshDaojuGif == 0 && daojuTipGifImg.drawable is GifDrawable && (daojuTipGifImg.drawable as GifDrawable).isRunning) return
            info.isForceRefreshDaojuGif = 0
                when (info.daojuShowType) {
                    1 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                    }
                    2 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_tou_zi_gif, 0)
                    }
                    3 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER_HORIZONTAL
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX2, disWX2)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_bao_deng_gif, 0)
                    }
                    4 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX2, disWX2)
                        if(!info.name.isNullOrEmpty()) {
                            try {
                                // Type 4 looks up the drawable by resource name at runtime. An
                                // empty name loads nothing and leaves the previous image in place.
                                val id = view.resources.getIdentifier(info.name, "drawable", mContext.packageName)
                                daojuTipGifImg.setImageURLGifLoopCount(id, 0)
                            } catch (e: Exception) {
                                LogUtils.exception(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }
                    }
                    else -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                    }
                }

            //3.5秒后自动隐藏道具动画
            if (null == info.executorObjInstanceDaoju) {
                info.executorObjInstanceDaoju = ExecutorObjInstance()
            }

            // After 3500 ms the prop hides unless isShowDaojuGif is still 1. The second callback
            // shows it again if the flag went back to 1 while it was hidden.
            info.executorObjInstanceDaoju?.delayInvoke(mContext, 3500, {
                if (info.isShowDaojuGif != 1 && daojuTipGifImg.visibility == View.VISIBLE) { //超过3.5秒，隐藏道具
                    ExecutorObj.getInstance().stopFixedTimeThreadPool()
                    daojuTipGifImg.visibility = View.GONE
                    if (daojuTipGifImg.drawable is GifDrawable) {
                        (daojuTipGifImg.drawable as GifDrawable).stop()
                    }
                }
            }, 2000, {
                if (info.isShowDaojuGif == 1 && daojuTipGifImg.visibility == View.GONE) { //超过3.5秒，显示道具
                    daojuTipGifImg.visibility = View.VISIBLE
                    when (info.daojuShowType) {
                        1 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                            daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                        }
                        2 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                            daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_tou_zi_gif, 0)
                        }
                        else -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                            daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                        }
                    }
                }
            })
        } else {
            // Destroying the executor drops pending hide and show callbacks before the GIF is
            // stopped.
            info.executorObjInstanceDaoju?.destroy()
            if (daojuTipGifImg.drawable is GifDrawable) {
                (daojuTipGifImg.drawable as GifDrawable).stop()
            }
        }
    }

    private fun initRoomListData(view: View, info: PersonInfoBean) {
        // Skip binding while the seat panel or its list is hidden, so no animations start on views
        // the user cannot see.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }
        //语音提示
        val voiceTipView by lazy { view.findViewById<View>(R.id.maiwei_info_item_is_show_voice_tip) }
        val headerIconImgRoom by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_header_icon_room) }
        val headerIconImgTxkRoom by lazy { view.findViewById<MySVGAImageView>(R.id.maiwei_info_item_user_header_icon_txk_room) }
        val jingyinTipImgRoom by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_header_icon_jingyin_room) }
        //招唤动图
        val zhaohuanTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_zhaohuan_gif_img) }
        //道具动图
        val daojuTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_daoju_gif_img) }
        //点击上麦
        val dianjiShangmaiTipText by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_click_shangmai_text) }
        //房主文字
        val fangzhuTipTextRoom by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_user_fangzhu_text_txk_room) }
        //管理员文字
        val guanliyuanTipTextRoom by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_user_guanliyuan_text_txk_room) }
        val nameTextRoom by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_user_name_text_txk_room) }

        // Empty seat: reset every overlay and destroy the seat's timers so a pending callback
        // cannot re-show a gif on the vacant slot.
        if (info.isEmpty != 0) {
            voiceTipView.visibility = View.INVISIBLE
            // The voice tip's animator is kept in the view tag; cancel it so the pulse stops when
            // the seat empties.
            if (voiceTipView.tag != null && voiceTipView.tag is ViewAnimator) {
                (voiceTipView.tag as ViewAnimator).cancel()
            }
            voiceTipView.tag = null
            info.executorObjInstanceVoice?.destroy()
            // Cleared so the next occupant's frame never matches and is always reloaded.
            info.lastSvgaUrl = ""
            headerIconImgTxkRoom.stopAnimation(true)
            headerIconImgTxkRoom.visibility = View.INVISIBLE
            jingyinTipImgRoom.visibility = View.GONE
            headerIconImgRoom.setCircleImageUrl((R.drawable.yyf_kongwei_2), (R.drawable.yyf_kongwei_2))
            guanliyuanTipTextRoom.visibility = View.GONE
            fangzhuTipTextRoom.visibility = View.GONE
            nameTextRoom.visibility = View.GONE
            dianjiShangmaiTipText.visibility= View.VISIBLE
            zhaohuanTipGifImg.visibility = View.GONE
            if (zhaohuanTipGifImg.drawable is GifDrawable) {
                (zhaohuanTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceGif?.destroy()


            daojuTipGifImg.visibility = View.GONE
            if (daojuTipGifImg.drawable is GifDrawable) {
                (daojuTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceDaoju?.destroy()


        }else{
            // Voice tip only while speaking and not muted; muted shows the mute icon instead.
            voiceTipView.visibility = if(info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
            jingyinTipImgRoom.visibility = if(info.isBlanking != 0) View.VISIBLE else View.GONE
            headerIconImgRoom.setCircleImageUrl((info.userInfo.headIcon), (R.drawable.yyf_kongwei_2))
            //管理员
            guanliyuanTipTextRoom.run {
                text = "管理员"
                // The admin label is suppressed for the owner, who gets the owner label instead,
                // and for users with isUseYrw set.
                visibility = if(info.userInfo.isUseYrw == 0 && info.isHouseUser == 0 && info.isAdmin != 0) {
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            fangzhuTipTextRoom.run {
                text = "房主"
                visibility = if(info.userInfo.isUseYrw == 0 && info.isHouseUser != 0) {
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            nameTextRoom.run {
                text = info.userInfo.nickname
                visibility = View.VISIBLE
            }
            dianjiShangmaiTipText.visibility= View.GONE

        }


    }

    private fun initRoomListDataHeadTxk(view: View, info: PersonInfoBean, isViewAttachLoad:Boolean) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }
        //头像特效
        val headerIconImgTxkRoom by lazy { view.findViewById<MySVGAImageView>(R.id.maiwei_info_item_user_header_icon_txk_room) }

        if (info.userInfo.avatarFrameInfo != null) {
            // Reload only when the frame URL changed or the animation stopped, so rebinding a seat
            // does not restart a playing frame.
            if(info.lastSvgaUrl != info.userInfo.avatarFrameInfo.gifUrl || !headerIconImgTxkRoom.isAnimating){
                headerIconImgTxkRoom.visibility = View.VISIBLE
                if (!ModuleUtil.loadGiftAnimation(
                            mContext as Activity, this,
                            info.userInfo.avatarFrameInfo.gifUrl,
                            "",
                            headerIconImgTxkRoom as SVGAImageView,
                            null,
                            info.userInfo.avatarFrameInfo, !isPauseBase && isLoadSvgaRoom && isViewAttachLoad,
                            false, true,
                            false)) {
                    //播放失败 清空地址 以便于下次能够继续播放动画
                    info.lastSvgaUrl = ""
                }else{
                    // A null URL is stored as empty, so the next bind reloads.
                    info.lastSvgaUrl = info.userInfo.avatarFrameInfo.gifUrl ?: ""

                }
            }
        } else {
            info.lastSvgaUrl = ""
            headerIconImgTxkRoom.stopAnimation(true)
            headerIconImgTxkRoom.visibility = View.INVISIBLE
        }
    }

    private fun initRoomListDataDaoju(view: View, info: PersonInfoBean) {

        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }
        //道具动图
        val daojuTipGifImgLayout by lazy { view.findViewById<LinearLayout>(R.id.maiwei_info_item_user_icon_daoju_gif_img_layout) }
        val daojuTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_daoju_gif_img) }

        // Dice, finger-guessing and the result gif use 48dp; name-based and type 3 gifs use 58dp.
        val size_cai_quan_icon = AppUtil.dp2px(48f)
        val size_gif = AppUtil.dp2px(58f)
        if (info.isEmpty != 0) {
            daojuTipGifImg.visibility = View.GONE
            if (daojuTipGifImg.drawable is GifDrawable) {
                (daojuTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceDaoju?.destroy()


        }else{
            // Any non-zero value shows the view, but only 1 loads and times a gif.
            daojuTipGifImg.visibility = if(info.isShowDaojuGif != 0) View.VISIBLE else View.GONE

            if(info.isShowDaojuGif != 0){

                if(info.isShowDaojuGif == 1){
                    // Leave a running gif alone unless a refresh was forced, so list rebinds do
                    // not restart it.
                    if(info.isForceRefreshDaojuGif == 0 && daojuTipGifImg.drawable is GifDrawable && (daojuTipGifImg.drawable as GifDrawable).isRunning){
                        return
                    }
                    // Force flag is one-shot: cleared before loading so the next rebind honours
                    // the running check again.
                    info.isForceRefreshDaojuGif = 0
                    when (info.daojuShowType) {
                        4 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            daojuTipGifImg.viewSetLayoutParamsWh(size_gif,size_gif)

                            // With no name nothing is loaded and the view keeps its previous
                            // drawable.
                            if(info.name.isNullOrEmpty()){
                            }else{
                                //动图资源按名字查找
                                try {
                                    // Type 4 looks up the gif by its drawable name in this
                                    // package.
                                    val res = view.resources.getIdentifier(info.name, "drawable", mContext.packageName)
                                    daojuTipGifImg.setImageURLGifLoopCount(
                                            res,
                                            0)
                                }catch (e: Exception){
                                    LogUtils.exception(mTAG, "发生异常", e.message)
                                    e.printStackTrace()

                                }
                            }
                        }
                        3 -> {
                            // Type 3 is centred horizontally only, unlike the other types.
                            daojuTipGifImgLayout.gravity = Gravity.CENTER_HORIZONTAL

                            daojuTipGifImg.viewSetLayoutParamsWh(size_gif,size_gif)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_bao_deng_gif,
                                    0)
                        }
                        2 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER

                            daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_tou_zi_gif,
                                    0)
                        }
                        1 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER

                            daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_cai_quan_gif,
                                    0)
                        }
                        else -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER

                            daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_cai_quan_gif,
                                    0)
                        }
                    }
                    // One executor per seat, created on first use and reused, so destroy() on the
                    // seat stops its pending callbacks.
                    if(info.executorObjInstanceDaoju == null){
                        info.executorObjInstanceDaoju =  ExecutorObjInstance()
                    }
                    // The 3500 ms callback hides the gif and clears isShowDaojuGif, so later
                    // rebinds do not replay it; the 2000 ms callback (1000 * 2L = 2000L) swaps in
                    // the result gif at 48dp.
                    info.executorObjInstanceDaoju?.delayInvoke(mContext as Activity, 3500L, {
                        daojuTipGifImg.visibility = View.GONE
                        if (daojuTipGifImg.drawable is GifDrawable) {
                            (daojuTipGifImg.drawable as GifDrawable).stop()
                        }
                        info.isShowDaojuGif = 0
                    }, 1000*2.toLong(), {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)
                        daojuTipGifImg.setImageURLGifLoopCount(
                                R.drawable.dao_ju_gif_yzbj_3,
                                0)
                    })

                }
            }else{
                // Showing turned off: drop pending callbacks and stop the gif; visibility was
                // already set to GONE above.
                info.executorObjInstanceDaoju?.destroy()
                if (daojuTipGifImg.drawable is GifDrawable) {
                    (daojuTipGifImg.drawable as GifDrawable).stop()
                }
            }
        }
    }

    private fun initRoomListDataGif(view: View, info: PersonInfoBean) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }

        // Lazy lookups run findViewById only if a branch touches the view.
        val zhaohuanTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_zhaohuan_gif_img) }
        if (info.isEmpty != 0) {
            zhaohuanTipGifImg.visibility = View.GONE
            if (zhaohuanTipGifImg.drawable is GifDrawable) {
                (zhaohuanTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceGif?.destroy()
        }else{
            zhaohuanTipGifImg.visibility = if(info.isShowGif != 0) View.VISIBLE else View.GONE

            if(info.isShowGif != 0){
                // Unlike the prop gif there is no force flag, so a running summon gif is never
                // restarted by a rebind.
                if(zhaohuanTipGifImg.drawable is GifDrawable && (zhaohuanTipGifImg.drawable as GifDrawable).isRunning){
                    return
                }

                zhaohuanTipGifImg.setImageURLGifLoopCount(
                        R.drawable.damao_tip,
                        0)

                if(info.executorObjInstanceGif == null){
                    info.executorObjInstanceGif =  ExecutorObjInstance()
                }
                // After 1500 ms hide and stop the summon gif and clear isShowGif so it does not
                // show again on rebind.
                info.executorObjInstanceGif?.delayInvoke(mContext as Activity, 1500.toLong(), {
                    zhaohuanTipGifImg.visibility = View.GONE
                    if (zhaohuanTipGifImg.drawable is GifDrawable) {
                        (zhaohuanTipGifImg.drawable as GifDrawable).stop()
                    }
                    info.isShowGif = 0
                })
            }else{
                info.executorObjInstanceGif?.destroy()
                if (zhaohuanTipGifImg.drawable is GifDrawable) {
                    (zhaohuanTipGifImg.drawable as GifDrawable).stop()
                }
            }
        }
    }

    /**
     * 初始化房间Item视图数据 ---------------- 语音
     */
    private fun initRoomListDataVoice(view: View, info: PersonInfoBean) {
        // Seat indicators are only updated while both the seat layout and the room list are shown;
        // otherwise the call changes nothing.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE)
            return
        if (recycler_view_room.visibility != View.VISIBLE)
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
            info.executorObjInstanceVoice?.delayInvoke(mContext, 1000, VoiceHideCallBack(voiceTipView, this@ChatRoomFragment, info))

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
                SwitchRoomObserver(this@ChatRoomFragment, "切换cp小窝和闲聊房", type, mContext)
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
            mOnDismissListener = ShenqingShangmaiListener(this@ChatRoomFragment, wheatBit)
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
            mOnDismissListener = XiamaiDismissListener(this@ChatRoomFragment, userId)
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

    fun requestUpdateGonggao(content: String) {
        // The loading dialog is shown before the request starts.
        mContext.showDialogLoading(true)
        val params = BaseRequestBody.ChatRoomInfo()
        // The room id is sent as a string. It is "0" if mChatRoomId was never set.
        params.chatRoomId = "$mChatRoomId"
        params.noticeText = content
        LogUtil.show(
            "------>> net：修改公告(仅房主和管理员) url = app/api/chatRoom/updNotice/v1_0_0",
            this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：修改公告(仅房主和管理员) params = ${Gson().toJson(params)}",
            this.javaClass.simpleName
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.updateRoomGonggao(params), mContext, this,
            object : HttpObserver<JPushBean>(mContext){
                override fun next(t: BaseResponse<JPushBean>) {
                    LogUtil.show(
                        "------>> net：修改公告(仅房主和管理员) data = ${Gson().toJson(t)}",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：修改公告(仅房主和管理员) err = $errorInfo",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }}
        )

    }

    fun requestUpdateShangmaiMoshi(type: Int) {
        mContext.showDialogLoading(true)
        val params = BaseRequestBody.ChatRoomInfo()
        params.chatRoomId = "$mChatRoomId"
        // The mode is sent as its decimal string, e.g. 2 becomes "2".
        params.wheatServingType = "$type"
        LogUtil.show(
            "------>> net：修改上麦模式(仅房主可操作) url = app/api/chatRoom/updWheatServingType/v1_0_0",
            this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：修改上麦模式(仅房主可操作) params = ${Gson().toJson(params)}",
            this.javaClass.simpleName
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.updateShangmaiMoshi(params), mContext, this,
            object : HttpObserver<JPushBean>(mContext){
                override fun next(t: BaseResponse<JPushBean>) {
                    LogUtil.show(
                        "------>> net：修改上麦模式(仅房主可操作) data = ${Gson().toJson(t)}",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：修改上麦模式(仅房主可操作) err = $errorInfo",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }}
        )

    }

    private fun initMainPersonRecyclerAdapter(recyclerView:RecyclerView,list:ArrayList<PersonInfoBean>) :BaseRecyclerAdapter<PersonInfoBean>{
        val adapter = PersonRecyclerAdapter(
            this,
            list,
            R.layout.chatroom_item_guanzhong_top_person_list,
            list
        )
        val linearLayoutManager = LinearLayoutManager(mContext)
        // Shows the top person list as a single horizontal row.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration makes item updates redraw instantly instead of animating.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 刷新评论
     */
    private fun notifyCommentData() {
        // Records the comment count as of this refresh.
        mCommentSize = FloatUtil.getCommentList().size
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        // posi is the index of the newest comment. For 0 or 1 comments it is at most 0, so the
        // whole list is redrawn. For 5 comments one item is inserted at index 4, which assumes
        // exactly one comment was appended since the last refresh.
        val posi=FloatUtil.getCommentList().size - 1
        try {
            if(posi<=0){
                mAdapterComment?.notifyDataSetChanged()
            }else{
                mAdapterComment?.notifyItemRangeInserted(posi,1)
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
        isLoadSvga = false
        delayLoadSvga()
        // When auto-scroll is on, the pending new-message buffer is dropped and the list jumps to
        // the newest comment.
        if (canAutoScroll) {
            mListCommentTemp.clear()
            xinxiao_num_tip_layout.visibility = View.GONE
            recycler_view_comment.scrollToPosition(FloatUtil.getCommentList().size - 1)
        } else {

            // An empty comment list means nothing can be unseen, so the queue and tip are reset.
            if(FloatUtil.getCommentList().isNullOrEmpty()){
                mListCommentTemp.clear()
                xinxiao_num_tip_layout.visibility = View.GONE
            } else {
                // Otherwise the newest comment is queued and the tip shows the queue size. After
                // three unseen comments it reads "3条新消息". The list is never empty right after the
                // add, so the tip is visible here.
                mListCommentTemp.add(FloatUtil.getCommentList().get(FloatUtil.getCommentList().size - 1))
                xinxiao_num_tip_layout.visibility = if (mListCommentTemp.isEmpty()) View.GONE else View.VISIBLE
                xinxiao_num_tip_text.setText("${mListCommentTemp.size}条新消息")
            }

        }
    }

    private fun initTimeFinishUtil() {
        tuichu_tip_text.visibility = View.GONE
        timerFinishUtilTime = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // Decrements before checking, so the room-closed text and dialog appear on the
                // tick that brings the count to 0 or below.
                totalFinishTime--
                tuichu_tip_text.visibility = View.VISIBLE
                if (totalFinishTime <= 0) {
                    tuichu_tip_text.text = "房主已退出，房间已关闭"
                    tuichuTipDialog()
                    // Stops further ticks so the dialog is shown only once.
                    cancelTimeFinishUtil()
                    return
                }
                // Builds "60s"-style text. It is passed separately to putStrSearch along with the
                // full sentence.
                val formatTime = "${"${totalFinishTime}"}s"
                val myString = "房主已退出，房间即将关闭  $formatTime"
                tuichu_tip_text.text = AppUtil.putStrSearch(
                    mContext,
                    formatTime,
                    myString,
                    R.color.white
                )
            }
        })

    }

    private fun startTimeFinishUtil() {
        // Cancelling first means a repeated call restarts the countdown from 60 instead of running
        // two timers.
        cancelTimeFinishUtil()
        // Sixty ticks at 1000 ms each give a 60-second countdown.
        totalFinishTime = 60 * 1
        tuichu_tip_text.visibility = View.VISIBLE
        val formatTime = "${"${totalFinishTime}"}s"
        val myString = "房主已退出，房间即将关闭  $formatTime"

        tuichu_tip_text.text = AppUtil.putStrSearch(
            mContext,
            formatTime,
            myString,
            R.color.white
        )
        // Does nothing if initTimeFinishUtil has not created the timer yet.
        timerFinishUtilTime?.startTimer(
            mContext,
            requestTimeFinishDelayDuration,
            requestTimeFinishPeriodDuration
        )
    }

    private fun cancelTimeFinishUtil() {
        timerFinishUtilTime?.cancelTime()
    }

    private fun tuichuTipDialog() {
        val dialog = AppTipDialogFragment.newInstance(
            "房间已关闭",
            "温馨提示",
            R.color.gray_3,
            true,
            false,
            "我知道了",
            "取消",
            R.color.gray_9,
            R.color.green_a8c593,
            0,
            0,
            true
        )
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                // Confirming the room-closed dialog finishes the hosting activity.
                finishAct()
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun isSlideBot(mRV: RecyclerView): Boolean {
        // canScrollVertically(1) is false when the list cannot move further down. That is also
        // true when the content does not fill the view.
        return !mRV.canScrollVertically(1)
    }

    //事件订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        // A message with no data is dropped. Push types other than 10, 11 and 12 are ignored.
        val baseBean = AppUtil.getWebSocketBean(event.message)
        val cc = baseBean?.data
        if (cc != null) {
            when (cc.getPushType()) {
                10 -> {
                    requestWeiguanData(cc)
                }
                11 -> {
                    updateShiJieMessageUI(cc, true)
                }
                12 -> {
                    requestHongbaoList()
                }
            }
        }
    }

    private fun isSlideTop(recyclerView: RecyclerView): Boolean {
        // -1 checks upward scrolling, so false means the list is already at its top.
        return !recyclerView.canScrollVertically(-1)
    }

    /**
     * 延迟加载
     * 适用于头像的动画加载
     */
    fun delayLoadSvga(isRefreshPos: Boolean = false) {
        // Nothing is scheduled before the root view exists or while the fragment is paused.
        if (!isInitRoot) {
            return
        }
        if (isPauseBase) {
            return
        }
        // Schedules only on a forced refresh or before the first successful load; otherwise the
        // call is a no-op.
        if (isRefreshPos || !isLoadSvga) {
            // Created once and reused for every later delayed call.
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            //首次加载与之后加载的延迟相同
            executorObjInstanceSvga?.delayInvoke(mContext as Activity, if (isFirstLoadSvga) 1000L else 1000L, object :
                    ExecutorObj.DelayCallBack {
                override fun callBack() {
                    // Checked again because the flag can change during the one second wait. A
                    // callback that is not a forced refresh does nothing once another run has
                    // already set isLoadSvga.
                    if (isRefreshPos || !isLoadSvga) {
                        // If the fragment is not visible, both flags stay as they were, so the
                        // next call schedules another attempt.
                        if (isUserVisible()) {
                            isFirstLoadSvga = false
                            // Must be set before the notify below, because binding passes
                            // !isPauseBase() && isLoadSvga to ModuleUtil, so rows rebound earlier
                            // get that value as false.
                            isLoadSvga = true
                            mAdapterComment?.notifyDataSetChanged()

                            var lLayoutManager = recycler_view_comment.getLayoutManager()
                            if (lLayoutManager is LinearLayoutManager) {
                                var layoutManager = lLayoutManager as LinearLayoutManager
                                //获取第一个可见view的位置
                                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                                //获取最后一个可见view的位置
                                val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                                firstVisiblePos = firstItemPosition
                                lastVisiblePos = lastItemPosition

                            }
                            try {
                                // Only a partial refresh with the "refreshSVGAView" payload,
                                // capped at 10 rows. Example: first 3, last 20 gives min(18, 10) =
                                // 10, so rows 3 to 12. Any exception from the range call is logged
                                // here so it cannot escape the delayed callback.
                                mAdapterComment?.notifyItemRangeChanged(firstVisiblePos, Math.min((lastVisiblePos - firstVisiblePos) + 1, 10), "refreshSVGAView")
                            } catch (e: Exception) {
                                LogUtils.exception(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 延迟加载
     * 适用于头像的动画加载
     */
    private fun delayLoadSvgaRoom(isRefreshPos: Boolean = false) {
        if (!isInitRoot) {
            return
        }
        if (isPauseBase) {
            return
        }
        if (isRefreshPos || !isLoadSvgaRoom) {
            if (executorObjInstanceSvgaRoom == null) {
                executorObjInstanceSvgaRoom = ExecutorObjInstance()
            }
            //首次加载与之后加载的延迟相同
            executorObjInstanceSvgaRoom?.delayInvoke(mContext as Activity, if (isFirstLoadSvgaRoom) 1000L else 1000L, object :
                    ExecutorObj.DelayCallBack {
                override fun callBack() {
                    // Same re-check as the comment list: the state may change during the delay.
                    if (isRefreshPos || !isLoadSvgaRoom) {
                        if (isUserVisible()) {
                            isFirstLoadSvgaRoom = false
                            isLoadSvgaRoom = true
                            var lLayoutManager = recycler_view_room.getLayoutManager()
                            if (lLayoutManager is LinearLayoutManager) {
                                var layoutManager = lLayoutManager as LinearLayoutManager
                                //获取第一个可见view的位置
                                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                                //获取最后一个可见view的位置
                                val lastItemPosition = layoutManager.findLastVisibleItemPosition()

                                firstVisiblePosRoom = firstItemPosition
                                lastVisiblePosRoom = lastItemPosition


                            }
                            // Family rooms get no refresh here, yet the flags above are still set,
                            // so later non-forced calls skip them.
                            if (!isJiazu) {
                                if (isHuodongfang) {//活动房
                                    // Type 0 refreshes the adapter and rebuilds the owner view.
                                    // Type 1 rebuilds every seat through initMaiweiData instead of
                                    // notifying the adapter. Any other type only notifies the
                                    // adapter.
                                    if (activityChatRoomType == 0) {
                                        // The count is the full list size, not the number of
                                        // visible rows.
                                        mAdapterRoom?.notifyItemRangeChanged(firstVisiblePosRoom, mListRoom.size, "refreshSVGAView")
                                        if (houseUserInfo != null) {
                                            initFangzhuView(houseUserInfo!!, false, false, false, true)
                                        }
                                    } else if (activityChatRoomType == 1) {
                                        // On an empty list the range is 0..-1, so the loop does
                                        // not run.
                                        for (i in 0..(mListRoom.size - 1)) {
                                            initMaiweiData(mListRoom.get(i), false, false, false, true, true)
                                        }
                                    } else {
                                        mAdapterRoom?.notifyItemRangeChanged(firstVisiblePosRoom, mListRoom.size, "refreshSVGAView")
                                    }
                                } else {//普通房
                                    mAdapterRoom?.notifyItemRangeChanged(firstVisiblePosRoom, mListRoom.size, "refreshSVGAView")
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 初始化评论列表称号
     */
    fun initCommentListDataChenghao(view: View, info: JPushBean, isViewAttachLoad: Boolean) {
        // Lazy, so the views are looked up only when the title branch runs.
        val lChenghaoTipImgPtxx: SVGAImageView by lazy<SVGAImageView> { view.findViewById<SVGAImageView>(R.id.chenghao_tip_img_ptxx_comment) }
        val lChenghaoTipTextPtxx: TextView by lazy<TextView> { view.findViewById<TextView>(R.id.chenghao_tip_img_ptxx_comment_text) }

        when (info.getPushType()) {
            // Pushes of these types leave the title views untouched.
            2, -1, 1, 15 -> {//这些消息类型不显示称号

            }
            else -> {
                val details = info.getDetails()

                // A title is set only for a sender with a positive id. The !! below throws if that
                // sender has no user info.
                if (details.getSendUserId() > 0) {
                    val details = info.getDetails()
                    val sendUserInfo = details.getSendUserInfo()
                    if (sendUserInfo!!.getUserId() > 0) {
                        ModuleUtil.setChenghaoSvgaData(
                                mContext as Activity,
                                this as BaseView,
                                info,
                                lChenghaoTipImgPtxx,
                                lChenghaoTipTextPtxx,
                                !isPauseBase && isLoadSvga,
                                isViewAttachLoad
                        )
                    }

                }

            }
        }
    }

    private fun initMainCommentRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<JPushBean>): BaseRecyclerAdapter<JPushBean> {
        val adapterLayout = CommentRecyclerAdapter(this, list, R.layout.chatroom_item_room_comment_list, list)
        val linearLayoutManager = TryCatchLinearLayoutManager(mContext as Context)
        linearLayoutManager.setAdapter(adapterLayout)
        // Rows fill from the bottom, so a short list sits against the bottom edge.
        linearLayoutManager.setStackFromEnd(true)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        val animator = recyclerView.getItemAnimator()
        if (animator != null) {
            // A zero change duration stops rows flashing when the SVGA payload refresh rebinds
            // them.
            animator.setChangeDuration(0)//取消item刷新时的闪动
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapterLayout
        return adapterLayout
    }

    ///////////////////////////////////////////////////腾讯语聊房回调////////////////////////////////
    override fun onError(code: Int, message: String?) {
        LogUtil.show("onError code:" + code + "  message:" + message, "请求腾讯云")
    }

    override fun onWarning(code: Int, message: String?) {
        LogUtil.show("onWarning code:" + code + "  message:" + message, "请求腾讯云")
    }

    override fun onDebugLog(message: String?) {
        LogUtil.show("onDebugLog  message:" + message, "请求腾讯云")
    }

    override fun onRoomDestroy(roomId: String?) {
        LogUtil.show("onRoomDestroy  roomId:" + roomId, "请求腾讯云")

    }

    override fun onRoomInfoChange(roomInfo: TRTCVoiceRoomDef.RoomInfo?) {
        LogUtil.show("onRoomInfoChange  roomInfo:" + roomInfo, "请求腾讯云")

    }

    override fun onSeatListChange(seatInfoList: MutableList<TRTCVoiceRoomDef.SeatInfo>?) {
        LogUtil.show("onSeatListChange  seatInfoList:" + seatInfoList, "请求腾讯云")

    }

    override fun onAnchorEnterSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAnchorEnterSeat  index:" + index + "  user:" + user, "请求腾讯云")

    }

    override fun onAnchorLeaveSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAnchorLeaveSeat  index:" + index + "  user:" + user, "请求腾讯云")

    }

    override fun onSeatMute(index: Int, isMute: Boolean) {
        LogUtil.show("onSeatMute  index:" + index + "  isMute:" + isMute, "请求腾讯云")

    }

    override fun onUserMicrophoneMute(userId: String?, mute: Boolean) {
        LogUtil.show("onUserMicrophoneMute  userId:" + userId + "  mute:" + mute, "请求腾讯云")

    }

    override fun onSeatClose(index: Int, isClose: Boolean) {
        LogUtil.show("onSeatClose  index:" + index + "  isClose:" + isClose, "请求腾讯云")

    }

    override fun onAudienceEnter(userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAudienceEnter  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onAudienceExit(userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAudienceExit  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onRecvRoomTextMsg(message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onRecvRoomTextMsg  message:" + message + "  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onRecvRoomCustomMsg(cmd: String?, message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onRecvRoomCustomMsg  cmd:" + cmd + "  message:" + message + "  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onReceiveNewInvitation(id: String?, inviter: String?, cmd: String?, content: String?) {
        // isAttach() is logged so an invitation that arrives while the fragment is detached shows
        // up in the log.
        LogUtil.show("onReceiveNewInvitation  id:" + id + "  inviter:" + inviter + "  cmd:" + cmd + "  content:" + content + " isAttach:" + isAttach, "请求腾讯云")
    }

    override fun onInviteeAccepted(id: String?, invitee: String?) {
        LogUtil.show("onInviteeAccepted  id:" + id + "  invitee:" + invitee + " ", "请求腾讯云")
    }

    override fun onInviteeRejected(id: String?, invitee: String?) {
        LogUtil.show("onInviteeRejected  id:" + id + "  invitee:" + invitee + " ", "请求腾讯云")
    }

    override fun onInvitationCancelled(id: String?, inviter: String?) {
        LogUtil.show("onInvitationCancelled  id:" + id + "  inviter:" + inviter + " ", "请求腾讯云")
    }

    /**
     * 申请加入家族
     */
    fun requestJiarujiazu(familyId: Int) {
        val title = "加入家族"
        val info = BaseRequestBody.JiazuInfo()
        // The request body carries the id as a string.
        info.familyId = familyId.toString()
        MyLogUtils.requestUrl(mTAG, title, "app/api/family/applyJoinFamily/v1_0_0")
        MyLogUtils.requestParams(mTAG, title, info)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiaruJiazu(info), mContext, this as BaseView,
                JiarujiazuObserver(this, title, mContext))
    }

    /**
     * Runs on the main thread because almost every branch touches views, dialogs or the fragment
     * manager. Subscribing on a background thread would need every such call moved back to the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        // Any exception thrown while handling one push is logged and swallowed, so the event is
        // dropped and the fragment keeps running. Many branches read pushData.details without a
        // null check and rely on this catch.
        try {
            // Stops quietly when the message cannot be parsed or carries no data.
            val pushData = AppUtil.getWebSocketBean(event.message)?.data ?: return
            // chatRoomId arrives as a string and mChatRoomId is an Int, so the Int is stringified
            // before comparing. Pushes for any other room are ignored before anything is logged or
            // changed.
            if (pushData.chatRoomId != mChatRoomId.toString()) return
            MyLogUtils.socketAny(mTAG, pushData)

            MyLogUtils.socket(mTAG, "pushType = ${pushData.pushType}   content = ${pushData.content}   title = ${pushData.title}")
            when (pushData.pushType) {
                1 -> {
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    loadJinchangAnim(pushData)
                    startMountAnim(pushData)
                    // The online count is updated only when details is present. Otherwise the
                    // previous number stays.
                    person_num_text?.let { textView ->
                        pushData.details?.let { textView.setText(it.onlineUserCount.toString()) }
                    }
                    return
                }
                2 -> {
                    person_num_text?.let { textView ->
                        pushData.details?.let { textView.setText(it.onlineUserCount.toString()) }
                    }
                    return
                }
                3 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    return
                }
                4 -> {
                    // This logging has its own try so that a failure here cannot skip the refresh
                    // and role switch below.
                    try {
                        MyLogUtils.eventBusAny(mTAG, "有人上麦了", pushData)
                        MyLogUtils.eventBus(mTAG, "有人上麦了 ${pushData.details.sendUserId == getUserId(mContext)}")
                    } catch (e: Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                    LogUtils.requestUrl(mTAG, "房间详情", "有人上麦")
                    requestData(pushData.pushType)
                    // If the current user is the one who went on the mic, the local role is
                    // switched with 20. Otherwise, when the shengyin pingbi toggle is selected,
                    // the newcomer's mic is handled at once so the toggle also covers people who
                    // join later.
                    if (pushData.details.sendUserId == getUserId(mContext)) {
                        ChatRoomInstance.switchRole(mContext, 20)
                    } else {
                        if (shengyin_pingpi_tip_text.isSelected) {
                            guanBiZhuBoMaiKeFeng(pushData.details.sendUserId.toString(), shengyin_pingpi_tip_text.isSelected)
                        }
                    }
                    return
                }
                5 -> {
                    LogUtils.requestUrl(mTAG, "房间详情", "有人下麦")
                    requestData(pushData.pushType)
                    // Types 5, 6 and 7 act locally only when toUserId, the affected user, is the
                    // current user. Everyone else just reloads the room details.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.switchRole(mContext, 21)
                    }
                    return
                }
                6 -> {
                    LogUtils.requestUrl(mTAG, "房间详情", "有人闭麦")
                    requestData(pushData.pushType)
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.muteLocalAudio(mContext, true)
                    }
                    return
                }
                7 -> {
                    LogUtils.requestUrl(mTAG, "房间详情", "有人开麦")
                    requestData(pushData.pushType)
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.muteLocalAudio(mContext, false)
                    }
                    return
                }
                8 -> {
                    //禁言
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "禁言")
                    requestData(pushData.pushType)
                    return
                }
                9 -> {
                    //解除禁言
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "解除禁言")
                    requestData(pushData.pushType)
                    return
                }
                10 -> {
                    //设置管理员
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "设置管理员")
                    requestData(pushData.pushType)
                    return
                }
                11 -> {
                    //取消管理员
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "取消管理员")
                    requestData(pushData.pushType)
                    return
                }
                12 -> {
                    // A kicked current user leaves without the push being added to the comment
                    // list or the room being reloaded. Other members log it and refresh.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        showToastCenterText(mContext, "你被踢出房间了")

                        finishAct()
                    } else {
                        updateRecyclerView()
                        FloatUtil.getCommentList().add(pushData)
                        notifyCommentData()
                        LogUtils.requestUrl(mTAG, "房间详情", "踢出房间")
                        requestData(pushData.pushType)
                    }
                    return
                }
                14 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    requestHongbaoList()
                    return
                }
                15 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "公告消息")
                    requestData(pushData.pushType)
                    return
                }
                16 -> {
                    //送礼
                    FloatGiftMsgUtil.chatInfo = pushData.details
                    // The floating gift view attaches to the topmost activity when there is one,
                    // so it is visible even when this screen is covered. It falls back to mContext
                    // otherwise.
                    val findTopActivity = AppManager.findTopActivity()
                    FloatGiftMsgUtil.startFloatView(findTopActivity ?: mContext)
                    loadGiftAnim(pushData.details.giftInfo)

                    // Only the gift receiver posts PaySuccessEvent and refreshes the unread count.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        EventBusUtil.post(PaySuccessEvent())
                        LogUtils.requestUrl(mTAG, "未读消息", "礼物消息")
                        requestUnreadNumChat()
                    }
                    return
                }
                17 -> {
                    //邀请上麦
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()


                    // The push is still added to the comments even when the fragment is detached
                    // or an invite dialog is already open. In both cases no second dialog is
                    // created.
                    if (!isAttach) return
                    if (yaoqingShangmaiDialog != null && yaoqingShangmaiDialog?.dialog != null && yaoqingShangmaiDialog?.dialog!!.isShowing) {
                        return
                    }
                    //创建对话框
                    yaoqingShangmaiDialog = AppTipDialogFragment.newInstance(pushData.content ?: "", "邀请上麦", R.color.gray_3, true, false, "同意", "拒绝")
                    yaoqingShangmaiDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {

                            requestShangmaiTongyiJujue(1)
                        }

                        override fun onDismissClick() {

                            requestShangmaiTongyiJujue(0)
                        }

                        // Clearing the reference lets the next invite build a fresh dialog. The
                        // isShowing check above only guards while this one is alive.
                        override fun onDestroy() {
                            yaoqingShangmaiDialog = null
                        }
                    }
                    yaoqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    return
                }
                18 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    return
                }
                19 -> {
                    //申请上麦
                    if (pushData.details.sendUserId != getUserId(mContext) && (isOwner != 0 || isAdmin != 0)) {
                        updateRecyclerView()
                        FloatUtil.getCommentList().add(pushData)
                        notifyCommentData()

                        if (!isAttach) return;
                        if (shenqingShangmaiDialog != null && shenqingShangmaiDialog?.dialog != null && shenqingShangmaiDialog?.dialog!!.isShowing) {
                            return
                        }
                        shenqingShangmaiDialog = AppTipDialogFragment.newInstance(pushData.content ?: "", "申请上麦", R.color.gray_3, true, false, "同意", "拒绝")
                        shenqingShangmaiDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {

                                // The applicant's id is captured from this push, so the answer
                                // applies to the user who sent this request even if later requests
                                // arrive.
                                requestShangmaiShenhe(1, pushData.details.sendUserId)
                            }

                            override fun onDismissClick() {

                                requestShangmaiShenhe(0, pushData.details.sendUserId)
                            }

                            override fun onDestroy() {
                                shenqingShangmaiDialog = null
                            }
                        }
                        shenqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    }
                    return
                }
                20 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    // The list is refreshed both before and after the push is appended to the
                    // comments.
                    updateRecyclerView()
                    return
                }
                21 -> {
                    startTimeFinishUtil()
                    return
                }
                22 -> {
                    //变更上麦模式
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    updateRecyclerView()
                    LogUtils.requestUrl(mTAG, "房间详情", "上麦模式变更")
                    requestData(pushData.pushType)
                    return
                }
                23 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    return
                }
                24 -> {
                    //修改房间信息
                    LogUtils.requestUrl(mTAG, "房间详情", "修改房间信息")
                    requestData(pushData.pushType)
                    return
                }
                25 -> {
                    requestShenmaoBeishuData(pushData)
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()

                    updateRecyclerView()
                    return
                }
                26 -> {//切换麦位
                    LogUtils.requestUrl(mTAG, "房间详情", "切换麦位")
                    requestData(pushData.pushType)
                    return
                }
                27 -> {
                    //添加主播
                    LogUtils.requestUrl(mTAG, "房间详情", "添加主播")
                    requestData(pushData.pushType)
                    return
                }
                28 -> {
                    //移除主播
                    LogUtils.requestUrl(mTAG, "房间详情", "移除主播")
                    requestData(pushData.pushType)
                    return
                }
                29 -> {
                    // For the removed user, leave the voice room and close the chat room websocket
                    // before the dialog is shown. Both dialog buttons then finish the screen, and
                    // confirming first opens the sender's profile.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        //退出语音房间
                        ChatRoomInstance.exitRoom(mContext)
                        //退出websocket房间
                        setCloseWebSocketChatRoomFromMainAct(mContext, true)
                        val instance = WebSocketChatRoomUtil.getInstance()
                        instance?.closeConnect()

                        val info = pushData.details.sendUserInfo
                        val name = info.nickname ?: ""
                        // kickOutMinutes goes through formatPrice before it is placed in the
                        // message, and nextJoinRoomTime is inserted as received.
                        val formatNumberZero = AppUtil.formatPrice(pushData.details.kickOutMinutes)
                        val content = "你被$name" + "的拳打脚踢击中，持续$formatNumberZero" + "分钟，请${pushData.details.nextJoinRoomTime}后再进入。"
                        val wenxinDialog = AppTipDialogFragment.newInstance(
                                AppUtil.putStrSearch(mContext, name, content, R.color.main_color),
                                "温馨提示",
                                R.color.gray_3,
                                true, false, "报仇", "忍了",
                                R.color.gray_9, R.color.green_a8c593,
                                0, 0, false
                        )
                        wenxinDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {
                                UserInfoActivity.newInstance(mContext, pushData.details.sendUserId, 1)
                                finishAct()
                            }

                            override fun onDismissClick() {
                                finishAct()

                            }
                        }
                        wenxinDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        return
                    } else {
                        updateRecyclerView()
                        FloatUtil.getCommentList().add(pushData)
                        notifyCommentData()

                        LogUtils.requestUrl(mTAG, "房间详情", "别人被踢出房间")
                        requestData(pushData.pushType)
                        return
                    }
                }
                32 -> {
                    // An interactive game push without a result is ignored.
                    if (pushData.details.playInteractGameResult == null) return
                    //设置 mListRoom 里的对象
                    val daojuType = pushData.details.playInteractGameResult.gameType//互动游戏类型
                    val daojuResult = pushData.details.playInteractGameResult.resultNum
                    val daojuResult2 = pushData.details.playInteractGameResult.name ?: ""
                    val sendUserId = pushData.details.sendUserId//操作人id
                    // Only seats whose user matches the sender, and whose effect is not already
                    // showing, are updated. A result that arrives while isShowDaojuGif is 1 is
                    // dropped for that seat.
                    for (i in mListRoom) {
                        if (i.userInfo.userId == sendUserId) {
                            if (i.isShowDaojuGif == 0) {
                                i.isShowDaojuGif = 1//1=显示、0=隐藏
                                // isForceRefreshDaojuGif is 1 only when the game type differs from
                                // the seat's previous daojuShowType. Types 1 and 2 store
                                // resultNum, type 3 stores nothing extra, and type 4 stores the
                                // name. Any other type is treated as type 1, for example gameType
                                // 7 sets daojuShowType to 1.
                                when (daojuType) {
                                    1 -> {
                                        if (1 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 1
                                        i.daojuResult = daojuResult

                                    }
                                    2 -> {
                                        if (2 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 2
                                        i.daojuResult = daojuResult
                                    }
                                    3 -> {
                                        if (3 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 3
                                    }
                                    4 -> {
                                        if (4 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 4
                                        i.name = daojuResult2
                                    }
                                    else -> {
                                        if (1 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 1
                                        i.daojuResult = daojuResult
                                    }
                                }
                            }
                        }
                    }

                    // The layout depends on entryType. 101 has 2 seats, 102 has 5, 103 has 8 and
                    // 104 has 9. A wheatBit outside the layout's range, or any other entryType,
                    // draws nothing. Every listed seat is redrawn, not only the sender's.
                    when (entryType) {
                        101 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> maiwei_id_2_cp_xiao_wo_fang.showDaoju(i)
                                    2 -> maiwei_id_2_cp_xiao_dui_fang.showDaoju(i)
                                }
                            }
                        }
                        102 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> maiwei_id_5_xian_liao_1.showDaoju(i)
                                    2 -> maiwei_id_5_xian_liao_2.showDaoju(i)
                                    3 -> maiwei_id_5_xian_liao_3.showDaoju(i)
                                    4 -> maiwei_id_5_xian_liao_4.showDaoju(i)
                                    5 -> maiwei_id_5_xian_liao_5.showDaoju(i)
                                }
                            }
                        }
                        103 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> maiwei_id_8_jia_zu_1.showDaoju(i)
                                    2 -> maiwei_id_8_jia_zu_2.showDaoju(i)
                                    3 -> maiwei_id_8_jia_zu_3.showDaoju(i)
                                    4 -> maiwei_id_8_jia_zu_4.showDaoju(i)
                                    5 -> maiwei_id_8_jia_zu_5.showDaoju(i)
                                    6 -> maiwei_id_8_jia_zu_6.showDaoju(i)
                                    7 -> maiwei_id_8_jia_zu_7.showDaoju(i)
                                    8 -> maiwei_id_8_jia_zu_8.showDaoju(i)
                                }
                            }
                        }
                        104 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> maiwei_id_9_huo_dong_1.showDaoju(i)
                                    2 -> maiwei_id_9_huo_dong_2.showDaoju(i)
                                    3 -> maiwei_id_9_huo_dong_3.showDaoju(i)
                                    4 -> maiwei_id_9_huo_dong_4.showDaoju(i)
                                    5 -> maiwei_id_9_huo_dong_5.showDaoju(i)
                                    6 -> maiwei_id_9_huo_dong_6.showDaoju(i)
                                    7 -> maiwei_id_9_huo_dong_7.showDaoju(i)
                                    8 -> maiwei_id_9_huo_dong_8.showDaoju(i)
                                    9 -> maiwei_id_9_huo_dong_9.showDaoju(i)
                                }
                            }
                        }
                    }
                    return
                }
                34 -> {//开启电影房
                    LogUtils.requestUrl(mTAG, "房间详情", "开启电影房")
                    requestData(pushData.pushType)
                    return
                }
                35 -> {//电影房信息更新
                    LogUtils.requestUrl(mTAG, "房间详情", "电影房信息更新")
                    requestData(pushData.pushType)
                    return
                }
                36 -> {
                    // Type 36 starts the red packet rain for the given redPacketId, and type 37
                    // ends it.
                    startHongbaoyu(pushData.details.redPacketId)

                    return
                }
                37 -> {
                    requestHongbaoList()
                    // When the red packet rain ends, the counters and the running flag are reset
                    // and the rain view is hidden before the claim dialog opens.
                    hongbaoNum = 0
                    hongbaoPrice = 0.0
                    mHongBaoYuIsRuning = false
                    view_temp_hongbaoyu.visibility = View.GONE
                    mRedPacketViewHelper?.endGiftRain()

                    openHongbaoLingquDialog()
                    return
                }
                38 -> {//切换闲聊房间
                    LogUtils.requestUrl(mTAG, "房间详情", "切换闲聊房间")
                    requestData(pushData.pushType)
                    return
                }
                39 -> {
                    mFudaiAnim.start()
                    return
                }
                40 -> {
                    mFudaiAnim.stop()
                    return
                }
                41 -> {
                    person_num_text?.let { textView ->
                        pushData.details?.let { textView.setText(it.onlineUserCount.toString()) }
                    }
                    return
                }
                else -> {
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInstance.ChatRoomCloudEvent) {
        // Exceptions are caught here so that a bad event is only logged and does not escape the
        // subscriber.
        try {
            when (event.eventType) {
                1 -> {
                    if (event.code != 0) {
                        mContext.showToast("${event.code}  ${event.msg}")
                    }
                }
                2 -> {
                    // A positive result is logged as the time taken in ms. Zero or below is logged
                    // as a failure. The foreground service starts only after a successful entry.
                    if (event.result > 0L) { //进房成功
                        LogUtil.show("进入房间成功，耗时：" + event.result + "ms", "请求腾讯云")
                        startForegroundService()
                    } else {
                        LogUtil.show("进入房间失败，result：" + event.result, "请求腾讯云")
                    }
                }
                // Event 8 sets the flag first, so this exit belongs to the previous room. The flag
                // is cleared before enterRoom, so the next exit event is handled as a kick, a
                // dismissal or a voluntary exit.
                3 -> {
                    if (isExitingLastRoom) { // 退出上一次的房间
                        isExitingLastRoom = false
                        ChatRoomInstance.enterRoom(mContext, mChatRoomId, ownerId, isHasShangmai)
                    } else {
                        when {
                            // Reason 1 (kicked) and reason 2 (room dismissed) close the screen.
                            // Any other reason is logged as a voluntary exit.
                            event.reason == 1 -> {
                                mContext.showToast("被服务器踢出当前房间")
                                finishAct()
                            }
                            event.reason == 2 -> {
                                mContext.showToast("当前房间被解散")
                                finishAct()
                            }
                            else -> {
                                LogUtil.show("主动退出房间成功", "请求腾讯云")
                            }
                        }
                    }
                }
                4 -> {
                    if (event.code != 0) {
                        mContext.showToast("切换角色失败 " + event.code + "  " + event.msg)
                    }
                }
                5 -> {
                    LogUtil.show("主播进入房间 userId:" + event.userId, "请求腾讯云")
                    //主播进入房间
                }
                6 -> {
                    when {
                        event.reason == 1 -> {
                            LogUtil.show("主播超时退出房间 userId:" + event.userId, "请求腾讯云")
                        }
                        event.reason == 2 -> {
                            LogUtil.show("主播被踢出房间 userId:" + event.userId, "请求腾讯云")
                        }
                        event.reason == 3 -> {
                            LogUtil.show("主播下麦 userId:" + event.userId, "请求腾讯云")
                        }
                        else -> {
                            LogUtil.show("主播主动退出房间 userId:" + event.userId, "请求腾讯云")
                        }
                    }
                }
                7 -> {
                    event.userVolumes?.let {
                        val speakingList = ArrayList<String>()
                        for (userVolumeInfo in it) {
                            val volumeValue = userVolumeInfo.volume
                            // Only volumes above 10 count as speaking. A volume of exactly 10 is
                            // treated as silent.
                            if (volumeValue > 10) {
                                MyLogUtils.msg(mTAG, "正在说话", "主播" + userVolumeInfo.userId + "正在说话" + userVolumeInfo.volume)
                                speakingList.add(userVolumeInfo.userId)
                            }
                        }
                        if (speakingList.isNotEmpty()) {
                            for (info in mListRoom) {
                                for (anchor in speakingList) {
                                    // Volume entries carry string user ids, so the numeric id is
                                    // converted before comparing.
                                    if (info.userInfo.userId.toString() == anchor) {
                                        // Only matching entries are set to 1. Entries that are not
                                        // speaking keep whatever value they already had.
                                        info.isVoiceing = 1
                                    }
                                }
                            }
                            // Every seat is refreshed, not just the speakers. This runs only when
                            // at least one user is above the threshold.
                            for (eachInfo in mListRoom) {
                                showMaiWeiSpeakingAnim(eachInfo)
                            }
                        }
                    }
                }
                8 -> {
                    // 标记正在退出上一次的房间，退出完成后再进入当前房间
                    isExitingLastRoom = true
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AteUserInfoEvent) {
        // 回复
        MyLogUtils.eventBus(mTAG, "fun eventInfo(event: AteUserInfoEvent)")
        // The draft is cleared so the reply dialog opens empty.
        pinglunContent = ""
        val hint = getString(R.string.canyu_pinglun_str)
        initPinglunDialog(0, hint, event.userInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        MyLogUtils.eventBus(mTAG, "fun eventInfo(event: MessageEvent)")
        // Events that arrive before the root view is ready are dropped, because the unread request
        // may touch the views.
        if (!isInitRoot) return
        LogUtils.requestUrl(mTAG, "未读消息", " @Subscribe(threadMode = ThreadMode.MAIN)")
        requestUnreadNumChat()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomBgListFragment.SelectBgInfoEvent) {
        try {
            MyLogUtils.imageAny(mTAG, "更换房间背景 -> event接收 - 对象", event)
            event.info?.let {
                // headIcon may be null, but backgroundUrl is a non-null String, so null becomes ""
                // before it is logged and sent.
                backgroundUrl = if (it.headIcon == null) {
                    ""
                } else {
                    it.headIcon
                }
                MyLogUtils.image(mTAG, "更换房间背景 -> event接收 - 图片", "backgroundUrl = $backgroundUrl")
                requestUpdateRoom(backgroundUrl)
                // After a background is chosen, the more-info panel is hidden. INVISIBLE keeps its
                // layout space.
                hideOrShowMoreInfoLayout(View.INVISIBLE)
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
        
    }

    fun hideOrShowMoreInfoLayout(visibility: Int) {
        chatroom_more_info_layout.visibility = visibility
    }

    /**
     * Seats per entry type: 101 has 2, 102 has 5, 103 has 8 and 104 has 9. An unknown type or a
     * wheatBit outside that range does nothing.
     */
    fun showMaiWeiSpeakingAnim(info: PersonInfoBean) {
        // 根据房间入口类型找到对应的麦位
        when (entryType) {
            101 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_2_cp_xiao_wo_fang.isSpeaking(info)
                    2 -> maiwei_id_2_cp_xiao_dui_fang.isSpeaking(info)
                }
            }
            102 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_5_xian_liao_1.isSpeaking(info)
                    2 -> maiwei_id_5_xian_liao_2.isSpeaking(info)
                    3 -> maiwei_id_5_xian_liao_3.isSpeaking(info)
                    4 -> maiwei_id_5_xian_liao_4.isSpeaking(info)
                    5 -> maiwei_id_5_xian_liao_5.isSpeaking(info)
                }
            }
            103 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_8_jia_zu_1.isSpeaking(info)
                    2 -> maiwei_id_8_jia_zu_2.isSpeaking(info)
                    3 -> maiwei_id_8_jia_zu_3.isSpeaking(info)
                    4 -> maiwei_id_8_jia_zu_4.isSpeaking(info)
                    5 -> maiwei_id_8_jia_zu_5.isSpeaking(info)
                    6 -> maiwei_id_8_jia_zu_6.isSpeaking(info)
                    7 -> maiwei_id_8_jia_zu_7.isSpeaking(info)
                    8 -> maiwei_id_8_jia_zu_8.isSpeaking(info)
                }
            }
            104 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_9_huo_dong_1.isSpeaking(info)
                    2 -> maiwei_id_9_huo_dong_2.isSpeaking(info)
                    3 -> maiwei_id_9_huo_dong_3.isSpeaking(info)
                    4 -> maiwei_id_9_huo_dong_4.isSpeaking(info)
                    5 -> maiwei_id_9_huo_dong_5.isSpeaking(info)
                    6 -> maiwei_id_9_huo_dong_6.isSpeaking(info)
                    7 -> maiwei_id_9_huo_dong_7.isSpeaking(info)
                    8 -> maiwei_id_9_huo_dong_8.isSpeaking(info)
                    9 -> maiwei_id_9_huo_dong_9.isSpeaking(info)
                }
            }
        }
    }

    private fun initMaiwei2cpXiaowoClickListener() {
        initMaiweiClickListener(maiwei_id_2_cp_xiao_wo_fang, 1)
        initMaiweiClickListener(maiwei_id_2_cp_xiao_dui_fang, 2)
    }

    private fun initMaiwei4JiazuClickListener() {
        initMaiweiClickListener(maiwei_id_4_jia_zu_1, 1)
        initMaiweiClickListener(maiwei_id_4_jia_zu_2, 2)
        initMaiweiClickListener(maiwei_id_4_jia_zu_3, 3)
        initMaiweiClickListener(maiwei_id_4_jia_zu_4, 4)
    }

    private fun initMaiwei8JiazuClickListener() {
        initMaiweiClickListener(maiwei_id_8_jia_zu_1, 1)
        initMaiweiClickListener(maiwei_id_8_jia_zu_2, 2)
        initMaiweiClickListener(maiwei_id_8_jia_zu_3, 3)
        initMaiweiClickListener(maiwei_id_8_jia_zu_4, 4)
        initMaiweiClickListener(maiwei_id_8_jia_zu_5, 5)
        initMaiweiClickListener(maiwei_id_8_jia_zu_6, 6)
        initMaiweiClickListener(maiwei_id_8_jia_zu_7, 7)
        initMaiweiClickListener(maiwei_id_8_jia_zu_8, 8)
    }

    private fun initMaiwei5XianliaoFangClickListener() {
        initMaiweiClickListener(maiwei_id_5_xian_liao_1, 1)
        initMaiweiClickListener(maiwei_id_5_xian_liao_2, 2)
        initMaiweiClickListener(maiwei_id_5_xian_liao_3, 3)
        initMaiweiClickListener(maiwei_id_5_xian_liao_4, 4)
        initMaiweiClickListener(maiwei_id_5_xian_liao_5, 5)
    }

    private fun initMaiwei9HuodongFangClickListener() {
        initMaiweiClickListener(maiwei_id_9_huo_dong_1, 1)
        initMaiweiClickListener(maiwei_id_9_huo_dong_2, 2)
        initMaiweiClickListener(maiwei_id_9_huo_dong_3, 3)
        initMaiweiClickListener(maiwei_id_9_huo_dong_4, 4)
        initMaiweiClickListener(maiwei_id_9_huo_dong_5, 5)
        initMaiweiClickListener(maiwei_id_9_huo_dong_6, 6)
        initMaiweiClickListener(maiwei_id_9_huo_dong_7, 7)
        initMaiweiClickListener(maiwei_id_9_huo_dong_8, 8)
        initMaiweiClickListener(maiwei_id_9_huo_dong_9, 9)
    }

    private fun initMaiweiClickListener(maiweiView: MaiweiView, maiweiNum: Int) {
        try {
            maiweiView.avatar?.setOnClickListener {
                // Repeated fast taps are dropped, so one tap cannot send duplicate seat requests.
                if (AppUtil.isFastClick()) return@setOnClickListener
                
                // With an empty seat list, a click on an avatar does nothing.
                if (mListRoom.isNotEmpty()) {
                    try {
                        // maiweiNum is 1-based and mListRoom is read by position, so the list must
                        // be in seat order. An index past the end throws, which is caught below
                        // and shown as "no such seat".
                        val info_other = mListRoom[maiweiNum - 1].userInfo
                        if (info_other != null) {
                            // userId 0 marks an empty seat. A user who has already been on the mic
                            // switches to this seat; anyone else applies for it.
                            if (info_other.userId == 0) { // 空麦
                                if (isHasShangmai == 1) { // 上过麦
                                    requestQiehuanMaiwei(maiweiNum)
                                } else { // 没上过麦
                                    requestShenqingShangmai(maiweiNum)
                                }
                            } else { // 有人
                                // In a family room (103) the dialog gets the clan leader's id as
                                // the owner, and the room owner's id in other rooms. The id is 0
                                // when that info is not loaded.
                                val info_owner = if (entryType == 103) { // 家族
                                    mZuzhangInfo?.userId ?: 0
                                } else {
                                    mFangzhuInfo?.userId ?: 0
                                }
                                MyLogUtils.msg(mTAG, "5 -> ChatRoomUserInfoDialogFragment.newInstance")
                                val fragment: ChatRoomUserInfoDialogFragment = ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, info_other.userId, mChatRoomId, info_owner, chatRoomInfo)
                                fragment.show(mContext.getSupportFragmentManager(), "dialog")
                            }
                        } else {
                            // A seat with no userInfo is treated like an empty seat, but it always
                            // sends an application, never a seat switch.
                            requestShenqingShangmai(maiweiNum)
                        }
                    } catch (e: java.lang.Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        mContext.showToast("没有这个麦位")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * 刷新麦位
     */
    private fun updataMaiwei() {
        // Any exception ends the refresh and is only logged. Seats assigned before the failure
        // keep their new user.
        try {
            LogUtils.msg(mTAG, "麦位", "刷新麦位")
            // An empty list returns without touching any seat, so the seat views keep whatever
            // user they last held.
            if (mListRoom.isNullOrEmpty()) {
                return
            }
            // Seats are assigned by list position, not by wheatBit. The list order must therefore
            // match the seat order.
            when (entryType) {
                ENTRY_TYPE_YL_1V1 -> {
                    // The 1v1 room has two seats. Entries from index 2 onward are ignored.
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            MyLogUtils.msg(mTAG, "是否闭麦: isBlanking = ${it.isBlanking}")
                            bean.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                // Both flags are recomputed on every refresh, so a change of owner
                                // or leader shows up on the next call. One user can hold both
                                // flags.
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId

                            }
                        }
                        // Index 0 fills the "wo_fang" seat and index 1 fills the "dui_fang" seat.
                        when (index) {
                            0 -> {
                                maiwei_id_2_cp_xiao_wo_fang.apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                maiwei_id_2_cp_xiao_dui_fang.apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // The multi-person room has five seats (indices 0 to 4). Later entries are
                // ignored.
                ENTRY_TYPE_YL_MR -> {
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            it.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId
                            }
                        }

                        when (index) {
                            0 -> {
                                maiwei_id_5_xian_liao_1.apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                maiwei_id_5_xian_liao_2.apply {
                                    user = bean
                                }
                            }
                            2 -> {
                                maiwei_id_5_xian_liao_3.apply {
                                    user = bean
                                }
                            }
                            3 -> {
                                maiwei_id_5_xian_liao_4.apply {
                                    user = bean
                                }
                            }
                            4 -> {
                                maiwei_id_5_xian_liao_5.apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // The family room has eight seats (indices 0 to 7). Later entries are ignored.
                ENTRY_TYPE_JZ -> {
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            it.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId


                            }
                        }
                        when (index) {
                            0 -> {
                                maiwei_id_8_jia_zu_1.apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                maiwei_id_8_jia_zu_2.apply {
                                    user = bean
                                }
                            }
                            2 -> {
                                maiwei_id_8_jia_zu_3.apply {
                                    user = bean
                                }
                            }
                            3 -> {
                                maiwei_id_8_jia_zu_4.apply {
                                    user = bean
                                }
                            }
                            4 -> {
                                maiwei_id_8_jia_zu_5.apply {
                                    user = bean
                                }
                            }
                            5 -> {
                                maiwei_id_8_jia_zu_6.apply {
                                    user = bean
                                }
                            }
                            6 -> {
                                maiwei_id_8_jia_zu_7.apply {
                                    user = bean
                                }
                            }
                            7 -> {
                                maiwei_id_8_jia_zu_8.apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }

                    }
                }
                // The activity room has nine seats (indices 0 to 8). Later entries are ignored.
                ENTRY_TYPE_HD -> {
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            it.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId
                            }
                        }
                        when (index) {
                            0 -> {
                                maiwei_id_9_huo_dong_1.apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                maiwei_id_9_huo_dong_2.apply {
                                    user = bean
                                }
                            }
                            2 -> {
                                maiwei_id_9_huo_dong_3.apply {
                                    user = bean
                                }
                            }
                            3 -> {
                                maiwei_id_9_huo_dong_4.apply {
                                    user = bean
                                }
                            }
                            4 -> {
                                maiwei_id_9_huo_dong_5.apply {
                                    user = bean
                                }
                            }
                            5 -> {
                                maiwei_id_9_huo_dong_6.apply {
                                    user = bean
                                }
                            }
                            6 -> {
                                maiwei_id_9_huo_dong_7.apply {
                                    user = bean
                                }
                            }
                            7 -> {
                                maiwei_id_9_huo_dong_8.apply {
                                    user = bean
                                }
                            }
                            8 -> {
                                maiwei_id_9_huo_dong_9.apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }

                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * 刷新头像框
     */
    private fun updataMaiweiAvatarFrame() {
        // An empty list returns early, so frames already playing on the seats are left as they
        // are.
        if (mListRoom.isNullOrEmpty()) {
            return
        }
        when (entryType) {
            ENTRY_TYPE_YL_1V1 -> {
                mListRoom.forEachIndexed { _, bean ->
                    // 没有头像框信息时传 null
                    val info: TxkBean? = bean?.userInfo?.avatarFrameInfo?.run {
                        TxkBean().apply {
                            this.icon = url
                            this.iconSvga = gifUrl
                        }
                    }
                    // Frames are matched by wheatBit, which starts at 1, while updataMaiwei
                    // matches by list index. For example, wheatBit 1 is the seat that index 0
                    // fills there. A wheatBit outside 1..2 is skipped.
                    when (bean.wheatBit) {
                        1 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_2_cp_xiao_wo_fang.avatarFrame
                            )
                        }
                        2 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_2_cp_xiao_dui_fang.avatarFrame
                            )
                        }
                    }
                }
            }
            ENTRY_TYPE_YL_MR -> {
                mListRoom.forEachIndexed { _, bean ->
                    val info = TxkBean().apply {
                        bean?.userInfo?.avatarFrameInfo?.run {
                            this@apply.icon = url
                            this@apply.iconSvga = gifUrl
                        }
                    }
                    // wheatBit 1..5 maps to the five seats. Other values are skipped.
                    when (bean.wheatBit) {
                        1 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_5_xian_liao_1.avatarFrame
                            )
                        }
                        2 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_5_xian_liao_2.avatarFrame
                            )
                        }
                        3 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_5_xian_liao_3.avatarFrame
                            )
                        }
                        4 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_5_xian_liao_4.avatarFrame
                            )
                        }
                        5 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_5_xian_liao_5.avatarFrame
                            )
                        }
                    }
                }
            }
            ENTRY_TYPE_JZ -> {
                mListRoom.forEachIndexed { _, bean ->
                    val info = TxkBean().apply {
                        bean?.userInfo?.avatarFrameInfo?.run {
                            this@apply.icon = url
                            this@apply.iconSvga = gifUrl
                        }
                    }
                    // wheatBit 1..8 maps to the eight seats. Other values are skipped.
                    when (bean.wheatBit) {
                        1 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_1.avatarFrame
                            )
                        }
                        2 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_2.avatarFrame
                            )
                        }
                        3 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_3.avatarFrame
                            )
                        }
                        4 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_4.avatarFrame
                            )
                        }
                        5 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_5.avatarFrame
                            )
                        }
                        6 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_6.avatarFrame
                            )
                        }
                        7 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_7.avatarFrame
                            )
                        }
                        8 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    maiwei_id_8_jia_zu_8.avatarFrame
                            )
                        }
                    }
                }
            }
            ENTRY_TYPE_HD -> {
                mListRoom.forEachIndexed { _, bean ->
                    bean?.let {
                        // This room passes the seat number and the whole bean to a three-argument
                        // overload, instead of a prebuilt TxkBean. wheatBit 1..9 maps to the nine
                        // seats.
                        when (it.wheatBit) {
                            1 -> {
                                maiwei_id_9_huo_dong_1.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            2 -> {
                                maiwei_id_9_huo_dong_2.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            3 -> {
                                maiwei_id_9_huo_dong_3.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            4 -> {
                                maiwei_id_9_huo_dong_4.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            5 -> {
                                maiwei_id_9_huo_dong_5.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            6 -> {
                                maiwei_id_9_huo_dong_6.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            7 -> {
                                maiwei_id_9_huo_dong_7.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            8 -> {
                                maiwei_id_9_huo_dong_8.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            9 -> {
                                maiwei_id_9_huo_dong_9.run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 开始头像框动画
     */
    private fun startMaiweiAvatarFrameAnim(info: TxkBean?, svgaView: MySVGAImageView?) {
        // When this setting check fails, every frame is stopped, cleared and hidden, whatever info
        // holds.
        if (!getTexiaoTixingTxkTitle(mContext)) {
            svgaView?.run {
                stopAnimation(true)
                clear()
                // INVISIBLE rather than GONE keeps the view's space in the layout, so the seat
                // does not shift when its frame disappears.
                visibility = View.INVISIBLE
            }
            return
        }

        // This logs info before the null check, so a null info is logged too.
        LogUtils.svga(mTAG, "头像框", info)
        // The inner elvis fires only when svgaView is null, and then the function returns. The
        // outer elvis fires only when info is null, because the let block yields a non-null Unit
        // whenever it runs.
        info?.run {
            svgaView?.let {
                LogUtils.svga(mTAG, "头像框", "png = $icon")
                LogUtils.svga(mTAG, "头像框", "svga = $iconSvga")
                val svgaUrl = iconSvga
                // A null or empty SVGA URL hides the frame. The png in icon is only logged and
                // never shown here.
                if (svgaUrl.isNullOrEmpty()) {
                    it.stopAnimation(true)
                    it.clear()
                    it.visibility = View.INVISIBLE
                } else {
                    // The view is made visible before the decode finishes, so it stays visible but
                    // empty until onComplete sets the video item.
                    it.visibility = View.VISIBLE
                    val parser = SVGAParser(mContext)
                    // The callback is set only once per view. A callback that is already present
                    // is kept and not replaced.
                    if (it.callback == null) {
                        it.callback = object : SVGACallback {
                            override fun onPause() {
                            }

                            override fun onFinished() {
                            }

                            override fun onRepeat() {
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                            }
                        }
                    }
                    // svgaUrl must be a well-formed absolute URL, because java.net.URL throws
                    // MalformedURLException otherwise and nothing here catches it. The decode
                    // finishes later, after this function has returned.
                    parser.decodeFromURL(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                        // The parsed item replaces whatever the view was showing, and playback
                        // starts again.
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            it.setVideoItem(videoItem)
                            it.startAnimation()
                        }

                        // A failed download or parse hides the frame in the same way as a missing
                        // URL.
                        override fun onError() {
                            it.stopAnimation(true)
                            it.clear()
                            it.visibility = View.INVISIBLE
                        }
                    })
                }
            } ?: run {
                return
            }
        } ?: run {
            // A null info means this seat has no frame, so any earlier frame on the view is
            // stopped and hidden.
            LogUtils.svga(mTAG, "头像框", "svgaUrl is null")
            svgaView?.run {
                stopAnimation(true)
                clear()
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 按麦位播放用户头像框的 SVGA 动画
     */
    private fun startMaiweiAvatarFrameAnim(
            maiweiNum: Int,
            info: PersonInfoBean?,
            svgaView: MySVGAImageView?) {

        val holdTag = "${maiweiNum}麦 -> 头像框"
        LogUtils.svga(mTAG, holdTag, "流程开始")

        if (!getTexiaoTixingTxkTitle(mContext)) {
            LogUtils.svga(mTAG, holdTag, "设置 -> 隐私设置 -> 头像框/称号特效 -> 开关状态已关闭")

            svgaView?.apply {

                //清空一下
                stopAnimation(true)
                clear()

                //直接隐藏视图
                visibility = View.INVISIBLE
            }

            LogUtils.svga(mTAG, holdTag, "已关闭特效")
            LogUtils.svga(mTAG, holdTag, "流程结束")
            return
        }

        LogUtils.svga(mTAG, holdTag, info)

        if (info != null) {

            val mySvga = svgaView
            if (mySvga != null) {

                //更新数据
                val newBean = TxkBean()
                // If userInfo or avatarFrameInfo is null, newBean keeps its defaults and falls
                // through to the empty-URL check below.
                info.userInfo?.run {

                    avatarFrameInfo?.let { avatarFrameInfo ->
                        newBean.icon = avatarFrameInfo.url
                        newBean.iconSvga = avatarFrameInfo.gifUrl
                        newBean.userId = info.userId.toString()
                    }

                }

                //赋值新数据
                var newPngUrl = newBean.icon
                var newSvgaUrl = newBean.iconSvga
                var newUserId = newBean.userId

                LogUtils.svga(mTAG, holdTag, "newPngUrl = $newPngUrl")
                LogUtils.svga(mTAG, holdTag, "newSvgaUrl = $newSvgaUrl")
                LogUtils.svga(mTAG, holdTag, "newUserId = $newUserId")

                // Clearing the tag here means the next non-empty URL never matches old data and
                // always plays from the start.
                if (newSvgaUrl.isNullOrEmpty() == true) {
                    mySvga.tag = null
                    mySvga.stopAnimation(true)
                    mySvga.clear()
                    mySvga.visibility = View.INVISIBLE
                } else {

                    mySvga.visibility = View.VISIBLE

                    var oldPngUrl = ""
                    var oldSvgaUrl = ""
                    var oldUserId = ""

                    // The tag must only ever hold a TxkBean, because anything else fails this
                    // cast. With no tag the old values stay empty, so any non-empty new URL
                    // replays.
                    mySvga.tag?.let { sentTagTxkBean ->

                        //获取旧数据
                        val oldBean = (sentTagTxkBean as TxkBean)
                        oldPngUrl = oldBean.icon
                        oldSvgaUrl = oldBean.iconSvga
                        oldUserId = oldBean.userId
                    }

                    LogUtils.svga(mTAG, holdTag, "oldPngUrl  = $oldPngUrl ")
                    LogUtils.svga(mTAG, holdTag, "oldSvgaUrl = $oldSvgaUrl")
                    LogUtils.svga(mTAG, holdTag, "oldUserId  = $oldUserId ")

                    // The animation restarts only when the user or the SVGA URL changes. A changed
                    // PNG URL alone does not restart it, so an animation already running is left
                    // alone.
                    if (newUserId == oldUserId && newSvgaUrl == oldSvgaUrl) {
                        LogUtils.svga(mTAG, holdTag, "同一个用户的同一个头像框，继续之前的播放，不再二次播放")
                        return //new=old 大家地址一致 说明没变化，继续播放，别操作了
                    } else {
                        LogUtils.svga(mTAG, holdTag, "新的用户或者新的头像框，重新播放")
                    }

                    //重新动画 重新赋值
                    val parser: SVGAParser = SVGAParser(mContext)

                    // The callback is attached only once per view, so later calls reuse the first
                    // one. onStep stops playback once the hosting activity is finishing.
                    if (mySvga.callback == null)
                        mySvga.callback = object : SVGACallback {
                            override fun onFinished() {
                                mySvga.stopAnimation(true)
                                mySvga.clear()
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                                try {
                                    if (mContext.isFinishing) {
                                        mySvga.stopAnimation(true)
                                        mySvga.clear()
                                    }
                                } catch (e: Exception) {
                                    LogUtils.exception(mTAG, "发生异常", e.message)
                                    e.printStackTrace()
                                }
                            }

                            override fun onPause() {}

                            override fun onRepeat() {}
                        }
                    // Decoding is asynchronous, and newBean is handed to the completion for later
                    // use. URL() throws for a string it cannot parse. The empty check above only
                    // guarantees a non-empty string.
                    parser.decodeFromURL(URL(newSvgaUrl), MaiweiAvatarFrameCompletion(newBean, this, mySvga, info, holdTag))

                }
            } else {
                svgaView?.tag = null
                LogUtils.svga(mTAG, holdTag, "svgaView is null")
            }
        } else {
            LogUtils.svga(mTAG, holdTag, "svgaUrl is null")
            // Without info the tag is dropped, so the next valid info always replays.
            svgaView?.tag = null

            svgaView?.apply {

                //清空一下
                stopAnimation(true)
                clear()

                visibility = View.INVISIBLE
            }
        }

    }

    //更新公屏消息列表的用户消息
    fun updataGongPinMsgListUserMsgUI(
        info: JPushBean?,
        view: View
    ) {

        // Pixel values for the content padding: 4dp left, 4dp top, and 56dp right, which is used
        // only in gift rows.
        val margins2dp = (AppUtil.dp2px(4f))
        val margins28dp = (AppUtil.dp2px(56f))
        val margins4dp = (AppUtil.dp2px(4f))

        val putongliaotianLayout by lazy {
            view.findViewById<FrameLayout>(R.id.putongliaotian_layout) //普通聊天
        }

        val headerIconImgPtxxComment by lazy {
            view.findViewById<CircleImageView>(R.id.header_icon_img_ptxx_comment)
        }
        val nameTextPtxxComment by lazy {
            view.findViewById<TextViewApp>(R.id.name_text_ptxx_comment)
        }
        val idUserMsgIconDaiChong by lazy {
            view.findViewById<ImageView>(R.id.id_user_msg_icon_dai_chong)
        }
        val idUserMsgIconKeFu by lazy {
            view.findViewById<ImageView>(R.id.id_user_msg_icon_ke_fu)
        }

        val idQuFenIsUseJiNengOfUserMsg by lazy {
            view.findViewById<ImageView>(R.id.id_qu_fen_is_use_ji_neng_of_user_msg)
        }

        val juweiTipImgComment by lazy {
            view.findViewById<ImageView>(R.id.juewei_tip_img_comment)
        }
        val lianghaoTipImgComment by lazy {
            view.findViewById<ImageView>(R.id.lianghao_tip_img_comment)
        }
        val huiyuanTipImgComment by lazy {
            view.findViewById<ImageView>(R.id.huiyuan_tip_img_comment)
        }
        val contentTextPtxxComment by lazy {
            view.findViewById<TextViewApp>(R.id.content_text_ptxx_comment)
        }
        val gifImageLayout by lazy {
            view.findViewById<LinearLayout>(R.id.gif_image_layout)
        }
        val giftImgComment by lazy {
            view.findViewById<ImageView>(R.id.gift_img_comment)
        }
        val giftNumTextComment by lazy {
            view.findViewById<TextViewApp>(R.id.gift_num_text_comment)
        }
        val chenghaoTipImgPtxxComment by lazy {
            view.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_ptxx_comment)
        }
        val chenghaoTipImgPtxxCommentText by lazy {
            view.findViewById<ShapeTextView>(R.id.chenghao_tip_img_ptxx_comment_text)
        }
        // Every badge starts hidden so only the checks below can show one; with a null info they
        // all stay hidden.
        idUserMsgIconKeFu.visibility = View.GONE
        idUserMsgIconDaiChong.visibility = View.GONE
        lianghaoTipImgComment.visibility = View.GONE
        huiyuanTipImgComment.visibility = View.GONE
        idQuFenIsUseJiNengOfUserMsg.visibility = View.GONE
        juweiTipImgComment.visibility = View.GONE
        chenghaoTipImgPtxxComment.visibility = View.GONE
        chenghaoTipImgPtxxCommentText.visibility = View.GONE
        info?.apply {
            LogUtil.show(
                "------>> image：普通聊天 - 用户图像url = ${this.details?.sendUserInfo?.headIcon}",
                HuodongListFragment::class.java.simpleName
            )

            // A sex of 1 picks border_color_nv; any other value, including 0, picks
            // border_color_nan.
            headerIconImgPtxxComment.setBorderColor(
                view.resources.getColor(
                    if (this.details.sendUserInfo.sex == 1)
                        R.color.border_color_nv else R.color.border_color_nan
                )
            )

            headerIconImgPtxxComment.setCircleImageUrl(this.details.sendUserInfo.headIcon)

            // With no bubble or an empty bubble url the default row background is used. gifUrl is
            // only logged; the bubble is loaded from url alone.
            if (
                this.details.sendUserInfo.bubbleInfo == null
                || this.details.sendUserInfo.bubbleInfo?.url.isNullOrEmpty()
            ) {
                putongliaotianLayout.setBackgroundResource(R.drawable.room_list_item_bg_v2)

            } else {
                MyLogUtils.image(
                    mTAG,"聊条气泡",this.details.sendUserInfo.bubbleInfo.url
                )
                MyLogUtils.image(
                    mTAG,"聊条气泡",this.details.sendUserInfo.bubbleInfo.gifUrl
                )
                getPhotoPathByUrl(
                    mContext,
                    this.details.sendUserInfo.bubbleInfo.url,
                    object : PhotoPathCallBack { override fun photoPathCallback(imagePath: String) {

                        if (imagePath.isEmpty() || mContext.isFinishing) {
                            return
                        }
                        // The choice rests on a case-insensitive ".gif" ending; any other file is
                        // decoded as a still bitmap.
                        val targetDrawable: Drawable = if (imagePath.endsWith(".gif", true)) {
                            pl.droidsonroids.gif.GifDrawable(imagePath)
                        } else {
                            BitmapDrawable(view.resources, BitmapFactory.decodeFile(imagePath))
                        }
                        putongliaotianLayout.background = targetDrawable

                    } }
                )
            }

            MyLogUtils.socketAny(
                mTAG,"3 - 普通消息 info",info
            )

            MyLogUtils.socketAny(
                mTAG,"3 - 普通消息 sendUserInfo",this.details?.sendUserInfo
            )

            MyLogUtils.socketAny(
                mTAG,"3 - 普通消息 titleNobilityIcoInfo",this.details?.sendUserInfo?.titleNobilityIcoInfo
            )

            //使用技能 头像小角标
            if (this.details?.sendUserInfo?.isAppSkillType1!!) {
                idQuFenIsUseJiNengOfUserMsg.visibility = View.VISIBLE
                idQuFenIsUseJiNengOfUserMsg.setImageURL(
                    "http://oss.example/webStorage/web_171136226681954.png"
                )
            } else {
                idQuFenIsUseJiNengOfUserMsg.visibility = View.GONE
            }

           //爵位 头像小角标
            if (this.details.sendUserInfo.titleNobilityIcoInfo != null) {
                if (!this.details.sendUserInfo.titleNobilityIcoInfo?.currentIcoUrl.isNullOrEmpty()) {
                    juweiTipImgComment.visibility = View.VISIBLE
                    juweiTipImgComment.setImageURL(
                        this.details.sendUserInfo.titleNobilityIcoInfo?.currentIcoUrl
                    )
                } else {
                    juweiTipImgComment.visibility = View.GONE
                }
            } else {
                juweiTipImgComment.visibility = View.GONE
            }

            //会员 标志  头像小角标
            if (this.details.sendUserInfo.vipInfo != null) {
                if (!this.details.sendUserInfo.vipInfo?.icoUrl.isNullOrEmpty()) {
                    huiyuanTipImgComment.visibility = View.VISIBLE
                    huiyuanTipImgComment.setImageURL(
                        this.details.sendUserInfo.vipInfo?.icoUrl
                    )
                    MyLogUtils.image(
                        mTAG,"会员icon",this.details.sendUserInfo.vipInfo?.icoUrl
                    )
                } else {
                    huiyuanTipImgComment.visibility = View.GONE
                }
            } else {
                huiyuanTipImgComment.visibility = View.GONE
            }

            //靓号 标志  头像小角标
            if (this.details.sendUserId > 0 && this.details.sendUserInfo.isGoodNumber!=0) {
                // Shown only when sendUserId is positive and isGoodNumber is nonzero. The icon is
                // a bundled mipmap, not a URL.
                lianghaoTipImgComment.visibility = View.VISIBLE
                lianghaoTipImgComment.setImageURL(
                    R.mipmap.dao_ju_icon_liang_hao_1
                )
            } else {
                lianghaoTipImgComment.visibility = View.GONE
            }

            //代充 标志  头像小角标
            idUserMsgIconDaiChong.visibility = View.GONE
            if (this.details.sendUserInfo.daichongInfo != null) {
                if (!this.details.sendUserInfo.daichongInfo?.icon.isNullOrEmpty()) {
                    idUserMsgIconDaiChong.visibility = View.VISIBLE
                    idUserMsgIconDaiChong.setImageURL(
                        this.details.sendUserInfo.daichongInfo?.icon
                    )
                    MyLogUtils.image(
                        mTAG,"代充icon",this.details.sendUserInfo.daichongInfo?.icon
                    )
                } else {
                    idUserMsgIconDaiChong.visibility = View.GONE
                }
            } else {
                idUserMsgIconDaiChong.visibility = View.GONE
            }

            //客服 标志  头像小角标
            idUserMsgIconKeFu.visibility = View.GONE
            if (this.details.sendUserInfo.kefuInfo != null) {
                if (!this.details.sendUserInfo.kefuInfo?.icon.isNullOrEmpty()) {
                    idUserMsgIconKeFu.visibility = View.VISIBLE
                    idUserMsgIconKeFu.setImageURL(
                        this.details.sendUserInfo.kefuInfo?.icon
                    )
                    MyLogUtils.image(
                        mTAG,"客服icon",this.details.sendUserInfo.kefuInfo?.icon
                    )
                } else {
                    idUserMsgIconKeFu.visibility = View.GONE
                }
            } else {
                idUserMsgIconKeFu.visibility = View.GONE
            }

            nameTextPtxxComment.text = this.details.sendUserInfo.nickname

            nameTextPtxxComment.paint.isFakeBoldText = true//粗体

            // Both branches set line mode, padding and gif layout visibility, so nothing carries
            // over from the other message type when the same view is bound again.
            if (this.pushType == 16) {//礼物消息

                contentTextPtxxComment.isSingleLine = true//单行

                contentTextPtxxComment.paint.isFakeBoldText = true//粗体
                contentTextPtxxComment.setPadding(
                    margins4dp,
                    margins2dp,
                    margins28dp,
                    0
                )
                gifImageLayout.visibility = View.VISIBLE
                // Built as "送给" + receiver nickname + "：" + gift name. A receiver "A" sending
                // "Rose" gives "送给A：Rose"; "送给" is passed to putStrSearch with color_f09.
                var content = "送给"
                content += this.details.toUserInfo.nickname
                content += "："
                content += this.details.giftInfo.name
                contentTextPtxxComment.paint.isFakeBoldText = true//粗体

                contentTextPtxxComment.text = AppUtil.putStrSearch(this@ChatRoomFragment.mContext, "送给", content, R.color.color_f09)
                giftImgComment.setImageURL(this.details.giftInfo.url)
                // Counts below 1 display as one: num 0 gives "X1", num 5 gives "X5".
                giftNumTextComment.text = "X${max(1, this.details.num)}"

            } else {//其它

                gifImageLayout.visibility = View.GONE

                contentTextPtxxComment.isSingleLine = false//多行
                contentTextPtxxComment.setPadding(
                    margins4dp,
                    margins2dp,
                    0,
                    0
                )

                contentTextPtxxComment.paint.isFakeBoldText = true//粗体

                // The content may hold another JPushBean. If it parses, its own content is shown,
                // or "" when that is null. If it does not parse, the raw content is shown
                // unchanged.
                val jpushBean = AppUtil.getJpushBean(this.content)
                if (jpushBean != null) {
                    if (jpushBean.ateUserInfo != null) {
                        // For an @ message "@nickname" is passed to putStrSearch with
                        // ate_tip_color, and the text shown is the inner content only.
                        val content = "@" + jpushBean.ateUserInfo.nickname
                        val content2 = jpushBean.content ?: ""
                        contentTextPtxxComment.text = AppUtil.putStrSearch(
                            this@ChatRoomFragment.mContext,
                            content, content2, R.color.ate_tip_color)
                    } else {
                        contentTextPtxxComment.text = jpushBean.content ?: ""
                    }
                }else{
                    contentTextPtxxComment.text = this.content
                }

            }

            // Tapping the avatar or the row re-runs this binding with the same info and view.
            headerIconImgPtxxComment.setOnClickListener {
                updataGongPinMsgListUserMsgUI(info, view)
            }
            putongliaotianLayout.setOnClickListener {
                updataGongPinMsgListUserMsgUI(info, view)
            }
        }
    }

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
                        MyLogUtils.image(mTAG, "代充icon", it.details.sendUserInfo.daichongInfo.icon)
                    } else {
                        idComeInIconDaiChong.visibility = View.GONE
                    }
                    idComeInIconKeFu.visibility = View.GONE
                    //判断是否有客服信息
                    if (it.details.sendUserInfo.kefuInfo != null) {
                        idComeInIconKeFu.visibility = View.VISIBLE
                        idComeInIconKeFu.setImageURL(it.details.sendUserInfo.kefuInfo.icon)
                        MyLogUtils.image(mTAG, "客服icon", it.details.sendUserInfo.kefuInfo.icon)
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
                            MyLogUtils.image(mTAG, "会员icon", it.details.sendUserInfo.vipInfo.icoUrl)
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
                    MyLogUtils.msg(mTAG, "8 -> ChatRoomUserInfoDialogFragment.newInstance")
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
            LogUtils.exception(mTAG,"发生异常",ex.message)
            ex.printStackTrace()
        }
    }

    private fun cancelTimer() {

    }

    private fun requestFudai() {
        // The log is tagged with this fragment's tag and the same label that the observer below
        // uses, so a log line and its response can be matched.
        MyLogUtils.requestUrl(mTAG, "领福袋", "aaaaa")

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.roomGetFudai(), mContext, this, RequestFudaiObserver(this, "领福袋", mContext, false))
    }

    override fun onUserVolumeUpdate(userVolumes: List<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
    }

    fun updateRecyclerView() {
    }

    override fun isDestroyActOnPause(): Boolean = false

    private fun startTimer() {
    }
}

package prilenix.hzy.wukong.chatroom

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.anim.BounceAnimationHelper

/**
 * This class is the TRTCVoiceRoomDelegate for the room, and every view field below is a lazy
 * lookup on getMView(). Read a view field only once getMView() returns the inflated layout.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    /**
     * Kotlin's lazy keeps the first lookup for the life of this fragment object, not of its view.
     * Each field stays bound to the view tree getMView() returned on first access.
     */
    private val chatroom_root_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.chatroom_root_layout)
    }
    private val chat_room_bg by lazy {
        getMView().findViewById<ImageView>(R.id.chat_room_bg)
    }
    private val root_layout by lazy {
        // This id comes from hzy.app.vodlibrary.R, not this module's R, so the lookup depends on
        // that library keeping the id. header_icon_img and more_img resolve the same way.
        getMView().findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout)
    }
    private val view_temp_chatroom by lazy {
        getMView().findViewById<View>(R.id.view_temp_chatroom)
    }
    private val user_info_layout_parent_top by lazy {
        getMView().findViewById<FrameLayout>(R.id.user_info_layout_parent_top)
    }
    private val back_tip_img by lazy {
        getMView().findViewById<ImageView>(R.id.back_tip_img)
    }
    private val user_info_tip_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.user_info_tip_layout)
    }
    private val header_icon_img by lazy {
        getMView().findViewById<CircleImageView>(hzy.app.vodlibrary.R.id.header_icon_img)
    }
    private val name_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.name_text)
    }
    private val id_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.id_tip_text)
    }
    private val guanzhu_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.guanzhu_tip_text)
    }

    private val recycler_view_person by lazy {
        getMView().findViewById<RecyclerView>(R.id.recycler_view_person)
    }
    private val person_num_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.person_num_text)
    }
    private val more_img by lazy {
        getMView().findViewById<ImageView>(hzy.app.vodlibrary.R.id.more_img)
    }
    private val gonggao_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.gonggao_tip_text)
    }
    private val tuichu_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.tuichu_tip_text)
    }
    //麦位容器
    private val maiwei_info_layout_parent by lazy {
        getMView().findViewById<FrameLayout>(R.id.maiwei_info_layout_parent)
    }
    //一拖八
    private val recycler_view_room by lazy {
        getMView().findViewById<RecyclerView>(R.id.recycler_view_room)
    }
    private val maiwei_info_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.maiwei_info_layout)
    }
    private val maiwei_layout1 by lazy {
        // The type argument must match the element declared in the layout. A different view class
        // fails with a ClassCastException when the property is first read, not when the fragment
        // is created.
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout1)
    }
    private val maiwei_layout2 by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout2)
    }
    private val maiwei_layout3 by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout3)
    }
    private val maiwei_layout4 by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout4)
    }
    private val maiwei_layout5 by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout5)
    }
    private val maiwei_layout6 by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout6)
    }
    private val maiwei_layout7 by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout7)
    }
    private val maiwei_layout8 by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout8)
    }
    //一拖四
    private val maiwei_info_layout_four by lazy {
        getMView().findViewById<FrameLayout>(R.id.maiwei_info_layout_four)
    }
    private val maiwei_layout1_four by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout1_four)
    }
    private val maiwei_layout2_four by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout2_four)
    }
    private val maiwei_layout3_four by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout3_four)
    }
    private val maiwei_layout4_four by lazy {
        getMView().findViewById<MaiweiViewLayout>(R.id.maiwei_layout4_four)
    }
    //房主信息
    private val fangzhu_info_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.fangzhu_info_layout)
    }
    private val voice_tip_view_fangzhu by lazy {
        getMView().findViewById<View>(R.id.voice_tip_view_fangzhu)
    }
    private val header_icon_img_fangzhu by lazy {
        getMView().findViewById<CircleImageView>(R.id.header_icon_img_fangzhu)
    }
    private val header_icon_img_txk_fangzhu by lazy {
        getMView().findViewById<MySVGAImageView>(R.id.header_icon_img_txk_fangzhu)
    }
    private val jingyin_tip_img_fangzhu by lazy {
        getMView().findViewById<ImageView>(R.id.jingyin_tip_img_fangzhu)
    }
    private val zhaohuan_tip_gif_img_fangzhu by lazy {
        getMView().findViewById<ImageView>(R.id.zhaohuan_tip_gif_img_fangzhu)
    }
    private val daoju_tip_gif_img_fangzhu_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout)
    }
    private val daoju_tip_gif_img_fangzhu by lazy {
        getMView().findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)
    }
    private val dianji_shangmai_tip_fangzhu by lazy {
        getMView().findViewById<TextViewApp>(R.id.dianji_shangmai_tip_fangzhu)
    }
    private val fangzhu_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.fangzhu_tip_text)
    }
    private val guanliyuan_tip_text_fangzhu by lazy {
        getMView().findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu)
    }
    private val juewei_tip_img_comment_fangzhu by lazy {
        getMView().findViewById<ImageView>(R.id.juewei_tip_img_comment_fangzhu)
    }
    private val lianghao_tip_img_comment_fangzhu by lazy {
        getMView().findViewById<ImageView>(R.id.lianghao_tip_img_comment_fangzhu)
    }
    private val huiyuan_tip_img_comment_fangzhu by lazy {
        getMView().findViewById<ImageView>(R.id.huiyuan_tip_img_comment_fangzhu)
    }
    private val name_text_fangzhu by lazy {
        getMView().findViewById<TextViewApp>(R.id.name_text_fangzhu)
    }
    //对战
    private val maiwei_id_2_cp_xiao_wo_root by lazy {
        getMView().findViewById<RelativeLayout>(R.id.maiwei_id_2_cp_xiao_wo_root)
    }
    private val maiwei_id_2_cp_xiao_wo_fang by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_2_cp_xiao_wo_fang)
    }
    private val maiwei_id_2_cp_xiao_dui_fang by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_2_cp_xiao_dui_fang)
    }
    //家族
    private val id_jia_zu_deng_ji_icon by lazy {
        getMView().findViewById<ImageView>(R.id.id_jia_zu_deng_ji_icon)
    }
    /**
     * The family seats come in two roots: a four-seat RelativeLayout and an eight-seat
     * LinearLayout. Code that switches between them must use the matching root type.
     */
    private val maiwei_id_4_jia_zu_root by lazy {
        getMView().findViewById<RelativeLayout>(R.id.maiwei_id_4_jia_zu_root)
    }
    private val maiwei_id_4_jia_zu_1 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_1)
    }
    private val maiwei_id_4_jia_zu_2 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_2)
    }
    private val maiwei_id_4_jia_zu_3 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_3)
    }
    private val maiwei_id_4_jia_zu_4 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_4)
    }
    private val maiwei_id_8_jia_zu_root by lazy {
        getMView().findViewById<LinearLayout>(R.id.maiwei_id_8_jia_zu_root)
    }
    private val maiwei_id_8_jia_zu_1 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_1)
    }
    private val maiwei_id_8_jia_zu_2 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_2)
    }
    private val maiwei_id_8_jia_zu_3 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_3)
    }
    private val maiwei_id_8_jia_zu_4 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_4)
    }
    private val maiwei_id_8_jia_zu_5 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_5)
    }
    private val maiwei_id_8_jia_zu_6 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_6)
    }
    private val maiwei_id_8_jia_zu_7 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_7)
    }
    private val maiwei_id_8_jia_zu_8 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_8_jia_zu_8)
    }
    //闲聊
    private val maiwei_id_5_xian_liao_root by lazy {
        getMView().findViewById<RelativeLayout>(R.id.maiwei_id_5_xian_liao_root)
    }
    private val maiwei_id_5_xian_liao_1 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_1)
    }
    private val maiwei_id_5_xian_liao_2 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_2)
    }
    private val maiwei_id_5_xian_liao_3 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_3)
    }
    private val maiwei_id_5_xian_liao_4 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_4)
    }
    private val maiwei_id_5_xian_liao_5 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_5)
    }
    //活动
    private val maiwei_id_9_huo_dong_root by lazy {
        getMView().findViewById<RelativeLayout>(R.id.maiwei_id_9_huo_dong_root)
    }
    private val maiwei_id_9_huo_dong_1 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_1)
    }
    private val maiwei_id_9_huo_dong_2 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_2)
    }
    private val maiwei_id_9_huo_dong_3 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_3)
    }
    private val maiwei_id_9_huo_dong_4 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_4)
    }
    private val maiwei_id_9_huo_dong_5 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_5)
    }
    private val maiwei_id_9_huo_dong_6 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_6)
    }
    private val maiwei_id_9_huo_dong_7 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_7)
    }
    private val maiwei_id_9_huo_dong_8 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_8)
    }
    private val maiwei_id_9_huo_dong_9 by lazy {
        getMView().findViewById<MaiweiView>(R.id.maiwei_id_9_huo_dong_9)
    }
    //评论区
    private val comment_info_parent_layout_top by lazy {
        getMView().findViewById<LinearLayout>(R.id.comment_info_parent_layout_top)
    }
    //世界消息
    private val shijieliaotian_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.shijieliaotian_layout)
    }
    private val shijieliaotian_layout_content by lazy {
        getMView().findViewById<LinearLayout>(R.id.shijieliaotian_layout_content)
    }
    /**
     * Avatar, name and badge views for the world message, kept apart from the per-comment list in
     * recycler_view_comment.
     */
    private val shi_jie_xiao_xi_layout_avatar_box by lazy {
        getMView().findViewById<FrameLayout>(R.id.shi_jie_xiao_xi_layout_avatar_box)
    }
    private val header_icon_img_sjlt_comment by lazy {
        getMView().findViewById<CircleImageView>(R.id.header_icon_img_sjlt_comment)
    }
    private val header_icon_img_txk_sjlt_comment by lazy {
        getMView().findViewById<MySVGAImageView>(R.id.header_icon_img_txk_sjlt_comment)
    }
    private val shi_jie_xiao_xi_layout_name_box by lazy {
        getMView().findViewById<LinearLayout>(R.id.shi_jie_xiao_xi_layout_name_box)
    }
    private val name_text_sjlt_comment by lazy {
        getMView().findViewById<TextViewApp>(R.id.name_text_sjlt_comment)
    }
    private val huiyuan_tip_img_shijie by lazy {
        getMView().findViewById<ImageView>(R.id.huiyuan_tip_img_shijie)
    }
    private val juewei_tip_img_shijie by lazy {
        getMView().findViewById<ImageView>(R.id.juewei_tip_img_shijie)
    }
    private val lianghao_tip_img_shijie by lazy {
        getMView().findViewById<ImageView>(R.id.lianghao_tip_img_shijie)
    }
    private val chenghao_tip_img_sjlt_comment by lazy {
        getMView().findViewById<MySVGAImageView>(R.id.chenghao_tip_img_sjlt_comment)
    }
    private val chenghao_tip_img_sjlt_comment_text by lazy {
        getMView().findViewById<ShapeTextView>(R.id.chenghao_tip_img_sjlt_comment_text)
    }
    private val content_text_sjlt_comment by lazy {
        getMView().findViewById<TextViewApp>(R.id.content_text_sjlt_comment)
    }
    private val content_text_sjlt_chuans by lazy {
        getMView().findViewById<TextViewApp>(R.id.content_text_sjlt_chuans)
    }
    private val sjlt_tip_text_sjlt_comment by lazy {
        getMView().findViewById<TextViewApp>(R.id.sjlt_tip_text_sjlt_comment)
    }
    private val comment_info_parent_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.comment_info_parent_layout)
    }
    private val recycler_view_comment by lazy {
        getMView().findViewById<RecyclerView>(R.id.recycler_view_comment)
    }

    private val xinxiao_num_tip_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout)
    }
    private val xinxiao_num_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.xinxiao_num_tip_text)
    }
    //底部 操作区
    private val chongwu_tip_img by lazy {
        getMView().findViewById<ImageView>(R.id.chongwu_tip_img)
    }
    private val bot_layout_info by lazy {
        getMView().findViewById<LinearLayout>(R.id.bot_layout_info)
    }
    private val comment_text_layout by lazy {
        getMView().findViewById<TextView>(R.id.comment_text_layout)
    }
    private val liwu_img by lazy {
        getMView().findViewById<ImageView>(R.id.liwu_img)
    }
    private val id_fu_dai by lazy {
        getMView().findViewById<ImageView>(R.id.id_fu_dai)
    }
    private val daoju_img by lazy {
        getMView().findViewById<ImageView>(R.id.daoju_img)
    }
    private val xiaoxi_img by lazy {
        getMView().findViewById<ImageView>(R.id.xiaoxi_img)
    }
    private val shengyin_tip_img by lazy {
        getMView().findViewById<ImageView>(R.id.shengyin_tip_img)
    }
    private val shengyin_pingpi_tip_text by lazy {
        getMView().findViewById<ImageView>(R.id.shengyin_pingpi_tip_text)
    }
    private val unread_tip_text_chat by lazy {
        getMView().findViewById<TextViewApp>(R.id.unread_tip_text_chat)
    }
    private val gonggao_tip_text_xitong by lazy {
        getMView().findViewById<ImageView>(R.id.gonggao_tip_text_xitong)
    }
    private val hongbao_img by lazy {
        getMView().findViewById<ImageView>(R.id.hongbao_img)
    }
    private val baoxiang_img by lazy {
        getMView().findViewById<ImageView>(R.id.baoxiang_img)
    }
    private val root_layout_parent by lazy {
        getMView().findViewById<FrameLayout>(R.id.root_layout_parent)
    }
    private val jinchang_info_root_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.jinchang_info_root_layout)
    }
    private val jinchang_gif_img_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.jinchang_gif_img_layout)
    }
    private val jinchang_gif_img by lazy {
        getMView().findViewById<MySVGAImageView>(R.id.jinchang_gif_img)
    }
    private val jinchang_content_info_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.jinchang_content_info_layout)
    }
    private val header_icon_img_jinchang by lazy {
        getMView().findViewById<CircleImageView>(R.id.header_icon_img_jinchang)
    }
    private val juewei_tip_img_comment_jinchang by lazy {
        getMView().findViewById<ImageView>(R.id.juewei_tip_img_comment_jinchang)
    }
    private val lianghao_tip_img_comment_jinchang by lazy {
        getMView().findViewById<ImageView>(R.id.lianghao_tip_img_comment_jinchang)
    }
    private val huiyuan_tip_img_comment_jinchang by lazy {
        getMView().findViewById<ImageView>(R.id.huiyuan_tip_img_comment_jinchang)
    }
    private val jinchang_gif_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.jinchang_gif_text)
    }

    private val chatroom_more_info_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.chatroom_more_info_layout)
    }
    private val view_temp_chatroom_bot by lazy {
        getMView().findViewById<View>(R.id.view_temp_chatroom_bot)
    }
    private val shouqifangjian_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.shouqifangjian_more)
    }
    private val shijiezhaohuan_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.shijiezhaohuan_more)
    }
    private val yaoqingliaotian_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.yaoqingliaotian_more)
    }
    private val fenxiang_text_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.fenxiang_text_more)
    }
    private val jubao_text_by_guanzhong_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.jubao_text_by_guanzhong_more)
    }
    private val tuichu_text_by_guanzhong_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.tuichu_text_by_guanzhong_more)
    }
    private val fangzhu_show_info_tip_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.fangzhu_show_info_tip_layout)
    }
    private val bianjipaidui_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.bianjipaidui_more)
    }
    private val paiduibeijing_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.paiduibeijing_more)
    }
    private val shangmaimoshi_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.shangmaimoshi_more)
    }
    private val tuichu_text_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.tuichu_text_more)
    }
    private val more_view_temp_jiazu1 by lazy {
        getMView().findViewById<View>(R.id.more_view_temp_jiazu1)
    }
    private val more_view_temp_jiazu2 by lazy {
        getMView().findViewById<View>(R.id.more_view_temp_jiazu2)
    }
    private val fangzhu_show_info_tip_layout2 by lazy {
        getMView().findViewById<LinearLayout>(R.id.fangzhu_show_info_tip_layout2)
    }
    private val liushuitongji_more by lazy {
        getMView().findViewById<TextViewApp>(R.id.liushuitongji_more)
    }
    private val weiguan_info_root_layout by lazy {
        getMView().findViewById<FrameLayout>(R.id.weiguan_info_root_layout)
    }
    private val weiguan_tip_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.weiguan_tip_layout)
    }
    private val weiguan_tip_text by lazy {
        getMView().findViewById<MarqueeText>(R.id.weiguan_tip_text)
    }
    private val weiguan_tip_img by lazy {
        getMView().findViewById<ImageView>(R.id.weiguan_tip_img)
    }
    private val qianghb_tip_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.qianghb_tip_layout)
    }
    private val qianghb_tip_text by lazy {
        getMView().findViewById<MarqueeText>(R.id.qianghb_tip_text)
    }
    private val qianghb_tip_img by lazy {
        getMView().findViewById<ImageView>(R.id.qianghb_tip_img)
    }
    private val shenmao_content_tip_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.shenmao_content_tip_layout)
    }
    private val beishu_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.beishu_tip_text)
    }
    private val shenmao_content_tip_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.shenmao_content_tip_text)
    }
    private val view_temp_hongbaoyu by lazy {
        getMView().findViewById<FrameLayout>(R.id.view_temp_hongbaoyu)
    }
    private val hongbao_jine_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.hongbao_jine_text)
    }
    private val hongbao_jin_bi_text by lazy {
        getMView().findViewById<TextViewApp>(R.id.hongbao_jin_bi_text)
    }
    private val hongbao_tip_root_layout by lazy {
        getMView().findViewById<LinearLayout>(R.id.hongbao_tip_root_layout)
    }
    private val result_tip_text_item_hongbao by lazy {
        getMView().findViewById<TextViewApp>(R.id.result_tip_text_item_hongbao)
    }

    private val id_btn_box_bg_1 by lazy {
        getMView().findViewById<LinearLayout>(R.id.id_btn_box_bg_1)
    }
    private val id_on_line_user_bg by lazy {
        getMView().findViewById<LinearLayout>(R.id.id_on_line_user_bg)
    }

    private var mChatRoomTypeName = ""
    private var isFirstRequestData = true
    private var mListAnimator = ArrayList<ObjectAnimator>()
    private var mListRoom = ArrayList<RoomBean>() //房间列表
    private var mRoomOnlineUserList = ArrayList<RoomOnlineUserBean>() //当前房间 在线用户 的列表(包括麦上和麦下)
    private var mListCommentTemp = ArrayList<String>() //当前房间 临时聊天消息 列表
    private var canAutoScroll = true

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var isFirstLoadSvgaRoom = true
    /**
     * Building the helper reads id_fu_dai, so it carries the same precondition as the view fields.
     * Once built, it keeps that one view for the fragment's life.
     */
    private val mFudaiAnim by lazy { BounceAnimationHelper(id_fu_dai) }

    private var mMyuserID = ""
    private var isFirstResume = true

    private var pinglunContent = ""
    private var backgroundUrl = ""

    /**
     * Both values are 1000 of type Long; if handed to mHandler as delays, they count in
     * milliseconds.
     */
    private val requestTimeFinishDelayDuration: Long = 1000
    private val requestTimeFinishPeriodDuration: Long = 1000
    private var totalFinishTime = 60

    private val requestScrollDelayDuration: Long = 2
    private val requestScrollDuration: Long = 2

    private var isKeepBot = true

}

package prilenix.hzy.wukong.chatroom

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResultEntity
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.anim.BounceAnimationHelper

/**
 * Room events arrive through the TRTCVoiceRoomDelegate callbacks this class implements.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    /**
     * Every lookup below is lazy and uses getMView()!!, so touching any of these fields before the
     * fragment's view exists throws a NullPointerException. Lazy keeps the first result, so each
     * field stays bound to the view it was first read from. If the id is absent from the layout,
     * the field holds null and fails only when it is first used.
     */
    private val chatroom_root_layout by lazy { getMView()!!.findViewById<FrameLayout>(R.id.chatroom_root_layout) }

    private val chat_room_bg by lazy { getMView()!!.findViewById<ImageView>(R.id.chat_room_bg) }
    private val back_tip_img by lazy { getMView()!!.findViewById<ImageView>(R.id.back_tip_img) }

    //房间头部信息
    private val header_icon_img by lazy { getMView()!!.findViewById<CircleImageView>(R.id.header_icon_img) }
    private val id_tip_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.id_tip_text) }
    private val guanzhu_tip_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.guanzhu_tip_text) }
    private val gonggao_tip_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.gonggao_tip_text) }

    //房间房主信息
    private val fangzhu_info_layout by lazy { getMView()!!.findViewById<FrameLayout>(R.id.fangzhu_info_layout) }
    private val header_icon_img_fangzhu by lazy { getMView()!!.findViewById<CircleImageView>(R.id.header_icon_img_fangzhu) }
    private val header_icon_img_txk_fangzhu by lazy { getMView()!!.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_fangzhu) }
    private val jingyin_tip_img_fangzhu by lazy { getMView()!!.findViewById<ImageView>(R.id.jingyin_tip_img_fangzhu) }
    private val daoju_tip_gif_img_fangzhu_layout by lazy { getMView()!!.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout) }
    private val daoju_tip_gif_img_fangzhu by lazy { getMView()!!.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu) }
    private val dianji_shangmai_tip_fangzhu by lazy { getMView()!!.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_fangzhu) }
    private val fangzhu_tip_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.fangzhu_tip_text) }
    private val guanliyuan_tip_text_fangzhu by lazy { getMView()!!.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu) }
    private val juewei_tip_img_comment_fangzhu by lazy { getMView()!!.findViewById<ImageView>(R.id.juewei_tip_img_comment_fangzhu) }
    private val lianghao_tip_img_comment_fangzhu by lazy { getMView()!!.findViewById<ImageView>(R.id.lianghao_tip_img_comment_fangzhu) }
    private val huiyuan_tip_img_comment_fangzhu by lazy { getMView()!!.findViewById<ImageView>(R.id.huiyuan_tip_img_comment_fangzhu) }

    //麦位
    private val maiwei_id_2_cp_xiao_wo_root by lazy { getMView()!!.findViewById<RelativeLayout>(R.id.maiwei_id_2_cp_xiao_wo_root) }
    /**
     * Each maiwei root's number matches the count of MaiweiView slots fetched under it: two here,
     * then four and five in the groups below.
     */
    private val maiwei_id_2_cp_xiao_wo_fang by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_2_cp_xiao_wo_fang) }
    private val maiwei_id_2_cp_xiao_dui_fang by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_2_cp_xiao_dui_fang) }

    private val id_jia_zu_deng_ji_icon by lazy { getMView()!!.findViewById<ImageView>(R.id.id_jia_zu_deng_ji_icon) }
    private val maiwei_id_4_jia_zu_root by lazy { getMView()!!.findViewById<RelativeLayout>(R.id.maiwei_id_4_jia_zu_root) }
    private val maiwei_id_4_jia_zu_1 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_1) }
    private val maiwei_id_4_jia_zu_2 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_2) }
    private val maiwei_id_4_jia_zu_3 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_3) }
    private val maiwei_id_4_jia_zu_4 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_4_jia_zu_4) }

    private val maiwei_id_5_xian_liao_root by lazy { getMView()!!.findViewById<RelativeLayout>(R.id.maiwei_id_5_xian_liao_root) }
    private val maiwei_id_5_xian_liao_1 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_1) }
    private val maiwei_id_5_xian_liao_2 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_2) }
    private val maiwei_id_5_xian_liao_3 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_3) }
    private val maiwei_id_5_xian_liao_4 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_4) }
    private val maiwei_id_5_xian_liao_5 by lazy { getMView()!!.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_5) }

    //系统公共信息提示 世界传送
    private val comment_info_parent_layout_top by lazy { getMView()!!.findViewById<LinearLayout>(R.id.comment_info_parent_layout_top) }
    private val header_icon_img_sjlt_comment by lazy { getMView()!!.findViewById<CircleImageView>(R.id.header_icon_img_sjlt_comment) }
    private val header_icon_img_txk_sjlt_comment by lazy { getMView()!!.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_sjlt_comment) }
    private val huiyuan_tip_img_shijie by lazy { getMView()!!.findViewById<ImageView>(R.id.huiyuan_tip_img_shijie) }
    private val juewei_tip_img_shijie by lazy { getMView()!!.findViewById<ImageView>(R.id.juewei_tip_img_shijie) }
    private val lianghao_tip_img_shijie by lazy { getMView()!!.findViewById<ImageView>(R.id.lianghao_tip_img_shijie) }
    private val chenghao_tip_img_sjlt_comment by lazy { getMView()!!.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_sjlt_comment) }
    private val chenghao_tip_img_sjlt_comment_text by lazy { getMView()!!.findViewById<ShapeTextView>(R.id.chenghao_tip_img_sjlt_comment_text) }
    private val content_text_sjlt_comment by lazy { getMView()!!.findViewById<TextViewApp>(R.id.content_text_sjlt_comment) }
    private val content_text_sjlt_chuans by lazy { getMView()!!.findViewById<TextViewApp>(R.id.content_text_sjlt_chuans) }


    //评论相关 公屏
    private val comment_info_parent_layout by lazy { getMView()!!.findViewById<FrameLayout>(R.id.comment_info_parent_layout) }
    private val chongwu_tip_img by lazy { getMView()!!.findViewById<ImageView>(R.id.chongwu_tip_img) }
    private val bot_layout_info by lazy { getMView()!!.findViewById<LinearLayout>(R.id.bot_layout_info) }
    private val comment_text_layout by lazy { getMView()!!.findViewById<TextView>(R.id.comment_text_layout) }
    private val liwu_img by lazy { getMView()!!.findViewById<ImageView>(R.id.liwu_img) }

    //福袋
    private val id_fu_dai by lazy { getMView()!!.findViewById<ImageView>(R.id.id_fu_dai) }

    //道具
    private val daoju_img by lazy { getMView()!!.findViewById<ImageView>(R.id.daoju_img) }
    /**
     * The view is fetched as an ImageView despite the "text" in its name. If the layout's view
     * with this id is not an ImageView, the first read throws a ClassCastException.
     */
    private val gonggao_tip_text_xitong by lazy { getMView()!!.findViewById<ImageView>(R.id.gonggao_tip_text_xitong) }

    //红包
    private val hongbao_img by lazy { getMView()!!.findViewById<ImageView>(R.id.hongbao_img) }
    //宝箱
    private val baoxiang_img by lazy { getMView()!!.findViewById<ImageView>(R.id.baoxiang_img) }

    //进场信息
    private val jinchang_info_root_layout by lazy { getMView()!!.findViewById<FrameLayout>(R.id.jinchang_info_root_layout) }
    private val jinchang_gif_img_layout by lazy { getMView()!!.findViewById<FrameLayout>(R.id.jinchang_gif_img_layout) }
    private val jinchang_gif_img by lazy { getMView()!!.findViewById<MySVGAImageView>(R.id.jinchang_gif_img) }
    private val jinchang_content_info_layout by lazy { getMView()!!.findViewById<LinearLayout>(R.id.jinchang_content_info_layout) }
    private val header_icon_img_jinchang by lazy { getMView()!!.findViewById<CircleImageView>(R.id.header_icon_img_jinchang) }
    private val juewei_tip_img_comment_jinchang by lazy { getMView()!!.findViewById<ImageView>(R.id.juewei_tip_img_comment_jinchang) }
    private val lianghao_tip_img_comment_jinchang by lazy { getMView()!!.findViewById<ImageView>(R.id.lianghao_tip_img_comment_jinchang) }
    private val huiyuan_tip_img_comment_jinchang by lazy { getMView()!!.findViewById<ImageView>(R.id.huiyuan_tip_img_comment_jinchang) }
    private val jinchang_gif_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.jinchang_gif_text) }

    //房间 更多下面的选项列表
    private val chatroom_more_info_layout by lazy { getMView()!!.findViewById<LinearLayout>(R.id.chatroom_more_info_layout) }
    private val fenxiang_text_more by lazy { getMView()!!.findViewById<TextViewApp>(R.id.fenxiang_text_more) }
    private val jubao_text_by_guanzhong_more by lazy { getMView()!!.findViewById<TextViewApp>(R.id.jubao_text_by_guanzhong_more) }
    private val fangzhu_show_info_tip_layout by lazy { getMView()!!.findViewById<LinearLayout>(R.id.fangzhu_show_info_tip_layout) }
    private val bianjipaidui_more by lazy { getMView()!!.findViewById<TextViewApp>(R.id.bianjipaidui_more) }
    private val fangzhu_show_info_tip_layout2 by lazy { getMView()!!.findViewById<LinearLayout>(R.id.fangzhu_show_info_tip_layout2) }
    private val liushuitongji_more by lazy { getMView()!!.findViewById<TextViewApp>(R.id.liushuitongji_more) }

    //倍数提示
    private val beishu_tip_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.beishu_tip_text) }
    //红包
    private val hongbao_jine_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.hongbao_jine_text) }
    private val hongbao_jin_bi_text by lazy { getMView()!!.findViewById<TextViewApp>(R.id.hongbao_jin_bi_text) }
    private val hongbao_tip_root_layout by lazy { getMView()!!.findViewById<LinearLayout>(R.id.hongbao_tip_root_layout) }

    private val id_btn_box_bg_1 by lazy { getMView()!!.findViewById<LinearLayout>(R.id.id_btn_box_bg_1) }
    private val id_on_line_user_bg by lazy { getMView()!!.findViewById<LinearLayout>(R.id.id_on_line_user_bg) }

    private fun cancelTimer() {

    }

    /**
     * Building this helper reads id_fu_dai, so the first access to mFudaiAnim must also come after
     * the view exists. After that, the same helper instance is reused.
     */
    private val mFudaiAnim: BounceAnimationHelper by lazy { BounceAnimationHelper(id_fu_dai) }

    private fun requestFudai() {
        // The log is tagged with this fragment's tag and the same label that the observer below
        // uses, so a log line and its response can be matched.
        MyLogUtils.requestUrl(getMTAG(), "领福袋", "aaaaa")

        // The response is parsed as FudaiResponseEntity and handled by the observer below. This
        // fragment is passed both to the request and to the observer.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.roomGetFudai(), getMContext(), this, object : HttpObserver<FudaiResponseEntity>(this, "领福袋", getMContext(), false) {


            override fun on_http_response_ok_other(
                responseEntityT: FudaiResponseEntity?,
                should_cache: Boolean, requestResultEntity: BaseResultEntity<FudaiResponseEntity>) {
                // Success handling is left entirely to HttpObserver's base implementation. Nothing
                // here reads responseEntityT or should_cache.
                super.on_http_response_ok_other(responseEntityT, should_cache, requestResultEntity)

            }
        })
    }


}

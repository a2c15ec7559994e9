package prilenix.hzy.wukong.chatroom

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * Every view field below is looked up in mView on first read and then cached by lazy for the life
 * of this fragment instance. Reading one before mView holds the inflated layout fails. If the
 * layout is inflated again, these fields still refer to the views found on the first read.
 */
class UserInfoDialogFragment : BaseFragment() {
    /**
     * findViewById casts to the requested type when the field is first read. If the layout puts a
     * different view class under an id, that read throws ClassCastException. If the id is absent,
     * the result is null.
     */
    private val root_layout_parent by lazy { mView.findViewById<FrameLayout>(R.id.root_layout_parent) }
    private val content_layout_root by lazy { mView.findViewById<LinearLayout>(R.id.content_layout_root) }
    /**
     * This id comes from hzy.app.vodlibrary.R, not the app's R. The inflated layout must contain a
     * view with that library id.
     */
    private val nest_scroll_view by lazy { mView.findViewById<NestedScrollView>(hzy.app.vodlibrary.R.id.nest_scroll_view) }
    private val content_layout by lazy { mView.findViewById<LinearLayout>(R.id.content_layout) }
    private val name_text by lazy { mView.findViewById<TextViewApp>(R.id.name_text) }
    /**
     * Title badges, like the crown, shield and skill-level icons below, use MySVGAImageView rather
     * than a plain ImageView. Their layout entries must use that class to pass the cast.
     */
    private val chenghao_tip_img by lazy { mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img) }
    private val chenghao_tip_img_text by lazy { mView.findViewById<ShapeTextView>(R.id.chenghao_tip_img_text) }
    private val id_text by lazy { mView.findViewById<TextViewApp>(R.id.id_text) }
    private val id_sex_view by lazy { mView.findViewById<SexView>(R.id.id_sex_view) }
    private val dengji_text by lazy { mView.findViewById<TextViewApp>(R.id.dengji_text) }
    private val id_icon_dai_chong by lazy { mView.findViewById<ImageView>(R.id.id_icon_dai_chong) }
    private val id_icon_ke_fu by lazy { mView.findViewById<ImageView>(R.id.id_icon_ke_fu) }
    private val juewei_tip_img_user by lazy { mView.findViewById<ImageView>(R.id.juewei_tip_img_user) }
    private val lianghao_tip_img_user by lazy { mView.findViewById<ImageView>(R.id.lianghao_tip_img_user) }
    private val huiyuan_tip_img_user by lazy { mView.findViewById<ImageView>(R.id.huiyuan_tip_img_user) }
    private val recycler_view_jiezhi by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_jiezhi) }
    private val guanli_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.guanli_tip_text) }
    private val guanli_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.guanli_tip_layout) }
    private val shangmai_xiamai_layout by lazy { mView.findViewById<LinearLayout>(R.id.shangmai_xiamai_layout) }
    private val shangmai_xiamai_text by lazy { mView.findViewById<TextViewApp>(R.id.shangmai_xiamai_text) }
    private val bimai_kaimai_layout by lazy { mView.findViewById<LinearLayout>(R.id.bimai_kaimai_layout) }
    private val bimai_kaimai_text by lazy { mView.findViewById<TextViewApp>(R.id.bimai_kaimai_text) }
    private val jinyan_layout by lazy { mView.findViewById<LinearLayout>(R.id.jinyan_layout) }
    private val jinyan_text by lazy { mView.findViewById<TextViewApp>(R.id.jinyan_text) }
    private val root_layout_rongyu by lazy { mView.findViewById<LinearLayout>(R.id.root_layout_rongyu) }
    private val id_jineng by lazy { mView.findViewById<LinearLayout>(R.id.id_jineng) }
    private val id_ji_neng_list by lazy { mView.findViewById<RecyclerView>(R.id.id_ji_neng_list) }
    private val jineng_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.jineng_tip_layout) }
    private val dunpai_img by lazy { mView.findViewById<MySVGAImageView>(R.id.dunpai_img) }
    private val zihuangguan_img by lazy { mView.findViewById<MySVGAImageView>(R.id.zihuangguan_img) }
    private val anhuangguan_img by lazy { mView.findViewById<MySVGAImageView>(R.id.anhuangguan_img) }
    private val huanghuangguan_img by lazy { mView.findViewById<MySVGAImageView>(R.id.huanghuangguan_img) }
    private val baitianshi_img by lazy { mView.findViewById<MySVGAImageView>(R.id.baitianshi_img) }
    /**
     * The skill icons form a grid of skills 2 to 6 with five level slots each, giving 25 fields.
     * Adding a level or a skill means adding both the layout ids and fields here.
     */
    private val id_skill_2_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_1) }
    private val id_skill_2_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_2) }
    private val id_skill_2_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_3) }
    private val id_skill_2_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_4) }
    private val id_skill_2_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_5) }
    private val id_skill_3_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_1) }
    private val id_skill_3_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_2) }
    private val id_skill_3_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_3) }
    private val id_skill_3_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_4) }
    private val id_skill_3_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_5) }
    private val id_skill_4_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_1) }
    private val id_skill_4_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_2) }
    private val id_skill_4_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_3) }
    private val id_skill_4_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_4) }
    private val id_skill_4_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_5) }
    private val jineng_tip_layout3 by lazy { mView.findViewById<LinearLayout>(R.id.jineng_tip_layout3) }
    private val id_skill_5_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_1) }
    private val id_skill_5_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_2) }
    private val id_skill_5_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_3) }
    private val id_skill_5_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_4) }
    private val id_skill_5_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_5) }
    private val id_skill_6_level_icon_1 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_1) }
    private val id_skill_6_level_icon_2 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_2) }
    private val id_skill_6_level_icon_3 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_3) }
    private val id_skill_6_level_icon_4 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_4) }
    private val id_skill_6_level_icon_5 by lazy { mView.findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_5) }
    private val jineng_shiyong_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.jineng_shiyong_tip_layout) }
    private val jinneg_img_small by lazy { mView.findViewById<ImageView>(R.id.jinneg_img_small) }
    private val jineng_miaoshu_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.jineng_miaoshu_tip_text) }
    private val fensi_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.fensi_tip_text) }
    private val fensi_info_layout by lazy { mView.findViewById<LinearLayout>(R.id.fensi_info_layout) }
    private val recycler_view_fensi by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_fensi) }
    private val liwuqiang_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.liwuqiang_tip_text) }
    private val recycler_view_liwu_shoudao by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_liwu_shoudao) }
    private val liwuqiang_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.liwuqiang_tip_layout) }
    private val zuojia_num by lazy { mView.findViewById<TextViewApp>(R.id.zuojia_num) }
    private val toushi_num by lazy { mView.findViewById<TextViewApp>(R.id.toushi_num) }
    private val manghe_num by lazy { mView.findViewById<TextViewApp>(R.id.manghe_num) }
    private val daoju_num by lazy { mView.findViewById<TextViewApp>(R.id.daoju_num) }
    private val dianliangtujian_num by lazy { mView.findViewById<TextViewApp>(R.id.dianliangtujian_num) }
    private val xiangce_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.xiangce_tip_text) }
    private val recycler_view_xiangce by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_xiangce) }
    private val chengjiu_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.chengjiu_tip_text) }
    private val chengjiu_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.chengjiu_tip_layout) }
    private val fuhaobang_text by lazy { mView.findViewById<TextViewApp>(R.id.fuhaobang_text) }
    private val kuangtubang_text by lazy { mView.findViewById<TextViewApp>(R.id.kuangtubang_text) }
    private val meilibang_text by lazy { mView.findViewById<TextViewApp>(R.id.meilibang_text) }
    private val zuojia_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.zuojia_tip_text) }
    private val recycler_view_zuojia by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_zuojia) }
    private val action_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.action_tip_layout) }
    private val songliwu_layout by lazy { mView.findViewById<LinearLayout>(R.id.songliwu_layout) }
    private val xindong_layout by lazy { mView.findViewById<LinearLayout>(R.id.xindong_layout) }
    private val biaobai_layout by lazy { mView.findViewById<LinearLayout>(R.id.biaobai_layout) }
    private val zhuye_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.zhuye_tip_layout) }
    /**
     * Unlike the other view fields, these four are public, so code outside this class can read
     * them. Renaming or making them private affects those callers.
     */
    val zhuye_text by lazy { mView.findViewById<TextViewApp>(R.id.zhuye_text) }
    val jiahaoyou_text by lazy { mView.findViewById<TextViewApp>(R.id.jiahaoyou_text) }
    val ate_ta_text by lazy { mView.findViewById<TextViewApp>(R.id.ate_ta_text) }
    val header_icon_tip_layout by lazy { mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout) }
    /**
     * The avatar, more button and root layout also resolve against hzy.app.vodlibrary.R ids. Both
     * R classes must agree on what the layout contains.
     */
    private val header_icon_img by lazy { mView.findViewById<CircleImageView>(hzy.app.vodlibrary.R.id.header_icon_img) }
    private val header_icon_img_txk by lazy { mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk) }
    private val more_img by lazy { mView.findViewById<ImageView>(hzy.app.vodlibrary.R.id.more_img) }
    private val root_layout by lazy { mView.findViewById<FrameLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val chongwu_tip_img by lazy { mView.findViewById<ImageView>(R.id.chongwu_tip_img) }
    /**
     * These four lists are public and mutable, so outside code can change their contents. Each
     * starts empty for every new fragment instance.
     */
    val mListFensi = arrayListOf<PersonInfoBean>()
    val mListZuojia = arrayListOf<GiftListInfoBean.GiftListBean>()
    val mListXiangce = arrayListOf<DataInfoBean>()
    val mJinengList = arrayListOf<JinengInfoBean2>()
    /**
     * Starts true for each new instance and is never reset by anything in this class.
     */
    private var isFirstResume = true
    /**
     * These lists are private and start empty. Only this class can change them.
     */
    private val mListLiwu = arrayListOf<GiftListInfoBean.GiftListBean>()
    private val mListJiezhi = arrayListOf<DataInfoBean>()

}

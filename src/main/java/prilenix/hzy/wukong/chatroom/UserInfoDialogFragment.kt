package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import prilenix.hzy.wukong.R

/**
 * 聊天室用户信息弹窗
 */
class UserInfoDialogFragment : BaseFragment() {

    companion object {
        /**
         * isOwner and isAdmin are passed as Int flags, not Booleans. chatRoomId comes before
         * ownerId in the parameter list. Both are Int, so a caller that swaps them still compiles
         * and passes the wrong ids without any error.
         */
        fun newInstance(isOwner: Int, isAdmin: Int, objectId: Int, chatRoomId: Int, ownerId: Int): UserInfoDialogFragment {
            val fragment = UserInfoDialogFragment()
            val bundle = Bundle()
            // These key strings are the only link to whatever reads the arguments back. If a key
            // is renamed here but not where it is read, Bundle.getInt returns its default of 0
            // instead of failing.
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("objectId", objectId)
            bundle.putInt("ownerId", ownerId)
            bundle.putInt("chatRoomId", chatRoomId)
            // Arguments set before the fragment is attached survive system recreation. Fields set
            // any other way do not, because the system rebuilds the fragment through its
            // no-argument constructor.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Its item
     * type is JinengInfoBean2, the same as mJinengList.
     */
    lateinit var mJinengListAdapter: BaseRecyclerAdapter<JinengInfoBean2>

    /**
     * Each view is looked up once, on first access, and the result is kept for the life of this
     * fragment object. Reading one before the fragment has a view caches null for good. After the
     * view is destroyed and recreated, the cached reference still points at the old view. So these
     * must not be read before the view exists, and must not be relied on across a view rebuild.
     */
    private val root_layout_parent: View? by lazy { view?.findViewById<View>(R.id.root_layout_parent) }
    private val content_layout_root: View? by lazy { view?.findViewById<View>(R.id.content_layout_root) }
    private val nest_scroll_view: View? by lazy { view?.findViewById<View>(R.id.nest_scroll_view) }

    private val content_layout: View? by lazy { view?.findViewById<View>(R.id.content_layout) }

    private val name_text: TextView? by lazy { view?.findViewById<TextView>(R.id.name_text) }
    private val chenghao_tip_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.chenghao_tip_img) }
    private val chenghao_tip_img_text: TextView? by lazy { view?.findViewById<TextView>(R.id.chenghao_tip_img_text) }
    private val id_text: TextView? by lazy { view?.findViewById<TextView>(R.id.id_text) }
    private val id_sex_view: View? by lazy { view?.findViewById<View>(R.id.id_sex_view) }
    private val dengji_text: TextView? by lazy { view?.findViewById<TextView>(R.id.dengji_text) }
    private val id_icon_dai_chong: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_icon_dai_chong) }
    private val id_icon_ke_fu: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_icon_ke_fu) }
    private val juewei_tip_img_user: ImageView? by lazy { view?.findViewById<ImageView>(R.id.juewei_tip_img_user) }
    private val lianghao_tip_img_user: ImageView? by lazy { view?.findViewById<ImageView>(R.id.lianghao_tip_img_user) }
    private val huiyuan_tip_img_user: ImageView? by lazy { view?.findViewById<ImageView>(R.id.huiyuan_tip_img_user) }
    private val recycler_view_jiezhi: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.recycler_view_jiezhi) }
    private val guanli_tip_text: TextView? by lazy { view?.findViewById<TextView>(R.id.guanli_tip_text) }
    private val guanli_tip_layout: View? by lazy { view?.findViewById<View>(R.id.guanli_tip_layout) }
    private val shangmai_xiamai_layout: View? by lazy { view?.findViewById<View>(R.id.shangmai_xiamai_layout) }
    private val shangmai_xiamai_text: TextView? by lazy { view?.findViewById<TextView>(R.id.shangmai_xiamai_text) }
    private val bimai_kaimai_layout: View? by lazy { view?.findViewById<View>(R.id.bimai_kaimai_layout) }
    private val bimai_kaimai_text: TextView? by lazy { view?.findViewById<TextView>(R.id.bimai_kaimai_text) }
    private val jinyan_layout: View? by lazy { view?.findViewById<View>(R.id.jinyan_layout) }
    private val jinyan_text: TextView? by lazy { view?.findViewById<TextView>(R.id.jinyan_text) }
    private val root_layout_rongyu: View? by lazy { view?.findViewById<View>(R.id.root_layout_rongyu) }
    private val id_jineng: View? by lazy { view?.findViewById<View>(R.id.id_jineng) }
    private val id_ji_neng_list: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.id_ji_neng_list) }

    private val jineng_tip_layout: View? by lazy { view?.findViewById<View>(R.id.jineng_tip_layout) }

    private val dunpai_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.dunpai_img) }
    private val zihuangguan_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.zihuangguan_img) }
    private val anhuangguan_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.anhuangguan_img) }
    private val huanghuangguan_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.huanghuangguan_img) }
    private val baitianshi_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.baitianshi_img) }
    /**
     * Skills 2 through 6 each have five separate level icons, numbered _1 to _5. Showing more
     * levels would need new view ids and new fields.
     */
    private val id_skill_2_level_icon_1: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_2_level_icon_1) }
    private val id_skill_2_level_icon_2: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_2_level_icon_2) }
    private val id_skill_2_level_icon_3: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_2_level_icon_3) }
    private val id_skill_2_level_icon_4: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_2_level_icon_4) }
    private val id_skill_2_level_icon_5: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_2_level_icon_5) }
    private val id_skill_3_level_icon_1: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_3_level_icon_1) }
    private val id_skill_3_level_icon_2: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_3_level_icon_2) }
    private val id_skill_3_level_icon_3: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_3_level_icon_3) }
    private val id_skill_3_level_icon_4: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_3_level_icon_4) }
    private val id_skill_3_level_icon_5: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_3_level_icon_5) }
    private val id_skill_4_level_icon_1: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_4_level_icon_1) }
    private val id_skill_4_level_icon_2: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_4_level_icon_2) }
    private val id_skill_4_level_icon_3: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_4_level_icon_3) }
    private val id_skill_4_level_icon_4: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_4_level_icon_4) }
    private val id_skill_4_level_icon_5: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_4_level_icon_5) }
    private val jineng_tip_layout3: View? by lazy { view?.findViewById<View>(R.id.jineng_tip_layout3) }
    private val id_skill_5_level_icon_1: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_5_level_icon_1) }
    private val id_skill_5_level_icon_2: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_5_level_icon_2) }
    private val id_skill_5_level_icon_3: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_5_level_icon_3) }
    private val id_skill_5_level_icon_4: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_5_level_icon_4) }
    private val id_skill_5_level_icon_5: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_5_level_icon_5) }
    private val id_skill_6_level_icon_1: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_6_level_icon_1) }
    private val id_skill_6_level_icon_2: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_6_level_icon_2) }
    private val id_skill_6_level_icon_3: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_6_level_icon_3) }
    private val id_skill_6_level_icon_4: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_6_level_icon_4) }
    private val id_skill_6_level_icon_5: ImageView? by lazy { view?.findViewById<ImageView>(R.id.id_skill_6_level_icon_5) }

    private val jineng_shiyong_tip_layout: View? by lazy { view?.findViewById<View>(R.id.jineng_shiyong_tip_layout) }

    private val jinneg_img_small: ImageView? by lazy { view?.findViewById<ImageView>(R.id.jinneg_img_small) }
    private val jineng_miaoshu_tip_text: TextView? by lazy { view?.findViewById<TextView>(R.id.jineng_miaoshu_tip_text) }

    private val fensi_tip_text: TextView? by lazy { view?.findViewById<TextView>(R.id.fensi_tip_text) }
    private val fensi_info_layout: View? by lazy { view?.findViewById<View>(R.id.fensi_info_layout) }
    private val recycler_view_fensi: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.recycler_view_fensi) }
    private val liwuqiang_tip_text: TextView? by lazy { view?.findViewById<TextView>(R.id.liwuqiang_tip_text) }
    private val recycler_view_liwu_shoudao: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.recycler_view_liwu_shoudao) }
    private val liwuqiang_tip_layout: View? by lazy { view?.findViewById<View>(R.id.liwuqiang_tip_layout) }
    private val zuojia_num: TextView? by lazy { view?.findViewById<TextView>(R.id.zuojia_num) }
    private val toushi_num: TextView? by lazy { view?.findViewById<TextView>(R.id.toushi_num) }
    private val manghe_num: TextView? by lazy { view?.findViewById<TextView>(R.id.manghe_num) }
    private val daoju_num: TextView? by lazy { view?.findViewById<TextView>(R.id.daoju_num) }
    private val dianliangtujian_num: TextView? by lazy { view?.findViewById<TextView>(R.id.dianliangtujian_num) }

    private val xiangce_tip_text: TextView? by lazy { view?.findViewById<TextView>(R.id.xiangce_tip_text) }
    private val recycler_view_xiangce: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.recycler_view_xiangce) }
    private val chengjiu_tip_text: TextView? by lazy { view?.findViewById<TextView>(R.id.chengjiu_tip_text) }
    private val chengjiu_tip_layout: View? by lazy { view?.findViewById<View>(R.id.chengjiu_tip_layout) }
    private val fuhaobang_text: TextView? by lazy { view?.findViewById<TextView>(R.id.fuhaobang_text) }
    private val kuangtubang_text: TextView? by lazy { view?.findViewById<TextView>(R.id.kuangtubang_text) }
    private val meilibang_text: TextView? by lazy { view?.findViewById<TextView>(R.id.meilibang_text) }

    private val zuojia_tip_text: TextView? by lazy { view?.findViewById<TextView>(R.id.zuojia_tip_text) }
    private val recycler_view_zuojia: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.recycler_view_zuojia) }
    private val action_tip_layout: View? by lazy { view?.findViewById<View>(R.id.action_tip_layout) }
    private val songliwu_layout: View? by lazy { view?.findViewById<View>(R.id.songliwu_layout) }
    private val xindong_layout: View? by lazy { view?.findViewById<View>(R.id.xindong_layout) }
    private val biaobai_layout: View? by lazy { view?.findViewById<View>(R.id.biaobai_layout) }
    private val zhuye_tip_layout: View? by lazy { view?.findViewById<View>(R.id.zhuye_tip_layout) }
    private val zhuye_text: TextView? by lazy { view?.findViewById<TextView>(R.id.zhuye_text) }
    private val jiahaoyou_text: TextView? by lazy { view?.findViewById<TextView>(R.id.jiahaoyou_text) }
    private val ate_ta_text: TextView? by lazy { view?.findViewById<TextView>(R.id.ate_ta_text) }
    private val header_icon_tip_layout: View? by lazy { view?.findViewById<View>(R.id.header_icon_tip_layout) }
    private val header_icon_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.header_icon_img) }
    private val header_icon_img_txk: ImageView? by lazy { view?.findViewById<ImageView>(R.id.header_icon_img_txk) }
    private val more_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.more_img) }

    private val root_layout: View? by lazy { view?.findViewById<View>(R.id.root_layout) }
    private val chongwu_tip_img: ImageView? by lazy { view?.findViewById<ImageView>(R.id.chongwu_tip_img) }

    /**
     * Starts false on every new instance. It is not stored in the arguments, so it returns to
     * false whenever the fragment is recreated.
     */
    private var isLoadSvga = false


    /**
     * 聊天室id
     */
    var chatRoomId: Int = 0

    /**
     * 聊天室信息
     */
    var chatRoomInfo: DataInfoBean? = null

    /**
     * 对象的 id
     */
    var objectId: Int = 0

    /**
     * 是否是房主
     */
    var isOwner: Int = 0

    /**
     * 房主id
     */
    private var ownerId: Int = 0

    /**
     * 是否是管理
     */
    var isAdmin: Int = 0

    /**
     * An Int flag like isShield and isFriend. It stays 0 until it is set.
     */
    var isCare: Int = 0

    /**
     * 是否拉黑
     */
    var isShield: Int = 0

    /**
     * 是否是好友
     */
    private var isFriend: Int = 0

    /**
     * 用户信息
     */
    var chatRoomUserInfo: PersonInfoBean? = null

    /**
     * Starts false. Like the other state fields, it is not restored from the arguments, so a
     * recreated fragment begins again with false.
     */
    private var isFirstResume: Boolean = false


    /**
     * The list object is public but fixed (val), so it can only be changed by altering its
     * contents, never by replacing it. Anything that holds this reference therefore always sees
     * the current items.
     */
    val mJinengList: ArrayList<JinengInfoBean2> = ArrayList()

    //粉丝的数据
    private val mListFensi: ArrayList<PersonInfoBean> = ArrayList()

    //礼物墙的数据
    private val mListLiwu: ArrayList<GiftListInfoBean.GiftListBean> = ArrayList()

    //坐骑的数据
    private val mListZuojia: ArrayList<GiftListInfoBean.GiftListBean> = ArrayList()

    //相册的数据
    private val mListXiangce: ArrayList<DataInfoBean> = ArrayList()

    //戒指的数据
    private val mListJiezhi: ArrayList<DataInfoBean> = ArrayList()

    /**
     * Each adapter stays null until it is built. They are nullable rather than lateinit, so code
     * that may run before setup must handle null here instead of risking an exception.
     */
    private var mAdapterFensi: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterLiwu: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mAdapterZuojia: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mAdapterXiangce: BaseRecyclerAdapter<DataInfoBean>? = null
    private var mAdapterJiezhi: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * 第一个显示条目位置
     */
    var firstVisiblePos: Int = 0

    /**
     * 最后显示条目位置
     */
    var lastVisiblePos: Int = 0
}

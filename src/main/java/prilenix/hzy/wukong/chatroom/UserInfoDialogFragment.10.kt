package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 说明： 直播间内用户信息
 */
class UserInfoDialogFragment : BaseFragment() {
    /**
     * 查看的用户Id
     */
    private var objectId: Int = 0

    /**
     * 直播间Id
     */
    private var chatRoomId: Int = 0

    /**
     * 房主Id
     */
    private var ownerId: Int = 0

    /**
     * 是否是房主
     */
    private var isOwner: Int = 0

    /**
     * 是否是管理员
     */
    private var isAdmin: Int = 0

    /**
     * 直播间信息
     */
    private var chatRoomInfo: DataInfoBean? = null

    /**
     * Every R.id referenced below has to exist in this layout, because each lookup is declared
     * with a non-null view type.
     */
    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_user_info_dialog
    }

    /**
     * Each view is looked up the first time it is used, and lazy caches that result for the life
     * of this instance. First use must come after the layout from getLayoutId is inflated. If the
     * view hierarchy is rebuilt, these properties still hold the first views they found.
     */
    private val  root_layout_parent by lazy { findViewById<FrameLayout>(R.id.root_layout_parent) }
    private val  nest_scroll_view by lazy { findViewById<NestedScrollView>(R.id.nest_scroll_view) }
    private val  name_text by lazy { findViewById<TextViewApp>(R.id.name_text) }
    private val  id_text by lazy { findViewById<TextViewApp>(R.id.id_text) }
    private val  id_sex_view by lazy { findViewById<SexView>(R.id.id_sex_view) }
    private val  id_icon_dai_chong by lazy { findViewById<ImageView>(R.id.id_icon_dai_chong) }
    private val  id_icon_ke_fu by lazy { findViewById<ImageView>(R.id.id_icon_ke_fu) }
    private val  juewei_tip_img_user by lazy { findViewById<ImageView>(R.id.juewei_tip_img_user) }
    private val  lianghao_tip_img_user by lazy { findViewById<ImageView>(R.id.lianghao_tip_img_user) }
    private val  huiyuan_tip_img_user by lazy { findViewById<ImageView>(R.id.huiyuan_tip_img_user) }
    private val  recycler_view_jiezhi by lazy { findViewById<RecyclerView>(R.id.recycler_view_jiezhi) }
    private val  shangmai_xiamai_layout by lazy { findViewById<LinearLayout>(R.id.shangmai_xiamai_layout) }
    private val  shangmai_xiamai_text by lazy { findViewById<TextViewApp>(R.id.shangmai_xiamai_text) }
    private val  jinyan_layout by lazy { findViewById<LinearLayout>(R.id.jinyan_layout) }
    private val  jinyan_text by lazy { findViewById<TextViewApp>(R.id.jinyan_text) }
    private val  root_layout_rongyu by lazy { findViewById<LinearLayout>(R.id.root_layout_rongyu) }
    private val  id_jineng by lazy { findViewById<LinearLayout>(R.id.id_jineng) }
    private val  id_ji_neng_list by lazy { findViewById<RecyclerView>(R.id.id_ji_neng_list) }
    private val  jineng_tip_layout by lazy { findViewById<LinearLayout>(R.id.jineng_tip_layout) }
    private val  zihuangguan_img by lazy { findViewById<MySVGAImageView>(R.id.zihuangguan_img) }
    private val  huanghuangguan_img by lazy { findViewById<MySVGAImageView>(R.id.huanghuangguan_img) }
    private val  id_skill_2_level_icon_1 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_1) }
    private val  id_skill_2_level_icon_2 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_2) }
    private val  id_skill_2_level_icon_3 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_3) }
    private val  id_skill_2_level_icon_4 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_4) }
    private val  id_skill_2_level_icon_5 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_2_level_icon_5) }
    private val  id_skill_3_level_icon_1 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_1) }
    private val  id_skill_3_level_icon_2 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_2) }
    private val  id_skill_3_level_icon_3 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_3) }
    private val  id_skill_3_level_icon_4 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_4) }
    private val  id_skill_3_level_icon_5 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_3_level_icon_5) }
    private val  id_skill_4_level_icon_1 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_1) }
    private val  id_skill_4_level_icon_2 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_2) }
    private val  id_skill_4_level_icon_3 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_3) }
    private val  id_skill_4_level_icon_4 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_4) }
    private val  id_skill_4_level_icon_5 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_4_level_icon_5) }
    private val  jineng_tip_layout3 by lazy { findViewById<LinearLayout>(R.id.jineng_tip_layout3) }
    private val  id_skill_5_level_icon_1 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_1) }
    private val  id_skill_5_level_icon_2 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_2) }
    private val  id_skill_5_level_icon_3 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_3) }
    private val  id_skill_5_level_icon_4 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_4) }
    private val  id_skill_5_level_icon_5 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_5_level_icon_5) }
    private val  id_skill_6_level_icon_1 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_1) }
    private val  id_skill_6_level_icon_2 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_2) }
    private val  id_skill_6_level_icon_3 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_3) }
    private val  id_skill_6_level_icon_4 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_4) }
    private val  id_skill_6_level_icon_5 by lazy { findViewById<MySVGAImageView>(R.id.id_skill_6_level_icon_5) }
    private val  jineng_shiyong_tip_layout by lazy { findViewById<LinearLayout>(R.id.jineng_shiyong_tip_layout) }
    private val  jinneg_img_small by lazy { findViewById<ImageView>(R.id.jinneg_img_small) }
    private val  jineng_miaoshu_tip_text by lazy { findViewById<TextViewApp>(R.id.jineng_miaoshu_tip_text) }
    private val  recycler_view_fensi by lazy { findViewById<RecyclerView>(R.id.recycler_view_fensi) }
    private val  liwuqiang_tip_text by lazy { findViewById<TextViewApp>(R.id.liwuqiang_tip_text) }
    private val  recycler_view_liwu_shoudao by lazy { findViewById<RecyclerView>(R.id.recycler_view_liwu_shoudao) }
    private val  liwuqiang_tip_layout by lazy { findViewById<LinearLayout>(R.id.liwuqiang_tip_layout) }
    private val  zuojia_num by lazy { findViewById<TextViewApp>(R.id.zuojia_num) }
    private val  toushi_num by lazy { findViewById<TextViewApp>(R.id.toushi_num) }
    private val  manghe_num by lazy { findViewById<TextViewApp>(R.id.manghe_num) }
    private val  xiangce_tip_text by lazy { findViewById<TextViewApp>(R.id.xiangce_tip_text) }
    private val  recycler_view_xiangce by lazy { findViewById<RecyclerView>(R.id.recycler_view_xiangce) }
    private val  kuangtubang_text by lazy { findViewById<TextViewApp>(R.id.kuangtubang_text) }
    private val  meilibang_text by lazy { findViewById<TextViewApp>(R.id.meilibang_text) }
    private val  zuojia_tip_text by lazy { findViewById<TextViewApp>(R.id.zuojia_tip_text) }
    private val  recycler_view_zuojia by lazy { findViewById<RecyclerView>(R.id.recycler_view_zuojia) }
    private val  songliwu_layout by lazy { findViewById<LinearLayout>(R.id.songliwu_layout) }
    private val  xindong_layout by lazy { findViewById<LinearLayout>(R.id.xindong_layout) }
    private val  zhuye_tip_layout by lazy { findViewById<LinearLayout>(R.id.zhuye_tip_layout) }
    private val  zhuye_text by lazy { findViewById<TextViewApp>(R.id.zhuye_text) }
    private val  jiahaoyou_text by lazy { findViewById<TextViewApp>(R.id.jiahaoyou_text) }
    private val  header_icon_tip_layout by lazy { findViewById<FrameLayout>(R.id.header_icon_tip_layout) }
    private val  header_icon_img by lazy { findViewById<CircleImageView>(R.id.header_icon_img) }
    private val  header_icon_img_txk by lazy { findViewById<MySVGAImageView>(R.id.header_icon_img_txk) }
    private val  more_img by lazy { findViewById<ImageView>(R.id.more_img) }
    private val  root_layout by lazy { findViewById<FrameLayout>(R.id.root_layout) }
    /**
     * This event has no fields. Only its type tells a subscriber to reload the user info.
     */
    class RefreshChatRoomUserInfoEvent()
    /**
     * The room info starts as null and stays null unless a sender assigns it, so receivers must
     * handle null.
     */
    class ChatRoomInfoEvent {
        var chatRoomInfo: DataInfoBean? = null
    }

    companion object {
        /**
         * 新建一个对象
         */
        @JvmStatic
        fun newInstance(
            isOwner: Int,
            isAdmin: Int,
            objectId: Int,
            chatRoomId: Int,
            ownerId: Int
        ): UserInfoDialogFragment {
            val userInfoDialogFragment = UserInfoDialogFragment()
            val bundle = Bundle()
            // Each key is a plain string literal. A reader must use exactly the same spelling:
            // Bundle.getInt with an unknown key returns 0, which matches the field defaults, so a
            // mismatch fails silently.
            bundle.putInt(
                "isOwner",
                isOwner
            )
            bundle.putInt(
                "isAdmin",
                isAdmin
            )
            bundle.putInt(
                "objectId",
                objectId
            )
            bundle.putInt(
                "ownerId",
                ownerId
            )
            // This key goes in after ownerId, which differs from the parameter order. Order within
            // a Bundle carries no meaning, so only the key names matter.
            bundle.putInt(
                "chatRoomId",
                chatRoomId
            )
            // Values go into the fragment's arguments rather than straight into the fields, so the
            // framework restores them if it recreates the fragment. They must be set before the
            // fragment is attached.
            userInfoDialogFragment.arguments = bundle
            return userInfoDialogFragment
        }
    }
}

package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.trtc.TRTCCloudDef
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            // The values go through the argument Bundle rather than the constructor because the
            // framework recreates fragments with the no-argument constructor and restores only
            // their arguments. The keys "entryType" and "objectId" must match wherever they are
            // read back.
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            val fragment = ChatRoomFragment()
            // setArguments must run before the fragment is added, because Android rejects it once
            // the fragment's state has been saved.
            fragment.setArguments(args)
            return fragment
        }

    }

    class AteUserInfoEvent {
        /**
         * Nullable, so whoever receives this event must cope with a missing user.
         */
        var userInfo: PersonInfoBean? = null
    }

    /**
     * Both default to 0. newInstance puts the real values only into the arguments, not into these
     * fields.
     */
    private var entryType = 0
    private var objectId = 0

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_chatroom_info_v2

    override fun onUserVolumeUpdate(userVolumes: List<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
    }

    fun updateRecyclerView() {
    }

    override fun isDestroyActOnPause(): Boolean = false


    private fun startTimer() {
    }

    /**
     * Each view is looked up on first use and then cached for the life of this fragment object.
     * None of them may be read before the layout is inflated. If the view is recreated, they still
     * refer to the first view's children. The type argument must match the view class the layout
     * declares for that id.
     */
    private val maiwei_layout2 by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout2) }
    private val maiwei_layout3 by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout3) }
    private val maiwei_layout4 by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout4) }
    private val maiwei_layout5 by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout5) }
    private val maiwei_layout6 by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout6) }
    private val maiwei_layout7 by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout7) }
    private val maiwei_layout8 by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout8) }

    /**
     * Only slots 2 to 4 have a _four variant. Each name here needs a matching id in
     * chatroom_fragment_chatroom_info_v2.
     */
    private val maiwei_layout2_four by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout2_four) }
    private val maiwei_layout3_four by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout3_four) }
    private val maiwei_layout4_four by lazy { getView<MaiweiViewLayout>(R.id.maiwei_layout4_four) }

    private val recycler_view_room by lazy { getView<RecyclerView>(R.id.recycler_view_room) }
    private val qianghb_tip_img by lazy { getView<ImageView>(R.id.qianghb_tip_img) }
    private val view_temp_chatroom_bot by lazy { getView<View>(R.id.view_temp_chatroom_bot) }
    private val qianghb_tip_text by lazy { getView<MarqueeText>(R.id.qianghb_tip_text) }
    private val view_temp_hongbaoyu by lazy { getView<FrameLayout>(R.id.view_temp_hongbaoyu) }
    private val qianghb_tip_layout by lazy { getView<LinearLayout>(R.id.qianghb_tip_layout) }
    private val weiguan_info_root_layout by lazy { getView<FrameLayout>(R.id.weiguan_info_root_layout) }
    private val weiguan_tip_img by lazy { getView<ImageView>(R.id.weiguan_tip_img) }
    private val weiguan_tip_text by lazy { getView<MarqueeText>(R.id.weiguan_tip_text) }
    private val weiguan_tip_layout by lazy { getView<LinearLayout>(R.id.weiguan_tip_layout) }
    private val more_view_temp_jiazu2 by lazy { getView<View>(R.id.more_view_temp_jiazu2) }
    private val more_view_temp_jiazu1 by lazy { getView<View>(R.id.more_view_temp_jiazu1) }
    private val tuichu_text_more by lazy { getView<TextViewApp>(R.id.tuichu_text_more) }
    private val shangmaimoshi_more by lazy { getView<TextViewApp>(R.id.shangmaimoshi_more) }
    private val paiduibeijing_more by lazy { getView<TextViewApp>(R.id.paiduibeijing_more) }
    private val tuichu_text_by_guanzhong_more by lazy { getView<TextViewApp>(R.id.tuichu_text_by_guanzhong_more) }
    private val shouqifangjian_more by lazy { getView<TextViewApp>(R.id.shouqifangjian_more) }
    private val yaoqingliaotian_more by lazy { getView<TextViewApp>(R.id.yaoqingliaotian_more) }
    private val shijiezhaohuan_more by lazy { getView<TextViewApp>(R.id.shijiezhaohuan_more) }
    private val more_img by lazy { getView<ImageView>(R.id.more_img) }
    /**
     * Despite the _text suffix, this id is read as an ImageView, so the layout must declare an
     * image view here.
     */
    private val shengyin_pingpi_tip_text by lazy { getView<ImageView>(R.id.shengyin_pingpi_tip_text) }
    private val shengyin_tip_img by lazy { getView<ImageView>(R.id.shengyin_tip_img) }
    private val xiaoxi_img by lazy { getView<ImageView>(R.id.xiaoxi_img) }
    private val result_tip_text_item_hongbao by lazy { getView<TextViewApp>(R.id.result_tip_text_item_hongbao) }

    private val root_layout by lazy { getView<LinearLayout>(R.id.root_layout) }
    private val root_layout_parent by lazy { getView<FrameLayout>(R.id.root_layout_parent) }

    private val view_temp_chatroom by lazy { getView<View>(R.id.view_temp_chatroom) }
    private val user_info_layout_parent_top by lazy { getView<FrameLayout>(R.id.user_info_layout_parent_top) }

    private val user_info_tip_layout by lazy { getView<LinearLayout>(R.id.user_info_tip_layout) }

    private val person_num_text by lazy { getView<TextViewApp>(R.id.person_num_text) }
    private val recycler_view_person by lazy { getView<RecyclerView>(R.id.recycler_view_person) }
    private val recycler_view_comment by lazy { getView<RecyclerView>(R.id.recycler_view_comment) }
    private val unread_tip_text_chat by lazy { getView<TextViewApp>(R.id.unread_tip_text_chat) }
    private val xinxiao_num_tip_layout by lazy { getView<LinearLayout>(R.id.xinxiao_num_tip_layout) }
    private val xinxiao_num_tip_text by lazy { getView<TextViewApp>(R.id.xinxiao_num_tip_text) }
    private val shenmao_content_tip_text by lazy { getView<TextViewApp>(R.id.shenmao_content_tip_text) }
    private val shenmao_content_tip_layout by lazy { getView<LinearLayout>(R.id.shenmao_content_tip_layout) }
    private val shijieliaotian_layout by lazy { getView<FrameLayout>(R.id.shijieliaotian_layout) }
    private val shijieliaotian_layout_content by lazy { getView<LinearLayout>(R.id.shijieliaotian_layout_content) }
    private val shi_jie_xiao_xi_layout_avatar_box by lazy { getView<FrameLayout>(R.id.shi_jie_xiao_xi_layout_avatar_box) }
    private val shi_jie_xiao_xi_layout_name_box by lazy { getView<LinearLayout>(R.id.shi_jie_xiao_xi_layout_name_box) }
    private val sjlt_tip_text_sjlt_comment by lazy { getView<TextViewApp>(R.id.sjlt_tip_text_sjlt_comment) }
    private val name_text_sjlt_comment by lazy { getView<TextViewApp>(R.id.name_text_sjlt_comment) }

    private val voice_tip_view_fangzhu by lazy { getView<View>(R.id.voice_tip_view_fangzhu) }
    private val zhaohuan_tip_gif_img_fangzhu by lazy { getView<ImageView>(R.id.zhaohuan_tip_gif_img_fangzhu) }
    private val name_text_fangzhu by lazy { getView<TextViewApp>(R.id.name_text_fangzhu) }

    private val name_text by lazy { getView<TextViewApp>(R.id.name_text) }


    private val tuichu_tip_text by lazy { getView<TextViewApp>(R.id.tuichu_tip_text) }
}

package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hjq.shape.view.ShapeTextView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.UserInfoActivity

class UserInfoDialogFragment : BaseFragment() {

    /**
     * Resolved on first access from mView, so it must not be touched before the fragment's view
     * exists. Every view below is looked up through this root, so they share that rule.
     */
    val content_layout_root: LinearLayout by lazy {
        mView.findViewById(R.id.content_layout_root)
    }

    /**
     * All the lazy views below are found inside this layout. Their ids must belong to it, or
     * findViewById returns null and the non-null property type fails.
     */
    private val content_layout: LinearLayout by lazy {
        content_layout_root.findViewById(R.id.content_layout)
    }
    private val chenghao_tip_img: MySVGAImageView by lazy {
        content_layout.findViewById(R.id.chenghao_tip_img)
    }
    private val chenghao_tip_img_text: ShapeTextView by lazy {
        content_layout.findViewById(R.id.chenghao_tip_img_text)
    }
    private val dengji_text: TextViewApp by lazy {
        content_layout.findViewById(R.id.dengji_text)
    }
    private val guanli_tip_text: TextViewApp by lazy {
        content_layout.findViewById(R.id.guanli_tip_text)
    }
    private val guanli_tip_layout: LinearLayout by lazy {
        content_layout.findViewById(R.id.guanli_tip_layout)
    }

    private val bimai_kaimai_layout: LinearLayout by lazy {
        content_layout.findViewById(R.id.bimai_kaimai_layout)
    }
    private val bimai_kaimai_text: TextViewApp by lazy {
        content_layout.findViewById(R.id.bimai_kaimai_text)
    }
    private val dunpai_img: MySVGAImageView by lazy {
        content_layout.findViewById(R.id.dunpai_img)
    }
    private val anhuangguan_img: MySVGAImageView by lazy {
        content_layout.findViewById(R.id.anhuangguan_img)
    }
    private val baitianshi_img: MySVGAImageView by lazy {
        content_layout.findViewById(R.id.baitianshi_img)
    }

    private val fensi_tip_text: TextViewApp by lazy {
        content_layout.findViewById(R.id.fensi_tip_text)
    }
    private val fensi_info_layout: LinearLayout by lazy {
        content_layout.findViewById(R.id.fensi_info_layout)
    }
    private val daoju_num: TextViewApp by lazy {
        content_layout.findViewById(R.id.daoju_num)
    }
    private val dianliangtujian_num: TextViewApp by lazy {
        content_layout.findViewById(R.id.dianliangtujian_num)
    }
    private val chengjiu_tip_text: TextViewApp by lazy {
        content_layout.findViewById(R.id.chengjiu_tip_text)
    }

    private val chengjiu_tip_layout: LinearLayout by lazy {
        content_layout.findViewById(R.id.chengjiu_tip_layout)
    }
    private val fuhaobang_text: TextViewApp by lazy {
        content_layout.findViewById(R.id.fuhaobang_text)
    }

    private val action_tip_layout: LinearLayout by lazy {
        content_layout.findViewById(R.id.action_tip_layout)
    }
    private val biaobai_layout: LinearLayout by lazy {
        content_layout.findViewById(R.id.biaobai_layout)
    }
    private val ate_ta_text: TextViewApp by lazy {
        content_layout.findViewById(R.id.ate_ta_text)
    }
    private val chongwu_tip_img: ImageView by lazy {
        content_layout.findViewById(R.id.chongwu_tip_img)
    }


    /**
     * Compared with the logged-in user's id to choose between "我的戒指" and "Ta的戒指". It is also
     * passed as both id arguments when the ring list opens.
     */
    var objectId = 0
    /**
     * Asks for confirmation with the user's nickname in the message. The dialog is tagged with its
     * class name in the fragment manager.
     */
    internal fun requestAddGuanliyuan(info: PersonInfoBean) {
        val fragment = AppTipDialogFragment.newInstance(
            "确定把“" + info!!.nickname + "”设置为管理员吗？", "权限设置",
            R.color.gray_3, true, true, "确定", "取消"
        )
        // The dismiss result is ignored, so confirming and cancelling end the same way here.
        fragment.mOnDismissListener = MyBaseDialog2.OnDismissListener { _: Boolean ->
        }
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    internal fun requestRemoveGuanliyuan(info: PersonInfoBean) {
        val fragment = AppTipDialogFragment.newInstance(
            "确定把“" + info!!.nickname + "”移除管理员吗？", "权限设置",
            R.color.gray_3, true, true, "确定", "取消"
        )
        fragment.mOnDismissListener = MyBaseDialog2.OnDismissListener { _: Boolean ->
        }
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }


    internal fun requestTichuFangjian(info: PersonInfoBean) {
        val fragment = AppTipDialogFragment.newInstance(
            "确定把“" + info!!.nickname + "”踢出房间20分钟吗？", "权限设置",
            R.color.gray_3, true, true, "确定", "取消"
        )
        fragment.mOnDismissListener = MyBaseDialog2.OnDismissListener { _: Boolean ->
        }
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    companion object {

        /**
         * The Bundle keys match the parameter names, and readers must use the same keys. The
         * parameter order (chatRoomId before ownerId) differs from the put order, so callers must
         * pass by parameter position.
         */
        fun newInstance(
            isOwner: Int,
            isAdmin: Int,
            objectId: Int,
            chatRoomId: Int,
            ownerId: Int
        ): UserInfoDialogFragment {
            val fragment = UserInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("objectId", objectId)
            bundle.putInt("ownerId", ownerId)
            bundle.putInt("chatRoomId", chatRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initMainFensiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean?> {
        // Nested scrolling is turned off so this horizontal list does not take scroll gestures
        // from a scrolling parent. With clipToPadding off, items can scroll into the 6dp side
        // padding while the first and last items still start inset. On a 3x-density screen that is
        // 18px.
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(6f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, 0)

        val adapter: BaseRecyclerAdapter<PersonInfoBean?> = FensiAdapter(
            this,
            list,
            R.layout.mine_item_user_fensi_list,
            list
        )

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Drops rapid repeat taps so that one tap opens one profile screen.
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                UserInfoActivity.newInstance(
                    mContext,
                    bean.userId
                )
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            // A zero change duration drops the cross-fade when an item is notified as changed, so
            // rebinding does not flicker.
            animator.changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }


    private fun initMainZuojiaRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean.GiftListBean>
    ): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean?> {
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(6f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, 0)
        val adapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean?> = ZuojiaAdapter(
            list,
            R.layout.mine_item_user_zuojia_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
            }
        })
        // Horizontal, so the padding is applied only on the left and right.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }


    private fun initMainRecyclerXiangceAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean?> {
        recyclerView.isNestedScrollingEnabled = false
        val space = AppUtil.dp2px(8f)
        val padding = AppUtil.dp2px(12f)
        recyclerView.clipToPadding = false
        // Left padding is 12dp, right is 8dp and bottom is 12dp, with no top padding. The 6dp
        // spacing between items is handled by the adapter.
        recyclerView.setPadding(padding, 0, space, padding)
        val spacePx1 = AppUtil.dp2px(6f)
        val adapter: BaseRecyclerAdapter<DataInfoBean?> = XiangceAdapter(
            list,
            spacePx1,
            R.layout.mine_item_xiangce_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return

                // Every photo goes into the preview list in adapter order, so the clicked position
                // indexes the same photo in the preview. Each entry takes the photo_mine view from
                // the clicked item as its source view.
                val itemView = holder.itemView
                val list1 = ArrayList<Any?>()
                for (bean in list) {
                    val photo_mine: View by lazy { itemView.findViewById<View>(R.id.photo_mine) }
                    list1.add(
                        getImageInfo(
                            mContext,
                            bean.headIcon,
                            photo_mine
                        )
                    )
                }
                startPreviewImageActivity(mContext, list1, position)
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }


    private fun initMainLiwuRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean.GiftListBean?>
    ): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean?> {
        recyclerView.isNestedScrollingEnabled = false
        val spacePx = AppUtil.dp2px(8f)
        recyclerView.clipToPadding = false
        // 8dp on all four sides, so the clipped-out padding shows around the items in every
        // direction.
        recyclerView.setPadding(spacePx, spacePx, spacePx, spacePx)
        val adapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean?> = LiwuAdapter(
            list,
            R.layout.mine_item_user_liwu_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initMainJiezhiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean?>
    ): BaseRecyclerAdapter<DataInfoBean?> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)

        val adapter: BaseRecyclerAdapter<DataInfoBean?> = JiezhiAdapter(
            list,
            R.layout.main_item_userinfo_jiezhi_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // Any ring opens the same list screen, which does not depend on the tapped
                // position. The title is chosen by whether objectId is the current user.
                ViewPagerListActivity.newInstance(
                    mContext as Activity,
                    29,
                    if (objectId == mContext.getUserId()) "我的戒指" else "Ta的戒指",
                    0,
                    objectId,
                    objectId
                )
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * The image shows only when a suit URL is present. A null info or an empty suit sets GONE, so
     * the view takes no space.
     */
    private fun updataChongwuUI(info: GiftListInfoBean.GiftListBean?) {
        if (info != null && !TextUtils.isEmpty(info!!.suit)) {
            chongwu_tip_img!!.visibility = View.VISIBLE
            Glide.with(chongwu_tip_img)
                .load(info!!.suit)
                .into(chongwu_tip_img)
        } else {
            chongwu_tip_img!!.visibility = View.GONE
        }
    }

    private fun delayLoadSvga() {}

}

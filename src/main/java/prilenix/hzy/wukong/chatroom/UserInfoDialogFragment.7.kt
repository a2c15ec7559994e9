package prilenix.hzy.wukong.chatroom

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.mine.UserLiwuqiangFragment
import prilenix.hzy.wukong.mine.XindongTabDialogFragment
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

@SuppressLint("SetTextI18n")
class UserInfoDialogFragment : BaseFragment() {

    companion object {
        fun newInstance(
            isOwner: Int = 0,
            isAdmin: Int = 0,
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

    private var isFriend = 0//是否是好友，0-不是
    private val mListXiangce = ArrayList<DataInfoBean>()
    private var mAdapterXiangce: BaseRecyclerAdapter<DataInfoBean>? = null
    var objectId = 0
    var isShield: Int = 0
    var isCare: Int = 0
    var chatRoomUserInfo: PersonInfoBean? = null

    internal fun initViewData(info: PersonInfoBean) {
        optionManager(info)

        // Stored here because the mention click handler reads this field when clicked, not when
        // the handler is set. It therefore sends the most recently loaded info.
        chatRoomUserInfo = info

        // 宠物
        updataChongwuUI(info.petInfoVo)

        // isFriend must be set before jiahaoyou_text's visibility is computed below.
        this.isShield = info.isShield
        this.isFriend = info.subjoinParameter.isFriend
        this.isCare = info.subjoinParameter.isCare

        MyLogUtils.image(MTAG, "头像", info.headIcon)
        Glide.with(header_icon_img).load(info.headIcon).into(header_icon_img)
        header_icon_img.setOnClickListener {
            // Repeated taps within the fast-click window are ignored.
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(mContext, objectId)
            // The enclosing dialog is closed only when it is a ChatRoomUserInfoDialogFragment.
            // Under any other parent it stays open.
            val parent = parentFragment
            if (parent is ChatRoomUserInfoDialogFragment) {
                parent.dismiss()
            }
        }

        // -------------------------------------头像框-------------------------------------
        if (info.avatarFrameInfo != null) {
            // This assumes mContext is an Activity; the cast throws otherwise.
            ModuleUtil.loadGiftAnimation(
                mContext as Activity, this,
                info.avatarFrameInfo.gifUrl, "", header_icon_img_txk, null,
                info.avatarFrameInfo/*model*/,
                true, false, true, false
            )
            header_icon_img_txk.visibility = View.VISIBLE

            // Only the logging is guarded, so an exception there cannot stop the rest of the view
            // setup.
            try {
                MyLogUtils.image(MTAG, "头像框SVGA", info.avatarFrameInfo.gifUrl)
                MyLogUtils.imageAny(MTAG, "头像框SVGA", info.avatarFrameInfo)
            } catch (e: Exception) {
                MyLogUtils.err(MTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        } else {
            // Stops any frame animation left from earlier data before hiding the view. Otherwise a
            // reload without a frame could keep it running.
            header_icon_img_txk.stopAnimation(true)
            header_icon_img_txk.visibility = View.INVISIBLE
        }
        // -------------------------------------头像框-------------------------------------
        // -------------------------------------称号-------------------------------------
        chenghao_tip_img.stopAnimation(true)
        chenghao_tip_img.visibility = View.GONE
        chenghao_tip_img_text.visibility = View.GONE
        MyLogUtils.itemAny(MTAG, info.titleNameInfo)
        if (info.titleNameInfo != null) {
            // With no animation URL, the static icon is shown at the small size. Otherwise the
            // animation is loaded and the big size is used.
            if (info.titleNameInfo.gifUrl.isNullOrEmpty()) {
                MyLogUtils.image(MTAG, "称号 -> icon", info.titleNameInfo.icoUrl)
                MyLogUtils.image(MTAG, "称号 -> svga", info.titleNameInfo.gifUrl)
                MyLogUtils.image(MTAG, "称号 -> tips", info.titleNameInfo.getText())
                chenghao_tip_img.setImageURL(info.titleNameInfo.icoUrl)
                ModuleUtil.setChenghaoWhSmall(chenghao_tip_img)
                chenghao_tip_img.visibility = View.VISIBLE

                chenghao_tip_img_text.visibility =
                    if (info.titleNameInfo.getText().isNullOrEmpty()) View.GONE else View.VISIBLE
                chenghao_tip_img_text.text = info.titleNameInfo.getText() ?: ""
            } else {
                MyLogUtils.image(MTAG, "称号 -> icon", info.titleNameInfo.icoUrl)
                MyLogUtils.image(MTAG, "称号 -> svga", info.titleNameInfo.gifUrl)
                MyLogUtils.image(MTAG, "称号 -> tips", info.titleNameInfo.getText())
                ModuleUtil.loadGiftAnimation(
                    mContext as Activity, this,
                    info.titleNameInfo.gifUrl, "", chenghao_tip_img, null,
                    info.titleNameInfo/*model*/,
                    true, false, false, true
                )

                ModuleUtil.setChenghaoWhBig(chenghao_tip_img)
                chenghao_tip_img.visibility = View.VISIBLE

                chenghao_tip_img_text.visibility =
                    if (info.titleNameInfo.text.isNullOrEmpty()) View.GONE else View.VISIBLE;
                chenghao_tip_img_text.text = info.titleNameInfo.text ?: "";
            }
        }
        // -------------------------------------称号-------------------------------------
        name_text.text = info.nickname
        this.id_text.text = "ID：" + info.recodeCode

        // When the profile flag isUseYrw is nonzero and the shown user is not the current user,
        // the ID, sex badge, honors, gift, confession and homepage tip are all hidden. For the
        // current user's own profile, the else branch always runs.
        if (info.isUseYrw != 0 && getUserId(mContext) != objectId) {
            more_img.visibility = View.INVISIBLE

            id_sex_view.visibility = View.GONE
            id_text.visibility = View.GONE

            root_layout_rongyu.visibility = View.GONE
            songliwu_layout.visibility = View.GONE
            biaobai_layout.visibility = View.GONE

            zhuye_tip_layout.visibility = View.GONE
        } else {
            // In this branch a nonzero isUseYrw can only mean the user is viewing their own
            // profile. In that case the more button is made invisible and the homepage tip is
            // hidden.
            more_img.visibility = if (info.isUseYrw == 0) View.VISIBLE else View.INVISIBLE

            id_sex_view.visibility = if (info.sex == -1) View.GONE else View.VISIBLE
            // The ID line is hidden when recodeCode is null or empty.
            id_text.visibility =
                if (info.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE

            root_layout_rongyu.visibility = View.VISIBLE
            songliwu_layout.visibility =
                if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE
            biaobai_layout.visibility =
                if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE

            zhuye_tip_layout.visibility = if (info.isUseYrw != 0) View.GONE else View.VISIBLE
        }
        if (info.sex == -1) {
            id_sex_view.visibility = View.GONE
        } else {
            id_sex_view.visibility = View.VISIBLE
            // A sex value of 1 shows the girl badge. Any other value except -1 shows the boy
            // badge. Both badges carry the age as text.
            if (info.sex == 1) {
                id_sex_view.setGirlSex(info.age.toString() + "")
            } else {
                id_sex_view.setBoySex(info.age.toString() + "")
            }
        }

        dengji_text.visibility = View.GONE
        dengji_text.text = "LV.55"

        // -------------------------------------代充icon，客服-------------------------------------
        MyLogUtils.itemAny(MTAG, "代充icon", info.daichongInfo)
        if (info.daichongInfo != null) {
            id_icon_dai_chong.visibility = View.VISIBLE
            id_icon_dai_chong.setImageURL(info.daichongInfo.icon)
            MyLogUtils.image(MTAG, "代充icon", info.daichongInfo.icon)
        } else {
            id_icon_dai_chong.visibility = View.GONE
        }
        MyLogUtils.itemAny(MTAG, "客服icon", info.kefuInfo)
        if (info.kefuInfo != null) {
            id_icon_ke_fu.visibility = View.VISIBLE
            id_icon_ke_fu.setImageURL(info.kefuInfo.icon)
            MyLogUtils.image(MTAG, "客服icon", info.kefuInfo.icon)
        } else {
            id_icon_ke_fu.visibility = View.GONE
        }
        // -------------------------------------代充icon，客服-------------------------------------

        if (info.titleNobilityIcoInfo != null && !info.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()) {
            juewei_tip_img_user.visibility = View.VISIBLE
            juewei_tip_img_user.setImageURL(info.titleNobilityIcoInfo.currentIcoUrl)
        } else {
            juewei_tip_img_user.visibility = View.GONE
        }

        // The badge shows only when vipInfo exists and has a non-empty icon URL.
        if (info.vipInfo != null && !info.vipInfo.icoUrl.isNullOrEmpty()) {
            huiyuan_tip_img_user.visibility = View.VISIBLE
            MyLogUtils.image(MTAG, "会员icon", info.vipInfo.icoUrl)
            Glide.with(huiyuan_tip_img_user).load(info.vipInfo.icoUrl).into(huiyuan_tip_img_user)
        } else {
            huiyuan_tip_img_user.visibility = View.GONE
        }

        // 是否是靓号
        if (info.isGoodNumber != 0) {
            lianghao_tip_img_user.visibility = View.VISIBLE
            lianghao_tip_img_user.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
        } else {
            lianghao_tip_img_user.visibility = View.GONE
        }

        jineng_shiyong_tip_layout.visibility = View.GONE
        jineng_miaoshu_tip_text.text = AppUtil.putStrSearch(
            mContext,
            "九妹",
            "被 九妹 使用了拳打脚踢",
            R.color.main_color,
            true
        )

        chengjiu_tip_text.visibility = View.GONE
        chengjiu_tip_layout.visibility = View.GONE
        fuhaobang_text.text = "上榜 12 次"

        kuangtubang_text.text = "未上榜"

        meilibang_text.text = "未上榜"

        zuojia_num.text = "0"
        toushi_num.text = "0"
        manghe_num.text = "0"
        daoju_num.text = "0"
        dianliangtujian_num.text = "0"

        // -------------------------------------相册-------------------------------------
        mListXiangce.clear()
        // Each album entry is cast to String, and a non-String entry throws. An empty album leaves
        // the list empty. The clear above prevents duplicates when the data is reloaded.
        for (i in 0 until info.photoAlbum.size) {
            val dataInfo = DataInfoBean()
            dataInfo.headIcon = info.photoAlbum[i] as String
            mListXiangce.add(dataInfo)
        }
        // If no adapter exists yet, nothing is notified, but the list is still filled.
        mAdapterXiangce?.notifyDataSetChanged()
        // -------------------------------------相册-------------------------------------

        this.fensi_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext as Activity, 2, "Ta的粉丝", 1, objectId, objectId)
        }

        this.zuojia_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext as Activity, 21, "Ta的座驾", 0, objectId, objectId)
        }

        // The sticky post comes before the activity starts, so the gift wall page can still
        // receive the info after it subscribes.
        this.liwuqiang_tip_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val uEvent = UserLiwuqiangFragment.UserInfoEvent()
            uEvent.info = info
            EventBusUtil.postSticky(uEvent)
            ViewPagerListActivity.newInstance(mContext as Activity, 4, "礼物墙", 0, objectId, objectId)
        }

        this.liwuqiang_tip_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val uEvent = UserLiwuqiangFragment.UserInfoEvent()
            uEvent.info = info
            EventBusUtil.postSticky(uEvent)
            ViewPagerListActivity.newInstance(mContext as Activity, 4, "礼物墙", 0, objectId, objectId)
        }

        // Actions toward the user are hidden when viewing one's own profile.
        this.action_tip_layout.visibility =
            if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE
        this.xindong_layout.visibility =
            if (getUserId(mContext) == objectId) View.GONE else View.VISIBLE

        // The listeners capture this info instance. A later call to this method replaces them.
        this.songliwu_layout.setOnClickListener(SongliwuClickListener(this, info))
        this.xindong_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            XindongTabDialogFragment.newInstance(objectId)
                .show(mContext!!.supportFragmentManager, XindongTabDialogFragment::class.java.name)
        }
        this.biaobai_layout.setOnClickListener(BiaobaiClickListener(this, info))
        this.zhuye_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(mContext, objectId)
            val parent = parentFragment
            if (parent is ChatRoomUserInfoDialogFragment) {
                parent.dismiss()
            }
        }
        // Hidden when the user is already a friend or is the current user.
        jiahaoyou_text.visibility =
            if (isFriend != 0 || getUserId(mContext) == objectId) View.GONE else View.VISIBLE
        jiahaoyou_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestTianjiaHaoyou()
        }


        // 聊天室 -- 艾特他 -- 需要
        ate_ta_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // This is a plain post, not sticky, so only subscribers already registered receive it.
            // The dialog then closes.
            val uEvent = ChatRoomFragment.AteUserInfoEvent()
            uEvent.userInfo = chatRoomUserInfo
            EventBusUtil.post(uEvent)
            dismiss()
        }
    }

}

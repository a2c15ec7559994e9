/*
 * Binds one chat-room message into a RecyclerView row: bind() fills the sender's avatar, badge
 * icons, name and message body from a JPushBean, then sets up taps on the avatar and the bubble.
 * Views are looked up lazily on first use and kept for the life of the holder. Each call to bind()
 * sets every badge's visibility in both branches, so a reused row does not keep the previous
 * message's badges. Gift pushes show a single-line text with a gift image and count, while other
 * pushes parse info.content for an @-mention. Avatar taps open ChatRoomUserInfoDialogFragment
 * through the given FragmentManager, and bubble taps go to the optional OnAnteUserClickListener.
 */
package prilenix.hzy.wukong.chatroom.item

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.view.ShapeTextView

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.image.getPhotoPathByUrl
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomUserInfoDialogFragment
import prilenix.hzy.wukong.main.HuodongListFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * The listener may be null, and then taps on the message bubble do nothing beyond the fast-click
 * check.
 */
class ItemMsgViewHolder(val view: View, val mListener: OnAnteUserClickListener?) : RecyclerView.ViewHolder(view) {
    private val TAG = ItemMsgViewHolder::class.java.getSimpleName()
    /**
     * Each view below is found with findViewById on first access and cached, so later bind() calls
     * on a recycled holder reuse the same references.
     */
    private val id_qu_fen_is_use_ji_neng_of_user_msg: ImageView by lazy {
        view.findViewById<ImageView>(R.id.id_qu_fen_is_use_ji_neng_of_user_msg)
    }
    private val juewei_tip_img_comment: ImageView by lazy {
        view.findViewById<ImageView>(R.id.juewei_tip_img_comment)
    }
    private val huiyuan_tip_img_comment: ImageView by lazy {
        view.findViewById<ImageView>(R.id.huiyuan_tip_img_comment)
    }
    private val lianghao_tip_img_comment: ImageView by lazy {
        view.findViewById<ImageView>(R.id.lianghao_tip_img_comment)
    }
    private val id_user_msg_icon_dai_chong: ImageView by lazy {
        view.findViewById<ImageView>(R.id.id_user_msg_icon_dai_chong)
    }
    private val id_user_msg_icon_ke_fu: ImageView by lazy {
        view.findViewById<ImageView>(R.id.id_user_msg_icon_ke_fu)
    }
    private val name_text_ptxx_comment: TextViewApp by lazy {
        view.findViewById<TextViewApp>(R.id.name_text_ptxx_comment)
    }
    private val chenghao_tip_img_ptxx_comment: MySVGAImageView by lazy {
        view.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_ptxx_comment)
    }
    private val chenghao_tip_img_ptxx_comment_text: ShapeTextView by lazy {
        view.findViewById<ShapeTextView>(R.id.chenghao_tip_img_ptxx_comment_text)
    }
    private val user_info_layout_comment: LinearLayout by lazy {
        view.findViewById<LinearLayout>(R.id.user_info_layout_comment)
    }
    private val header_icon_img_ptxx_comment: CircleImageView by lazy {
        view.findViewById<CircleImageView>(R.id.header_icon_img_ptxx_comment)
    }
    private val content_text_ptxx_comment: TextViewApp by lazy {
        view.findViewById<TextViewApp>(R.id.content_text_ptxx_comment)
    }
    private val gif_image_layout: LinearLayout by lazy {
        view.findViewById<LinearLayout>(R.id.gif_image_layout)
    }
    private val gift_img_comment: ImageView by lazy {
        view.findViewById<ImageView>(R.id.gift_img_comment)
    }
    private val gift_num_text_comment: TextViewApp by lazy {
        view.findViewById<TextViewApp>(R.id.gift_num_text_comment)
    }

    private val putongliaotian_layout: FrameLayout by lazy {
        view.findViewById<FrameLayout>(
            R.id.putongliaotian_layout
        )
    }
    private val putongliaotian_layout_content: LinearLayout by lazy {
        view.findViewById<LinearLayout>(
            R.id.putongliaotian_layout_content
        )
    }
    /**
     * Pixel sizes are computed once per holder through AppUtil.dp2px and reused as content padding
     * in both message branches of bind().
     */
    val dp8 = AppUtil.dp2px(4f)
    val dp56 = AppUtil.dp2px(56f)
    val dp4 = AppUtil.dp2px(4f)
    public fun bind(
        info: JPushBean,
        isOwner: Int = 0,
        isAdmin: Int = 0,
        mChatRoomId: Int = 0,
        ownerId: Int = 0,
        chatRoomInfo: DataInfoBean?,
        fm: FragmentManager
    ) {
        // The bubble container is made visible at the start of every bind, whatever type of
        // message this row showed before.
        putongliaotian_layout.visibility = View.VISIBLE
        LogUtils.image(
            TAG,
            "------>> image：普通聊天 - 用户图像url = ${info.details?.sendUserInfo?.headIcon}",
            HuodongListFragment::class.java.getSimpleName()
        )
        // The avatar is loaded from the sender's headIcon, and its border colour is then chosen by
        // sex: a value of 1 takes the first colour, and any other value, including 0, takes the
        // second.
        setCircleImageUrl(header_icon_img_ptxx_comment, info.details.sendUserInfo.headIcon)
        //-------------------->> 性别
        if (info.details.sendUserInfo.sex == 1) {
            header_icon_img_ptxx_comment.setBorderColor(Color.parseColor("#B26D75"))
        } else {
            header_icon_img_ptxx_comment.setBorderColor(Color.parseColor("#818BBF"))
        }
        //------------------->> 背景气泡
        // 设置背景
        if (info.details.sendUserInfo.getBubbleInfo() != null &&
            !info.details.sendUserInfo.getBubbleInfo().getUrl().isNullOrEmpty()
        ) {
            LogUtils.image(TAG, "气泡", info.details.sendUserInfo.getBubbleInfo().getUrl())
            LogUtils.image(TAG, "气泡", info.details.sendUserInfo.getBubbleInfo().getGifUrl())
            // The bubble image is fetched by URL and applied only inside the callback. An empty
            // path, or a drawable that AppUtilJava cannot build, falls back to
            // room_list_item_bg_v2, which is the same default used when the sender has no bubble
            // URL.
            getPhotoPathByUrl(
                view.context,
                info.details.sendUserInfo.getBubbleInfo().getUrl(),
                object : PhotoPathCallBack {
                    override fun photoPathCallback(filePath: String?) {
                        super.photoPathCallback(filePath)
                        LogUtil.show(
                            "------>> image：普通聊天 - item背景图 - 下载结束",
                            HuodongListFragment::class.java.getSimpleName()
                        )
                        if (!filePath.isNullOrEmpty()) {
                            LogUtil.show(
                                "------>> image：普通聊天 - item背景图 - 下载成功",
                                HuodongListFragment::class.java.getSimpleName()
                            )
                            // The downloaded file is decoded to a bitmap and handed to
                            // AppUtilJava.getNinePatchDrawable, so the bubble image can stretch to
                            // the size of the message.
                            val ninePatch = BitmapFactory.decodeFile(filePath)
                            val drawableTop = AppUtilJava.getNinePatchDrawable(ninePatch, view.context)
                            if (drawableTop != null) {
                                putongliaotian_layout.setBackground(drawableTop)
                            } else {
                                putongliaotian_layout.setBackgroundResource(R.drawable.room_list_item_bg_v2)
                            }
                        } else {
                            putongliaotian_layout.setBackgroundResource(R.drawable.room_list_item_bg_v2)
                        }
                    }
                })
        } else {
            putongliaotian_layout.setBackgroundResource(R.drawable.room_list_item_bg_v2)
        }
        //---------------------------------
        //------------->> 技能标签

        if (info.details?.sendUserInfo?.isAppSkillType1!!) {
            // The skill badge is a fixed remote image shown only when the sender's isAppSkillType1
            // flag is true. Otherwise it is hidden so a recycled row loses the badge.
            id_qu_fen_is_use_ji_neng_of_user_msg.visibility = View.VISIBLE
            setImageURL(
                id_qu_fen_is_use_ji_neng_of_user_msg,
                "http://static.example/webStorage/web_16975251220942075.png"
            )
        } else {
            id_qu_fen_is_use_ji_neng_of_user_msg.visibility = View.GONE
        }
        //-------------->> 爵位
        if (info.details.sendUserInfo.titleNobilityIcoInfo != null &&
            !info.details.sendUserInfo.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()
        ) {
            // The nobility badge needs both titleNobilityIcoInfo and a non-empty currentIcoUrl.
            // Missing either one hides it.
            juewei_tip_img_comment.visibility = View.VISIBLE
            setImageURL(
                juewei_tip_img_comment,
                info.details.sendUserInfo.titleNobilityIcoInfo.currentIcoUrl
            )
        } else {
            juewei_tip_img_comment.visibility = View.GONE
        }

        //---------------------------------
        //-------------->> 会员
        if (info.details.sendUserInfo.vipInfo != null &&
            !info.details.sendUserInfo.vipInfo.icoUrl.isNullOrEmpty()
        ) {
            // The membership badge follows the same rule: vipInfo must exist and icoUrl must be
            // non-empty. The URL is also logged.
            huiyuan_tip_img_comment.visibility = View.VISIBLE
            setImageURL(huiyuan_tip_img_comment, info.details.sendUserInfo.vipInfo.icoUrl)
            MyLogUtils.image(
                TAG,
                "会员icon",
                info.details.sendUserInfo.vipInfo.icoUrl
            )
        } else {
            huiyuan_tip_img_comment.visibility = View.GONE
        }
        //-------------->> 靓号
        if (info.details.sendUserId > 0) {
            if (info.details.sendUserInfo.isGoodNumber != 0) {
                lianghao_tip_img_comment.visibility = View.VISIBLE
                setImageURL(lianghao_tip_img_comment, R.mipmap.dao_ju_icon_liang_hao_1)
            } else {
                lianghao_tip_img_comment.visibility = View.GONE
            }
        } else {
            lianghao_tip_img_comment.visibility = View.GONE
        }
        //--------------->> 代充标签
        id_user_msg_icon_dai_chong.visibility = View.GONE
        // The recharge-agent badge is hidden first and shown again only when daichongInfo has a
        // non-empty icon.
        if (info.details.sendUserInfo.daichongInfo != null &&
            !info.details.sendUserInfo.daichongInfo.icon.isNullOrEmpty()
        ) {
            id_user_msg_icon_dai_chong.visibility = View.VISIBLE
            setImageURL(
                id_user_msg_icon_dai_chong,
                info.details.sendUserInfo.daichongInfo.icon
            )
            MyLogUtils.image(
                TAG,
                "代充icon",
                info.details.sendUserInfo.daichongInfo.icon
            )
        } else {
            id_user_msg_icon_dai_chong.visibility = View.GONE
        }
        //------------------->> 客服标签
        id_user_msg_icon_ke_fu.visibility = View.GONE
        // The customer-service badge uses the same hide-then-show pattern, keyed on kefuInfo.icon.
        if (info.details.sendUserInfo.kefuInfo != null &&
            !info.details.sendUserInfo.kefuInfo.icon.isNullOrEmpty()
        ) {
            id_user_msg_icon_ke_fu.visibility = View.VISIBLE
            setImageURL(
                id_user_msg_icon_ke_fu, info.details.sendUserInfo
                    .kefuInfo.icon
            )
            MyLogUtils.image(
                TAG,
                "客服icon",
                info.details.sendUserInfo.kefuInfo.icon
            )
        } else {
            id_user_msg_icon_ke_fu.visibility = View.GONE
        }
        //---------------------------------
        name_text_ptxx_comment.setText(info.details.sendUserInfo.nickname)
        // The nickname is drawn with fake bold on the paint, which sets no Typeface.
        name_text_ptxx_comment.getPaint().setFakeBoldText(true)
        // 16 为送礼物消息，其余为普通文字消息
        if (info.pushType == 16) {
            content_text_ptxx_comment.setSingleLine(true)
            //设置消息字体粗体显示
            content_text_ptxx_comment.getPaint().setFakeBoldText(true)
            // The large right padding in the gift branch leaves room for the gift image and count,
            // which become visible on the next line.
            content_text_ptxx_comment.setPadding(dp4, dp8, dp56, 0)
            gif_image_layout.visibility = View.VISIBLE
            val name = info.details.toUserInfo.nickname
            val gift = info.details.giftInfo.name
            // The line is built from the recipient's nickname and the gift name. For example,
            // nickname "Amy" and gift "Rose" give "送给Amy：Rose". Then "送给" is passed to
            // AppUtil.putStrSearch with color_f09 to colour that part.
            val content = "送给$name：$gift"
            content_text_ptxx_comment.getPaint().setFakeBoldText(true)
            // 设置颜色
            content_text_ptxx_comment.text = AppUtil.putStrSearch(
                itemView.context,
                "送给",
                content,
                R.color.color_f09
            )
            setImageURL(gift_img_comment, info.details.giftInfo.url)
            // The count is clamped to at least 1. A num of 0 or below shows "X1", and 5 shows
            // "X5".
            gift_num_text_comment.text = "X" + Math.max(1, info.details.num)
        } else {
            // Non-gift rows hide the gift strip and remove the right padding, and their text may
            // wrap over several lines.
            gif_image_layout.visibility = View.GONE
            content_text_ptxx_comment.setSingleLine(false)
            content_text_ptxx_comment.setPadding(dp4, dp8, 0, 0)
            content_text_ptxx_comment.getPaint().setFakeBoldText(true)
            // For these messages info.content holds another serialized push, which
            // AppUtil.getJpushBean parses. If it returns null, the raw content string is shown
            // instead.
            val jPushBean: JPushBean? = AppUtil.getJpushBean(info.content)
            if (jPushBean != null) {
                if (jPushBean.ateUserInfo == null) {
                    // With no @-target the inner content is shown as is, and a null content
                    // becomes an empty string.
                    content_text_ptxx_comment.text = jPushBean.content ?: ""
                } else {
                    // With an @-target, "@" plus that user's nickname is passed as the search
                    // term, with ate_tip_color, to colour the mention inside the content.
                    val name = "@" + jPushBean.ateUserInfo.nickname
                    val content = jPushBean.content ?: ""
                    content_text_ptxx_comment.text = AppUtil.putStrSearch(
                        itemView.context,
                        name,
                        content,
                        R.color.ate_tip_color
                    )
                }
            } else {
                content_text_ptxx_comment.text = info.content
            }
        }
        // A new listener is set on every bind, so it always captures this call's message, roles
        // and chat room rather than those of the row's earlier message.
        header_icon_img_ptxx_comment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When AppUtil.isFastClick() returns true, the tap is dropped before any dialog is
                // created.
                if (AppUtil.isFastClick()) return
                // The dialog gets the viewer's owner and admin flags, the sender's id, the room
                // id, the owner id and the room info. It is shown under the tag "dialog".
                val f: ChatRoomUserInfoDialogFragment = ChatRoomUserInfoDialogFragment.newInstance(
                    isOwner, isAdmin,
                    info.details.sendUserId, mChatRoomId, ownerId, chatRoomInfo
                )
                f.show(fm, "dialog")
            }
        })
        putongliaotian_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                // The bubble tap hands the sender's PersonInfoBean to the listener, after the same
                // fast-click check.
                if (mListener != null) mListener.onCick(info.details.sendUserInfo)
            }
        })
    }

    /**
     * This callback lets the row's host react to a tap on a message bubble. The user passed in is
     * the message sender, taken from info.details.sendUserInfo.
     */
    public interface OnAnteUserClickListener {
        fun onCick(user: PersonInfoBean?)
    }
}

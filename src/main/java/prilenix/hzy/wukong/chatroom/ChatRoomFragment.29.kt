package prilenix.hzy.wukong.chatroom

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import hzy.app.networklibrary.util.image.getPhotoPathByUrl
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import kotlin.math.max
import pl.droidsonroids.gif.GifDrawable
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.main.HuodongListFragment
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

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
                    MTAG,"聊条气泡",this.details.sendUserInfo.bubbleInfo.url
                )
                MyLogUtils.image(
                    MTAG,"聊条气泡",this.details.sendUserInfo.bubbleInfo.gifUrl
                )
                mContext.getPhotoPathByUrl(
                    this.details.sendUserInfo.bubbleInfo.url,
                    PhotoPathCallBack { filePath, imagePath ->

                        if (null == imagePath || mContext.isFinishing) {
                            return@PhotoPathCallBack
                        }
                        // The choice rests on a case-insensitive ".gif" ending; any other file is
                        // decoded as a still bitmap.
                        val targetDrawable: Drawable = if (imagePath.endsWith(".gif", true)) {
                            GifDrawable(imagePath)
                        } else {
                            BitmapDrawable(view.resources, BitmapFactory.decodeFile(imagePath))
                        }
                        putongliaotianLayout.background = targetDrawable

                    }
                )
            }

            MyLogUtils.socketAny(
                MTAG,"3 - 普通消息 info",info
            )

            MyLogUtils.socketAny(
                MTAG,"3 - 普通消息 sendUserInfo",this.details?.sendUserInfo
            )

            MyLogUtils.socketAny(
                MTAG,"3 - 普通消息 titleNobilityIcoInfo",this.details?.sendUserInfo?.titleNobilityIcoInfo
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
                        MTAG,"会员icon",this.details.sendUserInfo.vipInfo?.icoUrl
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
                        MTAG,"代充icon",this.details.sendUserInfo.daichongInfo?.icon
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
                        MTAG,"客服icon",this.details.sendUserInfo.kefuInfo?.icon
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
}

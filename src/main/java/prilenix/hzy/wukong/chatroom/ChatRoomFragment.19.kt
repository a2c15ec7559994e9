package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate

/**
 * This fragment implements TRTCVoiceRoomDelegate and draws the mic seats of a chat room.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    //是否是家族
    private var isJiazu = false

    //是不是活动房
    private var isHuodongfang = false

    /**
     * Read with isHuodongfang. A value of 1 selects the four-seat layouts, and 0 selects the
     * shifted seat layouts.
     */
    private var activityChatRoomType = 1


    /**
     * Draws one seat from info. The refresh flags limit the work to single pieces of that seat.
     */
    private fun initMaiweiData(
        info: PersonInfoBean,
        isRefreshVoiceTip: Boolean,
        isRefreshDamaoTip: Boolean,
        isRefreshDaojuTip: Boolean,
        isShowHeadTxk: Boolean,
        isRefreshHeadTxk: Boolean
    ) {

        // The seat panel is not updated while it is hidden or while the list view is shown in its
        // place.
        if (this@ChatRoomFragment.maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }

        if (this@ChatRoomFragment.recycler_view_room.visibility == View.VISIBLE) {
            return
        }

        // isFour is true only in an activity room that is not a family room and whose
        // activityChatRoomType is 1. Only wheatBit 1 to 4 have a _four layout. Seats 5 to 9 ignore
        // isFour.
        val isFour = !isJiazu && isHuodongfang && activityChatRoomType == 1
        var tempView: View? = null
        val maiweiViewLayout = when (info.wheatBit) {

            1 -> {
                if (isFour) {
                    maiwei_layout1_four
                } else {
                    // With activityChatRoomType 0 in an activity room, seats from 2 up use the
                    // layout one number lower. For example, wheatBit 5 maps to maiwei_layout4, and
                    // wheatBit 1 and 2 both land on maiwei_layout1.
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout1
                    } else {
                        maiwei_layout1
                    }
                }
            }

            2 -> {
                if (isFour) {
                    maiwei_layout2_four
                } else {
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout1
                    } else {
                        maiwei_layout2
                    }
                }
            }

            3 -> {

                if (isFour) {
                    maiwei_layout3_four
                } else {
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout2
                    } else {
                        maiwei_layout3
                    }
                }
            }

            4 -> {
                if (isFour) {
                    maiwei_layout4_four
                } else {
                    if (isHuodongfang && activityChatRoomType == 0) {
                        maiwei_layout3
                    } else {
                        maiwei_layout4
                    }
                }
            }

            5 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout4
                } else {
                    maiwei_layout5
                }
            }

            6 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout5
                } else {
                    maiwei_layout6
                }
            }

            7 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout6
                } else {
                    maiwei_layout7
                }
            }

            8 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout7
                } else {
                    maiwei_layout8
                }
            }

            9 -> {
                if (isHuodongfang && activityChatRoomType == 0) {
                    maiwei_layout8
                } else {
                    maiwei_layout8
                }
            }

            else -> {
                // Any wheatBit outside 1..9, including 0 or a negative value, falls back to the
                // seat 1 layout.
                if (isFour) maiwei_layout1_four else maiwei_layout1
            }
        }

        // Each lookup runs only on first access, so views a call never touches are not searched
        // for. Every id used below must exist in each maiwei layout, because the results are used
        // without null checks.
        val viewTempEmpty by lazy { maiweiViewLayout.findViewById<View>(R.id.view_temp_empty_room) }

        val roomInfoLayoutList by lazy { maiweiViewLayout.findViewById<FrameLayout>(R.id.room_info_layout_list) }
        val roomInfoLayoutListJiazu by lazy { maiweiViewLayout.findViewById<FrameLayout>(R.id.room_info_layout_list_jiazu) }
        val headerIconImgRoomBotJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.header_icon_img_room_bot_jiazu) }
        val headerIconImgRoomJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.header_icon_img_room_jiazu) }
        val voiceTipViewJiazu by lazy { maiweiViewLayout.findViewById<View>(R.id.voice_tip_view_jiazu) }
        val headerIconImgRoomJiazuTop by lazy { maiweiViewLayout.findViewById<CircleImageView>(R.id.header_icon_img_room_jiazu_top) }
        val headerIconImgRoomJiazuTop2 by lazy { maiweiViewLayout.findViewById<CircleImageView>(R.id.header_icon_img_room_jiazu_top2) }
        val headerIconImgTxkRoomJiazu by lazy { maiweiViewLayout.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_room_jiazu) }
        val jingyinTipImgRoomJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.jingyin_tip_img_room_jiazu) }
        val zhaohuanTipGifImgJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.zhaohuan_tip_gif_img_jiazu) }
        val daojuTipGifImgJiazu by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_jiazu) }
        val nameTipLayoutJiazu by lazy { maiweiViewLayout.findViewById<LinearLayout>(R.id.name_tip_layout_jiazu) }

        val dianjiShangmaiTipTextJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_text_jiazu) }
        val fangzhuTipTextRoomJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.fangzhu_tip_text_room_jiazu) }
        val guanliyuanTipTextRoomJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_room_jiazu) }
        val nameTextRoomJiazu by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.name_text_room_jiazu) }


        val nameTipLayoutJiazuXinren by lazy { maiweiViewLayout.findViewById<LinearLayout>(R.id.name_tip_layout_jiazu_xinren) }
        val dianjiShangmaiTipTextJiazuXinren by lazy {
            maiweiViewLayout.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_text_jiazu_xinren)
        }
        val fangzhuTipTextRoomJiazuXinren by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.fangzhu_tip_text_room_jiazu_xinren) }
        val guanliyuanTipTextRoomJiazuXinren by lazy {
            maiweiViewLayout.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_room_jiazu_xinren)
        }
        val nameTextRoomJiazuXinren by lazy { maiweiViewLayout.findViewById<TextViewApp>(R.id.name_text_room_jiazu_xinren) }
        val jingyinTipImgRoomJiazuXinrenLayout by lazy {
            maiweiViewLayout.findViewById<FrameLayout>(R.id.jingyin_tip_img_room_jiazu_xinren_layout)
        }

        val voiceTipViewJiazuXinren by lazy { maiweiViewLayout.findViewById<View>(R.id.voice_tip_view_jiazu_xinren) }
        val jingyinTipImgRoomJiazuXinren by lazy { maiweiViewLayout.findViewById<ImageView>(R.id.jingyin_tip_img_room_jiazu_xinren) }

        // Every call shows the family list and hides the newcomer name row, whatever isJiazu is.
        roomInfoLayoutList.visibility = View.GONE
        roomInfoLayoutListJiazu.visibility = View.VISIBLE
        nameTipLayoutJiazuXinren.visibility = View.GONE


        // Both branches set the same background, the 66dp top margin and zero padding. A reused
        // seat view therefore ends in the same state whichever mode it was last drawn in.
        if (isFour) {
            nameTipLayoutJiazu.setBackgroundResource(0)
            nameTipLayoutJiazu.viewSetLayoutParamsMarginFrame(
                0, AppUtil.dp2px(66f), 0, 0
            )
            nameTipLayoutJiazu.setPadding(0, 0, 0, 0)
            headerIconImgRoomBotJiazu.visibility = View.INVISIBLE
            headerIconImgRoomJiazu.visibility = View.INVISIBLE
            // The border width is written only when it differs from the wanted value. The
            // four-seat avatar has no border, and the others get 1dp.
            if (headerIconImgRoomJiazuTop.borderWidth != 0) {
                headerIconImgRoomJiazuTop.borderWidth = 0
            }
            dianjiShangmaiTipTextJiazu.setBackgroundResource(R.drawable.corner_big_bg_maincolor_alpha50)
            nameTextRoomJiazu.setTextColor(maiweiViewLayout.resources.getColor(R.color.white))
        } else {
            nameTipLayoutJiazu.setBackgroundResource(0)
            nameTipLayoutJiazu.viewSetLayoutParamsMarginFrame(
                0, AppUtil.dp2px(66f), 0, 0
            )
            nameTipLayoutJiazu.setPadding(0, 0, 0, 0)
            headerIconImgRoomBotJiazu.visibility = View.VISIBLE
            headerIconImgRoomBotJiazu.setImageResource(R.drawable.maiwei_tx_touyin_xia)
            headerIconImgRoomJiazu.visibility = View.VISIBLE
            if (headerIconImgRoomJiazuTop.borderWidth == 0) {
                headerIconImgRoomJiazuTop.borderWidth = AppUtil.dp2px(1f)
            }
            headerIconImgRoomJiazuTop2.setImageResource(R.drawable.maiwei_tx_zhao_zhong)
            dianjiShangmaiTipTextJiazu.setBackgroundResource(R.drawable.shangmai_tip_bg)
            nameTextRoomJiazu.setTextColor(maiweiViewLayout.resources.getColor(R.color.gray_3))

        }

        // A full rebuild runs only when no partial refresh is asked for. The head frame flag
        // counts only together with isShowHeadTxk, so isRefreshHeadTxk alone still leads to a full
        // rebuild.
        if (!isRefreshVoiceTip && !isRefreshDamaoTip && !isRefreshDaojuTip
            &&
            !(isShowHeadTxk && isRefreshHeadTxk)
        ) {
            viewTempEmpty.visibility = View.GONE

            // isEmpty == 0 is the occupied branch. The gif, prop and voice pieces are filled
            // before the visibility flags below are applied.
            if (info.isEmpty == 0) {

                info.let { entity ->

                    initMaiweiRoomDataGif(
                        maiweiViewLayout,
                        entity
                    )
                    initMaiweiRoomDataDaoju(
                        maiweiViewLayout,
                        entity
                    )
                    initMaiweiRoomDataVoice(
                        maiweiViewLayout,
                        entity
                    )


                    // The speaking ring shows only while the user is speaking and is not muted.
                    // INVISIBLE keeps its space so the seat does not shift.
                    voiceTipViewJiazu.visibility =
                        if (entity.isVoiceing != 0 && entity.isBlanking == 0) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                    jingyinTipImgRoomJiazu.visibility =
                        if (entity.isBlanking != 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    jingyinTipImgRoomJiazuXinrenLayout.visibility = View.VISIBLE
                    jingyinTipImgRoomJiazuXinren.visibility = View.VISIBLE
                    // The newcomer mute icon stays visible on an occupied seat. isSelected
                    // switches its drawable between the muted and unmuted states.
                    jingyinTipImgRoomJiazuXinren.isSelected = entity.isBlanking != 0

                    voiceTipViewJiazuXinren.visibility =
                        if (entity.isVoiceing != 0 && entity.isBlanking == 0) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                    headerIconImgRoomJiazu.let {
                        setImageURL(
                            headerIconImgRoomJiazu,
                            R.drawable.maiwei_tx_qiqiu_shang,
                            R.drawable.maiwei_tx_qiqiu_shang
                        )
                    }

                    headerIconImgRoomJiazuTop.visibility = View.VISIBLE
                    headerIconImgRoomJiazuTop2.visibility = if (isFour) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // The four-seat layout uses the empty-seat image as the placeholder while the
                    // avatar loads. Other layouts pass 0.
                    if (isFour) {
                        headerIconImgRoomJiazuTop.setCircleImageUrl(
                            entity.userInfo.headIcon,
                            R.drawable.yyf_kongwei_2
                        )
                    } else {
                        headerIconImgRoomJiazuTop.setCircleImageUrl(
                            entity.userInfo.headIcon,
                            0
                        )
                    }

                    initMaiweiRoomDataHeadTxk(
                        maiweiViewLayout,
                        entity, isShowHeadTxk
                    )
                    // The admin tag shows only for a non-owner admin. The owner tag wins when both
                    // would apply. Both tags stay hidden whenever isUseYrw is non-zero.
                    guanliyuanTipTextRoomJiazu.text = "管理员"
                    guanliyuanTipTextRoomJiazu.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        && entity.isHouseUser == 0
                        && entity.isAdmin != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    guanliyuanTipTextRoomJiazuXinren.text = "管理员"
                    guanliyuanTipTextRoomJiazuXinren.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        && entity.isHouseUser == 0
                        && entity.isAdmin != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    fangzhuTipTextRoomJiazu.text = "房主"
                    fangzhuTipTextRoomJiazu.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        &&
                        entity.isHouseUser != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    fangzhuTipTextRoomJiazuXinren.text = "房主"
                    fangzhuTipTextRoomJiazuXinren.visibility = if (
                        entity.userInfo.isUseYrw == 0
                        &&
                        entity.isHouseUser != 0
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    nameTextRoomJiazu.text = entity.userInfo.nickname
                    nameTextRoomJiazu.visibility = View.VISIBLE


                    nameTextRoomJiazuXinren.text = entity.userInfo.nickname
                    nameTextRoomJiazuXinren.visibility = View.VISIBLE

                    dianjiShangmaiTipTextJiazu.visibility = View.GONE
                    dianjiShangmaiTipTextJiazuXinren.visibility = View.GONE


                }
            } else {
                voiceTipViewJiazu.visibility = View.INVISIBLE
                // The running ViewAnimator is kept in the view tag. It is cancelled and the tag is
                // cleared, so a later pass never cancels an animator left over from the previous
                // occupant.
                voiceTipViewJiazu.tag.let {
                    if (null != it && it is ViewAnimator) {
                        it.cancel()
                    }
                }
                voiceTipViewJiazu.tag = null
                // lastSvgaUrl is cleared at the same time the frame animation is stopped, so the
                // stored URL matches what is shown.
                info.lastSvgaUrl = ""
                headerIconImgTxkRoomJiazu.stopAnimation(true)
                headerIconImgTxkRoomJiazu.visibility = View.INVISIBLE
                // In four-seat mode an empty seat keeps its avatar view, showing the empty-seat
                // image. Other modes hide it.
                headerIconImgRoomJiazuTop.visibility = if (isFour) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (isFour) {
                    headerIconImgRoomJiazuTop.setCircleImageUrl(
                        R.drawable.yyf_kongwei_2,
                        R.drawable.yyf_kongwei_2
                    )
                }
                headerIconImgRoomJiazuTop2.visibility = View.GONE
                jingyinTipImgRoomJiazu.visibility = View.GONE
                jingyinTipImgRoomJiazuXinrenLayout.visibility = View.GONE
                jingyinTipImgRoomJiazuXinren.visibility = View.GONE

                headerIconImgRoomJiazu.let {
                    setImageURL(
                        headerIconImgRoomJiazu,
                        R.drawable.maiwei_shangmai,
                        R.drawable.maiwei_shangmai
                    )
                }

                guanliyuanTipTextRoomJiazu.visibility = View.GONE
                guanliyuanTipTextRoomJiazuXinren.visibility = View.GONE
                fangzhuTipTextRoomJiazu.visibility = View.GONE
                fangzhuTipTextRoomJiazuXinren.visibility = View.GONE
                nameTextRoomJiazu.visibility = View.GONE
                nameTextRoomJiazuXinren.visibility = View.GONE

                dianjiShangmaiTipTextJiazu.visibility = View.VISIBLE
                dianjiShangmaiTipTextJiazuXinren.visibility = View.VISIBLE

                // Both gifs are stopped and their executors destroyed. Otherwise they would keep
                // playing for a seat that has been vacated.
                zhaohuanTipGifImgJiazu.visibility = View.GONE
                if (zhaohuanTipGifImgJiazu.drawable is GifDrawable) {
                    (zhaohuanTipGifImgJiazu.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceGif?.destroy()

                daojuTipGifImgJiazu.visibility = View.GONE
                if (daojuTipGifImgJiazu.drawable is GifDrawable) {
                    (daojuTipGifImgJiazu.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceDaoju?.destroy()


            }
            // Listeners are set again on every full rebuild so that they capture the current info.
            // A partial refresh leaves the listener from the last full rebuild in place.
            // isFastClick drops rapid repeat taps.
            roomInfoLayoutListJiazu.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                initMaiweiRoomDataQiehuanMaiwei(info)
            }

            nameTipLayoutJiazuXinren.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                initMaiweiRoomDataQiehuanMaiwei(info)
            }

            tempView.let {
                if (it != null) {
                    it.setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }

                        initMaiweiRoomDataQiehuanMaiwei(info)
                    }
                }
            }
        } else {
            // This is the partial refresh. On an empty seat each flag tears its piece down. On an
            // occupied seat each flag rebuilds only its own piece, and the name, tags and avatar
            // are left alone.
            info.let { entity ->
                if (entity.isEmpty != 0) {
                    if (isRefreshVoiceTip) {
                        voiceTipViewJiazu.visibility = View.INVISIBLE
                        voiceTipViewJiazu.tag.let {
                            if (null != it && it is ViewAnimator) {
                                it.cancel()
                            }
                        }
                        voiceTipViewJiazu.tag = null
                        // Unlike the full empty-seat path, the voice teardown here also destroys
                        // executorObjInstanceVoice.
                        entity.executorObjInstanceVoice?.destroy()
                    }
                    if (isRefreshDamaoTip) {
                        zhaohuanTipGifImgJiazu.visibility = View.GONE
                        if (zhaohuanTipGifImgJiazu.drawable is GifDrawable) {
                            (zhaohuanTipGifImgJiazu.drawable as GifDrawable).stop()
                        }
                        entity.executorObjInstanceGif?.destroy()
                    }
                    if (isRefreshDaojuTip) {
                        daojuTipGifImgJiazu.visibility = View.GONE
                        if (daojuTipGifImgJiazu.drawable is GifDrawable) {
                            (daojuTipGifImgJiazu.drawable as GifDrawable).stop()
                        }
                        entity.executorObjInstanceDaoju?.destroy()
                    }
                    if (isShowHeadTxk && isRefreshHeadTxk) {
                        info.lastSvgaUrl = ""
                        headerIconImgTxkRoomJiazu.stopAnimation(true)
                        headerIconImgTxkRoomJiazu.visibility = View.INVISIBLE
                    }
                } else {
                    if (isRefreshVoiceTip) {

                        initMaiweiRoomDataVoice(
                            maiweiViewLayout,
                            entity
                        )

                    }
                    if (isRefreshDamaoTip) {

                        initMaiweiRoomDataGif(
                            maiweiViewLayout,
                            entity
                        )

                    }
                    if (isRefreshDaojuTip) {

                        initMaiweiRoomDataDaoju(
                            maiweiViewLayout,
                            entity
                        )

                    }
                    if (isShowHeadTxk && isRefreshHeadTxk) {
                        initMaiweiRoomDataHeadTxk(
                            maiweiViewLayout,
                            entity, isShowHeadTxk
                        )

                    }

                }
            }
        }

    }

}

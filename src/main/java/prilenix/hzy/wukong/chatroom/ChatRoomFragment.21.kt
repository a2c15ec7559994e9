package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.github.florent37.viewanimator.ViewAnimator
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * Binds one seat item of the room's seat list from its PersonInfoBean, which also keeps that
 * seat's timers and the last frame URL loaded, so state outlives rebinds.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate{

    /**
     * Only read here: when false, avatar frames are loaded without autoplay.
     */
    private var isLoadSvgaRoom = false

    private fun initRoomListData(view: View, info: PersonInfoBean) {
        // Skip binding while the seat panel or its list is hidden, so no animations start on views
        // the user cannot see.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }
        //语音提示
        val voiceTipView by lazy { view.findViewById<View>(R.id.maiwei_info_item_is_show_voice_tip) }
        val headerIconImgRoom by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_header_icon_room) }
        val headerIconImgTxkRoom by lazy { view.findViewById<MySVGAImageView>(R.id.maiwei_info_item_user_header_icon_txk_room) }
        val jingyinTipImgRoom by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_header_icon_jingyin_room) }
        //招唤动图
        val zhaohuanTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_zhaohuan_gif_img) }
        //道具动图
        val daojuTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_daoju_gif_img) }
        //点击上麦
        val dianjiShangmaiTipText by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_click_shangmai_text) }
        //房主文字
        val fangzhuTipTextRoom by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_user_fangzhu_text_txk_room) }
        //管理员文字
        val guanliyuanTipTextRoom by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_user_guanliyuan_text_txk_room) }
        val nameTextRoom by lazy { view.findViewById<TextViewApp>(R.id.maiwei_info_item_user_name_text_txk_room) }

        // Empty seat: reset every overlay and destroy the seat's timers so a pending callback
        // cannot re-show a gif on the vacant slot.
        if (info.isEmpty != 0) {
            voiceTipView.visibility = View.INVISIBLE
            // The voice tip's animator is kept in the view tag; cancel it so the pulse stops when
            // the seat empties.
            if (voiceTipView.tag != null && voiceTipView.tag is ViewAnimator) {
                (voiceTipView.tag as ViewAnimator).cancel()
            }
            voiceTipView.tag = null
            info.executorObjInstanceVoice?.destroy()
            // Cleared so the next occupant's frame never matches and is always reloaded.
            info.lastSvgaUrl = ""
            headerIconImgTxkRoom.stopAnimation(true)
            headerIconImgTxkRoom.visibility = View.INVISIBLE
            jingyinTipImgRoom.visibility = View.GONE
            setCircleImageUrl(headerIconImgRoom, (R.drawable.yyf_kongwei_2), (R.drawable.yyf_kongwei_2))
            guanliyuanTipTextRoom.visibility = View.GONE
            fangzhuTipTextRoom.visibility = View.GONE
            nameTextRoom.visibility = View.GONE
            dianjiShangmaiTipText.visibility= View.VISIBLE
            zhaohuanTipGifImg.visibility = View.GONE
            if (zhaohuanTipGifImg.drawable is GifDrawable) {
                (zhaohuanTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceGif?.destroy()


            daojuTipGifImg.visibility = View.GONE
            if (daojuTipGifImg.drawable is GifDrawable) {
                (daojuTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceDaoju?.destroy()


        }else{
            // Voice tip only while speaking and not muted; muted shows the mute icon instead.
            voiceTipView.visibility = if(info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
            jingyinTipImgRoom.visibility = if(info.isBlanking != 0) View.VISIBLE else View.GONE
            setCircleImageUrl(headerIconImgRoom, (info.userInfo.headIcon), (R.drawable.yyf_kongwei_2))
            //管理员
            guanliyuanTipTextRoom.run {
                text = "管理员"
                // The admin label is suppressed for the owner, who gets the owner label instead,
                // and for users with isUseYrw set.
                visibility = if(info.userInfo.isUseYrw == 0 && info.isHouseUser == 0 && info.isAdmin != 0) {
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            fangzhuTipTextRoom.run {
                text = "房主"
                visibility = if(info.userInfo.isUseYrw == 0 && info.isHouseUser != 0) {
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            nameTextRoom.run {
                text = info.userInfo.nickname
                visibility = View.VISIBLE
            }
            dianjiShangmaiTipText.visibility= View.GONE

        }


    }

    private fun initRoomListDataHeadTxk(view: View, info: PersonInfoBean, isViewAttachLoad:Boolean) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }
        //头像特效
        val headerIconImgTxkRoom by lazy { view.findViewById<MySVGAImageView>(R.id.maiwei_info_item_user_header_icon_txk_room) }

        if (info.userInfo.avatarFrameInfo != null) {
            // Reload only when the frame URL changed or the animation stopped, so rebinding a seat
            // does not restart a playing frame.
            if(info.lastSvgaUrl != info.userInfo.avatarFrameInfo.gifUrl || !headerIconImgTxkRoom.isAnimating){
                headerIconImgTxkRoom.visibility = View.VISIBLE
                if (!ModuleUtil.loadGiftAnimation(
                            mContext as Activity, this,
                            info.userInfo.avatarFrameInfo.gifUrl,
                            "",
                            headerIconImgTxkRoom as SVGAImageView,
                            null,
                            info.userInfo.avatarFrameInfo, !isPauseBase() && isLoadSvgaRoom && isViewAttachLoad,
                            false, true,
                            false)) {
                    //播放失败 清空地址 以便于下次能够继续播放动画
                    info.lastSvgaUrl = ""
                }else{
                    // A null URL is stored as empty, so the next bind reloads.
                    info.lastSvgaUrl = info.userInfo.avatarFrameInfo.gifUrl ?: ""

                }
            }
        } else {
            info.lastSvgaUrl = ""
            headerIconImgTxkRoom.stopAnimation(true)
            headerIconImgTxkRoom.visibility = View.INVISIBLE
        }
    }

    private fun initRoomListDataDaoju(view: View, info: PersonInfoBean) {

        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }
        //道具动图
        val daojuTipGifImgLayout by lazy { view.findViewById<LinearLayout>(R.id.maiwei_info_item_user_icon_daoju_gif_img_layout) }
        val daojuTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_daoju_gif_img) }

        // Dice, finger-guessing and the result gif use 48dp; name-based and type 3 gifs use 58dp.
        val size_cai_quan_icon = AppUtil.dp2px(48f)
        val size_gif = AppUtil.dp2px(58f)
        if (info.isEmpty != 0) {
            daojuTipGifImg.visibility = View.GONE
            if (daojuTipGifImg.drawable is GifDrawable) {
                (daojuTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceDaoju?.destroy()


        }else{
            // Any non-zero value shows the view, but only 1 loads and times a gif.
            daojuTipGifImg.visibility = if(info.isShowDaojuGif != 0) View.VISIBLE else View.GONE

            if(info.isShowDaojuGif != 0){

                if(info.isShowDaojuGif == 1){
                    // Leave a running gif alone unless a refresh was forced, so list rebinds do
                    // not restart it.
                    if(info.isForceRefreshDaojuGif == 0 && daojuTipGifImg.drawable is GifDrawable && (daojuTipGifImg.drawable as GifDrawable).isRunning){
                        return
                    }
                    // Force flag is one-shot: cleared before loading so the next rebind honours
                    // the running check again.
                    info.isForceRefreshDaojuGif = 0
                    when (info.daojuShowType) {
                        4 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            daojuTipGifImg.viewSetLayoutParamsWh(size_gif,size_gif)

                            // With no name nothing is loaded and the view keeps its previous
                            // drawable.
                            if(info.name.isNullOrEmpty()){
                            }else{
                                //动图资源按名字查找
                                try {
                                    // Type 4 looks up the gif by its drawable name in this
                                    // package.
                                    val res = view.resources.getIdentifier(info.name, "drawable", mContext.packageName)
                                    daojuTipGifImg.setImageURLGifLoopCount(
                                            res,
                                            0)
                                }catch (e: Exception){
                                    LogUtils.exception(mTAG, "发生异常", e.message)
                                    e.printStackTrace()

                                }
                            }
                        }
                        3 -> {
                            // Type 3 is centred horizontally only, unlike the other types.
                            daojuTipGifImgLayout.gravity = Gravity.CENTER_HORIZONTAL

                            daojuTipGifImg.viewSetLayoutParamsWh(size_gif,size_gif)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_bao_deng_gif,
                                    0)
                        }
                        2 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER

                            daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_tou_zi_gif,
                                    0)
                        }
                        1 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER

                            daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_cai_quan_gif,
                                    0)
                        }
                        else -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER

                            daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)

                            daojuTipGifImg.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_cai_quan_gif,
                                    0)
                        }
                    }
                    // One executor per seat, created on first use and reused, so destroy() on the
                    // seat stops its pending callbacks.
                    if(info.executorObjInstanceDaoju == null){
                        info.executorObjInstanceDaoju =  ExecutorObjInstance()
                    }
                    // The 3500 ms callback hides the gif and clears isShowDaojuGif, so later
                    // rebinds do not replay it; the 2000 ms callback (1000 * 2L = 2000L) swaps in
                    // the result gif at 48dp.
                    info.executorObjInstanceDaoju?.delayInvoke(mContext as Activity, 3500L, {
                        daojuTipGifImg.visibility = View.GONE
                        if (daojuTipGifImg.drawable is GifDrawable) {
                            (daojuTipGifImg.drawable as GifDrawable).stop()
                        }
                        info.isShowDaojuGif = 0
                    }, 1000*2.toLong(), {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        daojuTipGifImg.viewSetLayoutParamsWh(size_cai_quan_icon,size_cai_quan_icon)
                        daojuTipGifImg.setImageURLGifLoopCount(
                                R.drawable.dao_ju_gif_yzbj_3,
                                0)
                    })

                }
            }else{
                // Showing turned off: drop pending callbacks and stop the gif; visibility was
                // already set to GONE above.
                info.executorObjInstanceDaoju?.destroy()
                if (daojuTipGifImg.drawable is GifDrawable) {
                    (daojuTipGifImg.drawable as GifDrawable).stop()
                }
            }
        }
    }

    private fun initRoomListDataGif(view: View, info: PersonInfoBean) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility != View.VISIBLE) {
            return
        }

        // Lazy lookups run findViewById only if a branch touches the view.
        val zhaohuanTipGifImg by lazy { view.findViewById<ImageView>(R.id.maiwei_info_item_user_icon_zhaohuan_gif_img) }
        if (info.isEmpty != 0) {
            zhaohuanTipGifImg.visibility = View.GONE
            if (zhaohuanTipGifImg.drawable is GifDrawable) {
                (zhaohuanTipGifImg.drawable as GifDrawable).stop()
            }
            info.executorObjInstanceGif?.destroy()
        }else{
            zhaohuanTipGifImg.visibility = if(info.isShowGif != 0) View.VISIBLE else View.GONE

            if(info.isShowGif != 0){
                // Unlike the prop gif there is no force flag, so a running summon gif is never
                // restarted by a rebind.
                if(zhaohuanTipGifImg.drawable is GifDrawable && (zhaohuanTipGifImg.drawable as GifDrawable).isRunning){
                    return
                }

                zhaohuanTipGifImg.setImageURLGifLoopCount(
                        R.drawable.damao_tip,
                        0)

                if(info.executorObjInstanceGif == null){
                    info.executorObjInstanceGif =  ExecutorObjInstance()
                }
                // After 1500 ms hide and stop the summon gif and clear isShowGif so it does not
                // show again on rebind.
                info.executorObjInstanceGif?.delayInvoke(mContext as Activity, 1500.toLong(), {
                    zhaohuanTipGifImg.visibility = View.GONE
                    if (zhaohuanTipGifImg.drawable is GifDrawable) {
                        (zhaohuanTipGifImg.drawable as GifDrawable).stop()
                    }
                    info.isShowGif = 0
                })
            }else{
                info.executorObjInstanceGif?.destroy()
                if (zhaohuanTipGifImg.drawable is GifDrawable) {
                    (zhaohuanTipGifImg.drawable as GifDrawable).stop()
                }
            }
        }
    }

}

package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.github.florent37.viewanimator.ViewAnimator
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.ModuleUtil

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    private var isLoadSvgaRoom: Boolean = false

    /**
     * 加载房主
     */
    private fun initFangzhuView(
        info: PersonInfoBean?,
        isRefreshVoiceTip: Boolean,
        isRefreshDamaoTip: Boolean,
        isRefreshDaojuTip: Boolean,
        isRefreshHeadTxk: Boolean
    ) {
        if (info == null) return
        // Nothing is updated while the seat area is hidden, including this layout's visibility.
        if (getMaiwei_info_layout_parent().visibility != View.VISIBLE) return
        getMView()
        val fangzhuInfoLayout = getFangzhu_info_layout()
        fangzhuInfoLayout.visibility = View.VISIBLE
        // With every refresh flag false the whole seat is rebound. Otherwise only the flagged
        // parts are refreshed and the rest of the seat is left as it is.
        if (
            !isRefreshVoiceTip
            && !isRefreshDamaoTip
            && !isRefreshDaojuTip
            && !isRefreshHeadTxk
        ) {
            // Empty seat: every running effect is torn down. Its pending timers are destroyed so
            // their callbacks cannot re-show a GIF on a seat nobody holds.
            if (info.isEmpty != 0) {//空
                getVoice_tip_view_fangzhu()?.visibility = View.INVISIBLE
                // The tag holds the speaking animator. It is cancelled before the tag is nulled,
                // because once the tag is cleared nothing else references it.
                if (getVoice_tip_view_fangzhu()?.tag != null && getVoice_tip_view_fangzhu()?.tag is ViewAnimator) {
                    (getVoice_tip_view_fangzhu()?.tag as ViewAnimator).cancel()
                }
                getVoice_tip_view_fangzhu()?.tag = null
                info.executorObjInstanceVoiceFangzhu?.destroy()
                getJingyin_tip_img_fangzhu()?.visibility = View.GONE
                // Clearing the stored URL makes initFangzhuRoomDataHeadTxk reload the frame when
                // someone takes the seat.
                info.lastSvgaUrl = ""
                getHeader_icon_img_txk_fangzhu()?.stopAnimation(true)
                getHeader_icon_img_txk_fangzhu()?.visibility = View.INVISIBLE
                (getHeader_icon_img_fangzhu() as ImageView).setCircleImageUrl(
                    R.drawable.yyf_kongwei_2,
                    R.drawable.yyf_kongwei_2
                )
                getDianji_shangmai_tip_fangzhu()?.visibility = View.VISIBLE
                getName_text_fangzhu()?.visibility = View.GONE
                getJuewei_tip_img_comment_fangzhu()?.visibility = View.GONE
                getHuiyuan_tip_img_comment_fangzhu()?.visibility = View.GONE
                getFangzhu_tip_text()?.visibility = View.GONE
                getGuanliyuan_tip_text_fangzhu()?.visibility = View.GONE
                getZhaohuan_tip_gif_img_fangzhu()?.visibility = View.GONE
                if (getZhaohuan_tip_gif_img_fangzhu()?.drawable is GifDrawable) {
                    (getZhaohuan_tip_gif_img_fangzhu()?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceGifFangzhu?.destroy()
                getDaoju_tip_gif_img_fangzhu()?.visibility = View.GONE
                if (getDaoju_tip_gif_img_fangzhu()?.drawable is GifDrawable) {
                    (getDaoju_tip_gif_img_fangzhu()?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceDaojuFangzhu?.destroy()
            } else {//有人
                this.initFangzhuRoomDataGif(info)
                this.initFangzhuRoomDataDaoju(info)
                this.initFangzhuRoomDataVoiceing(info)
                // The speaking indicator shows only while the user is speaking and not muted. A
                // muted user gets the mute icon instead.
                getVoice_tip_view_fangzhu()?.visibility =
                    if ((info.isVoiceing != 0 && info.isBlanking == 0)) View.VISIBLE else View.INVISIBLE
                getJingyin_tip_img_fangzhu()?.visibility = if (info.isBlanking != 0) View.VISIBLE else View.GONE
                (getHeader_icon_img_fangzhu() as ImageView).setCircleImageUrl(
                    info.userInfo!!.headIcon,
                    R.drawable.yyf_kongwei_2
                )
                getDianji_shangmai_tip_fangzhu()?.visibility = View.GONE
                getName_text_fangzhu()?.visibility = View.VISIBLE
                getName_text_fangzhu()?.text = info.userInfo!!.nickname
                if (info.userInfo!!.titleNobilityIcoInfo != null) {
                    if (info.userInfo!!.titleNobilityIcoInfo!!.currentIcoUrl.isNullOrEmpty()) {
                        getJuewei_tip_img_comment_fangzhu()?.visibility = View.GONE
                    } else {
                        getJuewei_tip_img_comment_fangzhu()?.visibility = View.GONE
                        getJuewei_tip_img_comment_fangzhu().setImageURL(
                            info.userInfo!!.titleNobilityIcoInfo!!.currentIcoUrl
                        )
                    }
                } else {
                    getJuewei_tip_img_comment_fangzhu()?.visibility = View.GONE
                }
                if (info.userInfo!!.vipInfo != null) {
                    if (info.userInfo!!.vipInfo!!.icoUrl.isNullOrEmpty()) {
                        getHuiyuan_tip_img_comment_fangzhu()?.visibility = View.GONE
                    } else {
                        getHuiyuan_tip_img_comment_fangzhu()?.visibility = View.GONE
                        getHuiyuan_tip_img_comment_fangzhu().setImageURL(
                            info.userInfo!!.vipInfo!!.icoUrl
                        )
                    }
                } else {
                    getHuiyuan_tip_img_comment_fangzhu()?.visibility = View.GONE
                }
                if (info.userInfo!!.isGoodNumber != 0) {
                    getLianghao_tip_img_comment_fangzhu()?.visibility = View.GONE
                    getLianghao_tip_img_comment_fangzhu().setImageURL(
                        R.mipmap.dao_ju_icon_liang_hao_1
                    )
                } else {
                    getLianghao_tip_img_comment_fangzhu()?.visibility = View.GONE
                }
                this.initFangzhuRoomDataHeadTxk(info)
                getFangzhu_tip_text()?.text = "房主"
                // The owner label and the admin label exclude each other through isHouseUser, so
                // at most one is shown. Both are hidden when isUseYrw is non-zero.
                getFangzhu_tip_text()?.visibility =
                    if (info.userInfo!!.isUseYrw == 0 && info.isHouseUser != 0) View.VISIBLE else View.GONE
                getGuanliyuan_tip_text_fangzhu()?.text = "管理员"
                getGuanliyuan_tip_text_fangzhu()?.visibility =
                    if (info.userInfo!!.isUseYrw == 0 && info.isHouseUser == 0 && info.isAdmin != 0) View.VISIBLE else View.GONE
            }
        } else if (info.isEmpty != 0) {//空
            // Each flag clears only its own effect, and its own timer where it has one.
            if (isRefreshVoiceTip) {//语音
                getVoice_tip_view_fangzhu()?.visibility = View.INVISIBLE
                if (getVoice_tip_view_fangzhu()?.tag != null && getVoice_tip_view_fangzhu()?.tag is ViewAnimator) {
                    (getVoice_tip_view_fangzhu()?.tag as ViewAnimator).cancel()
                }
                getVoice_tip_view_fangzhu()?.tag = null
                info.executorObjInstanceVoiceFangzhu?.destroy()
            }
            if (isRefreshDamaoTip) {//打招呼
                getZhaohuan_tip_gif_img_fangzhu()?.visibility = View.GONE
                if (getZhaohuan_tip_gif_img_fangzhu()?.drawable is GifDrawable) {
                    (getZhaohuan_tip_gif_img_fangzhu()?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceGifFangzhu?.destroy()
            }
            if (isRefreshDaojuTip) {//道具
                getDaoju_tip_gif_img_fangzhu()?.visibility = View.GONE
                if (getDaoju_tip_gif_img_fangzhu()?.drawable is GifDrawable) {
                    (getDaoju_tip_gif_img_fangzhu()?.drawable as GifDrawable).stop()
                }
                info.executorObjInstanceDaojuFangzhu?.destroy()
            }
            if (isRefreshHeadTxk) {//头像挂件
                // Reset together with stopping the animation, so a later frame load is not skipped
                // as already loaded.
                info.lastSvgaUrl = ""
                getHeader_icon_img_txk_fangzhu()?.stopAnimation(true)
                getHeader_icon_img_txk_fangzhu()?.visibility = View.INVISIBLE
            }
        } else {//有人
            // For an occupied seat only the flagged effects are re-run, and each one re-checks the
            // visibility guards itself.
            if (isRefreshDamaoTip) {
                this.initFangzhuRoomDataGif(info)
            }
            if (isRefreshDaojuTip) {
                this.initFangzhuRoomDataDaoju(info)
            }
            if (isRefreshHeadTxk) {
                this.initFangzhuRoomDataHeadTxk(info)
            }
        }
    }

    /**
     * 初始化gif打招呼
     */
    private fun initFangzhuRoomDataGif(info: PersonInfoBean) {
        // These guards return before isShowGif is read, so a greeting requested while the seat is
        // hidden keeps its flag for the next call.
        if (getMaiwei_info_layout_parent().visibility != View.VISIBLE) return
        if (getFangzhu_info_layout().visibility != View.VISIBLE) return
        getMView()
        getZhaohuan_tip_gif_img_fangzhu()?.visibility = if (info.isShowGif != 0) View.VISIBLE else View.GONE
        if (info.isShowGif != 0) {
            // A greeting GIF that is still running is left alone, so a repeat call neither
            // restarts it nor schedules a second 1500 ms timer.
            if (getZhaohuan_tip_gif_img_fangzhu()?.drawable is GifDrawable && (getZhaohuan_tip_gif_img_fangzhu()?.drawable as GifDrawable).isRunning) {
                return
            }
            getZhaohuan_tip_gif_img_fangzhu().setImageURLGifLoopCount(
                R.drawable.damao_tip,
                0
            )
            if (info.executorObjInstanceGifFangzhu == null) {
                info.executorObjInstanceGifFangzhu = ExecutorObjInstance()
            }
            // After 1500 ms the GIF is stopped and isShowGif is reset to 0, so a later full rebind
            // does not show the greeting again. The cast throws if mContext is not an Activity.
            info.executorObjInstanceGifFangzhu?.delayInvoke(mContext as Activity, 1500, object : ExecutorObj.DelayCallBack {
                override fun callBack() {
                    if (this@ChatRoomFragment.getZhaohuan_tip_gif_img_fangzhu()?.drawable is GifDrawable) {
                        (this@ChatRoomFragment.getZhaohuan_tip_gif_img_fangzhu()?.drawable as? GifDrawable)?.stop()
                    }
                    // The reference is cleared so the next greeting creates a fresh
                    // ExecutorObjInstance instead of reusing this finished one.
                    info.executorObjInstanceGifFangzhu = null
                    info.isShowGif = 0
                    this@ChatRoomFragment.getZhaohuan_tip_gif_img_fangzhu()?.visibility = if (info.isShowGif != 0) View.VISIBLE else View.GONE
                }
            })
        } else {
            // With no greeting requested, any pending hide timer is destroyed and a running GIF is
            // stopped.
            info.executorObjInstanceGifFangzhu?.destroy()
            if (getZhaohuan_tip_gif_img_fangzhu()?.drawable is GifDrawable) {
                (getZhaohuan_tip_gif_img_fangzhu()?.drawable as GifDrawable).stop()
            }
        }
    }

    /**
     * 头像特效
     */
    private fun initFangzhuRoomDataHeadTxk(info: PersonInfoBean) {
        if (getMaiwei_info_layout_parent().visibility != View.VISIBLE) return
        if (getFangzhu_info_layout().visibility != View.VISIBLE) return
        getMView()
        // The !! on the frame view throws if it is null while a frame is set.
        if (info.userInfo!!.avatarFrameInfo != null) {
            // 换了挂件或动画已停止时重新加载
            if (info.lastSvgaUrl != info.userInfo!!.avatarFrameInfo!!.gifUrl
                ||
                !getHeader_icon_img_txk_fangzhu()!!.isAnimating
            ) {
                getHeader_icon_img_txk_fangzhu()?.visibility = View.VISIBLE
                // lastSvgaUrl records which frame is loaded. A true result stores the URL (null
                // becomes ""). A false result stores "", so the next call tries again. Playback is
                // requested only when the fragment is not paused and isLoadSvgaRoom is set.
                info.lastSvgaUrl = when (ModuleUtil.loadGiftAnimation(
                    mContext as Activity,
                    this@ChatRoomFragment,
                    info.userInfo!!.avatarFrameInfo!!.gifUrl,
                    "",
                    getHeader_icon_img_txk_fangzhu() as SVGAImageView,
                    null,
                    info.userInfo!!.avatarFrameInfo as BaseDataBean,
                    !isPauseBase() && isLoadSvgaRoom,
                    false,
                    true,
                    false
                )) {
                    true -> {
                        info.userInfo!!.avatarFrameInfo!!.gifUrl ?: ""//重新指向
                    }
                    false -> {
                        ""//清掉标识
                    }
                }
            }
        } else {
            // Without a frame, the stored URL is cleared and the frame view is stopped and hidden.
            info.lastSvgaUrl = ""
            getHeader_icon_img_txk_fangzhu()?.stopAnimation(true)
            getHeader_icon_img_txk_fangzhu()?.visibility = View.INVISIBLE
        }
    }

}

package prilenix.hzy.wukong.chatroom

import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {
    private var mListAnimator = ArrayList<ViewAnimator>()
    private val mListRoom = arrayListOf<PersonInfoBean>()
    private var houseUserInfo: PersonInfoBean? = null
    var mChatRoomId = 0
    var ownerId = 0
    var isAdmin = 0
    var isOwner = 0
    var chatRoomInfo:DataInfoBean? = null
    var isJiazu = false

    private var isHuodongfang = false
    private var isLoadSvgaRoom = false
    private var activityChatRoomType = 0

    /**
     * A non-zero isEmpty leads to a seat switch or a seat request; zero opens the user-info dialog
     * for the user in that seat.
     */
    fun initMaiweiRoomDataQiehuanMaiwei(info: PersonInfoBean) {
        if (info.isEmpty != 0) {
            var obj: PersonInfoBean? = null
            var posTmp = -1
            var isFind = false
            // If the current user appears more than once in mListRoom, posTmp and obj keep the
            // last match.
            mListRoom.forEachIndexed { index, bean ->
                if (bean.userInfo.userId == mContext.getUserId()) {
                    isFind = true
                    posTmp = index
                    obj = bean
                }
            }
            if (isFind && null != obj && posTmp >= 0 && posTmp <= mListRoom.size - 1) {
                //切换麦位
                requestQiehuanMaiwei(info.wheatBit)
            } else {
                // The room owner in an activity room of type 0 switches seats even when not listed
                // in mListRoom.
                if (isHuodongfang && activityChatRoomType == 0
                    && houseUserInfo != null && houseUserInfo!!.userInfo.userId == mContext.getUserId()
                ) {
                    //切换麦位
                    requestQiehuanMaiwei(info.wheatBit)
                } else {
                    //申请上麦
                    requestShenqingShangmai(info.wheatBit)
                }
            }
        } else {
            //进入房间内单人详细弹窗
            MyLogUtils.msg(mTAG, "3 -> ChatRoomUserInfoDialogFragment.newInstance")
            ChatRoomUserInfoDialogFragment.newInstance(
                isOwner,
                isAdmin,
                info.userInfo.userId,
                mChatRoomId,
                ownerId,
                chatRoomInfo
            ).show(
                mContext.supportFragmentManager,
                "dialog"
            )
        }
    }
    private fun initMaiweiRoomDataVoice(
        view: View,
        info: PersonInfoBean
    ) {
        // These checks run before any view lookup. Nothing is updated while the seat panel is
        // hidden or while the list view is showing instead.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val voiceTip by lazy {
            view.findViewById<View>(R.id.voice_tip_view_jiazu)
        }
        // The tip shows only while speaking and not blanked. The animator below still starts when
        // blanked, but its view stays invisible.
        voiceTip.visibility = if (info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
        if (info.isVoiceing != 0) {
            // The tag holds the running animator, so repeated speaking updates start only one
            // pulse per view.
            if (null == voiceTip.tag) {
                val animator = ViewAnimator
                    .animate(voiceTip)
                    .alpha(1.0f, 0.2f).scale(0.8f, 1.0f)
                    .interpolator(LinearInterpolator())
                    .repeatCount(-1)
                    .duration(1000)
                    .start()
                mListAnimator.add(animator)
                voiceTip.tag = animator
            }
            // One executor is kept per seat bean and is reused across updates.
            if (null == info.executorObjInstanceVoice) {
                info.executorObjInstanceVoice = ExecutorObjInstance()
            }
            //其他周期任务
            info.executorObjInstanceVoice?.delayInvoke(mContext, 1000) {
                // By the time this runs, any isVoiceing other than 1 counts as silent. The
                // visibility check skips views that were already hidden.
                if (info.isVoiceing != 1 && voiceTip.visibility == View.VISIBLE) { //超过1000毫秒没有说话，隐藏说话信号
                    ExecutorObj.getInstance().stopFixedTimeThreadPool()
                    voiceTip.visibility = View.INVISIBLE
                    voiceTip.tag?.let {
                        if (it is ViewAnimator) {
                            (it as ViewAnimator).cancel()
                        }
                    }
                    // Clearing the tag lets the next speaking update start a fresh animator.
                    voiceTip.tag = null
                }
            }
        } else {
            info.executorObjInstanceVoice?.destroy()
            voiceTip.tag?.let {
                if (it is ViewAnimator) {
                    (it as ViewAnimator).cancel()
                }
            }
            voiceTip.tag = null
        }

    }

    private fun initMaiweiRoomDataGif(
        view: View,
        info: PersonInfoBean
    ) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val zhaohuanTipGifImg by lazy {
            view.findViewById<ImageView>(R.id.zhaohuan_tip_gif_img_jiazu)
        }
        zhaohuanTipGifImg.visibility = if (info.isShowGif != 0) View.VISIBLE else View.GONE
        if (info.isShowGif != 0) {
            // If the GIF is already playing, it is not restarted on every refresh.
            if(zhaohuanTipGifImg.drawable is GifDrawable && (zhaohuanTipGifImg.drawable as GifDrawable).isRunning) return
            zhaohuanTipGifImg.setImageURLGifLoopCount(R.drawable.damao_tip, 0)
            //1500毫秒后自动恢复原样
            if (null == info.executorObjInstanceGif) {
                info.executorObjInstanceGif = ExecutorObjInstance()
            }
            //其他周期任务
            info.executorObjInstanceGif?.delayInvoke(mContext, 1500) {
                // After 1500 ms the tip hides unless isShowGif is still exactly 1.
                if (info.isShowGif != 1) { //超过1.5秒，隐藏提示动画
                    ExecutorObj.getInstance().stopFixedTimeThreadPool()
                    zhaohuanTipGifImg.visibility = View.GONE
                }
            }
        } else {
            info.executorObjInstanceGif?.destroy()
            if (zhaohuanTipGifImg.drawable is GifDrawable) {
                (zhaohuanTipGifImg.drawable as GifDrawable).stop()
            }
        }
    }

    private fun initMaiweiRoomDataHeadTxk(
        view: View,
        info: PersonInfoBean,
        isShowHeadTxk: Boolean
    ) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val roomInfoLayoutList by lazy {
            view.findViewById<FrameLayout>(R.id.room_info_layout_list_jiazu)
        }
        val headerIconImgTxkRoom by lazy {
            view.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_room_jiazu)
        }
        // avatarFrameInfo can be null (it is checked below), so reading gifUrl for this log is
        // wrapped in a try.
        try {
            MyLogUtils.image(mTAG, "lastSvgaUrl = ${info.lastSvgaUrl}")
            MyLogUtils.image(mTAG, "gifUrl = ${info.userInfo.avatarFrameInfo.gifUrl}")
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
        //显示头像框时判断如果头像框的url不一样，则重新设置头像框
        if (!isJiazu && isShowHeadTxk && roomInfoLayoutList.visibility == View.VISIBLE) {
            if (null != info.userInfo.avatarFrameInfo) {
                // The frame reloads only when the URL changed or playback stopped, so unchanged
                // seats keep their running animation.
                if (info.lastSvgaUrl != info.userInfo.avatarFrameInfo.gifUrl || !headerIconImgTxkRoom.isAnimating) {
                    headerIconImgTxkRoom.visibility = View.VISIBLE
                    if (!ModuleUtil.loadGiftAnimation(
                            mContext,
                            this,
                            info.userInfo.avatarFrameInfo.gifUrl, "",
                            headerIconImgTxkRoom,
                            null,
                            info.userInfo.avatarFrameInfo,
                            !isPauseBase() && isLoadSvgaRoom,
                            false,
                            true,
                            false
                        )
                    ) {
                        // A failed load clears lastSvgaUrl, so the next refresh retries it.
                        info.lastSvgaUrl = ""
                    } else {
                        info.lastSvgaUrl = info.userInfo.avatarFrameInfo.gifUrl ?: ""
                        try {
                            MyLogUtils.image(mTAG, info.lastSvgaUrl.toString())
                        } catch (e: Exception) {
                            LogUtils.exception(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // Clearing lastSvgaUrl whenever the frame is hidden forces a reload when it shows
                // again.
                info.lastSvgaUrl = ""
                headerIconImgTxkRoom.stopAnimation(true)
                headerIconImgTxkRoom.visibility = View.INVISIBLE
            }
        } else {
            info.lastSvgaUrl = ""
            headerIconImgTxkRoom.stopAnimation(true)
            headerIconImgTxkRoom.visibility = View.INVISIBLE
        }
    }

    private fun initMaiweiRoomDataDaoju(view: View, info: PersonInfoBean) {
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (recycler_view_room.visibility == View.VISIBLE) {
            return
        }
        val daojuTipGifImgLayout by lazy {
            view.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_jiazu_layout)
        }
        val daojuTipGifImg by lazy {
            view.findViewById<ImageView>(R.id.daoju_tip_gif_img_jiazu)
        }

        // Types 1, 2 and unknown types use 48 dp. Types 3 and 4 use 58 dp.
        val disWX = AppUtil.dp2px(48f)
        val disWX2 = AppUtil.dp2px(58f)
        daojuTipGifImg.visibility = if(info.isShowDaojuGif != 0)  View.VISIBLE else View.GONE
        if (info.isShowDaojuGif != 0) {
            // Values other than 0 and 1 leave the view visible but load nothing new.
            if (info.isShowDaojuGif != 1) return
            // A running GIF is kept unless a forced refresh was requested. The flag is reset next,
            // so it acts once.
            if ( info.isForceRefreshDaojuGif == 0 && daojuTipGifImg.drawable is GifDrawable && (daojuTipGifImg.drawable as GifDrawable).isRunning) return
            info.isForceRefreshDaojuGif = 0
                when (info.daojuShowType) {
                    1 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                    }
                    2 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_tou_zi_gif, 0)
                    }
                    3 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER_HORIZONTAL
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX2, disWX2)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_bao_deng_gif, 0)
                    }
                    4 -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX2, disWX2)
                        if(!info.name.isNullOrEmpty()) {
                            try {
                                // Type 4 looks up the drawable by resource name at runtime. An
                                // empty name loads nothing and leaves the previous image in place.
                                val id = view.resources.getIdentifier(info.name, "drawable", mContext.packageName)
                                daojuTipGifImg.setImageURLGifLoopCount(id, 0)
                            } catch (e: Exception) {
                                LogUtils.exception(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }
                    }
                    else -> {
                        daojuTipGifImgLayout.gravity = Gravity.CENTER
                        viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                        daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                    }
                }

            //3.5秒后自动隐藏道具动画
            if (null == info.executorObjInstanceDaoju) {
                info.executorObjInstanceDaoju = ExecutorObjInstance()
            }

            // After 3500 ms the prop hides unless isShowDaojuGif is still 1. The second callback
            // shows it again if the flag went back to 1 while it was hidden.
            info.executorObjInstanceDaoju?.delayInvoke(mContext, 3500, {
                if (info.isShowDaojuGif != 1 && daojuTipGifImg.visibility == View.VISIBLE) { //超过3.5秒，隐藏道具
                    ExecutorObj.getInstance().stopFixedTimeThreadPool()
                    daojuTipGifImg.visibility = View.GONE
                    if (daojuTipGifImg.drawable is GifDrawable) {
                        (daojuTipGifImg.drawable as GifDrawable).stop()
                    }
                }
            }, 2000, {
                if (info.isShowDaojuGif == 1 && daojuTipGifImg.visibility == View.GONE) { //超过3.5秒，显示道具
                    daojuTipGifImg.visibility = View.VISIBLE
                    when (info.daojuShowType) {
                        1 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                            daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                        }
                        2 -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                            daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_tou_zi_gif, 0)
                        }
                        else -> {
                            daojuTipGifImgLayout.gravity = Gravity.CENTER
                            viewSetLayoutParamsWh(daojuTipGifImg, disWX, disWX)
                            daojuTipGifImg.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
                        }
                    }
                }
            })
        } else {
            // Destroying the executor drops pending hide and show callbacks before the GIF is
            // stopped.
            info.executorObjInstanceDaoju?.destroy()
            if (daojuTipGifImg.drawable is GifDrawable) {
                (daojuTipGifImg.drawable as GifDrawable).stop()
            }
        }
    }
}

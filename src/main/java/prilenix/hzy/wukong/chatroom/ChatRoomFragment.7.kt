package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import com.opensource.svgaplayer.SVGACallback
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

// This part of ChatRoomFragment plays the entrance effect when a user joins the room:
// it shows the gift animation or the picture fallback, and sets up the noble, VIP,
// number and avatar views for that user.
// Members used here and declared in other parts of the class:
//   private val header_icon_img_jinchang: CircleImageView
//   private val huiyuan_tip_img_comment_jinchang: ImageView
//   val jinchang_gif_img: MySVGAImageView
//   val jinchang_gif_img_layout: FrameLayout
//   private val jinchang_gif_text: TextViewApp
//   private val juewei_tip_img_comment_jinchang: ImageView
//   private val lianghao_tip_img_comment_jinchang: ImageView
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {


    /************************** 进场特效 **************************/
    private var mAnimatorJinru: ViewAnimator? = null

    //进场特效 退场
    private var mAnimatorTuichu: ViewAnimator? = null

    /**
     * 加载进场动画
     */
    private fun loadJinchangAnim(data: JPushBean) {
        // Any exception in the setup below ends the whole method through this catch, so the
        // remaining views are left as they were.
        try {
            // Without vfxInfo no entrance effect is shown at all, and the current one is left
            // untouched.
            if (data.details.sendUserInfo.vfxInfo == null)
                return
            //测试
            if (data.details.sendUserInfo.vfxInfo != null) {
                MyLogUtils.image(mtag, "进场特效svga", data.details.sendUserInfo.vfxInfo.getGifUrl())
                MyLogUtils.image(mtag, "进场特效png", data.details.sendUserInfo.vfxInfo.getUrl())
            }
            // Both the SVGA url and the picture url must be present; if either is missing, nothing
            // is played.
            if (!data.details.sendUserInfo.vfxInfo.getGifUrl().isNullOrBlank() && !data.details.sendUserInfo.vfxInfo.getUrl().isNullOrEmpty()) {
                // End offset of the slide-in, 48dp left of the layout's own position (at density
                // 3: -144px). The exit animations start from this same value, so the two stay in
                // line.
                val tranWidth = -AppUtil.dp2px(48f).toFloat()
                // Ends the previous entrance before starting this one: its SVGA, its executor and
                // its exit slide. Otherwise an earlier exit could move or hide the new layout.
                jinchang_gif_img.stopAnimation(true)
                jinchang_gif_img.clear()
                executorObjInstanceJinchangtexiao?.destroy()
                mAnimatorTuichu?.cancel()
                //2.播放进入动画
                jinchang_gif_img_layout.visibility = View.VISIBLE
                // Slides in from one screen width to the right (off screen) to tranWidth in 400ms.
                mAnimatorJinru = ViewAnimator
                        .animate(jinchang_gif_img_layout)
                        .translationX(AppUtil.getDisplayW(), tranWidth)
                        .interpolator(AccelerateInterpolator())
                        .duration(400)
                        .start()

                //图标
                try {
                    MyLogUtils.eventBusAny(mtag, "爵位信息", data.details.sendUserInfo.titleNobilityIcoInfo)
                    MyLogUtils.eventBus(mtag, "爵位icon currentIcoUrl = ${data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl()}")

                } catch (e: Exception) {
                    LogUtils.exception(mtag, "发生异常", e.message)

                    e.printStackTrace()
                }


                if (data.details.sendUserInfo.titleNobilityIcoInfo != null) {
                    //爵位 data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl()
                    if (!data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl().isNullOrEmpty()) {
                        juewei_tip_img_comment_jinchang.visibility = View.GONE
                        juewei_tip_img_comment_jinchang.setImageURL(data.details.sendUserInfo.titleNobilityIcoInfo.getCurrentIcoUrl())
                    } else
                        juewei_tip_img_comment_jinchang.visibility = View.GONE

                } else
                    juewei_tip_img_comment_jinchang.visibility = View.GONE


                if (data.details.sendUserInfo.vipInfo != null) {

                    try {
                        MyLogUtils.eventBusAny(mtag, "会员信息", data.details.sendUserInfo.vipInfo)
                        MyLogUtils.eventBus(mtag, "会员ico = ${data.details.sendUserInfo.vipInfo?.getIcoUrl()}")

                    } catch (e: Exception) {
                        LogUtils.exception(mtag, "发生异常", e.message)

                        e.printStackTrace()
                    }

                    //会员  data.details.sendUserInfo.vipInfo.getIcoUrl()
                    if (data.details.sendUserInfo.vipInfo != null) {
                        if (!data.details.sendUserInfo.vipInfo.getIcoUrl().isNullOrEmpty()) {
                            huiyuan_tip_img_comment_jinchang.visibility = View.GONE
                            huiyuan_tip_img_comment_jinchang.setImageURL(data.details.sendUserInfo.vipInfo.getIcoUrl())
                        } else
                            huiyuan_tip_img_comment_jinchang.visibility = View.GONE
                    } else
                        huiyuan_tip_img_comment_jinchang.visibility = View.GONE
                }

                //靓号  data.details.sendUserInfo.isGoodNumber
                //靓号1靓号 0不是
                try {
                    MyLogUtils.eventBus(mtag, "是否是靓号（1是、0不是） = ${data.details.sendUserInfo.isGoodNumber}")

                } catch (e: Exception) {
                    LogUtils.exception(mtag, "发生异常", e.message)

                    e.printStackTrace()
                }

                // Any non-zero isGoodNumber is treated as a good number, not only 1.
                if (data.details.sendUserInfo.isGoodNumber != 0) {
                    lianghao_tip_img_comment_jinchang.visibility = View.GONE
                    lianghao_tip_img_comment_jinchang.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
                } else
                    lianghao_tip_img_comment_jinchang.visibility = View.GONE


                //头像
                try {
                    MyLogUtils.eventBus(mtag, "头像 ${data.details.sendUserInfo.headIcon}")
                } catch (e: Exception) {
                    LogUtils.exception(mtag, "发生异常", e.message)

                    e.printStackTrace()
                }
                header_icon_img_jinchang.setCircleImageUrl(data.details.sendUserInfo.headIcon)
                // sex 1 gets border_color_nv; every other value, including 0, gets
                // border_color_nan.
                header_icon_img_jinchang.borderColor = resources.getColor(if (data.details.sendUserInfo.sex == 1) R.color.border_color_nv else R.color.border_color_nan)
                jinchang_gif_text.text = "${data.details.sendUserInfo.nickname}  来了"
                // Plays once. The last frame is kept after stop, so the effect stays visible until
                // the exit code clears it.
                jinchang_gif_img.setLoops(1)
                jinchang_gif_img.setClearsAfterStop(false)
                jinchang_gif_img.setCallback(object : SVGACallback {
                    override fun onStep(p0: Int, p1: Double) {

                    }


                    override fun onPause() {
                    }

                    // The exit here matches the timer's exit below. Whichever runs first removes
                    // the executor's pending callbacks, then clears and slides the layout out.
                    override fun onFinished() {
                        MyLogUtils.eventBus(mtag, "完成")
                        //退场
                        if (executorObjInstanceJinchangtexiao != null && mContext is Activity)
                        //有其他动画
                            executorObjInstanceJinchangtexiao?.removeCallbacks(null)

                        jinchang_gif_img.stopAnimation(true)
                        jinchang_gif_img.clear()
                        jinchang_gif_img_layout.visibility = View.INVISIBLE
                        val viewWidth = AppUtil.getDisplayW()
                        // Far enough to leave the screen on the right: at a screen width of 1080
                        // and right = 1000, the layout moves to 2080.
                        val outWidth = viewWidth.toFloat() + jinchang_gif_img_layout.right
                        mAnimatorTuichu = ViewAnimator
                                .animate(jinchang_gif_img_layout)
                                .interpolator(AccelerateInterpolator())
                                .translationX(tranWidth, outWidth)
                                .duration(400)
                                .start()


                    }

                    override fun onClick() {
                    }

                })

                // The SVGA path is used only when loadGiftAnimation returns true. Otherwise the
                // static picture below is shown instead.
                if (!data.details.sendUserInfo.vfxInfo.getGifUrl().isNullOrEmpty() && ModuleUtil.loadGiftAnimation(mContext as Activity, this, data.details.sendUserInfo.vfxInfo.getGifUrl(), "", jinchang_gif_img, null, data.details.sendUserInfo.vfxInfo, true, false)) {
                    MyLogUtils.eventBus(mtag, "流程 2 ")
                    //延迟控制
                    executorObjInstanceJinchangtexiao?.delayInvoke(mContext as Activity, 6 * 1000L, object : ExecutorObj.DelayCallBack {
                        override fun progress(progress: Int) {

                        }

                        override fun complete() {
                            MyLogUtils.eventBus(mtag, "进场回调 ")

                            // When the activity is finishing, the view work is skipped.
                            if (mContext as Activity == null || (mContext as Activity).isFinishing)
                                return

                            //退场
                            if (executorObjInstanceJinchangtexiao != null)
                            //有其他动画
                                executorObjInstanceJinchangtexiao?.removeCallbacks(null)
                            jinchang_gif_img.stopAnimation(true)
                            jinchang_gif_img.clear()
                            jinchang_gif_img_layout.visibility = View.INVISIBLE
                            val viewWidth = AppUtil.getDisplayW()
                            val outWidth = viewWidth.toFloat() + jinchang_gif_img_layout.right
                            mAnimatorTuichu = ViewAnimator
                                    .animate(jinchang_gif_img_layout)
                                    .interpolator(AccelerateInterpolator())
                                    .translationX(tranWidth, outWidth)
                                    .duration(400)
                                    .start()
                        }

                        override fun error(code: Int, errMessage: String) {

                        }

                    })

                } else {
                    MyLogUtils.eventBus(mtag, "流程 1 ")

                    jinchang_gif_img.stopAnimation(true)
                    // Picture fallback, shown from vfxInfo.url. The 6s timer below is what ends
                    // it.
                    jinchang_gif_img.setImageURL(data.details.sendUserInfo.vfxInfo.url)
                    // Same 6000ms limit as the SVGA path; with a null executor nothing is
                    // scheduled, and the picture stays until the next entrance.
                    executorObjInstanceJinchangtexiao?.delayInvoke(mContext as Activity, 6 * 1000L, object : ExecutorObj.DelayCallBack {
                        override fun progress(progress: Int) {

                        }

                        override fun complete() {
                            MyLogUtils.eventBus(mtag, "进场回调1 ")

                            if (mContext as Activity == null || (mContext as Activity).isFinishing)
                                return
                            //退场
                            if (executorObjInstanceJinchangtexiao != null)
                            //有其他动画
                                executorObjInstanceJinchangtexiao?.removeCallbacks(null)

                            jinchang_gif_img.stopAnimation(true)
                            jinchang_gif_img.clear()
                            jinchang_gif_img_layout.visibility = View.INVISIBLE
                            val viewWidth = AppUtil.getDisplayW()
                            val outWidth = viewWidth.toFloat() + jinchang_gif_img_layout.right
                            mAnimatorTuichu = ViewAnimator
                                    .animate(jinchang_gif_img_layout)
                                    .interpolator(AccelerateInterpolator())
                                    .translationX(tranWidth, outWidth)
                                    .duration(400)
                                    .start()

                        }

                        override fun error(code: Int, errMessage: String) {
                        }

                    })
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mtag, "发生异常", e.message)

            e.printStackTrace()
        }
    }

    //进场特殊动画
    var executorObjInstanceJinchangtexiao: ExecutorObjInstance? = null
}

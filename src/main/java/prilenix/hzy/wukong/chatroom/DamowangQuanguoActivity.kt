/*
 * Runs a full-screen boss-fight screen: it loads the boss state (boss HP, player HP, balance,
 * attack price and attack power) from the server, fills the views, and keeps reloading that state
 * on a timer. An attack sends one request at a time, guarded by isGongjiZhong. It shows a floating
 * reward label and an HP-loss label, pulses the boss image, and then reloads the state. When an
 * attack fails with an error text containing "被打败", the settlement is fetched and shown in a
 * reward dialog, with isOpenMowangJiangliTipDialog stopping a second dialog from opening. The
 * timer is created in initView before the first request, and every config response restarts it. If
 * the timer were never created, startTimeGongjiUtil's safe call would start nothing and the screen
 * would stop refreshing.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.main.DamowangLingquDialogFragment
import prilenix.hzy.wukong.util.RequestLogUtils

/**
 * Single screen whose state is the attack-in-flight flag, the polling timer and the reward-dialog
 * fields. All of them are touched only from the request callbacks and click listeners below.
 */
class DamowangQuanguoActivity : AppBaseActivity() {
    companion object {
        /**
         * Starts the screen with a bare Intent carrying no extras, because everything shown is
         * loaded from the server after creation.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(
                Intent(
                    mContext,
                    DamowangQuanguoActivity::class.java
                )
            )
        }
    }

    /**
     * The root frame is returned as the view used for the empty/loading state that
     * showEmptyLoading switches on in initData and retry.
     */
    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.damowang_root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_room_activity_damowang_quanguo
    }

    /*是否正在攻击中*/
    private var isGongjiZhong: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters here: the immersive layout and static views are prepared first, then the timer
     * object is built, and only then is the first config request sent, so the success callback
     * finds a timer to start.
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById<View>(R.id.view_temp_damowang),
            true,
            false
        )

        // The help text opens the rules page and is the only listener set once here; the
        // attack-related listeners are set later inside the config response.
        findViewById<TextViewApp>(R.id.damowang_tip_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Drops rapid repeated taps so the rules page is not opened twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                XieyiActivity.newInstance(mContext, 20, "大魔王说明")
            }

        })

        // The animated boss image is made visible with its backdrop immediately, independent of
        // whether the config request succeeds.
        findViewById<FrameLayout>(R.id.damowang_gif_img_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.damowang_gif_img_layout).setBackgroundResource(
            R.drawable.damowang_gif_bg
        )
        // FIT_START pins the GIF to the top-left of the image view rather than centering it.
        findViewById<ImageView>(R.id.damowang_gif_img).scaleType = ImageView.ScaleType.FIT_START
        findViewById<ImageView>(R.id.damowang_gif_img).setImageURLGif(R.drawable.damowang_gif)

        // Must precede initData: requestGetDamowangConfig calls startTimeGongjiUtil, which does
        // nothing while timerGongjiUtilTime is still null.
        initTimeGongjiUtil()
        initData()
    }

    /**
     * Puts the screen into its loading state before the first config request; the response or
     * error handler then takes it out through the common BaseRequestUtil helpers.
     */
    private fun initData() {
        showEmptyLoading()
        requestGetDamowangConfig()
    }

    /**
     * Same steps as initData, so a retry behaves exactly like the first load.
     */
    override fun retry() {
        showEmptyLoading()
        requestGetDamowangConfig()
    }

    /**
     * Stops the polling timer when the screen is destroyed so periodTime no longer fires config
     * requests for a dead activity.
     */
    override fun onDestroyAct() {
        cancelTimeGongjiUtil()
    }

    /*刷新魔王信息的倒计时*/
    private val requestTimeGongjiDelayDuration = (10 * 1000).toLong()
    /**
     * Both the first delay and the repeat period are 10 * 1000 = 10000 ms, so a successful load is
     * followed by another one about 10 seconds later.
     */
    private val requestTimeGongjiPeriodDuration = (10 * 1000).toLong()
    private var timerGongjiUtilTime: TimerUtil? = null
    /**
     * Builds the timer but does not start it; each tick simply re-requests the config, and that
     * response in turn restarts the timer.
     */
    private fun initTimeGongjiUtil() {
        timerGongjiUtilTime = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                requestGetDamowangConfig()
            }
        })
    }

    /*开启计时器*/
    fun startTimeGongjiUtil(
        delay: Long = requestTimeGongjiDelayDuration,
        period: Long = requestTimeGongjiPeriodDuration
    ) {
        // Cancelling first means each call replaces the running schedule instead of adding a
        // second timer alongside it.
        cancelTimeGongjiUtil()
        // The safe call makes this a no-op until initTimeGongjiUtil has run.
        timerGongjiUtilTime?.startTimer(mContext, delay, period)
    }

    private var totalGongjiTime = 59 * 60 + 59

    /*取消计时器*/
    private fun cancelTimeGongjiUtil() {
        timerGongjiUtilTime?.cancelTime()
    }

    /**
     * Loads the boss state and restarts polling. It is called from initData, retry, each timer
     * tick, and after every attack response or error, so many calls can overlap; each one simply
     * overwrites the views with its own data.
     */
    fun requestGetDamowangConfig() {
        val str = "获取大魔王配置信息"
        RequestLogUtils.url(mTAG, str, "app/api/bigDemonlord/getBigDemonlordConfigInfo/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getDamowangConfigInfoNew(null),
            mContext,
            this@DamowangQuanguoActivity,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    RequestLogUtils.scc(mTAG, str, t)
                    // Clears the loading state set by initData or retry before the views are
                    // filled.
                    BaseRequestUtil.nextInfoCommon(mContext, this@DamowangQuanguoActivity, null)

                    var mGsonBean = t.data

                    // Restarts polling even when data is null, so an empty response still leads to
                    // another attempt 10 seconds later.
                    startTimeGongjiUtil()
                    // With null data every view keeps whatever the previous response put there.
                    if (mGsonBean != null) {
                        findViewById<TextViewApp>(R.id.jinbi_yue_text_damowang).text =
                            AppUtil.formatPrice(mGsonBean.goldBalance)


                        // The HP and attack sections become visible only once real data has
                        // arrived.
                        findViewById<LinearLayout>(R.id.xueliang_info_layout).visibility =
                            View.VISIBLE
                        findViewById<CircleImageView>(R.id.header_icon_img_damowang).setCircleImageUrl(
                            R.drawable.damowang_touxiang, 0
                        )

                        // Example: currentHp 300 and sumHp 1000 show "300/1000", and the bar below
                        // is filled 300 of 1000, i.e. 30%.
                        findViewById<TextViewApp>(R.id.xueliang_tip_text_damowang).text =
                            "${mGsonBean.currentHp}/${mGsonBean.sumHp}"
                        findViewById<TextViewApp>(R.id.xueliang_tip_text_wanjia).text =
                            "${mGsonBean.userApkSumHp}"

                        // The bar is only a display, so dragging is disabled; max is set before
                        // progress so the progress is measured against the new total.
                        findViewById<SeekBar>(R.id.seekbar_damowang).isEnabled = false
                        findViewById<SeekBar>(R.id.seekbar_damowang).max = mGsonBean.sumHp
                        findViewById<SeekBar>(R.id.seekbar_damowang).progress =
                            mGsonBean.currentHp

                        findViewById<LinearLayout>(R.id.gongjili_info_layout).visibility =
                            View.VISIBLE
                        findViewById<TextViewApp>(R.id.gongjili_tip_text).text =
                            "当前攻击力：${mGsonBean.currentAtk}点血"
                        // This listener is reattached on every refresh, replacing the previous one
                        // rather than stacking.
                        findViewById<TextViewApp>(R.id.tishi_gongji_text).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                // Opens the pager screen with code 7, passing the current user's
                                // id for both id parameters.
                                ViewPagerActivity.newInstance(
                                    mContext,
                                    7,
                                    getUserId(mContext),
                                    getUserId(mContext)
                                )
                            }

                        })
                        // Shows the per-attack price formatted with AppUtil.formatPrice and
                        // followed by the unit per attack.
                        findViewById<TextViewApp>(R.id.gongji_price_tip_text).text =
                            "${AppUtil.formatPrice(mGsonBean.attackGoldPrice)}元宝/次"
                        // The attack button only exists in working form after a successful config
                        // load; requestGongjiDamowang itself prevents concurrent attacks.
                        findViewById<LinearLayout>(R.id.gongji_text_xueliang).setOnClickListener(
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    if (AppUtil.isFastClick()) {
                                        return
                                    }

                                    requestGongjiDamowang()
                                }

                            }
                        )
                    }
                }

                // On failure the loading state is resolved by the common error helper, and polling
                // slows down instead of stopping.
                override fun error(errorInfo: String) {
                    RequestLogUtils.err(mTAG, str, errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@DamowangQuanguoActivity, errorInfo, null)
                    // 30 * 60 * 1000 = 1,800,000 ms, so after an error the next automatic reload
                    // comes after 30 minutes and then every 30 minutes.
                    startTimeGongjiUtil(30 * 60 * 1000, 30 * 60 * 1000)
                }

            }
        )
    }

    //攻击魔王
    fun requestGongjiDamowang() {
        // Only one attack request may be in flight; further taps return here until next or error
        // clears the flag.
        if (isGongjiZhong) {
            return
        }
        isGongjiZhong = true
        // The attack is sent with a default, unfilled request body.
        val bean = BaseRequestBody.ChatRoomInfo()

        val str = "攻击家族聊天室大魔王"
        RequestLogUtils.url(
            mTAG,
            str,
            "app/api/bigDemonlord/toAttack/v1_0_0"
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().gongjiDamowangNew(bean),
            mContext,
            this@DamowangQuanguoActivity,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    RequestLogUtils.scc(mTAG, str, t)
                    // Same common success handling as the config load, with an extra argument of
                    // 1.
                    BaseRequestUtil.nextInfoCommon(mContext, this@DamowangQuanguoActivity, null, 1)

                    var mGsonBean = t.data

                    // The flag is cleared before any parsing, so a null body still re-enables
                    // attacking.
                    isGongjiZhong = false
                    if (mGsonBean != null) {
                        var jiangliInfo = "元宝"
                        var jiangliNum = "1"


                        if (mGsonBean.paymentType == 3) {

                        } else if (mGsonBean.paymentType == 2) {

                        } else if (mGsonBean.paymentType == 4) {
                        }


                        /*头像框*/
                        if (mGsonBean.avatarFrameInfo != null) {
                            // Rewards are checked in a fixed priority order and only the first
                            // match is shown. For example, a response with goldNum 500 and pillNum
                            // 3 displays only the gold reward. Item rewards keep the default count
                            // "1" and carry their name in the label.
                            jiangliInfo = "头像框" + mGsonBean.avatarFrameInfo.name
                        }
                        /*气泡*/
                        else if (mGsonBean.bubbleInfo != null) {
                            jiangliInfo = "气泡" + mGsonBean.bubbleInfo.name
                        }
                        /*进场特效*/
                        else if (mGsonBean.vfxInfo != null) {
                            jiangliInfo = "进场特效" + mGsonBean.vfxInfo.name
                        }
                        /*坐骑*/
                        else if (mGsonBean.mountInfo != null) {
                            jiangliInfo = "坐骑" + mGsonBean.mountInfo.name
                        }
                        /*称号*/
                        else if (mGsonBean.titleNameInfo != null) {
                            // For titles the item name comes before the label instead of after it.
                            jiangliInfo = mGsonBean.titleNameInfo.name + "称号"
                        }
                        /*钻石*/
                        else if (mGsonBean.masonryNum > 0) {
                            jiangliInfo = "钻石"
                            jiangliNum = AppUtil.formatPrice(mGsonBean.masonryNum)
                        }
                        /*金币*/
                        else if (mGsonBean.goldNum > 0) {
                            jiangliInfo = "元宝"
                            // Gold is the only count formatted with getFormatNumberZhongwen; every
                            // other count uses formatPrice.
                            jiangliNum = AppUtil.getFormatNumberZhongwen(mGsonBean.goldNum)
                        }
                        /*易容丸*/
                        else if (mGsonBean.yrwNum > 0) {
                            jiangliInfo = "易容丸"
                            jiangliNum = AppUtil.formatPrice(mGsonBean.yrwNum)
                        }
                        /*药丸*/
                        else if (mGsonBean.pillNum > 0) {
                            jiangliInfo = "药丸"
                            jiangliNum = AppUtil.formatPrice(mGsonBean.pillNum)
                        }
                        /*技能石*/
                        else if (mGsonBean.rockNum > 0) {
                            jiangliInfo = "技能石"
                            jiangliNum = AppUtil.formatPrice(mGsonBean.rockNum)
                        }
                        /*口香糖*/
                        else if (mGsonBean.chewingGumNum > 0) {
                            jiangliInfo = "口香糖"
                            jiangliNum = AppUtil.formatPrice(mGsonBean.chewingGumNum)
                        }
                        /*铲子*/
                        else if (mGsonBean.shovelNum > 0) {
                            jiangliInfo = "铲子"
                            jiangliNum = AppUtil.formatPrice(mGsonBean.shovelNum)
                        }
                        /*掉落物品*/
                        else if (mGsonBean.attackBigDevilDropVo != null) {
                            /*掉落类型:2:金卡碎片,3:黑钻碎片,4:钻石,5:元宝*/
                            if (mGsonBean.attackBigDevilDropVo.dropGoodsType == 2) {
                                // Drops are labelled by dropGoodsType: 2, 3 and 4 each set their
                                // own label and take the count from the drop's num.
                                jiangliInfo = "金卡碎片"
                                jiangliNum = AppUtil.formatPrice(mGsonBean.attackBigDevilDropVo.num)
                            } else if (mGsonBean.attackBigDevilDropVo.dropGoodsType == 3) {
                                jiangliInfo = "黑钻碎片"
                                jiangliNum = AppUtil.formatPrice(mGsonBean.attackBigDevilDropVo.num)
                            } else if (mGsonBean.attackBigDevilDropVo.dropGoodsType == 4) {
                                jiangliInfo = "钻石"
                                jiangliNum = AppUtil.formatPrice(mGsonBean.attackBigDevilDropVo.num)
                            } else if (mGsonBean.attackBigDevilDropVo.dropGoodsType == 5) {
                                // Type 5 only sets the count and leaves jiangliInfo at its initial
                                // "元宝", so it is shown with that default label.
                                jiangliNum =
                                    AppUtil.formatPrice(mGsonBean.attackBigDevilDropVo.num)
                            } else {
                                // An unknown drop type empties the label, which suppresses the
                                // reward popup further down.
                                jiangliInfo = ""
                            }
                        } else {
                            jiangliInfo = ""
                        }

                        // The reward popup appears only when a label was chosen; the HP-loss popup
                        // below is shown either way.
                        if (jiangliInfo.length > 0) {

                            // Example: label "钻石" and count "5" give "大魔王爆出了钻石x5".
                            val str = "大魔王爆出了${jiangliInfo}x${jiangliNum}"

                            // A new view is built for every attack, so popups from quick
                            // successive attacks animate independently.
                            val tipsLayout = LayoutShenmaoResult(mContext)
                            tipsLayout.visibility = View.VISIBLE
                            tipsLayout.resultText.text = str

                            // Over 1.2 s (1200 ms) the label rises 120 dp from its start and fades
                            // from full opacity to 0.6.
                            ViewAnimator
                                .animate(tipsLayout)
                                .translationY(0f, -AppUtil.dp2px(120f).toFloat())
                                .alpha(1f, 0.6f)
                                .interpolator(LinearInterpolator())
                                .duration((1000 * 1.2).toLong())
                                .onStop(object : AnimationListener.Stop {
                                    override fun onStop() {
                                        tipsLayout.visibility = View.GONE
                                        // The view is removed when the animation ends, so the
                                        // container does not accumulate finished popups.
                                        findViewById<FrameLayout>(R.id.gongji_tip_text_layout).removeView(
                                            tipsLayout
                                        )
                                    }

                                })
                                .start()

                            // The layout params are applied after the animation was started, which
                            // works because the animation only changes translation and alpha. The
                            // label is anchored bottom-center, 72 dp above the container's bottom
                            // edge.
                            var params = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            params.bottomMargin = AppUtil.dp2px(72f)

                            tipsLayout.layoutParams = params
                            findViewById<FrameLayout>(R.id.gongji_tip_text_layout).addView(
                                tipsLayout
                            )
                        }

                        /*血量削减值*/
                        val strXueliang = "血量 -${mGsonBean.reduceHpNum}"
                        // The HP-loss label is placed top-center in the same container and fades
                        // from 1 to 0.2 over 800 ms without moving.
                        val tipsLayout2 = LayoutXueliangResult(mContext)
                        tipsLayout2.visibility = View.VISIBLE
                        tipsLayout2.resultText.text = strXueliang

                        ViewAnimator
                            .animate(tipsLayout2)
                            .alpha(1f, 0.2f)
                            .interpolator(LinearInterpolator())
                            .duration((800).toLong())
                            .onStop(object : AnimationListener.Stop {
                                override fun onStop() {
                                    // As with the reward label, it removes itself when its
                                    // animation stops.
                                    tipsLayout2.visibility = View.GONE
                                    findViewById<FrameLayout>(R.id.gongji_tip_text_layout).removeView(
                                        tipsLayout2
                                    )
                                }
                            })
                            .start()

                        val params = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        tipsLayout2.layoutParams = params

                        findViewById<FrameLayout>(R.id.gongji_tip_text_layout).addView(tipsLayout2)

                        // Hides the reward tip layout after every successful attack with a
                        // non-null body.
                        findViewById<LinearLayout>(R.id.jiangli_tip_layout).visibility = View.GONE

                        // A quick 200 ms pulse of the boss image, 1 to 1.05 and back, confirms the
                        // hit.
                        ViewAnimator.animate(findViewById<ImageView>(R.id.damowang_gif_img))
                            .scale(1f, 1.05f, 1f)
                            .interpolator(LinearInterpolator())
                            .duration((200).toLong())
                            .start()
                    }
                    /*重新获取最新数据*/
                    requestGetDamowangConfig()
                }

                // On failure the attack flag is cleared so the button works again, and the state
                // is reloaded so the HP shown matches the server.
                override fun error(errorInfo: String) {
                    RequestLogUtils.err(mTAG, str, errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@DamowangQuanguoActivity, errorInfo, null, 1)
                    isGongjiZhong = false

                    requestGetDamowangConfig()

                    // The settlement is triggered only by this substring in the error text; any
                    // other error just refreshes.
                    if (!errorInfo.isNullOrEmpty() && errorInfo.contains("被打败")) {
                        requestMowangJiangliData()
                    }
                }

            }
        )
    }


    /**
     * 获取奖励数据接口
     */
    private fun requestMowangJiangliData(
        isFromAuto: Boolean = false
    ) {
        // Automatic calls give way to an open or pending dialog; calls from the defeat error use
        // the default false and skip this check.
        if (isFromAuto && isOpenMowangJiangliTipDialog) {
            return
        }
        // No request is made while the previous reward dialog is still on screen.
        if (mFragmentMowangJiangli != null) {
            if (mFragmentMowangJiangli?.dialog != null && mFragmentMowangJiangli!!.dialog!!.isShowing) {
                return
            }
        }
        // The flag is set before the request so a second automatic call during the request is
        // turned away at the first check.
        isOpenMowangJiangliTipDialog = true

        val str = "获取大魔王结算"
        RequestLogUtils.url(mTAG, str, "app/api/bigDemonlord/getSettleInfo/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getJiesuanDamowang(),
            mContext,
            this@DamowangQuanguoActivity,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    RequestLogUtils.scc(mTAG, str, t)

                    val data = t.data
                    if (data != null) {
                        isOpenMowangJiangliTipDialog = true
                        // A new dialog fragment is built for every settlement, with 0, the
                        // settlement data and a two-line congratulation title.
                        mFragmentMowangJiangli =
                            DamowangLingquDialogFragment.newInstance(
                                0, data, "恭喜您\n" + "得到了以下奖励"
                            )
                        if (mFragmentMowangJiangli != null) {
                            mFragmentMowangJiangli?.mOnDismissListener =
                                object : MyBaseDialog2.OnDismissListener {
                                    override fun onDestroy() {
                                    }

                                    override fun onConfirmClick() {
                                    }

                                }
                        }
                        // Shown under the fragment's class name as its tag.
                        mFragmentMowangJiangli?.show(
                            mContext.supportFragmentManager, DamowangLingquDialogFragment::class.java.name
                        )
                    } else {
                        // Without data no dialog opens, so the flag is cleared to allow the next
                        // attempt.
                        isOpenMowangJiangliTipDialog = false
                    }
                }

                override fun error(errorInfo: String) {
                    RequestLogUtils.err(mTAG, str, errorInfo)
                    // A failed settlement request also clears the flag so a later defeat can try
                    // again.
                    isOpenMowangJiangliTipDialog = false
                }
            }
        )
    }
}

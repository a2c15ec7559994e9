/*
 * Draws one chat-room seat in three layers: the occupant (avatar, name, badges), a pulsing
 * speaking indicator, and a prop sequence that plays a GIF, then may show a static result image,
 * then hides. The user setter always resets the seat through showInfo before filling it in, which
 * also hides the prop layout. isSpeaking and showDaoju read flags on the PersonInfoBean they are
 * given, and their delayed callbacks write those flags back, so a caller should pass the same bean
 * again to continue or stop a sequence. The speaking animator is kept in the voice view's tag. The
 * prop timer is a field of this view, while the speaking timer is stored on the bean.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.github.florent37.viewanimator.ViewAnimator

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Seat view for a chat room, driven by PersonInfoBean through user, isSpeaking and showDaoju.
 * Calls that use delayInvoke need the view's context to be an Activity.
 */
class MaiweiView(val cxt: Context, attrs: AttributeSet? = null) : FrameLayout(cxt, attrs) {

    @Transient
    private var executorObjInstanceDaoju: ExecutorObjInstance? = null

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    private var mTAG = this.javaClass.simpleName

    /**
     * Child views are looked up lazily and cached after the first access. That first access
     * happens in init's showInfo call, after mView has inflated the layout into this view, so
     * every lookup finds its child.
     */
    private val mai_wei_id_root: LinearLayout by lazy { findViewById<LinearLayout>(R.id.mai_wei_id_root) }
    /**
     * Speaking indicator. Its tag holds the running ViewAnimator, and a null tag means no pulse is
     * running.
     */
    private val mai_wei_id_voice: View by lazy { findViewById<View>(R.id.mai_wei_id_voice) }

    private val mai_wei_id_avatar: CircleImageView by lazy { findViewById<CircleImageView>(R.id.mai_wei_id_avatar) }
    private val mai_wei_id_avatar_frame: MySVGAImageView by lazy { findViewById<MySVGAImageView>(R.id.mai_wei_id_avatar_frame) }

    /**
     * Prop container. showDaoju sets its gravity, and the icon's size, according to daojuShowType.
     */
    private val mai_wei_id_dao_ju_layout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.mai_wei_id_dao_ju_layout) }
    private val mai_wei_id_dao_ju_icon: ImageView by lazy { findViewById<ImageView>(R.id.mai_wei_id_dao_ju_icon) }

    /**
     * Made visible by the user setter only when the bean's isBlanking is 1. Every showInfo call
     * hides it.
     */
    private val mai_wei_id_bi_mai_icon: ImageView by lazy { findViewById<ImageView>(R.id.mai_wei_id_bi_mai_icon) }

    /**
     * Shown only in the empty-seat state. setName hides it whenever a name is shown.
     */
    private val mai_wei_id_shang_mai: TextViewApp by lazy { findViewById<TextViewApp>(R.id.mai_wei_id_shang_mai) }
    private val mai_wei_id_fang_zhu: TextViewApp by lazy { findViewById<TextViewApp>(R.id.mai_wei_id_fang_zhu) }
    private val mai_wei_id_zu_zhang: TextViewApp by lazy { findViewById<TextViewApp>(R.id.mai_wei_id_zu_zhang) }
    private val mai_wei_id_guan_li_yuan: TextViewApp by lazy { findViewById<TextViewApp>(R.id.mai_wei_id_guan_li_yuan) }

    private val mai_wei_id_name: TextViewApp by lazy { findViewById<TextViewApp>(R.id.mai_wei_id_name) }

    /**
     * Calling inflate with a non-null root attaches the layout to this FrameLayout and returns
     * that root, so mView is this view itself. This initializer must stay above init, because init
     * reads the child views.
     */
    private val mView: View =
        LayoutInflater.from(cxt).inflate(R.layout.maiwei_view, this as ViewGroup)

    init {
        // Since mView is this view, these params give the seat itself full width and a
        // content-sized height.
        mView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Start as an empty seat, with the placeholder avatar and every badge, prop and indicator
        // hidden.
        showInfo()
    }

    /**
     * Resets every child view to one of two base states. Both states set the placeholder avatar
     * and hide the voice indicator, blanking icon, prop layout and role badges. true shows the
     * name line, false shows the shang_mai label instead. Callers add details only after this
     * call, because it would overwrite them.
     */
    private fun showInfo(showUser: Boolean = false) {
        if (showUser) {
            mai_wei_id_avatar.setImageResource(R.drawable.yyf_kongwei_2)
            mai_wei_id_avatar.visibility = View.VISIBLE
            mai_wei_id_name.visibility = View.VISIBLE
            mai_wei_id_voice.visibility = View.INVISIBLE

            mai_wei_id_bi_mai_icon.visibility = View.INVISIBLE

            mai_wei_id_dao_ju_layout.visibility = View.INVISIBLE

            mai_wei_id_shang_mai.visibility = View.GONE
            mai_wei_id_fang_zhu.visibility = View.GONE
            mai_wei_id_zu_zhang.visibility = View.GONE
            mai_wei_id_guan_li_yuan.visibility = View.GONE
        } else {
            mai_wei_id_avatar.setImageResource(R.drawable.yyf_kongwei_2)
            mai_wei_id_avatar.visibility = View.VISIBLE
            mai_wei_id_shang_mai.visibility = View.VISIBLE
            mai_wei_id_voice.visibility = View.INVISIBLE

            mai_wei_id_bi_mai_icon.visibility = View.INVISIBLE

            mai_wei_id_dao_ju_layout.visibility = View.INVISIBLE

            mai_wei_id_fang_zhu.visibility = View.GONE
            mai_wei_id_zu_zhang.visibility = View.GONE
            mai_wei_id_guan_li_yuan.visibility = View.GONE
            mai_wei_id_name.visibility = View.GONE
        }
    }

    /**
     * Setting a bean redraws the seat. A null bean, a null userInfo, or a userId of 0 or less
     * gives the empty state; in the last two cases the second showInfo also hides the blanking
     * icon set just before. Otherwise the avatar, name and the fang_zhu and zu_zhang badges are
     * filled in. Any exception is logged, and the views stay as far as they got.
     */
    var user: PersonInfoBean? = null
        set(info) {
        // Stored before drawing, so the getter returns the new bean even if drawing throws.
        field = info
        try {
            info?.apply {
                // Resets first so badges from a previous occupant of this seat do not carry over.
                // This also hides the prop layout.
                showInfo(showUser = true)
                if (isBlanking == 1) {
                    mai_wei_id_bi_mai_icon.visibility = View.VISIBLE
                } else {
                    mai_wei_id_bi_mai_icon.visibility = View.INVISIBLE
                }
                // run returns the value of its last if, which is Unit and not null, so the elvis
                // fallback below runs only when userInfo itself is null.
                userInfo?.run {
                    // For example, a bean whose userInfo has userId 0 is drawn as an empty seat.
                    if (userId <= 0) {
                        showInfo(showUser = false)
                    } else {
                        setAvatar(this.headIcon)
                        // Qualified with this@MaiweiView because inside run the receiver is
                        // userInfo. This selects the view's private setName.
                        this@MaiweiView.setName(this.nickname)

                        MyLogUtils.item(
                            mTAG, "昵称: ${this.nickname}   " +
                                    "房主: ${this.isFangZhu()}   " +
                                    "族长: ${this.isZuZhang()}"
                        )
                        // The badge text is set in code each time the badge is shown, whatever
                        // text the layout holds.
                        if (this.isFangZhu()) {
                            mai_wei_id_fang_zhu.text = "房主"
                            mai_wei_id_fang_zhu.visibility = View.VISIBLE
                        } else {
                            mai_wei_id_fang_zhu.visibility = View.GONE
                        }
                        if (this.isZuZhang()) {
                            mai_wei_id_zu_zhang.text = "族长"
                            mai_wei_id_zu_zhang.visibility = View.VISIBLE
                        } else {
                            mai_wei_id_zu_zhang.visibility = View.GONE
                        }
                    }
                } ?: showInfo(showUser = false)
            } ?: showInfo()
        } catch (e: Exception) {
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Loads the URL with Glide and shows the empty-seat drawable both while loading and on error.
     * Loading into the avatar view ties the request to that view, so a newer load into the same
     * view replaces a pending one.
     */
    private fun setAvatar(url: String?) {
        val options = RequestOptions()
            .placeholder(R.drawable.yyf_kongwei_2)  //占位符
            .error(R.drawable.yyf_kongwei_2)          //错误占位符
        Glide.with(mai_wei_id_avatar)
            .load(url)
            .apply(options)
            .into(mai_wei_id_avatar)


    }

    /**
     * Exposes the cached avatar view and, below, its frame view, so callers can use the same
     * instances this class updates.
     */
    val avatar get() = mai_wei_id_avatar

    val avatarFrame get() = mai_wei_id_avatar_frame

    /**
     * Shows the nickname, or the fixed fallback text when the name is null or empty. In both cases
     * the name line replaces the shang_mai label.
     */
    private fun setName(name: String?) {
        if (name.isNullOrEmpty()) {
            mai_wei_id_name.text = "暂无昵称"
        } else {
            mai_wei_id_name.text = name
        }
        mai_wei_id_name.visibility = View.VISIBLE
        mai_wei_id_shang_mai.visibility = View.GONE
    }

    /**
     * Starts or stops the speaking pulse, driven by info.isVoiceing. A non-zero value shows the
     * indicator and schedules a stop after 1000 ms through a timer stored on the bean. Zero
     * cancels the timer and the animation at once. Exceptions are caught and logged.
     */
    fun isSpeaking(info: PersonInfoBean) {
        try {
            if (info.isVoiceing != 0) {        //说话了
                mai_wei_id_voice.visibility = View.VISIBLE
                // The tag check keeps animations from stacking: if a pulse is already running, a
                // second call leaves it alone.
                if (mai_wei_id_voice.tag == null) {
                    // The pulse fades alpha from 1 to 0.2 and scales from 0.8 to 1.0 over 1000 ms,
                    // repeating until it is cancelled.
                    val animator = ViewAnimator.animate(mai_wei_id_voice)
                        .alpha(1f, 0.2f) //透明度
                        .scale(0.8f, 1.0f)
                        .interpolator(LinearInterpolator())
                        .repeatCount(Animation.INFINITE)
                        .duration(1000).start()
                    // Kept in the tag so the stop callback and the not-speaking branch can cancel
                    // it later.
                    mai_wei_id_voice.tag = animator
                }

                // The timer belongs to the bean, so it follows the person's data rather than this
                // seat view.
                if (info.executorObjInstanceVoice == null) {
                    info.executorObjInstanceVoice = ExecutorObjInstance()
                }

                // This needs an Activity context. Otherwise the cast throws, the catch below logs
                // it and no stop is scheduled, so the pulse runs until a call with isVoiceing 0.
                info.executorObjInstanceVoice?.delayInvoke(
                    cxt as Activity,
                    1000,
                    object : ExecutorObj.DelayCallBack {
                        // Stops the pulse, then clears the tag and the bean's timer and sets
                        // isVoiceing to 0. Because isVoiceing is 0 by that point, the visibility
                        // expression always gives INVISIBLE.
                        override fun callBack() {
                            if (mai_wei_id_voice.tag != null) {
                                if (mai_wei_id_voice.tag is ViewAnimator) {
                                    (mai_wei_id_voice.tag as ViewAnimator?)?.cancel()
                                }
                            }
                            mai_wei_id_voice.tag = null
                            info.executorObjInstanceVoice = null
                            info.isVoiceing = 0
                            mai_wei_id_voice.visibility =
                                if (info.isVoiceing == 0 || info.isBlanking != 0) View.INVISIBLE else View.VISIBLE
                        }
                    })
            } else {                          //未说话了
                // Destroys any pending stop but leaves the field set, so the next speaking call
                // reuses this instance instead of creating one.
                info.executorObjInstanceVoice?.destroy()

                // The type check skips a tag that holds something other than a ViewAnimator. The
                // tag is cleared either way.
                if (mai_wei_id_voice.tag != null) {
                    if (mai_wei_id_voice.tag is ViewAnimator) {
                        (mai_wei_id_voice.tag as ViewAnimator).cancel()
                    }
                }

                // With the tag cleared, the next speaking call starts a fresh animation.
                mai_wei_id_voice.tag = null
                mai_wei_id_voice.visibility = View.INVISIBLE
            }

        } catch (e: Exception) {
            // Logged under a fixed tag rather than mTAG.
            MyLogUtils.err("MaiWeiView", "发生异常", e.message)
            e.printStackTrace()
        }
    }


    /**
     * Toggles the fang_zhu badge without changing its text. The default false hides it.
     */
    private fun isFangZhu(isFangZhu: Boolean = false) {
        if (isFangZhu) {
            mai_wei_id_fang_zhu.visibility = View.VISIBLE
        } else {
            mai_wei_id_fang_zhu.visibility = View.GONE
        }
    }

    /**
     * Toggles the guan_li_yuan badge. showInfo always hides this badge on every reset.
     */
    private fun isGuanli(isGuanli: Boolean = false) {
        if (isGuanli) {
            mai_wei_id_guan_li_yuan.visibility = View.VISIBLE
        } else {
            mai_wei_id_guan_li_yuan.visibility = View.GONE
        }
    }

    private fun useDaoju() {

    }

    /**
     * Runs the prop display for this seat from the bean's isEmpty, isShowDaojuGif,
     * isForceRefreshDaojuGif, daojuShowType, daojuResult and name. When isShowDaojuGif is 1, it
     * plays a type-specific GIF and schedules two callbacks on this view's timer: one replaces the
     * GIF with a result image or hides it, the other ends the sequence. Those callbacks write
     * isShowDaojuGif back into the same bean. Exceptions are logged.
     */
    fun showDaoju(info: PersonInfoBean) {
        try {
            // Reset unless a playing prop GIF is kept as is: hide the prop, stop a running GIF and
            // cancel this view's pending timer before the new state is applied.
            val keepDaojuGif = info.isEmpty == 0 && info.isShowDaojuGif == 1 &&
                    info.isForceRefreshDaojuGif == 0 &&
                    (mai_wei_id_dao_ju_icon.drawable as? GifDrawable)?.isRunning == true
            if (!keepDaojuGif) {
                mai_wei_id_dao_ju_layout.visibility = View.GONE
                if (mai_wei_id_dao_ju_icon.drawable is GifDrawable) {
                    (mai_wei_id_dao_ju_icon.drawable as GifDrawable).stop()
                }
                executorObjInstanceDaoju?.destroy()
            }


            // Icon sizes in pixels: 48 dp for types 1, 2 and unknown types, 58 dp for types 3 and
            // 4.
            val icon48 = AppUtil.dp2px(48.0f)
            val icon58 = AppUtil.dp2px(58.0f)
            // Empty seat: hide the prop and stop it whatever isShowDaojuGif says. The bean's flags
            // are left unchanged.
            if (info.isEmpty != 0) {  //如果麦位是空的
                mai_wei_id_dao_ju_layout.visibility = View.GONE
                if (mai_wei_id_dao_ju_icon.drawable is GifDrawable) {
                    (mai_wei_id_dao_ju_icon.drawable as GifDrawable).stop()
                }
                executorObjInstanceDaoju?.destroy()

            } else {
                // Any value other than 0 keeps the layout visible, including 2, which the result
                // callback sets while a static result is shown.
                mai_wei_id_dao_ju_layout.visibility =
                    if (info.isShowDaojuGif != 0) View.VISIBLE else View.GONE    //显示或隐藏道具图标

                // Only 0 and 1 have branches. For 2, nothing runs beyond the reset and the
                // visibility line above, so the result image already in the icon stays on screen.
                when (info.isShowDaojuGif) {
                    0 -> {        //不显示道具
                        // Destroys the bean's timer. This view's timer was already destroyed by
                        // the reset above.
                        info.executorObjInstanceDaoju?.destroy()
                        if (mai_wei_id_dao_ju_icon.drawable is GifDrawable) {
                            (mai_wei_id_dao_ju_icon.drawable as GifDrawable).stop()
                        }
                    }
                    1 -> {       //显示道具
                        // Same test as keepDaojuGif. An unforced call while the GIF is running
                        // returns here and leaves the animation and timer as they are. A non-zero
                        // isForceRefreshDaojuGif restarts the sequence instead.
                        if (
                            info.isForceRefreshDaojuGif == 0 &&
                            mai_wei_id_dao_ju_icon.drawable is GifDrawable &&
                            (mai_wei_id_dao_ju_icon.drawable as GifDrawable).isRunning
                        ) return
                        // Uses up the force flag, so a repeated call with the same bean does not
                        // restart the GIF again.
                        info.isForceRefreshDaojuGif = 0

                        // Chooses the GIF, container gravity and icon size by daojuShowType,
                        // passing loop count 0 each time. An unknown type falls back to the type 1
                        // GIF at 48 dp.
                        when (info.daojuShowType) {
                            1 -> {      //猜拳图标
                                mai_wei_id_dao_ju_layout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
                                mai_wei_id_dao_ju_icon.viewSetLayoutParamsWh( icon48, icon48)
                                mai_wei_id_dao_ju_icon.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_cai_quan_gif,
                                    0
                                )
                            }
                            2 -> {      //投掷图标
                                mai_wei_id_dao_ju_layout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
                                mai_wei_id_dao_ju_icon.viewSetLayoutParamsWh( icon48, icon48)
                                mai_wei_id_dao_ju_icon.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_tou_zi_gif,
                                    0
                                )
                            }
                            // Type 3 centers only horizontally and uses the larger 58 dp icon.
                            3 -> {      //霸灯图标
                                mai_wei_id_dao_ju_layout.gravity = Gravity.CENTER_HORIZONTAL
                                mai_wei_id_dao_ju_icon.viewSetLayoutParamsWh( icon58, icon58)
                                mai_wei_id_dao_ju_icon.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_bao_deng_gif,
                                    0
                                )
                            }
                            // Type 4 uses a drawable named by the bean's name string in this app's
                            // package.
                            4 -> {      //特殊道具

                                mai_wei_id_dao_ju_layout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
                                mai_wei_id_dao_ju_icon.viewSetLayoutParamsWh( icon58, icon58)

                                // When name is null or empty, no image is set and the icon keeps
                                // its previous drawable.
                                if (!info.name.isNullOrEmpty()) {
                                    try {
                                        // getIdentifier returns 0 when no drawable has that name,
                                        // and that 0 is passed on as the resource id.
                                        val gif = resources.getIdentifier(
                                            info.name, "drawable",
                                            cxt.packageName
                                        )
                                        mai_wei_id_dao_ju_icon.setImageURLGifLoopCount(
                                            gif,
                                            0
                                        )
                                    } catch (e: Exception) {
                                        MyLogUtils.err(mTAG, "发生异常", e.message)
                                        e.printStackTrace()
                                    }
                                }
                            }
                            else -> {
                                mai_wei_id_dao_ju_layout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
                                mai_wei_id_dao_ju_icon.viewSetLayoutParamsWh( icon48, icon48)
                                mai_wei_id_dao_ju_icon.setImageURLGifLoopCount(
                                    R.drawable.dao_ju_icon_dj_cai_quan_gif,
                                    0
                                )
                            }
                        }
                        /*延时显示结果并隐藏道具*/
                        if (executorObjInstanceDaoju == null) {
                            // Created once and then reused. Each reset destroys it, and the next
                            // sequence calls delayInvoke on the same instance.
                            executorObjInstanceDaoju = ExecutorObjInstance()
                        }

                        // Registers two callbacks, paired with 3500 ms and with 2000 ms. Both
                        // capture this info, so they update the bean passed to this call and not
                        // any bean passed later.
                        executorObjInstanceDaoju?.delayInvoke(cxt,
                            3500,
                            object : ExecutorObj.DelayCallBack {
                                // Ends the sequence: stops any GIF, clears the bean's timer field
                                // and sets isShowDaojuGif to 0, so the visibility expression below
                                // always gives GONE.
                                override fun callBack() {
                                    (mai_wei_id_dao_ju_icon.drawable as? GifDrawable)?.stop()
                                    info.executorObjInstanceDaoju = null
                                    info.isShowDaojuGif = 0

                                    mai_wei_id_dao_ju_layout.visibility =
                                        if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE    //隐藏道具图标
                                }
                            },
                            2000,
                            object : ExecutorObj.DelayCallBack {
                                // Stops the GIF. For types 1 and 2 it shows a static result and
                                // marks isShowDaojuGif as 2, so a later showDaoju keeps that
                                // result visible. Any other type ends the sequence here.
                                override fun callBack() {
                                    (mai_wei_id_dao_ju_icon.drawable as? GifDrawable)?.stop()
                                    when (info.daojuShowType) {   //显示静态结果图
                                        1 -> {
                                            mai_wei_id_dao_ju_layout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
                                            mai_wei_id_dao_ju_icon.viewSetLayoutParamsWh(icon48, icon48)
                                            info.isShowDaojuGif = 2
                                            // daojuResult values 1 to 3 select the three cai_quan
                                            // result images. Any other value shows the bu image,
                                            // the same as 3.
                                            when (info.daojuResult) {
                                                1 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_cai_quan_result_jian_dao
                                                    )
                                                }
                                                2 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_cai_quan_result_shi_tou
                                                    )
                                                }
                                                3 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_cai_quan_result_bu
                                                    )
                                                }
                                                else -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_cai_quan_result_bu
                                                    )
                                                }
                                            }
                                        }
                                        2 -> {
                                            mai_wei_id_dao_ju_layout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
                                            mai_wei_id_dao_ju_icon.viewSetLayoutParamsWh(icon48, icon48)

                                            info.isShowDaojuGif = 2
                                            // daojuResult values 1 to 6 select the matching tou_zi
                                            // result image. Any other value shows result 3.
                                            when (info.daojuResult) {
                                                1 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_tou_zi_result_1
                                                    )
                                                }
                                                2 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_tou_zi_result_2
                                                    )
                                                }
                                                3 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_tou_zi_result_3
                                                    )
                                                }
                                                4 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_tou_zi_result_4
                                                    )
                                                }
                                                5 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_tou_zi_result_5
                                                    )
                                                }
                                                6 -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_tou_zi_result_6
                                                    )
                                                }
                                                else -> {
                                                    mai_wei_id_dao_ju_icon.setImageURL(
                                                        R.drawable.dao_ju_icon_dj_tou_zi_result_3
                                                    )
                                                }
                                            }
                                        }
                                        else -> {
                                            // Types other than 1 and 2 have no result image, so
                                            // the prop is hidden here without waiting for the 3500
                                            // ms callback.
                                            info.executorObjInstanceDaoju?.destroy()
                                            info.executorObjInstanceDaoju = null
                                            info.isShowDaojuGif = 0

                                            mai_wei_id_dao_ju_layout.visibility =
                                                if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE    //隐藏道具图标
                                        }
                                    }

                                }
                            })


                    }
                }
            }
        } catch (e: Exception) {
            // The error is only logged. Whatever visibility, image or flags were already changed
            // stay as they are.
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}

/*
 * Fills a full-width, wrap-height info panel that overlays a playing video with one post's data:
 * topic tag, poster profile, location, coin count, invitation countdown or offline state, and
 * invitation details. The constructor inflates the layout into this FrameLayout, and setData then
 * writes every child from a DataInfoBean and the caller's flags. setData resets each field it
 * depends on (topic flag, tip flag, margins, drawables), so the same instance can be filled again
 * with another item. The getters and the show/hide helpers let other code reach or toggle the same
 * child views after setData.
 */
package prilenix.hzy.wukong.video

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.getSingeInfoStatus
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.toSumTimeRange
import hzy.app.networklibrary.util.toYaoyueTime
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.ClickableImageSpan
import hzy.app.networklibrary.view.TextViewApp
import kotlinx.android.synthetic.main.video_layout_person_info_layout.view.*
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * @describe：视频播放界面的用户个人信息
 *
 */

class VideoPersonInfoLayout constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Holds the root returned by inflate. Because inflate is given this FrameLayout as root, the
     * layout is attached to it and the returned root is this instance itself.
     */
    private lateinit var view: View

    /**
     * Runs during construction, so the children exist before any setData or getter call.
     */
    init {
        init(context)
    }

    /**
     * 初始化
     * @param mContext Context
     */
    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.video_layout_person_info_layout, this)
        // Sets width to MATCH_PARENT (-1) and height to WRAP_CONTENT (-2).
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    /**
     * Only a subset of the parameters is read here. mContext supplies the user id and the fragment
     * manager for the dialog. The two outside views are the tips this method shows or hides, and
     * isFromMain decides whether those tips may appear at all.
     */
    fun setData(mContext: BaseActivity, mFragment: TxVideoPlayFragment, position: Int, list: ArrayList<DataInfoBean>, info: DataInfoBean, isFromUser: Boolean, fuhe_tiaojian_tip_text_out: View, isFromMain: Boolean, fuhe_tiaojian_tip_text_out_lastpage: View, totalNum: Int, isFromNotifyComment: Boolean) {
        // Starts non-clickable. Setting a click listener below makes the view clickable again, so
        // it only takes clicks when informationInfo.type is 0.
        view.huati_tip_text_layout.isClickable = false
        // Cleared first and set to 1 in each branch that builds a topic label. The click handler
        // refuses any click while it is 0.
        info.isShowTopicGuide = 0
        // Clears the 2dp bottom margin, which only the topic branches add back.
        view.huati_tip_text.viewSetLayoutParamsMarginLinear(0, 0, 0, 0)
        if (info.informationInfo.type == 0) {
            val dp16 = AppUtil.dp2px(16F)
            val drawable = resources.getDrawable(R.drawable.huati_huo)
            // An image span needs explicit bounds. Here the icon is drawn as a 16dp square.
            drawable.setBounds(0, 0, dp16, dp16)
            val span = ClickableImageSpan(drawable)
            var showText = ""
            if (info.informationInfo.objectType == 0) {
                showText = if (info.informationInfo.categoryName.isNullOrEmpty()) {
                    "#用户问答"
                } else {
                    "#" + info.informationInfo.categoryName
                }
                // The label is the tag, four spaces, the user count and "人". The icon replaces the
                // third of those spaces.
                val newSpanHuati = "$showText    ${info.informationInfo.category.userCount}人"
                val spanHuati = SpannableString(newSpanHuati)
                // The span covers indices showText.length+2 to +3. For "#用户问答" (length 5) that is
                // 7..8, which leaves two spaces before the icon and one after it.
                spanHuati.setSpan(span, showText.length + 2, showText.length + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                view.huati_tip_text.viewSetLayoutParamsMarginLinear(0, 0, 0, AppUtil.dp2px(2F))
                view.huati_tip_text.text = spanHuati
                info.isShowTopicGuide = 1
            } else if (info.informationInfo.objectType == 1) {
                showText = "#语录·感悟"
                val newSpanHuati = "$showText    ${info.informationInfo.category.userCount}人"
                val spanHuati = SpannableString(newSpanHuati)
                // A fixed index is used because "#语录·感悟" has length 6. So 8..9 is the same
                // third-space position as in the branch above.
                spanHuati.setSpan(span, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                view.huati_tip_text.viewSetLayoutParamsMarginLinear(0, 0, 0, AppUtil.dp2px(2F))
                view.huati_tip_text.text = spanHuati
                info.isShowTopicGuide = 1
            } else {
                showText = "#用户自荐"
                val newSpanHuati = "$showText    ${info.informationInfo.category.userCount}人"
                val spanHuati = SpannableString(newSpanHuati)
                // "#用户自荐" has length 5, so 7..8 again puts the icon on the third space.
                spanHuati.setSpan(span, 7, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                view.huati_tip_text.viewSetLayoutParamsMarginLinear(0, 0, 0, AppUtil.dp2px(2F))
                view.huati_tip_text.text = spanHuati
                info.isShowTopicGuide = 1
            }
            view.huati_tip_text_layout.visibility = View.VISIBLE

            view.huati_tip_text_layout.setOnClickListener {
                // Blocks clicks while no topic label was built, and drops rapid repeat taps.
                if (info.isShowTopicGuide <= 0) return@setOnClickListener
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                // The tip dialog is shown only when getSingeInfoStatus returns 0. Any other status
                // makes the click do nothing in this handler.
                if (getSingeInfoStatus(mContext) == 0) {//信息完善了再开始拍视频
                    AppTipDialogFragment.newInstance("请先完善资料\n才能点击此处参与话题录制", "", R.color.gray_3, true, true,
                            "完善资料",
                            "取消",
                            R.color.white,
                            R.color.gray_6,
                            R.drawable.maincolor_big_bg_selector,
                            R.drawable.corner_big_gray_ec_gradient,
                            true
                    ).also { dialog ->
                        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {

                            }

                            override fun onDestroy() {

                            }
                        }
                    }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                }
            }
        } else {
            view.huati_tip_text_layout.visibility = View.GONE
        }

        // Adds 12dp side margins to the topic row only for these two entry points. Nothing in this
        // method resets them for other entry points.
        if (isFromUser || isFromNotifyComment) {
            val margin12dp = resources.getDimensionPixelSize(R.dimen.dp_12)
            view.huati_tip_text_layout.viewSetLayoutParamsMarginLinear(margin12dp, 0, margin12dp, 0)
        }

        // The shown name passes through AppUtil.hideName, but visibility is decided by the raw
        // name being null or empty.
        view.name_text.text = AppUtil.hideName(info.singleInfo.userName)
        view.name_text.visibility = if (info.singleInfo.userName.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.zhiye_text.text = info.singleInfo.occupation
        view.zhiye_text.visibility = if (info.singleInfo.occupation.isNullOrEmpty()) View.GONE else View.VISIBLE

        val age = info.singleInfo.age
        // A zero or negative age leaves the text empty rather than showing "0".
        view.sex_age_text.text = if (age <= 0) "" else info.singleInfo.age.toString()
        // The selected state is true for any sex value other than 0.
        view.sex_age_text.isSelected = info.singleInfo.sex != 0

        // A null or empty status hides the label. "其他" shows "用户&大使" only when hasMatchInfo is
        // non-zero and hides it otherwise. Any other value shows "用户".
        if (!info.singleInfo.maritalStatus.isNullOrEmpty()) {
            if (info.singleInfo.maritalStatus == "其他") {
                if (info.hasMatchInfo == 0) {
                    view.zhuangtai_text.visibility = View.GONE
                } else {
                    view.zhuangtai_text.visibility = View.VISIBLE
                    view.zhuangtai_text.text = "用户&大使"
                }
            } else {
                view.zhuangtai_text.visibility = View.VISIBLE
                view.zhuangtai_text.text = "用户"
            }
        } else {
            view.zhuangtai_text.visibility = View.GONE
        }
        var changzhudi = ""

        // Coordinates are used only when both are non-zero. Then a province is required: with all
        // three parts the result is "county · city", with city and province only the city, with
        // province only the province. A city without a province yields "". If either coordinate is
        // 0, the stored permanent address is used, or "" when it is null.
        changzhudi = if (info.userInfo.lat.toDouble() != 0.0 && info.userInfo.lon.toDouble() != 0.0) {
            if (!info.userInfo.province.isNullOrEmpty() && !info.userInfo.city.isNullOrEmpty() && !info.userInfo.county.isNullOrEmpty()) {
                "${info.userInfo.county} · ${info.userInfo.city}"
            } else if (!info.userInfo.province.isNullOrEmpty() && !info.userInfo.city.isNullOrEmpty()) {
                info.userInfo.city
            } else if (!info.userInfo.province.isNullOrEmpty()) {
                info.userInfo.province
            } else
                ""
        } else {
           info.singleInfo.permanentAddr ?: ""
        }
        view.changzhudi_text.visibility = if (changzhudi.isEmpty()) View.GONE else View.VISIBLE

        view.jinbi_text_yaoyue.text = AppUtil.formatPrice(info.coinNum)

        view.sex_age_text.setTextColor(resources.getColor(R.color.white))
        view.jinbi_text_yaoyue.setTextColor(resources.getColor(R.color.white))

        view.changzhudi_text.text = changzhudi

        // With showFuheTip set to 0 here, the check below takes its else path and the outer tip is
        // hidden.
        info.showFuheTip = 0
        if (info.showFuheTip == 1) {
            fuhe_tiaojian_tip_text_out.visibility = if (isFromMain) View.VISIBLE else View.GONE
        } else {
            fuhe_tiaojian_tip_text_out.visibility = View.GONE
        }

        // The last-page tip takes priority: it hides the regular tip and shows its own only when
        // isFromMain is true.
        if (info.showLastPageTip == 1) {
            if (info.showFuheTip == 1 || info.showFuheTip == 2) {
                info.showFuheTip = 2
            } else {
                info.showFuheTip = 0
            }

            fuhe_tiaojian_tip_text_out.visibility = View.GONE
            fuhe_tiaojian_tip_text_out_lastpage.visibility = if (isFromMain) View.VISIBLE else View.GONE
        } else {
            fuhe_tiaojian_tip_text_out_lastpage.visibility = View.GONE
        }

        // Remaining milliseconds equal the creation time plus waitTime minutes minus now. Created
        // 10 minutes ago with waitTime 30 gives 1,200,000 ms, which is 1200 s.
        val shengyuTime = info.createTimeLong + info.waitTime * 60 * 1000 - System.currentTimeMillis()
        // Integer division truncates, so 999 ms left becomes 0 s and the post counts as expired.
        val shengyuTimeSeconds = shengyuTime / 1000L
        // A countdown is shown only while time remains and status is 0. Otherwise the post is
        // shown as offline.
        if (shengyuTimeSeconds > 0 && info.status == 0) {
            view.dengdai_shichang_tip_text_yaoyue.text = FormatTimeUtil.formatTimeMsToHmsEn(1000L * kotlin.math.max(0L, shengyuTimeSeconds))

            // 60 seconds or less turns the countdown red. The color is set in both branches so a
            // reused view never keeps the previous item's color.
            if (shengyuTimeSeconds <= 60) {//如果时间低于1分钟文本颜色变成红色
                view.dengdai_shichang_tip_text_yaoyue.setTextColor(resources.getColor(R.color.red_f0))
            } else {
                view.dengdai_shichang_tip_text_yaoyue.setTextColor(resources.getColor(R.color.white))
            }
            showYaoyueInfo()

            val userId = getUserId(mContext)
            // Runs after showYaoyueInfo has made the join button visible, so the poster viewing
            // their own post ends with it hidden.
            if (userId == info.singleInfo.userId) {//判断是自己，不能报名自己的约会
                getCanyuYaoyue().visibility = View.GONE
            }
            // INVISIBLE keeps the offline-time row's space while hiding its text.
            view.lixian_shijian_tip_text.visibility = View.INVISIBLE

        } else {
            view.dengdai_shichang_tip_text_yaoyue.setTextColor(resources.getColor(R.color.white))
            view.dengdai_shichang_tip_text_yaoyue.text = "已离线"
            hideYaoyueInfo()

            // The label reads "约会中" with no icon only when status is 1 and isReceiveGift is
            // non-zero. Every other case shows "邀约" with the gift icon on the left.
            if (info.status == 1) {
                if (info.userInfo.isReceiveGift != 0)
                {
                    getWuYaoyueTipText().text = "约会中"
                    // Passing 0 for every side clears any icon left from an earlier item.
                    getWuYaoyueTipText().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    getWuYaoyueTipText().text = "邀约"
                    getWuYaoyueTipText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_2, 0, 0, 0)
                }
            } else {
                getWuYaoyueTipText().text = "邀约"
                getWuYaoyueTipText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_2, 0, 0, 0)
            }

            val userId = getUserId(mContext)
            // Runs after hideYaoyueInfo made this layout visible, so the poster's own post hides
            // it.
            if (userId == info.singleInfo.userId) {
                getWuYaoyueLayout().visibility = View.GONE
            }

            // The offline-time row is shown only when toSumTimeRange produces text.
            if (toSumTimeRange(info.offlineTimeLong).isEmpty()) {
                view.lixian_shijian_tip_text.visibility = View.INVISIBLE
            } else {
                view.lixian_shijian_tip_text.visibility = View.VISIBLE
            }
        }

        // Written in both branches. In the countdown branch it is set but stays invisible.
        view.lixian_shijian_tip_text.text = "${toSumTimeRange(info.offlineTimeLong)}在线"
        view.content_text_yaoyue.text = info.content
        view.content_text_yaoyue.visibility = if (info.content.isNullOrEmpty()) View.GONE else View.VISIBLE

        view.didian_text_yaoyue.text = info.appointmentAddr
        view.didian_text_yaoyue.visibility = if (info.appointmentAddr.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A time of 0 or less hides the row whatever the formatter returns.
        view.shijian_text_yaoyue.text = info.appointmentTimeLong.toYaoyueTime()
        view.shijian_text_yaoyue.visibility = if (info.appointmentTimeLong > 0) View.VISIBLE else View.GONE

        // The invitation type maps 0, 1 and 2 to their labels. Any other value falls back to the
        // same label as 1.
        view.yaoyue_type_text.text = when (info.type) {
            0 -> {
                "聊天"
            }
            1 -> {
                "约见"
            }
            2 -> {
                "奔现"
            }
            else -> {
                "约见"
            }
        }

        // The distance row is hidden for every item.
        view.dangqianjuli_text.visibility = View.GONE
    }

    /**
     * setData writes this countdown once, and nothing in this class refreshes it. This getter
     * gives other code access to the view so it can update it.
     */
    fun getDengtaishichangText(): TextView = view.dengdai_shichang_tip_text_yaoyue

    fun getLixianTimeText(): TextView = view.lixian_shijian_tip_text

    fun getCanyuYaoyue(): TextView = view.canyu_yaoyue_text

    fun getYaoyueInfoLayout(): FrameLayout = view.yaoyue_info_layout

    fun getWuYaoyueLayout(): LinearLayout = view.wu_yaoyue_layout

    fun getWuYaoyueTipText(): TextView = view.wu_yaoyue_tip_text

    fun getNameText(): TextView = view.name_text

    fun getViewTempMargin(): View = view.view_temp_margin_tip

    /**
     * Switches to the offline state: hides the info layout and join button and shows the
     * no-invitation layout. It is the exact inverse of showYaoyueInfo.
     */
    fun hideYaoyueInfo() {
        getYaoyueInfoLayout().visibility = View.GONE
        getCanyuYaoyue().visibility = View.GONE
        getWuYaoyueLayout().visibility = View.VISIBLE
     }

     /**
      * Switches to the active state, showing the invitation details and join button. A later call
      * in setData may still hide the join button for the poster's own post.
      */
     fun showYaoyueInfo() {
        getYaoyueInfoLayout().visibility = View.VISIBLE
        getCanyuYaoyue().visibility = View.VISIBLE
        getWuYaoyueLayout().visibility = View.GONE

     }
}

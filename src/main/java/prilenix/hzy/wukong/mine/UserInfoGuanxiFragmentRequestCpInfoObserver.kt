/*
 * Handles the CP info response for UserInfoGuanxiFragment. On success it fills the fragment's view
 * with the user's and the CP's avatar and nickname, a days-together or no-CP message, and an
 * action button. The button's click handler chooses its action from the button's current label.
 * Because of that, the labels set in next must match the strings compared in onClick exactly.
 * Errors are only logged.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.TextViewApp

import kotlin.math.abs

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * description : 请求cp信息观察者
 */
class UserInfoGuanxiFragmentRequestCpInfoObserver constructor(
    private val fragment: UserInfoGuanxiFragment,
    private val title: String,
    activity: BaseActivity
) : HttpObserver<PersonInfoBean>(activity) {

    override fun next(t: BaseResponse<PersonInfoBean>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        // True when the logged-in user id equals the fragment's objectId. It picks the wording and
        // decides whether the unbind button shows.
        val is_mine = mContext.getUserId() == fragment.objectId
        // When data is null, the view is left unchanged and no click listeners are attached.
        t.data?.let { data ->
            val mView = fragment.mView
            data.userInfo?.let {
                mView.findViewById<ImageView>(R.id.header_icon_img_qinmi).setCircleImageUrl(it.headIcon)
                (mView.findViewById(R.id.name_text_qinmi) as TextViewApp).text =
                    it.nickname
            }
            data.cpUserInfo?.let {
                mView.findViewById<ImageView>(R.id.header_icon_img_qinmi2).setCircleImageUrl(it.headIcon, 0)
                (mView.findViewById(R.id.name_text_qinmi2) as TextViewApp).text =
                    it.nickname
                // The day count comes from the absolute gap between now and cpCreateTime, passed
                // to FormatTimeUtil.getDaysByMs. Using abs means a creation time ahead of the
                // clock still gives a positive count. A null or empty time falls back to one day.
                if (!data.cpCreateTime.isNullOrEmpty()) {
                    (mView.findViewById(R.id.cp_tip_text) as TextViewApp).text =
                        "在一起${
                            FormatTimeUtil.getDaysByMs(abs(System.currentTimeMillis() - data.cpCreateTime.timToLong()))
                        }天"

                } else {
                    (mView.findViewById(R.id.cp_tip_text) as TextViewApp).text = "在一起1天"
                }
                (mView.findViewById(R.id.jiechucp_text) as ShapeTextView).text = "解除CP"
                (mView.findViewById(R.id.jiechucp_text) as ShapeTextView).visibility = when {
                    // When a CP exists, only the profile owner sees the unbind button.
                    is_mine -> View.VISIBLE
                    else -> View.GONE
                }
            } ?: {
                // With no CP, a placeholder drawable and owner-dependent texts are shown, and the
                // button is visible for both owner and visitor.
                mView.findViewById<ImageView>(R.id.header_icon_img_qinmi2).setCircleImageUrl(R.drawable.circle_color_fc1c, 0)
                (mView.findViewById(R.id.name_text_qinmi2) as TextViewApp).text = "暂无CP"
                (mView.findViewById(R.id.cp_tip_text) as TextViewApp).text =
                    if (is_mine) "还没有CP哦" else "Ta还没有CP哦"
                (mView.findViewById(R.id.jiechucp_text) as ShapeTextView).text =
                    if (is_mine) "去求婚" else "成为Ta的CP"
                (mView.findViewById(R.id.jiechucp_text) as ShapeTextView).visibility = View.VISIBLE
            }.invoke()

            (mView.findViewById(R.id.qinmiguanxi_tip_layout) as LinearLayout).setOnClickListener(
                QinmiTipClickListener(data, is_mine)
            )

            (mView.findViewById(R.id.jiechucp_text) as ShapeTextView).setOnClickListener(object :
                View.OnClickListener {

                override fun onClick(p0: View) {
                    // Taps that come too soon after the previous one are dropped.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    // The label set above is read back to choose the action, so changing any label
                    // text without changing the matching case disables that action.
                    val text = (mView.findViewById(R.id.jiechucp_text) as ShapeTextView).text
                    when (text) {
                        "解除CP" -> {
                            // Passing true marks the request as click-initiated, so its observer
                            // opens the unbind dialog as soon as the config arrives.
                            fragment.requestJiechuCpConfigInfo(true, fragment.objectId)
                        }
                        "去求婚" -> {
                            // 求婚
                            ViewPagerListActivity.newInstance(
                                mContext as Activity,
                                8, "婚姻", 0,
                                fragment.objectId, fragment.objectId
                            )
                        }
                        "成为Ta的CP" -> {
                            // If userInfo is null, the tap does nothing.
                            data.userInfo?.let {
                                val subTitle = "确定向${it.nickname}求婚？"
                                val mTipDialog = AppTipDialogFragment.newInstance(
                                    subTitle, "浪漫求婚",
                                    R.color.gray_3,
                                    true,
                                    true,
                                    "确定求婚",
                                    "取消"
                                ).apply {
                                    // Only the confirm button acts; cancelling just closes the
                                    // dialog.
                                    this.mOnDismissListener =
                                        object : MyBaseDialog2.OnDismissListener {
                                            override fun onConfirmClick() {
                                                fragment.onToQiuHun(fragment.objectId)
                                            }
                                        }
                                }
                                mTipDialog.show(
                                    mContext.supportFragmentManager, "dialog"
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Failures are only logged; the view keeps whatever it showed before.
     */
    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }

}

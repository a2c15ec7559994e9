/*
 * Opens a gift dialog for the current conversation when the gift button is tapped. When a gift is
 * confirmed, it sends the gift request, plays the gift animation and reloads conversation info.
 * When tongpai_tip_layout is visible and the gift carries a positive loveValue, it also floats a
 * "+value" label upward while fading it. The label's running animation is kept in
 * custom.mAnimatorEnai, so a new gift can cancel the old one before starting its own.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

internal class ChatActivityGiftClickListener(private val custom: ChatActivityCustom) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Rapid repeat taps return early, so a second dialog is not stacked on the first.
        if (AppUtil.isFastClick()) {
            return
        }
        //礼物弹框显示
        val instance = SendGiftDialogFragmentLight.newInstance(0, 0, custom.conversationId.toInt())
        instance.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick(info: BaseDataBean) {
                // Any confirmed bean that is not a GiftListBean is ignored, and nothing is sent.
                if (info is GiftListInfoBean.GiftListBean) {
                    //通知后台，送礼物
                    custom.requestSendGiftInfo(info)
                    //礼物动画显示
                    custom.loadGiftAnim(info)
                    custom.requestConversationInfo()
                    //加载爱能量动画
                    val tongpai_tip_layout = custom.findViewById<FrameLayout>(R.id.tongpai_tip_layout)
                    // The !! throws if the layout lacks this view. The label only appears while
                    // the tip layout is VISIBLE.
                    if (tongpai_tip_layout!!.visibility == View.VISIBLE) {//同牌情况，显示爱能量动画
                        if (info.loveValue > 0) {
                            // The old animation is cancelled first and the label's visibility,
                            // alpha and offset are reset afterwards. This way each new gift starts
                            // from a full, unshifted label, even if the previous one was mid-fade.
                            if (custom.mAnimatorEnai != null) {
                                custom.mAnimatorEnai!!.cancel()
                            }
                            custom.findViewById<TextViewApp>(R.id.enaizhi_tip_text).setVisibility(View.VISIBLE)
                            (custom.findViewById<View>(R.id.enaizhi_tip_text) as TextViewApp).setText("+" + AppUtil.formatPrice(info.loveValue))
                            custom.findViewById<TextViewApp>(R.id.enaizhi_tip_text).setAlpha(1f)
                            custom.findViewById<TextViewApp>(R.id.enaizhi_tip_text).setTranslationY(0f)
                            // The animation runs linearly over 1000 ms, taking alpha from 1 to 0.6
                            // and moving up 6dp. At 500 ms the label is at alpha 0.8, halfway up.
                            custom.mAnimatorEnai = ViewAnimator.animate(custom.findViewById<TextViewApp>(R.id.enaizhi_tip_text))
                                    .alpha(1f, 0.6f).translationY(0f, -AppUtil.dp2px(6f).toFloat())
                                    .interpolator(LinearInterpolator())
                                    .duration(1000)
                                    .onStop(object : AnimationListener.Stop {
                                        // When the animation stops, the label is hidden and
                                        // restored to alpha 1 and offset 0, ready for the next
                                        // gift.
                                        override fun onStop() {
                                            custom.findViewById<TextViewApp>(R.id.enaizhi_tip_text).setVisibility(View.GONE)
                                            custom.findViewById<TextViewApp>(R.id.enaizhi_tip_text).setAlpha(1f)
                                            custom.findViewById<TextViewApp>(R.id.enaizhi_tip_text).setTranslationY(0f)
                                        }
                                    })
                                    .start()
                        }
                    }
                }
            }
        }
        // The dialog is shown on the activity's support fragment manager under the tag "dialog".
        instance.show(custom.mContext.supportFragmentManager, "dialog")
    }

}

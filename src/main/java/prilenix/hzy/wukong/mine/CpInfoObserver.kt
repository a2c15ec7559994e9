/*
 * Reacts to a person-info response for a UserInfoFragment by either showing the cp block or hiding
 * it. When shown, the block gets a header icon that opens UserInfoActivity on tap, plus an
 * optional avatar-frame animation. A cp also triggers requestFensiListCp with the cp's userId. The
 * nested apply on fragment.mView makes the bare findViewById calls look up views under the
 * fragment's root view. Errors are only logged.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

class CpInfoObserver(
    private val fragment: UserInfoFragment, private val title: String,
     activity: BaseActivity
) :
    HttpObserver<PersonInfoBean>(activity) {
    override fun next(t: BaseResponse<PersonInfoBean>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        t.data?.let {
            fragment.apply {
                fragment.mView.apply {

                    // Both checks must pass: isHaveCp true with a null cpUserInfo falls to the
                    // else branch and hides the block.
                    if ((t.data!!.isHaveCp) && t.data!!.cpUserInfo != null) { //有cp

                        requestFensiListCp(t.data?.cpUserInfo!!.userId)
                        findViewById<ImageView>(R.id.cp_jiezhi_tip_img).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.header_icon_tip_layout_cp).visibility =
                            View.VISIBLE

                        findViewById<CircleImageView>(R.id.header_icon_img_cp).setCircleImageUrl(
                            t.data?.cpUserInfo!!.headIcon
                        )
                        // The listener captures this response, so a tap always opens the cp userId
                        // from the response that set it; isFastClick drops rapid repeated taps.
                        findViewById<CircleImageView>(R.id.header_icon_img_cp).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(p0: View?) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                UserInfoActivity.newInstance(this@CpInfoObserver.mContext,
                                    t.data!!.cpUserInfo!!.userId)
                            }
                        })
                        // With an avatarFrameInfo, its gifUrl plays into header_icon_img_txk_cp.
                        // Without one, the animation is stopped and the view made INVISIBLE, which
                        // keeps its layout space, unlike GONE.
                        t.data?.cpUserInfo?.avatarFrameInfo?.let { avatarFrameInfo ->
                            ModuleUtil.loadGiftAnimation(
                                this@CpInfoObserver.mContext as Activity,
                                fragment as BaseView,
                                avatarFrameInfo.gifUrl,
                                "",
                                findViewById<MySVGAImageView>(R.id.header_icon_img_txk_cp),
                                null,
                                t.data?.cpUserInfo?.avatarFrameInfo!!,
                                true,
                                false,
                                true,
                                false
                            )
                            findViewById<MySVGAImageView>(R.id.header_icon_img_txk_cp).visibility =
                                View.VISIBLE

                        } ?: kotlin.run {
                            findViewById<MySVGAImageView>(R.id.header_icon_img_txk_cp).stopAnimation(true)
                            findViewById<MySVGAImageView>(R.id.header_icon_img_txk_cp).visibility =
                                View.INVISIBLE
                        }


                    } else {
                        // This branch hides cp_jiezhi_tip_img just as the cp branch does. It stops
                        // the frame animation but leaves header_icon_img_txk_cp's visibility as it
                        // was.
                        findViewById<ImageView>(R.id.cp_jiezhi_tip_img).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.header_icon_tip_layout_cp).visibility =
                            View.GONE
                        findViewById<MySVGAImageView>(R.id.header_icon_img_txk_cp).stopAnimation(true)
                    }
                }
            }
        }

    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }
}

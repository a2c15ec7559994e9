/*
 * Delayed callback that replaces the playing item GIF with a static result picture. It first stops
 * any GifDrawable in the tip image, then branches on the person's show type. Types 1 and 2 center
 * the layout, size the image to dp48 by dp48, set the show flag to 2 and load a drawable chosen
 * from daojuResult. Any other type destroys and clears the item timer, resets the flag and hides
 * the image.
 */
package prilenix.hzy.wukong.chatroom

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import prilenix.hzy.wukong.R

internal class DaojuShowCallBack(
    private val daojuTipGifImg: Lazy<ImageView?>,
    private val daojuTipGifImgLayout: Lazy<LinearLayout>,
    private val dp48: Int,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        if (daojuTipGifImg.value?.getDrawable() is GifDrawable) {
            (daojuTipGifImg.value?.getDrawable() as? GifDrawable)?.stop()
        }
        // Show type 1: rock-paper-scissors result, 2: dice result, otherwise hide the tip
        if (info.getDaojuShowType() == 1) {
            // Both result branches center the layout and resize the image the same way before
            // loading, so the result picture sits centered at dp48 square.
            daojuTipGifImgLayout.value.setGravity(Gravity.CENTER)
            viewSetLayoutParamsWh(daojuTipGifImg.value, dp48, dp48)
            // Flag value 2 is set for both result types; visibility is not touched in these
            // branches, so the image keeps whatever visibility it already had.
            info.isShowDaojuGif = 2
            val daojuResult = info.daojuResult
            // Results 1 and 2 each get their own drawable; any other value, for example 0 or 5,
            // falls through to the last drawable.
            if (daojuResult == 1) {
                daojuTipGifImg.value?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_jian_dao)
            } else if (daojuResult == 2) {
                daojuTipGifImg.value?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_shi_tou)
            } else {
                daojuTipGifImg.value?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_bu)
            }
        } else if (info.getDaojuShowType() == 2) {
            daojuTipGifImgLayout.value.setGravity(Gravity.CENTER)
            viewSetLayoutParamsWh(daojuTipGifImg.value, dp48, dp48)
            info.isShowDaojuGif = 2
            // Values 1 to 6 map to the result_1 through result_6 drawables; anything outside that
            // range, such as 0 or 9, shows result_3.
            when (info.daojuResult) {
                1 -> {
                    daojuTipGifImg.value?.setImageURL(
                        R.drawable.dao_ju_icon_dj_tou_zi_result_1
                    )
                }

                2 -> {
                    daojuTipGifImg.value?.setImageURL(
                        R.drawable.dao_ju_icon_dj_tou_zi_result_2
                    )
                }

                3 -> {
                    daojuTipGifImg.value?.setImageURL(
                        R.drawable.dao_ju_icon_dj_tou_zi_result_3
                    )
                }

                4 -> {
                    daojuTipGifImg.value?.setImageURL(
                        R.drawable.dao_ju_icon_dj_tou_zi_result_4
                    )
                }

                5 -> {
                    daojuTipGifImg.value?.setImageURL(
                        R.drawable.dao_ju_icon_dj_tou_zi_result_5
                    )
                }

                6 -> {
                    daojuTipGifImg.value?.setImageURL(
                        R.drawable.dao_ju_icon_dj_tou_zi_result_6
                    )
                }

                else -> {
                    daojuTipGifImg.value?.setImageURL(
                        R.drawable.dao_ju_icon_dj_tou_zi_result_3
                    )
                }
            }
        } else {
            // Unlike the result branches, this path destroys the running timer before dropping it.
            // Because the flag is set to 0 just before the visibility check, the image becomes
            // GONE.
            info.executorObjInstanceDaoju?.destroy()
            info.executorObjInstanceDaoju = null
            info.isShowDaojuGif = 0
            daojuTipGifImg.value?.setVisibility(
                if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
            )
        }
    }
}

/*
 * Runs as an ExecutorObj delayed callback that ends the fangzhu prop tip GIF and puts a result
 * image in its place. It reads daojuShowType and daojuResult from the PersonInfoBean. It writes
 * back isShowDaojuGif and, in the fallback branch, executorObjInstanceDaojuFangzhu, so the bean
 * carries the tip's state between calls. Every view it touches is a field of ChatRoomFragment.
 */
package prilenix.hzy.wukong.chatroom

import android.view.Gravity
import android.view.View
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R

/**
 * dp48 is the width and the height passed for the result image in both result branches.
 */
class FangzhuDaojuDelayCallBack(private val dp48: Int, private val fragment: ChatRoomFragment, private val info: PersonInfoBean) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // The GIF is stopped before any branch runs; a drawable that is not a GifDrawable is left
        // as it is.
        if (fragment.daoju_tip_gif_img_fangzhu?.drawable is GifDrawable) {
            val gifFromResource = fragment.daoju_tip_gif_img_fangzhu?.drawable as? GifDrawable
            gifFromResource?.stop()//停止播放gif
        }
        // Types 1 and 2 both center the image, size it dp48 by dp48 and set isShowDaojuGif to 2
        // before they choose the result picture.
        if (info.daojuShowType == 1) {// 显示猜拳
            fragment.daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
            fragment.daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(dp48, dp48)
            info.isShowDaojuGif = 2
            // daojuResult 1, 2 and 3 each pick their own image; any other value, such as 0, shows
            // the same image as 3.
            when (info.daojuResult) {
                1 -> {
                    // 显示剪刀动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_jian_dao)
                }
                2 -> {
                    // 显示石头动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_shi_tou)
                }
                3 -> {
                    // 显示布动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_bu)
                }
                else -> {
                    // 显示布动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_bu)
                }
            }
        } else if (info.daojuShowType == 2) {// 显示骰子
            fragment.daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
            fragment.daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(dp48, dp48)
            info.isShowDaojuGif = 2
            // Results 1 to 6 map to the matching die face image; anything outside that range, for
            // example 0 or 7, shows face 3.
            when (info.daojuResult) {
                1 -> {
                    // 显示骰子点数动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_1)
                }
                2 -> {
                    // 显示骰子点数动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_2)
                }
                3 -> {
                    // 显示骰子点数动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_3)
                }
                4 -> {
                    // 显示骰子点数动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_4)
                }
                5 -> {
                    // 显示骰子点数动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_5)
                }
                6 -> {
                    // 显示骰子点数动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_6)
                }
                else -> {
                    // 显示骰子点数动画
                    fragment.daoju_tip_gif_img_fangzhu?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_3)
                }
            }
        } else {
            // For any other type the delay executor is destroyed and released from the bean, and
            // the tip state is reset to 0.
            info.executorObjInstanceDaojuFangzhu?.destroy()
            info.executorObjInstanceDaojuFangzhu = null
            info.isShowDaojuGif = 0
            //对象不为空，显示道具状态gif隐藏掉
            fragment.daoju_tip_gif_img_fangzhu?.visibility = if (info.isShowDaojuGif == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}

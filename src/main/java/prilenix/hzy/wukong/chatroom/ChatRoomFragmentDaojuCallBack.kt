/*
 * Handles the end of a daoju GIF for one member, with the path chosen by info.daojuShowType: types
 * 1 and 2 swap the stopped GIF for a still result image, and any other type hides the image view.
 * Both views are held as Lazy, so each is looked up on its first .value. State is shared through
 * info, where isShowDaojuGif records what is on screen and executorObjInstanceDaoju holds the
 * executor that is destroyed when the GIF is hidden.
 */
package prilenix.hzy.wukong.chatroom

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R

/**
 * 道具表情gif icon动画结束处理
 */
class ChatRoomFragmentDaojuCallBack(

    val daojuTipGifImgJiazu: Lazy<ImageView?>,

    val daojuTipGifImgJiazuLayout: Lazy<LinearLayout>,

    val iconSize: Int,

    val fragment: ChatRoomFragment,

    val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    /**
     * The GIF is stopped first, so it is no longer running whether the image is then replaced or
     * hidden; a drawable of any other type is left alone.
     */
    override fun callBack() {
        //停止gif播放
        if (daojuTipGifImgJiazu.value?.drawable is GifDrawable) {
            daojuTipGifImgJiazu.value?.drawable?.let {
                (it as? GifDrawable)?.stop()
            }
        }
        if (info.daojuShowType == 1) {//剪刀石头布结果

            // Center the image and size it iconSize by iconSize so the result image takes the
            // GIF's place.
            daojuTipGifImgJiazuLayout.value.gravity = Gravity.CENTER
            (daojuTipGifImgJiazu.value).viewSetLayoutParamsWh(iconSize, iconSize)

            // 2 marks that a result image is shown; this path leaves visibility and
            // executorObjInstanceDaoju unchanged.
            info.isShowDaojuGif = 2
            when (info.daojuResult) {
                1 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_jian_dao)
                }
                2 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_shi_tou)
                }
                3 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_bu)
                }
                else -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_cai_quan_result_bu)
                }
            }

        } else if (info.daojuShowType == 2) {//骰子结果

            daojuTipGifImgJiazuLayout.value.gravity = Gravity.CENTER
            (daojuTipGifImgJiazu.value).viewSetLayoutParamsWh(iconSize, iconSize)

            info.isShowDaojuGif = 2
            when (info.daojuResult) {
                1 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_1)
                }
                2 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_2)
                }
                3 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_3)
                }
                4 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_4)
                }
                5 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_5)
                }
                6 -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_6)
                }
                else -> {
                    daojuTipGifImgJiazu.value?.setImageURL(R.drawable.dao_ju_icon_dj_tou_zi_result_3)
                }
            }

        } else {//显示gif表情
            // destroy() has to run before the field is nulled, because afterwards no reference is
            // left to call it on.
            info.executorObjInstanceDaoju?.destroy()
            info.executorObjInstanceDaoju = null

            info.isShowDaojuGif = 0
            // isShowDaojuGif was just set to 0, so this always yields GONE.
            daojuTipGifImgJiazu.value?.visibility = if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
        }

    }
}

/*
 * Each invoke searches the layout for zhaohuan_tip_gif_img_jiazu and returns it as a nullable
 * ImageView.
 */
package prilenix.hzy.wukong.chatroom

import android.widget.ImageView
import prilenix.hzy.wukong.R

internal class ZhaohuanTipGifImgJiazuFinder(private val layout: MaiweiViewLayout)  : () -> ImageView?{
    override fun invoke(): ImageView? {
        return layout.findViewById(R.id.zhaohuan_tip_gif_img_jiazu)
    }
}

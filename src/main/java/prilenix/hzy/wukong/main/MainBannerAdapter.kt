/*
 * Fills each page of the home BGABanner by loading the model's activeIconList image into the
 * page's id_icon view with Glide, showing gray while loading or on failure.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jackandphantom.circularimageview.RoundedImage
import hzy.app.networklibrary.basbean.HuodongListBean
import prilenix.hzy.wukong.R

/**
 * 首页轮播图
 */
class MainBannerAdapter : BGABanner.Adapter<View, HuodongListBean> {

    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: View?,
        model: HuodongListBean?,
        position: Int
    ) {
        // A null view or model leaves the page as it is.
        if (itemView != null && model != null) {
            // The page layout must hold a RoundedImage with id id_icon, or the cast throws.
            val image = itemView.findViewById(R.id.id_icon) as RoundedImage
            val options = RequestOptions().placeholder(R.color.gray)
                                          .error(R.color.gray)
            // Passing a View selects Glide.with(View), so the request follows that view's
            // lifecycle.
            Glide.with(image as View)// 上下文
                 .load(model.activeIconList)// 图片地址
                 .apply(options)// 图片配置文件
                 .into(image as ImageView)// 显示的View
        }
    }
}

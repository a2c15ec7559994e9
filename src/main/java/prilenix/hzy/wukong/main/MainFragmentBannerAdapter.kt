/*
 * Shows BannerBean items as pages of a BaseBannerAdapter banner. Each page uses the layout from
 * getLayoutId, and bindData loads the item's icon into that page's image view with Glide.
 */
package prilenix.hzy.wukong.main

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import hzy.app.networklibrary.basbean.BannerBean
import prilenix.hzy.wukong.R

class MainFragmentBannerAdapter : BaseBannerAdapter<BannerBean>() {

    override fun bindData(holder: BaseViewHolder<BannerBean>?, data: BannerBean?, position: Int, pageSize: Int) {
        holder?.run {
            val banner_id_image: ImageView = findViewById(R.id.banner_id_image)
            // The same drawable is used as the placeholder and the error image, so a failed or
            // missing icon looks the same as a page that is still loading.
            Glide.with(banner_id_image).load(data?.icon)
                .apply(RequestOptions().placeholder(R.drawable.bg_f7f7f7_r_12).error(R.drawable.bg_f7f7f7_r_12))
                .into(banner_id_image)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.main_fragment_banner_layout
    }
}

/*
 * Adapts a BannerBean list to a banner whose pages are RecyclerView view holders. onCreateHolder
 * inflates one full-size page per holder. onBindView loads each item's icon with Glide. replaceAll
 * passes a new list to the base adapter through setDatas.
 */
package prilenix.hzy.wukong.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.adapter.BannerAdapter
import hzy.app.networklibrary.basbean.BannerBean
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class MainFragmentBannerAdapter2(list: ArrayList<BannerBean>) :
    BannerAdapter<BannerBean, MainFragmentBannerAdapter2.BannerViewHolder>(list) {

    /**
     * Own copy of the items, kept equal to the base adapter's list that pages are counted and bound
     * from, so replaceAll changes what is shown.
     */
    private val mList: ArrayList<BannerBean> = ArrayList()

    /**
     * Copies only a non-empty list, so with an empty list mList simply stays empty.
     */
    init {
        if (!list.isNullOrEmpty()) {
            mList.clear()
            mList.addAll(list)
        }
    }

    /**
     * 重新设置新的数据，adapter 自动更新
     */
    fun replaceAll(list: ArrayList<BannerBean>?) {
        // A null list is ignored and the banner keeps its current items, while an empty list still
        // goes to setDatas.
        if (list != null) {
            mList.clear()
            mList.addAll(list)
            setDatas(list)
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var banner_id_image: ImageView? = null

        init {
            banner_id_image = view.findViewById(R.id.banner_id_image)
            // Shows the placeholder as soon as the holder exists, before onBindView starts a load.
            banner_id_image?.setImageResource(R.drawable.bg_f7f7f7_r_12)
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder? {
        // 创建的holder, 可能为空
        try {
            // Any exception while inflating, such as from a null parent context, is caught and
            // leads to the null return.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.main_fragment_banner_layout, null)
            // Inflating with a null root drops the root's XML layout params, so the page is set to
            // fill the banner here.
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
            return BannerViewHolder(view)
        } catch (e: Exception) {
        }
        return null
    }

    override fun onBindView(holder: BannerViewHolder?, data: BannerBean?, position: Int, size: Int) {
        holder?.run {
            try {
                holder.banner_id_image?.run {
                    Glide.with(this).load(data?.icon)
                        .apply(
                            RequestOptions().placeholder(R.drawable.bg_f7f7f7_r_12)
                                .error(R.drawable.bg_f7f7f7_r_12)
                        )
                        .into(this)
                }
            } catch (e: Exception) {
                // A failure while starting the load is logged, and the page keeps the image it
                // already showed.
                MyLogUtils.err("MainFragmentBannerAdapter2", "发生异常", e.message)
                e.printStackTrace()
            }
        }
    }
}

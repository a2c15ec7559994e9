/*
 * Binds ring items for a UserInfoFragment into RecyclerView rows, logging each item under the
 * fragment's tag. A static image is shown from icoUrl, or an animated one from gifUrl when one is
 * present, and the bottom image is shown on every row.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGif

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 戒指Adapter
 *
 */
class JiezhiAdapter(private val fragment: UserInfoFragment, private val list: ArrayList<DataInfoBean>, layoutId: Int, data: List<DataInfoBean>) :
    BaseRecyclerAdapter<DataInfoBean>(layoutId, data) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MainViewHolder) {

            holder.itemView.run {

                // Items come from the constructor's list, so position must be in range for it.
                val bean = list[position]

                MyLogUtils.itemAny(fragment.mTAG, bean)

                MyLogUtils.image(fragment.mTAG, "戒指 - icoUrl = ${bean.icoUrl}   戒指 - gifUrl = ${bean.gifUrl}")

                // A non-empty gifUrl wins and icoUrl is ignored; with no gif, icoUrl is loaded as
                // a plain image.
                if (bean.gifUrl.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.jiezhi_tip_img).setImageURL(bean.icoUrl)
                } else {
                    findViewById<ImageView>(R.id.jiezhi_tip_img).setImageURLGif(bean.gifUrl)
                }

                // This is set visible on each bind and never hidden here.
                findViewById<ImageView>(R.id.jiezhi_tip_img_bot).visibility = View.VISIBLE

            }

        }

    }

}

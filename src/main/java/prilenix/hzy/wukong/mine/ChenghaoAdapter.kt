/*
 * Binds title items to a RecyclerView row: each row loads the item's icon, sizes the image small
 * or big depending on whether the item has a gif URL, and shows a caption only when the item has
 * text. Items are read from the list passed to the constructor, not from the data handed to the
 * base class.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * 称号Adapter
 *
 */
class ChenghaoAdapter(private val list: ArrayList<DataInfoBean>, layoutId: Int, data: List<DataInfoBean>) :
    BaseRecyclerAdapter<DataInfoBean>(layoutId, data) {

    /**
     * Every row is wrapped in a MainViewHolder, which is the only holder type initView binds.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MainViewHolder) {

            holder.itemView.run {

                // Position indexes the constructor's list, so that list must hold at least as many
                // items as the adapter reports.
                val bean = list[position]

                findViewById<ImageView>(R.id.liwu_image_chenghao).setImageURL(bean.icoUrl)

                // The gif URL only picks the size here; the image itself always comes from icoUrl.
                if (bean.gifUrl.isNullOrEmpty()) {
                    ModuleUtil.setChenghaoWhSmall(findViewById<ImageView>(R.id.liwu_image_chenghao))
                } else {
                    ModuleUtil.setChenghaoWhBig(findViewById<ImageView>(R.id.liwu_image_chenghao))
                }

                // A null or empty text hides the caption, and the caption is then set to an empty
                // string rather than null.
                findViewById<TextViewApp>(R.id.liwu_image_chenghao_text).visibility = if (bean.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<TextViewApp>(R.id.liwu_image_chenghao_text).text = bean.text ?: ""

            }

        }

    }

}

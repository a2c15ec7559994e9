/*
 * Binds the mine page's photo list: each row loads the headIcon of the list entry at its position
 * as a rounded image with the given radius, without resizing the view. Tapping a photo opens a
 * preview of every entry's headIcon, unless the fast-click check stops it.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ImageInfo
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.image.setImageURLRound

import prilenix.hzy.wukong.R

class MineRecyclerAdapter(
    private val fragment: MineFragment,
    private val list: ArrayList<DataInfoBean>,
    private val radius: Int,
    layoutId: Int, items: MutableList<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, items) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Reads from list rather than the base adapter's items, so list must hold an entry for
            // each displayed position.
            val bean = list[position]
            holder.itemView.apply {
                findViewById<ImageView>(R.id.photo_mine).setImageURLRound(bean.headIcon, radius)
                findViewById<ImageView>(R.id.photo_mine).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }

                        // One ImageInfo per list entry, all tied to the tapped row's ImageView,
                        // keeps the preview order the same as the list order.
                        val imageList = ArrayList<ImageInfo>()
                        list.forEach {
                            imageList.add(
                                getImageInfo(
                                    fragment.mContext, it.headIcon,
                                    findViewById<ImageView>(R.id.photo_mine)
                                )
                            )
                        }
                        // The preview starts at the tapped row; position 0 opens the first image.
                        startPreviewImageActivity(fragment.mContext, imageList, position)
                    }

                })
            }

        }
    }

}

/*
 * RecyclerView adapter for a post's image strip that sizes each cell from the shared itemWidth and
 * itemHeight refs, which PhotoGifTask fills once the image size is known. While itemWidth is still
 * 0, cells use 40% of maxWidth and show a placeholder drawable instead of the URL. Tapping an
 * image opens the video player when outInfo.type is non-zero and a url exists, otherwise an image
 * preview of the whole list.
 */
package prilenix.hzy.wukong.shequ

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.video.VideoPlayFragmentActivity

class PhotoRecyclerAdapter constructor(private val fragment: ShequListFragment, private val list: ArrayList<String>, private val itemWidth: Ref.IntRef, private val maxWidth: Int,
                                       private val itemHeight: Ref.IntRef, private val paddingSize: Int, private val radius: Int, private val outInfo: DataInfoBean, layoutId: Int,
                                       items: MutableList<String>) : BaseRecyclerAdapter<String>(layoutId, items) {
	override fun getViewHolder(view: View): RecyclerView.ViewHolder {
		return MainViewHolder(view)
	}

	override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is MainViewHolder) {
			val itemView = holder.itemView
			val content = list[position]
			// The frame takes the full cell size and the image inside is shrunk by paddingSize on
			// each side, e.g. a 300x300 cell with paddingSize 5 gives a 290x290 image.
			itemView.findViewById<FrameLayout>(R.id.image_root_layout).viewSetLayoutParamsWh(if (itemWidth.element == 0) (maxWidth * 0.4f).toInt() else itemWidth.element, itemHeight.element)
			itemView.findViewById<ImageView>(R.id.image).viewSetLayoutParamsWh((if (itemWidth.element == 0) (maxWidth * 0.4f).toInt() else itemWidth.element) - (paddingSize * 2), itemHeight.element - (paddingSize * 2))
			// The real URL is loaded only after itemWidth has been set.
			if (itemWidth.element == 0) {
				itemView.findViewById<ImageView>(R.id.image).setImageURLRound(R.drawable.she_qu_list_item_img_placeholder, radius, true)
			} else {
				itemView.findViewById<ImageView>(R.id.image).setImageURLRound(content, radius, true)
			}
			// INVISIBLE keeps the tip icon's layout space, so type 0 and other types lay out the
			// same.
			if (outInfo.type == 0) {
				itemView.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.INVISIBLE
			} else {
				itemView.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.VISIBLE
			}
			itemView.findViewById<ImageView>(R.id.image).setOnClickListener {
				if (AppUtil.isFastClick()) {
					return@setOnClickListener
				}
				// The player receives a one-item list holding only this post, flagged as a local
				// video.
				if (outInfo.type != 0 && !outInfo.url.isNullOrEmpty()) {
					val urlList = arrayListOf<DataInfoBean>()
					urlList.add(outInfo)
					val requestInfo = VideoPlayFragmentActivity.VodRequestParamsEvent()
					requestInfo.listInfo = urlList
					requestInfo.isLocalVod = true
					VideoPlayFragmentActivity.newInstance(fragment.mContext, -1, requestInfo)
					return@setOnClickListener
				}
				// Each URL is converted with getImageInfo in list order, so position selects the
				// tapped image in the preview.
				val sciList = list.mapTo(ArrayList()) { item ->
					getImageInfo(fragment.mContext, item, itemView.findViewById<ImageView>(R.id.image))
				}
				startPreviewImageActivity(fragment.mContext, sciList, position)
			}
		}
	}

}

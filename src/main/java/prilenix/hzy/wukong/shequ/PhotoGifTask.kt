/*
 * Runnable that probes the first image URL with getIsGifWH, then on the UI thread derives the
 * shared itemWidth from the reported size and stores it in outInfo.imgWidth. itemWidth and
 * mAdapter are Ref holders shared with the caller, so PhotoRecyclerAdapter reads the new width and
 * is told to redraw only when it changed.
 */
package prilenix.hzy.wukong.shequ

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.GifCallBack
import hzy.app.networklibrary.util.image.getIsGifWH
import kotlin.jvm.internal.Ref

class PhotoGifTask(private val fragment: ShequListFragment, private val list: ArrayList<String>, private val outInfo: DataInfoBean, private val itemWidth: Ref.IntRef, private val maxWidth: Int, private val itemHeight: Ref.IntRef, private val mAdapter: Ref.ObjectRef<*>) : Runnable {
	override fun run() {
		// list must hold at least one URL, since only list[0] is probed.
		getIsGifWH(fragment.mContext, list[0], object : GifCallBack {
			override fun gifCallback(isGif: Boolean, width: Int, height: Int) {
				fragment.mContext.runOnUiThread(
						object : Runnable {
							override fun run() {
								LogUtil.show("isGif:" + isGif + "===width:" + width + "====height:" + height, "gifCallback")
								val oldWidth = outInfo.imgWidth
								// 按图片宽高比计算宽度，限制在最大宽度的 40%~80% 之间
								if (width == 0 || height == 0) {
									// A zero width or height falls back to the 40% minimum and
									// also keeps the division below from dividing by zero.
									itemWidth.element = (maxWidth * 0.4f).toInt()
								} else {
									// Width keeps the image's aspect ratio at itemHeight, e.g.
									// maxWidth 1000, itemHeight 300, image 800x400 gives 600; a
									// 4000x400 image gives 3000, clamped to 800.
									itemWidth.element = Math.max(Math.min(((width * itemHeight.element).toFloat() / height).toInt(), (maxWidth * 0.8f).toInt()), (maxWidth * 0.4f).toInt())
								}
								outInfo.imgWidth = itemWidth.element
								// Comparing with the previous width skips a full
								// notifyDataSetChanged when the probe yields the same value.
								if (outInfo.imgWidth != oldWidth) {
									(mAdapter.element as BaseRecyclerAdapter<*>?)?.notifyDataSetChanged()
								}
							}
						}
				)
			}
		})

	}
}

/*
 * Full-screen black activity that pages through a list of ImageInfo, loading each bigImageUrl with
 * Glide into a zoomable PhotoView. It builds its views in code: a ViewPager filling the screen
 * with an index label over it at the top centre. Pages are created and removed on demand by an
 * inline PagerAdapter. The label follows page changes, and a tap on any image closes the activity
 * without an exit animation.
 */
package hzy.app.networklibrary.view.imagepick

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import hzy.app.networklibrary.R

import uk.co.senab.photoview.PhotoView

/**
 * 大图预览：左右滑动切换，点击图片关闭
 * intent参数：IMAGE_INFO 图片列表 ArrayList<ImageInfo>，CURRENT_ITEM 当前显示的下标
 */
class MyImagePreviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("IMAGE_INFO") as? ArrayList<ImageInfo> ?: ArrayList()
        val currentItem = intent.getIntExtra("CURRENT_ITEM", 0)

        val rootLayout = FrameLayout(this)
        rootLayout.setBackgroundColor(Color.BLACK)
        val viewPager = ViewPager(this)
        val indexText = TextView(this)
        indexText.setTextColor(Color.WHITE)
        val padding = resources.getDimensionPixelSize(R.dimen.dp_16)
        indexText.setPadding(padding, padding, padding, padding)
        // The pager is added first so the label, added next, draws above it.
        rootLayout.addView(viewPager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rootLayout.addView(indexText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        setContentView(rootLayout)

        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = list.size

            // instantiateItem returns the page view itself, so the key check is identity.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photoView = PhotoView(this@MyImagePreviewActivity)
                val options = RequestOptions()
                    .placeholder(R.drawable.default_placeholder)
                    .error(R.drawable.default_placeholder)
                // The placeholder shows while loading and also when loading fails.
                Glide.with(this@MyImagePreviewActivity).load(list[position].bigImageUrl).apply(options).into(photoView)
                photoView.setOnViewTapListener { _, _, _ -> finish() }
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the view that instantiateItem added, once the pager drops that page.
                container.removeView(`object` as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The label is 1-based: position 2 of 5 images shows "3/5".
                indexText.text = "${position + 1}/${list.size}"
            }
        })
        // The label is set directly because selecting the page that is already current (for
        // example 0) does not fire onPageSelected.
        indexText.text = "${currentItem + 1}/${list.size}"
        viewPager.currentItem = currentItem
    }

    override fun finish() {
        super.finish()
        // Zero for both animations removes the close transition.
        overridePendingTransition(0, 0)
    }
}

/*
 * Shows a list of KindInfoBean images in a ViewPager, with a row of dots over its bottom center.
 * initViewTop copies the list, installs a new adapter, rebuilds the dots and starts the timer. The
 * page listener highlights the dot that matches the selected page. Auto-advance runs on a
 * main-looper Handler through nextRunnable, which reposts itself; it stops on cancelRunnable, when
 * the list has fewer than two items, or when the view leaves the window.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.KindInfoBean

/**
 * 轮播图：图片取icoUrl，底部圆点指示当前页，postRunnable开始每3秒自动翻页，cancelRunnable停止
 */
class LayoutBanner(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {

    interface BannerClickListener {
        fun bannerClick(info: KindInfoBean, position: Int, view: View)
    }

    private val viewPager = ViewPager(mContext)
    val pointLayout = LinearLayout(mContext)
    private val mList = ArrayList<KindInfoBean>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Advances one page and wraps to the start: with 3 items on page 2, (2 + 1) % 3 selects page
     * 0. It then schedules itself again, so the 3-second cycle continues until it is cancelled.
     */
    private val nextRunnable = Runnable {
        if (mList.size > 1) {
            viewPager.currentItem = (viewPager.currentItem + 1) % mList.size
        }
        postRunnable()
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(pointLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until pointLayout.childCount) {
                    pointLayout.getChildAt(i).isSelected = i == position
                    pointLayout.getChildAt(i).alpha = if (i == position) 1f else 0.4f
                }
            }
        })
    }

    /**
     * @param options 其余显示开关，此布局不用
     */
    fun initViewTop(mContext: Context, list: List<KindInfoBean>, width: Int, height: Int, listener: BannerClickListener, vararg options: Any?) {
        mList.clear()
        mList.addAll(list)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = mList.size

            // instantiateItem returns the page view itself, so the match is by identity.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(mContext)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(imageView).load(mList[position].icoUrl).placeholder(R.drawable.default_placeholder).into(imageView)
                imageView.setOnClickListener { listener.bannerClick(mList[position], position, it) }
                // Each page gets the caller's width and height, not the pager's size.
                container.addView(imageView, width, height)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        pointLayout.removeAllViews()
        if (mList.size > 1) {
            // Each dot is half of dp_10, with half of that as its margin on each side; at dp_10 =
            // 30 px, dots are 15 px with 7 px margins.
            val size = resources.getDimensionPixelSize(R.dimen.dp_10) / 2
            mList.forEachIndexed { index, _ ->
                val point = View(mContext)
                point.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(resources.getColor(R.color.white))
                }
                point.alpha = if (index == 0) 1f else 0.4f
                pointLayout.addView(point, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
            }
        }
        postRunnable()
    }

    fun postRunnable() {
        // Removing pending posts first keeps repeated calls from queuing more than one timer. With
        // one item or none, nothing is posted, which also ends the cycle.
        cancelRunnable()
        if (mList.size > 1) {
            handler.postDelayed(nextRunnable, 3000)
        }
    }

    fun cancelRunnable() {
        handler.removeCallbacks(nextRunnable)
    }

    /**
     * Stops the cycle so the handler no longer changes pages on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelRunnable()
    }
}

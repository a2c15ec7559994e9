/*
 * ViewPager with swiping turned off: it neither intercepts nor handles touch events, so child
 * views still get taps while pages change through setCurrentItem.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 不能手势滑动的ViewPager，只能通过setCurrentItem切换
 */
class NoSlideViewPager(mContext: Context, attributeSet: AttributeSet? = null) : ViewPager(mContext, attributeSet) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}

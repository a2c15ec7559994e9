/*
 * Builds one page per entry of the list passed in, where each entry is itself a list of emojis
 * laid out seven to a row, followed by one extra delete cell. Each cell is a centred TextView with
 * a fixed size, and its click goes to the listener. The listener is read when the click happens,
 * so a listener set after pages already exist still receives clicks. Pages are added to the
 * ViewPager container directly, and each page view is also the key object that destroyItem
 * removes.
 */
package hzy.app.chatlibrary.chat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

/**
 * 表情面板:每页一组表情,末尾为删除键
 */
class EmojiViewPagerAdapter(private val mContext: Context, private val mList: List<Any>) : PagerAdapter() {

    private val columnCount = 7
    private var listener: EmojiFragment.OnEmojiClickListener? = null

    fun setEmojiClickListener(listener: EmojiFragment.OnEmojiClickListener) {
        this.listener = listener
    }

    /**
     * One page per outer list entry, so an empty outer list shows no pages at all.
     */
    override fun getCount() = mList.size

    /**
     * Works only because instantiateItem returns the page view itself as the key object.
     */
    override fun isViewFromObject(view: View, any: Any) = view == any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = GridLayout(mContext)
        page.columnCount = columnCount
        // Divides the full screen width, not the container's width, by seven; a 1080 px wide
        // screen gives cells 154 px wide, with the remainder left unused.
        val cellWidth = mContext.resources.displayMetrics.widthPixels / columnCount
        // Row height is 45 dp converted to pixels, e.g. 135 px at density 3, whatever the emoji
        // count.
        val cellHeight = (45 * mContext.resources.displayMetrics.density).toInt()
        // Each page entry must be a List; any other element type throws ClassCastException here.
        val emojis = mList[position] as List<*>
        // The range includes emojis.size, so the loop runs one step past the last emoji and that
        // extra step becomes the delete cell; an empty emoji list still yields a page with just
        // the delete key.
        for (i in 0..emojis.size) {
            val cell = TextView(mContext)
            cell.gravity = Gravity.CENTER
            cell.textSize = if (i < emojis.size) 24f else 18f
            if (i < emojis.size) {
                // Converted with toString, so list elements may be any type whose string form is
                // the emoji to insert.
                val emoji = emojis[i].toString()
                cell.text = emoji
                cell.setOnClickListener { listener?.onEmojiClick(emoji) }
            } else {
                cell.text = "⌫"
                cell.setOnClickListener { listener?.onEmojiBack() }
            }
            page.addView(cell, GridLayout.LayoutParams().apply {
                width = cellWidth
                height = cellHeight
            })
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Removes the same view instantiateItem added, relying on the key object being that view.
        container.removeView(any as View)
    }
}

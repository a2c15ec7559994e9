/*
 * Draws a small scroll indicator centred at the bottom of a horizontal RecyclerView, above its
 * items. It does this only when the content is wider than the view. A fixed grey track is drawn
 * first. A shorter thumb in the main colour is then drawn over it, shifted in proportion to the
 * current scroll offset.
 */
package prilenix.hzy.wukong.duobao

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import prilenix.hzy.wukong.R

class HorizontalScrollBarDecoration : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // In pixels these are a 3dp line thickness, a 24dp track length, a 6dp thumb length and a
        // 0dp gap from the bottom edge.
        val normalWidth = AppUtil.dp2px(3f)
        val movedWidth = AppUtil.dp2px(24f)
        val movedWidthLen = AppUtil.dp2px(6f)
        val normalHeight = AppUtil.dp2px(0f)
        // The track is centred horizontally; integer halving happens before the conversion to
        // float.
        val left = (parent.width / 2 - movedWidth / 2).toFloat()
        // This is the y of both lines, 3dp above the bottom edge.
        val red = (parent.height - normalHeight - normalWidth).toFloat()

        val computeHorizontalScrollExtent = parent.computeHorizontalScrollExtent()
        val computeHorizontalScrollRange = parent.computeHorizontalScrollRange()
        val computeHorizontalScrollOffset = parent.computeHorizontalScrollOffset()
        // This is the scrollable distance; it is zero or negative when all items fit, and then
        // nothing is drawn.
        val maxEndX: Float = (computeHorizontalScrollRange - computeHorizontalScrollExtent).toFloat()
        if (maxEndX > 0) {
            LogUtil.show("可滑动  maxEndX:" + maxEndX, "horizontal")
            val paint = Paint()
            //用来防止锯齿
            paint.setAntiAlias(true)
            paint!!.setColor(parent!!.resources.getColor(R.color.gray_eb))
            // Round caps extend each line half a stroke width past both end points.
            paint!!.setStrokeCap(Paint.Cap.ROUND)
            paint!!.setStrokeWidth(normalWidth.toFloat())
            c!!.drawLine(left, red, left + movedWidth, red, paint)

            // The thumb travels the track length minus its own length. For example, scrolled
            // halfway it moves (24 − 6) × 0.5 = 9dp, and at full scroll it ends flush with the
            // track's end.
            var leftMove: Float = (movedWidth - movedWidthLen) * (computeHorizontalScrollOffset / maxEndX.toFloat())
            paint!!.setColor(parent!!.resources.getColor(R.color.main_color))
            c!!.drawLine(left + leftMove, red, left + movedWidthLen + leftMove, red, paint)
        } else {
            LogUtil.show("不可滑动  maxEndX:" + maxEndX, "horizontal")
        }

    }
}

/*
 * Draws a small scroll indicator centered at the bottom of a horizontal RecyclerView after the
 * items are drawn. It is a fixed 24dp track with a 6dp white thumb that slides along the track in
 * proportion to the scroll offset. Nothing is drawn when the content fits within the visible
 * width.
 */
package prilenix.hzy.wukong.duobao

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil

class RecyclerViewHorizontalScrollBarDecorationShangCheng : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val strokeWidth = AppUtil.dp2px(3f)
        val width = AppUtil.dp2px(24f)
        val itemHeight = AppUtil.dp2px(6f)
        val bottomPadding: Int = AppUtil.dp2px(0f)
        // Centering: with a parent 360 px wide and a 72 px track, the track starts at 180 - 36 =
        // 144.
        val startX = ((parent.width / 2) - (width / 2)).toFloat()
        val startY = (parent.height - bottomPadding - strokeWidth).toFloat()
        val computeHorizontalScrollExtent = parent.computeHorizontalScrollExtent()
        val computeHorizontalScrollRange = parent.computeHorizontalScrollRange()
        val computeHorizontalScrollOffset = parent.computeHorizontalScrollOffset()
        // Range minus extent is the largest possible scroll offset. A value of 0 or less means
        // there is nothing to scroll.
        val maxEndX = (computeHorizontalScrollRange - computeHorizontalScrollExtent).toFloat()
        if (maxEndX > 0) {
            LogUtil.show("可滑动  maxEndX:$maxEndX", "horizontal")
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = Color.parseColor("#00B6BD")
            // Round caps extend each line by half the stroke width past both of its endpoints.
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeWidth = strokeWidth.toFloat()
            c.drawLine(startX, startY, startX + width, startY, paint)
            // The thumb can travel width - itemHeight. In dp that is 24 - 6 = 18, so at half the
            // maximum offset the thumb starts 9dp into the track.
            val itemFloatX = (width - itemHeight) * (computeHorizontalScrollOffset / maxEndX)
            paint.color = Color.parseColor("#FFFFFF")
            c.drawLine(
                    startX + itemFloatX,
                    startY,
                    startX + itemHeight + itemFloatX,
                    startY,
                    paint
            )
        } else {
            LogUtil.show("不可滑动  maxEndX:$maxEndX", "horizontal")
        }
    }
}

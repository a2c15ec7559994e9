/*
 * Draws a solid divider span pixels thick after each item of a RecyclerView: below the item in
 * vertical lists and to its right in horizontal ones. It reserves the same space through item
 * offsets, so the divider sits in the gap. The two paddings inset the line from the list's edges:
 * left and right for vertical lists, top and bottom for horizontal ones. Values come from the
 * Builder, which turns resource ids into pixels and colours as each setter is called.
 */
package hzy.app.networklibrary.view.headerrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表分割线：item之间画一条 span 高（横向列表为宽）的线，左右（上下）留出 padding
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int span;
    private final int leftPadding;
    private final int rightPadding;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private LinearItemDecoration(Builder builder) {
        span = builder.span;
        leftPadding = builder.leftPadding;
        rightPadding = builder.rightPadding;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    /**
     * Any layout manager that is not a LinearLayoutManager is treated as vertical.
     */
    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager) || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean hasLine(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position get no line. The last item is skipped unless
        // showLastLine is set: with 5 items and showLastLine false, positions 0 to 3 get lines.
        return position != RecyclerView.NO_POSITION && (showLastLine || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasLine(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            // Space equal to span is added below the item, matching the rectangle onDraw paints
            // from the child's bottom edge.
            outRect.set(0, 0, 0, span);
        } else {
            outRect.set(0, 0, span, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent, state)) {
                continue;
            }
            if (vertical) {
                int top = child.getBottom();
                // The line runs from the left padding plus leftPadding to the width minus the
                // right padding and rightPadding. Example: width 400, no padding, insets 16 and
                // 16, span 1 gives a rectangle from x 16 to 384 and from child bottom to bottom +
                // 1.
                c.drawRect(parent.getPaddingLeft() + leftPadding, top, parent.getWidth() - parent.getPaddingRight() - rightPadding, top + span, paint);
            } else {
                int left = child.getRight();
                // In horizontal lists, leftPadding insets the top end of the line and rightPadding
                // the bottom end.
                c.drawRect(left, parent.getPaddingTop() + leftPadding, left + span, parent.getHeight() - parent.getPaddingBottom() - rightPadding, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int span;
        private int leftPadding;
        private int rightPadding;
        /**
         * The divider after the last item is drawn unless this is turned off.
         */
        private boolean showLastLine = true;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * All size setters take dimension resource ids, not pixel values; with no span set the gap
         * and line are zero pixels.
         */
        public Builder setSpan(int dimenRes) {
            span = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setLeftPadding(int dimenRes) {
            leftPadding = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setRightPadding(int dimenRes) {
            rightPadding = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = context.getResources().getColor(colorRes);
            return this;
        }

        public LinearItemDecoration build() {
            return new LinearItemDecoration(this);
        }
    }
}

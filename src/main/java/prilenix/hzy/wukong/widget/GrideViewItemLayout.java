/*
 * Keeps a grid item square by measuring its width from the parent's spec and then passing that
 * width as an exact spec for both dimensions, so any height the parent offers is discarded.
 */
package prilenix.hzy.wukong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GrideViewItemLayout extends RelativeLayout {


    public GrideViewItemLayout(Context context) {
        super(context);
    }

    public GrideViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrideViewItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Called first only so getMeasuredWidth can return the size getDefaultSize picked; the
        // super call then measures the children and overwrites it. With an UNSPECIFIED width spec
        // the size is 0, giving a 0 by 0 item.
        setMeasuredDimension(width, height);
        int size = getMeasuredWidth();
        int newSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // square item: height equals width
        super.onMeasure(newSpec, newSpec);

    }
}

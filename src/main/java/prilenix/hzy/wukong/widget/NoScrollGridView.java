/*
 * Lets a GridView report the full height of all its rows, so it can sit inside a scrolling parent
 * without scrolling on its own.
 */
package prilenix.hzy.wukong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest allowed height so all rows are shown without scrolling
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
         // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
         // fit the remaining bits; AT_MOST lets GridView take its content height up to that bound.
         super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

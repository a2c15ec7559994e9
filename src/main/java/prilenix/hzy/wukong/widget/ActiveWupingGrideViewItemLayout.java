/*
 * Sizes a grid item so its height follows its width: the width comes from the parent's spec, and
 * the height is forced to that width plus a fixed extra, ignoring whatever height the parent
 * offered.
 */
package prilenix.hzy.wukong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ActiveWupingGrideViewItemLayout extends RelativeLayout {

    public ActiveWupingGrideViewItemLayout(Context context) {
        super(context);
    }

    public ActiveWupingGrideViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActiveWupingGrideViewItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int size = getMeasuredWidth();
        // Adding 80 to an EXACTLY spec raises only its size bits, so a 200 px width gives an exact
        // 280 px height; under an UNSPECIFIED width spec getDefaultSize yields 0 and the height
        // becomes 80.
        int newSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // height is the width plus 80 px
        super.onMeasure(newSpec, newSpec + 80);

    }
}

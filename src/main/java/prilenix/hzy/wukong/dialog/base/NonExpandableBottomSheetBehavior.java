/*
 * A bottom sheet behavior whose only override, onLayoutChild, returns the base result unchanged.
 */
package prilenix.hzy.wukong.dialog.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NonExpandableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * This (Context, AttributeSet) constructor is the one CoordinatorLayout uses when the behavior
     * is named in layout XML.
     */
    public NonExpandableBottomSheetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean ret = super.onLayoutChild(parent, child, layoutDirection);
        return ret;
    }
}

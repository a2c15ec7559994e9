// Stand-in for AutoLayout's AutoFrameLayout (com.zhy.autolayout, not served): a FrameLayout that lays out its
// children as given, without scaling sizes to a design width.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for ShapeView's (com.hjq.shape, not served) background builder: turns the layout
// attributes shape_solidColor, shape_strokeColor, shape_strokeWidth and shape_radius (looked up by
// name, so the app declares the ones its layouts use) into a rounded GradientDrawable background.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * ShapeView also reads gradient, state-color and shape-type attributes; this stub reads only these
 * four, and without a solid or stroke color it sets no background.
 */
public final class ShapeDrawableBuilder {

    private ShapeDrawableBuilder() {
    }

    public static void apply(View view, AttributeSet attrs) {
        if (attrs == null) return;
        Integer solid = null, stroke = null;
        float strokeWidth = 0, radius = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("shape_")) continue;
            int id = attrs.getAttributeNameResource(i);
            if (id == 0) continue;
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{id});
            try {
                switch (name) {
                    case "shape_solidColor": solid = a.getColor(0, 0); break;
                    case "shape_strokeColor": stroke = a.getColor(0, 0); break;
                    case "shape_strokeWidth": strokeWidth = a.getDimension(0, 0); break;
                    case "shape_radius": radius = a.getDimension(0, 0); break;
                    default: break;
                }
            } finally {
                a.recycle();
            }
        }
        if (solid == null && stroke == null) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solid == null ? 0 : solid);
        drawable.setCornerRadius(radius);
        if (stroke != null) drawable.setStroke(Math.round(strokeWidth), stroke);
        view.setBackground(drawable);
    }
}

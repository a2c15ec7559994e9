/*
 * RecyclerView subclass that adds no behaviour; its three constructors forward unchanged to
 * RecyclerView's matching constructors, so it can be used from code or inflated from layouts.
 */
package hzy.app.networklibrary.view.headerrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderRecyclerView extends RecyclerView {

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

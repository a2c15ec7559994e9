/*
 * A LinearLayoutManager whose layout pass catches any exception thrown by the default layout
 * instead of letting it escape. The exception is printed, and if an adapter was handed in through
 * setAdapter it is told its data changed, so that a fresh layout is requested. A failure of that
 * notification is only logged; without an adapter the exception is just swallowed.
 */
package hzy.app.networklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter;
import hzy.app.networklibrary.basbean.JPushBean;
import hzy.app.networklibrary.util.LogUtil;

public class TryCatchLinearLayoutManager extends LinearLayoutManager {
    private BaseRecyclerAdapter<JPushBean> mAdapter;

    public TryCatchLinearLayoutManager(Context context) {
        super(context);
    }

    public TryCatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TryCatchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAdapter(BaseRecyclerAdapter<JPushBean> adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            if (mAdapter != null) {
                try {
                    mAdapter.notifyDataSetChanged();
                } catch (Exception ee) {
                    LogUtil.INSTANCE.show("------>> 发生异常：" + ee.getMessage(), "TryCatchLinearLayoutManager");
                }
            }
        }
    }
}

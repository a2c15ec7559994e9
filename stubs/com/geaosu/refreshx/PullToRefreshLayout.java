// Stand-in for refreshx's PullToRefreshLayout (com.geaosu.refreshx, not served): a FrameLayout
// around the content its layout gives it, with a loading view and an empty view (a TextView with
// the message) it switches between. Pulling down at the top of the content refreshes, pulling up
// at its end loads more (each only when enabled); autoRefresh/autoSilentRefresh call the listeners
// directly.
package com.geaosu.refreshx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshLayout extends FrameLayout {

    private static final String EMPTY_TEXT = "暂无数据";

    private final List<View> content = new ArrayList<>();
    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final int touchSlop;
    private final float trigger;
    private OnRefreshListener refreshListener;
    private OnSilentRefreshListener silentRefreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean busy;
    private float downY;
    private int pull; // 1 down (refresh), -1 up (load more)

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) content.add(getChildAt(i));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContentView();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnSilentRefreshListener(OnSilentRefreshListener listener) {
        silentRefreshListener = listener;
    }

    public void canRefresh(boolean enable) {
        canRefresh = enable;
    }

    public void canLoadMore(boolean enable) {
        canLoadMore = enable;
    }

    public void autoRefresh() {
        if (refreshListener == null) return;
        busy = true;
        refreshListener.onRefresh();
    }

    public void autoSilentRefresh() {
        if (silentRefreshListener != null) silentRefreshListener.onSilentRefresh();
    }

    public void setRefreshFinish() {
        busy = false;
        for (View v : content) v.setTranslationY(0);
    }

    public void showLoadingView() {
        show(View.GONE, View.VISIBLE, View.GONE);
    }

    public void showContentView() {
        setRefreshFinish();
        show(View.VISIBLE, View.GONE, View.GONE);
    }

    public void showEmptyView() {
        showEmptyView(null);
    }

    public void showEmptyView(String msg) {
        setRefreshFinish();
        emptyView.setText(msg == null || msg.isEmpty() ? EMPTY_TEXT : msg);
        show(View.GONE, View.GONE, View.VISIBLE);
    }

    private void show(int contentVisibility, int loading, int empty) {
        for (View v : content) v.setVisibility(contentVisibility);
        loadingView.setVisibility(loading);
        emptyView.setVisibility(empty);
    }

    private boolean contentCan(int direction) {
        for (View v : content) {
            if (v.getVisibility() == View.VISIBLE && v.canScrollVertically(direction)) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (busy || Math.abs(dy) < touchSlop) break;
                if (dy > 0 && canRefresh && refreshListener != null && !contentCan(-1)) pull = 1;
                else if (dy < 0 && canLoadMore && refreshListener != null && !contentCan(1)) pull = -1;
                return pull != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == 0) return super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = pull > 0 ? Math.max(0, dy) : Math.min(0, dy);
                for (View v : content) v.setTranslationY(offset / 2);
                return true;
            case MotionEvent.ACTION_UP:
                int direction = pull;
                pull = 0;
                setRefreshFinish();
                if (Math.abs(dy) >= trigger) {
                    busy = true;
                    if (direction > 0) refreshListener.onRefresh();
                    else refreshListener.onLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                setRefreshFinish();
                return true;
            default:
                return true;
        }
    }
}

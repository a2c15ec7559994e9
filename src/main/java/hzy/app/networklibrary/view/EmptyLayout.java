/*
 * Overlays loading, empty and error views on an existing view. It swaps that view, in its parent,
 * for a FrameLayout that holds both the view and a state layer. Every public show method goes
 * through setState, which records the state and sets the visibility of the content, the layer, the
 * spinner and the tip block. The constructor needs the content view already attached to a
 * ViewGroup; otherwise no layer is built and the show methods only record the state.
 */
package hzy.app.networklibrary.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hzy.app.networklibrary.R;

/**
 * 页面状态布局：加载中、无数据、加载失败（点击重试）和内容，四种状态同时只显示一种。
 * 状态布局盖在 contentView 上：contentView 换成一个同位置的 FrameLayout，内容和状态布局都放在其中。
 */
public class EmptyLayout {

    public interface onRetryListener {
        void retry();
    }

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private int mState = STATE_CONTENT;
    private View mContentView;
    private FrameLayout mStateLayout;
    private ProgressBar mLoadingView;
    private LinearLayout mTipLayout;
    private ImageView mTipImg;
    private TextView mTipText;
    private onRetryListener mRetryListener;

    /**
     * @param relativeWho 1：状态布局覆盖 contentView 的位置
     */
    public EmptyLayout(Context context, View contentView, int relativeWho) {
        mContentView = contentView;
        if (contentView == null || !(contentView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // The index and layout params are read before removal, so the wrapper takes the slot and
        // sizing the content had; the content then fills the wrapper.
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(context);
        parent.addView(wrapper, index, params);
        wrapper.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mStateLayout = new FrameLayout(context);
        // Because the layer is clickable, it consumes touches, so the content underneath cannot be
        // tapped while a state is shown.
        mStateLayout.setClickable(true);
        mStateLayout.setVisibility(View.GONE);
        // Added after the content, so it draws on top.
        wrapper.addView(mStateLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLoadingView = new ProgressBar(context);
        mStateLayout.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTipLayout = new LinearLayout(context);
        mTipLayout.setOrientation(LinearLayout.VERTICAL);
        mTipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTipImg = new ImageView(context);
        mTipLayout.addView(mTipImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTipText = new TextView(context);
        mTipText.setTextColor(context.getResources().getColor(R.color.gray_9));
        mTipText.setGravity(Gravity.CENTER);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        mTipText.setPadding(padding, padding, padding, padding);
        mTipLayout.addView(mTipText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTipLayout.setOnClickListener(v -> {
            // Retry fires only in the error state and only with a listener set; taps on the tip
            // block in the empty state do nothing.
            if (mState == STATE_ERROR && mRetryListener != null) {
                mRetryListener.retry();
            }
        });
        mStateLayout.addView(mTipLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setmRetryListener(onRetryListener retryListener) {
        mRetryListener = retryListener;
    }

    /**
     * 加载中和提示内容距顶部的距离
     */
    public void setLoadingContentLayoutMargin(int topMargin) {
        // Does nothing when no layer was built. The padding moves the centered spinner and tip
        // block down by topMargin.
        if (mStateLayout != null) {
            mStateLayout.setPadding(0, topMargin, 0, 0);
        }
    }

    public void showLoading() {
        setState(STATE_LOADING, 0, null);
    }

    public void showContent() {
        setState(STATE_CONTENT, 0, null);
    }

    public void showEmpty(int resId, String text) {
        setState(STATE_EMPTY, resId, text);
    }

    public void showError(int resId, String text) {
        setState(STATE_ERROR, resId, text);
    }

    public boolean isShowLoading() {
        return mState == STATE_LOADING;
    }

    public boolean isShowContent() {
        return mState == STATE_CONTENT;
    }

    public boolean isShowEmpty() {
        return mState == STATE_EMPTY;
    }

    private void setState(int state, int resId, String text) {
        mState = state;
        // mState is set before this check, so the isShow queries still answer when no layer
        // exists.
        if (mStateLayout == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the content's size, so a wrapper sized by wrap_content
        // keeps its height while a state is shown.
        mContentView.setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.INVISIBLE);
        mStateLayout.setVisibility(state == STATE_CONTENT ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mTipLayout.setVisibility(state == STATE_EMPTY || state == STATE_ERROR ? View.VISIBLE : View.GONE);
        // Loading and content leave the image and text untouched, so the previous values stay in
        // the hidden tip block.
        if (state == STATE_EMPTY || state == STATE_ERROR) {
            mTipImg.setImageResource(resId);
            mTipText.setText(text);
        }
    }
}

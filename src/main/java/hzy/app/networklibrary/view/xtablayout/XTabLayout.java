/*
 * Horizontal tab bar kept in step with a ViewPager. setupWithViewPager builds one text tab per
 * page from the adapter's titles; a tab click moves the pager, and a page change selects the
 * matching tab. Tabs are FrameLayouts in one LinearLayout inside this scroll view. mSelectedTab
 * records which tab is chosen, and setSelectedTab copies it onto each tab view's selected state.
 * selectTab fires the listener callbacks and moves the pager, and a check in the page listener
 * keeps a tab click from coming back as a second selection.
 */
package hzy.app.networklibrary.view.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 与ViewPager联动的Tab栏：每页一个Tab（标题取自adapter），点击Tab切换页面，翻页时选中对应Tab。
 * Tab可以换成自定义View，选中状态通过View的selected传给它。
 */
public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /**
     * The scroll view's single child; it holds each tab's frame in adding order.
     */
    private final LinearLayout mTabStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private OnTabSelectedListener mOnTabSelectedListener;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mMode = MODE_SCROLLABLE;
    //首页底部的Tab
    private boolean isMainTab;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport stretches the strip to this view's width, so MODE_FIXED weights can
        // share the whole width.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * This flag is only stored and returned; nothing in this class changes behaviour on it.
     */
    public boolean isMainTab() {
        return isMainTab;
    }

    public void setMainTab(boolean mainTab) {
        isMainTab = mainTab;
    }

    public int getTabMode() {
        return mMode;
    }

    /**
     * MODE_FIXED：Tab平分宽度；MODE_SCROLLABLE：Tab按内容宽度排列，可横向滑动
     */
    public void setTabMode(int mode) {
        // Existing tabs get new params so the mode applies to them; tabs added later pick it up in
        // addTab.
        mMode = mode;
        for (Tab tab : mTabs) {
            tab.mView.setLayoutParams(newTabParams());
        }
    }

    private LinearLayout.LayoutParams newTabParams() {
        if (mMode == MODE_FIXED) {
            // Zero width with weight 1 shares the width equally: 4 tabs in 400px get 100px each.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        // An index out of range gives null instead of throwing; callers here check for null.
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        // A tab's position is its index when added. Tabs are only added or all cleared, so
        // positions stay equal to their indices.
        tab.position = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, newTabParams());
    }

    public void removeAllTabs() {
        mTabs.clear();
        mTabStrip.removeAllViews();
        // Clearing the selection fires no listener callback.
        mSelectedTab = null;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // The listener is taken off the previous pager first, so an old pager no longer drives
        // these tabs.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        removeAllTabs();
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            // Tabs copy the adapter's titles at this moment; later adapter changes need another
            // call to this method.
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // A tab click sets mSelectedTab before it moves the pager, so this check stops the
                // resulting page change from selecting the tab again.
                if (tab != null && tab != mSelectedTab) {
                    selectTab(tab);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            // setSelectedTab rather than selectTab, so the initial state fires no listener
            // callbacks and does not move the pager.
            setSelectedTab(current);
        }
    }

    void selectTab(Tab tab) {
        // Clicking the selected tab only reports a reselection.
        if (tab == mSelectedTab) {
            if (tab != null && mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        Tab old = mSelectedTab;
        // The selection is stored before the callbacks run, so listeners already see the new tab
        // as selected; unselected for the old tab comes before selected for the new one.
        setSelectedTab(tab);
        if (mOnTabSelectedListener != null) {
            if (old != null) {
                mOnTabSelectedListener.onTabUnselected(old);
            }
            mOnTabSelectedListener.onTabSelected(tab);
        }
        // The pager moves only when it is not already on this tab's page, which happens when the
        // selection started from a tab click.
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.position) {
            mViewPager.setCurrentItem(tab.position);
        }
    }

    private void setSelectedTab(Tab tab) {
        mSelectedTab = tab;
        for (Tab item : mTabs) {
            // Setting selected on the frame also passes it to its children, so selectors on the
            // text or custom view react.
            item.mView.setSelected(item == tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * A tab's view is a FrameLayout with a centred TextView; a click on the frame goes through the
     * parent's selectTab.
     */
    public static class Tab {
        private final XTabLayout mParent;
        private final FrameLayout mView;
        private final TextView mTextView;
        private View mCustomView;
        private CharSequence mText;
        /**
         * Stays -1 until the tab is added with addTab.
         */
        private int position = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
            mView = new FrameLayout(parent.getContext());
            mTextView = new TextView(parent.getContext());
            mTextView.setGravity(Gravity.CENTER);
            mView.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mView.setOnClickListener(v -> select());
        }

        public int getPosition() {
            return position;
        }

        public View getmView() {
            return mView;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mTextView.setText(text);
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        /**
         * 自定义View代替默认的文字
         */
        public void setCustomView(View view) {
            // Any previous custom view is removed first, so the frame holds at most one.
            if (mCustomView != null) {
                mView.removeView(mCustomView);
            }
            mCustomView = view;
            // A null view brings back the default text; a non-null one hides it.
            mTextView.setVisibility(view == null ? VISIBLE : GONE);
            if (view != null) {
                mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                // The new view takes the frame's current selected state, because earlier selection
                // changes reached only the children present then.
                view.setSelected(mView.isSelected());
            }
        }

        public boolean isSelected() {
            // Selection is read from the parent's field, not from the view's selected state.
            return mParent.mSelectedTab == this;
        }

        public void select() {
            mParent.selectTab(this);
        }
    }
}

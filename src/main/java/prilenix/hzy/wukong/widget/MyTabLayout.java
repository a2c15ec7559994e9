/*
 * Tab strip that builds each tab from a custom layout with text, icon, background and indicator
 * views, and restyles those views when the selection changes. setTitle creates one tab per title
 * and picks the icon by matching the title text, while the listener registered at construction
 * picks colors, background and icon by tab position 0, 1 or 2. The two paths must agree: if the
 * titles come in a different order than the positions expect, a tab's icon changes once it is
 * selected or unselected. Any custom view must contain the four ids looked up here, because the
 * lookups are used without null checks.
 */
package prilenix.hzy.wukong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import prilenix.hzy.wukong.R;

public class MyTabLayout extends TabLayout {


    private List<String> titles;

    public MyTabLayout(Context context) {
        super(context);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Runs from every constructor, so titles is never null and the listener is in place before any
     * tab is added.
     */
    private void init() {
        titles = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() == null) {
                        return;
                    }
                    LinearLayout linearLayout = tab.getCustomView().findViewById(R.id.ll_info);
                    TextView tabText = tab.getCustomView().findViewById(R.id.tabtext);
                    ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabicon);
                    tabText.getPaint().setFakeBoldText(true);
                    ImageView tabIndicatr = tab.getCustomView().findViewById(R.id.tab_indicator);
                    // Passing 0 removes the indicator's background; both selection handlers do
                    // this, so no indicator image shows in either state.
                    tabIndicatr.setBackgroundResource(0);
                    // Positions 0 and 1 share one text color and pressed background, and position
                    // 2 uses a different pair; positions above 2 only get bold text and a cleared
                    // indicator.
                    if (tab.getPosition() == 0) {
                        tabText.setTextColor(Color.parseColor("#ED8D03"));
                        linearLayout.setBackgroundResource(R.drawable.tablayout_item_pressed_0);
                        tabIcon.setImageResource(R.mipmap.dao_ju_icon_zuan_shi);
                    } else if (tab.getPosition() == 1) {
                        tabText.setTextColor(Color.parseColor("#ED8D03"));
                        linearLayout.setBackgroundResource(R.drawable.tablayout_item_pressed_0);

                        tabIcon.setImageResource(R.mipmap.dao_ju_icon_yuan_bao_1);
                    } else if (tab.getPosition() == 2) {
                        tabText.setTextColor(Color.parseColor("#3ED457"));
                        linearLayout.setBackgroundResource(R.drawable.tablayout_item_pressed_2);
                        tabIcon.setImageResource(R.mipmap.dao_ju_icon_xian_jin);
                    }
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() == null) {
                        return;
                    }
                    TextView tabText = tab.getCustomView().findViewById(R.id.tabtext);
                    LinearLayout linearLayout = tab.getCustomView().findViewById(R.id.ll_info);
                    ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabicon);

                    // Unselected styling is the same for every position; only the icon depends on
                    // position, and it is the same image used when selected.
                    tabText.setTextColor(Color.parseColor("#999999"));
                    tabText.getPaint().setFakeBoldText(false);
                    linearLayout.setBackgroundResource(R.drawable.shape_tab_normal_bg);
                    ImageView tabIndicatr = tab.getCustomView().findViewById(R.id.tab_indicator);
                    tabIndicatr.setBackgroundResource(0);
                    if (tab.getPosition() == 0) {
                        tabIcon.setImageResource(R.mipmap.dao_ju_icon_zuan_shi);

                    } else if (tab.getPosition() == 1) {
                        tabIcon.setImageResource(R.mipmap.dao_ju_icon_yuan_bao_1);
                    } else if (tab.getPosition() == 2) {
                        tabIcon.setImageResource(R.mipmap.dao_ju_icon_xian_jin);
                    }
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }


    /**
     * 设置标题
     */
    public void setTitle(List<String> titles){

        // Replaces the list reference but neither clears existing tabs nor reads the list later,
        // so each call appends new tabs after the current ones.
        this.titles = titles;
        for (String title : titles) {
            TabLayout.Tab tab = this.newTab();
            tab.setCustomView(R.layout.tablayout_item);
            if (tab.getCustomView() != null) {
                TextView tabText = tab.getCustomView().findViewById(R.id.tabtext);
                LinearLayout tabBg = tab.getCustomView().findViewById(R.id.ll_info);
                ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabicon);
                tabBg.setBackgroundResource(R.drawable.shape_tab_normal_bg);
                tabText.setText(title);
                // equals is called on each title, so a null entry throws; titles other than these
                // three keep whatever icon the layout itself defines.
                if (title.equals("钻石")) {
                    tabIcon.setImageResource(R.mipmap.dao_ju_icon_zuan_shi);
                } else if (title.equals("元宝")) {
                    tabIcon.setImageResource(R.mipmap.dao_ju_icon_yuan_bao_1);
                } else if (title.equals("现金")) {
                    tabIcon.setImageResource(R.mipmap.dao_ju_icon_xian_jin);
                }
            }
            // When this is the first tab in an empty layout, TabLayout selects it, which runs
            // onTabSelected and applies the position 0 styling.
            addTab(tab);
        }
    }
}

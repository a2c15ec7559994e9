/*
 * Makes huanqing the active tab of the same four-tab activity screen and then triggers its list
 * request through the fragment. Whether a click does anything depends on the huanqing_select_text
 * selected flag and fragment.mListHuanqing. Every tab frame gets new padding, margins and selected
 * flags, leaving huanqing as the only selected one. Only recycler_view_huanqing remains visible.
 * The fetch follows the visual switch.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * The constructor takes its sizes as dp8, dp2, dp18, dp16, which differs from the chongzhi
 * listener's order, so callers must pass them by position for this class.
 */
class HuanqingClickListener(
    private val rootView: View,
    private val dp8: Int,
    private val dp2: Int,
    private val dp18: Int,
    private val dp16: Int,
    private val fragment: HuodongInfoFragment
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {

        // With data present and the tab already selected, the click returns at once. If
        // mListHuanqing is empty, the tab is restyled and fetched again even though it is already
        // selected.
        if (fragment.mListHuanqing.isNotEmpty() && rootView.findViewById<TextViewApp>(R.id.huanqing_select_text)
                .isSelected
        ) { //已选中且已有数据时不再刷新
            return
        }

        // Leaving a tab such as xiaofei may leave its top tip showing, so it is hidden here, along
        // with the no-data tip.
        rootView.findViewById<TextViewApp>(R.id.top_tip_text).setVisibility(View.GONE)
        rootView.findViewById<TextViewApp>(R.id.no_data_tip_text).setVisibility(View.GONE)

        rootView.findViewById<FrameLayout>(R.id.chongzhi_select_layout).setPadding(
            dp8,
            dp8, dp8, 0
        )
        viewSetLayoutParamsMarginLinear(
            rootView.findViewById<FrameLayout>(R.id.chongzhi_select_layout),
            dp2, dp18, dp2, 0
        )
        //改变选择text
        rootView.findViewById<TextViewApp>(R.id.chongzhi_select_text).setSelected(false)
        rootView.findViewById<FrameLayout>(R.id.chongzhi_select_layout).setSelected(false)

        // Only this frame gets the larger top padding dp16 and a zero second margin value. The
        // three others are reset to dp8 and dp18, whichever tab was selected before.
        rootView.findViewById<FrameLayout>(R.id.huanqing_select_layout).setPadding(
            dp8,
            dp16, dp8, 0
        )
        viewSetLayoutParamsMarginLinear(
            rootView.findViewById<FrameLayout>(R.id.huanqing_select_layout),
            dp2, 0, dp2, 0
        )
        //改变选择text
        rootView.findViewById<TextViewApp>(R.id.huanqing_select_text).setSelected(true)
        rootView.findViewById<FrameLayout>(R.id.huanqing_select_layout).setSelected(true)


        rootView.findViewById<FrameLayout>(R.id.xiaofei_select_layout).setPadding(
            dp8,
            dp8, dp8, 0
        )
        viewSetLayoutParamsMarginLinear(
            rootView.findViewById<FrameLayout>(R.id.xiaofei_select_layout),
            dp2, dp18, dp2, 0
        )
        //改变选择text
        rootView.findViewById<TextViewApp>(R.id.xiaofei_select_text).setSelected(false)
        rootView.findViewById<FrameLayout>(R.id.xiaofei_select_layout).setSelected(false)


        rootView.findViewById<FrameLayout>(R.id.xinren_select_layout).setPadding(
            dp8,
            dp8, dp8, 0
        )
        viewSetLayoutParamsMarginLinear(
            rootView.findViewById<FrameLayout>(R.id.xinren_select_layout),
            dp2, dp18, dp2, 0
        )
        //改变选择text
        rootView.findViewById<TextViewApp>(R.id.xinren_select_text).setSelected(false)
        rootView.findViewById<FrameLayout>(R.id.xinren_select_layout).setSelected(false)


        // Hiding all three other lists keeps exactly one list on screen regardless of which tab
        // was active before.
        rootView.findViewById<RecyclerView>(R.id.recycler_view_chongzhi).setVisibility(View.GONE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_huanqing).setVisibility(View.VISIBLE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_xiaofei).setVisibility(View.GONE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_xinren).setVisibility(View.GONE)

        // The skip check at the top reads fragment.mListHuanqing, so repeat clicks keep refetching
        // until that list is non-empty.
        fragment.requestHuanqingHuodongList()
    }
}

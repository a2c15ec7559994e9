/*
 * Switches the activity screen in rootView to the chongzhi tab and then asks the fragment to load
 * that tab's list. The click's effect depends on two things: the selected flag on
 * chongzhi_select_text and fragment.mListChongzhi. Each of the four tab frames is restyled so that
 * only chongzhi is marked selected. Only the chongzhi RecyclerView stays visible. The request is
 * made last, after the new layout is in place.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * The dp sizes are supplied by the caller. Here the order is dp8, dp16, dp2, dp18, while the
 * sibling listeners take dp8, dp2, dp18, dp16, so positional arguments must match each class.
 */
class ChongzhiSelectClickListener(
    private val rootView: View,
    private val dp8: Int,
    private val dp16: Int,
    private val dp2: Int,
    private val dp18: Int,
    private val fragment: HuodongInfoFragment
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {

        // A repeat click is ignored only when the tab is already selected and its list holds data.
        // With an empty list the same click restyles the tab and requests it again, which lets an
        // empty load be retried.
        if (fragment.mListChongzhi.isNotEmpty() && rootView.findViewById<TextViewApp>(R.id.chongzhi_select_text)
                .isSelected
        ) { //已选中且已有数据时不再刷新
            return
        }

        // Both tips are hidden on this tab; of the tab listeners in this package, only the xiaofei
        // one shows the top tip.
        rootView.findViewById<TextViewApp>(R.id.top_tip_text).setVisibility(View.GONE)
        rootView.findViewById<TextViewApp>(R.id.no_data_tip_text).setVisibility(View.GONE)

        //改变选择layout
        rootView.findViewById<FrameLayout>(R.id.chongzhi_select_layout).setPadding(
            dp8,
            dp16, dp8, 0
        )
        // The selected frame gets top padding dp16 and 0 as the margin call's second value. Every
        // unselected frame gets dp8 and dp18, which is what sets the chosen tab apart.
        viewSetLayoutParamsMarginLinear(
            rootView.findViewById<FrameLayout>(R.id.chongzhi_select_layout),
            dp2, 0, dp2, 0
        )
        //改变选择text
        rootView.findViewById<TextViewApp>(R.id.chongzhi_select_text).setSelected(true)
        rootView.findViewById<FrameLayout>(R.id.chongzhi_select_layout).setSelected(true)


        rootView.findViewById<FrameLayout>(R.id.huanqing_select_layout).setPadding(
            dp8,
            dp8, dp8, 0
        )
        viewSetLayoutParamsMarginLinear(
            rootView.findViewById<FrameLayout>(R.id.huanqing_select_layout),
            dp2, dp18, dp2, 0
        )
        //改变选择text
        rootView.findViewById<TextViewApp>(R.id.huanqing_select_text).setSelected(false)
        rootView.findViewById<FrameLayout>(R.id.huanqing_select_layout).setSelected(false)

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


        // Exactly one of the four lists is left visible; xinren is hidden here even though this
        // package has no listener for it.
        rootView.findViewById<RecyclerView>(R.id.recycler_view_chongzhi).setVisibility(View.VISIBLE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_huanqing).setVisibility(View.GONE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_xiaofei).setVisibility(View.GONE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_xinren).setVisibility(View.GONE)

        // The early return above can only take effect once fragment.mListChongzhi is non-empty.
        fragment.requestChongzhiHuodongList()
    }
}

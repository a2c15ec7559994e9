/*
 * Switches the activity screen to the xiaofei tab, shows a fixed notice above its list, then has
 * the fragment fetch the xiaofei list. The selected flag on xiaofei_select_text and
 * fragment.mListXiaofei decide whether a click is skipped. All four tab frames are restyled so
 * only xiaofei carries the selected state and the taller top padding. Its RecyclerView is the only
 * one left visible. The request comes after the view changes.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * Size parameters arrive as dp8, dp2, dp18, dp16, the same order as the huanqing listener but not
 * the chongzhi one.
 */
class XiaofeiClickListener(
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

        // The click is skipped only if the xiaofei tab is already selected and
        // fragment.mListXiaofei has entries. An empty list lets the same tab be clicked again to
        // reload.
        if (fragment.mListXiaofei.isNotEmpty() && rootView.findViewById<TextViewApp>(R.id.xiaofei_select_text)
                .isSelected
        ) { //已选中且已有数据时不再刷新
            return
        }

        // Of the tab listeners shown in this package, this is the only one that makes top_tip_text
        // visible. It also sets the text each time, so the notice is restored even if other code
        // changed it.
        rootView.findViewById<TextViewApp>(R.id.top_tip_text).setVisibility(View.VISIBLE)
        rootView.findViewById<TextViewApp>(R.id.top_tip_text).setText("招财猫、宝箱赠送、购买靓号不计算在内")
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

        // Selected styling: top padding dp16 with 0 as the margin call's second value. The three
        // unselected frames around it get dp8 and dp18.
        rootView.findViewById<FrameLayout>(R.id.xiaofei_select_layout).setPadding(
            dp8,
            dp16, dp8, 0
        )
        viewSetLayoutParamsMarginLinear(
            rootView.findViewById<FrameLayout>(R.id.xiaofei_select_layout),
            dp2, 0, dp2, 0
        )
        //改变选择text
        rootView.findViewById<TextViewApp>(R.id.xiaofei_select_text).setSelected(true)
        rootView.findViewById<FrameLayout>(R.id.xiaofei_select_layout).setSelected(true)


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


        // Switching visibility this way leaves only the xiaofei list showing, whatever was visible
        // before.
        rootView.findViewById<RecyclerView>(R.id.recycler_view_chongzhi).setVisibility(View.GONE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_huanqing).setVisibility(View.GONE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_xiaofei).setVisibility(View.VISIBLE)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_xinren).setVisibility(View.GONE)

        // The fetch is issued after the notice and tab styling are set, so they are already on
        // screen while the request is made.
        fragment.requestXiaofeiHuodongList()
    }
}

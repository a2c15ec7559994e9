/*
 * Switches the screen to its xinren tab when clicked, working only on views found inside thisWith.
 * It gives the other three tab headers the unselected look (dp8 top padding, dp18 top margin) and
 * the xinren header the selected look. It then shows only the xinren RecyclerView and asks the
 * fragment to reload that list.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class XinrenTabClickListener(
    private val thisWith: View,
    private val dp8: Int,
    private val dp2: Int,
    private val dp18: Int,
    private val dp16: Int,
    private val fragment: HuodongInfoFragment):
    View.OnClickListener {

    override fun onClick(v: View) {
        // A click on the tab that is already selected is ignored only when the list has data. With
        // an empty list the tab is set up again and the request is repeated.
        if (fragment.mListXinren.isNotEmpty()) {
            if (thisWith.findViewById<TextViewApp>(R.id.xinren_select_text).isSelected) {
                return
            }
        }
        // This tab always uses the same tip text, and the empty-data tip is hidden until the new
        // list arrives.
        thisWith.findViewById<TextViewApp>(R.id.top_tip_text).visibility = View.VISIBLE
        thisWith.findViewById<TextViewApp>(R.id.top_tip_text).text =
            "新人礼包不计算在累计充值内，单个账号终身仅能购买一次"
        thisWith.findViewById<TextViewApp>(R.id.no_data_tip_text).visibility = View.GONE
        thisWith.findViewById<FrameLayout>(R.id.chongzhi_select_layout)
            .setPadding(dp8, dp8, dp8, 0)
        viewSetLayoutParamsMarginLinear(
            thisWith.findViewById(R.id.chongzhi_select_layout),
            dp2,
            dp18,
            dp2,
            0
        )
        thisWith.findViewById<TextViewApp>(R.id.chongzhi_select_text).isSelected = false
        thisWith.findViewById<FrameLayout>(R.id.chongzhi_select_layout).isSelected = false

        thisWith.findViewById<FrameLayout>(R.id.huanqing_select_layout)
            .setPadding(dp8, dp8, dp8, 0)
        viewSetLayoutParamsMarginLinear(
            thisWith.findViewById(R.id.huanqing_select_layout),
            dp2,
            dp18,
            dp2,
            0
        )
        thisWith.findViewById<TextViewApp>(R.id.huanqing_select_text).isSelected = false
        thisWith.findViewById<FrameLayout>(R.id.huanqing_select_layout).isSelected = false

        thisWith.findViewById<FrameLayout>(R.id.xiaofei_select_layout).setPadding(dp8, dp8, dp8, 0)
        viewSetLayoutParamsMarginLinear(
            thisWith.findViewById(R.id.xiaofei_select_layout),
            dp2,
            dp18,
            dp2,
            0
        )
        thisWith.findViewById<TextViewApp>(R.id.xiaofei_select_text).isSelected = false
        thisWith.findViewById<FrameLayout>(R.id.xiaofei_select_layout).isSelected = false

        // Top padding dp16 and top margin 0 replace the dp8 and dp18 used for the unselected
        // headers, and both its text and layout are marked selected.
        thisWith.findViewById<FrameLayout>(R.id.xinren_select_layout)
            .setPadding(dp8, dp16, dp8, 0)
        viewSetLayoutParamsMarginLinear(
            thisWith.findViewById(R.id.xinren_select_layout),
            dp2,
            0,
            dp2,
            0
        )
        thisWith.findViewById<TextViewApp>(R.id.xinren_select_text).isSelected = true
        thisWith.findViewById<FrameLayout>(R.id.xinren_select_layout).isSelected = true

        thisWith.findViewById<RecyclerView>(R.id.recycler_view_chongzhi).visibility = View.GONE
        thisWith.findViewById<RecyclerView>(R.id.recycler_view_huanqing).visibility = View.GONE
        thisWith.findViewById<RecyclerView>(R.id.recycler_view_xiaofei).visibility = View.GONE
        thisWith.findViewById<RecyclerView>(R.id.recycler_view_xinren).visibility = View.VISIBLE

        // The request runs on every click that gets past the early return, not only the first one.
        fragment.requestXinrenHuodongList()
    }
}

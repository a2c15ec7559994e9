/*
 * Loads the activity rule text for HuodongInfoChongyangFragment, stores it in the fragment's
 * guizeStr and shows it in the guize_tip_text view. When the text contains "数量的", spaces are
 * inserted after that phrase and after three "获得N个" phrases, and four chained setTextWithDrawable
 * calls place a star drawable at each space. For a click-triggered load, a non-empty rule opens
 * GuizeTipHuodongDialogFragment, while an empty or failed result shows a toast. Both outcomes
 * first hide the loading dialog.
 */
package prilenix.hzy.wukong.main

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 获取活动规则
 */
class HuodongInfoChongyangFragmentRequestGuizeObserver(
    private val fragment: HuodongInfoChongyangFragment,
    private val isFromClick: Boolean,
    activity: BaseActivity
) :
    HttpObserver<String>(activity) {


    override fun next(t: BaseResponse<String>) {
        mContext.showDialogLoading(false)
        val string = t.data
        // Null data is stored as an empty string, so the later isEmpty checks always see a
        // non-null value.
        fragment.guizeStr = string ?: ""

        // Only this branch inserts the spaces. Without "数量的" the raw text is shown unchanged, even
        // if it contains the 获得N个 phrases.
        if (fragment.guizeStr.contains("数量的")) {
            fragment.guizeStr = fragment.guizeStr.replace("数量的", "数量的 ")
            fragment.guizeStr = fragment.guizeStr.replace("获得4个", "获得4个 ")
            fragment.guizeStr = fragment.guizeStr.replace("获得8个", "获得8个 ")
            fragment.guizeStr = fragment.guizeStr.replace("获得14个", "获得14个 ")
            // One size, 14dp converted to pixels, is used as both width and height of every star.
            val tipTextSize = AppUtil.dp2px(14f)
            // Each inserted space after the keyword is replaced by the star drawable
            val index = fragment.guizeStr.indexOf("数量的") + 2
            // "数量的" has three characters, so indexOf + 2 lands on 的 and index + 1 is the inserted
            // space. If the phrase starts at 10, the star spans 13 to 14. This first call starts
            // from the plain guizeStr.
            fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text)
                .setText(
                    AppUtil.setTextWithDrawable(
                        tipTextSize,
                        tipTextSize,
                        fragment.resources.getDrawable(R.drawable.chongyang_xing),
                        fragment.guizeStr,
                        index + 1,
                        index + 2
                    )
                )
            // Offsets are taken from guizeStr after all insertions, which is the string on screen.
            // "获得4个" has four characters, so + 3 reaches 个. Each later call passes the view's
            // current text, building on the previous call's result.
            val index2 = fragment.guizeStr.indexOf("获得4个") + 3
            fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text)
                .setText(
                    AppUtil.setTextWithDrawable(
                        tipTextSize,
                        tipTextSize,
                        fragment.resources.getDrawable(R.drawable.chongyang_xing),
                        fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text).text,
                        index2 + 1,
                        index2 + 2
                    )
                )
            // Same offset as for 获得4个, because "获得8个" is also four characters.
            val index3 = fragment.guizeStr.indexOf("获得8个") + 3
            fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text)
                .setText(
                    AppUtil.setTextWithDrawable(
                        tipTextSize,
                        tipTextSize,
                        fragment.resources.getDrawable(R.drawable.chongyang_xing),
                        fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text).text,
                        index3 + 1,
                        index3 + 2
                    )
                )
            // "获得14个" has five characters, so the offset grows to + 4.
            val index4 = fragment.guizeStr.indexOf("获得14个") + 4
            fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text)
                .setText(
                    AppUtil.setTextWithDrawable(
                        tipTextSize,
                        tipTextSize,
                        fragment.resources.getDrawable(R.drawable.chongyang_xing),
                        fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text).text,
                        index4 + 1,
                        index4 + 2
                    )
                )
        } else {
            fragment.mView.findViewById<TextViewApp>(R.id.guize_tip_text).text = fragment.guizeStr
        }
        // A load not started by a click only updates the view.
        if (isFromClick && fragment.guizeStr.isEmpty()) {
            mContext.showToast("暂无活动规则")
        }
        if (isFromClick && fragment.guizeStr.isNotEmpty()) {
            // The dialog receives the spaced string, not the star-decorated text.
            GuizeTipHuodongDialogFragment.newInstance(fragment.guizeStr)
                .show(mContext.supportFragmentManager,
                    GuizeTipHuodongDialogFragment::class.java.name)
        }

    }

    /**
     * A failure clears any earlier rule text, but the view keeps whatever it last showed.
     */
    override fun error(errorInfo: String) {
        mContext.showDialogLoading(false)
        fragment.guizeStr = ""
        if (isFromClick && fragment.guizeStr.isEmpty()) {
            mContext.showToast("暂无活动规则")
        }
    }

}

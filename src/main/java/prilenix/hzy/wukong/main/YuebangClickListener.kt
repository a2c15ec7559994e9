/*
 * Switches the header to the 月榜 tab. It marks yuebang_text as selected with the highlighted
 * background and colour, and resets zhoubang_text to no background with white text. It then shows
 * the fragment's loading dialog and calls requestData(true). The two tabs share state only through
 * the isSelected flags of these two views.
 */
package prilenix.hzy.wukong.main

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 说明 : 切换月榜
 */
class YuebangClickListener(
    private val rootView: View,
    private val fragment: PaihangbangListEnaiFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Tapping the tab that is already selected does nothing, so no repeat request is sent.
        if (rootView.findViewById<TextViewApp>(R.id.yuebang_text).isSelected)
            return
        rootView.findViewById<TextViewApp>(R.id.yuebang_text).isSelected = true
        rootView.findViewById<TextViewApp>(R.id.yuebang_text)
            .setBackgroundResource(R.drawable.corner_big_white_alpha20)
        rootView.findViewById<TextViewApp>(R.id.yuebang_text)
            .setTextColor(rootView.resources.getColor(R.color.enai_biaoti_color))

        rootView.findViewById<TextViewApp>(R.id.zhoubang_text).isSelected = false
        rootView.findViewById<TextViewApp>(R.id.zhoubang_text).setBackgroundResource(0)
        rootView.findViewById<TextViewApp>(R.id.zhoubang_text)
            .setTextColor(rootView.resources.getColor(R.color.white))
        fragment.showDialogLoading(true)
        fragment.requestData(true)
    }
}

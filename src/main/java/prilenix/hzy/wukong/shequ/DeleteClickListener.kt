/*
 * Handles taps on an item's delete control by passing the bound item and its position to the
 * adapter's fragment through deleteTipDialog.
 */
package prilenix.hzy.wukong.shequ

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class DeleteClickListener(
    private val owner: ShequMainAdapter,
    private val info: DataInfoBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        owner.fragment.deleteTipDialog(info, position)
    }
}

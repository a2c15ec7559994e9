/*
 * Sends a tap to the binder's listener as a BaseParams tagged 6 that carries the whole
 * ChatInfoBean. Nothing is sent while AppUtil.isFastClick() returns true.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class InfoParams6ClickListener(
    private val outer: ChatItemBinder,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!AppUtil.isFastClick()) {
            val bean = BaseParams(6)
            // The list holds exactly one entry, the tapped message.
            bean.valueDataList.add(info)
            outer.listener.clickItem(bean)
        }
    }
}

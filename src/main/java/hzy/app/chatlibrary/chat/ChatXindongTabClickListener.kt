/*
 * Forwards a click on a chat message to the list's clickItem callback as a BaseParams with code 6,
 * whose only value is the message, unless AppUtil.isFastClick reports a fast repeat.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

// listener 为外部列表监听的 clickItem
internal class ChatXindongTabClickListener(
    private val listener: (BaseParams) -> Unit,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return //防止重复点击
        // InitViewClickListener12, 14 and 16 also send code 6, so clickItem cannot tell these
        // clicks apart by code alone.
        val params = BaseParams(6)
        params.valueDataList.add(info)
        listener(params)
    }

}

package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

// listener 为外部列表监听的 clickItem
internal class InitViewClickListener18(
    private val listener: (BaseParams) -> Unit,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return //防止重复点击
        // This listener sends the same code 9 as ChatBiaobaiClickListener. A fast repeat click
        // sends nothing.
        val params = BaseParams(9)
        params.valueDataList.add(info)
        listener(params)
    }

}

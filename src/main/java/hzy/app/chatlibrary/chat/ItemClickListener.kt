/*
 * Forwards a tap on a chat item to the listener held by InitData1, wrapping the tapped
 * ChatInfoBean in a BaseParams built with 6; taps that AppUtil.isFastClick reports as too quick
 * are dropped.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

class ItemClickListener(private val outer: InitData1, private val info: ChatInfoBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return
        val params = BaseParams(6)
        params.valueDataList.add(info)
        outer.listener.clickItem(params)
    }

}

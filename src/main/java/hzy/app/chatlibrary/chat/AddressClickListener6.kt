/*
 * Handles a tap on a location message by forwarding it to the handler's item listener as
 * BaseParams code 2. If the message lacks address info, it shows a toast instead.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText

class AddressClickListener6(private val outer: ChatDataInitHandler, private val info: ChatInfoBean,private val position:Int,private val holder: RecyclerView.ViewHolder?):View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps for which AppUtil.isFastClick() returns true do nothing.
        if (!AppUtil.isFastClick()){
            // Both chatInfoExtBean and its addressInfo must be non-null. If either is missing, the
            // chat_weizhi_weizhi string is shown as a centred toast through outer.mContext.
            if (info.chatInfoExtBean != null && info.chatInfoExtBean.addressInfo != null){
                val params = BaseParams(2)
                params.valueDataList.add(info)
                outer.listener.clickItem(params)
            }else outer.mContext.showToastCenterText(outer.mContext.getString(R.string.chat_weizhi_weizhi))
        }
    }
}

/*
 * Handles a tap on a location message. When both chatInfoExtBean and its addressInfo are present,
 * the whole ChatInfoBean goes to initData.listener.clickItem inside BaseParams(2). Otherwise a
 * centered toast appears instead.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText

internal class ChatLocationClickListener(
    private val initData: ChatInitData,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Both null checks are needed: a missing extension bean or a missing addressInfo each lead
        // to the toast branch.
        if (null != info.chatInfoExtBean && null != info.chatInfoExtBean.addressInfo) {
            val params = BaseParams(2)
            params.valueDataList.add(info)
            initData.listener.clickItem(params)
        } else {
            // The message comes from the chat_weizhi_weizhi string resource, resolved through
            // mContext.
            showToastCenterText(initData.mContext, initData.mContext.getString(R.string.chat_weizhi_weizhi))
        }
    }
}

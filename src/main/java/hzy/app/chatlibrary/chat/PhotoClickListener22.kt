/*
 * Forwards the image held in a message's extension bean to the handler's item listener as
 * BaseParams code 3. The image is wrapped in a DataInfoBean, and fast repeat taps are ignored.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class PhotoClickListener22(private val outer: ChatDataInitHandler, private val info: ChatInfoBean,private val  position:Int,private val holder: RecyclerView.ViewHolder?):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!AppUtil.isFastClick()){
            // A null or empty extension content returns before any bean is built, so the listener
            // never gets a blank image.
            if (info.chatInfoExtBean.getContent().isNullOrEmpty())return
            val bean = DataInfoBean()
            // The same content string is used as both photo and url.
            bean.photo = info.chatInfoExtBean.getContent()
            bean.url = info.chatInfoExtBean.getContent()
            val cache = BaseParams(3)
            cache.valueDataList.add(bean)
            outer.listener.clickItem(cache)
        }
    }
}

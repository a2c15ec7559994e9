/*
 * Passes a tapped photo message to clickSinglePhoto. It supplies the activity, the photo_chat
 * ImageView inside this item's rootView and the message's own content.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.clickSinglePhoto

class PhotoPreviewClickListener5(private val rootView:View, private val outer: ChatDataInitHandler, private val info:ChatInfoBean,private val position:Int,private val holder: RecyclerView.ViewHolder?):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!AppUtil.isFastClick()){
            // The ImageView is looked up from rootView on each click instead of using v, which may
            // be null.
            clickSinglePhoto(outer.mContext, rootView.findViewById<ImageView>(R.id.photo_chat), info.getContent())
        }
    }
}

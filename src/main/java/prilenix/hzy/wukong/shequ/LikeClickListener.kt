/*
 * Handles taps on an item's like control by forwarding the bound item, its postId and this item
 * view's like text, layout and tip image to requestLike, along with the adapter's event type.
 */
package prilenix.hzy.wukong.shequ

import android.view.View
import android.widget.TextView

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.requestLike

class LikeClickListener(
    private val itemView: View,
    private val owner: ShequMainAdapter,
    private val info: DataInfoBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        val beanNew = info
        val tag = 0
        // The fragment's mContext is passed both as the context and cast to BaseView, so it must
        // implement BaseView or this cast throws.
        requestLike( owner.fragment.mContext,  owner.fragment.mContext as BaseView, beanNew, tag,beanNew.postId,
            itemView.findViewById<TextViewApp>(R.id.dianzan_text) as TextView, owner.eventType,
            itemView.findViewById(R.id.dianzan_layout), itemView.findViewById(
                R.id.dianzan_tip_img), false, "点赞")
    }
}

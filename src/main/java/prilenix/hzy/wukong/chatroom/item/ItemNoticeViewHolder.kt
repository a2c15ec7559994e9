/*
 * Renders one chat-room announcement row. bind sets the name field to the fixed label "公告" and the
 * content field to the bean's content, both in fake bold, and leaves the icon and container as the
 * layout sets them.
 */
package prilenix.hzy.wukong.chatroom.item

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class ItemNoticeViewHolder(view: View): RecyclerView.ViewHolder(view) {
    private val TAG = "ItemNoticeViewHolder"
    private val tongzhixiaoxi_layout: FrameLayout by lazy { view.findViewById(R.id.tongzhixiaoxi_layout) }
    //消息 通知 小喇叭！
    private val tongzhi_tip_img_comment: ImageView by lazy { view.findViewById(R.id.tongzhi_tip_img_comment) }
    //名称 显示 通知！
    private val name_text_tz_comment: TextViewApp by lazy { view.findViewById(R.id.name_text_tz_comment) }
    // 通知文本内容！
    private val content_text_tz_comment: TextViewApp by lazy { view.findViewById(R.id.content_text_tz_comment) }

    fun bind(info: JPushBean) {
        val paint = name_text_tz_comment.paint
        paint.isFakeBoldText = true  //字体加粗！
        // The label is a constant, so every notice row shows the same name whatever the bean
        // holds.
        name_text_tz_comment.text = "公告"

        val paint1 = content_text_tz_comment.paint
        paint1.isFakeBoldText = true  //字体加粗！
        content_text_tz_comment.text = info.content
    }
}

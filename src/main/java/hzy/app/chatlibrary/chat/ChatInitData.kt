package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity

typealias ChatDataInitHandler = ChatInitData
typealias ChatItemBinder = ChatInitData
typealias InitData1 = ChatInitData

/**
 * 聊天列表的点击:按行的类型和 extra 交给对应的点击处理
 */
class ChatInitData(
    val owner: ChatRecyclerDataCustom,
    val mContext: BaseActivity,
    val listener: ChatRecyclerDataCustom.ChatDataListener,
    val mediaManager: MediaManager?,
    val maxWidth: Int,
    val defaultWidth: Int
) : ChatRecyclerAdapterCustom.OnItemViewClickListener {

    val outer get() = owner
    val callback get() = owner

    override fun onItemClick(view: View, data: Any?, position: Int, extra: Int) {
        val info = data as? ChatInfoBean ?: return
        val holder = (view.parent as? RecyclerView)?.getChildViewHolder(view) ?: return
        val clickItem: (BaseParams) -> Unit = { listener.clickItem(it) }
        val click: View.OnClickListener? = when {
            extra < 0 -> ChatUserInfoClickListener(clickItem, info, position, holder)
            else -> when (holder.itemViewType) {
                4, 5 -> ChatPhotoClickListener(view, this, info, position, holder)
                6 -> ChatLeftVoiceClickListener(view, this, info, position, holder)
                7 -> ChatRightVoiceClickListener(view, this, info, position, holder)
                8, 9 -> ChatContentClickListener(this, info, position, holder)
                10, 11 -> ChatLocationClickListener(this, info, position, holder)
                22, 23 -> ChatRoomParams5ClickListener(this, info, position, holder)
                20, 21 -> when (extra) {
                    2 -> ChatQiuraoClickListener(clickItem, info, position, holder)
                    4 -> ChatJinengListClickListener(clickItem, info, position, holder)
                    else -> ChatXindongTabClickListener(clickItem, info, position, holder)
                }
                24, 25 -> ChatBiaobaiClickListener(clickItem, info, position, holder)
                else -> null
            }
        }
        click?.onClick(view)
    }
}

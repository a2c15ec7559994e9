/*
 * Binds room rows from list and, for each row, builds the stacked on-mic avatars by handing the
 * row's inner RecyclerView and microphoneUserList to initPile. The two secondary constructors let
 * a ChatRoomListFragment or a RoomListActivity supply its own initPileRecyclerAdapter, so the
 * binding code doesn't depend on which host owns it.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 房间列表：房间头像、名字、类型、在线人数和麦上用户的堆叠头像
 */
class MainTuijianRecyclerAdapter(
    private val initPile: (RecyclerView, ArrayList<PersonInfoBean>) -> BaseRecyclerAdapter<PersonInfoBean>,
    private val list: ArrayList<DataInfoBean>,
    layoutId: Int,
    data: List<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, data) {

    constructor(fragment: ChatRoomListFragment, list: ArrayList<DataInfoBean>, layoutId: Int, data: List<DataInfoBean>) :
            this(fragment::initPileRecyclerAdapter, list, layoutId, data)

    constructor(activity: RoomListActivity, list: ArrayList<DataInfoBean>, layoutId: Int, data: List<DataInfoBean>) :
            this(activity::initPileRecyclerAdapter, list, layoutId, data)

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Rows are read from list, not the data given to the base class, so every bound
            // position must be a valid index into list.
            val bean = list[position]
            val itemView = holder.itemView
            itemView.findViewById<ImageView>(R.id.header_icon_img).setImageURL(bean.avatarUrl)
            itemView.findViewById<TextViewApp>(R.id.name_text_room).text = bean.name
            itemView.findViewById<TextViewApp>(R.id.leixing_text).text = bean.chatRoomTypeName
            itemView.findViewById<TextViewApp>(R.id.redu_text).text = bean.onlineUserCount.toString()
            // Runs on every bind, so a recycled row gets a pile for its new room.
            initPile(itemView.findViewById(R.id.recycler_view_pile), bean.microphoneUserList)
        }
    }
}

/*
 * Binds the audience avatar row. Each item loads the headIcon of the PersonInfoBean at its
 * position into a circular image view, after logging that value through MyLogUtils with the
 * fragment's tag. Items are read from the adapter's own list, while list2 is what
 * BaseRecyclerAdapter receives.
 */
package prilenix.hzy.wukong.chatroom

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 房间观众头像-adapter
 * @param list ArrayList<PersonInfoBean>
 */
class PersonRecyclerAdapter(private val fragment: ChatRoomFragment, private val list: ArrayList<PersonInfoBean>, layoutId: Int, list2: List<PersonInfoBean>) : BaseRecyclerAdapter<PersonInfoBean>(layoutId, list2) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView // 列表项的 view
            val msg = list[position]
            // 头像控件
            val headIcon by lazy { itemView.findViewById<CircleImageView>(R.id.header_icon_img_room_guanzhong) }
            // toString turns a null headIcon into the text "null" for the log instead of failing.
            MyLogUtils.image(fragment.mTAG, "用户头像", msg.headIcon.toString())
            headIcon.setCircleImageUrl(msg.headIcon)
        }
    }
}

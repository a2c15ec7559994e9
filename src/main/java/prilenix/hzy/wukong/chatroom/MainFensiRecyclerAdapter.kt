/*
 * Shows a list of people. On bind, each row loads the head icon into a circular image with Glide
 * and sets the nickname. When a row is attached to the window, its frame image is hidden. Items
 * are read from list by position, and the attach handler also reads the fragment's first and last
 * visible positions.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class MainFensiRecyclerAdapter (private val fragment:UserInfoDialogFragment,
                                private val list: ArrayList<PersonInfoBean>,
                                res: Int,
                                data: List<PersonInfoBean>)
    : BaseRecyclerAdapter<PersonInfoBean>(res, data) {
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val data = list.get(position)
            val itemView =  holder.itemView
            val headerIconImg = lazy { itemView.findViewById<CircleImageView>(R.id.header_icon_img_fensi) }
            val txkPerson = lazy { itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
            val nameText = lazy { itemView.findViewById<TextViewApp>(R.id.name_text_fensi) }
            // Passing the view itself to Glide.with ties the request to the screen that holds that
            // view.
            Glide.with(headerIconImg.value).load(data.headIcon).into(headerIconImg.value)
            nameText.value.text = data.nickname
        }
    }
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            // adapterPosition is -1 (NO_POSITION) when the holder is not bound to an item. That
            // value, or any position outside list, returns early, before list.get could throw.
            if (holder.adapterPosition < 0 || holder.adapterPosition >= list.size) {
                return
            }
            val itemView =  holder.itemView
            val pos = holder.adapterPosition
            if (fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0) {
            }
            if (pos >= fragment.firstVisiblePos && pos <= fragment.lastVisiblePos) {
            }
            val data = list.get(pos)
            val headerIconImg = lazy { itemView.findViewById<CircleImageView>(R.id.header_icon_img_fensi) }
            val txkPerson = lazy { itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
            val nameText = lazy { itemView.findViewById<TextViewApp>(R.id.name_text_fensi) }
            // INVISIBLE hides the frame image but keeps its layout space, so the row does not
            // shift.
            txkPerson.value.visibility = View.INVISIBLE
        }
    }
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }
}

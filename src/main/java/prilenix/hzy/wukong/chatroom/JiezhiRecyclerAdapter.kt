/*
 * Binds each row from a list of DataInfoBean items: the tip image shows an animated or a static
 * picture, and the bottom tip image is made visible.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGif
import prilenix.hzy.wukong.R

class JiezhiRecyclerAdapter(val list: ArrayList<DataInfoBean>,res: Int, data: List<DataInfoBean>)
    : BaseRecyclerAdapter<DataInfoBean>(res, data) {
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView =  holder.itemView
            // Position indexes list, not the data handed to the base adapter, and get throws if
            // position is past the end of list.
            val data = list.get(position)
            val tipImgBot = lazy { itemView.findViewById<ImageView>(R.id.jiezhi_tip_img_bot) }
            val tipImg = lazy { itemView.findViewById<ImageView>(R.id.jiezhi_tip_img) }
            // A null or empty gifUrl falls back to the static icoUrl.
            if (data.gifUrl.isNullOrEmpty()){
                tipImg.value.setImageURL(data.icoUrl)
            }else{
                tipImg.value.setImageURLGif(data.gifUrl)
            }
            tipImgBot.value.visibility = View.VISIBLE
        }
    }
}

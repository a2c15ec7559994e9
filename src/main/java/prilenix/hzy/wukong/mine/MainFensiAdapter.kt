/*
 * Binds fan rows, each showing the person's circular head icon and nickname. Whenever a row is
 * attached to the window, its MySVGAImageView header_icon_img_txk_person is hidden. Rows are read
 * from the list given to the constructor, indexed by position.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 粉丝列表Adapter
 */
class MainFensiAdapter(private var list: ArrayList<PersonInfoBean>, layoutId: Int, items: MutableList<PersonInfoBean>)
    : BaseRecyclerAdapter<PersonInfoBean>(layoutId, items) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // position indexes list, not the items handed to the base class, so list needs an
            // entry for every row that is bound.
            val bean = list[position]
            holder.itemView.apply {
                val headerIconImgFensi by lazy { findViewById<CircleImageView>(R.id.header_icon_img_fensi) }
                val nameTextFensi by lazy { findViewById<TextViewApp>(R.id.name_text_fensi) }

                headerIconImgFensi.setCircleImageUrl(bean.headIcon)
                nameTextFensi.text = bean.nickname
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            holder.itemView.apply {
                // adapterPosition is -1 (NO_POSITION) when the holder has no current item, for
                // example during a pending update; the range check skips such holders and any
                // index past the end of list.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition in 0 until list.size) {
                    val headerIconImgTxkPerson by lazy { findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
                    headerIconImgTxkPerson.visibility = View.INVISIBLE
                }
            }
        }
    }
}

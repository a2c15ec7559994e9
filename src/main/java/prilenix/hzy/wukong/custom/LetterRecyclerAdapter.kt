/*
 * Binds one letter index entry. The first entry shows a search icon when it has no letter, and
 * every other entry shows its letter with its selected state.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class LetterRecyclerAdapter(
    private val list: ArrayList<PersonInfoBean>,
    layoutId: Int,
    items: List<PersonInfoBean>
) :
    BaseRecyclerAdapter<PersonInfoBean>(layoutId, items) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MainViewHolder) return

        // Rows come from list rather than the base adapter's items, so list must have an entry for
        // every adapter position.
        val bean = list[position]


        val itemView = holder.itemView

        // Both views are looked up lazily on first use, and every bind touches both.
        val textItem by lazy {
            itemView.findViewById<TextViewApp>(R.id.letter_text_item)

        }

        val searchImg by lazy {
            itemView.findViewById<ImageView>(R.id.letter_search_img)

        }
        // The first entry without a letter is the search shortcut
        if (position == 0){
            if (bean.letter.isNullOrEmpty()){
                searchImg.visibility = View.VISIBLE
                textItem.visibility = View.GONE
            }else{
                searchImg.visibility = View.GONE
                textItem.visibility = View.VISIBLE
            }
        } else{
            searchImg.visibility = View.GONE
            textItem.visibility = View.VISIBLE
        }
        // Text is set even while hidden, and isSelectBase sets the selected state of the text
        // view.
        textItem.text = bean.letter
        textItem.isSelected = bean.isSelectBase

    }
}

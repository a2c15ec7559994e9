/*
 * Handles taps on the letter index. The entry at position zero with no letter calls showSoft on
 * the hosting activity. Any other entry flashes its letter in the fragment's tip view and scrolls
 * the fragment's contact list to the first contact with that letter.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.sort.ContactListActivity
import prilenix.hzy.wukong.sort.SelectPersonListActivity

class LetterItemClickListener(
    private val fragment: ContactListFragmentCustom,
    private val list: ArrayList<PersonInfoBean>
) :
    BaseRecyclerAdapter.OnItemClickListener {


    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

        // Taps that isFastClick reports as too quick are dropped, so fades and scrolls don't pile
        // up.
        if (AppUtil.isFastClick()) return
        val bean = list[position]
        // The search entry opens the soft keyboard instead of jumping to a letter
        if (position == 0){
            if (bean.letter.isNullOrEmpty()){
                // Only these two activity types are handled, and any other context just returns.
                when(fragment.mContext){
                    is ContactListActivity ->(fragment.mContext as ContactListActivity).showSoft()
                    is SelectPersonListActivity ->(fragment.mContext as SelectPersonListActivity).showSoft()
                }

                return
            }
        }

        fragment.select_letter_tip?.text = bean.letter
        fragment.select_letter_tip?.visibility = View.VISIBLE
        // The tip fades from opaque to transparent over 500 ms and is hidden when the animation
        // stops.
        ViewAnimator
            .animate(fragment.select_letter_tip)
            .alpha(1F, 0F)
            .accelerate()
            .duration(500)
            .onStop(AnimationListener.Stop {
                fragment.select_letter_tip?.visibility = View.INVISIBLE
            })
            .start()


        var b = false
        var p = 0
        // This finds the first contact with the tapped letter, so for contacts A, A, B a tap on B
        // gives p = 2.
        for (i in fragment.mList.indices) {
            if ((fragment.mList[i] as PersonInfoBean).letter == bean.letter) {
                p = i
                b = true
                break
            }
        }
        if (!b) return

        // Offset 0 pins the match to the top, and with a non-linear layout manager nothing
        // scrolls.
        val linearLayoutManager: LinearLayoutManager? =
            fragment.recycler_view?.layoutManager as? LinearLayoutManager
        linearLayoutManager?.scrollToPositionWithOffset(p, 0)
    }

}

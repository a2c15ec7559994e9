package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls to the last message when the list's layout shrinks (e.g. the soft keyboard opens).
 */
class InitData2(private val owner: ChatRecyclerDataCustom_v2, private val recyclerView: RecyclerView) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

        // A smaller bottom means the list got shorter. The check on count skips the scroll when
        // the list is empty, since the target index would be -1.
        if (bottom < oldBottom) {
            if (owner.mAdapter != null && owner.mAdapter!!.getItemCount() > 0) {
                // The 200 ms delay lets the new layout settle before jumping to the last position.
                recyclerView.postDelayed({ recyclerView.scrollToPosition(owner.mAdapter!!.getItemCount() - 1) }, 200)
            }
        }
    }
}

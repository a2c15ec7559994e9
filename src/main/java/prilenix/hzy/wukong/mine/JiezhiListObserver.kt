/*
 * Fills the fragment's mListJiezhi from a list response and shows or hides recycler_view_jiezhi to
 * match. The fragment owns both the list and its adapter, so this observer changes the fragment's
 * state directly.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class JiezhiListObserver(
    private val fragment: UserInfoFragment,
    private val title: String, activity: BaseActivity
) : HttpObserver<ArrayList<DataInfoBean>>(activity) {

    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        val data: ArrayList<DataInfoBean>? = t.data
        // Clearing comes before the null check, so a null or empty reply empties the list; three
        // old items and an empty reply leave zero items and a hidden view.
        fragment.mListJiezhi.clear()
        if (data != null && data.isNotEmpty()) {
            fragment.mListJiezhi.addAll(data)
            fragment.mAdapterJiezhi?.notifyDataSetChanged()
        }
        if (fragment.mListJiezhi.isEmpty()) {
            fragment.mView.findViewById<RecyclerView>(R.id.recycler_view_jiezhi).visibility = View.GONE
        } else {
            fragment.mView.findViewById<RecyclerView>(R.id.recycler_view_jiezhi).visibility = View.VISIBLE
        }
    }

    /**
     * On failure the list and its visibility stay as they were.
     */
    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }
}

/*
 * Handles a list response for a UserInfoFragment. A non-empty list replaces the contents of the
 * fragment's mListChenghao and refreshes its adapter. An empty list hides chenghao_list_layout
 * instead. A null data field leaves the view untouched. Success and error are both logged under
 * the fragment's mTAG with the given title.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class ChenghaoListObserver(
    private val fragment: UserInfoFragment, private val title: String,
     activity: BaseActivity
) :
    HttpObserver<ArrayList<DataInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        t.data?.let {
            // An empty list only hides the layout, so the tip text and the list keep whatever they
            // last showed.
            if (t.data!!.isEmpty()) {
                fragment.mView.findViewById<LinearLayout>(R.id.chenghao_list_layout)
                    .visibility = View.GONE
            } else {
                // The tip shows the item count as text, for example "3" for a three-item list.
                fragment.mView.findViewById<TextViewApp>(R.id.chenghao_tip_text).text =
                    t.data!!.size.toString()
                fragment.mView.findViewById<LinearLayout>(R.id.chenghao_list_layout)
                    .visibility = View.VISIBLE

                // Clearing first makes each response replace the list rather than append to it, so
                // a repeated response of 3 items shows 3, not 6; when mAdapterChenghao is null the
                // data changes without a refresh.
                fragment.mListChenghao.clear()
                t.data?.let {
                    fragment.mListChenghao.addAll(it)
                }
                fragment.mAdapterChenghao?.notifyDataSetChanged()
            }
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }
}

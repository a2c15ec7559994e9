/*
 * Turns a click on a row's delete control into a call to the fragment's deleteTipDialog with this
 * contact and its position, ignoring clicks that come too quickly.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class MainDeleteClickListener(
    private val adapter: MainRecyclerAdapter,
    private val info: PersonInfoBean,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) return
        adapter.fragment.deleteTipDialog(info, position)
    }
}

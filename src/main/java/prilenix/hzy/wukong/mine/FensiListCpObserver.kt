/*
 * Handles a person-list response for a UserInfoFragment. Any non-null list, even an empty one,
 * hides header_icon_img_fensi_top_cp, and its items are never read. A null data field changes
 * nothing, and errors are only logged under the fragment's mTAG with the given title.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CircleImageView
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class FensiListCpObserver(
    private val fragment: UserInfoFragment, private val title: String,
     activity: BaseActivity
) :
    HttpObserver<ArrayList<PersonInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        t.data?.let {
            fragment.mView.findViewById<CircleImageView>(R.id.header_icon_img_fensi_top_cp)
                .visibility = View.GONE
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }
}

/*
 * Opens the confession dialog for the viewed user with a preset message; confirming it sends the
 * confession through the owning fragment.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

//表白
class BiaobaiClickListener(val fragment: UserInfoDialogFragment, private val info: PersonInfoBean) :
    View.OnClickListener{
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        BiaobaiDialogFragment.newInstance(info,fragment.objectId,"我多想在这个晴空暖阳下，陪你看花开倾城，陪你听潮起潮落，陪你欢喜。就这样生生世世，尘埃落定。").let {
            // The dismiss listener keeps this click listener so its confirm callback can reach the
            // fragment and its objectId.
            it.mOnDismissListener = BiaobaiDismissListener(this)
            it.show(fragment.mContext.supportFragmentManager,"dialog")
        }
    }
}

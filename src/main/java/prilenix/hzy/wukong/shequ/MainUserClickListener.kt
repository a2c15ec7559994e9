/*
 * Click handler that opens the author's profile via UserInfoActivity.newInstance with the item's
 * userId, ignoring clicks that AppUtil.isFastClick rejects.
 */
package prilenix.hzy.wukong.shequ

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.mine.UserInfoActivity

class MainUserClickListener(
		private val owner: ShequMainAdapter,
		private val info: DataInfoBean,
		private val position: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (AppUtil.isFastClick()) {
			return
		}
		UserInfoActivity.newInstance(owner.fragment.mContext, info.userId)
	}
}

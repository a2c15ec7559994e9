/*
 * Click handler that opens a paged list of the intimate relations of the user in data, titled for
 * the viewer's own profile when isMine is true and for someone else's otherwise.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.view.View

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.common.ViewPagerListActivity

/**
 * 亲密关系：打开该用户的亲密关系列表
 */
class QinmiTipClickListener(private val data: PersonInfoBean, private val isMine: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return
        // With no userInfo or userId nothing opens; the same id fills both trailing arguments.
        val userId = data.userInfo?.userId ?: return
        ViewPagerListActivity.newInstance(
            v.context as Activity,
            ViewPagerListActivity.SHOW_TYPE_QINMIGUANXI_LIST,
            if (isMine) "亲密关系" else "Ta的亲密关系",
            0, userId, userId
        )
    }
}

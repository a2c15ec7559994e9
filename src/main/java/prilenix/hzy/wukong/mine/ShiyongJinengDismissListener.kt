/*
 * On confirm, this dialog listener opens ViewPagerActivity with the observer's context, 7, and the
 * current user id passed twice.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.util.getUserId

import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ShiyongJinengDismissListener(private val obserber: RequestShiyongJinengObserver)
    : MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        ViewPagerActivity.newInstance(obserber.mContext,7,getUserId(obserber.mContext),getUserId(obserber.mContext))
    }
}

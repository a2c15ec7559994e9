/*
 * Handles a skill-list response for a UserInfoRongyuFragment. On success it logs the reply,
 * replaces the fragment's mJinengList with the returned skills and refreshes that list's adapter.
 * On failure it only logs the error, and both paths catch and log any exception.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 技能列表Observer
 */
class JinengListObserver : HttpObserver<ArrayList<JinengInfoBean2>> {
    private var title: String = ""
    private val fragment: UserInfoRongyuFragment

    /**
     * title only labels the log lines; the fragment supplies the log tag, the list and the
     * adapter.
     */
    constructor(fragment: UserInfoRongyuFragment, title: String, activity: BaseActivity) : super(activity) {
        this.title = title
        this.fragment = fragment
    }

    override fun next(it: BaseResponse<ArrayList<JinengInfoBean2>>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG, title, it)
            val list = it.data
            // A null or empty reply leaves the skills already shown in place rather than clearing
            // them.
            if (list != null && list.isNotEmpty()) {
                fragment.mJinengList.clear()
                fragment.mJinengList.addAll(list)
                fragment.mJinengListAdapter?.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
        } catch (e: Exception) {
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}

/*
 * Handles the reply to a request for a list of JinengInfoBean2 items for a UserInfoDialogFragment,
 * logging under the fragment's tag and the given title. A non-empty result replaces the fragment's
 * list in place and refreshes its adapter. Exceptions in either path are caught and logged.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JinengInfoBean2
import prilenix.hzy.wukong.util.MyLogUtils

class JinengListObserver(private val fragment:UserInfoDialogFragment, private val title: String, activity: BaseActivity) : HttpObserver<ArrayList<JinengInfoBean2>>(activity) {
    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
        } catch (e: Exception) {
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
    override fun next(t: BaseResponse<ArrayList<JinengInfoBean2>>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG, title, t)
            val tmpList = t.data
            // A null or empty result keeps the list already shown instead of clearing it.
            if(tmpList!=null && tmpList.isNotEmpty()){
                fragment.mJinengList.clear()
                fragment.mJinengList.addAll(tmpList)
                fragment.mJinengListAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}

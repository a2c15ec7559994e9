/*
 * Stores a JinengInfoBean reply in the fragment's jinengInfoMine and draws it with
 * initViewDataJineng. On failure, it asks the fragment to repeat requestUserInfo for the same
 * skillType, limited by the fragment's shared retryNum counter. Because the counter lives on the
 * fragment, every failure handled by this observer shares it.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

class RequestUserInfoSkillObserver(
    private val xindongFragment: XindongTabFragment_v2,
    private val title: String,
    private val skillType: Int,
    activity: BaseActivity,
) : HttpObserver<JinengInfoBean>(activity) {

    override fun next(t: BaseResponse<JinengInfoBean>) {
        try {
            MyLogUtils.requestScc(xindongFragment.mTAG, title, t)
            if (xindongFragment.activity == null || !xindongFragment.isAdded) {
                return
            }
            BaseRequestUtil.nextInfoCommon(mContext, xindongFragment, null, 1)
            val data = t.data
            if (data != null) {
                // The field is assigned before initViewDataJineng runs, so code reached from that
                // call can read the new data.
                xindongFragment.jinengInfoMine = data
                xindongFragment.initViewDataJineng(data)
            }
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(xindongFragment.mTAG, title, errorInfo)
            BaseRequestUtil.errorInfoCommon(mContext, xindongFragment, errorInfo, null, 1)
            // The check runs before the increment. Starting from 0, retries happen at counts 0
            // through 3, four in total, after which retryNum is 4 and failures stop retrying.
            // Nothing here resets the counter, and the retry passes false as the second argument.
            if (xindongFragment.retryNum <= 3) {
                ++xindongFragment.retryNum
                xindongFragment.requestUserInfo(skillType, false)
            }
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}

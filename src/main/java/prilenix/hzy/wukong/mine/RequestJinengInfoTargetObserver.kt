/*
 * Handles the response to the target skill-info request for a XindongTabFragment_v2. On success it
 * logs, stops if the fragment is detached, runs the shared success handling, then passes any
 * non-null data to the fragment. On failure it logs and hands the message to the shared error
 * handler. Exceptions in either path are logged and not rethrown.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 目标技能信息请求返回后的处理
 */
class RequestJinengInfoTargetObserver(private val fragment: XindongTabFragment_v2, val title: String, activity: BaseActivity)
    : HttpObserver<JinengInfoBean>(activity) {


    override fun next(t: BaseResponse<JinengInfoBean>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG,title, t)
            // Returns early when the fragment has no activity or is not added, so nothing below
            // touches a detached fragment.
            if (fragment.activity == null || !fragment.isAdded) {
                return
            }

            BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)

            // A null data payload is skipped; the fragment keeps whatever it showed before.
            t.data?.let {

                fragment.initViewDataTargetJineng(it)
            }

        }catch (e:Exception){
            MyLogUtils.err(fragment.mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
    }

    /**
     * Unlike next, this path has no attachment check before the shared error handler gets the
     * fragment.
     */
    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(fragment.mTAG,title, errorInfo)
            BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
        }catch (e:Exception){
            MyLogUtils.err(fragment.mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
    }
}

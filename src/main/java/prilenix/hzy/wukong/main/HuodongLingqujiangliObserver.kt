/*
 * On a successful response this marks the given DataInfoBean with isDrawDown, refreshes the
 * fragment's four list adapters and opens a HuodongLingquDialogFragment for that entry type and
 * item. On failure it only passes the error text to BaseRequestUtil's common handler.
 */
package prilenix.hzy.wukong.main

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class HuodongLingqujiangliObserver(
    private val fragment: HuodongInfoFragment,
    private val info: DataInfoBean,
    private val entryType: Int,
    mContext: BaseActivity) : HttpObserver<DataInfoBean>(mContext) {

    override fun next(t: BaseResponse<DataInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
        info.isDrawDown = true
        // All four adapters are refreshed because the flagged item could be in any of them, and
        // the null-safe calls skip adapters that do not exist yet.
        fragment.mAdapterChongzhi?.notifyDataSetChanged()
        fragment.mAdapterHuanqing?.notifyDataSetChanged()
        fragment.mAdapterXiaofei?.notifyDataSetChanged()
        fragment.mAdapterXinren?.notifyDataSetChanged()
        HuodongLingquDialogFragment.newInstance(entryType, info).show(
            mContext.supportFragmentManager, HuodongLingquDialogFragment::class.java.name)
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
    }
}

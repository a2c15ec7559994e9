package prilenix.hzy.wukong.active

import hzy.app.networklibrary.basbean.HuodongListBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.showToast
import prilenix.hzy.wukong.active.active_01.Active_01_Activity
import prilenix.hzy.wukong.active.active_02.Active_02_Activity
import prilenix.hzy.wukong.active.active_20.ActiveWeekActivity
import prilenix.hzy.wukong.active.active_21.Active21Activity
import prilenix.hzy.wukong.main.HuodongInfoWebActivity

/**
 * 活动跳转：按模板打开对应的活动页，没有模板的打开活动的h5
 */
object ActiveManager {

    fun go(mContext: BaseActivity, bean: HuodongListBean) {
        val activeId = bean.activeId.toString()
        when (bean.templateId) {
            1 -> Active_01_Activity.newInstance(mContext, activeId)
            2 -> Active_02_Activity.newInstance(mContext, activeId)
            20 -> ActiveWeekActivity.newInstance(mContext, activeId)
            21 -> Active21Activity.newInstance(mContext, activeId)
            else -> {
                if (bean.url.isNullOrEmpty()) {
                    mContext.showToast("活动暂未开放")
                } else {
                    HuodongInfoWebActivity.newInstance(mContext, bean.url, bean.activeTitle ?: "")
                }
            }
        }
    }
}

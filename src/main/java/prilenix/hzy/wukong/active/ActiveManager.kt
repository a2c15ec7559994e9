/*
 * Routes an activity list entry to its page by templateId. Four fixed templates open dedicated
 * screens, and the ViewPagerActivity entry types open that pager with the template and activity
 * id. Anything else opens the entry's web page, with a null url or title passed as empty text.
 */
package prilenix.hzy.wukong.active

import hzy.app.networklibrary.basbean.HuodongListBean
import hzy.app.networklibrary.base.BaseActivity

import prilenix.hzy.wukong.active.active_01.Active_01_Activity
import prilenix.hzy.wukong.active.active_02.Active_02_Activity
import prilenix.hzy.wukong.active.active_20.ActiveWeekActivity
import prilenix.hzy.wukong.active.active_21.Active21Activity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.main.HuodongInfoWebActivity

/**
 * 按活动的模板打开活动页：模板 1、2、20、21 各有自己的页面，与 ViewPagerActivity 活动入口相同的模板在那里打开，
 * 其余打开活动的 h5 页
 */
object ActiveManager {

    fun go(mContext: BaseActivity, bean: HuodongListBean) {
        val activeId = bean.activeId.toString()
        when (bean.templateId) {
            1 -> Active_01_Activity.newInstance(mContext, activeId)
            2 -> Active_02_Activity.newInstance(mContext, activeId)
            20 -> ActiveWeekActivity.newInstance(mContext, activeId)
            21 -> Active21Activity.newInstance(mContext, activeId)
            // Kotlin takes the first matching branch, so if one of these constants equalled 1, 2,
            // 20 or 21 the dedicated screen above would win.
            ViewPagerActivity.ENTRY_TYPE_HUODONG_INFO, ViewPagerActivity.ENTRY_TYPE_HUODONG_INFO_YAOSHI,
            ViewPagerActivity.ENTRY_TYPE_HUODONG_INFO_XINRENLIBAO, ViewPagerActivity.ENTRY_TYPE_HUODONG_INFO_CHONGYANG ->
                ViewPagerActivity.newInstance(mContext, bean.templateId, bean.activeId)
            else -> HuodongInfoWebActivity.newInstance(mContext, bean.url ?: "", bean.activeTitle ?: "")
        }
    }
}

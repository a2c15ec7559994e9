/*
 * Tab entry for the tab layout that carries only a title; both icon getters return 0.
 */
package prilenix.hzy.wukong.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 只有标题的标签
 */
class TabEntity(private val title: String) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}

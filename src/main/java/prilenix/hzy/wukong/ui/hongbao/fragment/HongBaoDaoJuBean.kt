/*
 * Data holder pairing an item's name and count text with its icon resource.
 */
package prilenix.hzy.wukong.ui.hongbao.fragment

data class HongBaoDaoJuBean(
    val name: String,        // 名称
    var count: String,       // 数量
    var iconRes: Int       // 对应图标
)

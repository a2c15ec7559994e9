package prilenix.hzy.wukong.active.newyear

import hzy.app.networklibrary.basbean.DaojuInfoBean

/**
 * 奖励道具：名称、类别、数量文字（如 *3天）、文字颜色、本地图标
 */
class DaojuBean(name: String, val type: String, count: String, val textColor: String, iconRes: Int) :
    DaojuInfoBean(name, count, iconRes)

package prilenix.hzy.wukong.active.newyear

import java.io.Serializable

/**
 * 一档奖励：领取用的id和它的道具列表
 */
data class DaoJuInfoBean(
    val id: String,
    val list: ArrayList<DaojuBean>
) : Serializable

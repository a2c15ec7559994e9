package hzy.app.networklibrary.events

/**
 * EventBus 通用事件：type 区分事件（见 Type），data 携带附加数据
 */
class DataEvent(val type: Int, val data: Any? = null) {

    object Type {
        const val APP_MSG_UPDATA_NOTICE = 1//系统消息更新
        const val REFRESH_MAIN_FRAGMENT_NOTICE = 2//刷新首页
        const val UPDATA_ZHANG_HU_XIN_XI_SCC_NOTICE = 3//账户信息更新成功
        const val SHI_JIE_XIAO_XI_MSG = 4//世界消息，data 为 JPushBean
        const val BEI_BAO_TO_SHEN_MI_SHANG_REN = 5//背包跳转神秘商人
        const val FAMILY_JOINED = 6//加入家族
        const val FAMILY_EXITED_NOTICES = 7//退出家族
        const val ROOM_ON_LINE_USER_LIST_ITEM_CLICK = 8//点击房间在线用户，data 为用户id
        const val TO_ENTERTAINMENT_ROOM_LIST = 9//跳转娱乐房间列表
    }
}

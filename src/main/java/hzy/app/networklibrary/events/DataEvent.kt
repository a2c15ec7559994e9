package hzy.app.networklibrary.events

/**
 * EventBus 通用事件：type 区分事件，data 携带附加数据
 */
class DataEvent(val type: Type?, val data: Any? = null) {

    enum class Type {
        APP_MSG_UPDATA_NOTICE,//系统消息更新
        REFRESH_MAIN_FRAGMENT_NOTICE,//刷新首页
        UPDATA_ZHANG_HU_XIN_XI_SCC_NOTICE,//账户信息更新成功
        SHI_JIE_XIAO_XI_MSG,//世界消息，data 为 JPushBean
        BEI_BAO_TO_SHEN_MI_SHANG_REN,//背包跳转神秘商人
        FAMILY_JOINED,//加入家族
        FAMILY_EXITED_NOTICES,//退出家族
        ROOM_ON_LINE_USER_LIST_ITEM_CLICK,//点击房间在线用户，data 为用户id
        TO_ENTERTAINMENT_ROOM_LIST//跳转娱乐房间列表
    }
}

/*
 * Builds a push-message list capped at the first 48 entries, adds a notice entry, and returns it
 * reversed.
 */
package prilenix.hzy.wukong.util

import hzy.app.networklibrary.basbean.JPushBean

class ListUtils {

    companion object {
        /**
         * 获取列表的前n条数据
         */
        fun getLastFiftyData(list: ArrayList<JPushBean>): ArrayList<JPushBean> {
            val new: ArrayList<JPushBean> = arrayListOf()
            var count = 0
            for (p in list) {
                count++
                new.add(p)
                // The count is checked after adding, so an input of 100 keeps items 1 to 48.
                if (count >= 48) {
                    break
                }
            }
            var jPushBean = JPushBean()
            jPushBean.pushType = -1
            jPushBean.content =
                "温馨提示:内容凡涉及政黄暴赌毒恐等将被封号或封房处理，超管24小时在线巡查，请自觉遵守文明公约，文明聊天交友切勿发布传播违规违法内容共建绿色健康平台环境。"
            new.add(jPushBean)

            // The notice becomes index 0, followed by item48 down to item1.
            new.reverse()
            return new
        }

    }
}

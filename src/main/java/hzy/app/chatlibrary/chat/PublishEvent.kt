/*
 * Holds a mention's type, target id, name and value; type and ateId start at 0.
 */
package hzy.app.chatlibrary.chat

/**
 * @某人:type 6 点击消息里的发送者,7 从成员列表选择
 */
class PublishEvent {
    var type = 0
    var ateId = 0
    var ateName: String? = ""
    var ateValue: String? = ""
}

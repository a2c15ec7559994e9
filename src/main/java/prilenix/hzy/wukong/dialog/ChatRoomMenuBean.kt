/*
 * Holds one menu entry: an Int type, a title string and an Int icon value.
 */
package prilenix.hzy.wukong.dialog

public data class ChatRoomMenuBean(
    public var type:Int,
    public var title:String,
    public var icon:Int,
)

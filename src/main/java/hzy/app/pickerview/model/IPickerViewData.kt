/*
 * Lets a wheel item supply its own label; WheelView shows a null label as empty text.
 */
package hzy.app.pickerview.model

/**
 * 滚轮中显示的数据
 */
interface IPickerViewData {
    fun getPickerViewText(): String?
}

/*
 * A LitePal model whose keyword, type and time fields map to columns of a stored table.
 */
package hzy.app.networklibrary.db

import org.litepal.crud.LitePalSupport

/**
 * 搜索历史
 */
class HistoryLitePal : LitePalSupport() {
    var keyword: String? = null
    var type: Int = 0
    var time: String? = null
}

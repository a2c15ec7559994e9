/*
 * Checks text against a word list and masks matches. The list is read once from the assets file
 * and cached in memory. Both operations match case-insensitively: one returns a yes/no answer, the
 * other replaces each hit with asterisks of the same length.
 */
package hzy.app.networklibrary.util

import android.content.Context

/**
 * 类描述：敏感词，词库为assets下的minganci.txt，一行一个词
 */
object MinganciUtil {

    /**
     * Stays null until the first lookup. After that it holds the loaded list, or an empty list if
     * reading failed, so the asset is never read again.
     */
    private var words: List<String>? = null

    private fun getWords(context: Context): List<String> {
        words?.let { return it }
        val list = try {
            context.assets.open("minganci.txt").bufferedReader().readLines()
                .map { it.trim() }.filter { it.isNotEmpty() }
        } catch (e: Exception) {
            LogUtil.show("敏感词库读取失败:${e.message}", "MinganciUtil")
            emptyList()
        }
        words = list
        return list
    }

    fun isContainMinganci(context: Context, content: String?): Boolean {
        if (content.isNullOrEmpty()) return false
        // True if any word appears anywhere in the text, e.g. "ab" matches "xAbx".
        return getWords(context).any { content.contains(it, true) }
    }

    /**
     * 敏感词替换成*
     */
    fun matchStr(context: Context, content: String?): String {
        var result = content ?: return ""
        getWords(context).forEach {
            // Words are applied in list order, so an earlier match can break a later one: with
            // "ab" then "abc", the text "abc" becomes "**c" and "abc" no longer matches.
            result = result.replace(it, "*".repeat(it.length), true)
        }
        return result
    }
}

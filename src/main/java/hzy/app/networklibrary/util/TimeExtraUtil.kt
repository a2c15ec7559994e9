/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, millisecond timestamps and display text. Each
 * formatter comes from getSimpleDateFormat, created fresh with Locale.CHINA in the default time
 * zone. toSumTime, toSumTime2 and toSumTimeRange turn a timestamp into labels measured against the
 * current clock, each with its own cut-offs. Each extension form carries a JvmName because it
 * would otherwise compile to a static method with the same signature as its top-level twin.
 */
package hzy.app.networklibrary.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间字符串(yyyy-MM-dd HH:mm:ss)转毫秒，为空或格式不对时为0
 */
fun timToLong(time: String?): Long {
    if (time.isNullOrEmpty()) return 0L
    return try {
        // A parse error and a null parse result both map to 0, e.g. a string without the time
        // part.
        getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time)?.time ?: 0L
    } catch (e: Exception) {
        0L
    }
}

@JvmName("timToLongExt")
fun String?.timToLong(): Long = timToLong(this)

/**
 * A new SimpleDateFormat each call, because one instance cannot be shared safely across threads.
 */
fun getSimpleDateFormat(pattern: String = "yyyy-MM-dd HH:mm:ss"): SimpleDateFormat =
    SimpleDateFormat(pattern, Locale.CHINA)

@JvmName("getSimpleDateFormatExt")
fun String.getSimpleDateFormat(): SimpleDateFormat = getSimpleDateFormat(this)

fun toCustomFormat(ms: Long, format: SimpleDateFormat = getSimpleDateFormat()): String = format.format(Date(ms))

@JvmName("toCustomFormatExt")
fun Long.toCustomFormat(format: SimpleDateFormat = getSimpleDateFormat()): String = toCustomFormat(this, format)

fun Long.toYearMonthDayVip(pattern: String): String = toCustomFormat(this, getSimpleDateFormat(pattern))

/**
 * Compares year and day of year, so two instants count as the same day when they fall on the same
 * local calendar day.
 */
private fun isSameDay(c1: Calendar, c2: Calendar): Boolean =
    c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)

/**
 * 列表时间：刚刚、n分钟前、n小时前，超过一天显示日期
 */
fun toSumTime(ms: Long): String {
    // A timestamp in the future gives a negative diff and shows "刚刚".
    val diff = System.currentTimeMillis() - ms
    return when {
        diff < 60 * 1000L -> "刚刚"
        // 150,000 ms passes the minute check and falls under one hour, so it gives 150000 / 60000
        // = 2 minutes.
        diff < 60 * 60 * 1000L -> "${diff / (60 * 1000L)}分钟前"
        diff < 24 * 60 * 60 * 1000L -> "${diff / (60 * 60 * 1000L)}小时前"
        // Beyond a day, the same calendar year shows MM-dd and any other year shows yyyy-MM-dd.
        Calendar.getInstance().get(Calendar.YEAR) == Calendar.getInstance().apply { timeInMillis = ms }.get(Calendar.YEAR) ->
            toCustomFormat(ms, getSimpleDateFormat("MM-dd"))
        else -> toCustomFormat(ms, getSimpleDateFormat("yyyy-MM-dd"))
    }
}

/**
 * 聊天时间：今天HH:mm，昨天 HH:mm，今年MM-dd HH:mm，否则yyyy-MM-dd HH:mm
 */
fun toSumTime2(ms: Long): String {
    val now = Calendar.getInstance()
    val time = Calendar.getInstance().apply { timeInMillis = ms }
    // add rolls across year boundaries, so on the first day of a year, "yesterday" is the last day
    // of the previous year.
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    return when {
        isSameDay(now, time) -> toCustomFormat(ms, getSimpleDateFormat("HH:mm"))
        isSameDay(yesterday, time) -> "昨天 " + toCustomFormat(ms, getSimpleDateFormat("HH:mm"))
        now.get(Calendar.YEAR) == time.get(Calendar.YEAR) -> toCustomFormat(ms, getSimpleDateFormat("MM-dd HH:mm"))
        else -> toCustomFormat(ms, getSimpleDateFormat("yyyy-MM-dd HH:mm"))
    }
}

@JvmName("toSumTime2Ext")
fun Long.toSumTime2(): String = toSumTime2(this)

/**
 * 离线多久：n分钟前、n小时前、n天前，一个月以上或没有时间为空
 */
fun toSumTimeRange(ms: Long): String {
    // Zero or negative means no time was given, and the result is empty.
    if (ms <= 0) return ""
    val diff = System.currentTimeMillis() - ms
    return when {
        diff < 60 * 1000L -> "刚刚"
        diff < 60 * 60 * 1000L -> "${diff / (60 * 1000L)}分钟前"
        diff < 24 * 60 * 60 * 1000L -> "${diff / (60 * 60 * 1000L)}小时前"
        // Three days and five hours gives 3 days. From 30 days on the result is empty. The L
        // suffix makes the final multiply a Long, and 2,592,000 fits in an Int before it.
        diff < 30 * 24 * 60 * 60 * 1000L -> "${diff / (24 * 60 * 60 * 1000L)}天前"
        else -> ""
    }
}

fun Long.toYaoyueTime(): String = toCustomFormat(this, getSimpleDateFormat("MM月dd日 HH:mm"))

fun Date.toYear(): Int = Calendar.getInstance().apply { time = this@toYear }.get(Calendar.YEAR)

//Calendar的月份，从0开始
fun Date.toMonth(): Int = Calendar.getInstance().apply { time = this@toMonth }.get(Calendar.MONTH)

/**
 * The day of the month, starting from 1.
 */
fun Date.toDay(): Int = Calendar.getInstance().apply { time = this@toDay }.get(Calendar.DAY_OF_MONTH)

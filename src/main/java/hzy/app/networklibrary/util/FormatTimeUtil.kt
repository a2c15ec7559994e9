/*
 * Turns durations into clock-style strings and whole-unit counts. The string formatters split the
 * total with integer division and modulo and pad each part to two digits. They drop a leading hour
 * or day part when it is zero. The count helpers round any leftover up to the next unit. Every
 * millisecond input is truncated to whole seconds before anything else.
 */
package hzy.app.networklibrary.util

/**
 * 类描述：时间格式类
 */
object FormatTimeUtil {

    /**
     * 格式化 毫秒转成日 时 分 秒
     */
    fun formatTimeMsToDHmsEn(ms: Long): String {
        // Integer division drops up to 999 ms, so 59999 ms formats as "00:59".
        val seconds = ms / 1000
        val day = seconds / (60 * 60 * 24)
        val hour = seconds % (60 * 60 * 24) / (60 * 60)
        val minute = seconds % (60 * 60 * 24) % (60 * 60) / 60
        val second = seconds % (60 * 60 * 24) % (60 * 60) % 60
        var hms = ""
        // Minute and second always appear; a zero hour part is dropped only when there is no day
        // part. 90061000 ms gives "01:01:01:01", 86460000 ms gives "01:00:01:00".
        if (day > 0) {
            // Days of 10 or more print unpadded, so the field widens: 8640000000 ms, which is 100
            // days, gives "100:00:00:00".
            if (day > 9)
                hms = "$day:"
            else
                hms = "0${day}:"
        }
        if (hour > 9)
            hms += "$hour:"
        else if (hour > 0 || day > 0)
            hms += "0${hour}:"

        if (minute > 9)
            hms += "$minute:"
        else if (minute > 0)
            hms += "0${minute}:"
        else hms += "00" + ":"

        if (second > 9)
            hms += "$second"
        else if (second > 0)
            hms += "0${second}"
        else hms += "00"

        return hms
    }

    /**
     * 格式化 毫秒转成时 分 秒
     */
    fun formatTimeMsToHmsEn(ms: Long): String {
        val seconds = ms / 1000
        val hour = seconds / (60 * 60)
        val minute = seconds % (60 * 60) / 60
        val second = seconds % (60 * 60) % 60
        var hms = ""
        // Hours are not wrapped at 24, and the hour part is omitted when zero: 3723000 ms gives
        // "01:02:03", 90000000 ms gives "25:00:00", and 65000 ms gives "01:05".
        if (hour > 9)
            hms += hour.toString() + ":"
        else if (hour > 0)
            hms += "0${hour}:"

        if (minute > 9)
            hms += "$minute:"
        else if (minute > 0)
            hms += "0${minute}:"
        else hms += "00:"

        if (second > 9)
            hms += "$second"
        else if (second > 0)
            hms += "0${second}"
        else hms += "00"

        return hms
    }

    /**
     * 格式化 毫秒转成时 分 秒
     */
    fun formatTimeMsToHmsmEn(ms: Long): String {
        val seconds = ms / 1000
        val ms = ms % 1000
        val second = seconds % 60
        // Reaches the same parts as formatTimeMsToHmsEn by going through total minutes. For
        // example, 7384000 ms is 7384 s or 123 minutes, which is hour 2 and minute2 3, giving
        // "02:03:04".
        val minute = seconds / 60
        val minute2 = minute % 60
        val hour = minute / 60
        var hms = ""
        if (hour > 9)
            hms += hour.toString() + ":"
        else if (hour > 0)
            hms += "0${hour}:"

        if (minute2 > 9)
            hms += "$minute2:"
        else if (minute2 > 0)
            hms += "0${minute2}:"
        else hms += "00:"

        if (second > 9)
            hms += "$second"
        else if (second > 0)
            hms += "0${second}"
        else hms += "00"

        return hms
    }

    /**
     * 格式化 秒转成分 秒
     */
    fun formatTimeMinuteAndSecond(totalSeconds: Int): String {
        val second = totalSeconds % 60
        // Minutes wrap at 60 and hours are never shown, so 3725 seconds gives "02:05", the same as
        // 125.
        val minute = totalSeconds / 60 % 60
        var hms = ""

        if (minute > 9)
            hms += "$minute:"
        else if (minute > 0)
            hms += "0${minute}:"
        else hms += "00:"

        if (second > 9)
            hms += "$second"
        else if (second > 0)
            hms += "0${second}"
        else hms += "00"

        return hms
    }


    /***
     * 格式化 毫秒转成时 分 秒 中文
     */
    fun formatTimeMsToHMSChina(ms: Long): String {
        val seconds = ms / 1000
        val second = seconds % 60
        val minute = seconds / 60
        val minute2 = minute % 60
        val hour = minute / 60
        var hms = ""
        if (hour > 9)
            hms += "${hour}时"
        else if (hour > 0)
            hms += "0${hour}时"

        // Unlike the clock formats, a zero minute part is left out even after an hour: 3605000 ms
        // gives "01时05秒". Seconds always appear, so 0 gives "00秒".
        if (minute2 > 9)
            hms += "${minute2}分"
        else if (minute2 > 0)
            hms += "0${minute2}分"

        if (second > 9)
            hms += "${second}秒"
        else if (second > 0)
            hms += "0${second}秒"
        else
            hms += "00秒"

        return hms
    }


    /**
     * 获得 秒 || 0-59
     */
    fun getSecondByMs(ms: Long): Long {
        // Returns only the seconds within the current minute: 125000 ms gives 5.
        val seconds = ms / 1000
        val second = seconds % 60
        return second
    }

    /**
     * 获得分钟 || 占多少分钟
     */
    fun getMinuteByMs(ms: Long): Long {
        val seconds = ms / 1000
        val second = seconds % 60
        val minute = seconds / 60
        val minute2 = minute % 60
        val hour = minute / 60
        // Counts total minutes and rounds a leftover whole second up: 120000 ms gives 2 and 121000
        // gives 3, but 120999 gives 2 because the milliseconds were dropped first.
        var minuteM = 0L
        if (hour > 0)
            minuteM += hour * 60
        minuteM += minute2

        if (second > 0)
            minuteM += 1

        return minuteM
    }

    /**
     * 获得时 || 占多少时
     */
    fun getHoursByMs(ms: Long): Long {
        var diff = ms

        val days = diff / (1000 * 60 * 60 * 24)

        diff %= (1000 * 60 * 60 * 24)
        val hours = diff / (1000 * 60 * 60)
        diff %= (1000 * 60 * 60)
        val minutes = diff / (1000 * 60)
        diff %= (1000 * 60)
        val seconds = diff / 1000
        LogUtil.show("$days days $hours hours $minutes minutes $seconds seconds ", "format")

        var hoursM = days * 24 + hours

        // Any leftover minute or second rounds up to the next hour: 3600000 ms gives 1, 3601000
        // gives 2, and 3600999 gives 1.
        if (minutes > 0 || seconds > 0)
            hoursM += 1

        return hoursM
    }

    /**
     * 获得天 || 占多少天
     */
    fun getDaysByMs(ms: Long): Long {
        var diff = ms

        val days = diff / (1000 * 60 * 60 * 24)

        diff %= (1000 * 60 * 60 * 24)
        val hours = diff / (1000 * 60 * 60)
        diff %= (1000 * 60 * 60)
        val minutes = diff / (1000 * 60)
        diff %= (1000 * 60)
        val seconds = diff / 1000
        LogUtil.show("$days days $hours hours $minutes minutes $seconds seconds ", "format")
        var day = days
        // Rounds up to whole days: 86400000 ms gives 1, 86401000 gives 2, and 0 gives 0.
        if (hours > 0 || minutes > 0 || seconds > 0)
            day += 1
        return day
    }
}

package com.zalratec.hailiangxs.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtils {
    /** Whether the time (ms) falls on today's local date. */
    @JvmStatic
    fun isToday(time: Long?): Boolean {
        // A missing time is never today.
        if (time == null) return false
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        // Both year and day of year are compared, so the same day in another year does not count.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }

    /** A time in seconds as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatDateMinute(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(time * 1000))

    /** The milliseconds from now until a time in seconds. */
    @JvmStatic
    fun remainingMillis(time: Long): Long = time * 1000 - System.currentTimeMillis()
}

package com.zalratec.hailiangxs.utils

import java.util.Calendar

object TimeUtils {
    /** Whether the time (ms) falls on today's local date. */
    @JvmStatic
    fun isToday(time: Long?): Boolean {
        if (time == null) return false
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}

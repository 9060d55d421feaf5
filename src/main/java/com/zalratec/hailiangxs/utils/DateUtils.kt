/*
 * Treats server times as seconds, multiplying by 1000 before comparing or formatting, with the
 * device's locale and time zone. downTime goes negative once endTime has passed.
 */
package com.zalratec.hailiangxs.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Coupon dates: times are in seconds. */
object DateUtils {

    /** Milliseconds left until [endTime]. */
    @JvmStatic
    fun downTime(endTime: Long): Long = endTime * 1000 - System.currentTimeMillis()

    @JvmStatic
    fun formatDotDate(time: Long): String = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(time * 1000))

    @JvmStatic
    fun formatDotDateTime(time: Long): String = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(Date(time * 1000))
}

/*
 * Calendar and formatting helpers for epoch-millisecond times. All of them read the time in the
 * device's default time zone and format it with the default locale.
 */
package com.tools.app.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    private fun calendar(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }

    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = calendar(time1)
        val c2 = calendar(time2)
        // Two times are the same day only when both the year and the day of the year match, so
        // 23:59 and 00:01 of the next day give false.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    fun isToday(time: Long): Boolean = isSameDay(time, System.currentTimeMillis())

    /** True for a time in an earlier year than this one. */
    fun isLastYear(time: Long): Boolean = calendar(time).get(Calendar.YEAR) < calendar(System.currentTimeMillis()).get(Calendar.YEAR)

    /**
     * A new formatter is built on every call because SimpleDateFormat is not thread-safe; a shared
     * instance could mix up results when called from several threads.
     */
    fun getYearMonthDate(time: Long): String = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(time))

    fun getMonthDate(time: Long): String = SimpleDateFormat("MM/dd", Locale.getDefault()).format(Date(time))
}

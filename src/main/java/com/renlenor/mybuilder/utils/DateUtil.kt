package com.renlenor.mybuilder.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** The API's date string format. */
    const val PULSE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    /** An API date for display, e.g. "Mar 5, 2026" (with time "Mar 5, 2026 3:15 PM"); "" when unreadable. */
    fun convertToPulseDate(date: String?, withTime: Boolean = false): String {
        val d = try {
            Utils.toCalendar(date).time
        } catch (e: Exception) {
            return ""
        }
        return format(if (withTime) "MMM d, yyyy h:mm a" else "MMM d, yyyy").format(d)
    }

    /** The date as the API writes it. */
    fun convertToPulseDate(date: Date): String = SimpleDateFormat(PULSE_FORMAT, Locale.US).format(date)

    fun convertDateToString(date: Date): String = format("EEE, MMM d, yyyy").format(date)

    fun convertTimeToString(date: Date): String = format("h:mm a").format(date)
}

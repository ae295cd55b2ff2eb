/*
 * Holds crop advisory time windows in milliseconds and an optional debug date that, when set,
 * replaces the device clock in currentMilliseconds and can be read back as a yyyy-MM-dd string.
 */
package com.lanrotro.plantix.core.advisory

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object CropAdvisoryConfig {

    /**
     * 7 days is 604,800,000 ms.
     */
    val TIME_OFFSET_UNTIL_ADVISORY_IS_OUTDATED: Long = TimeUnit.DAYS.toMillis(7)
    @JvmField
    val MIN_TIME_FOR_PAST_CROP_ADVISORIES: Long = TimeUnit.DAYS.toMillis(180)
    @JvmField
    val MAX_TIME_FOR_FUTURE_CROP_ADVISORIES: Long = TimeUnit.DAYS.toMillis(120)

    /**
     * Mutable global state; null means the real clock and no debug date string.
     */
    @JvmField
    var debugTodayDate: Date? = null

    fun getDebugTodayDateString(): String? {
        val date = debugTodayDate
        return if (date != null) {
            // Locale.US keeps the digits and format the same on every device locale.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            dateFormat.format(date)
        } else {
            null
        }
    }

    /**
     * Use this [java.lang.System.currentTimeMillis] replacement if the [Date] should also be mocked by the debug date.
     */
    @JvmStatic
    val currentMilliseconds: Long get() {
        val debugDate = debugTodayDate
        return if (debugDate != null) {
            debugDate.time
        } else {
            System.currentTimeMillis()
        }
    }
}

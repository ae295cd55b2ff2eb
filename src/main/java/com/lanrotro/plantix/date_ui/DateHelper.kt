/*
 * Turns epoch-millisecond times and Date values into display strings and day boundaries: relative
 * labels, absolute dates and times, date ranges and end-of-day timestamps. The relative and range
 * methods first pick a case, from Calendar fields or fixed millisecond thresholds, then build the
 * text with the absolute formatters or localized string resources. Each call creates its own
 * formatter, so no formatter state is shared between calls. Patterns use the default locale, and
 * the default time zone unless a zone is passed in.
 */
package com.lanrotro.plantix.date_ui

import android.content.Context
import com.lanrotro.plantix.res.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateHelper {
    @JvmField
    val TWO_MINUTES: Long = TimeUnit.MINUTES.toMillis(2)
    @JvmField
    val ONE_HOUR: Long = TimeUnit.HOURS.toMillis(1)
    @JvmField
    val ONE_DAY: Long = TimeUnit.DAYS.toMillis(1)
    /**
     * A fixed 30 days, not a calendar month.
     */
    @JvmField
    val ONE_MONTH: Long = TimeUnit.DAYS.toMillis(30)

    @JvmStatic
    fun getFormattedRelative(context: Context, time: Long, now: Long): String {
        // Any diff of two minutes or less, including every negative diff, gives the now label. For
        // example, time = now + 90 minutes gives diff 5,400,000 ms, which falls in the hour branch
        // and shows 1, because integer division truncates.
        val diff = time - now
        return when {
            diff <= TWO_MINUTES ->
                context.getString(R.string.action_now)
            diff < ONE_HOUR ->
                context.getString(R.string.short_minute, diff / TimeUnit.MINUTES.toMillis(1))
            diff < ONE_DAY ->
                context.getString(R.string.short_hour, diff / TimeUnit.HOURS.toMillis(1))
            diff < ONE_MONTH ->
                context.getString(R.string.short_day, diff / TimeUnit.DAYS.toMillis(1))
            // Past 30 days, both branches format now rather than time, and the year is added only
            // when isCurrentYear returns false.
            isCurrentYear(time, now) -> {
                getFormattedAbsoluteDate(now, monthFullName = false, includeYear = false)
            }
            else -> {
                getFormattedAbsoluteDate(now, monthFullName = false, includeYear = true)
            }
        }
    }

    @JvmStatic
    fun getFormattedAbsoluteDate(
        millis: Long,
        monthFullName: Boolean = false,
        includeYear: Boolean
    ): String {
        return getFormattedAbsoluteDate(Date(millis), monthFullName, includeYear)
    }

    @JvmStatic
    fun getFormattedAbsoluteDate(
        date: Date,
        monthFullName: Boolean,
        includeYear: Boolean
    ): String {
        val monthPattern = if (monthFullName) "MMMM" else "MMM"
        val yearPattern = if (includeYear) ", yy" else ""
        // With monthFullName false and includeYear true, the pattern becomes "d MMM, yy".
        val sdf = SimpleDateFormat("d $monthPattern$yearPattern", Locale.getDefault())
        return sdf.format(date)
    }

    fun getMonthOfDate(date: Date, monthFullName: Boolean): String {
        val monthPattern = if (monthFullName) "MMMM" else "MMM"
        val sdf = SimpleDateFormat(monthPattern, Locale.getDefault())
        return sdf.format(date)
    }

    fun getYearOfDate(date: Date): String {
        val sdf = SimpleDateFormat("yyyy", Locale.getDefault())
        return sdf.format(date)
    }

    fun getFormattedRelativeDateTime(context: Context, date: Date, currentDate: Date = Date()): CharSequence {
        val nowCal = Calendar.getInstance()
        nowCal.time = currentDate
        val cal = Calendar.getInstance()
        cal.time = date

        // Only year and day of year are compared, so the hour of the day plays no part.
        val isToday = nowCal[Calendar.YEAR] == cal[Calendar.YEAR] &&
            nowCal[Calendar.DAY_OF_YEAR] == cal[Calendar.DAY_OF_YEAR]
        // Step back one day to compare against yesterday
        nowCal.add(Calendar.DAY_OF_YEAR, -1)
        // Calendar.add also moves YEAR when it crosses the start of January, so a date on the last
        // day of the previous year still counts as yesterday.
        val isYesterday = nowCal[Calendar.YEAR] == cal[Calendar.YEAR] &&
            nowCal[Calendar.DAY_OF_YEAR] == cal[Calendar.DAY_OF_YEAR]

        return when {
            isToday ->
                context.getString(R.string.date_today_at_time, getFormattedAbsoluteTime(date.time))
            isYesterday ->
                context.getString(R.string.date_yesterday_at_time, getFormattedAbsoluteTime(date.time))
            else ->
                context.getString(R.string.date_at_time, df("d MMMM yyyy").format(date), getFormattedAbsoluteTime(date.time))
        }
    }

    @JvmStatic
    fun getFormattedAbsoluteTime(time: Long): String {
        // The short time style is localized, so the default locale decides between a 12-hour and a
        // 24-hour clock.
        val sdf = DateFormat.getTimeInstance(DateFormat.SHORT)
        return sdf.format(Date(time))
    }

    fun getFormattedHourTime(time: Long, timeZone: TimeZone = TimeZone.getDefault()): String {
        // Shows the hour on a 12-hour clock plus an AM/PM marker, read in the given zone.
        val sdf = SimpleDateFormat("h a", Locale.getDefault())
        sdf.timeZone = timeZone
        return sdf.format(time)
    }

    @JvmStatic
    fun getFormattedShortDayName(time: Long): String {
        val sdf = df("EE")
        return sdf.format(Date(time))
    }

    @JvmStatic
    fun getFormattedRange(startDate: Date, endDate: Date): String {
        val startDateCal = Calendar.getInstance()
        startDateCal.time = startDate
        val endDateCal = Calendar.getInstance()
        endDateCal.time = endDate

        // Month and year are checked separately. The same month in different years fails
        // isSameYear and falls to the else branch, where only the end date shows the year.
        val isSameMonth = startDateCal[Calendar.MONTH] == endDateCal[Calendar.MONTH]
        val isSameYear = startDateCal[Calendar.YEAR] == endDateCal[Calendar.YEAR]

        return when {
            isSameMonth && isSameYear -> {
                val sdf = df("d MMM")
                // Only the start's day number is printed, because the end date already carries the
                // shared month.
                String.format(Locale.getDefault(), "%d - %s", startDateCal[Calendar.DAY_OF_MONTH], sdf.format(endDateCal.time))
            }
            !isSameMonth && isSameYear -> {
                val sdf = df("d MMM")
                String.format(Locale.getDefault(), "%s - %s", sdf.format(startDateCal.time), sdf.format(endDateCal.time))
            }
            else -> {
                val sdf = df("d MMM")
                val sdfWithYear = df("d MMM, yy")
                String.format(Locale.getDefault(), "%s - %s", sdf.format(startDateCal.time), sdfWithYear.format(endDateCal.time))
            }
        }
    }

    fun isCurrentYear(time: Long, now: Long): Boolean {
        val currentYearCal = Calendar.getInstance()
        currentYearCal.timeInMillis = time
        val year = currentYearCal[Calendar.YEAR]
        // Midnight on January 1 of the year of time, in the default zone. The result is true only
        // when now is strictly later than that moment.
        val startOfYear: Calendar = GregorianCalendar(year, Calendar.JANUARY, 1)
        return now > startOfYear.timeInMillis
    }

    // Hour 24 rolls over to midnight at the start of the following day
    fun getEndTimestampOfDay(time: Long, timeZone: TimeZone): Long {
        val endCal = Calendar.getInstance()
        endCal.timeZone = timeZone
        endCal.timeInMillis = time
        endCal[Calendar.HOUR_OF_DAY] = 24
        // Clearing the smaller fields makes the result exactly the midnight that starts the next
        // day in timeZone. For example, a time of 15:30 gives the following day's 00:00:00.000.
        endCal[Calendar.MINUTE] = 0
        endCal[Calendar.SECOND] = 0
        endCal[Calendar.MILLISECOND] = 0
        return endCal.timeInMillis
    }

    /**
     * Returns a new formatter on every call, which the range and relative-date methods rely on
     * instead of sharing one instance.
     */
    fun df(pattern: String, locale: Locale = Locale.getDefault()): SimpleDateFormat {
        return SimpleDateFormat(pattern, locale)
    }
}

/*
 * Checks DateHelper range formatting, end-of-day and hour conversion, and the current-year test.
 * setUp fixes the default locale to English and the default zone to UTC, and tearDown restores
 * both so later tests see the JVM's own settings. Methods that depend on a zone get it as an
 * argument.
 */
package com.lanrotro.plantix.date_ui

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class DateHelperTest {

    private lateinit var defaultLocale: Locale
    private lateinit var defaultZone: TimeZone

    @Before
    fun setUp() {
        // Saved before being replaced, so tearDown can put back exactly what was there.
        defaultLocale = Locale.getDefault()
        defaultZone = TimeZone.getDefault()
        Locale.setDefault(Locale.ENGLISH)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        TimeZone.setDefault(defaultZone)
    }

    /**
     * Calendar months count from 0, so date(2024, 2, 3) is 3 March 2024, built in the default zone
     * that setUp made UTC.
     */
    private fun date(year: Int, month: Int, day: Int) = GregorianCalendar(year, month, day).time

    @Test
    fun rangeWithinOneMonthNamesTheMonthOnce() {
        // Both dates fall in March, so the month is printed only once, after the end day.
        assertEquals("3 - 9 Mar", DateHelper.getFormattedRange(date(2024, 2, 3), date(2024, 2, 9)))
    }

    @Test
    fun rangeOverTwoMonthsNamesBoth() {
        assertEquals("28 Feb - 3 Mar", DateHelper.getFormattedRange(date(2024, 1, 28), date(2024, 2, 3)))
    }

    @Test
    fun rangeOverTheYearEndAddsTheYear() {
        // Crossing into a new year appends the end year as two digits, "25" for 2025.
        assertEquals("28 Dec - 3 Jan, 25", DateHelper.getFormattedRange(date(2024, 11, 28), date(2025, 0, 3)))
    }

    @Test
    fun endOfDayIsTheNextMidnightInTheGivenZone() {
        val berlin = TimeZone.getTimeZone("Europe/Berlin")
        // The time is 10:30 on 10 June 2024 in Berlin, and the expected end is the midnight that
        // starts 11 June there, not midnight UTC. Milliseconds are cleared because set keeps the
        // calendar's current ones.
        val cal = GregorianCalendar(berlin).apply { set(2024, 5, 10, 10, 30, 0); set(java.util.Calendar.MILLISECOND, 0) }
        val end = GregorianCalendar(berlin).apply { set(2024, 5, 11, 0, 0, 0); set(java.util.Calendar.MILLISECOND, 0) }
        assertEquals(end.timeInMillis, DateHelper.getEndTimestampOfDay(cal.timeInMillis, berlin))
    }

    @Test
    fun hourTimeIsReadInTheGivenZone() {
        // 13:00 UTC on 1 January 2024 reads as 14:00, shown as "2 PM", in GMT+1.
        val time = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { set(2024, 0, 1, 13, 0, 0) }.timeInMillis
        assertEquals("1 PM", DateHelper.getFormattedHourTime(time, TimeZone.getTimeZone("UTC")))
        assertEquals("2 PM", DateHelper.getFormattedHourTime(time, TimeZone.getTimeZone("GMT+1")))
    }

    @Test
    fun currentYearMeansNowIsPastTheStartOfThatYear() {
        // The first argument is 1 June 2024 and the second acts as now: 1 September 2024 lies in
        // that year, while 31 December 2023 lies before the start of 2024.
        val time = date(2024, 5, 1).time
        assertTrue(DateHelper.isCurrentYear(time, date(2024, 8, 1).time))
        assertFalse(DateHelper.isCurrentYear(time, date(2023, 11, 31).time))
    }
}

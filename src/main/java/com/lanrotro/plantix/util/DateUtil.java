package com.lanrotro.plantix.util;

import android.content.Context;

import com.peat.GartenBank.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Util class for date formatting
 */
public class DateUtil {
    /**
     * A single shared instance, overwritten by every call that formats a timestamp. Callers must
     * not keep a reference to it.
     */
    public static final Date DATE = new Date();

    /**
     * Each format builds its SimpleDateFormat once, on first use, with the locale current at that
     * moment. Later locale changes are not picked up.
     */
    public static final MutableSimpleDateFormat SHORT_SINGLE_DAY_FORMAT = new MutableSimpleDateFormat("EE");
    public static final MutableSimpleDateFormat LONG_SINGLE_DAY_FORMAT = new MutableSimpleDateFormat("EEEE");
    public static final MutableSimpleDateFormat THIS_YEAR_FORMAT = new MutableSimpleDateFormat("d MMM");
    public static final MutableSimpleDateFormat YEAR_FORMAT = new MutableSimpleDateFormat("d MMM, yy");

    /**
     * Returns the date in the format "d MMM" depending on the given boolean
     * e.g: 17 Nov, 98
     *
     * @param epochMillis         The epoch timestamp in millis
     * @param withYearIfRequire  If true it might add the following format e.g: 17 Nov, 98
     */
    public static String getFormattedAbsolute(long epochMillis, boolean withYearIfRequire) {
        DATE.setTime(epochMillis);
        return getFormattedAbsolute(DATE, withYearIfRequire);
    }

    /**
     * Returns the date in the format "d MMM" depending on the given boolean
     * e.g: 17 Nov, 98
     *
     * @param date       The date object to format
     * @param withYearIfRequired If true it might add the following format e.g: 17 Nov, 98
     */
    public static String getFormattedAbsolute(Date date, boolean withYearIfRequired) {
        // True always adds the year, e.g. "17 Nov, 98"; false gives "17 Nov".
        MutableSimpleDateFormat mutableSimpleDateFormat = withYearIfRequired ? YEAR_FORMAT : THIS_YEAR_FORMAT;
        return mutableSimpleDateFormat.format(date);
    }

    /**
     * Returns range formatted date e.g. "1 - 7 Nov",
     *
     * @param startDate starting date in range
     * @param endDate   ending date in range
     * @return String with range formatted date
     */
    public static String getFormattedRange(Date startDate, Date endDate) {
        Calendar startCal = GregorianCalendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal = GregorianCalendar.getInstance();
        endCal.setTime(endDate);

        boolean sameMonth = startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH);
        boolean sameYear = startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR);

        if (sameMonth && sameYear) {
            // Same month and year e.g. "1 - 7 Nov"
            return String.format(Locale.getDefault(), "%d - %s",
                    startCal.get(Calendar.DAY_OF_MONTH), THIS_YEAR_FORMAT.format(endCal.getTime())
            );
        } else if (!sameMonth) {
            // Different month and probably year e.g. "28 Nov - 2 Dec"
            return String.format(Locale.getDefault(), "%s - %s",
                    THIS_YEAR_FORMAT.format(startCal.getTime()), THIS_YEAR_FORMAT.format(endCal.getTime())
            );
        } else {
            // Different year but same month
            return String.format(Locale.getDefault(), "%s - %s",
                    THIS_YEAR_FORMAT.format(startCal.getTime()), YEAR_FORMAT.format(endCal.getTime())
            );
        }
    }

    /**
     * Returns the relative timestamp format in short form with minutes, hours, days, always past tense applied.
     * Up to 2 minutes it returns 'now', from 30 days on the date, with the year if it is not in the year of now.
     *
     * @param context     Context
     * @param now         long timestamp of the now point in time
     * @param timestamp   long timestamp to return the relative time to now
     * @return A relative formatted timestamp in the form with minutes, hours, days and months
     */
    public static String getFormattedRelative(Context context, long now, long timestamp) {
        long delta = now - timestamp;
        if (delta <= TimeUnit.MINUTES.toMillis(2)) {
            return context.getString(R.string.action_now);
        } else if (delta < TimeUnit.HOURS.toMillis(1)) {
            return context.getString(R.string.short_minute, delta / TimeUnit.MINUTES.toMillis(1));
        } else if (delta < TimeUnit.DAYS.toMillis(1)) {
            return context.getString(R.string.short_hour, delta / TimeUnit.HOURS.toMillis(1));
        } else if (delta < TimeUnit.DAYS.toMillis(30)) {
            return context.getString(R.string.short_day, delta / TimeUnit.DAYS.toMillis(1));
        } else {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTimeInMillis(now);
            // Midnight on January 1 of now's year, in the default time zone. A timestamp exactly
            // at that instant counts as an earlier year.
            Calendar yearStartCalendar = new GregorianCalendar(calendar.get(Calendar.YEAR), 0, 1);
            boolean isThisYear = timestamp > yearStartCalendar.getTimeInMillis();
            if (isThisYear) {
                DATE.setTime(timestamp);
                return THIS_YEAR_FORMAT.format(DATE);
            } else {
                DATE.setTime(timestamp);
                return YEAR_FORMAT.format(DATE);
            }
        }
    }

    /**
     * Drops the formatters built so far, so the next format call builds them again with the
     * locale current then (e.g. after the user changed the language).
     */
    public static void invalidate() {
        SHORT_SINGLE_DAY_FORMAT.simpleDateFormat = null;
        LONG_SINGLE_DAY_FORMAT.simpleDateFormat = null;
        THIS_YEAR_FORMAT.simpleDateFormat = null;
        YEAR_FORMAT.simpleDateFormat = null;
    }

    /**
     * Holds the pattern and creates the formatter lazily, so building the static fields does no
     * locale lookup.
     */
    public static class MutableSimpleDateFormat {
        public final String pattern;
        public SimpleDateFormat simpleDateFormat;

        public MutableSimpleDateFormat(String pattern) {
            this.pattern = pattern;
        }

        public String format(Date date) {
            if (simpleDateFormat == null) {
                simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            }
            return simpleDateFormat.format(date);
        }
    }
}

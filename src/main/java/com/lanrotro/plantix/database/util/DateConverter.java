/*
 * Converts between Date and epoch milliseconds held as a Long, mapping null to null in both
 * directions.
 */
package com.lanrotro.plantix.database.util;

import java.util.Date;

public class DateConverter {
    public Long dateToTimestamp(Date date) {
        if (date == null)
            return null;
        return date.getTime();
    }

    public Date fromTimestamp(Long date) {
        return date == null ? null : new Date(date);
    }
}

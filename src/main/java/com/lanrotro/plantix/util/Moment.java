/*
 * Holds a millisecond timestamp and tests whether the current clock time lies within a gap after
 * it.
 */
package com.lanrotro.plantix.util;

public final class Moment {

    public final long moment;

    public Moment(long moment) {
        this.moment = moment;
    }



    public boolean isWithin(long gapTimeMillis) {
        if(gapTimeMillis < 0) throw new IllegalArgumentException("A gap must be a positive integer!");
        final long current = System.currentTimeMillis();
        // Both ends count: for moment 1000 and gap 500, clock times 1000 through 1500 give true.
        return current >= moment && current <= (moment + gapTimeMillis);
    }

    @Override
    public String toString() {
        return "Moment{" +
                "moment=" + moment +
                '}';
    }
}

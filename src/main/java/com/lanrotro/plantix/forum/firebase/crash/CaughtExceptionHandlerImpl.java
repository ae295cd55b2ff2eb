package com.lanrotro.plantix.forum.firebase.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;

/**
 * Reports caught exceptions to Crashlytics as non-fatal.
 */
public final class CaughtExceptionHandlerImpl implements CaughtExceptionHandler {
    public static CaughtExceptionHandler newInstance() {
        return new CaughtExceptionHandlerImpl();
    }

    /**
     * Static form of report for callers without an instance.
     */
    public static void printAndReport(Throwable cause) {
        new CaughtExceptionHandlerImpl().report(cause);
    }

    @Override
    public void report(Throwable cause) {
        // A null cause becomes UnknownCauseException, so a report is still recorded.
        if(cause == null) {
            cause = new UnknownCauseException();
        }
        // Records a non-fatal exception; Crashlytics takes the thread and time on the caller's thread
        FirebaseCrashlytics.getInstance().recordException(cause);
    }
}

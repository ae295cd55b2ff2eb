package com.lanrotro.plantix.forum.firebase.crash;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.domain.ExceptionHandler;

@SuppressWarnings("WeakerAccess")
public final class CatchedExceptionHandler implements ExceptionHandler {
    /**
     * Sends the throwable to Crashlytics as a non-fatal exception. A null argument is still
     * logged, as an UnknownCauseException, so the call is never silently dropped.
     */
    public static void printAndReport(Throwable e) {
        if (e != null) {
            Crashlytics.logException(e);
        } else {
            IllegalArgumentException exception = new UnknownCauseException("printAndReport called without throwable!");
            Crashlytics.logException(exception);
        }
    }

    /**
     * Instance entry point; it behaves exactly like the static printAndReport.
     */
    public void report(Throwable e) {
        printAndReport(e);
    }

    public static class UnknownCauseException extends IllegalArgumentException {
        public UnknownCauseException(String message) {
            super(message);
        }
    }
}

/*
 * Sends caught throwables and log lines to Firebase Crashlytics through static helpers. The
 * instance method report only delegates to printAndReport, which lets the class be used wherever
 * an ExceptionHandler is expected.
 */
package com.lanrotro.plantix.forum.firebase.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanrotro.plantix.domain.ExceptionHandler;

@SuppressWarnings("WeakerAccess")
public final class CatchedExceptionHandler implements ExceptionHandler {
    public static void printAndReport(Throwable e) {
        if (e != null) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } else {
            // A null argument still records a report, as an UnknownCauseException carrying this
            // message.
            IllegalArgumentException exception = new UnknownCauseException("printAndReport called without throwable!");
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * Adds a line to the log that Crashlytics sends with the next report.
     */
    public static void logNormal(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Like logNormal, marked as a warning.
     */
    public static void logWarning(String message) {
        FirebaseCrashlytics.getInstance().log("W: " + message);
    }

    public void report(Throwable e) {
        printAndReport(e);
    }

    /**
     * A distinct subclass, so that null-argument reports can be told apart from ordinary
     * IllegalArgumentExceptions.
     */
    public static class UnknownCauseException extends IllegalArgumentException {
        public UnknownCauseException(String message) {
            super(message);
        }
    }
}

package com.lanrotro.plantix.forum.firebase.crash;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController$11;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;

import java.util.Date;

/**
 * Reports caught exceptions to Crashlytics as non-fatal.
 */
public final class CaughtExceptionHandlerImpl implements CaughtExceptionHandler {
    public static CaughtExceptionHandler newInstance() {
        return new CaughtExceptionHandlerImpl();
    }

    public void report(Throwable cause) {
        // A null cause becomes UnknownCauseException, so a report is still recorded.
        if(cause == null) {
            cause = new UnknownCauseException();
        }
        // Records a non-fatal exception through the Crashlytics controller's background worker
        CrashlyticsController controller = FirebaseCrashlytics.getInstance().core.controller;
        // The thread and time are taken on the caller's thread, before the work moves to the
        // background worker.
        Thread thread = Thread.currentThread();
        Date date = new Date();
        GeneratedOutlineSupport.outline47(controller.backgroundWorker,
                new CrashlyticsController$11(controller, date, cause, thread));
    }
}

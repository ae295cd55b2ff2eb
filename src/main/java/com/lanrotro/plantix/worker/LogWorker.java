package com.lanrotro.plantix.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import timber.log.Timber;

/**
 * A worker that logs when it starts and how it ended; subclasses do their work in {@link #work()}.
 */
public abstract class LogWorker extends Worker {

    public LogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    public abstract Result work();

    @NonNull
    @Override
    public final Result doWork() {
        String name = getClass().getSimpleName();
        Timber.i("%s started (attempt %d)", name, getRunAttemptCount());
        try {
            Result result = work();
            Timber.i("%s finished: %s", name, result);
            return result;
        } catch (RuntimeException e) {
            Timber.e(e, "%s failed", name);
            throw e;
        }
    }
}

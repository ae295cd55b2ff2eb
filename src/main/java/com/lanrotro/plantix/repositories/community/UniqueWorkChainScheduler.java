/*
 * Schedules one-time work under a unique name, choosing on each call whether to append to the
 * existing chain or replace it. enqueueUniqueWork validates its arguments and hands both the
 * decision and the enqueue to a single background thread. It returns at once a LiveData for the
 * request's id, which reports the work's state once the enqueue has run.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.App;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Enqueues unique work: the existing chain is replaced if any of its work failed or got cancelled,
 * otherwise the new work is appended to it.
 */
public final class UniqueWorkChainScheduler {

    /**
     * Serializes the scheduling of unique work.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public static LiveData<WorkInfo> enqueueUniqueWork(String uniqueWorkName, @NonNull OneTimeWorkRequest work) {
        FcmExecutors.notEmpty(uniqueWorkName, "String must not be empty!");
        FcmExecutors.nonNull(work, "Object required to be non null!");
        executor.execute(() -> {
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(App.get());
            List<WorkInfo> workInfos;
            try {
                // Blocks on the executor thread. Because that thread is single, a later call for
                // the same name only reads the chain after the earlier call has submitted its
                // enqueue.
                workInfos = workManager.getWorkInfosForUniqueWork(uniqueWorkName).get();
            } catch (InterruptedException | ExecutionException e) {
                // If the lookup fails, the list is treated as empty, so the work is appended.
                workInfos = Collections.emptyList();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            ExistingWorkPolicy workPolicy = ExistingWorkPolicy.APPEND;
            if (hasPreviousNotSucceedWork(workInfos)) {
                workPolicy = ExistingWorkPolicy.REPLACE;
            }
            workManager.enqueueUniqueWork(uniqueWorkName, workPolicy, work);
        });
        return WorkManagerImpl.getInstance(App.get()).getWorkInfoByIdLiveData(work.getId());
    }

    /**
     * Returns true as soon as any entry is CANCELLED or FAILED; an empty list yields false.
     */
    public static boolean hasPreviousNotSucceedWork(List<WorkInfo> workInfos) {
        for (WorkInfo workInfo : workInfos) {
            if (workInfo.getState().equals(WorkInfo.State.CANCELLED) || workInfo.getState().equals(WorkInfo.State.FAILED)) {
                return true;
            }
        }
        return false;
    }
}

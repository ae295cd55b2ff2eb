/*
 * Applies a change to the local database, then runs a WorkManager job to push it to the API,
 * reporting both steps through one LiveData. execute creates the result once and runs
 * startWorker(Context) on the worker executor, which gets the rollback object and the API update
 * string, updates the database, posts a DATABASE success and has the subclass start the work.
 * attachWorkerToResult then, on the main executor, adds the job's WorkInfo LiveData as a source,
 * mapping FAILED to an error and SUCCEEDED to a SYNCED success. Any exception thrown while
 * starting is logged and posted as an error.
 */
package com.lanrotro.plantix.data.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lanrotro.plantix.domain.common.UpdateInfo;

import java.util.concurrent.Executor;

import timber.log.Timber;

public abstract class RepoWorkerUpdate<U, RB> {

    /**
     * When true, a null rollback object aborts the update before the database is touched.
     */
    public final boolean needsRollback;
    public final Executor worker;
    public final Executor mainThread;
    /**
     * Created on the first execute; later calls return the same LiveData without running the
     * update again.
     */
    public MediatorLiveData<UpdateInfo<U>> result;

    public RepoWorkerUpdate(boolean needsRollback, Executor worker, Executor mainThread) {
        this.needsRollback = needsRollback;
        this.worker = worker;
        this.mainThread = mainThread;
    }

    @NonNull
    public abstract String getApiUpdate();

    public abstract RB getRollback();

    @NonNull
    public abstract U updateDatabase();

    @NonNull
    public abstract LiveData<WorkInfo> startWorker(@NonNull WorkManager manager, @Nullable RB rollbackObject, @NonNull U databaseObject, @NonNull String cloudToUpdate);

    public LiveData<UpdateInfo<U>> execute(@NonNull final Context context) {
        if(result == null) {
            result = new MediatorLiveData<>();

            worker.execute(() -> {

                try
                {
                    startWorker(context);
                } catch (Exception e) {
                    Timber.e(e);
                    // postValue because this runs on the worker executor; an exception raised
                    // after the DATABASE success was posted replaces it with an error.
                    result.postValue(UpdateInfo.error(e));
                }
            });
        }

        return result;
    }

    public final void startWorker(@NonNull final Context context) {
        // The rollback object and API update string are obtained before updateDatabase, so a
        // failure in either throws before the database update runs.
        RB rollback = getRollback();
        if(needsRollback && rollback == null) {
            throw new IllegalStateException("Could not update database, because rollback entity could not be created!");
        }

        WorkManager manager = WorkManager.getInstance(context);

        if(manager == null) {
            throw new IllegalStateException("Could not instantiate WorkManager!");
        }

        String cloudToUpdate = getApiUpdate();
        if(cloudToUpdate == null) {
            throw new IllegalStateException("Could not get cloud update string!");
        }

        U databaseUpdate = updateDatabase();
        if(databaseUpdate == null) {
            throw new IllegalStateException("Could not update database!");
        }

        result.postValue(UpdateInfo.success(databaseUpdate, UpdateInfo.SuccessProcessStep.DATABASE));

        // This local variable shadows the worker executor field.
        LiveData<WorkInfo> worker = startWorker(manager, rollback, databaseUpdate, cloudToUpdate);

        attachWorkerToResult(databaseUpdate, worker);
    }

    public final void attachWorkerToResult(@NonNull final U databaseUpdate, @NonNull final LiveData<WorkInfo> worker) {

        // MediatorLiveData.addSource must be called on the main thread, hence the main executor.
        mainThread.execute(() -> {
            result.addSource(worker, workInfo -> {
                if(workInfo != null) {
                    // Other states, including CANCELLED, leave the current value unchanged.
                    if(workInfo.getState().equals(WorkInfo.State.FAILED)) {
                        result.setValue(UpdateInfo.error(new IllegalStateException("Api update worker failed! Worker: " + workInfo.getId())));
                    }

                    if(workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                        result.setValue(UpdateInfo.success(databaseUpdate, UpdateInfo.SuccessProcessStep.SYNCED));
                    }
                }
            });
        });
    }
}

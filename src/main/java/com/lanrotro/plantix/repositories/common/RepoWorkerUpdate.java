/*
 * Runs a two-stage update on the disk IO executor. First it gets an optional rollback,
 * WorkManager, the API update string and the result of updateDatabase, and posts a DATABASE
 * success. It then has the subclass start the background work. The returned WorkInfo LiveData is
 * merged into the same result on the main thread and turns into SYNCED or error. Subclasses supply
 * getApiUpdate, updateDatabase and startWorker, and may override getRollback.
 */
package com.lanrotro.plantix.repositories.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.concurrent.Executor;

public abstract class RepoWorkerUpdate<U, RB> {

    private final Executor worker = App.get().getAppExecutors().diskIO();
    private final Executor mainThread = App.get().getAppExecutors().mainThread();
    private MediatorLiveData<UpdateInfo<U>> result;
    private final boolean needsRollback;

    public RepoWorkerUpdate(boolean needsRollback) {
        this.needsRollback = needsRollback;
    }

    /**
     * Runs at most once per instance: the first call creates result and starts the work, and later
     * calls return the same LiveData without starting it again.
     */
    public LiveData<UpdateInfo<U>> execute() {
        if(result == null) {
            result = new MediatorLiveData<>();
            worker.execute(() -> {
                try {
                    startWorker();
                } catch (Exception e) {
                    // Any exception from the steps, including the IllegalStateExceptions thrown in
                    // startWorker(), ends up here as an error. postValue is used because this runs
                    // on the worker thread.
                    CatchedExceptionHandler.printAndReport(e);
                    result.postValue(UpdateInfo.error(e));
                }
            });
        }

        return result;
    }

    private void startWorker() {
        RB rollback = getRollback();
        // When needsRollback is false, a null rollback is allowed and is passed on to the
        // subclass's startWorker as null.
        if (needsRollback && rollback == null) {
            throw new IllegalStateException("Could not update database, because rollback entity could be created!");
        }

        WorkManager workManager = WorkManager.getInstance();
        if (workManager == null) {
            throw new IllegalStateException("Could not instantiate WorkManager!");
        }

        String apiUpdate = getApiUpdate();
        if (apiUpdate == null) {
            throw new IllegalStateException("Could not get cloud update string!");
        }

        U updatedData = updateDatabase();
        if (updatedData == null) {
            throw new IllegalStateException("Could not update database!");
        }
        // The database result is posted before the work is started, so observers first see
        // DATABASE and later SYNCED or an error.
        result.postValue(UpdateInfo.success(updatedData, UpdateInfo.SuccessProcessStep.DATABASE));

        LiveData<WorkInfo> workerResult = startWorker(workManager, rollback, updatedData, apiUpdate);
        attachWorkerToResult(updatedData, workerResult);
    }

    private void attachWorkerToResult(U data, LiveData<WorkInfo> workerResult) {
        // addSource and setValue must run on the main thread, hence the hop from the worker thread
        // through mainThread.
        mainThread.execute(() -> result.addSource(workerResult, workInfo -> {
            if (workInfo != null) {
                // Only FAILED and SUCCEEDED change the result; all other states, including
                // CANCELLED, are ignored.
                if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                    result.setValue(UpdateInfo.error(
                            new IllegalStateException("Api update worker failed! Worker: " + workInfo.getId())));
                }
                if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                    result.setValue(UpdateInfo.success(data, UpdateInfo.SuccessProcessStep.SYNCED));
                }
            }
        }));
    }

    protected abstract LiveData<WorkInfo> startWorker(WorkManager workManager, RB rollback, U data, String apiUpdate);

    protected abstract String getApiUpdate();

    /**
     * The default null works only when needsRollback is false; otherwise startWorker() throws
     * before anything is written.
     */
    protected RB getRollback() {
        return null;
    }

    protected abstract U updateDatabase();

}

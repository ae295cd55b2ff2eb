/*
 * Runs a subclass's run() as a Callable and delivers its outcome through a TaskCompletionSource.
 * executeOn() starts the work once, on the given executor or inline when the executor is null, and
 * every later call returns the cached Task. Any exception becomes the Task's failure, including
 * the one from the main-thread check in call().
 */
package com.lanrotro.plantix.taskapi;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

@Deprecated
public abstract class AbstractCallableTask<RESULT> implements Callable<RESULT> {
    public Task<RESULT> task;
    public TaskCompletionSource<RESULT> source;
    public Executor executor;
    /**
     * False by default: call() then refuses the main thread.
     */
    public boolean allowMainThread;

    public AbstractCallableTask() {
        source = new TaskCompletionSource<RESULT>();
    }

    @Override
    public final RESULT call() throws Exception {
        // Example: executeOn(null) on the main thread without setAllowMainThread(true) runs call()
        // inline. call() throws here, so the returned Task fails with this
        // IllegalArgumentException.
        if (!allowMainThread && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("A task was executed on the main thread, which may not be executed there!");
        }
        return run();
    }

    public abstract RESULT run() throws Exception;

    public final void setAllowMainThread(boolean allowMainThread) {
        this.allowMainThread = allowMainThread;
    }

    /**
     * The executor field is overwritten even when the cached Task is returned, but the work is not
     * run again.
     */
    public final synchronized Task<RESULT> executeOn(final Executor executor) {
        this.executor = executor;
        if (task != null) {
            return task;
        } else {
            if (this.executor != null) {
                this.executor.execute(this::executeCall);
            } else {
                try {
                    source.setResult(call());
                } catch (final Exception e) {
                    source.setException(e);
                }
            }
            task = source.getTask();
            return task;
        }

    }


    public final void executeCall() {
        try {
            source.setResult(call());
        } catch (final Exception e) {
            source.setException(e);
        }
    }
}

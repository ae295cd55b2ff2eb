/*
 * Base for tasks that finish through a callback: run() starts the work, and the subclass later
 * completes the shared TaskCompletionSource through setResult() or setException().
 */
package com.lanrotro.plantix.taskapi;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

@Deprecated
public abstract class AbstractAsynchronousTask<RESULT> {
    public Task<RESULT> task;
    public TaskCompletionSource<RESULT> source;

    public AbstractAsynchronousTask() {
        source = new TaskCompletionSource<RESULT>();
    }

    /**
     * Synchronized and cached, so run() runs at most once and later calls return the same Task. An
     * exception thrown by run() fails that Task.
     */
    public final synchronized Task<RESULT> execute() {
        if (task != null) {
            return task;
        } else {
            try {
                run();
            } catch (final Exception e) {
                setException(e);
            }
            task = source.getTask();
            return task;
        }

    }

    public abstract void run() throws Exception;

    public final void setException(final Exception exception) {
        source.setException(exception);
    }

    public final void setResult(final RESULT result) {
        source.setResult(result);
    }
}

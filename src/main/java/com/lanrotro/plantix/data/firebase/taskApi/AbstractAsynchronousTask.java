/*
 * Base for one-shot asynchronous operations that report through a TaskCompletionSource. execute
 * calls run at most once, under the instance lock, and returns the same Task on every call.
 * Subclasses complete that Task later through setResult or setException.
 */
package com.lanrotro.plantix.data.firebase.taskApi;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.tasks.TaskException;

@Deprecated
public abstract class AbstractAsynchronousTask<RESULT> {
    private final TaskCompletionSource<RESULT> source = new TaskCompletionSource<>();
    private Task<RESULT> task;

    public abstract void run() throws Exception;

    /**
     * run is called before the task is stored, so a subclass that completes synchronously still
     * returns an already finished Task.
     */
    public final synchronized Task<RESULT> execute() {
        if (task == null) {
            executeCall();
            task = source.getTask();
        }
        return task;
    }

    private void executeCall() {
        try {
            run();
        } catch (Exception e) {
            // An exception thrown by run fails the task; trySetException ignores it if run already
            // completed the task.
            source.trySetException(e);
        }
    }

    public final void setResult(RESULT result) {
        // Unlike setException, this uses setResult, which throws if the source is already
        // completed.
        source.setResult(result);
    }

    public final void setException(Exception e) {
        source.trySetException(e);
    }

    @Deprecated
    public final void setThrowable(Throwable throwable) {
        setException(new TaskException(throwable));
    }
}

package com.lanrotro.plantix.data.firebase.taskApi;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * A task that runs on the result of a previous one: either given at construction, or taken from
 * the task it continues (then() runs it once the previous task has succeeded).
 */
@Deprecated
public abstract class AbstractAsynchronousContinuableTask<PREV_RESULT, RESULT> extends AbstractAsynchronousTask<RESULT> implements Continuation<PREV_RESULT, Task<RESULT>> {
    protected PREV_RESULT previousResult;

    public AbstractAsynchronousContinuableTask() {
    }

    public AbstractAsynchronousContinuableTask(final PREV_RESULT previousResult) {
        this.previousResult = previousResult;
    }

    public abstract void run(PREV_RESULT previousResult) throws Exception;

    @Override
    public final void run() throws Exception {
        run(previousResult);
    }

    /**
     * getResult() throws if the previous task failed, so this task then never runs.
     */
    @Override
    public Task<RESULT> then(final Task<PREV_RESULT> task) throws Exception {
        previousResult = task.getResult();
        return execute();
    }
}

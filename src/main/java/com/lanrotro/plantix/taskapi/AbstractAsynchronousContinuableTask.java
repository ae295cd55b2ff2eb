/*
 * Bridges a finished Task into a listener-based one: then() stores the previous task's result and
 * calls execute(), whose run() treats that result as a database reference. run() first schedules
 * the timeout on the task's executor and only then registers the task as a value listener on the
 * reference. It requires this object to be a WaitingForValueTask and the previous result to be a
 * DatabaseReference; otherwise a cast throws and execute() fails the task.
 */
package com.lanrotro.plantix.taskapi;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.lanrotro.plantix.tasks.community.loading.WaitingForValueTask;

import java.util.concurrent.TimeUnit;

@Deprecated
public abstract class AbstractAsynchronousContinuableTask<PREV_RESULT, RESULT> extends AbstractAsynchronousTask<RESULT> implements Continuation {
    public PREV_RESULT previousResult;

    public AbstractAsynchronousContinuableTask(final PREV_RESULT previousResult) {
        this.previousResult = previousResult;
    }

    @Override
    public final void run() throws Exception {
        final PREV_RESULT previousResult = this.previousResult;
        final WaitingForValueTask task = (WaitingForValueTask) this;
        final Query query = (DatabaseReference) previousResult;
        // Schedule the timeout, then listen for the value of the reference.
        task.timeOutFuture = task.executorService.schedule(() -> {
            task.handleTimeout();
        }, task.timeout, TimeUnit.MILLISECONDS);
        query.addValueEventListener(task);
    }

    /**
     * If the previous task failed, getResult() throws, and the continuation fails without run()
     * being called.
     */
    @Override
    public Object then(final Task task) throws Exception {
        previousResult = (PREV_RESULT) task.getResult();
        return execute();
    }
}

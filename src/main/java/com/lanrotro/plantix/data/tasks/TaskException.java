/*
 * Unchecked exception for failed tasks, carrying a message, a cause, or both.
 */
package com.lanrotro.plantix.data.tasks;

public class TaskException extends RuntimeException {

    public TaskException(String errMsg, Throwable thr) {
        super(errMsg);

        // A null cause is skipped, so getCause() stays null and the message is errMsg alone.
        if (thr != null) {
            initCause(thr);
        }
    }

    public TaskException(String errMsg) {
        super(errMsg);
    }

    public TaskException(Throwable thr) {
        super(thr);
    }
}

/*
 * Result of a RepoWorkerUpdate: success carries non-null data plus the step reached, and error
 * carries a non-null throwable. It uses the same dispatch styles as NetworkBoundResource (get,
 * chained onX calls, or isX followed by a getter), but it has only two states.
 */
package com.lanrotro.plantix.repositories.common;

import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.util.Require;

public class UpdateInfo<T> {

    private final T data;
    private final Status status;
    private final SuccessProcessStep successProcessStep;
    private final Throwable throwable;

    private UpdateInfo(T data, Status status, SuccessProcessStep successProcessStep, Throwable throwable) {
        this.data = data;
        this.status = status;
        this.successProcessStep = successProcessStep;
        this.throwable = throwable;
    }

    /**
     * successProcessStep is not null-checked; RepoWorkerUpdate passes DATABASE or SYNCED.
     */
    public static <T> UpdateInfo<T> success(T data, SuccessProcessStep successProcessStep) {
        return new UpdateInfo<>(Require.nonNull(data), Status.SUCCESS, successProcessStep, null);
    }

    public static <T> UpdateInfo<T> error(Throwable throwable) {
        return new UpdateInfo<>(null, Status.ERROR, null, Require.nonNull(throwable));
    }

    /**
     * The default branch runs only if Status gains a value with no case here; it reports that
     * value and routes it to onFailure.
     */
    public void get(StatusListener<T> listener) {
        switch (status) {
            case SUCCESS:
                listener.onSuccess(data);
                break;
            case ERROR:
                listener.onFailure(throwable);
                break;
            default:
                IllegalStateException illegalStateException =
                        new IllegalStateException("Missing status case! Can't handle: " + status);
                CatchedExceptionHandler.printAndReport(illegalStateException);
                listener.onFailure(illegalStateException);
        }
    }

    /**
     * Returns this for chaining; onSuccess and onFailure never both fire for the same instance.
     */
    public UpdateInfo<T> onSuccess(OnSuccessListener<T> onSuccessListener) {
        if(status == Status.SUCCESS) {
            onSuccessListener.onSuccess(data);
        }
        return this;
    }

    public UpdateInfo<T> onFailure(OnFailureListener onFailureListener) {
        if(status == Status.ERROR) {
            onFailureListener.onFailure(throwable);
        }
        return this;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    /**
     * Throws for ERROR, so callers must check isSuccess first.
     */
    public T getData() {
        if(isSuccess()) {
            return data;
        } else {
            throw new IllegalStateException("getData must not be called when status != success!");
        }
    }

    public boolean isFailure() {
        return status == Status.ERROR;
    }

    /**
     * Unlike getData this has no state check, so it returns null for a success.
     */
    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Null for errors, because error() passes no step.
     */
    public SuccessProcessStep getSuccessProcessStep() {
        return successProcessStep;
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T data);
    }

    public interface OnFailureListener {
        void onFailure(Throwable throwable);
    }

    public interface StatusListener<T> extends OnSuccessListener<T>, OnFailureListener { }

    /**
     * DATABASE means the local write finished; SYNCED means the background worker then reported
     * SUCCEEDED.
     */
    public enum SuccessProcessStep {
        DATABASE, SYNCED
    }

    public enum Status {
        SUCCESS, ERROR
    }

}

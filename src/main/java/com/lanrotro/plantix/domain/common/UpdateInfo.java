/*
 * Carries the result of an update: either a success with its data and the step that produced it
 * (DATABASE or SYNCED), or an error with its throwable. The success and error factories refuse
 * null payloads, so those results always have their matching field set. Callers can dispatch
 * through get, chain onSuccess and onFailure, or check isSuccess before getData.
 */
package com.lanrotro.plantix.domain.common;

import androidx.annotation.NonNull;

public class UpdateInfo<T> {

    public final T data;
    public final Status status;
    public final SuccessProcessStep successProcessStep;
    public final Throwable throwable;

    /**
     * The public constructor skips the factory checks; if status is null, get throws
     * NullPointerException from its switch.
     */
    public UpdateInfo(T data, Status status, SuccessProcessStep successProcessStep, Throwable throwable) {
        this.data = data;
        this.status = status;
        this.successProcessStep = successProcessStep;
        this.throwable = throwable;
    }

    public static <T> UpdateInfo<T> success(@NonNull T data, SuccessProcessStep successProcessStep) {
        if (data == null) {
            throw new IllegalArgumentException("Can't create UpdateInfo for success without data!");
        }
        return new UpdateInfo<>(data, Status.SUCCESS, successProcessStep, null);
    }

    public static <T> UpdateInfo<T> error(@NonNull Throwable throwable) {
        if (throwable == null) {
            throw new IllegalArgumentException("Can't create UpdateInfo for error without throwable!");
        }
        return new UpdateInfo<>(null, Status.ERROR, null, throwable);
    }

    /**
     * Exactly one listener method runs for each known status; the default branch is reached only
     * by a status constant without a case here.
     */
    public void get(@NonNull StatusListener<T> statusListener) {
        switch (status) {
            case SUCCESS:
                statusListener.onSuccess(data);
                break;
            case ERROR:
                statusListener.onFailure(throwable);
                break;
            default:
                throw new IllegalStateException("Missing status case! Can't handle: " + status);
        }
    }

    /**
     * Returns this so that onSuccess(...).onFailure(...) can be chained; a listener whose status
     * does not match is simply not called.
     */
    public UpdateInfo<T> onSuccess(@NonNull OnSuccessListener<T> onSuccessListener) {
        if (status == Status.SUCCESS) {
            onSuccessListener.onSuccess(data);
        }
        return this;
    }

    public UpdateInfo<T> onFailure(@NonNull OnFailureListener onFailureListener) {
        if (status == Status.ERROR) {
            onFailureListener.onFailure(throwable);
        }
        return this;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    /**
     * Throws unless the status is SUCCESS, so data built by the success factory is never null
     * here.
     */
    @NonNull
    public T getData() {
        if (!isSuccess()) {
            throw new IllegalStateException("getData must not be called when status != success!");
        }
        return data;
    }

    public boolean isFailure() {
        return status == Status.ERROR;
    }

    /**
     * Unlike getData there is no status check; a success built by the factory returns null.
     */
    public Throwable getThrowable() {
        return throwable;
    }

    public SuccessProcessStep getSuccessProcessStep() {
        return successProcessStep;
    }

    public enum Status {
        SUCCESS,
        ERROR
    }

    /**
     * Error results created by the factory carry null here.
     */
    public enum SuccessProcessStep {
        DATABASE,
        SYNCED
    }

    public interface StatusListener<T> extends OnSuccessListener<T>, OnFailureListener {}

    public interface OnSuccessListener<T> {
        void onSuccess(@NonNull T data);
    }

    public interface OnFailureListener {
        void onFailure(@NonNull Throwable throwable);
    }

}

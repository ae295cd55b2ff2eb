/*
 * Holds one of four states, with data set only for SUCCESS and a throwable set only for ERROR,
 * each passed through Require.nonNull. Instances come only from the static factories, because the
 * constructor is private. A consumer can hand one StatusListener to get(), which calls exactly one
 * of its methods. It can instead chain the onX methods, each of which fires only when its state
 * matches. Or it can test isX and then read getData or getThrowable, which throw outside their own
 * state.
 */
package com.lanrotro.plantix.domain.common;

import androidx.annotation.Keep;

import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.util.Require;

/**
 *
 * Instead of separate {@link android.arch.lifecycle.LiveData} objects for {@link Status#LOADING}, the successful data
 * and the {@link Throwable}, use this generic class with these methods:
 *
 *      - onSuccess()
 *      - onLoading()
 *      - onEmpty()
 *      - onFailure()
 *
 *  as callbacks.
 */
public class NetworkBoundResource<T> {

    /**
     * Set only by the private constructor; nothing in the class changes them afterwards.
     */
    private Status status;
    private T data;
    private Throwable throwable;

    private NetworkBoundResource(T data, Status status, Throwable throwable) {
        this.data = data;
        this.status = status;
        this.throwable = throwable;
    }

    public static <T> NetworkBoundResource<T> success(T data) {
        return new NetworkBoundResource<>(Require.nonNull(data), Status.SUCCESS, null);
    }

    public static <T> NetworkBoundResource<T> loading() {
        return new NetworkBoundResource<>(null, Status.LOADING, null);
    }

    public static <T> NetworkBoundResource<T> empty() {
        return new NetworkBoundResource<>(null, Status.EMPTY, null);
    }

    public static <T> NetworkBoundResource<T> error(Throwable throwable) {
        return new NetworkBoundResource<>(null, Status.ERROR, Require.nonNull(throwable));
    }

    /**
     * Throws for LOADING, EMPTY and ERROR, so callers must check isSuccess first or use onSuccess
     * instead.
     */
    public T getData() {
        if(isSuccess()) {
            return data;
        } else {
            throw new IllegalStateException("getData should not be called in a non successful state! State: " + status);
        }
    }

    /**
     * Same guard as getData, but it allows only ERROR.
     */
    public Throwable getThrowable() {
        if(isFailure()) {
            return throwable;
        } else {
            throw new IllegalStateException("getThrowable should not be called in a non failed state! State: " + status);
        }
    }

    /**
     * Exactly one callback runs per call. The default branch runs only if Status gains a value
     * with no case here; that value is reported and also delivered to onFailure, so the listener
     * is never left without an answer.
     */
    public void get(StatusListener<T> listener) {
        switch (status) {
            case SUCCESS:
                listener.onSuccess(data);
                break;
            case LOADING:
                listener.onLoading();
                break;
            case EMPTY:
                listener.onEmpty();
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
     * EMPTY, SUCCESS and ERROR all count as finished; only LOADING does not.
     */
    public boolean isRequestFinished() {
        return status != Status.LOADING;
    }

    /**
     * Returns this for chaining, e.g. r.onSuccess(a).onEmpty(b).onFailure(c). Because status holds
     * one value, at most one of a, b and c runs.
     */
    public NetworkBoundResource<T> onSuccess(OnSuccessListener<T> onSuccessListener) {
        if(status == Status.SUCCESS) {
            onSuccessListener.onSuccess(data);
        }
        return this;
    }

    public NetworkBoundResource<T> onLoading(OnLoadingListener onLoadingListener) {
        if(status == Status.LOADING) {
            onLoadingListener.onLoading();
        }
        return this;
    }

    public NetworkBoundResource<T> onEmpty(OnEmptyListener onEmptyListener) {
        if(status == Status.EMPTY) {
            onEmptyListener.onEmpty();
        }
        return this;
    }

    public NetworkBoundResource<T> onFailure(OnFailureListener onFailureListener) {
        if(status == Status.ERROR) {
            onFailureListener.onFailure(throwable);
        }
        return this;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isEmpty() {
        return status == Status.EMPTY;
    }

    public boolean isFailure() {
        return status == Status.ERROR;
    }

    @Keep
    public Status getState() {
        return status;
    }

    @Override
    public String toString() {
        // Prints status and throwable but leaves out data.
        return "NetworkBoundResource{" +
                "status=" + status +
                ", throwable=" + throwable +
                '}';
    }

    public interface OnLoadingListener {
        void onLoading();
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T data);
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

    public interface OnFailureListener {
        void onFailure(Throwable throwable);
    }

    /**
     * Combines all four callbacks so that get() can reach whichever one matches the state.
     */
    public interface StatusListener<T> extends OnSuccessListener<T>, OnFailureListener,
            OnEmptyListener, OnLoadingListener {}

    /**
     * Returned by getState(); separate from the old repositories.common.Status, which has no
     * LOADING value.
     */
    public enum Status {
        EMPTY, LOADING, SUCCESS, ERROR
    }
}

/*
 * Wraps a Play Services Task as LiveData that starts in loading. It registers itself as the task's
 * success and failure listener the first time an observer becomes active. On success it emits
 * whatever successListener maps the value to, and on failure it emits an error.
 */
package com.lanrotro.plantix.repositories.common;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import androidx.lifecycle.LiveData;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class TaskToLiveData<T> extends LiveData<NetworkBoundResource<T>> implements OnFailureListener,
        OnSuccessListener<T> {

    private final Task<T> task;
    private final SuccessListener<T> successListener;
    private boolean listenersAdded;

    public static <T> TaskToLiveData<T> create(Task<T> task, SuccessListener<T> successListener) {
        return new TaskToLiveData<>(task, successListener);
    }

    public TaskToLiveData(Task<T> task, SuccessListener<T> successListener) {
        this.task = task;
        this.successListener = successListener;
        // postValue rather than setValue, so construction need not happen on the main thread; the
        // loading value is delivered later, on the main thread.
        postValue(NetworkBoundResource.loading());
    }

    @Override
    protected void onActive() {
        // The flag makes sure the listeners are added only once, even when the LiveData goes
        // inactive and then active again.
        if (!listenersAdded) {
            listenersAdded = true;
            task.addOnSuccessListener(this).addOnFailureListener(this);
        }
    }

    @Override
    protected void onInactive() {
        task.addOnSuccessListener(null).addOnFailureListener(null);
    }

    @Override
    public void onSuccess(T o) {
        // The mapper chooses the emitted resource, e.g. empty() for an empty result or success(o)
        // otherwise. setValue relies on the listener running on the main thread, which is where
        // Task listeners added without an executor are called.
        setValue(successListener.onSuccess(o));
    }

    @Override
    public void onFailure(Exception e) {
        setValue(NetworkBoundResource.error(e));
    }

    public interface SuccessListener<T> {
        NetworkBoundResource<T> onSuccess(T o);
    }
}

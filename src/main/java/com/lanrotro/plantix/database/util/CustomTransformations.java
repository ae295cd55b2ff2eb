/*
 * LiveData helpers for chaining NetworkBoundResource streams. switchMapOnSuccess and mapOnSuccess
 * run the caller's function only on success. They turn loading, empty and failure states into an
 * already-filled LiveData with the same state for the target type. mapOnExecutor moves the mapping
 * work onto an executor, and mapList re-types list elements to a supertype. Each result is built
 * on Transformations or MediatorLiveData, so it updates only while it has active observers.
 */
package com.lanrotro.plantix.database.util;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.List;
import java.util.concurrent.Executor;

public final class CustomTransformations {

    public static <X, Y> LiveData<NetworkBoundResource<Y>> switchMapOnSuccess(
            @NonNull LiveData<NetworkBoundResource<X>> source,
            @NonNull final Function<X, LiveData<NetworkBoundResource<Y>>> func) {
        // switchMap drops the previous inner LiveData each time source emits. An older success's
        // LiveData therefore stops feeding the result once a newer state arrives.
        return Transformations.switchMap(source, x -> {
            // Returning null from the switch function leaves the output holding its previous
            // value. The same happens for a state none of the checks below match.
            if (x == null) {
                return null;
            }

            // Only success passes data to func. func's LiveData then drives the output until
            // source emits again.
            if (x.isSuccess()) {
                return func.apply(x.getData());
            } else if (x.isLoading()) {
                final LiveData<NetworkBoundResource<Y>> result = FinishedLiveData.forResult(NetworkBoundResource.loading());
                return result;
            } else if (x.isEmpty()) {
                final LiveData<NetworkBoundResource<Y>> result = FinishedLiveData.forResult(NetworkBoundResource.empty());
                return result;
            } else if (x.isFailure()) {
                // The original throwable is carried over, so downstream observers see the real
                // cause.
                final LiveData<NetworkBoundResource<Y>> result = FinishedLiveData.forResult(NetworkBoundResource.error(x.getThrowable()));
                return result;
            }

           return null;
        });
    }

    public static <X, Y> LiveData<NetworkBoundResource<Y>> mapOnSuccess(
            @NonNull LiveData<NetworkBoundResource<X>> source,
            @NonNull final Function<X, Y> func) {
        return Transformations.switchMap(source, x -> {
            if (x == null) {
                return null;
            }

            if (x.isSuccess()) {
                // func runs synchronously on the thread that dispatches LiveData values, the main
                // thread, so it must be cheap. Wrapping its result in an already-set LiveData lets
                // switchMap emit it at once.
                final LiveData<NetworkBoundResource<Y>> result = FinishedLiveData.forResult(NetworkBoundResource.success(func.apply(x.getData())));
                return result;
            } else if (x.isLoading()) {
                final LiveData<NetworkBoundResource<Y>> result = FinishedLiveData.forResult(NetworkBoundResource.loading());
                return result;
            } else if (x.isEmpty()) {
                final LiveData<NetworkBoundResource<Y>> result = FinishedLiveData.forResult(NetworkBoundResource.empty());
                return result;
            } else if (x.isFailure()) {
                final LiveData<NetworkBoundResource<Y>> result = FinishedLiveData.forResult(NetworkBoundResource.error(x.getThrowable()));
                return result;
            }

            return null;
        });
    }

    /**
     * Like Transformations.map, but func runs on the executor, so it may read the database; the
     * result is posted back to observers.
     */
    public static <X, Y> LiveData<Y> mapOnExecutor(@NonNull Executor executor, @NonNull LiveData<X> source,
                                                   @NonNull Function<X, Y> func) {
        MediatorLiveData<Y> result = new MediatorLiveData<>();
        // postValue is needed because the value is produced on the executor thread. If several
        // values are posted before the main thread runs, only the last one reaches observers. On a
        // multi-threaded executor, tasks may also finish out of order.
        result.addSource(source, value -> executor.execute(() -> result.postValue(func.apply(value))));
        return result;
    }

    public static <R, I extends R> LiveData<List<R>> mapList(
            @NonNull LiveData<List<I>> source) {
        return Transformations.map(source, CollectionUtil::map);
    }
}

/*
 * Exposes a LiveData that serves locally stored data first and refreshes it from the network when
 * it is stale. Once observed, the mediator subscribes to loadFromLocal() and publishes each local
 * value as success; if its sync time is older than maxAgeInMillis and the last fetch is more than
 * five seconds back, fetch() is observed with observeForever. A successful fetch hands the API
 * result to onResult without publishing it, so observers see new data only when the local source
 * emits again. An empty or failed fetch sets stopFetching, which stops local emissions from
 * starting further fetches. The constructor and onActive throw unless called on the main thread.
 */
package com.lanrotro.plantix.data.common;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@Deprecated
public abstract class BackedDataSource<RESULT, API> extends MediatorLiveData<NetworkBoundResource<RESULT>> {

    /**
     * Default maximum age of local data: four minutes, 240000 ms.
     */
    public static final long MAX_AGE_ENTITY = TimeUnit.MINUTES.toMillis(4);
    /**
     * Minimum spacing between fetches, 5000 ms, enforced by canFetch.
     */
    public static final long MIN_GAP_FETCH = TimeUnit.SECONDS.toMillis(5);

    public final long maxAgeInMillis;
    /**
     * Starts at 0, so canFetch lets the first fetch through as soon as the clock is past 5000 ms.
     */
    public long lastFetchTime;

    /**
     * Set after an empty or failed fetch and cleared again only in onFetchSuccess; while set,
     * local emissions publish data but start no fetch.
     */
    public boolean stopFetching = false;

    public LiveData<LocalResource<RESULT>> localSource;
    public Observer<LocalResource<RESULT>> localObserver;
    public LiveData<NetworkBoundResource<API>> apiSource;
    public Observer<NetworkBoundResource<API>> apiObserver;

    /**
     * Last local value handled; onLoadEmpty compares against it so a run of empty emissions starts
     * only one fetch.
     */
    public LocalResource<RESULT> lastResult;

    public BackedDataSource(long maxAgeInMillis) {
        super();
        // Negative ages are clamped to 0, which makes any sync time in the past count as stale;
        // Long.MAX_VALUE turns off age-based refreshing in isOutdated.
        this.maxAgeInMillis = Math.max(maxAgeInMillis, 0);
        checkIsMainThread();
        // Observers see loading until the first local value arrives.
        setValue(NetworkBoundResource.loading());
    }

    public BackedDataSource() {
        this(MAX_AGE_ENTITY);
    }

    public void checkIsMainThread() {
        if(Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Must be called on the main application thread!");
        }
    }

    @Override
    public void onActive() {
        super.onActive();
        checkIsMainThread();
        prepareSource();
    }

    /**
     * The local LiveData and its observer are created once and reused, so reactivation re-adds the
     * same pair, which MediatorLiveData accepts instead of rejecting a second observer for that
     * source.
     */
    public void prepareSource() {
        if (localSource == null) {
            localSource = loadFromLocal();
        }

        if (localObserver == null) {
            localObserver = createLocalObserver();
        }

        addSource(localSource, localObserver);
    }

    public final Observer<LocalResource<RESULT>> createLocalObserver() {
        return this::bindLocalSource;
    }

    public final void bindLocalSource(LocalResource<RESULT> localRes) {
        if (localRes != null) {
            if (localRes.isSuccess()) {
                onLoadSuccess(localRes);
            } else {
                onLoadEmpty(localRes);
            }
        } else {
            // A null local value publishes empty and starts no fetch.
            setValue(NetworkBoundResource.empty());
        }
    }

    public final void onLoadSuccess(LocalResource<RESULT> localRes) {
        lastResult = localRes;
        setValue(NetworkBoundResource.success(localRes.data));
        // Example: with maxAge 240000, syncedAt 300000 ms ago is stale, but if the last fetch was
        // 3000 ms ago canFetch fails and the cached data is shown without fetching.
        if(!stopFetching && shouldFetch(localRes.syncedAt, lastFetchTime)) {
            callFetch();
        }
    }

    public final void onLoadEmpty(LocalResource<RESULT> localRes) {
        // Only the first empty after start or after a success fetches; a second empty while
        // lastResult is already empty is ignored.
        if (lastResult == null || lastResult.isSuccess()) {
            lastResult = localRes;
            if (!stopFetching) {
                setValue(NetworkBoundResource.loading());
                callFetch();
            } else {
                setValue(NetworkBoundResource.empty());
            }
        }
    }

    public final void callFetch() {
        if (apiObserver == null) {
            apiObserver = createApiObserver();
        }

        // Detaching from the previous fetch first means a late result from it is no longer
        // handled.
        if (apiSource != null) {
            apiSource.removeObserver(apiObserver);
        }
        apiSource = fetch();
        // observeForever does not depend on this mediator being active. The observer stays
        // attached through loading states and is removed once a success, empty or failure
        // arrives, or when a newer fetch replaces this source.
        apiSource.observeForever(apiObserver);
    }

    public final Observer<NetworkBoundResource<API>> createApiObserver() {
        return this::bindFetchSource;
    }

    /**
     * Loading states fall through all branches, so the observer stays attached until a final state
     * arrives.
     */
    public final void bindFetchSource(NetworkBoundResource<API> fetchRes) {
        if (fetchRes != null) {
            if (fetchRes.isSuccess()) {
                onFetchSuccess(fetchRes.getData());
            } else if (fetchRes.isFailure()) {
                onFetchFailed(fetchRes.getThrowable());
            } else if (fetchRes.isEmpty()) {
                onFetchEmpty();
            }
        }
    }

    public boolean shouldFetch(long syncTime, long lastFetchTime) {
        long now = System.currentTimeMillis();
        return isOutdated(now, syncTime) && canFetch(now, lastFetchTime);
    }

    public final boolean isOutdated(final long now, final long syncTime) {
        // Future sync times are never stale. Example: now 1000000, syncTime 700000, max 240000
        // gives 300000 > 240000, so outdated.
        return maxAgeInMillis < Long.MAX_VALUE && syncTime <= now && (now - syncTime) > maxAgeInMillis;
    }

    public final boolean canFetch(final long now, final long lastFetchTime) {
        // Example: lastFetchTime 10000 allows a fetch only once now exceeds 15000.
        return now > (lastFetchTime + MIN_GAP_FETCH);
    }

    @MainThread
    public final void onFetchSuccess(@NonNull API fetchResult) {
        // Detaches and records the fetch time; the output itself is not changed here.
        apiSource.removeObserver(apiObserver);
        lastFetchTime = System.currentTimeMillis();
        stopFetching = false;
        this.onResult(fetchResult);
    }

    @MainThread
    public final void onFetchEmpty() {
        apiSource.removeObserver(apiObserver);
        lastFetchTime = System.currentTimeMillis();
        // Clearing lastResult lets the next empty local emission pass onLoadEmpty's check, where
        // stopFetching makes it publish empty instead of fetching again.
        lastResult = null;
        stopFetching = true;
        this.onResult(null);
        setValue(NetworkBoundResource.empty());
    }

    @MainThread
    public final void onFetchFailed(@NonNull Throwable throwable) {
        apiSource.removeObserver(apiObserver);
        lastFetchTime = System.currentTimeMillis();
        stopFetching = true;
        // IO errors are only reported when they are delegated or no local data is available
        if (delegateIOExceptions() || !(throwable instanceof IOException) && !(throwable.getCause() instanceof IOException) || (localSource.getValue() == null || localSource.getValue().isEmpty())) {
            removeSource(localSource);
            setValue(NetworkBoundResource.error(throwable));
        }
    }

    @NonNull
    public abstract LiveData<NetworkBoundResource<API>> fetch();

    @NonNull
    public abstract LiveData<LocalResource<RESULT>> loadFromLocal();

    @MainThread
    public abstract void onResult(API result);

    /**
     * Subclasses return true to have IO failures published even when local data exists.
     */
    @MainThread
    public boolean delegateIOExceptions() {
        return false;
    }

    /**
     * Pairs local data with the time it was synced; the sync time feeds isOutdated.
     */
    @Deprecated
    public static class LocalResource<Result> {

        public final Result data;
        public final long syncedAt;

        public LocalResource(Result data, long syncedAt) {
            this.data = data;
            this.syncedAt = syncedAt;
        }

        public static <Result> LocalResource<Result> success(@NonNull Result data, final long syncTime) {
            return new LocalResource<>(data, syncTime);
        }

        public static <Result> LocalResource<Result> empty() {
            // A sync time of -1 marks the empty state checked by isEmpty.
            return new LocalResource<>(null, -1);
        }

        public final boolean isSuccess() {
            return data != null;
        }

        public final boolean isEmpty() {
            // Data carrying a -1 sync time also counts as empty, so isSuccess and isEmpty can both
            // be true.
            return data == null || syncedAt == -1;
        }

    }
}

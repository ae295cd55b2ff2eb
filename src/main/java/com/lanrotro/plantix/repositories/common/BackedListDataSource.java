/*
 * Builds one list result out of many per-key LiveData sources and publishes it as a status stream.
 * A source value, either given at construction or emitted by a source LiveData, is turned into a
 * key-to-LiveData map by map. Each keyed LiveData is added with its own cached observer, and its
 * key stays in toLoad until that LiveData reports a finished request. When no keys are left
 * pending, or an optional timer fires, every successful item is collected into the published list.
 * By default an empty or failed item fails the whole list; the two hooks can relax this. All state
 * changes happen on the main thread.
 */
package com.lanrotro.plantix.repositories.common;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BackedListDataSource<R, S, K> extends MediatorLiveData<NetworkBoundResource<List<R>>> {
    /**
     * Delay in milliseconds before a partial list is published even though keys are still pending;
     * 0 turns the timer off.
     */
    private final long flushAfterMillis;
    private LiveData<NetworkBoundResource<S>> source;
    private Map<K, LiveData<NetworkBoundResource<R>>> resultSources;
    private Map<K, Observer<NetworkBoundResource<R>>> observerMap = new HashMap<>();
    /**
     * Keys whose LiveData has not yet reported a finished request.
     */
    private Set<K> toLoad = new HashSet<>();
    /**
     * Single-thread scheduler that is shut down right after its first task, so each instance gets
     * at most one timed flush.
     */
    private final ScheduledExecutorService flushService = Executors.newSingleThreadScheduledExecutor();
    private Runnable flush;

    private Observer<NetworkBoundResource<S>> sourceObserver = resource -> App.get().getAppExecutors().mainThread().execute(() -> binLocalSource(resource));

    private BackedListDataSource(long flushAfterMillis) {
        // Negative delays are rejected; 0 is allowed and disables the timer.
        if (flushAfterMillis < 0) {
            throw new IllegalArgumentException("flushAfterMillis must be a positive integer or 0!");
        }
        this.flushAfterMillis = flushAfterMillis;
        App.get().getAppExecutors().mainThread().execute(() -> setValue(NetworkBoundResource.loading()));
    }

    public BackedListDataSource(LiveData<NetworkBoundResource<S>> source, long flushAfterMillis) {
        this(flushAfterMillis);
        this.source = source;
    }

    /**
     * The per-key sources are built at construction from a fixed input, with no source LiveData.
     */
    public BackedListDataSource(S input, long flushAfterMillis) {
        this(flushAfterMillis);
        this.resultSources = map(input);
    }

    @Override
    protected void onActive() {
        super.onActive();
        App.get().getAppExecutors().mainThread().execute(this::prepare);
    }

    /**
     * Each activation removes and re-adds every keyed source, rebuilding toLoad so pending keys
     * are counted again from scratch.
     */
    private void prepare() {
        if (source != null) {
            addSource(source, sourceObserver);
        }
        unPlugResultSources();
        plugResultSources();
    }

    private void binLocalSource(NetworkBoundResource<S> sNetworkBoundResource) {
        if (sNetworkBoundResource != null) {
            if (sNetworkBoundResource.isSuccess()) {
                unPlugResultSources();
                resultSources = map(sNetworkBoundResource.getData());
                // A source value that maps to no keys is published as empty rather than staying in
                // loading.
                if (!resultSources.isEmpty()) {
                    plugResultSources();
                } else {
                    setValue(NetworkBoundResource.empty());
                }
            }
            if (sNetworkBoundResource.isEmpty()) {
                NetworkBoundResource<List<R>> empty = onSourceEmpty();
                // A null from onSourceEmpty leaves the current value unchanged.
                if (empty != null) {
                    setValue(empty);
                }
            }
            if (sNetworkBoundResource.isFailure()) {
                setValue(NetworkBoundResource.error(sNetworkBoundResource.getThrowable()));
                unPlugResultSources();
            }
        }
    }

    /**
     * Removing the keyed sources also discards their observers and pending keys, so stale results
     * cannot flush later.
     */
    private void unPlugResultSources() {
        toLoad.clear();
        observerMap.clear();
        if (resultSources != null) {
            for (LiveData<NetworkBoundResource<R>> resourceLiveData : resultSources.values()) {
                removeSource(resourceLiveData);
            }
        }
    }

    private void plugResultSources() {
        if (resultSources != null) {
            setValue(NetworkBoundResource.loading());
            for (Map.Entry<K, LiveData<NetworkBoundResource<R>>> entry : resultSources.entrySet()) {
                K cacheKey = entry.getKey();
                toLoad.add(cacheKey);
                // getObserver returns the cached observer per key, so the same source is always
                // added with the same observer.
                addSource(entry.getValue(), getObserver(entry.getKey()));
            }
            scheduleFlushing();
        }
    }

    private Observer<NetworkBoundResource<R>> getObserver(K cacheKey) {
        Observer<NetworkBoundResource<R>> observer = observerMap.get(cacheKey);
        if (observer == null) {
            observer = (Observer<NetworkBoundResource<R>>) resourceLiveData ->
                    App.get().getAppExecutors().mainThread().execute(() -> bindSourceForKey(cacheKey, resourceLiveData));
            observerMap.put(cacheKey, observer);
        }
        return observer;
    }

    private void bindSourceForKey(K cacheKey, NetworkBoundResource<R> rNetworkBoundResource) {
        // Loading updates are ignored; only finished requests take the key out of toLoad.
        if (rNetworkBoundResource != null && rNetworkBoundResource.isRequestFinished()) {
            toLoad.remove(cacheKey);
            // The list is published when the last pending key finishes without failing the list.
            if (rNetworkBoundResource.isSuccess() && toLoad.isEmpty()) {
                flushResult();
            }
            // By default one empty item fails the whole list and detaches all keyed sources.
            if (rNetworkBoundResource.isEmpty() && failureOnPartialEmpty(rNetworkBoundResource)) {
                unPlugResultSources();
                setValue(NetworkBoundResource.error(new IllegalStateException("Empty state on single result.")));
            } else if (rNetworkBoundResource.isEmpty() && toLoad.isEmpty()) {
                flushResult();
            }
            // With failOnPartialFailure false, the failure is only reported and the key counts as
            // done, so the remaining successes can still be published.
            if (rNetworkBoundResource.isFailure()) {
                if (failOnPartialFailure(rNetworkBoundResource)) {
                    unPlugResultSources();
                    setValue(NetworkBoundResource.error(rNetworkBoundResource.getThrowable()));
                } else {
                    CatchedExceptionHandler.printAndReport(rNetworkBoundResource.getThrowable());
                    if (toLoad.isEmpty()) {
                        flushResult();
                    }
                }
            }
        }
    }

    private void scheduleFlushing() {
        if (flushAfterMillis != 0 && flush == null) {
            flush = () -> App.get().getAppExecutors().mainThread().execute(() -> {
                // The timer flushes only if keys are still pending; clearing toLoad makes each
                // later result flush again with the updated list.
                if (!toLoad.isEmpty()) {
                    toLoad.clear();
                    flushResult();
                }
            });
            flushService.schedule(flush, flushAfterMillis, TimeUnit.MILLISECONDS);
            flushService.shutdown();
        }
    }

    /**
     * Only items whose current value is a success are collected, in the map's iteration order;
     * with three keys, two successes and a tolerated failure, the list has two items.
     */
    private void flushResult() {
        List<R> data = new ArrayList<>();
        for (LiveData<NetworkBoundResource<R>> resourceLiveData : resultSources.values()) {
            NetworkBoundResource<R> resourceValue = resourceLiveData.getValue();
            if (resourceValue != null && resourceValue.isSuccess()) {
                data.add(resourceValue.getData());
            }
        }
        if (!data.isEmpty()) {
            // postValue, so the list is delivered through the main thread's queue.
            postValue(NetworkBoundResource.success(data));
        } else {
            // When no item succeeded, for example when every tolerated failure finished, the list
            // result is empty.
            postValue(NetworkBoundResource.empty());
        }
    }

    /**
     * Override to publish a different value when the source is empty, or return null to keep the
     * current one.
     */
    protected NetworkBoundResource<List<R>> onSourceEmpty() {
        return NetworkBoundResource.empty();
    }

    protected boolean failOnPartialFailure(NetworkBoundResource<R> networkBoundResource) {
        return true;
    }

    protected boolean failureOnPartialEmpty(NetworkBoundResource<R> networkBoundResource) {
        return true;
    }

    /**
     * Must return a map from key to LiveData for the given source value; an empty map leads to an
     * empty result.
     */
    protected abstract Map<K, LiveData<NetworkBoundResource<R>>> map(S input);

}

/*
 * Combines many per-key LiveData sources into one LiveData of a list. Input comes from
 * localSource, which must be assigned from outside this class, or else from a fixed sourceValue;
 * map() turns that input into an ordered key-to-source map, and each source is added to the
 * mediator with its own per-key observer. Keys still waiting for a non-loading value are kept in
 * toLoad; flushResult collects each source's current successful value, in map order, into a
 * success list, or publishes empty when none succeeded. Subclasses decide whether an empty or
 * failed key turns the whole result into an error. The constructor and onActive must run on the
 * main thread.
 */
package com.lanrotro.plantix.data.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public abstract class BackedListDataSource<R, S, K> extends MediatorLiveData<NetworkBoundResource<List<R>>> {

    public final Map<K, Observer<NetworkBoundResource<R>>> observerMap;
    public final Set<K> toLoad;
    /**
     * Delay after plugging sources before whatever has loaded is published; 0 turns this off.
     */
    public final long flushAfterMillis;

    public Observer<NetworkBoundResource<S>> localObserver;
    public LiveData<NetworkBoundResource<S>> localSource;
    public Map<K, LiveData<NetworkBoundResource<R>>> resultSources;
    public S sourceValue;

    /**
     * Pending delayed flush; while non-null, scheduleFlushing posts no other.
     */
    public Runnable flush;

    public BackedListDataSource(final long flushAfterMillis) {
        super();
        this.observerMap = new HashMap<>();
        this.toLoad = new HashSet<>();
        // Zero is allowed and disables delayed flushing.
        if (flushAfterMillis < 0)
            throw new IllegalArgumentException("flushAfterMillis must be a positive integer or 0!");
        this.flushAfterMillis = flushAfterMillis;
        checkIsMainThread();
        setValue(NetworkBoundResource.loading());
    }

    public BackedListDataSource(@NonNull S sourceValue, final long flushAfterMillis) {
        this(flushAfterMillis);
        this.sourceValue = sourceValue;
    }

    @Override
    public void onActive() {
        super.onActive();
        checkIsMainThread();
        prepare();
    }

    public void checkIsMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Must be called on the main application thread!");
        }
    }

    public final void prepare() {
        if (localObserver == null) {
            localObserver = createLocalObserver();
        }

        // localSource takes precedence over sourceValue when both are set.
        if (localSource != null) {
            addSource(localSource, localObserver);
        } else if (sourceValue != null) {
            // map() runs once for a fixed sourceValue; the same sources are reused on each
            // reactivation.
            if(resultSources == null) {
                resultSources = map(sourceValue);
            } else {
                // Re-adding the cached sources with fresh observers makes them deliver their current values.
                unPlugResultSources();
                // Clearing flush lets plugResultSources post a new delayed flush.
                flush = null;
            }
            if(resultSources.isEmpty()) {
                setValue(NetworkBoundResource.empty());
            } else {
                plugResultSources();
            }
        } else {
            // With neither input, observers get an error rather than staying in loading.
            IllegalArgumentException exception = new IllegalArgumentException("Neither a local source, nor a source value given to backed list data source!");
            setValue(NetworkBoundResource.error(exception));
        }
    }

    private Observer<NetworkBoundResource<S>> createLocalObserver() {
        return this::bindLocalSource;
    }

    /**
     * Each successful local value replaces the whole key map; the old sources are removed first so
     * their observers stop reporting. The three checks are separate ifs, so a resource that is
     * both success and empty publishes the list state and then the empty state.
     */
    public final void bindLocalSource(NetworkBoundResource<S> res) {
        if(res != null) {
            if(res.isSuccess()) {
                unPlugResultSources();
                this.resultSources = map(res.getData());
                if(!this.resultSources.isEmpty()) {
                    plugResultSources();
                } else {
                    setValue(NetworkBoundResource.empty());
                }
            }
            if(res.isEmpty()) {
                NetworkBoundResource<List<R>> empty = onSourceEmpty();
                if (empty != null) {
                    setValue(empty);
                } else {
                    setValue(NetworkBoundResource.empty());
                }
            }
            if(res.isFailure()) {
                setValue(NetworkBoundResource.error(res.getThrowable()));
                // Removing the per-key sources after the error keeps late reports from replacing
                // it.
                unPlugResultSources();
            }
        }
    }

    /**
     * Hook for a custom empty result; null falls back to the plain empty state.
     */
    public NetworkBoundResource<List<R>> onSourceEmpty() {
        return null;
    }

    /**
     * Clearing observerMap means plugResultSources creates fresh observers for every key.
     */
    public final void unPlugResultSources() {
        toLoad.clear();
        observerMap.clear();

        if(resultSources != null) {
            for (LiveData<NetworkBoundResource<R>> source : resultSources.values()) {
                removeSource(source);
            }
        }
    }

    public final void plugResultSources() {
        if(this.resultSources != null) {
            // Each key enters toLoad before its source is added, because addSource on an active
            // mediator can deliver a current value at once and must find the key there to remove.
            setValue(NetworkBoundResource.loading());
            for (Map.Entry<K, LiveData<NetworkBoundResource<R>>> idWithSource : this.resultSources.entrySet()) {
                toLoad.add(idWithSource.getKey());
                addSource(idWithSource.getValue(), getObserver(idWithSource.getKey()));
            }
            this.scheduleFlushing();
        }
    }

    /**
     * One observer per key is cached so repeated lookups return the same instance.
     */
    public final Observer<NetworkBoundResource<R>> getObserver(@NonNull final K key) {
        Observer<NetworkBoundResource<R>> observer = observerMap.get(key);

        if (observer != null) {
            return observer;
        } else {
            Observer<NetworkBoundResource<R>> newObserver = resource -> this.bindSourceForKey(key, resource);
            observerMap.put(key, newObserver);
            return newObserver;
        }
    }

    public final void bindSourceForKey(@NonNull K key, NetworkBoundResource<R> res) {
        // Null and loading values leave the key in toLoad.
        if (res != null && !res.isLoading()) {
            toLoad.remove(key);

            // The empty check comes before the failure check; an empty or failed key that the
            // subclass does not reject just counts as reported.
            if (res.isEmpty() && failOnPartialEmpty(key, res)) {
                unPlugResultSources();
                setValue(NetworkBoundResource.error(new IllegalStateException("Empty state on single result.")));
                return;
            }

            if(res.isFailure() && failOnPartialFailure(key, res)) {
                unPlugResultSources();
                setValue(NetworkBoundResource.error(res.getThrowable()));
                return;
            }

            // Since key was removed just above, this always holds here, so every non-loading
            // report republishes the list.
            if (toLoad.isEmpty() || !toLoad.contains(key)) {
                flushResult();
            }
        }
    }

    public final void scheduleFlushing() {
        if (flushAfterMillis != 0 && flush == null) {
            // Publishes whatever has loaded so far once the delay has passed
            flush = () -> {
                // An empty toLoad means every key has already reported and the list was flushed.
                if (!toLoad.isEmpty()) {
                    toLoad.clear();
                    flushResult();
                }
            };
            // Posted to the main looper so the runnable calls setValue on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(flush, flushAfterMillis);
        }
    }

    public final void flushResult() {
        List<R> result = new ArrayList<>();

        // Example: three keys holding success, a failure not rejected by failOnPartialFailure, and
        // loading give a success list with one item.
        for (LiveData<NetworkBoundResource<R>> source : resultSources.values()) {
            NetworkBoundResource<R> sourceValue = source.getValue();
            if(sourceValue != null && sourceValue.isSuccess()) {
                result.add(sourceValue.getData());
            }
        }

        if(!result.isEmpty()) {
            setValue(NetworkBoundResource.success(result));
        } else {
            setValue(NetworkBoundResource.empty());
        }
    }

    /**
     * The iteration order of the returned LinkedHashMap becomes the order of the published list.
     */
    public abstract LinkedHashMap<K, LiveData<NetworkBoundResource<R>>> map(@NonNull S input);

    /**
     * Returning true makes a single key's failure replace the whole list with that key's error.
     */
    public abstract boolean failOnPartialFailure(K key, @NonNull NetworkBoundResource<R> resource);

    public abstract boolean failOnPartialEmpty(K key, @NonNull NetworkBoundResource<R> resource);
}

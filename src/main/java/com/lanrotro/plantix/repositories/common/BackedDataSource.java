/*
 * Combines a local LiveData with network fetches into one status stream that always runs on the
 * main thread. When the mediator becomes active it observes loadFromLocal. Local data is published
 * as success and triggers a fetch when it is both too old and the last fetch was long enough ago.
 * An empty local result publishes loading and triggers a fetch. Fetch results are written back
 * with upsert, so new data reaches observers through the local source. Empty or failed fetches set
 * stopFetching, which blocks further automatic fetches until a fetch succeeds.
 */
package com.lanrotro.plantix.repositories.common;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Builds a DataSource which fetches data from network and backs it by any local storage (using {@link BackedDataSource#upsert(Object)})
 *
 * @param <RESULT> The result type to publish local
 * @param <API>    The result type fetched from the API
 */
public abstract class BackedDataSource<RESULT, API> extends MediatorLiveData<NetworkBoundResource<RESULT>> {

    /**
     * Local data older than 4 minutes counts as outdated; fetches are at least 5 seconds apart.
     */
    private static final long MAX_AGE_ENTITY = TimeUnit.MINUTES.toMillis(4);
    private static final long MIN_GAP_FETCH = TimeUnit.SECONDS.toMillis(5);

    private final long maxAgeInMillis;
    private long lastFetchTime;
    /**
     * Set after an empty or failed fetch so local re-emissions do not refetch in a loop; cleared
     * again by a successful fetch.
     */
    private boolean stopFetching = false;
    private LiveData<LocalResource<RESULT>> localSource;
    private LiveData<NetworkBoundResource<API>> apiSource;
    private Observer<LocalResource<RESULT>> localObserver;
    private Observer<NetworkBoundResource<API>> apiObserver;
    /**
     * Last local resource handled; null means none yet or the last fetch ended empty or failed.
     */
    private LocalResource<RESULT> lastResult;

    public BackedDataSource() {
        this(MAX_AGE_ENTITY);
    }

    protected BackedDataSource(long maxAgeInMillis) {
        // Negative ages are clamped to 0, which treats any local data synced in the past as
        // outdated.
        this.maxAgeInMillis = Math.max(maxAgeInMillis, 0);
        // The initial loading state is posted to the main thread because the constructor may run
        // on another thread.
        App.get().getAppExecutors().mainThread().execute(() -> setValue(NetworkBoundResource.loading()));
    }

    @Override
    protected void onActive() {
        super.onActive();
        prepareSourceToMain();
    }

    protected void prepareSourceToMain() {
        App.get().getAppExecutors().mainThread().execute(this::prepareSource);
    }

    public void prepareSource(){
        if (localSource == null) {
            localSource = loadFromLocal();
        }
        // The local source and observer are created once and reused, so re-adding the same pair on
        // each activation does not register a second observer.
        if (localObserver == null) {
            localObserver = createLocalObserver();
        }

        addSource(localSource, localObserver);
    }

    private Observer<LocalResource<RESULT>> createLocalObserver() {
        // Each local emission is handled on the main thread, where setValue is allowed.
        return resource -> App.get().getAppExecutors().mainThread().execute(() -> bindLocalSource(resource));
    }

    protected void bindLocalSource(LocalResource<RESULT> resource) {
        if (resource != null) {
            if (resource.isSuccess()) {
                onLoadSuccess(resource);
            } else {
                onLoadEmpty(resource);
            }
        } else {
            // A null local resource breaks the contract of loadFromLocal; it is published as empty
            // and reported.
            setValue(NetworkBoundResource.empty());
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("BackedDataSource loadFromLocal must not return NULL!"));
        }
    }

    private void onLoadSuccess(LocalResource<RESULT> localResource) {
        lastResult = localResource;
        setValue(NetworkBoundResource.success(localResource.data));
        if (!stopFetching) {
            // Check if we mus fetch data or save resources
            if (shouldFetch(localResource.syncedAt, lastFetchTime)) {
                callFetch();
            }
        }
    }

    private void onLoadEmpty(LocalResource<RESULT> localResource) {
        // Only the first empty result after a success, or with nothing loaded yet, starts a fetch;
        // consecutive empties do nothing, which avoids a fetch loop.
        if (lastResult == null || lastResult.isSuccess()) {
            lastResult = localResource;
            if (!stopFetching) {
                setValue(NetworkBoundResource.loading());
                callFetch();
            } else {
                setValue(NetworkBoundResource.empty());
            }
        }
    }

    private void callFetch() {
        if (apiObserver == null) {
            apiObserver = createApiObserver();
        }
        // The observer is detached from the previous request so only the newest fetch can deliver
        // results.
        if (apiSource != null) {
            apiSource.removeObserver(apiObserver);
        }
        apiSource = fetch();
        apiSource.observeForever(apiObserver);
    }

    private Observer<NetworkBoundResource<API>> createApiObserver() {
        return resource -> App.get().getAppExecutors().mainThread().execute(() -> binFetchSource(resource));
    }

    private void binFetchSource(NetworkBoundResource<API> resource) {
        if (resource != null) {
            // Loading states have no handler here; only finished results change state.
            resource.onSuccess(this::onFetchSuccess)
                    .onFailure(this::onFetchFailed)
                    .onEmpty(this::onFetchEmpty);
        }
    }

    /**
     * Subclasses may override this to change when a local success triggers a fetch.
     */
    protected boolean shouldFetch(long syncedAt, long lastFetch) {
        final long currentTime = System.currentTimeMillis();
        return isOutdated(currentTime, syncedAt) && canFetch(currentTime, lastFetch);
    }

    private boolean isOutdated(long currentTime, long syncedAt) {
        return currentTime > syncedAt + maxAgeInMillis;
    }

    private boolean canFetch(long currentTime, long lastFetch) {
        return currentTime > lastFetch + MIN_GAP_FETCH;
    }

    /**
     * Callback
     */
    private void onFetchSuccess(API apiResult) {
        apiSource.removeObserver(apiObserver);
        lastFetchTime = System.currentTimeMillis();
        stopFetching = false;
        // Nothing is published here; the upserted data comes back through the local observer.
        upsert(apiResult);
    }

    private void onFetchEmpty() {
        apiSource.removeObserver(apiObserver);
        lastFetchTime = System.currentTimeMillis();
        lastResult = null;
        stopFetching = true;
        // upsert receives null, so implementations must accept a null API result.
        upsert(null);
        setValue(NetworkBoundResource.empty());
    }

    private void onFetchFailed(Throwable throwable) {
        apiSource.removeObserver(apiObserver);
        lastFetchTime = System.currentTimeMillis();
        lastResult = null;
        stopFetching = true;
        // IOExceptions, direct or as the cause, are hidden unless delegateIOExceptions returns
        // true; any other throwable is published.
        boolean postThrowable = delegateIOExceptions() || !(throwable instanceof IOException
                || throwable.getCause() instanceof IOException);
        // A hidden network error still becomes an error state when there is no usable local data;
        // removing the local source stops further local updates from overwriting it.
        if (postThrowable || (localSource.getValue() == null) || localSource.getValue().isEmpty()) {
            removeSource(localSource);
            setValue(NetworkBoundResource.error(throwable));
        }

    }

    protected boolean delegateIOExceptions() {
        return false;
    }

    protected abstract LiveData<NetworkBoundResource<API>> fetch();

    protected abstract void upsert(API apiResult);

    /**
     * Loads the source data from storage.
     */
    protected abstract LiveData<LocalResource<RESULT>> loadFromLocal();

    /**
     * Local data plus its sync time in milliseconds; empty uses null data and -1.
     */
    public static class LocalResource<Result> {
        private final long syncedAt;
        private Result data;

        private LocalResource(Result data, long syncedAt) {
            this.data = data;
            this.syncedAt = syncedAt;
        }

        public static <Result> LocalResource<Result> success(Result data, long syncedAt) {
            return new LocalResource<>(data, syncedAt);
        }

        public static <Result> LocalResource<Result> empty() {
            return new LocalResource<>(null, -1);
        }

        private boolean isSuccess() {
            return data != null;
        }

        /**
         * True for null data or a -1 sync time, so a success with a -1 time also counts as empty.
         */
        private boolean isEmpty() {
            return data == null || syncedAt == -1;
        }
    }

}

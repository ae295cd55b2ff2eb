/*
 * Emits the newest community post for each of the user's focus crops, driven by the focus crop
 * list, which it observes only while it has active observers. Each new list starts a new
 * generation. Crops found in the last completed load reuse that post, and each other crop is
 * requested from the feed repository with a limit of one. Callbacks from an older generation
 * detach themselves. Once every crop has settled, the collected map is posted and becomes the new
 * cache.
 */
package com.lanrotro.plantix.home.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.forum.backend.feed.FeedType;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PostLiveData extends LiveData<NetworkBoundResource<Map<Hosts, RichPost>>> implements Observer<List<Hosts>> {

    private final LiveData<List<Hosts>> source;
    /**
     * Posts from the last completed load; crops that had no post are not stored, so they are
     * requested again next time.
     */
    private final Map<Hosts, RichPost> lastLoadedData = new HashMap<>();
    /**
     * Incremented for every new crop list; each request callback captures the value at its start
     * and compares it to detect that a newer list replaced it.
     */
    private int requestGeneration;

    PostLiveData(LiveData<List<Hosts>> source) {
        this.source = source;
    }

    @Override
    protected void onActive() {
        // Registering the observer delivers the source's current value, so each reactivation
        // reloads, mostly from the cache.
        source.observeForever(this);
    }

    @Override
    protected void onInactive() {
        source.removeObserver(this);
    }

    @Override
    public void onChanged(@Nullable List<Hosts> userFocusCrops) {
        final int generation = ++requestGeneration;
        if (userFocusCrops == null || userFocusCrops.isEmpty()) {
            postValue(NetworkBoundResource.empty());
        } else {
            postValue(NetworkBoundResource.loading());

            Map<Hosts, RichPost> results = new HashMap<>();
            // Crops not settled yet; results are posted at the moment the last one is removed.
            List<Hosts> toLoadList = new ArrayList<>(userFocusCrops);
            for (final Hosts crop : userFocusCrops) {
                final RichPost lastData = lastLoadedData.get(crop);
                if (lastData != null) {
                    toLoadList.remove(crop);
                    results.put(crop, lastData);
                    // When all crops are cached, the last one posts the results inside this loop.
                    // Example: with A and B both cached, the list holds B after A and is empty
                    // after B.
                    if (toLoadList.isEmpty()) {
                        postResults(results);
                    }
                } else {
                    final LiveData<NetworkBoundResource<List<RichPost>>> liveData = Repositories.getFeedRepo()
                            .getByCrop(FeedType.MY_COMMUNITY, crop, 1)
                            .getList();

                    // There is no lifecycle owner here, so each observer removes itself once its
                    // crop settles or its generation is stale.
                    liveData.observeForever(new Observer<NetworkBoundResource<List<RichPost>>>() {
                        @Override
                        public void onChanged(@Nullable NetworkBoundResource<List<RichPost>> postsResource) {
                            if (postsResource == null) {
                                return;
                            }
                            if (generation != requestGeneration) {
                                liveData.removeObserver(this);
                                return;
                            }
                            if (postsResource.isFailure()) {
                                toLoadList.remove(crop);
                                CatchedExceptionHandler.printAndReport(postsResource.getThrowable());
                                liveData.removeObserver(this);
                            }
                            if (postsResource.isSuccess()) {
                                toLoadList.remove(crop);
                                // single item is limit so we get the first.
                                results.put(crop, postsResource.getData().get(0));
                                liveData.removeObserver(this);
                            }
                            if (postsResource.isEmpty()) {
                                toLoadList.remove(crop);
                                liveData.removeObserver(this);
                            }

                            // A loading emission removes nothing, so it waits; results are posted
                            // when the last crop settles.
                            if (toLoadList.isEmpty()) {
                                postResults(results);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * postValue lets requests finish on any thread, but values posted before the main thread runs
     * collapse to the last one, so a quick loading state may never be seen. The cache is cleared
     * first and refilled only on a non-empty result.
     */
    private void postResults(Map<Hosts, RichPost> results) {
        lastLoadedData.clear();
        if (results.isEmpty()) {
            postValue(NetworkBoundResource.empty());
        } else {
            postValue(NetworkBoundResource.success(results));
            lastLoadedData.putAll(results);
        }
    }
}

/*
 * Merges per-week event streams for one crop cycle into a single map of week to events, ordered by
 * week. Subclasses supply each week's stream through getEvents. Setting the crop cycle id, preload
 * weeks or week pool each rebuilds all sources, and the value is published only once every preload
 * week has emitted a non-null list. With load-more-when-empty on and nothing loaded, pool weeks
 * next to the loaded range are added one at a time, backwards in reverse mode, until events appear
 * or the pool runs out.
 */
package com.lanrotro.plantix.crop_calendar.events.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class WeeksEventsLiveData extends MediatorLiveData<Map<CropCycleTimeLine.Week, List<CropCycleEvent>>> {
    /**
     * Active source per requested week, sorted so firstKey and lastKey give the loaded range.
     */
    private final SortedMap<CropCycleTimeLine.Week, LiveData<List<CropCycleEvent>>> weekEventListLiveDataMap = new TreeMap<>();
    /**
     * Weeks not yet answered with a non-null list; publishing waits until it is empty.
     */
    private final ArrayList<CropCycleTimeLine.Week> preloadList = new ArrayList<>();
    private SortedSet<CropCycleTimeLine.Week> preloadWeeks;
    private List<CropCycleTimeLine.Week> weekPool;
    private String cropCycleId;
    private boolean isReverseLoading = false;
    private boolean loadMoreIfEmpty;
    /**
     * Sum of the sizes of all non-null emissions since the last rebuild.
     */
    private int loadedEventsCount;

    @SuppressWarnings("WeakerAccess")
    protected abstract LiveData<List<CropCycleEvent>> getEvents(String cropCycleId, CropCycleTimeLine.Week week);

    public void set(String cropCycleId) {
        this.cropCycleId = cropCycleId;
        loadData();
    }

    /**
     * Triggers no reload, so like setLoadMoreWhenEmpty it must be set before the setters that call
     * loadData to take effect.
     */
    public void setLoadingReverse(boolean loadingReverse) {
        isReverseLoading = loadingReverse;
    }

    public void setPreLoadWeeks(Collection<CropCycleTimeLine.Week> weeks) {
        if (weeks != null) {
            preloadWeeks = new TreeSet<>(weeks);
        } else {
            preloadWeeks = null;
        }
        loadData();
    }

    public void setWeeksPool(Collection<CropCycleTimeLine.Week> weeks) {
        if (weeks != null) {
            weekPool = new ArrayList<>(weeks);
        } else {
            weekPool = null;
        }
        loadData();
    }

    private void loadData() {
        removeSources();
        weekEventListLiveDataMap.clear();
        loadedEventsCount = 0;
        preloadList.clear();

        // Any missing input clears the published value; setValue is skipped when it is already
        // null to avoid a needless notification.
        if (cropCycleId == null || weekPool == null || preloadWeeks == null || weekPool.isEmpty()) {
            if (getValue() != null) {
                // Reset data
                setValue(null);
            }
            return;
        }

        if (!preloadWeeks.isEmpty()) {
            preloadList.addAll(preloadWeeks);

            // Each preload week gets its own source; the first publish happens only after all have
            // answered.
            for (CropCycleTimeLine.Week week : preloadWeeks) {
                loadWeek(cropCycleId, week, weekPool);
            }
        } else if (loadMoreIfEmpty) {
            // Load just one more to try
            CropCycleTimeLine.Week weekToLoad = weekPool.get(isReverseLoading ? weekPool.size() - 1 : 0);
            loadWeek(cropCycleId, weekToLoad, weekPool);
        } else {
            // Nothing to load: publish an empty map, unless an empty map is already the value.
            Map<CropCycleTimeLine.Week, List<CropCycleEvent>> map = getValue();
            if (map == null || !map.isEmpty()) {
                setValue(new TreeMap<>());
            }
        }
    }

    private void loadWeek(final String cropCycleId, final CropCycleTimeLine.Week week, final List<CropCycleTimeLine.Week> weekPool) {
        LiveData<List<CropCycleEvent>> eventLiveData = getEvents(cropCycleId, week);
        weekEventListLiveDataMap.put(week, eventLiveData);

        addSource(eventLiveData, new Observer<List<CropCycleEvent>>() {
            @Override
            public void onChanged(List<CropCycleEvent> cropCycleEvents) {
                // Null emissions are ignored and neither count events nor complete a week.
                if (cropCycleEvents != null) {
                    loadedEventsCount += cropCycleEvents.size();
                    preloadList.remove(week);
                    // If loading is complete
                    if (preloadList.isEmpty()) {
                        // Once the list is empty, any later emission from any source also reaches
                        // here and republishes.
                        publishOrLoadMore(cropCycleId, weekPool);
                    }
                }
            }
        });
    }

    private void publishOrLoadMore(String cropCycleId, List<CropCycleTimeLine.Week> weekPool) {
        if (loadMoreIfEmpty && loadedEventsCount == 0) {
            // Try one more if nothing loaded.
            CropCycleTimeLine.Week weekToLoad = null;
            if (isReverseLoading) {
                // Reverse mode steps to the pool week before the earliest loaded one: with pool
                // [w1..w5] and only w3 loaded, index 2 gives w2; at index 0 there is nothing
                // earlier.
                int firstWeekIndex = weekPool.indexOf(weekEventListLiveDataMap.firstKey());
                if (firstWeekIndex > 0) {
                    weekToLoad = weekPool.get(firstWeekIndex - 1);
                }
            } else {
                // Forward mode steps to the week after the latest loaded one, stopping at the
                // pool's last index.
                int lastWeekIndex = weekPool.indexOf(weekEventListLiveDataMap.lastKey());
                if (lastWeekIndex < weekPool.size() - 1) {
                    weekToLoad = weekPool.get(lastWeekIndex + 1);
                }
            }

            // At the pool's edge the empty result is published as is.
            if (weekToLoad == null) {
                publishData();
            } else {
                // Load one more
                loadWeek(cropCycleId, weekToLoad, weekPool);
            }
        } else {
            publishData();
        }
    }

    private void publishData() {
        Map<CropCycleTimeLine.Week, List<CropCycleEvent>> data = new TreeMap<>();

        for (Map.Entry<CropCycleTimeLine.Week, LiveData<List<CropCycleEvent>>> entry : weekEventListLiveDataMap.entrySet()) {
            // Each value is the latest emission of that week's source.
            data.put(entry.getKey(), entry.getValue().getValue());
        }
        setValue(data);
    }

    private void removeSources() {
        // Detaching each source stops old week streams from reaching this mediator after a
        // rebuild.
        for (LiveData<List<CropCycleEvent>> source : weekEventListLiveDataMap.values()) {
            removeSource(source);
        }
        weekEventListLiveDataMap.clear();
    }

    public void invalidate() {
        if (preloadWeeks != null) {
            preloadWeeks.clear();
        }
        if (weekPool != null) {
            weekPool.clear();
        }
        // cropCycleId is kept, so supplying new preload weeks and a new pool restarts loading.
        preloadWeeks = null;
        weekPool = null;
        removeSources();
        setValue(null);
    }

    public void setLoadMoreWhenEmpty(boolean loadMoreWhenEmpty) {
        loadMoreIfEmpty = loadMoreWhenEmpty;
    }
}

/*
 * Turns a map from crop cycles to their time lines into overview list items sorted by sowing date.
 * An entry becomes a syncing item when its time line is empty or the cycle needs a sync, and a
 * created item otherwise. createModel looks up the crop through Hosts.getByKey and copies the
 * cycle's id, sowing date and cultivation type into the chosen model.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.database.repositories.calendar.CropCycle;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CCOverListModelFactory {

    /**
     * Returns a new list, which is empty for an empty map. Every key and value must be non-null,
     * because both are dereferenced.
     */
    public static List<AbsOverviewModelItem> createItems(@NonNull final Map<CropCycle, CropCycleTimeLine> map) {
        List<AbsOverviewModelItem> items = new ArrayList<>();
        for (Map.Entry<CropCycle, CropCycleTimeLine> entry : map.entrySet()) {
            CropCycle cropCycle = entry.getKey();
            CropCycleTimeLine timeLine = entry.getValue();
            // A cycle without a time line yet or with pending changes is shown as syncing.
            boolean isSyncing = timeLine.isEmpty() || needsToBeSynced(cropCycle);
            CCOverviewItemType itemType = isSyncing ? CCOverviewItemType.SYNCING : CCOverviewItemType.CREATED;
            items.add(createModel(cropCycle, timeLine, itemType));
        }
        // Collections.sort is stable, so cycles with equal sowing dates keep the map's iteration
        // order.
        Collections.sort(items, CCOverviewModel.COMPARATOR);
        return items;
    }

    private static AbsOverviewModelItem createModel(@NonNull final CropCycle cropCycle,
                                                    @NonNull final CropCycleTimeLine timeLine,
                                                    @NonNull CCOverviewItemType itemType) {
        Hosts host = Hosts.getByKey(cropCycle.getHostId(), Hosts.ADDITIONAL);
        if (itemType == CCOverviewItemType.SYNCING) {
            return new CCSyncingModel(cropCycle.getId(), host, timeLine, cropCycle.getSowingDate(), cropCycle.getCultivationType());
        } else {
            return new CCCreatedModel(cropCycle.getId(), host, timeLine, cropCycle.getSowingDate(), cropCycle.getCultivationType());
        }
    }

    private static boolean needsToBeSynced(@NonNull final CropCycle cropCycle) {
        return cropCycle.isSyncNeeded();
    }
}

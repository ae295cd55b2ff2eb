/*
 * Holds one crop cycle as the overview list shows it: its id, crop, time line, sowing date and
 * cultivation type, plus an item type that a subclass constructor fixes. Equality and hashing rest
 * on the id alone. The diff methods split the checks: isSameItem matches type and id,
 * isSameContent compares crop and sowing date, and generatePayloadFor names which of those two
 * differ so that only that part needs rebinding.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.adapter.CCOverviewAdapter;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.util.DateUtil;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class AbsOverviewModelItem implements CCOverviewModel {
    private final String id;
    private final Date sowingDate;
    private final CCOverviewItemType type;
    private final CropCycleTimeLine timeLine;
    private final String cultivationType;
    private Hosts crop;

    /**
     * Package-private, so instances come only from subclasses in this package, and each subclass
     * supplies the type argument.
     */
    AbsOverviewModelItem(CCOverviewItemType type, String id, Hosts crop, CropCycleTimeLine timeLine, Date sowingDate, String cultivationType) {
        this.id = id;
        this.crop = crop;
        this.timeLine = timeLine;
        this.sowingDate = sowingDate;
        this.type = type;
        this.cultivationType = cultivationType;
    }

    public CCOverviewItemType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public Hosts getCrop() {
        return crop;
    }

    public String getFormattedSowingDate() {
        return DateUtil.getFormattedAbsolute(sowingDate, true);
    }

    public Date getSowingDate() {
        return sowingDate;
    }

    public CropCycleTimeLine getTimeLine() {
        return timeLine;
    }

    public String getCultivationType() {
        return cultivationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a created item and a syncing item with the same
        // id are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        AbsOverviewModelItem that = (AbsOverviewModelItem) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public boolean isSameItem(@NonNull CCOverviewModel newItem) {
        // Both type and id must match, so a cycle that moves from syncing to created is reported
        // as a different item, not as changed content.
        return newItem instanceof AbsOverviewModelItem &&
                type == ((AbsOverviewModelItem) newItem).type &&
                id.equals(((AbsOverviewModelItem) newItem).id);
    }

    @Override
    public boolean isSameContent(@NonNull CCOverviewModel newItem) {
        // Only crop and sowing date are compared, so a change in time line or cultivation type
        // alone reads as unchanged content; crop and sowingDate must be non-null here.
        return newItem instanceof AbsOverviewModelItem &&
                crop.equals(((AbsOverviewModelItem) newItem).crop) &&
                sowingDate.equals(((AbsOverviewModelItem) newItem).sowingDate);
    }

    @NonNull
    @Override
    public Collection<CCOverviewAdapter.Payload> generatePayloadFor(@NonNull CCOverviewModel newItem) {
        // Example: if the new item has another sowing date but the same crop, the set holds only
        // SOWING_DATE. For an argument that is not an AbsOverviewModelItem, the set stays empty.
        Set<CCOverviewAdapter.Payload> payLoad = new HashSet<>();
        if (newItem instanceof AbsOverviewModelItem) {
            if (!crop.equals(((AbsOverviewModelItem) newItem).crop)) {
                payLoad.add(CCOverviewAdapter.Payload.CROP);
            }
            if (!sowingDate.equals(((AbsOverviewModelItem) newItem).sowingDate)) {
                payLoad.add(CCOverviewAdapter.Payload.SOWING_DATE);
            }
        }
        return payLoad;
    }
}

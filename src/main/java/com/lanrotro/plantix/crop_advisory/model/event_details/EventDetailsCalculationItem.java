/*
 * Models the row that offers the fertilizer calculator for one crop. Its identity is its type, and
 * its content changes only when the crop changes.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;
import com.lanrotro.plantix.domain.crop.Crop;

import java.util.Collection;
import java.util.Objects;

/** Opens the fertilizer calculator for the crop of the event. */
public class EventDetailsCalculationItem implements EventDetailsItem {
    @NonNull
    public final Crop crop;

    public EventDetailsCalculationItem(@NonNull Crop crop) {
        this.crop = crop;
    }

    @NonNull
    public Crop getCrop() {
        return crop;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.FertilizerCalcBtn;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        // Any two rows of type FertilizerCalcBtn count as the same row, so a new list's calculator
        // row is matched to the old one and updated in place rather than removed and inserted.
        return other.getType() == getType();
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // Crops are compared by reference.
        return other instanceof EventDetailsCalculationItem && crop == ((EventDetailsCalculationItem) other).crop;
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}

/*
 * Crop list entry for a RecyclerView diff that pairs a crop with whether it can still be chosen.
 */
package com.lanrotro.plantix.focus_crops.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public class SelectableCropItem implements SimpleDiffCallback.DiffComparable {
    public final Hosts crop;
    public final boolean isSelectable;

    public SelectableCropItem(Hosts crop, boolean isSelectable) {
        this.crop = crop;
        this.isSelectable = isSelectable;
    }

    @Override
    public boolean isSameContent(@NonNull Object other) {
        // The cast throws ClassCastException unless the other object is a SelectableCropItem.
        SelectableCropItem otherItem = (SelectableCropItem) other;
        // Only the selectable flag counts as content, so toggling it triggers a rebind of the same
        // row.
        return this.isSelectable == otherItem.isSelectable;
    }

    @Override
    public boolean isSameItem(@NonNull Object other) {
        SelectableCropItem otherItem = (SelectableCropItem) other;
        // Rows match only when both hold the identical crop reference.
        return this.crop == otherItem.crop;
    }
}

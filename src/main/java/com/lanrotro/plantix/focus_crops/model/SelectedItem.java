/*
 * Diff-comparable wrapper for a chosen crop whose identity, equality and hash all come from the
 * single crop field.
 */
package com.lanrotro.plantix.focus_crops.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.Objects;

public class SelectedItem implements SimpleDiffCallback.DiffComparable {
    public final Hosts crop;

    public SelectedItem(Hosts crop) {
        this.crop = crop;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || SelectedItem.class != obj.getClass()) return false;
        SelectedItem that = (SelectedItem) obj;
        // Crops are compared by reference and not by equals, the same way isSameItem compares
        // them.
        return crop == that.crop;
    }

    @Override
    public int hashCode() {
        // The hash is derived only from crop, so two instances that are equal here also share a
        // hash.
        return Objects.hash(crop);
    }

    @Override
    public boolean isSameContent(@NonNull Object other) {
        SelectedItem otherItem = (SelectedItem) other;
        // Content always reports as unchanged, so the diff never rebinds a row that is matched by
        // crop.
        return true;
    }

    @Override
    public boolean isSameItem(@NonNull Object other) {
        SelectedItem otherItem = (SelectedItem) other;
        return this.crop == otherItem.crop;
    }
}

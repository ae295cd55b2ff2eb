/*
 * Chip adapter for selected crop filters; each chip shows the display name stored in an Item,
 * which pairs a Crop with that name.
 */
package com.lanrotro.plantix.community.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.crop.Crop;

public class CropsChipGroupAdapter extends AbsFilterChipGroupAdapter<CropsChipGroupAdapter.Item> {
    public CropsChipGroupAdapter(AbsFilterChipGroupAdapter.OnChipRemoveListener<Item> removeListener) {
        super(removeListener);
    }

    /**
     * The Item instance itself serves as the chip's reference, so identity follows Item equality
     * rather than the position.
     */
    public Object getUniqueReference(int position) {
        return getItems().get(position);
    }

    public CharSequence getTextFor(Item item, Context context) {
        // The label is the stored name; the context is not used.
        return item.name;
    }

    public static class Item {
        @NonNull
        public final Crop crop;
        @NonNull
        public final String name;

        public Item(@NonNull Crop crop, @NonNull String name) {
            this.name = name;
            this.crop = crop;
        }
    }
}

/*
 * Defines the item contract for the "my images" list, exposing an id, a post key, a diagnosis
 * state and an optional pathogen, plus the RecyclerView diff rules that compare items by these
 * values.
 */
package com.lanrotro.plantix.home.my_images.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;

public interface MyImageItem {
    @Nullable
    Pathogen getPathogen();

    int getItemId();

    DiagnosisState getState();

    String getPostKey();

    class DiffCallback extends DiffUtil.ItemCallback<MyImageItem> {

        @Override
        public boolean areItemsTheSame(@NonNull MyImageItem oldItem, @NonNull MyImageItem newItem) {
            return oldItem.getItemId() == newItem.getItemId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull MyImageItem oldItem, @NonNull MyImageItem newItem) {
            // Items are the same content only if post key, state and pathogen id all match, so an
            // item whose old or new pathogen is null always counts as changed and is rebound on
            // every diff.
            return oldItem.getPostKey().equals(newItem.getPostKey())
                    && oldItem.getState().equals(newItem.getState())
                    && oldItem.getPathogen() != null && newItem.getPathogen() != null
                    && oldItem.getPathogen().getId() == newItem.getPathogen().getId();
        }
    }
}

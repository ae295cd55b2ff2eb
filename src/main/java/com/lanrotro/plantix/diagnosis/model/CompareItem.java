/*
 * Row models for a comparison list, compared by SimpleDiffCallback through isSameItem for identity
 * and isSameContent for changes. Pathogen match rows are keyed by pathogen id and change when
 * their crop or probability changes. Header rows are keyed by their string resource and never
 * count as changed.
 */
package com.lanrotro.plantix.diagnosis.model;

import androidx.annotation.StringRes;

import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public interface CompareItem extends SimpleDiffCallback.DiffComparable<CompareItem> {
    class NonOpticalMatchItem implements CompareItem {
        public final int probability;
        public final Pathogen pathogen;
        public final String targetCrop;

        public NonOpticalMatchItem(Pathogen pathogen, int probability, String targetCrop) {
            this.pathogen = pathogen;
            this.probability = probability;
            this.targetCrop = targetCrop;
        }

        public int getId() {
            return pathogen.getId();
        }

        public boolean isHealthy() {
            // The pathogen id 999999 is treated as the healthy case.
            return pathogen.getId() == 999999;
        }

        @Override
        public boolean isSameItem(CompareItem other) {
            return other instanceof NonOpticalMatchItem && getId() == ((NonOpticalMatchItem) other).getId();
        }

        @Override
        public boolean isSameContent(CompareItem other) {
            // Casts without checking, so it relies on isSameItem having already matched another
            // NonOpticalMatchItem; targetCrop must be non-null.
            return this.targetCrop.equals(((NonOpticalMatchItem) other).targetCrop)
                    && probability == ((NonOpticalMatchItem) other).probability;
        }
    }

    class ForegroundHeaderItem implements CompareItem {
        public final @StringRes int text;


        public ForegroundHeaderItem(@StringRes int text) {
            this.text = text;
        }

        @Override
        public boolean isSameItem(CompareItem other) {
            return other instanceof ForegroundHeaderItem && text == ((ForegroundHeaderItem) other).text;
        }

        @Override
        public boolean isSameContent(CompareItem other) {
            // The text is already compared in isSameItem, so equal headers carry nothing further
            // that could differ.
            return true;
        }
    }

}

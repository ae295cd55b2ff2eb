/*
 * Entry type of the horizontal compare list, compared through DiffComparable. Every create-post
 * entry counts as the same item as any other create-post entry, with equal content, so the list
 * treats it as one fixed row.
 */
package com.lanrotro.plantix.diagnosis.ui;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public interface CompareItem extends SimpleDiffCallback.DiffComparable<CompareItem> {

    class CreatePostCompareItem implements CompareItem {

        @Override
        public boolean isSameItem(@NonNull CompareItem other) {
            return other instanceof CreatePostCompareItem;
        }

        @Override
        public boolean isSameContent(@NonNull CompareItem other) {
            return true;
        }
    }
}

/*
 * Adapts DiffUtil's position-based callback to item-based comparisons. The final overrides look up
 * the old and new items by position and hand them to the two abstract methods. The constructor
 * swaps null lists for empty ones, so a null list reports size 0. Default passes both questions to
 * the old item through DiffComparable.
 */
package com.lanrotro.plantix.ui.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Collections;
import java.util.List;

/**
 * DiffUtil callback over two lists; subclasses compare a pair of items. Null lists count as empty.
 */
public abstract class SimpleDiffCallback<T> extends DiffUtil.Callback {

    private final List<T> oldList;
    private final List<T> newList;

    public SimpleDiffCallback(List<T> oldList, List<T> newList) {
        this.oldList = oldList != null ? oldList : Collections.<T>emptyList();
        this.newList = newList != null ? newList : Collections.<T>emptyList();
    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil passes only positions below the sizes reported above, so each get stays in
        // range.
        return areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    protected abstract boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem);

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted.
     */
    protected abstract boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem);

    /**
     * An item that can tell whether another one is the same row (isSameItem) and shows the same
     * (isSameContent).
     */
    public interface DiffComparable<T> {
        boolean isSameItem(T other);

        boolean isSameContent(T other);
    }

    /**
     * Asks the old item about the new one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class Default<T extends DiffComparable> extends SimpleDiffCallback<T> {

        public Default(List<T> oldList, List<T> newList) {
            super(oldList, newList);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            // Only the old item's method is asked, so the comparison is judged from the old item's
            // side.
            return oldItem.isSameItem(newItem);
        }

        @Override
        protected boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return oldItem.isSameContent(newItem);
        }
    }
}

/*
 * Filters LiveData so observers only see changes. A Callback decides whether two values match, and
 * distinct or distinctList wraps a source in a MediatorLiveData whose observer keeps the last
 * forwarded value and drops any new one the Callback reports as the same. isSameList compares
 * lists element by element with a Callback, and isEqualList does so with equals().
 */
package com.lanrotro.plantix.data.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

@Deprecated
public final class EntityDistinctUtil {

    /**
     * Subclasses define areContentsTheSame for two non-null items; the final helpers add null
     * handling and the LiveData wrappers.
     */
    public static abstract class Callback<T> {
        public abstract boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem);

        /**
         * Null-safe match: two nulls match, exactly one null never matches, and only two non-null
         * values reach areContentsTheSame.
         */
        public final boolean areObjectsTheSame(T first, T second) {
            if (second == null && first == null) {
                return true;
            }

            return second != null && first != null && areContentsTheSame(first, second);
        }

        public LiveData<T> distinct(LiveData<T> liveData) {
            return EntityDistinctUtil.distinct(liveData, this);
        }

        public LiveData<List<T>> distinctList(LiveData<List<T>> liveData) {
            return EntityDistinctUtil.distinctList(liveData, this);
        }

        public boolean isSameList(List<T> first, List<T> second) {
            return EntityDistinctUtil.isSameList(first, second, this);
        }
    }

    @Deprecated
    public static class EqualsCallback<T> extends Callback<T> {
        public EqualsCallback() {
        }

        public static <T> EqualsCallback<T> create() {
            return new EqualsCallback<>();
        }

        @Override
        public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return oldItem.equals(newItem);
        }
    }

    public static final Callback<Boolean> BOOLEAN_CALLBACK = new EntityDistinctUtil.Callback<Boolean>() {
        @Override
        public boolean areContentsTheSame(@NonNull Boolean oldItem, @NonNull Boolean newItem) {
            return oldItem.equals(newItem);
        }
    };
    public static final Callback<String> STRING_CALLBACK = new EntityDistinctUtil.Callback<String>() {
        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Deprecated
    public static <T> LiveData<T> distinct(final LiveData<T> liveData, final Callback<T> callback) {
        final MediatorLiveData<T> distinctLiveData = new MediatorLiveData<>();
        distinctLiveData.addSource(liveData, new Observer<T>() {
            // initialized is needed because lastObj starts as null; without it, a first null
            // emission would match that empty state and be dropped.
            boolean initialized = false;
            T lastObj = null;

            @Override
            public void onChanged(T newInstance) {
                // The first value is always forwarded, even null; afterwards, with
                // STRING_CALLBACK, the sequence "a", "a", "b" reaches observers as "a" then "b".
                if (!this.initialized) {
                    this.initialized = true;
                    setValue(newInstance);
                } else if (!callback.areObjectsTheSame(this.lastObj, newInstance)) {
                    setValue(newInstance);
                }
            }

            private void setValue(T newInstance) {
                // lastObj changes only when a value is forwarded, so each new value is compared
                // with the last one observers actually received.
                this.lastObj = newInstance;
                distinctLiveData.setValue(newInstance);
            }
        });
        return distinctLiveData;
    }

    @Deprecated
    public static <T> LiveData<List<T>> distinctList(LiveData<List<T>> listLiveData, final Callback<T> callback) {
        final MediatorLiveData<List<T>> distinctLiveData = new MediatorLiveData<>();
        distinctLiveData.addSource(listLiveData, new Observer<List<T>>() {
            boolean initialized = false;
            List<T> lastList = null;

            @Override
            public void onChanged(List<T> newList) {
                // Follows the same first-emission rule as distinct; later lists pass only when
                // isSameList reports a difference in nullness, length or any element pair.
                if (!this.initialized) {
                    this.initialized = true;
                    setValue(newList);
                } else if (!isSameList(this.lastList, newList, callback)) {
                    setValue(newList);
                }
            }

            private void setValue(List<T> newInstance) {
                this.lastList = newInstance;
                distinctLiveData.setValue(newInstance);
            }
        });
        return distinctLiveData;
    }

    public static <T> boolean isEqualList(List<T> first, List<T> second) {
        return isSameList(first, second, EntityDistinctUtil.EqualsCallback.create());
    }

    public static <T> boolean isSameList(List<T> first, List<T> second, Callback<T> callback) {
        // Two null lists are equal; a null list never equals a non-null one, even an empty one.
        if (first == null || second == null) {
            return first == null && second == null;
        }

        if (first.size() != second.size()) {
            return false;
        }

        // Elements are compared pairwise in iteration order, so [a, b] and [b, a] differ; the size
        // check above keeps secondIterator from running out.
        Iterator<T> firstIterator = first.iterator();
        Iterator<T> secondIterator = second.iterator();
        while (firstIterator.hasNext()) {
            if (!callback.areObjectsTheSame(firstIterator.next(), secondIterator.next())) {
                return false;
            }
        }

        return true;
    }
}

/*
 * Filters LiveData streams so observers hear only about values that actually changed, and compares
 * lists and maps element by element. A Callback supplies the content test for one item.
 * areObjectsTheSame adds null handling around that test, and distinct, distinctList, isSameList
 * and isSameMap all compare through it. Each distinct call wraps the source in a new
 * MediatorLiveData whose observer keeps the last value it forwarded and drops any later emission
 * the callback finds the same. Ready-made callbacks cover Boolean, String and plain equals.
 */
package com.lanrotro.plantix.database.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EntityDistinctUtil {

    public static final Callback<Boolean> BOOLEAN_CALLBACK = new Callback<Boolean>() {
        @Override
        protected boolean areContentsTheSame(Boolean first, Boolean second) {
            return first.equals(second);
        }
    };

    public static final Callback<String> STRING_CALLBACK = new Callback<String>() {
        @Override
        protected boolean areContentsTheSame(String first, String second) {
            return first.equals(second);
        }
    };

    public static abstract class Callback<T> {
        /**
         * Only ever called with two non-null arguments, because areObjectsTheSame handles the null
         * cases first.
         */
        protected abstract boolean areContentsTheSame(T first, T second);

        public final boolean areObjectsTheSame(T first, T second) {
            // Both null counts as the same and exactly one null as different; otherwise the
            // subclass decides. For example, (null, "a") gives false without calling
            // areContentsTheSame.
            return second == null && first == null || second != null && first != null && areContentsTheSame(first, second);
        }

        public LiveData<T> distinct(LiveData<T> observable) {
            return EntityDistinctUtil.distinct(observable, this);
        }

        public LiveData<List<T>> distinctList(LiveData<List<T>> observable) {
            return EntityDistinctUtil.distinctList(observable, this);
        }

        public boolean isSameList(List<T> list, List<T> otherList) {
            return EntityDistinctUtil.isSameList(list, otherList, this);
        }

    }

    public static <T> LiveData<T> distinct(LiveData<T> observable, final Callback<T> callback) {
        final MediatorLiveData<T> liveData = new MediatorLiveData<>();
        liveData.addSource(observable, new Observer<T>() {
            // Holds the value last forwarded, not the last one received, so each comparison is
            // against what observers actually saw.
            private T lastObj = null;
            private boolean initialized = false;

            @Override
            public void onChanged(T newObj) {
                // The first emission is always forwarded. Without the flag, a first null would
                // match the initial null lastObj and never reach observers. After that, source
                // values a, a, b forward only a and b.
                if (!initialized) {
                    initialized = true;
                    setValue(newObj);
                } else if (!callback.areObjectsTheSame(lastObj, newObj)) {
                    setValue(newObj);
                }
            }

            private void setValue(T newObj) {
                lastObj = newObj;
                liveData.setValue(lastObj);
            }
        });
        return liveData;
    }

    public static <T> LiveData<List<T>> distinctList(LiveData<List<T>> observable, final Callback<T> callback) {
        final MediatorLiveData<List<T>> liveData = new MediatorLiveData<>();
        liveData.addSource(observable, new Observer<List<T>>() {
            private List<T> lastList = null;
            private boolean initialized = false;

            @Override
            public void onChanged(List<T> newObj) {
                if (!initialized) {
                    initialized = true;
                    setValue(newObj);
                } else if (!isSameList(lastList, newObj, callback)) {
                    setValue(newObj);
                }
            }

            private void setValue(List<T> newObj) {
                lastList = newObj;
                liveData.setValue(lastList);
            }
        });
        return liveData;
    }

    public static <T> boolean isEqualList(List<T> list, List<T> otherList) {
        // Compares elements with their own equals. Because elements are paired through
        // areObjectsTheSame, a null beside a non-null gives false.
        return isSameList(list, otherList, EqualsCallback.create());
    }

    public static <T> boolean isSameList(List<T> list, List<T> otherList, Callback<T> callback) {
        if (list != null && otherList != null) {
            // Checking the size first means the loop below can call otherIterator.next() without
            // running past the end of the other list.
            if (list.size() != otherList.size()) {
                return false;
            }
            Iterator<T> iterator = list.iterator();
            Iterator<T> otherIterator = otherList.iterator();
            T element;
            // Walks both lists in step and returns false at the first pair that differs, so order
            // matters: [a, b] and [b, a] are not the same.
            do {
                if(!iterator.hasNext()) {
                    return true;
                }
                element = iterator.next();
            } while (callback.areObjectsTheSame(element, otherIterator.next()));
            return false;
        }
        // Reached only when at least one list is null: two nulls count as the same, while a null
        // and a list do not.
        return list == null && otherList == null;
    }

    public static <K, V> boolean isSameMap(Map<K,V> map, Map<K,V> otherMap, Callback<V> callback) {
        if (map != null && otherMap != null) {
            if (map.size() != otherMap.size()) {
                return false;
            }
            // Once the key sets are equal, every key looked up below exists in both maps, so a
            // null from get means a stored null value.
            if (!map.keySet().equals(otherMap.keySet())) {
                return false;
            }
            Iterator keySetIterator = map.keySet().iterator();
            do {
                if(!keySetIterator.hasNext()) {
                    return true;
                }
                K key = (K) keySetIterator.next();
                V value = map.get(key);
                V otherValue = otherMap.get(key);
                if (!callback.areObjectsTheSame(value, otherValue)) {
                    return false;
                }
            } while (true);
        }
        // As with lists, two null maps are the same and a null beside a map is not.
        return map == null && otherMap == null;
    }

    /**
     * Compares with equals. The constructor is private, so instances come only from create.
     */
    public static class EqualsCallback<T> extends Callback<T> {
        private EqualsCallback() {
            super();
        }

        public static <T> EqualsCallback<T> create() {
            return new EqualsCallback<>();
        }

        @Override
        protected boolean areContentsTheSame(T oldObj, T newObj) {
            return oldObj.equals(newObj);
        }
    }
}

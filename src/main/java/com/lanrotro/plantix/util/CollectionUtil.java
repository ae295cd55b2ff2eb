/*
 * Null-tolerant helpers for collections and lists. Null inputs become empty results or compare
 * equal only to null, and two lists can be compared either ignoring order (equalElementsNoOrder)
 * or position by position (isSame).
 */
package com.lanrotro.plantix.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unused")
public final class CollectionUtil {

    /**
     * Returns the argument itself when it is non-null, so writes go to the caller's collection;
     * null yields the immutable shared empty list.
     */
    public static <T> Collection<T> getNonNull(final Collection<T> collection) {
        if(collection == null) {
            return Collections.emptyList();
        } else {
            return collection;
        }
    }

    /**
     * Two nulls count as equal and one null as unequal. Otherwise sizes must match and list1 must
     * contain every element of list2, checked with containsAll and equals; for example [a, b] and
     * [b, a] match, while [a, b] and [a] fail on size.
     */
    public static <T> boolean equalElementsNoOrder(final List<T> list1, final List<T> list2) {
        if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) {
                return false;
            }
            return list1.containsAll(list2);
        } else {
            return list1 == null && list2 == null;
        }
    }

    /**
     * Copies the elements into a new ArrayList typed as List<T>, widening the element type. Null
     * or empty input gives the immutable empty list instead of a new one.
     */
    public static <T> List<T> map(Collection<? extends T> input) {
        if (input == null || input.isEmpty()){
            return Collections.emptyList();
        }
        List<T> result = new ArrayList<>(input.size());
        result.addAll(input);
        return result;
    }

    /**
     * Unboxes into a primitive array in the collection's iteration order; a null element fails on
     * unboxing with NullPointerException.
     */
    public static int[] toArray(Collection<Integer> collection) {
        if (collection == null || collection.isEmpty()) {
            return new int[0];
        }
        int[] result = new int[collection.size()];
        int index = 0;
        for (Integer integer : collection) {
            result[index] = integer;
            index++;
        }
        return result;
    }

    /**
     * Null counts as the same only as null. Otherwise, sizes must match and the elements at each
     * position must be equal; order matters.
     */
    public static <T> boolean isSame(final List<T> list1, final List<T> list2) {
        return isSame(list1, list2, null);
    }

    /**
     * As isSame(list1, list2), but elements at the same position count as equal when the
     * comparator returns 0. A null comparator compares with equals.
     */
    public static <T> boolean isSame(final List<T> list1, final List<T> list2, final Comparator<? super T> comparator) {
        if (list1 == null || list2 == null) {
            return list1 == list2;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            T first = list1.get(i);
            T second = list2.get(i);
            boolean same = comparator != null ? comparator.compare(first, second) == 0
                    : (first == null ? second == null : first.equals(second));
            if (!same) {
                return false;
            }
        }
        return true;
    }
}

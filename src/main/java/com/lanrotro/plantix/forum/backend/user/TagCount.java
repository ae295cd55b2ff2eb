/*
 * Holds a tag's key, name and count, and orders tags by count, highest first, then by name.
 */
package com.lanrotro.plantix.forum.backend.user;

import androidx.annotation.NonNull;

public class TagCount implements Comparable<TagCount> {
    private final String key;
    private final String tagName;
    private final int count;

    /**
     * The Integer count is unboxed, so a null hashCount throws NullPointerException.
     */
    public TagCount(String key, String tagName, Integer hashCount) {
        this.key = key;
        this.tagName = tagName;
        this.count = hashCount;
    }

    public String getKey() {
        return key;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * The arguments are swapped in the count comparison to sort descending: counts 5 and 3 put 5
     * first; equal counts fall back to alphabetical tagName.
     */
    @Override
    public int compareTo(@NonNull TagCount o) {
        int countCompare = Integer.compare(o.count, this.count);
        if(countCompare == 0) {
            return this.tagName.compareTo(o.tagName);
        } else {
            return countCompare;
        }
    }

    @Override
    public String toString() {
        return "TagCount{" +
                ", count=" + count +
                '}';
    }
}

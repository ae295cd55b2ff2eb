/*
 * Lists the feed sort orders, each with the string key that identifies it and a string resource
 * for its display label.
 */
package com.lanrotro.plantix.repositories;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

public enum FeedSortVariant {
    Newest("newest", R.string.post_sort_type_latest),
    Popular("popular", R.string.post_sort_type_popular),
    Nearby("nearby", R.string.post_sort_type_nearby);
    public final String key;
    @StringRes
    public final int name;

    FeedSortVariant(String key, @StringRes int name) {
        this.key = key;
        this.name = name;
    }
}

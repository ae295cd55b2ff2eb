/*
 * Ties each feed filter to a stable string key and a string resource for its label, and converts
 * between collections of keys and filter constants in both directions.
 */
package com.lanrotro.plantix.repositories;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public enum FeedFilterVariant {
    OwnPosts("own_posts", R.string.post_filter_type_user),
    Unsolved("unsolved", R.string.post_filter_type_unsolved);

    public final String key;
    @StringRes
    public final int name;

    FeedFilterVariant(String key, @StringRes int name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Keeps the input order and duplicates and drops unknown keys, so ["unsolved", "x",
     * "unsolved"] yields [Unsolved, Unsolved]; an empty input gives an empty list.
     */
    public static List<FeedFilterVariant> byKeys(Collection<String> keys) {
        List<FeedFilterVariant> feeds = new ArrayList<>();
        for (String key : keys) {
            for (FeedFilterVariant feed : FeedFilterVariant.values()) {
                if (feed.key.equals(key)) {
                    feeds.add(feed);
                    break;
                }
            }
        }
        return feeds;
    }

    public static List<String> getKeys(Collection<FeedFilterVariant> values) {
        List<String> feeds = new ArrayList<>();
        for (FeedFilterVariant feed : values) {
            feeds.add(feed.key);
        }
        return feeds;
    }
}

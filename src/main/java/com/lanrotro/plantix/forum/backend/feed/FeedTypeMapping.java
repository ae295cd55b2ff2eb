/*
 * Maps each stored feed key to a string resource for its label and to the matching domain
 * FeedType.
 */
package com.lanrotro.plantix.forum.backend.feed;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.FeedType;

public enum FeedTypeMapping {
    MY_COMMUNITY("local", R.string.post_filter_type_local, FeedType.MY_COMMUNITY),
    GLOBAL("global", R.string.post_filter_type_global, FeedType.GLOBAL);

    /**
     * Stored key that byKey matches against, compared case-sensitively.
     */
    public final String key;
    public final @StringRes int name;
    public final FeedType domainType;

    FeedTypeMapping(String key, @StringRes int name, FeedType domainType) {
        this.key = key;
        this.name = name;
        this.domainType = domainType;
    }

    /**
     * The feed stored under this key; MY_COMMUNITY for a null or unknown key.
     */
    public static FeedTypeMapping byKey(String key) {
        // Linear scan over the constants. For example "global" returns GLOBAL, while "Global"
        // matches nothing because of case and falls through to the default.
        for (FeedTypeMapping feed : values()) {
            if (feed.key.equals(key)) {
                return feed;
            }
        }
        return MY_COMMUNITY;
    }
}

/*
 * Maps the feed keys "local" and "global" to constants, each with a string resource and an id
 * equal to its ordinal; byKey does the reverse lookup.
 */
package com.lanrotro.plantix.forum.backend.feed;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

public enum FeedType{
    MY_COMMUNITY("local", R.string.post_filter_type_local),
    GLOBAL("global", R.string.post_filter_type_global);
    public final String key;
    public final int name;
    public final int id;


    FeedType(String key, @StringRes int name) {
        this.name = name;
        this.id = ordinal();
        this.key = key;
    }

    /**
     * A null or unknown key never matches, so it is reported and GLOBAL is returned; the result is
     * never null.
     */
    @NonNull
    public static FeedType byKey(String key) {
        for (FeedType value : values()) {
            if(value.key.equals(key)) {
                return value;
            }
        }
        CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not parse FeedKey for type. Given key: " + key));
        return GLOBAL;
    }
}

/*
 * Lists the user-segmentation answers, each pairing a string key with a string resource id for its
 * label text.
 */
package com.lanrotro.plantix.user_segmentation;

import com.peat.GartenBank.R;

public enum UserType {
    SKIPPED("skipped", R.string.boarding_user_segmentation_skip),
    FIELD("field", R.string.boarding_user_segmentation_field),
    GARDEN("garden", R.string.boarding_user_segmentation_garden),
    POT("pot", R.string.boarding_user_segmentation_pot);

    /**
     * A key value that has no matching constant in this enum.
     */
    public static final String NOT_SEEN = "not_seen";

    public final String key;
    public final int description;

    UserType(String key, int descriptionResId) {
        this.key = key;
        this.description = descriptionResId;
    }

}

/*
 * Names the ways a crop can be established, each with a string key, a display-name string resource
 * and an icon. NONE covers the case where no key matches. The two lookups turn keys back into
 * constants.
 */
package com.lanrotro.plantix.crop_calendar.creation.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public enum CultivationType {
    /**
     * NONE has an empty key and -1 for both resource ids, and getByKey falls back to it.
     */
    NONE("", -1, -1),
    TRANSPLANTED("transplanted", R.string.cultivation_type_transplanted, com.lanrotro.plantix.R.drawable.vec_cc_transplanted),
    DIRECT_SEEDING("direct_seeding", R.string.cultivation_type_direct_seeding, com.lanrotro.plantix.R.drawable.vec_cc_direct_seeding);

    public final String key;
    public final @StringRes int nameRes;
    public final @DrawableRes int iconRes;

    CultivationType(String key, int nameRes, int iconRes) {
        this.key = key;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    /**
     * Matches case-insensitively, so "Transplanted" gives TRANSPLANTED. A key with no match
     * returns NONE, and a null key also ends here because equalsIgnoreCase(null) is false.
     */
    public static CultivationType getByKey(String key) {
        for (CultivationType cultivationType : CultivationType.values()) {
            if (cultivationType.key.equalsIgnoreCase(key)) {
                return cultivationType;
            }
        }
        return NONE;
    }

    /**
     * Unlike getByKey, this match is case-sensitive through the collection's contains. Results
     * come in declaration order, not key order, and a key listed twice still adds its constant
     * once.
     */
    public static List<CultivationType> getListByKeys(Collection<String> keys) {
        final List<CultivationType> result = new ArrayList<>(keys.size());
        for (CultivationType cultivationType : CultivationType.values()) {
            if (keys.contains(cultivationType.key)) {
                result.add(cultivationType);
            }
        }
        return result;
    }
}

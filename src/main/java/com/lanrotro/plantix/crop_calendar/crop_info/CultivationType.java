/*
 * Lists the supported crop cultivation types, each pairing a data key with a display-name string
 * and an icon drawable. CropInformationActivity matches a crop's key to one of these, ignoring
 * case.
 */
package com.lanrotro.plantix.crop_calendar.crop_info;

import com.peat.GartenBank.R;

public enum CultivationType {

    TRANSPLANTED("transplanted", R.string.cultivation_type_transplanted, R.drawable.vec_transplanted),
    DIRECT_SEEDING("direct_seeding", R.string.cultivation_type_direct_seeding, R.drawable.vec_direct_seedling);

    public final String key;
    public final int nameRes;
    public final int iconRes;

    private CultivationType(String key, int nameRes, int iconRes) {
        this.key = key;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

}

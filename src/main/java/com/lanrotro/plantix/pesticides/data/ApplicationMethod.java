package com.lanrotro.plantix.pesticides.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

/**
 * How a pesticide is applied, as the old pesticide detail rows show it: its name and, where it
 * has one, its icon.
 */
public enum ApplicationMethod {
    FOLIAR_SPRAY(R.string.application_method_spray, R.drawable.ic_spray_outlined),
    SOIL_DRENCH(R.string.application_method_drench, R.drawable.ic_soil_drench),
    DUSTING(R.string.application_method_dusting, R.drawable.ic_dusting),
    SEED_TREATMENT(R.string.application_method_treatment, R.drawable.ic_seed),
    GRANULE_APPLICATION(R.string.application_method_granule, R.drawable.ic_granular),
    SOIL_APPLICATION(R.string.application_method_soil, R.drawable.ic_spray_outlined),
    AERIAL(R.string.application_method_aerial, R.drawable.ic_spray_outlined),
    FIELD_WATER_APPLICATION(R.string.application_method_water, R.drawable.ic_spray_outlined),
    BUD_INJECTION(R.string.application_method_bud_injection, R.drawable.ic_spray_outlined);

    @StringRes
    public final int name;
    /** 0 where the method has no icon. */
    @DrawableRes
    public final int iconRes;

    ApplicationMethod(@StringRes int name, @DrawableRes int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public boolean hasIcon() {
        return iconRes != 0;
    }
}

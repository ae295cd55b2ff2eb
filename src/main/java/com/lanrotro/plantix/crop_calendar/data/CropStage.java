/*
 * Lists the crop stages with their name, text and icon resources, plus comparators that sort
 * stages or their keys by declaration order. Comparing keys goes through byKey, so sorting a key
 * that names no stage throws instead of ordering it.
 */
package com.lanrotro.plantix.crop_calendar.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.Comparator;

/**
 * The stages of a crop in the order they follow one another; key is the stage name the server uses.
 */
public enum CropStage {
    PreSeedling("pre_seedling", R.string.cc_stage_guide_not_started, R.string.cal7_stage_pre_seedling_text, R.drawable.ic_category_field_preparation),
    Seedling("seedling", R.string.cc_stage_seedling, R.string.cal7_stage_seedling_text, R.drawable.ic_category_planting),
    Vegetative("vegetative", R.string.cc_stage_vegetative, R.string.cal7_stage_vegetative_text, R.drawable.ic_category_plant_training),
    Flowering("flowering", R.string.cc_stage_flowering, R.string.cal7_stage_flowering_text, R.drawable.ic_category_monitoring),
    Fruiting("fruiting", R.string.cc_stage_fruiting, R.string.cal7_stage_fruiting_text, R.drawable.ic_category_plant_selection),
    Harvesting("harvesting", R.string.cc_stage_harvesting, R.string.cal7_stage_harvesting_text, R.drawable.ic_category_harvesting);

    /**
     * Ordinal comparison makes declaration order the stage order, so reordering the constants
     * reorders every map and list sorted with these comparators.
     */
    public static final Comparator<CropStage> COMPARATOR = (first, second) -> Integer.compare(first.ordinal(), second.ordinal());
    /**
     * Orders stage keys by the order of their stages.
     */
    public static final Comparator<String> STAGE_ORDER_COMPARATOR = (first, second) -> COMPARATOR.compare(byKey(first), byKey(second));
    /**
     * Same instance as STAGE_ORDER_COMPARATOR, so both sort keys the same way.
     */
    public static final Comparator<String> KEY_COMPARATOR = STAGE_ORDER_COMPARATOR;

    @NonNull
    public final String key;
    @StringRes
    public final int nameRes;
    @StringRes
    public final int textRes;
    /** One icon for every tense: the rows tint its background by the stage's tense. */
    @DrawableRes
    public final int activeIconRes, inactiveIconRes;

    CropStage(@NonNull String key, @StringRes int nameRes, @StringRes int textRes, @DrawableRes int iconRes) {
        this.key = key;
        this.nameRes = nameRes;
        this.textRes = textRes;
        this.activeIconRes = iconRes;
        this.inactiveIconRes = iconRes;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public boolean is(CropStage stage) {
        return this == stage;
    }

    public boolean isEqualKey(String key) {
        // A null key gives false rather than throwing.
        return this.key.equals(key);
    }

    @NonNull
    public static CropStage byKey(String key) {
        // Exact, case-sensitive match over the six keys. Any other string, such as "Seedling" or
        // null, ends in the exception below.
        for (CropStage stage : values()) {
            if (stage.key.equals(key)) {
                return stage;
            }
        }
        throw new IllegalArgumentException("No CropStage for key " + key);
    }
}

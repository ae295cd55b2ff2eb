package com.lanrotro.plantix.crop_calendar.data;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.Comparator;

/**
 * The stages of a crop in the order they follow one another; key is the stage name the server uses.
 */
public enum CropStage {
    PreSeedling("pre_seedling", R.string.cc_stage_guide_not_started),
    Seedling("seedling", R.string.cc_stage_seedling),
    Vegetative("vegetative", R.string.cc_stage_vegetative),
    Flowering("flowering", R.string.cc_stage_flowering),
    Fruiting("fruiting", R.string.cc_stage_fruiting),
    Harvesting("harvesting", R.string.cc_stage_harvesting);

    public static final Comparator<CropStage> COMPARATOR = (first, second) -> Integer.compare(first.ordinal(), second.ordinal());
    /**
     * Orders stage keys by the order of their stages.
     */
    public static final Comparator<String> STAGE_ORDER_COMPARATOR = (first, second) -> COMPARATOR.compare(byKey(first), byKey(second));
    public static final Comparator<String> KEY_COMPARATOR = STAGE_ORDER_COMPARATOR;

    @NonNull
    public final String key;
    @StringRes
    public final int nameRes;

    CropStage(@NonNull String key, @StringRes int nameRes) {
        this.key = key;
        this.nameRes = nameRes;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public boolean is(CropStage stage) {
        return this == stage;
    }

    public boolean isEqualKey(String key) {
        return this.key.equals(key);
    }

    @NonNull
    public static CropStage byKey(String key) {
        for (CropStage stage : values()) {
            if (stage.key.equals(key)) {
                return stage;
            }
        }
        throw new IllegalArgumentException("No CropStage for key " + key);
    }
}

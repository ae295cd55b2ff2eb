package com.lanrotro.plantix.domain.plant_protection;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.crop.Crop;

import java.util.List;
import java.util.Map;

/**
 * A plant protection product (active ingredient) and the pathogens it targets on each crop.
 */
public interface PlantProtectionProduct {

    String getId();

    String getName();

    Toxicity getToxicity();

    Type getType();

    boolean isBiological();

    Map<Crop, List<Integer>> getTargetCropPathogens();

    enum Type {
        INSECTICIDE("insecticide"),
        BACTERICIDE("bactericide"),
        FUNGICIDE("fungicide"),
        HERBICIDE("herbicide"),
        MITICIDE("miticide"),
        NEMATICIDE("nematicide"),
        OTHER("other");

        public final String key;

        Type(String key) {
            this.key = key;
        }

        /** The type with this wire key, null for an unknown key. */
        @Nullable
        public static Type fromKey(@Nullable String key) {
            for (Type type : values()) {
                if (type.key.equals(key)) {
                    return type;
                }
            }
            return null;
        }
    }
}

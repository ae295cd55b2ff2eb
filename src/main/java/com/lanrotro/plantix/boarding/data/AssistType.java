/*
 * Enumerates the kinds of help a user can pick during boarding. Each constant pairs a numeric id
 * and a lowercase text key with a string resource for its title and a drawable resource for its
 * illustration.
 */
package com.lanrotro.plantix.boarding.data;

import com.peat.GartenBank.R;

public enum AssistType {
    CheckCropHealth(0, "health_check", R.string.boarding_bot_assist_health_check, com.lanrotro.plantix.R.drawable.vec_boarding_health_check),
    CropGuides(1, "crop_guide", R.string.boarding_bot_assist_crop_guide, com.lanrotro.plantix.R.drawable.vec_boarding_crop_guide),
    InfoPathogens(2, "library", R.string.boarding_bot_assist_info_pathogens, com.lanrotro.plantix.R.drawable.vec_boarding_library),
    FarmingNews(3, "news", R.string.boarding_bot_assist_farming_news, com.lanrotro.plantix.R.drawable.vec_boarding_news),
    FarmingCommunity(4, "community", R.string.boarding_bot_assist_community, com.lanrotro.plantix.R.drawable.vec_boarding_community),
    DiseaseAlerts(5, "disease_alert", R.string.boarding_bot_assist_disease_alerts, com.lanrotro.plantix.R.drawable.vec_boarding_disease_alerts),
    Weather(6, "weather", R.string.boarding_bot_assist_weather, com.lanrotro.plantix.R.drawable.vec_boarding_weather),
    Other(7, "other", R.string.boarding_bot_assist_other, com.lanrotro.plantix.R.drawable.vec_boarding_other);

    /**
     * Ids run from 0 to 7 in declaration order, so each one equals the constant's ordinal.
     */
    public final int id;
    public final String key;
    /**
     * Title and illustration hold resource ids from R.string and R.drawable, not text or images;
     * they are resolved only where a view uses them.
     */
    public final int title;
    public final int illustration;

    AssistType(int id, String key, int title, int illustration) {
        this.id = id;
        this.key = key;
        this.title = title;
        this.illustration = illustration;
    }
}

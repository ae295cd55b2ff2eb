/*
 * Lists every event category with its wire key, an accent color, a background color, a title
 * string and an illustration drawable. The colors and titles come from one R class and the
 * illustrations from another. byKey turns a stored or received key into a constant, and COMPARATOR
 * orders categories alphabetically by key. Declaration order therefore plays no part in sorting:
 * for example, "awareness" < "biological_plant_protection" < "boarding", so ProtectionOrganic
 * sorts between Awareness and Boarding even though it is declared later.
 */
package com.lanrotro.plantix.crop_calendar.detail.data;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.Comparator;

public enum  EventCategory{
    /**
     * Boarding uses the harvesting color pair, but it has its own title and illustration.
     */
    Boarding("boarding", R.color.cc_event_cat_harvesting, R.color.cc_event_cat_harvesting_bg, R.string.cc_event_category_boarding, com.lanrotro.plantix.R.drawable.event_boarding),
    Awareness("awareness", R.color.cc_event_cat_awareness, R.color.cc_event_cat_awareness_bg, R.string.cc_event_category_awareness, com.lanrotro.plantix.R.drawable.event_awareness),
    Irrigation("irrigation", R.color.cc_event_cat_irrigation, R.color.cc_event_cat_irrigation_bg, R.string.cc_event_category_irrigation, com.lanrotro.plantix.R.drawable.event_irrigation),
    FertilizationOrganic("fertilization_organic", R.color.cc_event_cat_fertilization_organic, R.color.cc_event_cat_fertilization_organic_bg, R.string.cc_event_category_fertilization_organic, com.lanrotro.plantix.R.drawable.event_fertilization_organic),
    FertilizationConventional("fertilization_conventional", R.color.cc_event_cat_fertilization_conventional, R.color.cc_event_cat_fertilization_conventional_bg, R.string.cc_event_category_fertilization_chemical, com.lanrotro.plantix.R.drawable.event_fertilization_conventional),
    FieldPreparation("field_preparation", R.color.cc_event_cat_field_preparation, R.color.cc_event_cat_field_preparation_bg, R.string.cc_event_category_preparation, com.lanrotro.plantix.R.drawable.event_field_preparation),
    Harvesting("harvesting", R.color.cc_event_cat_harvesting, R.color.cc_event_cat_harvesting_bg, R.string.cc_event_category_harvesting, com.lanrotro.plantix.R.drawable.event_harvest),
    Monitoring("monitoring", R.color.cc_event_cat_monitoring, R.color.cc_event_cat_monitoring_bg, R.string.cc_event_category_monitoring, com.lanrotro.plantix.R.drawable.event_monitoring),
    PlantTraining("plant_training", R.color.cc_event_cat_plant_training, R.color.cc_event_cat_plant_training_bg, R.string.cc_event_category_training, com.lanrotro.plantix.R.drawable.event_plant_training),
    Planting("planting", R.color.cc_event_cat_planting, R.color.cc_event_cat_planting_bg, R.string.cc_event_category_planting, com.lanrotro.plantix.R.drawable.event_planting),
    PlantSelection("plant_selection", R.color.cc_event_cat_plant_selection, R.color.cc_event_cat_plant_selection_bg, R.string.cc_event_category_plant_selection, com.lanrotro.plantix.R.drawable.event_plant_selection),
    PostHarvest("post_harvest", R.color.cc_event_cat_post_harvest, R.color.cc_event_cat_post_harvest_bg, R.string.cc_event_category_post_harvest, com.lanrotro.plantix.R.drawable.event_post_harvest),
    PreventiveMeasures("preventive_measures", R.color.cc_event_cat_preventive_measure, R.color.cc_event_cat_preventive_measure_bg, R.string.cc_event_category_preventive_measures, com.lanrotro.plantix.R.drawable.event_preventive_measures),
    /**
     * The key here is not derived from the constant name: byKey("chemical_plant_protection")
     * returns ProtectionChemical, while byKey("ProtectionChemical") throws.
     */
    ProtectionChemical("chemical_plant_protection", R.color.cc_event_cat_plant_protection_chemical, R.color.cc_event_cat_plant_protection_chemical_bg, R.string.cc_event_category_protection_chemical, com.lanrotro.plantix.R.drawable.event_chemical_plant_protection),
    ProtectionOrganic("biological_plant_protection", R.color.cc_event_cat_plant_protection_organic, R.color.cc_event_cat_plant_protection_organic_bg, R.string.cc_event_category_protection_organic, com.lanrotro.plantix.R.drawable.event_bio_plant_protection),
    SiteSelection("site_selection", R.color.cc_event_cat_site_selection, R.color.cc_event_cat_site_selection_bg, R.string.cc_event_category_site_selection, com.lanrotro.plantix.R.drawable.event_site_selection),
    Weeding("weeding", R.color.cc_event_cat_weeding, R.color.cc_event_cat_weeding_bg, R.string.cc_event_category_weeding, com.lanrotro.plantix.R.drawable.event_weeding);

    /**
     * Compares keys ignoring case. Declaration order and ordinal are not used.
     */
    public static final Comparator<EventCategory> COMPARATOR = (o1, o2) -> o1.key.compareToIgnoreCase(o2.key);


    /**
     * The lowercase string matched by byKey.
     */
    public final String key;
    @ColorRes
    public final int color;
    @ColorRes
    public final int backgroundColor;
    @StringRes
    public final int title;
    @DrawableRes
    public final int illustration;

    EventCategory(String key, @ColorRes int color, @ColorRes int backgroundColor, @StringRes int title, @DrawableRes int illustration) {
        this.key = key;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.title = title;
        this.illustration = illustration;
    }

    /**
     * A linear scan with a case-sensitive equals, so byKey("weeding") returns Weeding but
     * byKey("Weeding") throws. An unknown key fails loudly instead of returning null.
     */
    public static EventCategory byKey(@NonNull String key) {
        for (EventCategory thisCase : values()) {
            if (thisCase.key.equals(key)) {
                return thisCase;
            }
        }
        throw new IllegalArgumentException("No Case found for " + key);
    }
}

/*
 * Enumerates the crop-advisory event categories and maps each raw key string to display resources:
 * a text colour, a background colour, a title string and an illustration drawable. byKey resolves
 * a raw category key to its constant, and COMPARATOR orders categories by declaration order. The
 * event details activity calls byKey on each loaded event and reads the title and colours for its
 * category label.
 */
package com.lanrotro.plantix.crop_calendar.data;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.Comparator;

public enum EventCategory {
    /**
     * Boarding reuses the Harvesting colour resources while keeping its own title and
     * illustration.
     */
    Boarding("boarding", R.color.cc_event_cat_harvesting, R.color.cc_event_cat_harvesting_bg,
            R.string.cc_event_category_boarding, R.drawable.event_boarding),
    PlantSelection("plant_selection", R.color.cc_event_cat_plant_selection, R.color.cc_event_cat_plant_selection_bg,
            R.string.cc_event_category_plant_selection, R.drawable.event_plant_selection),
    Planting("planting", R.color.cc_event_cat_planting, R.color.cc_event_cat_planting_bg,
            R.string.cc_event_category_planting, R.drawable.event_planting),
    PlantTraining("plant_training", R.color.cc_event_cat_plant_training, R.color.cc_event_cat_plant_training_bg,
            R.string.cc_event_category_training, R.drawable.event_plant_training),
    Monitoring("monitoring", R.color.cc_event_cat_monitoring, R.color.cc_event_cat_monitoring_bg,
            R.string.cc_event_category_monitoring, R.drawable.event_monitoring),
    SiteSelection("site_selection", R.color.cc_event_cat_site_selection, R.color.cc_event_cat_site_selection_bg,
            R.string.cc_event_category_site_selection, R.drawable.event_site_selection),
    FieldPreparation("field_preparation", R.color.cc_event_cat_field_preparation, R.color.cc_event_cat_field_preparation_bg,
            R.string.cc_event_category_preparation, R.drawable.event_field_preparation),
    Weeding("weeding", R.color.cc_event_cat_weeding, R.color.cc_event_cat_weeding_bg,
            R.string.cc_event_category_weeding, R.drawable.event_weeding),
    Irrigation("irrigation", R.color.cc_event_cat_irrigation, R.color.cc_event_cat_irrigation_bg,
            R.string.cc_event_category_irrigation, R.drawable.event_irrigation),
    FertilizationOrganic("fertilization_organic", R.color.cc_event_cat_fertilization_organic, R.color.cc_event_cat_fertilization_organic_bg,
            R.string.cc_event_category_fertilization_organic, R.drawable.event_fertilization_organic),
    FertilizationConventional("fertilization_conventional", R.color.cc_event_cat_fertilization_conventional, R.color.cc_event_cat_fertilization_conventional_bg,
            R.string.cc_event_category_fertilization_chemical, R.drawable.event_fertilization_conventional),
    PreventiveMeasures("preventive_measures", R.color.cc_event_cat_preventive_measure, R.color.cc_event_cat_preventive_measure_bg,
            R.string.cc_event_category_preventive_measures, R.drawable.event_preventive_measures),
    ProtectionChemical("chemical_plant_protection", R.color.cc_event_cat_plant_protection_chemical, R.color.cc_event_cat_plant_protection_chemical_bg,
            R.string.cc_event_category_protection_chemical, R.drawable.event_chemical_plant_protection),
    ProtectionOrganic("biological_plant_protection", R.color.cc_event_cat_plant_protection_organic, R.color.cc_event_cat_plant_protection_organic_bg,
            R.string.cc_event_category_protection_organic, R.drawable.event_bio_plant_protection),
    Awareness("awareness", R.color.cc_event_cat_awareness, R.color.cc_event_cat_awareness_bg,
            R.string.cc_event_category_awareness, R.drawable.event_awareness),
    Harvesting("harvesting", R.color.cc_event_cat_harvesting, R.color.cc_event_cat_harvesting_bg,
            R.string.cc_event_category_harvesting, R.drawable.event_harvest),
    PostHarvest("post_harvest", R.color.cc_event_cat_post_harvest, R.color.cc_event_cat_post_harvest_bg,
            R.string.cc_event_category_post_harvest, R.drawable.event_post_harvest);

    /**
     * Sorting follows ordinal, so moving a constant in this list changes where it sorts; e.g.
     * Planting (ordinal 2) sorts before Monitoring (ordinal 4).
     */
    public static final Comparator<EventCategory> COMPARATOR = (o1, o2) -> Integer.compare(
            o1.ordinal(), o2.ordinal());

    /**
     * Raw category string matched by byKey; all keys here are distinct, so each key resolves to
     * exactly one constant.
     */
    public final String key;
    /**
     * Text colour resource for the category label.
     */
    @ColorRes
    public final int color;
    /**
     * Colour resource used as the label's background tint.
     */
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
     * Scans the constants in declaration order and returns the one whose key equals value exactly,
     * with case mattering. A null or unknown value matches nothing and throws
     * IllegalArgumentException rather than returning null, e.g. "planting" gives Planting while
     * "Planting" throws.
     */
    public static EventCategory byKey(String value) {
        for (EventCategory category : EventCategory.values()) {
            if (category.key.equals(value)) {
                return category;
            }
        }
        throw new IllegalArgumentException("No Case found for " + value);
    }
}

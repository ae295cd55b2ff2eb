/*
 * Groups the seventeen EventCategory constants into six main categories, each with a sort position
 * and a title string resource. Every EventCategory constant sits in exactly one group's
 * subCategories, so a category's group is the one whose set contains it. COMPARATOR sorts the
 * groups by orderId.
 */
package com.lanrotro.plantix.crop_calendar.data;

import static com.lanrotro.plantix.crop_calendar.data.EventCategory.Awareness;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.Boarding;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.FertilizationConventional;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.FertilizationOrganic;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.FieldPreparation;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.Harvesting;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.Irrigation;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.Monitoring;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.PlantSelection;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.PlantTraining;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.Planting;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.PostHarvest;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.PreventiveMeasures;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.ProtectionChemical;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.ProtectionOrganic;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.SiteSelection;
import static com.lanrotro.plantix.crop_calendar.data.EventCategory.Weeding;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.Comparator;
import java.util.EnumSet;

public enum EventMainCategory {
    /**
     * BOARDING has Boarding as its only member and shares that category's title string.
     */
    BOARDING(0, EnumSet.of(Boarding), R.string.cc_event_category_boarding),
    CROP(
            1,
            EnumSet.of(PlantSelection, Planting, PlantTraining, Monitoring),
            R.string.cc_event_main_category_crop
    ),
    FIELD(
            2,
            EnumSet.of(SiteSelection, FieldPreparation, Weeding, Irrigation),
            R.string.cc_event_main_category_field
    ),
    FERTILIZATION(
            3,
            EnumSet.of(FertilizationOrganic, FertilizationConventional),
            R.string.cc_event_main_category_fertilization
    ),
    PLANT_PROTECTION(
            4,
            EnumSet.of(PreventiveMeasures, ProtectionChemical, ProtectionOrganic, Awareness),
            R.string.cc_event_main_category_protection
    ),
    HARVEST(
            5,
            EnumSet.of(Harvesting, PostHarvest),
            R.string.cc_event_main_category_harvest
    );

    /**
     * Orders by orderId, not ordinal; the two agree now (0 to 5 in declaration order), but
     * changing one without the other makes them diverge.
     */
    public static final Comparator<EventMainCategory> COMPARATOR = (o1, o2) -> Integer.compare(
            o1.orderId, o2.orderId);

    /**
     * Categories belonging to this group; the sets of the six groups do not overlap.
     */
    public final EnumSet<EventCategory> subCategories;
    @StringRes
    public final int name;
    /**
     * Explicit sort key read by COMPARATOR; values run from 0 to 5 with no duplicates.
     */
    public final int orderId;

    EventMainCategory(int orderId, EnumSet<EventCategory> subCategories, @StringRes int name) {
        this.orderId = orderId;
        this.subCategories = subCategories;
        this.name = name;
    }
}

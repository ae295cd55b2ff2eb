/*
 * Holds Android color resource identifiers for the crop-advisory event categories, read as static
 * int fields wherever a category is drawn. Categories come in pairs: a base color and a matching
 * one suffixed _bg. In every pair the _bg identifier is the base identifier plus one, for example
 * 2131099741 and 2131099742 for conventional fertilization.
 */
package com.lanrotro.plantix.crop_advisory;

/**
 * The class has only static fields, so callers reach it through its fields and never need an
 * instance.
 */
public final class R$color {
    public static int cc_event_cat_fertilization_conventional = 2131099741;
    public static int cc_event_cat_fertilization_conventional_bg = 2131099742;
    public static int cc_event_cat_fertilization_organic = 2131099743;
    public static int cc_event_cat_fertilization_organic_bg = 2131099744;
    public static int cc_event_cat_field_preparation = 2131099745;
    public static int cc_event_cat_field_preparation_bg = 2131099746;
    public static int cc_event_cat_harvesting = 2131099747;
    public static int cc_event_cat_harvesting_bg = 2131099748;
    public static int cc_event_cat_irrigation = 2131099749;
    public static int cc_event_cat_irrigation_bg = 2131099750;
    public static int cc_event_cat_monitoring = 2131099751;
    public static int cc_event_cat_monitoring_bg = 2131099752;
    /**
     * Plant protection, like fertilization, splits into a chemical and an organic pair, which
     * gives fifteen categories with two colors each.
     */
    public static int cc_event_cat_plant_protection_chemical = 2131099753;
    public static int cc_event_cat_plant_protection_chemical_bg = 2131099754;
    public static int cc_event_cat_plant_protection_organic = 2131099755;
    public static int cc_event_cat_plant_protection_organic_bg = 2131099756;
    public static int cc_event_cat_plant_selection = 2131099757;
    public static int cc_event_cat_plant_selection_bg = 2131099758;
    public static int cc_event_cat_plant_training = 2131099759;
    public static int cc_event_cat_plant_training_bg = 2131099760;
    public static int cc_event_cat_planting = 2131099761;
    public static int cc_event_cat_planting_bg = 2131099762;
    public static int cc_event_cat_post_harvest = 2131099763;
    public static int cc_event_cat_post_harvest_bg = 2131099764;
    public static int cc_event_cat_preventive_measure = 2131099765;
    public static int cc_event_cat_preventive_measure_bg = 2131099766;
    public static int cc_event_cat_site_selection = 2131099767;
    public static int cc_event_cat_site_selection_bg = 2131099768;
    public static int cc_event_cat_weeding = 2131099769;
    public static int cc_event_cat_weeding_bg = 2131099770;
}

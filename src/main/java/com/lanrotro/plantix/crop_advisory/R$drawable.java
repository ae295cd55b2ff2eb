/*
 * Lists Android drawable resource identifiers for the crop-advisory screens: two backgrounds for
 * event images, one event image per category and one icon per category. The event image group and
 * the icon group have fifteen entries each, matching the fifteen color pairs in R$color. Their
 * names do not line up, though; event_bio_plant_protection, for example, sits beside
 * ic_category_protection_organic.
 */
package com.lanrotro.plantix.crop_advisory;

public final class R$drawable {
    /**
     * There are two separate backgrounds for event images, and the second is reserved by name for
     * preventive events.
     */
    public static int crop_advisory_event_image_background = 2131230991;
    public static int crop_advisory_preventive_event_image_background = 2131230992;
    /**
     * Event images run in alphabetical order of name, with consecutive identifiers from here down
     * to event_weeding.
     */
    public static int event_bio_plant_protection = 2131231132;
    public static int event_chemical_plant_protection = 2131231133;
    public static int event_fertilization_conventional = 2131231134;
    public static int event_fertilization_organic = 2131231135;
    public static int event_field_preparation = 2131231136;
    public static int event_harvest = 2131231137;
    public static int event_irrigation = 2131231138;
    public static int event_monitoring = 2131231139;
    public static int event_plant_selection = 2131231140;
    public static int event_plant_training = 2131231141;
    public static int event_planting = 2131231142;
    public static int event_post_harvest = 2131231143;
    public static int event_preventive_measures = 2131231144;
    public static int event_site_selection = 2131231145;
    public static int event_weeding = 2131231146;
    /**
     * For fertilization, the icons say chemical where the colors and event images say
     * conventional, so each lookup must use the exact name.
     */
    public static int ic_category_fertilization_chemical = 2131231207;
    public static int ic_category_fertilization_organic = 2131231208;
    public static int ic_category_field_preparation = 2131231209;
    public static int ic_category_harvesting = 2131231210;
    public static int ic_category_irrigation = 2131231211;
    public static int ic_category_monitoring = 2131231212;
    public static int ic_category_plant_selection = 2131231213;
    public static int ic_category_plant_training = 2131231214;
    public static int ic_category_planting = 2131231215;
    public static int ic_category_post_harvest = 2131231216;
    public static int ic_category_preventive_measures = 2131231217;
    public static int ic_category_protection_chemical = 2131231218;
    public static int ic_category_protection_organic = 2131231219;
    public static int ic_category_site_selection = 2131231220;
    public static int ic_category_weeding = 2131231221;
}

/*
 * Gives the layout resource identifiers that the crop-advisory module inflates, one for each
 * screen, list row or fragment. Row layouts fall into two sets: crop_advisory_ rows for the
 * advisory lists and event_details_ rows for the event details list.
 */
package com.lanrotro.plantix.crop_advisory;

public final class R$layout {
    /**
     * Three activity layouts: the advisory screen, its category weeks screen and the event details
     * screen.
     */
    public static int activity_crop_advisory = 2131558451;
    public static int activity_crop_advisory_category_weeks = 2131558452;
    public static int activity_event_details = 2131558481;
    public static int crop_advisory_action_button_view = 2131558554;
    public static int crop_advisory_add_sowing_date_item = 2131558555;
    public static int crop_advisory_advertisement_item = 2131558556;
    public static int crop_advisory_error_item = 2131558558;
    /**
     * crop_advisory_event_item and crop_advisory_task_item are separate rows, so events and tasks
     * each have their own layout.
     */
    public static int crop_advisory_event_item = 2131558559;
    public static int crop_advisory_preventive_head_item = 2131558561;
    public static int crop_advisory_preventive_item = 2131558562;
    public static int crop_advisory_progress_item = 2131558563;
    public static int crop_advisory_request_layout = 2131558564;
    public static int crop_advisory_stage_head_item = 2131558566;
    public static int crop_advisory_task_item = 2131558567;
    public static int crop_advisory_week_head_item = 2131558568;
    /**
     * There are ten event_details_ row layouts against eleven delegates in EventDetailsAdapter;
     * the progress row has no layout under this prefix.
     */
    public static int event_details_description_item = 2131558750;
    public static int event_details_error_item = 2131558751;
    public static int event_details_fertilizer_calc = 2131558752;
    public static int event_details_image_item = 2131558753;
    public static int event_details_learn_more = 2131558754;
    public static int event_details_nutshell_item = 2131558755;
    public static int event_details_preventive_images_item = 2131558756;
    public static int event_details_steps_count = 2131558757;
    public static int event_details_steps_image_item = 2131558758;
    public static int event_details_steps_item = 2131558759;
    /**
     * Two fragment layouts, one holding the stage list and one holding the tasks list.
     */
    public static int fragment_crop_advisory_stage_list = 2131558805;
    public static int fragment_crop_advisory_tasks_list = 2131558806;
}

/*
 * Gives the view identifiers that the crop-advisory layouts and code share, so code can find a
 * view inside an inflated layout by its int. Most names start with the screen or list row the view
 * belongs to, such as activity_event_details_ or crop_advisory_stage_event_item_. A few, like
 * title, icon and toolbar, are generic and tie to no single layout by name.
 */
package com.lanrotro.plantix.crop_advisory;

public final class R$id {
    /**
     * activity_cc_event_details_collapsingToolbar is spelled differently from the
     * activity_event_details_ group that follows, so a lookup must use the name exactly as
     * written.
     */
    public static int activity_cc_event_details_collapsingToolbar = 2131361938;
    public static int activity_crop_advisory_date = 2131361941;
    public static int activity_crop_advisory_viewPager = 2131361942;
    public static int activity_event_details_appBar = 2131361975;
    public static int activity_event_details_category = 2131361976;
    public static int activity_event_details_recyclerView = 2131361977;
    public static int activity_event_details_title = 2131361978;
    public static int activity_event_details_toolbar = 2131361979;
    /**
     * The names from ad_banner_container through colorBackground carry no screen prefix, so the
     * name alone does not say which layout holds the view.
     */
    public static int ad_banner_container = 2131362018;
    public static int advisory_sowing_date_text = 2131362036;
    public static int app_bar = 2131362055;
    public static int appbar_content = 2131362061;
    public static int button_content = 2131362200;
    public static int chevron = 2131362292;
    public static int collapsing_toolbar = 2131362314;
    public static int colorBackground = 2131362315;
    /**
     * From here to crop_advisory_week_head_item_empty_text, each name starts with the row or
     * screen it belongs to: add sowing date, category, creation state, preventive head and item,
     * stage event, stage head and week head.
     */
    public static int crop_advisory_add_sowing_date_item_btn = 2131362374;
    public static int crop_advisory_add_sowing_date_item_image = 2131362375;
    public static int crop_advisory_add_sowing_date_item_text = 2131362376;
    public static int crop_advisory_category_cropIcon = 2131362377;
    public static int crop_advisory_category_homeUp = 2131362379;
    public static int crop_advisory_category_recyclerView = 2131362380;
    public static int crop_advisory_category_space = 2131362381;
    public static int crop_advisory_category_title = 2131362382;
    public static int crop_advisory_creation_state_layout_button = 2131362383;
    public static int crop_advisory_creation_state_layout_illustration = 2131362384;
    public static int crop_advisory_creation_state_layout_text = 2131362385;
    public static int crop_advisory_creation_state_layout_title = 2131362386;
    public static int crop_advisory_preventive_head_item_progress = 2131362387;
    public static int crop_advisory_preventive_head_item_text = 2131362388;
    public static int crop_advisory_preventive_head_item_title = 2131362389;
    public static int crop_advisory_preventive_item_image = 2131362390;
    public static int crop_advisory_preventive_item_name = 2131362391;
    public static int crop_advisory_stage_event_item_image = 2131362392;
    public static int crop_advisory_stage_event_item_moreBtn = 2131362393;
    public static int crop_advisory_stage_event_item_title = 2131362394;
    public static int crop_advisory_stage_event_item_type = 2131362395;
    public static int crop_advisory_stage_head_item_icon = 2131362396;
    public static int crop_advisory_stage_head_item_name = 2131362397;
    public static int crop_advisory_stage_head_item_tense = 2131362398;
    public static int crop_advisory_stage_head_item_week = 2131362399;
    public static int crop_advisory_week_head_item_date = 2131362400;
    public static int crop_advisory_week_head_item_empty_text = 2131362401;
    public static int crop_advisory_week_head_item_week = 2131362402;
    /**
     * The three crop_selection identifiers are not consecutive (2131362418, 2131362420 and
     * 2131362426), so they cannot be walked as a numeric range.
     */
    public static int crop_selection = 2131362418;
    public static int crop_selection_button = 2131362420;
    public static int crop_selection_text = 2131362426;
    public static int edit_icon = 2131362651;
    public static int error_container = 2131362676;
    /**
     * The event_details_ group names the views inside the rows of the event details list:
     * description, fertilizer calculator, image, learn more, nutshell, preventive images, step
     * count and steps.
     */
    public static int event_details_description_date = 2131362685;
    public static int event_details_description_text = 2131362686;
    public static int event_details_description_title = 2131362687;
    public static int event_details_description_week = 2131362688;
    public static int event_details_fertilizer_calc_button = 2131362689;
    public static int event_details_fertilizer_calc_header = 2131362690;
    public static int event_details_image_imageView = 2131362691;
    public static int event_details_learn_more_btn = 2131362692;
    public static int event_details_nutshell_bulletPoints = 2131362693;
    public static int event_details_nutshell_title = 2131362694;
    public static int event_details_preventive_images_item_crop = 2131362695;
    public static int event_details_preventive_images_item_imagePager = 2131362696;
    public static int event_details_steps_count_text = 2131362697;
    public static int event_details_steps_head = 2131362698;
    public static int event_details_steps_imageView = 2131362699;
    public static int event_details_steps_text = 2131362700;
    public static int event_details_steps_title = 2131362701;
    /**
     * The remaining identifiers are generic again, such as share_button and tts_media_button;
     * stageList drops the underscore style of its neighbors.
     */
    public static int got_it_button = 2131362820;
    public static int icon = 2131362883;
    public static int media_player_overlay = 2131363096;
    public static int share_button = 2131363609;
    public static int stageList = 2131363743;
    public static int task_icon = 2131363822;
    public static int task_name = 2131363823;
    public static int title = 2131363865;
    public static int toolbar = 2131363879;
    public static int tts_media_button = 2131363916;
    public static int two_tabs_layout = 2131363929;
}

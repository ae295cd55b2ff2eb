/*
 * Lists the analytics actions the app can report, pairing each constant with the exact text sent
 * for it. getName() returns the stored string, which is not derived from the constant's name(),
 * and several already differ: for example, HOME_CARD_BANNER_GUIDE reports
 * "home_banner_guide_clicked". The category comments only group constants in the source; no
 * category value is stored.
 */
package com.lanrotro.plantix.tracking.pax;

public enum Actions {
    // CATEGORY: Session
    SESSION_NEW_USER("session_new_user"),
    SESSION_RETURNING_USER("session_returning_user"),

    // CATEGORY: Boarding
    BOARDING_FEATURE_SELECTION("boarding_feature_selection"),
    BOARDING_FARMER_TYPE_SELECTION("boarding_farmer_type_selection"),
    BOARDING_CROP_SELECTION("boarding_crop_selection"),
    BOARDING_CROP_SELECTION_EMPTY("boarding_crop_selection_empty"),
    BOARDING_OPEN_PRIVACY("boarding_open_privacy"),
    BOARDING_ACCEPT_LANGUAGE("boarding_accept_language"),
    BOARDING_FINISHED("boarding_finished"),
    BOARDING_SKIP_SIGN_IN("boarding_skip_sign_in"),

    BOARDING_OPEN_SIGN_IN("boarding_open_sign_in"),
    BOARDING_GRAND_LOCATION_PERMISSION("boarding_grand_location_permission"),
    BOARDING_SKIP_LOCATION_PERMISSION("boarding_skip_location_permission"),
    BOARDING_DENIED_LOCATION_PERMISSION("boarding_denied_location_permission"),

    // CATEGORY: Sign in
    SIGN_IN_SEND_EMAIL_LINK("sign_in_send_email_link"),
    SIGN_IN_OPEN_EMAIL_CLIENT("sign_in_open_email_client"),
    SIGN_IN_RETURN_FROM_EMAIL_LINK("sign_in_return_from_email_link"),
    SIGN_IN_WITH_GOOGLE("sign_in_with_google"),
    SIGN_IN_WITH_FACEBOOK("sign_in_with_facebook"),
    SIGN_IN_SKIP("sign_in_skip"),

    // CATEGORY: Home
    HOME_FROM_BOTTOM_NAV("home_from_bottom_nav"),
    HOME_CARD_WEATHER("home_card_weather"),
    HOME_CROP_EDIT_CROP("home_crop_edit_crop"),
    HOME_CROP_OPEN_COMMUNITY("home_crop_open_community"),
    HOME_CROP_OPEN_POST("home_crop_open_post"),
    HOME_CROP_OPEN_LIBRARY("home_crop_open_library"),
    HOME_CROP_OPEN_TEASER_EVENT("home_crop_open_teaser_event"),
    /**
     * These strings omit "card" although the constant names include it; for example,
     * HOME_CARD_BANNER_SHARE sends "home_banner_share".
     */
    HOME_CARD_BANNER_GUIDE("home_banner_guide_clicked"),
    HOME_CARD_BANNER_SHARE("home_banner_share"),
    HOME_CARD_BANNER_RATE_OPEN_STORE("home_banner_rate_open_store"),
    HOME_CARD_BANNER_RATE_LATER("home_banner_rate_later"),
    HOME_CARD_BANNER_RATE_CLOSE("home_banner_rate_close"),
    HOME_CARD_GALLERY_ITEM("home_card_gallery_item"),
    HOME_CARD_GALLERY("home_card_gallery"),
    HOME_CARD_WEB_ARTICLE("home_card_web_article"),
    HOME_FAB_PICTURE("home_fab_picture"),
    HOME_EMPTY_GALLERY_OPEN_CAMERA("home_empty_gallery_open_camera"),
    HOME_TEASER_OPEN_ADVISORY("home_teaser_open_advisory"),

    // CATEGORY: Guide
    GUIDE_FROM_BOTTOM_NAV("guide_from_bottom_nav"),
    GUIDE_CREATE_START("guide_create_start"),
    GUIDE_CREATE_FINISH("guide_create_finish"),
    GUIDE_DELETE("guide_delete"),
    GUIDE_EVENT_FINISHED("guide_event_finished"),
    GUIDE_EVENT_FEEDBACK("guide_event_feedback"),
    /**
     * From here the strings reorder words relative to the constant; for example,
     * GUIDE_OPEN_STAGE_LIST sends "guide_stage_list_opened", so look these up by getName().
     */
    GUIDE_OPEN_STAGE_LIST("guide_stage_list_opened"),
    GUIDE_OPEN_CROP_INFO("guide_crop_info_opened"),
    GUIDE_OPEN_EVENT_DETAIL("guide_event_detail_opened"),
    GUIDE_OPEN_WEEKLY_OVERVIEW("guide_weekly_overview_opened"),
    /**
     * Both filter strings add "overview", and the weeks one is singular:
     * "guide_overview_filter_week".
     */
    GUIDE_FILTER_CATEGORIES("guide_overview_filter_categories"),
    GUIDE_FILTER_WEEKS("guide_overview_filter_week"),
    GUIDE_CREATE_SUCCESS("guide_create_success"),
    /**
     * The selection steps put the subject before "selection"; for example,
     * GUIDE_CREATE_SELECT_CROP sends "guide_create_crop_selection".
     */
    GUIDE_CREATE_SELECT_SOWING_DATE("guide_create_sowing_date_selection"),
    GUIDE_CREATE_SELECT_PRACTICE("guide_create_practice_selection"),
    GUIDE_CREATE_SELECT_EXPERIENCE("guide_create_experience_selection"),
    GUIDE_CREATE_SELECT_PLOT_SIZE("guide_create_plot_size_selection"),
    GUIDE_CREATE_SELECT_CROP("guide_create_crop_selection"),
    /**
     * These two names share little with their strings: GUIDE_REQUEST_CROP sends
     * "guide_for_crop_request" and GUIDE_START_CREATE_FROM_INFO sends
     * "guide_create_crop_info_selection".
     */
    GUIDE_REQUEST_CROP("guide_for_crop_request"),
    GUIDE_START_CREATE_FROM_INFO("guide_create_crop_info_selection"),

    /**
     * Constant names here are plural but each string is singular, for example
     * "guide_send_notification".
     */
    GUIDE_SEND_NOTIFICATIONS("guide_send_notification"),
    GUIDE_OPEN_NOTIFICATIONS("guide_open_notification"),
    GUIDE_DISMISS_NOTIFICATIONS("guide_dismiss_notification"),
    GUIDE_OPEN_NOTIFICATIONS_GROUP("guide_open_notification_group"),
    GUIDE_DISMISS_NOTIFICATIONS_GROUP("guide_dismiss_notification_group"),

    CALCULATOR_OPENED("calculator_opened"),
    CALCULATOR_CALCULATE("calculator_calculate"),
    CALCULATOR_RESULT_STORED("calculator_result_stored"),

    // CATEGORY: Pathogen Detection / Diagnosis
    DIAGNOSIS_TAKE_IMAGE("diagnosis_take_image"),
    DIAGNOSIS_ACCEPT_IMAGE("diagnosis_accept_image"),
    DIAGNOSIS_DETECT_OBJECT("diagnosis_detect_object"),
    DIAGNOSIS_DETECT_CROP_GROUP("diagnosis_detect_crop_group"),
    DIAGNOSIS_DETECT_CROP("diagnosis_detect_crop"),
    DIAGNOSIS_DETECT_PATHOGEN("diagnosis_detect_pathogen"),
    DIAGNOSIS_MATCH_PATHOGEN("diagnosis_match_pathogen"),
    DIAGNOSIS_COMPARE_PATHOGEN("diagnosis_compare_pathogen"),
    DIAGNOSIS_OPEN_CREATE_POST("diagnosis_open_create_post"),

    // CATEGORY: Library
    LIBRARY_FROM_BOTTOM_NAV("library_from_bottom_nav"),
    LIBRARY_OPEN_PATHOGEN("library_open_pathogen"),
    LIBRARY_SEARCH("library_search"),
    LIBRARY_SHARE_PATHOGEN("library_share_pathogen"),
    LIBRARY_OPEN_SUGGESTED_POST("library_open_suggested_post"),

    // CATEGORY: Pathogen View
    PATHOGEN_FROM_GUIDE_EVENT("pathogen_from_guide_event"),
    PATHOGEN_FROM_DEEPLINK("pathogen_from_deeplink"),
    PATHOGEN_FROM_ALERT_NOTIFICATION("pathogen_from_alert_notification"),
    PATHOGEN_FROM_DIAGNOSIS_RESULT("pathogen_from_diagnosis_result"),
    PATHOGEN_FROM_COMMUNITY_LINK("pathogen_from_community_link"),
    PATHOGEN_FROM_LIBRARY_LIST("pathogen_from_library_list"),
    PATHOGEN_ALERT_SEND_NOTIFICATION("pathogen_alert_send_notification"),
    PATHOGEN_ALERT_OPEN_NOTIFICATION("pathogen_alert_open_notification"),

    // CATEGORY: Community
    COMMUNITY_FROM_BOTTOM_NAV("community_from_bottom_nav"),
    COMMUNITY_OPEN_POST("community_open_post"),
    /**
     * COMMUNITY_FILTER adds "_used" to its string.
     */
    COMMUNITY_FILTER("community_filter_used"),
    COMMUNITY_CREATE_POST("community_create_post"),
    COMMUNITY_VOTE_POST("community_vote_post"),
    COMMUNITY_VOTE_COMMENT("community_vote_comment"),
    COMMUNITY_SHARE_POST("community_share_post"),
    COMMUNITY_COMMENT_POST("community_comment_post"),
    COMMUNITY_SOLVE_POST("community_solve_post"),

    // CATEGORY: Notifications
    CHURN_SEND_NOTIFICATION("churn_send_notification"),
    CHURN_OPEN_NOTIFICATION("churn_open_notification"),
    CHURN_DISMISS_NOTIFICATION("churn_dismiss_notification"),


    // CATEGORY: AppShortcuts
    SHORTCUT_OPEN("shortcut_open"),

    // CATEGORY: Channels - Partnership
    INSTALLED_PACKAGE("installed_package"),
    INSTALLED_PACKAGE_LOOKUP("installed_package_lookup"),

    /**
     * The lone semicolon ends the constant list, so every constant, including the last, keeps a
     * trailing comma and new ones can be appended without touching other lines.
     */
    ;

    /**
     * Set once per constant from the constructor argument and never changed; it is the only
     * per-constant data.
     */
    private final String reportedName;

    /**
     * Enum constructors are implicitly private, so these strings can come only from the constants
     * above.
     */
    Actions(String reportedName) {
        this.reportedName = reportedName;
    }

    /**
     * Returns the reported string, not name(); for SESSION_NEW_USER that is "session_new_user".
     */
    public String getName() {
        return reportedName;
    }
}

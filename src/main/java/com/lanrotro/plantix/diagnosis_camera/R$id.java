/*
 * Integer view IDs for this module's layouts. The two binding classes pass some of them to
 * ViewBindings.findChildViewById and, when a lookup fails, to getResources().getResourceName so
 * the exception can name the missing view. The fields are static but not final, so Java does not
 * inline them as constants, and code that reads them gets whatever value the field holds at run
 * time.
 */
package com.lanrotro.plantix.diagnosis_camera;

public final class R$id {
    public static int background = 2131362107;

    public static int barrier = 2131362122;

    public static int border = 2131362155;

    public static int button = 2131362194;

    public static int camera_bottom_guideline = 2131362235;

    public static int camera_capture_button = 2131362236;

    public static int camera_close_button = 2131362237;

    public static int camera_debug_text = 2131362238;

    public static int camera_flash_button = 2131362239;

    public static int camera_gallery_button = 2131362240;

    public static int camera_help_button = 2131362241;

    public static int camera_location_debug_text = 2131362243;

    public static int camera_preview_container = 2131362244;

    public static int camera_result_image = 2131362245;

    public static int camera_target_Frame = 2131362246;

    public static int camera_uploadAnimation = 2131362247;

    public static int camera_uploadAnimationBackground = 2131362248;

    public static int chatbox_tooltipp = 2131362275;

    /**
     * This ID, the other dialog_photo_guideline_* IDs and dialog_root are the nine IDs
     * DialogPhotoGuidelineBinding.bind requires. A layout missing any of them makes bind throw.
     */
    public static int dialog_photo_guideline_btn = 2131362574;

    public static int dialog_photo_guideline_number_tip1 = 2131362575;

    public static int dialog_photo_guideline_number_tip2 = 2131362576;

    public static int dialog_photo_guideline_number_tip3 = 2131362577;

    public static int dialog_photo_guideline_tip1 = 2131362578;

    public static int dialog_photo_guideline_tip2 = 2131362579;

    public static int dialog_photo_guideline_tip3 = 2131362580;

    public static int dialog_photo_guideline_title = 2131362581;

    /**
     * Searched for among the children of the dialog's root view, so it cannot match the root view
     * itself.
     */
    public static int dialog_root = 2131362582;

    public static int feedback_button_bottom = 2131362752;

    public static int feedback_button_bottom_space = 2131362753;

    public static int feedback_button_top = 2131362754;

    public static int feedback_example_images_head = 2131362756;

    public static int feedback_first_example_image = 2131362757;

    public static int feedback_first_example_image_label = 2131362758;

    public static int feedback_handle = 2131362759;

    public static int feedback_message = 2131362760;

    public static int feedback_scrollView = 2131362762;

    public static int feedback_second_example_image = 2131362763;

    public static int feedback_second_example_image_label = 2131362764;

    public static int feedback_title = 2131362765;

    /**
     * guideline3 and the three upload_* IDs at the end are the four IDs
     * UploadPhotoAnimationBinding.bind requires, searched for in that order.
     */
    public static int guideline3 = 2131362833;

    public static int image = 2131362891;

    public static int quality_feedback_hint = 2131363460;

    public static int target_hint = 2131363820;

    public static int text = 2131363828;

    public static int title = 2131363865;

    public static int tutorialBackground = 2131363920;

    public static int upload_photo_animation_img = 2131363941;

    public static int upload_photo_animation_progress = 2131363942;

    public static int upload_status_text = 2131363943;
}

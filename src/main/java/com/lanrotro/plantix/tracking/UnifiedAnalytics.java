/*
 * Turns user actions across the app into named analytics events. Each method fills an optional
 * Bundle of parameters and passes it with a fixed event name to Firebase.track; methods without
 * parameters pass null. A few also send an Adjust event keyed by Firebase.hashedUserId, and
 * accepting a diagnosis image also logs to Budgie and Facebook. The class keeps no state of its
 * own. Several event names are sent by more than one method and are told apart only by their
 * parameters.
 */
package com.lanrotro.plantix.tracking;

import android.os.Bundle;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.tracking.analytics.FacebookAnalytics;
import com.lanrotro.plantix.unit.AreaUnit;

import java.util.Arrays;

public class UnifiedAnalytics {

    /**
     * selection tells a tap on the tab already shown (same_tab) from a switch, and source carries
     * the tab name.
     */
    public static void onChangeTab(String tabName, boolean didReselect) {
        Bundle params = new Bundle();
        params.putString("source", tabName);
        params.putString("selection", didReselect ? "same_tab" : "different_tab");
        Firebase.track("change_tab", params);
    }

    // Entries of the old main screen's overflow menu.
    public static void onMenuProfile() {
        Firebase.track("menu_profile", null);
    }

    public static void onMenuShare() {
        Firebase.track("menu_share", null);
    }

    public static void onMenuRate() {
        Firebase.track("menu_rate", null);
    }

    public static void onMenuAcknowledgement() {
        Firebase.track("menu_acknowledgement", null);
    }

    public static void onMenuLegal() {
        Firebase.track("menu_legal", null);
    }

    public static void onMenuContact() {
        Firebase.track("menu_contact", null);
    }

    public static void onMenuSettings() {
        Firebase.track("menu_settings", null);
    }

    // Tabs of the old bottom bar, reported like onChangeTab with the tab as source.
    public static void onHomeFromBottomNav() {
        // didReselect is fixed to false here, so these always report selection as different_tab.
        onChangeTab("home", false);
    }

    public static void onCommunityFromBottomNav() {
        onChangeTab("community", false);
    }

    public static void onLibraryFromBottomNav() {
        onChangeTab("library", false);
    }

    public static void onGuideFromBottomNav() {
        onChangeTab("guide", false);
    }

    // Choices made during the boarding.
    public static void onBoardingCropSelection(String cropId) {
        // The chosen crop is sent as crop_id, the key the other crop events also use.
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        Firebase.track("boarding_crop_selection", params);
    }

    public static void onBoardingCropSelectionEmpty() {
        // Finishing with no crop logs this separate event instead of a selection with an empty id.
        Firebase.track("boarding_crop_selection_empty", null);
    }

    public static void onBoardingFarmerTypeSelection(String farmerType) {
        Bundle params = new Bundle();
        params.putString("farmer_type", farmerType);
        Firebase.track("boarding_farmer_type_selection", params);
    }

    public static void onBoardingFeatureSelection(String feature) {
        Bundle params = new Bundle();
        params.putString("feature", feature);
        Firebase.track("boarding_feature_selection", params);
    }

    public static void onWeatherOptInNotification() {
        // Opting in carries no source, while the opt-out below records one.
        Firebase.track("weather_opt_in_notification", null);
    }

    public static void onWeatherOptOutNotification(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        Firebase.track("weather_opt_out_notification", params);
    }

    public static void onOperatorSendNumber(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        // Only the source is recorded, not the number itself.
        Firebase.track("operator_send_number", params);
    }

    /**
     * An operator action was offered to the user. The pathogen id is -1 where no pathogen is
     * involved.
     */
    public static void onOperatorDiscoverAction(String source, String action, String channel, int pathogenId) {
        // Discover here and open below send the same four parameters, so the two events carry
        // matching source, action and channel values.
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("action", action);
        params.putString("channel", channel);
        params.putInt("pathogen_id", pathogenId);
        Firebase.track("operator_discover_action", params);
    }

    /**
     * The user opened an offered operator action. The pathogen id is -1 where no pathogen is
     * involved.
     */
    public static void onOperatorOpenAction(String source, String action, String channel, int pathogenId) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("action", action);
        params.putString("channel", channel);
        params.putInt("pathogen_id", pathogenId);
        Firebase.track("operator_open_action", params);
    }

    public static void onDiagnosisPickGalleryImage() {
        Firebase.track("diagnosis_pick_gallery_image", null);
    }

    public static void onDiagnosisCaptureImage() {
        // Logged as diagnosis_take_image, a name that differs from the method's.
        Firebase.track("diagnosis_take_image", null);
    }

    public static void onDiagnosisOpenDiagnosisDialog() {
        // Opening and closing the guide dialog are separate events with no parameters.
        Firebase.track("diagnosis_open_dialog_guide", null);
    }

    public static void onDiagnosisCloseDiagnosisDialog() {
        Firebase.track("diagnosis_close_dialog_guide", null);
    }

    public static void onDiagnosisDialogAskCommunity() {
        Firebase.track("diagnosis_dialog_ask_community", null);
    }

    public static void onDiagnosisOpenCamera(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        Firebase.track("diagnosis_open_camera", params);
    }

    public static void onDiagnosisDialogNewImage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        Firebase.track("diagnosis_dialog_new_image", params);
    }

    public static void onDiagnosisOpenCreatePost() {
        Firebase.track("diagnosis_open_create_post", null);
    }

    public static void onDiagnosisAcceptImage(boolean gallery, String imageId) {
        Bundle params = new Bundle();
        // source comes from the flag: true gives gallery, false gives camera.
        params.putString("source", gallery ? "gallery" : "camera");
        // The image id is hashed with its own salt before logging; if hashing throws, the raw id
        // is sent.
        params.putString("image_id", Firebase.hashImageId(imageId));
        Firebase.track("diagnosis_accept_image", params);

        // Adjust receives the hashed user id, which is null if Firebase.setUserId has not run yet.
        AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_IMAGE_TAKEN, Firebase.hashedUserId);
        Budgie.i("ImageTaken");
        // FacebookAnalytics is created here on first use and kept in its static field for later
        // calls.
        if (FacebookAnalytics.instance == null) {
            FacebookAnalytics.instance = new FacebookAnalytics();
        }
        FacebookAnalytics.instance.logger.logEvent("ImageTaken");
    }

    public static void onDiagnosisAllowGalleryPermission() {
        Firebase.track("diagnosis_allow_gallery_permission", null);
    }

    public static void onDiagnosisDenyGalleryPermission() {
        Firebase.track("diagnosis_deny_gallery_permission", null);
    }

    public static void onDiagnosisAllowCameraPermission() {
        Firebase.track("diagnosis_allow_camera_permission", null);
    }

    public static void onDiagnosisDenyCameraPermission(int[] grantResults) {
        Bundle params = new Bundle();
        // Arrays.toString renders the array as one string, e.g. {0, -1} becomes "[0, -1]".
        params.putString("grant_results", Arrays.toString(grantResults));
        Firebase.track("diagnosis_deny_camera_permission", params);
    }

    public static void onDiagnosisDetectOther(String pathogen, String cropId) {
        Bundle params = new Bundle();
        // The pathogen goes under the key cause, as a string, not under pathogen_id.
        params.putString("cause", pathogen);
        params.putString("crop_id", cropId);
        Firebase.track("diagnosis_detect_other", params);
    }

    public static void onGuideRequestCrop(String cropId) {
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        // Logged as guide_for_crop_request, a name that differs from the method's.
        Firebase.track("guide_for_crop_request", params);
    }

    public static void onGuideCreateStart() {
        Firebase.track("guide_create_start", null);
    }

    public static void onGuideCreateFinish() {
        Firebase.track("guide_create_finish", null);
    }

    public static void onGuideCreateSelectCrop(String cropId) {
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        Firebase.track("guide_create_crop_selection", params);
    }

    public static void onGuideCreateSelectSowingDate(long sowingDate) {
        Bundle params = new Bundle();
        // sowing_date is forwarded as the raw long, unchanged.
        params.putLong("sowing_date", sowingDate);
        Firebase.track("guide_create_sowing_date_selection", params);
    }

    public static void onGuideCreateSelectPractice(com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice practice) {
        Bundle params = new Bundle();
        // practice must be non-null, since its key field is read and sent.
        params.putString("farming_practice", practice.key);
        Firebase.track("guide_create_practice_selection", params);
    }

    public static void onGuideCreateSelectExperience(com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience experience) {
        Bundle params = new Bundle();
        params.putString("experience", experience.key);
        Firebase.track("guide_create_experience_selection", params);
    }

    public static void onGuideCreateSelectPlotSize(double plotSize, com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit unit) {
        Bundle params = new Bundle();
        params.putDouble("plot_size", plotSize);
        // The unit is sent by enum constant name, so renaming a constant changes the logged value;
        // plot_size is the number in that unit.
        params.putString("unit", unit.name());
        Firebase.track("guide_create_plot_size_selection", params);
    }

    /**
     * The caller fills the parameters (crop, location, cultivation, practice, plot size and the
     * sowing date where it may be tracked).
     */
    public static void onGuideCreateSuccess(Bundle params) {
        // The two-argument overload further down sends the same event name but fills only crop_id
        // and sowing_date.
        Firebase.track("guide_create_success", params);
    }

    public static void onGuideCreateFromCropInfo(String cropId) {
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        // Starting a guide from crop info and merely opening crop info, below, are separate events
        // with the same crop_id parameter.
        Firebase.track("guide_create_crop_info_selection", params);
    }

    public static void onGuideOpenCropInfo(String cropId) {
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        Firebase.track("guide_crop_info_opened", params);
    }

    public static void onGuideDelete() {
        Firebase.track("guide_delete", null);
    }

    public static void onGuideOpenWeeklyOverview() {
        Firebase.track("guide_weekly_overview_opened", null);
    }

    public static void onGuideFilterByCategories() {
        Firebase.track("guide_overview_filter_categories", null);
    }

    public static void onGuideFilterByWeek(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        // source records where the week filter was set.
        Firebase.track("guide_overview_filter_week", params);
    }

    public static void onGuideOpenEvent(String eventCategory, String eventIdentifier) {
        Bundle params = new Bundle();
        params.putString("event_category", eventCategory);
        // Both the category and the identifier are sent as strings.
        params.putString("event_identifier", eventIdentifier);
        Firebase.track("guide_event_detail_opened", params);
    }

    public static void onGuideEventFinished() {
        Firebase.track("guide_event_finished", null);
    }

    /**
     * feedback is 1 for a helpful event and 0 for one that was not.
     */
    public static void onGuideEventFeedback(String eventId, boolean helpful) {
        Bundle params = new Bundle();
        params.putString("event_id", eventId);
        params.putInt("feedback", helpful ? 1 : 0);
        Firebase.track("guide_event_feedback", params);
    }

    public static void onHomeTeaserOpenAdvisory(String eventId, String cropId) {
        Bundle params = new Bundle();
        params.putString("event_id", eventId);
        params.putString("crop_id", cropId);
        // home_teaser_open_advisory and home_open_teaser_event further down are distinct event
        // names with the same two parameters.
        Firebase.track("home_teaser_open_advisory", params);
    }

    public static void onPathogenFromGuideEvent(int pathogenId) {
        Bundle params = new Bundle();
        params.putInt("pathogen_id", pathogenId);
        // Counterpart of onPathogenFromDiagnosisResult; the two differ only in the event name.
        Firebase.track("pathogen_from_guide_event", params);
    }

    public static void onCalculatorOpened() {
        Firebase.track("calculator_opened", null);
    }

    public static void onCalculatorCalculate() {
        Firebase.track("calculator_calculate", null);
    }

    public static void onCalculatorResultStored() {
        Firebase.track("calculator_result_stored", null);
    }

    public static void onHerbicideReceiveRecommendation(String cropId, String weedTypeId, String emergenceLabel) {
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        // The weed type id goes under weed_type and the emergence label under emergence.
        params.putString("weed_type", weedTypeId);
        params.putString("emergence", emergenceLabel);
        Firebase.track("herbicide_receive_recommendation", params);
    }

    public static void onHerbicideRequestCrop(String cropId) {
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        Firebase.track("herbicide_request_crop", params);
    }

    public static void onPesticideCalculate(String treatmentId, double cultivationSize, AreaUnit chosenUnit, int pumpSize) {
        Bundle params = new Bundle();
        // The treatment id is sent under the plain key id.
        params.putString("id", treatmentId);
        params.putDouble("area_size", cultivationSize);
        params.putInt("pump_size", pumpSize);
        int unit;
        // Ordinals 0 to 3 are sent as the same number and any later constant as -1. For example,
        // ordinal 2 gives area_unit 2 and ordinal 4 gives -1. Reordering AreaUnit changes the
        // numbers logged.
        switch (chosenUnit.ordinal()) {
            case 0:
                unit = 0;
                break;
            case 1:
                unit = 1;
                break;
            case 2:
                unit = 2;
                break;
            case 3:
                unit = 3;
                break;
            default:
                unit = -1;
        }
        params.putInt("area_unit", unit);
        Firebase.track("pesticide_calculate_calculator", params);
    }

    public static void onSadeRequestLocation() {
        Firebase.track("sade_request_location", null);
    }

    public static void onSadeCollapseEntrySheet() {
        Firebase.track("sade_collapse_entry_sheet", null);
    }

    public static void onSadeDenyRetailer() {
        Firebase.track("sade_deny_retailer", null);
    }

    public static void onSadeMagicMatchSuccess() {
        Firebase.track("sade_magic_match_success", null);
    }

    public static void onSadeMagicMatchFailure() {
        Firebase.track("sade_magic_match_failure", null);
    }

    public static void onSadeChooseRetailerWildcard() {
        Bundle params = new Bundle();
        // A wildcard choice is always tagged with source list.
        params.putString("source", "list");
        Firebase.track("sade_choose_retailer_wild_card", params);
    }

    public static void onSadeAllowContactsPermission() {
        Firebase.track("sade_allow_contacts_permission", null);
    }

    public static void onSadeDenyContactsPermission() {
        Firebase.track("sade_deny_contacts_permission", null);
    }

    public static void onSadeConfirmUserPhone() {
        Firebase.track("sade_confirm_user_phone", null);
    }

    public static void onSadeSkipMatch() {
        Firebase.track("sade_skip_match", null);
    }

    public static void onSadeOpenRetailerImage(int position) {
        Bundle params = new Bundle();
        params.putInt("position", position);
        Firebase.track("sade_open_retailer_image", params);
    }

    public static void onSadeOpenRetailerList(int listSize, int imageCount) {
        Bundle params = new Bundle();
        params.putInt("list_size", listSize);
        params.putInt("count_images", imageCount);
        Firebase.track("sade_open_retailer_list", params);
    }

    public static void onSadeConfirmRetailerFromList(int position, int distance, boolean hasImage) {
        Bundle params = new Bundle();
        params.putString("source", "list");
        // sade_confirm_retailer is sent by four methods told apart by source: list, magic_match,
        // previous_selection and user_input. Only this one adds position, distance and has_image.
        params.putInt("position", position);
        params.putInt("distance", distance);
        params.putBoolean("has_image", hasImage);
        Firebase.track("sade_confirm_retailer", params);
    }

    public static void onSadeConfirmRetailerMatch() {
        Bundle params = new Bundle();
        params.putString("source", "magic_match");
        Firebase.track("sade_confirm_retailer", params);
    }

    public static void onSadeOpenAction(String source, String actionLabel, String plantId, int diseaseId) {
        Bundle params = new Bundle();
        params.putString("source", source);
        // The label goes under feature; onSadeDiscoverAction puts an id under the same key.
        params.putString("feature", actionLabel);
        params.putString("crop_id", plantId);
        params.putInt("pathogen_id", diseaseId);
        Firebase.track("sade_open_action", params);
        // Opening also sends the Adjust SADE_OPEN event with the hashed user id, which is null
        // before setUserId.
        AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.SADE_OPEN, Firebase.hashedUserId);
    }

    public static void onSadeDiscoverAction(String source, String actionId, String plantId, int diseaseId) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("feature", actionId);
        params.putString("crop_id", plantId);
        params.putInt("pathogen_id", diseaseId);
        Firebase.track("sade_discover_action", params);
    }

    public static void onSadeSendBooking(String actionId) {
        Bundle params = new Bundle();
        params.putString("feature", actionId);
        Firebase.track("sade_send_booking", params);
        // A booking is also sent to Adjust, keyed by the hashed user id.
        AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.SADE_SEND_BOOKING, Firebase.hashedUserId);
    }

    public static void onSadeConfirmRetailerPreviousSelection() {
        Bundle params = new Bundle();
        params.putString("source", "previous_selection");
        Firebase.track("sade_confirm_retailer", params);
    }

    public static void onSadeConfirmRetailerUserInput() {
        Bundle params = new Bundle();
        params.putString("source", "user_input");
        Firebase.track("sade_confirm_retailer", params);
    }

    public static void onSignUp(String method, boolean success) {
        Bundle params = new Bundle();
        params.putString("method", method);
        // success is a long, 1 or 0, so a failed attempt gives 0. The diagnosis feedback below
        // uses a boolean instead.
        params.putLong("success", success? 1 : 0);
        Firebase.track("sign_up", params);
    }

    public static void onLogin(String method, boolean success) {
        Bundle params = new Bundle();
        params.putString("method", method);
        // Login has the same two parameters as sign_up.
        params.putLong("success", success? 1 : 0);
        Firebase.track("login", params);
    }

    public static void onSignInOpenEmailClient() {
        Firebase.track("sign_in_open_email_client", null);
    }

    public static void onDiagnosisMatchPathogen(String method, String plantId, int pathogenId) {
        Bundle params = new Bundle();
        // Shares its event name with the one-argument overload below. Here source is whatever the
        // caller passes, while that overload sends only list_screen or compare_screen.
        params.putString("source", method);
        params.putString("crop_id", plantId);
        params.putInt("pathogen_id", pathogenId);
        Firebase.track("diagnosis_match_pathogen", params);
    }

    public static void onDiagnosisSelectResolution(int width, int height) {
        Bundle params = new Bundle();
        // The resolution is sent as two int parameters.
        params.putInt("width", width);
        params.putInt("height", height);
        Firebase.track("diagnosis_select_resolution", params);
    }

    public static void onDiagnosisCloseFeedback(int pathogenId, String plantId) {
        Bundle params = new Bundle();
        params.putInt("pathogen_id", pathogenId);
        params.putString("crop_id", plantId);
        Firebase.track("diagnosis_close_feedback", params);
    }

    public static void onDiagnosisSelectCropGroup(String cropGroup) {
        Bundle params = new Bundle();
        // The crop group is sent under crop_id, like a single crop.
        params.putString("crop_id", cropGroup);
        Firebase.track("diagnosis_select_crop_group", params);
    }

    public static void onDiagnosisChangePathogen() {
        Firebase.track("diagnosis_change_pathogen", null);
    }

    public static void onDiagnosisProvideFeedback(int pathogenId, String plantId, boolean agree) {
        Bundle params = new Bundle();
        params.putInt("pathogen_id", pathogenId);
        params.putString("crop_id", plantId);
        // Agreement is sent as a boolean under positive.
        params.putBoolean("positive", agree);
        Firebase.track("diagnosis_provide_feedback", params);
    }

    public static void onDiagnosisComparePathogen(int pathogenId) {
        Bundle params = new Bundle();
        // The no-argument overload below sends the same event without pathogen_id.
        params.putInt("pathogen_id", pathogenId);
        Firebase.track("diagnosis_compare_pathogen", params);
    }

    /**
     * The compare event of the older result screens, which do not pass the pathogen.
     */
    public static void onDiagnosisComparePathogen() {
        Firebase.track("diagnosis_compare_pathogen", null);
    }

    /**
     * The match event of the older result screens: true for a match chosen in the result list,
     * false for one confirmed on the compare screen.
     */
    public static void onDiagnosisMatchPathogen(boolean fromList) {
        Bundle params = new Bundle();
        params.putString("source", fromList ? "list_screen" : "compare_screen");
        Firebase.track("diagnosis_match_pathogen", params);
    }

    public static void onResultCropChange() {
        // Result screen events carry no parameters.
        Firebase.track("result_crop_change", null);
    }

    public static void onResultGroupCropSelect() {
        Firebase.track("result_group_crop_select", null);
    }

    public static void onResultImageOpen() {
        Firebase.track("result_image_open", null);
    }

    public static void onResultPathogenUnmatch() {
        Firebase.track("result_pathogen_unmatch", null);
    }

    public static void onPathogenFromDiagnosisResult(int pathogenId) {
        Bundle params = new Bundle();
        params.putInt("pathogen_id", pathogenId);
        Firebase.track("pathogen_from_diagnosis_result", params);
    }

    public static void onCalculatorEditCustomInput(){
        Firebase.track("calculator_edit_custom_input", null);
    }

    public static void onCommunityOpenCreatePost(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        // source records where post creation was opened.
        Firebase.track("community_open_create_post", params);
    }

    public static void onTestingAssignGroup(String testingId, String group) {
        Bundle params = new Bundle();
        // The test id itself becomes the parameter key and the group its value, so ("x", "B")
        // sends x=B, and each test adds its own key.
        params.putString(testingId, group);
        Firebase.track("testing_assign_group", params);
    }

    public static void onHomeCardGuide() {
        // Home cards, the gallery and the rating prompts each log a parameterless event.
        Firebase.track("home_card_guide", null);
    }

    public static void onHomeFabPicture() {
        Firebase.track("home_fab_picture", null);
    }

    public static void onHomeCardCropLibrary() {
        Firebase.track("home_card_crop_library", null);
    }

    public static void onHomeCardCropOpenCommunity() {
        Firebase.track("home_card_crop_open_community", null);
    }

    public static void onHomeCardCropOpenPost() {
        Firebase.track("home_card_crop_open_post", null);
    }

    public static void onHomeEditCrop() {
        Firebase.track("home_edit_crop", null);
    }

    public static void onHomeEmptyGalleryOpenCamera() {
        Firebase.track("home_empty_gallery_open_camera", null);
    }

    public static void onHomeCardGallery() {
        Firebase.track("home_card_gallery", null);
    }

    public static void onHomeCardGalleryItem() {
        Firebase.track("home_card_gallery_item", null);
    }

    public static void onHomeCardOpenWeather() {
        Firebase.track("home_card_open_weather", null);
    }

    public static void onGalleryItemDelete() {
        Firebase.track("gallery_item_delete", null);
    }

    public static void onGalleryItemPostCreate() {
        Firebase.track("gallery_item_post_create", null);
    }

    public static void onGalleryItemPostGoTo() {
        Firebase.track("gallery_item_post_go_to", null);
    }

    public static void onGalleryItemShare() {
        Firebase.track("gallery_item_share", null);
    }

    public static void onHomeCardRateClose() {
        // The rating card has three exits, close, later and opening the Play Store, each logged as
        // its own event.
        Firebase.track("home_card_rate_close", null);
    }

    public static void onHomeCardRateLater() {
        Firebase.track("home_card_rate_later", null);
    }

    public static void onHomeCardRateOpenPlayStore() {
        Firebase.track("home_card_rate_open_play_store", null);
    }

    public static void onHomeBannerShare() {
        Firebase.track("home_banner_share", null);
    }

    public static void onProfileCloseRate() {
        // The profile offers the same rate choices under profile_ event names.
        Firebase.track("profile_close_rate", null);
    }

    public static void onProfileRateLater() {
        Firebase.track("profile_rate_later", null);
    }

    public static void onProfileOpenRate() {
        Firebase.track("profile_open_rate", null);
    }

    public static void onProfileShareApp() {
        Firebase.track("profile_share_app", null);
    }

    public static void onSignInSendSmsCode() {
        // Sending and receiving the SMS code are logged apart from the sign_up and login outcomes
        // above.
        Firebase.track("sign_in_send_sms_code", null);
    }

    public static void onSignInReceiveSmsCode() {
        Firebase.track("sign_in_receive_sms_code", null);
    }

    public static void onSignInWithGoogle() {
        Firebase.track("sign_in_with_google", null);
    }

    public static void onSignInWithFacebook() {
        Firebase.track("sign_in_with_facebook", null);
    }

    public static void onProfileOpen() {
        // Opening another user's profile and opening one's own are separate events, as are the
        // follower, reputation and outreach views that follow.
        Firebase.track("profile_open", null);
    }

    public static void onProfileOwnOpen() {
        Firebase.track("profile_own_open", null);
    }

    public static void onProfileOwnEdit() {
        Firebase.track("profile_own_edit", null);
    }

    public static void onProfileFollow() {
        Firebase.track("profile_follow", null);
    }

    public static void onProfileUnfollow() {
        Firebase.track("profile_unfollow", null);
    }

    public static void onProfileReputation() {
        Firebase.track("profile_reputation", null);
    }

    public static void onProfileOwnReputation() {
        Firebase.track("profile_own_reputation", null);
    }

    public static void onProfileFollower() {
        Firebase.track("profile_follower", null);
    }

    public static void onProfileOwnFollower() {
        Firebase.track("profile_own_follower", null);
    }

    public static void onProfileOutreach() {
        Firebase.track("profile_outreach", null);
    }

    public static void onProfileOwnOutreach() {
        Firebase.track("profile_own_outreach", null);
    }

    public static void onSignInSendEmailLink(boolean isNewUser) {
        Bundle params = new Bundle();
        // new_user is a long, 1 or 0, the same shape as success in sign_up.
        params.putLong("new_user", isNewUser ? 1 : 0);
        Firebase.track("sign_in_send_email_link", params);
    }

    public static void onCommunityOpenPost(String postKey) {
        Bundle params = new Bundle();
        // The post key goes under post_id.
        params.putString("post_id", postKey);
        Firebase.track("community_open_post", params);
    }

    // Upload of an analysis (gather) image.
    public static void onAnalysisImageUploadStarted() {
        // Start, success and failure of the upload are three events with no parameters.
        Firebase.track("analysis_image_upload_started", null);
    }

    public static void onAnalysisImageUploadSuccess() {
        Firebase.track("analysis_image_upload_success", null);
    }

    public static void onAnalysisImageUploadFail() {
        Firebase.track("analysis_image_upload_fail", null);
    }

    // Notifications of crop guide events, one per event or one group for several.
    public static void onGuideNotificationSendEvent(String eventIdentifier) {
        Bundle params = new Bundle();
        // Per-event notifications carry the event identifier for send, open and dismiss.
        params.putString("event_identifier", eventIdentifier);
        Firebase.track("guide_notification_send_event", params);
    }

    public static void onGuideNotificationOpenEvent(String eventIdentifier) {
        Bundle params = new Bundle();
        params.putString("event_identifier", eventIdentifier);
        Firebase.track("guide_notification_open_event", params);
    }

    public static void onGuideNotificationDismissEvent(String eventIdentifier) {
        Bundle params = new Bundle();
        params.putString("event_identifier", eventIdentifier);
        Firebase.track("guide_notification_dismiss_event", params);
    }

    public static void onGuideNotificationOpenGroup() {
        // Group open and dismiss carry no identifier and have no send event in this class.
        Firebase.track("guide_notification_open_group", null);
    }

    public static void onGuideNotificationDismissGroup() {
        Firebase.track("guide_notification_dismiss_group", null);
    }

    public static void onChurnSendNotification(int notificationType) {
        Bundle params = new Bundle();
        // The notification type is an int under feature, a key other events use for strings.
        params.putInt("feature", notificationType);
        Firebase.track("churn_send_notification", params);
    }

    public static void onChurnOpenNotification(int notificationType) {
        Bundle params = new Bundle();
        params.putInt("feature", notificationType);
        Firebase.track("churn_open_notification", params);
    }

    public static void onChurnDismissNotification(int notificationType) {
        Bundle params = new Bundle();
        params.putInt("feature", notificationType);
        Firebase.track("churn_dismiss_notification", params);
    }

    public static void onGuideOpen(String cropId) {
        // Opening a guide records only its crop.
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        Firebase.track("guide_open", params);
    }

    public static void onGuideCreateSuccess(String cropId, long sowingDate) {
        // Fixed-parameter overload of guide_create_success; the Bundle overload above lets the
        // caller add more parameters.
        Bundle params = new Bundle();
        params.putString("crop_id", cropId);
        params.putLong("sowing_date", sowingDate);
        Firebase.track("guide_create_success", params);
    }

    public static void onHomeOpenEvent(String eventId, String cropId) {
        Bundle params = new Bundle();
        params.putString("event_id", eventId);
        params.putString("crop_id", cropId);
        // Opening an event from home sends the same two parameters as the teaser variant below.
        Firebase.track("home_open_event", params);
    }

    public static void onHomeOpenTeaserEvent(String eventId, String cropId) {
        Bundle params = new Bundle();
        params.putString("event_id", eventId);
        params.putString("crop_id", cropId);
        Firebase.track("home_open_teaser_event", params);
    }

    public static void onHomeCardLatestArticle(String url) {
        Bundle params = new Bundle();
        // The article URL is sent as given.
        params.putString("url", url);
        Firebase.track("home_card_latest_article", params);
    }

    public static void onHomeCardLatestBlog(String url) {
        Bundle params = new Bundle();
        // The blog URL is sent the same way, under its own event name.
        params.putString("url", url);
        Firebase.track("home_card_latest_blog", params);
    }
}

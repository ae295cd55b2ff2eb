/*
 * Lists the app's custom Adjust tracking events. Each event carries a production event token and,
 * for some events, a separate preview token, and the pairing is fixed at compile time.
 */
package com.lanrotro.plantix.tracking.adjust;

public enum CustomAdjustEvent {
    /**
     * DEBUG and four other events pass null as the preview token, so any code that reads
     * adjustEventTokenPreview has to handle null.
     */
    DEBUG("DEBUG_PRODUCTION_TOKEN", null),

    COMMUNITY_CREATE_POST("COMMUNITY_CREATE_POST_PRODUCTION_TOKEN", "COMMUNITY_CREATE_POST_PREVIEW_TOKEN"),

    DIAGNOSIS_IMAGE_TAKEN("DIAGNOSIS_IMAGE_TAKEN_PRODUCTION_TOKEN", "DIAGNOSIS_IMAGE_TAKEN_PREVIEW_TOKEN"), // diagnoses
    DIAGNOSIS_DETECT_CROP_OR_DISEASE("DIAGNOSIS_DETECT_CROP_OR_DISEASE_PRODUCTION_TOKEN", "DIAGNOSIS_DETECT_CROP_OR_DISEASE_PREVIEW_TOKEN"), // diagnoses

    BOARDING_SELECT_CROP("BOARDING_SELECT_CROP_PRODUCTION_TOKEN", "BOARDING_SELECT_CROP_PREVIEW_TOKEN"), // onboarding
    ADVISORY_OPEN_EVENT("ADVISORY_OPEN_EVENT_PRODUCTION_TOKEN", "ADVISORY_OPEN_EVENT_PREVIEW_TOKEN"),
    BOARDING_ACCEPT_SELECTION("BOARDING_ACCEPT_SELECTION_PRODUCTION_TOKEN", null), // onboarding
    USER_SEGMENTATION_FARMER("USER_SEGMENTATION_FARMER_PRODUCTION_TOKEN", null), // Farmer segmentation event
    SADE_OPEN("SADE_OPEN_PRODUCTION_TOKEN", null), // Open SADE
    SADE_SEND_BOOKING("SADE_SEND_BOOKING_PRODUCTION_TOKEN", null),
    ;

    /**
     * These are public final fields so callers read the tokens directly. In the constants shown,
     * the production token is never null.
     */
    public final String adjustEventTokenProduction;
    public final String adjustEventTokenPreview;

    CustomAdjustEvent(String adjustEventTokenProduction, String adjustEventTokenPreview) {
        this.adjustEventTokenProduction = adjustEventTokenProduction;
        this.adjustEventTokenPreview = adjustEventTokenPreview;
    }
}

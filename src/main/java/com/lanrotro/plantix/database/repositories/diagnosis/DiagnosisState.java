/*
 * Lists the stages a diagnosis can be in and groups them into sets that the is... methods test, so
 * callers can ask about a kind of outcome rather than match single constants. The selected and
 * detected variants of crop, pathogen and healthy fall into the same group.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

import java.util.EnumSet;

public enum DiagnosisState {
    /**
     * NONE, IN_SYNC, CROP_GROUP_DETECTED and FAILED are in none of the sets and are tested only by
     * equality.
     */
    NONE, IN_SYNC, NO_CLUE, INVALID_IMAGE, CROP_DETECTED, PATHOGEN_DETECTED, HEALTHY_DETECTED, CROP_SELECTED, PATHOGEN_SELECTED, HEALTHY_SELECTED, CROP_GROUP_DETECTED, OBJECT_DETECTED, FAILED;

    /**
     * An object detection counts as an invalid image, just like no clue.
     */
    public static final EnumSet<DiagnosisState> INVALID_IMAGE_STATES = EnumSet.of(NO_CLUE, INVALID_IMAGE, OBJECT_DETECTED);
    public static final EnumSet<DiagnosisState> CROP_IDENTIFIED = EnumSet.of(CROP_SELECTED, CROP_DETECTED);
    public static final EnumSet<DiagnosisState> PATHOGEN_IDENTIFIED = EnumSet.of(PATHOGEN_SELECTED, PATHOGEN_DETECTED);
    public static final EnumSet<DiagnosisState> HEALTHY_IDENTIFIED = EnumSet.of(HEALTHY_SELECTED, HEALTHY_DETECTED);

    public static final EnumSet<DiagnosisState> USER_SELECTION_STATES = EnumSet.of(HEALTHY_SELECTED, PATHOGEN_SELECTED, CROP_SELECTED);
    /**
     * Crop results, whether selected or detected, and a detected crop group still need input from
     * the user; pathogen and healthy results do not.
     */
    public static final EnumSet<DiagnosisState> USER_INPUT_NEEDED_STATES = EnumSet.of(CROP_SELECTED, CROP_DETECTED, CROP_GROUP_DETECTED);

    public boolean isCropGroupIdentified() {
        return this == CROP_GROUP_DETECTED;
    }

    public boolean isCropIdentified() {
        return CROP_IDENTIFIED.contains(this);
    }

    public boolean isFailed() {
        return this == FAILED;
    }

    public boolean isHealthy() {
        return HEALTHY_IDENTIFIED.contains(this);
    }

    public boolean isInvalid() {
        return INVALID_IMAGE_STATES.contains(this);
    }

    public boolean isNone() {
        return this == NONE;
    }

    public boolean isPathogenIdentified() {
        return PATHOGEN_IDENTIFIED.contains(this);
    }

    public boolean isSyncing() {
        return this == IN_SYNC;
    }

    public boolean isUserInputNeeded() {
        return USER_INPUT_NEEDED_STATES.contains(this);
    }
}

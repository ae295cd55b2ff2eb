/*
 * Lists the stages and outcomes a diagnosis can have and groups them into sets. The is-methods
 * test membership in those sets.
 */
package com.lanrotro.plantix.domain;

import java.util.EnumSet;

public enum DiagnosisState {
    NONE,
    IN_SYNC,
    NO_CLUE,
    INVALID_IMAGE,
    CROP_DETECTED,
    PATHOGEN_DETECTED,
    HEALTHY_DETECTED,
    CROP_SELECTED,
    PATHOGEN_SELECTED,
    HEALTHY_SELECTED,
    CROP_GROUP_DETECTED,
    OBJECT_DETECTED,
    FAILED;

    /**
     * The sets overlap: CROP_SELECTED belongs to CROP_IDENTIFIED, USER_SELECTION_STATES and
     * USER_INPUT_NEEDED_STATES, so several checks can be true for one value.
     */
    public static final EnumSet<DiagnosisState> INVALID_IMAGE_STATES = EnumSet.of(NO_CLUE, INVALID_IMAGE, OBJECT_DETECTED);
    public static final EnumSet<DiagnosisState> CROP_IDENTIFIED = EnumSet.of(CROP_SELECTED, CROP_DETECTED);
    public static final EnumSet<DiagnosisState> PATHOGEN_IDENTIFIED = EnumSet.of(PATHOGEN_SELECTED, PATHOGEN_DETECTED);
    public static final EnumSet<DiagnosisState> HEALTHY_IDENTIFIED = EnumSet.of(HEALTHY_SELECTED, HEALTHY_DETECTED);
    public static final EnumSet<DiagnosisState> USER_SELECTION_STATES = EnumSet.of(HEALTHY_SELECTED, PATHOGEN_SELECTED,
            CROP_SELECTED);
    /**
     * CROP_GROUP_DETECTED needs user input, yet isCropIdentified is false for it.
     */
    public static final EnumSet<DiagnosisState> USER_INPUT_NEEDED_STATES = EnumSet.of(CROP_SELECTED, CROP_DETECTED, CROP_GROUP_DETECTED);

    public boolean isNone(){
        return equals(NONE);
    }

    public boolean isFailed(){
        return equals(FAILED);
    }

    public boolean isCropGroupIdentified(){
        return equals(CROP_GROUP_DETECTED);
    }

    public boolean isCropIdentified(){
        return CROP_IDENTIFIED.contains(this);
    }

    public boolean isUserInputNeeded(){
        return USER_INPUT_NEEDED_STATES.contains(this);
    }

    public boolean isSyncing(){
        return equals(IN_SYNC);
    }

    public boolean isPathogenIdentified() {
        return PATHOGEN_IDENTIFIED.contains(this);
    }

    public boolean isHealthy() {
        return HEALTHY_IDENTIFIED.contains(this);
    }

    /**
     * NO_CLUE, INVALID_IMAGE and OBJECT_DETECTED all count as invalid; FAILED does not.
     */
    public boolean isInvalid() {
        return INVALID_IMAGE_STATES.contains(this);
    }

}

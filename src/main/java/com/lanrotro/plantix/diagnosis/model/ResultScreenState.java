/*
 * Picks which result screen variant to show for a diagnosis state. Each constant owns a set of
 * diagnosis states, and map checks the constants in declaration order and returns the first whose
 * set contains the given state. A state found in no set makes map throw an
 * IllegalArgumentException.
 */
package com.lanrotro.plantix.diagnosis.model;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;

import java.util.EnumSet;

public enum ResultScreenState {
    NONE(DiagnosisState.NONE),
    PENDING(DiagnosisState.IN_SYNC),
    NO_CROP(DiagnosisState.NO_CLUE, DiagnosisState.OBJECT_DETECTED, DiagnosisState.INVALID_IMAGE),
    SELECT_PATHOGEN(DiagnosisState.CROP_DETECTED, DiagnosisState.CROP_SELECTED),
    SELECT_CROP(DiagnosisState.CROP_GROUP_DETECTED),
    SHOW_RESULT(DiagnosisState.PATHOGEN_DETECTED, DiagnosisState.PATHOGEN_SELECTED, DiagnosisState.HEALTHY_SELECTED, DiagnosisState.HEALTHY_DETECTED);

    private final EnumSet<DiagnosisState> toMapStates;

    /**
     * The one required argument plus varargs means every constant maps at least one state, so
     * EnumSet.of always gets a first element.
     */
    ResultScreenState(DiagnosisState singleState, DiagnosisState... state) {
        this.toMapStates = EnumSet.of(singleState, state);
    }

    public static ResultScreenState map(DiagnosisState postState) {
        for (ResultScreenState resultScreenState : ResultScreenState.values()) {
            if (resultScreenState.toMapStates.contains(postState)) {
                return resultScreenState;
            }
        }
        // Reached when no constant's set holds postState; the message names the enum class and the
        // state, e.g. "Unknown state for DiagnosisState.X".
        throw new IllegalArgumentException("Unknown state for " + DiagnosisState.class.getSimpleName() + "." + postState);
    }
}

/*
 * Maps the numeric result ids of the feed-forward net to diagnosis states, which
 * DiagnosisImageUpload uses when no user-set state applies.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

import androidx.annotation.NonNull;

public enum DiagnosisFeedForwardState {
    NONE(-1, DiagnosisState.NONE),
    NO_CLUE(1, DiagnosisState.NO_CLUE),
    INVALID_IMAGE(2, DiagnosisState.INVALID_IMAGE),
    CROP_GROUP_DETECTED(3, DiagnosisState.CROP_GROUP_DETECTED),
    CROP_DETECTED(4, DiagnosisState.CROP_DETECTED),
    DISEASE_DETECTED(5, DiagnosisState.PATHOGEN_DETECTED);

    public final int id;
    public final DiagnosisState diagnosisState;

    DiagnosisFeedForwardState(int id, DiagnosisState diagnosisState){
        this.id = id;
        this.diagnosisState = diagnosisState;
    }

    /**
     * Scans the constants in order. getById(5) gives DISEASE_DETECTED, whose state is
     * PATHOGEN_DETECTED, and any unknown id such as 0 gives NONE.
     */
    public static DiagnosisFeedForwardState getById(int id) {
        for (DiagnosisFeedForwardState feedForwardState : values()) {
            if (id == feedForwardState.id) {
                return feedForwardState;
            }
        }
        return NONE;
    }

    @NonNull
    public DiagnosisState getApplicableDiagnosisState() {
        return diagnosisState;
    }
}

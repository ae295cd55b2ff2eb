/*
 * Maps numeric feed-forward result ids to constants, each tied to the DiagnosisState it implies.
 */
package com.lanrotro.plantix.domain;

public enum DiagnosisFeedForwardState {
    NONE(-1, DiagnosisState.NONE), NO_CLUE(1, DiagnosisState.NO_CLUE), INVALID_IMAGE(2, DiagnosisState.INVALID_IMAGE),
    CROP_GROUP_DETECTED(3, DiagnosisState.CROP_GROUP_DETECTED), CROP_DETECTED(4, DiagnosisState.CROP_DETECTED),
    DISEASE_DETECTED(5, DiagnosisState.PATHOGEN_DETECTED);

    public final int id;
    public final DiagnosisState diagnosisState;

    DiagnosisFeedForwardState(int id, DiagnosisState diagnosisState) {
        this.id = id;
        this.diagnosisState = diagnosisState;
    }

    public DiagnosisState getApplicableDiagnosisState() {
        return diagnosisState;
    }

    /**
     * This scans every value in order; an unknown id such as 0 or 7 falls back to NONE, whose id
     * is -1.
     */
    public static DiagnosisFeedForwardState getById(int id) {
        for (DiagnosisFeedForwardState e : values()) {
            if (id == e.id) return e;
        }
        return NONE;
    }
}

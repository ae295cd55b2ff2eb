/*
 * Enumerates the choices a user can make on a diagnosis, each with a numeric id and the
 * DiagnosisState it maps to.
 */
package com.lanrotro.plantix.domain;

public enum DiagnosisUserState {
    /**
     * NONE uses -1, so real choices start at 0.
     */
    NONE(-1, DiagnosisState.NONE),
    CROP_SELECTED(0, DiagnosisState.CROP_SELECTED),
    PATHOGEN_SELECTED(1, DiagnosisState.PATHOGEN_SELECTED),
    HEALTHY(2, DiagnosisState.HEALTHY_SELECTED);

    public final int id;
    public final DiagnosisState diagnosisStateMapping;

    DiagnosisUserState(int id, DiagnosisState diagnosisStateMapping) {
        this.id = id;
        this.diagnosisStateMapping = diagnosisStateMapping;
    }

    public DiagnosisState getApplicableDiagnosisState() {
        return diagnosisStateMapping;
    }

    public int getId() {
        return id;
    }
}

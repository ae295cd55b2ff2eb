/*
 * Names the choices a user can make on a diagnosis, each with an int id from -1 to 2 and the
 * DiagnosisState it stands for.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

import androidx.annotation.NonNull;

public enum DiagnosisUserState {
    /**
     * HEALTHY maps to HEALTHY_SELECTED, and NONE maps to DiagnosisState.NONE rather than to a
     * selection state.
     */
    NONE(-1, DiagnosisState.NONE), CROP_SELECTED(0, DiagnosisState.CROP_SELECTED), PATHOGEN_SELECTED(1, DiagnosisState.PATHOGEN_SELECTED), HEALTHY(2, DiagnosisState.HEALTHY_SELECTED);

    @NonNull
    public final DiagnosisState diagnosisStateMapping;
    public final int id;

    DiagnosisUserState(int id, @NonNull DiagnosisState diagnosisState) {
        this.id = id;
        this.diagnosisStateMapping = diagnosisState;
    }

    @NonNull
    public DiagnosisState getApplicableDiagnosisState() {
        return diagnosisStateMapping;
    }

    public int getId() {
        return id;
    }
}

/*
 * Read-only view of a crop key with a result-state id and a pathogen id.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

public interface DiagnosisUserSelection {
    String getCropKey();
    int getResultStateId();
    int getPathogenPeatId();
}

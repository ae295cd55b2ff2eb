/*
 * Read-only view of a result id paired with its cause text.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

public interface DiagnosisFeedForwardResult {
    int getResultId();
    String getCause();
}

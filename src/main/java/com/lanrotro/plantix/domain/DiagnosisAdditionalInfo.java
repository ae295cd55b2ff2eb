package com.lanrotro.plantix.domain;

/**
 * Declares no methods; implementing it adds only a shared type.
 */
public interface DiagnosisAdditionalInfo {

    // Marker interface.

}

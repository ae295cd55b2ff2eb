/*
 * Marker interface with no members; DiagnosisImageUpload carries one as its additional info.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

public interface DiagnosisAdditionalInfo {
}

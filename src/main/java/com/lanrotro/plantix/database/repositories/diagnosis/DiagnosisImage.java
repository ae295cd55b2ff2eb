/*
 * Marker interface with no members; DiagnosisImageUpload casts it to DiagnosisImageEntity to read
 * the id, path, creation time and upload state.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

public interface DiagnosisImage {
}

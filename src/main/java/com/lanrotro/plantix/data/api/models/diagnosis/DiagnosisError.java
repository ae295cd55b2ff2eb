package com.lanrotro.plantix.data.api.models.diagnosis;

/**
 * A problem the server found with an uploaded image, such as an unsupported crop.
 */
public final class DiagnosisError {
    public String code;
    public String message;
}

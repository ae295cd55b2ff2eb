/*
 * Pairs a diagnosis image upload with its current diagnosis state and a local image Uri. The id,
 * crop key and pathogen id are read from the upload once, in the constructor, and kept as final
 * fields next to the upload itself. Only the state can change afterwards, through setState.
 */
package com.lanrotro.plantix.diagnosis.model;

import android.net.Uri;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;

@Deprecated
public class ResultStateModel {
    private final int id;
    /**
     * The only mutable field; the other values stay as they were at construction.
     */
    private DiagnosisState state;
    private final Uri imageFileUri;
    private final String cropKey;
    private final int pathogenId;
    private final DiagnosisImageUpload upload;

    /**
     * Both the upload and the state are required; imageFileUri carries no such annotation.
     */
    public ResultStateModel(@NonNull DiagnosisImageUpload imageUpload, @NonNull DiagnosisState state, Uri imageFileUri) {
        this.id = imageUpload.getId();
        this.cropKey = imageUpload.getCropKey();
        this.pathogenId = imageUpload.getPathogenId();
        this.imageFileUri = imageFileUri;
        this.state = state;
        this.upload = imageUpload;
    }

    public int getId() {
        return id;
    }

    public DiagnosisState getState() {
        return state;
    }

    public Uri getImageFileUri() {
        return imageFileUri;
    }

    public String getCropKey() {
        return cropKey;
    }

    public int getPathogenId() {
        return pathogenId;
    }

    public void setState(DiagnosisState state) {
        this.state = state;
    }

    public DiagnosisImageUpload getUpload() {
        return upload;
    }
}

package com.lanrotro.plantix.base.repos;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageUploadRequest;
import com.lanrotro.plantix.api.models.diagnosis.UploadResponse;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImage;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;

/**
 * The diagnosis images of the old diagnosis screens: storing an image, uploading it and keeping
 * the upload result and the user's choices for it.
 */
public interface DiagnosisRepository {

    DiagnosisImageUploadRequest createUploadRequest(@NonNull DiagnosisImage diagnosisImage);

    /**
     * Stores the image and starts its upload; the stored image arrives once it is written.
     */
    @NonNull
    LiveData<DiagnosisImageUpload> insertAndUploadImage(@NonNull Uri imageUri, @NonNull String originalFileName,
                                                        boolean isFromGallery, String forVariety);

    void deleteById(int imageId);

    void changeCropFor(int imageId, @NonNull String newCropKey);

    void storeUploadResult(int imageId, @NonNull UploadResponse uploadResponse, long createdAt);

    void updateImageUploadState(int imageId, int uploadState);

    void updateSetUserStateAndUserCropKeyFor(int imageId, @NonNull String cropKey);

    void updateSetUserStateAndUserPeatId(int imageId, int peatId);
}

/*
 * Contract for storing diagnosis images and tracking their upload. An image is inserted and
 * uploaded from a file Uri with a crop key, and its upload state is an int updated by image id.
 * Upload results, crop keys, post keys and peat ids are written back by id. Most reads are
 * LiveData; getForUploadByIdSync returns a plain DiagnosisImage instead.
 */
package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;
import android.net.Uri;

import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageUploadRequest;
import com.lanrotro.plantix.api.models.diagnosis.UploadResponse;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImage;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public interface DiagnosisImageRepo {
    LiveData<Integer> getCountOfImagesEligibleForUpload();

    /**
     * The int state is the same kind of value that updateImageUploadState writes for an image id.
     */
    LiveData<DiagnosisImageUpload> getLatestImageWith(int state);

    DiagnosisImage getForUploadByIdSync(int uploadImageId);

    LiveData<List<DiagnosisImageUpload>> getAllImagesWithUriOrdered();

    LiveData<DiagnosisImageUpload> insertAndUploadImage(Uri fileUri, String cropKey, boolean fromUser, Hosts hosts);

    DiagnosisImageUploadRequest createUploadRequest(DiagnosisImage diagnosisImage);

    LiveData<List<DiagnosisImageUpload>> getLatestImages(int limit);

    void updateImageUploadState(int uploadImageId, int state);

    void deleteById(int diagnosisImageId);

    void updateSetUserStateAndUserCropKeyFor(int userCropId, String cropKey);

    void updateSetPostKeyFor(int userCropId, String communityPostDescriptionKey);

    void storeUploadResult(int diagnosisImageId, UploadResponse uploadResponse, long uploadDiagnosisImage);

    void updateSetUserStateAndUserPeatId(int diagnosisImageId, int userCropPeatId);

    LiveData<DiagnosisImageUpload> getImageById(int diagnosisImageId);

    void changeCropFor(int diagnosisImageId, String cropKey);
}

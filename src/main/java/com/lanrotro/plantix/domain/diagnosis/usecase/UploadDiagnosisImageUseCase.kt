/*
 * Schedules a diagnosis image upload in the repository and returns LiveData that follows its
 * upload state. Both overloads schedule the upload by image id.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import androidx.lifecycle.LiveData
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUpload
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUploadState

class UploadDiagnosisImageUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository
) {
    /**
     * A first upload is scheduled by the id carried in the inserted upload record.
     */
    operator fun invoke(upload: DiagnosisImageUpload): LiveData<DiagnosisImageUploadState> {
        return diagnosisImageRepository.scheduleImageUpload(upload.imageId)
    }

    /**
     * Uploads an image again whose upload failed before.
     */
    operator fun invoke(imageId: String): LiveData<DiagnosisImageUploadState> {
        return diagnosisImageRepository.scheduleImageUpload(imageId)
    }
}

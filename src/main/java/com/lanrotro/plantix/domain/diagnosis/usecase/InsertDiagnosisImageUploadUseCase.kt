/*
 * Records a new diagnosis image upload through the repository and returns the upload it creates.
 * The photo's uri, file name, gallery flag, location and admin areas are passed through unchanged,
 * and the work runs on the dispatcher inside withContext.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import android.location.Location
import android.net.Uri
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUpload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertDiagnosisImageUploadUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The secondary constructor runs the insert on Dispatchers.IO.
     */
    constructor(diagnosisImageRepository: DiagnosisImageRepository) : this(diagnosisImageRepository, Dispatchers.IO)

    suspend operator fun invoke(
        imageUri: Uri,
        fileName: String,
        isFromGallery: Boolean,
        location: Location,
        adminArea: String?,
        subAdminArea: String?
    ): DiagnosisImageUpload = withContext(dispatcher) {
        diagnosisImageRepository.insertDiagnosisImageUpload(imageUri, fileName, isFromGallery, location, adminArea, subAdminArea)
    }
}

package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.flow.Flow

/**
 * The newest diagnosed images for the home gallery, newest first, at most maxCount of them. Emits
 * again whenever the stored images change.
 */
class GetDiagnosisImageHomeGalleryPreviewUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
) {
    operator fun invoke(maxCount: Int): Flow<List<DiagnosisImageGallery>> {
        return diagnosisImageRepository.getLastDetectedDiagnosisImages(limit = maxCount)
    }
}

package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.flow.Flow

/**
 * Every stored diagnosis image, newest first; emits again whenever the stored images change.
 */
class GetDiagnosisImageGalleryUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
) {
    operator fun invoke(): Flow<List<DiagnosisImageGallery>> {
        return diagnosisImageRepository.getDiagnosisImages()
    }
}

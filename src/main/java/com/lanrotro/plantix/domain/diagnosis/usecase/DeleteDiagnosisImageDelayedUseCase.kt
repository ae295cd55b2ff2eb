package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository

/**
 * Deletes a diagnosis image after a delay in which the deletion can still be undone.
 */
class DeleteDiagnosisImageDelayedUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository
) {
    operator fun invoke(imageId: String, delay: Long) {
        diagnosisImageRepository.deleteDelayed(imageId, delay)
    }

    fun cancel(imageId: String) {
        diagnosisImageRepository.cancelDeleteDelayed(imageId)
    }
}

/*
 * Loads the crop-group-detected view of a diagnosis image from the repository after switching to
 * the injected dispatcher, which the one-argument constructor sets to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropGroupDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiagnosisImageCropGroupDetectedUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher
) {
    constructor(diagnosisImageRepository: DiagnosisImageRepository) : this(diagnosisImageRepository, Dispatchers.Default)

    /**
     * Failures from the repository reach the caller unchanged, since nothing here catches them.
     */
    suspend operator fun invoke(imageId: String): DiagnosisImageCropGroupDetected = withContext(dispatcher) {
        diagnosisImageRepository.getDiagnosisImageForCropGroupDetected(imageId)
    }
}

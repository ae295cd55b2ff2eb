/*
 * Loads the crop-detected view of a diagnosis image from the repository on the injected
 * dispatcher, which is Dispatchers.Default unless the primary constructor is given another.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiagnosisImageCropDetectedUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher
) {
    constructor(diagnosisImageRepository: DiagnosisImageRepository) : this(diagnosisImageRepository, Dispatchers.Default)

    /**
     * Suspends the caller until the repository read finishes on that dispatcher.
     */
    suspend operator fun invoke(imageId: String): DiagnosisImageCropDetected = withContext(dispatcher) {
        diagnosisImageRepository.getDiagnosisImageForCropDetected(imageId)
    }
}

/*
 * Loads an image's pathogen detection result from the repository inside withContext, so the caller
 * is suspended while the lookup runs on the chosen dispatcher.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiagnosisImagePathogenDetectedUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Without an injected dispatcher the lookup runs on Dispatchers.Default; the primary
     * constructor lets a test pass its own.
     */
    constructor(diagnosisImageRepository: DiagnosisImageRepository) : this(diagnosisImageRepository, Dispatchers.Default)

    suspend operator fun invoke(imageId: String): DiagnosisImagePathogenDetected = withContext(dispatcher) {
        diagnosisImageRepository.getDiagnosisImagePathogenDetected(imageId)
    }
}

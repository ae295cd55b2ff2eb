/*
 * Fetches the image data needed to confirm a given pathogen for an image by delegating to the
 * repository on the injected dispatcher, which the one-argument constructor sets to
 * Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageConfirmPathogen
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiagnosisImageConfirmPathogenUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher
) {
    constructor(diagnosisImageRepository: DiagnosisImageRepository) : this(diagnosisImageRepository, Dispatchers.Default)

    /**
     * The repository's result is returned unchanged, and the only work done here is the dispatcher
     * switch.
     */
    suspend operator fun invoke(imageId: String, pathogenId: Int): DiagnosisImageConfirmPathogen = withContext(dispatcher) {
        diagnosisImageRepository.getDiagnosisImageForConfirmPathogen(imageId, pathogenId)
    }
}

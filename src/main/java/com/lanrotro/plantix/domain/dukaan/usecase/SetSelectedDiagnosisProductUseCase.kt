/*
 * Stores the product chosen for a diagnosis image; GetSelectedDiagnosisProductUseCase reads it
 * back with the same diagnosisImageId.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetSelectedDiagnosisProductUseCase(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * A later call for the same diagnosisImageId passes the new productId on to the repository.
     */
    suspend operator fun invoke(diagnosisImageId: String, productId: String) = withContext(dispatcher) {
        dukaanRepository.setSelectedDiagnosisProduct(diagnosisImageId, productId)
    }
}

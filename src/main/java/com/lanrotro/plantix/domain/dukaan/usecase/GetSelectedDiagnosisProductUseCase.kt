package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSelectedDiagnosisProductUseCase(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The product the user chose for the dosage calculator of this diagnosis, or null.
     */
    suspend operator fun invoke(diagnosisImageId: String): DukaanProduct? = withContext(dispatcher) {
        dukaanRepository.getSelectedDiagnosisProduct(diagnosisImageId)
    }
}

/*
 * Stores the user's NPK amounts for a crop. From then on GetNpkCombinationUseCase returns them
 * first, in place of the crop's own combination.
 */
package com.lanrotro.plantix.domain.fertilizer.usecase

import com.lanrotro.plantix.domain.fertilizer.FertilizerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetSelectedNpkCombinationUseCase @JvmOverloads constructor(
    private val fertilizerRepository: FertilizerRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(cropKey: String, nitrogen: Int, phosphorus: Int, potassium: Int) =
        withContext(dispatcher) {
            // The values are forwarded unchanged, keyed by cropKey.
            fertilizerRepository.setSelectedNpkCombination(cropKey, nitrogen, phosphorus, potassium)
        }
}

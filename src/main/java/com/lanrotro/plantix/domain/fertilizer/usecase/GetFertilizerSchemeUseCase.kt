/*
 * Fetches a fertilization scheme by id from the repository on the given dispatcher
 * (Dispatchers.Default unless one is passed) and returns null when the repository finds none.
 */
package com.lanrotro.plantix.domain.fertilizer.usecase

import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme
import com.lanrotro.plantix.domain.fertilizer.FertilizerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFertilizerSchemeUseCase @JvmOverloads constructor(
    private val fertilizerRepository: FertilizerRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(schemeId: Int): FertilizationScheme? {
        return withContext(dispatcher) {
            fertilizerRepository.getFertilizationScheme(schemeId)
        }
    }
}

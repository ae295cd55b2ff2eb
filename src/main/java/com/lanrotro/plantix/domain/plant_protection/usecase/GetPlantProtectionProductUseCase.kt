/*
 * Fetches one plant protection product by id from the repository, running the call on the given
 * dispatcher and returning the repository's Resource as it comes.
 */
package com.lanrotro.plantix.domain.plant_protection.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.Default; a caller may pass another one to run the
 * repository call elsewhere.
 */
class GetPlantProtectionProductUseCase(
    private val plantProtectionRepository: PlantProtectionRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The product with its target crops and pathogens; the repository's Failure is returned
     * unchanged.
     */
    suspend operator fun invoke(id: String): Resource<PlantProtectionProduct> = withContext(dispatcher) {
        plantProtectionRepository.getPlantProtectionProduct(id)
    }
}

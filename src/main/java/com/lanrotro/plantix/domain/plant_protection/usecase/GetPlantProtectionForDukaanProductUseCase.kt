/*
 * Resolves a shop product id to its plant protection product in two repository calls. The shop
 * lookup runs first, then the product lookup by the id it yields, all on a configurable
 * dispatcher.
 */
package com.lanrotro.plantix.domain.plant_protection.usecase

import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPlantProtectionForDukaanProductUseCase(
    private val dukaanRepository: DukaanRepository,
    private val plantProtectionRepository: PlantProtectionRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The plant protection product a shop product stands for, or null when it has none or it
     * could not be loaded.
     */
    suspend operator fun invoke(productId: String): PlantProtectionProduct? = withContext(dispatcher) {
        // Any result other than Success, such as Loading or Failure, ends the call with null.
        val product = (dukaanRepository.getProduct(productId) as? Success)?.data ?: return@withContext null
        // A shop product without a plant protection id also yields null, before the second lookup
        // is made.
        val plantProtectionProductId = product.plantProtectionProductId ?: return@withContext null
        (plantProtectionRepository.getPlantProtectionProduct(plantProtectionProductId) as? Success)?.data
    }
}

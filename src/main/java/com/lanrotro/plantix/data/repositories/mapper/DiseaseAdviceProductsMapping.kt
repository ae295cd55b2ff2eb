/*
 * Turns a batch of product responses into the disease advice product list. Each response is mapped
 * on its own, and a failure is logged and dropped. The survivors are then deduplicated by id,
 * keeping their original order. The call throws when not a single response maps, so an empty input
 * list fails too.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PlantProtectionProductResponse
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductData
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import kotlin.coroutines.coroutineContext
import timber.log.Timber

internal suspend fun mapDiseaseAdviceProducts(
    responses: List<PlantProtectionProductResponse>,
    syncedAt: Long
): DiseaseAdvice.PlantProtectionProducts {
    val productData = responses.mapNotNull {
        try {
            // The caller's coroutine context is passed to the per-item mapper, and a throwing item
            // loses only that item.
            PlantProtectionProductResponseMapper.map(it, syncedAt, coroutineContext)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
    require(productData.isNotEmpty()) { "Could not map any disease advice plant product response." }

    // Keeps only the first product for each id.
    val uniqueProducts = productData.fold(
        initial = mutableSetOf<String>() to mutableListOf<PlantProtectionProductData>(),
        operation = { uniqueIdsAndProductData, productData ->
            val (ids, mutableList) = uniqueIdsAndProductData
            if (ids.add(productData.id)) {
                mutableList.add(productData)
            }
            uniqueIdsAndProductData
        }
    ).second
    return DiseaseAdvice.PlantProtectionProducts(uniqueProducts)
}

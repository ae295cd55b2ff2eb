/*
 * Converts plant protection product responses into stored data: one response into product data, or
 * a list into the products of a disease advice. Both run on the coroutine context the caller
 * passes. Target rows are built one per known crop.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PlantProtectionProductResponse
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductData
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionTargetCropPathogensEntity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Maps plant protection product responses to their stored data (see
 * DiseaseAdviceProductsMapping and PlantProtectionProductDataMapping).
 */
object PlantProtectionProductResponseMapper {

    /**
     * withContext moves the mapping onto the given context, such as a background dispatcher, and
     * suspends the caller until the result is ready.
     */
    suspend fun map(
        response: PlantProtectionProductResponse,
        syncedAt: Long,
        context: CoroutineContext,
    ): PlantProtectionProductData = withContext(context) {
        mapPlantProtectionProductData(response, syncedAt)
    }

    /**
     * The list form; every product in it gets the same syncedAt.
     */
    suspend fun map(
        responses: List<PlantProtectionProductResponse>,
        syncedAt: Long,
        context: CoroutineContext,
    ): DiseaseAdvice.PlantProtectionProducts = withContext(context) {
        mapDiseaseAdviceProducts(responses, syncedAt)
    }

    /** One row per crop the product treats; crop keys the app does not know are left out. */
    fun mapTargetEntities(
        productId: String,
        treatmentPairs: Map<String, List<Int>>?,
    ): List<PlantProtectionTargetCropPathogensEntity> =
        treatmentPairs.orEmpty().filterKeys { Crop.contains(it) }.map { (cropKey, pathogenIds) ->
            PlantProtectionTargetCropPathogensEntity(productId, Crop.fromKey(cropKey), pathogenIds)
        }
}

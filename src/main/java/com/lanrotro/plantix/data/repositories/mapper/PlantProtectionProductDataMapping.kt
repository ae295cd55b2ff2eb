/*
 * Checks one product response, then builds the stored product entity and its target rows, stamping
 * the entity with the given sync time.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PlantProtectionProductResponse
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductData
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductEntity
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.Toxicity

internal fun mapPlantProtectionProductData(
    response: PlantProtectionProductResponse,
    syncedAt: Long
): PlantProtectionProductData {
    require(response.id.isNotBlank()) { "Can not map plant protection product without id." }
    // This runs after the id check, so the message always names a non-blank id.
    require(response.name.isNotBlank()) { "Can not map plant protection product without name. Id:${response.id}" }
    val toxicity = Toxicity.fromValue(response.toxicity)
    val productType = PlantProtectionProduct.Type.fromKey(response.type)
    // A null from fromKey rejects the response with IllegalArgumentException instead of storing a
    // product without a type.
    requireNotNull(productType) { "Can not map plant protection product with unknown type: ${response.type}. Id:${response.id}" }
    val controlMethods = response.controlMethods.map { ControlMethod.fromKey(it) }

    val productEntity = PlantProtectionProductEntity(
        response.id,
        response.name,
        toxicity,
        productType,
        response.isBiological,
        response.isProgressive ?: false,
        controlMethods,
        syncedAt
    )
    // Target rows are built from the product id, so they refer back to this entity.
    val targetEntities = PlantProtectionProductResponseMapper.mapTargetEntities(response.id, response.treatmentPairs)
    return PlantProtectionProductData(
        productEntity,
        targetEntities
    )
}

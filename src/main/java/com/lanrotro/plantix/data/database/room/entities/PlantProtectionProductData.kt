/*
 * Room relation result that pairs a plant protection product row with its target rows, matched on
 * productId. It implements PlantProtectionProduct with getters that read from the embedded entity.
 * The target rows are folded into a map from crop to pathogen ids, which is built once on first
 * use.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.Toxicity

data class PlantProtectionProductData(
    @Embedded
    var plantProtectionProductEntity: PlantProtectionProductEntity,
    @Relation(parentColumn = "id", entityColumn = "productId")
    val targetCropPathogensList: List<PlantProtectionTargetCropPathogensEntity>
) : PlantProtectionProduct {

    /**
     * Built and cached on first access. Rows for the same crop are not merged, and the last one
     * wins: [1, 2] then [3] gives [3]. As a body property, it is outside the data class equals.
     */
    val targetCropPathogensMap: Map<Crop, List<Int>> by lazy {
        targetCropPathogensList.associate { it.crop to it.pathogenIds }
    }

    override fun getId(): String {
        return plantProtectionProductEntity.id
    }

    override fun getName(): String {
        return plantProtectionProductEntity.name
    }

    override fun getToxicity(): Toxicity {
        return plantProtectionProductEntity.toxicity
    }

    override fun getType(): PlantProtectionProduct.Type {
        return plantProtectionProductEntity.type
    }

    override fun isBiological(): Boolean {
        return plantProtectionProductEntity.isBiological
    }

    /**
     * Returns the cached lazy map, so repeated calls give the same instance.
     */
    override fun getTargetCropPathogens(): Map<Crop, List<Int>> {
        return targetCropPathogensMap
    }
}

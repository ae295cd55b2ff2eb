/*
 * Carries a plant protection product with an optional crop, pathogen id and control method, each
 * defaulting to null. Any two such items are one item, and their content matches only when all
 * four fields are equal.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct

data class DukaanProductPlantProtectionInstructionsItem(
    val product: PlantProtectionProduct,
    val targetCrop: Crop? = null,
    val targetPathogenId: Int? = null,
    val controlMethod: ControlMethod? = null,
) : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) =
        otherItem is DukaanProductPlantProtectionInstructionsItem

    /**
     * Equal nulls match, so two items with no crop set still agree on that field.
     */
    override fun isSameContent(otherItem: DukaanProductItem) =
        otherItem is DukaanProductPlantProtectionInstructionsItem &&
                otherItem.product == product &&
                otherItem.targetCrop == targetCrop &&
                otherItem.targetPathogenId == targetPathogenId &&
                otherItem.controlMethod == controlMethod

    /**
     * No payload is produced for any other item.
     */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? = null
}

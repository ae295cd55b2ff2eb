/*
 * Row for one advised plant protection product, with the pathogen id, crop and control method it
 * applies to.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct

/** A plant protection product advised against the pathogen on [crop]. */
data class PathogenPesticideItem(
    val plantProtectionProduct: PlantProtectionProduct,
    val pathogenId: Int,
    val crop: Crop,
    val controlMethod: ControlMethod,
) : PathogenItem {

    /**
     * Identity follows the product id only: the same product under another crop or control method
     * is the same item with changed content.
     */
    override fun isSameItem(otherItem: PathogenItem): Boolean =
        otherItem is PathogenPesticideItem && otherItem.plantProtectionProduct.id == plantProtectionProduct.id

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this
}

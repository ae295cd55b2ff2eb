/*
 * Rows are matched by product id, so the same product with a new crop or pathogen id is changed
 * content of one row, not a different row. The crop property just returns selectedCrop.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct

/**
 * One plant protection product against the pathogen on [selectedCrop].
 */
data class DiagnosisOverviewPesticideItem(
    val product: PlantProtectionProduct,
    val selectedCrop: Crop,
    val pathogenId: Int,
) : DiagnosisOverviewItem {

    val crop: Crop get() = selectedCrop

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewPesticideItem && otherItem.product.id == product.id
    }

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}

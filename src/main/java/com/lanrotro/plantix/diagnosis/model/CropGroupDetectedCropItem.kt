/*
 * One grid cell for a single crop.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop

/**
 * One detected crop of the group; one column wide.
 */
data class CropGroupDetectedCropItem(val crop: Crop) : CropGroupDetectedItem {

    /**
     * Two cells are the same item when their crops are equal, so a cell for the same crop is kept
     * in place across updates.
     */
    override fun isSameItem(otherItem: CropGroupDetectedItem): Boolean {
        return otherItem is CropGroupDetectedCropItem && otherItem.crop == crop
    }

    /**
     * Data class equality compares only the crop here, so this gives the same answer as the item
     * check.
     */
    override fun isSameContent(otherItem: CropGroupDetectedItem): Boolean = this == otherItem

    override val spanSize: Int = 1
}

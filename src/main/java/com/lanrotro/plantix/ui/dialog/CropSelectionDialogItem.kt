/*
 * Wraps a crop with its display name and icon resource as a list row that is compared by its crop.
 */
package com.lanrotro.plantix.ui.dialog

import androidx.annotation.DrawableRes
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback

data class CropSelectionDialogItem(
    val crop: Crop,
    val name: String,
    @DrawableRes val icon: Int,
) : SimpleDiffCallback.DiffComparable<CropSelectionDialogItem?> {

    override fun isSameItem(other: CropSelectionDialogItem?): Boolean = other?.crop == crop

    /**
     * Always true, so a matching crop counts as unchanged content even if the name or icon differ.
     */
    override fun isSameContent(other: CropSelectionDialogItem?): Boolean = true

}

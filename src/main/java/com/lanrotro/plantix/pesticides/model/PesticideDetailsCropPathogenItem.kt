/*
 * Holds the crop and pathogen picker state: current selections, whether picking is enabled, and
 * the argument lists for the two selection dialogs.
 */
package com.lanrotro.plantix.pesticides.model

import com.lanrotro.plantix.crop_ui.CropSelectionArguments
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogArguments
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogItem

/**
 * Dialog arguments default to wrappers of empty lists; isSameContent compares them along with the
 * three other fields.
 */
data class PesticideDetailsCropPathogenItem(
    val selectedCrop: Crop?,
    val selectedPathogen: ProductPathogenSelectionDialogItem?,
    val isEnabled: Boolean,
    val cropSelectionDialogArguments: CropSelectionArguments = CropSelectionArguments(listOf()),
    val pathogenSelectionDialogArguments: ProductPathogenSelectionDialogArguments = ProductPathogenSelectionDialogArguments(listOf())
) : PesticideDetailsItem {

    /**
     * Type alone decides identity, so any two crop-pathogen items are the same item.
     */
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsCropPathogenItem
    }

    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsCropPathogenItem
                && otherItem.selectedCrop == selectedCrop
                && otherItem.selectedPathogen == selectedPathogen
                && otherItem.cropSelectionDialogArguments == cropSelectionDialogArguments
                && otherItem.pathogenSelectionDialogArguments == pathogenSelectionDialogArguments
                && otherItem.isEnabled == isEnabled
    }

    /**
     * Any field change is reported only as changed content, with no payload.
     */
    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? {
        return null
    }

}

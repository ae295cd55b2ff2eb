/*
 * Holds the state of the crop and pathogen picker in the details list: the chosen crop and
 * pathogen, whether it is enabled, and the arguments for both selection dialogs, which default to
 * empty lists.
 */
package com.lanrotro.plantix.plant_protection_product.model

import com.lanrotro.plantix.crop_ui.CropSelectionArguments
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogArguments as PPPPathogenSelectionDialogArguments
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogItem as PPPPathogenSelectionDialogItem

/**
 * The crop and pathogen selection picker.
 */
internal data class PPPDetailsCropPathogenItem(
    val selectedCrop: Crop?,
    val selectedPathogen: PPPPathogenSelectionDialogItem?,
    val isEnabled: Boolean,
    val cropSelectionDialogArguments: CropSelectionArguments = CropSelectionArguments(emptyList()),
    val pathogenSelectionDialogArguments: PPPPathogenSelectionDialogArguments = PPPPathogenSelectionDialogArguments(emptyList())
) : PPPDetailsItem {
    override fun isSameItem(otherItem: PPPDetailsItem): Boolean {
        // There is only one item of this class in the list
        return otherItem is PPPDetailsCropPathogenItem
    }

    /**
     * The crop is compared by reference (===), so an equal but distinct Crop instance counts as
     * changed content; the pathogen, the dialog arguments and the enabled flag use equality.
     */
    override fun isSameContent(otherItem: PPPDetailsItem): Boolean {
        return otherItem is PPPDetailsCropPathogenItem
                && otherItem.selectedCrop === selectedCrop
                && otherItem.selectedPathogen == selectedPathogen
                && otherItem.cropSelectionDialogArguments == cropSelectionDialogArguments
                && otherItem.pathogenSelectionDialogArguments == pathogenSelectionDialogArguments
                && otherItem.isEnabled == isEnabled
    }

    /**
     * Gives no payload for any other item, so a content change here comes with no detail of what
     * changed.
     */
    override fun generatePayloadFor(differentItem: PPPDetailsItem): Collection<Any>? {
        return null
    }
}

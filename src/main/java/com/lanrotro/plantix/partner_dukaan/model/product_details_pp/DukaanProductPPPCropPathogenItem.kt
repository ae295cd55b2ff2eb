/*
 * Holds the selected crop and pathogen, an enabled flag and the arguments for the crop and
 * pathogen selection dialogs. Both dialog arguments default to empty section lists. Every instance
 * is treated as the same entry, while changes are found by field comparison and carry no payload.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.crop_ui.CropSelectionArguments
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogArguments
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogItem

data class DukaanProductPPPCropPathogenItem(
    val selectedCrop: Crop?,
    val selectedPathogen: ProductPathogenSelectionDialogItem?,
    val isEnabled: Boolean,
    val cropSelectionDialogArguments: CropSelectionArguments = CropSelectionArguments(
        sections = emptyList(),
    ),
    val pathogenSelectionDialogArguments: ProductPathogenSelectionDialogArguments = ProductPathogenSelectionDialogArguments(
        sections = emptyList(),
    )
) : DukaanProductItem {
    /**
     * Any two instances are the same entry, whatever their selections.
     */
    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPCropPathogenItem
    }

    /**
     * selectedCrop is compared by reference, so an equal but distinct Crop object counts as
     * changed content; the other fields use equals.
     */
    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPCropPathogenItem
                && otherItem.selectedCrop === this.selectedCrop
                && otherItem.selectedPathogen == this.selectedPathogen
                && otherItem.cropSelectionDialogArguments == this.cropSelectionDialogArguments
                && otherItem.pathogenSelectionDialogArguments == this.pathogenSelectionDialogArguments
                && otherItem.isEnabled == this.isEnabled
    }

    /**
     * Always null, so a content change carries no details of what changed.
     */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}

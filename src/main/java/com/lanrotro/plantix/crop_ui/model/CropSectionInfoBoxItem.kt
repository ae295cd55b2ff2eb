/*
 * An info box row of the crop list; rows with equal text count as the same item and, being data
 * classes, as equal content.
 */
package com.lanrotro.plantix.crop_ui.model

/** An information box under a section title. */
data class CropSectionInfoBoxItem(
    val sectionInfoBoxText: String,
) : CropSelectionItem {

    override fun isSameItem(otherItem: CropSelectionItem): Boolean = otherItem is CropSectionInfoBoxItem && otherItem.sectionInfoBoxText == sectionInfoBoxText

    override fun isSameContent(otherItem: CropSelectionItem): Boolean = otherItem == this
}

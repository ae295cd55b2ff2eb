package com.lanrotro.plantix.crop_ui.model

/** The title of a section of crops. */
data class CropHeaderItem(
    val headText: String,
) : CropSelectionItem {

    override fun isSameItem(otherItem: CropSelectionItem): Boolean = otherItem is CropHeaderItem && otherItem.headText == headText

    override fun isSameContent(otherItem: CropSelectionItem): Boolean = otherItem == this
}

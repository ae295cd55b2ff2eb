package com.lanrotro.plantix.crop_ui.model

/** A hint above the crops, for example when none matches the search. */
data class CropHintItem(
    val hintText: String,
) : CropSelectionItem {

    override fun isSameItem(otherItem: CropSelectionItem): Boolean = otherItem is CropHintItem && otherItem.hintText == hintText

    override fun isSameContent(otherItem: CropSelectionItem): Boolean = otherItem == this
}

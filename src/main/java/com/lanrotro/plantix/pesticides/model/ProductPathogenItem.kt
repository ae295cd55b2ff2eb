package com.lanrotro.plantix.pesticides.model

/** A row of the pathogen selection list of a plant protection product. */
sealed interface ProductPathogenItem

/** The title above a group of pathogens. */
data class ProductPathogenSectionHeadItem(val sectionHeadTitle: String) : ProductPathogenItem

/**
 * A pathogen to choose; [isSelected] marks the current choice, [isEnabled] is false for pathogens
 * of other crops.
 */
data class ProductPathogenSelectionItem(
    val pathogenId: Int,
    val pathogenName: String,
    val isSelected: Boolean,
    val isEnabled: Boolean,
) : ProductPathogenItem

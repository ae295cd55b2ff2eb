/*
 * Carries the expanded flag and the crops with their pathogen names to the toggle row. Any two
 * such rows count as the same row, so a changed flag or crop list updates the row in place; data
 * class equality over both fields decides content.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.crop.Crop

/** Expands or collapses the list of targeted crops and their pathogens' names. */
data class DukaanProductCropTargetSectionShowMoreButtonItem(
    val isCropTargetSectionExpanded: Boolean,
    val targetCropPathogenNames: List<Pair<Crop, Map<Int, String>>>,
) : DukaanProductItem {
    /**
     * Same value as isCropTargetSectionExpanded: true while the section is expanded.
     */
    val isShowingMore: Boolean
        get() = isCropTargetSectionExpanded

    override fun isSameItem(otherItem: DukaanProductItem) = otherItem is DukaanProductCropTargetSectionShowMoreButtonItem

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem == this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}

/*
 * Describes one crop's entry, with target pathogens keyed by integer id and an expanded flag. Rows
 * pair up by crop, and a change in expansion is reported as a payload.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.crop.Crop

data class DukaanProductPlantProtectionCropTargetItem(
    val crop: Crop,
    val targetPathogens: Map<Int, String>,
    val isExpanded: Boolean
) : DukaanProductItem {

    companion object {

    }
    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPlantProtectionCropTargetItem && otherItem.crop == crop
    }

    /**
     * Crop is left out of the content check; it decides identity only in isSameItem.
     */
    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPlantProtectionCropTargetItem &&
                otherItem.targetPathogens == targetPathogens &&
                otherItem.isExpanded == isExpanded
    }

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? {
        return if (differentItem !is DukaanProductPlantProtectionCropTargetItem) {
            null
        } else {
            buildList {
                // Adds payload 0 only when the expanded flag differs. For example, collapsed
                // against expanded gives [0], while a change to the pathogens alone gives an empty
                // list.
                if (differentItem.isExpanded != isExpanded) add(0)
            }
        }
    }
}

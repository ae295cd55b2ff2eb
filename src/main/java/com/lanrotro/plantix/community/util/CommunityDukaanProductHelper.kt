/*
 * Finds the product id among a text's tag replacements.
 */
package com.lanrotro.plantix.community.util

import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.domain.community.TextReplacement

object CommunityDukaanProductHelper {

    fun findProductIdInReplacements(textReplacements: List<TextReplacement>): String? {
        // Sorting by start makes the earliest product tag win; null when none matches.
        return textReplacements.sortedBy { it.start }
            .find { it.itemType == CommunityTagType.PRODUCT.id }?.itemId
    }
}

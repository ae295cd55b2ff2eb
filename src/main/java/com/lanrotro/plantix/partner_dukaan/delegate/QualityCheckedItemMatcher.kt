/*
 * Claims a row only if it is a DukaanProductQualityCheckedItem, ignoring the list and position. A
 * null item never matches.
 */
package com.lanrotro.plantix.partner_dukaan.delegate

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductQualityCheckedItem

object QualityCheckedItemMatcher : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean {
        return item is DukaanProductQualityCheckedItem
    }
}

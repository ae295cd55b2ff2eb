/*
 * Matches entries that are loading items by type alone. Null never matches, and the list and
 * position are ignored.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.lanrotro.plantix.pesticides.model.PesticideDetailsLoadingItem

internal class LoadingItemMatcher : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean {
        return item is PesticideDetailsLoadingItem
    }
}

/*
 * Accepts an entry for the head row only when it is a
 * PesticideDetailsApplicationInstructionsHeadItem, whatever the list or position.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionsHeadItem

internal val HeadItemMatcher: (Any?, List<*>, Int) -> Boolean = { item, _, _ ->
    item is PesticideDetailsApplicationInstructionsHeadItem
}

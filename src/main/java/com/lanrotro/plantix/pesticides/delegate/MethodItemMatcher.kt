/*
 * Accepts an entry for the application method row only when it is a
 * PesticideDetailsApplicationMethodItem. Unlike the other matchers, it is typed on
 * PesticideDetailsItem and its lists rather than Any?.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationMethodItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsItem

internal val MethodItemMatcher: (PesticideDetailsItem, List<PesticideDetailsItem>, Int) -> Boolean = { item, _, _ ->
    item is PesticideDetailsApplicationMethodItem
}

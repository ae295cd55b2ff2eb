/*
 * Accepts an entry for the calculator row only when it is a PesticideDetailsCalculatorItem; list
 * and position are ignored.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem

internal val CalculatorItemMatcher: (Any?, List<*>, Int) -> Boolean = { item, _, _ ->
    item is PesticideDetailsCalculatorItem
}
